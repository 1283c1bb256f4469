/*
 * Serves the current passport to callers and keeps the set of external passport listeners.
 * getDSRPassport reads the passport from the context object the DSR handler returns, and ignores
 * any session argument. Listeners live in a HashSet whose array copy is rebuilt on each change
 * under a private lock. getExternalPassportListeners returns that array without locking, and it is
 * null until the first registration. Setting a passport and the transient property methods do
 * nothing, returning null or false where a value is needed.
 */
package com.sap.engine.services.dsr.server;

import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRHandler;
import com.sap.jdsr.shared.DsrIPassportProvider;
import com.sap.jdsr.shared.ExternalPassportListener;
import com.sap.jdsr.writer.DsrIPassport;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Provides the passport of the current context and keeps the registered external passport listeners.
 */

public class PassportProviderImpl implements DsrIPassportProvider {
    /**
     * Holds each registered listener once; the array below mirrors its contents.
     */
    private Set extPassportListeners;

    /**
     * Array handed out to the request handlers; each change assigns a new array instead of editing
     * the old one, so an array already returned stays as it was.
     */
    private ExternalPassportListener [] extPassportListenerIndex;

    /**
     * Guards both the set and the array during registration and deregistration.
     */
    private Object extPasspotListenerLock;

    private DSRHandler dsrHandler = null;

    public PassportProviderImpl(DSRHandler dsrHandler) {
        extPassportListeners = new HashSet();
        extPasspotListenerLock = new Object();
        this.dsrHandler = dsrHandler;
    }

    public void deregisterExternalPassportListener(ExternalPassportListener listener) {
        // Early exit without the lock when no listener is registered; the size is read again under
        // the lock before removing.
        int oldSize = extPassportListeners.size();
        if (oldSize == 0) {
            return;
        }
        synchronized (extPasspotListenerLock) {
            oldSize = extPassportListeners.size();
            extPassportListeners.remove(listener);
            // The array is rebuilt only when remove actually dropped an entry; removing the last
            // listener leaves an empty array, not null.
            if (extPassportListeners.size() < oldSize) {
                extPassportListenerIndex = new ExternalPassportListener[extPassportListeners.size()];
                extPassportListeners.toArray(extPassportListenerIndex);
            }
		}
    }

    public DsrIPassport getDSRPassport() {
        DSRContextObject contextObject = (DSRContextObject) dsrHandler.getContextObject();
        if (contextObject == null) {
            return null;
        }
        return contextObject.getPassportV3();
    }

    public DsrIPassport getDSRPassport(Object session) {
        return getDSRPassport();
    }

    public ExternalPassportListener[] getExternalPassportListeners() {
        return extPassportListenerIndex;
    }

    public Properties getTransientProperties(Object key) {
        return null;
    }

    public void registerExternalPassportListener(ExternalPassportListener listener) {
        synchronized (extPasspotListenerLock) {
            int oldSize = extPassportListeners.size();
            extPassportListeners.add(listener);
            if (extPassportListenerIndex != null) {
                // Only a new listener grows the array by one, so duplicates are not added twice.
                // The appended slot uses oldSize, which is read again under the lock.
                if (extPassportListeners.size() > oldSize) {
                    // E.g. with two listeners, the new array has length 3, the old two are copied,
                    // and the new listener goes into slot 2.
                    ExternalPassportListener [] temp = new ExternalPassportListener[oldSize + 1];
                    System.arraycopy(extPassportListenerIndex, 0, temp, 0, extPassportListenerIndex.length);
                    temp[oldSize] = listener;
                    extPassportListenerIndex = temp;
                }
            } else {
                // The first registration builds the array from the set.
                extPassportListenerIndex = new ExternalPassportListener[extPassportListeners.size()];
                extPassportListeners.toArray(extPassportListenerIndex);
            }
		}
    }

    public void setDSRPassport(DsrIPassport passport) {
    }

    public void setTransientProperties(Object key, Properties transientProperties) {
    }

    public boolean unsetTransientProperties(Object key) {
        return false;
    }

}
