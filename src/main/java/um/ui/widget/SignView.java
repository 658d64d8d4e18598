/*
 * Draws a sign-in progress row: a home image, a "signed in" label, then dayCount icons spread
 * across the width with connecting lines and day labels beneath. onLayout builds the paints and
 * bitmaps and computes itemSpacing from the measured width, so onDraw depends on a layout pass
 * having run first. Items before signedCount use the signed bitmap and the rest the unsigned one.
 * The last item is labelled VIP followed by "day".
 */
package um.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.free.android.proxy.purevpn.R;

import um.util.ScreenUtils;

/**
 * SignView
 */

public class SignView extends View {

    /**
     * Base padding unit in pixels, computed once when the class loads. Each icon has one gap on
     * either side.
     */
    public static final int gap = ScreenUtils.dpToPx(4);
    private Context context;
    private Paint linePaint;
    private Paint dayTextPaint;
    private Paint vipTextPaint;
    private Paint signedTextPaint;
    private Paint bitmapPaint;
    private Bitmap signedIcon;
    private Bitmap unsignedIcon;
    private Bitmap homeImage;
    /**
     * A value of 1 makes onLayout divide by zero when it computes itemSpacing.
     */
    private int dayCount;
    private int signedCount;
    private int itemSpacing;
    private int lineColor;

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int width = getMeasuredWidth();

        // Paints and bitmaps are recreated on every layout pass, not in the constructor.
        bitmapPaint = new Paint();

        linePaint = new Paint();
        dayTextPaint = new Paint();
        signedTextPaint = new Paint();
        vipTextPaint = new Paint();

        // line
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(ScreenUtils.dpToPx(1));
        linePaint.setAntiAlias(true);

        // text
        dayTextPaint.setColor(Color.parseColor("#333333"));
        dayTextPaint.setTextSize(ScreenUtils.spToPx(11));

        vipTextPaint.setColor(Color.parseColor("#F99325"));
        vipTextPaint.setTextSize(ScreenUtils.spToPx(11));

        // signed in text
        signedTextPaint.setColor(Color.parseColor("#333333"));
        signedTextPaint.setTextSize(ScreenUtils.spToPx(8));

        // icon
        signedIcon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_sign)).getBitmap();
        unsignedIcon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_unsign)).getBitmap();

        homeImage = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_sign_home_image)).getBitmap();

        // spacing between sign items, shared evenly over the remaining width
        itemSpacing = (width - dayCount * unsignedIcon.getWidth() - gap * (dayCount * 2 + 1) - ScreenUtils.dpToPx(54)) / (dayCount - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw home image
        canvas.drawBitmap(homeImage, gap * 2, 0, bitmapPaint);

        // draw signed in
        canvas.drawText(context.getString(R.string.signed_in), 0, gap * 3 + signedIcon.getHeight(), signedTextPaint);

        // draw signed view
        for (int i = 0; i < dayCount; i++) {
            if (i < signedCount) {
                // Item i starts at 54dp + gap plus i strides, where one stride is the icon width
                // plus two gaps plus itemSpacing.
                canvas.drawBitmap(signedIcon, ScreenUtils.dpToPx(54) + gap + (signedIcon.getWidth() + 2 * gap + itemSpacing) * i, 0, bitmapPaint);
            } else {
                canvas.drawBitmap(unsignedIcon, ScreenUtils.dpToPx(54) + gap + (signedIcon.getWidth() + 2 * gap + itemSpacing) * i, 0, bitmapPaint);
            }

            // draw signed view line except last item
            if (i < dayCount - 1) {
                // The connector runs at the icon's vertical middle, from one gap past icon i's
                // right edge to one gap before icon i+1. Its start simplifies to 54dp +
                // 2·gap·(i+1) + itemSpacing·i + icon·(i+1), and its length is itemSpacing.
                canvas.drawLine(
                        ScreenUtils.dpToPx(54) + gap * (2 * (i + 1) - 1) + itemSpacing * i + signedIcon.getWidth() * (i + 1) + gap,
                        (signedIcon.getHeight() - ScreenUtils.dpToPx(1)) / 2,
                        ScreenUtils.dpToPx(54) + gap * (2 * (i + 1) - 1) + itemSpacing * i + signedIcon.getWidth() * (i + 1) + itemSpacing + gap,
                        (signedIcon.getHeight() - ScreenUtils.dpToPx(1)) / 2,
                        linePaint);
            }

            // draw day label under the sign item
            String postString = " days";
            // Index 0 reads "1 day", and later items read "2 days", "3 days" and so on.
            if (i == 0) {
                postString = " day";
            }
            if (i != dayCount - 1) {
                // Labels after the first are shifted left by one gap from the item start.
                canvas.drawText((i + 1) + postString,
                        ScreenUtils.dpToPx(54) + (signedIcon.getWidth() + 2 * gap + itemSpacing) * i - (i == 0 ? 0 : gap),
                        gap * 3 + signedIcon.getHeight(),
                        dayTextPaint);
            } else {
                // last item of VIP
                canvas.drawText("VIP",
                        ScreenUtils.dpToPx(54) + (signedIcon.getWidth() + 2 * gap + itemSpacing) * i - (i == 0 ? 0 : gap),
                        gap * 3 + signedIcon.getHeight(),
                        vipTextPaint);

                // "day" is drawn 20dp to the right of the VIP label, using the plain day paint.
                canvas.drawText("day",
                        ScreenUtils.dpToPx(54) + (signedIcon.getWidth() + 2 * gap + itemSpacing) * i - (i == 0 ? 0 : gap) + ScreenUtils.dpToPx(20),
                        gap * 3 + signedIcon.getHeight(),
                        dayTextPaint);
            }
        }
    }

}
