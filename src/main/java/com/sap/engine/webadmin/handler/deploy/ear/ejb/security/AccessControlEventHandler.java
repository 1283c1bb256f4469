/*
 * Applies access-control edits from the access control view to the EJB deployment descriptor held
 * in the session. processEvent needs the EAR class loader and the current bean descriptor in the
 * session, then dispatches by event class and type. Role events add or remove roles on a target
 * and method through AccessControlViewHelper. Plain access events resolve method entries and mark
 * them unchecked or uncallable through AccessControlAdapter. The descriptor is changed in place
 * and written back to the session, and failures are reported to the processor rather than thrown.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb.security;

import com.sap.engine.services.deploy.ear.EARClassLoader;
import com.sap.engine.services.deploy.ear.common.MethodEntry;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.handler.deploy.ear.security.SecurityRolesViewHelper;
import com.sap.engine.webadmin.util.Utils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Handler for the access control events fired by the AccessControlView. User
 * interactions specific for the view are handled here and requested changes 
 * to the deployment descriptor are done.
 */
public class AccessControlEventHandler extends EventHandlerBase {

	public AccessControlEventHandler() { }

	public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
		HttpSession session = request.getSession(true);
		DeploymentDescriptor dd  = null;
		EARClassLoader loader;
		EJBJarDescriptor ejbDescriptor;
		int type;       
		loader  = (EARClassLoader)session.getAttribute("deploy.ear.classloader");

		// Without a loader or descriptor the event is dropped with no error message.
		if ( loader == null) {
			return;
		}

		dd  = (DeploymentDescriptor)session.getAttribute("deploy.ear.jar.current-ejb-descriptor");

		if( dd == null){
			return;
		}
		
		try {
			// The roles type is tested first, so a roles event never reaches the access branch.
			if( _event instanceof AccessControlRolesEvent){
				AccessControlRolesEvent event = (AccessControlRolesEvent)_event;
				ejbDescriptor = (EJBJarDescriptor)session.getAttribute("deploy.ear.jar.current-jar-descriptor");

				// Roles come from the archive's security roles, so the jar descriptor is also
				// required.
				if(ejbDescriptor == null){
					return;
				}

				type = event.getType();
				// 0 adds roles, 1 removes roles
				switch ( type) {  
					case AccessControlEvent.SET_FULL_ACCESS : {
						addRoles(ejbDescriptor, dd, loader, event);
						break;
					}     
					case AccessControlEvent.SET_NO_ACCESS : {
						removeRoles(ejbDescriptor, dd, loader, event);
						break;
					}
				}
			}  else if ( _event instanceof AccessControlEvent) {
				AccessControlEvent event = (AccessControlEvent)_event;
				type = event.getType();

				switch ( type) {
					case AccessControlEvent.SET_FULL_ACCESS : {
						setFullAccess(dd, loader, event);
						break;
					}
					case AccessControlEvent.SET_NO_ACCESS : {
						setNoAccess( dd, loader, event);
						break;
					}
				}
			}
			else{
				String expected1 = "com.sap.engine.webadmin.handler.deploy.ear.ejb.security.AccessControlEvent";
				String expected2 = "com.sap.engine.webadmin.handler.deploy.ear.ejb.security.AccessControlRolesEvent";
				String expected = expected1 + " or " + expected2;
				String found = null;
				if(_event != null){
					found = _event.getClass().getName();
				}
				// This exception is caught by the block below and becomes an error message like
				// any other failure.
				throw new HandlerException(" unexpected event for this handler." +
							   " Found: " + found + " . Expected : "+ expected + " ");
			}
			// Reached only when no exception occurred.
			session.setAttribute("deploy.ear.jar.current-ejb-descriptor", dd);
		}
		catch( Exception e){			
			// The error is shown on the request and logged instead of propagating to the caller.
			processor.setErrorMessage( e.toString(), e, request);
			processor.log( "AccessControlEventHandler", e);
		}
	}

	private void addRoles( EJBJarDescriptor ejbDescriptor,
						   DeploymentDescriptor dd,
						   EARClassLoader loader,
						   AccessControlRolesEvent event) throws HandlerException{     

		try{
			String[] selectedRoles;
			String[] roles;
			// When the archive has no role names (null), nothing changes.
			String[] allRoles = SecurityRolesViewHelper.getSecurityRolesNames( SecurityRolesViewHelper.getArchiveSecurityRoles( ejbDescriptor));

			if( allRoles != null){
				selectedRoles = AccessControlViewHelper.getRoles( event.getMainTarget(), event.getMethod(), allRoles, null, loader, dd);
				roles = event.getRoles();

				// The currently mapped roles are merged with the requested ones, or the requested
				// ones are used alone when none are mapped.
				if(selectedRoles != null){
					roles = Utils.merge(selectedRoles, event.getRoles());
				}
				
				AccessControlViewHelper.setRoles( event.getMainTarget(), event.getMethod(), roles, loader, dd);
			}
		}
		catch ( Exception e){
			throw new HandlerException( e);
		}
	}

	private void removeRoles( EJBJarDescriptor ejbDescriptor,
							  DeploymentDescriptor dd,
							  EARClassLoader loader,
							  AccessControlRolesEvent event) throws HandlerException{

        String[] selectedRoles;
        String[] roles;
		String[] allRoles;
		
		try{

			allRoles = SecurityRolesViewHelper.getSecurityRolesNames( SecurityRolesViewHelper.getArchiveSecurityRoles( ejbDescriptor));
			
			if( allRoles != null){
				selectedRoles = AccessControlViewHelper.getRoles( event.getMainTarget(), event.getMethod(), allRoles, null, loader, dd);
            
				// Removing from a target with no mapped roles ends here without calling setRoles.
				if( selectedRoles != null){
					// The result of Utils.filter on the current roles and the event's roles
					// becomes the new mapping.
					roles = Utils.filter( selectedRoles, event.getRoles());
				}else{
					return;
				}
				AccessControlViewHelper.setRoles( event.getMainTarget(), event.getMethod(), roles, loader, dd);
			}
		}
		catch( Exception e){
			throw new HandlerException( e);
		}
	}

	/**
	 * Sets full access to a method described by the target, method and the rest
	 * parameters needed by AccessControlViewHelper.getMethodEntries.
	 *
     * @param dd DeploymentDescriptor object
     * @param loader EARClassLoader object
     * @param event AccessControlEvent object
	 */
	private void setFullAccess( DeploymentDescriptor dd, EARClassLoader loader, AccessControlEvent event) throws Exception {
		// The target and method are resolved into MethodEntry objects, and the target into an
		// interface type code that AccessControlAdapter uses to match controls by declaring
		// interface.
		MethodEntry[] entries = AccessControlViewHelper.getMethodEntries( event.getMainTarget(), event.getMethod(), loader, dd);
		// setUnchecked marks the matching controls that are still checked as unchecked, adds a new
		// control for an entry with none, and removes the entries from the uncallable list.
		AccessControlAdapter.setUnchecked(AccessControlViewHelper.getEjbInterfaceType( event.getMainTarget()), entries, dd);
	}

	/**
	 * Sets no access to a method described by the target, method and the rest
	 * parameters needed by AccessControlViewHelper.getMethodEntries.
     * 
     * @param dd DeploymentDescriptor object
     * @param loader EARClassLoader object
     * @param event AccessControlEvent object
	 */
    private void setNoAccess( DeploymentDescriptor dd, EARClassLoader loader, AccessControlEvent event) throws Exception {
        MethodEntry[] entries = AccessControlViewHelper.getMethodEntries( event.getMainTarget(), event.getMethod(), loader, dd);
        // setUncallable appends the entries to the uncallable list and drops the still-checked
        // controls that match any uncallable method; controls already marked unchecked stay.
        AccessControlAdapter.setUncallable( AccessControlViewHelper.getEjbInterfaceType( event.getMainTarget()), entries, dd);
    }
}
