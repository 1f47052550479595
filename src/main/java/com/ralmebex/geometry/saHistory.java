/*
 * Holds one measurement record (name, unit, dimension, value and id) and turns millimetre-based
 * values into display strings. fGetDistanceString picks a formatter from the unit string and iDim:
 * linear, area or volume, in metric or imperial. Linear imperial output is split into yards, feet,
 * inches and an inch fraction, which is reduced with fRemainder. Every number reaches the string
 * through fFormatDouble, which reads the number locale from shared preferences through the stored
 * application context.
 */
package com.ralmebex.geometry;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.util.Locale;

public class saHistory {

    /**
     * Set and read only through its accessors; the formatting methods take their value as a
     * parameter, and the local in fDoubleToMeter and the parameter of fFormatDouble shadow this
     * field.
     */
    private double dAbs;
    /**
     * Chooses the formatter in fGetDistanceString: below 2 is linear, 2 is area, above 2 is
     * volume.
     */
    private int iDim;
    private int iID;
    private String sUnit;
    private String sName;
    /**
     * Needed by fFormatDouble to open the "settings" preferences, so it must be non-null before
     * any formatting call.
     */
    protected Context context;

    public saHistory(Context context) {
        // The application context is kept, so the record does not hold on to the Context passed
        // in.
        this.context = context.getApplicationContext();
        this.sName = "unknown";
        this.sUnit = "meter";
        this.dAbs = 0;
        this.iDim = 0;
        this.iID = 0;
    }

    public void setsName(String myString) {
        this.sName = myString;
    }

    public void setsUnit(String myString) {
        this.sUnit = myString;
    }

    public void setdAbs(double myDouble) {
        this.dAbs = myDouble;
    }

    public void setiDim(int myInt) {
        this.iDim = myInt;
    }

    public void setiID(int myInt) {
        this.iID = myInt;
    }

    public String getsName() {
        return this.sName;
    }

    public String getsUnit() {
        return this.sUnit;
    }

    public double getdAbs() {
        return this.dAbs;
    }

    public int getiDim() {
        return this.iDim;
    }

    public int getiID() {
        return this.iID;
    }

    /**
     * Dispatches on sUnit and iDim; bLockedDen, bYard and dInchAccuracy only matter on the linear
     * imperial path.
     */
    public String fGetDistanceString(double dMM, boolean bLockedDen, boolean bYard, double dInchAccuracy) {

        String sActive = "";

        // "none" skips unit conversion and returns the raw value in the locale format.
        if (sUnit.equalsIgnoreCase("none")) {
            sActive = fFormatDouble(dMM);
        } else {
            if (sUnit.equalsIgnoreCase("meter") || sUnit.equalsIgnoreCase("cm") || sUnit.equalsIgnoreCase("mm")) {
                if (iDim < 2) {
                    sActive = fDoubleToMeter(dMM);
                } else {
                    if (iDim == 2) {
                        sActive = fDoubleToMeterArea(dMM);
                    } else {
                        if (iDim > 2) {
                            sActive = fDoubleToMeterVolume(dMM);
                        }
                    }
                }
            } else {
                // Any unit that is not "none" or metric, including unknown strings, takes the
                // imperial path.
                if (iDim < 2) {
                    sActive = fDoubleToFeet(dMM, bLockedDen, bYard, dInchAccuracy);
                } else {
                    if (iDim == 2) {
                        sActive = fDoubleToFeetArea(dMM);
                    } else {
                        if (iDim > 2) {
                            sActive = fDoubleToFeetVolume(dMM);
                        }
                    }
                }
            }
        }

        return sActive;
    }

    /**
     * Splits the magnitude, and a negative value gets "-" in front. Example: 1234.6 becomes 1 m,
     * 23 cm and round(4.6) = 5 mm, giving "1m 23cm 5mm". Zero components are left out, and 0
     * gives "".
     */
    public String fDoubleToMeter(double dValue) {

        String sResult = "";
        double dMeter = 0.0;
        double dCM = 0.0;
        double dMM = 0.0;
        // Rounding to whole millimetres first keeps the metre and centimetre floors from splitting
        // a fraction, so each component is an integer.
        double dAbs = Math.round(Math.abs(dValue));

        dMeter = Math.floor(dAbs / 1000);
        dCM = Math.floor((dAbs - (1000 * dMeter)) / 10);
        dMM = Math.round(dAbs - (1000 * dMeter) - (10 * dCM));

        if (dMeter > 0) {
            sResult = fDoubleToString(dMeter) + "m";
        }

        if (dCM > 0) {
            sResult = sResult + " " + fDoubleToString(dCM) + "cm";
        }

        if (dMM > 0) {
            sResult = sResult + " " + fDoubleToString(dMM) + "mm";
        }
        if (dValue < 0 && !sResult.isEmpty()) {
            sResult = "-" + sResult;
        }

        return sResult;
    }

    /**
     * Example with dInchAccuracy 16, no lock and no yards: 1000 mm is 3.2808 ft, so 3 feet and 3
     * inches, with 0.0308 ft left; 12 * 0.0308 * 16 rounds to 6, reduced to 3/8, giving "3'
     * 3-3/8''".
     */
    public String fDoubleToFeet(double dMM, boolean bLockedDen, boolean bYard, double dInchAccuracy) {

        String sResult = "";
        double dInch = 0.0;
        double dNum = 0.0;
        double dDen = 0.0;
        double dFeet = 0.0;
        double dYard = 0.0;
        double dDblNum = 0.0;
        int iNum = -1;
        double dInchDen = 0.0;
        boolean bNegativeFlag = false;

        // convert millimeter to feet (decimal)
        // then work out the number of feet for cleaner display
        double dFeetAbs = dMM / 304.8;
        // Only the magnitude is split into parts, and bNegativeFlag adds the sign at the end.
        if (dFeetAbs < 0) {
            dFeetAbs = Math.abs(dFeetAbs);
            bNegativeFlag = true;
        }
        dFeet = Math.floor(dFeetAbs);
        dDblNum = dFeetAbs - dFeet;
        // With bYard, whole feet become yards and the feet that are left are 0 to 2.
        if (bYard) {
            dYard = Math.floor(dFeet / 3);
            dFeet = dFeet - (dYard * 3);
        }

        dInch = Math.floor(12 * dDblNum);
        dDblNum = dDblNum - (dInch / 12);
        // Leftovers of 0.001 ft or less are dropped, so no fraction is shown.
        if (dDblNum > 0.001) {
            dInchDen = dInchAccuracy;
            // The two factors of 100 cancel, so this is the leftover in inches times the
            // denominator, rounded to a whole numerator.
            iNum = (int) Math.round(12 * dDblNum * (dInchDen / 100) * 100);
            if (!bLockedDen && iNum > 0) {
                // reduce the fraction by the greatest common divisor
                double _big, _small;
                // Euclid's algorithm on the numerator and denominator; for 6/16 the remainders are
                // 4, 2, 0, which leaves 2 in _small.
                if (dInchDen >= iNum) {
                    _big = dInchDen;
                    _small = iNum;
                } else {
                    _big = dInchDen;
                    _small = dInchDen;
                }
                double _remainder = 10;
                while (_remainder != 0) {
                    _remainder = fRemainder(_big, _small);
                    if (_remainder != 0) {
                        _big = _small;
                        _small = _remainder;
                    }
                }
                // Both parts are divided by the common divisor, so 6/16 becomes 3/8.
                dNum = iNum / _small;
                dDen = dInchDen / _small;
            } else {
                dNum = iNum;
                dDen = dInchDen;
            }
            // A numerator that rounds to 0 clears the denominator too, so no "0/16" is printed.
            if (dNum == 0) {
                dDen = 0;
            }
            // A fraction that rounds up to a full inch, such as 16/16, is turned into one more
            // whole inch.
            if ((dNum == dDen) & (dNum > 0)) {
                dInch = dInch + 1.0;
                dNum = 0.0d;
                dDen = 0.0d;
            }
            // Twelve inches carry into feet, and with bYard three feet into a yard.
            if (dInch == 12) {
                dInch = 0.0d;
                dFeet = dFeet + 1.0d;
                if (bYard && dFeet == 3) {
                    dFeet = 0.0d;
                    dYard = dYard + 1.0d;
                }
            }
        } else {
            dNum = 0.0d;
            dDen = 0.0d;
        }

        // The parts are worked out from the magnitude, and the sign goes once in front.
        if (dYard > 0) {
            sResult = fDoubleToString(dYard) + "yd";
        }
        if (dFeet > 0) {
            sResult = sResult + fDoubleToString(dFeet) + "'";
        }
        // Whole inches are appended with no space, as in "3'4''", while the fraction forms add a
        // leading space; a lone fraction therefore starts with " " when nothing comes before it.
        if ((dInch != 0) & (dNum == 0) & (dDen == 0)) {
            sResult = sResult + fDoubleToString(dInch) + "''";
        } else if (((dInch != 0) & ((dNum != 0) | (dDen != 0)))) {
            sResult = sResult + " " + fDoubleToString(dInch) + "-" + fDoubleToString(dNum) + "/" + fDoubleToString(dDen) + "''";
        } else if ((((dNum != 0) | (dDen != 0)) & (dInch == 0))) {
            sResult = sResult + " " + fDoubleToString(dNum) + "/" + fDoubleToString(dDen) + "''";
        }
        if (bNegativeFlag && !sResult.isEmpty()) {
            sResult = "-" + sResult;
        }

        return sResult;
    }

    public String fDoubleToMeterArea(double dMM2) {

        String sResult = "";

        // Only the "meter" branch formats through the locale; "cm" and any other unit are rounded
        // to two places and printed with String.valueOf, which ignores the spFormat setting.
        if (sUnit.equalsIgnoreCase("meter")) {
            sResult = sResult + fDoubleToString(dMM2 / 1000) + " m\u00B2";
        } else {
            if (sUnit.equalsIgnoreCase("cm")) {
                sResult = String.valueOf(fRoundDouble(dMM2 / 10, 2));
                sResult = sResult + " cm\u00B2";
            } else {
                sResult = String.valueOf(fRoundDouble(dMM2 / 1, 2));
                sResult = sResult + " mm\u00B2";
            }
        }
        return sResult;
    }

    public String fDoubleToFeetArea(double dMM2) {

        String sResult = "";
        // "yard" and "feet" get their own branches; every other unit falls through to square
        // inches.
        if (sUnit.equalsIgnoreCase("yard")) {
            sResult = sResult + fDoubleToString(dMM2 / 914.4) + " yd\u00B2";
        } else {
            if (sUnit.equalsIgnoreCase("feet")) {
                sResult = String.valueOf(fRoundDouble(dMM2 / 304.8, 2));
                sResult = sResult + " ft\u00B2";
            } else {
                sResult = String.valueOf(fRoundDouble(dMM2 / 25.4, 2));
                sResult = sResult + " in\u00B2";
            }
        }
        return sResult;
    }

    public String fDoubleToMeterVolume(double dMM2) {

        String sResult = "";
        if (sUnit.equalsIgnoreCase("meter")) {
            sResult = sResult + fDoubleToString(dMM2 / 1000) + " m\u00B3";
        } else {
            if (sUnit.equalsIgnoreCase("cm")) {
                sResult = String.valueOf(fRoundDouble(dMM2 / 10, 2));
                sResult = sResult + " cm\u00B3";
            } else {
                sResult = String.valueOf(fRoundDouble(dMM2 / 1, 2));
                sResult = sResult + " mm\u00B3";
            }
        }

        return sResult;

    }

    public String fDoubleToFeetVolume(double dMM2) {

        String sResult = "";

        if (sUnit.equalsIgnoreCase("yard")) {
            sResult = sResult + fDoubleToString(dMM2 / 914.4) + " yd\u00B3";
        } else {
            if (sUnit.equalsIgnoreCase("feet")) {
                sResult = String.valueOf(fRoundDouble(dMM2 / 304.8, 2));
                sResult = sResult + " ft\u00B3";
            } else {
                sResult = String.valueOf(fRoundDouble(dMM2 / 25.4, 2));
                sResult = sResult + " in\u00B3";
            }
        }

        return sResult;

    }

    /**
     * Subtracts the largest whole multiple of _small from _big; for positive inputs this is the
     * modulo, as in (16, 6) giving 4.
     */
    public double fRemainder(double _big, double _small) {

        double _result = _big / _small;
        double _mult = Math.floor(Math.abs(_result)) * _small;

        return _big - _mult;
    }

    /**
     * Takes a boxed Double, so the double arguments passed here are autoboxed and then unboxed
     * again for fFormatDouble.
     */
    public String fDoubleToString(Double dValue) {

        return fFormatDouble(dValue);
    }

    public boolean fIsMetric() {
        return sUnit.equalsIgnoreCase("meter") || sUnit.equalsIgnoreCase("cm") || sUnit.equalsIgnoreCase("mm");
    }

    public double fConvertActiveToArea(String sUnitFrom, double dMM, String sUnit) {

        return 0d;
    }

    /**
     * Rounds half up at the floor: 1.236 with 2 digits becomes 123.6, then 124, giving 1.24. A
     * negative value such as -1.234 becomes -123.4; its floor is -124, the remainder 0.6 rounds
     * up, giving -1.23. With iDigits of 0 or less, dPower stays 1.
     */
    public double fRoundDouble(double dNumber, int iDigits) {

        double dPower = 1;
        double dMove = 0;
        double dExtra = 0;
        for (int counter = 1; counter < iDigits + 1; counter++) {
            dPower = dPower * 10;
        }

        dMove = dNumber * dPower;
        dExtra = Math.floor(dMove);

        if (dMove - dExtra >= 0.5) {
            dMove = (1 + Math.floor(dMove)) / dPower;
        } else {
            dMove = Math.floor(dMove) / dPower;
        }

        return dMove;
    }

    public String fFormatDouble(double dAbs) {

        int iFormat = 0;
        DecimalFormat myFormat;

        // The preference is read on every call, so a change to spFormat shows up in the next
        // string without rebuilding this object.
        final SharedPreferences prefs = context.getSharedPreferences(
                "settings", Context.MODE_PRIVATE);

        iFormat = prefs.getInt("spFormat", 0);

        if (iFormat == 1) {
            myFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CANADA);
        } else if (iFormat == 2) {
            myFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CANADA_FRENCH);
        } else if (iFormat == 3) {
            myFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        } else if (iFormat == 4) {
            myFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);
        } else if (iFormat == 5) {
            myFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.FRANCE);
        } else if (iFormat == 6) {
            myFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.GERMANY);
        } else if (iFormat == 7) {
            myFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.ITALY);
        } else if (iFormat == 8) {
            myFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.JAPAN);
        } else if (iFormat == 9) {
            myFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.KOREA);
        } else if (iFormat == 10) {
            myFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.TAIWAN);
        } else if (iFormat == 11) {
            myFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.UK);
        } else if (iFormat == 12) {
            myFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.US);
        } else {

            myFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());

        }

        // Up to ten fraction digits keep small values visible; trailing zeros are not printed.
        myFormat.setMaximumFractionDigits(10);

        return myFormat.format(dAbs);
    }

}
