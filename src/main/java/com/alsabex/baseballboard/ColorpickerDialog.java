/*
 * Shows the BARVY palette as a grid of square buttons and writes the picked colour into the
 * NastaveniBarvy column named by sloupec, which MainActivity.barva reads whenever a new item is
 * placed. A pick also repaints the matching EditDialog swatch when opened from there, recolours
 * the players already on the board for a team column, redraws the board and closes. The database
 * opened in onCreate is closed in onStop.
 */
package com.alsabex.baseballboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Palette for one NastaveniBarvy column: a pick stores "#RRGGBB" there, repaints the swatch of the
 * open EditDialog and, for a team, that team's players.
 */
public class ColorpickerDialog extends Dialog {
    /** The light colours that Hriste gives dark digits, then darker ones. */
    static final int[] BARVY = {Color.WHITE, 0xFFFFFF9F, Color.LTGRAY, 0xFFFFCC6F, 0xFF8EFF8E, Color.GREEN,
            0xFF97FDFD, Color.CYAN, 0xFFFFA500, Color.YELLOW, Color.BLACK, Color.DKGRAY, Color.RED, Color.BLUE,
            Color.MAGENTA, 0xFF800080, 0xFF8B4513, 0xFF006400, 0xFF000080, 0xFFB22222};

    private Activity activity;
    /**
     * NastaveniBarvy column name; it also picks the swatch and decides whether players are
     * recoloured.
     */
    private String sloupec;
    /**
     * True when opened from EditDialog, whose swatch then follows the pick.
     */
    private boolean zEditDialogu;
    private SQLiteDatabase db;

    public ColorpickerDialog(Activity activity, String sloupec, boolean zEditDialogu) {
        super(activity);
        this.activity = activity;
        this.sloupec = sloupec;
        this.zEditDialogu = zEditDialogu;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_colorpicker);
        db = activity.openOrCreateDatabase("db_baseballboard", Activity.MODE_PRIVATE, null);

        LinearLayout ll = findViewById(R.id.llColorpicker);
        LinearLayout radek = null;
        // 40 dp in pixels: density 2 gives 80 px squares.
        int strana = (int) (40 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < BARVY.length; i++) {
            // A new row every fifth colour, so the 20 colours make 4 rows of 5; i = 0 creates the
            // first row before any button is added.
            if (i % 5 == 0) {
                radek = new LinearLayout(getContext());
                ll.addView(radek);
            }
            // A final copy per button, captured by its click listener.
            final int barva = BARVY[i];
            Button b = new Button(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(strana, strana);
            // Margins are raw pixels, not scaled by density.
            lp.setMargins(4, 4, 4, 4);
            b.setLayoutParams(lp);
            b.setBackgroundColor(barva);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vyber(barva);
                }
            });
            radek.addView(b);
        }

        findViewById(R.id.btnColorpickerBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void vyber(int barva) {
        // The mask drops alpha and %06X pads to six hex digits: Color.BLUE, 0xFF0000FF, becomes
        // "#0000FF", the format of the stored defaults and what Color.parseColor reads back. With
        // no WHERE, the single settings row is updated.
        db.execSQL("UPDATE NastaveniBarvy SET " + sloupec + " = ?", new Object[]{String.format("#%06X", barva & 0xFFFFFF)});
        View vzorek = vzorek();
        if (zEditDialogu && vzorek != null) {
            vzorek.setBackgroundColor(barva);
        }
        // Players hold their own Paint objects, so those already placed are recoloured here; other
        // items keep their colours, and only items placed later use the stored one.
        Hriste hriste = activity.findViewById(R.id.hriste);
        if (sloupec.equals("pHrac1")) {
            for (Hrac h : hriste.hraci1) {
                h.p.setColor(barva);
            }
        } else if (sloupec.equals("pHrac2")) {
            for (Hrac2 h : hriste.hraci2) {
                h.p.setColor(barva);
            }
        }
        hriste.invalidate();
        dismiss();
    }

    /** The EditDialog swatch that shows this column. */
    private View vzorek() {
        // Every column not listed, pHrac2 included, maps to the team 2 swatch.
        switch (sloupec) {
            case "pSipka":
                return EditDialog.imgbtnBarvaSipkaPlna;
            case "pSipkaPrerusovana":
                return EditDialog.imgbtnBarvaSipkaPrerusovana;
            case "pCara":
                return EditDialog.imgbtnBarvaCara;
            case "pTuzka":
                return EditDialog.imgbtnBarvaTuzka;
            case "pCtverecek":
                return EditDialog.imgbtnBarvaCtverecek;
            case "pText":
                return EditDialog.imgbtnBarvaText;
            case "pArea":
                return EditDialog.imgbtnBarvaArea;
            case "pHrac1":
                return EditDialog.decolorteam1;
            default:
                return EditDialog.decolorteam2;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        db.close();
    }
}
