/*
 * Tests the exit dialog that the back key opens. Choosing a star stores the rating and checks
 * every star up to it; 4 or 5 starts the store page, or shows a toast when nothing can open it.
 * Reopening shows the stored rating with the stars locked until the rating button, and Yes
 * finishes the activity.
 */
package com.alsabex.baseballboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ToggleButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The exit dialog on the back key, with its rating. */
public class ExitTest extends BoardTestBase {

    private ToggleButton star(int id) {
        return inDialog(id);
    }

    @Test
    public void ratingIsKeptAndLockedUntilChangeAndFourOrFiveOpenTheStore() {
        activity.onBackPressed();
        star(R.id.exit_hodnoceni3).performClick();
        assertEquals("3", text("SELECT hodnoceni FROM Hodnoceni"));
        assertTrue(star(R.id.exit_hodnoceni2).isChecked() && !star(R.id.exit_hodnoceni4).isChecked());
        // A rating of 3 starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        inDialog(R.id.btnDialogExitNo).performClick();
        assertFalse(dialog().isShowing());

        activity.onBackPressed();
        // Reopened, the dialog shows the stored 3 with the stars disabled and the thanks text
        // visible.
        assertTrue(star(R.id.exit_hodnoceni3).isChecked());
        assertFalse(star(R.id.exit_hodnoceni1).isEnabled());
        assertEquals(View.VISIBLE, inDialog(R.id.twPodekovani).getVisibility());
        inDialog(R.id.exitBtnHodnoceni).performClick();
        assertTrue(star(R.id.exit_hodnoceni5).isEnabled());
        star(R.id.exit_hodnoceni5).performClick();
        assertEquals("5", text("SELECT hodnoceni FROM Hodnoceni"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.alsabex.baseballboard", store.getDataString());

        // With no store app only a toast tells.
        shadowOf(activity.getApplication()).checkActivities(true);
        star(R.id.exit_hodnoceni4).performClick();
        assertEquals("Something is bad :(", ShadowToast.getTextOfLatestToast());

        inDialog(R.id.btnDialogExitYes).performClick();
        assertTrue(activity.isFinishing());
    }
}
