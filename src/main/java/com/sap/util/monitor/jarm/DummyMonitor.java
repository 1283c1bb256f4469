package com.sap.util.monitor.jarm;

/**
 * The monitor returned when monitoring is off or a request could not be started: every call
 * does nothing and the queries answer as for an ended request.
 */
class DummyMonitor implements IMonitor {

    public void endRequest(String reqName) {
    }

    public void endRequest(String reqName, int dataLength) {
    }

    public RequestOverview endRequest(int retOverview, String reqName) {
        return null;
    }

    public RequestOverview endRequest(int retOverview, String reqName, int dataLength) {
        return null;
    }

    public void startComponent(String compName) {
    }

    public void startComponent(int compLevel, String compName) {
    }

    public void endComponent(String compName) {
    }

    public void endComponent(String compName, int dataLength) {
    }

    public void endComponent(String compName, Object compProps) {
    }

    public void endComponent(String compName, int dataLength, Object compProps) {
    }

    public void endComponent(int compLevel, String compName) {
    }

    public void endComponent(int compLevel, String compName, int dataLength) {
    }

    public void endComponent(int compLevel, String compName, Object compProps) {
    }

    public void endComponent(int compLevel, String compName, int dataLength, Object compProps) {
    }

    public void compAction(String compName, String action) {
    }

    public void compAction(int compLevel, String compName, String action) {
    }

    public boolean isJarmActiveForRequest() {
        return false;
    }

    public boolean getMonitorSwitch() {
        return false;
    }

    public boolean getTraceSwitch() {
        return false;
    }

    public int getComponentLevel() {
        return -1;
    }

    public String getUser() {
        return " ";
    }

    public String getReqName() {
        return " ";
    }

    public long getReqTS() {
        return -1L;
    }

    public void setUser(String userName) {
    }

    public void setDescription(String descr) {
    }

    public void setComponentLevel(int compLevel) {
    }
}
