/*
 * Shell command that prints when an entry of a keystore view was created. It takes exactly a view
 * alias and an entry alias and opens the view through KeyStoreProvider. It prints the date only
 * after confirming the alias exists; otherwise it prints a not-found line.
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

public class CreationDate implements Command {

	public void exec(Environment env, InputStream is, OutputStream os, String[] strings) {
	    PrintStream errPw = new PrintStream(env.getErrorStream());
        PrintWriter pw = new PrintWriter(os, true);
        
        // Help flags are checked first: "-?" must match exactly, while "-h" and "-help" match in
        // any case, so "-HELP view" prints help rather than treating "-HELP" as a view name.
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
			if(ks.containsAlias(strings[1])) {
				pw.println(""+ks.getCreationDate(strings[1]));
			}
			else {
				pw.println(strings[1] + " does not exist");
			}
    	}
		catch(Exception kse) {
			// Any failure prints only its message to the error stream, and the command returns
			// normally without output.
			errPw.println(kse.getMessage());
		}
	}

	public String getName() {
		return "creation_date";
	}

	public String getGroup() {
		return "keystore";
	}

	public String getHelpMessage() {
		return "Displays the creation date of the specified keystore entry." +
		"\n" + "Usage: CREATION_DATE <viewAlias> <entryAlias>" +
		"\n" + "Parameters:" +
        "\n" + "       <viewAlias>  - The name of the view to check the entry from." +
        "\n" + "       <entryAlias> - The name of the entry to check." + 
        "\n";
	}

	public String[] getSupportedShellProviderNames() {
		final String[] s = {"ZalmeFenShell"};
		return s;
	}
}
