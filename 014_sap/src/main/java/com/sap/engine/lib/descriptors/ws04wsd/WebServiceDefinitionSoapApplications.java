/*
 * Keeps an ordered list of SoapApplicationState entries, filled through an array setter and read
 * back as a fresh array. The setter drops null entries. Both equals and hashCode work on the array
 * the getter builds: equals compares entries position by position, and hashCode sums their hashes.
 */
package com.sap.engine.lib.descriptors.ws04wsd;

import java.io.Serializable;
import java.util.ArrayList;

public class WebServiceDefinitionSoapApplications implements Serializable, Cloneable {
    /**
     * Created in the constructor and changed only by setSoapApplication, so it is never null and
     * never holds a null entry.
     */
    private ArrayList soapApplications;

    public WebServiceDefinitionSoapApplications() {
        this.soapApplications = new ArrayList();
    }

    /**
     * Replaces the whole contents instead of appending. For example, [a, null, b] stores [a, b],
     * and a null or empty array leaves the list empty.
     */
    public void setSoapApplication(SoapApplicationState[] soapApplication) {
        this.soapApplications.clear();
        if (soapApplication != null) {
            for (int i = 0; i < soapApplication.length; i++) {
                if (soapApplication[i] != null) {
                    this.soapApplications.add(soapApplication[i]);
                }
            }
        }
    }

    /**
     * Builds a new array sized exactly to the list and fills it, so changing the returned array
     * does not alter this object. The entries themselves are shared references, not copies.
     */
    public SoapApplicationState[] getSoapApplication() {
        SoapApplicationState[] soapApplicationStates = new SoapApplicationState[this.soapApplications.size()];
        this.soapApplications.toArray(soapApplicationStates);
        return soapApplicationStates;
    }

    /**
     * Order matters here: [a, b] and [b, a] are unequal. Lengths must match, and each pair at the
     * same index must satisfy SoapApplicationState.equals.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof WebServiceDefinitionSoapApplications)) {
            return false;
        }
        WebServiceDefinitionSoapApplications webServiceDefinitionSoapApplications = (WebServiceDefinitionSoapApplications)obj;
        SoapApplicationState[] soapApplicationStates1 = this.getSoapApplication();
        SoapApplicationState[] soapApplicationStates2 = webServiceDefinitionSoapApplications.getSoapApplication();
        if (soapApplicationStates1 != null) {
            if (soapApplicationStates2 == null) {
                return false;
            }
            if (soapApplicationStates1.length != soapApplicationStates2.length) {
                return false;
            }
            for (int i = 0; i < soapApplicationStates1.length; i++) {
                if (soapApplicationStates1[i] != null) {
                    if (soapApplicationStates2[i] == null) {
                        return false;
                    }
                    if (!soapApplicationStates1[i].equals(soapApplicationStates2[i])) {
                        return false;
                    }
                }
                else if (soapApplicationStates2[i] != null) {
                    return false;
                }
            }
        }
        else if (soapApplicationStates2 != null) {
            return false;
        }
        return true;
    }

    /**
     * Summing the hashes ignores order, so [a, b] and [b, a] hash alike even though equals calls
     * them different; equal lists still always share a hash. For example, entry hashes 3 and 5
     * give 8, and int addition wraps silently on overflow.
     */
    public int hashCode() {
        int result = 0;
        SoapApplicationState[] soapApplicationStates = this.getSoapApplication();
        if (soapApplicationStates != null) {
            for (int i = 0; i < soapApplicationStates.length; i++) {
                if (soapApplicationStates[i] != null) {
                    result += soapApplicationStates[i].hashCode();
                }
            }
        }
        return result;
    }

}
