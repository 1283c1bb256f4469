/*
 * Maps the "actions" parameter to an EAREvent: Set_Context_Root pairs a WAR URI with a context
 * root, and ear.set.name builds a type 0 event with a display name and description. Any other
 * action gives null.
 */
package com.sap.engine.webadmin.handler.deploy.ear;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;

import javax.servlet.http.HttpServletRequest;

public class EARRequestHandler extends RequestHandlerBase {

  /**
   * Builds an EAR event from the request's "actions" parameter.
   * @param request The current request
   * @return The EAR event, or null if none applies
   */
  public Event parseRequest(HttpServletRequest request) {
		String action = request.getParameter("actions");
		if (action != null) {
			if (action.equals("Set_Context_Root")) {
				String uri = request.getParameter("warFile");
				String contextRoot = request.getParameter("context_root");
        // Only the URI must be non-blank; the context root is passed as given, even when null.
        if (isValid(uri)) {
          return new EAREvent(uri, contextRoot);
        }
      } else if (action.equals("ear.set.name")) {
				String name = request.getParameter("displayName");
				String description = request.getParameter("description");
        // Both must be present, but either may be empty.
        if (name != null && description != null) {
          return new EAREvent(0, name, description);
        }
      }
    }
    return null;
  }

  private boolean isValid(String checked) {
    if (checked == null || checked.trim().equals("")) {
      return false;
    }
    return true;
  }
}
