/*
 * Stand-in for an AdGate Media conversion, a completed offer (see AdGateMedia).
 */
package com.adgatemedia.sdk.model;

public class Conversion {

    public double payout;
    public double points;

    public Conversion(double payout, double points) {
        this.payout = payout;
        this.points = points;
    }
}
