package com.sap.engine.interfaces.messaging.spi.transport;

import java.io.Serializable;

/**
 *  Where a message is sent to or received from: a transport together with an address (a URL,
 *  a queue name). Stored in the TRANSPORT and ADDRESS columns.
 */
public class Endpoint implements Serializable {

    private static final long serialVersionUID = 42L;

    private final Transport transport;

    private final String address;

    public Endpoint(Transport transport, String address) {
        this.transport = transport;
        this.address = address;
    }

    public Transport getTransport() {
        return transport;
    }

    public String getAddress() {
        return address;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof Endpoint)) {
            return false;
        }
        Endpoint other = (Endpoint) obj;
        return (transport == null ? other.transport == null : transport.equals(other.transport))
            && (address == null ? other.address == null : address.equals(other.address));
    }

    public int hashCode() {
        return (transport == null ? 0 : transport.hashCode()) * 31 + (address == null ? 0 : address.hashCode());
    }

    public String toString() {
        return transport + ":" + address;
    }
}
