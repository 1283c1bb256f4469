package com.sap.engine.services.servlets_jsp.server;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.httpserver.lib.util.MessageBytes;
import com.sap.engine.services.servlets_jsp.HttpSessionDebugListener;
import com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;
import com.sap.engine.services.servlets_jsp.gui.ServletJspRuntimeCallback;
import com.sap.engine.services.servlets_jsp.server.container.StartAction;
import com.sap.engine.services.servlets_jsp.server.container.WebContainer;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Vector;

import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * The web container's runtime interface (the service's management interface): the applications
 * and aliases of the container, the servlets, JSPs, filters and listeners of a web application
 * from its descriptor, whether an application is stopped, and the container's counters; the
 * registered callbacks (the administration's views) are told when an application is started,
 * stopped, updated or removed.
 */
public class ServletAndJspRuntimeInterfaceImpl implements ServletAndJspRuntimeInterface {
  private final Vector<ServletJspRuntimeCallback> callbacks = new Vector<ServletJspRuntimeCallback>();
  private final WebContainer container;

  public ServletAndJspRuntimeInterfaceImpl(WebContainer container) {
    this.container = container;
  }

  public void registerManagementListener(ManagementListener managementListener) {
  }

  public void register(ServletJspRuntimeCallback servletJspRuntimeCallback) {
    callbacks.add(servletJspRuntimeCallback);
  }

  /** Writes the descriptor as WEB-INF/web.xml of the web application of the alias, which its next start reads. */
  public boolean save(String alias, WebDeploymentDescriptor descriptor) throws RemoteException {
    File root = root(alias);
    if (root == null) {
      return false;
    }
    try (OutputStream out = new FileOutputStream(new File(root, "WEB-INF/web.xml"))) {
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(new WebDescriptorDocument().loadDocumentFromDescriptor(descriptor)), new StreamResult(out));
      return true;
    } catch (Exception e) {
      throw new RemoteException("Cannot save the descriptor of web application [" + alias + "].", e);
    }
  }

  public void update(String alias) throws RemoteException {
    String application = application(alias);
    for (ServletJspRuntimeCallback callback : callbacks.toArray(new ServletJspRuntimeCallback[0])) {
      callback.update(application, this);
    }
  }

  public Vector listServlets(String alias) throws RemoteException {
    Vector<String> result = new Vector<String>();
    for (ServletDescriptor servlet : servlets(alias)) {
      if (servlet.getServletClass() != null) {
        result.add(servlet.getServletName());
      }
    }
    return result;
  }

  public Vector listJsp(String alias) throws RemoteException {
    Vector<String> result = new Vector<String>();
    for (ServletDescriptor servlet : servlets(alias)) {
      if (servlet.getJspFile() != null) {
        result.add(servlet.getJspFile());
      }
    }
    return result;
  }

  public Vector listFilters(String alias) throws RemoteException {
    Vector<String> result = new Vector<String>();
    FilterDescriptor[] filters = descriptor(alias).getFilters();
    for (int i = 0; filters != null && i < filters.length; i++) {
      result.add(filters[i].getFilterName());
    }
    return result;
  }

  public Vector listListeners(String alias) throws RemoteException {
    String[] listeners = descriptor(alias).getListeners();
    return new Vector<String>(listeners == null ? Arrays.<String>asList() : Arrays.asList(listeners));
  }

  public Vector getAllApplications() throws RemoteException, DeploymentException {
    String[] applications = SBasic.deployCommunicator.getMyApplications();
    return new Vector<String>(applications == null ? Arrays.<String>asList() : Arrays.asList(applications));
  }

  public Vector getAliases(String applicationName) throws RemoteException {
    return new Vector<String>(Arrays.asList(container.getAliases(applicationName)));
  }

  public WebDeploymentDescriptor getDescriptor(String applicationName, String alias) throws RemoteException {
    return descriptor(alias);
  }

  /** Whether none of the application's web applications is started. */
  public boolean isStopped(String applicationName) throws RemoteException {
    for (String alias : container.getAliases(applicationName)) {
      if (SBasic.startedWebApplications.get(new MessageBytes(alias.getBytes())) != null) {
        return false;
      }
    }
    return true;
  }

  /** The global descriptor, whose settings every web application takes: none ships, so it is empty. */
  public WebDeploymentDescriptor getGlobalWebXml() throws RemoteException {
    return new WebDeploymentDescriptor();
  }

  public void removeApp(String applicationName) throws RemoteException {
    for (ServletJspRuntimeCallback callback : callbacks.toArray(new ServletJspRuntimeCallback[0])) {
      callback.removeApp(applicationName, this);
    }
  }

  public void appStarted(String applicationName) throws RemoteException {
    for (ServletJspRuntimeCallback callback : callbacks.toArray(new ServletJspRuntimeCallback[0])) {
      callback.appStarted(applicationName, this);
    }
  }

  public void appStopped(String applicationName) throws RemoteException {
    for (ServletJspRuntimeCallback callback : callbacks.toArray(new ServletJspRuntimeCallback[0])) {
      callback.appStopped(applicationName, this);
    }
  }

  public void registerHttpSessionDebugListener(HttpSessionDebugListener listener, String alias) {
    SBasic.httpSessionDebugListener = listener;
  }

  public void unregisterHttpSessionDebugListener() {
    SBasic.httpSessionDebugListener = null;
  }

  public int getCurrentHttpSessions() {
    int sessions = 0;
    for (Object context : SBasic.startedWebApplications.values()) {
      sessions += ((ApplicationContext) context).getSessionsCount();
    }
    return sessions;
  }

  public long getHttpSessionsInvalidatedByApplication() {
    return WebMonitoring.getHttpSessionsInvalidatedByApplication();
  }

  public long getTimedOutHttpSessions() {
    return WebMonitoring.getTimedOutHttpSessions();
  }

  /** The container makes no security sessions of its own. */
  public int getCurrentSecuritySessions() {
    return 0;
  }

  public long getSecuritySessionsInvalidatedByApplication() {
    return 0;
  }

  public long getTimedOutSecuritySessions() {
    return 0;
  }

  public long getAllRequestsCount() {
    return WebMonitoring.getAllRequestsCount();
  }

  public long getAllResponsesCount() {
    return WebMonitoring.getAllResponsesCount();
  }

  public long getTotalResponseTime() {
    return WebMonitoring.getTotalResponseTime();
  }

  /** The application of a deployed alias, or null. */
  private String application(String alias) {
    String[] applications = SBasic.deployCommunicator.getMyApplications();
    for (int i = 0; applications != null && i < applications.length; i++) {
      if (Arrays.asList(container.getAliases(applications[i])).contains(alias)) {
        return applications[i];
      }
    }
    return null;
  }

  private File root(String alias) {
    String application = application(alias);
    return application == null ? null : new File(container.getAliasDir(application, alias), "root");
  }

  /** The descriptor of the started web application of the alias, or of the one deployed. */
  private WebDeploymentDescriptor descriptor(String alias) throws RemoteException {
    ApplicationContext context = (ApplicationContext) SBasic.startedWebApplications.get(new MessageBytes(alias.getBytes()));
    if (context != null) {
      return context.getWebDeploymentDescriptor();
    }
    File root = root(alias);
    if (root == null) {
      throw new RemoteException("No web application [" + alias + "] is deployed.");
    }
    try {
      return StartAction.descriptor(alias, root);
    } catch (Exception e) {
      throw new RemoteException("Cannot read the descriptor of web application [" + alias + "].", e);
    }
  }

  private ServletDescriptor[] servlets(String alias) throws RemoteException {
    ServletDescriptor[] servlets = descriptor(alias).getServlets();
    return servlets == null ? new ServletDescriptor[0] : servlets;
  }
}
