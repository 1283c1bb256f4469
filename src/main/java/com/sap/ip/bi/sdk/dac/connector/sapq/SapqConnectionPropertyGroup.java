/*
 * Wraps a map of property metadata in a property group by passing it unchanged to the superclass.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionPropertyGroup;

import java.util.Map;

public class SapqConnectionPropertyGroup extends
                                                BIConnectionPropertyGroup {
    public SapqConnectionPropertyGroup(Map properties) {
        super(properties);
    }
}
