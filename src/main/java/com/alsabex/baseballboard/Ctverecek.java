/*
 * Holds a numbered square's centre, paint and number; MainActivity places it, and Animace stores
 * and restores it.
 */
package com.alsabex.baseballboard;

import android.graphics.Paint;

/**
 * Numbered square centred at x, y.
 */
public class Ctverecek {
    float x, y;
    Paint p;
    int cislo;

    public Ctverecek(float x, float y, Paint p, int cislo) {
        this.x = x;
        this.y = y;
        this.p = p;
        this.cislo = cislo;
    }
}
