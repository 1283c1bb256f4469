/*
 * Applies a UsersMappingEvent to the SecurityRoles object it carries, changing that role in place.
 * Depending on the event's areUsers flag, ADD assigns each name to the role as a user or a group,
 * and REMOVE takes each one off. A RemoteException from the role calls becomes a HandlerException,
 * and an event of any other class is rejected.
 */
package com.sap.engine.webadmin.handler.deploy.ear.security;

import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;

public class UsersMappingEventHandler extends EventHandlerBase {

	public void processEvent(final Event _event, final HttpServletRequest request) throws HandlerException {

		if (_event instanceof UsersMappingEvent) {

      UsersMappingEvent event = (UsersMappingEvent)_event;

      try{

      	int type = event.getType();

  			// Types other than ADD and REMOVE match no case and change nothing.
  			switch (type) {
  				case UsersMappingEvent.ADD:
  					processAddEvent(event, request);
  					break;

  				case UsersMappingEvent.REMOVE:
  					processRemoveEvent(event, request);
  					break;
  			}
      }catch(RemoteException re){
        throw new HandlerException(re);
      }
    }else{
    	throw new HandlerException(new StringBuffer().append("Unexpected event for this handler. Found: ")
          .append(_event.getClass().getName())
          .append(" . Expected : com.sap.engine.webadmin.handler.deploy.ear.ejb.security.UsersMappingEvent .")
          .toString());
    }
  }


  private void processAddEvent(final UsersMappingEvent event, final HttpServletRequest request)
  		throws RemoteException {

		// Holds group names when areUsers is false; the array must be non-null, and an empty one
		// leaves the role untouched.
		String[] itemsToAdd = event.getUsers();

		if (itemsToAdd.length > 0) {

			SecurityRoles role = event.getRole();

			if (event.areUsers()) {
  			for (int i = 0; i < itemsToAdd.length; i++) {

  				// Called once per name in order, e.g. {"a","b"} gives setUserName("a") then
  				// setUserName("b").
  				role.setUserName(itemsToAdd[i]);
  			}

			} else {

  			for (int i = 0; i < itemsToAdd.length; i++) {

  				role.setUserGroup(itemsToAdd[i]);
  			}
			}
		}
  }

  private void processRemoveEvent(final UsersMappingEvent event, final HttpServletRequest request)
  		throws RemoteException {

		String[] itemsToRemove = event.getUsers();

		if (itemsToRemove.length > 0) {

			SecurityRoles role = event.getRole();

			if (event.areUsers()) {
  			for (int i = 0; i < itemsToRemove.length; i++) {

  				role.removeUser(itemsToRemove[i]);
  			}

			} else {

  			for (int i = 0; i < itemsToRemove.length; i++) {

  				// Each group name is removed with its own call, mirroring the add loop.
  				role.removeGroupNames(itemsToRemove[i]);
  			}
			}
		}
  }
}
