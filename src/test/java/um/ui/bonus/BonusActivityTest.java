package um.ui.bonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.free.android.proxy.purevpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BonusActivityTest {

    @Test
    public void showsItsOneModelAsTheFooter() {
        BonusActivity activity = Robolectric.buildActivity(BonusActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.content).getVisibility());
        assertNull(row.findViewById(R.id.call_to_action));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
