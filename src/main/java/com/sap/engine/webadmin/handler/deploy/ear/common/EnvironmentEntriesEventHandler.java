/*
 * Dispatches an environment-entry event to the adapter stored in the session, choosing set, add or
 * remove from the event's type code.
 */
package com.sap.engine.webadmin.handler.deploy.ear.common;

import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;

public class EnvironmentEntriesEventHandler extends EventHandlerBase{

  /**
   * The cast assumes only EnvironmentEntryEvent is routed here, and an unknown type code falls
   * through the switch without changes. If no adapter is in the session, a matching case throws
   * NullPointerException.
   */
  public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
    EnvironmentEntriesAdapter adapter = getAdapter(request);
    EnvironmentEntryEvent event = (EnvironmentEntryEvent) _event;
    switch (event.getType()){
      case EnvironmentEntryEvent.SET:
        adapter.setEnvironmentEntry(event);
        break;
      case EnvironmentEntryEvent.ADD:
        adapter.addEnvironmentEntry(event);
        break;
      case EnvironmentEntryEvent.REMOVE:
        adapter.removeEnvironmentEntry(event);
    }
  }



  public EnvironmentEntriesAdapter getAdapter(HttpServletRequest request){
    return (EnvironmentEntriesAdapter) request.getSession().getAttribute(EARCommonConstants.CURRENT_ENVIRONMENT_ENTRIES_ADAPTER);
  }
}
