/*
 * Applies edits from the deployment admin UI to the web deployment descriptor kept in the HTTP
 * session under deploy.ear.war.current-web-descriptor. processEvent sends a ParameterEvent to
 * adding or removing a context parameter, and a ConstraintsRoleMappingEvent to adding or removing
 * a role on the selected security constraint, choosing by event type 0 or 1. The selected
 * constraint is found by comparing the name DeployUtils returns for
 * deploy.ear.war.constraints.current-name with each constraint's display name. The descriptor must
 * already be in the session before any event arrives.
 */
package com.sap.engine.webadmin.handler.deploy.ear.war;

import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.servlets_jsp.descriptor.SecurityConstraints;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.handler.deploy.DeployUtils;

import javax.servlet.http.HttpServletRequest;

public class WAREventHandler extends EventHandlerBase {

  /**
   * Any other event class, or a type other than 0 or 1, falls through with no change; type 0 means
   * add and type 1 means remove for both event kinds, the same codes WARRequestHandler uses for
   * role events.
   */
  public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
    if (_event instanceof ParameterEvent) {
      ParameterEvent event = (ParameterEvent) _event;
      if (event.getType() == 0) {
        addContextParameter(event, request);
      } else if (event.getType() == 1) {
        removeContextParameter(event, request);
      }
    } else if (_event instanceof ConstraintsRoleMappingEvent) {
      ConstraintsRoleMappingEvent event = (ConstraintsRoleMappingEvent) _event;
      if (event.getType() == 0) {
        addAllowedRole(event, request);
      } else if (event.getType() == 1) {
        removeAllowedRole(event, request);
      }
    }
  }

  /**
   * Returns null when the session holds no descriptor, and every caller here dereferences the
   * result, so the descriptor has to be stored before events are processed.
   */
  public WebDeploymentDescriptor getWebDeploymentDescriptor(HttpServletRequest request) {
    return (WebDeploymentDescriptor) request.getSession().getAttribute("deploy.ear.war.current-web-descriptor");
  }

  private void addContextParameter(ParameterEvent event, HttpServletRequest request) {
    ContextParam newParam = new ContextParam(event.getParamName(), event.getParamValue());
    newParam.setDescription(event.getDescription());
    getWebDeploymentDescriptor(request).addContextParam(newParam);
  }
  
  private void removeContextParameter(ParameterEvent event, HttpServletRequest request) {
    getWebDeploymentDescriptor(request).removeContextParam(event.getParamName());
  }

  public SecurityConstraints getSecurityConstraints(HttpServletRequest request) {
    String currentConstraintName = DeployUtils.getCurrentTargetElement(request, "deploy.ear.war.constraints.current-name");
    SecurityConstraints[] constraints = getWebDeploymentDescriptor(request).getSecConstraints();
    SecurityConstraints currentConstraints = null;
    if (constraints != null) {
      String[] constraintsNames = new String[constraints.length];
      for (int i = 0; i < constraintsNames.length; i++) {
        // A constraint without a display name is known as "constraints " plus its index, so
        // display names [null, "Admin"] give "constraints 0" and "Admin"; the loop does not stop
        // at a match, so if two names are equal the later constraint is chosen, and null is
        // returned when nothing matches.
        constraintsNames[i] = constraints[i].getDisplayName()==null?"constraints " + i:constraints[i].getDisplayName();
        if (constraintsNames[i].equals(currentConstraintName)) {
          currentConstraints = constraints[i];
        }
      }
      return currentConstraints;
    } 
    return currentConstraints;
  }

  /**
   * Does nothing when no constraint matches the current name or the descriptor has no constraints;
   * the same holds for removeAllowedRole.
   */
  private void addAllowedRole(ConstraintsRoleMappingEvent event, HttpServletRequest request) {
    SecurityConstraints constraints = getSecurityConstraints(request);
    if (constraints != null) {
      constraints.getAuthConstraints().addRole(event.getRoleName());
    }
  }

  private void removeAllowedRole(ConstraintsRoleMappingEvent event, HttpServletRequest request) {
    SecurityConstraints constraints = getSecurityConstraints(request);
    if (constraints != null) {
      constraints.getAuthConstraints().removeRole(event.getRoleName());
    }
  }
  
}
