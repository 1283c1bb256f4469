package com.sap.engine.webadmin.handler.deploy.ear.ejb.security;

import com.sap.engine.services.deploy.ear.EARClassLoader;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.webadmin.control.HandlerException;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Fills request attributes for the access control page from the EJB descriptor and class loader
 * held in the session.
 */
public class AccessControlView {
	
	public static void handleView(HttpServletRequest request) throws HandlerException {
		
		HttpSession session = request.getSession(true);

		DeploymentDescriptor dd = (DeploymentDescriptor)session.getAttribute("deploy.ear.jar.current-ejb-descriptor");

		// if no EJB descriptor is stored in the session... 
		if (dd == null) return;

		// Targets must be computed first: handleAccessControls reads the target name and full
		// method declaration that this step puts in the request.
		try {
			// calculate access targets section
			handleMainAccessTargets(request, session, dd);
			// calculate access controls section
			handleAccessControls(request, session, dd);
		} catch (ClassNotFoundException cnfe) {
			// A class that cannot be loaded from the archive is reported as a HandlerException,
			// which the view handler logs and shows.
			throw new HandlerException(cnfe);
		}
	
	}

	/**
	 * Publishes the target list, the chosen target and its class name, then the method list for
	 * that target.
	 */
	public static void handleMainAccessTargets(HttpServletRequest request, HttpSession session, DeploymentDescriptor dd) throws ClassNotFoundException {
		
		String[] accessTargets = AccessControlViewHelper.getMainAccessTargets(dd);
		request.setAttribute("access.targets", accessTargets);
		
		String currentAccessTarget = getCurrentAccessTarget(request);
		request.setAttribute("access.targets.current.name", currentAccessTarget);
		
		String accessTargetClassName = AccessControlViewHelper.getAccessTargetClassName(currentAccessTarget, dd);
		request.setAttribute("access.targets.current.classname", accessTargetClassName);
		
		// for any interface enable support for methods selection
		if (!AccessControlViewHelper.ENTIRE_EJB.equals(accessTargetClassName)) {
			handleInterfaceAccessControl(request, session, accessTargetClassName);
		}
		// only for Entire EJB disable support for methods selection
		else {
			handleEJBAccessControl(request);
		}
	}
	
	/**
	 * Falls back to Entire EJB when the request names no target, as on the first view of the page.
	 */
	private static String getCurrentAccessTarget(HttpServletRequest request) {
		
		// read the access target from the request
		String currentAccessTarget = request.getParameter("access.targets.current.name");
		// if it is in the request use it
		if (currentAccessTarget != null) return currentAccessTarget;
		// default is Entire EJB
		return AccessControlViewHelper.ENTIRE_EJB;
	}

	private static void handleInterfaceAccessControl(HttpServletRequest request, HttpSession session, String accessTargetClassName) throws ClassNotFoundException {

		EARClassLoader loader = (EARClassLoader)session.getAttribute("deploy.ear.classloader");	

		// Without a class loader the interface cannot be inspected, so the method attributes stay
		// unset.
		if (loader ==  null) return;
		
		// set short methods declarations
		String [] methodsShort = AccessControlViewHelper.getMethodsShortDeclarations(accessTargetClassName, loader);
		request.setAttribute("access.targets.current.methods.short", methodsShort);

		// set short method declaration of current method
		String currentMethodShort = request.getParameter("access.targets.current.methods.current.shortdeclaration");
		// With no method chosen, "All Methods" is shown and no full declaration is set, so the
		// access control lookup gets null for the method.
		if (currentMethodShort != null) {
			// set short method declaration of current method
			request.setAttribute("access.targets.current.methods.current.shortdeclaration", currentMethodShort);
			// if it is not "All Methods"
			if (!currentMethodShort.equals("All Methods")) {
				// set full method declaration of current method
				String fullDecl = AccessControlViewHelper.getMethodFullDeclaration(accessTargetClassName, 
																					currentMethodShort, loader);
				request.setAttribute("access.targets.current.methods.current.fulldeclaration", fullDecl);

				// get the interface fully qualified name
				String ejbIntfFQName = (String)request.getAttribute("access.targets.current.classname");
				// get the method fully qualified name
				String currentMethodFQName = (String)request.getAttribute("access.targets.current.methods.current.fulldeclaration");
				// get the current method 
				if (ejbIntfFQName != null && currentMethodFQName != null) {
					Method currentMethod = AccessControlViewHelper.getMethod(ejbIntfFQName, currentMethodFQName, loader);
					// place in the request
					request.setAttribute("access.targets.current.methods.current", currentMethod);
				}
			}			
		}
		//	otherwise, use "All Methods" by default
		else {
			// set short method declaration of current method
			request.setAttribute("access.targets.current.methods.current.shortdeclaration", "All Methods");
		}
	}
	
	/**
	 * Entire EJB allows only "All Methods", so the list holds that single entry and the full
	 * declaration is the same label.
	 */
	private static void handleEJBAccessControl(HttpServletRequest request) {
		
		request.setAttribute("access.targets.current.methods.current.fulldeclaration", "All Methods");

		String[] methodsShort = {AccessControlViewHelper.ALL_METHODS};
		request.setAttribute("access.targets.current.methods.short", methodsShort);

		request.setAttribute("access.targets.current.methods.current.shortdeclaration", "All Methods");
	}
	
	public static void handleAccessControls(HttpServletRequest request, HttpSession session, DeploymentDescriptor dd) 
												throws ClassNotFoundException {
		
		String[] accessControls = AccessControlViewHelper.getAccessControlOptions();
		request.setAttribute("access.controls.names", accessControls);
	
		// get the access target name
		String accessTarget = (String)request.getAttribute("access.targets.current.name");
		// get the current method fully qualified name
		String methodFQName = (String)request.getAttribute("access.targets.current.methods.current.fulldeclaration");
		EARClassLoader loader = (EARClassLoader)session.getAttribute("deploy.ear.classloader");
		
		// A posted option wins; otherwise it is derived from the descriptor, which needs both the
		// loader and a target and stays null without them.
		String currentAccessControl = request.getParameter("access.controls.current");
		if (currentAccessControl == null) {
			if (loader != null && accessTarget != null) 
				currentAccessControl = AccessControlViewHelper.getSelectedAccessControlOption(accessTarget, methodFQName, 
																								loader, dd);
			request.setAttribute("access.controls.current", currentAccessControl);
		}
		request.setAttribute("access.controls.current", currentAccessControl);
		
		// if access control option is "Selected Roles", then fill the selection lists
		if (AccessControlViewHelper.CHECKED.equals(currentAccessControl) && loader != null && accessTarget != null) {
			EJBJarDescriptor ejbDescritor = (EJBJarDescriptor)session.getAttribute("deploy.ear.jar.current-jar-descriptor");
			if (ejbDescritor != null) 
				handleSecurityRoles(request, accessTarget, methodFQName, loader, ejbDescritor, dd);
		}
		
	}
	
	/**
	 * For an interface target the checkbox decides whether roles inherited from the "All Methods"
	 * level are shown as mapped; with it unset they are excluded.
	 */
	private static void handleSecurityRoles(HttpServletRequest request, String accessTarget, String methodFQName,
								EARClassLoader loader, EJBJarDescriptor ejbDescritor, DeploymentDescriptor dd) throws ClassNotFoundException {
				
		String[] selected = AccessControlViewHelper.getSelectedRoles(accessTarget, methodFQName, true, loader, ejbDescritor, dd);
		
		// Available roles are always computed with inherited roles included, whatever the
		// checkbox.
		String[] available = AccessControlViewHelper.getAvailableRoles(accessTarget, methodFQName, loader, ejbDescritor, dd);
		
		// if the access target is not Entire EJB
		if (!AccessControlViewHelper.ENTIRE_EJB.equals(accessTarget)) {
			if (request.getParameter("access.targets.ejb.roles.enabled") != null) {
				request.setAttribute("access.targets.ejb.roles.enabled", "checked");				
			}
			else {
				selected = AccessControlViewHelper.getSelectedRoles(accessTarget, methodFQName, false, loader, ejbDescritor, dd);
				request.setAttribute("access.targets.ejb.roles.enabled", "");				
			}
		}

		// set the selection lists
		request.setAttribute("access.targets.roles.current.available", available);
		request.setAttribute("access.targets.roles.current.mapped", selected);
	}

}
