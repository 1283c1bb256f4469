package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.BusinessEntity;
import com.sap.engine.services.webservices.tools.uddiclient.types.Service;
import com.sap.engine.services.webservices.tools.uddiclient.types.TModel;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.BusinessEntityViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ErrorViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ServiceViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.TModelViewer;
import com.torberel.htmlb.event.Event;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class processes the results from a service, tModel or business entity viewer.
 */
public class ResultsProcessor extends Processor {

  /**
   * The constructor of the processor, which is used to initialize the processor.
   *
   * @param   processingServlet   the servlet that created this object
   * @param   request             request sent by the user
   * @param   response            response sent to the user
   */
  public ResultsProcessor(HttpServlet processingServlet, HttpServletRequest request, HttpServletResponse response) {
    super(processingServlet, request, response);
  }

  /*
   * This method is used to process some action
   *
   * @throws  ServletException  when something bad happens.
   * @throws  IOException       when something bad happens.
   */
  public void process() throws ServletException, IOException {
    // Without a registry in the session there is no login, so the user goes back to the start
    // page.
    UDDIRegistryProcessor registry = (UDDIRegistryProcessor) myContext.getAttribute("SESSION_REGISTRY");
    if (registry == null) {
      redirect();
      return;
    }
    Event event = myContext.getCurrentEvent();
    String action = event.getAction();
    // The clicked component's name carries the key of the entity, tModel or service to load.
    String key = event.getComponentName();

    if ("RESULTS_TMODEL_PROCESSOR_ACTION".equals(action)) {
      TModel tModelData = null;
      try {
        tModelData = registry.getUDDIClientTModel(key);
      } catch (Exception e) {
        new ErrorViewer(e, myContext, processingServlet).doGet();
        return;
      }
      myContext.setAttribute("SESSION_TMODEL", tModelData);
      // The loaded tModel is shown from its first page; the true flag here differs from the false
      // used for new entries.
      new TModelViewer(1, 1, null, true, myContext, processingServlet).doGet();
    } else if ("RESULTS_SERVICE_PROCESSOR_ACTION".equals(action)) {
      Service serviceData = null;
      try {
        serviceData = registry.getService(key);
      } catch (Exception e) {
        new ErrorViewer(e, myContext, processingServlet).doGet();
        return;
      }
      myContext.setAttribute("SESSION_SERVICE", serviceData);
      new ServiceViewer(1, 1, null, true, myContext, processingServlet).doGet();
    } else if("RESULTS_ENTITY_PROCESSOR_ACTION".equals(action)) {
      BusinessEntity entityData = null;
      try {
        entityData = registry.getBusinessEntity(key);
      } catch (Exception e) {
        new ErrorViewer(e, myContext, processingServlet).doGet();
        return;
      }
      myContext.setAttribute("SESSION_ENTITY", entityData);
      // An action that matches none of the three result kinds does nothing and writes no response.
      new BusinessEntityViewer(myContext, processingServlet, 1, 1, null, true).doGet();
    }
  }
}
