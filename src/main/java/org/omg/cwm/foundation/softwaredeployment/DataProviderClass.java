package org.omg.cwm.foundation.softwaredeployment;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

/**
 * This is the class proxy for DataProvider. It creates instances either empty or with all four
 * attributes set.
 */
public interface DataProviderClass extends RefClass {
    /**
     * Instantiate an instance without attribute values.
     */
    public DataProvider createDataProvider();
    
    /**
     * Instantiate an instance based on the parameter values.
     */
    public DataProvider createDataProvider(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, java.lang.String pathname, boolean isCaseSensitive) throws JmiException;
    
}
