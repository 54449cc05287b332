/*
 * Plain data holder that pairs a label with a numeric value through public mutable fields.
 */
package com.syriria.property.widget;

/**
 * key, value
 */
public class ChartPoint {
    public String title;
    public double value;
}
