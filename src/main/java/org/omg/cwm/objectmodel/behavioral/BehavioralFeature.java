/*
 * Declares a CWM feature that can be marked as a query and exposes its parameters as a list.
 */
package org.omg.cwm.objectmodel.behavioral;

import javax.jmi.reflect.JmiException;

public interface BehavioralFeature
extends org.omg.cwm.objectmodel.core.Feature {

    public boolean isQuery()
    throws JmiException;

    public void setQuery(boolean newValue)
    throws JmiException;

    public java.util.List getParameter()
    throws JmiException;

}
