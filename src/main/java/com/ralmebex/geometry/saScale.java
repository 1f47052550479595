/*
 * Holds a conversion pair, made up of a source and target unit, value and dimension, through plain
 * accessors with no conversion logic of its own.
 */
package com.ralmebex.geometry;

public class saScale {
    /**
     * Both units start as "meter", and the values and dimensions start as 0, so an unset pair
     * describes a zero-length metre-to-metre conversion.
     */
    private String sFromUnit = "meter";
    private String sToUnit = "meter";
    private double dFromAbs = 0;
    private double dToAbs = 0;
    private int iFromDim = 0;
    private int iToDim = 0;

    public void setsFromUnit(String myString) {
        this.sFromUnit = myString;
    }

    public void setsToUnit(String myString) {
        this.sToUnit = myString;
    }

    public void setdFromAbs(double myDouble) {
        this.dFromAbs = myDouble;
    }

    public void setdToAbs(double myDouble) {
        this.dToAbs = myDouble;
    }

    public void setiFromDim(int myInt) {
        this.iFromDim = myInt;
    }

    public void setiToDim(int myInt) {
        this.iToDim = myInt;
    }

    public String getsFromUnit() {
        return this.sFromUnit;
    }

    public String getsToUnit() {
        return this.sToUnit;
    }

    public double getdFromAbs() {
        return this.dFromAbs;
    }

    public double getdToAbs() {
        return this.dToAbs;
    }

    public int getiFromDim() {
        return this.iFromDim;
    }

    public int getiToDim() {
        return this.iToDim;
    }
}
