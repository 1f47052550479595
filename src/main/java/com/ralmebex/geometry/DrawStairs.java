/*
 * A custom Android view that draws a stair diagram in one of two layouts: a side view of the
 * risers and treads with their floors, dimension lines and labels, or the stringer board laid flat
 * with its cut outline and the distances to each step mark. onDraw reads the package-level fields
 * and writes none of them; myPaint is the only field assigned in this class. All drawing goes
 * through the shared myPaint, so onDraw sets its color, style and dash effect before each group of
 * shapes, and drawArrowLine paints with whatever state onDraw left. The flat layout turns lengths
 * into label text with fDoubleToFeet or fDoubleToMeter. Both take millimetres and end in
 * fDoubleToString, and fDoubleToFeet also uses fRemainder to reduce inch fractions.
 */
package com.ralmebex.geometry;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.Formatter;

public class DrawStairs extends View {

	/**
	 * Shared by onDraw and drawArrowLine. Its color, style, stroke width and path effect persist
	 * from one call to the next and from one frame to the next.
	 */
	Paint myPaint = new Paint();

	/**
	 * Label text shown as given. The side view uses all of these, and the flat view uses only
	 * _sStringerLength.
	 */
	String _sTotalRun, _sTotalRise, _sOpening, _sHeadroom, _sUnitRun,
			_sUnitRise, _sFloorThickness, _sInclineAngle, _sThroat,
			_sStringerLength;
	float fZoom;
	/**
	 * Lengths are in millimetres, the unit the flat-view formatters assume. _dIncline is in
	 * degrees, and dInchAcc is the denominator used for inch fractions.
	 */
	double _dTotalRun, _dTotalRise, _dUnitRun, _dUnitRise, _dOpening,
			_dHeadroom, _dIncline, dInchAcc, _dThroat, _dFloorThickness,
			_dLength, _dStringerWidth, _dStringerLength,
			_dDesiredUnitRise, _dDesiredUnitRun;
	/**
	 * iFont sets the text size and, times 1.2, the line height. iLines is the stroke width, and
	 * iArrows times 5 gives the arrow length. _iRisers sets the loop counts; _iTreads only places
	 * the stringer label and a guide line.
	 */
	int iFont, iLines, iArrows, _iRisers, _iTreads;
	/**
	 * bImperial picks feet and inches over metric for the lengths the flat view computes. bBandW
	 * swaps the brown palette for greys.
	 */
	boolean bImperial, bBandW;

	/**
	 * True draws the stringer laid flat; false draws the risers-and-treads side view.
	 */
	boolean bStringer;

	public DrawStairs(Context context) {
		super(context);
		myPaint.setColor(Color.WHITE);
	}

	@Override
	public void onDraw(Canvas canvas) {
		double dRise = _dTotalRise;
		double dRun = _dTotalRun;
		double dUnitRise = _dUnitRise;
		double dUnitRun = _dUnitRun;
		double dRisers = _iRisers;
		double dTreads = _iTreads;
		double dStringerWidth = _dStringerWidth;
		double dStringerLength = _dStringerLength;
		double dFloorThickness = _dFloorThickness;
		double dRadConstant = 0.0174532925; // degrees to radians
		double dIncline = _dIncline;
		double dOpposing = 90.0 - dIncline;

		// triangle formed by the tread on the inclined stringer
		double dAboveAdj = Math.cos(dIncline * dRadConstant) * dUnitRun;
		double dAboveOpp = Math.sin(dIncline * dRadConstant) * dUnitRun;
		// stringer material remaining after the top cut
		double dAfterAdj = dStringerWidth - dAboveOpp;
		double dAfterHyp = dAfterAdj / Math.cos(dIncline * dRadConstant);
		double dAfterOpp = Math.tan(dIncline * dRadConstant) * (dStringerWidth - dAboveOpp);
		// triangle formed by the riser on the inclined stringer
		double dBeforeOpp = Math.sin(dIncline * dRadConstant) * dUnitRise;
		double dBeforeAdj = Math.cos(dIncline * dRadConstant) * dUnitRise;
		// stringer material remaining under the bottom cut
		double dUnderAdj = dStringerWidth - dBeforeAdj;
		double dUnderHyp = dUnderAdj / Math.cos(dOpposing * dRadConstant);
		double dUnderOpp = Math.tan(dOpposing * dRadConstant) * (dStringerWidth - dBeforeAdj);
		// The throat is taken as the material left after the top cut. It is split into x and y
		// parts so the side-view throat line is drawn at right angles to the stringer slope.
		double dThroat = dAfterAdj;
		double dThroatAdj = Math.cos(dIncline * dRadConstant) * dThroat;
		double dThroatOpp = Math.sin(dIncline * dRadConstant) * dThroat;
		// The pen walks the outline of the shape one vertex at a time. Both branches move it in
		// the same canvas units as the lengths.
		double dPenX = 0.0;
		double dPenY = 0.0;

		int colFill1 = Color.argb(255, 148, 105, 65);
		int colFill2 = Color.argb(255, 186, 163, 135);
		int colLineDot = Color.argb(255, 127, 127, 127);
		int colLineDim = Color.argb(255, 51, 51, 51);
		int colLabels = Color.argb(255, 51, 51, 51);
		if (bBandW) {// make colors grey instead of red brown
			colFill1 = Color.argb(255, 180, 180, 180);
			colFill2 = Color.argb(255, 200, 200, 200);
			colLineDot = Color.argb(255, 204, 204, 204);
			colLineDim = Color.argb(255, 127, 127, 127);
			colLabels = Color.argb(255, 50, 50, 50);
		}
		String sLabel;
		double dLabelW;

		if (!bStringer) {// draw as risers and treads
			// The minimum size is in zoomed pixels and allows 1.5 times the rise and twice the
			// run, leaving room for labels around the stair.
			setMinimumHeight((int) (1.5 * dRise * fZoom));
			setMinimumWidth((int) (2.0 * dRun * fZoom));
			// Scaling comes before translating, so the shift is in drawing units. Six unit runs of
			// left margin cover the lower-floor rectangle, which starts at -6 unit runs, plus the
			// labels left of the stair.
			canvas.scale(fZoom, fZoom);
			canvas.translate((float) (6.0 * dUnitRun), (float) dUnitRise);

			myPaint.setStrokeWidth(iLines);
			myPaint.setTextSize(iFont);
			// Arrow heads are this long and 1/2.5 as wide, in drawing units, so zoom scales them
			// too.
			double dArrowSize = 5.0 * iArrows;
			myPaint.setColor(colFill1);
			myPaint.setStyle(Paint.Style.FILL);
			// The dash set at the end of an earlier draw is still on myPaint.
			myPaint.setPathEffect(null);

			// draw stairs
			Path pathStringer = new Path();
			// Canvas y grows downward. The outline starts at the bottom-left, (0, dRise), and each
			// loop pass climbs one unit rise and then steps one unit run. It runs risers - 1
			// times, so 15 risers give 14 steps.
			dPenY += dRise;
			pathStringer.moveTo((float) dPenX, (float) dPenY);
			for (int x = 0; x < dRisers - 1.0; x++) {
				dPenY -= dUnitRise;
				pathStringer.lineTo((float) dPenX, (float) dPenY);
				dPenX += dUnitRun;
				pathStringer.lineTo((float) dPenX, (float) dPenY);
			}
			// Drops from the last tread by the vertical depth of board left under the top cut.
			dPenY += dAfterHyp;
			pathStringer.lineTo((float) dPenX, (float) dPenY);
			// Returns to the floor line. If dRun equals (risers - 1) unit runs and dRise equals
			// risers unit rises, this lands at (dUnderHyp, dRise), and close() then runs back to
			// (0, dRise).
			dPenX = dPenX - dRun + dUnderHyp;
			dPenY = dPenY + dRise - dUnitRise - dAfterHyp;
			pathStringer.lineTo((float) dPenX, (float) dPenY);
			pathStringer.close();
			canvas.drawPath(pathStringer, myPaint);

			// floors on both sides of the opening
			myPaint.setColor(colFill2);
			// The upper floor runs from dRun to three unit runs beyond it, and the lower floor
			// from -6 unit runs to one unit run. The gap between them is the opening measured at
			// the next dimension line.
			canvas.drawRect((float) dRun, 0.0f, (float) (3.0 * dUnitRun + dRun), (float) dFloorThickness, myPaint);
			canvas.drawRect((float) (-6.0 * dUnitRun), 0.0f, (float) dUnitRun, (float) dFloorThickness, myPaint);

			// draw dimension lines
			myPaint.setColor(colLineDim);
			drawArrowLine(canvas, dArrowSize, dUnitRun, dFloorThickness / 2.0, dRun, dFloorThickness / 2.0); // opening
			drawArrowLine(canvas, dArrowSize, dUnitRun, dFloorThickness, dUnitRun, dRise - 2.0 * dUnitRise); // headroom
			drawArrowLine(canvas, dArrowSize, 0.0, dRise + 0.5 * dUnitRise, dRun, dRise + 0.5 * dUnitRise); // total run
			drawArrowLine(canvas, dArrowSize, dRun + 0.5 * dUnitRun, 0.0, dRun + 0.5 * dUnitRun, dRise); // total rise
			drawArrowLine(canvas, dArrowSize, dRun + dUnitRun, 0.0, dRun + dUnitRun, dFloorThickness); // floor
			drawArrowLine(canvas, dArrowSize, 0.0, dRise, dRun, dUnitRise); // stringer
			drawArrowLine(canvas, dArrowSize, dUnitRun * -0.25, dRise, dUnitRun * -0.25, dRise - dUnitRise); // unit rise
			drawArrowLine(canvas, dArrowSize, 0.0, dRise - 1.25 * dUnitRise, dUnitRun, dRise - 1.25 * dUnitRise); // unit run
			// Starts at the inner corner of the second step and is offset by the throat
			// projections, so it meets the underside of the stringer at right angles.
			drawArrowLine(canvas, dArrowSize, dUnitRun * 2.0, dRise - 2.0 * dUnitRise, 2.0 * dUnitRun + dThroatOpp,
					dRise - 2.0 * dUnitRise + dThroatAdj); // throat

			// add text
			sLabel = "total run = " + _sTotalRun;
			// Half the text width is used to centre the label under the middle of the total-run
			// line.
			dLabelW = 0.5 * myPaint.measureText(sLabel);
			double dLabelH = iFont * 1.2;
			canvas.drawText(sLabel, (float) (0.5 * dRun - dLabelW), (float) (0.5 * dUnitRise + dRise + dLabelH),
					myPaint);

			sLabel = "stairwell opening = " + _sOpening;
			dLabelW = 0.5 * myPaint.measureText(sLabel);
			canvas.drawText(sLabel, (float) ((dRun - dUnitRun) / 2.0 + dUnitRun - dLabelW),
					(float) (dFloorThickness / 2.0 - 0.3 * dLabelH), myPaint);

			sLabel = "headroom = " + _sHeadroom;
			// Full width plus 10% right-aligns the label with a small gap to the left of the
			// headroom line.
			dLabelW = myPaint.measureText(sLabel) * 1.1;
			canvas.drawText(sLabel, (float) (dUnitRun - dLabelW),
					(float) ((dRise - 2.0 * dUnitRise - dFloorThickness) / 2.0 + dFloorThickness), myPaint);

			sLabel = "total rise = " + _sTotalRise;
			dLabelH = iFont * 1.2;
			canvas.drawText(sLabel, (float) (dUnitRun / 2.0 * 1.2 + dRun), (float) (dRise / 2.0 - dLabelH), myPaint);

			sLabel = "floor thickness = " + _sFloorThickness;
			canvas.drawText(sLabel, (float) (1.2 * dUnitRun + dRun), (float) ((iFont + dFloorThickness) / 2.0),
					myPaint);

			sLabel = "throat = " + _sThroat;
			canvas.drawText(sLabel, (float) ((2.0 * dUnitRun + dThroatOpp) * 1.05),
					(float) (dRise - 2.0 * dUnitRise + dThroatAdj + iFont), myPaint);

			sLabel = "incline angle = " + _sInclineAngle;
			dLabelW = myPaint.measureText(sLabel);
			canvas.drawText(sLabel, (float) (0.0 - dUnitRun - dLabelW), (float) (iFont + dRise), myPaint);

			sLabel = "unit run = " + _sUnitRun;
			dLabelW = myPaint.measureText(sLabel);
			canvas.drawText(sLabel, (float) (dUnitRun / 2.0 - dLabelW), (float) (dRise - 1.5 * dUnitRise), myPaint);

			sLabel = "unit rise = " + _sUnitRise;
			dLabelW = myPaint.measureText(sLabel);
			canvas.drawText(sLabel, (float) (0.0 - (dUnitRun / 2.0 + dLabelW)), (float) (dRise - dUnitRise + iFont),
					myPaint);

			sLabel = "stringer length = " + _sStringerLength;
			canvas.drawText(sLabel, (float) ((dTreads / 2.0 + 1.0) * dUnitRun),
					(float) (dTreads / 2.0 * dUnitRise + iFont), myPaint);

			// dashed guide lines
			myPaint.setStyle(Paint.Style.STROKE);
			// Dashes of 20 units on and 40 off. The effect stays on myPaint after this frame.
			myPaint.setPathEffect(new DashPathEffect(new float[] { 20, 40 }, 0));
			myPaint.setColor(colLineDot);
			Path pathVert = new Path();
			// Guide lines: a vertical at the top end of the run, a horizontal along the lower
			// floor line, and a slope line up to the middle of the stair.
			pathVert.moveTo((float) dRun, 0.0f);
			pathVert.lineTo((float) dRun, (float) (dRise + dUnitRise));
			canvas.drawPath(pathVert, myPaint);
			pathVert.reset();
			pathVert.moveTo((float) (0.0 - dUnitRun), (float) dRise);
			pathVert.lineTo((float) (dRun + dUnitRun), (float) dRise);
			canvas.drawPath(pathVert, myPaint);
			pathVert.reset();
			pathVert.moveTo((float) (0.0 - dUnitRun), (float) dRise);
			pathVert.lineTo((float) (dTreads / 2.0 * dUnitRun), (float) (dTreads / 2.0 * dUnitRise));
			canvas.drawPath(pathVert, myPaint);
		} else {// draw the stringer laid flat
			setMinimumHeight((int) (1.5 * dRise * fZoom));
			setMinimumWidth((int) (2.0 * dRun * fZoom));
			canvas.scale(fZoom, fZoom);
			// This layout uses four unit runs of left margin; the step-mark labels are
			// right-aligned to the left of x = 0.
			canvas.translate((float) (4.0 * dUnitRun), (float) dUnitRise);

			myPaint.setStrokeWidth(iLines);
			myPaint.setTextSize(iFont);
			double dArrowSize = 5.0 * iArrows;
			myPaint.setColor(colFill1);
			myPaint.setStyle(Paint.Style.FILL);

			// draw stringer
			Path pathStringer = new Path();
			// The board lies with its bottom edge on y = dRise, and the outline starts dUnderAdj
			// above that edge. Each pass goes up dBeforeAdj and right dBeforeOpp along the riser
			// cut, then down dBeforeAdj and right dAboveAdj along the tread cut.
			dPenY += dRise - dUnderAdj;
			pathStringer.moveTo((float) dPenX, (float) dPenY);
			for (int x = 0; x < dRisers - 1.0; x++) {
				dPenY -= dBeforeAdj;
				dPenX += dBeforeOpp;
				pathStringer.lineTo((float) dPenX, (float) dPenY);
				dPenY += dBeforeAdj;
				dPenX += dAboveAdj;
				pathStringer.lineTo((float) dPenX, (float) dPenY);
			}
			// The top cut goes down dAfterAdj and back dAfterOpp. The outline then runs along the
			// bottom edge to the end of the under cut, and close() returns to the start at x = 0.
			dPenY += dAfterAdj;
			dPenX -= dAfterOpp;
			pathStringer.lineTo((float) dPenX, (float) dPenY);
			pathStringer.lineTo((float) dUnderOpp, (float) dRise);
			pathStringer.close();
			canvas.drawPath(pathStringer, myPaint);

			// outline of the uncut board
			myPaint.setColor(colFill2);
			myPaint.setStyle(Paint.Style.STROKE);
			myPaint.setPathEffect(null);
			// Stroked outline of the full board, dStringerLength by dStringerWidth, sharing the
			// same bottom edge.
			canvas.drawRect(0.0f, (float) (dRise - dStringerWidth), (float) dStringerLength, (float) dRise, myPaint);

			// draw dimension lines
			myPaint.setStyle(Paint.Style.FILL_AND_STROKE);
			myPaint.setColor(colLineDim);
			// Three lines end to end, half a unit rise below the board, that together span
			// dStringerLength: under cut, stairway and top cut.
			drawArrowLine(canvas, dArrowSize, 0.0, dRise + dUnitRise / 2.0, dUnderOpp, dRise + dUnitRise / 2.0); // under cut
			drawArrowLine(canvas, dArrowSize, dUnderOpp, dRise + dUnitRise / 2.0, dStringerLength - dAfterOpp,
					dRise + dUnitRise / 2.0); // stairway
			drawArrowLine(canvas, dArrowSize, dStringerLength - dAfterOpp, dRise + dUnitRise / 2.0, dStringerLength,
					dRise + dUnitRise / 2.0); // top cut

			// Vertical gap between the stacked lines above the board. Example: rise 2850, width
			// 280 and 15 risers give (2850 - 280) / 15 * 0.9 = 154.2.
			double dSpacer = (dRise - dStringerWidth) / dRisers * 0.9;
			drawArrowLine(canvas, dArrowSize, 0.0, dRise - dStringerWidth - dSpacer, dStringerLength,
					dRise - dStringerWidth - dSpacer);
			dPenY = dRise - dStringerWidth - 2.0 * dSpacer;
			dPenX = dStringerLength - dAboveAdj;
			// Measures from the left end to the last step mark, one unit run's projection,
			// dAboveAdj, short of the board end.
			drawArrowLine(canvas, dArrowSize, 0.0, dPenY, dPenX, dRise - dStringerWidth - 2.0 * dSpacer);
			double dPenX1 = dStringerLength - dAboveAdj;
			double dPenY1 = dRise - dStringerWidth - 2.0 * dSpacer;
			// one line per step mark
			for (int x = 0; x < dRisers - 2.0; x++) {
				dPenX1 -= dBeforeOpp + dAboveAdj;
				dPenY1 -= dSpacer;
				drawArrowLine(canvas, dArrowSize, 0.0, dPenY1, dPenX1, dPenY1);
			}

			// add text
			myPaint.setColor(colLabels);
			myPaint.setStyle(Paint.Style.FILL);
			myPaint.setPathEffect(null);
			sLabel = _sStringerLength;
			// Labels are right-aligned a quarter unit run left of x = 0.
			dLabelW = myPaint.measureText(sLabel) + dUnitRun / 4.0;
			// Half a font below the first line's height, so each baseline sits just under its
			// line; each later label moves up one spacer to match the next line.
			dPenY1 = dRise - dStringerWidth - (1.0 * dSpacer - 0.5 * iFont);
			canvas.drawText(sLabel, (float) -dLabelW, (float) dPenY1, myPaint);
			double dLength = dStringerLength - dAboveAdj;
			// Runs risers - 1 times and starts at dStringerLength - dAboveAdj, so the labels pair
			// one to one with the shorter lines drawn above.
			for (int x = 0; x < dRisers - 1.0; x++) {
				if (bImperial) {
					sLabel = fDoubleToFeet(dLength, false, false, dInchAcc);
				} else {
					sLabel = fDoubleToMeter(dLength);
				}
				dLabelW = myPaint.measureText(sLabel) + dUnitRun / 4.0;
				dPenY1 -= dSpacer;
				canvas.drawText(sLabel, (float) -dLabelW, (float) dPenY1, myPaint);
				dLength -= dAboveAdj + dBeforeOpp;
			}

			// under cut length text
			if (bImperial) {
				sLabel = fDoubleToFeet(dUnderOpp, false, false, dInchAcc);
			} else {
				sLabel = fDoubleToMeter(dUnderOpp);
			}
			dLabelW = myPaint.measureText(sLabel) / 2.0;
			// Centred under the under-cut segment, one spacer plus one font size below the board.
			canvas.drawText(sLabel, (float) (dUnderOpp / 2.0 - dLabelW), (float) (dRise + dSpacer + iFont), myPaint);

			// stairway length text
			if (bImperial) {
				// The stairway length is what remains after both end cuts; its label is centred on
				// the board's midpoint.
				sLabel = fDoubleToFeet(dStringerLength - dUnderOpp - dAfterOpp, false, false, dInchAcc);
			} else {
				sLabel = fDoubleToMeter(dStringerLength - dUnderOpp - dAfterOpp);
			}
			dLabelW = myPaint.measureText(sLabel) / 2.0;
			canvas.drawText(sLabel, (float) (dStringerLength / 2.0 - dLabelW), (float) (dRise + dSpacer + iFont),
					myPaint);

			// top cut length text
			if (bImperial) {
				sLabel = fDoubleToFeet(dAfterOpp, false, false, dInchAcc);
			} else {
				sLabel = fDoubleToMeter(dAfterOpp);
			}
			dLabelW = myPaint.measureText(sLabel) / 2.0;
			canvas.drawText(sLabel, (float) (dStringerLength - dAfterOpp / 2.0 - dLabelW),
					(float) (dRise + dSpacer + iFont), myPaint);

			// dashed vertical lines at each step mark
			myPaint.setStyle(Paint.Style.STROKE);
			myPaint.setPathEffect(new DashPathEffect(new float[] { 20, 40 }, 0));
			myPaint.setColor(colLineDot);
			dPenX1 = dBeforeOpp;
			// Step-mark verticals start a tenth of a board width above the board and run up to y =
			// 0.
			dPenY1 = dRise - 1.1 * dStringerWidth;
			Path myPath = new Path();
			// The left board edge is extended from two unit rises below the board up to y = 0.
			myPath.moveTo(0.0f, (float) (2.0 * dUnitRise + dRise));
			myPath.lineTo(0.0f, 0.0f);
			myPath.moveTo((float) dBeforeOpp, (float) dPenY1);
			myPath.lineTo((float) dBeforeOpp, 0.0f);
			// Adds one vertical per step pitch after the first mark, risers - 2 times.
			for (int x = 0; x < dRisers - 2.0; x++) {
				dPenX1 += dBeforeOpp + dAboveAdj;
				myPath.moveTo((float) dPenX1, (float) dPenY1);
				myPath.lineTo((float) dPenX1, 0.0f);
			}
			// This last vertical spans the full height, from below the board to y = 0.
			dPenX1 += dAboveAdj;
			myPath.moveTo((float) dPenX1, (float) (2.0 * dUnitRise + dRise));
			myPath.lineTo((float) dPenX1, 0.0f);
			// Short verticals below the board mark where the under cut and the top cut meet the
			// bottom edge.
			myPath.moveTo((float) dUnderOpp, (float) (2.0 * dUnitRise + dRise));
			myPath.lineTo((float) dUnderOpp, (float) dRise);
			myPath.moveTo((float) (dStringerLength - dAfterOpp), (float) (2.0 * dUnitRise + dRise));
			myPath.lineTo((float) (dStringerLength - dAfterOpp), (float) dRise);
			canvas.drawPath(myPath, myPaint);
		}
	}

	/**
	 * Draws a line from (_dStartX, _dStartY) to (_dEndX, _dEndY) on canvas,
	 * including arrow heads at both ends
	 * 
	 * @param canvas
	 *            The canvas to draw upon
	 * @param _dArrowScale
	 *            size of arrow
	 */
	public void drawArrowLine(Canvas canvas, double _dArrowScale, double _dStartX, double _dStartY, double _dEndX, double _dEndY) {
		// The head is scale units long and scale / 2.5 wide.
		double _dArrowLength = _dArrowScale;
		double _dArrowWidth = _dArrowScale / 2.5;

		canvas.drawLine((float) _dEndX, (float) _dEndY, (float) _dStartX,
				(float) _dStartY, myPaint);

		// arrow head at the end point, pointing away from the start
		double _dRadians = Math.atan2((_dEndY - _dStartY), (_dEndX - _dStartX))
				+ Math.PI;
		double _dTipX = _dEndX;
		double _dTipY = _dEndY;
		double _dBaseX = _dTipX + Math.cos(_dRadians) * _dArrowLength;
		double _dBaseY = _dTipY + Math.sin(_dRadians) * _dArrowLength;
		_dRadians += Math.PI / 2;
		double _dSide1X = _dBaseX + Math.cos(_dRadians) * _dArrowWidth;
		double _dSide1Y = _dBaseY + Math.sin(_dRadians) * _dArrowWidth;
		double _dSide2X = _dBaseX - Math.cos(_dRadians) * _dArrowWidth;
		double _dSide2Y = _dBaseY - Math.sin(_dRadians) * _dArrowWidth;

		Path myPath = new Path();
		myPath.moveTo((float) _dSide1X, (float) _dSide1Y);
		myPath.lineTo((float) _dTipX, (float) _dTipY);
		myPath.lineTo((float) _dSide2X, (float) _dSide2Y);
		myPath.close();

		canvas.drawPath(myPath, myPaint);

		// arrow head at the start point, pointing away from the end
		_dRadians = Math.atan2((_dEndY - _dStartY), (_dEndX - _dStartX));
		_dTipX = _dStartX;
		_dTipY = _dStartY;
		_dBaseX = _dTipX + Math.cos(_dRadians) * _dArrowLength;
		_dBaseY = _dTipY + Math.sin(_dRadians) * _dArrowLength;
		_dRadians += Math.PI / 2;
		_dSide1X = _dBaseX + Math.cos(_dRadians) * _dArrowWidth;
		_dSide1Y = _dBaseY + Math.sin(_dRadians) * _dArrowWidth;
		_dSide2X = _dBaseX - Math.cos(_dRadians) * _dArrowWidth;
		_dSide2Y = _dBaseY - Math.sin(_dRadians) * _dArrowWidth;

		Path myPath2 = new Path();
		myPath2.moveTo((float) _dSide1X, (float) _dSide1Y);
		myPath2.lineTo((float) _dTipX, (float) _dTipY);
		myPath2.lineTo((float) _dSide2X, (float) _dSide2Y);
		myPath2.close();

		canvas.drawPath(myPath2, myPaint);
	}

	/**
	 * converts a distance in millimetres to a "m cm mm" string, ignoring the
	 * sign
	 * 
	 * @param dMM
	 *            distance in millimetres
	 * @return sTemp string representing passed parameter dMM
	 */
	public String fDoubleToMeter(double dMM) {
		double dM;
		double dCM;
		double dMM2;
		String sTemp = "";

		// Rounds to whole millimetres before splitting. Example: 2345.6 becomes 2346, which splits
		// into 2 m, 34 cm and 6 mm and reads "2m 34cm 6mm". Zero parts are skipped, so 340 reads "
		// 34cm" with a leading space, and 0 gives an empty string.
		dMM = Math.round(Math.abs(dMM));
		dM = Math.floor(dMM / 1000.0);
		dCM = Math.floor((dMM - dM * 1000) / 10.0);
		dMM2 = Math.round(dMM - dM * 1000 - dCM * 10.0);
		if (dM > 0) {
			sTemp = (fDoubleToString(dM)) + "m";
		}
		if (dCM > 0) {
			sTemp = sTemp + " " + (fDoubleToString(dCM)) + "cm";
		}
		if (dMM2 > 0) {
			sTemp = sTemp + " " + (fDoubleToString(dMM2)) + "mm";
		}

		return sTemp;
	}

	/**
	 * Formats millimetres as yards, feet and inches with an inch fraction over dInchAccuracy.
	 * bLockedDen keeps the denominator unreduced, and bYard splits out whole yards.
	 */
	public String fDoubleToFeet(double dMM, boolean bLockedDen, boolean bYard, double dInchAccuracy) {
		// relation is
		// [dYd]yd dFeet' dInch-dNum/dDen''

		double dFeetExact;
		double dFeet;
		double dDblNum;

		double dInch;
		double dNum;
		double dDen;
		double temp;
		double dYd;

		boolean bNegativeFlag;
		String sTemp = "";
		bNegativeFlag = false;
		// 304.8 mm per foot. Negative input is handled as a magnitude, and the sign is put back on
		// the yards when bYard is set, otherwise on the feet.
		dFeetExact = (dMM / 304.8); // millimetres per foot

		if (dFeetExact < 0) {
			dFeetExact = Math.abs(dFeetExact);
			bNegativeFlag = true;
		}
		dFeet = Math.floor(dFeetExact);
		dDblNum = dFeetExact - dFeet;
		if (bYard) {
			dYd = Math.floor(dFeet / 3.0);
			dFeet -= dYd * 3.0;
			if (bNegativeFlag) {
				dYd *= -1;
			}
		} else {
			dYd = 0.0;
			if (bNegativeFlag) {
				dFeet *= -1;
			}
		}
		// Whole inches come from the fractional foot, and dDblNum keeps the remainder in feet.
		// Example: 1000 mm is 3.2808 ft, giving 3 feet, 3 inches and 0.0308 ft left over.
		dInch = Math.floor(12.0 * dDblNum);
		dDblNum = dDblNum - (dInch / 12.0);
		if (dDblNum > 0.001) { // avoid sub one-thousandth rounding errors
			double dInchDen = dInchAccuracy;
			// 12 * dDblNum is the leftover in inches; the /100 and *100 cancel out. Continuing the
			// example with a denominator of 16: 0.370 * 16 = 5.92, which rounds to 6.
			int iNum = (int) Math.round(12.0 * dDblNum * (dInchDen / 100.0) * 100.0);
			if (!bLockedDen && iNum > 0) {
				// reduce the fraction by the greatest common divisor
				double dBig;
				double dSmall;
				if (dInchDen >= iNum) {
					dBig = dInchDen;
					dSmall = iNum;
				} else {
					dSmall = dInchDen;
					dBig = dInchDen;
				}
				// Any nonzero seed just enters the loop. Euclid's steps on 16 and 6 give
				// remainders 4, 2 and then 0, leaving dSmall = 2, so 6/16 reduces to 3/8.
				temp = 10;

				while (temp != 0) {
					temp = fRemainder(dBig, dSmall);

					if (temp != 0) {
						dBig = dSmall;
						dSmall = temp;
					}
				}
				dNum = iNum / dSmall;
				dDen = dInchDen / dSmall;
			} else {
				dNum = iNum;
				dDen = dInchDen;
			}

			if (dNum == 0) {// no fraction left
				dDen = 0.0;
			}
			// A numerator that rounds up to the denominator, such as 16/16, carries into one more
			// whole inch.
			if ((dNum == dDen) & (dNum > 0)) {
				dInch = dInch + 1;
				dNum = 0.0;
				dDen = 0.0;
			}
			// Twelve inches carry into one more foot.
			if (dInch == 12) {
				dInch = 0.0;
				dFeet = dFeet + 1;
			}
		} else {
			dNum = 0.0;
			dDen = 0.0;
		}
		// Only positive yards and feet are printed. The inch part shows as whole inches alone,
		// inches with a fraction, or a fraction alone; the example prints "3' 3-3/8''".
		if (dYd > 0) {
			sTemp += fDoubleToString(dYd) + "yd";
		}
		if (dFeet > 0) {
			sTemp += fDoubleToString(dFeet) + "'";
		}
		if ((dDen == 0) & (dInch != 0) & (dNum == 0)) {
			sTemp += fDoubleToString(dInch) + "''";
		} else if ((dNum != 0 || dDen != 0) & (dInch != 0)) {
			sTemp += " " + fDoubleToString(dInch) + "-" + fDoubleToString(dNum)
					+ "/" + fDoubleToString(dDen) + "''";
		} else if ((dNum != 0 || dDen != 0) & (dInch == 0)) {
			sTemp += " " + fDoubleToString(dNum) + "/" + fDoubleToString(dDen)
					+ "''";
		}

		return sTemp;
	}

	public double fRemainder(double _big, double _small) {
		/**
		 * returns the remainder of _big divided by _small
		 * 
		 * @param _big
		 *            divide this by _small to get remainder
		 * @param _small
		 *            small of two numbers to use in calculation
		 * @return _remainder of _big given _small
		 */
		double _result = _big / _small;
		// For positive inputs this is the ordinary remainder. Example: 16 / 6 = 2.67, floored to
		// 2, so 16 - 12 = 4.
		double _mult = Math.floor(Math.abs(_result)) * _small;
		double _remainder = _big - _mult;

		return _remainder;
	}

	public String fDoubleToString(Double dValue) {
		/**
		 * uses Formatter to convert double to string, as very big double
		 * numbers get turned into E notation strings otherwise
		 * 
		 * @param dValue
		 *            any double value that will become formated as string
		 * @returs string representation of double without decimal places
		 */
		Formatter myFormat = new Formatter();
		// "%.0f" rounds to a whole number with no exponent or grouping separators. Callers pass
		// primitive doubles, which are autoboxed to Double.
		myFormat.format("%.0f", dValue);
		String sDoubleAsStr = myFormat.toString();
		return (sDoubleAsStr);
	}

}
