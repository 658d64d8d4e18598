package um.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that plays the frame animation (an animation-list) it shows.
 */
public class FrameImageView extends ImageView {
    private int repeatCount;

    public FrameImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * -1 plays the frames forever; any other count plays them once.
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void start() {
        AnimationDrawable animation = (AnimationDrawable) getDrawable();
        animation.setOneShot(repeatCount != -1);
        animation.start();
    }

    public void stop() {
        ((AnimationDrawable) getDrawable()).stop();
    }
}
