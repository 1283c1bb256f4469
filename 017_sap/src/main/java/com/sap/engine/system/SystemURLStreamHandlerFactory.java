package com.sap.engine.system;

import com.sap.engine.boot.SystemProperties;

import java.lang.ref.WeakReference;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Resolves protocol handlers by loading "<package>.<protocol>.Handler" through registered class
 * loaders, for each package listed in java.protocol.handler.pkgs.
 */
public class SystemURLStreamHandlerFactory implements URLStreamHandlerFactory {

  /**
   * A system factory can have more than one classloaders
   */
  private static java.util.Vector weakReferences = new java.util.Vector(10, 10);

  class AddPackageAction implements PrivilegedAction {

    String packageName = null;

    public AddPackageAction(String packageName) {
      this.packageName = packageName;
    }

    /**
     * Appends with "|" so the existing entries keep precedence; a null name leaves the property
     * untouched. Example: "a.b" plus " c.d " gives "a.b|c.d".
     */
    public Object run() {
      if (packageName != null) {
        String result = null;
        packageName = packageName.trim();
        result = SystemProperties.getProperty("java.protocol.handler.pkgs");
        result = (result != null ? (result + "|" + packageName) : packageName);

        SystemProperties.setProperty("java.protocol.handler.pkgs", result);
      }

      return null;
    }
  } // class AddPackageAction

  class GetPackagesAction implements PrivilegedAction {

    public Object run() {
      String result = SystemProperties.getProperty("java.protocol.handler.pkgs");

      // An empty string yields no tokens, so createURLStreamHandler returns null without trying
      // any loader.
      return (result != null ? result : "");
    }
  } // class GetPackagesAction

  /**
   * Registeres one more java.protocol.handler.pkgs in the JVM system properties
   *
   * @param: packageName.
   */
  public void registerHandlerPackage(String packageName) {
    // Runs privileged so callers without permission to write system properties can still register
    // a package.
    AccessController.doPrivileged(new AddPackageAction(packageName));
  }

  /**
   * Registeres more classloaders that have been used previously to register additional
   * java.protocol.handler s.
   *
   * @param: loader.
   */
  public void registerClassLoader(ClassLoader loader) {
    // Duplicates are not filtered; loadClass only ever uses the first live loader, so later
    // loaders are consulted only once earlier ones are collected.
    weakReferences.add(new WeakReference(loader));
  }

  /**
   * Creates an instance of URLStreamHandler for the given protocol. The search for a
   * package for handlers iterates the java.protocol.handler.pkgs in the given order.
   * If no a handler package has been found, it returns null and the next URLStreamHandlerFactory
   * will try to create an instance for the given protocol
   *
   * @param: protocol The protocol.
   * @return: An instance of URLStreamHandler.
   */
  public URLStreamHandler createURLStreamHandler(String protocol) {
    URLStreamHandler handler = null;

    String packagesList = (String) java.security.AccessController.doPrivileged(new GetPackagesAction());
    StringTokenizer tokens = new StringTokenizer(packagesList, "|");
    // Stops at the first package whose Handler class both loads and instantiates; list order
    // decides precedence.
    while ((handler == null) && tokens.hasMoreTokens()) {
      String handlerPackage = tokens.nextToken().trim();
      try {
        Class handlerClass = loadClass(handlerPackage + "." + protocol + ".Handler");
        if (handlerClass != null) {
          handler = (URLStreamHandler) handlerClass.newInstance();
        }
      } catch (Exception exception) {
          //$JL-EXC$
        // continue
      } catch (NoClassDefFoundError noParentClassAvailable) {
          //even if this occurs the other handler packages should be checked
        String message = "Monitoring instrumentation for outgoing communication via protocol [" + protocol +
                "] is not available. Could not load registered handler [" + handlerPackage +
                "." + protocol + ".Handler]. Required parent class " + noParentClassAvailable.getMessage() + " is not available; " + "default handler will be used";
        com.sap.engine.system.SystemEnvironment.STD_ERR.println("WARNING: " + message);
      }
    } // while

    // Null tells the URL machinery to fall back to its default handler for the protocol.
    return handler;
  }

  /**
   * Loads the class through the first registered class loader that is still alive,
   * dropping references whose class loader has been collected.
   *
   * @param  className     The name of the class being loaded.
   */
  private Class loadClass(String className) throws Exception {
    synchronized (weakReferences) {
      WeakReference ref;
      ClassLoader loader;
      for (int i = 0; i < weakReferences.size(); ++i) {
        ref = (WeakReference) weakReferences.elementAt(i);
        loader = (ClassLoader) ref.get();
        if (loader != null) {
          // Only the first live loader is asked; a ClassNotFoundException from it propagates and
          // is swallowed by the caller's catch, so later loaders are not tried for this name.
          return loader.loadClass(className);
        } else {
          weakReferences.removeElementAt(i);
          // Steps back so the element shifted into slot i after removal is still checked.
          i--; //$JL-SUBTRACTION$ //indexes are at 0, should be ok
        }
      } // for
    } // synchronized

    // Reached when no live loader is registered; the caller treats null as "no handler here".
    return null;
  }
}
