package com.sap.security.core.server.jaas.spnego.krb5.cache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The replay cache of the AP-REQs accepted: an authenticator (client principal and realm, client
 * time and its microseconds) is accepted once. Entries are kept as long as an AP-REQ with their
 * client time can still pass the clock skew check (five minutes).
 */
public class ConsumedTokens {

    private static final long CLOCK_SKEW = 1000 * 60 * 5;

    /** Key of a consumed authenticator -> its client time in milliseconds. */
    private static final Map<String, Long> TOKENS = new HashMap<String, Long>();

    /**
     * Stores the authenticator of an accepted AP-REQ.
     *
     * @throws SPNEGOCacheException if the same authenticator was stored before
     */
    public static synchronized void store(String principal, String realm, long authTime, int microSeconds)
            throws SPNEGOCacheException {
        long oldest = System.currentTimeMillis() - CLOCK_SKEW;
        for (Iterator<Long> it = TOKENS.values().iterator(); it.hasNext();) {
            if (it.next().longValue() < oldest) {
                it.remove();
            }
        }
        String key = principal + "@" + realm + "/" + authTime + "." + microSeconds;
        if (TOKENS.containsKey(key)) {
            throw new SPNEGOCacheException("Replay detected: the authenticator of " + principal + "@" + realm
                    + " with client time " + authTime + " (" + microSeconds + " microseconds) was used before");
        }
        TOKENS.put(key, Long.valueOf(authTime));
    }
}
