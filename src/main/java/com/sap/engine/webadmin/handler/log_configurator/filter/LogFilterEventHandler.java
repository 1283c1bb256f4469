/*
 * Applies a filter add or remove to the runtime's log configuration and stores it. processEvent
 * accepts only LogFilterEvent, and processFilterEvent picks the session's current log controller
 * when the location is "logcontroller" and the current destination otherwise. Each branch changes
 * that descriptor's filters, puts it into the configuration's array in place of the entry with the
 * same name, sets the array back and calls applyAndStoreConfiguration. The session must hold
 * "runtime" and the matching current descriptor, since both are dereferenced without checks.
 */
package com.sap.engine.webadmin.handler.log_configurator.filter;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.services.log_configurator.admin.LogConfiguratorManagementInterface;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.EventHandlerBase;
import com.sap.engine.webadmin.control.HandlerException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class LogFilterEventHandler extends EventHandlerBase{
  
  public void processEvent(Event _event, HttpServletRequest request) throws HandlerException { 
    if (_event instanceof LogFilterEvent) {
        processFilterEvent((LogFilterEvent)_event, request);
    } else {
      throw new HandlerException("invalid event type");
    }   
  }
  
  private void processFilterEvent(LogFilterEvent event, HttpServletRequest request) {  
      // The constant is compared as the receiver, so an event built without a location parameter
      // is handled as a destination filter.
      if (LogFilterConstants.FILTER_IN_LOGCONTROLLER.equals(event.getFilterLocation())) {
          handleLogControllerFilter(event, request);
      } else {
          handleLogDestinationFilter(event, request);
      }
  }
  
  private void handleLogControllerFilter(LogFilterEvent event, HttpServletRequest request) {
      HttpSession session = request.getSession();
      // The session descriptor is changed directly, before the store step runs.
      LogControllerDescriptor ld = (LogControllerDescriptor) session.getAttribute("current.log.controller");
      LogConfiguratorManagementInterface runtime = (LogConfiguratorManagementInterface)session.getAttribute("runtime");
      LogConfiguration lConf = runtime.getCurrentConfiguration();
      LogControllerDescriptor[] ldescr = runtime.getCurrentConfiguration().getLogControllers();
      switch (event.getType()) {
      case LogFilterEvent.LOG_FILTERS_ADD_EVENT_TYPE  : {
          ld.addFilter(event.getFilterName());
          // If no controller in the array shares ld's name, the array is set back unchanged and
          // the filter change reaches only the session descriptor.
          lConf.setLogControllers(updateLogControllers(ldescr, ld));
          runtime.applyAndStoreConfiguration(lConf);
          break;
      }
      case LogFilterEvent.LOG_FILTERS_REMOVE_EVENT_TYPE  : {
          ld.removeFilter(event.getFilterName());
          lConf.setLogControllers(updateLogControllers(ldescr, ld));
          runtime.applyAndStoreConfiguration(lConf);
          break;
      }
      // FilterRequestHandler only builds types 0 and 1, so other types change and store nothing.
      default : break; 
      }
  }
  
  private void handleLogDestinationFilter(LogFilterEvent event, HttpServletRequest request) {
      HttpSession session = request.getSession();
      LogDestinationDescriptor ldd = (LogDestinationDescriptor) session.getAttribute("current.destination");
      LogConfiguratorManagementInterface runtime = (LogConfiguratorManagementInterface)session.getAttribute("runtime");
      LogConfiguration lConf = runtime.getCurrentConfiguration();
      LogDestinationDescriptor[] lddescr = lConf.getLogDestinations();
      switch (event.getType()) {
      case LogFilterEvent.LOG_FILTERS_ADD_EVENT_TYPE  : {
          ldd.addFilter(event.getFilterName());
          lConf.setLogDestinations(updateLogDestinations(lddescr, ldd));
          runtime.applyAndStoreConfiguration(lConf);
          break;
      }
      case LogFilterEvent.LOG_FILTERS_REMOVE_EVENT_TYPE  : {
          ldd.removeFilter(event.getFilterName());
          lConf.setLogDestinations(updateLogDestinations(lddescr, ldd));
          runtime.applyAndStoreConfiguration(lConf);
          break;
      }
      default : break; 
      }
  }
  
  /**
   * Replaces the first element whose name equals toUpdate's name and returns the same array, so
   * the caller's array is changed too; for names a, b, c and toUpdate named b, index 1 is
   * replaced.
   */
  private LogControllerDescriptor[] updateLogControllers(LogControllerDescriptor[] ld, LogControllerDescriptor toUpdate) {
      for (int i = 0; i < ld.length; i++) {
          // Every element must have a non-null name, or this call throws.
          if (ld[i].getName().equals(toUpdate.getName())) {
              ld[i] = toUpdate;
              break;
          }
      }
      return ld;
  }
  
  /**
   * Same in-place replacement for destinations, matched by name; with no match the array comes
   * back unchanged.
   */
  private LogDestinationDescriptor[] updateLogDestinations(LogDestinationDescriptor[] ld, LogDestinationDescriptor toUpdate) {
      for (int i = 0; i < ld.length; i++) {
          if (ld[i].getName().equals(toUpdate.getName())) {
              ld[i] = toUpdate;
              break;
          }
      }
      return ld;
  }
  
}
