/*
 * Finds the accounting data of the current thread. When a thread system is set and the current
 * thread has a thread context, the data is the context object registered under
 * AccountingContextObject's class name. Otherwise it comes from a static AccountingThreadLocal.
 * setThreadSystem chooses between these sources for all later calls.
 */
package com.sap.engine.services.accounting.util;

import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.services.accounting.AccountingContextObject;
import com.sap.engine.services.accounting.AccountingLocal;
import com.sap.engine.services.accounting.AccountingThreadLocal;

public class ThreadUtil {

    private static AccountingThreadLocal threadLocal = new AccountingThreadLocal();
    /**
     * Stays null until setThreadSystem is called; while it is null, only the thread local is used.
     */
    private static ThreadSystem threadSystem = null;

    private ThreadUtil() {
    }

    public static void setThreadSystem(ThreadSystem aThreadSystem) {
        threadSystem = aThreadSystem;
    }

    public static AccountingLocal getAccountingLocal() {
        if (threadSystem == null) {
            return threadLocal.get();
        } else {
            ThreadContext threadContext = threadSystem.getThreadContext();
            // getThreadContext may return null, for example for threads outside the thread system;
            // such threads fall back to the thread local.
            return (threadContext == null) ? (threadLocal
                    .get())
                    : ((AccountingLocal) threadContext
                            .getContextObject(AccountingContextObject.class
                                    .getName()));
        }
    }

    /**
     * Only passes the limit to the shared thread local and does not touch the thread-context
     * objects.
     */
    public static void setNewThreadsMeasurement(long maxNewThreadsMeasurements) {
        threadLocal.setNewThreadsMeasurementsCount(maxNewThreadsMeasurements);
    }

}
