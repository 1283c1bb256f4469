package com.sap.engine.services.servlets_jsp.server;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.security.SecurityRole;
import com.sap.engine.lib.security.BasicPasswordCallbackHandler;
import com.sap.engine.services.httpserver.interfaces.HttpHandler;
import com.sap.engine.services.httpserver.interfaces.HttpParameters;
import com.sap.engine.services.httpserver.lib.util.MessageBytes;
import com.sap.engine.services.servlets_jsp.descriptor.LoginConfig;
import com.sap.engine.services.servlets_jsp.descriptor.SecurityConstraints;
import com.sap.engine.services.servlets_jsp.descriptor.WebResourceCollection;
import com.sap.engine.services.servlets_jsp.filters.DSRWebContainerFilter;
import com.sap.engine.services.servlets_jsp.server.container.WebContainer;
import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestImpl;
import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletResponseFacade;
import com.sap.engine.services.servlets_jsp.server.runtime.context.ApplicationContext;
import com.sap.engine.services.servlets_jsp.server.runtime.context.NamingEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * The web container's handler of the HTTP provider: the provider hands it the requests to the
 * aliases of the web applications. A request goes through the filters that its path maps to, to
 * the servlet its path maps to, or to the file of the application at its path (the welcome files
 * for a folder); what no servlet and no file answers gets 404, an application that is not started
 * 503. A path that a security constraint of web.xml takes is served only to a user of the security
 * service who signs in with the request (BASIC), on the request's thread, whom the request then
 * names (getRemoteUser, getUserPrincipal, isUserInRole); else it gets 401, and a user in none of the
 * constraint's roles 403.
 */
public class HttpHandlerImpl implements HttpHandler {
  private static final String[] DEFAULT_WELCOME_FILES = {"index.html", "index.htm", "index.jsp"};

  public void handleRequest(String serverName, HttpParameters params) {
    long start = System.currentTimeMillis();
    WebMonitoring.requestStarted();
    String alias = getApplicationAlias(params);
    ApplicationContext context = (ApplicationContext) SBasic.startedWebApplications.get(new MessageBytes(alias.getBytes()));
    String url = params.getRequest().getRequestLine().getUrlDecoded().toString();
    String path = alias.equals("/") ? url : url.substring(Math.min(url.length(), alias.length() + 1));
    try {
      if (context == null) {
        context = startLazily(alias);
      }
      if (context == null) {
        params.getResponse().setResponseCode(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
        params.getResponse().getOutputStream().write(("The web application [" + alias + "] is not started.").getBytes());
        return;
      }
      service(context, params, path.length() == 0 ? "/" : path);
    } catch (IOException e) {
      Log.getCategory(1).logError(WebContainer.currentLocation, "Cannot send the response of [" + url + "].", e, alias);
    } finally {
      DSRWebContainerFilter.containerEnd();
      WebMonitoring.responseSent(System.currentTimeMillis() - start);
    }
  }

  /** An application of start-up mode lazy that holds the alias starts with its first request; its context, or null. */
  private static ApplicationContext startLazily(String alias) {
    String[] apps = SBasic.deployCommunicator == null ? null : SBasic.deployCommunicator.getMyApplications();
    for (int i = 0; apps != null && i < apps.length; i++) {
      try {
        if (java.util.Arrays.asList(SBasic.webContainer.getAliases(apps[i])).contains(alias)
            && SBasic.deployCommunicator.getStartUpMode(apps[i]) == com.sap.engine.services.deploy.container.AdditionalAppInfo.STARTUP_LAZY) {
          SBasic.deployCommunicator.startApplicationAndWait(apps[i]);
        }
      } catch (java.rmi.RemoteException e) {
        Log.getCategory(1).logWarning(WebContainer.currentLocation, "Cannot start the application [" + apps[i] + "].", e, alias);
      }
    }
    return (ApplicationContext) SBasic.startedWebApplications.get(new MessageBytes(alias.getBytes()));
  }

  private void service(final ApplicationContext context, HttpParameters params, final String path) throws IOException {
    final String[] target = context.map(path);
    HttpServletRequestImpl request = new HttpServletRequestImpl(context, params,
        target == null ? path : target[1], target == null ? null : target[2]);
    // the statistics service (DSR) sees the request enter the application
    DSRWebContainerFilter.containerStart(context.getApplicationName(), context.getAliasName(), path, request.getRequestedSessionId());
    HttpServletResponseFacade response = new HttpServletResponseFacade();
    response.setContext(context);
    response.setRequestContextFacade(request);
    response.init(params.getResponse().getHeaders());
    // gzip where the client accepts it and the HTTP provider's compression lists take the path's extension or MIME type
    String name = path.substring(path.lastIndexOf('/') + 1);
    String extension = name.lastIndexOf('.') < 0 ? null : name.substring(name.lastIndexOf('.') + 1);
    String type = extension == null ? null : context.getMimeType(name) != null ? context.getMimeType(name) : params.getMimeMappings().getMimeType(extension);
    if (acceptsGzip(params.getRequest().getHeaders().getHeader("Accept-Encoding")) && params.getCommpressedProperties().isCompressed(extension, type)) {
      response.setGZip();
    }
    final Iterator<Filter> filters = context.getFilters(path, target == null ? null : target[0]).iterator();
    FilterChain chain = new FilterChain() {
      public void doFilter(ServletRequest request, ServletResponse response) throws IOException, ServletException {
        if (filters.hasNext()) {
          filters.next().doFilter(request, response, this);
        } else if (target != null) {
          Servlet servlet = context.getServlet(target[0]);
          if (servlet == null) {
            ((HttpServletResponse) response).sendError(HttpServletResponse.SC_NOT_FOUND, "No servlet [" + target[0] + "] in the application.");
          } else {
            servlet.service(request, response);
          }
        } else {
          sendFile(context, path, request, (HttpServletResponse) response);
        }
      }
    };
    // a path a security constraint takes is served to a user who signs in (BASIC) on the request's thread
    LoginContext login = null;
    List<String> roles = constrained(context, path);
    if (roles != null) {
      login = login(request.getHeader("Authorization"));
      if (login == null) {
        LoginConfig config = context.getWebDeploymentDescriptor().getLoginConfig();
        response.setHeader("WWW-Authenticate", "Basic realm=\"" + (config != null && config.getRealmName() != null ? config.getRealmName() : context.getAliasName()) + "\"");
        response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
        response.finish();
        return;
      }
      if (!inRole(roles)) {
        try {
          login.logout();
        } catch (LoginException e) {
          Log.getCategory(1).logError(WebContainer.currentLocation, "Cannot log out the user of [" + path + "].", e, context.getAliasName());
        }
        response.sendError(HttpServletResponse.SC_FORBIDDEN);
        response.finish();
        return;
      }
      request.setUserPrincipal(login.getSubject().getPrincipals().iterator().next());
    }
    Thread thread = Thread.currentThread();
    ClassLoader before = thread.getContextClassLoader();
    thread.setContextClassLoader(context.getClassLoader());
    ApplicationContext outer = NamingEnvironment.enter(context);
    ResourceContext resources = context.enterResourceContext();
    try {
      chain.doFilter(request, response);
    } catch (Exception e) {
      Log.getCategory(1).logError(WebContainer.currentLocation, "Error while serving [" + path + "] of web application [" + context.getAliasName() + "].", e, context.getAliasName());
      // the descriptor's error page for the exception's type answers, else the built-in error page
      String page = response.isCommitted() ? null : context.getExceptionErrorPage(e);
      try {
        if (page != null) {
          request.setAttribute("javax.servlet.error.exception", e);
          request.setAttribute("javax.servlet.error.exception_type", e.getClass());
          request.setAttribute("javax.servlet.error.message", e.getMessage());
          request.setAttribute("javax.servlet.error.request_uri", request.getRequestURI());
          request.setAttribute("javax.servlet.error.status_code", HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
          response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
          context.getServletContext().getRequestDispatcher(page).forward(request, response);
        }
      } catch (Exception pageError) {
        Log.getCategory(1).logError(WebContainer.currentLocation, "Cannot forward to the error page [" + page + "].", pageError, context.getAliasName());
        page = null;
      }
      if (page == null && !response.isCommitted()) {
        response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, e.toString());
      }
    } finally {
      context.exitResourceContext(resources);
      NamingEnvironment.exit(outer);
      thread.setContextClassLoader(before);
      if (login != null) {
        try {
          login.logout();
        } catch (LoginException e) {
          Log.getCategory(1).logError(WebContainer.currentLocation, "Cannot log out the user of [" + path + "].", e, context.getAliasName());
        }
      }
    }
    response.finish();
  }

  /** The roles of the authorization constraints of the descriptor's security constraints that take the path (a URL pattern: exact, "/prefix/*", "*.extension"), or null where none does. */
  private static List<String> constrained(ApplicationContext context, String path) {
    SecurityConstraints[] constraints = context.getWebDeploymentDescriptor().getSecConstraints();
    List<String> roles = null;
    for (int i = 0; constraints != null && i < constraints.length; i++) {
      WebResourceCollection[] collections = constraints[i].getAuthConstraints() == null ? null : constraints[i].getWebResourceCollections();
      for (int j = 0; collections != null && j < collections.length; j++) {
        for (String pattern : collections[j].getUrlPattern() == null ? new String[0] : collections[j].getUrlPattern()) {
          if (pattern.equals(path) || pattern.endsWith("/*") && (path + "/").startsWith(pattern.substring(0, pattern.length() - 1))
              || pattern.startsWith("*.") && path.endsWith(pattern.substring(1))) {
            roles = roles == null ? new java.util.ArrayList<String>() : roles;
            String[] names = constraints[i].getAuthConstraints().getRoleNames();
            roles.addAll(java.util.Arrays.asList(names == null ? new String[0] : names));
          }
        }
      }
    }
    return roles;
  }

  /** Whether the user signed in on this thread is in one of the roles (the security service's roles; "*" any). */
  private static boolean inRole(List<String> roles) {
    for (String role : roles) {
      if (role.equals("*") || isCallerInRole(role)) {
        return true;
      }
    }
    return false;
  }

  /** Whether the user signed in on this thread is in the security service's role. */
  public static boolean isCallerInRole(String role) {
    SecurityRole securityRole = SBasic.securityContext.getAuthorizationContext().getSecurityRoleContext().getSecurityRole(role);
    return securityRole != null && securityRole.isCallerInRole();
  }

  /** The user of a BASIC Authorization header signed in with the security service on this thread, or null where none is. */
  private static LoginContext login(String authorization) {
    if (SBasic.securityContext == null || authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
      return null;
    }
    try {
      String[] user = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.ISO_8859_1).split(":", 2);
      LoginContext login = SBasic.securityContext.getAuthenticationContext().getLoginContext(null,
          new BasicPasswordCallbackHandler(user[0], user.length > 1 ? user[1] : ""));
      login.login();
      return login;
    } catch (IllegalArgumentException | LoginException | SecurityException e) {
      return null;
    }
  }

  /** The file of the path (for a folder, its first welcome file; a JSP page is forwarded to), or 404; the folders WEB-INF and META-INF are not served. */
  private static void sendFile(ApplicationContext context, String path, ServletRequest request, HttpServletResponse response) throws IOException, ServletException {
    String upper = path.toUpperCase();
    File file = new File(context.getWebApplicationRootDir(), path);
    if (upper.startsWith("/WEB-INF") || upper.startsWith("/META-INF") || path.contains("..")) {
      file = null;
    } else if (file.isDirectory()) {
      List<String> welcome = java.util.Arrays.asList(context.getWelcomeFiles().length > 0 ? context.getWelcomeFiles() : DEFAULT_WELCOME_FILES);
      File dir = file;
      file = null;
      for (String name : welcome) {
        if (new File(dir, name).isFile() && name.toLowerCase().endsWith(".jsp")) {
          context.getServletContext().getRequestDispatcher((path.endsWith("/") ? path : path + "/") + name).forward(request, response);
          return;
        } else if (new File(dir, name).isFile()) {
          file = new File(dir, name);
          break;
        }
      }
    }
    if (file == null || !file.isFile()) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, "The requested resource [" + path + "] is not available.");
      return;
    }
    String type = context.getMimeType(file.getName());
    response.setContentType(type != null ? type : URLConnection.guessContentTypeFromName(file.getName()));
    response.getOutputStream().write(Files.readAllBytes(file.toPath()));
  }

  /** Whether an Accept-Encoding header names gzip (or *) without q=0. */
  static boolean acceptsGzip(String acceptEncoding) {
    for (String coding : acceptEncoding == null ? new String[0] : acceptEncoding.toLowerCase().split(",")) {
      String[] parts = coding.split(";");
      String q = parts.length > 1 ? parts[1].replace(" ", "") : "q=1";
      if ((parts[0].trim().equals("gzip") || parts[0].trim().equals("*")) && !q.matches("q=0(\\.0*)?")) {
        return true;
      }
    }
    return false;
  }

  public boolean handleError(HttpParameters params) {
    return false;
  }

  public void endRequest(HttpParameters params) {
  }

  public String checkMIME(char[] mimeBuffer, MessageBytes bMIMEType) {
    return null;
  }

  public String getJSessionIdDomain() {
    return null;
  }

  public void connectionClosed(int serverPort) {
  }

  /** Drops the session of the id from the started applications. */
  public void removeSession(String sessionId) {
    for (Object context : SBasic.startedWebApplications.values()) {
      ((ApplicationContext) context).removeSession(sessionId);
    }
  }

  /** The alias of the web application the request goes to, without a leading '/' ("/" for the root application). */
  public String getApplicationAlias(HttpParameters params) {
    String alias = params.getRequestPathMappings().getAliasName().toString();
    return alias.length() > 1 && alias.startsWith("/") ? alias.substring(1) : alias;
  }
}
