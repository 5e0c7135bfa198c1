package com.alsabex.baseballboard;

import android.graphics.Paint;

/**
 * Text drawn with its baseline starting at x, y.
 */
public class Text {
    String text;
    float x, y;
    Paint p;

    public Text(String text, float x, float y, Paint p) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.p = p;
    }
}
