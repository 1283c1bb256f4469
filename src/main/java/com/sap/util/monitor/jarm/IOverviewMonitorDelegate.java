package com.sap.util.monitor.jarm;

/**
 * Takes over the public methods of {@link OverviewMonitor} once set through
 * {@link ConfMonitor#setDelegates}.
 */
public interface IOverviewMonitorDelegate {

    RequestOverview[] getTopRequests(int monitorType, int sortKey, String userPattern, int maxCount);

    RequestOverviewExt[] getTopRequestsExt(int monitorType, int sortKey, String userPattern, int maxCount);

    UserOverview[] getTopUsers(int monitorType, String userPattern, int maxCount);

    ComponentOverview[] getComponents(String compPattern, int maxCount);

    ComponentOverviewExt[] getComponentsExt(String compPattern, int maxCount);

    ComponentOverview[] getTopComponents(int sortKey, String compPattern, int maxCount);

    ComponentOverviewExt[] getTopComponentsExt(int sortKey, String compPattern, int maxCount);

    RequestSummary getSummaryOfRequests();

    RequestSummaryExt getSummaryOfRequestsExt();

    ApplThreadOverview[] getApplThreads();

    void resetMonitorData(int monitorType);
}
