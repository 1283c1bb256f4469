/*
 * Exposes the EBSDKS keystore as a backup-only KeyStore: every entry query or update throws
 * IllegalStateException, and only store and load do work, on the EBSDKS instance opened by the
 * constructor. Store and load take their settings from the password, parsed by PasswordProperties.
 * With no keystore property, store writes each EBSDKS entry to the stream as its alias, an '=' and
 * the entry as EBSDKS itself stores it, and load reads that sequence back. With a keystore
 * property, entries are copied between EBSDKS and an external KeyStore of that type, built from
 * the optional provider, file and password properties.
 */
package com.sap.engine.services.keystore.spi;

import com.sap.engine.services.keystore.impl.util.PasswordProperties;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Enumeration;

public class BackupKeyStoreSpiImpl extends KeyStoreSpi {

  /**
   * Shared by store and load; every entry exported or imported passes through this one EBSDKS
   * instance.
   */
  private KeyStore ebsdks = null;

  public BackupKeyStoreSpiImpl() throws KeyStoreException {
    // Fails with KeyStoreException if no provider supplies the EBSDKS type; the null load then
    // opens it without a stream, which the KeyStore API requires before any entry access.
    ebsdks = KeyStore.getInstance("EBSDKS");
    try {
      ebsdks.load(null, null);
    } catch (Exception e) {
      // Any load failure is rethrown as KeyStoreException carrying only the cause's text, not the
      // cause itself.
      throw new KeyStoreException(" Unexpected error: " + e.toString());
    }
  }

  public java.security.Key engineGetKey(String alias, char[] password)
  throws NoSuchAlgorithmException, UnrecoverableKeyException {
    // Every entry accessor below refuses in the same way, so callers must reach entries through an
    // EBSDKS KeyStore and use this type only for store and load.
    throw new IllegalStateException("ID21105: Illegal state. Use KeyStore of type EBSDKS.");
  }

  public java.security.cert.Certificate[] engineGetCertificateChain(String alias) {
    throw new IllegalStateException("ID21105: Illegal state. Use KeyStore of type EBSDKS.");
  }

  public java.security.cert.Certificate engineGetCertificate(String alias) {
    throw new IllegalStateException("ID21105: Illegal state. Use KeyStore of type EBSDKS.");
  }

  public java.util.Date engineGetCreationDate(String alias) {
    throw new IllegalStateException("ID21105: Illegal state. Use KeyStore of type EBSDKS.");
  }

  public void engineSetKeyEntry(String alias, java.security.Key key, char[] password,
    java.security.cert.Certificate[] chain) throws KeyStoreException {
    throw new IllegalStateException("ID21105: Illegal state. Use KeyStore of type EBSDKS.");
  }

  public void engineSetKeyEntry(String alias, byte[] key, java.security.cert.Certificate[] chain)
  throws KeyStoreException {
    throw new IllegalStateException("ID21105: Illegal state. Use KeyStore of type EBSDKS.");
  }

  public void engineSetCertificateEntry(String alias, java.security.cert.Certificate cert)
  throws KeyStoreException {
    throw new IllegalStateException("ID21105: Illegal state. Use KeyStore of type EBSDKS.");
  }

  public void engineDeleteEntry(String alias) {
    throw new IllegalStateException("ID21105: Illegal state. Use KeyStore of type EBSDKS.");
  }

  public java.util.Enumeration engineAliases() {
    throw new IllegalStateException("ID21105: Illegal state. Use KeyStore of type EBSDKS.");
  }

  public boolean engineContainsAlias(String alias) {
    throw new IllegalStateException("ID21105: Illegal state. Use KeyStore of type EBSDKS.");
  }

  public int engineSize() {
    throw new IllegalStateException("ID21105: Illegal state. Use KeyStore of type EBSDKS.");
  }

  public boolean engineIsKeyEntry(String alias) {
    throw new IllegalStateException("ID21105: Illegal state. Use KeyStore of type EBSDKS.");
  }

  public boolean engineIsCertificateEntry(String alias) {
    throw new IllegalStateException("ID21105: Illegal state. Use KeyStore of type EBSDKS.");
  }

  public String engineGetCertificateAlias(java.security.cert.Certificate cert) {
    throw new IllegalStateException("ID21105: Illegal state. Use KeyStore of type EBSDKS.");
  }

  public void engineStore(OutputStream stream, char[] password) throws IOException,
  NoSuchAlgorithmException, CertificateException {
    // A null stream writes nothing and reports no error.
    if (stream == null) {
      return;
    }
    String name = null;
    java.security.Key key = null;
    java.security.cert.Certificate cert = null;
    java.security.cert.Certificate[] chain = null;
    // The password carries key=value settings rather than a secret for this store; keystore, file,
    // password, provider and alias are read from it.
    PasswordProperties properties = new PasswordProperties(password);
    String keystore = properties.getProperty("keystore");
    // No external keystore named: use the native stream layout that engineLoad reads back when it,
    // too, gets no keystore property.
    if (keystore == null) {
      try {
        Enumeration all = ebsdks.aliases();
        while (all.hasMoreElements()) {
          name = (String) all.nextElement();
          try {
            // Writes the alias one byte per char, then '=' as the separator engineLoad scans for;
            // an alias containing '=' would be split at that character on load.
            for (int i = 0; i < name.length(); i++) {
              stream.write(name.charAt(i));
            }
            stream.write((int) '=');
            String format = ( ebsdks.isKeyEntry(name) ? "PKCS#8" : "X.509");
            // The password string, e.g. "alias=k1;format=EBSDKS;" for alias k1, asks EBSDKS to
            // write just that entry, in its own format, right after the separator.
            ebsdks.store(stream, ("alias" + "=" + name + ';' + "format" + '=' + "EBSDKS"+";").toCharArray());
          } catch (Exception e) {
            // This IOException is caught by the outer catch below, so the caller sees it wrapped
            // once more as "Store failed".
            throw new IOException("Cannot store the entry[" + name + "]: " + e);
          }
        }
        stream.flush();
        return;
      } catch (Exception e) {
        throw new IOException("Store failed: " + e);
      }
    }

    KeyStore eks = null;
    char[] kspwd = null;
    String file = properties.getProperty("file");
    String pass = properties.getProperty("password");
    String provider = properties.getProperty("provider");
    name = properties.getProperty("alias");

    if (pass != null) {
      kspwd = pass.toCharArray();
    }
    try {
      // KeyStore.getInstance(type, provider) fails if the provider is null or unknown; that, like
      // a file or load error, becomes IOException ID21199.
      eks = KeyStore.getInstance(keystore, provider);
      // With a file, the external store starts from that file's entries, opened with the password
      // property; without one it starts empty.
      if (file != null) {
        InputStream is = new FileInputStream(file);
        eks.load(is, kspwd);
      } else {
        eks.load(null, null);
      }
    } catch (Exception kse) {
      throw new IOException("ID21199: External KeyStore could not be initialized. " + kse);
    }
    // No alias property: copy every EBSDKS entry; otherwise copy only the named one.
    if (name == null) {//export all
      try {
        Enumeration all = ebsdks.aliases();
        while (all.hasMoreElements()) {
          name = (String) all.nextElement();
          try {
            if (ebsdks.isKeyEntry(name)) {
              // Keys are read from EBSDKS with a null password and written to the external store
              // with a null key password; certificate entries copy just the certificate.
              key = ebsdks.getKey(name, null);
              chain = ebsdks.getCertificateChain(name);
              eks.setKeyEntry(name, key, null, chain);
            } else {
              cert = ebsdks.getCertificate(name);
              eks.setCertificateEntry(name, cert);
            }
          } catch (Exception e) {
            e.printStackTrace(System.err);
            throw new IOException(e.toString());
          }
        }
      } catch (Exception e) {
        e.printStackTrace(System.err);
        throw new IOException(e.toString());
      }
    } else {//export one.
      try {
        if (ebsdks.isKeyEntry(name)) {
          key = ebsdks.getKey(name, null);
          chain = ebsdks.getCertificateChain(name);
          eks.setKeyEntry(name, key, null, chain);
        } else {
          cert = ebsdks.getCertificate(name);
          eks.setCertificateEntry(name, cert);
        }
      } catch (KeyStoreException e) {
        e.printStackTrace(System.err);
        throw new IOException(e.toString());
      } catch (NoSuchAlgorithmException e) {
        e.printStackTrace(System.err);
        throw new IOException(e.toString());
      } catch (UnrecoverableKeyException e) {
        e.printStackTrace(System.err);
        throw new IOException(e.toString());
      }
    }

    try {
      // The external store is written to the caller's stream with the same password property, or
      // null if none was given.
      eks.store(stream, kspwd);
    } catch (Exception e) {
      throw new IOException("ID21199: External KeyStore could not store data. " + e);
    }
  }

  /**
   * engineLoad - If the password properties name an external keystore, all of its entries are added to the EBSDKS.
   * Otherwise the stream is read as a sequence of "name=" prefixed EBSDKS entries.
   */
  public void engineLoad(InputStream stream, char[] password) throws IOException, NoSuchAlgorithmException, CertificateException {
    // As with store, a null stream does nothing, even when an external keystore is named and the
    // stream would not be read.
    if (stream == null) {
      return;
    }
    String name = null;
    java.security.Key key = null;
    java.security.cert.Certificate cert = null;
    java.security.cert.Certificate[] chain = null;
    PasswordProperties properties = new PasswordProperties(password);
    String keystore = properties.getProperty("keystore");

    // External import: the stream itself is never read; entries come from the file property, or
    // there are none when no file is given.
    if (keystore != null) {
      KeyStore eks = null;
      char[] kspwd = null;
      String file = properties.getProperty("file");
      String pass = properties.getProperty("password");
      String provider = properties.getProperty("provider");
      if (pass != null) {
        kspwd = pass.toCharArray();
      }
      try {
        eks = KeyStore.getInstance(keystore, provider);
        if (file != null) {
          InputStream is = new FileInputStream(file);
          eks.load(is, kspwd);
        } else {
          eks.load(null, null);
        }
      } catch (Exception kse) {
        throw new IOException("ID21199: External KeyStore could not be initialized. " + kse);
      }
      try {
        Enumeration all = eks.aliases();
        while (all.hasMoreElements()) {
          name = (String) all.nextElement();
          try {
            if (eks.isKeyEntry(name)) {
              // Keys are requested with a null password and written into EBSDKS with a null key
              // password; an alias already in EBSDKS is replaced, as setKeyEntry defines.
              key = eks.getKey(name, null);
              chain = eks.getCertificateChain(name);
              ebsdks.setKeyEntry(name, key, null, chain);
            } else {
              cert = eks.getCertificate(name);
              ebsdks.setCertificateEntry(name, cert);
            }
          } catch (Exception e) {
            e.printStackTrace(System.err);
            throw new IOException(e.toString());
          }
        }
        // Returns after the import so the native-format loop below is skipped.
        return;
      } catch (Exception e) {
        e.printStackTrace(System.err);
        throw new IOException(e.toString());
      }
    }

    // Native layout: repeats while the stream reports unread bytes, e.g. "k1=" plus an entry, then
    // "k2=" plus an entry, yields k1 then k2.
    while (stream.available() > 0) {
      name = "";
      int c = stream.read();
      // Collects chars up to the first '=' or end of stream; the '=' is consumed and is not part
      // of the name.
      while (c != -1) { //parse the name of the entry
        if (c == '=') {
          break;
        }
        name += (char) c;
        c = stream.read();
      }

      try {
        // EBSDKS reads the entry from the current stream position and stores it under the parsed
        // name; the next loop pass starts wherever that load stops.
        ebsdks.load(stream, ("alias" + "=" + name + ';' + "format" + '=' + "EBSDKS"+";").toCharArray());
      } catch (Exception e) {
        throw new IOException("EBSDKS cannot load entry[" + name + "]: " + e);
      }
    }
  }
}
