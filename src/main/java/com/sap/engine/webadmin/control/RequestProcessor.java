/*
 * Routes admin web requests to handler objects chosen from the request path. init fills a
 * key-to-class-name table from the core and service mappings. processRequest splits the path info,
 * stores the first segment as the "viewtype" request attribute and uses the second to find a
 * RequestHandler, which parses the request into an Event whose mapping names the EventHandler
 * class that processes it. Both kinds of handler are created by reflection on first use, cached by
 * class name and shared by all requests, so each cache is locked while it is read or filled. init
 * must run first, because the name table starts empty.
 */
package com.sap.engine.webadmin.control;

import com.sap.engine.webadmin.taglib.TagUtil;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class RequestProcessor extends GenericController implements Constants {

  /**
   * Request key to RequestHandler class name; written during init and only read per request.
   */
  private HashMap handlerNames = null;
  private Mappings map;
  /**
   * One shared instance per handler class name, for request handlers here and event handlers
   * below.
   */
  private HashMap requestHandlers = null;
  private HashMap eventHandlers = null;

  public RequestProcessor() {
    handlerNames = new HashMap();
    requestHandlers = new HashMap();
    eventHandlers = new HashMap();
  }

  /**
   * Cores are registered before services, so a service key equal to a core key replaces the core's
   * class name in the HashMap.
   */
  public void init(Mappings map) {
    this.map = map;
    Collection cores = this.map.getCoreMappings();
    if (cores != null) {
      initCores(cores);
    }
    Collection services = map.getServicesMappings();
    if (services != null) {
      initServices(services);
    }
  } // end init

  /**
   * A ServletException is logged and rethrown, any other Exception is logged and stored as the
   * error message, and any other Throwable also clears the handler's session state when a handler
   * had been found.
   */
  public void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException {
    RequestHandler handler = null;
    try {
      HttpSession session = request.getSession(true);

      initializeSession(session, request);

      // The flag is moved from the session to the request, so only this request sees it.
      if (session.getAttribute("cluster.changed") != null) {
        boolean change = ((Boolean)session.getAttribute("cluster.changed")).booleanValue();
        request.setAttribute("cluster.changed", new Boolean(change));
        session.removeAttribute("cluster.changed");
      }

      String handlerMap = request.getPathInfo();
      // Both '/' and '_' split the path. "/cluster_deploy" gives "cluster" as the view type and
      // "deploy" as the request key; "/" yields no tokens, so "/" itself is stored as the view
      // type, and a null path info stores null.
      StringTokenizer token = new StringTokenizer(handlerMap == null ? "" : handlerMap, "/_");
      if (token.hasMoreElements()) {
        handlerMap = (String)token.nextElement();
      }

      request.setAttribute("viewtype", handlerMap);

      // Without a second segment no request handler runs.
      if (token.hasMoreElements()) {
        handlerMap = (String)token.nextElement();

        handler = getRequestHandler(handlerMap);
        if (handler != null) {
          Event result = handler.parseRequest(request);
          if (result != null) {
            // The event mapping is a class name used directly as the cache key, not a key looked
            // up in handlerNames.
            EventHandler event = getEventHandler(result.getEventHandlerMapping());
            event.processEvent(result, request);
          } // end if
        } // end if
      } // end if
    }catch(ServletException se) {
      log("RequestProcessor", se);
      throw se;
    } catch(Exception e) {
      log("RequestProcessor", e);
      setErrorMessage(e.toString(), e, request);
    } catch(Throwable error) {
      log("RequestProcessor", error);
      setErrorMessage(error.toString(), error, request);
      if (handler != null) {
        handler.clearSession(request.getSession(true));
      }
    } // end try catch
  }

  /**
   * Runs only while the session lacks the cluster info attribute, and the browser type is set only
   * inside that branch. Any failure is wrapped in a ServletException, which processRequest logs
   * and rethrows.
   */
  public void initializeSession(HttpSession session, HttpServletRequest request) throws ServletException {
    if (session.getAttribute("com.sap.engine.webadmin.CLUSTER_INFO") == null) {
      try {
        WebAdminClusterTreeGenerator generator = new WebAdminClusterTreeGenerator();
        generator.setTempDir((File)getServletContext().getAttribute("javax.servlet.context.tempdir"));
        generator.init(session, getServletContext());
        if (session.getAttribute("com.sap.engine.webadmin.browser.type") == null) {
          TagUtil.setBrowserType(request, session);
        } // end if
      } catch(Exception e) {
        log("RequestProcessor", e);
        throw new ServletException(e);
      } catch(Throwable e) {
        log("RequestProcessor", e);
        throw new ServletException(e);
      } // end try catch
    } // end if
  }

  /**
   * Two-step lookup: key to class name, then class name to cached instance. An unknown key returns
   * null, and a class that cannot be loaded or instantiated is logged and also returns null.
   * Creation and caching happen under the lock, so concurrent first requests still share one
   * instance.
   */
  public RequestHandler getRequestHandler(String requestType) {
    try {
      String handlerName = (String)handlerNames.get(requestType);
      RequestHandler handler = null;
      if (handlerName != null) {
        synchronized (requestHandlers) {
          handler = (RequestHandler)requestHandlers.get(handlerName);
          if (handler == null) {
            handler = (RequestHandler)Class.forName(handlerName).newInstance();
            requestHandlers.put(handlerName, handler);
            handler.setRequestProcessor(this);
          }
        }
        return handler;
      }
      return null;
    } catch(ClassNotFoundException cnfe) {
      getServletContext().log("RequestProcessor", cnfe);
      return null;
    } catch(InstantiationException ie) {
      getServletContext().log("RequestProcessor", ie);
      return null;
    } catch(IllegalAccessException iae) {
      getServletContext().log("RequestProcessor", iae);
      return null;
    } catch(NoClassDefFoundError ncdfe) {
      getServletContext().log("RequestProcessor", ncdfe);
      return null;
    } // end try catch
  }

  /**
   * Same caching as getRequestHandler, but the argument is already a class name.
   */
  public EventHandler getEventHandler(String handlerName) {
    try {
      EventHandler handler = null;
      synchronized (eventHandlers) {
        handler =(EventHandler)eventHandlers.get(handlerName);
        if (handler == null) {
          handler = (EventHandler)Class.forName(handlerName).newInstance();
          eventHandlers.put(handlerName, handler);
          handler.setRequestProcessor(this);
        }
      }
      return handler;
    } catch(ClassNotFoundException cnfe) {
      getServletContext().log("RequestProcessor", cnfe);
      return null;
    } catch(InstantiationException ie) {
      getServletContext().log("RequestProcessor", ie);
      return null;
    } catch(IllegalAccessException iae) {
      getServletContext().log("RequestProcessor", iae);
      return null;
    } catch(NoClassDefFoundError ncdfe) {
      getServletContext().log("RequestProcessor", ncdfe);
      return null;
    } // end try catch
  }

  /**
   * Cores lacking a request key or a request class are skipped.
   */
  private void initCores(Collection cores) {
    Iterator iterator = cores.iterator();
    CoreComponent core = null;
    while (iterator.hasNext()) {
      core = (CoreComponent)iterator.next();
      String key = core.getRequestKey();
      if (key != null) {
        String handlerClass = core.getRequestClass();
        if (handlerClass != null) {
          handlerNames.put(key, handlerClass);
        } // end if
      }     // end if
    }       // end while
  }

  /**
   * Recurses depth-first into each service's dependents, so nested services register their runtime
   * request handlers too.
   */
  private void initServices(Collection services) {
    Iterator iterator = services.iterator();
    ServiceComponent service = null;
    while (iterator.hasNext()) {
      service = (ServiceComponent)iterator.next();
      String rkey = service.getRuntimeRequestKey();
      if (rkey != null) {
        String rhandlerClass = service.getRuntimeRequestClass();
        if (rhandlerClass != null) {
          handlerNames.put(rkey, rhandlerClass);
        } // end if
      }     // end if
      Collection dependents = service.getDependents();
      if (dependents != null) {
        initServices(dependents);
      } // end if
    }   // end while
  }

  /**
   * Drops every table, so the processor cannot route requests after this.
   */
  public void destroy() {
    super.destroy();
    handlerNames = null;
    map = null;
    eventHandlers = null;
    requestHandlers = null;
  } // end destroy

} // end RequestProcessor
