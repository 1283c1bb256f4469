/*
 * Turns the "actions" request parameter into a DeployEvent, or into null when nothing should be
 * processed. "OK" builds a deploy or update event from the EAR name, local file and protocols
 * stored in the session by the upload steps. "Cancel" discards that session state. "Remove",
 * "Start" and "Stop" use the "application" parameter.
 */
package com.sap.engine.webadmin.handler.deploy;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class DeployRequestHandler extends RequestHandlerBase {
  public Event parseRequest(HttpServletRequest request) {
    HttpSession session = request.getSession(true);
    String action = request.getParameter("actions");
    if (action == null) {
      return null;
    }
    // Without an uploaded file there is nothing to deploy, so no event is made. When the file is
    // present, "deploy.action" must be set as well; values other than "Deploy" and "Update" give
    // null.
    if (action.equals("OK")) {
        String earName = (String) session.getAttribute("deploy.ear.name");
        String realName = (String) session.getAttribute("deploy.ear.file");
        String[] support = (String[]) session.getAttribute("deploy.ear.protocols");
        if (realName == null){
            return null;
        }
        String act = (String) session.getAttribute("deploy.action");
        if (act.equals("Deploy")){
          return new DeployEvent(DeployEvent.DEPLOY, earName, realName, support);
        } else if (act.equals("Update")){
          return new DeployEvent(DeployEvent.UPDATE, earName, realName, support);
        }
        return null;
    }
    // Clears the wizard state here because no event reaches DeployEventHandler.
    if (action.equals("Cancel")) {
      DeployUtils.clearSession(session);
      return null;
    }
    if (action.equals("Remove")) {
      // The application name may be null when the parameter is absent; it is passed on unchecked.
      String applicationName = request.getParameter("application");
      return new DeployEvent(DeployEvent.REMOVE, applicationName);
    }
    if (action.equals("Start")) {
      String applicationName = request.getParameter("application");
      return new DeployEvent(DeployEvent.START, applicationName);
    } 
    if (action.equals("Stop")) {
      String applicationName = request.getParameter("application");
      return new DeployEvent(DeployEvent.STOP, applicationName);
    }
    // Names are matched case-sensitively, and unknown actions produce no event.
    return null;
  }
}
