/*
 * Draws a triangle from three side lengths and three angles in degrees, scaled to fit the view
 * inside a margin. onDraw first sorts the triangle by which angle is obtuse or right. It then uses
 * helper right triangles T2, T3 and T4 to find the drawing's width and height and where to put the
 * labels. One scale factor is chosen for both axes, every length is scaled by it, and the three
 * sides and six labels are drawn. The fields are read on each draw and not written by it.
 */
package com.ralmebex.geometry;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

/**
 * The base, side a, is always a horizontal segment along the bottom, running from vertex c on the
 * left to vertex b on the right. Apex a sits at the top margin.
 */
public class DrawTriangle extends View {

        /**
         * The same Paint is reused on every draw, and its text size and stroke are reset from the
         * current width each time.
         */
        Paint myPaint = new Paint();
        /**
         * Side X lies opposite vertex x, and angles are in degrees. onDraw mixes side and angle
         * values, so they must describe one consistent triangle.
         */
        double dSideA, dSideB, dSideC, dAngleA, dAngleB, dAngleC;

        public DrawTriangle(Context context) {
            super(context);
            myPaint.setColor(Color.WHITE);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Sides and angles for triangle 2, 3, and 4
            double T2sa = 0.0, T2sb = 0.0, T2sc = 0.0;
            double T3sa = 0.0, T3sb = 0.0, T3sc = 0.0;
            double T4sa = 0.0, T4sb = 0.0, T4sc = 0.0;
            // Right angle (angle C) of triangles 2, 3, and 4
            double T2Ag = 90.0, T3Ag = 90.0, T4Ag = 90.0;
            double T2AgA, T2AgB, T3AgA, T3AgB;

            // Control Panel
            //   On larger devices, use larger text size
            double margin = (float) (getWidth() / 15.0);
            // Text scales with the view width. For a 1500-pixel-wide view, the margin is 100 and
            // the text size is about 58.3, so letAdj is about 14.6 and wLetter about 29.1.
            float myTextSize = (float) (getWidth() / 25.75);
            float myStrokeWidth = 2;
            // Adjustments for drawing text within margins
            double letAdj = myTextSize / 4.0;
            double wLetter = myTextSize / 2.0;

            // Calculate Scale Factor
            double drawWidth = getWidth() - 2*margin;
            double drawHeight = getHeight() - 2 *margin;
            // triangleVersion records the case chosen below, so the drawing switch uses the
            // matching vertex layout.
            double scaleFactor, desWidth=0.0, desHeight=0.0;
            int triangleVersion = 0;

            // Tracing points
            double p1x=0.0, p1y=0.0, p2x=0.0, p2y=0.0, p3x=0.0, p3y=0.0;
            double aLetx=0.0, aLety=0.0, bLetx=0.0, bLety=0.0;
            double cLetx=0.0, cLety=0.0;

            // Set parameters for line drawing
            myPaint.setTextSize(myTextSize);
            myPaint.setStrokeWidth(myStrokeWidth);

            // Case 1: T4 - T3/T2
            if (dAngleC > 90.0) {
                triangleVersion = 1;
                // Calculate Sides and angles for Triangle 3
                T3AgB = 180 - dAngleC;
                T3AgA = 180 - T3AgB - T3Ag;
                T3sc = dSideB;
                T3sa = dSideB * Math.sin(0.01745 * T3AgA);
                T3sb = dSideB * Math.sin(0.01745 * T3AgB);
                // Calculate width and height of the whole drawing
                desWidth = dSideA + T3sa;
                desHeight = T3sb;
                // Calculate Sides and Angles for the triangle 2
                T2AgB = 90.0 - dAngleA - T3AgA;
                T2AgA = 180.0 - T2AgB - T2Ag;
                T2sa = desWidth / 2.0;
                T2sc = T2sa / Math.sin(0.01745 * T2AgA);
                T2sb = T2sc * Math.sin(0.01745 * T2AgB);
                // Calculate Sides and Angles for the triangle 4
                T4sb =  desHeight / 2.0;
                T4sc = T4sb / Math.sin(0.01745*T3AgB);
                T4sa = T4sc * Math.sin(0.01745*T3AgA);
            }
            // Case 2: T3 - T4/T2
            else if ((dAngleC < 90.0) && (dAngleB > 90.0)){
                triangleVersion = 2;
                // Calculate Sides and angles for Triangle 3
                T3AgB = 90.0 - dAngleC;
                T3AgA = 180 - T3AgB - T3Ag;
                T3sc = dSideB;
                T3sa = dSideB * Math.sin(0.01745 * T3AgA);
                T3sb = dSideB * Math.sin(0.01745 * T3AgB);
                // Calculate width and height of the whole drawing
                desWidth = T3sb;
                desHeight = T3sa;
                // Calculate Sides and Angles for the triangle 4
                double T4AgB = 90.0 - dAngleA - T3AgA;
                double T4AgA = 180 - T4AgB - T4Ag;
                T4sa = desHeight / 2.0;
                T4sc = T4sa / Math.sin(0.01745 * T4AgA);
                T4sb = T4sc * Math.sin(0.01745 * T4AgB);
                // Calculate Sides and Angles for the triangle 2
                T2sb = desWidth / 2.0;
                T2sc = T2sb / Math.sin(0.01745 * T3AgB);
                T2sa = T2sc * Math.sin(0.01745 * T3AgA);
                }
            // Case 3: T2 - T3/T4
            else if (dAngleC < 90.0){
                triangleVersion = 3;
                // Calculate Sides and angles for Triangle 3
                T3AgB = 90.0 - dAngleC;
                T3AgA = 180 - T3AgB - T3Ag;
                T3sc = dSideB;
                T3sa = dSideB * Math.sin(0.01745 * T3AgA);
                T3sb = dSideB * Math.sin(0.01745 * T3AgB);
                // Calculate width and height of the whole drawing
                desWidth = dSideA;
                desHeight = T3sa;
                // Calculate Sides and Angles for the triangle 2
                T2AgB = 180.0 - dAngleA - T3AgA;
                T2AgA = 180 - T2AgB - T2Ag;
                T2sb = desHeight / 2.0;
                T2sc = T2sb / Math.sin(0.01745 * T2AgB);
                T2sa = T2sc * Math.sin(0.01745 * T2AgA);
                // Calculate Sides and Angles for the triangle 4
                T4sa = desHeight / 2.0;
                T4sc = T4sa / Math.sin(0.01745 * T3AgA);
                T4sb = T4sc * Math.sin(0.01745 * T3AgB);
            }
            // Case 4: Right Triangle
            else if (dAngleC == 90.0){
                triangleVersion = 4;
                desWidth = dSideA;
                desHeight = dSideB;
            }
            // Scale Factor
            if ((drawWidth / desWidth) > (drawHeight / desHeight)) {
                scaleFactor = drawHeight / desHeight;
            } else {
                scaleFactor = drawWidth / desWidth;
            }
            Log.v("Triangle Scale = ", String.valueOf(scaleFactor));

            // Scale Sides into locals, so the sides the caller set are kept for the next draw
            double dSideA = this.dSideA * scaleFactor;
            double dSideB = this.dSideB * scaleFactor;
            double dSideC = this.dSideC * scaleFactor;
            // The helper triangles are scaled by the same factor, so the label offsets stay in
            // proportion to the scaled sides.
            T2sa = T2sa * scaleFactor;
            T2sb = T2sb * scaleFactor;
            T2sc = T2sc * scaleFactor;
            T3sa = T3sa * scaleFactor;
            T3sb = T3sb * scaleFactor;
            T3sc = T3sc * scaleFactor;
            T4sa = T4sa * scaleFactor;
            T4sb = T4sb * scaleFactor;
            T4sc = T4sc * scaleFactor;

            // Draw
            switch (triangleVersion) {
                case 1: {
                    // Case 1: T4 - T3/T2
                    p1x = margin; p1y = margin;
                    // Vertex a sits at the left margin, and c is pushed right by T3sa, the
                    // overhang of the obtuse angle at c.
                    p2x = margin + T3sa + dSideA; p2y = margin + T3sb;
                    p3x = margin + T3sa; p3y = margin + T3sb;
                    aLetx = margin + T3sa + (dSideA / 2.0) - letAdj;
                    aLety = margin + T3sb + margin - letAdj;
                    bLetx = margin + T4sa - 2 * wLetter;
                    bLety = margin + T4sb + letAdj;
                    // C is placed at the end of T2's legs, near the middle of side c.
                    cLetx = margin + T2sa;
                    cLety = margin + T2sb - letAdj;
                    break;
                }
                case 2: {
                    // Case 2: T3 - T4/T2
                    p1x = margin + T3sb; p1y = margin;
                    p2x = margin + dSideA; p2y = margin + T3sa;
                    p3x = margin; p3y = margin + T3sa;
                    aLetx = (dSideA / 2.0) + margin - letAdj;
                    aLety = margin + T3sa + wLetter + letAdj;
                    bLetx = (T3sb / 2.0) + margin - letAdj;
                    bLety = margin + T2sa - letAdj;
                    cLetx = margin + T3sb - T4sb + letAdj;
                    cLety = margin + T4sa + letAdj;
                    break;
                }
                case 3: {
                    // Case 3: T2 - T3/T4
                    p1x = margin + T3sb; p1y = margin;
                    p2x = margin + dSideA; p2y = margin + T3sa;
                    p3x = margin; p3y = margin + T3sa;
                    aLetx = (dSideA / 2.0) + margin - letAdj;
                    aLety = margin + T3sa + wLetter + letAdj;
                    bLetx = margin + T4sb - wLetter - letAdj;
                    bLety = margin + T3sa - T4sa + letAdj;
                    cLetx = margin + T3sb + T2sa - letAdj;
                    cLety = margin + T2sb - letAdj;
                    break;
                }
                case 4: {
                    // Case 4: Right
                    p1x = margin; p1y = margin;
                    p2x = margin + dSideA; p2y = margin + dSideB;
                    p3x = margin; p3y = margin + dSideB;
                    aLetx = margin + (dSideA / 2.0) - letAdj;
                    aLety = margin + dSideB + (wLetter * 2.0);
                    bLetx = margin - (wLetter*2);
                    bLety = margin + dSideB / 2.0 + letAdj;
                    cLetx = margin + (dSideA / 2.0);
                    // This is the vertical midpoint of hypotenuse c. The angle between b and c at
                    // vertex a is A, so half of c drops (c/2)·sin(90 - A) below a.
                    cLety = margin + Math.sin(0.01745*(90-dAngleA)) * ((dSideC / 2.0)) - letAdj;
                    break;
                }
            }

            // The lines join a to b, b to c, and c to a. Lower-case letters sit just outside each
            // vertex, nudged by letAdj and wLetter, and upper-case letters mark the side opposite
            // the same-named vertex.
            canvas.drawLine((float) p1x, (float) p1y, (float) p2x, (float) p2y, myPaint);
            canvas.drawLine((float) p2x, (float) p2y, (float) p3x, (float) p3y, myPaint);
            canvas.drawLine((float) p3x, (float) p3y, (float) p1x, (float) p1y, myPaint);
            canvas.drawText("a", (float) (p1x - letAdj), (float)(p1y - letAdj), myPaint);
            canvas.drawText("b", (float) (p2x + letAdj), (float) (p2y + letAdj), myPaint);
            canvas.drawText("c", (float) (p3x - 1.5 * wLetter), (float) (p3y + wLetter), myPaint);
            canvas.drawText("A", (float) aLetx, (float) aLety, myPaint);
            canvas.drawText("B", (float) bLetx, (float) bLety, myPaint);
            canvas.drawText("C", (float) cLetx, (float) cLety, myPaint);
        }
    }
