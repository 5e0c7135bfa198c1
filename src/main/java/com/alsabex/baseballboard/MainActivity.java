/*
 * Runs the board screen. It reads settings from the shared SQLite file and shows the field image,
 * a picked picture or a picked video behind the Hriste view. Touches on that view drag players and
 * the ball or draw items with the checked tool. Add frame stores Animace.deska() as a Taktika row
 * under the Animace row idAnimace, creating that row when needed, and Save names it. Play checks
 * the frame strip's toggles one after another, waiting while malujeAnimaci says a glide is
 * running. Dialogs reach the screen through its static fields and buttons, such as btnMainRefresh.
 */
package com.alsabex.baseballboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.VideoView;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The board screen: tools above, the field with the board over it, the frame strip and the
 * buttons below. The dialogs reach it through its static members.
 */
public class MainActivity extends Activity {
    /** 1 portrait, 2 landscape. */
    public static int Orientation = 1;
    /** idAnimace: the Animace row being recorded; idLastAnim: the one loaded; 0 for none. */
    public static int idAnimace = 0, idLastAnim = 0;
    /** How many frames Play has shown, 0 when it does not play. */
    public static int animacePlay = 0;
    /** The text that the Text tool places. */
    public static String strT = "";
    /** maluje: a finger is on the board; malujeAnimaci: a glide runs. */
    public static boolean fullSize, video, videoNovaOrientace, maluje, malujeAnimaci;
    /**
     * Static so other classes can reach them; a click on btnMainRefresh redraws the board and
     * applies the video flag.
     */
    public static Button btnMainRefresh, btnVideo, btnGallery;
    public static ImageView imgViewPovrch;
    public static LinearLayout llAnimace;
    /**
     * Frame toggles in strip order; Play checks them by index.
     */
    public static ArrayList<ToggleButton> arrayListAnimTbtns = new ArrayList<>();
    /**
     * Static so a video picked before an orientation change can be loaded again by the new
     * activity.
     */
    private static Uri videoUri;

    /**
     * Request codes for the picker intents, matched in onActivityResult.
     */
    static final int VYBER_OBRAZEK = 1, VYBER_VIDEO = 2;
    /**
     * The tools that exclude one another; the delete toggle is not among them, and dotyk checks it
     * before any tool.
     */
    private static final int[] NASTROJE = {R.id.tbtnHrac1, R.id.tbtnHrac2, R.id.tbtnMicek, R.id.tbtnSipka,
            R.id.tbtnSipkaPrerusovana, R.id.tbtnCara, R.id.tbtnArea, R.id.tbtnTuzka, R.id.tbtnCtverecek, R.id.tbtnText};

    private SQLiteDatabase db;
    private Hriste hriste;
    private Animace animace;
    private VideoView videoView;
    /**
     * Runs the Play loop on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Id of the chosen tool's toggle, 0 for none. */
    private int nastroj = 0;
    /** What the finger on the board drags or draws. */
    private Hrac tazenyHrac1;
    /**
     * These and tazenyHrac1 are set when the finger goes down and cleared when it lifts; tah moves
     * only the first one set, in the order declared.
     */
    private Hrac2 tazenyHrac2;
    private boolean tazenyMicek;
    private Objekt kreslenyObjekt;
    private Tuzka kreslenaTuzka;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        db = openOrCreateDatabase("db_baseballboard", MODE_PRIVATE, null);
        // Tables and their default rows must exist before the single-row settings are read below.
        vytvorTabulky();

        hriste = findViewById(R.id.hriste);
        animace = new Animace(this, hriste);
        // longForQuery returns the first column of the first row, here the one settings row.
        Hriste.playerSize = (int) DatabaseUtils.longForQuery(db, "SELECT velikost FROM VelikostHracu", null);
        Animace.pocetKrokuPohybu = (int) DatabaseUtils.longForQuery(db, "SELECT speed FROM AnimaceNastaveni", null);
        // The ball bitmap is a square playerSize + 10 pixels wide: size 24 gives 34 px, and dotyk
        // grabs the ball within half of that, 17 px, of its centre.
        Hriste.bmMicek = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.micek2),
                Hriste.playerSize + 10, Hriste.playerSize + 10, false);

        imgViewPovrch = findViewById(R.id.imgViewPovrch);
        videoView = findViewById(R.id.videoView);
        llAnimace = findViewById(R.id.llAnimace);
        // Static lists outlive the activity, so toggles of an earlier instance are dropped.
        arrayListAnimTbtns.clear();

        // The field is turned by 270 degrees for landscape, as EditDialog.tbtnClick does.
        setRequestedOrientation(Orientation == 2 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bitmap pole = BitmapFactory.decodeResource(getResources(), R.drawable.hriste);
        if (Orientation == 2) {
            Matrix matrix = new Matrix();
            matrix.postRotate(270);
            // The decoded field is replaced by a copy turned by 270 degrees.
            pole = Bitmap.createBitmap(pole, 0, 0, pole.getWidth(), pole.getHeight(), matrix, true);
        }
        imgViewPovrch.setImageBitmap(pole);
        // FIT_XY stretches the field over the whole view; FIT_CENTER keeps its proportions.
        imgViewPovrch.setScaleType(fullSize ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);

        btnMainRefresh = findViewById(R.id.btnMainRefresh);
        btnMainRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hriste.invalidate();
                // Exactly one of video and field image is visible; stopPlayback ends the video
                // when the field is shown again.
                videoView.setVisibility(video ? View.VISIBLE : View.GONE);
                imgViewPovrch.setVisibility(video ? View.GONE : View.VISIBLE);
                if (video) {
                    videoView.start();
                } else {
                    videoView.stopPlayback();
                }
            }
        });
        btnVideo = findViewById(R.id.btnVideo);
        btnVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen video comes back in onActivityResult under VYBER_VIDEO.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), VYBER_VIDEO);
            }
        });
        btnGallery = findViewById(R.id.btnGallery);
        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), VYBER_OBRAZEK);
            }
        });
        // A video playing when the orientation was changed plays on; any other start shows the field.
        if (videoNovaOrientace && videoUri != null) {
            videoView.setVideoURI(videoUri);
        } else {
            // Clearing the flag keeps btnMainRefresh from showing a video view with no source.
            video = false;
        }
        // The flag is used once per start.
        videoNovaOrientace = false;
        btnMainRefresh.performClick();

        for (int id : NASTROJE) {
            findViewById(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vyberNastroj((ToggleButton) v);
                }
            });
        }
        ((ToggleButton) findViewById(R.id.tbtnDelete)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // dotyk reads this flag first; the redraw shows the change.
                hriste.delete = isChecked;
                hriste.invalidate();
            }
        });
        hriste.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Coordinates are relative to the board view, the same space as the items' x and
                // y.
                float x = event.getX(), y = event.getY();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        maluje = true;
                        dotyk(x, y);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        tah(x, y);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // The last position is applied before the holds are cleared, so the next
                        // touch grabs anew.
                        tah(x, y);
                        maluje = false;
                        tazenyHrac1 = null;
                        tazenyHrac2 = null;
                        tazenyMicek = false;
                        kreslenyObjekt = null;
                        kreslenaTuzka = null;
                        break;
                }
                hriste.invalidate();
                // Returning true keeps the MOVE and UP events of this gesture coming to this
                // listener.
                return true;
            }
        });

        final Activity activity = this;
        findViewById(R.id.btnEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new EditDialog(activity).show();
            }
        });
        findViewById(R.id.btnAnimace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AnimaceDialog(activity, hriste, animace).show();
            }
        });
        findViewById(R.id.btnPridatSnimek).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pridejSnimek();
            }
        });
        findViewById(R.id.btnUlozit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ulozAnimaci();
            }
        });
        findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels a Play run already posted, so two runs never advance the same counter;
                // playing starts again at the first frame.
                handler.removeCallbacks(prehravani);
                animacePlay = 0;
                handler.post(prehravani);
            }
        });
        findViewById(R.id.btnReset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AnimResetDialog(activity, hriste, idAnimace).show();
            }
        });
    }

    /** Creates each table with its default row on a first run; later runs keep what is stored. */
    private void vytvorTabulky() {
        // Default single rows: player size 24, 50 glide steps, team names and one colour per tool.
        tabulka("VelikostHracu", "velikost INT", 24);
        tabulka("AnimaceNastaveni", "speed INT", 50);
        tabulka("Tym1Nastaveni", "nazev TEXT", "Team 1");
        tabulka("Tym2Nastaveni", "nazev TEXT", "Team 2");
        tabulka("Tym1Hraci", "cislo INT, jmeno TEXT");
        tabulka("Tym2Hraci", "cislo INT, jmeno TEXT");
        tabulka("NastaveniBarvy", "pSipka TEXT, pSipkaPrerusovana TEXT, pCara TEXT, pTuzka TEXT, pCtverecek TEXT, "
                        + "pText TEXT, pArea TEXT, pHrac1 TEXT, pHrac2 TEXT",
                "#FFFFFF", "#FFFF00", "#000000", "#FFA500", "#0000FF", "#FFFFFF", "#FFFF00", "#FF0000", "#0000FF");
        // Animace and Taktika start empty; each Taktika row points to its Animace row through the
        // animace column.
        tabulka("Animace", "_id INTEGER PRIMARY KEY AUTOINCREMENT, nazev TEXT, orientace INT, hidden INT");
        tabulka("Taktika", "_id INTEGER PRIMARY KEY AUTOINCREMENT, nazev TEXT, animace INT, deska TEXT");
    }

    private void tabulka(String nazev, String sloupce, Object... vychozi) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + nazev + " (" + sloupce + ")");
        // Defaults are inserted only when some are given and the table is empty, so a table kept
        // from an earlier run keeps its values.
        if (vychozi.length > 0 && DatabaseUtils.queryNumEntries(db, nazev) == 0) {
            // One placeholder per default: three values give "?,?,?".
            db.execSQL("INSERT INTO " + nazev + " VALUES (" + TextUtils.join(",", Collections.nCopies(vychozi.length, "?"))
                    + ")", vychozi);
        }
    }

    /** A paint of that colour for any board item. */
    static Paint paint(int barva) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(barva);
        // Stroke width in pixels for any drawing done with this paint.
        p.setStrokeWidth(5);
        return p;
    }

    /** A paint of the colour stored now in that NastaveniBarvy column. */
    private Paint barva(String sloupec) {
        // The stored "#RRGGBB" text is read on each call, so a ColorpickerDialog pick takes effect
        // on the next item placed.
        return paint(Color.parseColor(DatabaseUtils.stringForQuery(db, "SELECT " + sloupec + " FROM NastaveniBarvy", null)));
    }

    /** Checking a tool unchecks the others; the Text tool asks for its text. */
    private void vyberNastroj(ToggleButton tbtn) {
        // Unchecking the current tool gives 0, where touches only drag players and the ball.
        nastroj = tbtn.isChecked() ? tbtn.getId() : 0;
        for (int id : NASTROJE) {
            if (id != nastroj) {
                ((ToggleButton) findViewById(id)).setChecked(false);
            }
        }
        if (nastroj == R.id.tbtnText) {
            final EditText et = new EditText(this);
            // The prompt shows the last text; Cancel keeps it.
            et.setText(strT);
            dotaz("Text", et, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    strT = et.getText().toString();
                }
            });
        }
    }

    private void dotaz(String titulek, EditText et, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(this).setTitle(titulek).setView(et).setPositiveButton("OK", ok)
                .setNegativeButton("Cancel", null).show();
    }

    /**
     * A finger goes down: in delete mode it removes the item whose mark is there. With no tool,
     * a team tool or the ball tool it takes hold of a player or the ball under it; else the
     * chosen tool adds its item there.
     */
    private void dotyk(float x, float y) {
        if (hriste.delete) {
            smaz(x, y);
            return;
        }
        // Team 2 is tested before team 1 and the ball last, so where they overlap a team 2 player
        // is grabbed. A player is hit within playerSize pixels of its centre, the ball within a
        // square of half its bitmap width. With a team or ball tool, touching an existing one
        // drags it instead of adding one.
        if (nastroj == 0 || nastroj == R.id.tbtnHrac1 || nastroj == R.id.tbtnHrac2 || nastroj == R.id.tbtnMicek) {
            for (Hrac2 h : hriste.hraci2) {
                if (Math.hypot(h.x - x, h.y - y) <= Hriste.playerSize) {
                    tazenyHrac2 = h;
                    return;
                }
            }
            for (Hrac h : hriste.hraci1) {
                if (Math.hypot(h.x - x, h.y - y) <= Hriste.playerSize) {
                    tazenyHrac1 = h;
                    return;
                }
            }
            if (zasah(hriste.micekX, hriste.micekY, x, y, Hriste.bmMicek.getWidth() / 2)) {
                tazenyMicek = true;
                return;
            }
        }
        // Reached when nothing was grabbed.
        switch (nastroj) {
            case R.id.tbtnHrac1: {
                // The new player takes the next place in its team: with 3 on the board it is
                // number 4 and gets the fourth roster entry.
                HracTeam r = zeSoupisky(1, hriste.hraci1.size() + 1);
                tazenyHrac1 = new Hrac(x, y, barva("pHrac1"), hriste.hraci1.size() + 1, r.cislo, r.jmeno);
                hriste.hraci1.add(tazenyHrac1);
                break;
            }
            case R.id.tbtnHrac2: {
                HracTeam r = zeSoupisky(2, hriste.hraci2.size() + 1);
                tazenyHrac2 = new Hrac2(x, y, barva("pHrac2"), hriste.hraci2.size() + 1, r.cislo, r.jmeno);
                hriste.hraci2.add(tazenyHrac2);
                break;
            }
            case R.id.tbtnMicek:
                // The ball jumps to the finger through the tah call below.
                tazenyMicek = true;
                break;
            case R.id.tbtnSipka:
                kresli(Objekt.SIPKA_PLNA, "pSipka", x, y);
                break;
            case R.id.tbtnSipkaPrerusovana:
                kresli(Objekt.SIPKA_PRERUSOVANA, "pSipkaPrerusovana", x, y);
                break;
            case R.id.tbtnCara:
                kresli(Objekt.CARA, "pCara", x, y);
                break;
            case R.id.tbtnArea:
                kresli(Objekt.AREA, "pArea", x, y);
                break;
            case R.id.tbtnTuzka:
                kreslenaTuzka = new Tuzka(barva("pTuzka"));
                kreslenaTuzka.pridejBod(x, y);
                hriste.tuzky.add(kreslenaTuzka);
                break;
            case R.id.tbtnCtverecek:
                // Squares are numbered by list size plus 1.
                hriste.ctverecky.add(new Ctverecek(x, y, barva("pCtverecek"), hriste.ctverecky.size() + 1));
                break;
            case R.id.tbtnText:
                hriste.texty.add(new Text(strT, x, y, barva("pText")));
                break;
        }
        // Moves whatever was just grabbed or started to the finger at once.
        tah(x, y);
    }

    private void kresli(int typ, String sloupec, float x, float y) {
        // Start and end both lie at the touch point; tah moves the end as the finger moves.
        kreslenyObjekt = new Objekt(typ, x, y, x, y, barva(sloupec));
        hriste.objekty.add(kreslenyObjekt);
    }

    /** The finger moves: what it holds follows it. */
    private void tah(float x, float y) {
        if (tazenyHrac1 != null) {
            tazenyHrac1.x = x;
            tazenyHrac1.y = y;
        } else if (tazenyHrac2 != null) {
            tazenyHrac2.x = x;
            tazenyHrac2.y = y;
        } else if (tazenyMicek) {
            hriste.micekX = x;
            hriste.micekY = y;
        } else if (kreslenyObjekt != null) {
            kreslenyObjekt.x2 = x;
            kreslenyObjekt.y2 = y;
        } else if (kreslenaTuzka != null) {
            kreslenaTuzka.pridejBod(x, y);
        }
    }

    /** The roster entry of that place in the team, or number 0 and no name. */
    private HracTeam zeSoupisky(int tym, int poradi) {
        ArrayList<HracTeam> soupiska = TeamDialog.soupiska(db, tym);
        // poradi counts from 1: with 2 roster entries, place 3 gets number 0 and an empty name.
        return poradi <= soupiska.size() ? soupiska.get(poradi - 1) : new HracTeam(0, "");
    }

    private static boolean zasah(float ox, float oy, float x, float y, float polovina) {
        // Inclusive square test of side 2 × polovina: with polovina 20 a point 20 px off in x and
        // y hits, 21 px misses.
        return Math.abs(ox - x) <= polovina && Math.abs(oy - y) <= polovina;
    }

    /** Removes the topmost item whose 40 px delete mark holds (x, y). */
    private void smaz(float x, float y) {
        // One touch removes one item, tested as team 2, team 1, texts, squares, pencil strokes,
        // then arrows, lines and areas, each list from its last item, so the one added latest
        // wins. The ball is never removed.
        for (int i = hriste.hraci2.size() - 1; i >= 0; i--) {
            if (zasah(hriste.hraci2.get(i).x, hriste.hraci2.get(i).y, x, y, 20)) {
                hriste.hraci2.remove(i);
                return;
            }
        }
        for (int i = hriste.hraci1.size() - 1; i >= 0; i--) {
            if (zasah(hriste.hraci1.get(i).x, hriste.hraci1.get(i).y, x, y, 20)) {
                hriste.hraci1.remove(i);
                return;
            }
        }
        for (int i = hriste.texty.size() - 1; i >= 0; i--) {
            if (zasah(hriste.texty.get(i).x, hriste.texty.get(i).y, x, y, 20)) {
                hriste.texty.remove(i);
                return;
            }
        }
        for (int i = hriste.ctverecky.size() - 1; i >= 0; i--) {
            if (zasah(hriste.ctverecky.get(i).x, hriste.ctverecky.get(i).y, x, y, 20)) {
                hriste.ctverecky.remove(i);
                return;
            }
        }
        for (int i = hriste.tuzky.size() - 1; i >= 0; i--) {
            // Pencil strokes are hit at their x2, y2 fields, and arrows, lines and areas at the
            // end point x2, y2 that tah sets.
            if (zasah(hriste.tuzky.get(i).x2, hriste.tuzky.get(i).y2, x, y, 20)) {
                hriste.tuzky.remove(i);
                return;
            }
        }
        for (int i = hriste.objekty.size() - 1; i >= 0; i--) {
            if (zasah(hriste.objekty.get(i).x2, hriste.objekty.get(i).y2, x, y, 20)) {
                hriste.objekty.remove(i);
                return;
            }
        }
    }

    /** Stores the board as the next frame of the recording, which its first frame starts. */
    private void pridejSnimek() {
        String[] id = {String.valueOf(idAnimace)};
        // The recording's row may be gone: Reset deletes it, the animation list purges unnamed rows.
        if (DatabaseUtils.queryNumEntries(db, "Animace", "_id = ?", id) == 0) {
            ContentValues a = new ContentValues();
            a.put("nazev", "");
            a.put("orientace", Orientation);
            a.put("hidden", 0);
            // db.insert returns the new row id, or -1 on failure.
            idAnimace = (int) db.insert("Animace", null, a);
            id[0] = String.valueOf(idAnimace);
        }
        ContentValues t = new ContentValues();
        t.put("nazev", "");
        t.put("animace", idAnimace);
        // The frame is stored as JSON text, so later edits to the board leave it unchanged.
        t.put("deska", animace.deska());
        db.insert("Taktika", null, t);
        // Counts this animation's frames after the insert: the third frame shows "Frame 3 added".
        Toast.makeText(this, "Frame " + DatabaseUtils.queryNumEntries(db, "Taktika", "animace = ?", id) + " added",
                Toast.LENGTH_SHORT).show();
    }

    /** Asks for the recording's name and stores it; the recording then ends. */
    private void ulozAnimaci() {
        // 0 means no frame has started a recording.
        if (idAnimace == 0) {
            Toast.makeText(this, "Add a frame first", Toast.LENGTH_SHORT).show();
            return;
        }
        final EditText et = new EditText(this);
        dotaz("Animation name", et, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                db.execSQL("UPDATE Animace SET nazev = ? WHERE _id = ?", new Object[]{et.getText().toString(), idAnimace});
                // With 0, the next Add frame creates a new Animace row.
                idAnimace = 0;
            }
        });
    }

    /** Checks the loaded frames' toggles in order, each once the glide before it has ended. */
    private final Runnable prehravani = new Runnable() {
        @Override
        public void run() {
            // While a glide runs the loop retries every KROK_MS ms, so each frame finishes before
            // the next toggle is checked.
            if (malujeAnimaci) {
                handler.postDelayed(this, Animace.KROK_MS);
                return;
            }
            // Past the last toggle the counter goes back to 0 and nothing more is posted.
            if (animacePlay >= arrayListAnimTbtns.size()) {
                animacePlay = 0;
                return;
            }
            ToggleButton tbtn = arrayListAnimTbtns.get(animacePlay++);
            // An already checked toggle is left alone; its frame just counts as shown.
            if (!tbtn.isChecked()) {
                tbtn.setChecked(true);
            }
            handler.postDelayed(this, Animace.KROK_MS);
        }
    };

    /** Empties the frame strip and its list. */
    public static void resetAnimace() {
        // Static so it can be called without this instance.
        llAnimace.removeAllViews();
        arrayListAnimTbtns.clear();
    }

    /** Unchecks and enables every frame toggle but the one with that id. */
    public static void resetAnimTbtns(int id) {
        // The toggle with that id keeps its state, so the one just checked stays checked while the
        // others are reopened.
        for (ToggleButton tbtn : arrayListAnimTbtns) {
            if (tbtn.getId() != id) {
                tbtn.setChecked(false);
                tbtn.setEnabled(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick changes nothing.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == VYBER_OBRAZEK) {
            Bitmap obrazek = null;
            try {
                // decodeStream gives null for data that is not an image; a missing file also
                // leaves null.
                obrazek = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
            } catch (FileNotFoundException e) {
                // obrazek stays null
            }
            if (obrazek == null) {
                Toast.makeText(this, "Not a picture", Toast.LENGTH_SHORT).show();
                return;
            }
            // A picked picture is shown as it is, without the landscape rotation.
            imgViewPovrch.setImageBitmap(obrazek);
            video = false;
        } else if (requestCode == VYBER_VIDEO) {
            // Kept in the static field so a recreated activity can load it again.
            videoUri = data.getData();
            videoView.setVideoURI(videoUri);
            video = true;
        }
        // Applies the video flag to the visible views.
        btnMainRefresh.performClick();
    }

    @Override
    public void onBackPressed() {
        // Back opens ExitDialog instead of closing the screen directly.
        new ExitDialog(this).show();
    }
}
