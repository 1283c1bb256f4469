package com.sap.engine.services.servlets_jsp.server.runtime.context;

import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.container.WebContainer;
import com.sap.engine.services.servlets_jsp.server.runtime.RequestDispatcherImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;

/**
 * The servlet context of a started web application: its attributes and context parameters, and
 * its files, which stand in the application's root folder (the extracted WAR).
 */
public class ServletContextImpl implements ServletContext {
  private final ApplicationContext applicationContext;
  private final Hashtable attributes = new Hashtable();
  private final Properties initParameters;

  public ServletContextImpl(ApplicationContext applicationContext, Properties initParameters) {
    this.applicationContext = applicationContext;
    this.initParameters = initParameters;
  }

  public ApplicationContext getApplicationContext() {
    return applicationContext;
  }

  public String getContextPath() {
    return applicationContext.getAliasName().equals("/") ? "" : "/" + applicationContext.getAliasName();
  }

  public ServletContext getContext(String uripath) {
    ApplicationContext other = ApplicationContext.forPath(uripath);
    return other == null ? null : other.getServletContext();
  }

  public int getMajorVersion() {
    return 2;
  }

  public int getMinorVersion() {
    return 5;
  }

  public String getMimeType(String file) {
    return applicationContext.getMimeType(file);
  }

  /** The paths of the folder and its files directly under the given folder of the application, folders ending with '/'. */
  public Set getResourcePaths(String path) {
    File dir = file(path);
    if (dir == null || !dir.isDirectory()) {
      return null;
    }
    Set<String> paths = new HashSet<String>();
    String prefix = path.endsWith("/") ? path : path + "/";
    for (File child : dir.listFiles()) {
      paths.add(prefix + child.getName() + (child.isDirectory() ? "/" : ""));
    }
    return paths;
  }

  public URL getResource(String path) throws MalformedURLException {
    if (path == null || !path.startsWith("/")) {
      throw new MalformedURLException("The path [" + path + "] does not start with '/'.");
    }
    File file = file(path);
    return file == null || !file.exists() ? null : file.toURI().toURL();
  }

  public InputStream getResourceAsStream(String path) {
    File file = file(path);
    try {
      return file == null || !file.isFile() ? null : new FileInputStream(file);
    } catch (FileNotFoundException e) {
      return null;
    }
  }

  public RequestDispatcher getRequestDispatcher(String path) {
    return path == null || !path.startsWith("/") ? null : new RequestDispatcherImpl(applicationContext, path, false);
  }

  public RequestDispatcher getNamedDispatcher(String name) {
    return applicationContext.declares(name) ? new RequestDispatcherImpl(applicationContext, name, true) : null;
  }

  public Servlet getServlet(String name) {
    return null;
  }

  public Enumeration getServlets() {
    return Collections.enumeration(Collections.emptyList());
  }

  public Enumeration getServletNames() {
    return Collections.enumeration(Collections.emptyList());
  }

  public void log(String msg) {
    Log.getCategory(1).logInfo(WebContainer.currentLocation, msg, applicationContext.getAliasName());
  }

  public void log(Exception exception, String msg) {
    log(msg, exception);
  }

  public void log(String message, Throwable throwable) {
    Log.getCategory(1).logWarning(WebContainer.currentLocation, message, throwable, applicationContext.getAliasName());
  }

  public String getRealPath(String path) {
    File file = file(path);
    return file == null ? null : file.getPath();
  }

  public String getServerInfo() {
    return SBasic.fullVersion;
  }

  public String getInitParameter(String name) {
    return initParameters.getProperty(name);
  }

  public Enumeration getInitParameterNames() {
    return initParameters.propertyNames();
  }

  public Object getAttribute(String name) {
    return attributes.get(name);
  }

  public Enumeration getAttributeNames() {
    return attributes.keys();
  }

  public void setAttribute(String name, Object object) {
    if (object == null) {
      attributes.remove(name);
    } else {
      attributes.put(name, object);
    }
  }

  public void removeAttribute(String name) {
    attributes.remove(name);
  }

  public String getServletContextName() {
    return applicationContext.getAliasName();
  }

  /** The file of the application's path, or null where the path leads out of the application's root. */
  private File file(String path) {
    if (path == null || path.contains("..")) {
      return null;
    }
    return new File(applicationContext.getWebApplicationRootDir(), path.replace('/', File.separatorChar));
  }
}
