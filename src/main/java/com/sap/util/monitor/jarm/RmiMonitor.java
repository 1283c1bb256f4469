package com.sap.util.monitor.jarm;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

/**
 * The remote object bound by {@link ConfMonitor}; passes each call to the configuration or the
 * overviews of this monitor.
 */
class RmiMonitor extends UnicastRemoteObject implements IRmiMonitor {

    private static final long serialVersionUID = 1L;

    RmiMonitor() throws RemoteException {
        super();
    }

    public ApplThreadOverview[] getApplThreads() {
        return OverviewMonitor.getApplThreads();
    }

    public ComponentOverview[] getComponents(String compPattern, int maxCount) {
        return OverviewMonitor.getComponents(compPattern, maxCount);
    }

    public boolean getMonitorSwitch() {
        return ConfMonitor.getMonitorSwitch();
    }

    public Properties getProperties() {
        return ConfMonitor.getProperties();
    }

    public RequestSummary getSummaryOfRequests() {
        return OverviewMonitor.getSummaryOfRequests();
    }

    public ComponentOverview[] getTopComponents(int sortKey, String compPattern, int maxCount) {
        return OverviewMonitor.getTopComponents(sortKey, compPattern, maxCount);
    }

    public RequestOverview[] getTopRequests(int monitorType, int sortKey, String userPattern, int maxCount) {
        return OverviewMonitor.getTopRequests(monitorType, sortKey, userPattern, maxCount);
    }

    public UserOverview[] getTopUsers(int monitorType, String userPattern, int maxCount) {
        return OverviewMonitor.getTopUsers(monitorType, userPattern, maxCount);
    }

    public void resetMonitorData(int monitorType) {
        OverviewMonitor.resetMonitorData(monitorType);
    }

    public void setMonitorOff() {
        ConfMonitor.setMonitorOff();
    }

    public void setMonitorOn() {
        ConfMonitor.setMonitorOn();
    }

    public void setProperties(Properties properties) throws MonitorException {
        ConfMonitor.setProperties(properties);
    }
}
