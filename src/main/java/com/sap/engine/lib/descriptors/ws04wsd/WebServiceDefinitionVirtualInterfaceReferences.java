/*
 * Keeps an ordered list of VirtualInterfaceReferenceState entries for a web service definition.
 * The setter copies non-null array slots into a private list, and the getter copies the list back
 * out into a new array. equals and hashCode both go through that getter: equals compares entries
 * at the same position, and hashCode adds their hashes.
 */
package com.sap.engine.lib.descriptors.ws04wsd;

import java.io.Serializable;
import java.util.ArrayList;

public class WebServiceDefinitionVirtualInterfaceReferences implements Serializable, Cloneable {
    /**
     * Never null, because the constructor creates it. It contains no null entries, since the
     * setter is the only place elements are added and it skips nulls.
     */
    private ArrayList virtualInterfaceReferences;

    public WebServiceDefinitionVirtualInterfaceReferences() {
        this.virtualInterfaceReferences = new ArrayList();
    }

    /**
     * Each call replaces everything set before. For example, [r1, null, r2] leaves [r1, r2], and
     * an empty or null array leaves no references.
     */
    public void setVirtualInterfaceReference(VirtualInterfaceReferenceState[] virtualInterfaceReference) {
        this.virtualInterfaceReferences.clear();
        if (virtualInterfaceReference != null) {
            for (int i = 0; i < virtualInterfaceReference.length; i++) {
                if (virtualInterfaceReference[i] != null) {
                    this.virtualInterfaceReferences.add(virtualInterfaceReference[i]);
                }
            }
        }
    }

    /**
     * Returns a fresh array of exactly size() slots, so callers may modify it without affecting
     * this list. The reference objects themselves are shared rather than copied.
     */
    public VirtualInterfaceReferenceState[] getVirtualInterfaceReference() {
        VirtualInterfaceReferenceState[] virtualInterfaceReferenceStates = new VirtualInterfaceReferenceState[this.virtualInterfaceReferences.size()];
        this.virtualInterfaceReferences.toArray(virtualInterfaceReferenceStates);
        return virtualInterfaceReferenceStates;
    }

    /**
     * Compares the two getter arrays: first their lengths, then each index in turn with
     * VirtualInterfaceReferenceState.equals. [r1, r2] and [r2, r1] are therefore unequal.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof WebServiceDefinitionVirtualInterfaceReferences)) {
            return false;
        }
        WebServiceDefinitionVirtualInterfaceReferences webServiceDefinitionVirtualInterfaceReferences = (WebServiceDefinitionVirtualInterfaceReferences)obj;
        VirtualInterfaceReferenceState[] virtualInterfaceReferenceStates1 = this.getVirtualInterfaceReference();
        VirtualInterfaceReferenceState[] virtualInterfaceReferenceStates2 = webServiceDefinitionVirtualInterfaceReferences.getVirtualInterfaceReference();
        if (virtualInterfaceReferenceStates1 != null) {
            if (virtualInterfaceReferenceStates2 == null) {
                return false;
            }
            if (virtualInterfaceReferenceStates1.length != virtualInterfaceReferenceStates2.length) {
                return false;
            }
            for (int i = 0; i < virtualInterfaceReferenceStates1.length; i++) {
                if (virtualInterfaceReferenceStates1[i] != null) {
                    if (virtualInterfaceReferenceStates2[i] == null) {
                        return false;
                    }
                    if (!virtualInterfaceReferenceStates1[i].equals(virtualInterfaceReferenceStates2[i])) {
                        return false;
                    }
                }
                else if (virtualInterfaceReferenceStates2[i] != null) {
                    return false;
                }
            }
        }
        else if (virtualInterfaceReferenceStates2 != null) {
            return false;
        }
        return true;
    }

    /**
     * Adds each entry's hash. For example, hashes 7 and 9 give 16, whatever their order. Equal
     * lists always match, and overflow wraps in int arithmetic.
     */
    public int hashCode() {
        int result = 0;
        VirtualInterfaceReferenceState[] virtualInterfaceReferenceStates = this.getVirtualInterfaceReference();
        if (virtualInterfaceReferenceStates != null) {
            for (int i = 0; i < virtualInterfaceReferenceStates.length; i++) {
                if (virtualInterfaceReferenceStates[i] != null) {
                    result += virtualInterfaceReferenceStates[i].hashCode();
                }
            }
        }
        return result;
    }

}
