/*
 * Draws random ints between two fixed bounds on each roll.
 */
package com.raltalia.glad3.winter.landscape.randomizers;

public class IntegerRangeDice {
    private int delta = 0;
    private double minValue;

    public IntegerRangeDice(int minValue, int maxValue) {
        this.minValue = minValue;
        delta = maxValue - minValue;
    }

    public int roll() {
        // Math.random stays below 1, so min 2 and max 5 give 2, 3 or 4; the cast truncates toward
        // zero.
        return (int) (minValue + Math.random() * delta);
    }

}
