/*
 * Describes one named group of PortType entries together with a WSDL file string, keeping the
 * entries in an internal list that callers reach only through array copies. setPort replaces the
 * whole list and getPort builds a new array from it. equals and hashCode read the entries through
 * getPort, so they see exactly what the last setPort stored. Equality compares the group name, the
 * entries position by position, and the file string.
 */
package com.sap.engine.services.webservices.server.deploy.descriptors.wsclients.ext;

import java.io.Serializable;
import java.util.ArrayList;

public class ServiceRefGroupDescriptionType implements Serializable, Cloneable {

    private String serviceRefGroupName;

    public void setServiceRefGroupName(String serviceRefGroupName) {
        this.serviceRefGroupName = serviceRefGroupName;
    }

    public String getServiceRefGroupName() {
        return serviceRefGroupName;
    }

    /**
     * Never null and never holds null entries, because setPort is its only writer and skips nulls;
     * it starts empty.
     */
    private ArrayList ports = new ArrayList();
    private String wsdlFile;

    /**
     * Replaces rather than appends. For {p1, null, p2} the list becomes [p1, p2], and a null
     * argument leaves it empty.
     */
    public void setPort(PortType[] port) {
        ports.clear();
        if (port != null) {
            for (int i = 0; i < port.length; i++)
                if (port[i] != null)
                    ports.add(port[i]);
        }
    }

    /**
     * Returns a fresh array sized to the list, so changing the array leaves this object unchanged,
     * while the PortType entries themselves are shared.
     */
    public PortType[] getPort() {
        PortType[] result = new PortType[ports.size()];
        ports.toArray(result);
        return result;
    }

    public void setWsdlFile(String wsdlFile) {
        this.wsdlFile = wsdlFile;
    }

    public String getWsdlFile() {
        return wsdlFile;
    }

    public boolean equals(Object otherObject) {
        if (otherObject == null)
            return false;
        if (!(otherObject instanceof ServiceRefGroupDescriptionType))
            return false;
        ServiceRefGroupDescriptionType other = (ServiceRefGroupDescriptionType) otherObject;
        if (serviceRefGroupName != null) {
            if (other.serviceRefGroupName == null)
                return false;
            if (!serviceRefGroupName.equals(other.serviceRefGroupName))
                return false;
        } else
            if (other.serviceRefGroupName != null)
                return false;
        // Entry order counts here: [p1, p2] and [p2, p1] are unequal, even though hashCode gives
        // both the same sum.
        PortType[] local_ports = getPort();
        PortType[] other_ports = other.getPort();
        if (local_ports != null) {
            if (other_ports == null)
                return false;
            if (local_ports.length != other_ports.length)
                return false;
            for (int i = 0; i < local_ports.length; i++) {
                if ((local_ports[i] != null) && (other_ports[i] != null)) {
                    if (!local_ports[i].equals(other_ports[i]))
                        return false;
                } else
                    if ((local_ports[i] != null) || (other_ports[i] != null))
                        return false;
            }
        } else
            if (other_ports != null)
                return false;
        if (wsdlFile != null) {
            if (other.wsdlFile == null)
                return false;
            if (!wsdlFile.equals(other.wsdlFile))
                return false;
        } else
            if (other.wsdlFile != null)
                return false;
        return true;
    }

    /**
     * Adds up the hashes of the name, every entry and the file string; a null adds zero and
     * overflow wraps.
     */
    public int hashCode() {
        int result = 0;
        if (serviceRefGroupName != null)
            result += serviceRefGroupName.hashCode();
        PortType[] local_ports = getPort();
        if (local_ports != null) {
            for (int i = 0; i < local_ports.length; i++) {
                if (local_ports[i] != null)
                    result += local_ports[i].hashCode();
            }
        }
        if (wsdlFile != null)
            result += wsdlFile.hashCode();
        return result;
    }

    public ServiceRefGroupDescriptionType() {
    }

}
