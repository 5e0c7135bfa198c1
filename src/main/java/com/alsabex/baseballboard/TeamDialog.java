/*
 * Edits one team's name and roster in the app's SQLite database; tym is put into the table names,
 * so it selects Tym<tym>Nastaveni and Tym<tym>Hraci. onCreate opens the database, fills the name
 * field and wires Save, Add and Back; Save and Add write straight to the database. Add and each
 * row's delete button call init, which rebuilds the list from soupiska. soupiska returns rows in
 * rowid order, and the delete query's OFFSET counts positions in that same order. The connection
 * is opened in onCreate and closed in onStop.
 */
package com.alsabex.baseballboard;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A team's name (Tym1Nastaveni or Tym2Nastaveni) and its roster (Tym1Hraci or Tym2Hraci): the
 * n-th entry gives the n-th player of the team its shown number and name.
 */
public class TeamDialog extends Dialog {
    private Activity activity;
    private int tym;
    private SQLiteDatabase db;
    private LinearLayout llSoupiska;

    public TeamDialog(Activity activity, int tym) {
        super(activity);
        this.activity = activity;
        this.tym = tym;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_team);
        // The one connection every handler below uses; onStop closes it.
        db = activity.openOrCreateDatabase("db_baseballboard", Activity.MODE_PRIVATE, null);

        final EditText etNazev = findViewById(R.id.etTeamName);
        etNazev.setText(DatabaseUtils.stringForQuery(db, "SELECT nazev FROM Tym" + tym + "Nastaveni", null));
        findViewById(R.id.btnTeamSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nazev = etNazev.getText().toString();
                // The UPDATE has no WHERE clause, so every row of the table gets the new name.
                db.execSQL("UPDATE Tym" + tym + "Nastaveni SET nazev = ?", new Object[]{nazev});
                (tym == 1 ? EditDialog.twEditTeam1 : EditDialog.twEditTeam2).setText(nazev);
            }
        });

        final EditText etCislo = findViewById(R.id.etTeamNumber);
        final EditText etJmeno = findViewById(R.id.etTeamPlayer);
        findViewById(R.id.btnTeamAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cislo = etCislo.getText().toString();
                // An empty number field stores 0; other text goes through Integer.parseInt, so "9"
                // stores 9.
                db.execSQL("INSERT INTO Tym" + tym + "Hraci VALUES (?, ?)",
                        new Object[]{cislo.isEmpty() ? 0 : Integer.parseInt(cislo), etJmeno.getText().toString()});
                etCislo.setText("");
                etJmeno.setText("");
                // Rebuilds the list so the new entry shows at the end.
                init();
            }
        });

        findViewById(R.id.btnTeamBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        llSoupiska = findViewById(R.id.llTeamRoster);
        init();
    }

    /** Lists the roster, each entry with a button that removes it. */
    public void init() {
        // Old rows are removed first because init runs again after every add and delete.
        llSoupiska.removeAllViews();
        ArrayList<HracTeam> soupiska = soupiska(db, tym);
        for (int i = 0; i < soupiska.size(); i++) {
            LinearLayout radek = new LinearLayout(getContext());
            TextView tw = new TextView(getContext());
            tw.setText(soupiska.get(i).cislo + "  " + soupiska.get(i).jmeno);
            tw.setTextSize(18);
            radek.addView(tw, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            Button delbtn = new Button(getContext());
            delbtn.setBackgroundResource(R.drawable.btndelbtn);
            // The entry's position in rowid order, not its rowid; the listener needs a final copy.
            final int poradi = i;
            delbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OFFSET is 0-based, so this deletes the row at the position shown: with Bob
                    // entered before Cy, the button on the first line (poradi 0) removes Bob.
                    db.execSQL("DELETE FROM Tym" + tym + "Hraci WHERE rowid = (SELECT rowid FROM Tym" + tym
                            + "Hraci ORDER BY rowid LIMIT 1 OFFSET ?)", new Object[]{poradi});
                    // Positions shift after a delete, so the list is rebuilt to give every button
                    // its new index.
                    init();
                }
            });
            // The delete button is a fixed 60 by 60 px; the text gets the rest of the row through
            // its weight of 1.
            radek.addView(delbtn, new LinearLayout.LayoutParams(60, 60));
            llSoupiska.addView(radek);
        }
    }

    /** The team's roster in the order it was entered. */
    static ArrayList<HracTeam> soupiska(SQLiteDatabase db, int tym) {
        ArrayList<HracTeam> soupiska = new ArrayList<>();
        // ORDER BY rowid gives entry order, which init's positions and the delete query both rely
        // on.
        Cursor c = db.rawQuery("SELECT cislo, jmeno FROM Tym" + tym + "Hraci ORDER BY rowid", null);
        while (c.moveToNext()) {
            soupiska.add(new HracTeam(c.getInt(0), c.getString(1)));
        }
        c.close();
        return soupiska;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the connection opened in onCreate.
        db.close();
    }
}
