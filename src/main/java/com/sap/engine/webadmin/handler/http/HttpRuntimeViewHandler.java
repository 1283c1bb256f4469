/*
 * Builds the HTTP runtime admin view by reading a runtime interface from the session, choosing the
 * current host, and publishing host data as request attributes for the JSP whose path it returns.
 * getCurrentView calls handleHosts, which resolves a host name through getCurrentHostName and
 * getHostName and then stores the chosen host in the session. handleProperties then splits that
 * host's aliases into two maps. The session's HOSTS_CURRENT value is shared state: getHostName
 * reads the host stored by the previous view, because handleHosts overwrites it only after the
 * lookup.
 */
package com.sap.engine.webadmin.handler.http;

import com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface;
import com.sap.engine.services.httpserver.HttpRuntimeInterface;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Each call rebuilds all request attributes from the runtime, so nothing is cached between views.
 */
public class HttpRuntimeViewHandler extends ViewHandlerBase {

    private static final String RUNTIME_VIEW_PAGE_KEY = "runtime.page";
    /**
     * The path is both stored under RUNTIME_VIEW_PAGE_KEY and returned, so callers can use either.
     */
    private static final String RUNTIME_VIEW_PAGE = "/administrator/http/http_runtimeview.jsp";

    public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {

        // Passing true creates a session when none exists, so the session here is never null.
        HttpSession session = request.getSession(true);
        HttpRuntimeInterface runtime = (HttpRuntimeInterface) session.getAttribute(HttpConstants.RUNTIME_INTERFACE);
        // Without a runtime in the session only the page path is set.
        if (runtime != null) {
            try {
                // When no host is resolved, only the host names and the page path reach the
                // request.
                HostPropertiesRuntimeInterface currentHostDescriptor = handleHosts(request, session, runtime);
                if (currentHostDescriptor != null) {
                    handleProperties(request, currentHostDescriptor);
                }
            } catch (Exception e) {
                // Exceptions from both steps, including RemoteException from the runtime calls,
                // surface as a single HandlerException.
                throw new HandlerException(e);
            }
        }
        request.setAttribute(RUNTIME_VIEW_PAGE_KEY, RUNTIME_VIEW_PAGE);
        return RUNTIME_VIEW_PAGE;
    }

    private HostPropertiesRuntimeInterface handleHosts(HttpServletRequest request, HttpSession session, HttpRuntimeInterface runtime) throws HandlerException {
        HostPropertiesRuntimeInterface currentHost = null;
        HostPropertiesRuntimeInterface[] hosts = null;
        try {
            // A null host list leaves the current host null and stores that in the session.
            hosts = runtime.getAllHostsTemp(); 
            if (hosts != null) {
                // The names are published even if the chosen name matches no host.
                String[] hostsNames = HttpRuntimeAdapter.getHostsNames(hosts);
                request.setAttribute(HttpConstants.HOSTS_NAMES, hostsNames);
                String currentHostName = getCurrentHostName(request, session);
                currentHost = HttpRuntimeAdapter.findProperties(hosts, currentHostName);
            }
        } catch (RemoteException re) {
            throw new HandlerException(re);
        }
        // The found host, or null, replaces the session's current host on every view.
        session.setAttribute(HttpConstants.HOSTS_CURRENT, currentHost);
        return currentHost;
    }

    /**
     * Precedence: request attribute, then a non-empty request parameter, then the session value,
     * then the tab-based default.
     */
    private String getCurrentHostName(HttpServletRequest request, HttpSession session) throws RemoteException {
        // The tab-based default is always computed first, so its remote getHostName call can throw
        // even when a request value later wins.
        String currentHostName = getHostName(request);
        String requestParameterName = request.getParameter(HttpConstants.HOSTS_CURRENT_NAME);
        String requestAttributeName = (String) request.getAttribute(HttpConstants.HOSTS_CURRENT_NAME);
        // Only null is tested here, so an empty attribute still wins: attribute "" with parameter
        // "hostA" gives "".
        if (requestAttributeName != null) {
            currentHostName = requestAttributeName;
        } else if (requestParameterName != null && requestParameterName.length() > 0) {
            currentHostName = requestParameterName;
        } else {
            // This method only reads the session name and never writes it.
            String sessionName = (String) session.getAttribute(HttpConstants.HOSTS_CURRENT_NAME);
            if (sessionName != null)
                currentHostName = sessionName;
        }
        return currentHostName;
    }

    private String getHostName(HttpServletRequest request) throws RemoteException {
    	// The literal "default" stays as the result for any other tab, a missing tab, or no stored
    	// host.
    	String defalt = "default";
        String tab = request.getParameter("tab_http");
        // On these tabs the default is the host already in the session, when one is stored
        // there.
        if (HttpConstants.HOSTS_GENERAL_TAB.equals(tab) 
        		|| HttpConstants.ALIASES_TAB.equals(tab) 
        		|| HttpConstants.APP_ALIASES_TAB.equals(tab)) {
            // This is the host handleHosts stored on an earlier view, since the current view
            // stores its host only after this lookup.
            HostPropertiesRuntimeInterface sessionHost = (HostPropertiesRuntimeInterface) request.getSession(true).getAttribute(HttpConstants.HOSTS_CURRENT);
            if (sessionHost != null) {
                defalt = sessionHost.getHostName();
            }
        }
        return defalt;
    }
    
    private void handleProperties(HttpServletRequest request, HostPropertiesRuntimeInterface descr) throws RemoteException {
        request.setAttribute(HttpConstants.HOSTS_CURRENT, descr);
        String[] aliases = descr.getAliasNames();
        HashMap ht = new HashMap();
        HashMap appAliases = new HashMap();

        // Application aliases are stored with their enabled flag as a string, other aliases with
        // their value.
        for (int i = 0; i < aliases.length; i++) {
            if(!descr.isApplicationAlias(aliases[i])){
                ht.put(aliases[i], descr.getAliasValue(aliases[i]));
            }else{
                // For example, an enabled application alias is stored with the string "true".
                appAliases.put(aliases[i], String.valueOf(descr.isApplicationAliasEnabled(aliases[i])));
            }
        }
        // The map keys come from HOSTS_CURRENT plus a suffix, so the JSP must use these same
        // composed names.
        request.setAttribute(HttpConstants.HOSTS_CURRENT + ".aliases", ht);
        request.setAttribute(HttpConstants.HOSTS_CURRENT + ".application.aliases", appAliases);
    }

}
