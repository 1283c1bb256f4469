/*
 * Holds a SecuritySession weakly, so the session can still be garbage collected. The session's
 * hash code, session number, creation time and principal are copied at construction. Hashing and
 * equality can then still be worked out after the referent is gone.
 */
package com.sap.engine.services.dsr;

import com.sap.engine.interfaces.security.SecuritySession;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.security.Principal;

public class SecuritySessionReference extends WeakReference {

    private int hash = 0;
    private long sessionNumber = -1;
    private long creationTime = -1;
    private Principal principal = null;

    public SecuritySessionReference(SecuritySession referent) {
        super(referent);
        // The referent is read right away, so it must not be null; the copied values never change
        // afterwards.
        updateFields(referent);
    }

    public SecuritySessionReference(SecuritySession referent, ReferenceQueue queue) {
        super(referent, queue);
        updateFields(referent);
    }

    public long getSessionNumber() {
        return sessionNumber;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public Principal getPrincipal() {
        return principal;
    }

    /**
     * Returns the referent's hash from construction, so the value stays the same once the referent
     * has been cleared.
     */
    public int hashCode() {
        return hash;
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof SecuritySessionReference) {
            // When the other referent is gone, equality falls back to session number, creation
            // time and principal name; a null principal matches only another null principal.
            if(((SecuritySessionReference)o).get() == null){
                // referent already collected - compare the cached session data
                SecuritySessionReference s = (SecuritySessionReference)o;
                // Example: two references whose sessions were both number 7, created at the same
                // time, by principals of the same name, are equal here even after collection.
                return	s.getSessionNumber() == getSessionNumber()
                        && s.getCreationTime() == getCreationTime()
                        && (s.getPrincipal() == null || getPrincipal() == null
                            ? s.getPrincipal() == getPrincipal()
                            : s.getPrincipal().getName().equals(getPrincipal().getName()));
            }
        }
        // Otherwise the other object is compared against this referent; a live
        // SecuritySessionReference then compares the two referents, and a cleared referent here
        // compares as unequal.
        if (o != null) return o.equals(get());
        return false;
    }

    private void updateFields(SecuritySession referent) {
        hash = referent.hashCode();
        sessionNumber = referent.getSessionNumber();
        creationTime = referent.getCreationTime();
        principal = referent.getPrincipal();
    }
}
