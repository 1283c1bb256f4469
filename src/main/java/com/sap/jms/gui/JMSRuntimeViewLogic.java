/*
 * Keeps a client-side list of JMS server instance MBeans for the runtime view, loaded from a
 * service MBean. getInstanceNames fetches and stores the instance names, and initInstances must
 * follow it to look each name up and add its MBean. Add and remove then keep the list in step with
 * edits made in the view. Every JMSException caught here is logged to the /System/Server category
 * and traced, and the method returns null or stops early instead of propagating it.
 */
package com.sap.jms.gui;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.jms.configuration.DestinationMBean;
import com.sap.jms.configuration.JMSServerInstanceMBean;
import com.sap.jms.configuration.JMSServiceMBean;
import com.sap.jms.configuration.QueueMBean;
import com.sap.jms.configuration.TopicMBean;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Vector;

import javax.jms.InvalidDestinationException;
import javax.jms.JMSException;

public class JMSRuntimeViewLogic {
	private static final Location tracer = Location.getLocation(
			"com.sap.jms.gui.JMSRuntimeViewLogic");
	private static final Category logger = Category.getCategory("/System/Server");
	protected JMSServiceMBean m_service_bean;
	/**
	 * Filled by initInstances without duplicates, whereas addJMSServerInstance appends without
	 * checking.
	 */
	protected Vector mbean_servers = new Vector();
	/**
	 * Set by getInstanceNames and read by initInstances; null until a call to getInstanceNames
	 * succeeds.
	 */
	protected String[] m_server_names;
	
	public JMSRuntimeViewLogic(JMSServiceMBean mbean) {
		m_service_bean = mbean;
	}
	
	public String[] getInstanceNames() {
		try {
			m_server_names = m_service_bean.getServerInstanceNames();
			return m_server_names;
		} catch(JMSException jmse) {
			logger.warningT(tracer, "getInstanceNames", 
					new StringBuffer().append("Could not get instance names due to ").append(jmse.getMessage()).toString());
			LoggingHelper.traceThrowable(Severity.WARNING, tracer, "getInstanceNames", jmse);
			
		}
		return null;
	}
	
	/**
	 * contains uses equals, so an MBean equal to one already held is skipped. A failure on one
	 * name keeps the MBeans added before it and skips the rest.
	 */
	protected void initInstances() {
		JMSServerInstanceMBean m_instance;
		try {
			if (m_server_names != null) {
				for (int i = 0; i < m_server_names.length; i ++) {
				      m_instance = m_service_bean.getServerInstance(m_server_names[i]);
		              if (!mbean_servers.contains(m_instance)) {
		                mbean_servers.add(m_instance);
		              }
				}
			}
		} catch (JMSException jmse) {
			logger.warningT(tracer, "initInstances", 
					new StringBuffer().append("Could not initialize instances due to ").append(jmse.getMessage()).toString());
			LoggingHelper.traceThrowable(Severity.WARNING, tracer, "initInstances", jmse);
		}
	}
	
	/**
	 * Returns a new array on each call, so callers can keep it while the list changes.
	 */
	public JMSServerInstanceMBean[] getJMSServerInstances() {
		JMSServerInstanceMBean[] result = new JMSServerInstanceMBean[mbean_servers.size()];
		mbean_servers.copyInto(result);
		return result;
	}
	
	public void addJMSServerInstance(JMSServerInstanceMBean server_mbean) {
		mbean_servers.add(server_mbean);
	}
	
	/**
	 * Matches names ignoring case and removes every match, not just the first.
	 */
	public void removeJMSServerInstance(String instance_name) {
		try {
		  // Removing inside an index loop shifts the next element into slot i, so the index is
		  // stepped back after each removal to check that element too.
		  for (int i = 0; i < mbean_servers.size(); i++) {
			JMSServerInstanceMBean temp = (JMSServerInstanceMBean)mbean_servers.elementAt(i);
			if (temp.getInstanceName().equalsIgnoreCase(instance_name)) {
			  mbean_servers.removeElement(temp);
			  i--;
			}
		  }
		  
		} catch (JMSException jmse) {
			logger.warningT(tracer, "removeJMSServerInstance", 
					new StringBuffer().append("Could not remove instance due to ").append(jmse.getMessage()).toString());
			LoggingHelper.traceThrowable(Severity.WARNING, tracer, "removeJMSServerInstance", jmse);
		}  
	}
	
	/**
	 * Returns null when the destination is not a queue or when a JMSException was caught and
	 * logged.
	 */
	public QueueMBean getQueueMBean(JMSServerInstanceMBean instance, String queue_name) throws InvalidDestinationException {
		try {
			  DestinationMBean d_mbean = instance.getDestination(queue_name);
			  if (d_mbean instanceof QueueMBean) {
				return (QueueMBean) d_mbean;
			  }
		} catch (JMSException jmse) {
			logger.warningT(tracer, "getQueueMBean", 
					new StringBuffer().append("Could not get QueueMBean due to ").append(jmse.getMessage()).toString());
			LoggingHelper.traceThrowable(Severity.WARNING, tracer, "getQueueMBean", jmse);
		}
		return null;
	}
	
	/**
	 * Same lookup as getQueueMBean, but for topics; returns null on a mismatch or a logged
	 * failure.
	 */
	public TopicMBean getTopicMBean(JMSServerInstanceMBean instance ,String topic_name) throws InvalidDestinationException {
		try {
		  DestinationMBean d_mbean = instance.getDestination(topic_name);
		  if (d_mbean instanceof TopicMBean) {
			return (TopicMBean) d_mbean;
		  }
		} catch (JMSException jmse) {
			logger.warningT(tracer, "getTopicMBean", 
					new StringBuffer().append("Could not get TopicMBean due to ").append(jmse.getMessage()).toString());
			LoggingHelper.traceThrowable(Severity.WARNING, tracer, "getTopicMBean", jmse);
		}
		return null;
	}
}
