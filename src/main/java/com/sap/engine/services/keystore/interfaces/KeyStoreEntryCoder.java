/*
 * Base for codecs that turn a KeyStoreSpiEntry into bytes and back, plus static helpers that find
 * coder classes through java.security Provider properties named "KeyStoreEntryCoder.<format>".
 * Each helper first swaps the provider whose name contains a fixed marker string to index 0 of its
 * local provider array. That provider then wins lookups and receives new registrations.
 */
package com.sap.engine.services.keystore.interfaces;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStoreException;
import java.security.Provider;
import java.security.Security;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public abstract class KeyStoreEntryCoder {
  /**
   * A single static setting shared by every coder instance; setProperties replaces it for all of
   * them at once.
   */
  protected static Properties properties = null;


  public static void setProperties(Properties props) {
    properties = props;
  }

  public abstract KeyStoreSpiEntry decode(byte[] buffer, int offset, int length) throws KeyStoreException;

  public abstract KeyStoreSpiEntry decode(InputStream stream) throws KeyStoreException;

  public abstract void encode(KeyStoreSpiEntry entry, OutputStream stream) throws KeyStoreException;

  public abstract void encode(KeyStoreSpiEntry entry, byte[] outputBuffer, int outputOffset) throws KeyStoreException;


  public static KeyStoreEntryCoder getCoder(String format) throws KeyStoreException {
    Provider[] providers = Security.getProviders();
    String key = "KeyStoreEntryCoder." + format;
    // move the ZalmeFen provider to the front so that its coders are preferred
    for (int i = 0; i < providers.length; i++) {
      // The swap exchanges positions 0 and i, so the provider that was first moves to slot i while
      // the others keep their places.
      if( providers[i].getName().indexOf("ZalmeFen") >= 0 ){
        Provider temp = providers[0];
        providers[0] = providers[i];
        providers[i] = temp;
        break;
      }
    }
    for (int i = 0; i < providers.length; i++) {
      if (providers[i].containsKey(key)) {
        try {
          // The property value is a class name instantiated by reflection, so the class needs an
          // accessible no-argument constructor; any failure becomes KeyStoreException ID21105.
          return (KeyStoreEntryCoder) Class.forName(providers[i].getProperty(key)).newInstance();
        } catch (Exception e) {
          throw new KeyStoreException("ID21105: "+e);
        }
      }
    }
    throw new KeyStoreException("ID21106: No coder of the format '" + format + "' is found.");
  }

  public static Enumeration getCoderFormats() {
    Provider[] providers = Security.getProviders();
    String next = null;
    Vector coders = new Vector();

    for (int i = 0; i < providers.length; i++) {
      if( providers[i].getName().indexOf("ZalmeFen") >= 0 ){
        Provider temp = providers[0];
        providers[0] = providers[i];
        providers[i] = temp;
        break;
      }
    }
    for (int i = 0; i < providers.length; i++) {
      Enumeration e = providers[i].propertyNames();
      while (e.hasMoreElements()) {
        next = (String) e.nextElement();
        // 19 is the length of "KeyStoreEntryCoder.", so "KeyStoreEntryCoder.X509" yields "X509"; a
        // format registered by several providers appears once per provider.
        if (next.startsWith("KeyStoreEntryCoder.")) coders.add(next.substring(19));
      }
    }
    return coders.elements();
  }

  public static void registerCoder(String format, Class coder) {
    Provider[] providers = Security.getProviders();
    for (int i = 0; i < providers.length; i++) {
      if( providers[i].getName().indexOf("ZalmeFen") >= 0 ){
        Provider temp = providers[0];
        providers[0] = providers[i];
        providers[i] = temp;
        break;
      }
    }
    // The mapping is added to whichever provider ends up first; when no providers are installed,
    // nothing is registered.
    if( providers.length > 0 ) providers[0].setProperty("KeyStoreEntryCoder."+format, coder.getName());
  }

}
