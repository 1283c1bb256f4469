/*
 * Type-safe enumeration of OLAP data source kinds. The private constructor limits instances to the
 * three constants below, and toString returns each one's label.
 */
package com.sap.ip.bi.sdk.dac.connector.olap;

public class BIOlapDataSourceType {
    String name;

    private BIOlapDataSourceType(String str) {
        name = str;
    }

    public String toString() {
        return name;
    }

    public final static BIOlapDataSourceType SAP_BW = new BIOlapDataSourceType("SAP_BW");
    public final static BIOlapDataSourceType MS_OLAP = new BIOlapDataSourceType("MS_OLAP");
    public final static BIOlapDataSourceType OTHER = new BIOlapDataSourceType("OTHER");
}
