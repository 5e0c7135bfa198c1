package com.alsabex.baseballboard;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Item dragged from (x1, y1) to (x2, y2): a solid arrow, a dashed arrow, a line or an area; typ
 * says which one and sets its flag.
 */
public class Objekt {
    public static final int SIPKA_PLNA = 0, SIPKA_PRERUSOVANA = 1, CARA = 2, AREA = 3;

    int typ;
    boolean sipkaPlna, sipkaPrerusovana, cara, area;
    float x1, y1, x2, y2;
    Paint p;

    public Objekt(int typ, float x1, float y1, float x2, float y2, Paint p) {
        this.typ = typ;
        sipkaPlna = typ == SIPKA_PLNA;
        sipkaPrerusovana = typ == SIPKA_PRERUSOVANA;
        cara = typ == CARA;
        area = typ == AREA;
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.p = p;
        // Hriste draws the dashed line as a path before the arrow head sets STROKE.
        if (sipkaPrerusovana) {
            p.setStyle(Paint.Style.STROKE);
        }
    }

    /**
     * The dashed arrow's line: 20 px dashes with 15 px gaps from (x1, y1), the last dash ending
     * at (x2, y2).
     */
    public Path getPath() {
        Path path = new Path();
        float delka = (float) Math.hypot(x2 - x1, y2 - y1);
        for (float od = 0; od < delka; od += 35) {
            float po = Math.min(od + 20, delka);
            path.moveTo(x1 + (x2 - x1) * od / delka, y1 + (y2 - y1) * od / delka);
            path.lineTo(x1 + (x2 - x1) * po / delka, y1 + (y2 - y1) * po / delka);
        }
        return path;
    }
}
