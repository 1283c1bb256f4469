/*
 * Handles the save event for a web application's deployment descriptor. It takes the node selected
 * in the session's web tree, uses the node name as the alias, and passes the node's descriptor to
 * the runtime object stored in the session under "runtime". A missing tree or selection is thrown
 * as a RemoteException, so it is logged and shown as an error message in the same way as a runtime
 * failure.
 */
package com.sap.engine.webadmin.handler.servlet_jsp;

import com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import java.io.File;
import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ServletJSPEventHandler extends EventHandlerBase implements ServletJSPConstants {

  /**
  * process the event
  *
  * @param _event event
  * @param _request request
  */
  public void processEvent(Event _event, HttpServletRequest _request) throws HandlerException {
    HttpSession session = _request.getSession(true);    

    ServletAndJspRuntimeInterface runtime =
        (ServletAndJspRuntimeInterface) session.getAttribute("runtime");

    try {
      ServletJSPEvent event = (ServletJSPEvent) _event;
      // Any other event type does nothing.
      if (event.getType() == ServletJSPEvent.SAVE) {
        HTMLTree web = (HTMLTree) session.getAttribute(WEB_TREE);
        TreeNode currentNode = (web == null) ? null : web.getCurrentNode(_request);
        if (currentNode == null) {
          throw new RemoteException("No web application is selected or the session has expired.");
        }

        String alias = currentNode.getName();
        if (alias.equals(DEFAULT_CONTEXT)) {
          // The default context is saved under the platform file separator, for example "/" on
          // Unix, rather than under its own node name.
          alias = File.separator;
        }

        WebDeploymentDescriptor descriptor =
            (WebDeploymentDescriptor) currentNode.getInfo();

        runtime.save(alias, descriptor);

      }

    } catch (RemoteException e) {
      processor.log("ServletJSPEventHandler", e);
      processor.setErrorMessage(e.toString(), e, _request);
    }
  }

}
