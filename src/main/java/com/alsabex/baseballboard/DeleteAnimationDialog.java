/*
 * Asks a yes-or-no question: Yes runs smaz and closes, No only closes. Subclasses change the
 * question and what is deleted by overriding otazka and smaz. The database opened in the
 * constructor is closed in onStop.
 */
package com.alsabex.baseballboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Asks before deleting an animation with its frames, then refreshes the animation list.
 */
public class DeleteAnimationDialog extends Dialog {
    /**
     * The Animace row id here; a subclass may use it for a row of another table.
     */
    protected int id;
    protected SQLiteDatabase db;

    public DeleteAnimationDialog(Activity activity, int id) {
        super(activity);
        this.id = id;
        db = activity.openOrCreateDatabase("db_baseballboard", Activity.MODE_PRIVATE, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete);

        ((TextView) findViewById(R.id.twDelete)).setText(otazka());
        findViewById(R.id.btnDeleteYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smaz();
                dismiss();
            }
        });
        findViewById(R.id.btnDeleteNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    protected String otazka() {
        return "Delete this animation?";
    }

    protected void smaz() {
        // Frames go first, matched by their animace column, then the Animace row itself; clicking
        // AnimaceDialog's static refresh button reloads its list.
        db.execSQL("DELETE FROM Taktika WHERE animace = ?", new Object[]{id});
        db.execSQL("DELETE FROM Animace WHERE _id = ?", new Object[]{id});
        AnimaceDialog.daBtnRefresh.performClick();
    }

    @Override
    protected void onStop() {
        super.onStop();
        db.close();
    }
}
