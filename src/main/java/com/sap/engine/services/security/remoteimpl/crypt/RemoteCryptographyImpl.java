package com.sap.engine.services.security.remoteimpl.crypt;

import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.security.remote.crypt.RemoteCryptography;

import java.rmi.RemoteException;
import java.security.Provider;
import java.security.Security;
import java.util.Vector;

/**
 * The server side of the cryptography administration: the installed security providers, known by
 * their class names in the order of preference. The administrators edit that list and send it back
 * whole; a provider not yet installed is loaded by its class name.
 */
public class RemoteCryptographyImpl extends P4RemoteObject implements RemoteCryptography {

  public Vector getInstalledProviders() throws RemoteException {
    Provider[] installed = Security.getProviders();
    Vector result = new Vector(installed.length);
    for (int i = 0; i < installed.length; i++) {
      result.add(installed[i].getClass().getName());
    }
    return result;
  }

  /**
   * Installs exactly the given providers in the given order. All of them are found or loaded
   * first, so a class that cannot be loaded leaves the installed list as it was.
   */
  public void setInstalledProviders(Vector providers) throws RemoteException {
    Provider[] installed = Security.getProviders();
    Provider[] ordered = new Provider[providers.size()];
    for (int i = 0; i < ordered.length; i++) {
      String className = (String) providers.elementAt(i);
      ordered[i] = find(installed, className);
      if (ordered[i] == null) {
        try {
          ordered[i] = (Provider) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
          throw new RemoteException("Cannot load the security provider " + className + ".", e);
        }
      }
    }
    for (int i = 0; i < installed.length; i++) {
      Security.removeProvider(installed[i].getName());
    }
    for (int i = 0; i < ordered.length; i++) {
      Security.insertProviderAt(ordered[i], i + 1);
    }
  }

  /**
   * The name, version and description of the installed provider with the given class name.
   */
  public String getProviderInfo(String className) throws RemoteException {
    Provider provider = find(Security.getProviders(), className);
    if (provider == null) {
      throw new RemoteException("The security provider " + className + " is not installed.");
    }
    return provider.getName() + " " + provider.getVersionStr() + "\n" + provider.getInfo();
  }

  private static Provider find(Provider[] providers, String className) {
    for (int i = 0; i < providers.length; i++) {
      if (providers[i].getClass().getName().equals(className)) {
        return providers[i];
      }
    }
    return null;
  }
}
