package com.sap.util.monitor.jarm;

import java.util.Properties;

/**
 * Takes over the public methods of {@link ConfMonitor} once set through
 * {@link ConfMonitor#setDelegates}.
 */
public interface IConfMonitorDelegate {

    void setMonitorOn();

    void setMonitorOff();

    boolean getMonitorSwitch();

    int getComponentLevel();

    int getComponentTraceLevel();

    Properties getProperties();

    void setJ2eeProperties(Properties props) throws MonitorException;

    void setProperties(Properties props) throws MonitorException;

    void setCompDescription(String compName, String compDescr);

    void setCompProps(String compName, ICompProperties propImpl);

    boolean registerDataRecipient(IJarmDataRecipient dataRecip);

    boolean deRegisterDataRecipient(IJarmDataRecipient dataRecip);
}
