/*
 * Reads a submitted tree form back from the request, rebuilding each parameter name from the
 * prefixes in TreeListenerImpl plus the node id.
 */
package com.sap.engine.services.webservices.tools.wsnavigator;

import com.sap.engine.services.webservices.wsnavigator.UpdateListener;

import javax.servlet.http.HttpServletRequest;

public class UpdateListenerImpl implements UpdateListener {
  private HttpServletRequest request;
  
  public UpdateListenerImpl(HttpServletRequest request) {
    this.request = request;
  }
  
  public boolean isNullSelected(String nodeID) {
    // A checkbox is sent only when checked, so a present parameter means null or skip was chosen.
    return request.getParameter(TreeListenerImpl.CHECKBOX_NULL+nodeID) != null;
  }

  public String getCustomClass(String nodeID) {
    return request.getParameter(TreeListenerImpl.CUSTOM_CLASS+nodeID);
  }
  
  public String getAddNodeID() {
    return request.getParameter("formAddElement");
  }
  
  public String getRemoveNodeID() {
    return request.getParameter("formRemoveElement");
  }
  
  public String getStringValue(String nodeID) {
    return request.getParameter(TreeListenerImpl.INPUT_FIELD+nodeID);
  }
}
