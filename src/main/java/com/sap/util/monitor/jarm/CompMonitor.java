package com.sap.util.monitor.jarm;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Statistics of the components over all requests: per component name the number of runs and the
 * accumulated gross and net times, CPU times, output data and properties, with the description
 * and properties object set through {@link ConfMonitor}.
 */
class CompMonitor {

    private static final Hashtable components = new Hashtable();
    private static final Hashtable descriptions = new Hashtable();
    private static final Hashtable propObjects = new Hashtable();
    static long resetCompTS = System.currentTimeMillis();

    /**
     * @return the properties held by a component properties argument: a Properties object itself,
     *         or those of an {@link ICompProperties}; null otherwise
     */
    static Properties toProperties(Object props) {
        if (props instanceof Properties) {
            return (Properties) props;
        }
        if (props instanceof ICompProperties) {
            return ((ICompProperties) props).getProperties();
        }
        return null;
    }

    static String getDescription(String compName) {
        return (compName != null) ? (String) descriptions.get(compName) : null;
    }

    /**
     * Adds one component run to the statistics of its component.
     *
     * @param compSingle the component run
     * @param propSwitchOn whether the properties passed at component end are kept
     */
    static void updComponent(CompSingleMonitor compSingle, boolean propSwitchOn) {
        if (compSingle == null || compSingle.compName == null) {
            return;
        }
        synchronized (components) {
            ComponentOverviewExt comp = (ComponentOverviewExt) components.get(compSingle.compName);
            if (comp == null) {
                comp = new ComponentOverviewExt();
                comp.compName = compSingle.compName;
                components.put(compSingle.compName, comp);
            }
            comp.compAccNr++;
            if (compSingle.ended) {
                comp.compAccGrossTime += compSingle.grossTime;
                comp.compAccGrossTimeFilled++;
                comp.compAccNetTime += compSingle.netTime;
                comp.compAccNetTimeFilled++;
                comp.compAccGrossCpuTime += compSingle.grossCpuTime;
                comp.compAccNetCpuTime += compSingle.netCpuTime;
                if (compSingle.compOutData > 0) {
                    comp.compAccOutData += compSingle.compOutData;
                    comp.compAccOutDataFilled++;
                }
            }
            Properties props = propSwitchOn ? toProperties(compSingle.compProps) : null;
            if (props != null) {
                if (comp.compAccProps == null) {
                    comp.compAccProps = new Properties();
                }
                comp.compAccProps.putAll(props);
                comp.compAccPropsNr++;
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
        Hashtable table = (attr == ConfMonitor.COMPATTRDESCRIPTION) ? descriptions : propObjects;
        if (value == null) {
            table.remove(compName);
        } else {
            table.put(compName, value);
        }
    }

    /**
     * @return copies of the statistics of the components whose names match the pattern, with the
     *         averages, descriptions and current properties filled
     */
    static ComponentOverviewExt[] getComponents(String pattern) {
        synchronized (components) {
            ComponentOverviewExt[] result = new ComponentOverviewExt[components.size()];
            int n = 0;
            for (Enumeration e = components.elements(); e.hasMoreElements();) {
                ComponentOverviewExt comp = (ComponentOverviewExt) e.nextElement();
                if (!OverviewMonitor.matches(pattern, comp.compName)) {
                    continue;
                }
                ComponentOverviewExt copy = new ComponentOverviewExt();
                copy.compName = comp.compName;
                copy.compDescr = (String) descriptions.get(comp.compName);
                copy.compAccNr = comp.compAccNr;
                copy.compAccGrossTime = comp.compAccGrossTime;
                copy.compAccGrossTimeFilled = comp.compAccGrossTimeFilled;
                copy.compAccNetTime = comp.compAccNetTime;
                copy.compAccNetTimeFilled = comp.compAccNetTimeFilled;
                copy.compAccGrossCpuTime = comp.compAccGrossCpuTime;
                copy.compAccNetCpuTime = comp.compAccNetCpuTime;
                copy.compAccOutData = comp.compAccOutData;
                copy.compAccOutDataFilled = comp.compAccOutDataFilled;
                copy.compAccPropsNr = comp.compAccPropsNr;
                Properties setProps = toProperties(propObjects.get(comp.compName));
                if (comp.compAccProps != null || setProps != null) {
                    copy.compAccProps = new Properties();
                    if (comp.compAccProps != null) {
                        copy.compAccProps.putAll(comp.compAccProps);
                    }
                    if (setProps != null) {
                        copy.compAccProps.putAll(setProps);
                    }
                }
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
            ComponentOverviewExt[] trimmed = new ComponentOverviewExt[n];
            System.arraycopy(result, 0, trimmed, 0, n);
            return trimmed;
        }
    }

    /** Clears the run statistics; descriptions and properties objects stay. */
    static void reset() {
        synchronized (components) {
            components.clear();
            resetCompTS = System.currentTimeMillis();
        }
    }
}
