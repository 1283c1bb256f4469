/*
 * Builds a cached tree of web applications, aliases, servlets and filters for the servlet and JSP
 * runtime admin page, and on each request fills request and session attributes for whichever node
 * is selected. The session holds the shared state: the runtime interface under "runtime", read
 * here and in ServletJSPEventHandler, and the built tree under WEB_TREE, which
 * ServletJSPEventHandler reads back to save the selected descriptor. Root and application nodes
 * lead to alias lists and optional servlet, filter or listener listings. Alias, servlet and filter
 * nodes publish their descriptors to the session and hand rendering to the deploy WAR, servlet or
 * filter view handlers.
 */
package com.sap.engine.webadmin.handler.servlet_jsp;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.ServletDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandler;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.handler.deploy.ear.war.WAREnvironmentEntriesAdapter;
import com.sap.engine.webadmin.handler.deploy.ear.war.WARReferencesAdapter;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServletJSPRuntimeViewHandler extends ViewHandlerBase implements ServletJSPConstants {

  /**
   * Page path stored as a request attribute and returned by every call, including when an error
   * was recorded.
   */
  public static final String RUNTIME_PAGE_VALUE = "/administrator/servlet_jsp/servlet_jsp.jsp";

  private static final String RUNTIME_PAGE_KEY = "runtime.page";

  private static final String RUNTIME_INTERFACE_KEY = "runtime";

  /**
   * Builds the tree once per session, fills request attributes for the selected node's kind and
   * always returns the same page.
   */
  public String getCurrentView(HttpServletRequest _request, HttpServletResponse _response) throws HandlerException {
    // Set first so the page attribute exists even when a later step throws.
    _request.setAttribute(RUNTIME_PAGE_KEY, RUNTIME_PAGE_VALUE);    

    HttpSession session = _request.getSession(true);

    // Only read here, never stored; the tree build below calls methods on it.
    ServletAndJspRuntimeInterface runtime =
        (ServletAndJspRuntimeInterface) session.getAttribute(RUNTIME_INTERFACE_KEY);

    String action = _request.getParameter("actions");

    if (action != null) {
      if (action.equals("Refresh_Web_Tree")) {
        // Dropping the cached tree forces a rebuild from the runtime below.
        session.removeAttribute(WEB_TREE);
      }
    }

    try {
      // A cached tree is reused across requests, so aliases deployed later appear only after a
      // "Refresh_Web_Tree" action.
      HTMLTree web = (HTMLTree) session.getAttribute(WEB_TREE);

      if (web == null) {
        web = getWebTree(runtime, _request);
        session.setAttribute(WEB_TREE, web);
      }

      TreeNode currentNode = web.getCurrentNode(_request);
      if (currentNode != null && currentNode.getInfo() != null) {
        Object info = currentNode.getInfo();
        // The alias to list comes from the request parameter, not from the selected node's info.
        String alias =  _request.getParameter("web.apps.names");
        // A Vector is only set on the root node and lists every alias across applications.
        if (info instanceof Vector) {
          _request.setAttribute("web.apps.names", info);
          _request.setAttribute("web.table.header", "Application Aliases");
          if (_request.getParameter("web.apps.names") != null) {
            _request.setAttribute("current.app.name", _request.getParameter("web.apps.names"));
          }
          if (action != null && alias!=null) {                          
            // The default application is addressed by "/" at the runtime, the reverse of the
            // mapping done when the tree is built.
            if (alias.equals(DEFAULT_APP)) {
              alias = "/";
            }
            if (action.equals("List_Servlets")) {
              listAllServlets(runtime, alias, _request);
            } else if (action.equals("List_Filters")) {
              listAllFilters(runtime, alias, _request);
            } else if (action.equals("List_Listeners")) {
              listAllListeners(runtime, alias, _request);
            }
          }
        } else if (info instanceof String) {
          _request.setAttribute("web.table.header", "Application Alias");
          _request.setAttribute("web.apps.names", new String[] {(String)info});
          _request.setAttribute("current.app.name", info);

          if (action != null && alias!=null) {
            if (alias.equals(DEFAULT_APP)) {
              alias = "/";
            }            
            if (action.equals("List_Servlets")) {
              listAllServlets(runtime, alias, _request);
            } else if (action.equals("List_Filters")) {
              listAllFilters(runtime, alias, _request);
            } else if (action.equals("List_Listeners")) {
              listAllListeners(runtime, alias, _request);
            }
          }
        } else if (info instanceof WebDeploymentDescriptor) {
          WebDeploymentDescriptor descriptor = (WebDeploymentDescriptor) info;
          // The descriptor and its adapters go into the session before the WAR view handler is
          // asked for its page.
          setWARInfo(descriptor, session);

          String webPage = getWARViewHandler().getCurrentView(_request, _response);
          _request.setAttribute(SHOW_BUTTONS, "true");
          _request.setAttribute(WEB_PAGE, webPage);
        } else if (info instanceof ServletDescriptor) {
          ServletDescriptor servlet = (ServletDescriptor) info;
          // Servlet and filter nodes are always children of an alias node, so the parent's info is
          // the owning descriptor.
          setServletInfo(servlet, (WebDeploymentDescriptor) currentNode.getParent().getInfo(), _request);

          String webPage = getServletViewHandler().getCurrentView(_request, _response);

          _request.setAttribute(WEB_PAGE, webPage);
        } else if (info instanceof FilterDescriptor) {
          FilterDescriptor filter = (FilterDescriptor) info;
          setFilterInfo(filter, (WebDeploymentDescriptor) currentNode.getParent().getInfo(), _request);

          String webPage = getFilterViewHandler().getCurrentView(_request, _response);

          _request.setAttribute(WEB_PAGE, webPage);
        }
      }
    } catch (DeploymentException de) {
      controller.log("ServletJSPRuntimeViewHandler", de);
      controller.setErrorMessage(de.toString(), de, _request);
    } catch (RemoteException re) {
      controller.log("ServletJSPRuntimeViewHandler", re);
      controller.setErrorMessage(re.toString(), re, _request);
    }

    return RUNTIME_PAGE_VALUE;
  }

  /**
   * Tree layout is root, application, alias, then servlet and filter leaves; the root info
   * collects all aliases.
   */
  public HTMLTree getWebTree(ServletAndJspRuntimeInterface runtime, HttpServletRequest request)
      throws RemoteException, DeploymentException {
    HTMLTree web = new HTMLTree("servletjsp");

    TreeNode root = new TreeNode("Applications", "service", "");
    web.setRoot(root);
    root.setType("applications");
    // Each application gets one node under the root, whether or not it has aliases.
    Vector applications = runtime.getAllApplications();
    Vector appInfo = new Vector();
    // The same appInfo vector is set as root info on each pass, so it keeps growing with every
    // alias seen.
    for (int i = 0; i < applications.size(); i++) {
      String application = (String) applications.elementAt(i);
      Vector aliases = runtime.getAliases(application);
      String applicationName = application;
      TreeNode applicationNode = new TreeNode(applicationName, "service", "Application");
      applicationNode.setType("application");
      root.addChild(applicationNode, web);
      // Stays empty if an application has no aliases, and then becomes that application node's
      // info.
      String aliasName = "";
      try {
        for (int j = 0; j < aliases.size(); j++) {
          try {
          String alias = (String) aliases.elementAt(j);
          // Backslashes are normalised so aliases compare equally, e.g. "\\shop" becomes "/shop".
          aliasName = alias.replace('\\', '/');
          

          if (aliasName.equals("/")) {
            // An alias of "/" is shown under its application name, e.g. the default application's
            // own name.
            aliasName = application;
          }
          // Added before the descriptor is fetched, so an alias whose lookup throws is still
          // listed at the root.
          appInfo.add(aliasName);
          WebDeploymentDescriptor descriptor = new WebDeploymentDescriptor();
          
          // The default application's descriptor comes from the global web.xml rather than a
          // per-application lookup.
          if (aliasName.equals(DEFAULT_APP)) {
            descriptor = runtime.getGlobalWebXml();
          } else {
            descriptor = runtime.getDescriptor(aliasName, applicationName);
          }

          TreeNode aliasNode = new TreeNode(aliasName, "service", "Alias");
          aliasNode.setType("war");
          // Aliases without a descriptor are left out of the tree but still listed in the root
          // info.
          if (descriptor != null) {
            aliasNode.setInfo(descriptor);
            applicationNode.addChild(aliasNode, web);

            ServletDescriptor[] servlets = descriptor.getServlets();
            if (servlets != null) {
              for (int k = 0; k < servlets.length; k++) {
                String servlet = servlets[k].getName();
                // Stays null when a servlet has neither class nor JSP file.
                String title = null;
                // A servlet class takes precedence, so an entry with both a class and a JSP file
                // is titled "Servlet".
                if (servlets[k].getServletClass() != null) {
                  title = "Servlet";
                } else if (servlets[k].getJspFile() != null) {
                  title = "JSP";
                }


                TreeNode servletNode = new TreeNode(servlet, "service", title);
                servletNode.setType("servlet");
                servletNode.setInfo(servlets[k]);

                aliasNode.addChild(servletNode, web);
              }
            }

            // Filter nodes sit beside servlet nodes under the same alias and are titled with an
            // empty string.
            FilterDescriptor[] filters = descriptor.getFilters();
            if (filters != null) {
              for (int k = 0; k < filters.length; k++) {
                String filter = filters[k].getName();
                TreeNode filterNode = new TreeNode(filter, "service", "");
                filterNode.setType("filter");
                filterNode.setInfo(filters[k]);
                aliasNode.addChild(filterNode, web);
              }
            }

          }

          } catch (Exception e) {
            controller.log(this.getClass().getName(), e);
            controller.setErrorMessage(e.toString(), e, request);
          }
        }
      root.setInfo(appInfo);
      // After the loop this holds the last alias processed, e.g. with aliases "/a" and "/b" the
      // node's info is "/b".
      applicationNode.setInfo(aliasName);
      } catch (Exception e){
        controller.log(this.getClass().getName(), e);
      }
    }

    return web;
  }

  /**
   * View handlers are looked up by key from the controller on each call.
   */
  private ViewHandler getWARViewHandler(){
    return controller.getViewHandler("service:runtime:deploy:war");
  }

  private ViewHandler getServletViewHandler(){
    return controller.getViewHandler("service:runtime:deploy:servlet");
  }

  private ViewHandler getFilterViewHandler(){
    return controller.getViewHandler("service:runtime:deploy:filter");
  }

  /**
   * Wraps the descriptor in adapters for the references and environment-entries pages.
   */
  public void setWARInfo(WebDeploymentDescriptor _descriptor, HttpSession _session) {
    // Both keys point at the same descriptor because the WAR sub-pages read either one.
    _session.setAttribute("deploy.ear.war.current-web-descriptor", _descriptor);
    _session.setAttribute("deploy.ear.archive-descriptor.current", _descriptor);
    _session.setAttribute("deploy.ear.common.current-references-adapter",
        new WARReferencesAdapter(_descriptor));
    _session.setAttribute("deploy.ear.common.current-env-entries-adapter",
        new WAREnvironmentEntriesAdapter(_descriptor));

  }

  /**
   * The owning WAR is published first, so the servlet page also has its application's descriptor
   * available.
   */
  public void setServletInfo(ServletDescriptor _servlet, WebDeploymentDescriptor _descriptor,
      HttpServletRequest _request) {
    // Assumes a session exists; getSession() without arguments gives null otherwise.
    HttpSession session = _request.getSession();
    setWARInfo(_descriptor, session);
    session.setAttribute("deploy.ear.war.current-servlet-descriptor", _servlet);
    // The servlet is stored under two keys, one specific to WARs and one generic for component
    // pages.
    session.setAttribute("deploy.ear.component-descriptor.current", _servlet);

  }

  public void setFilterInfo(FilterDescriptor _filter,
      WebDeploymentDescriptor _descriptor, HttpServletRequest _request) {
    HttpSession session = _request.getSession();
    setWARInfo(_descriptor, session);
    // Unlike servlets, a filter is stored only under the WAR-specific key.
    session.setAttribute("deploy.ear.war.current-filter-descriptor", _filter);
  }

  public void listAllServlets(ServletAndJspRuntimeInterface runtime,
      String _alias, HttpServletRequest _request) throws RemoteException {
    // Entries may carry a type prefix, e.g. "SERVLET:::Hello" is listed as "Hello" and
    // "JSP:::index" as "index".
    Vector servlets = runtime.listServlets(_alias);
    // A null list leaves the data attributes unset, so the page shows no component table.
    if (servlets == null) {
      return;
    }
    ArrayList allServlets = new ArrayList();
    String servlet;
    for (int i = 0; i < servlets.size(); i++) {
      servlet = (String)servlets.elementAt(i);
      // strip the type prefix the runtime puts in front of each name
      if (servlet.startsWith("SERVLET:::")) {
        servlet = servlet.substring("SERVLET:::".length());
      } else if (servlet.startsWith("JSP:::")) {
        servlet = servlet.substring("JSP:::".length());
      }
      allServlets.add(servlet);
    }
    _request.setAttribute("web.app.component.data", allServlets);
    _request.setAttribute("component.header", "Servlets");
  }

  public void listAllFilters(ServletAndJspRuntimeInterface runtime,
      String _alias, HttpServletRequest _request) throws RemoteException {
    // The runtime's list is passed through unchanged; a null result sets the attribute to null,
    // which removes it.
    _request.setAttribute("web.app.component.data", runtime.listFilters(_alias));
    _request.setAttribute("component.header", "Filters");
  }

  public void listAllListeners(ServletAndJspRuntimeInterface runtime,
      String _alias, HttpServletRequest _request) throws RemoteException {
    _request.setAttribute("web.app.component.data", runtime.listListeners(_alias));
    _request.setAttribute("component.header", "Listeners");
  }
}
