/*
 * Defines a closed set of six connection-type constants, each carrying a dot-prefixed string;
 * BIConnectionFactory.connect passes a constant on through toString when it loads connection
 * properties.
 */
package com.sap.ip.bi.sdk.util.impl.connection;

import com.sap.ip.bi.sdk.util.impl.BIEnumerationSupports;

public class BIConnectionType extends BIEnumerationSupports 
{
    public static final BIConnectionType ODBO = new BIConnectionType(".odbo");
    public static final BIConnectionType XMLA = new BIConnectionType(".xmla");
    public static final BIConnectionType JDBC = new BIConnectionType(".jdbc");
    public static final BIConnectionType SAPQ = new BIConnectionType(".sapq");
    public static final BIConnectionType FOODMART = new BIConnectionType(".foodmart");
    public static final BIConnectionType BW = new BIConnectionType(".bw");

    /**
     * Private, so the six constants above are the only instances.
     */
    private BIConnectionType(String value) 
    {
        super(value);
    }
}
