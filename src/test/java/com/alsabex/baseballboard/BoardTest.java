/*
 * Robolectric tests for the board: defaults on first start and stored values on later starts,
 * placing and dragging players and the ball, the drawing tools, and delete mode. Each test acts
 * through MainActivity's buttons and touches on the Hriste view, then checks the board's lists and
 * the database.
 */
package com.alsabex.baseballboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Start, players and ball, drawing, delete mode. */
public class BoardTest extends BoardTestBase {

    @Test
    public void firstRunCreatesDefaultsAndLaterRunsKeepStoredValues() {
        // First run: defaults are stored, the ball bitmap is 34 px wide and the portrait field is
        // taller than wide.
        assertEquals("24", text("SELECT velikost FROM VelikostHracu"));
        assertEquals("Team 1", text("SELECT nazev FROM Tym1Nastaveni"));
        assertEquals("#FF0000", text("SELECT pHrac1 FROM NastaveniBarvy"));
        assertEquals(34, Hriste.bmMicek.getWidth());
        Bitmap field = ((BitmapDrawable) MainActivity.imgViewPovrch.getDrawable()).getBitmap();
        assertTrue(field.getHeight() > field.getWidth());

        // The stored values are changed, then a second activity is built on the same database.
        db.execSQL("UPDATE VelikostHracu SET velikost = 30");
        db.execSQL("UPDATE AnimaceNastaveni SET speed = 20");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The new activity reads size 30 and speed 20 back and makes the ball 40 px wide.
        assertEquals(30, Hriste.playerSize);
        assertEquals(20, Animace.pocetKrokuPohybu);
        assertEquals(40, Hriste.bmMicek.getWidth());
        // The restart adds no second row to the settings tables.
        assertEquals(1, count("VelikostHracu"));
        assertEquals(1, count("NastaveniBarvy"));
    }

    @Test
    public void playersTakeCountRosterAndTeamColourAndCanBeDragged() {
        // A single roster entry: the first team 1 player gets 7 and Ann, the second shows number 0
        // and an empty name while its count cislo is 2.
        db.execSQL("INSERT INTO Tym1Hraci VALUES (7, 'Ann')");
        click(R.id.tbtnHrac1);
        tap(50, 50);
        tap(150, 150);
        click(R.id.tbtnHrac2);
        tap(250, 250);
        Hrac first = hriste.hraci1.get(0), second = hriste.hraci1.get(1);
        assertEquals(1, first.cislo);
        assertEquals(7, first.cisloZobrazeno);
        assertEquals("Ann", first.jmeno);
        assertEquals(2, second.cislo);
        assertEquals(0, second.cisloZobrazeno);
        assertEquals("", second.jmeno);
        // Default team colours: red for team 1, blue for team 2.
        assertEquals(Color.RED, first.p.getColor());
        assertEquals(Color.BLUE, hriste.hraci2.get(0).p.getColor());

        // Pressing 5 px off the second player's centre still grabs it and moves it to the drop
        // point; no third player is added.
        drag(155, 145, 100, 300);
        assertEquals(100, second.x, 0);
        assertEquals(300, second.y, 0);
        assertEquals(2, hriste.hraci1.size());

        click(R.id.tbtnMicek);
        tap(200, 100);
        assertEquals(200, hriste.micekX, 0);
        drag(205, 95, 20, 30);
        assertEquals(20, hriste.micekX, 0);
        assertEquals(30, hriste.micekY, 0);
    }

    @Test
    public void drawingToolsAddItemsInTheColourStoredAtThatMoment() {
        click(R.id.tbtnHrac1);
        tap(100, 100);
        int[] tools = {R.id.tbtnSipka, R.id.tbtnSipkaPrerusovana, R.id.tbtnCara, R.id.tbtnArea};
        // Each drag starts on the player at (100, 100 + i) and ends at (200, 150 + i); the player
        // staying at x 100 shows that the drawing tool took the drag.
        for (int i = 0; i < tools.length; i++) {
            click(tools[i]);
            drag(100, 100 + i, 200, 150 + i);
        }
        // The arrow colour is changed in the database only: the fifth item is green, the first
        // stays white, so the colour is read when an item is made.
        db.execSQL("UPDATE NastaveniBarvy SET pSipka = '#00FF00'");
        click(R.id.tbtnSipka);
        drag(10, 250, 300, 250);
        assertEquals(5, hriste.objekty.size());
        assertEquals(100, hriste.hraci1.get(0).x, 0);
        // Index 1 is the dashed arrow, drawn with i = 1, so it ends at (200, 151).
        Objekt dashed = hriste.objekty.get(1);
        assertTrue(dashed.sipkaPrerusovana && !dashed.sipkaPlna);
        assertEquals(200, dashed.x2, 0);
        assertEquals(151, dashed.y2, 0);
        assertTrue(hriste.objekty.get(3).area);
        assertEquals(Color.WHITE, hriste.objekty.get(0).p.getColor());
        assertEquals(Color.GREEN, hriste.objekty.get(4).p.getColor());

        click(R.id.tbtnTuzka);
        drag(20, 20, 60, 80);
        // The pencil's end point is the last touch, the up at (60, 80).
        assertEquals(60, hriste.tuzky.get(0).x2, 0);
        assertEquals(80, hriste.tuzky.get(0).y2, 0);
        click(R.id.tbtnCtverecek);
        tap(40, 200);
        tap(80, 200);
        // Squares are numbered in order of placement, so the second has cislo 2.
        assertEquals(2, hriste.ctverecky.get(1).cislo);
        // The text is asked for first and placed by the next tap.
        click(R.id.tbtnText);
        answer("Steal");
        tap(150, 200);
        assertEquals("Steal", hriste.texty.get(0).text);

        // The board draws every item: the green arrow along y = 250.
        Bitmap screen = Bitmap.createBitmap(hriste.getWidth(), hriste.getHeight(), Bitmap.Config.ARGB_8888);
        // Rendering into a bitmap checks the real drawing, not just the item lists.
        hriste.draw(new Canvas(screen));
        assertEquals(Color.GREEN, screen.getPixel(150, 250));
    }

    @Test
    public void deleteModeRemovesOnlyTheItemWhoseMarkIsTapped() {
        click(R.id.tbtnCtverecek);
        tap(50, 50);
        tap(150, 50);
        click(R.id.tbtnCara);
        drag(10, 200, 100, 250);
        click(R.id.tbtnDelete);
        assertTrue(hriste.delete);
        // (175, 75) removes nothing; (155, 45), 5 px off the square at (150, 50), removes it and
        // keeps the one at x 50.
        tap(175, 75);
        tap(155, 45);
        assertEquals(1, hriste.ctverecky.size());
        assertEquals(50, hriste.ctverecky.get(0).x, 0);
        // Tapping the line's end point (100, 250) removes it.
        tap(100, 250);
        assertTrue(hriste.objekty.isEmpty());
        // A second click leaves delete mode.
        click(R.id.tbtnDelete);
        assertFalse(hriste.delete);
    }
}
