/*
 * Keeps an ordered list of UDDITModelPublicationState entries. The list is replaced wholesale from
 * an array and returned as a new array. Null array slots are dropped on the way in. Equality
 * compares the resulting arrays entry by entry in order, and the hash is the sum of the entry
 * hashes.
 */
package com.sap.engine.lib.descriptors.ws04wsd;

import java.io.Serializable;
import java.util.ArrayList;

public class WebServiceDefinitionUddiTModelPublications implements Serializable, Cloneable {
    /**
     * Allocated in the constructor and modified only by setUDDITModelPublication, so it is never
     * null and holds only non-null entries.
     */
    private ArrayList uddiTModelPublications;

    public WebServiceDefinitionUddiTModelPublications() {
        this.uddiTModelPublications = new ArrayList();
    }

    /**
     * Clears first, so each call discards earlier entries. For example, [p, null] stores just [p],
     * and passing null empties the list.
     */
    public void setUDDITModelPublication(UDDITModelPublicationState[] uddiTModelPublication) {
        this.uddiTModelPublications.clear();
        if (uddiTModelPublication != null) {
            for (int i = 0; i < uddiTModelPublication.length; i++) {
                if (uddiTModelPublication[i] != null) {
                    this.uddiTModelPublications.add(uddiTModelPublication[i]);
                }
            }
        }
    }

    /**
     * The array is sized exactly to the list before toArray fills it, so no trailing null slot
     * appears. The caller gets its own array, but the publication objects in it are shared.
     */
    public UDDITModelPublicationState[] getUDDITModelPublication() {
        UDDITModelPublicationState[] uddiTModelPublicationState = new UDDITModelPublicationState[this.uddiTModelPublications.size()];
        this.uddiTModelPublications.toArray(uddiTModelPublicationState);
        return uddiTModelPublicationState;
    }

    /**
     * Publications must match in count, and pairwise in order under
     * UDDITModelPublicationState.equals. The same publications in a different order compare
     * unequal.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof WebServiceDefinitionUddiTModelPublications)) {
            return false;
        }
        WebServiceDefinitionUddiTModelPublications webServiceDefinitionUddiTModelPublications = (WebServiceDefinitionUddiTModelPublications)obj;
        UDDITModelPublicationState[] uddiTModelPublicationState1 = this.getUDDITModelPublication();
        UDDITModelPublicationState[] uddiTModelPublicationState2 = webServiceDefinitionUddiTModelPublications.getUDDITModelPublication();
        if (uddiTModelPublicationState1 != null) {
            if (uddiTModelPublicationState2 == null) {
                return false;
            }
            if (uddiTModelPublicationState1.length != uddiTModelPublicationState2.length) {
                return false;
            }
            for (int i = 0; i < uddiTModelPublicationState1.length; i++) {
                if (uddiTModelPublicationState1[i] != null) {
                    if (uddiTModelPublicationState2[i] == null) {
                        return false;
                    }
                    if (!uddiTModelPublicationState1[i].equals(uddiTModelPublicationState2[i])) {
                        return false;
                    }
                }
                else if (uddiTModelPublicationState2[i] != null) {
                    return false;
                }
            }
        }
        else if (uddiTModelPublicationState2 != null) {
            return false;
        }
        return true;
    }

    /**
     * Sums the entry hashes, so an empty list hashes to 0. Two lists holding the same publications
     * in different orders share a hash even though equals rejects them.
     */
    public int hashCode() {
        int result = 0;
        UDDITModelPublicationState[] uddiTModelPublicationState = this.getUDDITModelPublication();
        if (uddiTModelPublicationState != null) {
            for (int i = 0; i < uddiTModelPublicationState.length; i++) {
                if (uddiTModelPublicationState[i] != null) {
                    result += uddiTModelPublicationState[i].hashCode();
                }
            }
        }
        return result;
    }

}
