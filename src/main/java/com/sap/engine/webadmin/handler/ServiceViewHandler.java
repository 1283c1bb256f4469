/*
 * Chooses and prepares the page for one service in the web admin. getCurrentView first resolves
 * the service from request parameters or the session through handleServiceGeneral, and falls back
 * to the service list page when no service is selected. It then reads the service descriptor,
 * publishes its status and tries to attach the service's runtime management interface. The tab,
 * taken from a request parameter or the session, decides whether the runtime view, the properties,
 * the log viewer or the descriptor with its references is prepared. Results reach the page as
 * request and session attributes, while per-node caches (properties, secured keys, runtime proxy)
 * are kept on the MBeanTreeNodeWrapper.
 */
package com.sap.engine.webadmin.handler;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ServiceDescriptor;
import com.sap.engine.services.adminadapter.interfaces.ComponentAdministrator;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.adminadapter.interfaces.ManagementInterfaceProxyFactory;
import com.sap.engine.services.adminadapter.interfaces.ServiceAdministrator;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.MBeanTreeNodeWrapper;
import com.sap.engine.webadmin.control.ViewHandler;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.control.WebAdminClusterTreeGenerator;
import com.sap.engine.webadmin.taglib.TagUtil;
import com.sap.engine.webadmin.util.ClusterUtil;
import com.sap.engine.webadmin.util.ThreeElementWrapper;

import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ServiceViewHandler extends ViewHandlerBase {

	/**
	 * Shown in place of secured values; PropertiesEventHandler treats a submitted value equal to
	 * this mask as unchanged.
	 */
	public static final String PASSWORD_MASK = "**********";

  /**
   * This method should return JSP URI that should process the request.<Br>
   * Parameter request should be used to substain all suitable data for controller,
   * view handler or jsp page.<Br>
   * Parameter response should be used to substain in some cases cookies or something
   * like this.<Br>
   * Returned value is a JSP page that should process the request.<Br>
   */
  public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
    HttpSession session = request.getSession(true);
    ServiceAdministrator service = (ServiceAdministrator)session.getAttribute("com.sap.engine.webadmin.SERVICE_ADMINISTRATOR");

	try {
      // A null node means either that the whole service list was requested ("services") or that no
      // service is selected in the session. In both cases the log view is prepared and the list
      // page is returned.
      MBeanTreeNodeWrapper node = handleServiceGeneral(request);
      if (node == null) {
        ViewHandler handler = controller.getViewHandler("/log");
        handler.getCurrentView(request, response);
        return "/administrator/services.jsp";
	  }

      Integer clusterId = ((Integer)session.getAttribute("current.entity.clusterId"));

      ComponentDescriptor descriptor = ((ComponentAdministrator)service).getDescriptor(clusterId, node.getManipulationName());
      boolean isRunning = true;
      // status 5 means the service is active
      if (descriptor.getStatus() != 5 ) {
		isRunning = false;
	  }

      handleStatus(descriptor, request);
      String tab = request.getParameter("tab_service");

      // Without a tab parameter, the tab stored in the session under "pane.service.currentTab" is
      // used.
      if (tab == null) {
        tab = (String)session.getAttribute("pane.service.currentTab");
	  }

      boolean isRuntime = false;

      // The runtime view is rendered only when the tab is null or "Runtime". For other tabs the
      // runtime interface is still looked up and published, but its page is not drawn.
      if (tab != null && !tab.equals("Runtime")) {
        isRuntime = handleServiceRuntime(service, node, clusterId, request, response, isRunning, false);
	  } else {
        isRuntime = handleServiceRuntime(service, node, clusterId, request, response, isRunning, true);
	  }

      // Properties are shown for the Properties tab, and also as the fallback on the Runtime or
      // default tab when no runtime is available. For example, with no tab and a stopped service,
      // handleServiceRuntime returns false, so the properties page is prepared instead. An unknown
      // tab name prepares nothing extra.
      if ("Properties".equals(tab) || (!isRuntime && (tab == null || tab.equals("Runtime")))) {
        handleServiceProperties(node, service, clusterId, request);
	  } else if ("Log Viewer".equals(tab)) {
          ViewHandler handler = controller.getViewHandler("/log");
          handler.getCurrentView(request, response);
	  } else if ("Service Descriptor".equals(tab)) {
          handleServiceDescriptor(descriptor, request);
	  }

      return "/administrator/service.jsp";
	} catch (Exception re) {
      throw new HandlerException(re);

	} catch (java.lang.Error error)
	{
		// Errors are logged and passed on to the caller.
		controller.log(getClass().getName(), error);
		throw error;
	}
  }

  /**
   * A "name" parameter selects a new service, and "clusterId" must then hold a valid integer;
   * otherwise parseInt throws and getCurrentView wraps the error. Without "name", the earlier
   * selection is taken from the session, which must then already hold the cluster id.
   */
  private MBeanTreeNodeWrapper handleServiceGeneral(HttpServletRequest request) throws RemoteException {
    MBeanTreeNodeWrapper node = null;
    int clusterId = 0;
    HttpSession session = request.getSession();
    String serviceName = request.getParameter("name");

    if (serviceName != null) {
      clusterId = Integer.parseInt(request.getParameter("clusterId"));
      session.setAttribute("current.entity.clusterId", new Integer(clusterId));
      session.setAttribute("current.entity.clusterType", ClusterUtil.getClusterElementType(request.getParameter("clusterId"), request));

      if ("services".equals(serviceName)) {
        session.setAttribute("current.entity.name", "services");
        // Selecting the list clears current.service, so later requests without parameters resolve
        // to a null node.
        session.removeAttribute("current.service");
	  } else {
        WebAdminClusterTreeGenerator gen = (WebAdminClusterTreeGenerator)session.getAttribute("com.sap.engine.webadmin.TREE_GENERATOR");
        // node type 3 denotes a service
        node = (MBeanTreeNodeWrapper)gen.scanTree((byte) 3, serviceName, clusterId);
        session.setAttribute("current.entity.name", "service:" + node.getDescriptiveName());
        session.setAttribute("current.service", serviceName);
        session.setAttribute("current.node", node);
        TagUtil.deleteAllPages(session);
	  }
	} else {
      clusterId = ((Integer)session.getAttribute("current.entity.clusterId")).intValue();
      serviceName = (String)session.getAttribute("current.service");
      if (serviceName == null) {
        serviceName = (String)session.getAttribute("current.entity.name");
	  } else {
        // The cached node is reused only while current.service is set, so the node and the name
        // come from the same earlier selection.
        node = (MBeanTreeNodeWrapper)session.getAttribute("current.node");
      }
	}

    return node;
  }

  /**
   * Returns false when the service has no runtime control class, has no view handler registered
   * under "service:runtime:" plus its name, is not running, or yields no management interface;
   * otherwise it returns true. A HandlerException, RemoteException, runtime exception or Error
   * raised in these steps is logged and set as the request's error message. The method still
   * returns true in that case, so the properties fallback is not taken.
   */
  private boolean handleServiceRuntime(ServiceAdministrator service, MBeanTreeNodeWrapper node, int clusterId,
      HttpServletRequest request, HttpServletResponse response, boolean isRunning, boolean doHandling) {
    ViewHandler handler = null;
    HttpSession session = request.getSession();
    String serviceName = node.getManipulationName();
    try {
      ComponentDescriptor descriptor = ((ComponentAdministrator)service).getDescriptor(clusterId, serviceName);
      if (((ServiceDescriptor)descriptor).getRuntimeControlClassName() == null) {
        return false;
	  }
      handler = controller.getViewHandler("service:runtime:" + serviceName);

      if (handler == null) {
        return false;
	  }

      if (!isRunning) {
        // Clearing the cached proxy of a stopped service makes the first visit after a restart
        // build a new one.
        node.setInfo(null);
        return false;
	  }

        ManagementInterfaceProxyFactory managementInterfaceProxyFactory = (ManagementInterfaceProxyFactory)session.getAttribute("ManagementInterfaceProxyFactory");
        ManagementInterface runtime = null;
        try {
			// The proxy is cached in the node's info slot and is generated only when it is absent
			// and the session holds a proxy factory. Failures, including a missing class, are only
			// logged and leave runtime null.
			runtime = (ManagementInterface)node.getInfo();
			if (runtime == null && managementInterfaceProxyFactory != null) {
			  runtime = (ManagementInterface)
			        managementInterfaceProxyFactory.generateManagementInterfaceProxy(clusterId, serviceName, getClass().getClassLoader());
	          node.setInfo(runtime);
		}
        } catch (Exception e) {
          controller.log("ServiceViewHandler", e);
	    } catch (java.lang.NoClassDefFoundError ncdfe) {
          controller.log("ServiceViewHandler", ncdfe);
		}

        if (runtime == null) {
          session.removeAttribute("runtime");
          return false;
		}

        // Published in the session, from where ServiceEventHandler removes it before stopping the
        // service.
        session.setAttribute("runtime", runtime);

      if (doHandling) {
        handler.getCurrentView(request, response);
	  } else {
        // When another tab is shown, an empty runtime page attribute is set instead of rendering
        // the view.
        request.setAttribute("runtime.page", "");
	  }
	} catch (HandlerException hexc) {
      controller.log(getClass().getName(), hexc);
      controller.setErrorMessage(hexc.getMessage(), hexc, request);
	} catch (RemoteException rexc) {
      controller.log(getClass().getName(), rexc);
      controller.setErrorMessage(rexc.getMessage(), rexc, request);
	} catch (RuntimeException exc) {
      controller.log(getClass().getName(), exc);
      controller.setErrorMessage(exc.getMessage(), exc, request);
	} catch (java.lang.Error error) {
      controller.log(getClass().getName(), error);
      controller.setErrorMessage(error.getMessage(), error, request);
	}

    return true;
  }

  /**
   * Properties and secured keys are fetched from the server once per node and cached on the
   * wrapper, and later calls reuse them. The node's map is the one PropertiesEventHandler edits,
   * and its save or refresh replaces it. The same objects are then exposed to the page through
   * both the session and the request.
   */
  private void handleServiceProperties(MBeanTreeNode node, ServiceAdministrator service, int clusterId, HttpServletRequest request) throws RemoteException {
    request.setAttribute("property.page", "/administrator/properties.jsp");

    HttpSession session = request.getSession();
    
    MBeanTreeNodeWrapper nodeWrapper = (MBeanTreeNodeWrapper)node;

    if (nodeWrapper.getProperties() == null) {
      Properties serviceProperties = service.getServiceProperties(clusterId, node.getManipulationName());
	  Set secureKeys = service.getGlobalSecuredKeys(clusterId, node.getManipulationName());
	  // Local keys are added into the set returned for the global keys, so one set covers both
	  // kinds.
	  secureKeys.addAll(service.getLocalSecuredKeys(clusterId, node.getManipulationName()));
      nodeWrapper.setProperties(serviceProperties);
	  nodeWrapper.setSecuredKeys(secureKeys);
	}

    Properties p = nodeWrapper.getProperties();
    session.setAttribute("current.node.element.properties", p);
	Set secureKeys = nodeWrapper.getSecuredKeys();
    session.setAttribute("current.node.element.securedkeys", secureKeys);
	request.setAttribute("current.node.element.securedkeys", secureKeys);
    request.setAttribute("current.entity.properties", p);
	request.setAttribute("properties.request.handler", "properties");
  }

  private void handleServiceDescriptor(ComponentDescriptor descriptor, HttpServletRequest request) {
	handleReferences(descriptor, request);
    request.setAttribute("ds", descriptor);
  }

  private void handleStatus(ComponentDescriptor descriptor, HttpServletRequest request) {
    // Status codes 1 to 5 map to missing, deployed, resolved, loaded and active; any other code
    // sets no status attribute.
    switch (descriptor.getStatus()) {
	  case 1: {
        request.setAttribute("current.service.status", "missing");
		break;
	  }
      case 2: {
        request.setAttribute("current.service.status", "deployed");
		break;
	  }
      case 3: {
        request.setAttribute("current.service.status", "resolved");
		break;
	  }
      case 4: {
        request.setAttribute("current.service.status", "loaded");
		break;
	  }
      case 5: {
        request.setAttribute("current.service.status", "active");
		break;
	  }
	}

    // Only an exact, case-sensitive "core" group name marks the service as core on the page.
    if ("core".equals(descriptor.getGroupName())) {
      request.setAttribute("current.service.type", "core");
	}
  }

  /**
   * Turns each descriptor reference, an array of name, target type code and strength code, into a
   * ThreeElementWrapper with readable labels. The codes are overwritten inside the arrays returned
   * by getReferences. For example, {name, "2", "12"} becomes {name, "service", "hard"}. Codes
   * outside the listed cases stay as digits, and a non-numeric code makes parseByte throw
   * NumberFormatException.
   */
  public void handleReferences(ComponentDescriptor descriptor, HttpServletRequest request) {
    String[][] references = descriptor.getReferences();
    ThreeElementWrapper[] refs = new ThreeElementWrapper[references.length];

    for (int i = 0; i < references.length; i++) {
      String[] reference = references[i];

	  // reference target type
	  switch (Byte.parseByte(reference[1])) {
		case 0: {
          reference[1] = "interface";
		  break;
		}
		case 1: {
          reference[1] = "library";
		  break;
		}
		case 2: {
          reference[1] = "service";
		  break;
		}
	  }

	  // reference strength
	  switch (Byte.parseByte(reference[2])) {
		case 10: {
		  reference[2] = "notify";
		  break;
		}
		case 11: {
          reference[2] = "soft";
		  break;
		}
		case 12: {
          reference[2] = "hard";
		  break;
		}
	  }

      refs[i] = new ThreeElementWrapper(references[i][0], references[i][1], references[i][2]);
	}

    request.setAttribute("current.service.references", refs);
  }

}
