package com.sap.util.monitor.jarm;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Statistics of the components over all requests: per component name the number of runs and the
 * accumulated gross and net times, CPU times and output data, with the description and properties
 * set through {@link ConfMonitor}.
 */
class CompMonitor {

    private static final Hashtable components = new Hashtable();
    static long resetCompTS = System.currentTimeMillis();

    private static ComponentOverview getEntry(String compName) {
        ComponentOverview comp = (ComponentOverview) components.get(compName);
        if (comp == null) {
            comp = new ComponentOverview();
            comp.compName = compName;
            components.put(compName, comp);
        }
        return comp;
    }

    /**
     * Adds one component run to the statistics of its component.
     *
     * @param compSingle the ended component run
     * @param propSwitchOn whether the properties passed at component end are kept
     */
    static void updComponent(CompSingleMonitor compSingle, boolean propSwitchOn) {
        if (compSingle == null || compSingle.compName == null) {
            return;
        }
        synchronized (components) {
            ComponentOverview comp = getEntry(compSingle.compName);
            comp.compAccNr++;
            if (compSingle.ended) {
                comp.compAccGrossTime += compSingle.grossTime;
                comp.compAccGrossTimeFilled++;
                comp.compAccNetTime += compSingle.netTime;
                comp.compAccNetTimeFilled++;
                comp.compAccGrossCpuTime += compSingle.grossCpuTime;
                comp.compAccNetCpuTime += compSingle.netCpuTime;
                comp.compAccOutData += compSingle.compOutData;
                if (compSingle.compOutData > 0) {
                    comp.compAccOutDataFilled++;
                }
            }
            if (propSwitchOn && compSingle.compProps instanceof ICompProperties) {
                comp.compProps = (ICompProperties) compSingle.compProps;
            }
        }
    }

    /**
     * Sets an attribute of a component.
     *
     * @param attr {@link ConfMonitor#COMPATTRDESCRIPTION} or {@link ConfMonitor#COMPATTRPROPERTIES}
     */
    static void setCompAttr(String compName, int attr, Object value) {
        if (compName == null) {
            return;
        }
        synchronized (components) {
            ComponentOverview comp = getEntry(compName);
            if (attr == ConfMonitor.COMPATTRDESCRIPTION) {
                comp.compDescr = (String) value;
            } else if (attr == ConfMonitor.COMPATTRPROPERTIES) {
                comp.compProps = (ICompProperties) value;
            }
        }
    }

    /**
     * @return copies of the statistics of the components whose names match the pattern, with the
     *         averages filled
     */
    static ComponentOverview[] getComponents(String pattern) {
        synchronized (components) {
            ComponentOverview[] result = new ComponentOverview[components.size()];
            int n = 0;
            for (Enumeration e = components.elements(); e.hasMoreElements();) {
                ComponentOverview comp = (ComponentOverview) e.nextElement();
                if (comp.compAccNr == 0 || !OverviewMonitor.matches(pattern, comp.compName)) {
                    continue;
                }
                ComponentOverview copy = new ComponentOverview();
                copy.compName = comp.compName;
                copy.compDescr = comp.compDescr;
                copy.compProps = comp.compProps;
                copy.compAccNr = comp.compAccNr;
                copy.compAccGrossTime = comp.compAccGrossTime;
                copy.compAccGrossTimeFilled = comp.compAccGrossTimeFilled;
                copy.compAccNetTime = comp.compAccNetTime;
                copy.compAccNetTimeFilled = comp.compAccNetTimeFilled;
                copy.compAccGrossCpuTime = comp.compAccGrossCpuTime;
                copy.compAccNetCpuTime = comp.compAccNetCpuTime;
                copy.compAccOutData = comp.compAccOutData;
                copy.compAccOutDataFilled = comp.compAccOutDataFilled;
                if (comp.compAccGrossTimeFilled > 0) {
                    copy.compAvgGrossTime = comp.compAccGrossTime / comp.compAccGrossTimeFilled;
                    copy.compAvgGrossCpuTime = comp.compAccGrossCpuTime / comp.compAccGrossTimeFilled;
                }
                if (comp.compAccNetTimeFilled > 0) {
                    copy.compAvgNetTime = comp.compAccNetTime / comp.compAccNetTimeFilled;
                    copy.compAvgNetCpuTime = comp.compAccNetCpuTime / comp.compAccNetTimeFilled;
                }
                if (comp.compAccOutDataFilled > 0) {
                    copy.compAvgOutData = comp.compAccOutData / comp.compAccOutDataFilled;
                }
                result[n++] = copy;
            }
            ComponentOverview[] trimmed = new ComponentOverview[n];
            System.arraycopy(result, 0, trimmed, 0, n);
            return trimmed;
        }
    }

    /** Clears the run statistics; descriptions and properties stay. */
    static void reset() {
        synchronized (components) {
            for (Enumeration e = components.elements(); e.hasMoreElements();) {
                ComponentOverview comp = (ComponentOverview) e.nextElement();
                comp.compAccNr = 0;
                comp.compAccGrossTime = comp.compAccNetTime = 0L;
                comp.compAccGrossTimeFilled = comp.compAccNetTimeFilled = 0;
                comp.compAccGrossCpuTime = comp.compAccNetCpuTime = 0L;
                comp.compAccOutData = 0L;
                comp.compAccOutDataFilled = 0;
            }
            resetCompTS = System.currentTimeMillis();
        }
    }
}
