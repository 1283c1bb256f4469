package com.sap.engine.services.servlets_jsp.server.runtime.context;

import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.httpserver.interfaces.HttpProvider;
import com.sap.engine.services.httpserver.lib.CookieParser;
import com.sap.engine.services.httpserver.lib.WebCookieConfig;
import com.sap.engine.services.servlets_jsp.descriptor.ErrorPage;
import com.sap.engine.services.httpserver.lib.util.MessageBytes;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.FilterMapping;
import com.sap.engine.services.servlets_jsp.descriptor.MIMEMapping;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletMapping;
import com.sap.engine.services.servlets_jsp.descriptor.TagLib;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.services.servlets_jsp.server.Log;
import com.sap.engine.services.servlets_jsp.server.SBasic;
import com.sap.engine.services.servlets_jsp.server.container.WebContainer;
import com.sap.engine.services.servlets_jsp.server.runtime.client.ApplicationSession;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.services.servlets_jsp.server.ServiceContext;
import com.sap.engine.lib.util.ArrayObject;
import com.sap.engine.services.httpserver.lib.RequestPathMappings;
import com.sap.engine.services.servlets_jsp.lib.jspparser.syntax.ParserImpl;
import com.sap.engine.services.servlets_jsp.server.container.DeployAction;
import com.sap.engine.services.servlets_jsp.server.jsp.JspServlet;

import java.io.File;
import java.util.Hashtable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.Filter;
import javax.servlet.FilterConfig;
import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletException;
import javax.servlet.jsp.tagext.TagLibraryValidator;

/**
 * A started web application: its alias, root folder (the extracted WAR), class loader and
 * descriptor, its servlet context, and the listeners, filters and servlets made from the
 * descriptor. It stands in SBasic.startedWebApplications under its alias while it is started.
 */
public class ApplicationContext {
  private final String applicationName;
  private final String aliasName;
  private final File rootDir;
  private final ClassLoader classLoader;
  private final WebDeploymentDescriptor descriptor;
  private final ServletContextImpl servletContext;
  private final List<ServletContextListener> listeners = new ArrayList<ServletContextListener>();
  private final Map<String, Filter> filters = new LinkedHashMap<String, Filter>();
  private final Map<String, Servlet> servlets = new HashMap<String, Servlet>();
  private final java.util.concurrent.ConcurrentHashMap<String, ApplicationSession> sessions = new java.util.concurrent.ConcurrentHashMap<String, ApplicationSession>();
  private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();
  private final Hashtable classNames = new Hashtable();
  private Hashtable tagLibraries;
  private final WebCookieConfig applicationCookieConfig;
  /** What the application's naming environment bound, for its removal. */
  private List<String> naming = new ArrayList<String>();

  public ApplicationContext(String applicationName, String aliasName, File rootDir, ClassLoader classLoader, WebDeploymentDescriptor descriptor) {
    this.applicationName = applicationName;
    this.aliasName = aliasName;
    this.rootDir = rootDir.getAbsoluteFile().toPath().normalize().toFile();
    this.classLoader = classLoader;
    this.descriptor = descriptor;
    servletContext = new ServletContextImpl(this, params(descriptor.getContextParams()));
    applicationCookieConfig = new WebCookieConfig(aliasName, 3);
  }

  /** The started application whose alias the path (of a request or another context) begins with. */
  public static ApplicationContext forPath(String path) {
    String alias = path.startsWith("/") ? path.substring(1) : path;
    int slash = alias.indexOf('/');
    ApplicationContext context = (ApplicationContext) SBasic.startedWebApplications.get(new MessageBytes((slash < 0 ? alias : alias.substring(0, slash)).getBytes()));
    return context != null ? context : (ApplicationContext) SBasic.startedWebApplications.get(new MessageBytes("/".getBytes()));
  }

  /**
   * Tells the listeners that the context starts, then makes and initializes the filters and the
   * servlets that load on startup, in their order. A component that fails fails the start.
   */
  public void init() throws ServletException {
    Thread thread = Thread.currentThread();
    ClassLoader before = thread.getContextClassLoader();
    thread.setContextClassLoader(classLoader);
    naming = NamingEnvironment.bind(this);
    ApplicationContext outer = NamingEnvironment.enter(this);
    try {
      for (String name : nonNull(descriptor.getListeners(), new String[0])) {
        Object listener = newInstance(name);
        if (listener instanceof ServletContextListener) {
          ((ServletContextListener) listener).contextInitialized(new ServletContextEvent(servletContext));
          listeners.add((ServletContextListener) listener);
        }
      }
      for (FilterDescriptor filterDescriptor : nonNull(descriptor.getFilters(), new FilterDescriptor[0])) {
        final String name = filterDescriptor.getFilterName();
        final Properties params = params(filterDescriptor.getInitParams());
        Filter filter = (Filter) newInstance(filterDescriptor.getFilterClass());
        filter.init(new FilterConfig() {
          public String getFilterName() {
            return name;
          }

          public ServletContext getServletContext() {
            return servletContext;
          }

          public String getInitParameter(String param) {
            return params.getProperty(param);
          }

          public Enumeration getInitParameterNames() {
            return params.propertyNames();
          }
        });
        filters.put(name, filter);
      }
      for (ServletDescriptor servlet : nonNull(descriptor.getServlets(), new ServletDescriptor[0])) {
        if (servlet.getLoadOnStartUp() >= 0 && servlet.getServletClass() != null) {
          getServlet(servlet.getServletName());
        }
      }
    } finally {
      NamingEnvironment.exit(outer);
      thread.setContextClassLoader(before);
    }
  }

  /** The servlet of the name, made and initialized at its first use; null where the descriptor names none. */
  public synchronized Servlet getServlet(String name) throws ServletException {
    Servlet servlet = servlets.get(name);
    if (servlet != null) {
      return servlet;
    }
    if (name.equals(JspServlet.NAME) && !declares(name)) {
      servlet = new JspServlet(this);
      servlet.init(new ServletConfig() {
        public String getServletName() {
          return JspServlet.NAME;
        }

        public ServletContext getServletContext() {
          return servletContext;
        }

        public String getInitParameter(String param) {
          return null;
        }

        public Enumeration getInitParameterNames() {
          return Collections.enumeration(Collections.emptyList());
        }
      });
      servlets.put(name, servlet);
      return servlet;
    }
    for (final ServletDescriptor servletDescriptor : nonNull(descriptor.getServlets(), new ServletDescriptor[0])) {
      if (servletDescriptor.getServletName().equals(name) && servletDescriptor.getServletClass() != null) {
        final Properties params = params(servletDescriptor.getInitParams());
        servlet = (Servlet) newInstance(servletDescriptor.getServletClass());
        servlet.init(new ServletConfig() {
          public String getServletName() {
            return servletDescriptor.getServletName();
          }

          public ServletContext getServletContext() {
            return servletContext;
          }

          public String getInitParameter(String param) {
            return params.getProperty(param);
          }

          public Enumeration getInitParameterNames() {
            return params.propertyNames();
          }
        });
        servlets.put(name, servlet);
        return servlet;
      }
    }
    return null;
  }

  /** Destroys the servlets and filters and tells the listeners, the last first, that the context ends. */
  public synchronized void destroy() {
    for (Servlet servlet : servlets.values()) {
      try {
        servlet.destroy();
      } catch (RuntimeException e) {
        Log.getCategory(1).logWarning(WebContainer.currentLocation, "Cannot destroy a servlet of [" + aliasName + "].", e, aliasName);
      }
    }
    servlets.clear();
    for (Filter filter : filters.values()) {
      try {
        filter.destroy();
      } catch (RuntimeException e) {
        Log.getCategory(1).logWarning(WebContainer.currentLocation, "Cannot destroy a filter of [" + aliasName + "].", e, aliasName);
      }
    }
    filters.clear();
    List<ServletContextListener> reversed = new ArrayList<ServletContextListener>(listeners);
    Collections.reverse(reversed);
    for (ServletContextListener listener : reversed) {
      listener.contextDestroyed(new ServletContextEvent(servletContext));
    }
    listeners.clear();
    sessions.clear();
    NamingEnvironment.unbind(naming);
  }

  /**
   * The servlet that serves a path of the application (the part of the URI after the alias), as
   * the descriptor's mappings say: an exact pattern first, then the longest "/prefix/*", then
   * "*.extension", then the default "/". Gives the servlet's name, the servlet path and the path
   * info, or null where no mapping takes the path.
   */
  public String[] map(String path) {
    String prefixServlet = null;
    String prefix = null;
    String extensionServlet = null;
    String defaultServlet = null;
    for (ServletMapping mapping : nonNull(descriptor.getServletMapping(), new ServletMapping[0])) {
      String pattern = mapping.getURLPattern();
      if (pattern.equals(path)) {
        return new String[] {mapping.getServletName(), path, null};
      } else if (pattern.endsWith("/*")) {
        String base = pattern.substring(0, pattern.length() - 2);
        if ((path.equals(base) || path.startsWith(base + "/")) && (prefix == null || base.length() > prefix.length())) {
          prefix = base;
          prefixServlet = mapping.getServletName();
        }
      } else if (pattern.startsWith("*.") && path.endsWith(pattern.substring(1)) && path.lastIndexOf('/') < path.lastIndexOf('.')) {
        extensionServlet = mapping.getServletName();
      } else if (pattern.equals("/")) {
        defaultServlet = mapping.getServletName();
      }
    }
    if (extensionServlet == null && path.toLowerCase().endsWith(".jsp")) {
      extensionServlet = JspServlet.NAME;
    }
    if (prefixServlet != null) {
      return new String[] {prefixServlet, prefix, path.length() > prefix.length() ? path.substring(prefix.length()) : null};
    } else if (extensionServlet != null) {
      return new String[] {extensionServlet, path, null};
    }
    return defaultServlet == null ? null : new String[] {defaultServlet, path, null};
  }

  /** Whether the descriptor declares a servlet of the name. */
  public boolean declares(String servletName) {
    for (ServletDescriptor servlet : nonNull(descriptor.getServlets(), new ServletDescriptor[0])) {
      if (servlet.getServletName().equals(servletName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Sets the servlet name and servlet path of a path of the application as map does (the path
   * itself where no mapping takes it).
   */
  public void doMapCheck(MessageBytes path, RequestPathMappings mappings, boolean include) {
    String[] target = map(path.toString());
    if (target != null) {
      mappings.setServletName(new MessageBytes(target[0].getBytes()));
      mappings.setServletPath(target[1]);
    }
  }

  /** The application's servlets and mappings are kept here. */
  public ApplicationContext getWebComponents() {
    return this;
  }

  public ApplicationContext getWebMappings() {
    return this;
  }

  /** The location of the descriptor's error page for the status code, or null. */
  public String getErrorCodeErrorPage(int code) {
    for (ErrorPage page : nonNull(descriptor.getErrorPage(), new ErrorPage[0])) {
      if (page.getType() == ErrorPage.errorCode && Integer.valueOf(code).equals(page.getValue())) {
        return page.getLocation();
      }
    }
    return null;
  }

  /** The location of the descriptor's error page for the exception's class or its nearest superclass (else for a servlet exception's root cause), or null. */
  public String getExceptionErrorPage(Throwable exception) {
    for (Class<?> type = exception.getClass(); type != null; type = type.getSuperclass()) {
      for (ErrorPage page : nonNull(descriptor.getErrorPage(), new ErrorPage[0])) {
        if (page.getType() == ErrorPage.exception_type && type.getName().equals(page.getValue())) {
          return page.getLocation();
        }
      }
    }
    Throwable cause = exception instanceof ServletException ? ((ServletException) exception).getRootCause() : null;
    return cause == null ? null : getExceptionErrorPage(cause);
  }

  /** The application's configuration from its descriptor, and its session context, are kept here. */
  public ApplicationContext getWebApplicationConfiguration() {
    return this;
  }

  public ApplicationContext getSessionServletContext() {
    return this;
  }

  public boolean isURLSessionTracking() {
    return descriptor.getURLSessionTracking();
  }

  public WebCookieConfig getApplicationCookieConfig() {
    return applicationCookieConfig;
  }

  /** The name of the application's load balancing cookie (of the default logon group). */
  public String getApplicationCookieName() {
    return CookieParser.app_cookie_prefix + "*";
  }

  /** The load balancing cookie of this node as a URL path parameter (";name=value"), named after the zone where the request came in through one. */
  public String getApplicationCookieEncoded(String zoneName, String zoneSeparator, int dispatcherId) {
    String instance = SBasic.getInstanceName() != null ? SBasic.getInstanceName() : "J2EE" + dispatcherId;
    return ";" + (zoneName != null && zoneName.length() > 0 ? CookieParser.app_cookie_prefix + zoneName : getApplicationCookieName()) + "=(" + instance + ")" + SBasic.serverId;
  }

  public HttpProvider getHttpProvider() {
    return SBasic.webContainer.getHttpProvider();
  }

  /** The tag libraries the descriptor's taglib entries name, by URI (read at the first call; one that can't be read is left out). */
  public synchronized Hashtable getTagLibDescriptors() {
    if (tagLibraries == null) {
      tagLibraries = new Hashtable();
      for (TagLib tagLib : nonNull(descriptor.getTagLib(), new TagLib[0])) {
        try {
          tagLibraries.put(tagLib.getUri(), ParserImpl.loadTagLibrary(new File(rootDir, tagLib.getLocation()), tagLib.getUri(), classLoader));
        } catch (Exception e) {
          Log.getCategory(1).logWarning(WebContainer.currentLocation, "Cannot read the tag library [" + tagLib.getLocation() + "] of [" + aliasName + "].", e, aliasName);
        }
      }
    }
    return tagLibraries;
  }

  public boolean hasTagLibraryValidators() {
    return false;
  }

  public TagLibraryValidator getTagLibraryValidator(String uri) {
    return null;
  }

  /** The class names of the application's compiled JSP pages, by page. */
  public Hashtable getClassNamesHashtable() {
    return classNames;
  }

  /** The folder (ending with '/') where the servlets of the JSP pages are generated and compiled. */
  public String getWorkingDir() {
    File work = new File(rootDir.getParentFile(), "work");
    work.mkdirs();
    return work.getPath().replace(File.separatorChar, '/') + "/";
  }

  /** The folder name of the alias in the application's work folder. */
  public String getAliasForDirectory() {
    return rootDir.getParentFile().getName();
  }

  /** The naming context of the application's components, where their java:comp is bound. */
  public String getNamingContextName() {
    return "webContainer/applications/" + applicationName + "/" + getAliasForDirectory();
  }

  /** The application's class path entries (WEB-INF/classes and its jars), as keys, added to the files given too. */
  public Hashtable getJarClassPathHashtable(ArrayObject files) {
    Hashtable classPath = new Hashtable();
    for (String file : DeployAction.loaderFiles(rootDir)) {
      classPath.put(file, file);
      files.add(file);
    }
    return classPath;
  }

  /**
   * Enters a new resource context of the application (the connector's), where the connector finds the application's own
   * resources (its jms-resources.xml's factories) for the resource references of its components and keeps the
   * connections they open until exitResourceContext; null where the connector is not there.
   */
  public ResourceContext enterResourceContext() {
    ResourceContextFactory factory = (ResourceContextFactory) ServiceContext.getServiceContext().getApplicationServiceContext().getContainerContext()
        .getObjectRegistry().getProvidedInterface("resourcecontext_api");
    ResourceContext resourceContext = factory == null ? null : factory.createContext(applicationName, aliasName, true);
    try {
      if (resourceContext != null) {
        resourceContext.enterMethod(aliasName);
      }
      return resourceContext;
    } catch (ResourceContextException e) {
      Log.getCategory(1).logWarning(WebContainer.currentLocation, "Cannot enter the resource context of [" + aliasName + "].", e, aliasName);
      resourceContext.destroy();
      return null;
    }
  }

  public void exitResourceContext(ResourceContext resourceContext) {
    try {
      if (resourceContext != null) {
        resourceContext.exitMethod(aliasName, true);
      }
    } catch (ResourceContextException e) {
      Log.getCategory(1).logWarning(WebContainer.currentLocation, "Cannot leave the resource context of [" + aliasName + "].", e, aliasName);
    } finally {
      if (resourceContext != null) {
        resourceContext.destroy();
      }
    }
  }

  /** Whether a filter mapping's URL pattern takes a path, by the rules of the servlet mappings. */
  private static boolean matches(String pattern, String path) {
    if (pattern.equals(path) || pattern.equals("/*") || pattern.equals("/")) {
      return true;
    } else if (pattern.endsWith("/*")) {
      String base = pattern.substring(0, pattern.length() - 2);
      return path.equals(base) || path.startsWith(base + "/");
    }
    return pattern.startsWith("*.") && path.endsWith(pattern.substring(1));
  }

  /** The filters of a request to the path and the servlet of the name (null for none), in the descriptor's order. */
  public List<Filter> getFilters(String path, String servletName) {
    List<Filter> chain = new ArrayList<Filter>();
    for (FilterMapping mapping : nonNull(descriptor.getFilterMappings(), new FilterMapping[0])) {
      boolean takes = mapping.getURLPattern() != null ? matches(mapping.getURLPattern(), path)
          : mapping.getServletName() != null && (mapping.getServletName().equals(servletName) || mapping.getServletName().equals("*"));
      Filter filter = filters.get(mapping.getFilterName());
      if (takes && filter != null && !chain.contains(filter)) {
        chain.add(filter);
      }
    }
    return chain;
  }

  /** The valid session of the id, or null. */
  public ApplicationSession getSession(String id) {
    ApplicationSession session = id == null ? null : sessions.get(id);
    return session != null && session.isValid() ? session : null;
  }

  /** A new session, which times out after the descriptor's session timeout (minutes; 30 where it gives none). */
  public ApplicationSession createSession() {
    byte[] bytes = new byte[16];
    RANDOM.nextBytes(bytes);
    StringBuilder id = new StringBuilder();
    for (byte b : bytes) {
      id.append(Integer.toHexString((b & 0xff) | 0x100).substring(1));
    }
    int timeout = descriptor.getTagSessionTimeoutExist() ? descriptor.getSessionTimeout() : 30;
    ApplicationSession session = new ApplicationSession(id.toString().toUpperCase(), this, timeout * 60);
    sessions.put(session.getId(), session);
    return session;
  }

  /** The number of the application's valid sessions. */
  public int getSessionsCount() {
    int count = 0;
    for (ApplicationSession session : sessions.values()) {
      count += session.isValid() ? 1 : 0;
    }
    return count;
  }

  /** The application's sessions by their ids (the session invalidate listener removes the expired ones). */
  public java.util.concurrent.ConcurrentHashMap<String, ApplicationSession> getSession() {
    return sessions;
  }

  public void removeSession(String id) {
    sessions.remove(id);
  }

  /** The application's welcome files, as its descriptor lists them. */
  public String[] getWelcomeFiles() {
    return nonNull(descriptor.getWelcomeFileList(), new String[0]);
  }

  public String getApplicationName() {
    return applicationName;
  }

  public String getAliasName() {
    return aliasName;
  }

  public ServletContextImpl getServletContext() {
    return servletContext;
  }

  public ClassLoader getClassLoader() {
    return classLoader;
  }

  public WebDeploymentDescriptor getWebDeploymentDescriptor() {
    return descriptor;
  }

  public String getWebApplicationRootDir() {
    return rootDir.getPath();
  }

  public String getMimeType(String file) {
    int dot = file.lastIndexOf('.');
    for (MIMEMapping mapping : nonNull(descriptor.getMIMEMapping(), new MIMEMapping[0])) {
      if (dot >= 0 && mapping.getExtension().equalsIgnoreCase(file.substring(dot + 1))) {
        return mapping.getMIMEType();
      }
    }
    return null;
  }

  private Object newInstance(String className) throws ServletException {
    try {
      return classLoader.loadClass(className).getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      throw new ServletException("Cannot make an instance of [" + className + "] of web application [" + aliasName + "].", e);
    }
  }

  private static Properties params(ContextParam[] params) {
    Properties properties = new Properties();
    for (int i = 0; params != null && i < params.length; i++) {
      properties.setProperty(params[i].getParamName(), params[i].getParamValue());
    }
    return properties;
  }

  private static <T> T[] nonNull(T[] array, T[] empty) {
    return array == null ? empty : array;
  }
}
