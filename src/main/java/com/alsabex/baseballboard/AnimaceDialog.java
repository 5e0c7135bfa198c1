/*
 * Shows the saved animations for the current screen orientation as a list of rows and lets the
 * user open, edit or delete each one and set the playback speed. init builds one row per Animace
 * record, sorted by name. Tapping a name resets the board, adds one toggle button per frame to
 * MainActivity's animation bar and draws the first frame, while the edit and delete buttons open
 * AnimaceEditDialog and DeleteAnimationDialog for that record. The speed slider writes its value
 * both to the AnimaceNastaveni table and to Animace.pocetKrokuPohybu. One database connection is
 * opened in onCreate and shared by all handlers until onStop closes it.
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;

public class AnimaceDialog extends Dialog {

    TextView twOrientation;
    private LinearLayout dtll;
    /**
     * Held in a static field; a click runs init, which rebuilds the list from the database.
     */
    public static Button daBtnRefresh;
    private SQLiteDatabase db;
    /**
     * Holds the rows currently added to dtll. init removes exactly these before adding fresh ones,
     * so repeated refreshes do not stack duplicate rows.
     */
    ArrayList<RelativeLayout> arrayRl = new ArrayList<RelativeLayout>();

    private Activity activity;
    private Hriste hriste;
    private Animace animace;

    public AnimaceDialog(Activity activity, Hriste hriste, Animace animace) {
        super(activity);
        this.activity = activity;
        this.hriste = hriste;
        this.animace = animace;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_animation);

        final Button buttonBack = findViewById(R.id.btnAnimBack);
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        db = activity.openOrCreateDatabase("db_baseballboard", Activity.MODE_PRIVATE, null);

        dtll = findViewById(R.id.llAnimation);
        twOrientation = findViewById(R.id.twAnimationDialogOrientation);

        // The label follows MainActivity.Orientation: 1 reads as Portrait and any other value as
        // Landscape. init filters animations by the same value.
        if(MainActivity.Orientation == 1){
            twOrientation.setText("Portrait");
        }else{
            twOrientation.setText("Landscape");
        }

        daBtnRefresh = findViewById(R.id.btnAnimationRefresh);

        daBtnRefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                init();
            }
        });

        final SeekBar seekBarAnimSpeed = findViewById(R.id.sbAnimationSpeed);
        // The slider shows 100 minus the step count, so fewer steps sit further right; for
        // example, 50 steps gives progress 50. The progress is set while the default maximum of
        // 100 still applies, and setMax(99) then caps it. As a result, the step count computed
        // back from the slider is between 1 and 100.
        seekBarAnimSpeed.setProgress(100 - Animace.pocetKrokuPohybu);
        seekBarAnimSpeed.setMax(99);

        seekBarAnimSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The speed is saved only when the user lets go, not on every move; for example,
                // releasing at progress 80 stores 20 steps. The UPDATE has no WHERE clause, so
                // every AnimaceNastaveni row gets the value.
                int speed = 100 - seekBar.getProgress();
                String updSpeed = "UPDATE AnimaceNastaveni SET speed = " + speed;
                db.execSQL(updSpeed);
                Animace.pocetKrokuPohybu = speed;
            }
        });

        final Button daBtnAnimSpeedReset = findViewById(R.id.btnDAAnimSpeedReset);

        daBtnAnimSpeedReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets to 50 steps, which the 100-minus mapping shows as progress 50, keeping
                // the table, the static field and the slider in agreement.
                String updSpeed = "UPDATE AnimaceNastaveni SET speed = '50'";
                db.execSQL(updSpeed);
                Animace.pocetKrokuPohybu = 50;
                seekBarAnimSpeed.setProgress(50);
            }
        });

        init();
    }

    /**
     * Rebuilds the list from scratch. It is called once from onCreate and again on every refresh
     * click.
     */
    public void init()
    {
        Cursor c;
        int radek = 0;
        String nazev = null;

        if(arrayRl.size() > 0){
            for (RelativeLayout rl : arrayRl){
                dtll.removeView(rl);
            }
        }

        arrayRl.clear();

        try {
            // Animations with an empty name are deleted before listing, so they never appear as
            // rows.
            db.execSQL("DELETE FROM Animace WHERE nazev = ''");
            c = db.rawQuery("SELECT _id, nazev FROM Animace WHERE orientace = '"+ MainActivity.Orientation +"' AND hidden = '0' ORDER BY nazev ASC", null);

            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    // radek counts rows from 1, so the second, fourth and other even rows get the
                    // shaded background.
                    radek++;

                    nazev = c.getString(c.getColumnIndex("nazev"));
                    final Integer db_id = c.getInt(c.getColumnIndex("_id"));

                    final RelativeLayout rl = new RelativeLayout(getContext());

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
                    // The delete button takes the record id as its view id, and the edit button
                    // takes the id plus 10000; for example, record 7 gives 7 and 10007. This keeps
                    // the two ids in a row different, so the RelativeLayout rules below can place
                    // the edit button and the name relative to them.
                    delbtn.setId(db_id);
                    delbtn.setBackgroundResource(R.drawable.btndelbtn);

                    delbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeleteAnimationDialog deleteAnimDialog = new DeleteAnimationDialog(activity, db_id);
                            deleteAnimDialog.show();
                        }
                    });

                    rl.addView(delbtn);

                    final Button edtbtn = new Button(getContext());
                    RelativeLayout.LayoutParams edtrllp = new RelativeLayout.LayoutParams(60, 60);

                    {
                        // The edit button sits just left of the delete button, which is pinned to
                        // the right edge; the name then fills the space left of the edit button.
                        edtrllp.addRule(RelativeLayout.START_OF, delbtn.getId());
                        edtrllp.addRule(RelativeLayout.LEFT_OF, delbtn.getId());
                        edtrllp.addRule(RelativeLayout.CENTER_VERTICAL);
                        edtrllp.rightMargin = 10;
                    }

                    edtbtn.setLayoutParams(edtrllp);
                    edtbtn.setId(db_id + 10000);
                    edtbtn.setBackgroundResource(R.drawable.btnedit);

                    edtbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnimaceEditDialog animaceEditDialog = new AnimaceEditDialog(activity, hriste, animace, db_id);
                            animaceEditDialog.show();
                        }
                    });

                    rl.addView(edtbtn);

                    final TextView value = new TextView(getContext());
                    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                    {
                        rllp.addRule(RelativeLayout.START_OF, edtbtn.getId());
                        rllp.addRule(RelativeLayout.LEFT_OF, edtbtn.getId());
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        rllp.addRule(RelativeLayout.ALIGN_PARENT_START);
                        rllp.rightMargin = 10;
                    }

                    value.setText(nazev);
                    value.setShadowLayer(5, 1, 1, Color.parseColor("#A8A8A8"));
                    value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    value.setTextColor(Color.parseColor("#333333"));
                    value.setLayoutParams(rllp);

                    value.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Loading an animation first clears the board and the animation
                            // handler, sets idAnimace to 0 and records db_id as the last opened
                            // animation.
                            animace.resetHriste(false);
                            animace.resetujHandler();

                            MainActivity.resetAnimace();
                            MainActivity.idAnimace = 0;
                            MainActivity.idLastAnim = db_id;

                            Cursor c;
                            int ti =0;

                            // Frames are read in _id order, which fixes their numbering: the first
                            // row becomes button 1.
                            c = db.rawQuery("SELECT _id, nazev FROM Taktika WHERE animace = '"+ String.valueOf(db_id) +"' ORDER BY _id ASC", null);

                            if (c.moveToFirst()) {
                                while (!c.isAfterLast()) {

                                    final Integer idTac = c.getInt(c.getColumnIndex("_id"));

                                    final ToggleButton tbtnAnimTactic = new ToggleButton(getContext());
                                    LinearLayout.LayoutParams lp1;
                                    final float scale = getContext().getResources().getDisplayMetrics().density;
                                    int dpWidthInPx1, dpHeightInPx1;

                                    // Portrait buttons are 20 by 40 dp and landscape ones 40 by
                                    // 20. Each dp value converts to pixels as dp times density
                                    // plus 0.5, truncated; for example, 20 dp at density 2 gives
                                    // 40.5, which becomes 40 px.
                                    if(MainActivity.Orientation == 1){
                                        dpWidthInPx1  = (int) (20 * scale + 0.5f);
                                        dpHeightInPx1 = (int) (40 * scale + 0.5f);
                                    }else{
                                        dpWidthInPx1  = (int) (40 * scale + 0.5f);
                                        dpHeightInPx1 = (int) (20 * scale + 0.5f);
                                    }

                                    lp1 = new LinearLayout.LayoutParams(dpWidthInPx1, dpHeightInPx1);
                                    tbtnAnimTactic.setLayoutParams(lp1);
                                    tbtnAnimTactic.setId(idTac);
                                    tbtnAnimTactic.setTextColor(Color.BLACK);
                                    tbtnAnimTactic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                                    tbtnAnimTactic.setTextOff(Integer.toString(ti + 1));
                                    tbtnAnimTactic.setTextOn(Integer.toString(ti + 1));
                                    tbtnAnimTactic.setBackgroundResource(R.drawable.animtactbtn);

                                    // The first button starts checked. This happens before its
                                    // listener is attached, so it triggers no redraw; the first
                                    // frame is drawn by the maluj call further down instead.
                                    if(ti == 0){
                                        tbtnAnimTactic.setChecked(true);
                                    }else{
                                        tbtnAnimTactic.setChecked(false);
                                    }

                                    tbtnAnimTactic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            // Only checking reacts: the board and handler are
                                            // reset, the chosen frame is drawn and refreshed, and
                                            // the button is disabled so tapping it again cannot
                                            // uncheck it.
                                            if(isChecked){

                                                animace.resetHriste(true);
                                                animace.resetujHandler();

                                                animace.maluj(idTac, true);
                                                animace.refresh();
                                                MainActivity.resetAnimTbtns(idTac);
                                                tbtnAnimTactic.setEnabled(false);
                                            }
                                        }
                                    });

                                    // Each button is registered both in MainActivity's list and in
                                    // its layout, and resetAnimTbtns is called with this frame's
                                    // id after each addition.
                                    MainActivity.arrayListAnimTbtns.add(tbtnAnimTactic);
                                    MainActivity.llAnimace.addView(tbtnAnimTactic);

                                    MainActivity.resetAnimTbtns(idTac);

                                    // The first frame is drawn once while the buttons are built,
                                    // with false as the second argument instead of the true used
                                    // when a button is toggled.
                                    if(ti == 0){
                                        animace.maluj(idTac, false);
                                    }

                                    ti++;
                                    c.moveToNext();
                                }
                                // The dialog closes only when the animation has at least one
                                // frame. With none, the board has already been reset but the
                                // dialog stays open.
                                animace.refresh();
                                dismiss();
                            }
                            c.close();
                        }
                    });

                    rl.addView(value);

                    rl.setLayoutParams(new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    dtll.addView(rl);

                    arrayRl.add(rl);

                    c.moveToNext();
                }
            }
            c.close();
        }catch (SQLiteException e){
            // A database error, such as a missing table, shows a short message and closes the
            // dialog.
            Toast.makeText(getContext(), "No saved animations", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }

    /**
     * Closes the connection opened in onCreate, which every handler in this dialog shares.
     */
    @Override
    protected void onStop() {
        super.onStop();
        db.close();
    }
}
