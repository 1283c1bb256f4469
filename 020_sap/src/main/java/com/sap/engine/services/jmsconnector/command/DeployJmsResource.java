package com.sap.engine.services.jmsconnector.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.deploy.ContainerImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;

/**
 * This class is used to deploy a JMS Resource (ConnectionFactory or
 * Destination) defined in a descriptor XML files.
 */
public class DeployJmsResource implements Command {
	private ContainerImpl jmsManager;

	/**
	 * Constructor method.
	 * 
	 * @param jmsManager the JMS Container.
	 */
	public DeployJmsResource(ContainerImpl jmsManager) {
		this.jmsManager = jmsManager;
	}

	/**
	 * Get the name of the command.
	 * 
	 * @return the name of the command.
	 */
	public String getName() {
		return "deploy_jms_resource";
	}

	/**
	 * Get the group of the command.
	 * 
	 * @return the group of the command.
	 */
	public String getGroup() {
		return "jmsconnector";
	}

	/**
	 * Executes the command.
	 * 
	 * @param env the shell environment for the command thread.
	 * @param in  the command's standard input.
	 * @param out the command's standard output.
	 * @param args the command's arguments.
	 */
	public void exec(Environment env, InputStream in, OutputStream out, String[] args) {
		PrintStream outPS = new PrintStream(out);
		// Any non-empty argument list is a list of descriptor file paths, unless the first one
		// asks for help.
		if (args.length == 0 || args[0].equals("-h") || args[0].equals("-?") || args[0].equals("-help")) {
			outPS.println(getHelpMessage());
		} else {
			outPS.println();
			for (int i = 0; i < args.length; i++) {
				try {
					// Each file is deployed on its own, so a bad file does not stop the following
					// ones.
					jmsManager.deployJmsResource(new SerializableFile(args[i]));
					outPS.println(args[i] + " loaded.");
				} catch( WarningException we ) {
	                JMSConnectorResourceAccessor.location.traceThrowableT(300, "Jms resource deployed with warnings", we);
	                outPS.println("Warning: " + we);
	                outPS.println("Message: " + ((RemoteException)we).getMessage());
	                // A warning still counts as loaded, so the same success line is printed after
	                // it.
	                outPS.println(args[i] + " loaded.");
	            } catch (Exception e) {
					// The failing path is named in the output, since several files may be
					// processed in one call.
					JMSConnectorResourceAccessor.location.traceThrowableT(100, "Error deploying jms resource", e);
					outPS.println("Can not deploy  " + args[i]);
					outPS.println(e);
					e.printStackTrace(outPS);
				}
			}
			outPS.println("Command exits.");
		}
	}

	/**
	 * Get the help message for the command.
	 * 
	 * @return the help message for the command.
	 */
	public String getHelpMessage() {
		return "\n" + "Deploys a JMS ConnectionFactory or JMS Destination defined in the specified descriptor XML file.\n\n"
				+ "Usage: DEPLOY_JMS_RESOURCE <xmlFiles>\n\n" + "Parameters:\n\n"
				+ "     <xmlFiles>     - the paths to the XML files that describe the resource to be deployed\n";
	}

	/**
     * Returns the supported providers for this command.
     * 
     * @return list of the supported shell providers.
     */
    public String[] getSupportedShellProviderNames() {
    	return new String[] {"ZalmeFenShell"};
    }
}
