package org.omg.cwm.foundation.softwaredeployment;

import javax.jmi.reflect.JmiException;

/**
 * A data provider that makes available to other software components
 * an arbitrary collection of related type specification data and that possibly
 * provides means for interacting with or managing the data
 * (e.g., using SQL in the case of a relational database manager).
 */
public interface DataProvider extends org.omg.cwm.foundation.softwaredeployment.DataManager {
    /**
     * <p>This method gets the value of the {@link org.omg.cwm.foundation.softwaredeployment.ResourceConnection}
     * instance(s) associated with this {@link org.omg.cwm.foundation.softwaredeployment.DataProvider}
     * instance.</p>
     * <p>Multiplicity : 0..n</p>
     */
    public java.util.Collection getResourceConnection()
        throws JmiException;
}
