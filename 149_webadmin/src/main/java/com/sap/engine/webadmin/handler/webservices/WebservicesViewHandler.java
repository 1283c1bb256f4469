/*
 * Renders the web services administration page for one request. It takes the management runtime
 * from the session and first acts on a refresh or proxy-download request. It then builds a tree of
 * services and their ports, or reuses the one cached in the session. If a service node is
 * selected, the handler fills the request with that service's WSDL URLs for the detail page.
 * Otherwise it clears the selected service and fills in the UDDI registry names and the current
 * registry for the default page. Each path ends by returning the same outer JSP.
 */
package com.sap.engine.webadmin.handler.webservices;

import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.webservices.gui.UIHelper;
import com.sap.engine.services.webservices.runtime.definition.ServiceEndpointDefinition;
import com.sap.engine.services.webservices.runtime.definition.WSRuntimeDefinition;
import com.sap.engine.services.webservices.server.WSManagementInterface;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import java.rmi.RemoteException;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class WebservicesViewHandler extends ViewHandlerBase implements WebservicesConstants {

  /**
   * Forward requests to right page.
   */
  public String getCurrentView (HttpServletRequest request, HttpServletResponse response) throws HandlerException {
    // The session must already hold the management runtime under "runtime"; every branch below
    // calls it.
    HttpSession session = request.getSession(true);
    WSManagementInterface runtime = (WSManagementInterface)session.getAttribute("runtime");
    if("Refresh_Tree".equalsIgnoreCase(request.getParameter("actions"))) {
      // This literal is the same key as WEBSERVICES, so removing it forces the tree to be rebuilt
      // from a fresh listing further down.
      session.removeAttribute("webservices.tree");
    } else if("generate".equalsIgnoreCase(request.getParameter("actions"))) {
      // The download runs before the selected node is read, so it uses the service stored in
      // CURRENT_SERVICE by an earlier request.
      handleDownload(runtime, (WSRuntimeDefinition)session.getAttribute(CURRENT_SERVICE), request);
    }
    HTMLTree tree = (HTMLTree)session.getAttribute(WEBSERVICES);
    // The tree is cached per session and is rebuilt only when it is missing, such as after a
    // refresh.
    if(tree == null) {
      tree = getWebServicesTree(runtime.listWebServices(), request);
      session.setAttribute(WEBSERVICES, tree);
    }
    TreeNode node = tree.getCurrentNode(request);
    // Only service nodes carry a WSRuntimeDefinition. The root and port nodes fall to the default
    // branch, which also drops any stored service.
    if(node.getInfo() instanceof WSRuntimeDefinition) {
      session.setAttribute(CURRENT_SERVICE, node.getInfo());
      session.setAttribute(CURRENT_SERVICE_NAME, node.getName());

      WSRuntimeDefinition service = (WSRuntimeDefinition)node.getInfo();
      // The WSDL URLs are built from the host name and port this request arrived on.
      String[][] urlNameMapping = UIHelper.getAllWSDLStylesAsURLs(service, request.getServerName(), request.getServerPort());
      request.setAttribute(WSDL, urlNameMapping);

      request.setAttribute(MANAGEMENT_PAGE, "/administrator/webservices/webservices_general.jsp");
    } else {
      session.removeAttribute(CURRENT_SERVICE);
      session.removeAttribute(CURRENT_SERVICE_NAME);
      request.setAttribute(MANAGEMENT_PAGE, "/administrator/webservices/default.jsp");

      try {
        UDDIRegistry[] registries = runtime.getUDDIRegistries();
        String[] registryNames = new String[registries.length];
        String currentRegistry = request.getParameter("registry");
        // A named request clears the session choice first. If the name matches no registry, for
        // example registry=foo, no registry stays selected and no current name is set.
        if(currentRegistry != null) {
          session.removeAttribute(CURRENT_REGISTRY);
        }
        for(int i= 0; i<registries.length; i++) {
          registryNames[i] = registries[i].getName();
          // A named request replaces the session registry; without a name the earlier choice is
          // kept.
          if(registries[i].getName().equals(currentRegistry)) {
            session.setAttribute(CURRENT_REGISTRY, registries[i]);
          }
        }
        // The names go both into the session and onto this request.
        session.setAttribute(UDDI_REGISTRY_NAMES, registryNames);
        request.setAttribute(UDDI_REGISTRY_NAMES, registryNames);
        // The name shown is that of the registry held in the session.
        UDDIRegistry selectedRegistry = (UDDIRegistry)session.getAttribute(CURRENT_REGISTRY);
        if(selectedRegistry != null) {
          request.setAttribute(CURRENT_REGISTRY_NAME, selectedRegistry.getName());
        }
      } catch (RemoteException re) {
        // The failure is only reported through the controller, and the page path is still
        // returned.
        controller.setErrorMessage("Unable to load the UDDI Registries, because of " + re.toString(), re, request);
      }

    }
    request.setAttribute("runtime.page", "/administrator/webservices/webservices.jsp");
    return "/administrator/webservices/webservices.jsp";
  }

  /**
   * Builds a tree with a "Web Services" root, one child per service named by its QName local part,
   * and one child per endpoint under each service. A service with no endpoints gets no child
   * nodes.
   */
  public HTMLTree getWebServicesTree(WSRuntimeDefinition[] webServices, HttpServletRequest request) {
    HTMLTree tree = new HTMLTree("webservices");
    TreeNode root = new TreeNode("Web Services", "service", "");
    tree.setRoot(root);
    root.setType("applications");
    root.setStatus(true);
    for(int i = 0; i < webServices.length; i++) {
      WSRuntimeDefinition service = webServices[i];
      TreeNode webservice = new TreeNode(service.getWsQName().getLocalPart(), "service", "Web Service");
      webservice.setInfo(service);
      webservice.setType("webservice");
      root.addChild(webservice, tree);

      ServiceEndpointDefinition[] endpointDefs = service.getServiceEndpointDefinitions();
      for(int j = 0;  j < endpointDefs.length; j++) {
        ServiceEndpointDefinition endpointDef = endpointDefs[j];
        TreeNode portNode = new TreeNode(endpointDef.getServiceEndpointQualifiedName().getLocalPart(), "service", "Port");
        portNode.setInfo(endpointDef);
        portNode.setType("port");
        portNode.setLink(request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort() + endpointDef.getServiceEndpointId());
        portNode.setTarget(endpointDef.getServiceEndpointQualifiedName().getLocalPart());
        webservice.addChild(portNode, tree);
      }
    }
    return tree;
  }

  /**
   * Generates a proxy jar for the given service and sets request attributes so the page offers the
   * jar for download.
   */
  private void handleDownload(WSManagementInterface runtime, WSRuntimeDefinition service, HttpServletRequest request) {
    String style = request.getParameter("style");
    String packageString = request.getParameter("package");
    // A checkbox counts as set only when its value is "on" in any letter case; an absent parameter
    // means false.
    boolean compile = "on".equalsIgnoreCase(request.getParameter("compile"));
    boolean sapStyle = "on".equalsIgnoreCase(request.getParameter("sap_style"));
    boolean interfaces = "on".equalsIgnoreCase(request.getParameter("interfaces"));
    boolean prc_proxy = "on".equalsIgnoreCase(request.getParameter("prc_proxy"));
    boolean jax_rpc = "on".equalsIgnoreCase(request.getParameter("jax_rpc"));
    String host = request.getServerName();
    int port = request.getServerPort();
    try {
      // The schema-to-Java mapping is taken from the first endpoint only. A null service or one
      // with no endpoints throws here and ends in the generic catch below.
      Properties uriToPackageMapping = runtime.getSchemaToJavaMapping(packageString, service.getServiceEndpointDefinitions()[0], style, sapStyle, host, port);
      SerializableFile file = runtime.sendProxyJar(service, style, sapStyle, packageString, compile, interfaces, prc_proxy, jax_rpc, host, port, uriToPackageMapping);
      // These three attributes are only set after the jar was produced, so a failure never asks
      // for a download.
      request.setAttribute("download", "true");
      request.setAttribute("download.content.type", "application/unknown");
      request.setAttribute("download.file", file);
    } catch (RemoteException re) {
      controller.setErrorMessage("Unable to send the file", re, request);
    } catch (Exception e) {
      // Any other exception gets the same message as the remote failure above.
      controller.setErrorMessage("Unable to send the file", e, request);
    }
  }

}
