/*
 * Static helpers shared by the deploy handlers. Two of them resolve a page selection from a
 * request parameter, falling back to a session value. Another turns null into an empty string for
 * display. clearSession removes the EAR wizard state and unregisters the EAR class loader kept in
 * the session.
 */
package com.sap.engine.webadmin.handler.deploy;

import com.sap.engine.frame.core.load.ReferencedLoader;
import com.sap.engine.services.deploy.ear.EARClassLoader;
import com.sap.engine.webadmin.util.ClusterUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class DeployUtils {
	/**
	 * A parameter wins and is remembered under the same key; otherwise the remembered value is
	 * returned, or null if neither exists.
	 */
	public static String getCurrentTargetElement(HttpServletRequest request, String key) {
		HttpSession session = request.getSession();
		String currentElementName = request.getParameter(key);
		if (currentElementName == null) {
			currentElementName = (String) session.getAttribute(key);
		} else {
			session.setAttribute(key, currentElementName);
		} // end of if ()
		return currentElementName;
	} // end of getCurrentTargetElement()

	/**
	 * For key "ear" it checks parameter "tab_ear", then session attribute "pane.ear.currentTab",
	 * then the default. Unlike getCurrentTargetElement it never writes the session.
	 */
	public static String getCurrentTabFor(HttpServletRequest request,
			String key, String defaultValue) {
		HttpSession session = request.getSession();
		String tab = request.getParameter(new StringBuffer().append("tab_")
				.append(key).toString());
		if (tab == null) {
			tab = (String) session.getAttribute(new StringBuffer().append(
					"pane.").append(key).append(".currentTab").toString());
		} // end of if ()

		if (tab == null) {
			tab = defaultValue;
		} // end of if ()
		return tab;
	} // end of getCurrentTabFor()

	/**
	 * Null becomes "" and anything else becomes its toString().
	 */
	public static String validate(Object o) {
		if (o == null) {
			return "";
		}
		return o.toString();
	} // end of validate()

	/**
	 * The loader is read before its key is removed, so it can still be unregistered.
	 */
	public static void clearSession(HttpSession session) {
		session.removeAttribute("deploy.ear.name");
		session.removeAttribute("deploy.ear.file");
        // The stored value must be an EARClassLoader or absent; this cast runs outside the try.
        EARClassLoader loader = (EARClassLoader) session.getAttribute("deploy.ear.classloader"); 
        // Any exception from unregistering, including when no loader is stored, is ignored so that
        // the removals still run.
        try{
            unregisterLoader(loader);
        }catch(Exception ex){
          // the loader may be missing or already unregistered
        }
		session.removeAttribute("deploy.action");
		session.removeAttribute(DeployConstants.EAR_READER);
		session.removeAttribute(DeployConstants.EAR_CLASSLOADER);
		session.removeAttribute(DeployConstants.EAR_DESCRIPTOR);
		session.removeAttribute(DeployConstants.CURRENT_EJB_DESCRIPTOR);
		session.removeAttribute(DeployConstants.CURRENT_JAR_FILE);
		session.removeAttribute(DeployConstants.EAR_TREE);
		session.removeAttribute("ear.extended.jars");
  	}

    /**
     * Clears the loader and unregisters the references recorded under its name, then unregisters
     * the loader itself. The loader must also be a ReferencedLoader.
     */
    public static void unregisterLoader(EARClassLoader loader) throws Exception {
      try{
        loader.clear();
        ClusterUtil.unregisterReference(((ReferencedLoader)loader).getName(), ClusterUtil.getReferences(((ReferencedLoader)loader).getName()));
      }catch(Exception ex){
        // failures here must not prevent unregistering the loader itself
      }  
      // Runs even when clearing or reference removal failed; only an exception from this call
      // reaches the caller.
      ClusterUtil.unregisterLoader(loader);
    } // end of unregisterLoader()
} // end of DeployUtils
