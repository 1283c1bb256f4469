package com.sap.util.monitor.jarm;

/**
 * A consumer of the monitor data configured by the properties jarm/consumer/NAME/switch, /class
 * and /restart. The consumers are kept in a list in the order they were first named.
 */
class MonitorConsumer {

    static MonitorConsumer firstConsumer;
    static MonitorConsumer lastConsumer;

    String name;
    int consumerSwitch = ConfMonitor.SWITCHOFF;
    String className;
    int restart;
    MonitorConsumer succ;

    MonitorConsumer(String name) {
        this.name = name;
    }
}
