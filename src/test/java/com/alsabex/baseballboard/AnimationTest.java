/*
 * Robolectric tests for recording animations frame by frame, listing and loading them, gliding
 * between frames, playing them, and editing or deleting them, all driven through MainActivity's
 * buttons and touches on the board. record and list wrap the button sequences; each test starts
 * from the fresh activity that BoardTestBase.start builds.
 */
package com.alsabex.baseballboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.DatabaseUtils;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;

/** Record, list, load, glide, play, edit, delete and reset animations. */
public class AnimationTest extends BoardTestBase {

    /** Clears the board, then records and names an animation whose frame i has the team 1 player at (50 + 100 i, 60). */
    private void record(String name, int frames) {
        // Confirmed reset clears the board and drops any recording, so each animation starts
        // clean.
        click(R.id.btnReset);
        inDialog(R.id.btnDialogResetYes).performClick();
        ((ToggleButton) activity.findViewById(R.id.tbtnHrac1)).setChecked(false);
        // The toggle was unchecked just before, so this click checks the team 1 tool whatever
        // state it was in.
        click(R.id.tbtnHrac1);
        tap(50, 60);
        for (int i = 0; i < frames; i++) {
            // Frame i drags the player from where frame i - 1 left it to x = 50 + 100 i; frame 0
            // drags 50 to 50, so three frames give x values 50, 150 and 250.
            drag(50 + 100 * Math.max(i - 1, 0), 60, 50 + 100 * i, 60);
            click(R.id.btnPridatSnimek);
        }
        click(R.id.btnUlozit);
        answer(name);
    }

    private ViewGroup list() {
        click(R.id.btnAnimace);
        return inDialog(R.id.llAnimation);
    }

    @Test
    public void recordedAnimationsAreListedForTheirOrientationLoadedGlidedAndPlayed() {
        click(R.id.tbtnHrac1);
        tap(50, 60);
        click(R.id.btnPridatSnimek);
        drag(50, 60, 150, 250);
        click(R.id.tbtnSipka);
        drag(10, 10, 90, 90);
        click(R.id.btnPridatSnimek);
        click(R.id.btnUlozit);
        answer("A");
        // Saving ends the recording, which leaves idAnimace at 0.
        assertEquals(0, MainActivity.idAnimace);
        record("B", 3);
        // Recorded in landscape, so the portrait list leaves it out.
        MainActivity.Orientation = 2;
        record("Turned", 1);
        MainActivity.Orientation = 1;
        record("", 1);
        // All frames are stored: 2 for A, 3 for B, 1 each for the last two, 7 in all.
        assertEquals(7, count("Taktika"));

        ViewGroup list = list();
        // Only A and B are listed; the landscape animation and the one with an empty name are not.
        assertEquals(2, list.getChildCount());
        SeekBar speed = inDialog(R.id.sbAnimationSpeed);
        // Only onStopTrackingTouch is called, as when the thumb is released; progress 80 stores
        // speed 20.
        speed.setProgress(80);
        shadowOf(speed).getOnSeekBarChangeListener().onStopTrackingTouch(speed);
        assertEquals("20", text("SELECT speed FROM AnimaceNastaveni"));
        TextView a = (TextView) child(list, 0, 2);
        assertEquals("A", a.getText().toString());
        a.performClick();
        // A has two frames, so two frame buttons; loading shows frame 1, player at x 50 and no
        // arrow yet.
        assertEquals(2, MainActivity.llAnimace.getChildCount());
        assertEquals(50, hriste.hraci1.get(0).x, 0);
        assertTrue(hriste.objekty.isEmpty());

        // Choosing frame 2 glides: after 10 steps the player is between 50 and 150 with the arrow
        // drawn, after 20 it is at (150, 250) and painting has ended.
        MainActivity.arrayListAnimTbtns.get(1).performClick();
        idleFor(10 * Animace.KROK_MS);
        assertTrue(hriste.hraci1.get(0).x > 50 && hriste.hraci1.get(0).x < 150);
        assertEquals(1, hriste.objekty.size());
        idleFor(10 * Animace.KROK_MS);
        assertEquals(150, hriste.hraci1.get(0).x, 0);
        assertEquals(250, hriste.hraci1.get(0).y, 0);
        assertFalse(MainActivity.malujeAnimaci);

        child(list(), 1, 2).performClick();
        assertEquals(3, MainActivity.arrayListAnimTbtns.size());
        // After 30 steps playback is still running; after 130 more it has stopped on the last
        // frame, x 250, with the third button checked.
        click(R.id.btnPlay);
        idleFor(30 * Animace.KROK_MS);
        assertTrue(MainActivity.animacePlay > 0 && MainActivity.malujeAnimaci);
        idleFor(100 * Animace.KROK_MS);
        assertEquals(250, hriste.hraci1.get(0).x, 0);
        assertEquals(0, MainActivity.animacePlay);
        assertTrue(MainActivity.arrayListAnimTbtns.get(2).isChecked());
    }

    @Test
    public void editDeletesTheFrameItNamesAndDeleteRemovesTheAnimation() {
        record("A", 3);
        ViewGroup list = list();
        Dialog animations = dialog();
        int id = (int) DatabaseUtils.longForQuery(db, "SELECT _id FROM Animace", null);
        // A row's edit control has id _id + 10000 and its delete control id _id.
        animations.findViewById(id + 10000).performClick();
        ViewGroup frames = inDialog(R.id.llAnimationEdit);
        assertEquals(3, frames.getChildCount());
        // Deleting frame 2 of three (x 50, 150, 250) leaves the last stored frame with the player
        // at 250.
        child(frames, 1, 0).performClick();
        assertEquals("Delete frame 2?", ((TextView) inDialog(R.id.twDelete)).getText().toString());
        inDialog(R.id.btnDeleteYes).performClick();
        assertEquals(2, frames.getChildCount());
        assertTrue(text("SELECT deska FROM Taktika ORDER BY _id DESC").contains("[250,60,"));

        // Deleting the animation also removes its frames from Taktika and empties the open list.
        animations.findViewById(id).performClick();
        inDialog(R.id.btnDeleteYes).performClick();
        assertEquals(0, count("Animace") + count("Taktika"));
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void resetClearsTheBoardAndDiscardsTheRecording() {
        click(R.id.tbtnHrac1);
        tap(50, 60);
        click(R.id.btnPridatSnimek);
        int recording = MainActivity.idAnimace;
        click(R.id.btnReset);
        inDialog(R.id.btnDialogResetYes).performClick();
        assertEquals(0, count("Animace") + count("Taktika"));
        assertTrue(hriste.hraci1.isEmpty());
        click(R.id.btnPridatSnimek);
        assertEquals(1, count("Animace"));
        // After reset, the next frame starts a new animation with a different id.
        assertTrue(MainActivity.idAnimace != recording);
    }
}
