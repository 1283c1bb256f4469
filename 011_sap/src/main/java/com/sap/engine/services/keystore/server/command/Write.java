/*
 * Writes the Java toString text of a key, a certificate or every certificate in a chain into a
 * file, encoded as UTF-8. The file is opened for random access, so writing starts at its
 * beginning. Once the new text is written, the file is truncated at the write position, so nothing
 * from older, longer content is left. Entry type flags here are matched case-sensitively, and
 * errors go to the environment's error stream.
 */
package com.sap.engine.services.keystore.server.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * This Shell commands exports a specified keystore entry
 * to a file.
 *
*/
public class Write implements Command{

	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		PrintStream errorStream = new PrintStream(env.getErrorStream());
		PrintWriter pw = new PrintWriter(os, true);

		// Help is printed only when at least one argument exists, so an empty argument array falls
		// through to the count check.
		if (params.length > 0 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help"))){
			pw.println(getHelpMessage());
			return;
		}

		// Exactly four arguments: view, entry type, alias and file name.
		if (params.length != 4) {
			pw.println(getHelpMessage());
			return;
		}

	   try	{

		   KeyStore keystore = KeyStoreProvider.getKeyStore(params[0]);

		   File file = new File(params[3]);
		   // The "rw" mode creates a missing file but does not truncate an existing one; that is
		   // left for setLength below.
		   RandomAccessFile raf = new RandomAccessFile(file, "rw");
		   try {
		   if (params[1].equals("-key")) {
			   // The key is requested with a null password.
			   raf.write(keystore.getKey(params[2], null).toString().getBytes("UTF-8"));
		   } else if (params[1].equals("-certificate")) {
			   raf.write(keystore.getCertificate(params[2]).toString().getBytes("UTF-8"));
		   } else if (params[1].equals("-chain")) {
					  Certificate[] cert = keystore.getCertificateChain(params[2]);
					  // Each certificate's text is followed by CRLF, so a chain of three yields
					  // three blocks, each ending in a line break.
					  for (int i = 0; i < cert.length; i++) {
						  raf.write((((X509Certificate)cert[i]).toString() + "\r\n").getBytes("UTF-8"));
						}
		   		} else {pw.println(getHelpMessage()); return;}
		   // Truncation drops stale bytes: overwriting a 100-byte file with 60 bytes of text sets
		   // its length to 60.
		   raf.setLength(raf.getFilePointer());
		   } finally {
		   raf.close();
		   }

		  } catch(Exception e) {
			  // Any failure, including an unknown view or alias, is reported only as its message.
			  errorStream.println(e.getMessage());
		  }
	}

	public String getName() {
		return "WRITE";
	}

	public String getGroup() {
		return "keystore";
	}

	public String getHelpMessage() {
		return "Stores a keystore entry with the specified alias from the keystore view to a specified file.\nUsage: " +
				getName() + " <viewAlias> <entryType> <alias> <fileName>\n" +
				"Parameters:\n" +
				"       <viewAlias> - The name of the view to check.\n"+
				"       <entryType> - The type of the entry to store:\n"+
				"              -key         - Stores a key entry.\n"+
				"              -certificate - Stores a certificate entry.\n"+
				"              -chain       - Stores a certificate chain.\n"+
				"       <alias>     - The name to store the entry under.\n"+
				"       <fileName>  - The full path and name of the file to store the entry in.\n";
	}

	public String[] getSupportedShellProviderNames() {
		String[] names = new String[1];
		names[0] = "ZalmeFenShell";
		return names;
	}
}
