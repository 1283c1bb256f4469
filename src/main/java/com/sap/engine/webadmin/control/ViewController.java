/*
 * Picks the view for a request and forwards to it. init fills a key-to-ViewHandler-class-name
 * table from the core and service view mappings. processView takes the path info up to its first
 * '_', gets the matching handler, asks it for a target path and forwards there, or to
 * "/servlet/download" when the request carries a "download" attribute. Handlers are created by
 * reflection on first use, cached per class name and given this controller. init must run before
 * processView.
 */
package com.sap.engine.webadmin.control;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ViewController extends GenericController implements Constants {

  /**
   * View key to handler class name, and one cached handler instance per class name.
   */
  private HashMap handlerNames = null;
  private Mappings map;
  private HashMap handlers = null;
  public ViewController() {
    handlerNames = new HashMap();
    handlers = new HashMap();
  }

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


  public void processView(HttpServletRequest request, HttpServletResponse response) {
    ViewHandler view = null;
    try {
      // The leading slash is kept, so "/cluster_deploy" gives the key "/cluster", whereas
      // RequestProcessor strips slashes from its tokens.
      String requestType = request.getPathInfo();
      if (requestType != null) {
        int index = requestType.indexOf('_');
        if (index > -1) {
          requestType = requestType.substring(0 , index);
        }
      }
      view = getViewHandler(requestType);
      String result = view.getCurrentView(request, response);
  
      // Any non-null "download" attribute sends the forward to the download servlet instead of the
      // handler's path.
      if (request.getAttribute("download") == null) {
        RequestDispatcher rd = request.getRequestDispatcher(result);
        rd.forward(request, response);
      }
      else {
        RequestDispatcher rd = request.getRequestDispatcher("/servlet/download");
        rd.forward(request, response);
      }
    } catch(HandlerException he) {
      // HandlerException is logged and stored as the error message without a forward, using the
      // wrapped detail when there is one.
      if (he.detail != null) {
        log("ViewController", he.detail);
        setErrorMessage(he.detail.toString(), he, request);
      }
      else {
        log("ViewController" + he.getMessage());
        setErrorMessage(he.getMessage(), he, request);
      }
      
    } catch(Exception e) {
      // Other exceptions are stored under the JSP exception attribute and forwarded to "/error". A
      // failed forward is logged for ServletException and ignored for IOException.
      request.setAttribute("javax.servlet.jsp.jspException", e);
      try {
        RequestDispatcher rd = request.getRequestDispatcher("/error");
        rd.forward(request, response);
      }catch(ServletException se) {
        log("ViewController", se);
      } catch (IOException ioe) {
      }
      
    } catch(Error error) {
      // Errors also clear the handler's session state before forwarding to "/error.jsp".
      if (view != null) {
        view.clearSession(request.getSession(true));
      }
      request.setAttribute("javax.servlet.jsp.jspException", error);
      try {
        RequestDispatcher rd = request.getRequestDispatcher("/error.jsp");
        rd.forward(request, response);
      }catch(Exception e) {
        e.printStackTrace();
      }

    } // end try catch
  } // end processView


  /**
   * A null or "/" alias selects IndexViewHandler. An unknown alias returns null, and a class that
   * cannot be loaded or instantiated is logged and also returns null. The lock makes concurrent
   * first requests share one instance.
   */
  public ViewHandler getViewHandler(String viewaAlias) {
    try {
      String handlerName = null;
      if ((! "/".equals(viewaAlias)) && (viewaAlias != null) ) {
        handlerName = (String)handlerNames.get(viewaAlias);
      } // end if
      else {
        handlerName = "com.sap.engine.webadmin.handler.IndexViewHandler";
      } // end else
  
      ViewHandler handler = null;
      if (handlerName != null) {
        synchronized (handlers) {
          handler = (ViewHandler)handlers.get(handlerName);
          if (handler == null) {
            handler = (ViewHandler)Class.forName(handlerName).newInstance();
            handlers.put(handlerName, handler);
            handler.setViewController(this);
          } // end if
        }
  
        return handler;
      } // end if
      return null;
    } catch(ClassNotFoundException cnfe) {
      log("ViewController", cnfe);
      return null;
    } catch(InstantiationException ie) {
      log("ViewController", ie);
      return null;
    } catch(IllegalAccessException iae) {
      log("ViewController", iae);
      return null;
    } catch(NoClassDefFoundError ncdfe) {
      log(getClass().getName(), ncdfe);
      return null;
    } // end try catch
  } // end getViewHandler

  /**
   * Cores lacking a view key or a view class are skipped. Later entries with the same key
   * overwrite earlier ones.
   */
  private void initCores(Collection cores) {
    Iterator iterator = cores.iterator();
    CoreComponent core = null;
    while (iterator.hasNext()) {
      core = (CoreComponent)iterator.next();
      String key = core.getViewKey();
      if (key != null) {
        String handlerClass = core.getViewClass();
        if (handlerClass != null) {
          handlerNames.put(key, handlerClass);
        } // end if
      }     // end if
    }       // end while
  }

  /**
   * Recurses depth-first into dependents, so nested services register their runtime views too.
   */
  private void initServices(Collection services) {
    Iterator iterator = services.iterator();
    ServiceComponent service = null;
    while (iterator.hasNext()) {
      service = (ServiceComponent)iterator.next();
      String rkey = service.getRuntimeViewKey();
      if (rkey != null) {
        String rhandlerClass = service.getRuntimeViewClass();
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
   * Drops both tables, so no view can be resolved after this.
   */
  public void destroy() {
    super.destroy();
    handlerNames = null;
    handlers = null;
    
    map = null;
  } // end destroy
}
