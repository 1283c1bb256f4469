/*
 * Management bean contract for reading an instance's caption, name, host, operating system, state
 * and port numbers, and whether it is central. Every getter declares InstanceManagementException,
 * so callers must handle a failure on each separate read.
 */
package com.sap.engine.services.basicadmin.mbean;

import com.sap.engine.services.basicadmin.exception.InstanceManagementException;

public interface InstanceManagementMBean {

    public String getCaption() throws InstanceManagementException;

    public String getName() throws InstanceManagementException;

    public String getHost() throws InstanceManagementException;

    public String getOperatingSystem() throws InstanceManagementException;

    public byte getState() throws InstanceManagementException;

    public String getStateString() throws InstanceManagementException;

    /**
     * The port getters return plain ints, and this contract defines no special value for a port
     * that is not configured.
     */
    public int getHttpPort() throws InstanceManagementException;

    public int getHttpsPort() throws InstanceManagementException;

    public int getP4Port() throws InstanceManagementException;

    public int getTelnetPort() throws InstanceManagementException;

    public boolean isCentral() throws InstanceManagementException;
}
