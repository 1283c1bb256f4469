/*
 * Management interface exposing remote objects as open MBean CompositeData records.
 */
package com.sap.engine.services.rmi_p4.jmx.model;

import javax.management.openmbean.CompositeData;

public interface P4ManagementMBean {
    public CompositeData[] getRemoteObjects();

}
