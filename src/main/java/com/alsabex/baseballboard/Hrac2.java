/*
 * Has the same fields as Hrac but lives in hraci2, which Hriste draws the same way after hraci1,
 * so on top.
 */
package com.alsabex.baseballboard;

import android.graphics.Paint;

public class Hrac2 {
    float x, y;
    Paint p;
    int cislo, cisloZobrazeno;
    String jmeno;

    public Hrac2(float x, float y, Paint p, int cislo, int cisloZobrazeno, String jmeno) {
        this.x = x;
        this.y = y;
        this.p = p;
        this.cislo = cislo;
        this.cisloZobrazeno = cisloZobrazeno;
        this.jmeno = jmeno;
    }
}
