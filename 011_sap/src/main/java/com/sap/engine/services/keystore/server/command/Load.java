/*
 * Exports one keystore entry from a keystore view into one or more files, chosen by the entry type
 * and format arguments. The keystore comes from KeyStoreProvider by view alias. A -certificate
 * entry goes to one file in binary or Base64 X.509 form. A -key entry is fetched with the password
 * and written either as PKCS#8, with each chain certificate in its own sibling file, or as one
 * PKCS#12 container. A -chain entry writes each certificate to its own generated file. Every
 * message, including errors, goes to the command's output writer rather than to the environment's
 * error stream.
 */
package com.sap.engine.services.keystore.server.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.keystore.impl.coder.PKCS12Coder;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import iaik.pkcs.pkcs8.PrivateKeyInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

/**
 * This Shell command loads entries from a file and stores them
 * in the specified keystore view.
 *
*/
public class Load implements Command{

	/**
	 * Positions of the positional arguments; for -PKCS8, certificate file names follow from index
	 * 5 onward.
	 */
	private final int VIEW_ALIAS_INDEX = 0;
	private final int ENTRY_ALIAS_INDEX = 1;
	private final int ENTRY_FORMAT_INDEX = 2;
	private final int FILENAME_INDEX = 3;
	private final int PASSWORD_INDEX = 4;

	/**
	 * Format flags, matched case-insensitively against the third argument.
	 */
	private final String ENTRY_TYPE_CERTIFICATE = "-X509";
	private final String ENTRY_TYPE_PKCS8 = "-PKCS8";
	private final String ENTRY_TYPE_PKCS12= "-PKCS12";

	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		PrintStream errorStream = new PrintStream(env.getErrorStream());
		PrintWriter pw = new PrintWriter(os, true);

		if (params.length == 0) {
			pw.println(getHelpMessage());
			return;
		}

		if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")){
			pw.println(getHelpMessage());
			return;
		}

		// Fewer than four arguments cannot name the view, entry, format and file.
		if (params.length < 4) {
			pw.println(getHelpMessage());
			return;
		}

		String keystoreViewAlias = params[VIEW_ALIAS_INDEX];
		String keystoreEntryAlias = params[ENTRY_ALIAS_INDEX];
		String entryFormat = params[ENTRY_FORMAT_INDEX];
		String filename = params[FILENAME_INDEX];

		// -X509 needs exactly four arguments, -PKCS12 exactly five, and -PKCS8 at least five. For
		// example, "load V E -PKCS8 k.p8 pw c1 c2" has seven arguments and passes. An unknown
		// format passes this check and is reported later.
		if ((params.length != 4 && entryFormat.equalsIgnoreCase(ENTRY_TYPE_CERTIFICATE))
			|| (params.length < 5 && entryFormat.equalsIgnoreCase(ENTRY_TYPE_PKCS8))
			|| (params.length != 5 && entryFormat.equalsIgnoreCase(ENTRY_TYPE_PKCS12))) {
			pw.println("Invalid parameter count!");
			return;
		}

		char [] password = null;
		// Index 4 is read only for key formats; a -X509 call has only four arguments, so reading
		// it there would fail.
		if (entryFormat.equalsIgnoreCase(ENTRY_TYPE_PKCS8) || entryFormat.equalsIgnoreCase(ENTRY_TYPE_PKCS12)) {
			password = params[PASSWORD_INDEX].toCharArray();
		}

		FileInputStream fis = null;
		try {
			KeyStore keyStore = KeyStoreProvider.getKeyStore(keystoreViewAlias);
			Certificate cert = null;
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			PrivateKey pk ;
			// The file is opened before the format branch, so an unknown format still opens and
			// then closes it.
			fis =  new FileInputStream(filename);
			if (entryFormat.equalsIgnoreCase(ENTRY_TYPE_CERTIFICATE)) {
				cert = factory.generateCertificate(fis);
				keyStore.setCertificateEntry(keystoreEntryAlias, cert);
			} else if (entryFormat.equalsIgnoreCase(ENTRY_TYPE_PKCS8)) {
				// One chain slot per argument after the password; seven arguments give two slots,
				// filled from params[5] and params[6].
				Certificate[] chain = new Certificate[params.length - 5];
				byte[] read = null;
				// The key file is read into one buffer sized by available() and decoded as PKCS#8
				// private key info.
				int length = fis.available();
				read = new byte[length];
				fis.read(read);
				pk = PrivateKeyInfo.getPrivateKey(read);
				for (int i = 5; i < params.length; i++) {
					// fis is reused for each certificate file, so the previous stream is closed
					// first and the finally block only closes the last one.
					fis.close();
					fis = new FileInputStream(params[i]);
					chain[i - 5] = factory.generateCertificate(fis);
				}
				keyStore.setKeyEntry(keystoreEntryAlias, pk, password, chain);
			} else if (entryFormat.equalsIgnoreCase(ENTRY_TYPE_PKCS12)) {
				// The password both opens the PKCS#12 data and, below, protects the new key entry.
				KeyStoreSpiEntry entry = PKCS12Coder.loadEntry(fis, password);
				Key p = entry.getKey();
				Certificate[] chain = entry.getCertificateChain();
				keyStore.setKeyEntry(keystoreEntryAlias, p, password, chain);
			} else {
				pw.println("Unrecognized file format!");
			}

		} catch(Exception kse) {
			errorStream.println(kse.getMessage());
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				errorStream.println(e.getMessage());
			}
		}
	}

	public String getName() {
		return "LOAD";
	}

	public String getGroup() {
		return "keystore";
	}

	public String getHelpMessage() {
		return "Loads key or certificate with the given alias from a file to the specified keystore view.\nUsage: " + getName() + " <viewAlias> <entryAlias> <entryFormat> <fileName> [password] [certificate]*\n" +
				"Parameters:\n" +
				"\t<viewAlias>       - The name of the view to load the entry to.\n" +
	            "\t<entryAlias>      - The name of the entry to load.\n" +
	            "\t<entryFormat>     - The format of the entry (-X509, -PKCS8, -PKCS12).\n" +
	            "\t<fileName>        - The name of the file to load.\n" +
				"\t<password>        - If the entry is in PKCS8 or PKCS12 format, a password is needed.\n" +
				"\t<certificate>     - If the entry is in PKCS8, a certificate or a list of certificates is needed.\n" +
	            "Example: load View ViewEntry -PKCS8 C:/directory/example.p8 password C:/directory/example-cert1 C:/directory/example-cert2\n";
		}

	/**
	 * Each keystore command reports this single shell provider name.
	 */
	public String[] getSupportedShellProviderNames() {
		String[] names = new String[1];
		names[0] = "ZalmeFenShell";
		return names;
	}
}
