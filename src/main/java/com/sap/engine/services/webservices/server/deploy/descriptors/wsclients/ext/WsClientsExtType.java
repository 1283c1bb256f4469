/*
 * Holds an ordered collection of ServiceRefGroupDescriptionType entries with value-based equality
 * and hashing. Its accessor names match the getter and setter listed in WsClientsExtTypeSD's field
 * metadata. Equality cascades: comparing two instances compares their group descriptions in order,
 * and those in turn compare their ports in order.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.wsclients.ext;

import java.io.Serializable;
import java.util.ArrayList;

public class WsClientsExtType implements Serializable, Cloneable {

    /**
     * Never null, and holds no null entries because the setter filters them out.
     */
    private ArrayList serviceRefGroupDescriptions = new ArrayList();

    /**
     * Clears first, so each call replaces the whole collection. Null entries are dropped, so {g1,
     * null} keeps one entry and the getter later returns an array of length 1.
     */
    public void setServiceRefGroupDescription(ServiceRefGroupDescriptionType[] serviceRefGroupDescription) {
        serviceRefGroupDescriptions.clear();
        if (serviceRefGroupDescription != null) {
            for (int i = 0; i < serviceRefGroupDescription.length; i++)
                if (serviceRefGroupDescription[i] != null)
                    serviceRefGroupDescriptions.add(serviceRefGroupDescription[i]);
        }
    }

    /**
     * Copies into a new array on every call; an empty list yields a zero-length array rather than
     * null.
     */
    public ServiceRefGroupDescriptionType[] getServiceRefGroupDescription() {
        ServiceRefGroupDescriptionType[] result = new ServiceRefGroupDescriptionType[serviceRefGroupDescriptions.size()];
        serviceRefGroupDescriptions.toArray(result);
        return result;
    }

    public boolean equals(Object otherObject) {
        if (otherObject == null)
            return false;
        if (!(otherObject instanceof WsClientsExtType))
            return false;
        WsClientsExtType other = (WsClientsExtType) otherObject;
        ServiceRefGroupDescriptionType[] local_serviceRefGroupDescriptions = getServiceRefGroupDescription();
        ServiceRefGroupDescriptionType[] other_serviceRefGroupDescriptions = other.getServiceRefGroupDescription();
        if (local_serviceRefGroupDescriptions != null) {
            if (other_serviceRefGroupDescriptions == null)
                return false;
            if (local_serviceRefGroupDescriptions.length != other_serviceRefGroupDescriptions.length)
                return false;
            // Compares position by position, so the same groups in a different order are unequal,
            // although their hash sums match.
            for (int i = 0; i < local_serviceRefGroupDescriptions.length; i++) {
                if ((local_serviceRefGroupDescriptions[i] != null) && (other_serviceRefGroupDescriptions[i] != null)) {
                    if (!local_serviceRefGroupDescriptions[i].equals(other_serviceRefGroupDescriptions[i]))
                        return false;
                } else
                    if ((local_serviceRefGroupDescriptions[i] != null) || (other_serviceRefGroupDescriptions[i] != null))
                        return false;
            }
        } else
            if (other_serviceRefGroupDescriptions != null)
                return false;
        return true;
    }

    /**
     * Order-independent sum of the entry hashes, in which an empty collection hashes to 0.
     */
    public int hashCode() {
        int result = 0;
        ServiceRefGroupDescriptionType[] local_serviceRefGroupDescriptions = getServiceRefGroupDescription();
        if (local_serviceRefGroupDescriptions != null) {
            for (int i = 0; i < local_serviceRefGroupDescriptions.length; i++) {
                if (local_serviceRefGroupDescriptions[i] != null)
                    result += local_serviceRefGroupDescriptions[i].hashCode();
            }
        }
        return result;
    }

    public WsClientsExtType() {
    }

}
