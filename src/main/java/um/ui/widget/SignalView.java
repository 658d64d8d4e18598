/*
 * Draws a four-bar signal meter. The first level bars are painted in barColor and the rest in the
 * transparent color. Each bar is a vertical 3dp stroke whose top is at 14dp·(3 - i)/4, giving
 * 10.5, 7, 3.5 and 0dp, so the bars grow taller from left to right.
 */
package um.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.free.android.proxy.purevpn.R;

import um.util.ScreenUtils;

/**
 * Signal View
 */

public class SignalView extends View {

    private Context context;
    private int level;
    private Paint barPaint;
    private int barCount;
    /**
     * A color resource id, not a color value; onDraw resolves it through getResources().getColor.
     */
    private int barColor = R.color.green_23;

    public SignalView(Context context, AttributeSet attrs, int level, int color) {
        super(context, attrs);
        this.context = context;
        this.level = level;
        this.barColor = color;
        initPaint();
    }

    public SignalView(Context context, AttributeSet attrs, int level) {
        this(context, attrs, level, R.color.green_23);
    }

    public SignalView(Context context, int level, int color) {
        this(context, null, level, color);
    }

    private void initPaint() {
        barPaint = new Paint();
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setStrokeWidth(ScreenUtils.dpToPx(3));

        // Set fixed bar count
        barCount = 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < barCount; i++) {
            // A level of 4 or more colors every bar, and 0 or less colors none.
            if (i < level) {
                barPaint.setColor(context.getResources().getColor(barColor));
            } else {
                barPaint.setColor(context.getResources().getColor(R.color.transparent));
            }
            // Bar centres sit at 3dp·i + 2dp·(i+1), that is 2, 7, 12 and 17dp, which leaves 2dp
            // between the 3dp strokes.
            canvas.drawLine(
                    i * ScreenUtils.dpToPx(3) + ScreenUtils.dpToPx(2) * (i + 1),
                    ScreenUtils.dpToPx(14) * (barCount - i - 1) * 1.0F / barCount,
                    i * ScreenUtils.dpToPx(3) + ScreenUtils.dpToPx(2) * (i + 1),
                    ScreenUtils.dpToPx(14),
                    barPaint);
        }
    }
}
