/*
 * JNDI environment reference that also carries a read-write string value.
 */
package com.sap.engine.admin.model.jsr77;

public interface J2EEEnvironmentEntry extends J2EEJNDIEnvironmentReference
{
    public String getValue();

    public void setValue(String value);
}
