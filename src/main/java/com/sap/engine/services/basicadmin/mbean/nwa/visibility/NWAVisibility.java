/*
 * JMX MBean that holds the set of hidden (application id, view id) pairs and tells listeners each
 * time the set changes. hideComponent and showComponent edit the map while holding the instance
 * lock, then call sendNotification. sendNotification takes a snapshot from getHiddenComponents,
 * wraps it in an AttributeChangeNotification and passes it to the broadcaster. Listener
 * registration goes to that same broadcaster. preRegister supplies the fixed object name when the
 * server passes none.
 */
package com.sap.engine.services.basicadmin.mbean.nwa.visibility;

import com.sap.pj.jmx.NotificationBroadcasterSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import javax.management.AttributeChangeNotification;
import javax.management.JMException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationEmitter;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;

public class NWAVisibility implements NWAVisibilityMBean, MBeanRegistration, NotificationEmitter {
	private static final String MY_NAME_STRING =  "com.sap.default:j2eeType=SAP_NWA,name=NWAVisibility" ;

	/**
	 * Stays null if the constant cannot be parsed, because fixOName discards the exception.
	 */
	private static ObjectName myName = fixOName();

	/**
	 * A key present in the map is hidden; hideComponent always stores the value "i", which
	 * getHiddenComponents checks.
	 */
	HashMap<CompoundViewId,String> visibilityMap = null;
	/**
	 * Incremented once per notification, and changed only inside synchronized sendNotification.
	 */
	private long sequenceNumber = 1;
	private NotificationBroadcasterSupport broadcaster = null;
	
	
	public NWAVisibility() throws MalformedObjectNameException {
		visibilityMap = new HashMap<CompoundViewId,String>();
		broadcaster = new NotificationBroadcasterSupport();
	}
	
	public static ObjectName getName() {
		return myName;
	}
	
	/**
	 * This method tries to fix the ObjectName having the required string. In case of wrong string
	 * the method creates null ObjectName object.
	 */
	private static ObjectName fixOName() {
		ObjectName myNameON = null;
		
		try { 
			myNameON = new ObjectName(MY_NAME_STRING);
		} catch (JMException e) {}
		
		return myNameON;
	}

	public synchronized void hideComponent(String  appId, String viewId) {
		if (( appId == null) || (viewId == null) ) {
			throw new NullPointerException("applicationId and viewId paramenters can not be null");
		}
		CompoundViewId key = new CompoundViewId();
		key.setAppId(appId);
		key.setViewId(viewId);
		// Hiding a pair that is already hidden just replaces the entry, but a notification is
		// still sent.
		visibilityMap.put(key, "i");
		sendNotification();
	}

	public synchronized void showComponent(String appId, String viewId) {
		if (( appId == null) || (viewId == null) ) 
			throw new NullPointerException("applicationId and viewId paramenters can not be null");

		CompoundViewId key = new CompoundViewId();
		key.setAppId(appId);
		key.setViewId(viewId);
		// Removing a pair that is not hidden changes nothing, but still sends a notification.
		visibilityMap.remove(key);
		sendNotification();
	}

	public synchronized String[][] getHiddenComponents() {
		Set<CompoundViewId> invisibleSet = visibilityMap.keySet();
		String[][] resultArray = null;
		ArrayList<String[]> resultArrayList = new ArrayList<String[]>();
		int i = 0;
		for (CompoundViewId key : invisibleSet) {
			String sign = visibilityMap.get(key);
			// Only entries marked "i" are reported as hidden.
			if ( sign.equals("i")) {
				String appId = key.getAppId();
				String viewId = key.getViewId();
				String[] pair = {appId, viewId};
				resultArrayList.add(pair);
				
			}
		}
		//only nested lists give possibility for dynamic array creation
		//so we use ArrayList<String[]> to create dynamic String[][]
		resultArray = new String[0][0];
		// Passing a zero-length typed array makes toArray allocate a String[][] of the list's
		// size. With no hidden pairs the result is an empty array, not null.
		resultArray = resultArrayList.toArray(resultArray);
		
		return resultArray;
	}

	public void postDeregister() {
		
	}

	public void postRegister(Boolean registrationDone) {
		
	}

	public void preDeregister() throws Exception {
		
	}

	public ObjectName preRegister(MBeanServer server, ObjectName name) throws Exception {
		ObjectName returnName = null;
		 if ( name == null) {
			 // A null name means the caller lets the MBean choose, so the fixed name is used.
			 returnName = myName;
		 } else {
			 returnName = name;
		 }
		 
		return returnName;
	}

	public synchronized void sendNotification() {
		String[][] hiddenArr = getHiddenComponents();
		// The old value is null and the new value is the full current hidden list, typed by the
		// JVM name of String[][]. The sequence number is read first and then incremented.
		Notification n = new AttributeChangeNotification(this, sequenceNumber++, System.currentTimeMillis(),
            "HiddenComponents changed", "HiddenComponents", "[[Ljava.lang.String;", null, hiddenArr);

		broadcaster.sendNotification(n);
	}

	public MBeanNotificationInfo[] getNotificationInfo() {
		String[] types = new String[] {
			AttributeChangeNotification.ATTRIBUTE_CHANGE
		};

		String name = AttributeChangeNotification.class.getName();
		String description = "An attribute of this MBean has changed";
		MBeanNotificationInfo info =
			new MBeanNotificationInfo(types, name, description);
		return new MBeanNotificationInfo[] {info};
	}

	public void removeNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback)
		        throws ListenerNotFoundException {
			broadcaster.removeNotificationListener(listener, filter, handback);

	}

	public void addNotificationListener(NotificationListener listener, NotificationFilter filter, Object handback)
            throws IllegalArgumentException {

		broadcaster.addNotificationListener(listener, filter, handback);
	
	}

	public void removeNotificationListener(NotificationListener listener) throws ListenerNotFoundException {
		broadcaster.removeNotificationListener(listener);

	}

}
