/*
 * Fills request attributes for the library tab page from the deploy runtime and returns that
 * page's path. It publishes the names of all server libraries and the files of the selected
 * library. It also groups the server references by source loader, publishes the sorted sources and
 * the targets of the selected source. Each selection comes from a request parameter when present,
 * otherwise from the value the session remembers.
 */
package com.sap.engine.webadmin.handler.deploy;

import com.sap.engine.services.deploy.DeployRuntimeControlInterface;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DeployLibraryViewHandler extends ViewHandlerBase implements DeployConstants, LibraryConstants {

    public DeployLibraryViewHandler() {
        super();
    }

    public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
        HttpSession session = request.getSession(true);
        DeployRuntimeControlInterface runtime = (DeployRuntimeControlInterface) session.getAttribute("runtime");
        try {
            Hashtable libraries = runtime.getServerLibraries();
            // Publishes only the library names, in the Hashtable's unspecified order.
            request.setAttribute(LIBRARIES, libraries.keySet());
            
            // A request parameter overrides and replaces the remembered choice. Without one, the
            // session value from an earlier request is used, which may be null on the first visit.
            String currentLibrary = request.getParameter("deploy.library");
            if (currentLibrary != null) {
                session.setAttribute(CURRENT_LIBRARY, currentLibrary);
            } else {
                currentLibrary = (String) session.getAttribute(CURRENT_LIBRARY);
            }
            if (currentLibrary != null) {
                // A library name missing from the table leaves a null file list in the request.
                String[] files = (String[]) libraries.get(currentLibrary);
                
                request.setAttribute(CURRENT_LIBRARY_FILES, files);
            }
            String currentReference = request.getParameter("deploy.reference");
            if (currentReference != null) {
                session.setAttribute(LIBRARY_REFERENCE_CURRENT, currentReference);
            } else {
                currentReference = (String) session.getAttribute(LIBRARY_REFERENCE_CURRENT);
            }
            String currentToReference = request.getParameter("deploy.reference.toReference");
            if (currentToReference != null) {
              session.setAttribute(LIBRARY_REFERENCE_CURRENT_TO, currentToReference);
            } else {
              currentToReference = (String) session.getAttribute(LIBRARY_REFERENCE_CURRENT_TO);
            }
            
            // each reference has the form "from;to"
            String[] refs = runtime.getServerReferences();
            // fromLoaders keeps each source once, in first-seen order, and references maps each
            // source to its targets in input order, duplicates kept. For {"a;x","b;y","a;z"} that
            // gives [a,b] and {a:[x,z], b:[y]}.
            ArrayList fromLoaders = new ArrayList();
            HashMap references = new HashMap();
            for (int i = 0; i < refs.length; i++) {
                // The split is at the first ';', so "a;b;c" yields source "a" and target "b;c".
                int index = refs[i].indexOf(';');
                String fromLoader = refs[i].substring(0, index);
                if (!fromLoaders.contains(fromLoader)) {
                    fromLoaders.add(fromLoader);
                }
                String toLoader = refs[i].substring(index + 1);
                ArrayList toLoaders = (ArrayList) references.get(fromLoader);
                if (toLoaders == null) {
                    toLoaders = new ArrayList();
                    references.put(fromLoader, toLoaders);
                }
                toLoaders.add(toLoader);
            }
            
            // Only the source list is sorted; each target list keeps the runtime's order.
            Collections.sort(fromLoaders);
            request.setAttribute(LIBRARY_REFERENCES, fromLoaders);
            // Null when no reference is selected or the selected source has no entry.
            request.setAttribute(LIBRARY_REFERENCED_LOADERS, references.get(currentReference));
            
        } catch (RemoteException re) {
            controller.setErrorMessage(re.getMessage(), re, request);
            controller.log("DeployLibraryViewHandler", re);
        } catch (java.lang.Exception e) {
            controller.setErrorMessage(e.getMessage(), e, request);
            controller.log("DeployLibraryViewHandler", e);
        }
        
        return "/administrator/deploy/library/library_tabs.jsp";
    }
}
