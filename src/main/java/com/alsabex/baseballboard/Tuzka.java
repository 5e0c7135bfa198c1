/*
 * Holds a freehand stroke as a flat list of alternating x and y values and turns it into a Path.
 * The constructor sets the paint to STROKE; each pridejBod appends one point and moves x2, y2 to
 * it.
 */
package com.alsabex.baseballboard;

import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;

/**
 * A free pencil path; x2, y2 is its last point, where the delete mark goes.
 */
public class Tuzka {
    Paint p;
    float x2, y2;
    /**
     * Point k is at indices 2k (x) and 2k + 1 (y).
     */
    ArrayList<Float> body = new ArrayList<>();

    public Tuzka(Paint p) {
        this.p = p;
        p.setStyle(Paint.Style.STROKE);
    }

    public void pridejBod(float x, float y) {
        body.add(x);
        body.add(y);
        x2 = x;
        y2 = y;
    }

    public Path getTuzkaPath() {
        Path path = new Path();
        for (int i = 0; i < body.size(); i += 2) {
            // The first point starts the path and each later point adds a segment, so a single
            // point gives no segment.
            if (i == 0) {
                path.moveTo(body.get(0), body.get(1));
            } else {
                path.lineTo(body.get(i), body.get(i + 1));
            }
        }
        return path;
    }
}
