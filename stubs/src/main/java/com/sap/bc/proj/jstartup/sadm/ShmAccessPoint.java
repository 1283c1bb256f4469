/*
 * Stand-in for the access point table in the native launcher's shared memory: the ports on which
 * the instance takes requests of each protocol (16 HTTP, 17 HTTPS, 32 P4, 48 telnet), as the node
 * tells them the launcher (JStartupFramework.setHttpPort, setHttpsPort, setP4Port,
 * setTelnetPort). Here the table is kept in this JVM; an access point's address is the profile's
 * SAPLOCALHOST.
 */
package com.sap.bc.proj.jstartup.sadm;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.sap.bc.proj.jstartup.JStartupFramework;

/** One access point of the instance. */
public class ShmAccessPoint {

	/** The port of each protocol id, as last published. */
	private static final Map<Integer, Integer> TABLE = new TreeMap<Integer, Integer>();

	private final int protoId;
	private final InetAddress address;
	private final int port;

	private ShmAccessPoint(int protoId, InetAddress address, int port) {
		this.protoId = protoId;
		this.address = address;
		this.port = port;
	}

	/** Publishes the port of a protocol; a port of 0 or less leaves its access point inactive. */
	public static void publish(int protoId, int port) {
		synchronized (TABLE) {
			TABLE.put(protoId, port);
		}
	}

	/** The access points of a protocol id, or of every protocol for -1. */
	public static ShmAccessPoint[] getAllAccessPoints(int protoId) throws ShmException {
		InetAddress address;
		try {
			address = InetAddress.getByName(JStartupFramework.getParam("SAPLOCALHOST"));
		} catch (UnknownHostException e) {
			throw new ShmException("The address of the access points is unknown: " + e.getMessage());
		}
		List<ShmAccessPoint> points = new ArrayList<ShmAccessPoint>();
		synchronized (TABLE) {
			for (Map.Entry<Integer, Integer> e : TABLE.entrySet()) {
				if (protoId == -1 || protoId == e.getKey()) {
					points.add(new ShmAccessPoint(e.getKey(), address, e.getValue()));
				}
			}
		}
		return points.toArray(new ShmAccessPoint[points.size()]);
	}

	public int getProtoId() {
		return protoId;
	}

	public InetAddress getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}

	public boolean isActive() {
		return port > 0;
	}
}
