/*
 * Typed names for connection settings, each constant wrapping the string handed to the
 * BIConnectionConstants base and returned by its toString.
 */
package com.sap.ip.bi.sdk.dac.connector.xmla;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionConstants;

public class  XmlaConnectionConstants extends BIConnectionConstants {

    /**
     * The constructor is private, so only the constants declared here can exist.
     */
    private XmlaConnectionConstants(String value) {
        super(value);
    }
    
    /**
     * XmlaConnectionProperties.Parameter builds its keys from toString of DATA_SOURCE, URL,
     * STATEFULNESS, LOGONMETHOD and TIMEOUT, so changing one of these strings changes the stored
     * property name.
     */
    public static final XmlaConnectionConstants DATA_SOURCE     = new XmlaConnectionConstants("DataSource");
    public static final XmlaConnectionConstants URL = new XmlaConnectionConstants("URL");
    public static final XmlaConnectionConstants STATEFULNESS = new XmlaConnectionConstants("Statefulness");
    public static final XmlaConnectionConstants LOGONMETHOD = new XmlaConnectionConstants("Logonmethod");
    /**
     * LOGONMETHOD_UID and LOGONMETHOD_SSO carry strings of their own, different from the
     * Logonmethod string of LOGONMETHOD.
     */
    public static final XmlaConnectionConstants LOGONMETHOD_UID = new XmlaConnectionConstants("UIDPW");
    public static final XmlaConnectionConstants LOGONMETHOD_SSO = new XmlaConnectionConstants("SAPLOGONTICKET");
    public static final XmlaConnectionConstants TIMEOUT = new XmlaConnectionConstants("Timeout");
    
}
