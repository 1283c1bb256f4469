package com.sap.ip.bi.sdk.dac.connector.sapq.impl;

import java.util.Map;

/**
 * Helper interface to carry around the query related information gathered
 * so far.
 */
 interface SapqQueryInfo {

    /**
     * Return the query specified (properly formatted).
     * 
     * @return the query
     */
    public abstract String getQuery();

    /**
     * Return the user group name.
     * 
     * @return the user group name
     */
    public abstract String getUserGroup();

    /**
     * Return a map with selection criteria of the form
     * columnname->selection.
     * 
     * @return the selection map
     */
    public abstract Map getSelectMap();

}
