package com.selrinia.aprilIdiom.network.logReport;

/**
 * Where the ads being reported show now; AdReporter reads the source when it reports.
 */
public class AdReportContext {
    public static final AdReportContext Current = new AdReportContext();

    public String source = "game";
}
