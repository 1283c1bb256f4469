package com.sap.engine.services.webservices.tools.uddiclient.processors;

import com.sap.engine.interfaces.webservices.runtime.ServletsHelper;
import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.services.webservices.tools.uddiclient.UDDIProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.registry.UDDIRegistryProcessor;
import com.sap.engine.services.webservices.tools.uddiclient.types.BindingTemplate;
import com.sap.engine.services.webservices.tools.uddiclient.types.InstanceInfo;
import com.sap.engine.services.webservices.tools.uddiclient.types.KeyedReference;
import com.sap.engine.services.webservices.tools.uddiclient.types.OverviewDoc;
import com.sap.engine.services.webservices.tools.uddiclient.types.Service;
import com.sap.engine.services.webservices.tools.uddiclient.types.TModel;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ErrorViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.RegistryInfoViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.ServiceViewer;
import com.sap.engine.services.webservices.tools.uddiclient.viewers.TModelViewer;

import java.io.IOException;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class is used to process the start page
 */
public class RegistryProcessor extends Processor {

  /**
   * The constructor of the processor, which is used to initialize the processor.
   *
   * @param   processingServlet   the servlet that created this object
   * @param   request             request sent by the user
   * @param   response            response sent to the user
   */
  public RegistryProcessor(HttpServlet processingServlet, HttpServletRequest request, HttpServletResponse response) {
    super(processingServlet, request, response);
  }

  /**
   * This method is the processor method that is used to process the requests recieved by the users
   *
   * @throws    ServletException  when something bad happens.
   * @throws    IOException       when something bad happens.
   */
  public void process() throws ServletException, IOException {

    String action = (String) myContext.getAttribute("SESSION_ACTION");

    // A missing action or a missing session language both send the user back to the start page.
    if ((action == null) || (!initProperties("com.sap.engine.services.webservices.tools.uddiclient.properties.RegistryInfoViewer"))) {
      redirect();
      return;
    }

    String userPasswordMissingProperty = messages.getString("userPasswordMissingProperty");
    String registryErrorProperty = messages.getString("registryErrorProperty");
    String noEntitiesFoundProperty = messages.getString("noEntitiesFoundProperty");

    // When the page has no registry list box, as on a repeated request, the name of the registry
    // already in the session is used instead.
    String selectedRegistry = getListBoxSelection("REGISTRY_LISTBOX");
    if (selectedRegistry == null) {
      UDDIRegistryProcessor processor = (UDDIRegistryProcessor) myContext.getAttribute("SESSION_REGISTRY");
      if (processor != null)
        selectedRegistry = processor.getRealRegistry().getName();
    }
    String user = getField("USER_FIELD");
    String password = getField("PASSWORD_FIELD");

    // A missing field means the request did not come from the login page, so the user is sent back
    // to the start page.
    if ((selectedRegistry == null) || (user == null) || (password == null)) {
      redirect();
      return;
    }

    UDDIRegistryProcessor registry = null;
    // An empty registry name stands for a registry given only by the inquiry and publish URLs held
    // in the session.
    if ("".equals(selectedRegistry)) {
      String inquiryURL = myContext.getAttribute("SESSION_REGISTRY_INQUIRY_URL").toString();
      String publishURL = myContext.getAttribute("SESSION_REGISTRY_PUBLISH_URL").toString();
      registry = new UDDIRegistryProcessor(new UDDIRegistry("", inquiryURL, publishURL));
    } else {
      registry = new UDDIRegistryProcessor(selectedRegistry);
    }
    // The registry, user and password are stored before they are checked, so the info page shown
    // on failure can fill in what was entered.
    myContext.setAttribute("SESSION_REGISTRY", registry);
    myContext.setAttribute("SESSION_USER", user);
    myContext.setAttribute("SESSION_PASSWORD", password);

    // Empty credentials are reported on the info page instead of being sent to the registry.
    if ((user.length() == 0) || (password.length() == 0)) {
      new RegistryInfoViewer(processingServlet, myContext, userPasswordMissingProperty).doGet();
      return;
    }

    String invalidUserError = null;
    if ((invalidUserError = getAuthInfo(registry, user, password)) != null) {
      new RegistryInfoViewer(processingServlet, myContext, registryErrorProperty + ": " + invalidUserError).doGet();
      return;
    }

    TModel tModelData = null;
    Vector entities = null;
    Service serviceData = null;
    if (action.equals("ACTION_TMODEL")) {
      tModelData = (TModel) myContext.getAttribute("SESSION_TMODEL");

      if (tModelData == null) {
        tModelData = new TModel();
        tModelData.setCategories(getDefaultCategories());
        myContext.setAttribute("SESSION_TMODEL", tModelData);
      } else if ((tModelData.getKey() == null) || (tModelData.getKey().trim().length() <= 0)) {
        tModelData.setCategories(getDefaultCategories());
      } else {
        try {
          tModelData.addOldValues(registry.getTModel(tModelData.getKey()));
        } catch (Exception e) {
          new ErrorViewer(e, myContext, processingServlet).doGet();
          return;
        }
        myContext.setAttribute("SESSION_TMODEL", tModelData);
      }

      new TModelViewer(1, 1, null, false, myContext, processingServlet).doGet();

    } else if (action.equals("ACTION_SERVICE")) {

      try {
        entities = registry.getAvailableEntities();
      } catch (Exception e) {
        new ErrorViewer(e, myContext, processingServlet).doGet();
        return;
      }

      // A service needs at least one business entity to belong to, so an empty list stops with an
      // error.
      if (entities.size() == 0) {
        new ErrorViewer(noEntitiesFoundProperty, myContext, processingServlet).doGet();
        return;
      }

      serviceData = (Service) myContext.getAttribute("SESSION_SERVICE");

      if (serviceData == null) {
        serviceData = new Service();
      }
      serviceData.setAvailableEntities(entities);

      UDDIRegistry realRegistry = registry.getRealRegistry();
      // The engine-side key and binding templates are filled in only when the registry was given
      // by URLs, which the session attribute shows.
      if (myContext.getAttribute("SESSION_REGISTRY_INQUIRY_URL") != null) {
        if (!setUDDIKey(serviceData, realRegistry) || !setWSDReferences(serviceData, realRegistry)) {
          return;
        }
      }

      myContext.setAttribute("SESSION_SERVICE", serviceData);
      new ServiceViewer(1, 1, null, false, myContext, processingServlet).doGet();

    } else if (action.equals("ACTION_ENTITY")) {

      displayEntityList();

    } else
      redirect();
  }

  /**
   * This method is used to get the UDDIKey of the service.
   *
   * @param   serviceData The service data.
   * @param   registry    The registry the service is published to.
   * @return  true, if everything is ok; false, if an error has been displayed
   * @throws ServletException when something bad happens.
   * @throws IOException      when something bad happens.
   */
  private boolean setUDDIKey(Service serviceData, UDDIRegistry registry) throws ServletException, IOException {
    try {
      String serviceName = serviceData.getEngineServiceName();
      String applicationName = serviceData.getEngineApplicationName();
      String jarName = serviceData.getEngineJarName();
      ServletsHelper helper = UDDIRegistryProcessor.getHelper();
      String uddiKey = helper.getUDDIKeyForWS(serviceName, applicationName, jarName, registry);
      if (uddiKey != null) {
        serviceData.setKey(uddiKey);
      }
    } catch (Exception e) {
      new ErrorViewer(e, myContext, processingServlet).doGet();
      return false;
    }
    return true;
  }

  /**
   * This method is used to build the binding templates of the service from its address points and
   * the UDDI keys of its WSD references.
   *
   * @param   serviceData The service data.
   * @param   registry    The registry the service is published to.
   * @return  true, if everything is ok; false, if an error has been displayed
   * @throws ServletException when something bad happens.
   * @throws IOException      when something bad happens.
   */
  private boolean setWSDReferences(Service serviceData, UDDIRegistry registry) throws ServletException, IOException {
    // Without an engine service name there is nothing to look up, which counts as success.
    if (serviceData.getEngineServiceName() == null)
      return true;

    String[] wsdUDDIKeys;
    String[] addressPoints;
    try {
      ServletsHelper helper = UDDIRegistryProcessor.getHelper();

      String serviceName = serviceData.getEngineServiceName();
      String applicationName = serviceData.getEngineApplicationName();
      String jarName = serviceData.getEngineJarName();
      wsdUDDIKeys = helper.getWSDRefereneces(serviceName, applicationName, jarName, registry);

      String hostName = request.getServerName();
      int hostPort = request.getServerPort();
      addressPoints = helper.getAddressPointsForWS(hostName, hostPort, serviceName, applicationName, jarName);

    } catch (Exception e) {
      new ErrorViewer(e, myContext, processingServlet).doGet();
      return false;
    }

    // One binding template is built for each address point, and each one gets an instance info for
    // every WSD key.
    BindingTemplate[] templates = new BindingTemplate[addressPoints.length];
    StringBuffer overviewURL = null;

    for(int i=0; i<addressPoints.length; i++) {
      BindingTemplate template = new BindingTemplate();
      template.setAddressPoint(addressPoints[i]);

      InstanceInfo[] infos = new InstanceInfo[wsdUDDIKeys.length];

      for(int j=0; j<wsdUDDIKeys.length; j++) {
        InstanceInfo info = new InstanceInfo();
        info.setTModelKey(wsdUDDIKeys[j]);

        overviewURL = new StringBuffer(addressPoints[i]);
        if (addressPoints[i].indexOf("?") == -1)
          overviewURL.append("?");
        else
          overviewURL.append("&");
        overviewURL.append("wsdl");

        OverviewDoc doc = new OverviewDoc();
        doc.setOverviewURL(overviewURL.toString());
        info.setOverviewDoc(doc);

        infos[j] = info;
      }

      template.setInstanceInfos(infos);
      templates[i] = template;
    }
    serviceData.setBindingTemplates(templates);

    return true;
  }

  /**
   * This method is used to authenticate the user at the registry.
   *
   * @param   registry  the registry to authenticate at.
   * @param   user      the user name.
   * @param   password  the password.
   * @return  null, if the authentication succeeded; the error message, otherwise.
   */
  private String getAuthInfo(UDDIRegistryProcessor registry, String user, String password) {
    try {
      registry.getAuthInfo(user, password);
      // The registry is stored again after login so the session holds the instance that carries
      // the auth info.
      myContext.setAttribute("SESSION_REGISTRY", registry);
    } catch (Exception e) {
      // The logged message is returned so the caller can show it; a null return means the login
      // succeeded.
      return UDDIProcessor.logException("Problems in getting the auth info!", e, processingServlet);
    }
    return null;
  }

  /**
   * This method is used to get a list of default categories
   */
  private KeyedReference[] getDefaultCategories() {
    // A new tModel starts with four uddi-org:types categories that differ only in their key value.
    KeyedReference[] references = new KeyedReference[4];
    references[0] = new KeyedReference("uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4", "uddi-org:types", "specification");
    references[1] = new KeyedReference("uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4", "uddi-org:types", "wsdlSpec");
    references[2] = new KeyedReference("uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4", "uddi-org:types", "soapSpec");
    references[3] = new KeyedReference("uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4", "uddi-org:types", "xmlSpec");
    return references;
  }
}
