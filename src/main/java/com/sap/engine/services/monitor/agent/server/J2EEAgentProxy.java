/*
 * Creates client-side proxies for a monitoring agent that lives behind the monitor service MBean
 * on an instance's dispatcher node. The static create method asks that MBean to create an agent
 * and returns an Integer key. It then asks whether the agent is double-stack and picks the proxy
 * class from the answer. Each instance method forwards one operation name, plus any argument,
 * through the inherited invoke and casts or unboxes the reply.
 */
package com.sap.engine.services.monitor.agent.server;

import com.sap.engine.services.monitor.agent.AgentInformation;
import com.sap.engine.services.monitor.agent.J2EEAgent;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.IOException;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class J2EEAgentProxy extends AbstractAgentProxy implements
		J2EEAgent {
	
	static final long serialVersionUID = -1249439585157292052L;

	private static final Location location = Location.getLocation(J2EEAgentProxy.class);
	
	public static J2EEAgent create(String systemName, String clientName) {
		// Becomes the log text and error context for every message this call writes.
		String me = "J2EEAgent:create(" + systemName + ", " + clientName + ")";
		Integer key = null;
		ObjectName monitorService = null;
		location.infoT(Category.SYS_SERVER, me);
		Boolean isDoubleStack = null;
		try {
			monitorService = J2EEServerInformation.getObjectNameForMonitorService(clientName);
			// Takes the text after the last underscore in the client name, so "inst_07" gives
			// "07".
			final String instanceNr = J2EEServerInformation.getInstanceNumber(clientName);
			final MBeanServer mBeanServer = MonitorServiceRuntime.getMBeanServer();
	        // The signature array must list the parameter types in the same order as the
	        // arguments, or the MBean server cannot match the operation.
	        key = (Integer) mBeanServer.invoke(
	            monitorService,
	            "createJ2EEAgent",
	            new Object[]{systemName, instanceNr}, 
	            new String[]{java.lang.String.class.getName(), java.lang.String.class.getName()});
			// Uses the key just returned, so this must run after createJ2EEAgent.
			isDoubleStack = (Boolean) mBeanServer.invoke(
		                monitorService, 
		                "isDoubleStack",  
	                    new Object[]{key}, 
	                    new String[]{java.lang.Integer.class.getName()});
		} catch (Exception e) {
			// Any failure in the lookup or either remote call is logged twice and reported to the
			// caller only as a null agent.
			Category.SYS_SERVER.error(location, me, e);
			location.traceThrowableT(Severity.ERROR, me, e);
			return null;
		}
		// Logs key and isDoubleStack by string conversion, so a null answer is logged as null.
		location.infoT(Category.SYS_SERVER, me, "Key : " + key + " : isDoubleStack : " + isDoubleStack);
		// A null or false double-stack answer falls back to the plain proxy, so only an explicit
		// true selects DoubleStackAgentProxy.
		return (isDoubleStack != null && isDoubleStack.booleanValue()) ?
			new DoubleStackAgentProxy(key, monitorService) : 
				new J2EEAgentProxy(key, monitorService);
	}

	/**
	 * Protected, so callers outside the package and its subclasses obtain instances through
	 * create, which supplies the key and MBean name.
	 */
	protected J2EEAgentProxy(Integer key, ObjectName monitorService) {
		super(key, monitorService);		
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.agent.J2EEAgent#isProfileFileValid()
	 */
	public boolean isProfileFileValid() {
		return ((Boolean) invoke("isProfileFileValid")).booleanValue();
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.agent.J2EEAgent#getProfileName()
	 */
	public String getProfileName() {
		return (String)invoke("getProfileName");
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.agent.J2EEAgent#setProfileName(java.lang.String)
	 */
	public void setProfileName(String profileName) {
		invoke("setProfileName", profileName);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.agent.J2EEAgent#getDefaultProfileDirectory()
	 */
	public String getDefaultProfileDirectory() {
		return (String)invoke("getDefaultProfileDirectory");
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.agent.J2EEAgent#getDefaultProfileFileName()
	 */
	public String getDefaultProfileFileName() {
		return (String)invoke("getDefaultProfileFileName");
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.agent.J2EEAgent#getLongSID()
	 */
	public String getLongSID() {
		return (String)invoke("getLongSID");
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.agent.J2EEAgent#setLongSID(java.lang.String)
	 */
	public void setLongSID(String longSID) {
		invoke("setLongSID", longSID);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.agent.J2EEAgent#enableCcmsCustomizing(boolean)
	 */
	public void enableCcmsCustomizing(boolean b) {
		invoke("enableCcmsCustomizing", b);
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.agent.J2EEAgent#isCcmsCustomizingEnabled()
	 */
	public boolean isCcmsCustomizingEnabled() {
		return ((Boolean) invoke("isCcmsCustomizingEnabled")).booleanValue();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.agent.J2EEAgent#registerCcmsCustomizing()
	 */
	public int registerCcmsCustomizing() {
		// The remote operation name carries an "Enabled" suffix that the method name lacks; the
		// Integer reply is unboxed to the status code.
		return ((Integer) invoke("registerCcmsCustomizingEnabled")).intValue();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.agent.J2EEAgent#unregisterCcmsCustomizing()
	 */
	public int unregisterCcmsCustomizing() {
		return ((Integer) invoke("unregisterCcmsCustomizingEnabled")).intValue();
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.agent.J2EEAgent#getInformation()
	 */
	public AgentInformation getInformation()  throws Exception {
		// The agent state comes back as raw bytes, and the AgentInformation constructor decodes
		// them.
		byte[] buf = (byte[]) invoke("getInformation");
		AgentInformation ai = null;
		try {
			ai = new AgentInformation(buf);
		} catch(IOException ioe) {
			// A decoding IOException is only recorded through location.throwing and is not
			// rethrown, so ai stays null.
			location.throwing(ioe);
		}
		return ai;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.agent.J2EEAgent#isDoubleStack()
	 */
	public boolean isDoubleStack() {
		return ((Boolean) invoke("isDoubleStack")).booleanValue();
	}
}
