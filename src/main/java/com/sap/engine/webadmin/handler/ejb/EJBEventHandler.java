/*
 * Applies an EJBEvent to the EJB runtime held in the session under "runtime". After the update it
 * discards the cached bean tree. Any other event type is ignored without error.
 */
package com.sap.engine.webadmin.handler.ejb;

import com.sap.engine.interfaces.ejb.monitor.EJBRuntimeChanges;
import com.sap.engine.services.ejb.runtime.RuntimeControls;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class EJBEventHandler extends EventHandlerBase implements EJBRuntimeConstants {

  public void processEvent(Event _event , HttpServletRequest request ) throws HandlerException {
    HttpSession session = request.getSession(true);
    if (_event instanceof EJBEvent) {
      try {
        EJBEvent event = (EJBEvent)_event;
        RuntimeControls runtime= (RuntimeControls)session.getAttribute("runtime");
        // The runtime takes an array of changes, so the single change set is wrapped in a
        // one-element array.
        runtime.runtimeUpdate(event.getApplicationName(), new EJBRuntimeChanges[]{event.getChanges()});
        // Dropping the tree makes EJBRuntimeViewHandler rebuild it from the runtime on the next
        // view, so the page shows the updated values.
        session.removeAttribute(EJB_TREE);
      } catch (RemoteException e) {
        // Remote failures are logged and reported on the request, not rethrown, so the page still
        // renders.
        processor.log(getClass().getName(), e );
        processor.setErrorMessage(e.getMessage(), e, request);
      }
    }
  }
}
