/*
 * Turns millimetre measurements into display strings in the unit the object holds. Metric lengths
 * become meters, centimeters and millimeters, and imperial lengths become yards, feet and inches
 * with a reduced fraction. Areas and volumes become one number with a squared or cubed unit. The
 * caller sets sUnit and iDim, then calls fGetDistanceString, which picks the length, area or
 * volume formatter from those two fields. Numbers are shown through fFormatDouble, which reads the
 * number locale from shared preferences on each call, or through fRoundDouble for two-decimal
 * values.
 */
package com.ralmebex.geometry;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.util.Locale;

/*##########################
##########################
Distance
##########################
##########################*/
public class saDistance
{
   /**
    * Application context, used only by fFormatDouble to open the shared preferences.
    */
   protected Context context;
   private String sName;
   /**
    * Unit name, compared case-insensitively. none, meter, cm and mm have their own paths, and any
    * other value takes the imperial path, where yard and feet are matched and anything else counts
    * as inch.
    */
   private String sUnit;
   /**
    * Stored and returned only; no conversion here reads it.
    */
   private double dAbs;
   /**
    * Below 2 means length, exactly 2 means area and above 2 means volume.
    */
   private int iDim;

   /*
   initialize all global variables
   */
   public saDistance(Context myContext) {
      // Keeping the application context means a short-lived context passed in is not held by this
      // object.
      context = myContext.getApplicationContext();
      sName = "unknown";
      sUnit = "meter";
      dAbs = 0.0;
      iDim = 1;
   }

   /* GETS and SETS
   */
   public void setsName(String myString) {
      sName = myString;
   }

   public void setsUnit(String myString) {
      sUnit = myString;
   }

   public void setdAbs(double myDouble) {
      dAbs = myDouble;
   }

   public void setiDim(int myInt) {
      iDim = myInt;
   }

   public String getsName() {
      return sName;
   }

   public String getsUnit() {
      return sUnit;
   }

   public double getdAbs() {
      return dAbs;
   }

   public int getiDim() {
      return iDim;
   }

   /**********************************
   Convert distance from MM
   and return one string.
    **********************************/
   public String fGetDistanceString(double dMM, boolean bLockedDen, boolean bYard, double dInchAccuracy) {
      // dMM is read as mm, mm² or mm³ according to iDim. The two flags and the accuracy reach only
      // the imperial length path.
      String sOut = "";
      // With unit none the raw value is formatted with no conversion and no unit suffix.
      if (sUnit.equalsIgnoreCase("none")) {
         sOut = fFormatDouble(dMM);
      } else if (sUnit.equalsIgnoreCase("meter") ||
              sUnit.equalsIgnoreCase("cm") ||
              sUnit.equalsIgnoreCase("mm")) {
         if (iDim < 2) {//distance
            sOut = fDoubleToMeter(dMM);
         } else if (iDim == 2) {//area
            sOut = fDoubleToMeterArea(dMM);
         } else if (iDim > 2) {//volume
            sOut = fDoubleToMeterVolume(dMM);
         }
      } else {
         if (iDim < 2) {//distance
            sOut = fDoubleToFeet(dMM, bLockedDen, bYard, dInchAccuracy);
         } else if (iDim == 2) {//area
            sOut = fDoubleToFeetArea(dMM);
         } else if (iDim > 2) {//volume
            sOut = fDoubleToFeetVolume(dMM);
         }
      }

      return sOut;
   }

   /**********************************
   E.g. 1234 -> 1m 23cm 4mm
    **********************************/
   public String fDoubleToMeter(double dValue) {
      String sOut = "";
      double dMM, dMeter, dCM;
      // The magnitude is split and a negative value gets "-" in front. A zero input returns an
      // empty string, and 1234 gives 1m 23cm 4mm.
      boolean bNegative = dValue < 0;
      // Rounding to whole millimeters first keeps the mm part an integer from 0 to 9, so 1234.6
      // shows as 1m 23cm 5mm.
      dValue = Math.round(Math.abs(dValue));


      dMeter = Math.floor(dValue / 1000.0);
      dCM = Math.floor((dValue - dMeter*1000.0) / 10.0);
      dMM = Math.round(dValue - dMeter*1000.0 - dCM*10.0);

      if (dMeter > 0.0)
         sOut = fDoubleToString(dMeter) + "m";
      if (dCM > 0.0)
         sOut += " " + fDoubleToString(dCM) + "cm";
      if (dMM > 0.0)
         sOut += " " + fDoubleToString(dMM) + "mm";
      if (bNegative && !sOut.isEmpty())
         sOut = "-" + sOut;

      return sOut;
   }

   /**********************************
   E.g. 1234 -> 4' 9/16'' (1/16 inch accuracy)
    **********************************/
   public String fDoubleToFeet(double dMM, boolean bLockedDen, boolean bYard, double dInchAccuracy) {
      String sOut = "";
      double dFeet, dInch, dDblNum, dFeetAbs, dYard;
      boolean bNegative = false;
      double dNum, dDen;

      // There are 304.8 mm per foot. The sign is dropped here and added back once at the end.
      dFeet = dMM/304.8;

      if (dFeet < 0) {
         dFeet = Math.abs(dFeet);
         bNegative = true;
      }

      dYard = 0.0;
      dFeetAbs = dFeet;
      dFeet = Math.floor(dFeet);

      dDblNum = dFeetAbs - dFeet;

      // With bYard, whole feet split into yards plus 0 to 2 feet. The sign goes once in front of
      // the output.
      if (bYard) {
         dYard = Math.floor(dFeet / 3.0);
         dFeet = dFeet - dYard*3.0;
      }

      // Whole inches come from the foot fraction. dDblNum then keeps the leftover below one inch,
      // still in feet; 1234 mm is 4.0486 ft, which gives 4 feet, 0 inches and 0.0486 ft left.
      dInch = Math.floor(dDblNum*12.0);
      dDblNum = dDblNum - dInch/12.0;

      // Leftovers of 0.001 ft (about 0.012 inch) or less show no fraction.
      if (dDblNum > 0.001) {
         double dInchDen = dInchAccuracy;
         // Count of 1/dInchAccuracy steps in the leftover inch fraction; (dInchDen/100.0)*100.0
         // equals dInchDen. With accuracy 16, half an inch gives iNum 8, which reduces to 1/2.
         int iNum = (int) Math.round(dDblNum*12.0*(dInchDen/100.0)*100.0);
         // a zero numerator cannot be reduced
         if (bLockedDen || iNum == 0) {
            // With bLockedDen the denominator stays at the accuracy, so half an inch at accuracy
            // 16 shows as 8/16.
            dNum = iNum;
            dDen = dInchDen;
         } else {
            double big = 10;
            double small = 10;
            double modulus = 10;

            // For a positive accuracy the leftover is below one inch, so iNum is at most dInchDen.
            if (dInchDen >= iNum) {
               big = dInchDen;
               small = iNum;
            } else {
               big = dInchDen;
               small = dInchDen;
            }

            // greatest common divisor to reduce the fraction
            while (modulus != 0) {
               // These are Euclid's steps done with fRemainder. In the 1234 mm example iNum is 9
               // at accuracy 16, and the remainders run 7, 2, 1, 0, so small ends at 1 and the
               // fraction stays 9/16.
               modulus = fRemainder(big, small);
               if (modulus != 0) {
                  big = small;
                  small = modulus;
               }
            }

            dNum = iNum / small;
            dDen = dInchDen / small;
         }

         if (dNum == 0.0)
            dDen = 0.0;
         // A fraction that rounds up to a whole inch, such as 16/16 locked or 1/1 after reduction,
         // becomes one more inch.
         if ( (dNum == dDen) & (dNum > 0))
         {
            dInch++;
            dNum = 0.0;
            dDen = 0.0;
         }
         // Twelve inches carry into one foot, and with bYard three feet into one yard.
         if (dInch == 12) {
            dInch = 0.0;
            dFeet++;
            if (bYard && dFeet == 3) {
               dFeet = 0.0;
               dYard++;
            }
         }
      } else {
         dNum = 0.0;
         dDen = 0.0;
      }

      // Yards and feet join with no space, as 1yd2'. Whole inches follow directly, as 4'6''. A
      // fraction is set off by a space and joined to whole inches with a dash, as 4' 6-1/2''.
      if (dYard > 0.0)
         sOut = fDoubleToString(dYard) + "yd";
      if (dFeet > 0.0)
         sOut += fDoubleToString(dFeet) + "'";
      if ((dDen==0.0) & (dInch!= 0.0) & (dNum==0.0)) {
         sOut += fDoubleToString(dInch) + "''";
      } else if ((dNum!=0.0 || dDen!=0.0) & (dInch!= 0.0)) {
         sOut += " " + fDoubleToString(dInch)+"-"+fDoubleToString(dNum)+"/"+fDoubleToString(dDen)+"''";
      } else if ((dNum!=0.0 || dDen!=0.0) & (dInch==0.0)) {
         sOut+=" "+fDoubleToString(dNum)+"/"+fDoubleToString(dDen)+"''";
      }
      if (bNegative && !sOut.isEmpty())
         sOut = "-" + sOut;

      return sOut;
   }

   /**********************************
   Convert an area in MM² to the metric unit
    **********************************/
   public String fDoubleToMeterArea(double dMM2) {
      String sOut = "";

      if (sUnit.equalsIgnoreCase("meter")) {
         // Square meters go through the locale formatter. cm² and mm² use fRoundDouble with two
         // decimals and String.valueOf, so they ignore the locale setting.
         sOut += fDoubleToString(dMM2 / (1000*1000)) + " m\u00B2";
      } else if (sUnit.equalsIgnoreCase("cm")) {
         sOut = String.valueOf(fRoundDouble(dMM2/(100.0), 2));
         sOut += " cm\u00B2";
      } else {//mm
         sOut = String.valueOf(fRoundDouble(dMM2/(1.0), 2));
         sOut += " mm\u00B2";
      }

      return sOut;
   }

   /**********************************
   Convert an area in MM² to the imperial unit
    **********************************/
   public String fDoubleToFeetArea(double dMM2) {
      String sOut = "";

      if (sUnit.equalsIgnoreCase("yard")) {
         // 645.16, 92903.04 and 836127.36 are 25.4, 304.8 and 914.4 mm squared. Any unit other
         // than yard or feet is shown in square inches.
         sOut += fDoubleToString(dMM2 / 836127.36) + " yd\u00B2";
      } else if (sUnit.equalsIgnoreCase("feet")) {
         sOut = String.valueOf(fRoundDouble(dMM2/92903.04, 2));
         sOut += " ft\u00B2";
      } else {//inch
         sOut = String.valueOf(fRoundDouble(dMM2/645.16, 2));
         sOut += " in\u00B2";
      }

      return sOut;
   }

   /**********************************
   Convert a volume in MM³ to the metric unit
    **********************************/
   public String fDoubleToMeterVolume(double dMM3) {
      String sOut = "";

      if (sUnit.equalsIgnoreCase("meter")) {
         sOut += fDoubleToString(dMM3 / (1000*1000*1000)) + " m\u00B3";
      } else if (sUnit.equalsIgnoreCase("cm")) {
         sOut = String.valueOf(fRoundDouble(dMM3/(10.0*10.0*10.0), 2));
         sOut += " cm\u00B3";
      } else {//mm
         sOut = String.valueOf(fRoundDouble(dMM3/(1.0), 2));
         sOut += " mm\u00B3";
      }

      return sOut;
   }

   /**********************************
   Convert a volume in MM³ to the imperial unit
    **********************************/
   public String fDoubleToFeetVolume(double dMM3) {
      String sOut = "";

      // As for areas, cubic yards go through the locale formatter, while feet and inches are
      // rounded to two decimals without it.
      if (sUnit.equalsIgnoreCase("yard")) {
         // 914.4³, 304.8³ and 25.4³ mm³ per cubic unit.
         sOut = fDoubleToString(dMM3/7.64554857984E08);
         sOut += " yd\u00B3";
      } else if (sUnit.equalsIgnoreCase("feet")) {
         sOut = String.valueOf(fRoundDouble(dMM3/2.8316846592E07, 2));
         sOut += " ft\u00B3";
      } else {//inch
         sOut = String.valueOf(fRoundDouble(dMM3/16387.064, 2));
         sOut += " in\u00B3";
      }

      return sOut;
   }


   /**********************************
   Returns the remainder of dividing two numbers.
    **********************************/
   public double fRemainder(double _big, double _small)
   {
      // The quotient's magnitude is floored, which gives the usual remainder for positive inputs:
      // 16 and 9 give 16 - 9 = 7. A zero _small yields NaN rather than an exception.
      double _result = _big/_small;
      double _mult = Math.floor(Math.abs(_result)) * _small;
      return _big - _mult;
   }

   /**********************************
   convert numbers for visual display
    **********************************/
   public String fDoubleToString(Double dValue) {
      // The boxed argument is unboxed for fFormatDouble, so a null value throws
      // NullPointerException.
      return fFormatDouble(dValue);
   }

   /**********************************
   True if the active unit is metric
    **********************************/
   public boolean fIsMetric() {
      // These are the same three names that send fGetDistanceString to the metric formatters.
      return (sUnit.equalsIgnoreCase("meter") ||
              sUnit.equalsIgnoreCase("cm") ||
              sUnit.equalsIgnoreCase("mm"));
   }

   /**********************************
   Convert a length in MM to an area in the target unit
    **********************************/
   public double fConvertActiveToArea(String sUnitFrom, double dMM, String sUnitTo) {
      // The value is first turned into its count of source units, that count is taken as square
      // source units in mm², and then it is divided by the target unit's area. For example, 609.6
      // mm from feet is 2 ft², which to inch gives 2 × 92903.04 / 645.16 = 288. An unmatched unit
      // name skips its step.
      double dR = dMM;

      if (sUnitFrom.equalsIgnoreCase("yard")) {
         dR = dR / 914.4 * 836127.36;
      } else if (sUnitFrom.equalsIgnoreCase("feet")) {
         dR = dR / 304.8 * 92903.04;
      } else if (sUnitFrom.equalsIgnoreCase("inch")) {
         dR = dR / 25.4 * 645.16;
      } else if (sUnitFrom.equalsIgnoreCase("meter")) {
         dR = dR / (1000) * (1000 * 1000);
      } else if (sUnitFrom.equalsIgnoreCase("cm")) {
         dR = dR / 10 * (10 * 10);
      } else if (sUnitFrom.equalsIgnoreCase("mm")) {
         dR = dR / 1 * (1 * 1);
      }

      if (sUnitTo.equalsIgnoreCase("yard")) {
         dR /= 836127.36;
      } else if (sUnitTo.equalsIgnoreCase("feet")) {
         dR /= 92903.04;
      } else if (sUnitTo.equalsIgnoreCase("inch")) {
         dR /= 645.16;
      } else if (sUnitTo.equalsIgnoreCase("meter")) {
         dR /= (1000*1000);
      } else if (sUnitTo.equalsIgnoreCase("cm")) {
         dR /= (10*10);
      } else if (sUnitTo.equalsIgnoreCase("mm")) {
         dR /= (1);
      }

      return dR;
   }

   /**********************************
   Round half up to the given number of digits
    **********************************/
   public double fRoundDouble(double dNumber, int iDigits) {
      int counter;
      double dPower;
      double dScaled;
      double dFloor;

      counter = 1;
      dPower = 1.0;

      // Builds 10 to the power iDigits; zero or negative digits leave dPower at 1.
      while (counter < iDigits + 1) {
         dPower = dPower *10.0;
         counter++;
      }
      dScaled = dNumber * dPower;
      dFloor = Math.floor(dScaled);

      // Ties round toward positive infinity. 3.14159 at 2 digits gives 314.159, floor 314, result
      // 3.14. -2.5 at 0 digits has floor -3 and difference 0.5, so it returns -2.
      if ((dScaled - dFloor) < .5) {
         return (dFloor)/dPower;
      } else {
         return (1 + dFloor)/dPower;
      }
   }


   /**********************************
   Format double depending on locale settings
    **********************************/
   public String fFormatDouble(double dAbs) {
      DecimalFormat myFormat;
      // Preferences are read on every call, so a changed spFormat takes effect at the next
      // formatted number; mode 0 is private.
      SharedPreferences settings = context.getSharedPreferences("settings", 0);
      // A value of 0, or any value outside 1 to 12, uses the device default locale. The others
      // pick a fixed locale, which sets the decimal and grouping separators.
      int iFormat = settings.getInt("spFormat", 0);

      if (iFormat == 0) {//default
         myFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());
      } else if (iFormat == 1) {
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
      } else {//default
         myFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.getDefault());
      }

      // Allows up to ten fraction digits with no forced trailing zeros, so 2.5 shows as 2.5 and 3
      // as 3 in a locale that uses a dot.
      myFormat.setMaximumFractionDigits(10);
      // dAbs here is the parameter, which hides the field of the same name.
      return myFormat.format(dAbs);
   }
}
