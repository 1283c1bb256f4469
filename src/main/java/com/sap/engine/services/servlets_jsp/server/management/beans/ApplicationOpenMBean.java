/*
 * Exposes, as a JMX dynamic MBean, two operations that find the applications deployed through this
 * container's deploy communicator whose web aliases match a wildcard pattern, and return each one
 * as a JMX ObjectName. The cluster name and the ObjectName prefix come from a single cluster MBean
 * found over a JMX connection. They are kept in static fields shared by every instance, as are the
 * MBeanInfo and the lock that serializes all invoke calls. setServiceContext must be called before
 * invoke, because both operations reach the deploy communicator through the stored service
 * context. Matching is case-insensitive and is done by match, and the sorted variant orders
 * results with the inner comparator.
 */
package com.sap.engine.services.servlets_jsp.server.management.beans;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.servlets_jsp.server.LogContext;
import com.sap.engine.services.servlets_jsp.server.ServiceContext;
import com.sap.jmx.remote.JmxConnectionFactory;

import java.io.IOException;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.DynamicMBean;
import javax.management.InvalidAttributeValueException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.NotificationBroadcaster;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.RuntimeOperationsException;
import javax.management.openmbean.OpenMBeanConstructorInfoSupport;
import javax.management.openmbean.OpenMBeanParameterInfoSupport;

/**
 * Offers no attributes and no notifications; only the two list operations named by the public
 * constants do any work.
 */
public class ApplicationOpenMBean implements DynamicMBean, NotificationBroadcaster {
	public static final String LIST_APPLICATIONS_BY_WEBALIAS = "list_applications_by_webalias";
	public static final String LIST_APPLICATIONS_BY_WEBALIAS_SORTED = "list_applications_by_webalias_sorted";
	private final static String CONTAINER_NAME ="servlet_jsp";
	/**
	 * Built once by the first constructor call and then returned by getMBeanInfo for every
	 * instance.
	 */
	private static MBeanInfo mbeanInfo = null;
	/**
	 * Static, so calls to invoke on different instances are also run one at a time, including any
	 * retry of the cluster lookup.
	 */
	private static Object lock = new Object();
	private ApplicationServiceContext context = null;
	private ServiceContext sctx = null;
	/**
	 * Set only when the JMX query finds exactly one cluster MBean; while either name is null the
	 * list operations retry the lookup.
	 */
	private static String shortJ2eeClusterName = null;
	private static String j2eeClusterName = null;
	/**
	 * Prefix of every application ObjectName, ending in the application-name key so that
	 * getObjectName only appends the name.
	 */
	private static String staticPart = null;

	/**
	 * Retries the cluster lookup if it has not succeeded yet, then builds the shared MBeanInfo on
	 * the first call only.
	 */
	public ApplicationOpenMBean() {
		init();
	}
	public void setServiceContext(ServiceContext sctx){
		this.sctx = sctx;
		this.context = sctx.getApplicationServiceContext();
	}
	
	
	/**
	 * No attributes are declared in the MBeanInfo, so every attribute read fails.
	 */
	public Object getAttribute(String arg0) throws AttributeNotFoundException, MBeanException, ReflectionException {
		throw new AttributeNotFoundException("No such attribute.");
	}

	/**
	 * Returns null rather than an empty list for any request.
	 */
	public AttributeList getAttributes(String[] arg0) {
		return null;
	}

	public MBeanInfo getMBeanInfo() {
		return mbeanInfo;
	}

	/**
	 * Dispatches on the operation name and passes only args[0], cast to String, as the pattern;
	 * the types array is not consulted.
	 */
	public Object invoke(String name, Object[] args, String[] types) throws MBeanException, ReflectionException {
		synchronized (lock){
			if (name == null) {
				throw new RuntimeOperationsException(new IllegalArgumentException("Operation name cannot be null"),
					"Cannot call invoke with null operation name on ApplicationOpenMBean");
			}		
			if(name.equals(LIST_APPLICATIONS_BY_WEBALIAS)){
				return list_applications_by_webalias((String) args[0]);	
			}else if(name.equals(LIST_APPLICATIONS_BY_WEBALIAS_SORTED)){
				return list_applications_by_webalias_sorted((String) args[0]);
			}else{
				// An unknown operation name returns null instead of throwing.
				return null;
			}
		}
	}

	public void setAttribute(Attribute arg0) throws AttributeNotFoundException, InvalidAttributeValueException, MBeanException, ReflectionException {
		throw new AttributeNotFoundException("No such attribute.");
	}

	public AttributeList setAttributes(AttributeList arg0) {
		return null;
	}

	/**
	 * Listener registration is accepted and ignored, so no notification is ever delivered.
	 */
	public void addNotificationListener(NotificationListener arg0, NotificationFilter arg1, Object arg2) throws IllegalArgumentException {
	}

	public MBeanNotificationInfo[] getNotificationInfo() {
		return null;
	}

	public void removeNotificationListener(NotificationListener arg0) throws ListenerNotFoundException {
	}

	/**
	 * The cluster lookup is repeated on each construction until it succeeds, but the MBeanInfo is
	 * built only while it is still null.
	 */
	private void init(){
		if (shortJ2eeClusterName == null || j2eeClusterName == null) {
			initHostAndSID();
		}
		if(null != mbeanInfo){
			return;
		}
		OpenMBeanConstructorInfoSupport[] constructors = new OpenMBeanConstructorInfoSupport[1];
			constructors[0] = new OpenMBeanConstructorInfoSupport(
			                "ApplicationOpenMBean",
				"Constructs a ApplicationOpenMBean instance.",
				new OpenMBeanParameterInfoSupport[0]);
			//Attribute info
			MBeanAttributeInfo[] attributeInfo = new MBeanAttributeInfo[0];
			//Operation info
			MBeanOperationInfo[] operationInfo = new MBeanOperationInfo[2];
			// One parameter array is shared by both operations, since each takes just the web
			// alias pattern.
			MBeanParameterInfo[] parameters = new MBeanParameterInfo[1];
			parameters[0] = new MBeanParameterInfo("webalias", String.class.getName(), "Web alias");
			operationInfo[0] = new MBeanOperationInfo(LIST_APPLICATIONS_BY_WEBALIAS, 
				"Lists applications with web alias matching the pattern",parameters, 
				ObjectName[].class.getName(),MBeanOperationInfo.INFO);
			operationInfo[1] = new MBeanOperationInfo(LIST_APPLICATIONS_BY_WEBALIAS_SORTED, 
					"Searches the applications with web alias matching the pattern and lists them ordered alphabetically by full application name",parameters, 
					ObjectName[].class.getName(),MBeanOperationInfo.INFO);			
			//Notifications info
			MBeanNotificationInfo[] notifications = new MBeanNotificationInfo[0];

			//Create the mbeanInfo
			mbeanInfo = new MBeanInfo(getClass().getName(), "Application Open MBean",
				attributeInfo, constructors, operationInfo, notifications);
	}
	/**
	 * Needs exactly one matching cluster MBean; with none or with several, it only logs at debug
	 * level and leaves the names as they were.
	 */
	private void initHostAndSID() {
		MBeanServerConnection mbs = null;
		ObjectName systemName = null;

		try {
			// Only MalformedObjectNameException and IOException are caught below; they are traced
			// at debug level and the names stay null.
			mbs = JmxConnectionFactory.getMBeanServerConnection("service:jmx:com.sap.engine.services.jmx.connector.p4:", null);

			ObjectName objNamePattern = new ObjectName("*:cimclass=SAP_ITSAMJ2eeCluster,*");

			Set result = mbs.queryMBeans(objNamePattern, null);

			if (result == null || result.isEmpty()) {
				if(LogContext.getLocationService().beDebug()){
					LogContext.getLocationService().debugT("Failed to init ApplicationOpenMBean because the cluster mbean object cannot be found.");
				}
			} else if (result.size() > 1) {
				if(LogContext.getLocationService().beDebug()){
					LogContext.getLocationService().debugT("Found more than one the cluster mbean objects during init of ApplicationOpenMBean.");
				}				
			} else {
				ObjectName j2eeClusterObjectName = null;
				if (result.iterator().hasNext()) {
					j2eeClusterObjectName = ((ObjectInstance)result.iterator().next()).getObjectName();
					j2eeClusterName = j2eeClusterObjectName.getKeyProperty("SAP_ITSAMJ2eeCluster.Name");
					// The short name is the part of the cluster name before its first dot, so
					// "x.y.z" gives "x".
					shortJ2eeClusterName = j2eeClusterName.substring(0, j2eeClusterName.indexOf('.'));
				}
			}
			
			// Rebuilt on every lookup from the names currently held, even when the query just
			// failed.
			staticPart = "com.sap.default:cimclass=SAP_ITSAMJ2eeApplication,version=3.2,type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeApplication,"
			+ "SAP_ITSAMJ2eeCluster.Name=" + j2eeClusterName + ",SAP_ITSAMJ2eeCluster.CreationClassName=SAP_ITSAMJ2eeCluster,"
			+ "SAP_ITSAMJ2eeApplication.CreationClassName=SAP_ITSAMJ2eeApplication,j2eeType=J2EEApplication,"
			+ "J2EEServer=" + shortJ2eeClusterName +",SAP_ITSAMJ2eeApplication.Name=";				
		} catch (MalformedObjectNameException e) {
			if(LogContext.getLocationService().beDebug()){
				LogContext.getLocationService().traceThrowableT(100, "Cannot get the object name for SAP_ITSAMJ2eeCluster mbean", e);
			}
		} catch (IOException e) {
			if(LogContext.getLocationService().beDebug()){
				LogContext.getLocationService().traceThrowableT(100, "Cannot get the object name for SAP_ITSAMJ2eeCluster mbean", e);
			}
		}
	}
	
	/**
	 * Each matching application appears once, because the set removes duplicates, and the array
	 * follows the hash set's order rather than any sort.
	 */
	public ObjectName[] list_applications_by_webalias(String webAliasPattern){
		if (shortJ2eeClusterName == null || j2eeClusterName == null) {
			if(LogContext.getLocationService().beWarning()){
				LogContext.getLocationService().warningT("ApplicationOpenMBean.list_applications_by_webalias(): " +
						"Cluster info not initialized properly shortJ2eeClusterName=" + shortJ2eeClusterName + ", j2eeClusterName=" + j2eeClusterName);
			}
			
			// Retries the lookup, and if it still fails only a warning is logged and the listing
			// goes ahead.
			initHostAndSID();
		}
		if ((shortJ2eeClusterName == null || j2eeClusterName == null) ) {
			if(LogContext.getLocationService().beWarning()){
				LogContext.getLocationService().warningT("ApplicationOpenMBean.list_applications_by_webalias(): Cannot obtain cluster info!");
			}
		}
		ObjectName[]ret_data = new ObjectName[0];
		Set<String> temp = new HashSet<String>();
		// A null pattern becomes empty, and match treats an empty pattern with no '*' as contained
		// in every non-null alias, so every alias matches.
		if(null == webAliasPattern){
			webAliasPattern = "";
		}
		String[] apps = null;
		// With no deploy communicator the empty array is returned at once.
		DeployCommunicator deployComm = sctx.getDeployContext().getDeployCommunicator();
		if(null == deployComm){
			if(LogContext.getLocationService().beWarning()){
				LogContext.getLocationService().debugT("ApplicationOpenMBean.list_applications_by_webalias(): Cannot obtain deploy communicator.");
			}
			return ret_data;
		}
		apps = deployComm.getMyApplications();
		try{
			// A null application list just skips the loop and yields the empty array.
			for (int indx = 0; ((null != apps) && (indx < apps.length)); indx++ ) {
				String app_name = apps[indx];
				// Get all web aliases for given application
				String[] web_aliases = deployComm.getAliases(app_name);
				for ( int indx1 = 0 ; indx1 < web_aliases.length ; indx1 ++ ) {
				  // The loop stops at the first matching alias, so each application is checked
				  // against its aliases only until one matches.
				  if ( match (webAliasPattern, web_aliases[indx1]) ) {
					temp.add(app_name);
					break;
				  }
				}
			}
			// The result array is assigned only after every name is built, so a
			// DeploymentException or a malformed name discards all matches and the empty array is
			// returned.
			if((null != temp) && temp.size() > 0){
				ObjectName[] names = new ObjectName [ temp.size()];
				int i = 0;
				for(String current : temp){
					names[i++] = getObjectName(current);
				}
				ret_data = names;
			}

		}catch(DeploymentException e){
			if(LogContext.getLocationService().beDebug()){
				LogContext.getLocationService().traceThrowableT(100, "ApplicationOpenMBean.list_applications_by_webalias():", e);
			}
		}catch(MalformedObjectNameException e){
			if(LogContext.getLocationService().beDebug()){
				LogContext.getLocationService().traceThrowableT(100, "ApplicationOpenMBean.list_applications_by_webalias():", e);
			}
		}
		return ret_data;
	}
	/**
	 * Same search as the unsorted listing, but results are kept in application-name order compared
	 * without regard to case.
	 */
	public ObjectName[] list_applications_by_webalias_sorted(String webAliasPattern){
		if (shortJ2eeClusterName == null || j2eeClusterName == null) {
			if(LogContext.getLocationService().beWarning()){
				LogContext.getLocationService().warningT("ApplicationOpenMBean.list_applications_by_webalias_sorted(): " +
					"Cluster info not initialized properly shortJ2eeClusterName=" + shortJ2eeClusterName 
					+ ", j2eeClusterName=" + j2eeClusterName);
			}
			
			initHostAndSID();
		}
		if ((shortJ2eeClusterName == null || j2eeClusterName == null) ) {
			if(LogContext.getLocationService().beWarning()){
				LogContext.getLocationService().warningT("ApplicationOpenMBean.list_applications_by_webalias_sorted(): Cannot obtain cluster info!");
			}
		}		
		ObjectName[]ret_data = new ObjectName[0];
		Comparator<String> comparator = this.new CaseInsensitiveStringComparator();
		// Keys are compared case-insensitively, so two application names that differ only in case
		// share one entry and the later one's ObjectName replaces the earlier one.
		TreeMap<String,ObjectName> temp = new TreeMap<String,ObjectName>(comparator);
		if(null == webAliasPattern){
			webAliasPattern = "";
		}
		String[] apps = null;
		DeployCommunicator deployComm = sctx.getDeployContext().getDeployCommunicator();
		if(null == deployComm){
			if(LogContext.getLocationService().beWarning()){
				LogContext.getLocationService().debugT("ApplicationOpenMBean.list_applications_by_webalias_sorted(): Cannot obtain deploy communicator.");
			}
			return ret_data;
		}
		apps = deployComm.getMyApplications();
		try{
			for (int indx = 0; ((null != apps) && (indx < apps.length)); indx++ ) {
				String app_name = apps[indx];
				// Get all web aliases for given application
				String[] web_aliases = deployComm.getAliases(app_name);
				for ( int indx1 = 0 ; indx1 < web_aliases.length ; indx1 ++ ) {
				  if ( match (webAliasPattern, web_aliases[indx1]) ) {
					  // The ObjectName is built inside the loop, so a malformed name stops the
					  // search at that application.
					  ObjectName tmp = getObjectName(app_name);
					  temp.put(app_name, tmp);
					  break;
				  }
				}
			}
		}catch(DeploymentException e){
			// Unlike the unsorted listing, entries collected before an exception are still
			// returned, because the array is built after the try block.
			if(LogContext.getLocationService().beDebug()){
				LogContext.getLocationService().traceThrowableT(100, "ApplicationOpenMBean.list_applications_by_webalias_sorted():", e);
			}
		}catch(MalformedObjectNameException e){
			if(LogContext.getLocationService().beDebug()){
				LogContext.getLocationService().traceThrowableT(100, "ApplicationOpenMBean.list_applications_by_webalias_sorted():", e);
			}
		}
		if((null != temp) && temp.size() > 0){
			// Passing the zero-length array makes toArray allocate one of the right size, filled
			// in the map's key order.
			ret_data = temp.values().toArray(ret_data);
		}
		return ret_data;
	}
	

	  /*
	   * Builds the application ObjectName from the cluster-specific static part
	   * returns ObjectName
	   */
	  private ObjectName getObjectName (String app_name) throws MalformedObjectNameException {
	  	  // An application name with characters that ObjectName syntax does not allow in a value
	  	  // makes the constructor throw MalformedObjectNameException, which the callers catch.
	  	  String app = staticPart + app_name + ",name=" + app_name;
		  return new ObjectName (app);
	  }

		
		
	  /**
	   * Checks web alias against web alias filter (pattern)
	   * @param pattern to check against
	   * @param value to check
	   * @return true if the web alias matches the filter
	   */
	  public static boolean match(String pattern, String value)  {
		// Starts true so that a null pattern, or a pattern made only of '*' that yields no tokens,
		// matches any value.
		boolean match = true;
		// If the pattern is null, it always matches
		if (null == pattern) {
			return match;
		}
		// Only the pattern is trimmed; the value is compared as given.
		pattern = pattern.trim();
		// Check does the filter contain '*'
		if (pattern.contains("*")) {
			// when filter contains '*' and value is null returns 'false' to avoid NPE
			if (value == null) {
				// A wildcard pattern never matches a null value.
				return false;
			}
			// Both sides are lower-cased with a fixed locale so that matching ignores case the
			// same way on every platform.
			String fltr = pattern.toLowerCase(Locale.ENGLISH);
			String val = value.toLowerCase(Locale.ENGLISH);
			// Splits on '*' and drops empty pieces, so "*app*" gives the single token "app" and
			// "my*x" gives "my" and "x".
			StringTokenizer tokenizer = new StringTokenizer(fltr, "*");
			int lastTokenIndex = -1;
			int tokenNumber = 0;
			int tokensCount = tokenizer.countTokens();
			boolean matched = false;
			// Stops as soon as one token fails; each token is searched from just after the end of
			// the previous token's match, so tokens must appear in order.
			while(match && tokenizer.hasMoreTokens()) {
				String token = tokenizer.nextToken();
				// Check does the value(web alias) contains current token
				int tokenIndex = val.indexOf(token, lastTokenIndex);
				// indexOf treats the starting position -1 used for the first token as 0.
				tokenNumber++;
				// If token is not part of the value -> does not match
				if (tokenIndex >= 0) {
					// Check does the filter(pattern) starts with the current token
					if (tokenNumber == 1 && fltr.startsWith(token)) {
						// Check does the value starts with the current token
						match = val.startsWith(token);
						// Example: pattern "my*x" against "/myapp/x" finds "my" at index 1, but
						// since the pattern starts with "my" the value must too, so match turns
						// false.
						matched = true;
					}
					// Example: pattern "my*x" against "myapp/x" finds "x" at index 6 after
					// lastTokenIndex 2, and since the pattern ends with "x" the value must end
					// with it, which gives true.
					if (tokenNumber == tokensCount && fltr.endsWith(token)) {
						// Check does the value ends with the current token
						match = val.endsWith(token);
						matched = true;
					}
				}
				// A token anchored to neither end only has to occur somewhere after the previous
				// token; "*app*" matches "/MyApp/x" this way.
				if (!matched) {
					match = (tokenIndex >= 0);
				}
				// save the current value index
				lastTokenIndex = tokenIndex + token.length();
				// Reset so that the anchor checks of one token do not affect the next token.
				matched = false;
			}
		} else {
			// Without '*' the pattern is a case-insensitive substring test, so "app" matches
			// "/MyApp".
			match = (value != null) && value.toLowerCase(Locale.ENGLISH).contains(pattern.toLowerCase(Locale.ENGLISH));
		}
		return match;
	}

	  /**
	   * Case insensitive string comparator
	   *
	   */
	  public class CaseInsensitiveStringComparator implements Comparator<String> {
		  /**
		   * Compares lower-cased copies, so "Beta" and "beta" compare as equal and become one key
		   * in the sorted listing's map.
		   */
		  public int compare(String o1, String o2) {
			if ((o1 != null) && (o2 != null)) {
			  return o1.toLowerCase(Locale.ENGLISH).compareTo(o2.toLowerCase(Locale.ENGLISH));
			} else if ((o1 == null) && (o2 != null)) {
			  // Null sorts before any non-null string, and two nulls compare as equal.
			  return -1;
			} else if ((o1 != null) && (o2 == null)) {
			  return 1;
			} else {
			  return 0;
			}
		  }
	  }
}
