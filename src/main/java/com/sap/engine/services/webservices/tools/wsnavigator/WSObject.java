/*
 * Holds one WSDL's working state in a unique directory. Its "wsdls" subfolder keeps the mirrored
 * WSDL files and their mapping, and its "proxy" subfolder keeps proxy classes and descriptors. The
 * class loader and proxy definition are built on first request and cached; being transient, they
 * are rebuilt after deserialization. setRootWsdl must be called before getWSDLDefinitions or
 * getProxy, which read the root file's path. The building getters are synchronized, so concurrent
 * requests on one object build each part only once.
 */
package com.sap.engine.services.webservices.tools.wsnavigator;

import com.sap.engine.services.webservices.wsdl.WSDLDOMLoader;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;
import com.sap.engine.services.webservices.wsdl.WSDLException;
import com.sap.engine.services.webservices.wsnavigator.ProxyDefinition;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;

public class WSObject implements Serializable {
  private String wsdl;
  
  private File wsObjectDir;
  private File rootWsdl;
  private transient ClassLoader proxyLoader;
  private transient ProxyDefinition proxy;
  private boolean initialized = false;
  static Class wsObjectClass;
  
  public WSObject(String wsdl) throws IOException { 
    this.wsdl = wsdl;
    wsObjectDir = Utils.getUniqueFile(wsdl);
  }
  
  public String getWsdl() {
    return wsdl;
  }
  
  public File getWSObjectDir() {
    return wsObjectDir;
  }
  
  public File getRootWsdl() {
    return rootWsdl;
  }
  
  public void setRootWsdl(File rootWsdl) {
    this.rootWsdl = rootWsdl;
  }
  
  public synchronized ClassLoader getProxyLoader() throws IOException {
    if (proxyLoader == null) {
      File interfacesDir = new File(getWSObjectDir(), "proxy");
      // The new loader's parent is the loader of WSObject itself, which is looked up once by name
      // and cached in wsObjectClass.
      proxyLoader = new ProxyLoader((wsObjectClass == null ? (wsObjectClass = classForName("com.sap.engine.services.webservices.tools.wsnavigator.WSObject")) : wsObjectClass).getClassLoader(), interfacesDir);
    }
    
    return proxyLoader;
  }
  
  public synchronized WSDLDefinitions getWSDLDefinitions(File temp) throws IOException, WSDLException {
    File wsdls = new File(wsObjectDir, "wsdls");
    Properties wsdlsMapping = new Properties();
    // A missing wsdlmapping.properties fails here with FileNotFoundException; the stream is closed
    // in finally even if loading fails.
    FileInputStream in = new FileInputStream(new File(wsdls, "wsdlmapping.properties"));
    try {
      wsdlsMapping.load(in);
    } finally {
      in.close();
    }
    
    WSDLDOMLoader wsdlLoader = new WSDLDOMLoader();
    return wsdlLoader.loadMirrorWSDLDocument(
              getRootWsdl().getAbsolutePath(), wsdlsMapping);
  }
  
  public synchronized ProxyDefinition getProxy() throws WSDLException, IOException {
    if (proxy == null) {
      File wsObjectDir = getWSObjectDir();
      File interfacesDir = new File(wsObjectDir, "proxy");
      // Replacing dots with the separator maps a package name to a path; "test" resolves to
      // proxy/test.
      File siDir = new File(interfacesDir, "test".replace('.', File.separatorChar));
      
      File lpInfo = new File(siDir, "lports.xml");
      File typesInfo = new File(siDir, "types.xml");
      
      WSDLDefinitions def = getWSDLDefinitions(Utils.tempDir);
      
      proxy = new ProxyDefinition((byte) 1, def, lpInfo, typesInfo, getProxyLoader());
    }
    return proxy;
  }
  
  public boolean isInitialized() {
    return initialized;
  }
  
  public void setInitialized(boolean initialized) {
    this.initialized = initialized;
  }
  
  /** Loads the named class. */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
