/*
 * Answers GET or POST with one XML document describing the J2EE system: its software components,
 * release data, database, SCS instance and every J2EE instance with its processes. The XML is
 * streamed as SAX events through a TransformerHandler straight onto the response writer, so no
 * document tree is built. doGet first calls sortProcesses, which decides the central instance;
 * that choice decides which instance is written as CENTRAL_INSTANCE and which host replaces a
 * "localhost" database or message server host. All helpers share one AttributesImpl and the
 * handler, so each clears the attributes before opening an element and must close every element it
 * opens to keep the nesting intact.
 */
package com.sap.engine.monitor.infoapp;

import com.sap.sl.util.components.api.ComponentElementIF;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class SystemInfoServlet extends HttpServlet {

	/**
	 * State code compared with ProcessInfo.getState(); only server processes in this state get
	 * their development components and statuses listed.
	 */
	static final int	PROCESS_RUNNING = 3;

	/**
	 * Created on the first sortProcesses call and reused by later requests; orders ProcessInfo
	 * objects by name, ignoring case.
	 */
	static Comparator processComparator;

	/**
	 * Created on the first addProperties call and reused; orders property keys ignoring case.
	 */
	static Comparator stringIgnoreCaseComparator;


	/**
     * This method is also called by the method doPost.
     * <p>
     * It writes the info of the J2EE system in XML format to the output.
     */
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {

		PrintWriter					out;
		StreamResult				streamResult;
		SAXTransformerFactory       tf;
		TransformerHandler          hd;
		Transformer                 serializer;
		AttributesImpl              atts;

		try {
			// The factory is handed to addJ2EEInstance, where it fills the service and application
			// status maps per server node.
			SystemInfoFactory		sif = SystemInfoFactory.getFactory();
			SystemInfo				sysInfo = SystemInfoFactory.getInfo();
			InstanceInfo []			instances = sysInfo.getInstances();
	 		int						instancesCount = instances.length;
			// Runs before any output: it sorts the process array each instance returns, in place,
			// and returns the central instance, or null when none has an SDM process.
			InstanceInfo 			centralInstance = sortProcesses(instances);
			String					centralInstanceHost = null;

			if (centralInstance != null) {
				centralInstanceHost = centralInstance.getHost();
			}

			out = resp.getWriter();

			streamResult = new StreamResult(out);
			// The cast requires the platform's TransformerFactory to support SAX; a
			// TransformerHandler turns the SAX calls below into serialized, indented text.
			tf = (SAXTransformerFactory) TransformerFactory.newInstance();
			hd = tf.newTransformerHandler();
			serializer = hd.getTransformer();
			serializer.setOutputProperty(OutputKeys.ENCODING,"ISO-8859-1");
			serializer.setOutputProperty(OutputKeys.INDENT,"yes");
			hd.setResult(streamResult);

			// startDocument must come before any element and endDocument after the root is closed,
			// or the handler rejects the events.
			hd.startDocument();

			atts = new AttributesImpl();
			atts.addAttribute("", "", "version", "CDATA", "1.0");

			hd.startElement("", "", "SAP_J2EE", atts);

			atts.clear();
			atts.clear();

			// One COMPONENT element per software component, each holding six single-attribute
			// child elements.
			hd.startElement("", "", "SOFTWARE_COMPONENTS", atts);



			ComponentElementIF [] components = sysInfo.getSoftwareComponents();
			int	componentsSize = components.length;

			for (int c = 0; c < componentsSize; c++) {

				ComponentElementIF component = components[c];
				atts.clear();
				hd.startElement("", "", "COMPONENT", atts);
				addElement("VENDOR", "value", component.getVendor(), atts, hd);
				addElement("NAME", "value", component.getName(), atts, hd);
				addElement("RELEASE", "value", component.getRelease(), atts, hd);
				addElement("COUNTER", "value", component.getCounter(), atts, hd);
				addElement("APPLIED", "value", component.getApplyTime(), atts, hd);
				addElement("LOCATION", "value", component.getLocation(), atts, hd);
				hd.endElement("", "", "COMPONENT");
			}

			hd.endElement("", "", "SOFTWARE_COMPONENTS");

			// SID, REL, PATCH_LEVEL, INSTALLATION_TYPE and LAST_UPDATE are direct children of
			// SAP_J2EE, written after SOFTWARE_COMPONENTS is closed.
			addElement("SID", "value", sysInfo.getName(), atts, hd);

			ComponentElementIF sapJ2eeCoreComponent = sysInfo.getSapJ2eeCoreComponent();

			// Without a core component, release, patch level and last update all fall back to
			// "unknown".
			String rel = "unknown";
			if (sapJ2eeCoreComponent != null) {
				rel = sapJ2eeCoreComponent.getRelease();
			}
			addElement("REL", "value", rel, atts, hd);

			String patchLevel = "unknown";
			if (sapJ2eeCoreComponent != null) {
				// The patch level is "SP" followed by the service level, e.g. service level 9
				// gives "SP9".
				patchLevel = new StringBuffer().append("SP").append(
						sapJ2eeCoreComponent.getServiceLevel()).toString();
			}
			addElement("PATCH_LEVEL", "value", patchLevel, atts, hd);
			addElement("INSTALLATION_TYPE", "value",
					getInstallationType(instances), atts, hd);

			String lastUpdate = "unknown";
			if (sapJ2eeCoreComponent != null) {
				lastUpdate = sapJ2eeCoreComponent.getApplyTime();
			}
			addElement("LAST_UPDATE", "value", lastUpdate, atts, hd);

			atts.clear();
			hd.startElement("", "", "DB_INSTANCE", atts);
			addElement("NAME", "value", sysInfo.getDbName(), atts, hd);
			addElement("TYPE", "value", sysInfo.getDbVendor(), atts, hd);
			addElement("VERSION", "value", sysInfo.getDbVersion(), atts, hd);
			String dbHost = sysInfo.getDbHost();
			if (dbHost != null) {
				dbHost = dbHost.trim();
				// A database reported on localhost is named by the central instance's host; with
				// no central instance the name stays "localhost".
				if (dbHost.equals("localhost") && centralInstance != null) {
					dbHost = centralInstanceHost;
				}
			}
			addHost(sysInfo, atts, hd, dbHost, "unknown", "unknown", "unknown");
			hd.endElement("", "", "DB_INSTANCE");

			addSCSInstance(sysInfo, atts, hd, centralInstanceHost);

			// The central instance is written first; the loop below writes every other instance as
			// a dialog instance, skipping the central one by reference comparison.
			if (centralInstance != null) {
				addJ2EEInstance(centralInstance, sysInfo, true, atts, hd, sif);
			}

			for (int i = 0; i < instancesCount; i++) {
				if (instances[i] != centralInstance) {
					addJ2EEInstance(instances[i], sysInfo, false, atts, hd, sif);
				}
			}

			hd.endElement("", "", "SAP_J2EE");

			hd.endDocument();
		} catch (TransformerConfigurationException tce) {
			throw new ServletException(tce);
		} catch (SAXException saxe) {
			throw new ServletException(saxe);
		} catch (SystemInfoException sie) {
			// The stack trace is printed before the failure is rethrown to the container as a
			// ServletException.
			sie.printStackTrace();
			throw new ServletException(sie);
		}
	}

	/**
	 * Returns "standalone" as soon as any instance name, upper-cased, starts with "JC", e.g.
	 * "jc00"; otherwise, including for an empty array, returns "add-in".
	 */
	private static final String getInstallationType(InstanceInfo[] instances) {

		int 	size = instances.length;
		String 	name;

		for (int i = 0; i < size; i++) {
			name = instances[i].getName();
			name = name.toUpperCase();

			if (name.startsWith("JC")) {
				return "standalone";
			}
		}

		return "add-in";
	}

	/**
	 * Writes one CENTRAL_INSTANCE or DIALOG_INSTANCE element holding name, host, instance
	 * directory and status, then an SDM element if present, one DISPATCHER element, and one SERVER
	 * element per process whose name starts with "server". For running servers it also lists every
	 * development component with a type and status looked up through sif by the server's cluster
	 * id.
	 */
	private static final void addJ2EEInstance(InstanceInfo instance, SystemInfo sysInfo, boolean isCentralInstance, AttributesImpl atts, TransformerHandler hd, SystemInfoFactory sif) throws SAXException, RemoteException {

		String 				instanceTagName = null;

		if (isCentralInstance) {
			instanceTagName = "CENTRAL_INSTANCE";
		} else {
			instanceTagName = "DIALOG_INSTANCE";
		}

		atts.clear();
		hd.startElement("", "", instanceTagName, atts);
		addElement("NAME", "value", instance.getName(), atts, hd);

		String host = instance.getHost();
		if (host != null) {
			host = host.trim();
		}

		addHost(sysInfo, atts, hd, host, instance.getOsName(),
				instance.getOsArch(), instance.getOsVersion());

		String instanceDir = "unknown";
		if (isCentralInstance) {
			// Only the central instance reports the instance directory from sysInfo; dialog
			// instances always show "unknown".
			instanceDir = sysInfo.getInstanceDir();
		}
		addElement("INSTANCE_DIR", "value", instanceDir, atts, hd);

		addElement("STATUS", "value", instance.getStateString(), atts, hd);




		ProcessInfo[] pinfo = instance.getProcesses();
		int pinfoSize = pinfo.length;
		ProcessInfo sdmPInfo = null;
		ProcessInfo dispatcherPInfo = null;

		// Picks the dispatcher and SDM processes by case-insensitive name prefix; if several
		// match, the last one in array order is kept. Processes with a null name are skipped here.
		for (int p = 0; p < pinfoSize; p++) {

			String name = pinfo[p].getName();
			if (name != null) {
				name = name.toLowerCase();

				if (name.startsWith("dispatcher")) {
					dispatcherPInfo = pinfo[p];
				} else {
					if (name.startsWith("sdm")) {
						sdmPInfo = pinfo[p];
					}
				}
			}
		}





		// The SDM element appears only when a process named "sdm..." was found; its version and
		// directory are fixed as "unknown".
		if (sdmPInfo != null) {
			atts.clear();
			hd.startElement("", "", "SDM", atts);
			addElement("PID", "value", sdmPInfo.getProcessID(), atts, hd);
			addElement("PORT", "value", sdmPInfo.getSdmPort(), atts, hd);
			addElement("VERSION", "value", "unknown", atts, hd);
			addElement("INSTANCE_DIR", "value", "unknown", atts, hd);
			addElement("STATUS", "value", sdmPInfo.getStateString(), atts, hd);
			hd.endElement("", "", "SDM");
		}

		atts.clear();
		// DISPATCHER is always written, and stays empty when no dispatcher process exists.
		hd.startElement("", "", "DISPATCHER", atts);
		if (dispatcherPInfo != null) {
			addElement("PID", "value", dispatcherPInfo.getProcessID(), atts, hd);
			addElement("NODE_ID", "value", dispatcherPInfo.getClusterID(), atts, hd);
			addElement("HTTP_PORT", "value", dispatcherPInfo.getHttpPort(), atts, hd);
			addElement("P4_PORT", "value", dispatcherPInfo.getP4Port(), atts, hd);
			addElement("TELNET_PORT", "value", dispatcherPInfo.getTelnetPort(), atts, hd);
			addElement("INSTANCE_DIR", "value", "unknown", atts, hd);
			addElement("STATUS", "value", dispatcherPInfo.getStateString(), atts, hd);

			Properties props = dispatcherPInfo.getSystemProperties();
			addProperties(props, atts, hd);
		}
		hd.endElement("", "", "DISPATCHER");

		for (int p = 0; p < pinfoSize; p++) {

			ProcessInfo process = pinfo[p];
			String pName = process.getName().toLowerCase();

			if (pName.startsWith("server")) {
				atts.clear();
				hd.startElement("", "", "SERVER", atts);
				addElement("NAME", "value", process.getName(), atts, hd);
				addElement("NODE_ID", "value", process.getClusterID(), atts, hd);
				// The node id string is parsed as the cluster id for the status lookups; a
				// non-numeric id throws NumberFormatException out of the request.
				int clusterID = Integer.parseInt(process.getClusterID());
				addElement("PID", "value", process.getProcessID(), atts, hd);
				addElement("DEBUG_PORT", "value", process.getDebugPort(), atts, hd);
				addElement("DEBUG_MODE", "value", process.isDebugMode() ? "true" : "false", atts, hd);
				addElement("INSTANCE_DIR", "value", "unknown", atts, hd);
				addElement("STATUS", "value", process.getStateString(), atts, hd);
				Properties props = process.getSystemProperties();
				addProperties(props, atts, hd);

				atts.clear();
				// DEVELOPMENT_COMPONENTS is always opened and closed; it has children only when
				// the server is in PROCESS_RUNNING state.
				hd.startElement("", "", "DEVELOPMENT_COMPONENTS", atts);

				int processState = process.getState();

				if (processState == PROCESS_RUNNING) {
				    // Fresh maps are built per server; if filling one throws, it stays empty or
				    // partial and the affected components get status "unknown".
				    Hashtable servicesMap = new Hashtable();
				    try {
						sif.mapServiceNamesToStatus(servicesMap, clusterID);
				    } catch (Exception ignore) {
				    	// ignore
				    }
				    Hashtable appMap = new Hashtable();
				    try {
						sif.mapAppNamesToStatus(appMap, clusterID);
				    } catch (Exception ignore) {
				    	// ignore
				    }

					ComponentElementIF [] components = sysInfo.getDevelopmentComponents();
					String statusStr;

	                if (components != null) {
	                    int	componentsSize = components.length;

    					for (int c = 0; c < componentsSize; c++) {

    						ComponentElementIF component = components[c];
    						String componentName = component.getName();
    						String componentType = "unknown";
    						statusStr = null;

        				    // A component counts as a service if its plain name is a key in
        				    // servicesMap; otherwise as an application if "vendor/name" is a key
        				    // in appMap, e.g. vendor "v" and name "n" look up "v/n". With neither,
        				    // type and status stay "unknown".
        				    statusStr = (String) servicesMap.get(componentName);

        				    if (statusStr != null) {
    	    					componentType = "service";
        				    } else {
        				        statusStr = (String) appMap.get(
        				        		new StringBuffer().append(
        				        				component.getVendor()).append(
        				        						"/").append(
        				        								componentName).toString());
            				    if (statusStr != null) {
        	    					componentType = "application";
            				    }
        				    }
        				    if (statusStr == null) {
        				        statusStr = "unknown";
        				    }

    						componentName = new StringBuffer().append(
    								component.getVendor()).append(
    										"/").append(
    												componentName).toString();

    						atts.clear();
    						hd.startElement("", "", "COMPONENT", atts);
    						addElement("TYPE", "value", componentType, atts, hd);
    						addElement("VENDOR", "value", component.getVendor(), atts, hd);
    						addElement("NAME", "value", component.getName(), atts, hd);
    						addElement("STATUS", "value", statusStr, atts, hd);
    						addElement("RELEASE", "value", component.getRelease(), atts, hd);
    						addElement("COUNTER", "value", component.getCounter(), atts, hd);
    						addElement("APPLIED", "value", component.getApplyTime(), atts, hd);
    						addElement("LOCATION", "value", component.getLocation(), atts, hd);
    						hd.endElement("", "", "COMPONENT");
    					}
	                }
				} // if running

				hd.endElement("", "", "DEVELOPMENT_COMPONENTS");

				hd.endElement("", "", "SERVER");
			}
		}
		// Closes whichever instance tag was chosen at the start.
		hd.endElement("", "", instanceTagName);
	}

	/**
	 * Writes HOST with the name, an IP resolved by DNS at request time, and an empty OS element
	 * whose name, arch and version attributes default to "unknown" when null.
	 */
	private static final void addHost(SystemInfo sysInfo, AttributesImpl atts, TransformerHandler hd, String host, String osName, String osArch, String osVersion) throws SAXException {
		atts.clear();
		hd.startElement("", "", "HOST", atts);
		addElement("NAME", "value", host, atts, hd);
		addElement("IP", "value", resolveHostIP(host), atts, hd);
		// Cleared again because addElement leaves its value attribute in the shared atts, which
		// would otherwise end up on OS.
		atts.clear();
		atts.addAttribute("","","name","CDATA",(osName != null ? osName : "unknown"));
		atts.addAttribute("","","arch","CDATA",(osArch != null ? osArch : "unknown"));
		atts.addAttribute("","","version","CDATA",(osVersion != null ? osVersion : "unknown"));
		hd.startElement("", "", "OS", atts);
		hd.endElement("", "", "OS");
		hd.endElement("", "", "HOST");
	}

	/**
	 * Writes SCS_INSTANCE; only the message server host and port and the enqueue port come from
	 * sysInfo, every other field is the fixed text "unknown".
	 */
	private static final void addSCSInstance(SystemInfo sysInfo, AttributesImpl atts, TransformerHandler hd, String centralInstanceHost) throws SAXException {
		atts.clear();
		hd.startElement("", "", "SCS_INSTANCE", atts);
		addElement("NAME", "value", "unknown", atts, hd);
		String msHost = sysInfo.getMsHost();
		if (msHost != null) {
			msHost = msHost.trim();
			// A message server on localhost is reported under the central instance's host.
			if (msHost.equals("localhost")) {
				msHost = centralInstanceHost;
			}
		}
		addHost(sysInfo, atts, hd, msHost, "unknown", "unknown", "unknown");
		addElement("INSTANCE_DIR", "value", "unknown", atts, hd);
		addElement("START_PROFIL", "value", "unknown", atts, hd);
		addElement("INSTANCE_PROFIL", "value", "unknown", atts, hd);
		addElement("DEFAULT_PROFIL", "value", "unknown", atts, hd);
		addElement("STATUS", "value", "unknown", atts, hd);

		atts.clear();
		hd.startElement("", "", "MESSAGE_SERVER", atts);
		addElement("PID", "value", "unknown", atts, hd);
		addElement("PORT", "value", sysInfo.getMsPort(), atts, hd);
		hd.endElement("", "", "MESSAGE_SERVER");

		atts.clear();
		hd.startElement("", "", "ENQUEUE_SERVER", atts);
		addElement("PID", "value", "unknown", atts, hd);
		// The enqueue port is an int, so it is converted to a string for the attribute.
		addElement("PORT", "value", Integer.toString(sysInfo.getEnquPort()), atts, hd);
		hd.endElement("", "", "ENQUEUE_SERVER");
		hd.endElement("", "", "SCS_INSTANCE");
	}

	/**
	 * Copies every key into an array sized by props.size(), sorts it ignoring case, and writes one
	 * property element with name and value attributes per key inside SYSTEM_PROPERTIES. Keys must
	 * be Strings or the cast throws ClassCastException.
	 */
	private static final void addProperties(Properties props, AttributesImpl atts, TransformerHandler hd) throws SAXException {

	    // sort properties and write them out

	    Enumeration keys = props.keys();
	    int propsSize = props.size();
	    String [] list = new String[propsSize];

	    int i = 0;

	    while (keys.hasMoreElements()) {
	       	list [i++] = (String) keys.nextElement();
	    }

	    if (stringIgnoreCaseComparator == null) {
		    stringIgnoreCaseComparator = new Comparator () {
		    	public int compare(Object o1, Object o2) {
		    		String str1 = (String) o1;
		    		String str2 = (String) o2;

		    		return str1.compareToIgnoreCase(str2);
		    	}
		    };
	    }

	    // Case-insensitive order, e.g. keys "user.dir", "Java.home", "java.vendor" come out as
	    // "Java.home", "java.vendor", "user.dir".
	    Arrays.sort(list, stringIgnoreCaseComparator);

	    atts.clear();
	    hd.startElement("", "", "SYSTEM_PROPERTIES", atts);

	    for (int k = 0; k < propsSize; k++) {
	    	String key = list[k];
	    	addElement("property", "name", key, "value", props.getProperty(key), atts, hd);
	    }

	    hd.endElement("", "", "SYSTEM_PROPERTIES");
	}

	private static final void addElement(String tag, String attrName, String attrVal, AttributesImpl atts, TransformerHandler hd) throws SAXException {
	     // shorthand
	     // writes tag with an attribute and its value (used only for attr/values on the same line)

	     atts.clear();
	     // A null value is written as the literal text "null", since an attribute value must be a
	     // string.
	     if (attrVal == null) {
	     	attrVal = "null";
	     }
	     atts.addAttribute("","",attrName,"CDATA",attrVal);
	     hd.startElement("", "", tag, atts);
	     hd.endElement("","",tag);
     }


	/**
	 * Unlike the single-attribute form, this one does not replace null values before adding them.
	 */
	private static final void addElement(String tag, String attrName1, String attrVal1, String attrName2, String attrVal2, AttributesImpl atts, TransformerHandler hd) throws SAXException {
	     // shorthand
	     // writes tag with two attributes and their values (used only for attr/values on the same line)

	     atts.clear();
	     atts.addAttribute("","",attrName1,"CDATA",attrVal1);
	     atts.addAttribute("","",attrName2,"CDATA",attrVal2);
	     hd.startElement("", "", tag, atts);
	     hd.endElement("","",tag);
	}

	/**
	 * Sorts processes of every instance by process name.
	 * When SDM is found it returns the instance that SDM is belong to (central).
	 *
	 * @param instances	array of instances
	 *
	 * @return	InstanceInfo that represents the central instance or null if
	 * 			SDM is not found
	 */
	private InstanceInfo sortProcesses(InstanceInfo [] instances) {

		InstanceInfo 	centralInstance = null;

		if (processComparator == null) {
			processComparator = new Comparator() {
				public int compare(Object o1, Object o2) {
                    String processName1 = ((ProcessInfo) o1).getName();
                    String processName2 = ((ProcessInfo) o2).getName();
					return processName1.compareToIgnoreCase(processName2);
				}
			};
		}

		int instancesCount = instances.length;

		for (int i = 0; i < instancesCount; i++) {
			ProcessInfo[] pinfo = instances[i].getProcesses();
			int pinfoSize = pinfo.length;
			Arrays.sort(pinfo, processComparator);
			// After sorting, index 1 is tested for a process named SDM, ignoring case, e.g. sorted
			// names dispatcher, SDM, server0 mark the instance as central; if several instances
			// match, the last one is returned.
			if (pinfoSize > 1 && pinfo[1].getName().equalsIgnoreCase("SDM")) {
                /*
                 * we found sdm process. this is the central instance
                 */
             centralInstance = instances[i];
            }
		}
		return centralInstance;
	}

	/**
	 * Resolves the name through DNS, returning a literal IP as given; an unresolvable name prints
	 * the stack trace and yields "unknown".
	 */
	private static final String resolveHostIP(String hostName) {

		InetAddress ia;

		try {
			ia = InetAddress.getByName(hostName);

			return ia.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			return "unknown";
		}
	}

    /**
     * This method is called for POST request.
     *
     * @see javax.servlet.http.HttpServlet
     * @see javax.servlet.http.HttpServletRequest
     * @see javax.servlet.http.HttpServletResponse
     */
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGet(req, resp);
	}
}
