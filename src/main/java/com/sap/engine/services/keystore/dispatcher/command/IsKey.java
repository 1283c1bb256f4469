/*
 * Shell command that prints whether the entry under the given alias in a keystore view is a key
 * entry. It uses KeyStore.isKeyEntry on the view opened through KeyStoreProvider.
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

public class IsKey implements Command {

	public void exec(Environment env, InputStream is, OutputStream os, String[] strings) {
	    PrintStream errPw = new PrintStream(env.getErrorStream());
	    PrintWriter pw = new PrintWriter(os, true);
	    
	    if(strings.length > 0 && (strings[0].equals("-?")||strings[0].equalsIgnoreCase("-h")||strings[0].equalsIgnoreCase("-help")) ) {
			pw.println(getHelpMessage());
			return;
		}
		if(strings.length != 2) {
	        pw.println(getHelpMessage());
	        return;
	    }
		
		try {
			KeyStore ks = KeyStoreProvider.getKeyStore(strings[0]);
			// isKeyEntry answers false both for an entry that is not a key and for an alias that
			// is not in the view, so unlike CREATION_DATE this command does not tell the two
			// apart.
			pw.println(""+ks.isKeyEntry(strings[1]));
    	}
		catch(Exception kse) {
			// Only the exception message reaches the error stream; the command itself returns
			// normally.
			errPw.println(kse.getMessage());
		}
    	
	}

	public String getName() {
		return "IS_KEY";
	}

	public String getGroup() {
		return "keystore";
	}

	public String getHelpMessage() {
		// The usage line takes the command name from getName, so it reads IS_KEY.
		return "Tests if the keystore entry with specified alias is a key." +
	"\n" + "Usage: " + getName() + " <viewAlias> <entryAlias>" +
    "\n" + "Parameters:" +
    "\n" + "       <viewAlias>  - The name of the view to check the entry from." +
    "\n" + "       <entryAlias> - The name of the entry to check." + 
    "\n";
	}

	public String[] getSupportedShellProviderNames() {
		// Limited to the "ZalmeFenShell" provider.
		final String[] s = {"ZalmeFenShell"};
		return s;
	}
}
