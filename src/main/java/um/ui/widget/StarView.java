/*
 * Shows a five-star rating row that scales its stars in on creation and reports the star the user
 * taps. The constructor adds five star images and a trailing placeholder, then starts a staggered
 * scale-in that ends by switching every star to the empty image. Touching a star scales it up on
 * press and back down on release. When the release animation ends, the stars up to that one are
 * filled and the listener, if set, gets the zero-based index.
 */
package um.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.free.android.proxy.purevpn.R;

import java.util.ArrayList;
import java.util.List;

import um.util.ScreenUtils;

/**
 * Score Star View
 */

public class StarView extends RelativeLayout {

    private Context context;
    private OnStarSelectedListener listener;
    private List<Animation> animations = new ArrayList<>();

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initStars();
    }

    private void initStars() {
        for (int i = 0; i < 5; i++) {
            ImageView starImageView = new ImageView(context);
            starImageView.setImageResource(R.drawable.star_full);
            starImageView.setVisibility(View.INVISIBLE);
            LayoutParams lp = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Star i's left margin is 16 + 43·i dp, giving 16, 59, 102, 145 and 188dp.
            lp.leftMargin = ScreenUtils.dpToPx(16) + ScreenUtils.dpToPx(43) * i;
            lp.addRule(CENTER_VERTICAL);
            addView(starImageView, lp);
        }

        // An empty view 16dp wide and 100px tall at 43·5 = 215dp. It is added after the stars, so
        // getChildAt(0..4) still returns the star images.
        LayoutParams placeholderLp = new LayoutParams(ScreenUtils.dpToPx(16), 100);
        placeholderLp.leftMargin = ScreenUtils.dpToPx(43) * 5;
        View placeholder = new View(context);
        placeholder.setLayoutParams(placeholderLp);
        addView(placeholder);

        initTouchListeners();
    }

    private void initTouchListeners() {
        animateStarsIn();
        for (int i = 0; i < 5; i++) {
            View child = getChildAt(i);
            // The index is stored as the tag so the shared touch lambda can tell which star it is
            // handling.
            child.setTag(i);
            child.setOnTouchListener((view, motionEvent) -> {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // A press scales the star to 1.6 times, and it stays that size because the
                    // animation fills after.
                    animateStar(view, 1.6F, (int) view.getTag());
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    animateStar(view, 1F, (int) view.getTag());
                }
                // Returning true consumes ACTION_DOWN, which is needed for this view to receive
                // the later ACTION_UP.
                return true;
            });
        }
    }

    private void animateStar(View child, Float ratio, int position) {
        ScaleAnimation starAni = new ScaleAnimation(1f, ratio, 1f, ratio, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animations.add(starAni);
        starAni.setDuration(200);
        starAni.setFillAfter(true);
        child.startAnimation(starAni);

        // ratio is a boxed Float and unboxes for the comparison. Only the release call passes 1F,
        // so only it attaches the selection listener.
        if (ratio == 1f) {
            starAni.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // For example, tapping the third star (position 2) fills stars 0 to 2, empties
                    // stars 3 and 4, and then reports 2.
                    for (int i = 0; i < 5; i++) {
                        // Fills stars 0 through position and empties the later stars.
                        if (i <= position) {
                            ((ImageView) getChildAt(i)).setImageResource(R.drawable.star_full);
                        } else {
                            ((ImageView) getChildAt(i)).setImageResource(R.drawable.star_null);
                        }

                    }

                    if (listener != null) {
                        listener.onStarSelected(position);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private void animateStarsIn() {
        for (int i = 0; i < 5; i++) {
            View child = getChildAt(i);
            child.setVisibility(View.VISIBLE);
            ScaleAnimation ani = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animations.add(ani);
            ani.setDuration(600);
            // Each star starts 100ms after the previous one, so the last starts at 400ms and
            // finishes at 1000ms.
            ani.setStartOffset(i * 100);
            child.startAnimation(ani);

            // Only the last star's animation, which finishes latest, gets the listener that
            // switches every star to the empty image.
            if (i == 4) {
                ani.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        for (int j = 0; j < 5; j++) {
                            ((ImageView) getChildAt(j)).setImageResource(R.drawable.star_null);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }
    }

    /**
     * If no listener is set, a tap still updates the star images but reports nothing.
     */
    public void setOnStarSelectedListener(OnStarSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnStarSelectedListener {
        void onStarSelected(int position);
    }
}
