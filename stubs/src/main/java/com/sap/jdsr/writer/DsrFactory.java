// Stand-in for the distributed statistics records / passport library: written from its callers in this tree.
package com.sap.jdsr.writer;

import com.sap.jdsr.passport.DSRPassport;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Makes passports, record sets and transaction ids, keeps the components' static data and writes
 * trace messages to the "com.sap.jdsr.trace" logger (low level FINE, medium FINER, high FINEST).
 */
public final class DsrFactory {
    private static final Logger TRACE = Logger.getLogger("com.sap.jdsr.trace");
    private static final Map<String, Component> COMPONENTS = new ConcurrentHashMap<String, Component>();

    private DsrFactory() {
    }

    public static DsrIPassport makeDsrPassport() {
        return new DSRPassport();
    }

    public static DsrIRecordSet makeDsrRecordSet(String compName) {
        return new RecordSet(compName);
    }

    /** A new transaction id: 32 upper-case hex digits. */
    public static String makeGuid() {
        UUID u = UUID.randomUUID();
        return (hex16(u.getMostSignificantBits()) + hex16(u.getLeastSignificantBits())).toUpperCase();
    }

    private static String hex16(long v) {
        String s = Long.toHexString(v);
        while (s.length() < 16) {
            s = "0" + s;
        }
        return s;
    }

    public static DsrIComponentStaticData makeDsrComponentStaticData() {
        return new StaticData();
    }

    /** Registers the component under this name; from then on it has a {@link DsrComponentAdmin}. */
    public static void setComponentStaticData(String componentName, DsrIComponentStaticData data) {
        COMPONENTS.put(componentName, new Component(data));
    }

    static DsrComponentAdmin component(String componentName) {
        return componentName == null ? null : COMPONENTS.get(componentName);
    }

    public static void dsrTraceLow(DsrITrace trace) {
        trace(Level.FINE, trace);
    }

    public static void dsrTraceMed(DsrITrace trace) {
        trace(Level.FINER, trace);
    }

    public static void dsrTraceHi(DsrITrace trace) {
        trace(Level.FINEST, trace);
    }

    private static void trace(Level level, DsrITrace t) {
        if (TRACE.isLoggable(level)) {
            TRACE.log(level, "trans=" + t.GetTransId() + " comp=" + t.getComponentName() + " module="
                    + t.getModuleName() + "/" + t.getModuleType() + " version=" + t.getVersion() + " level="
                    + t.getTraceLevel() + " duration=" + t.getDuration() + " access=" + t.getExternalAccess()
                    + " " + t.getMessage());
        }
    }

    static final class Component implements DsrComponentAdmin {
        final DsrIComponentStaticData data;

        Component(DsrIComponentStaticData data) {
            this.data = data;
        }

        /** Records are written when the record set is; this flushes the log handlers behind them. */
        public boolean flush() {
            for (Logger l = RecordSet.LOG; l != null; l = l.getUseParentHandlers() ? l.getParent() : null) {
                for (Handler h : l.getHandlers()) {
                    h.flush();
                }
            }
            return true;
        }
    }

    static final class StaticData implements DsrIComponentStaticData {
        final List<String> types = new ArrayList<String>();
        final List<String> versions = new ArrayList<String>();
        final List<String> traceFileNames = new ArrayList<String>();
        final List<String> traceFilePatterns = new ArrayList<String>();
        final List<Object[]> actionTypes = new ArrayList<Object[]>();
        final List<Object[]> serviceTypes = new ArrayList<Object[]>();
        final List<String> linkedSystems = new ArrayList<String>();

        public void addComponentType(String type) { types.add(type); }
        public void addComponentVersion(String version) { versions.add(version); }
        public void addTraceFileName(String fileName) { traceFileNames.add(fileName); }
        public void addTraceFilePattern(String filePattern) { traceFilePatterns.add(filePattern); }
        public void addActionType(int type, String name, String description) {
            actionTypes.add(new Object[] {Integer.valueOf(type), name, description});
            com.sap.jdsr.statistics.DSRActionStaticData.declareActionType(type, name);
        }
        public void addServiceType(int type, String name, String description) {
            serviceTypes.add(new Object[] {Integer.valueOf(type), name, description});
            com.sap.jdsr.statistics.DSRActionStaticData.declareServiceType(type, name);
        }
        public void addLinkedSystem(String system) { linkedSystems.add(system); }
    }
}
