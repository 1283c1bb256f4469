/*
 * Registers a JCA provider that maps two KeyStore types to their SPI classes and keeps one shared,
 * lazily created instance in the JVM provider list. The getKeyStore methods make sure that
 * instance and the IAIK provider are installed. They then create an EBSDKS keystore and load it
 * with a null stream, passing the encoded view alias in the password argument so the SPI opens
 * that view. shutdown takes both entries back out and clears the shared instance, so a later
 * getProvider builds and installs a fresh one.
 */
package com.sap.engine.services.keystore.interfaces;

import com.sap.engine.services.keystore.impl.util.ViewUtility;
import com.sap.engine.services.keystore.spi.EBSDKSKeyStoreSpiImpl;

import iaik.security.provider.IAIK;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.Provider;
import java.security.Security;
import java.util.Properties;

public class KeyStoreProvider extends Provider implements KeyStoreConstants{

  //the instance of this provider
  static private KeyStoreProvider defaultProvider = null;
  static private final String KEYSTORE_INFO = "SAP J2EE Engine KeyStore provider version 7.0 ";

  public KeyStoreProvider(){
    this("KeyStore");
  }

  protected KeyStoreProvider(String name){
    // The provider name given here is the one Security.removeProvider in shutdown must match. The
    // default constructor passes "KeyStore".
    super(name, 4.0D, KEYSTORE_INFO);
	put("KeyStore.EBSDKS","com.sap.engine.services.keystore.spi.EBSDKSKeyStoreSpiImpl");
	put("KeyStore.SAP_Unsecure_Store","com.sap.engine.services.keystore.spi.UnsecureKeyStoreSpi");
  }

  public void shutdown(){
    synchronized(KeyStoreProvider.class)
    {
      synchronized(this)
      {
        remove("KeyStore.EBSDKS");
        remove("KeyStore.SAP_Unsecure_Store");
        Security.removeProvider("KeyStore");

        // Clearing the field makes the next getProvider call create and install a new instance.
        defaultProvider = null;
      }
    }
  }


  public int install(){
     // Position length + 1 appends the provider after all existing ones, so it gets the lowest
     // preference.
     return install(Security.getProviders().length + 1);
  }

  private int install(int position){
    // Security.insertProviderAt returns the position used, or -1 when a provider with the same
    // name is already installed.
    int propertyNumber = Security.insertProviderAt(this, position);

    return propertyNumber;
  }

  synchronized static public KeyStoreProvider getProvider()
  {
    if(defaultProvider == null)
    {
      defaultProvider = new KeyStoreProvider();
      defaultProvider.install();
    }
    return defaultProvider;
  }


  synchronized static public KeyStore getKeyStore(String keystoreViewAlias) throws KeyStoreException
  {
    if (keystoreViewAlias == null)
      throw new KeyStoreException("A keystore view with null alias do not exists!" );

    // Calling install on every request has no effect once the provider is registered, because
    // insertProviderAt returns -1 for a name already present.
    getProvider().install();
    install_IAIK_provider();
    KeyStore ks = KeyStore.getInstance("EBSDKS");
    String selectAliasToken = null;
    try
    {
      selectAliasToken = ViewUtility.encodeViewSpecification(keystoreViewAlias);
      // The encoded alias goes in the password slot, which is how the SPI is told which view to
      // open.
      ks.load(null, selectAliasToken.toCharArray());
    }
    catch(Exception e)
    {
      // The token is still null here if the encoding itself threw.
      throw new KeyStoreException("Cannot get new KeyStore instance for view {" + selectAliasToken + "})", e);
    }

    return ks;
  }

  static public KeyStore getKeyStore(String keystoreViewAlias, Properties properties) throws KeyStoreException
  {
    // The properties are passed through a static call on the SPI class, so this lock keeps another
    // caller of this method from replacing them between the set and the load.
    synchronized(EBSDKSKeyStoreSpiImpl.class)
    {
      if (keystoreViewAlias == null)
        throw new KeyStoreException("A keystore view with null alias do not exists!");

      getProvider().install();
      install_IAIK_provider();
      EBSDKSKeyStoreSpiImpl.setInitialContextProperties(properties);
      KeyStore ks = KeyStore.getInstance("EBSDKS");
      String selectAliasToken = null;
      try
      {
        selectAliasToken = ViewUtility.encodeViewSpecification(keystoreViewAlias);
        ks.load(null, selectAliasToken.toCharArray());
      }
      catch(Exception e)
      {
        throw new KeyStoreException("Cannot get new KeyStore instance for view {" + selectAliasToken + "})", e);
      }
      return ks;
    }
  }

  private static void install_IAIK_provider() throws KeyStoreException
  {
    String provider_name = "iaik.security.provider.IAIK";
    try
    {
      // IAIK is added only when no provider named "IAIK" is registered, so repeated calls add it
      // once.
      if (Security.getProvider("IAIK") == null)
      {
        IAIK.addAsJDK14Provider();
      }
    }
    catch(Error err)
    {
      throw new KeyStoreException("The required provider[" + provider_name + "] is not instaled", err);
    }
    catch(Exception e)
    {
      throw new KeyStoreException("The required provider[" + provider_name + "] is not instaled:", e);
    }
  }
}
