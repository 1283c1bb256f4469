/*
 * Abstract base for monitor MBeans that link a node in the monitor tree to a runtime resource
 * MBean and feed data into it. constructMonitor has the subclass create the node, registers this
 * object as the node's listener, copies the data-collection settings and attribute mappings from
 * the installation info, and resolves the observed resource name. start then picks a feed by
 * collection type. Polled monitors subscribe to the timer service. Triggered or pushed monitors
 * subscribe to the resource MBean, first watching the MBean server delegate if that MBean is not
 * there yet. handleNotification routes timer ticks, attribute changes and registration events to
 * the abstract collection hooks, while stop and preDeregister remove the subscriptions again.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.engine.library.monitor.IAttributeMonitorNode;
import com.sap.engine.library.monitor.IGeneralProperties;
import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.IMonitorNodeExtended;
import com.sap.engine.library.monitor.IMonitorObjectFactory;
import com.sap.engine.library.monitor.InvalidNameException;
import com.sap.engine.services.jmx.server.LocalMBeanServerNotificationFilter;
import com.sap.engine.services.monitor.MonitorConstants;
import com.sap.engine.services.monitor.Util;
import com.sap.engine.services.monitor.common.MonitorServiceRuntime;
import com.sap.engine.services.monitor.config.DataCollection;
import com.sap.engine.services.monitor.config.MonitorConfigurationGroup;
import com.sap.engine.services.monitor.config.Period;
import com.sap.engine.services.monitor.config.SimpleConfigurationGroup;
import com.sap.engine.services.monitor.install.InstallationInfo;
import com.sap.engine.services.monitor.install.MonitorInstallationInfo;
import com.sap.engine.services.monitor.install.MonitorInstaller;
import com.sap.jmx.ObjectNameFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.management.AttributeChangeNotification;
import javax.management.JMException;
import javax.management.MBeanRegistration;
import javax.management.MBeanServer;
import javax.management.MBeanServerNotification;
import javax.management.MalformedObjectNameException;
import javax.management.Notification;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectName;
import javax.management.RuntimeOperationsException;

public abstract class Monitor implements IMonitor, MBeanRegistration, NotificationListener, LocalMBeanServerNotificationFilter {
		
    // Monitor Service objects
    protected MBeanServer mbs = null;
    /**
     * Set by preRegister to the name the MBean server registered; it is the listener name in every
     * add and remove of a notification listener below, so it must be set before start or any timer
     * or resource subscription.
     */
    public ObjectName myObjectName = null;
    /**
     * Name of the timer service MBean, filled in by activateTimerTrigger(String) and later used by
     * deactivateTimerTrigger to remove this monitor's listener from it.
     */
    protected ObjectName timer = null;
    /**
     * Guards deactivateTimerTrigger, which removes the timer listener only while this is true and
     * resets it to false when the removal succeeds.
     */
    protected boolean isTimerTriggerActive = false;
    /**
     * True once registerMonitorToRuntimeMBean has added this monitor as a listener on the observed
     * resource; deregisterFromRuntimeMBean removes that listener only while it is true.
     */
    protected boolean isRegisteredToRuntimeMBean = false;
    /**
     * Holds at most one ObjectName, because both setObservedObject and addObservedObject clear it
     * before adding; element 0 is read as the resource MBean by the registration and collection
     * methods, so those need it to be non-empty.
     */
    protected Vector observedObjects = new Vector(); 
    /**
     * Set to true by start, even when no feed could be attached, and to false by stop.
     */
    protected boolean isActive;

    // Monitor Node Object
    protected IMonitorNode monitorNode = null;
    
    // from Monitor Service Runtime Metadata
    protected DataCollection dataCollection = null;
    /**
     * Mappings from resource MBean attributes or operations to monitor node attributes;
     * getMonitorAttribute searches them in order, while getMBeanResult() uses only the first
     * entry.
     */
    protected Vector<AttributeMappingInfo> attributeMappings = null;
    
	// Category 
	private static final Category CATEGORY = LoggingHelper.SYS_SERVER;
	// Location 
	private static final Location LOCATION = Location.getLocation(Monitor.class);

	/**
	 * The delegate sends registration notifications, which tell a triggered or pushed monitor that
	 * its resource MBean may now exist.
	 */
	private static final String MBeanServerDelegateName = "JMImplementation:type=MBeanServerDelegate";
	/**
	 * Signature and operation name for the parameter-completion interceptor call in
	 * registerToRuntimeMBean, which takes a single ObjectName argument.
	 */
	private static final String[] SIGNATURE = { ObjectName.class.getName() };
	private static final String METHOD = "replaceEmptyKeyValues";

	/**
	 * Package-level location used by the static getMBeanResult helper and some error paths,
	 * separate from the class-level LOCATION.
	 */
	protected static Location location = Location.getLocation("com.sap.engine.services.monitor.mbeans");

    //constants used for conversion purposes
	private final static int MILLIS_IN_SECOND = 1000;
	/**
	 * Millisecond factors for getGranularityPeriod; each is still an int, e.g. MILLIS_IN_DAY = 24
	 * * 3,600,000 = 86,400,000, which fits below Integer.MAX_VALUE.
	 */
	private final static int MILLIS_IN_MINUTE = 60 * MILLIS_IN_SECOND;
	private final static int MILLIS_IN_HOUR   = 60 * MILLIS_IN_MINUTE;
	private final static int MILLIS_IN_DAY    = 24 * MILLIS_IN_HOUR;

	/**
	 * This structure is holding object instances of Monitors, Monitor Groups, etc 
	 */
	public static IMonitorObjectFactory monitorObjectFactory; 
	
	/**
	 * initialization method
	 */
	public static void init() {
		// Creates the shared factory and names its root node; init must run before any code reads
		// monitorObjectFactory, and it also points CATEGORY at the monitor resource bundle so
		// logged messages resolve through it.
		monitorObjectFactory = com.sap.engine.library.monitor.MonitorFactory.createMonitorObjectFactory();
		monitorObjectFactory.getRootNode().setName("Root");
		((LogController) CATEGORY).setResourceBundleName(
				MonitorResourceAccessor.getResourceAccessor().getResourceBundleName());
	}

	/**
	 * destroy method
	 */
	public static void destroy() {
		// After this, monitorObjectFactory is null, so init must run again before monitors are
		// built.
		MonitorResourceAccessor.clearResourceAccessor();
		monitorObjectFactory = null;
	}

    // methods implementing IMonitor interface
    
	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.mbeans.IMonitor#getPath()
	 */
	public String getPath() {
		// Delegates to the node, so it needs monitorNode to be set; preDeregister clears the field
		// once the node is detached.
		return monitorNode.getPath();
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.services.monitor.mbeans.IMonitor#unregister()
	 */
	public void unregister() {
		// stop runs first, so timer and resource listeners are removed before the MBean leaves the
		// server; unregistering then calls preDeregister, whose second removal pass is guarded by
		// the same flags, and which also detaches the node.
		try {
			stop();
			if (mbs != null && myObjectName != null) {
				mbs.unregisterMBean(myObjectName);
			}
		} catch (JMException ex) {
			LOCATION.errorT("cannot unregister monitor " + myObjectName.toString() + " from MBean server");		
		}  catch (Exception e) {
			LOCATION.errorT(e.getMessage());
			e.printStackTrace();
		}
	}

    // methods implementing NotificationListener interface
    
	/* (non-Javadoc)
	 * @see javax.management.NotificationListener#handleNotification(javax.management.Notification, java.lang.Object)
	 */
	public void handleNotification(Notification n, Object hb) {  

		// Timer ticks are recognised by the type string given to the timer service in
		// activateTimerTrigger. Attribute changes come from the resource MBean. An
		// MBeanServerNotification can only arrive through the delegate listener added in
		// registerToRuntimeMBean, so it triggers a new attempt to attach to the resource MBean.
		if (n.getType().equals("timer.notification")) {  
			collectAndStoreMonitoringData();
		}  
        else if (n instanceof AttributeChangeNotification) {
            updateMonitoringData((AttributeChangeNotification)n);
        }  
        else if (n instanceof MBeanServerNotification) {
            registerMonitorToRuntimeMBean();
        }
	} 

    /* (non-Javadoc)
     * @see com.sap.engine.services.monitor.mbeans.IMonitor#start()
     */
    public void start() {
        // Needs dataCollection, which constructMonitor sets. A polled monitor gets a timer only
        // while its configuration group exists and is active; otherwise the monitor is still
        // marked active but has no feed.
        if (dataCollection.getDataCollectionType() == DataCollection.POLLED_BY_MONITOR) {
        	SimpleConfigurationGroup group =  MonitorServiceRuntime.getGroup(monitorNode.getConfigurationGroup());
			if ((group != null) && (group.isActive())) {
        		activateTimerTrigger();
        	}
        }
        // Triggered and pushed monitors get their data as notifications from the resource MBean
        // rather than from the timer.
        if (dataCollection.getDataCollectionType() == DataCollection.TRIGGERED_BY_RESOURCE || dataCollection.getDataCollectionType() == DataCollection.PUSHED_BY_RESOURCE) {
            registerToRuntimeMBean();
        }
        isActive = true;

    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.monitor.mbeans.IMonitor#stop()
     */
    public void stop() {
        // Which subscription is removed depends on the collection type, and each removal is
        // guarded by its own flag, so a subscription that was never made is not touched.
        deregisterFromTimerAndRuntimeMBean();
        isActive = false;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.monitor.mbeans.IMonitor#isActive()
     */
    public boolean isActive() {
        return isActive;
    }

    // methods implementing IMonitor interface

    /* (non-Javadoc)
     * @see com.sap.engine.services.monitor.mbeans.IMonitor#getObservedObject()
     */
    public ObjectName getObservedObject() {
        // Returns the single observed object; Vector.get throws if none has been set yet.
        return (ObjectName)observedObjects.get(0);
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.monitor.mbeans.IMonitor#setObservedObject(javax.management.ObjectName)
     */
    public void setObservedObject(ObjectName object) {
        // Replaces rather than appends, which keeps the vector at one element.
        observedObjects.clear();
        observedObjects.add(object);
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.monitor.mbeans.IMonitor#getObservedAttribute()
     */
    public String getObservedAttribute() {
        throw new UnsupportedOperationException("Operation getObservedAttribute() not supported");
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.monitor.mbeans.IMonitor#setObservedAttribute(java.lang.String)
     */
    public void setObservedAttribute(String attribute) {
        throw new UnsupportedOperationException("Operation setObservedAttribute() not supported");
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.monitor.mbeans.IMonitor#getGranularityPeriod()
     */
    public long getGranularityPeriod() {
        // Converts the configured collect period to milliseconds, e.g. unit 1 (hours) with value 2
        // gives 2 * 3,600,000 = 7,200,000; this is the repeat interval handed to the timer
        // service.
        Period collectPeriod = dataCollection.getCollectPeriod();
        int unit = collectPeriod.getUnit();
        int value = collectPeriod.getValue();
        return getGranularityPeriod(unit, value);
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.monitor.mbeans.IMonitor#setGranularityPeriod(long)
     */
    public void setGranularityPeriod(long period) {
        // The period always comes from the configured collect period, so it cannot be set here.
        throw new UnsupportedOperationException("Operation setGranularityPeriod not supported");
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.monitor.mbeans.IMonitor#addObservedObject(javax.management.ObjectName)
     */
    public void addObservedObject(ObjectName object) throws IllegalArgumentException {
        // Behaves like setObservedObject: the vector is cleared first, and a null name is stored
        // as given, which happens when addObservedObject(MonitorInstallationInfo) cannot resolve
        // the resource.
        observedObjects.clear();
        observedObjects.add(object);        
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.monitor.mbeans.IMonitor#containsObservedObject(javax.management.ObjectName)
     */
    public boolean containsObservedObject(ObjectName object) {
        // Matches by ObjectName.equals against the zero or one stored name.
        return observedObjects.contains(object);
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.monitor.mbeans.IMonitor#getObservedObjects()
     */
    public ObjectName[] getObservedObjects() {
        // Returns a new array built from the vector, holding zero or one element.
        return (ObjectName[])observedObjects.toArray(new ObjectName[observedObjects.size()]);
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.monitor.mbeans.IMonitor#removeObservedObject(javax.management.ObjectName)
     */
    public void removeObservedObject(ObjectName object) {
        observedObjects.remove(object);
    }

    // methods implementing MBeanRegistration interface
    
	/* (non-Javadoc)
	 * @see javax.management.MBeanRegistration#preRegister(javax.management.MBeanServer, javax.management.ObjectName)
	 */
	public ObjectName preRegister(MBeanServer mbs, ObjectName name) {
        // Keeps the server and name for later listener calls, and returns the given name unchanged
        // so the MBean is registered under the caller's name.
        this.mbs = mbs;
		myObjectName = name;
		return name;
	}

	/* (non-Javadoc)
	 * @see javax.management.MBeanRegistration#postRegister(java.lang.Boolean)
	 */
	public void postRegister(java.lang.Boolean registrationDone) {
	}

	/* (non-Javadoc)
	 * @see javax.management.MBeanRegistration#preDeregister()
	 */
	public void preDeregister() {
	    // Timer and resource listeners are removed first. The node is then detached and the field
	    // cleared only if the node still has a parent; a node without a parent is left in the
	    // field.
	    deregisterFromTimerAndRuntimeMBean();
		if (monitorNode != null && monitorNode.getParent() != null) {
			monitorNode.remove(null);
			monitorNode = null;
        }
	}

	/* (non-Javadoc)
	 * @see javax.management.MBeanRegistration#postDeregister()
	 */
	public void postDeregister() {
	}

    //methods implementing IMonitor interface

    /* (non-Javadoc)
     * @see com.sap.engine.services.monitor.mbeans.IMonitor#getMonitorNode()
     */
    public IMonitorNode getMonitorNode() {
        return monitorNode;
    }

	//protected methods
		
	/**
	 * method extractMonitorNameFromPath
	 * 
	 * @param   String myTreePath /Global/Internal/CPU/GranularityUsage/
	 * 
	 * @return  String
	 */
	protected static String extractMonitorNameFromPath(String treePath) {
		// Returns the text after the last slash, e.g. /Global/Internal/CPU/GranularityUsage gives
		// GranularityUsage; a trailing slash gives an empty string, and with no slash lastIndexOf
		// is -1, so the whole string comes back.
		int lastSlashInPath = treePath.lastIndexOf("/");
		return treePath.substring(lastSlashInPath + 1);	
	}
	
	/**
	 * method getMBeanResult
	 *
	 * @param mbs - MBeanServer, on which the method to be invoked
	 * @param runtimeMBean - ObjectName to be invoked 
	 * @param mBeanCallInfo 
	 *
	 * @return Object
	 */
	protected static Object getMBeanResult(MBeanServer mbs, ObjectName runtimeMBean, MBeanCallInfo mBeanCallInfo) throws JMException {
		// Stays null when the call type is neither 0 nor 1 or when the server wraps a runtime
		// failure in RuntimeOperationsException; checked JMExceptions such as a missing MBean or
		// attribute go to the caller.
		Object mBeanResult = null;
		
		switch (mBeanCallInfo.getCallType()) {
			case 0 : // attribute
				try {
					mBeanResult = mbs.getAttribute(runtimeMBean, mBeanCallInfo.getMBeanAttributeName());
				} catch (RuntimeOperationsException ex) {
					location.errorT("Cannot get result for an attribute:" + mBeanCallInfo.getMBeanAttributeName() + " ; resource MBean name:" + runtimeMBean);
					location.debugT(Util.getStackTraceAsString(ex));
				}
				break;
			case 1 : // operation
				try {
					// For an operation, the call info supplies both the argument array and the
					// signature strings the server uses to select the operation.
					mBeanResult = mbs.invoke(runtimeMBean, mBeanCallInfo.getMBeanOperationName(),
							mBeanCallInfo.getParameter(), mBeanCallInfo.getSignature());
				} catch (RuntimeOperationsException ex) {
					location.errorT("Cannot get result for an attribure:" + mBeanCallInfo.getMBeanOperationName() + " from resource MBean name:" + runtimeMBean);
					location.debugT(Util.getStackTraceAsString(ex));
				}
		}
		return mBeanResult;
	}
	

	/**
	 * method constructMonitor
	 *
	 * @param   MonitorInstallationInfo installationInfo
	 */
	protected void constructMonitor(MonitorInstallationInfo installationInfo) throws InvalidNameException {
		// The subclass must create monitorNode first, since registering as its listener and
		// configuring it both use it. A MonitorException from configuration is logged and
		// construction goes on, so the observed object is still resolved. configureMonitorNode
		// stores dataCollection before calling the installer, so that field is set even if the
		// installer throws.
		createMonitorNode(installationInfo);
		try {
			registerToMonitorNode();
			configureMonitorNode(monitorNode, installationInfo);
		}
		catch (com.sap.engine.library.monitor.MonitorException ex) {
			LOCATION.errorT("Error in constructing monitor node [" + monitorNode.getPath() + "]. Reason: " + ex.getMessage());
			LOCATION.traceThrowableT(100, ex.getMessage(), ex);
		}
		addObservedObject(installationInfo);
	}

	/**
	 * method configureMonitorNode
	 *
	 * @param   InstallationInfo installationInfo
	 */
	protected void configureMonitorNode(IMonitorNode monitorNode, MonitorInstallationInfo installationInfo) throws com.sap.engine.library.monitor.MonitorException {
		// Order matters, because the installer is given the dataCollection that this call just
		// read from the installation info.
		storeConfigDataInMonitor(installationInfo);
		MonitorInstaller.configureMonitorNode(monitorNode, installationInfo, dataCollection);
	}

	/**
	 * method storeConfigDataInMonitor
	 *
	 * @param   MonitorInstallationInfo installationInfo
	 */
	protected void storeConfigDataInMonitor(MonitorInstallationInfo installationInfo) {
		// The configuration group is cast to MonitorConfigurationGroup, so another group type
		// fails here. General properties go only to extended nodes, and a failure there is traced
		// without stopping the mappings from being stored.
		dataCollection = ((MonitorConfigurationGroup) installationInfo.getConfigurationGroup()).getDataCollection();
		IGeneralProperties generalProperties = installationInfo.getConfigurationGroup().getGeneralProperties();
		try {
			if (monitorNode instanceof IMonitorNodeExtended) {
				((IMonitorNodeExtended) monitorNode).setGeneralProperties(generalProperties);
			}
		} catch (com.sap.engine.library.monitor.MonitorException ex) {
			location.traceThrowableT(500, ex.getMessage(), ex);
		}
		attributeMappings = installationInfo.getAttributeMappings();
	}

	/**
	 * method getMonitorAttribute
	 *
	 * @param   AttributeChangeNotification notification
	 */
	protected String getMonitorAttribute(AttributeChangeNotification notification) {
		// Returns the node attribute of the first mapping whose attribute call matches the
		// notification's attribute name, or an empty string when none matches; attributeMappings
		// must already be set.
		String monitorAttribute = "";
		Iterator it = attributeMappings.iterator();
		AttributeMappingInfo attributeMappingInfo = null;
		MBeanCallInfo mBeanCallInfo = null;
		while (it.hasNext()) {
			attributeMappingInfo = (AttributeMappingInfo) it.next();
			mBeanCallInfo = attributeMappingInfo.getMBeanCallInfo();
			if (isMatching(mBeanCallInfo, notification)) {
				monitorAttribute = attributeMappingInfo.getMonitorNodeAttributeName();
				break;
			}
		}
		return monitorAttribute;
	}

	/**
	 * method isMatching
	 *
	 * @param   MBeanCallInfo mBeanCallInfo
	 * @param   AttributeChangeNotification notification
	 *
	 * @return  boolean
	 */
	private boolean isMatching(MBeanCallInfo mBeanCallInfo, AttributeChangeNotification notification) {
		// call type 0 is an attribute call
		if (mBeanCallInfo.getCallType() == 0
				&& mBeanCallInfo.getMBeanAttributeName().equals(notification.getAttributeName())) {
			// Only attribute-type calls can match, and only when the names are exactly equal, so
			// operation mappings are never chosen.
			return true;
		}
		return false;
	}
    
    /**
	 * method addObservedObject
	 *
	 */
	protected void addObservedObject(MonitorInstallationInfo installationInfo) {
		ObjectName resourceName = null;

		
		String attrType      = installationInfo.getMonitoredResourceType();
		String attrName      = installationInfo.getMonitoredResourceName();
		String applicName    = installationInfo.getApplicationName();
		 
		// MBEAN resources, and any resource with no application name, use the two-argument lookup.
		// APPLICATION resources with an application name use the three-argument lookup. Any other
		// type that has an application name leaves resourceName null, and that null is still
		// stored as the observed object.
		if(attrType.equals("MBEAN") || applicName == null) {
			resourceName = getResourceMBean(attrType, attrName);
		} else {
			if(attrType.equals("APPLICATION")) {
				resourceName = getResourceMBean(attrType, attrName, applicName);
			} 
		}
		
        try {
            // The ObjectName overload replaces any earlier observed object with resourceName.
            addObservedObject(resourceName);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * method activateTimer
     */
    public void activateTimer() {
        // Public entry point that starts polling through the subclass's own activateTimerTrigger.
        activateTimerTrigger();
    }

    /**
     * method activateTimerTrigger 
     */
    protected abstract void activateTimerTrigger();

	/**
	 * method activateTimerTrigger
	 *
	 * @param   String timerMessage
	 */
	protected void activateTimerTrigger(String timerMessage) throws MonitorException {
		Date date = null;
		Integer notificationId = null;
		try {
			// Resolves the per-node timer service name. A malformed name becomes a localized
			// MonitorException whose key is messageDomain, an underscore and
			// MALFORMED_OBJECT_NAME, with the argument "timer service".
			timer = ObjectNameFactory.getNameForServerChildPerNode("Services", "TimerService", null, null);
		} catch (MalformedObjectNameException ex) {
			String method = "activateTimerTrigger(String)";
			String messageKey = MonitorException.messageDomain + "_" + MonitorException.MALFORMED_OBJECT_NAME;
			MonitorException monEx = new MonitorException(CATEGORY, 500, LOCATION, method, messageKey,
					new Object[] {"timer service"}, ex);
			throw monEx;
		}
		// first notification is sent 5 seconds from now
		date = new Date(System.currentTimeMillis() + 5000L);
		// Schedules repeating notifications of type timer.notification, the first one 5 seconds
		// from now and then one every granularity period, e.g. 10 minutes gives 600,000 ms. The
		// signature declares the period as primitive long so the matching addNotification overload
		// is chosen. The returned id is passed to TimerFilter for the subscription below.
		try {
			notificationId = (Integer) mbs.invoke(timer, "addNotification",
					new Object[] {"timer.notification", timerMessage, null, date, new Long(getGranularityPeriod())},
					new String[] {String.class.getName(), String.class.getName(), Object.class.getName(),
							Date.class.getName(), "long"});
		} catch (JMException ex) {
			ex.printStackTrace();
		}
		NotificationFilter timerFilter = new TimerFilter(notificationId);
		try {
			// Subscribes this MBean by name with the handback "TimerNotification";
			// handleNotification ignores the handback and checks the notification type instead.
			mbs.addNotificationListener(timer, myObjectName, timerFilter, "TimerNotification");
		} catch (JMException ex) {
			ex.printStackTrace();
		}
	}
                
	/**
	 * method deactivateTimerTrigger 
	 */
	public void deactivateTimerTrigger() {
		// Does nothing before preRegister has set mbs. The flag is cleared only when the removal
		// succeeds, so a failed removal is tried again on the next call.
		if (isTimerTriggerActive && (mbs != null)) {
			try {
				mbs.removeNotificationListener(timer, myObjectName);
				isTimerTriggerActive = false;
			} catch (JMException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * method collectAndStoreMonitoringData
	 */
	protected abstract void collectAndStoreMonitoringData();

	/**
	 * method registerToRuntimeMBean
	 */
	protected void registerToRuntimeMBean() {
		try {

			// intercept parameter request
            ObjectName parameterCompletionInterceptorName = ObjectNameFactory.getNameForServerChildPerNode(
            		"com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor",
					"ParameterCompletionInterceptor", null, null);

			// Asks the interceptor's replaceEmptyKeyValues operation to complete the observed
			// object name. It then listens on the MBean server delegate with a ResourceMBeanFilter
			// built from that name, so a later registration event can reach handleNotification and
			// retry the attachment.
			ObjectName resourceName = (ObjectName) mbs.invoke(parameterCompletionInterceptorName, METHOD,
					new Object[] { (ObjectName) observedObjects.get(0)}, SIGNATURE);

            mbs.addNotificationListener(
                new ObjectName(MBeanServerDelegateName),
                myObjectName,
                new ResourceMBeanFilter(resourceName),
                null);

		} catch (JMException e) {
			LOCATION.traceThrowableT(500, "Error registering to Runtime MBean. Reason: [" + e.getMessage() + "]", e);
		}
		// Runs even if the delegate setup failed. If the resource MBean already exists, this
		// attaches at once and drops the delegate listener; if not, it waits for a delegate
		// notification. A first collection attempt follows straight away.
		registerMonitorToRuntimeMBean();
        tryToCollectAndStoreMonitoringData();
	}

	/**
	 * method tryToCollectAndStoreMonitoringData
	 */
	protected abstract void tryToCollectAndStoreMonitoringData();
                
    /**
	 * method removeOnConfigured()
	 */
	protected void removeOnConfigured() {
		// Only the configured reaction 3 removes the node from the tree; any other reaction does
		// nothing here.
		switch (dataCollection.getReactOnCollectionFailure()) {
			case 3 : // remove the monitor
				monitorNode.remove(null);
				LOCATION.errorT("monitor " + monitorNode.getPath() + " was removed due to failure during data collection");
				break;
		}
	}

	/**
	 * method updateMonitoringData
	 *
	 * @param   AttributeChangeNotification notification
	 */
	protected abstract void updateMonitoringData(AttributeChangeNotification notification);
        
    /**
	 *	method registerMonitorToRuntimeMBean
	 */
	private void registerMonitorToRuntimeMBean() {
		try {
            // Attaches with no filter, so every notification from the resource reaches
            // handleNotification. The flag is set before the delegate listener is removed, so the
            // resource subscription is recorded even if that removal throws. If the resource does
            // not exist yet, the JMException is logged and the delegate listener stays for a later
            // retry.
            mbs.addNotificationListener(
                (ObjectName) observedObjects.get(0),
                myObjectName,
                null,
                null);
			isRegisteredToRuntimeMBean = true;
            mbs.removeNotificationListener(
                new ObjectName(MBeanServerDelegateName),
                myObjectName);
		} catch (JMException ex) {
			LOCATION.warningT("Cannot register monitor [" + myObjectName  + "] to runtime MBean [" + observedObjects.get(0) + "],"
					+ " because it still does not exist.");
			LOCATION.infoT(Util.getStackTraceAsString(ex));
		} catch (RuntimeOperationsException e) {
			location.errorT("Error in arguments. Reason: ["
							+ e.getTargetException().getMessage() + "]");
			location.infoT(Util.getStackTraceAsString(e));
		}
	}

	/**
	 * method deregisterFromRuntimeMBean
	 */
	protected void deregisterFromRuntimeMBean() {
		// The flag is cleared even when the removal throws, so later calls do not try again.
		if (isRegisteredToRuntimeMBean) {
			try {
				mbs.removeNotificationListener((ObjectName) observedObjects.get(0), myObjectName);					
			} catch (JMException e) {
				LOCATION.traceThrowableT(100, e.getMessage(), e);
			}
		}
		isRegisteredToRuntimeMBean = false;
	}

	/**
	 * method setMonitorNode
	 *
	 * @param   IMonitorNode monitorNode
	 */
	protected void setMonitorNode(IMonitorNode monitorNode) {
		this.monitorNode = monitorNode;
	}

	/**
	 * method getResourceMBean
	 *
	 * @param   String monitoredResourceType
	 * @param   String monitoredResourceName
	 *
	 * @return  ObjectName
	 */
	protected ObjectName getResourceMBean(String monitoredResourceType, String monitoredResourceName) {
		ObjectName resourceMBean = null;
		// MANAGER and SERVICE resources map to per-node runtime MBean names on the local node; an
		// unknown type, or a name that cannot be built, returns null.
		if (monitoredResourceType.equals("MANAGER")) {
			try {
				resourceMBean = ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEKernelRuntimePerNode",
						monitoredResourceName, ObjectNameFactory.LOCAL_NODE, "\"\"");
			} catch (MalformedObjectNameException ex) {
				ex.printStackTrace();
			}
		}
		else if (monitoredResourceType.equals("SERVICE")) {
			try {
				resourceMBean = ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EEServiceRuntimePerNode",
						monitoredResourceName, ObjectNameFactory.LOCAL_NODE, "\"\"");
			}
			catch (MalformedObjectNameException ex) {
				ex.printStackTrace();
			}
		} else if (monitoredResourceType.equals("MBEAN")) {
			try {
				// The configuration resource constant maps to a fixed name built from its
				// configured name and type; any other MBEAN value is parsed as a complete
				// ObjectName string.
				if (monitoredResourceName == MonitorConstants.CONFIGURATION_RESOURCE_MBEAN) {
					resourceMBean = ObjectNameFactory.getObjectName(MonitorConstants.CONFIGURATION_RESOURCE_MBEAN_NAME, MonitorConstants.CONFIGURATION_RESOURCE_MBEAN_TYPE);
				} else {
					resourceMBean = new ObjectName(monitoredResourceName);
				}
			} catch (MalformedObjectNameException ex) {
				ex.printStackTrace();
			}
}
		return resourceMBean;
	}

	/**
	 * method getResourceMBean
	 *
	 * @param   String monitoredResourceType
	 * @param   String monitoredResourceName
	 * @param   String applicName
	 *
	 * @return  ObjectName
	 */
	protected ObjectName getResourceMBean(String monitoredResourceType, String monitoredResourceName, String applicName) {
		ObjectName resourceMBean = null;
		try {
			// A null application name takes the malformed-name path, so the method prints the
			// trace and returns null.
			if (applicName == null) {
				// instead of NullPointerException
				throw new MalformedObjectNameException();
			}
			// Strips a leading "application " prefix, e.g. "application foo" becomes "foo", before
			// the per-node application resource name is built.
			if (applicName.startsWith("application ")) {
				StringBuffer app = new StringBuffer(applicName);
				app.delete(0, "application ".length());
				applicName = app.toString();
			}
			resourceMBean = ObjectNameFactory.getNameForApplicationResourcePerNode(monitoredResourceName, applicName, null, null);
		} catch (MalformedObjectNameException ex) {
			ex.printStackTrace();
		} 
		return resourceMBean;
	}

	/**
	 * method getMBeanResult
	 * 
	 * @return Object
	 */
	protected Object getMBeanResult() throws JMException {
		// Uses the first mapping and the first observed object, so neither vector may be empty;
		// all other mappings are ignored here.
		AttributeMappingInfo attributeMappingInfo = attributeMappings.firstElement();
		return getMBeanResult(mbs, (ObjectName) observedObjects.firstElement(), attributeMappingInfo.getMBeanCallInfo());
	}

	/**
	 * This method converts a Period value of the given unit
	 * (0 - minutes, 1 - hours, 2 - days) to milliseconds.
	 * The multiplication is done in long to avoid overflow.
	 * 
	 * @param unit
	 * @param value
	 *
	 * @return
	 */
	private long getGranularityPeriod(int unit, int value) {
		// An unknown unit leaves 0. The cast to long before multiplying keeps large values exact:
		// 30 days gives 30 * 86,400,000 = 2,592,000,000, which is above Integer.MAX_VALUE.
		long granularityPeriod = 0;
		switch (unit) {
		    case 2 : {
			    granularityPeriod = (long) value * MILLIS_IN_DAY;
			    break;
		    }
		    case 1 : {
			    granularityPeriod = (long) value * MILLIS_IN_HOUR;
			    break;
		    }
		    case 0 : {
			    granularityPeriod = (long) value * MILLIS_IN_MINUTE;
			    break;
		    }
		}
		return granularityPeriod;
	}

	/**
	 * private method deregisterFromTimerAndRuntimeMBean
	 */
	private void deregisterFromTimerAndRuntimeMBean() {
		// A monitor that was never configured is left alone. Otherwise the collection type selects
		// which subscription to undo, following the same split as start.
		if (dataCollection != null && dataCollection.getDataCollectionType() == DataCollection.POLLED_BY_MONITOR) {
		    deactivateTimerTrigger();
		}
		if (dataCollection != null && (dataCollection.getDataCollectionType() == DataCollection.TRIGGERED_BY_RESOURCE
				|| dataCollection.getDataCollectionType() == DataCollection.PUSHED_BY_RESOURCE)) {
		    deregisterFromRuntimeMBean();
		}
	}

    /**
     * method createMonitorNode
     *
     * @param   MonitorInstallationInfo installationInfo
     */
    protected abstract void createMonitorNode(MonitorInstallationInfo installationInfo) throws InvalidNameException;

	/**
	 * method registerToMonitorNode
	 */
	private void registerToMonitorNode() {
		// The node is cast to IAttributeMonitorNode, so createMonitorNode has to produce a node of
		// that kind.
		if (monitorNode == null) {
			LOCATION.errorT("Cannot register monitor " + myObjectName + " to its monitor node.");
			return;
		}
		((IAttributeMonitorNode) monitorNode).registerNodeListener(this);
	}

	protected void echo(String s) {
		synchronized (System.out) {
		}
	}

	protected void echoNL(String s) {
		synchronized (System.out) {
		}
	}
	
	/**
	 * @return Vector, the attribute mappings for the Monitor
	 */
	
	public  Vector getAttributeMapping()
	{
		// Returns the stored vector itself, so changes made through it also affect
		// getMonitorAttribute and getMBeanResult().
		return this.attributeMappings;
	}
	
	/**
	 *   this method extracts the paths from the installation info
	 *   @param InstallationInfo installInfo
	 *   @return String 
	 *           the path extracted from the monitor installation info in the form of
	 *           /Global/Environment
	 */
		protected String extractPathFromInstallationInfo(InstallationInfo installInfo)
		{
			// Builds the node path from the parent. A null info gives null, and no parent gives
			// "/" whatever the name. A root parent with path length 1 gives "/" + "Global" =
			// "/Global" with no doubled slash, and otherwise the parts are joined with a slash,
			// e.g. "/Global" + "/" + "Environment".
			if(installInfo == null)
				return null;
			
			String result = null;
			String nodeName = installInfo.getName();
			IMonitorNode parentNode = installInfo.getParentNode();
			if(parentNode == null )
				result = "/";
			else if(parentNode.getPath().length() == 1)
				result = parentNode.getPath() + nodeName;
			else
				result = parentNode.getPath() + "/" + nodeName; 
			return result;
		}
}
