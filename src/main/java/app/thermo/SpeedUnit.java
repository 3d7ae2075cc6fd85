/*
 * Lists speed units, each pairing a display suffix with a numeric multiplier.
 */
package app.thermo;

public enum SpeedUnit {
    /**
     * The label starts with a space so it can be appended directly after a number.
     */
    KILOMETERS(" km/h", 3.6d),
    MILES(" mph", 2.236936292054402d);

    private String label;
    private double factor;

    SpeedUnit(String label, double factor) {
        this.label = label;
        this.factor = factor;
    }

    public String getLabel() {
        return label;
    }

    public double getFactor() {
        return factor;
    }
}
