/*
 * Shell command that writes an entry of a named keystore view to a file. With -chain it fetches
 * the certificate chain for the alias and writes each certificate's encoded bytes to a separate
 * numbered file. With any other entry type it builds an alias and format descriptor. It then
 * passes that descriptor, together with an output stream to the file, to the view's store method.
 */
package com.sap.engine.services.keystore.server.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.KeyStore;
import java.security.cert.Certificate;

public class Store implements Command {

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintStream errorStream = new PrintStream(env.getErrorStream());
    PrintWriter pw = new PrintWriter(os, true);
    FileOutputStream fos = null;
    KeyStore keyStore = null;
    if (params.length > 0 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help"))) {
      pw.println(getHelpMessage());
      return;
    }
    // Exactly four arguments are needed: view, entry type, alias and output path. The path is read
    // as the last element.
    if (params.length != 4) {
      pw.println(getHelpMessage());
      return;
    }
    if (params[1].equals("-chain")) {
      java.security.cert.Certificate[] chain = null;
      byte[] data = null;
      // Only the path is built here. No file exists until the loop opens one per certificate.
      File output = new File(params[params.length - 1]);
      try {
        keyStore = KeyStoreProvider.getKeyStore(params[0]);
      } catch (Exception kse) {
        errorStream.println(kse.getMessage());
      }
      try {
        chain = keyStore.getCertificateChain(params[2]);
        // A missing alias or an empty chain ends the command before any file is created.
        if (chain == null || chain.length == 0) {
          pw.println("Chain not available.");
          return;
        }
        // each certificate goes to its own file, named by the given path plus its index
        for (int i = 0; i < chain.length; i++) {
          // Example: the path out.der with a two-certificate chain gives the files out.der0 and
          // out.der1, each using the absolute form of the path.
          fos = new FileOutputStream(output.getAbsolutePath() + i);
          try {
            // getEncoded returns the certificate's binary encoding, so the files hold raw bytes
            // rather than text.
            data = chain[i].getEncoded();
            fos.write(data);
          } finally {
            fos.close();
          }
        }
      } catch (FileNotFoundException fnfe) {
        pw.println("No file with such file destination. " + fnfe.getMessage());
        return;
      } catch (IOException ioe) {
        pw.println("ID21108: I/O exception. " + ioe.getMessage());
        return;
      } catch (Exception cee) {
        pw.println("ID21107: Encoding exception. " + cee.getMessage());
        return;
      }
    } else {
      // the keystore view reads the entry parameters from the password argument
      StringBuffer buffer = new StringBuffer();
      buffer.append("alias=");
      buffer.append(params[2] + ';');
      buffer.append("format=");
      // Example: -key with alias k gives "alias=k;format=PKCS8;password=". -certificate gives
      // format X509, and any other type leaves the format empty.
      if (params[1].equals("-key")) {
        buffer.append("PKCS8;");
      } else if (params[1].equals("-certificate")) {
        buffer.append("X509;");
      } else {
        buffer.append(";");
      }
      // Unlike Load, nothing follows the password key, so the password value is empty.
      buffer.append("password=");
      try {
        // The output file is created or truncated before the view is fetched, so it exists even if
        // the store call then fails.
        fos = new FileOutputStream(params[params.length - 1]);
      } catch (FileNotFoundException fnfe) {
        pw.println("No file with such file destination");
        return;
      }
      try {
        keyStore = KeyStoreProvider.getKeyStore(params[0]);
        keyStore.store(fos, buffer.toString().toCharArray());
      } catch (Exception kse) {
        errorStream.println(kse.getMessage());
      } finally {
        try {
          // Closing in finally releases the file whether store succeeds or throws. A failure to
          // close is reported on the error stream.
          fos.close();
        } catch (IOException ioe) {
          errorStream.println(ioe.getMessage());
        }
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
    return "Stores key, certificate or chain with the specified alias from the specified keystore view in a file.\nUsage: " + getName() + " <viewAlias> <entryType> <alias> <fileName>\nParameters:\n " +
      "      <viewAlias> - The name of the view to check.\n       <entryType> - The type of the entry to store:\n              -key         - Stores a key entry." + 
      "\n              -certificate - Stores a certificate entry.\n              -chain       - Stores a certificate chain.\n       <alias>     - The name to store the entry under.\n       <fileName>  - The full path and name of the file to store the entry in.\n";
  }

  public String[] getSupportedShellProviderNames() {
        String[] names = {
            "ZalmeFenShell"
        };
        return names;
  }
  
}
