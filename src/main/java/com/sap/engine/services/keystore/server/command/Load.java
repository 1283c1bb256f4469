/*
 * Shell command that loads a keystore entry from a file into a named keystore view. For the X509
 * format it passes the open file to the view's load method, along with an alias and format
 * descriptor. For PKCS8 it parses the private key itself, reads each extra argument as a
 * certificate, and stores them all as one key entry. Any other format prints the usage text.
 */
package com.sap.engine.services.keystore.server.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;

import iaik.pkcs.pkcs8.PrivateKeyInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

public class Load implements Command {

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintStream errorStream = new PrintStream(env.getErrorStream());
    PrintWriter pw = new PrintWriter(os, true);
    if (params.length > 0 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help"))) {
      pw.println(getHelpMessage());
      return;
    }
    // The view, entry alias, format and file name are required. Any arguments after the fourth are
    // certificate files.
    if (params.length < 4) {
      pw.println(getHelpMessage());
      return;
    }
    // the keystore view reads the entry parameters from the password argument
    StringBuffer buffer = new StringBuffer();
    // Example: LOAD v k X509 c.der builds "alias=k;format=X509;password= ;", whose password value
    // is a single space.
    buffer.append("alias=");
    buffer.append(params[1] + ';');
    buffer.append("format=");
    buffer.append(params[2] + ';');
    buffer.append("password=");
    buffer.append(" ;");
    FileInputStream fis = null;
    PrivateKey pk = null;
    try {
      // The file is opened before the view is looked up, so a missing file is reported on the
      // normal output and nothing else runs.
      fis = new FileInputStream(params[3]);
    } catch (FileNotFoundException fnfe) {
      pw.println("No file with such file destination");
      return;
    }
    try {
      KeyStore keyStore = KeyStoreProvider.getKeyStore(params[0]);
      // Format names are compared case-sensitively, so "x509" or "pkcs8" falls through to the
      // usage text.
      if (!params[2].equals("X509")){
        if (params[2].equals("PKCS8")) {
          // A KeyStore must be initialized before it accepts setKeyEntry, and loading from null
          // initializes it empty.
          keyStore.load(null, null);
          CertificateFactory factory = CertificateFactory.getInstance("X.509");
          // There is one slot per certificate argument, so with exactly four arguments the chain
          // is empty.
          java.security.cert.Certificate[] chain = new java.security.cert.Certificate[params.length-4];
          java.io.FileInputStream f = null;
          int length = 0;
          byte[] read = null;
          try {
            // available() sets the buffer size, and a single read call fills the buffer.
            length = fis.available();
            read = new byte[length];
            fis.read(read);
          }
          catch (IOException ioe) {
            pw.println("ID21108: " + ioe.getMessage());
            return;
          }
          try {
            // PrivateKeyInfo parses the bytes as a PKCS#8 structure. Any parse failure is reported
            // as a key that is not in PKCS#8 format.
            pk = PrivateKeyInfo.getPrivateKey(read);
          }
          catch (Exception e) {
            pw.println("ID21112: Not a PKCS#8 formatted key. ");
            return;
          }
          // Certificates keep their argument order: parameter i fills chain slot i-4, so the fifth
          // argument becomes chain[0].
          for (int i = 4; i < params.length; i++) {
            try {
              f = new FileInputStream(params[i]);
            } catch (FileNotFoundException fnfe) {
              pw.println("No file with such file destination");
              return;
            }
            try {
              chain[i-4] = factory.generateCertificate(f);
            } finally {
              try {
                f.close();
              } catch (IOException ioe) {
              }
            }
          }
          // The entry is written with an empty password, and this branch returns without calling
          // load with the descriptor.
          keyStore.setKeyEntry(params[1], pk, new char[0], chain);
          return;
        }
        else {
          pw.println(getHelpMessage());
          return;
        }
      }
      keyStore.load(fis, buffer.toString().toCharArray());

    } catch (Exception kse) {
      errorStream.println("[EXCEPTION --> LOAD]");
      errorStream.println(kse.getMessage());
    } finally {
      try {
        // This runs on every path after the open, including the early returns in the PKCS8 branch.
        fis.close();
      } catch (IOException ioe) {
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
    return "Loads key or certificate with the given alias from a file to the specified keystore view.\nUsage: " + getName() + " <viewAlias> <entryAlias> <entryFormat> <fileName> [cert]*\nParameters:\n " +
      "      <viewAlias>       - The name of the view to load the entry from.\n       <entryAlias>      - The name of the entry to load.\n       <entryFormat>     - The format of the entry." +
      "\n       <fileName>        - The name of the file to load.\n       [cert1 cert2 ...] - The list of certificates to load.\n";
  }

  public String[] getSupportedShellProviderNames() {
        String[] names = {
            "ZalmeFenShell"
        };
        return names;
  }

}
