package com.sap.engine.core.ipverification;

import com.sap.engine.core.Manager;

import java.net.InetAddress;

/**
 * 
 * The IP verification manager verifies the IPs of connected parties 
 * against the allow/deny constraints defined in its configuration file.
 * 
 *
 */

public interface IpVerificationManager extends Manager
{


	/**
	 * Accepts or denies socket connection to the TCP port.
	 * 
	 *  @param remoteHostIP 	the IPv4 represented by the InetAddress object
	 *  @param port 			the port
	 *  @return 				true when the socket connection is accepted, false - when denied
	 *  @exception 				IllegalArgumentException if port is not in 0..65535
	 * 
	 */
	public boolean acceptTcpSocket(InetAddress remoteHostIP, int port) throws IllegalArgumentException;
	
	/**
	 * Accepts or denies socket connection to the TCP port.
	 * <p>
	 *  IP is defined by an array of four bytes
	 *  
	 *  @param remoteHostIP 	the IPv4 represented by byte array
	 *  @param port 			the port
	 *  @return 				true when the socket connection is accepted, false - when denied
	 *  @exception 				IllegalArgumentException if port is not in 0..65535
	 * 
	 */
	public boolean acceptTcpSocket(byte[] remoteHostIP, int port) throws IllegalArgumentException;


	/**
	 * Accepts or denies socket connection to the UDP port.
	 * <p>
	 * 
	 *  @param remoteHostIP 	the IPv4 represented by the InetAddress object
	 *  @param port 			the port
	 *  @return 				true when the socket connection is accepted, false - when denied
	 *  @exception 				IllegalArgumentException if port is not in 0..65535
	 * 
	 */
	public boolean acceptUdpSocket(InetAddress remoteHostIP, int port) throws IllegalArgumentException;

	/**
	 * Accepts or denies socket connection to the UDP port.
	 * <p>
	 * IP is defined by an array of four bytes
	 * 
	 *  @param remoteHostIP 	the IPv4 represented by byte array
	 *  @param port 			the port
	 *  @return 				true when the socket connection is accepted, false - when denied
	 *  @exception 				IllegalArgumentException if port is not in 0..65535
	 * 
	 */
	
	public boolean acceptUdpSocket(byte[] remoteHostIP, int port) throws IllegalArgumentException;

}
