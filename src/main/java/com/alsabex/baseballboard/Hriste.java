/*
 * Draws a board view from public lists that other code fills: shapes and arrows, freehand paths,
 * numbered squares, text labels, two player lists and finally a ball bitmap. They are painted in
 * that order, so later layers cover earlier ones. Items carry their own Paint, while the view's
 * Paints for backgrounds, labels and numbers are reconfigured per item inside onDraw. When delete
 * is true, every drawn item except the ball gets a red cross at its anchor point. The static
 * playerSize sets circle radius and text sizes for all instances, and the static bmMicek must be
 * assigned before the first draw because onDraw reads its size.
 */
package com.alsabex.baseballboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class Hriste extends View {
    /**
     * Radius in pixels of player circles. The default 24 gives a 26 px background ring, 28 px
     * numbers and 32 px text labels.
     */
    public static int playerSize = 24;

    /**
     * The two player lists are drawn by identical code; hraci2 is drawn second and so covers
     * hraci1 where they overlap.
     */
    public ArrayList<Hrac> hraci1 = new ArrayList<>();
    public ArrayList<Hrac2> hraci2 = new ArrayList<>();
    public ArrayList<Ctverecek> ctverecky = new ArrayList<>();
    public ArrayList<Text> texty = new ArrayList<>();
    public ArrayList<Objekt> objekty = new ArrayList<>();
    public ArrayList<Tuzka> tuzky = new ArrayList<>();
    /**
     * When true, onDraw overlays drawDelete's cross on each item.
     */
    public boolean delete = false;
    /**
     * Shared by all instances and drawn centred on micekX, micekY.
     */
    public static Bitmap bmMicek;

    /**
     * p is reused for square numbers, text backdrops, player numbers and delete crosses. pBck is
     * never configured here, so it keeps the default black fill and serves as the outline behind
     * squares and circles.
     */
    private Paint p = new Paint(), p2 = new Paint(), pBck = new Paint(), pStroke = new Paint();
    public float micekY, micekX;

    public Hriste(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starting the ball centre at (-50, -50) puts it outside the top-left corner until other
        // code moves it.
        micekY = -50;
        micekX = -50;
    }

    /**
     * Holds the view's monitor while drawing, so list changes made while synchronized on this view
     * cannot interleave with a draw.
     */
    @Override
    public synchronized void onDraw(Canvas canvas) {

        // The four flags are checked independently, so an object with several flags set is drawn
        // once per flag, and one with none draws nothing.
        for (int i = 0; i < objekty.size(); i++) {
            Objekt obj = objekty.get(i);
            if (obj.sipkaPlna) {
                canvas.drawLine(obj.x1, obj.y1, obj.x2, obj.y2, obj.p);
                fillArrow(obj.p, canvas, obj.x1, obj.y1, obj.x2, obj.y2);
                if (delete) {
                    drawDelete(canvas, obj.x2, obj.y2);
                }
            }

            if (obj.sipkaPrerusovana) {
                canvas.drawPath(obj.getPath(), obj.p);
                fillArrow(obj.p, canvas, obj.x1, obj.y1, obj.x2, obj.y2);
                if (delete) {
                    drawDelete(canvas, obj.x2, obj.y2);
                }
            }

            if (obj.cara) {
                canvas.drawLine(obj.x1, obj.y1, obj.x2, obj.y2, obj.p);
                // The off-screen points draw nothing visible, but fillArrow still switches obj.p
                // to STROKE style, the same style arrows leave behind.
                fillArrow(obj.p, canvas, -500, -500, -500, -500);
                if (delete) {
                    drawDelete(canvas, obj.x2, obj.y2);
                }
            }

            if (obj.area) {
                // The alpha of 70 stays on obj.p after this frame.
                obj.p.setAlpha(70);
                // Chooses corner order so left is at most right and top at most bottom. For
                // example, x1=100, y1=10, x2=40, y2=80 draws drawRect(40, 10, 100, 80).
                if (obj.x2 < obj.x1) {
                    if (obj.y2 < obj.y1) {
                        canvas.drawRect(obj.x2, obj.y2, obj.x1, obj.y1, obj.p);
                    } else {
                        canvas.drawRect(obj.x2, obj.y1, obj.x1, obj.y2, obj.p);
                    }
                } else {
                    if (obj.y2 < obj.y1) {
                        if (obj.x2 < obj.x1) {
                            canvas.drawRect(obj.x2, obj.y2, obj.x1, obj.y1, obj.p);
                        } else {
                            canvas.drawRect(obj.x1, obj.y2, obj.x2, obj.y1, obj.p);
                        }
                    } else {
                        canvas.drawRect(obj.x1, obj.y1, obj.x2, obj.y2, obj.p);
                    }
                }
                if (delete) {
                    drawDelete(canvas, obj.x2, obj.y2);
                }
            }
        }

        for (Tuzka tuzka : tuzky) {
            canvas.drawPath(tuzka.getTuzkaPath(), tuzka.p);
            fillArrow(tuzka.p, canvas, -500, -500, -500, -500);
            if (delete) {
                drawDelete(canvas, tuzka.x2, tuzka.y2);
            }
        }

        for (Ctverecek c : ctverecky) {
            p.setColor(Color.parseColor("#333333"));
            p.setTextSize(25);
            int color = c.p.getColor();
            // Number text is dark #333333 on the listed light fills and white on any other fill.
            if (color == Color.WHITE || color == 0xFFFFFF9F || color == Color.LTGRAY || color == 0xFFFFCC6F ||
                    color == 0xFF8EFF8E | color == Color.GREEN || color == 0xFF97FDFD || color == Color.CYAN
                    || color == 0XFFFFA500 | color == Color.YELLOW) {
                p.setColor(Color.parseColor("#333333"));
            } else {
                p.setColor(Color.parseColor("#ffffff"));
            }
            // A 32 px pBck square behind the 30 px fill leaves a 1 px border.
            canvas.drawRect(c.x - 16, c.y - 16, c.x + 16, c.y + 16, pBck);
            canvas.drawRect(c.x - 15, c.y - 15, c.x + 15, c.y + 15, c.p);
            // Two-digit numbers start 14 px left of centre and single digits 7 px, roughly
            // centring them at text size 25.
            if (c.cislo > 9) {
                canvas.drawText(Integer.toString(c.cislo), c.x - 14, c.y + 10, p);
            } else {
                canvas.drawText(Integer.toString(c.cislo), c.x - 7, c.y + 10, p);
            }
            if (delete) {
                drawDelete(canvas, c.x, c.y);
            }
        }

        for (Text t : texty) {
            // Label size follows playerSize (24+8=32) and is written into the text's own Paint.
            t.p.setTextSize(Hriste.playerSize + 8);
            canvas.drawText(t.text, t.x, t.y, t.p);
            p.setColor(Color.BLACK);
            p.setAlpha(75);
            // Draws a 20 px translucent black square whose bottom-right corner is the text anchor.
            // setColor also resets alpha, so setAlpha must come after it.
            canvas.drawRect(t.x - 20, t.y - 20, t.x + 0, t.y + 0, p);
            if (delete) {
                drawDelete(canvas, t.x, t.y);
            }
        }

        // The name is drawn twice: pStroke gives a 4 px black outline and p2 fills it white on
        // top. Both use size 26, so p2's measured width centres either pass.
        p2.setColor(Color.WHITE);
        p2.setTextSize(26);

        pStroke.setStyle(Paint.Style.STROKE);
        pStroke.setTextSize(26);
        pStroke.setStrokeWidth(4);
        pStroke.setColor(Color.BLACK);

        p.setColor(Color.parseColor("#ffffff"));
        p.setTextSize(Hriste.playerSize + 4);
        for (Hrac hrac : hraci1) {
            canvas.drawCircle(hrac.x, hrac.y, Hriste.playerSize + 2, pBck);
            canvas.drawCircle(hrac.x, hrac.y, Hriste.playerSize, hrac.p);
            float width = p2.measureText(hrac.jmeno);
            // The name baseline sits 55 px below the circle centre, centred horizontally.
            canvas.drawText(hrac.jmeno, hrac.x - (width/2), hrac.y + 55, pStroke);
            canvas.drawText(hrac.jmeno, hrac.x - (width/2), hrac.y + 55, p2);
            int color = hrac.p.getColor();
            if (color == Color.WHITE || color == 0xFFFFFF9F || color == Color.LTGRAY || color == 0xFFFFCC6F ||
                    color == 0xFF8EFF8E | color == Color.GREEN || color == 0xFF97FDFD || color == Color.CYAN
                    || color == 0XFFFFA500 | color == Color.YELLOW) {
                p.setColor(Color.parseColor("#000000"));
            } else {
                p.setColor(Color.parseColor("#ffffff"));
            }
            // A positive cisloZobrazeno is shown in place of cislo.
            if (hrac.cisloZobrazeno > 0) {
                if (hrac.cisloZobrazeno > 9) {
                    // With integer maths at playerSize 24, two digits start (28/2+1)=15 px left of
                    // centre and one digit 24/3=8 px left, both on baseline y+11.
                    canvas.drawText(Integer.toString(hrac.cisloZobrazeno), hrac.x - ((Hriste.playerSize + 4) / 2 + 1), hrac.y + Hriste.playerSize / 2 - 1, p);
                } else {
                    canvas.drawText(Integer.toString(hrac.cisloZobrazeno), hrac.x - (Hriste.playerSize / 3), hrac.y + Hriste.playerSize / 2 - 1, p);
                }
                if (delete) {
                    drawDelete(canvas, hrac.x, hrac.y);
                }
            } else {
                if (hrac.cislo > 9) {
                    canvas.drawText(Integer.toString(hrac.cislo), hrac.x - ((Hriste.playerSize + 4) / 2 + 1), hrac.y + Hriste.playerSize / 2 - 1, p);
                } else {
                    canvas.drawText(Integer.toString(hrac.cislo), hrac.x - (Hriste.playerSize / 3), hrac.y + Hriste.playerSize / 2 - 1, p);
                }
                if (delete) {
                    drawDelete(canvas, hrac.x, hrac.y);
                }
            }
        }

        // Same drawing steps as the hraci1 loop.
        for (Hrac2 hrac : hraci2) {
            canvas.drawCircle(hrac.x, hrac.y, Hriste.playerSize + 2, pBck);
            canvas.drawCircle(hrac.x, hrac.y, Hriste.playerSize, hrac.p);
            float width = p2.measureText(hrac.jmeno);
            canvas.drawText(hrac.jmeno, hrac.x - (width/2), hrac.y + 55, pStroke);
            canvas.drawText(hrac.jmeno, hrac.x - (width/2), hrac.y + 55, p2);
            int color = hrac.p.getColor();
            if (color == Color.WHITE || color == 0xFFFFFF9F || color == Color.LTGRAY || color == 0xFFFFCC6F ||
                    color == 0xFF8EFF8E | color == Color.GREEN || color == 0xFF97FDFD || color == Color.CYAN
                    || color == 0XFFFFA500 | color == Color.YELLOW) {
                p.setColor(Color.parseColor("#000000"));
            } else {
                p.setColor(Color.parseColor("#ffffff"));
            }
            if (hrac.cisloZobrazeno > 0) {
                if (hrac.cisloZobrazeno > 9) {
                    canvas.drawText(Integer.toString(hrac.cisloZobrazeno), hrac.x - ((Hriste.playerSize + 4) / 2 + 1), hrac.y + Hriste.playerSize / 2 - 1, p);
                } else {
                    canvas.drawText(Integer.toString(hrac.cisloZobrazeno), hrac.x - (Hriste.playerSize / 3), hrac.y + Hriste.playerSize / 2 - 1, p);
                }
                if (delete) {
                    drawDelete(canvas, hrac.x, hrac.y);
                }
            } else {
                if (hrac.cislo > 9) {
                    canvas.drawText(Integer.toString(hrac.cislo), hrac.x - ((Hriste.playerSize + 4) / 2 + 1), hrac.y + Hriste.playerSize / 2 - 1, p);
                } else {
                    canvas.drawText(Integer.toString(hrac.cislo), hrac.x - (Hriste.playerSize / 3), hrac.y + Hriste.playerSize / 2 - 1, p);
                }
                if (delete) {
                    drawDelete(canvas, hrac.x, hrac.y);
                }
            }
        }

        // micek
        canvas.drawBitmap(bmMicek, micekX - (bmMicek.getWidth()/2), micekY-(bmMicek.getHeight()/2), null);
    }

    /**
     * Draws two barbs at the end point x2, y2, angled back along the line from x1, y1. It leaves p
     * in STROKE style.
     */
    private void fillArrow(Paint p, Canvas canvas, float x1, float y1, float x2, float y2) {
        p.setStyle(Paint.Style.STROKE);
        // The cast applies to getStrokeWidth before the multiply, so a stroke of 5.7 gives 5*4=20.
        int arrowSize = (int) p.getStrokeWidth() * 4;
        // Before rotation, j runs from arrowSize left of the tip to the tip, and k runs from half
        // a stroke above the tip down arrowSize, so the two barbs meet with the corner filled.
        float[] j = new float[]{x2 - arrowSize, y2, x2, y2};
        float[] k = new float[]{x2, y2 - p.getStrokeWidth() / 2, x2, y2 + arrowSize};
        Matrix m = new Matrix();
        // This is the line's direction in degrees. Rotating by a+45 about the tip for a rightward
        // line (a=0) turns j's 180° into 225° and k's 90° into 135°, giving two barbs trailing
        // behind the tip at ±45°.
        double a = Math.atan2((y2 - y1),(x2 - x1)) * 180 / Math.PI;
        m.setRotate((float) (a + 45),x2,y2);
        m.mapPoints(j);
        m.mapPoints(k);
        canvas.drawLine(j[0], j[1], j[2], j[3], p);
        canvas.drawLine(k[0], k[1], k[2], k[3], p);
    }

    /**
     * Draws a 40 px translucent dark box with a 24 px red cross on the shared p, leaving p red
     * with stroke width 6 until the next setColor.
     */
    private void drawDelete(Canvas c, float x, float y) {
        // Back box
        p.setColor(Color.DKGRAY);
        p.setAlpha(75);
        c.drawRect(x - 20, y - 20, x + 20, y + 20, p);

        // X
        p.setColor(Color.RED);
        // setColor(RED) restored full alpha, so the cross is opaque over the translucent box.
        p.setStrokeWidth(6);
        c.drawLine(x - 12, y - 12, x + 12, y + 12, p);
        c.drawLine(x + 12, y - 12, x - 12, y + 12, p);
    }
}
