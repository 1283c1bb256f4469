package com.sap.engine.core.ipverification.impl0;

import com.sap.engine.core.ipverification.IpVerificationManager;
import com.sap.engine.core.ipverification.ResourceUtils;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.lib.lang.Monitor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.util.Enumeration;
import java.util.Properties;

/**
 * 
 * The IP verification manager verifies the IPs of connected parties 
 * against the allow/deny constraints defined in the file named by the
 * "HostsFileName" property.
 * <p>
 * Each constraint is stored as an IpItem. Its method boolean check(long) tells
 * whether a request (32 bits IP and 16 bits port) falls within the item's range.
 * All constraints are distributed into six arrays:
 * <ol>
 *  <li> denyBoth - deny rules for TCP and UDP;
 *  <li> denyTcp - deny rules for TCP only;
 *  <li> denyUdp - deny rules for UDP only;
 *  <li> allowBoth - allow rules for TCP and UDP;
 *  <li> allowTcp - allow rules for TCP only;
 *  <li> allowUdp - allow rules for UDP only.
 *  </ol>
 *
 *  On each request the deny arrays that suit the protocol are checked first; a match
 *  denies the request. Otherwise the request is accepted only if it matches one of the
 *  allow arrays that suit the protocol; <b>with no matching allow rule the request is denied.</b>
 *  <p>
 *  If the file does not exist, it is created with the single rule "allow = *.*.*.*".
 *  See LineParser for the format of the rules.
 *	
 */

public class IpVerificationManagerImpl implements IpVerificationManager
{
	private Properties currentProperties = null;

	/**
	 * These arrays are replaced as a whole by parseFile and are only read inside the monitor's
	 * access section.
	 */
	private IpItem[] 
	                 denyBoth = null,
	                 denyTcp = null, 
	                 denyUdp = null, 
	                 allowBoth = null, 
	                 allowTcp = null, 
	                 allowUdp = null;

	private Monitor monitor = null;
	private static final Location location = Location.getLocation(IpVerificationManagerImpl.class);
	private static final Category category = Category.SYS_NETWORK;


	public IpVerificationManagerImpl() {
		monitor = new Monitor();
	}

	public boolean init(Properties props)
	{
		// The properties are kept even when parsing fails, so getCurrentProperty still answers
		// after an init that returns false.
		currentProperties = props;
		try {
			processProperties(props);
		} catch(IllegalArgumentException iae) {
			category.logThrowable(600, location, ResourceUtils.getString(ResourceUtils.ERROR_PROCESSING_PROPERTIES), "init(Properties)", iae);
			return false;
		}
		location.pathT(ResourceUtils.getString(ResourceUtils.MANAGER_STARTED));
		return true;
	}
	
	protected void processProperties(Properties props) throws IllegalArgumentException {
		String file = props.getProperty("HostsFileName");
		if (file == null) 
			throw new IllegalArgumentException(ResourceUtils.getString(ResourceUtils.PROPERTY_NOT_FOUND));		
		// A parse error leaves the previous rule arrays in place, because they are assigned only
		// after the whole file has parsed.
		parseFile(file);
	}

	protected void parseFile(String fileName) throws IllegalArgumentException {

		LineParser parser = new LineParser();
		BufferedReader reader = null;		
		try {

			// The file is read with the platform default charset.
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
			String line = null;
			while (null != (line = reader.readLine())) {
				parser.parseLine(line);
			}
			try {
				reader.close();
			} catch (IOException ex) {
				location.catching(ex);
			}

		} catch (FileNotFoundException fex) {
			
			location.warningT(ResourceUtils.formatString(ResourceUtils.FILE_NOT_FOUND, new Object[] {fileName, fex.getMessage()}));
			// A missing file is not an error; every host is allowed and the file is created
			// holding this one rule.
			String s = "allow = *.*.*.*";
			parser.parseLine(s);
			try {
				FileOutputStream out = new FileOutputStream(fileName);
				PrintStream ps = new PrintStream(out);
				ps.println(s);
				ps.close();
			} catch (IOException iex) {
				// If the default file cannot be written, nothing is assigned and the rule arrays
				// keep their previous contents.
				throw new IllegalArgumentException(ResourceUtils.formatString(ResourceUtils.ERROR_CREATING_FILE, new Object[] {fileName, iex.getMessage()}));
			}

		} catch (IOException ioex) {			
			try {
				reader.close();
			} catch (IOException ex) {
				location.catching(ex);
			}
			throw new IllegalArgumentException(ResourceUtils.formatString(ResourceUtils.IO_EXCEPTION, new Object[] {ioex.getMessage()}));					
		} catch (IllegalArgumentException iex) {
			try {
				reader.close();
			} catch (IOException ioex) {
				location.catching(ioex);
			}
			throw iex;		
		}

		// The six arrays are assigned one after another, so a reader running at the same time
		// could see a mix of old and new rules.
		IpItem[][] tmp = parser.generArrays();

		denyBoth = tmp[0];
		denyTcp = tmp[1];
		denyUdp = tmp[2];
		allowBoth = tmp[3];
		allowTcp = tmp[4];
		allowUdp = tmp[5];
	}

	public boolean setProperty(String name, String value) throws IllegalArgumentException {

		// The change holds the monitor until it ends, so no access sees the rules half replaced.
		monitor.tryToChange();
		try {
		if ("HostsFileName".equals(name)) {
			if (value == null) {
				throw new IllegalArgumentException(ResourceUtils.getString(ResourceUtils.PROPERTY_NOT_FOUND));		
			}
			try {
				parseFile(value);				
			} catch(IllegalArgumentException iae) {
				location.catching(iae);
				category.errorT(location, ResourceUtils.getString(ResourceUtils.ERROR_CHANGING_PROPERTIES) + "\r\n" + iae.getMessage());
				// The original parse message is logged above, but the caller receives only the
				// generic not-found text.
				IllegalArgumentException iaeToThrow = new IllegalArgumentException(ResourceUtils.getString(ResourceUtils.PROPERTY_NOT_FOUND));
				location.throwing("setProperty(String key, String value)", iaeToThrow);
				throw iaeToThrow;
			}
			// The property is recorded only after the new file has parsed successfully.
			currentProperties.setProperty(name, value);
			return true;
		}
		// Any key other than HostsFileName is ignored and reported as false.
		return false;
		} finally {
			monitor.endChange();
		}
	}

	public boolean setProperties(Properties props) throws IllegalArgumentException
	{
		boolean flag = true;
		// keys() and elements() of the same Hashtable are expected to enumerate in matching order,
		// so each name is paired with its value.
		Enumeration names = props.keys();
		Enumeration values = props.elements();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			String value = (String) values.nextElement();
			// Processing stops at the first IllegalArgumentException; keys already handled stay
			// applied.
			if (!setProperty(name, value)) flag = false;
		}
		return flag;
	}	

	public String getCurrentProperty(String name)
	{
		return currentProperties.getProperty(name);
	}

	public void shutDown(Properties props)
	{

		currentProperties = null;

		denyBoth   = null;                      
		denyTcp    = null;
		denyUdp    = null;
		allowBoth  = null;
		allowTcp   = null;
		allowUdp   = null;

		monitor = null;

		currentProperties = null;

		location.pathT(ResourceUtils.getString(ResourceUtils.MANAGER_STOPPED));

	}

	public Properties getCurrentProperties()
	{
		return currentProperties;
	}
	
	public byte getStatus() {
		return -1;
	}
	
	public void loadAdditional() {

	}

	public boolean acceptTcpSocket(InetAddress remoteHostIP, int port) throws IllegalArgumentException
	{
		// Only the first four bytes of the address are used, so this expects an IPv4 address.
		return acceptTcpSocket(remoteHostIP.getAddress(), port);
	}

	public boolean acceptUdpSocket(InetAddress remoteHostIP, int port) throws IllegalArgumentException
	{
		return acceptUdpSocket(remoteHostIP.getAddress(), port);
	}
	
	public boolean acceptTcpSocket(byte[] remoteHostIP, int port) throws IllegalArgumentException
	{
		// The port is checked before anything else, so an invalid port throws even if no rules are
		// loaded.
		if (port < 0 || port > 65535) throw new IllegalArgumentException(ResourceUtils.formatString(ResourceUtils.INVALID_PORT, new Object[] {new Integer(port)}));
		long request = makeLong(remoteHostIP, port);
		boolean toReturn = false;
		monitor.tryToAccess();
		try {
			// A deny match always wins; with no matching allow rule the request is rejected.
			toReturn = !isInList(denyBoth, request) && !isInList(denyTcp, request) &&
			(isInList(allowTcp, request) || isInList(allowBoth, request));
		} finally {
			monitor.endAccess();
		}
		return toReturn;
	}

	public boolean acceptUdpSocket(byte[] remoteHostIP, int port) throws IllegalArgumentException
	{
		if (port < 0 || port > 65535) throw new IllegalArgumentException(ResourceUtils.formatString(ResourceUtils.INVALID_PORT, new Object[] {new Integer(port)}));
		long request = makeLong(remoteHostIP, port);
		boolean toReturn = false;
		monitor.tryToAccess();
		try {
			toReturn = !isInList(denyBoth, request) && !isInList(denyUdp, request) &&
			(isInList(allowUdp, request) || isInList(allowBoth, request));
		} finally {
			monitor.endAccess();
		}
		return toReturn;
	}
	
	protected final static long makeLong(byte[] remoteHostIP, int port) {

		long request = 0;
		
		// bits 32 and up hold the port value
		request |= (((long) port) << 32);		
		// first octet
		request |= ((long) (remoteHostIP[0] & 0xFF) << 24);
		// second octet
		request |= ((long) (remoteHostIP[1] & 0xFF) << 16);
		// third octet
		request |= ((long) (remoteHostIP[2] & 0xFF) << 8);
		// fourth octet
		request |= ((long) (remoteHostIP[3] & 0xFF));

		return request;
	
	}

	/**
	 * This has the same layout as the byte version and is used to build rule bounds and masks from
	 * parsed segments.
	 */
	protected final static long makeLong(int[] startIP, int port) {

		long request = 0;
		
		// bits 32 and up hold the port value
		request |= (((long) port) << 32);		
		// first octet
		request |= ((long) (startIP[0] & 0xFF) << 24);
		// second octet
		request |= ((long) (startIP[1] & 0xFF) << 16);
		// third octet
		request |= ((long) (startIP[2] & 0xFF) << 8);
		// fourth octet
		request |= ((long) (startIP[3] & 0xFF));
		
		return request;
	
	}

	protected boolean isInList(IpItem[] list, long request) {
		// A null list throws a NullPointerException, which happens before init and after shutDown.
		for (int i = 0; i < list.length; i++) {
			if (list[i].check(request)) return true;
		}
		return false;
	}

	public String getDebugInfo(int flags) {
		return null;
	}

	public ManagementInterface getManagementInterface() {
		return null;
	}
	public void updateProperties(Properties properties) { setProperties(properties); }
}
