/*
 * Declares RMI-remote operations that fetch, start and stop a JMS server instance chosen by name.
 */
package com.sap.jms.server;

import java.rmi.Remote;

import javax.jms.JMSException;

public interface RemoteServerContainer extends Remote {
	public JMSServerInstance getJMSServerInstance(String serverName);
	public void startJMSServerInstance(String serverName) throws JMSException;
	public void stopJMSServerInstance(String serverName) throws JMSException;
}
