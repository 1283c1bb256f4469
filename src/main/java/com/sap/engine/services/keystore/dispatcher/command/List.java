/*
 * Shell command that prints every entry alias of one keystore view, one per line, in the order the
 * KeyStore's alias enumeration yields them.
 */
package com.sap.engine.services.keystore.dispatcher.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.KeyStore;
import java.util.Enumeration;

public class List implements Command {

	public void exec(Environment env, InputStream is, OutputStream os, String[] strings) {
	    PrintStream errPw = new PrintStream(env.getErrorStream());
	    PrintWriter pw = new PrintWriter(os, true);
	    
	    if(strings.length > 0 && (strings[0].equals("-?")||strings[0].equalsIgnoreCase("-h")||strings[0].equalsIgnoreCase("-help")) ) {
			pw.println(getHelpMessage());
			return;
		}
		// Only a single argument is accepted; the help check above runs first, so "LIST -h" prints
		// help, while "LIST view extra" prints it because the count is wrong.
		if(strings.length != 1) {
	        pw.println(getHelpMessage());
	        return;
	    }
		
		try {
			KeyStore ks = KeyStoreProvider.getKeyStore(strings[0]);
			Enumeration e = ks.aliases();
			// An empty view prints nothing at all; if enumeration fails midway, the aliases
			// already printed stay on the output and the message goes to the error stream.
			while(e.hasMoreElements()) {
				pw.println(e.nextElement());
			}
    	}
		catch(Exception kse) {
			errPw.println(kse.getMessage());
		}
    	
	}

	public String getName() {
		return "LIST";
	}

	public String getGroup() {
		return "keystore";
	}

	public String getHelpMessage() {
		return "Lists the aliases of the available entries in the specified keystore view." +
	"\n" + "Usage: " + getName() + " <viewAlias>" +
    "\n" + "Parameters:" +
    "\n" + "       <viewAlias> - The name of the view to check the entry from." +
    "\n";
	}

	/**
	 * @return a string array, containing shell provider names. 
	 * May return <b>null</b> if this command can be executed from any provider
	 */
	public String[] getSupportedShellProviderNames() {
		// Returns the single provider "ZalmeFenShell", not null.
		final String[] s = {"ZalmeFenShell"};
		return s;
	}

}
