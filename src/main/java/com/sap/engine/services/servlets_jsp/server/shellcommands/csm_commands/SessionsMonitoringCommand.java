/*
 * Reports session counts and logged-in users for the current cluster node by invoking operations
 * on a session manager MBean. The constructor appends the node id to the static object name
 * pattern and builds the help text that names the node. exec looks up the MBeanServer from JNDI
 * under "jmx" on its first use, requires exactly one argument, queries the names matching the
 * pattern and uses the first match. The argument then selects one no-argument MBean operation:
 * four return a count, and the logged-in users option prints a header row followed by data rows.
 */
package com.sap.engine.services.servlets_jsp.server.shellcommands.csm_commands;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.servlets_jsp.server.ServiceContext;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Locale;
import java.util.Set;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.naming.InitialContext;

public class SessionsMonitoringCommand implements Command {

	/**
	 * Stays null until a JNDI lookup returns a server; a failed lookup is retried on the next
	 * exec.
	 */
	private MBeanServer mbs = null;

    public static final String COMMAND_NAME = "MONITOR_SESSIONS";
    public static final String ACTIVE_WEB_SESSIONS = "active_web_sessions";
    public static final String OPEN_WEB_SESSIONS = "open_web_sessions";
    public static final String OPEN_SEC_SESSIONS = "open_sec_sessions";
    public static final String OPEN_EJB_SESSIONS = "open_ejb_sessions";
    public static final String LOGGED_IN_USERS = "logged_in_users";
    private static final String ACTIVE_WEB_SESSIONS_METHOD = "getActiveWebSessionCount";
    private static final String OPEN_WEB_SESSIONS_METHOD = "getOpenWebSessionCount";
    private static final String OPEN_SEC_SESSIONS_METHOD = "getOpenSecuritySessionCount";
    private static final String OPEN_EJB_SESSIONS_METHOD = "getOpenEJBSessionCount";
    private static final String LOGGED_IN_USERS_HEADER_METHOD = "getLoggedInUsersHeader";
    private static final String LOGGED_IN_USERS_METHOD = "getLoggedInUsersData";
    /**
     * Ends with the node key left open; the constructor appends the node id and ",*".
     */
    private static String sessionManagerMBeanName
    = "com.sap.default:name=SessionManager,j2eeType=SAP_J2EEKernelRuntimePerNode,SAP_J2EEClusterNode=";
    
    /**
     * The platform line separator, so the help text uses the local line ending.
     */
    private static final String END_OF_LINE = System.getProperty("line.separator");
    private static final String HELP_MESSAGE_PREFIX ="Provides info about sessions on current cluster node (";
    private static final String HELP_MESSAGE_SUFFIX = ")." 
        +END_OF_LINE
        +"Usage: "+COMMAND_NAME +" [" + ACTIVE_WEB_SESSIONS + " | "
        +END_OF_LINE 
        + "                    " + OPEN_WEB_SESSIONS + " | "
        +END_OF_LINE
        + "                    " + OPEN_SEC_SESSIONS + " | "
        +END_OF_LINE
        + "                    " + OPEN_EJB_SESSIONS + " | "
        +END_OF_LINE
        + "                    " + LOGGED_IN_USERS + "]";
	
    /**
     * Static but assigned in the constructor, so it is null until an instance has been created.
     */
    private static String HELP_MESSAGE;
            

    public SessionsMonitoringCommand(){
        int nodeID = ServiceContext.getServiceContext().getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
        // For node id 12 the pattern ends "SAP_J2EEClusterNode=12,*"; the ",*" makes it a
        // property-list pattern that also matches names with extra keys.
        sessionManagerMBeanName += (nodeID + ",*");
        HELP_MESSAGE = HELP_MESSAGE_PREFIX + nodeID + HELP_MESSAGE_SUFFIX;
    }


    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		PrintWriter pw = new PrintWriter(os, true);
		
		if (mbs == null) {
			try {
				InitialContext initCtx = new InitialContext();
				mbs = (MBeanServer) initCtx.lookup("jmx");
				if (mbs == null) {
					pw.println("ERROR: Couldn't get MBeanServer reference from Naming!");
				}
			} catch (Exception e) {
				// If the lookup throws, the stack trace goes to stderr and the command stops
				// without printing anything to the shell.
				e.printStackTrace();
				return;
			}
		}
        // Anything other than exactly one argument prints the help text.
        if(params == null || params.length != 1){
			pw.println(HELP_MESSAGE);
			return;
		}

		try {
			ObjectName monitorObjectNamePattern = new ObjectName(sessionManagerMBeanName);
			Set<ObjectName> names = mbs.queryNames(monitorObjectNamePattern, null);
			// If several MBeans match, whichever the returned set iterates first is used.
			ObjectName monitorObjectName = names.isEmpty() ? null : names.iterator().next();
			if(monitorObjectName == null){
				pw.println("ERROR:Couldn't find SessionManager MBean!");
				return;
			}

			// Lowercasing with Locale.ENGLISH makes e.g. "ACTIVE_WEB_SESSIONS" match whatever the
			// default locale is; an unknown option prints nothing.
			if(params[0].toLowerCase(Locale.ENGLISH).equals(ACTIVE_WEB_SESSIONS)){
				// Null parameters and signature invoke the operation with no arguments; the result
				// is cast to Integer.
				Integer res = (Integer)mbs.invoke(monitorObjectName,ACTIVE_WEB_SESSIONS_METHOD,null,null);
				pw.println("Active web sessions count = " + res);
				
			}else if(params[0].toLowerCase(Locale.ENGLISH).equals(OPEN_WEB_SESSIONS)){
				Integer res = (Integer)mbs.invoke(monitorObjectName,OPEN_WEB_SESSIONS_METHOD,null,null);
				pw.println("Open web sessions count = " + res);
				
			}else if(params[0].toLowerCase(Locale.ENGLISH).equals(OPEN_SEC_SESSIONS)){
				Integer res = (Integer)mbs.invoke(monitorObjectName,OPEN_SEC_SESSIONS_METHOD,null,null);
				pw.println("Open sec sessions count = " + res);
				
			}else if(params[0].toLowerCase(Locale.ENGLISH).equals(OPEN_EJB_SESSIONS)){
				Integer res = (Integer)mbs.invoke(monitorObjectName,OPEN_EJB_SESSIONS_METHOD,null,null);
				pw.println("Open EJB sessions count = " + res);
				
			}else if(params[0].toLowerCase(Locale.ENGLISH).equals(LOGGED_IN_USERS)){
				printTableForLoggedUsers(pw, monitorObjectName);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

    }

    public String getHelpMessage() {
		return HELP_MESSAGE;
	}

    public String getName() {
    	return COMMAND_NAME;
    }

    public String getGroup() {
        return "SESSION";
    }

    public String[] getSupportedShellProviderNames() {
        String[] names = {"ZalmeFenShell"};
        return names;
    }

    /**
     * Prints the header names and then each data row, values separated by single spaces and each
     * row ending in a newline.
     */
    private void printTableForLoggedUsers(PrintWriter pw, ObjectName monitorObjectName)
    throws Exception{        
        String[] header = (String[])mbs.invoke(monitorObjectName,LOGGED_IN_USERS_HEADER_METHOD,null,null);
        Serializable[][] data = (Serializable[][]) mbs.invoke(monitorObjectName,LOGGED_IN_USERS_METHOD,null,null);

        for(int i = 0; i < header.length; i++){
            pw.print(header[i] + " ");
        }
        pw.println();
        for(int i = 0; i < data.length; i++){
            // The column count comes from the first row, so every row must have at least as many
            // entries as the first.
            for(int j = 0; j < data[0].length; j++)
                pw.print(data[i][j] + " ");
            pw.println();
        }
    }

}
