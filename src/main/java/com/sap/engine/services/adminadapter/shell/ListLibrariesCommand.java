/*
 * Implements the LSL shell command, which lists the libraries on one cluster element with their
 * names and status in a sorted, fixed-width table. exec turns the arguments into a cluster ID and
 * a name-column choice. It then fills an array of rows holding display name, component name and
 * status label, either from the local system monitor or from the AllLibrariesInfo attribute of the
 * target element's representative MBean. listLibraries formats that array through the out field,
 * which exec assigns on every call before it hands the array over. Argument handling, status
 * labels and layout match the LSI interface listing.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.monitor.ClusterMonitor;
import com.sap.engine.frame.container.monitor.LibraryMonitor;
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
 * Shell-LSL
 */
public class ListLibrariesCommand implements Command {
	private PrintWriter out;
	private SystemMonitor sm;
	private ClusterMonitor cm;
	/**
	 * Own cluster ID, captured at construction; a requested ID equal to it is served locally
	 * without JMX.
	 */
	private int currentClusterID;
	private MBeanServer server;
	
	/**
	 * Ten characters, the length of each label from statusToString.
	 */
	private static final byte MAX_STATUS_LENGHT = 10;
	/**
	 * Cap on the name column width; it also sets where overlong lines are cut.
	 */
	private static final byte MAX_NAME_LENGHT = 69;
	
	public ListLibrariesCommand(SystemMonitor sm, ClusterMonitor cm, MBeanServer server) {
		this.sm = sm;
		this.cm = cm;
		this.server = server;
		currentClusterID = cm.getCurrentParticipant().getClusterId();
	}
	public void exec(Environment env, InputStream is, OutputStream os, String[] params) { 
		// Kept in a field since listLibraries writes the table through it.
		out = new PrintWriter(os, true);
		int clusterID = currentClusterID; // get the current cluster element
		boolean displayName = false;
		String[][] result = null;
		
		// Parse parameters
		if (params.length == 0) { // default value
		} else {
			// Accepted forms are no arguments, a help flag, -d with or without an ID, or a single
			// ID.
			if (params.length > 2) {
				new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LSL] Wrong number of parameters.\r\n");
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
						 // -d followed by a number targets that element and still switches to
						 // display names.
						 clusterID = Integer.parseInt(params[1]);
						} catch (NumberFormatException e) {
							new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LSL] Invalid ID!\r\n");
							return;
						}
					}
				} else
					try {
						// A first argument that is not a flag is taken as the cluster ID; a
						// non-numeric one is rejected.
						clusterID = Integer.parseInt(params[0]);
					} catch (NumberFormatException e) {
						new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LSL] Invalid ID!\r\n");
						return;
					}
		}
		// end of parsing
		if (currentClusterID == clusterID) { // current ID
			LibraryMonitor[] libraries = sm.getLibraries();
			result = new String[libraries.length][3]; // init the temp result array
			for (int i = 0; i < libraries.length; i++) {
				// Column order is display name, component name, status; listLibraries picks column
				// 0 or 1 and always reads column 2.
				result[i][0] = libraries[i].getDisplayName();
				result[i][1] = libraries[i].getComponentName();
				result[i][2] = statusToString(libraries[i].getStatus());
			}
		} else {
			// Inter-cluster request! for libraries with remote cluster ID
			ClusterElement[] clusterElements = cm.getParticipants();
			boolean notFound = true;
			for (int i = 0; i < clusterElements.length; i++) {
				try {
					// Only an ID found among the current participants is queried remotely; the
					// first match stops the scan.
					if (clusterElements[i].getClusterId() == clusterID) {
						result = (String[][])server.getAttribute(AdminAdapterFrame.getRepresentativeMBeanObjectName(clusterID), "AllLibrariesInfo");
						notFound = false;
						break;
					}
				} catch (Exception e) {
					// Exceptions from the MBean server or the cast end the command, with the
					// exception message on the error stream.
					new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LSL] Could not list the libraries !\r\n[Shell -> LSL] Reason : " + e.getMessage() + "\r\n");
					return;
				}
			}
			if (notFound) {
				new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LSL] There is no such cluster ID : " + clusterID + "\r\n");
				return;
			}			
		}
		listLibraries(result, displayName);
	}
	/**
	 * Column width is the longest name, capped at 69, so name plus
	 * status fits in 79 characters.
	 */
	private void listLibraries(String[][] result, boolean displayName) {
		// -d selects display names in column 0; otherwise component names in column 1 are shown.
		int namePosition = displayName ? 0 : 1;
		// Starting at zero and scanning every row means an empty array prints just the header and
		// the rule.
		int nameLen = 0;
		Vector libraries = new Vector();
		// init the header:
		// need to find the longest name
		for (int i = 0; i < result.length; i++) {
			nameLen = nameLen < result[i][namePosition].length() ? result[i][namePosition].length() : nameLen;
		}
		nameLen = nameLen > MAX_NAME_LENGHT ? MAX_NAME_LENGHT : nameLen;
		out.println();
		out.println("NAME" + spaces(nameLen-4, ' ') + "  STATUS");
		// The rule spans the name width plus the status width, e.g. 20 + 10 = 30 dashes.
		out.println(spaces(nameLen + MAX_STATUS_LENGHT, '-'));
		for (int i = 0; i < result.length; i++) {
			// Pads to the column width using the name length modulo 69, e.g. a 12-character name
			// in a 20-wide column gets 8 spaces before its status.
			String nextLibrary = result[i][namePosition] + spaces(nameLen - (result[i][namePosition].length() % MAX_NAME_LENGHT), ' ') + result[i][2];
			// find alphabetical sequance:
			boolean add = false;
			for (int j = 0; j < libraries.size(); j++) {
				// Each new line goes before the first existing line that compares greater,
				// ignoring case, which keeps the vector sorted; if none does, it goes at the end.
				if (((String)libraries.elementAt(j)).compareToIgnoreCase(nextLibrary) > 0) {
					libraries.insertElementAt(nextLibrary, j);
					add = true;
					break;
				}
			}
			if (!add) {
				libraries.add(libraries.size(), nextLibrary);
			}
			// end of sequance
		}
		// print results in fixed length 
		for (int i = 0; i < libraries.size(); i++) {
			String nextLine = (String)libraries.elementAt(i);
			// A line longer than 79 characters is written in 69-character pieces until the rest
			// fits; the modulo padding above makes that rest end with the status in the status
			// column.
			while (nextLine.length() > MAX_NAME_LENGHT + MAX_STATUS_LENGHT) {
				out.println(nextLine.substring(0, MAX_NAME_LENGHT));
				nextLine = nextLine.substring(MAX_NAME_LENGHT);
			}
			out.println(nextLine); // print the rest of the message if any
		}
		out.println();
	}
	private  String spaces(int n, char space) { 
	  // Returns an empty string for zero or negative n instead of building a buffer.
	  if (n > 0) {
		StringBuffer ret = new StringBuffer(n);
		for (int i = 0; i < n; i++) ret.append(space);
		return ret.toString();
	  } else return "";
  	}
	public static String statusToString(byte status) {
		// Codes 2, 3, 4 and 5 name deployed, resolved, loaded and active; anything else shows as
		// missing, all padded to ten characters.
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
		return "\r\nLists all libraries installed on the specified cluster element.\r\n" +
    			"Usage: LSL [-d] [ClusterID]\r\n" +
    			"Parameters:\r\n" +
    			"  [-d]        - lists the libraries using their display names\r\n"+
    			"                instead of their component names.\r\n"+
    			"  [ClusterID] - ID of the cluster element. Default value is the ID\r\n" +
    			"                of the current cluster element.\r\n";
	}
	public String getGroup() {
		return "ADMIN";
	}
	public String getName() {
		return "LSL";
	}
	public String[] getSupportedShellProviderNames() {
		// Single shell provider name under which the command is offered.
		return new String[] { "ZalmeFenShell" };
	}
}
