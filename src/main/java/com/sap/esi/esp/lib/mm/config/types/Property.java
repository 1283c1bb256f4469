/*
 * Configuration property: qualified name, mutable string value, display name, numeric id and state
 * code.
 */
package com.sap.esi.esp.lib.mm.config.types;

import javax.xml.namespace.QName;

public interface Property {
    QName getName();

    String getValue();

    void setValue(String val);

    String getDisplayName();

    int getID();

    String getState();
}
