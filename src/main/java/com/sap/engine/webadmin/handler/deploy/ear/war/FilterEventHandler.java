/*
 * Applies ParameterEvents to the filter descriptor held in the HTTP session, adding or removing
 * one of its init parameters. The event object supplies the parameter name, value and description,
 * and the descriptor is changed in place. Events of other classes, and type codes other than ADD
 * or REMOVE, fall through without any effect.
 */
package com.sap.engine.webadmin.handler.deploy.ear.war;

import com.sap.engine.services.deploy.ear.common.ContextParam;
import com.sap.engine.services.servlets_jsp.descriptor.FilterDescriptor;
import com.sap.engine.services.servlets_jsp.descriptor.WebComponentDescriptor;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;

public class FilterEventHandler extends EventHandlerBase {
  
  public void processEvent(Event _event, HttpServletRequest request) throws HandlerException {
    
    // ParameterEvent.getEventHandlerMapping routes an event here only when its location is
    // "filter".
    if (_event instanceof ParameterEvent) {
      ParameterEvent event = (ParameterEvent) _event;
      
      if (event.getType() == ParameterEvent.ADD) {
        addContextParameter(event, request);
      } else if (event.getType() == ParameterEvent.REMOVE) {
        removeContextParameter(event, request);
      }
    }
    
  }
  
  /**
   * Reads the same session key that FilterViewHandler reads. A filter descriptor must already be
   * stored there before any event arrives.
   */
  public FilterDescriptor getFilterDescriptor(HttpServletRequest request) {
    return (FilterDescriptor) request.getSession().getAttribute("deploy.ear.war.current-filter-descriptor");

  }
  
  private void addContextParameter(ParameterEvent event, HttpServletRequest request) {
    ContextParam newParam = new ContextParam(event.getParamName(), event.getParamValue());
    newParam.setDescription(event.getDescription());
    FilterDescriptor servlet = getFilterDescriptor(request);
    ((WebComponentDescriptor) servlet).addInitParam(newParam);
    
  }
  
  /**
   * Builds a fresh ContextParam from the same three values that add uses. removeInitParam receives
   * it to identify which entry to drop.
   */
  private void removeContextParameter(ParameterEvent event, HttpServletRequest request) {
    ContextParam newParam = new ContextParam(event.getParamName(), event.getParamValue());
    newParam.setDescription(event.getDescription());
    
    ((WebComponentDescriptor) getFilterDescriptor(request)).removeInitParam(newParam);
  }
  
}
