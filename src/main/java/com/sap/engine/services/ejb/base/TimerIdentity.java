/*
 * Serializable identity for one timer of a bean, made from the local host address, the creation
 * time in milliseconds and a counter shared by all instances. equals compares these together with
 * the bean identity.
 */
package com.sap.engine.services.ejb.base;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.ejb.EJBException;

public class TimerIdentity implements Serializable {
	private static int nextNumber = 0;
	
	private BeanIdentity beanIdentity;
	private long number;
	private long time;
	
	private String ip;
	private int hashCode;
	
	public TimerIdentity(BeanIdentity beanIdentity) {
		try {
			ip = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException se) {
			throw new EJBException(se);
		}
		this.beanIdentity = beanIdentity;
		time = System.currentTimeMillis();
		synchronized (TimerIdentity.class) {
			// The class lock keeps two concurrent constructions from taking the same number. The
			// int counter wraps to negative past Integer.MAX_VALUE.
			number = nextNumber++;
		}
		// Example: time 1000 and number 3 give 1000 ^ 3 = 1003.
		hashCode =	(int)(time ^ number);
	}
	
	public BeanIdentity getBeanIdentity() {
		return beanIdentity;
	}
	
	public boolean equals(Object other) {
		if (other == null)
			return false;
		if (!getClass().equals(other.getClass()))
			return false;
		TimerIdentity ti = (TimerIdentity)other;
		if (
				beanIdentity.equals(ti.beanIdentity) && 
				number == ti.number &&
				time == ti.time &&
				ip.equals(ti.ip)
		)
			return true;
		else 
			return false;
	}
   
	public int hashCode() {
		return hashCode;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(ip);
		sb.append("*");
		sb.append(number);
		sb.append("*");
		sb.append(time);
		return sb.toString();
	}
}
