/*
 * Lists the frames of one animation, meaning the Taktika rows whose animace column matches the
 * given id, numbered in _id order, with a delete button for each. A delete opens
 * DeleteAnimationTacticDialog with the frame's record id and its displayed number. init clears and
 * rebuilds the rows each time it runs, both from onCreate and from the refresh button. It uses the
 * connection opened in onCreate and closed in onStop.
 */
package com.alsabex.baseballboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class AnimaceEditDialog extends Dialog {

    TextView twAnimEdit;
    private LinearLayout daell;
    /**
     * Held in a static field; clicking it reruns init to rebuild the rows.
     */
    public static Button daeBtnRefresh;
    private SQLiteDatabase db;
    /**
     * Holds the rows currently shown in daell. init removes them before adding new ones, so a
     * refresh never duplicates them.
     */
    ArrayList<RelativeLayout> arrayRlAE = new ArrayList<RelativeLayout>();

    private Activity activity;
    private Hriste hriste;
    private Animace animace;
    private int id_animace;
    /**
     * Row counter kept as a field; each row's listener captures its own final copy.
     */
    private int radek;

    public AnimaceEditDialog(Activity activity, Hriste hriste, Animace animace, int id_animace) {

        super(activity);
        this.activity = activity;
        this.hriste = hriste;
        this.animace = animace;
        this.id_animace = id_animace;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_animation_edit);

        final Button buttonBack = findViewById(R.id.btnAnimEditBack);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        db = activity.openOrCreateDatabase("db_baseballboard", Activity.MODE_PRIVATE, null);

        daell = findViewById(R.id.llAnimationEdit);
        twAnimEdit = findViewById(R.id.twAnimationDialogOrientation);

        daeBtnRefresh = findViewById(R.id.btnAnimationEditRefresh);

        daeBtnRefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                init();
            }
        });

        init();
    }

    public void init()
    {
        Cursor c;

        if(arrayRlAE.size() > 0){
            for (RelativeLayout rl : arrayRlAE){
                daell.removeView(rl);
            }
        }

        arrayRlAE.clear();

        try {

            c = db.rawQuery("SELECT _id FROM Taktika WHERE animace = '" + id_animace + "' ORDER BY _id ASC", null);

            if (c.moveToFirst()) {
                // Numbering restarts at 1 on every rebuild, but it is reset only when the query
                // returns at least one row.
                radek = 0;
                while (!c.isAfterLast()) {
                    radek++;
                    // cisloSnimku freezes the current row number for the delete listener. radek is
                    // a field that keeps changing, so by the time a button is clicked it would
                    // hold the last count; with this copy, the third row passes 3.
                    final int cisloSnimku = radek;

                    final Integer db_id = c.getInt(c.getColumnIndex("_id"));

                    final RelativeLayout rl = new RelativeLayout(getContext());

                    // Even rows, the second, fourth and so on, get the shaded background.
                    if(radek % 2 == 0){
                        rl.setBackgroundResource(R.drawable.tablebckgrnd);
                    }

                    rl.setPadding(10,5,10,5);

                    final Button delbtn = new Button(getContext());
                    RelativeLayout.LayoutParams delrllp = new RelativeLayout.LayoutParams(60, 60);

                    {
                        delrllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        delrllp.addRule(RelativeLayout.ALIGN_PARENT_END);
                        delrllp.addRule(RelativeLayout.CENTER_VERTICAL);
                    }

                    delbtn.setLayoutParams(delrllp);
                    // The record id becomes the delete button's view id, so the text view's layout
                    // rules can anchor to it.
                    delbtn.setId(db_id);
                    delbtn.setBackgroundResource(R.drawable.btndelbtn);

                    delbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeleteAnimationTacticDialog deleteAnimTacDialog = new DeleteAnimationTacticDialog(activity, db_id, cisloSnimku);
                            deleteAnimTacDialog.show();
                        }
                    });

                    rl.addView(delbtn);

                    final TextView value = new TextView(getContext());
                    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    {
                        rllp.addRule(RelativeLayout.START_OF, delbtn.getId());
                        rllp.addRule(RelativeLayout.LEFT_OF, delbtn.getId());
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_START);
                        rllp.rightMargin = 10;
                    }

                    // The label shows the position, not the record id: records 12, 15 and 20 show
                    // as Frame: 1, 2 and 3.
                    value.setText("Frame: " + Integer.toString(radek));
                    value.setShadowLayer(5, 1, 1, Color.parseColor("#A8A8A8"));
                    value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    value.setTextColor(Color.parseColor("#333333"));
                    value.setLayoutParams(rllp);

                    rl.addView(value);

                    rl.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    daell.addView(rl);

                    arrayRlAE.add(rl);

                    c.moveToNext();
                }
            }
            c.close();
        }catch (SQLiteException e){
            Toast.makeText(getContext(), "No frames in this animation", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    /**
     * Closes the dialog's own database connection.
     */
    @Override
    protected void onStop() {
        super.onStop();
        db.close();
    }
}
