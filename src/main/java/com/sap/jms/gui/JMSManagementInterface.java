/*
 * Remote management interface for the JMS service, extending the engine's ManagementInterface and
 * java.rmi.Remote. It pairs setters and getters for the service MBean, server container, remote
 * security, cluster node id and lock owner with queries keyed by an instance name. Those queries
 * return counts, per-object info tables, message listings and names. Only the info, durable
 * subscription and dead message queries declare JMSException.
 */
package com.sap.jms.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.frame.state.ManagementListener;
import com.sap.jms.configuration.JMSRemoteSecurityInterface;
import com.sap.jms.configuration.JMSServiceMBean;
import com.sap.jms.server.RemoteServerContainer;

import java.rmi.Remote;
import java.util.Map;
import java.util.Properties;

import javax.jms.JMSException;


public interface JMSManagementInterface extends ManagementInterface , Remote
{
	public void registerManagementListener(ManagementListener management_listener);
	public void setJMSServiceMBean(JMSServiceMBean service_mbean);
	public void setJMSServerContainer(RemoteServerContainer jms_container);
	public JMSServiceMBean getJMSServiceMBean();
	public RemoteServerContainer getJMSServerContainer();
	public JMSRemoteSecurityInterface getJMSRemoteSecurity();
	public void setJMSRemoteSecurity(JMSRemoteSecurityInterface jms_remote_sec);
	public void setClusterNodeId(int cluster_id);
	public int getClusterNodeId();
	public void setLockOwner(boolean owner);
	public boolean getLockOwner();
	/**
	 * Counters for one instance, named by its instance name.
	 */
	public int getAllConnections(String instance_name);
	public int getAllConsumers(String instance_name);
	public int getAllDestinations(String instance_name);
	public int getAllProducers(String instance_name);
	public String [][]getData(String instance_name);
	/**
	 * Overload that narrows getData to one lookup name, returning a one-dimensional array instead
	 * of the two-dimensional table.
	 */
	public String []getData(String instance_name , String lookup_name);
	public Map getHermesStats(String instance_name , String destination_name , byte type);
	public int getDepth(String instance_name ,  String destination_name);
	public int getMessagesCount(String instance_name ,  String destination_name ,  byte stats_type);
	public String[][] getSessionsInfo(String instance_name) throws JMSException;
	public String[][] getConnectionsInfo(String instance_name) throws JMSException;
	public String[][] getConsumersInfo(String instance_name) throws JMSException;
	public String[][] getProducersInfo(String instance_name) throws JMSException;
	public String[][] getDestinationsInfo(String instance_name) throws JMSException;
	public String[][] getBrowsersInfo(String instance_name) throws JMSException;
	public String []getDurableSubscriptionNames(String instance_name) throws JMSException;
	public Properties getDeadMessagesInfo(String instance_name) throws JMSException;
	public String[] getMessagesFromQueue(String instance_name ,  String queue_name);
	public String []getMessagesFromTopic(String instance_name ,  String topic_name);
	public String[] getInstanceNames() ;
	public String[] getQueueNames(String instance_name);
	public String[] getTopicNames(String instance_name);
	public String[][] getTopicMessages(String instance_name);
	public String[][] getQueueMessages(String instance_name);
}
