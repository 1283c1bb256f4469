/*
 * Applies an EAREvent to the EAR descriptor held in the session under "deploy.ear.descriptor",
 * changing it in place; the descriptor must be a SimpleEarDescriptor. Type 0 sets the display name
 * and description, and type 1 sets the context root of matching web modules. Any exception,
 * including a failed cast, is wrapped in a HandlerException.
 */
package com.sap.engine.webadmin.handler.deploy.ear;

import com.sap.engine.services.deploy.ear.J2EEModule;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.modules.Web;
import com.sap.engine.services.deploy.extended.ear.EARDescriptor;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class EAREventHandler extends EventHandlerBase {

  /**
   * Applies an EAR event to the descriptor stored in the session.
   * @param event The event to process
   */
  public void processEvent(Event event, HttpServletRequest request) throws HandlerException {
    HttpSession session = request.getSession(true);
    EARDescriptor descr = (EARDescriptor) session.getAttribute("deploy.ear.descriptor");
    try {
      // A null event or an event of another class is ignored.
      if (event != null && event instanceof EAREvent) {
        processEAREvent((EAREvent) event, descr);
      }
    } catch (Exception e) {
      throw new HandlerException(e);
    }
  }


  private void processEAREvent(EAREvent event, EARDescriptor descriptor) {
    if (event.getType() == 0) {
      ((SimpleEarDescriptor) descriptor).setDisplayName(event.getName());
      ((SimpleEarDescriptor) descriptor).setDescription(event.getDescription());
    } else if (event.getType() == 1) {
      J2EEModule[] webs = ((SimpleEarDescriptor) descriptor).getWEBs();
      for (int i = 0;i < webs.length;i++) {
        // Every web module whose URI equals the event's gets the new context root; if none
        // matches, nothing changes.
        if (webs[i].getUri().equals(event.getUri())) {
          ((Web) webs[i]).setContextRoot(event.getContextRoot());
        }
      }
    }
  }

}
