/*
 * Re-encrypts objects in secure storage from a shell, using the remote administrator context
 * obtained from the runtime interface given to the constructor. exec picks an action from the
 * argument count: one argument means help, the all-objects path or an error, and two arguments are
 * a client type and a client id. Private helpers call the remote context and wrap its failures in
 * CommandException. exec catches these and prints their message, so failures end up on the output
 * stream instead of reaching the shell caller.
 */
package com.sap.security.core.server.securestorage.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.security.core.server.securestorage.SecureStorageRuntimeInterface;
import com.sap.security.core.server.securestorage.exception.CommandException;
import com.sap.security.core.server.securestorage.exception.ObjectEncryptionException;
import com.sap.security.core.server.securestorage.exception.ObjectModificationException;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageAdministratorContextInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;

/**
 * Shell command to reencrypt objects in the secure storage with their newest key.
 *
 */
public class ReEncryptCommand extends AbstractCommandSecureStorage {
	
	
	//---------------------------------------------------------------------------
	//Parameters
	//---------------------------------------------------------------------------
	
	private static final String NAME = "reencrypt";
	
	/**
	 * DESCRIPTION and USAGE are printed together both for help flags and after every rejected
	 * argument list.
	 */
	private static final String DESCRIPTION = "Description " + NAME +
	": encrypt objects in the securestorage with their newest key";
	private static final String USAGE = "Usage: " + NAME + " [option]\n" +
		"where [option] include\n" +
		"   -a -all                   generate a new key for every client in secure storage and reencrypt all" +
        " central stored objects with new key\n" +
        "   <clienttype> <clientid>   encrypt objects of the given client with newest key";
	
	//---------------------------------------------------------------------------
	// Constructors
	//---------------------------------------------------------------------------
	/**
	 * Create shell command.
	 * 
	 */
	public ReEncryptCommand(SecureStorageRuntimeInterface sSRI) {
		super(sSRI);
	}
	
	
	//---------------------------------------------------------------------------
	//Attributes of the shell command
	//---------------------------------------------------------------------------
	
	
	
	public String getName() {
		return NAME;
	}
	
	public String getDescription() {
		return DESCRIPTION;
	}
	
	public String getUsage() {
		return USAGE;
	}
	
	
	/**
	 * Exactly one or two arguments lead to work; any other count, including zero, prints an error
	 * followed by description and usage.
	 */
	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		
		// Auto-flush is on, so each println reaches os at once without an explicit flush or close.
		PrintWriter pw = new PrintWriter(os, true);
		if(params.length == 1) {
			// Help flags are matched exactly and case-sensitively, so "-H" goes to the
			// unsupported-parameter branch.
			if((params[0].equals("-h")) || (params[0].equals("-?")) || (params[0].equals("-help"))) {
				pw.println(getDescription());
				pw.println(getUsage());
			} else if((params[0].equals("-a")) || (params[0].equals("-all"))) {
				try {
					_reEncryptAllCommand();
				} catch (CommandException e1) {
					
					pw.println("Could not reencrypt all objects." +
							"The exception was: " + e1.getMessage());
				}
			} else {
				pw.println("Error unsupported parameter");
				pw.println(getDescription());
				pw.println(getUsage());
			}
		} else if (params.length == 2){
			try {
				// Arguments are positional, so "services myClient" gives type "services" and id
				// "myClient"; swapping them fails the client type check and prints the wrapped
				// message.
				_reEncryptCommand(params[0], params[1]);
			} catch (CommandException e1) {
				
				pw.println("An exception occurred when trying to reencrypt objects." +
						"The exception was: " + e1.getMessage());
			}
		} else {
			// Reached for zero arguments or for three or more.
			pw.println("Error unsupported number of parameters");
			pw.println(getDescription());
			pw.println(getUsage());
		}
		
	}
	
	// ---------------------------------------
	// private methods
	//----------------------------------------
	
	private void _reEncryptCommand(String clientType, String clientID) throws CommandException	{
		
        // client type codes: 1 = services, 2 = web applications
        int clientP = -1;
        // Maps the text to the numeric code used by the remote call, for example "services" to 1
        // and "webapps" to 2; matching is exact, so "Services" throws.
        if (clientType.equals("services")) {
			clientP = 1;
		} else if	(clientType.equals("webapps")) {
			clientP = 2;
		} else {
			// Thrown before any remote access, so an unknown type never contacts the storage; exec
			// prints this message.
			throw new CommandException("Could not specify clienttype. Ensure that clienttype is correct.");
		}
		SecureStorageRuntimeInterface sSRI = this.getSecureStorageRuntimeInterface();
		try {
            RemoteSecureStorageAdministratorContextInterface remote = sSRI
					.getSecureStorageAdministratorContext();
            // clientID is passed through unchecked; the remote side decides what an unknown id
            // means.
            remote.reEncryptCentralStoredObject(clientP, clientID);

		} catch (ObjectModificationException e) {
			// Both the message and the original exception are kept, so getNestedException and
			// printStackTrace can still show the remote cause.
			throw new CommandException(e, "Could not reencrypt objects. Exception was: "
										+ e.getMessage());
		} catch (RemoteException e) {
			// Covers failures both in fetching the administrator context and in the re-encrypt
			// call itself.
			throw new CommandException(e, "Could not connect to J2EE Engine. Exception was: "
				+ e.getMessage());
		}
	}
	
	/**
	 * Same pattern as the per-client path, but with no client arguments, and the remote call
	 * signals failure with ObjectEncryptionException instead of ObjectModificationException.
	 */
	private void _reEncryptAllCommand() throws CommandException	{
		SecureStorageRuntimeInterface sSRI = this.getSecureStorageRuntimeInterface();
		try {
            RemoteSecureStorageAdministratorContextInterface remote = sSRI
					.getSecureStorageAdministratorContext();
            remote.reEncryptAllCentralStoredObjects();

		} catch (ObjectEncryptionException e) {
			throw new CommandException(e, "Could not reencrypt objects. Exception was: "
										+ e.getMessage());
		} catch (RemoteException e) {
			throw new CommandException(e, "Could not connect to J2EE Engine. Exception was: "
				+ e.getMessage());
		}
	}
}
