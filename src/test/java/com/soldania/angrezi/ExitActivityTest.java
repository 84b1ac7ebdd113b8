/*
 * Robolectric tests of ExitActivity after setup. The app list must hold 30 rows in a fixed order,
 * and its taps open market: URIs in a new task. A featured app layout opens its own store page,
 * cancel returns to MainActivity while exit only finishes, and the options menu's settings item
 * must be reported handled.
 */
package com.soldania.angrezi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    private ExitActivity launch() {
        return Robolectric.buildActivity(ExitActivity.class).setup().get();
    }

    /**
     * RecyclerView binds only rows near the visible area, so the helper scrolls and idles the main
     * looper to run layout before asking for the holder; otherwise the holder for a far row such
     * as 29 can be null.
     */
    private String rowTitle(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.exit_list_txt_title)).getText().toString();
    }

    @Test
    public void listShowsTheAppsAndOpensTheirStorePages() {
        RecyclerView list = (RecyclerView) launch().findViewById(R.id.app_exit_applist);
        assertEquals(30, list.getAdapter().getItemCount());
        // Titles are compared as exact strings, so changing a title or the array order breaks
        // these checks.
        assertEquals("हाथ पढ़ें", rowTitle(list, 0));
        assertEquals("हैंगओवर उतारे", rowTitle(list, 29));

        // Row 29 has a holder here only because rowTitle laid it out just above.
        list.findViewHolderForAdapterPosition(29).itemView.performClick();
        // The adapter starts the intent on its stored context, the application, so the
        // application's shadow records it rather than the activity's.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.soldania.hangover", opened.getDataString());
        // Starting an activity from a non-activity context without FLAG_ACTIVITY_NEW_TASK throws,
        // so this flag must stay set.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void featuredAppOpensItsStorePage() {
        ExitActivity activity = launch();
        activity.findViewById(R.id.app_exit_static_app_layout_1).performClick();
        // The featured layout starts its intent through the activity, so the activity's shadow is
        // the one checked.
        assertEquals("market://details?id=com.soldania.ladki2", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void cancelReturnsToTheStartAndExitOnlyCloses() {
        ExitActivity cancelled = launch();
        cancelled.findViewById(R.id.app_exit_img_cancel).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(cancelled).getNextStartedActivity().getComponent().getClassName());
        assertTrue(cancelled.isFinishing());

        ExitActivity exited = launch();
        exited.findViewById(R.id.app_img_exit).performClick();
        assertTrue(exited.isFinishing());
        // A fresh activity is launched so the cancel test's started intent cannot be seen here.
        assertNull(shadowOf(exited).getNextStartedActivity());
    }

    @Test
    public void settingsItemIsConsumed() {
        ExitActivity activity = launch();
        // RoboMenu gives onCreateOptionsMenu a menu to inflate into without an action bar.
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        MenuItem settings = menu.findItem(R.id.action_settings);
        assertNotNull(settings);
        assertTrue(activity.onOptionsItemSelected(settings));
    }
}
