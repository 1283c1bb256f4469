package com.sap.engine.system;

import java.util.concurrent.atomic.AtomicInteger;

public class ThreadWrapperExt extends ThreadWrapper {

    /**
     * Runs regardless of threadMonitoringEnabled; threads that are not MonitoredThread are left
     * alone.
     */
    public static void clearManagedThreadRelatedData() {
        Thread currentThread = Thread.currentThread();
        if (currentThread instanceof MonitoredThread) {
            MonitoredThread monitorable = (MonitoredThread) currentThread;
            monitorable.clearManagedThreadRelatedData();
        }
    }

    /**
     * Non-monitored threads fall back to monitorThreadBuilder when it is set; otherwise the call
     * does nothing.
     */
    public static void setTransactionId(String id) {
        if (threadMonitoringEnabled) {
            Thread currentThread = Thread.currentThread();
            if (currentThread instanceof MonitoredThread) {
                MonitoredThread monitorable = (MonitoredThread) currentThread;
                monitorable.setTransactionId(id);
            } else if (monitorThreadBuilder != null) {
                monitorThreadBuilder.setTransactionId(id);
            }
        }
    }

    public static void setCurrentTaskId(long id, AtomicInteger counter) {
        if (threadMonitoringEnabled) {
            Thread currentThread = Thread.currentThread();
            if (currentThread instanceof MonitoredThread) {
                MonitoredThread monitorable = (MonitoredThread) currentThread;
                monitorable.setCurrentTaskId(id, counter);
            } else if (monitorThreadBuilder != null) {
                monitorThreadBuilder.setCurrentTaskId(id, counter);
            }
        }
    }

    /**
     * Null when monitoring is off, or when the thread is not monitored and no builder is set.
     */
    public static AtomicInteger getCurrentTaskCounter() {
        if (threadMonitoringEnabled) {
            Thread currentThread = Thread.currentThread();
            if (currentThread instanceof MonitoredThread) {
                MonitoredThread monitorable = (MonitoredThread) currentThread;
                return monitorable.getCurrentTaskCounter();
            } else if (monitorThreadBuilder != null) {
                return monitorThreadBuilder.getCurrentTaskCounter();
            }
        }
        return null;
    }

}
