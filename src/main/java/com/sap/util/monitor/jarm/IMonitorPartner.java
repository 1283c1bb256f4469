package com.sap.util.monitor.jarm;

import java.io.Serializable;

/**
 * A partner informed by every request about its start and end and the start and end of its
 * components, registered with {@link JarmRegistration}. The object returned at request start is
 * passed back on all later events of that request; partners with statistic properties return data
 * at component and request end that is kept with the request.
 */
public interface IMonitorPartner {

    Object startRequest(IMonitor monitor, String reqName, int flags);

    Serializable endRequest(Object partnerObj, String reqName);

    void startComponent(Object partnerObj, String reqName, String compName);

    Serializable endComponent(Object partnerObj, String reqName, String compName, boolean generated);
}
