/*
 * Confirms and carries out a full reset of the current animation. When the user taps yes, the
 * saved animation with the given id and its frames are deleted from the local database. Then the
 * shared animation state in MainActivity and every drawing list on the board are cleared, and the
 * board is redrawn. The database connection is opened in onCreate and closed in onStop.
 */
package com.alsabex.baseballboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class AnimResetDialog extends Dialog {

    private Activity activity;
    Hriste hriste;
    Integer idAnimace;

    private SQLiteDatabase db;

    public AnimResetDialog(Activity activity, Hriste hriste, Integer idAnimace) {
        super(activity);
        this.activity = activity;
        this.hriste = hriste;
        this.idAnimace = idAnimace;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_animreset);

        db = activity.openOrCreateDatabase("db_baseballboard", Activity.MODE_PRIVATE, null);

        final Button buttonYes = findViewById(R.id.btnDialogResetYes);
        final Button buttonNo = findViewById(R.id.btnDialogResetNo);

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id of 0 means there is no saved record, so only the in-memory board is reset.
                // idAnimace must not be null, because this comparison unboxes it.
                if(idAnimace != 0){
                    // The frame rows in Taktika that point at this animation are removed before
                    // the Animace row itself, so no frames are left referring to a deleted
                    // animation.
                    String delTacAnim = "DELETE FROM Taktika WHERE animace = '" + idAnimace + "'";
                    db.execSQL(delTacAnim);
                    String delAnim = "DELETE FROM Animace WHERE _id = '" + idAnimace + "'";
                    db.execSQL(delAnim);
                }
                MainActivity.idLastAnim = 0;
                MainActivity.strT = "";
                hriste.hraci1.clear();
                hriste.hraci2.clear();
                hriste.micekY = -50;
                hriste.micekX = -50;
                hriste.objekty.clear();
                hriste.ctverecky.clear();
                hriste.tuzky.clear();
                hriste.texty.clear();
                MainActivity.resetAnimace();
                hriste.invalidate();
                dismiss();
            }
        });

        buttonNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Closes the connection opened in onCreate.
     */
    @Override
    protected void onStop() {
        super.onStop();
        db.close();
    }
}
