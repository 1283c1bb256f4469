/*
 * Publishes the keystore service's key store types and entry coders as a JCA security provider,
 * and returns loaded EBSDKS key stores for a named keystore view. One default provider is created
 * lazily and appended to the Security provider list. Each getKeyStore call re-installs that
 * provider, makes sure the IAIK provider is registered, then loads an EBSDKS key store whose
 * password carries the view alias. shutdown unregisters the provider and clears the default, so
 * the next getProvider builds a new one.
 */
package com.sap.engine.services.keystore.interfaces;

import com.sap.engine.services.keystore.spi.EBSDKSKeyStoreSpiImpl;

import iaik.security.provider.IAIK;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Provider;
import java.security.Security;
import java.util.Properties;

public class KeyStoreProvider extends Provider implements KeyStoreConstants {

  private static final String KEYSTORE_INFO = "SAP J2EE Engine KeyStore provider version 4.0.3 ( key store types: EBSDKS, Backup; coders: PKCS#8, X.509, EBSDKS )";

  /**
   * Shared instance returned by getProvider; guarded by the KeyStoreProvider class lock, which
   * both getProvider and shutdown hold.
   */
  private static KeyStoreProvider defaultProvider = null;
  /**
   * Lock object for the properties-taking getKeyStore, resolved from the EBSDKS SPI class name on
   * first use.
   */
  static Class ebsdksSpiImplClass = null;

  public KeyStoreProvider() {
    // This name is the one shutdown passes to Security.removeProvider, so the two must stay in
    // step.
    this("KeyStore");
  }

  protected KeyStoreProvider(String name) {
    super(name, 4.0, KEYSTORE_INFO);

    // Service keys map type names to implementation class names; several coder aliases, with or
    // without BASE64_, '#' or '.', resolve to the same class.
    put("KeyStore.EBSDKS", "com.sap.engine.services.keystore.spi.EBSDKSKeyStoreSpiImpl");
    put("KeyStore.Backup", "com.sap.engine.services.keystore.spi.BackupKeyStoreSpiImpl");
    put("KeyStoreEntryCoder.BASE64_PKCS8", "com.sap.engine.services.keystore.impl.coder.Base64PKCS8PrivateKeyCoder");
    put("KeyStoreEntryCoder.BASE64_PKCS#8", "com.sap.engine.services.keystore.impl.coder.Base64PKCS8PrivateKeyCoder");
    put("KeyStoreEntryCoder.PKCS8", "com.sap.engine.services.keystore.impl.coder.PKCS8PrivateKeyCoder");
    put("KeyStoreEntryCoder.PKCS#8", "com.sap.engine.services.keystore.impl.coder.PKCS8PrivateKeyCoder");
    put("KeyStoreEntryCoder.EBSDKS", "com.sap.engine.services.keystore.impl.coder.RepositoryCoder");
    put("KeyStoreEntryCoder.BASE64_BER", "com.sap.engine.services.keystore.impl.coder.RepositoryCoder");
    put("KeyStoreEntryCoder.BER", "com.sap.engine.services.keystore.impl.coder.RepositoryCoder");
    put("KeyStoreEntryCoder.BASE64_X509", "com.sap.engine.services.keystore.impl.coder.Base64X509CertificateCoder");
    put("KeyStoreEntryCoder.BASE64_X.509", "com.sap.engine.services.keystore.impl.coder.Base64X509CertificateCoder");
    put("KeyStoreEntryCoder.X509", "com.sap.engine.services.keystore.impl.coder.X509CertificateCoder");
    put("KeyStoreEntryCoder.X.509", "com.sap.engine.services.keystore.impl.coder.X509CertificateCoder");
    put("KeyStoreEntryCoder.BASE64_PKCS12", "com.sap.engine.services.keystore.impl.coder.PKCS12Coder");
    put("KeyStoreEntryCoder.BASE64_PKCS#12", "com.sap.engine.services.keystore.impl.coder.PKCS12Coder");
    put("KeyStoreEntryCoder.PKCS12", "com.sap.engine.services.keystore.impl.coder.PKCS12Coder");
    put("KeyStoreEntryCoder.PKCS#12", "com.sap.engine.services.keystore.impl.coder.PKCS12Coder");
  }

  public void shutdown() {
    // Same lock as the static synchronized getProvider, so clearing the default cannot interleave
    // with creating it.
    synchronized (KeyStoreProvider.class) {
    remove("KeyStore.EBSDKS");
    remove("KeyStore.Backup");
    remove("KeyStoreEntryCoder.PKCS8");
    remove("KeyStoreEntryCoder.PKCS#8");
    remove("KeyStoreEntryCoder.EBSDKS");
    remove("KeyStoreEntryCoder.BER");
    remove("KeyStoreEntryCoder.X509");
    remove("KeyStoreEntryCoder.X.509");
    remove("KeyStoreEntryCoder.PKCS12");
    remove("KeyStoreEntryCoder.PKCS#12");
    Security.removeProvider("KeyStore");
    defaultProvider = null;
    }
  }

  public int install() {
    // A position one past the current count appends this provider after every registered one;
    // Security.insertProviderAt returns -1 and changes nothing if a provider of this name is
    // already installed.
    return install(Security.getProviders().length + 1);
  }

  public int install(int position) {
    return Security.insertProviderAt(this, position);
  }

  public static synchronized KeyStoreProvider getProvider() {
    // The first caller creates and appends the provider; later callers get the same instance until
    // shutdown clears it.
    if (defaultProvider == null) {
      defaultProvider = new KeyStoreProvider();
      defaultProvider.install();
    }
    return defaultProvider;
  }

  public static synchronized KeyStore getKeyStore(String keystoreViewAlias) throws KeyStoreException {

    if (keystoreViewAlias == null) {
      throw new KeyStoreException("A keystore view with null alias do not exists!");
    }

    getProvider().install();

    install_IAIK_provider();

    KeyStore ks = KeyStore.getInstance("EBSDKS");
    String selectAliasToken = null;
    try {
      // The alias travels in the password argument with a null input stream: for alias "certs" the
      // token is "KEY_VIEW_ALIAS=certs;".
      selectAliasToken = new StringBuffer()
                          .append("KEY_VIEW_ALIAS=")
                          .append(keystoreViewAlias)
                          .append(';')
                          .toString();
      ks.load(null, selectAliasToken.toCharArray());
      return ks;
    } catch (Exception e) {
      // Any load failure, checked or unchecked, is reported as KeyStoreException with the token in
      // its message.
      throw new KeyStoreException("keystore.load(null, {" + selectAliasToken + "}) failed: " + e);
    }
  }

  public static KeyStore getKeyStore(String keystoreViewAlias, Properties properties) throws KeyStoreException {

    // Locking on the SPI class makes calls of this method run one at a time, so another call of
    // this method cannot replace the static initial-context properties set below before this
    // call's load finishes.
    synchronized (ebsdksSpiImplClass != null ? ebsdksSpiImplClass : (ebsdksSpiImplClass = classForName("com.sap.engine.services.keystore.spi.EBSDKSKeyStoreSpiImpl")) ) {
      if (keystoreViewAlias == null) {
        throw new KeyStoreException("A keystore view with null alias do not exists!");
      }
  
      getProvider().install();
  
      install_IAIK_provider();
      
      EBSDKSKeyStoreSpiImpl.setInitialContextProperties(properties);
  
      KeyStore ks = KeyStore.getInstance("EBSDKS");
      String selectAliasToken = null;
      try {
        selectAliasToken = new StringBuffer()
                            .append("KEY_VIEW_ALIAS=")
                            .append(keystoreViewAlias)
                            .append(';')
                            .toString();
        ks.load(null, selectAliasToken.toCharArray());
        return ks;
      } catch (Exception e) {
        throw new KeyStoreException("keystore.load(null, {" + selectAliasToken + "}) failed: " + e);
      }
    }
  }

  /**
   * Registers the IAIK provider if it is not installed yet.
   */
  private static void install_IAIK_provider() throws KeyStoreException {
    String provider_name = "iaik.security.provider.IAIK";
    try {
      // IAIK is added only when no provider named IAIK exists, so repeated getKeyStore calls
      // register it once.
      if (Security.getProvider("IAIK") == null) {
        IAIK.addAsJDK14Provider();
      }
    } catch (Error err) {
      throw new KeyStoreException("The required provider[" + provider_name + "] is not instaled: " + err);
    } catch (Exception e) {
      throw new KeyStoreException("The required provider[" + provider_name + "] is not instaled: " + e);
    }
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // A missing class becomes an unchecked NoClassDefFoundError, which lets classForName sit
      // inside the synchronized expression without a throws clause.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
