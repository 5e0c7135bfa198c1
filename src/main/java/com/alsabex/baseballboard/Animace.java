/*
 * Turns the board's players, ball and drawn items into one JSON object for the Taktika column
 * deska, and rebuilds the board from such a row. deska writes each item as a positional array, and
 * maluj reads the same positions back, so the two must change together. maluj appends the drawn
 * items and builds fresh player lists. When asked to animate, it posts a Runnable on a main-thread
 * Handler that calls umisti with a rising share until players and ball stand at the frame's
 * places. MainActivity.malujeAnimaci is true while that Runnable runs, and resetujHandler cancels
 * it.
 */
package com.alsabex.baseballboard;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stores the board as one Taktika frame (JSON in its column deska) and puts a stored frame back,
 * players and ball gliding there in pocetKrokuPohybu steps.
 */
public class Animace {
    /** Steps of one glide, 1 to 100; kept in AnimaceNastaveni. */
    public static int pocetKrokuPohybu = 50;
    /** Milliseconds between two steps of a glide. */
    static final int KROK_MS = 20;

    private Hriste hriste;
    private SQLiteDatabase db;
    /**
     * Bound to the main looper, so glide steps run on the UI thread, where hriste's lists are read
     * and drawn.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public Animace(Activity activity, Hriste hriste) {
        this.hriste = hriste;
        // Opens the same database file that MainActivity and the dialogs use, where the Taktika
        // rows live.
        db = activity.openOrCreateDatabase("db_baseballboard", Activity.MODE_PRIVATE, null);
    }

    /**
     * Clears the drawn items; true keeps players and ball so that they can glide, false clears
     * them too.
     */
    public void resetHriste(boolean ponechatHrace) {
        // maluj only appends drawn items, so a frame loaded without this call also shows the
        // previous frame's items.
        hriste.objekty.clear();
        hriste.tuzky.clear();
        hriste.ctverecky.clear();
        hriste.texty.clear();
        if (!ponechatHrace) {
            hriste.hraci1.clear();
            hriste.hraci2.clear();
            // The ball goes to -50, -50, above and left of the view's origin; a following animated
            // maluj glides it in from there.
            hriste.micekX = -50;
            hriste.micekY = -50;
        }
    }

    /** Drops the steps of a glide still pending. */
    public void resetujHandler() {
        // A null token removes every pending Runnable of this handler; clearing malujeAnimaci
        // keeps MainActivity's Play loop from waiting on a glide that will never end.
        handler.removeCallbacksAndMessages(null);
        MainActivity.malujeAnimaci = false;
    }

    public void refresh() {
        hriste.invalidate();
    }

    /** The board as stored in Taktika.deska. */
    public String deska() {
        try {
            JSONObject d = new JSONObject();
            JSONArray a = new JSONArray();
            // Each player is written as [x, y, colour, cislo, cisloZobrazeno, jmeno]; maluj reads
            // indexes 0 to 5 in this order.
            for (Hrac h : hriste.hraci1) {
                a.put(new JSONArray().put(h.x).put(h.y).put(h.p.getColor()).put(h.cislo).put(h.cisloZobrazeno).put(h.jmeno));
            }
            d.put("hraci1", a);
            a = new JSONArray();
            for (Hrac2 h : hriste.hraci2) {
                a.put(new JSONArray().put(h.x).put(h.y).put(h.p.getColor()).put(h.cislo).put(h.cisloZobrazeno).put(h.jmeno));
            }
            d.put("hraci2", a);
            // The ball is a single [x, y] array, not a list of items.
            d.put("micek", new JSONArray().put(hriste.micekX).put(hriste.micekY));
            a = new JSONArray();
            for (Objekt o : hriste.objekty) {
                // Arrow, line or area as [typ, x1, y1, x2, y2, colour].
                a.put(new JSONArray().put(o.typ).put(o.x1).put(o.y1).put(o.x2).put(o.y2).put(o.p.getColor()));
            }
            d.put("objekty", a);
            a = new JSONArray();
            for (Tuzka t : hriste.tuzky) {
                // A pencil stroke is its colour followed by its stored floats; maluj reads the
                // entries after the colour as x, y pairs.
                JSONArray b = new JSONArray().put(t.p.getColor());
                for (Float f : t.body) {
                    b.put(f);
                }
                a.put(b);
            }
            d.put("tuzky", a);
            a = new JSONArray();
            for (Ctverecek c : hriste.ctverecky) {
                a.put(new JSONArray().put(c.x).put(c.y).put(c.p.getColor()).put(c.cislo));
            }
            d.put("ctverecky", a);
            a = new JSONArray();
            for (Text t : hriste.texty) {
                // Texts put the string first, unlike the other items.
                a.put(new JSONArray().put(t.text).put(t.x).put(t.y).put(t.p.getColor()));
            }
            d.put("texty", a);
            return d.toString();
        } catch (JSONException e) {
            // JSONArray.put throws for a NaN or infinite coordinate; the checked exception is
            // rethrown unchecked so callers need no handler.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Puts frame idTaktika on the board. With animate, each player glides from the place of the
     * player at the same position in its team's list, and the ball from where it is. Callers
     * clear the drawn items first with resetHriste.
     */
    public void maluj(int idTaktika, boolean animate) {
        // The id is bound as a parameter; an id with no row leaves the board as the caller left
        // it.
        Cursor c = db.rawQuery("SELECT deska FROM Taktika WHERE _id = ?", new String[]{String.valueOf(idTaktika)});
        if (!c.moveToFirst()) {
            c.close();
            return;
        }
        try {
            // Parsing fails, and so does any getJSONArray below, if deska is not JSON or lacks a
            // key; the catch at the end turns that into IllegalStateException.
            JSONObject d = new JSONObject(c.getString(0));
            c.close();
            JSONArray a = d.getJSONArray("objekty");
            for (int i = 0; i < a.length(); i++) {
                JSONArray o = a.getJSONArray(i);
                hriste.objekty.add(new Objekt(o.getInt(0), (float) o.getDouble(1), (float) o.getDouble(2),
                        (float) o.getDouble(3), (float) o.getDouble(4), MainActivity.paint(o.getInt(5))));
            }
            a = d.getJSONArray("tuzky");
            for (int i = 0; i < a.length(); i++) {
                JSONArray o = a.getJSONArray(i);
                Tuzka t = new Tuzka(MainActivity.paint(o.getInt(0)));
                // Index 0 holds the colour, so points start at 1 and come in pairs: [colour, 10,
                // 20, 30, 40] gives points (10, 20) and (30, 40).
                for (int j = 1; j < o.length(); j += 2) {
                    t.pridejBod((float) o.getDouble(j), (float) o.getDouble(j + 1));
                }
                hriste.tuzky.add(t);
            }
            a = d.getJSONArray("ctverecky");
            for (int i = 0; i < a.length(); i++) {
                JSONArray o = a.getJSONArray(i);
                hriste.ctverecky.add(new Ctverecek((float) o.getDouble(0), (float) o.getDouble(1),
                        MainActivity.paint(o.getInt(2)), o.getInt(3)));
            }
            a = d.getJSONArray("texty");
            for (int i = 0; i < a.length(); i++) {
                JSONArray o = a.getJSONArray(i);
                hriste.texty.add(new Text(o.getString(0), (float) o.getDouble(1), (float) o.getDouble(2),
                        MainActivity.paint(o.getInt(3))));
            }

            // Players and ball: their places now (od) and in the frame (kam), team 1, team 2, ball.
            JSONArray h1 = d.getJSONArray("hraci1"), h2 = d.getJSONArray("hraci2"), m = d.getJSONArray("micek");
            final ArrayList<Hrac> hraci1 = new ArrayList<>();
            final ArrayList<Hrac2> hraci2 = new ArrayList<>();
            final int n1 = h1.length();
            // od and kam hold team 1's x, y pairs first, then team 2's, then the ball's. With 3
            // and 2 players they hold 12 floats: team 1 at 0 to 5, team 2 at 6 to 9, ball at 10
            // and 11.
            final float[] od = new float[2 * (n1 + h2.length() + 1)];
            final float[] kam = new float[od.length];
            int k = 0;
            for (int i = 0; i < h1.length(); i++, k += 2) {
                JSONArray o = h1.getJSONArray(i);
                Hrac h = new Hrac((float) o.getDouble(0), (float) o.getDouble(1), MainActivity.paint(o.getInt(2)),
                        o.getInt(3), o.getInt(4), o.getString(5));
                hraci1.add(h);
                // A player beyond the current list starts at its own target: with 2 players on the
                // board and 4 in the frame, players 3 and 4 appear in place while 1 and 2 glide.
                Hrac puvodni = i < hriste.hraci1.size() ? hriste.hraci1.get(i) : h;
                kam[k] = h.x;
                kam[k + 1] = h.y;
                od[k] = puvodni.x;
                od[k + 1] = puvodni.y;
            }
            for (int i = 0; i < h2.length(); i++, k += 2) {
                JSONArray o = h2.getJSONArray(i);
                Hrac2 h = new Hrac2((float) o.getDouble(0), (float) o.getDouble(1), MainActivity.paint(o.getInt(2)),
                        o.getInt(3), o.getInt(4), o.getString(5));
                hraci2.add(h);
                Hrac2 puvodni = i < hriste.hraci2.size() ? hriste.hraci2.get(i) : h;
                kam[k] = h.x;
                kam[k + 1] = h.y;
                od[k] = puvodni.x;
                od[k + 1] = puvodni.y;
            }
            kam[k] = (float) m.getDouble(0);
            kam[k + 1] = (float) m.getDouble(1);
            // The ball starts from its present place, which is -50, -50 after resetHriste(false).
            od[k] = hriste.micekX;
            od[k + 1] = hriste.micekY;
            // The old lists are replaced only after od has been read from them; current players
            // with no counterpart in the frame vanish here.
            hriste.hraci1 = hraci1;
            hriste.hraci2 = hraci2;

            if (!animate) {
                // A share of 1 puts everything straight at its target.
                umisti(n1, od, kam, 1);
                return;
            }
            // Share 0 moves the new players back onto the old places before the first redraw, so
            // they start where the board showed them.
            umisti(n1, od, kam, 0);
            // MainActivity's Play loop waits while this is true, so the next frame starts only
            // after this glide ends.
            MainActivity.malujeAnimaci = true;
            handler.post(new Runnable() {
                // Each maluj call posts its own Runnable, so each glide counts its steps from 0.
                int krok = 0;

                @Override
                public void run() {
                    krok++;
                    // With 50 steps, step 1 gives share 0.02 and step 50 gives exactly 1, landing
                    // on the targets; at 20 ms a step the glide takes about a second.
                    umisti(n1, od, kam, krok / (float) pocetKrokuPohybu);
                    hriste.invalidate();
                    if (krok < pocetKrokuPohybu) {
                        handler.postDelayed(this, KROK_MS);
                    } else {
                        MainActivity.malujeAnimaci = false;
                    }
                }
            });
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Places players and ball at the share t (0 to 1) of the way from od to kam; n1 of the pairs
     * are team 1's. A player removed meanwhile is skipped.
     */
    private void umisti(int n1, float[] od, float[] kam, float t) {
        // With 12 floats and n1 = 3, the team 2 count is 12 / 2 - 1 - 3 = 2.
        int n2 = od.length / 2 - 1 - n1;
        for (int i = 0; i < Math.min(n1, hriste.hraci1.size()); i++) {
            hriste.hraci1.get(i).x = mezi(od, kam, 2 * i, t);
            hriste.hraci1.get(i).y = mezi(od, kam, 2 * i + 1, t);
        }
        for (int i = 0; i < Math.min(n2, hriste.hraci2.size()); i++) {
            hriste.hraci2.get(i).x = mezi(od, kam, 2 * (n1 + i), t);
            hriste.hraci2.get(i).y = mezi(od, kam, 2 * (n1 + i) + 1, t);
        }
        hriste.micekX = mezi(od, kam, od.length - 2, t);
        hriste.micekY = mezi(od, kam, od.length - 1, t);
    }

    /**
     * Linear step between two places: od 100, kam 200 and t 0.25 give 125; t 0 gives od and t 1
     * gives kam.
     */
    private static float mezi(float[] od, float[] kam, int k, float t) {
        return od[k] + (kam[k] - od[k]) * t;
    }
}
