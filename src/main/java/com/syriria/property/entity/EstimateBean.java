/*
 * Carries two evaluation counters: a total count and a continuous count.
 */
package com.syriria.property.entity;

public class EstimateBean {

    /**
     * continuityEstimateCount : 1
     * estimateCount : 1
     */

    public int continuityEstimateCount;
    public int estimateCount;

}
