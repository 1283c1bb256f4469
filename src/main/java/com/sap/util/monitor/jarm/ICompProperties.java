package com.sap.util.monitor.jarm;

import java.util.Properties;

/**
 * Run-time properties of a component, set with {@link ConfMonitor#setCompProps} and kept with the
 * component's statistics.
 */
public interface ICompProperties {

    /**
     * @return the current run-time properties of the component
     */
    Properties getProperties();
}
