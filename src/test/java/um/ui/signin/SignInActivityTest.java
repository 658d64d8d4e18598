/*
 * Robolectric test that starts the sign-in screen, checks its toolbar title, renders the sign view
 * into a bitmap to sample one pixel's colour, and checks that the back button closes the screen.
 */
package um.ui.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import um.ui.widget.SignView;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {

    @Test
    public void showsTitleAndDrawsTheSignView() {
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        assertEquals("Sign in", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        // The sign view is taken as the second child of the toolbar's parent, so this depends on
        // the layout's child order.
        SignView signView = (SignView) ((ViewGroup) activity.findViewById(R.id.toolbar).getParent()).getChildAt(1);
        assertTrue(signView.getWidth() > 0);
        // The bitmap matches the view's laid-out size, so the sampled pixel falls inside what draw
        // paints.
        Bitmap bitmap = Bitmap.createBitmap(signView.getWidth(), signView.getHeight(), Bitmap.Config.ARGB_8888);
        signView.draw(new Canvas(bitmap));
        // The home image is drawn at the left, two gaps in.
        assertEquals(0xFFF99325, bitmap.getPixel(SignView.gap * 2 + 1, 1));

        // Pressing back must finish the activity.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
