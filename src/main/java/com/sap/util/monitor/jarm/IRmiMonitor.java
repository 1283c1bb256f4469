package com.sap.util.monitor.jarm;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * Remote access to the monitor's configuration and overviews, bound as RmiMonitor when
 * jarm/rmi/switch is on.
 */
public interface IRmiMonitor extends Remote {

    ApplThreadOverview[] getApplThreads() throws RemoteException;

    ComponentOverview[] getComponents(String compPattern, int maxCount) throws RemoteException;

    boolean getMonitorSwitch() throws RemoteException;

    Properties getProperties() throws RemoteException;

    RequestSummary getSummaryOfRequests() throws RemoteException;

    ComponentOverview[] getTopComponents(int sortKey, String compPattern, int maxCount)
            throws RemoteException;

    RequestOverview[] getTopRequests(int monitorType, int sortKey, String userPattern, int maxCount)
            throws RemoteException;

    UserOverview[] getTopUsers(int monitorType, String userPattern, int maxCount) throws RemoteException;

    void resetMonitorData(int monitorType) throws RemoteException;

    void setMonitorOff() throws RemoteException;

    void setMonitorOn() throws RemoteException;

    void setProperties(Properties properties) throws MonitorException, RemoteException;
}
