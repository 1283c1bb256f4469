/*
 * Shell command that prints true or false for whether a keystore view holds an entry under the
 * given alias, with the view opened through KeyStoreProvider.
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

public class Exists implements Command {

	public void exec(Environment env, InputStream is, OutputStream os, String[] strings) {
	    PrintStream errPw = new PrintStream(env.getErrorStream());
        PrintWriter pw = new PrintWriter(os, true);
        
        if(strings.length > 0 && (strings[0].equals("-?")||strings[0].equalsIgnoreCase("-h")||strings[0].equalsIgnoreCase("-help")) ) {
    		pw.println(getHelpMessage());
    		return;
    	}
    	// Exactly two arguments are required; "EXISTS myView" with one argument, or a call with
    	// three arguments, prints the help text instead of running.
    	if(strings.length != 2) {
            pw.println(getHelpMessage());
            return;
        }
    	
    	try {
			KeyStore ks = KeyStoreProvider.getKeyStore(strings[0]);
			pw.println(""+ks.containsAlias(strings[1]));
    	}
		catch(Exception kse) {
			// Errors go to the environment's error stream as the message only; nothing is written
			// to the output stream in that case.
			errPw.println(kse.getMessage());
		}
    	
	}

	public String getName() {
		return "EXISTS";
	}

	public String getGroup() {
		return "keystore";
	}

	public String getHelpMessage() {
		// The usage line is built from getName, so renaming the command also changes the help
		// text.
		return "Tests if an entry with the specified alias has been stored." +
		"\n" + "Usage: " + getName() + " <viewAlias> <entryAlias>" +
        "\n" + "Parameters:" +
        "\n" + "       <viewAlias>  - The name of the view to get the entry from." +
        "\n" + "       <entryAlias> - The name of the entry to check." + 
        "\n";
	}

	/**
	 * @return a string array, containing shell provider names. 
	 * May return <b>null</b> if this command can be executed from any provider
	 */
	public String[] getSupportedShellProviderNames() {
		return null;
	}

}
