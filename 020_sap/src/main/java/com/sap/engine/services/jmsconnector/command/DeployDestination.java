package com.sap.engine.services.jmsconnector.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.engine.services.jmsconnector.deploy.ContainerImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;

/**
 * This class is used to create a JMS Destination object with the specified parameters
 * and deploy it on J2EE Engine.
 */
public class DeployDestination implements Command {
	private ContainerImpl jmsManager;

	/**
	 * Constructor method.
	 * 
	 * @param jmsManager the JMS Container.
	 */
	public DeployDestination(ContainerImpl jmsManager) {
		this.jmsManager = jmsManager;
	}

	/**
	 * Get the name of the command.
	 * 
	 * @return the name of the command.
	 */
	public String getName() {
		return "deploy_destination";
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
		// Fewer than three arguments shows help; application, factory and destination names are
		// all required.
		if (args.length < 3 || args[0].equals("-h") || args[0].equals("-?") || args[0].equals("-help")) {
			outPS.println(getHelpMessage());
		} else {
			outPS.println();
			try {
				// Missing user and password are passed as empty strings rather than null.
				jmsManager.createAndDeployDestination(args[0], args[1], args[2],
						args.length <= 3 ? "" : args[3],
						args.length <= 4 ? "" : args[4]);
			} catch( WarningException we ) {
                // A warning still means the destination was deployed, so it is traced at level
                // 300, not as an error.
                JMSConnectorResourceAccessor.location.traceThrowableT(300, "Library deployed with warnings", we);
                outPS.println("Warning: " + we);
                // The cast relies on WarningException being a RemoteException; the message is
                // printed apart from the exception text.
                outPS.println("Message: " + ((RemoteException)we).getMessage());
            } catch (Exception e) {
				JMSConnectorResourceAccessor.location.traceThrowableT(100, "Error deploying library", e);
				outPS.println(e);
				e.printStackTrace(outPS);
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
		return "\n" + "Creates a JMS Destination object with the specified parameters and deploys it on J2EE Engine.\n\n"
				+ "Usage: DEPLOY_DESTINATION <applicationName> <factoryName> <destinationName> [user] [password]\n\n" 
				+ "Parameters:\n\n"
				+ "     <applicationName>    - name of the application to which the Destination object is associated\n"
				+ "     <factoryName>        - name of the used ConnectionFactory\n"
				+ "     <destinationName>    - destination object name\n"
				+ "     [user]               - user name for creating connections (JMS Provider security)\n"
				+ "     [password]           - password\n";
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
