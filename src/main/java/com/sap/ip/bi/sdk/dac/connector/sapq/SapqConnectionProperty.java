/*
 * Marks a connection property as belonging to this connector; it adds nothing of its own and
 * passes metadata, type label, mandatory flag, valid values and default value straight to its
 * superclass.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq;

import com.sap.ip.bi.sdk.dac.connector.impl.BIConnectionProperty;
import com.torberel.connector.connection.IConnectionProperty;
import com.torberel.connector.metadata.primitives.IPrimitive;

import java.util.Set;

public class SapqConnectionProperty
        extends BIConnectionProperty
        implements IConnectionProperty {

    public SapqConnectionProperty(IPrimitive metaData,
            String type,
            boolean mandatory,
            Set validValues,
            String defaultValue) {
        super(metaData, type, mandatory, validValues, defaultValue);
    }
}
