/*
 * Dispatches a servlet request to another resource, named either by a URL or by a servlet name,
 * for both forward and include. forward and include adjust request attributes, flags and the
 * alias, then call doWork on the first dispatch or doCached once the dispatcher has stored its
 * target servlet. When the target application differs from the caller's, doWork switches the
 * request, response, session request, thread class loader and resource context to the target
 * application, and it restores them in a finally block. It then maps the path and runs a filter
 * chain, the static resource handler or the target servlet. Each dispatch is gated by consuming
 * rdConsumer from the RDResourceProvider: a refusal sends a 503, and a successful consume is
 * released in a finally block.
 */
package com.sap.engine.services.servlets_jsp.server.runtime;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.services.accounting.Accounting;
import com.sap.engine.services.httpserver.interfaces.HttpParameters;
import com.sap.engine.services.httpserver.interfaces.RequestPathMappings;
import com.sap.engine.services.httpserver.lib.ParseUtils;
import com.sap.engine.services.httpserver.lib.Responses;
import com.sap.engine.services.httpserver.lib.util.MessageBytes;
import com.sap.engine.services.httpserver.server.SessionRequestImpl;
import com.sap.engine.services.httpserver.server.sessionsize.SessionRequestInfo;
import com.sap.engine.services.httpserver.server.sessionsize.SessionSizeManager;
import com.sap.engine.services.servlets_jsp.server.Invokable;
import com.sap.engine.services.servlets_jsp.server.LogContext;
import com.sap.engine.services.servlets_jsp.server.ServiceContext;
import com.sap.engine.services.servlets_jsp.server.application.ApplicationContext;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalStateException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebServletException;
import com.sap.engine.services.servlets_jsp.server.lib.FilterUtils;
import com.sap.engine.services.servlets_jsp.server.lib.StaticResourceUtils;
import com.sap.engine.services.servlets_jsp.server.qos.RDResourceProvider;
import com.sap.engine.services.servlets_jsp.server.qos.RequestDispatcherConsumer;
import com.sap.engine.services.servlets_jsp.server.runtime.client.ApplicationSession;
import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletRequestFacadeWrapper;
import com.sap.engine.services.servlets_jsp.server.runtime.client.HttpServletResponseFacadeWrapper;
import com.sap.engine.session.runtime.http.HttpSessionRequest;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Hashtable;

import javax.security.auth.Subject;
import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * An object that implements this interface is used to forward a request to another resource
 * or to include the contents in the current path.
 */
public class RequestDispatcherImpl extends Invokable implements RequestDispatcher {
  /**
   * Canonicalized target path for URL dispatchers. It stays null for named dispatchers, and many
   * branches below use that null to tell the two kinds apart.
   */
  private String resourceUrl = null;
  /**
   * Target servlet name, set only by the named-dispatcher constructor; the mapping step in doWork
   * is skipped when it is non-null.
   */
  private String resourceServletName = null;
  /**
   * Target application. Being transient, it is not written by default serialization, and
   * readObject does not assign it.
   */
  private transient ApplicationContext context = null;
  /**
   * Resolved by doWork: first the raw URL or servlet name, then the mapped servlet path if the
   * mapping finds one. doCached reuses the stored value on later forwards and includes.
   */
  private String servletPath = null;
  /**
   * Part of resourceUrl after the mapped servlet path, set by doWork and reused by doCached; it
   * stays null when no servlet path is mapped.
   */
  private String path_info = null;
  /**
   * Parameter string handed to setParam around each dispatch; include also exposes it as the
   * include query_string attribute.
   */
  private String prop = null;
  private boolean isNamedDispatcher = false;
  /**
   * Alias written into the forwarded request URI, computed by initAliasUsed; once the dispatcher
   * is cached, the value from the caching call is kept.
   */
  private String aliasUsed = null;
  /**
   * Becomes true only in doWork for a same-application dispatch through a servlet with no filters
   * whose consume succeeded; after that, forward and include take the doCached path.
   */
  private boolean cached = false;
  /**
   * Target servlet kept for doCached; it is assigned only at the moment the dispatcher is cached.
   */
  private Servlet srv = null;
  /**
   * Servlet name chosen by doWork: the mapped name after its last "/", the named dispatcher's
   * name, or "jsp" as a fallback.
   */
  private String servletName = null;
  /**
   * Directory part of the target's local real path, ending with "/", exposed as the include
   * realpath_path attribute.
   */
  private String realPathLocal = null;
  /**
   * Source of the throttling permits; consume and release are always called with rdConsumer.
   */
  private RDResourceProvider resourceProvider = null;
  /**
   * Transient, so readObject creates a new one after deserialization.
   */
  private transient RequestDispatcherConsumer rdConsumer = new RequestDispatcherConsumer("Request Dispatcher Consumer");

  /**
   * The flag decides whether s is a servlet name or a URL; URLs are canonicalized before they are
   * stored.
   */
  public RequestDispatcherImpl(ApplicationContext context,
                               String s,
                               boolean isNamedDispatcher) {
    this.context = context;
    this.isNamedDispatcher = isNamedDispatcher;
    if (isNamedDispatcher) {
      this.resourceServletName = s;
    } else {
      this.resourceUrl = ParseUtils.canonicalize(s);
    }
    this.resourceProvider = ServiceContext.getServiceContext().getRDResourceProvider();
    // For a named dispatcher resourceUrl is still null here, so the consumer type is derived from
    // the alias and a null path.
    this.rdConsumer.setId(resourceProvider.getConsumerType(context.getAliasName(), resourceUrl));
  }


  /**
   * Builds a URL dispatcher that carries a parameter string in prop; this constructor never
   * creates a named dispatcher.
   */
  public RequestDispatcherImpl(ApplicationContext context,
                               String resourceUrl,
                               String prop) {
    this.context = context;
    this.resourceUrl = ParseUtils.canonicalize(resourceUrl);
    this.prop = prop;
    this.resourceProvider = ServiceContext.getServiceContext().getRDResourceProvider();
    // The consumer type uses the canonicalized field, not the raw argument.
    this.rdConsumer.setId(resourceProvider.getConsumerType(context.getAliasName(), this.resourceUrl));
  }

  /**
   * Performs an uncached dispatch. It switches into the target application when needed, checks
   * whether that application is being destroyed, resolves the mapping and then runs filters, the
   * static resource handler or the servlet. Under the right conditions it caches itself, and its
   * outer finally undoes the application switch.
   */
  private void doWork(ServletRequest servletrequest,
                      ServletResponse servletresponse,
                      boolean isForward)
    throws ServletException, IOException {
    boolean accounting = false;
    // The caller's application, read from the innermost request facade before this method changes
    // the context.
    ApplicationContext originalContext = FilterUtils.unWrapRequest(servletrequest).getApplicationContext();
    ApplicationSession originalSession = null;
    ResourceContext resourceContext = null;
    HttpSessionRequest sRequest = null;
    HttpSessionRequest originalSessionRequest = null;
    Thread currentThread = Thread.currentThread();
    ClassLoader threadLoader = null;
    // Target path as bytes: the URL, or the servlet name for named dispatchers. It feeds alias
    // replacement and the mapping check.
    MessageBytes fileBytes = new MessageBytes((resourceUrl == null) ? resourceServletName.getBytes() : resourceUrl.getBytes());
    //Aliases are changed when we execute resource from another application or in the root alias
    boolean aliasChanged = false;
    // Cross-application dispatch: the rest of this branch saves the caller's state so that the
    // outer finally can restore it.
    if (!originalContext.getAliasName().equals(context.getAliasName())) {
      //Enter application
      if (LogContext.getLocationRequestInfoServer().beInfo()) {
        LogContext.getLocationRequestInfoServer().infoT("Dispatching from alias <" + originalContext.getAliasName() + "> to a resource in alias <" + context.getAliasName() + ">");
      }
      // Accounting is only switched on here, so same-application dispatches are never measured.
      accounting = ServiceContext.isAccountingEnabled();
      FilterUtils.unWrapRequest(servletrequest).setContext(this.context);
      FilterUtils.unWrapResponse(servletresponse).setContext(this.context);
      // For the root alias the bare path is used. For another alias it is prefixed: alias "shop"
      // with path "/cart.jsp" gives "/shop/cart.jsp".
      if (this.context.getAliasName().equals("/")) {
        FilterUtils.unWrapRequest(servletrequest).getHttpParameters().replaceAliases(fileBytes);
      } else {
        FilterUtils.unWrapRequest(servletrequest).getHttpParameters().replaceAliases(new MessageBytes(("/" + this.context.getAliasName() + fileBytes.toString()).getBytes()));
      }
      aliasChanged = true;
      // The caller's application session and session request are saved so the finally block can
      // put them back.
      originalSession = (ApplicationSession) FilterUtils.unWrapRequest(servletrequest).getHttpParameters().getApplicationSession();
      originalSessionRequest = FilterUtils.unWrapRequest(servletrequest).getSessionRequest();
      String sessionId = originalSessionRequest.getSessionId();
      // New session request for the target application; it joins a session only when the caller's
      // request already carries a session id.
      sRequest = new SessionRequestImpl();
      if (sessionId != null) {
        sRequest.doSessionRequest(this.context.getSessionServletContext().getSession(), originalSessionRequest.getClientCookie(), sessionId);
      }
      FilterUtils.unWrapRequest(servletrequest).setSessionRequest(sRequest);
      // Cleared so that the target application's own session is bound during the dispatch, not the
      // caller's.
      FilterUtils.unWrapRequest(servletrequest).getHttpParameters().setApplicationSession(null);
      // The caller's class loader is saved before the target's loader is set; the finally block
      // restores it.
      threadLoader = currentThread.getContextClassLoader();
      currentThread.setContextClassLoader(this.context.getClassLoader());
      resourceContext = this.context.enterResourceContext();
    } else {
      // Same application: aliases are replaced only for the root alias, and aliasChanged then also
      // blocks caching.
      if (this.context.getAliasName().equals("/")) {
        FilterUtils.unWrapRequest(servletrequest).getHttpParameters().replaceAliases(fileBytes);
        aliasChanged = true;
      }
      // A null originalContext signals that no context switch took place: the finally block,
      // invoke's flag and the accounting labels all check it.
      originalContext = null;
    }
    try {
      // While the target application is being destroyed, the first dispatch on a thread marks the
      // thread and sends 503. A thread already marked continues with the dispatch.
      if ((this.context.isDestroying()) && !(this.context.isThreadMarkedForServiceUnavailableError())) {
        this.context.markCurrentThreadForServiceUnavailableError();
        FilterUtils.unWrapResponse(servletresponse).sendError(503, Responses.mess16);
        return;
      }

      if (this.resourceUrl != null) {
        servletPath = resourceUrl;
      } else {
        servletPath = resourceServletName;
      }
      // Filled by doMapCheck with the mapped servlet path and servlet name for the URL.
      RequestPathMappings newRequestPathMappings = new RequestPathMappings();
      if (resourceServletName == null) {
        context.getWebMappings().doMapCheck(fileBytes, newRequestPathMappings, true);

        if (newRequestPathMappings.getServletPath() != null) {
          servletPath = newRequestPathMappings.getServletPath();
          // Example: resourceUrl "/srv/a/b" mapped to servlet path "/srv" gives path_info "/a/b";
          // the cut starts at the first occurrence of the servlet path.
          path_info = resourceUrl.substring(resourceUrl.indexOf(servletPath) + servletPath.length());
          // Only a forward rewrites the request's servlet path and path info; an include exposes
          // them through attributes further down.
          if (isForward) {
            FilterUtils.unWrapRequest(servletrequest).setServletPath(servletPath);
            FilterUtils.unWrapRequest(servletrequest).setPathInfo(path_info);
          }
        }
        // No servlet matched the URL, so the target is served as a static resource, either through
        // filters or directly.
        if ((newRequestPathMappings.getServletName() == null) || (newRequestPathMappings.getServletName().toString() == null)) {
          String[] fitlersFW = getFilters(servletrequest, newRequestPathMappings.getServletName(), resourceUrl, isForward);
          if (fitlersFW != null && fitlersFW.length > 0) {
            boolean isConsumed = true;
            try {
              // A refused permit gives 503, and isConsumed is cleared so the finally block does
              // not release a permit that was never taken.
              if (!resourceProvider.consume(rdConsumer)) {
                LogContext.getLocation(21).traceInfo("503 is returned for [" + context.getAliasName() + resourceUrl + "] resourse", context.getAliasName());
                isConsumed = false;
                FilterUtils.unWrapResponse(servletresponse).sendError(503, Responses.mess16);
              } else {
                // This filter chain ends at the static resource, not at a servlet.
                FilterChainImpl filterChain = (FilterChainImpl)context.instantiateFilterChain(fitlersFW);
                filterChain.setStaticResource(resourceUrl, context);
                try {
                  if (accounting) {
                    Accounting.beginMeasure("Dispatch to static resource from [" + (originalContext != null ? originalContext.getAliasName(): " null " ) + "] in [" + context.getAliasName() + "] / doFilter", filterChain.getClass());
                  }
                  filterChain.doFilter(servletrequest, servletresponse);
                } finally {
                  if (accounting) {
                    Accounting.endMeasure("Dispatch to static resource from [" + (originalContext != null ? originalContext.getAliasName(): " null " ) + "] in [" + context.getAliasName() + "] / doFilter");
                  }
                }
                filterChain = null;
              }
            } finally {
              if (isConsumed) {
                resourceProvider.release(rdConsumer);
              }
            }
            // Returning here still runs the outer finally, which restores the caller's application
            // state.
            return;
          } else {
            boolean isConsumed = true;
            try {
              if (!resourceProvider.consume(rdConsumer)) {
                LogContext.getLocation(21).traceInfo("503 is returned for [" + context.getAliasName() + resourceUrl + "] resourse", context.getAliasName());
                isConsumed = false;
                FilterUtils.unWrapResponse(servletresponse).sendError(503, Responses.mess16);
              } else {
                try {
                  if (accounting) {
                    Accounting.beginMeasure("Dispatch to static resource from [" + (originalContext != null ? originalContext.getAliasName(): " null " ) + "] to [" + context.getAliasName() + "]", StaticResourceUtils.class);
                  }
                  // Direct static delivery; aliasChanged tells the helper whether aliases were
                  // rewritten for this request.
                  StaticResourceUtils.dispatchToResource(servletrequest, servletresponse, isForward, resourceUrl, context, aliasChanged);
                } finally {
                  if (accounting) {
                    Accounting.endMeasure("Dispatch to static resource from [" + (originalContext != null ? originalContext.getAliasName(): " null " ) + "] to [" + context.getAliasName() + "]");
                  }
                }
              }
            } finally {
              if (isConsumed) {
                resourceProvider.release(rdConsumer);
              }
            }
          }
          return;
        } else {
          // A servlet matched: its local real path is resolved relative to this request.
          String tempPath =
            FilterUtils.unWrapRequest(servletrequest).getRealPathLocal(resourceUrl);
          // Keeps everything up to and including the last "/": "/x/y/page.jsp" gives "/x/y/". A
          // path with no "/" gives "".
          realPathLocal = tempPath.substring(0, tempPath.lastIndexOf("/") + 1);

          servletrequest.setAttribute("javax.servlet.include.realpath_path", realPathLocal);
          // Include attributes are set only for URL includes. Forwards remove them so that values
          // from an outer include do not leak into the forwarded target.
          if (!isForward && !isNamedDispatcher) {
            servletrequest.setAttribute("javax.servlet.include.context_path"
              , FilterUtils.unWrapRequest(servletrequest).getContextPath());
            if (resourceUrl != null) {
              servletrequest.setAttribute("javax.servlet.include.request_uri"
                , FilterUtils.unWrapRequest(servletrequest).getContextPath() + resourceUrl );
            }
            if (servletPath != null) {
              servletrequest.setAttribute("javax.servlet.include.servlet_path", servletPath);
            }
            if (path_info != null) {
              servletrequest.setAttribute("javax.servlet.include.path_info", path_info);
            }

          } else {
            servletrequest.removeAttribute("javax.servlet.include.context_path");
            servletrequest.removeAttribute("javax.servlet.include.request_uri");
            servletrequest.removeAttribute("javax.servlet.include.servlet_path");
            servletrequest.removeAttribute("javax.servlet.include.path_info");
            servletrequest.removeAttribute("javax.servlet.include.query_string");
          }

          // Set for both forward and include whenever a path_info exists.
          if (path_info != null) {
            servletrequest.setAttribute("com.zalmefen.include.path_info", path_info);
          }
          if (resourceUrl != null) {
            servletrequest.setAttribute("com.sap.engine.include.request_uri", resourceUrl );
          }

          // Takes the part after the last "/" of the mapped name. When the mapped name is "jsp",
          // the field is left as it was, and the null check below supplies "jsp".
          if (newRequestPathMappings.getServletName().toString() != null && !newRequestPathMappings.getServletName().toString().equals("jsp")) {
            servletName = newRequestPathMappings.getServletName().toString();
            servletName = servletName.substring(servletName.lastIndexOf("/") + 1);
          }
        }
      } else {
        // A named dispatcher has no path of its own, so every path-related include attribute is
        // removed.
        servletName = resourceServletName;
        servletrequest.removeAttribute("javax.servlet.include.realpath_path");
        servletrequest.removeAttribute("javax.servlet.include.context_path");
        servletrequest.removeAttribute("javax.servlet.include.request_uri");
        servletrequest.removeAttribute("javax.servlet.include.servlet_path");
        servletrequest.removeAttribute("javax.servlet.include.path_info");
      }
      if (servletName == null) {
        servletName = "jsp";
      }


      // Marker attribute telling the target that it runs under a dispatcher.
      servletrequest.setAttribute("com.sap.engine.include.request_dispatcher", "true");
      FilterUtils.unWrapRequest(servletrequest).setServletName(servletName);
      // This local variable hides the field srv; the field gets it only when the dispatcher is
      // cached.
      Servlet srv = context.getWebComponents().getServlet(servletName);
      try {

        // Filters are looked up by servlet name and path, with the dispatcher type that getFilters
        // chooses.
        String[] fitlersFW = getFilters(servletrequest, new MessageBytes(servletName.getBytes()), resourceUrl, isForward);
        if (fitlersFW != null && fitlersFW.length > 0) {
          boolean isConsumed = true;
          try {
            if (!resourceProvider.consume(rdConsumer)) {
              LogContext.getLocation(21).traceInfo("503 is returned for [" + context.getAliasName() + resourceUrl + "] resourse", context.getAliasName());
              isConsumed = false;
              FilterUtils.unWrapResponse(servletresponse).sendError(503, Responses.mess16);
            } else {
              FilterChainImpl filterChain = (FilterChainImpl)context.instantiateFilterChain(fitlersFW);
              // The security subject configured for the servlet is handed to the chain together
              // with the servlet.
              javax.security.auth.Subject subject = context.getSubject(servletName);
              filterChain.setServlet(srv, subject);
              try {
                if (accounting) {
                  Accounting.beginMeasure("Dispatch from [" + (originalContext != null ? originalContext.getAliasName(): " null ") + "] to [" + context.getAliasName() + "] / doFilter", filterChain.getClass());
                }
                filterChain.doFilter(servletrequest, servletresponse);
              } finally {
                if (accounting) {
                  Accounting.endMeasure("Dispatch from [" + (originalContext != null ? originalContext.getAliasName(): " null ") + "] to [" + context.getAliasName() + "] / doFilter");
                }
              }
              filterChain = null;
            }
          } finally {
            if (isConsumed) {
              resourceProvider.release(rdConsumer);
            }
          }
        } else {
          boolean isConsumed = true;
          try {
            if (!resourceProvider.consume(rdConsumer)) {
              LogContext.getLocation(21).traceInfo("503 is returned for [" + context.getAliasName() + resourceUrl + "] resourse", context.getAliasName());
              isConsumed = false;
              FilterUtils.unWrapResponse(servletresponse).sendError(503, Responses.mess16);
            } else {
              // Caching happens only when no alias was rewritten, so it is skipped for
              // cross-application and root-alias dispatches. The cache key is the URL, or the
              // servlet name when there is no URL.
              if (!aliasChanged) {
                this.srv = srv;
                this.context.putReqDispToCache(resourceUrl == null ? resourceServletName : resourceUrl, this);
                cached = true;
              }
              try {
                if (accounting) {
                  Accounting.beginMeasure("Dispatch from [" + (originalContext != null ? originalContext.getAliasName(): " null ") + "] to [" + context.getAliasName() + "]", srv.getClass());
                }
                // The fourth argument tells invoke whether the dispatch crossed into another
                // application.
                invoke(srv, servletrequest, servletresponse, originalContext != null, false, null);
              } finally {
                if (accounting) {
                  Accounting.endMeasure("Dispatch from [" + (originalContext != null ? originalContext.getAliasName(): " null ") + "] to [" + context.getAliasName() + "]");
                }
              }
            }

          } finally {
            if (isConsumed) {
              resourceProvider.release(rdConsumer);
            }
          }
        }

      } catch (IOException io) {
        if (LogContext.getLocationServletResponse().beWarning()) {
          LogContext.getLocation(5).traceWarning("ASJ.web.000557", "Exception during forward or include:", io, context.getApplicationName(), context.getCsnComponent());
        }
        throw io;
      } catch (ServletException se) {
        if (LogContext.getLocationServletResponse().beWarning()) {
          LogContext.getLocation(5).traceWarning("ASJ.web.000558", "Exception during forward or include:", se, context.getApplicationName(), context.getCsnComponent());
        }
        throw se;
      } catch (Exception e) {
        if (LogContext.getLocationServletResponse().beWarning()) {
          LogContext.getLocation(5).traceWarning("ASJ.web.000559", "Exception during forward or include:", e, context.getApplicationName(), context.getCsnComponent());
        }
        throw new WebServletException("servlet_jsp_0208", new Object[]{resourceUrl}, e);
      } finally {
        // Removed after every dispatch, whether it succeeded or failed, so the attribute does not
        // outlive the target.
        servletrequest.removeAttribute("javax.servlet.include.realpath_path");
      }

    } finally {
      // Restoration is needed only after a cross-application dispatch, which is exactly when
      // originalContext is still non-null.
      if (originalContext != null) {
        //Add session size for this request
        addSessionSize(FilterUtils.unWrapRequest(servletrequest).getHttpParameters());
        //Leave application
        FilterUtils.unWrapRequest(servletrequest).setContext(originalContext);
        FilterUtils.unWrapResponse(servletresponse).setContext(originalContext);
        // Mirrors the alias rewrite made on entry, this time using the caller's alias.
        if (originalContext.getAliasName().equals("/")) {
          FilterUtils.unWrapRequest(servletrequest).getHttpParameters().replaceAliases(fileBytes);
        } else {
          FilterUtils.unWrapRequest(servletrequest).getHttpParameters().replaceAliases(new MessageBytes(("/" + originalContext.getAliasName() + fileBytes.toString()).getBytes()));
        }
        FilterUtils.unWrapRequest(servletrequest).setSessionRequest(originalSessionRequest);
        FilterUtils.unWrapRequest(servletrequest).getHttpParameters().setApplicationSession(originalSession);
        if (sRequest != null) {
          // Ends the session request that was created for the target application; none exists if
          // the branch that creates it was not taken.
          sRequest.endRequest(0);
        }
        this.context.exitResourceContext(resourceContext);
        // Clears the 503 mark that the destroying check may have set on this thread.
        if (this.context.isThreadMarkedForServiceUnavailableError()) {
          this.context.unmarkThreadForServiceUnavailableError();
        }
        currentThread.setContextClassLoader(threadLoader);
      }
    }
  }

  /**
   * Picks the filter dispatcher type: "ERROR" when the request is being handled as an error,
   * otherwise "FORWARD" or "INCLUDE" according to isForward.
   */
  private String[] getFilters(ServletRequest servletrequest, MessageBytes servletNameMB,
                              String requestPath,
                              boolean isForward) {
    String[] fitlersFW = null;
    HttpServletRequestFacadeWrapper httpRequest = FilterUtils.unWrapRequest(servletrequest);
    if (httpRequest.isErrorHandler()) {
      fitlersFW = context.getWebMappings().getFilters(requestPath, servletNameMB, "ERROR");
    } else {
      if (isForward) {
        fitlersFW = context.getWebMappings().getFilters(requestPath, servletNameMB, "FORWARD");
      } else {
        fitlersFW = context.getWebMappings().getFilters(requestPath, servletNameMB, "INCLUDE");
      }
    }
    return fitlersFW;
  }


  /**
   * Forwards a request from a servlet to another resource (servlet, JSP file, or HTML file) on the server.
   * This method allows one servlet to do preliminary processing of a request and another resource to generate the response.
   * <p/>
   * For a RequestDispatcher obtained via getRequestDispatcher(), the ServletRequest object has its path elements
   * and parameters adjusted to match the path of the target resource.
   * <p/>
   * forward should be called before the response has been committed to the client (before response body output has been flushed).
   * If the response already has been committed, this method throws an IllegalStateException.
   * Uncommitted output in the response buffer is automatically cleared before the forward.
   * <p/>
   * The request and response parameters must be either the same objects as were passed to the calling servlet's service method
   * or be subclasses of the ServletRequestWrapper or ServletResponseWrapper classes that wrap them.
   *
   * @param servletrequest  a ServletRequest object that represents the request the client has made of the servlet
   * @param servletresponse a ServletResponse object that represents the response the servlet returns to the client
   * @throws ServletException if the target resource throws this exception
   * @throws IOException      if the target resource throws this exception
   */
  @Override
  public void forward(ServletRequest servletrequest,
                      ServletResponse servletresponse)
    throws ServletException, IOException {

    // A committed response cannot be forwarded, so this is rejected before any state is changed.
    if (servletresponse.isCommitted()) {
      throw new WebIllegalStateException(WebIllegalStateException.Output_is_commited);
    }

    HttpServletRequestFacadeWrapper httpRequest =  FilterUtils.unWrapRequest(servletrequest);

    // The forward attributes are set only once per request, so nested forwards keep the values of
    // the first caller. Named dispatchers neither set them nor raise the flag.
    if (!httpRequest.isForwardAttsSet()) {
      if (!isNamedDispatcher) {
        servletrequest.setAttribute("javax.servlet.forward.request_uri"
          , httpRequest.getRequestURI());
        servletrequest.setAttribute("javax.servlet.forward.context_path"
          , httpRequest.getContextPath());
        servletrequest.setAttribute("javax.servlet.forward.servlet_path"
          , httpRequest.getServletPath());
        servletrequest.setAttribute("javax.servlet.forward.path_info"
          , httpRequest.getPathInfo());
        servletrequest.setAttribute("javax.servlet.forward.query_string"
          , httpRequest.getQueryString());
        httpRequest.setForwardAttsSet(true);
      }
    }

    // Clears uncommitted output before the target writes its response.
    servletresponse.resetBuffer();
    // The alias is worked out only until the dispatcher is cached; after that the stored aliasUsed
    // is reused.
    if (!cached) {
      initAliasUsed(servletrequest, servletresponse);
    }

    FilterUtils.unWrapResponse(servletresponse).setIncluded(false);
    if (prop != null) {
      FilterUtils.unWrapRequest(servletrequest).setParam(prop, false);
    }
    if (!isNamedDispatcher) {
      // The request URI is rebuilt from the alias and the path: aliasUsed "shop" with "/cart.jsp"
      // gives "/shop/cart.jsp".
      FilterUtils.unWrapRequest(servletrequest).setRequestURI("/" + aliasUsed + resourceUrl);
      FilterUtils.unWrapRequest(servletrequest).setServletPath(resourceUrl);
    }
    // Drops the caller's JSP output attribute so the forwarded target does not write through it.
    servletrequest.removeAttribute("com.sap.engine.internal.jsp.out");
    if (LogContext.getLocationRequestInfoServer().beInfo()) {
      if (resourceUrl != null) {
        LogContext.getLocationRequestInfoServer().infoT("Forwarding to <" + resourceUrl + ">");
      } else {
        LogContext.getLocationRequestInfoServer().infoT("Forwarding to <" + resourceServletName + ">");
      }
    }
    if (cached) {
      doCached(servletrequest, servletresponse, true);
    } else {
      doWork(servletrequest, servletresponse, true);
    }
    // After a forward the response is finished. A facade passed in directly is finished when gzip
    // is on and closed otherwise. A wrapped response has its writer closed, and when getWriter
    // throws IllegalStateException its output stream is closed instead.
    HttpServletResponseFacadeWrapper origResponse =  FilterUtils.unWrapResponse(servletresponse);
    if (servletresponse instanceof HttpServletResponseFacadeWrapper) {
      if (origResponse.isGZip()) {
        origResponse.finish();
      } else {
        origResponse.close();
      }
    } else {
      try {
        servletresponse.getWriter().close();
      } catch (IllegalStateException ise) {
        servletresponse.getOutputStream().close();
      }
    }
    if (prop != null) {
      FilterUtils.unWrapRequest(servletrequest).removeParam();
    }
  }

  /**
   * Includes the content of a resource (servlet, JSP page, HTML file) in the response.
   * In essence, this method enables programmatic server-side includes.
   * <p/>
   * The ServletResponse object has its path elements and parameters remain unchanged from the
   * caller's. The included servlet cannot change the response status code or set headers;
   * any attempt to make a change is ignored.
   * <p/>
   * The request and response parameters must be either the same objects as were passed to
   * the calling servlet's service method or be subclasses of the ServletRequestWrapper or
   * ServletResponseWrapper classes that wrap them.
   *
   * @param servletrequest  a ServletRequest object that represents the request the client has made of the servlet
   * @param servletresponse a ServletResponse object that represents the response the servlet returns to the client
   * @throws ServletException if the included resource throws this exception
   * @throws IOException      if the included resource throws this exception
   */
  @Override
  public void include(ServletRequest servletrequest,
                      ServletResponse servletresponse)
    throws ServletException, IOException {
    // The current include attributes are saved so that the finally block can restore the outer
    // include's values after a nested include.
    String requestUri = (String) servletrequest.getAttribute("javax.servlet.include.request_uri");
    String contextPath = (String) servletrequest.getAttribute("javax.servlet.include.context_path");
    String servletPath = (String) servletrequest.getAttribute("javax.servlet.include.servlet_path");
    String pathInfo = (String) servletrequest.getAttribute("javax.servlet.include.path_info");
    String queryString = (String) servletrequest.getAttribute("javax.servlet.include.query_string");
    if (!cached) {
      initAliasUsed(servletrequest, servletresponse);
    }
    // Marks the response as included for the duration of the call; the finally block resets it.
    FilterUtils.unWrapResponse(servletresponse).setIncluded(true);
    if (prop != null) {
      FilterUtils.unWrapRequest(servletrequest).setParam(prop, true);
      // The parameter string is exposed as the included query string.
      servletrequest.setAttribute("javax.servlet.include.query_string", prop);
    }
    if (LogContext.getLocationRequestInfoServer().beInfo()) {
      if (resourceUrl != null) {
        LogContext.getLocationRequestInfoServer().infoT("Including <" + resourceUrl + ">");
      } else {
        LogContext.getLocationRequestInfoServer().infoT("Including <" + resourceServletName + ">");
      }
    }
    try {
      if (cached) {
        doCached(servletrequest, servletresponse, false);
      } else {
        doWork(servletrequest, servletresponse, false);
      }
    } finally {
      if (prop != null) {
        FilterUtils.unWrapRequest(servletrequest).removeParam();
      }
      // Under the servlet API, setting a null value removes the attribute, so attributes that were
      // absent before end up absent again.
      servletrequest.setAttribute("javax.servlet.include.request_uri", requestUri);
      servletrequest.setAttribute("javax.servlet.include.context_path", contextPath);
      servletrequest.setAttribute("javax.servlet.include.servlet_path", servletPath);
      servletrequest.setAttribute("javax.servlet.include.path_info", pathInfo);
      servletrequest.setAttribute("javax.servlet.include.query_string", queryString);
      FilterUtils.unWrapResponse(servletresponse).setIncluded(false);
    }
  }

  /**
   * Works out the alias for the forwarded request URI. A target in another application uses its
   * plain alias. The same application uses the plain alias when its zone is an exact alias or no
   * zone is set. Otherwise it uses alias, zone separator and zone name joined together.
   */
  private void initAliasUsed(ServletRequest servletrequest, ServletResponse servletresponse) {
    String thisContextAliasName = context.getAliasName();

    // The response's servlet context still belongs to the caller, so a different alias here means
    // a cross-application dispatch.
    if (!(FilterUtils.unWrapResponse(servletresponse).getServletContext()).getAliasName().equals(thisContextAliasName)) {
      aliasUsed = thisContextAliasName;
    } else {
      if (FilterUtils.unWrapRequest(servletrequest).getHttpParameters().getRequestPathMappings().isZoneExactAlias()) {
        aliasUsed = thisContextAliasName;
      } else {
        if (FilterUtils.unWrapRequest(servletrequest).getHttpParameters().getRequestPathMappings().getZoneName() != null) {
          // Example: alias "shop" and zone "eu" give "shop" followed by the configured separator
          // and then "eu".
          aliasUsed = thisContextAliasName + ServiceContext.getServiceContext().getHttpProvider().getHttpProperties().getZoneSeparator() + FilterUtils.unWrapRequest(servletrequest).getHttpParameters().getRequestPathMappings().getZoneName();
        } else {
          aliasUsed = thisContextAliasName;
        }
      }
    }
  }

  /**
   * Replaces the parameter string applied by later forwards and includes.
   */
  public void setProp(String prop) {
    this.prop = prop;
  }

  /**
   * True once a dispatch has stored the target servlet, and from then on doCached is used.
   */
  public boolean isCached() {
    return this.cached;
  }

  /**
   * Replays a cached dispatch. It sets the same request attributes as doWork from the stored
   * servletPath, path_info, realPathLocal and servletName, then invokes the stored servlet. It
   * does no mapping, no context switch and no filter lookup.
   */
  private void doCached(ServletRequest servletrequest,
                        ServletResponse servletresponse,
                        boolean isForward)
    throws ServletException, IOException {

    ApplicationContext originalContext = FilterUtils.unWrapRequest(servletrequest).getApplicationContext();
    if (resourceServletName == null) {
      if (isForward) {
        // As in doWork, only a forward rewrites the request's servlet path and path info.
        FilterUtils.unWrapRequest(servletrequest).setServletPath(servletPath);
        FilterUtils.unWrapRequest(servletrequest).setPathInfo(path_info);
      }
      servletrequest.setAttribute("javax.servlet.include.realpath_path", realPathLocal);
      // Same attribute rule as in doWork: include attributes are set for URL includes and removed
      // otherwise.
      if (!isForward && !isNamedDispatcher) {
        servletrequest.setAttribute("javax.servlet.include.context_path"
          , FilterUtils.unWrapRequest(servletrequest).getContextPath());
        if (resourceUrl != null) {
          servletrequest.setAttribute("javax.servlet.include.request_uri"
            , FilterUtils.unWrapRequest(servletrequest).getContextPath() + resourceUrl);
        }
        if (servletPath != null) {
          servletrequest.setAttribute("javax.servlet.include.servlet_path", servletPath);
        }
        if (path_info != null) {
          servletrequest.setAttribute("javax.servlet.include.path_info", path_info);
        }
      } else {
        servletrequest.removeAttribute("javax.servlet.include.context_path");
        servletrequest.removeAttribute("javax.servlet.include.request_uri");
        servletrequest.removeAttribute("javax.servlet.include.servlet_path");
        servletrequest.removeAttribute("javax.servlet.include.path_info");
        servletrequest.removeAttribute("javax.servlet.include.query_string");
      }
      if (path_info != null) {
        servletrequest.setAttribute("com.zalmefen.include.path_info", path_info);
      }
      if (resourceUrl != null) {
        servletrequest.setAttribute("com.sap.engine.include.request_uri", resourceUrl);
      }
    } else {
      servletrequest.removeAttribute("javax.servlet.include.realpath_path");
      servletrequest.removeAttribute("javax.servlet.include.context_path");
      servletrequest.removeAttribute("javax.servlet.include.request_uri");
      servletrequest.removeAttribute("javax.servlet.include.servlet_path");
      servletrequest.removeAttribute("javax.servlet.include.path_info");
    }
    if (servletName == null) {
      servletName = "jsp";
    }
    servletrequest.setAttribute("com.sap.engine.include.request_dispatcher", "true");
    FilterUtils.unWrapRequest(servletrequest).setServletName(servletName);

    boolean isConsumed = true;
    try {
      // Same gate as in doWork: a refused permit sends 503 and is not released.
      if (!resourceProvider.consume(rdConsumer)) {
        LogContext.getLocation(21).traceInfo("503 is returned for " + context.getAliasName() + resourceUrl + " resourse", context.getAliasName());
        isConsumed = false;
        FilterUtils.unWrapResponse(servletresponse).sendError(503, Responses.mess16);
      } else {
        invoke(srv, servletrequest, servletresponse, originalContext != null, false, null);
      }
    } catch (IOException io) {
      if (LogContext.getLocationServletResponse().beWarning()) {
        LogContext.getLocation(5).traceWarning("ASJ.web.000666", "Exception during forward or include:", io, context.getApplicationName(), context.getCsnComponent());
      }
      throw io;
    } catch (ServletException se) {
      if (LogContext.getLocationServletResponse().beWarning()) {
        LogContext.getLocation(5).traceWarning("ASJ.web.000678", "Exception during forward or include:", se, context.getApplicationName(), context.getCsnComponent());
      }
      throw se;
    } catch (Exception e) {
      if (LogContext.getLocationServletResponse().beWarning()) {
        LogContext.getLocation(5).traceWarning("ASJ.web.000633", "Exception during forward or include:", e, context.getApplicationName(), context.getCsnComponent());
      }
      throw new WebServletException("servlet_jsp_0208", new Object[]{resourceUrl}, e);
    } finally {
      if (isConsumed) {
        resourceProvider.release(rdConsumer);
      }
      // Like doWork, this method always removes the realpath attribute when it finishes.
      servletrequest.removeAttribute("javax.servlet.include.realpath_path");
    }
  }

  /**
   * Reports the size of the target application's session for this request when session-size
   * measurement is enabled on the request. It records the client id, alias, session, validity and
   * a copy of the session's non-null chunk data.
   */
  private void addSessionSize(HttpParameters httpParameters) {
    if (!httpParameters.getRequest().isSessionSizeEnabled()) {
      return;
    }
    SessionRequestInfo info = new SessionRequestInfo();
    info.setRequestId(httpParameters.getRequest().getClientId());
    info.setAliasName(context.getAliasName());
    Object sessionObj = httpParameters.getApplicationSession();
    // With no application session bound, the info is still reported, with a null session.
    if (sessionObj == null) {
      info.setSession(null);
    } else {
      try {
        ApplicationSession applicationSession = (ApplicationSession) sessionObj;
        info.setSessionId(applicationSession.getId());
        info.setSession(applicationSession);
        info.setSessionValid(applicationSession.isValid());
        // Only non-null chunk values are copied, because a Hashtable does not accept null values.
        Hashtable<String, Object> chunks = new Hashtable<String, Object>();
        Collection<String> chunkNames = applicationSession.getChunkNames();
        if (chunkNames != null && !chunkNames.isEmpty()) {
          try {
            for (String chunk : chunkNames) {
              Object value = applicationSession.getChunkData(chunk);
              if (value != null) {
                chunks.put(chunk, value);
              }
            }
          } catch (ConcurrentModificationException cme) {
            //do nothing
          }
        }
        info.setChunks(chunks);
      } catch (ClassCastException exc) {
        info.setSession(null);
      }
    }
    SessionSizeManager.addObjectSize(info);
  }

  /**
   * Uses default serialization, so the transient fields context and rdConsumer are not written.
   */
  private void writeObject (ObjectOutputStream out) throws IOException {
      out.defaultWriteObject();
  }

  private void readObject(ObjectInputStream in)
    throws IOException, ClassNotFoundException {
      in.defaultReadObject();
      // The consumer is transient, so it is rebuilt here with the same name that the field
      // initializer uses.
      rdConsumer = new RequestDispatcherConsumer("Request Dispatcher Consumer");
  }
}
