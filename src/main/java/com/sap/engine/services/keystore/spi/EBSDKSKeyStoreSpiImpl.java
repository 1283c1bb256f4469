/*
 * Implements the EBSDKS KeyStore by forwarding each operation to the keystore service's
 * KeystoreManagerWrapper, scoped to the current keystore view, named DEFAULT until engineLoad
 * switches it. The constructor runs init, which takes the wrapper registered through
 * setKeystoreManagerImpl or else looks up "keystore" in JNDI. Reads turn service failures into
 * null, false, zero or an empty enumeration, while writes raise KeyStoreException. Store and load
 * move one entry at a time through a KeyStoreEntryCoder chosen by the format in the password
 * properties; load with a null stream only selects the view.
 */
package com.sap.engine.services.keystore.spi;

import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.impl.util.PasswordProperties;
import com.sap.engine.services.keystore.interfaces.KeyStoreEntryCoder;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 *  An SPI Implementation for the EBSDKS.
 */

public class EBSDKSKeyStoreSpiImpl extends KeyStoreSpi {

  //constants
  public static final String X509_FORMAT = "X509";
  public static final String PKSC8_FORMAT = "PKCS8";
  public static final String INNER_FORMAT = "BER";

  //attributes
  private String aliasOfTheCurrentKeystoreView = "DEFAULT";
  /**
   * Optional JNDI environment for init; cleared once a context is built from it, so later
   * instances fall back to the default factory.
   */
  private static Properties initialContextProperties = null;

  protected KeystoreManagerWrapper keystoreServiceInterface = null;
  protected GregorianCalendar calendar = null;
  /**
   * Guards init; set only once a service interface has been obtained.
   */
  protected boolean initialized = false;
  /**
   * True when the registered wrapper is used or a no-argument InitialContext could be created.
   */
  protected boolean insideServer = false;

  public EBSDKSKeyStoreSpiImpl() {
    try {
  	  // init must succeed for any method to work, since none of them checks
  	  // keystoreServiceInterface for null.
  	  init();
  	  calendar = new GregorianCalendar();
    } catch(Exception e) {
  	  // Failure surfaces as RuntimeException with only the cause's message.
  	  throw new RuntimeException(e.getMessage());
    }
  }

  /**
   * Takes effect only for instances whose init has not yet run.
   */
  public static void setInitialContextProperties(Properties props) {
    initialContextProperties = props;
  }

  /**
   * The keystore service's own runtime interface, set by the service frame on start; while set,
   * instances inside the server use it and do not look the service up in JNDI.
   */
  private static KeystoreManagerWrapper keystoreManagerImpl = null;

  public static void setKeystoreManagerImpl(KeystoreManagerWrapper impl) {
    keystoreManagerImpl = impl;
  }

  protected void init() throws Exception {
    if(initialized) {
  	  return;
    }
    // A registered wrapper wins over JNDI and skips every lookup.
    if (keystoreManagerImpl != null) {
      keystoreServiceInterface = keystoreManagerImpl;
      insideServer = true;
      initialized = true;
      return;
    }
    Context ctx = null;
    try {
      // This context only sets insideServer; it is replaced by one of the two contexts built
      // below.
      ctx = new InitialContext();
      insideServer = true;
    } catch(NamingException e) {
      insideServer = false;
    }
    if( initialContextProperties != null) {
      try {
        ctx = new InitialContext(initialContextProperties);
        // Cleared only after the context is built, so a failing environment stays set and appears
        // in the exception message below.
        initialContextProperties = null;
      } catch(Exception e) {
        ctx = null;
      }
    } else {
      Properties prop = new Properties();
      // Without given properties, the engine's own JNDI factory class is named; a NamingException
      // here makes init, and so the constructor, fail.
      prop.put("java.naming.factory.initial","com.sap.engine.services.jndi.InitialContextFactoryImpl");
      ctx = new InitialContext(prop);
    }
    if ( ctx != null) {
      // The lookup result is cast directly, so an object of another type fails with
      // ClassCastException.
      keystoreServiceInterface = (KeystoreManagerWrapper)ctx.lookup("keystore");
      if(keystoreServiceInterface != null) {
        initialized = true;
      }else {
        throw new Exception("The 'keystore' service is not started");
      }
    } else {
      throw new Exception("Cannot get JNDI Context with specified properties: "+initialContextProperties);
    }
  }

  public synchronized java.security.Key  engineGetKey(String alias, char[] password)
  						 throws NoSuchAlgorithmException, UnrecoverableKeyException {
  	KeyStoreSpiEntry keyEntry = null;
    try {
      // The password argument is not used; a missing alias or a certificate entry gives null.
      keyEntry = keystoreServiceInterface.readEntry(aliasOfTheCurrentKeystoreView,alias);
      if( keyEntry == null || keyEntry.isCertificateEntry() ) {
        return null;
      } else {
        return keyEntry.getKey();
      }
    } catch(RemoteException re) {
      // Remote failures are reported as NoSuchAlgorithmException and service KeyStoreExceptions as
      // UnrecoverableKeyException, the only checked types this method may throw.
      throw new NoSuchAlgorithmException("ID21109: "+re.getMessage());
    } catch(KeyStoreException kse) {
      throw new UnrecoverableKeyException("ID21103: "+kse.getMessage());
    }
  }

  public synchronized java.security.cert.Certificate[] engineGetCertificateChain(String alias) {
  	try {
      KeyStoreSpiEntry keyEntry = null;
      keyEntry = keystoreServiceInterface.readEntry(aliasOfTheCurrentKeystoreView,alias);
      if( keyEntry == null || !keyEntry.isKeyEntry() ) {
        return null;
      } else {
        return keyEntry.getCertificateChain();
      }
    } catch(Exception e) {
      return null;
    }
  }

  public synchronized java.security.cert.Certificate engineGetCertificate(String alias) {
    try {
      KeyStoreSpiEntry entry = null;
      entry = keystoreServiceInterface.readEntry(aliasOfTheCurrentKeystoreView,alias);
      if( entry == null) {
        return null;
      }else if(entry.isKeyEntry()) {
        Certificate[] chain = entry.getCertificateChain();
        // For a key entry the certificate is the first in its chain, or null when the chain is
        // null or empty.
        return ( chain == null || chain.length == 0 ) ? null : entry.getCertificateChain()[0];
      }else {
        return entry.getCertificate();
      }
    } catch(Exception e) {
      return null;
    }
  }

  public synchronized java.util.Date engineGetCreationDate(String alias) {
    try {
      KeyStoreSpiEntry entry = null;
      entry = keystoreServiceInterface.readEntry(aliasOfTheCurrentKeystoreView,alias);
      if( entry == null) {
        return null;
      }else {
        return entry.getCreationDate();
      }
    } catch(Exception re) {
      return null;
    }
  }

  public synchronized void  engineSetKeyEntry(String alias, java.security.Key key,
    char[] password, java.security.cert.Certificate[] chain) throws KeyStoreException {
    // The key password is not used; the entry holds only key and chain, and any service failure
    // becomes KeyStoreException with the cause's message.
    KeyStoreEntry entry = new KeyStoreEntry(key,chain);
    try {
      keystoreServiceInterface.writeEntry(aliasOfTheCurrentKeystoreView,alias,entry);
    } catch(Exception re) {
      throw new KeyStoreException(re.getMessage());
    }
  }

  /**
   * Currently, this method is not implemented.
   */
  public void engineSetKeyEntry(String alias, byte[] key,java.security.cert.Certificate[] chain) throws KeyStoreException {
  	throw new KeyStoreException("ID21150: not implemented");
  }

  public synchronized void engineSetCertificateEntry(String alias,
    java.security.cert.Certificate cert) throws KeyStoreException {
    KeyStoreEntry entry = new KeyStoreEntry(cert);
    try {
      keystoreServiceInterface.writeEntry(aliasOfTheCurrentKeystoreView,alias,entry);
    } catch(Exception re) {
      throw new KeyStoreException(re.getMessage());
    }
  }

  public synchronized void engineDeleteEntry(String alias) {
    try {
      keystoreServiceInterface.deleteEntry(aliasOfTheCurrentKeystoreView,alias);
    } catch(Exception re) {
    }
  }

  public synchronized java.util.Enumeration engineAliases() {
    String[] aliases = null;
    Vector v = new Vector();
    try {
      // On any service failure the enumeration is empty rather than an error.
      aliases = keystoreServiceInterface.aliases(aliasOfTheCurrentKeystoreView);
    } catch(Exception kse) {
      return new Vector().elements();
    }
    for(int i=0; i<aliases.length; i++) {
      v.addElement(aliases[i]);
    }
    return v.elements();
  }

  public synchronized boolean engineContainsAlias(String alias) {
    try {
      return keystoreServiceInterface.exists(aliasOfTheCurrentKeystoreView,alias);
    } catch(Exception re) {
      return false;
    }
  }

  public synchronized int engineSize() {
    try {
      return keystoreServiceInterface.size(aliasOfTheCurrentKeystoreView);
    } catch(Exception re) {
      return 0;
    }
  }

  public synchronized boolean engineIsKeyEntry(String alias) {
    try {
      return keystoreServiceInterface.isKeyEntry(aliasOfTheCurrentKeystoreView,alias);
    } catch(Exception npe) {
      return false;
    }
  }

  public synchronized boolean engineIsCertificateEntry(String alias) {
    try {
      // Answered as the negation of isKeyEntry; a service failure gives false for both queries.
      return !keystoreServiceInterface.isKeyEntry(aliasOfTheCurrentKeystoreView,alias);
    } catch (Exception npe) {
      return false;
    }
  }

  public synchronized java.lang.String engineGetCertificateAlias(
    java.security.cert.Certificate cert) {
    try {
      // The certificate is wrapped as a certificate entry so the service can match it within the
      // view; any failure returns null.
      KeyStoreEntry entry = new KeyStoreEntry(cert);
      return keystoreServiceInterface.findAlias(aliasOfTheCurrentKeystoreView,entry);
    } catch(Exception e) {
      return null;
    }
  }

  public synchronized void  engineStore(OutputStream stream, char[] password) throws IOException,
   NoSuchAlgorithmException, CertificateException {
    if(stream == null) {
      return;
    }
    // The password carries settings: alias names the entry to write and format picks the coder.
    PasswordProperties properties = new PasswordProperties(password);
    Properties p = null;
    // Only PKCS12 passes coder properties, alias and password; for any other format setProperties
    // receives null.
    if("PKCS12".equals(properties.getProperty("format"))){
      p = new Properties();
      p.setProperty("alias",properties.getProperty("alias"));
      p.setProperty("password",properties.getProperty("password"));
    }
    try {
      KeyStoreSpiEntry entry = null;
      entry = keystoreServiceInterface.readEntry(aliasOfTheCurrentKeystoreView,properties.getProperty("alias"));
      // Any failure in reading, coding or writing becomes IOException with the cause's text.
      KeyStoreEntryCoder coder = KeyStoreEntryCoder.getCoder(properties.getProperty("format"));
      KeyStoreEntryCoder.setProperties(p);
      coder.encode(entry,stream);
    } catch(Exception e) {
      throw new IOException(e.toString());
    }
  }

  public synchronized void  engineLoad(InputStream stream, char[] password) throws IOException,
  									NoSuchAlgorithmException, CertificateException {
    // A null password does nothing, which also makes KeyStore.load(null, null) a no-op here.
    if( password == null) {
  	  return;
    }
    if(stream == null) {
	  PasswordProperties properties = new PasswordProperties(password);
	  // With a null stream the call only switches the view: a KEY_VIEW_ALIAS of X makes later
	  // calls on this instance use view X, assigned before the existence check, so it stays X even
	  // when IOException is thrown.
	  String keystoreViewAlias = properties.getProperty("KEY_VIEW_ALIAS");
      if(keystoreViewAlias != null) {
        aliasOfTheCurrentKeystoreView = keystoreViewAlias;
        boolean isExists = keystoreServiceInterface.existKeystoreView(aliasOfTheCurrentKeystoreView);
        if(!isExists) {
          throw new IOException("Keystore view ["+aliasOfTheCurrentKeystoreView+"] do not exists!");
        }
	  }
	  return;
    }
    PasswordProperties properties = new PasswordProperties(password);
    Properties p = new Properties();
    try {
      String alias = properties.getProperty("alias");
      String format = properties.getProperty("format");
      KeyStoreSpiEntry entry = null;
      // Only PKCS12 gets the password property, and p reaches the coder only when a format is
      // named.
      if("PKCS12".equals(properties.getProperty("format"))){
        p.setProperty("password",properties.getProperty("password"));
      }
      // No format: each registered coder tries the stream in turn, its failure ignored, and the
      // first that decodes without throwing supplies the entry.
      if(format == null) {
        Enumeration formats = KeyStoreEntryCoder.getCoderFormats();
        while(formats.hasMoreElements()) {
          try {
            KeyStoreEntryCoder coder = KeyStoreEntryCoder.getCoder((String)formats.nextElement());
            entry = coder.decode(stream);
            break;
          } catch(Exception e){
          }
        }
      } else {
        KeyStoreEntryCoder coder = KeyStoreEntryCoder.getCoder(format);
        KeyStoreEntryCoder.setProperties(p);
        entry = coder.decode(stream);
      }
      // Also reached when every coder failed, since entry then stays null.
      if(entry == null) {
        throw new IOException("Unknown entry format found or the input stream is corrupted");
      }
      // Stored under the alias property in the current view; a KeyStoreException from any step is
      // rethrown as CertificateException.
      keystoreServiceInterface.writeEntry(aliasOfTheCurrentKeystoreView,alias,entry);
    } catch(KeyStoreException kse) {
      throw new CertificateException(kse.getMessage());
    }
  }
}
