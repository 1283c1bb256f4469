package com.sap.engine.services.keystore.server.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.impl.coder.Base64X509CertificateCoder;
import com.sap.engine.services.keystore.impl.coder.PKCS12Coder;
import com.sap.engine.services.keystore.impl.coder.PKCS8PrivateKeyCoder;
import com.sap.engine.services.keystore.impl.coder.X509CertificateCoder;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.security.Key;
import java.security.KeyStore;
import java.security.cert.Certificate;

/**
 * This Shell tool exports a specified entry from the keystore
 * view to a file.
 *
*/
public class Store implements Command{

	/**
	 * Positions of the positional arguments; the password at index 5 exists only for -key exports.
	 */
	private final int VIEW_ALIAS_INDEX = 0;
	private final int ENTRY_TYPE_INDEX = 1;
	private final int ENTRY_ALIAS_INDEX = 2;
	private final int FILE_NAME_INDEX = 3;
	private final int FILE_FORMAT_INDEX = 4;
	private final int PASSWORD_INDEX = 5;

	/**
	 * Entry type flags, matched case-insensitively against the second argument.
	 */
	private final String ENTRY_TYPE_CERTIFICATE = "-certificate";
	private final String ENTRY_TYPE_KEY = "-key";
	private final String ENTRY_TYPE_CHAIN = "-chain";

	/**
	 * Key file formats; only these two make the password argument count.
	 */
	private final String P8_KEY_FORMAT = "-p8";
	private final String P12_KEY_FORMAT = "-p12";

	/**
	 * Certificate encodings, used by both -certificate and -chain exports.
	 */
	private final String BASE64_ENCODING_OPTION= "-base64";
	private final String BINARY_ENCODING_OPTION = "-binary";

	/**
	 * Suffix given to every generated certificate file name.
	 */
	private final String CERT_EXTENSION = ".cert";

	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {

		PrintWriter pw = new PrintWriter(os, true);
		FileOutputStream fos = null;
		KeyStore keyStore = null;

		if (params.length == 0) {
			pw.println(getHelpMessage());
			return;
		}
		if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help")) {
			pw.println(getHelpMessage());
			return;
		}

		// Five arguments are the minimum that reach the format argument.
		if (params.length < 5) {
			pw.println(getHelpMessage());
			return;
		}

		// -certificate and -chain need exactly five arguments and -key exactly six. An unknown
		// entry type passes both checks with any count from five up and is reported later.
		if (params.length != 5 && (params[ENTRY_TYPE_INDEX].equalsIgnoreCase(ENTRY_TYPE_CERTIFICATE)
									|| params[ENTRY_TYPE_INDEX].equalsIgnoreCase(ENTRY_TYPE_CHAIN))
		 ) {
			pw.println("Invalid parameter count!");
			return;

		} else {
			if (params.length != 6 && params[ENTRY_TYPE_INDEX].equalsIgnoreCase(ENTRY_TYPE_KEY)) {
				pw.println("Invalid parameter count!");
				return;
			}
		}

		String keystoreViewAlias = params[VIEW_ALIAS_INDEX];
		String keystoreEntryAlias = params[ENTRY_ALIAS_INDEX];
		String entryType = params[ENTRY_TYPE_INDEX];
		String fileName = params[FILE_NAME_INDEX];
		String fileFormat = params[FILE_FORMAT_INDEX];
		char[] password = null;

		// The password is only taken from a sixth argument that follows a -p8 or -p12 format;
		// otherwise it stays null and getKey is called with null.
		if (params.length == 6 && (fileFormat.equalsIgnoreCase(P12_KEY_FORMAT) || fileFormat.equalsIgnoreCase(P8_KEY_FORMAT))) {
			password = params[PASSWORD_INDEX].toCharArray();
		}

		// The absolute path of this file is also the base for generated certificate file names.
		File outputFile = new File (fileName);

		try {
			keyStore = KeyStoreProvider.getKeyStore(keystoreViewAlias);

			if (entryType.equalsIgnoreCase(ENTRY_TYPE_CERTIFICATE)) {
				Certificate certificate = keyStore.getCertificate(keystoreEntryAlias);
			  	KeyStoreEntry entry = new KeyStoreEntry(certificate);
			  	// The output file is created or truncated before the format is checked, so an
			  	// unrecognized format leaves an empty file behind.
			  	fos = new FileOutputStream(outputFile);
			  	if (fileFormat.equalsIgnoreCase(BINARY_ENCODING_OPTION)) {
			  		X509CertificateCoder.saveEntry(entry, fos);
			  	} else if	(fileFormat.equalsIgnoreCase(BASE64_ENCODING_OPTION)) {
				  		Base64X509CertificateCoder.saveEntry(entry, fos);
				  } else {
				  		  pw.println("Unrecognized file format!");
				  		}
				} else if (entryType.equalsIgnoreCase(ENTRY_TYPE_KEY)) {
			  	   		// The chain may be null; the stream array below then has length zero and
			  	   		// only the key file is written.
			  	   		Key key = keyStore.getKey(keystoreEntryAlias, password);
			  	   		Certificate[] certificateChain = keyStore.getCertificateChain(keystoreEntryAlias);
			  	   		KeyStoreSpiEntry entry = new KeyStoreEntry(key, certificateChain);
			  	   		fos = new FileOutputStream(outputFile);
			  	   		if (fileFormat.equalsIgnoreCase(P8_KEY_FORMAT)) {
			  	   			OutputStream[] chainOutputStreams = null;
			  	   			try {
			  	   				chainOutputStreams = new OutputStream[certificateChain != null ? certificateChain.length : 0];

			  	   				for (int certIndex = 0; certIndex < chainOutputStreams.length; certIndex++) {
			  	   	  	 			String certName = outputFile.getAbsolutePath();
			  	   	  	 			// The text after the last dot of the absolute path is dropped
			  	   	  	 			// and " [index].cert" is added, so "/tmp/k.p8" with two
			  	   	  	 			// certificates yields "/tmp/k [0].cert" and "/tmp/k [1].cert".
			  	   	  	 			// With no dot the suffix is simply appended.
			  	   	  	 			int extensionPosition = certName.lastIndexOf(".");
			  	   	  	 			if (extensionPosition != -1) {
			  	   	  	 				certName = certName.substring(0, extensionPosition) + " [" + certIndex + "]" + CERT_EXTENSION;
			  	   	  	 			} else {
			  	   	  	 				certName = certName + " [" + certIndex + "]" + CERT_EXTENSION;
			  	   	  	 			}
			  	   		   	  	 	chainOutputStreams[certIndex] = new FileOutputStream(certName);
					  	   		}
			  	   				// The coder writes the key and the chain together, one certificate
			  	   				// per stream, in chain order.
			  	   				PKCS8PrivateKeyCoder.saveCompleteEntry(entry, fos, chainOutputStreams);
			  	   			} catch (FileNotFoundException fnfe) {
				  						pw.println(fnfe.getMessage());
			  	   			} finally {
				   					for (int certIndex = 0; certIndex < chainOutputStreams.length; certIndex++) {
				   						if (chainOutputStreams[certIndex] != null) {
				   							chainOutputStreams[certIndex].close();
				   						}
				   					}
			  	   			}
			  	   		} else if (fileFormat.equalsIgnoreCase(P12_KEY_FORMAT)) {
			  	   					 	// One container, stored under the entry alias and
			  	   					 	// protected by the same password used to read the key.
			  	   					 	PKCS12Coder.saveEntry(entry, fos, keystoreEntryAlias, password);
			  	   				}
			  	   	   			else {
			  	   	   				pw.println("Unrecognized file format!");}
				 } else if (entryType.equalsIgnoreCase(ENTRY_TYPE_CHAIN)) {
				 			Certificate[] certificateChain = keyStore.getCertificateChain(keystoreEntryAlias);
				 			// A missing or empty chain writes no files, though the main output
				 			// file was never opened on this path.
				 			if (certificateChain != null && certificateChain.length != 0) {
				 				String baseCertName = outputFile.getAbsolutePath();
				 	  	 		int extensionPosition = baseCertName.lastIndexOf(".");
				 	  	 		if (extensionPosition != -1) {
				 	  	 			// Unlike the -p8 naming there is no space before the bracket,
				 	  	 			// so "/tmp/c.pem" becomes "/tmp/c[0].cert".
				 	  	 			baseCertName = baseCertName.substring(0, extensionPosition);
				 	  	 		}
			  	 				FileOutputStream[] chainOutputStream = new FileOutputStream[certificateChain.length];
			  	 				try {
			  	 				// Each certificate file is opened before the format is checked, so
			  	 				// an unrecognized format prints the message once per certificate
			  	 				// and leaves empty files.
			  	 				for (int i = 0; i < certificateChain.length; i++) {
			  	 					String certName =  baseCertName + "[" + i + "]" + CERT_EXTENSION;
			  	 					chainOutputStream[i] = new FileOutputStream(certName);
			  	 					if (fileFormat.equalsIgnoreCase(BASE64_ENCODING_OPTION)) {
			  	 						Base64X509CertificateCoder.saveCertificate(certificateChain[i], chainOutputStream[i]);
			  	 					} else if (fileFormat.equalsIgnoreCase(BINARY_ENCODING_OPTION)) {
			  	 							   X509CertificateCoder.saveCertificate(certificateChain[i], chainOutputStream[i]);
			  	 							} else {
			  	 									pw.println("Unrecognized file format!");}
				  				}
			  	 				} finally {
			  	 				// Closes every certificate file that was opened, even when a save
			  	 				// failed part way.
			  	 				for (int i = 0; i < chainOutputStream.length; i++) {
		  	 						if (chainOutputStream[i] != null) {
		  	 							chainOutputStream[i].close();
		  	 						}
				  	 			}
			  	 				}
			  	 			} else {
			  	 				  pw.println("Chain not available.");
			  	 				   }
				} else { pw.println("Unrecognized entry type!");
				     }
		} catch(Exception kse) {
			pw.println(kse.getMessage());
		} finally {
			// Closes the main output file whenever one of the branches opened it.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				pw.println(e.getMessage());
			}

		}
	}

	public String getName() {
		return "STORE";
	}

	public String getGroup() {
		return "keystore";
	}

	public String getHelpMessage() {
		return  "Stores key, certificate or chain with the specified alias from the specified keystore view in a file.\nUsage: " +
				getName() + " <viewAlias> <entryType> <alias> <fileName> <format> [password]\n" +
				"Parameters:\n" +
				"\t<viewAlias> - The name of the view to check.\n" +
				"\t<entryType> - The type of the entry to store:\n" +
				"\t\t-key         - Stores a key entry.\n" +
				"\t\t-certificate - Stores a certificate entry.\n" +
				"\t\t-chain       - Stores a certificate chain.\n" +
				"\t<alias>     - The name of the entry to store.\n" +
				"\t<fileName>  - The full path and name of the file to store the entry in.\n" +
				"\t<format>\n" +
				"\tIf the entry type is certificate, the available formats are:\n" +
				"\t\t-binary\n" +
				"\t\t-base64\n" +
				"\tIf the entry type is key, the available formats are:\n" +
				"\t\t-p8\n" +
				"\t\t-p12\n" +
				"\tIf the entry type is chain, the available formats are:\n" +
				"\t\t-binary\n" +
				"\t\t-base64\n" +
				"\t<password> - A password is needed when the stored entry is a key.\n";
	}

	public String[] getSupportedShellProviderNames() {
		String[] names = new String[1];
		names[0] = "ZalmeFenShell";
		return names;
	}
}
