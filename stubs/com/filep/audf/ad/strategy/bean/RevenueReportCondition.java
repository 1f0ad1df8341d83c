// Stand-in for the maker's base library (com.filep.audf): only lets the app's code run.
package com.filep.audf.ad.strategy.bean;

/**
 * A revenue report threshold for one country: at least {@code count} shows with an average eCPM
 * of at least {@code cpm}.
 */
public class RevenueReportCondition {
    public String country;
    public int count;
    public double cpm;
}
