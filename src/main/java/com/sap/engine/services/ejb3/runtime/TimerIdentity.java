/*
 * Identifies a timer by its bean instance identity, the local host address, the creation time and
 * a per-class counter. Two identities are equal only when all four match; the hash is fixed at
 * construction from time and counter.
 */
package com.sap.engine.services.ejb3.runtime;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.ejb.EJBException;

public class TimerIdentity implements Serializable {

    /**
     * Shared by all instances in the class loader; it is incremented under the class lock so that
     * concurrent constructors get distinct numbers.
     */
    private static int nextNumber = 0;

    private InstanceIdentity instanceIdentity;

    private long number;

    // the time when this identity was created
    private long time;

    // IP address of the local host, kept as a String
    private String ip;

    // Cache hashCode since this class is immutable
    private int hashCode;

    public TimerIdentity(InstanceIdentity instanceIdentity) {
        if (instanceIdentity == null) {
            throw new IllegalArgumentException("Illegal value (null) passed to the constructor of TimerIdentity. InstanceIdentity should not be null.");
        }

        this.instanceIdentity = instanceIdentity;
        try {
            ip = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException se) {
            // A failed local host lookup aborts construction as an EJBException.
            throw new EJBException(se);
        }
        time = System.currentTimeMillis();
        synchronized (TimerIdentity.class) {
            number = nextNumber++;
        }
        // Equal identities share time and number, so they hash alike; for example, time 1000 and
        // number 3 give 1000 ^ 3 = 1003, and the cast keeps the low 32 bits.
        hashCode = (int) (time ^ number);
    }

    public InstanceIdentity getInstanceIdentity() {
        return instanceIdentity;
    }

    public boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!getClass().equals(other.getClass())) {
            return false;
        }

        TimerIdentity ti = (TimerIdentity)other;
        if (instanceIdentity.equals(ti.instanceIdentity) && number == ti.number && time == ti.time && ip.equals(ti.ip)) {
            return true;
        } else {
            return false;
        }

    }

    public int hashCode() {
        return hashCode;
    }

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(ip).append("*").append(number).append("*").append(time);
		return sb.toString();
	}
	
}
