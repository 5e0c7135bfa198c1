/*
 * Shows an exit confirmation dialog that also collects a 1-to-5 rating through five toggle buttons
 * and keeps it in the SQLite table Hodnoceni. onCreate opens the database, restores a saved rating
 * into the toggles and locks them when it is positive, hides the rating area when there is no
 * network, and wires the listeners. Each toggle click saves its value with dbSetHodnoceni, and
 * ratings 4 and 5 also open the store page through goToMarket. Confirming resets static state on
 * MainActivity and finishes the host activity, while cancelling only dismisses. onStop closes the
 * database opened in onCreate, so db is usable only between those two calls.
 */
package com.alsabex.baseballboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

public class ExitDialog extends Dialog {
    /**
     * Kept to open the database, reach system services, read the package name, start the store
     * intent and finish the screen.
     */
    private Activity activity;
    /**
     * Opened in onCreate and closed in onStop.
     */
    private SQLiteDatabase db;

    /**
     * Toggle n being checked means the shown rating is at least n.
     */
    private ToggleButton tbtnHodnoceni1;
    private ToggleButton tbtnHodnoceni2;
    private ToggleButton tbtnHodnoceni3;
    private ToggleButton tbtnHodnoceni4;
    private ToggleButton tbtnHodnoceni5;

    public ExitDialog(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView, so these two
        // calls cannot swap.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit);

        // Opens the app-private database file, creating it if it does not exist yet.
        db = activity.openOrCreateDatabase("db_baseballboard", activity.MODE_PRIVATE, null);
        tbtnHodnoceni1 = findViewById(R.id.exit_hodnoceni1);
        tbtnHodnoceni2 = findViewById(R.id.exit_hodnoceni2);
        tbtnHodnoceni3 = findViewById(R.id.exit_hodnoceni3);
        tbtnHodnoceni4 = findViewById(R.id.exit_hodnoceni4);
        tbtnHodnoceni5 = findViewById(R.id.exit_hodnoceni5);
        final TextView twHodnoceni = findViewById(R.id.twHodnoceni);
        final TextView twPodekovani = findViewById(R.id.twPodekovani);
        final LinearLayout llHodnoceni = findViewById(R.id.llHodnoceni);
        final Button btnHodnoceni = findViewById(R.id.exitBtnHodnoceni);
        // This button is only made visible when a rating is already stored; it unlocks the toggles
        // so the rating can be changed.
        btnHodnoceni.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbtnHodnoceni1.setEnabled(true);
                tbtnHodnoceni2.setEnabled(true);
                tbtnHodnoceni3.setEnabled(true);
                tbtnHodnoceni4.setEnabled(true);
                tbtnHodnoceni5.setEnabled(true);

                Toast.makeText(getContext(), "Now you can change rating", Toast.LENGTH_LONG).show();
            }
        });

        try {
            // Only the first row is read. If the table does not exist yet, rawQuery throws
            // SQLiteException and the catch below creates it.
            Cursor c = db.rawQuery("SELECT * FROM Hodnoceni", null);

            if (c.moveToFirst()) {
                int hodnoceni = c.getInt(c.getColumnIndex("hodnoceni"));
                // A stored 3 checks toggles 1 to 3; the seed value 0 checks none and leaves the
                // toggles enabled.
                dbSetTbtns(hodnoceni);
                // A positive value means a rating was already given, so the toggles are locked,
                // the prompt is swapped for the thank-you text and the change button appears.
                if (hodnoceni > 0) {
                    tbtnHodnoceni1.setEnabled(false);
                    tbtnHodnoceni2.setEnabled(false);
                    tbtnHodnoceni3.setEnabled(false);
                    tbtnHodnoceni4.setEnabled(false);
                    tbtnHodnoceni5.setEnabled(false);
                    twHodnoceni.setVisibility(TextView.GONE);
                    twPodekovani.setVisibility(TextView.VISIBLE);
                    btnHodnoceni.setVisibility(TextView.VISIBLE);
                }
            }
            c.close();

        } catch (SQLiteException se) {
            // First run: the table is created and seeded with one row holding 0, so later UPDATEs
            // have a row to change and the next open reads 0 (unrated). The INT column affinity
            // stores '0' as an integer.
            db.execSQL("CREATE TABLE IF NOT EXISTS Hodnoceni (hodnoceni INT)");
            db.execSQL("INSERT INTO Hodnoceni VALUES ('0')");
        }

        // Offline, the prompt, thank-you text, change button and toggle row are all hidden,
        // leaving only the exit buttons.
        if (!isOnline()) {
            twPodekovani.setVisibility(TextView.GONE);
            btnHodnoceni.setVisibility(Button.GONE);

            twHodnoceni.setVisibility(TextView.GONE);
            llHodnoceni.setVisibility(LinearLayout.GONE);
        }

        // A ToggleButton flips its own checked state before the listener runs; resetTbtny clears
        // that flip, so the outcome depends only on which toggle was pressed. Pressing the second
        // leaves 1 and 2 checked whatever was checked before.
        tbtnHodnoceni1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTbtny();
                tbtnHodnoceni1.setChecked(true);
                dbSetHodnoceni(1);
            }
        });
        tbtnHodnoceni2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTbtny();
                tbtnHodnoceni1.setChecked(true);
                tbtnHodnoceni2.setChecked(true);
                dbSetHodnoceni(2);
            }
        });
        tbtnHodnoceni3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTbtny();
                tbtnHodnoceni1.setChecked(true);
                tbtnHodnoceni2.setChecked(true);
                tbtnHodnoceni3.setChecked(true);
                dbSetHodnoceni(3);
            }
        });
        // Ratings 4 and 5 are saved first and then open the store page.
        tbtnHodnoceni4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTbtny();
                tbtnHodnoceni1.setChecked(true);
                tbtnHodnoceni2.setChecked(true);
                tbtnHodnoceni3.setChecked(true);
                tbtnHodnoceni4.setChecked(true);
                dbSetHodnoceni(4);
                goToMarket();
            }
        });
        tbtnHodnoceni5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTbtny();
                tbtnHodnoceni1.setChecked(true);
                tbtnHodnoceni2.setChecked(true);
                tbtnHodnoceni3.setChecked(true);
                tbtnHodnoceni4.setChecked(true);
                tbtnHodnoceni5.setChecked(true);
                dbSetHodnoceni(5);
                goToMarket();
            }
        });

        Button btnYes = findViewById(R.id.btnDialogExitYes);
        Button btnNo = findViewById(R.id.btnDialogExitNo);
        // Resets several static fields on MainActivity and triggers its refresh button before
        // finishing the host activity.
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.videoNovaOrientace = false;
                MainActivity.video = false;
                MainActivity.btnMainRefresh.performClick();
                MainActivity.strT = "";
                MainActivity.idLastAnim = 0;
                MainActivity.maluje = false;
                MainActivity.resetAnimace();
                MainActivity.malujeAnimaci = false;
                MainActivity.animacePlay = 0;
                activity.finish();
            }
        });
        // Only closes the dialog; any rating change was already written on its click.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Callers clear all five and then check toggles 1 to n.
     */
    public void resetTbtny(){
        tbtnHodnoceni1.setChecked(false);
        tbtnHodnoceni2.setChecked(false);
        tbtnHodnoceni3.setChecked(false);
        tbtnHodnoceni4.setChecked(false);
        tbtnHodnoceni5.setChecked(false);
    }

    /**
     * False when there is no active network (null NetworkInfo); otherwise true when that network
     * is connected or still connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * The UPDATE has no WHERE clause, so it sets the column on every row of Hodnoceni; callers
     * pass only 1 to 5.
     */
    public void dbSetHodnoceni(int hodnoceni) {
        String sql = "UPDATE Hodnoceni SET hodnoceni = " + hodnoceni;
        db.execSQL(sql);
    }

    /**
     * Only sets toggles and never clears them; values outside 1 to 5, such as the seeded 0, change
     * nothing.
     */
    public void dbSetTbtns(int hodnoceni) {
        switch (hodnoceni) {
            case 1:
                tbtnHodnoceni1.setChecked(true);
                break;
            case 2:
                tbtnHodnoceni1.setChecked(true);
                tbtnHodnoceni2.setChecked(true);
                break;
            case 3:
                tbtnHodnoceni1.setChecked(true);
                tbtnHodnoceni2.setChecked(true);
                tbtnHodnoceni3.setChecked(true);
                break;
            case 4:
                tbtnHodnoceni1.setChecked(true);
                tbtnHodnoceni2.setChecked(true);
                tbtnHodnoceni3.setChecked(true);
                tbtnHodnoceni4.setChecked(true);
                break;
            case 5:
                tbtnHodnoceni1.setChecked(true);
                tbtnHodnoceni2.setChecked(true);
                tbtnHodnoceni3.setChecked(true);
                tbtnHodnoceni4.setChecked(true);
                tbtnHodnoceni5.setChecked(true);
                break;
        }
    }

    /**
     * Builds a market: URI carrying this app's package name. If no installed app handles it,
     * ActivityNotFoundException is caught and a toast is shown instead of crashing.
     */
    public void goToMarket(){
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), "Something is bad :(", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the connection opened in onCreate; after this, db calls from the listeners would
        // fail.
        db.close();
    }
}
