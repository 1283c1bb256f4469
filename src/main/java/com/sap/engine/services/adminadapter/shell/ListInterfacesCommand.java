/*
 * Implements the LSI shell command, which prints a table of the interfaces on one cluster element,
 * with each entry's name and deployment status. exec turns the arguments into a target cluster ID
 * and a choice between display names and component names. It then builds an array of rows, each
 * holding display name, component name and status text. For the local element that array comes
 * from the system monitor; for another element it is read as one MBean attribute. listInterfaces
 * then sorts, pads and wraps the rows and writes them through the out field, which exec sets on
 * each call, so it must run only after exec has assigned it.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.container.monitor.InterfaceMonitor;
import com.sap.engine.frame.container.monitor.SystemMonitor;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.adminadapter.AdminAdapterFrame;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Vector;

import javax.management.MBeanServer;

/**
 * Shell-LSI
 */
public class ListInterfacesCommand implements Command {
	private PrintWriter out;
	private SystemMonitor sm;
	private ClusterMonitor cm;
	/**
	 * Cluster ID of the element this command runs on, read once in the constructor; exec compares
	 * the requested ID with it to choose the local or the remote path.
	 */
	private int currentClusterID;
	private MBeanServer server;
	
	/**
	 * Width of every string statusToString returns, counting the two leading spaces; the rule line
	 * and the wrap limit add it to the name width.
	 */
	private static final byte MAX_STATUS_LENGHT = 10;
	/**
	 * Upper bound on the name column; longer names wrap onto extra lines in listInterfaces.
	 */
	private static final byte MAX_NAME_LENGHT = 69;
			
	public ListInterfacesCommand(SystemMonitor sm, ClusterMonitor cm, MBeanServer server) {
		this.sm = sm;
		this.cm = cm;
		this.server = server;
		currentClusterID = cm.getCurrentParticipant().getClusterId();
	}
	public void exec(Environment env, InputStream is, OutputStream os, String[] params) { 
		// Autoflush writer over the caller's stream, kept in the field because listInterfaces
		// prints through it.
		out = new PrintWriter(os, true);
		int clusterID = currentClusterID; // get the current cluster element
		boolean displayName = false;
		String[][] result = null;
		
		// Parse parameters
		if (params.length == 0) { // default value
		} else {
			// Up to two arguments are accepted: an optional -d followed by an optional ID, or a
			// lone ID.
			if (params.length > 2) {
				new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LSI] Wrong number of parameters.\r\n");
				return;
			}
			if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
				out.println(getHelpMessage());
				return;
			} else
				if (params[0].equalsIgnoreCase("-d")) {
					displayName = true;
					if (params.length == 2) {
						try {
						 // With -d, the second argument, when present, is the cluster ID; -d alone
						 // keeps the current element.
						 clusterID = Integer.parseInt(params[1]);
						} catch (NumberFormatException e) {
							new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LSI] Invalid ID!\r\n");
							return;
						}
					}
				} else
					try {
						// Any other first argument must be a numeric cluster ID; only the first
						// argument is read on this path.
						clusterID = Integer.parseInt(params[0]);
					} catch (NumberFormatException e) {
						new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LSI] Invalid ID!\r\n");
						return;
					}
		}
		// end of parsing
		if (currentClusterID == clusterID) { // current ID
			InterfaceMonitor[] interfaces = sm.getInterfaces();
			// Column 0 holds the display name, column 1 the component name and column 2 the padded
			// status text; listInterfaces indexes by this layout.
			result = new String[interfaces.length][3];
			for (int i = 0; i < interfaces.length; i++) {
				result[i][0] = interfaces[i].getDisplayName();
				result[i][1] = interfaces[i].getComponentName();
				result[i][2] = statusToString(interfaces[i].getStatus()); 
			}
		} else {
			// Inter-cluster request! for interfaces with remote cluster ID
			ClusterElement[] clusterElements = cm.getParticipants();
			boolean notFound = true;
			// The ID must belong to a current participant before the MBean is queried; on a match,
			// the attribute is cast to the same three-column array that the local path builds.
			for (int i = 0; i < clusterElements.length; i++) {
				try {
					if (clusterElements[i].getClusterId() == clusterID) {
						result = (String[][])server.getAttribute(AdminAdapterFrame.getRepresentativeMBeanObjectName(clusterID), "AllInterfacesInfo");
						notFound = false;
						break;
					}
				} catch (Exception e) {
					// Any failure of the lookup or the cast reports its message and ends the
					// command without printing a table.
					new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LSI] Could not list the interfaces !\r\n[Shell -> LSI] Reason : " + e.getMessage() + "\r\n");
					return;
				} 
			}
			if (notFound) {
				new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LSI] There is no such cluster ID : " + clusterID + "\r\n");
				return;
			}
		}
		listInterfaces(result, displayName);	
	}	
	private void listInterfaces(String[][] result, boolean displayName) {
		// Column 0 (display names) under -d, otherwise column 1 (component names).
		int namePosition = displayName ? 0 : 1;
		int nameLen = result[0][namePosition].length();
		Vector interfaces = new Vector();
		for (int i = 1; i < result.length; i++) {
			// Keeps the longest chosen name, e.g. names of lengths 8 and 20 give a width of 20
			// before the cap.
			nameLen = nameLen < result[i][namePosition].length() ? result[i][namePosition].length() : nameLen;
		}
		nameLen = nameLen > MAX_NAME_LENGHT ? MAX_NAME_LENGHT : nameLen;
		out.println();
		out.println("NAME" + spaces(nameLen-4, ' ') + "  STATUS");
		out.println(spaces(nameLen + MAX_STATUS_LENGHT, '-'));
		// Padding uses the name length modulo the cap, so wrapped names still line up: a
		// 75-character name in a 69-wide column gets 69 - 6 = 63 spaces, giving a 148-character
		// line.
		interfaces.add(result[0][namePosition] + spaces(nameLen - (result[0][namePosition].length() % MAX_NAME_LENGHT), ' ') + result[0][2] );
		for (int i = 1; i < result.length; i++) {
			String nextLibrary = result[i][namePosition] + spaces(nameLen - (result[i][namePosition].length() % MAX_NAME_LENGHT), ' ') + result[i][2];
			// find alphabetical sequance:
			boolean add = false;
			for (int j = 0; j < interfaces.size(); j++) {
				// Insertion sort by case-insensitive comparison of the whole padded line; the
				// strict greater-than places an equal line after the ones already present.
				if (((String)interfaces.elementAt(j)).compareToIgnoreCase(nextLibrary) > 0) {
					interfaces.insertElementAt(nextLibrary, j);
					add = true;
					break;
				}
			}
			if (!add) {
				interfaces.add(interfaces.size(), nextLibrary);
			}
		} // end of sequance
		// print results in fixed length 
		for (int i = 0; i < interfaces.size(); i++) {
			String nextLine = (String)interfaces.elementAt(i);
			// Lines wider than the name cap plus the status width are cut every 69 characters; the
			// 148-character example prints 69 characters, then the remaining 79 with the status
			// starting at column 69.
			while (nextLine.length() > MAX_NAME_LENGHT + MAX_STATUS_LENGHT) {
				out.println(nextLine.substring(0, MAX_NAME_LENGHT));
				nextLine = nextLine.substring(MAX_NAME_LENGHT);
			}
			out.println(nextLine); // print the rest of the message if any
		}
		out.println();
	}
	private  String spaces(int n, char space) { 
	  // Zero or negative counts give an empty string, so a width below four leaves the header
	  // unpadded.
	  if (n > 0) {
		StringBuffer ret = new StringBuffer(n);
		for (int i = 0; i < n; i++) ret.append(space);
		return ret.toString();
	  } else return "";
  	}
	public static String statusToString(byte status) {
		// Maps status codes 2 to 5 to fixed ten-character labels; every other value prints as
		// missing.
		switch(status) {
			case 2:
				return "  deployed";
			case 3:
				return "  resolved";
			case 4:
				return "  loaded  ";
			case 5:
				return "  active  ";
		}
		return "  missing ";
	}
	public String getHelpMessage() {
		return "\r\nLists all interfaces installed on the specified cluster element.\r\n" +
    			"Usage: LSI [-d] [ClusterID]\r\n" +
    			"Parameters:\r\n" +
    			"  [-d]        - lists the interfaces using their display names\r\n"+
    			"                instead of their component names.\r\n"+
    			"  [ClusterID] - ID of the cluster element. Default value is the ID\r\n" +
    			"                of the current cluster element.\r\n";
	}
	public String getGroup() {
		return "ADMIN";
	}
	public String getName() {
		return "LSI";
	}
	public String[] getSupportedShellProviderNames() {
		// Names the single shell provider this command is offered under.
		return new String[] { "ZalmeFenShell" };
	}
}
