/*
 * Holds one marker that Hriste draws from hraci1 as a filled circle at x, y with a number and a
 * name below.
 */
package com.alsabex.baseballboard;

import android.graphics.Paint;

public class Hrac {
    float x, y;
    Paint p;
    int cislo, cisloZobrazeno;
    String jmeno;

    public Hrac(float x, float y, Paint p, int cislo, int cisloZobrazeno, String jmeno) {
        this.x = x;
        this.y = y;
        this.p = p;
        this.cislo = cislo;
        this.cisloZobrazeno = cisloZobrazeno;
        this.jmeno = jmeno;
    }
}
