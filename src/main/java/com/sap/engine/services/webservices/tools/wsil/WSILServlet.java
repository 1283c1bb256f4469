package com.sap.engine.services.webservices.tools.wsil;

import com.sap.engine.interfaces.webservices.runtime.ServletsHelper;
import com.sap.engine.interfaces.webservices.runtime.UDDIPublicationExt;
import com.sap.engine.interfaces.webservices.runtime.WebServiceExt;
import com.sap.engine.services.webservices.tools.ExceptionManager;
import com.sap.engine.services.webservices.wsil.WSILParser;
import com.sap.engine.services.webservices.wsil.descriptors.DescriptionType;
import com.sap.engine.services.webservices.wsil.descriptors.Inspection;
import com.sap.engine.services.webservices.wsil.descriptors.NameType;
import com.sap.engine.services.webservices.wsil.descriptors.ServiceType;
import com.sap.engine.services.webservices.wsil.descriptors.TypeOfAbstract;
import com.sap.engine.services.webservices.wsil.descriptors.sap.SapWS;
import com.sap.engine.services.webservices.wsil.descriptors.wsiluddi.ServiceDescription;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <code>WSILServlet</code> generates complete WSIL
 * document for all web services on the apllication server.
 * The document contains links to the WSDL
 * of each service. If any UDDI publications are made for
 * those services, it also contains their inquiry
 * URLs and service keys.
 */
public class WSILServlet extends HttpServlet {

  // Namespace of the inspection xml schema.
  public static final String NS_WSIL = "http://schemas.xmlsoap.org/ws/2001/10/inspection/";

  public static final String NS_WSDLSCHEMA = "http://schemas.xmlsoap.org/wsdl/";
  
  //logging location
  public static final Location WSIL_LOCATION = Location.getLocation("com.sap.engine.services.webservices.tools.wsil");
  
  public WSILServlet() {
  }
  
  
  /**
   * Receives the GET request and handles it.
   */
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException{
    String uri = request.getRequestURI();
    String host = request.getServerName();
    int port = request.getServerPort();

    //if other than valid URI is specified send an error and stop
    if (!"/inspection.wsil".equals(uri) && !"/inspection.wsil/".equals(uri)) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND, "If you would like to access the WSIL, go to 'http://" + host + ":" + port + "/inspection.wsil'");
      return;
    }
    try {
      // Only a bare request with no query parameters gets the document; any parameter yields the
      // same 404 as a wrong path.
      if (request.getParameterMap().size() == 0) {
        writeWSIL(request, response);
      } else {
        response.sendError(HttpServletResponse.SC_NOT_FOUND, "If you would like to access the WSIL, go to 'http://" + host + ":" + port + "/inspection.wsil'");
      }
    } catch (Throwable thr) {
      WSIL_LOCATION.catching(thr);
      response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, "An error occured while generating WSIL. See log files for more details: " + ExceptionManager.getErrorMessage(thr));
    }
  }

  /**
    * Looks up the servlets helper in the naming context.
    */
   public static ServletsHelper getHelper() throws Exception {
     Hashtable env = new Hashtable();
     // The lookup runs with the "domain" environment flag set, as the helper is bound under
     // "/wsContext".
     env.put("domain", "true");
     Context ctx = new InitialContext(env);
     return (ServletsHelper)ctx.lookup("/wsContext/ServletsHelper");
   }
  
  private void writeWSIL(HttpServletRequest request, HttpServletResponse response) throws Exception {
    ServletsHelper helper = getHelper();
    WebServiceExt[] webServices = helper.getAllWebServices();
    // One inspection entry per web service, in the order the helper returns them; every slot is
    // filled by the loop below.
    Inspection.Sequence1[] services = new Inspection.Sequence1[webServices.length];
    // for every web service contained in the system
    for (int i = 0; i < webServices.length; i++) {
      WebServiceExt ws = webServices[i];
      ServiceType service = new ServiceType();
      NameType name = new NameType();
      name.setSimpleContent(ws.getLocalName());
      service.setName(new NameType[] {name});
      // The abstract is added only when a description exists, so services without one get no empty
      // abstract element.
      if (ws.getDescription() != null) {
        TypeOfAbstract abstractDesc = new TypeOfAbstract();
        abstractDesc.setSimpleContent(ws.getDescription());
        service.setAbstract(new TypeOfAbstract[] {abstractDesc});
      }
      Vector descriptionsVect = new Vector();
      String [] endpoints = ws.getEndpointURIs();
      //if service has endpoint adress
      String homepageURL = null;
      if (endpoints.length > 0) {
        //add service's endpoint address with ?wsdl suffix to ws descrition
        StringBuffer url = new StringBuffer();
        // The WSDL URL is built from the request's server name and port, not the endpoint's own
        // host, so the address matches what the client used to reach this servlet; only the first
        // endpoint is used.
        url.append("http://" + request.getServerName() + ":" + request.getServerPort());
        // Endpoint URIs may lack a leading slash; one is added so host:port and path never run
        // together.
        if (!endpoints[0].startsWith("/")){
          url.append('/');
        }
        url.append(endpoints[0]);
        //add url of the home page only if there are endpoints
        homepageURL = url.toString();
        url.append("?wsdl");
        DescriptionType wsdlDesc = new DescriptionType();
        wsdlDesc.setReferencedNamespace(NS_WSDLSCHEMA);
        wsdlDesc.setLocation(url.toString());
        descriptionsVect.addElement(wsdlDesc);
      }
      //if service has UDDI publications add all of them
      UDDIPublicationExt[] publications = ws.getUDDIPublications();
      // A null publication array is treated as no UDDI publications.
      if (publications != null) {
        for (int j = 0; j < publications.length; j++) {
          UDDIPublicationExt publication = publications[j];
          DescriptionType uddiDesc = new DescriptionType();
          uddiDesc.setReferencedNamespace("urn:uddi-org:api_v2");
          ServiceDescription uddiService = new ServiceDescription();
          uddiService.setLocation(publication.getInquiryURL());
          uddiService.setServiceKey(publication.getServiceKey());
          // The UDDI service description is carried as an extension element, converted to SOAP
          // form so it can be embedded in the WSIL description.
          uddiDesc.set_any(WSILParser.toSOAPElement(uddiService));
          descriptionsVect.addElement(uddiDesc);
        }
      }
      //if there is a homepage add it as description to ws description
      if (homepageURL != null) {
        SapWS sapWS = new SapWS();
        sapWS.setHomepage(homepageURL);
        String [] styles = ws.getWSDLStyles();
        // The style list is set only when non-empty, so an empty array adds no style entries.
        if (styles.length > 0) {
          sapWS.setStyle(styles);
        }
        DescriptionType sapDesc = new DescriptionType();
        sapDesc.setReferencedNamespace("http://www.sap.com/ws/inspection/");
        sapDesc.set_any(WSILParser.toSOAPElement(sapWS));
        descriptionsVect.addElement(sapDesc);
      }
      DescriptionType[] descriptions = new DescriptionType[descriptionsVect.size()];
      descriptionsVect.copyInto(descriptions);
      service.setDescription(descriptions);
      Inspection.Sequence1.Choice1 choiceGroup = new Inspection.Sequence1.Choice1();
      choiceGroup.setService(service);
      services[i] = new Inspection.Sequence1();
      services[i].setChoiceGroup1(choiceGroup);
    }
    Inspection inspection = new Inspection();
    inspection.setSequenceGroup1(services);    
    // The content type is set before the output stream is taken so it reaches the response
    // headers.
    response.setContentType("text/xml");
    OutputStream out = response.getOutputStream();
    WSILParser.saveInspection(inspection, out);
    out.close();
  }
}
