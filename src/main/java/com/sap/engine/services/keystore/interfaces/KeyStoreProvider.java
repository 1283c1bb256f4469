/*
 * Registers the EBSDKS and Backup keystore types and a set of named entry coders as a
 * java.security Provider, and hands out keystores bound to one view. getProvider lazily creates
 * and installs one shared instance. shutdown unregisters that instance and clears it, so the next
 * call builds a new one. getKeyStore installs this provider and the IAIK provider, creates an
 * EBSDKS keystore and loads it with a password token that names the view.
 */
package com.sap.engine.services.keystore.interfaces;

import com.sap.engine.services.keystore.spi.EBSDKSKeyStoreSpiImpl;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Properties;

public class KeyStoreProvider extends java.security.Provider implements KeyStoreConstants{

  /**
   * Cached instance returned by getProvider and reset to null by shutdown.
   */
  private static KeyStoreProvider defaultProvider = null;

  private static final String KEYSTORE_INFO = "SAP J2EE Engine KeyStore provider"
    + " version 4.0.3"
    + " ( key store types: EBSDKS, Backup; coders: PKCS#8, X.509, EBSDKS )";


  public KeyStoreProvider() {
    this(KEYSTORE_PROVIDER_NAME);
  }


  protected KeyStoreProvider(String name) {
    super(name, 4.0, KEYSTORE_INFO );

    // Each key has the form "<service>.<name>" and maps to an implementation class name; several
    // spellings such as PKCS8 and PKCS#8 map to the same coder class.
    put("KeyStore.EBSDKS"   , "com.sap.engine.services.keystore.spi.EBSDKSKeyStoreSpiImpl");
    put("KeyStore.Backup"  , "com.sap.engine.services.keystore.spi.BackupKeyStoreSpiImpl");

    put("KeyStoreEntryCoder.BASE64_PKCS8"  ,"com.sap.engine.services.keystore.impl.coder.Base64PKCS8PrivateKeyCoder");
    put("KeyStoreEntryCoder.BASE64_PKCS#8" ,"com.sap.engine.services.keystore.impl.coder.Base64PKCS8PrivateKeyCoder");
    put("KeyStoreEntryCoder.PKCS8"         ,"com.sap.engine.services.keystore.impl.coder.PKCS8PrivateKeyCoder");
    put("KeyStoreEntryCoder.PKCS#8"        ,"com.sap.engine.services.keystore.impl.coder.PKCS8PrivateKeyCoder");
    put("KeyStoreEntryCoder.EBSDKS"        ,"com.sap.engine.services.keystore.impl.coder.RepositoryCoder");
    put("KeyStoreEntryCoder.BASE64_BER"    ,"com.sap.engine.services.keystore.impl.coder.RepositoryCoder");
    put("KeyStoreEntryCoder.BER"           ,"com.sap.engine.services.keystore.impl.coder.RepositoryCoder");

    put("KeyStoreEntryCoder.BASE64_X509"   ,"com.sap.engine.services.keystore.impl.coder.Base64X509CertificateCoder");
    put("KeyStoreEntryCoder.BASE64_X.509"  ,"com.sap.engine.services.keystore.impl.coder.Base64X509CertificateCoder");
    put("KeyStoreEntryCoder.X509"          ,"com.sap.engine.services.keystore.impl.coder.X509CertificateCoder");
    put("KeyStoreEntryCoder.X.509"         ,"com.sap.engine.services.keystore.impl.coder.X509CertificateCoder");

    put("KeyStoreEntryCoder.BASE64_PKCS12" ,"com.sap.engine.services.keystore.impl.coder.PKCS12Coder");
    put("KeyStoreEntryCoder.BASE64_PKCS#12","com.sap.engine.services.keystore.impl.coder.PKCS12Coder");
    put("KeyStoreEntryCoder.PKCS12"        ,"com.sap.engine.services.keystore.impl.coder.PKCS12Coder");
    put("KeyStoreEntryCoder.PKCS#12"       ,"com.sap.engine.services.keystore.impl.coder.PKCS12Coder");
  }

  public void shutdown() {
  // Locks the class object, which is the same monitor the static synchronized getProvider uses, so
  // shutdown cannot interleave with lazy creation.
  synchronized (KeyStoreProvider.class) {
    // Removes the listed registrations from this instance before the provider is deregistered by
    // name.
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

    java.security.Security.removeProvider(KEYSTORE_PROVIDER_NAME);

    defaultProvider = null;
    }
  }

  public int install() {
    // Position length+1 appends after all current providers; insertProviderAt returns the position
    // used, or -1 if a provider with this name is already installed.
    return install(java.security.Security.getProviders().length + 1);
  }

  public int install(int position) {
    return java.security.Security.insertProviderAt(this, position);
  }

  public synchronized static KeyStoreProvider getProvider() {
    if(defaultProvider == null){
      defaultProvider = new KeyStoreProvider();
      defaultProvider.install();
    }
    return defaultProvider;
  }

  public static KeyStore getKeyStore(String keystoreViewAlias) throws KeyStoreException {
  // The lock class is loaded on first use and cached in ebsdksSpiImplClass.
  synchronized (ebsdksSpiImplClass==null?ebsdksSpiImplClass=loadClass("com.sap.engine.services.keystore.spi.EBSDKSKeyStoreSpiImpl"):ebsdksSpiImplClass){
    if(keystoreViewAlias == null) throw new KeyStoreException("A keystore view with null alias do not exists!");
    // Runs on every call; once the provider is installed, install() returns -1 and changes
    // nothing.
    getProvider().install();
    install_IAIK_provider();
    KeyStore ks = KeyStore.getInstance("EBSDKS");

    String selectAliasToken = null;
    try{
      // For alias "ssl" the token is "KEY_VIEW_ALIAS=ssl;"; it is passed as the load password with
      // a null stream, so the token alone selects the view.
      selectAliasToken = "KEY_VIEW_ALIAS="+keystoreViewAlias+';';
      ks.load(null, selectAliasToken.toCharArray());
      return ks;
    }catch(Exception e){
      throw new KeyStoreException("keystore.load(null, {"+ selectAliasToken + "}) failed: " + e);
    }
    }
  }

  public static KeyStore getKeyStore(String keystoreViewAlias, Properties p) throws KeyStoreException {
  // the spi class serves as lock because the initial context properties are set statically on it
  synchronized (ebsdksSpiImplClass==null?ebsdksSpiImplClass=loadClass("com.sap.engine.services.keystore.spi.EBSDKSKeyStoreSpiImpl"):ebsdksSpiImplClass){
    if(keystoreViewAlias == null) throw new KeyStoreException("A keystore view with null alias do not exists!");
    getProvider().install();
    install_IAIK_provider();
    // Sets the properties statically on the SPI class before getInstance, so the instance created
    // next can see them.
    EBSDKSKeyStoreSpiImpl.setInitialContextProperties(p);
    KeyStore ks = KeyStore.getInstance("EBSDKS");

    String selectAliasToken = null;
    try{
      selectAliasToken = "KEY_VIEW_ALIAS="+keystoreViewAlias+';';
      ks.load(null, selectAliasToken.toCharArray());
      return ks;
    }catch(Exception e){
      throw new KeyStoreException("keystore.load(null, {"+ selectAliasToken + "}) failed: " + e);
    }
    }
  }

  private static void install_IAIK_provider() throws KeyStoreException{
    String provider_name = "iaik.security.provider.IAIK";
    try {
      // Adds IAIK only when no provider named "IAIK" is registered, so repeated calls do not add
      // it twice.
      if(java.security.Security.getProvider("IAIK") == null ){
        iaik.security.provider.IAIK.addAsJDK14Provider();
      }
    } catch (Error err) {
      throw new KeyStoreException("The required provider["+ provider_name+"] is not instaled: "+ err);
    } catch (Exception e) {
      throw new KeyStoreException("The required provider["+ provider_name+"] is not instaled: "+ e);
    }
  }

  private static Class ebsdksSpiImplClass;

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the call
   * can sit in the synchronized expressions of methods that declare only KeyStoreException.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
