package com.sap.util.monitor.jarm;

/**
 * A registered partner: its listener and, if it returns data for the statistics, the
 * names of its statistic properties.
 */
class PartnerItem {

    String name;
    IMonitorPartner listener;
    String[] statProps;

    PartnerItem(String name, IMonitorPartner listener, String[] statProps) {
        this.name = name;
        this.listener = listener;
        this.statProps = statProps;
    }
}
