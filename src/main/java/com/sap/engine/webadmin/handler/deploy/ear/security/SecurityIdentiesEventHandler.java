/*
 * Applies a submitted security identity choice to the component descriptor kept in the HTTP
 * session. processEvent checks the event class and reads the descriptor from the session. For type
 * 0 it marks an EJB descriptor as using the caller identity. For type 1 it fills a run-as identity
 * with the chosen user and description and stores it through SecurityIdentitiesViewHelper. The
 * changed descriptor is put back under the same session key, so the next view reads the edited
 * state. Events of any other class are rejected with a HandlerException.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.SecurityIdentity;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SecurityIdentiesEventHandler extends EventHandlerBase {

	/* (non-Javadoc)
	 * @see com.sap.engine.webadmin.control.EventHandlerBase#processEvent(com.sap.engine.webadmin.control.Event, javax.servlet.http.HttpServletRequest)
	 */
	public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
		if (_event instanceof SecurityIdentitiesEvent) {
			SecurityIdentitiesEvent event = (SecurityIdentitiesEvent) _event;
			// getSession(true) creates a session when none exists; a new session holds no
			// descriptor, so nothing is changed.
			HttpSession session = request.getSession(true);
			Descriptor dd = (Descriptor)session.getAttribute("deploy.ear.component-descriptor.current");
      if (dd != null) {
        // Type values come from SecurityIdentitiesRequestHandler.resolveEventType: 0 for
        // use-caller-identity, 1 for run-as; any other value matches no case, but the descriptor
        // is still written back.
        int type = event.getType();
        switch (type) {
          case 0: {
            // use caller identity
            if (dd instanceof DeploymentDescriptor) {
              processUseCallerIdEvent(event, (DeploymentDescriptor) dd);
            }
            break;
          }
          case 1: {
            // run as
            processRunAsRoleEvent(event, dd);
            break;
          }
        }
        // Writes the descriptor back under the same key that SecurityIdentitiesView and the other
        // handlers read.
        session.setAttribute("deploy.ear.component-descriptor.current", dd);
      }
		} else {
			String expected = "com.sap.engine.webadmin.handler.deploy.ear.ejb.security.UsersMappingEvent";
			String found = null;
			if (_event != null) {
				found = _event.getClass().getName();
			}
			throw new HandlerException("Unexpected event for this handler. Found: " + found + " . Expected : " + expected + " .");
		}
	}

	private void processUseCallerIdEvent(SecurityIdentitiesEvent event, DeploymentDescriptor dd) {
		SecurityIdentity securityIdentity = dd.getSecurityIdentity();
    // An EJB without a security identity gets a new one, which is attached to the descriptor at
    // the end of this method.
    if (securityIdentity == null) {
      securityIdentity = new SecurityIdentity();
    }
		securityIdentity.setCallerIdentity(true);
    RunAsIdentity runAs = securityIdentity.getRunAsIdentity();
    // Caller identity and run-as are kept exclusive here, so any existing run-as identity is
    // removed.
    if (runAs != null) {
      securityIdentity.setRunAsIdentity(null);
    }
		String description = event.getDescription();
		// A missing description is stored as an empty string rather than null.
		if(description == null) {
			description = "";
		}
		securityIdentity.setDescription(description);
		dd.setSecurityIdentity(securityIdentity);
	}

	private void processRunAsRoleEvent(SecurityIdentitiesEvent event, Descriptor dd) {
		RunAsIdentity runAsIdentity = getRunAsIdentity(event, dd);
		String userName = event.getIdentity();
		// We set the principal
		runAsIdentity.setUserName(userName);

		String description = event.getDescription();
		runAsIdentity.setDescription(description);
		
		// For an EJB this only updates an existing SecurityIdentity; when none exists, the block
		// below creates one that carries the run-as identity.
		SecurityIdentitiesViewHelper.setRunAsIdentity(dd, runAsIdentity);
		
		if (dd instanceof DeploymentDescriptor) {
		  DeploymentDescriptor _dd = (DeploymentDescriptor) dd;
			SecurityIdentity securityIdentity = _dd.getSecurityIdentity();
	    if (securityIdentity == null) {
	      securityIdentity = new SecurityIdentity();
	      securityIdentity.setRunAsIdentity(runAsIdentity);
	    }
			// Switches the EJB to run-as mode and clears the identity-level description, while the
			// description submitted with the event stays on the run-as identity.
			securityIdentity.setCallerIdentity(false);
      securityIdentity.setDescription(null);
			_dd.setSecurityIdentity(securityIdentity);
		}
	}

	/**
	 * Reuses the descriptor's existing run-as identity, so its role name is kept and only the user
	 * name and description are overwritten by the caller. Only when none exists is a new one built
	 * from the component name, the event's role name and its description.
	 */
	private static RunAsIdentity getRunAsIdentity(SecurityIdentitiesEvent event, Descriptor dd) {
		RunAsIdentity runAs = SecurityIdentitiesViewHelper.getRunAsIdentity(dd);
		if (runAs == null) {
			String description = event.getDescription();
			String roleName = event.getRunAsRoleName();
			String displayName = dd.getName();
			runAs = new RunAsIdentity(displayName, roleName, description);
		}
		return runAs;
	}
}
