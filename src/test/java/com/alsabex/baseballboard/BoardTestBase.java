/*
 * Base for the board tests: start builds MainActivity under Robolectric with native graphics and
 * opens the same SQLite database the app uses. The helpers press views, answer dialogs, send
 * touches to the Hriste view and run the main looper. click and answer call idle so posted work
 * has run before the next assertion; touch does not, since dispatchTouchEvent runs the handler at
 * once.
 */
package com.alsabex.baseballboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Starts MainActivity as a user would and drives it through its views and touches. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class BoardTestBase {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    Hriste hriste;
    SQLiteDatabase db;

    @Before
    public void start() {
        // The app's statics outlive one test, as they outlive one activity.
        MainActivity.Orientation = 1;
        MainActivity.idAnimace = 0;
        MainActivity.fullSize = false;
        MainActivity.strT = "";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        hriste = activity.findViewById(R.id.hriste);
        // A second connection to the app's database, used to read results and to set values
        // directly.
        db = activity.openOrCreateDatabase("db_baseballboard", Activity.MODE_PRIVATE, null);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A view of the dialog shown last. */
    <T extends View> T inDialog(int id) {
        return dialog().findViewById(id);
    }

    Dialog dialog() {
        // The dialog shown last, even if it has since been dismissed.
        return ShadowDialog.getLatestDialog();
    }

    /** Types the answer into the text dialog shown last and confirms it. */
    void answer(String text) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(alert).getView()).setText(text);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    void touch(int action, float x, float y) {
        // One event per call, with down and event times 0 and meta state 0.
        hriste.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    void drag(float x1, float y1, float x2, float y2) {
        // Down, one move at the midpoint, then up at the end: (50, 60) to (150, 250) moves through
        // (100, 155).
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        touch(MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(MotionEvent.ACTION_UP, x2, y2);
    }

    void tap(float x, float y) {
        // A zero-length drag: down, move and up all at x, y.
        drag(x, y, x, y);
    }

    void idle() {
        // Runs only tasks due now; idleFor also moves the clock on, which delayed animation steps
        // need.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void idleFor(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    String text(String sql) {
        return DatabaseUtils.stringForQuery(db, sql, null);
    }

    long count(String table) {
        return DatabaseUtils.queryNumEntries(db, table);
    }

    /**
     * Follows child indices in turn: child(v, 1, 2) is child 2 of child 1 of v.
     */
    static View child(View parent, int... path) {
        for (int i : path) {
            parent = ((ViewGroup) parent).getChildAt(i);
        }
        return parent;
    }
}
