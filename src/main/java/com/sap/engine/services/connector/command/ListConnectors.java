package com.sap.engine.services.connector.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.jca.deploy.descriptor.JCDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectionDefinition;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ConnectorDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.InboundResourceAdapterDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.MessageListener;
import com.sap.engine.services.connector.jca15.deploy.descriptors.OutboundResourceAdapterDescriptor;
import com.sap.engine.services.connector.jca15.deploy.descriptors.ResourceAdapterDescriptor;
import com.sap.engine.services.connector.jca15.gui.RuntimeControls;
import com.sap.tc.logging.Severity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Vector;

public class ListConnectors implements Command {

	/**
	 * Source of application names, start status and descriptors for the command output.
	 */
	private RuntimeControls runtimeControls = null;
	/**
	 * Terminal colour codes per status; only applied when the shell is remote.
	 */
	Properties status_colour = new Properties();
	
	public ListConnectors (RuntimeControls runtimeControls){
		this.runtimeControls = runtimeControls;
		// If the resource is absent, the stream is null and load fails, so construction should be
		// checked when the properties file moves.
		InputStream is=ListConnectors.class.getResourceAsStream("status_colour.properties");
    try {
			status_colour.load(is);
		} catch (IOException ioe) {
			// A load failure is only logged; the command still works with empty colours because
			// lookups default to "".
			ConnectorResourceAccessor.location.logT(Severity.ERROR, "connector_info(), Error: " + Log.getStackTrace(ioe));
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException closeExc) {
					// Nothing more to do if closing the properties stream fails.
				}
			}
		}	
	}
	
  /**
   * Returns the name of the command.
   * 
   * @return the name of the command
   */
  public String getName() {

    return "connector_info";
  }



  /**
   * Returns the name of the group that holds the command. If the command should belong to no group,
   * null should be returned.
   * 
   * @return the name of the group
   */
  public String getGroup() {

    return "connector";
  }



  /**
   * The method to be invoked when the command should be executed.
   * 
   * @param env the command's environment. This environment is the same that is used in the shell.
   *        Commands can store permanent objects here and read the objects stored by other commands.
   * @param params the command parameters - an array, that is built by the command line parser.
   * @param is the input stream. If the command uses input from the user, this is the stream to read
   *        it from. Note that this is not necessarily the same as System.in.
   * @param os the output stream. If the command uses output to the user, this is the stream to write
   *        it to. Note that this is not necessarily the same as System.out.
   */
  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
  
    PrintStream out = new PrintStream(os);
    boolean isConnector = false;
    boolean all = false;
    boolean isVersion = false;
 	  boolean isRemote = env.isRemote();
    String connectorName = null;
    String connectorVersion = null;
    if (params.length == 0 || params[0].equals("-?") 
       || params[0].equalsIgnoreCase("-h")
       || params[0].equalsIgnoreCase("-help")) {
      out.println(getHelpMessage());
    } else {     
      // Flags are parsed in one pass: -c and -v make the next plain argument the connector name or
      // version; a plain argument with neither pending is ignored. For example, "-c myRA -a" sets
      // both the name and the -a listing.
      for (int i = 0; i < params.length; i++) {
        if (params[i].equals("-a")) {
          // -a clears a pending -c, so "-c -a name" does not take name as the connector.
          isConnector = false;
          all = true;
        } else if (params[i].equals("-c")) {
          isConnector = true;
        } else if (params[i].equals("-v")) {
          isVersion = true;
        } else {
          if (isConnector) {
            isConnector = false;
            connectorName = params[i];
          } else if (isVersion) {
            isVersion = false;
            connectorVersion = params[i];
          }
        }
      }
      if (all) {
        try {
          Vector jcDescriptors = runtimeControls.getAllAppNames();
          // Column width for names; the header pads NAME (4 chars) with 45 spaces so STATUS starts
          // at column 50, and the rule line is 56 dashes wide.
          int MAX_APP_LEN = 48;			  
          if (jcDescriptors != null) {
				    out.print ("\n" + " " + "NAME");
				    for (int i = 0; i < (MAX_APP_LEN-3); i++) {
					    out.print(" ");
				    }
					  out.println ("STATUS");

				    out.print (" ");
				    for (int i = 0; i < (MAX_APP_LEN + 8); i++) {
				      out.print("-");
				    }
				    
				    out.println ();

			      for (int i = 0; i < jcDescriptors.size(); i++) {
				      Vector vec = (Vector)jcDescriptors.elementAt(i);
					    // Each entry is a Vector whose element 1 holds the application name used
					    // for both the status lookup and the display.
					    boolean isStarted = runtimeControls.isStartedApplication((String)vec.elementAt(1));
					    String status = (isStarted ? "STARTED" : "STOPPED");

					    String name = (String)vec.elementAt(1);
					    out.print ( " " + name);
					    // Pads the name to the column width; a name longer than 48 characters gets
					    // no padding and pushes the status right.
					    for (int b = MAX_APP_LEN-name.length(); b > 0; b--) {
					      out.print(" ");
					    }
					    // Colour codes wrap only the status text and are reset to DEFAULT
					    // afterwards.
					    if (isRemote) out.print(status_colour.getProperty(status, ""));
							  out.print (" " + status);
					    // A trailing "!" marks stopped adapters so they stand out without colour.
					    if ("STOPPED".equals(status)) {
								out.print("!");
					    }
	            if (isRemote) out.print(status_colour.getProperty("DEFAULT", ""));
							out.println();
			      }
          } else {
            out.println(" There are no resource adapters currently deployed.");
          }
        } catch (NullPointerException npExc) {
          ConnectorResourceAccessor.location.logT(Severity.ERROR, "connector_info(), Error: " + Log.getStackTrace(npExc));
          out.println("\nThere is no such connector currently deployed. For more details see connector service logs.");  
        } catch (RemoteException rExc){
          ConnectorResourceAccessor.location.logT(Severity.ERROR, "connector_info(), Error: " + Log.getStackTrace(rExc));
          // A remote failure is only logged and returns, so a -c request in the same call is not
          // processed either.
          return;
        }
      }
      // Runs after the -a listing, so both can be printed by one command.
      if (connectorName != null) {
        try {
         	JCDescriptor[] jcDescriptors = null;
         	// Never assigned, so the connector-descriptor branch below is reached only if this
         	// changes; with no JC descriptors, "none" is printed.
         	ConnectorDescriptor[] descriptors = null;
          jcDescriptors = runtimeControls.getAllJCDescriptors(connectorName);
       		if (jcDescriptors != null) {
						for (int j = 0; j < jcDescriptors.length; j++) {
						// Prints display name, managed connection factory class and JNDI name for
						// each descriptor of the connector.
						out.println("\n" + jcDescriptors[j].getDisplayName());
						out.println("  MCF class - " + jcDescriptors[j].getManagedConnectionFactoryClass());
						out.println("  JNDI name - " + jcDescriptors[j].getConnectorJNDIName() + "\n");
				 		} 
       		} else if (descriptors != null) {
						for (int j = 0; j < descriptors.length; j++) {
				  	ResourceAdapterDescriptor raDescriptor = descriptors[j].getResourceAdapterDescriptor();
				  	OutboundResourceAdapterDescriptor outDescriptor = raDescriptor.getOutboundResourceAdapter();
				  	ConnectionDefinition[] connDefinition = outDescriptor.getConnectionDefinitions();
				  	InboundResourceAdapterDescriptor inDescriptor = raDescriptor.getInboundResourceAdapter();	
				  	MessageListener[] messListeners = inDescriptor.getMessageListeners();
				  	out.println("\n" + descriptors[j].getDisplayName());
	          out.println("  Outbound Resource Adapter");
	          for (int i = 0; i < connDefinition.length; i++){
	            out.println("    MCF class - " + connDefinition[i].getManagedConnectionFactoryClass());
	            out.println("    JNDI name - " + connDefinition[i].getJNDIName() + "\n");
				    }
	          out.println("  Inbound Resource Adapter");
	          for (int i = 0; i < messListeners.length; i++){
	            out.println("    Message Listener type - " + messListeners[i].getMessageListenerType());
	            out.println("    Message Listener name - " + messListeners[i].getMessageListenerName() + "\n");
		        }
				  }
				} else out.println("none");
        } catch (NullPointerException npExc) {
          ConnectorResourceAccessor.location.logT(Severity.ERROR, "connector_info(), Error: " + Log.getStackTrace(npExc));
          out.println("\nThere is no such connector currently deployed. For more details see connector service logs.");
        } catch (Exception rExc){
          ConnectorResourceAccessor.location.logT(Severity.ERROR, "connector_info(), Error: " + Log.getStackTrace(rExc));
          out.println("\nCould not retrieve connector information. For more details see connector service logs.");
        }
      }
    }
  }

  public String getHelpMessage() {
    return "\nDisplays detailed deployed connector information.\n\n"+
    "Usage: CONNECTOR_INFO <options>\n"+
    "Parameters: \n"+
    "  <options>:\n"+
    "    -a - Lists the names of all deployed connectors.\n"+
    "    -c <connectorName> - Displays detailed information about this connector.\n";
      
  }

  
  public String[] getSupportedShellProviderNames() {
    return new String[] { "ZalmeFenShell" };
  }





}
