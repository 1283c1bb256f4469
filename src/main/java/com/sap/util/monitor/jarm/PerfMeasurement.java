package com.sap.util.monitor.jarm;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

/**
 * Measurement of the current thread through the platform thread bean: elapsed time from the
 * system's monotonic clock, CPU time and allocated bytes of the thread where the platform
 * provides them. Transferred I/O is not measured.
 */
public class PerfMeasurement implements IPerfMeasurement {

    private static final PerfMeasurement defaultPerfMeasurement = new PerfMeasurement();

    private final ThreadMXBean threadBean = ManagementFactory.getThreadMXBean();
    private final boolean cpuAvail;
    private final boolean memAvail;

    private PerfMeasurement() {
        boolean cpu = false;
        try {
            cpu = threadBean.isCurrentThreadCpuTimeSupported() && threadBean.isThreadCpuTimeEnabled();
        } catch (UnsupportedOperationException exc) {
        }
        cpuAvail = cpu;
        boolean mem = false;
        if (threadBean instanceof com.sun.management.ThreadMXBean) {
            com.sun.management.ThreadMXBean memBean = (com.sun.management.ThreadMXBean) threadBean;
            mem = memBean.isThreadAllocatedMemorySupported() && memBean.isThreadAllocatedMemoryEnabled();
        }
        memAvail = mem;
    }

    /** @return the measurement object used for new requests */
    public static IPerfMeasurement getPerfMeasurement() {
        return defaultPerfMeasurement;
    }

    /** @return the default measurement object */
    public static IPerfMeasurement getDefaultPerfMeasurement() {
        return defaultPerfMeasurement;
    }

    public long getElapsedTime() {
        return System.nanoTime() / 1000000L;
    }

    public long getCpuTime() {
        return cpuAvail ? threadBean.getCurrentThreadCpuTime() / 1000000L : 0L;
    }

    public long getAllocatedMemory() {
        if (!memAvail) {
            return 0L;
        }
        return ((com.sun.management.ThreadMXBean) threadBean).getThreadAllocatedBytes(Thread.currentThread().getId());
    }

    public long getTransferedIO() {
        return 0L;
    }

    public boolean availElapsedTime() {
        return true;
    }

    public boolean availCpuTime() {
        return cpuAvail;
    }

    public boolean availAllocatedMemory() {
        return memAvail;
    }

    public boolean availTransferedIO() {
        return false;
    }
}
