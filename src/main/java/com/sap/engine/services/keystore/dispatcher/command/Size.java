/*
 * Shell command that prints the number of entries in one keystore view, taken from KeyStore.size
 * on the view opened through KeyStoreProvider.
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

public class Size implements Command {

	public void exec(Environment env, InputStream is, OutputStream os, String[] strings) {
	    PrintStream errPw = new PrintStream(env.getErrorStream());
	    PrintWriter pw = new PrintWriter(os, true);
	    
	    if(strings.length > 0 && (strings[0].equals("-?")||strings[0].equalsIgnoreCase("-h")||strings[0].equalsIgnoreCase("-help")) ) {
			pw.println(getHelpMessage());
			return;
		}
		// Exactly one argument, the view alias, is needed; with none or more than one the help
		// text is printed and nothing is counted.
		if(strings.length != 1) {
	        pw.println(getHelpMessage());
	        return;
	    }
		
		try {
			KeyStore ks = KeyStoreProvider.getKeyStore(strings[0]);
			// The count is printed as a bare decimal number, for example "3" for a view holding
			// three entries and "0" for an empty view.
			pw.println(""+ks.size());
    	}
		catch(Exception kse) {
			// On any exception only its message is written to the error stream, and the output
			// stream receives nothing.
			errPw.println(kse.getMessage());
		}
    	
	}

	public String getName() {
		return "SIZE";
	}

	public String getGroup() {
		return "keystore";
	}

	public String getHelpMessage() {
		return "Returns the number of entries in the specified keystore view." +
	"\n" + "Usage: " + getName() + " <viewAlias>" +
    "\n" + "Parameters:" +
    "\n" + "       <viewAlias> - The name of the view to check the entry from." +
    "\n";
	}

	public String[] getSupportedShellProviderNames() {
		// Only offered through the "ZalmeFenShell" provider.
		final String[] s = {"ZalmeFenShell"};
		return s;
	}

}
