/*
 * Creates URL stream handlers from the handler packages listed in the java.protocol.handler.pkgs
 * system property, loading the classes through registered class loaders. registerHandlerPackage
 * appends to that property, and registerClassLoader adds a weakly held loader to a list shared by
 * all instances. createURLStreamHandler tries each listed package in order until one yields a
 * handler.
 */
package com.sap.engine.system;

import com.sap.engine.boot.SystemProperties;

import java.lang.ref.WeakReference;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.StringTokenizer;
import java.util.Vector;

public class SystemURLStreamHandlerFactory implements URLStreamHandlerFactory {

  /**
   * Static and guarded by its own monitor in loadClass; weak references let loaders be collected,
   * and cleared entries are pruned on lookup.
   */
  private static Vector weakReferences = new Vector(10, 10);

  /**
   * As the java.protocol.handler.pkgs property is set here we need
   * to set it in the context of privileged block.
   */
  class AddPackageAction implements PrivilegedAction {
    String packageName = null;
    
    public AddPackageAction(String packageName) {
      this.packageName = packageName;
    }
    
    public Object run() {
      if (packageName != null) {
        String result = null;
        packageName = packageName.trim();
        result = SystemProperties.getProperty("java.protocol.handler.pkgs");
        // Packages are joined with '|'; e.g. an existing "a.b" plus " c.d " becomes "a.b|c.d"
        // after trimming.
        result = (result != null)? result + "|" + packageName : packageName;
        SystemProperties.setProperty("java.protocol.handler.pkgs", result);
      }
        
      return null;
    }
  }
  
  class GetPackagesAction implements PrivilegedAction {
    public Object run() {
      String result = SystemProperties.getProperty("java.protocol.handler.pkgs");
      return result != null ? result : "";
    }
  }
  
  public SystemURLStreamHandlerFactory() {
  }

  public void registerHandlerPackage(String packageName) {
    AccessController.doPrivileged(new AddPackageAction(packageName));
  }

  public void registerClassLoader(ClassLoader classLoader) {
    weakReferences.add(new WeakReference(classLoader));  
  }
  
  public URLStreamHandler createURLStreamHandler(String protocol) {
    URLStreamHandler handler = null;
    String pairs = (String) AccessController.doPrivileged(new GetPackagesAction());
    StringTokenizer tokens = new StringTokenizer(pairs, "|");  
    while (handler == null && tokens.hasMoreTokens()) {
      String handlerPackage = tokens.nextToken().trim();
      try {
        // For package com.x and protocol http the class name is com.x.http.Handler; a
        // ClassNotFoundException or instantiation failure falls through to the next package.
        Class handlerClass = loadClass(handlerPackage + "." + protocol + "." + "Handler");
        if (handlerClass != null) {
          handler = (URLStreamHandler) handlerClass.newInstance();
        }
      } catch(Exception exception) {
        //do nothing
      } catch (NoClassDefFoundError noParentClassAvailable) {
		 // A handler whose superclass cannot be found is reported on standard error, and the loop
		 // moves on to the next package.
		 String message = "Monitoring instrumentation for outgoing communication via protocol ["+ protocol +"] is not available. " +
		                  "Could not load registered handler [" + handlerPackage + "." + protocol + ".Handler]. Required parent class " + noParentClassAvailable.getMessage() + 
						  " is not available; default handler will be used";
		 SystemEnvironment.STD_ERR.println("WARNING: " + message);		  
      } 
    }

    // Null when no package yields a handler, which leaves the URL class to use its built-in
    // handler for the protocol.
    return handler;
  } 
    
  private Class loadClass(String name) throws Exception {
    synchronized (weakReferences) {
      // the index stays put: a live loader returns, a cleared one is removed
      for (int i = 0; i < weakReferences.size(); i--, i++) {
        WeakReference reference = (WeakReference) weakReferences.elementAt(i);
        ClassLoader classLoader = (ClassLoader) reference.get();
        if (classLoader != null) {
          // Only the first live loader is asked; its exceptions propagate to
          // createURLStreamHandler, which catches them.
          return classLoader.loadClass(name);
        } else {
          weakReferences.removeElementAt(i);
        }
      }
      
      return null;
    } 
  }

}
