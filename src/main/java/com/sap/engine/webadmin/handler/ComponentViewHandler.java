/*
 * Renders the component page for a library or interface. getCurrentView either takes a new
 * selection from the request and stores it in the session or, without a name parameter, restores
 * the last selection from the session. It then fetches the component's descriptor from the
 * matching administrator, and handleReferences turns the numeric reference codes into words for
 * the page.
 */
package com.sap.engine.webadmin.handler;

import com.sap.engine.services.adminadapter.descriptor.ComponentDescriptor;
import com.sap.engine.services.adminadapter.interfaces.ComponentAdministrator;
import com.sap.engine.services.adminadapter.interfaces.InterfaceAdministrator;
import com.sap.engine.services.adminadapter.interfaces.LibraryAdministrator;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.control.WebAdminClusterTreeGenerator;
import com.sap.engine.webadmin.taglib.TagUtil;
import com.sap.engine.webadmin.util.ClusterUtil;
import com.sap.engine.webadmin.util.ThreeElementWrapper;

import java.rmi.RemoteException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The <code>ComponentViewHandler</code> handles view-related events
 * about components and passes them to the controller for managing the
 * suitable views - rendering the respective JSP files while dealing
 * with library's or interface's descriptors.
 * @see com.sap.engine.webadmin.control.ViewHandlerBase
 */
public class ComponentViewHandler extends ViewHandlerBase {

	/**
	 * Invokes library's or interface's descriptor, reads menu selections in the request
	 * and custody on the whole logic of the components viewer.
	 */
  public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
    // Both administrators come from attributes set by the tree generator's init.
    HttpSession session = request.getSession(true);
    LibraryAdministrator library = (LibraryAdministrator)session.getAttribute("com.sap.engine.webadmin.LIBRARY_ADMINISTRATOR");
    InterfaceAdministrator interfaces = (InterfaceAdministrator)session.getAttribute("com.sap.engine.webadmin.INTERFACE_ADMINISTRATOR");
    String componentName = request.getParameter("name");
    String componentType = request.getParameter("type");
    MBeanTreeNode node = null;
    int clusterId = 0;
    // A name parameter marks a new selection; clusterId and type must then be present too, since
    // parseInt and equals are applied to them directly.
    if (componentName != null) {
      clusterId = Integer.parseInt(request.getParameter("clusterId"));
      session.setAttribute(ClusterConstants.CLUSTER_ID_KEY,new Integer(clusterId));
      try {
        session.setAttribute(ClusterConstants.CLUSTER_ELEMENT_TYPE, ClusterUtil.getClusterElementType(request.getParameter("clusterId"), request));
      } catch(Exception re) {
        throw new HandlerException(re);
      }

      WebAdminClusterTreeGenerator gen = (WebAdminClusterTreeGenerator)session.getAttribute("com.sap.engine.webadmin.TREE_GENERATOR");
      // Any type other than "library" maps to 5, the value scanTree pairs with the Interfaces
      // group, and 4 pairs with Libraries.
      byte type = componentType.equals("library") ? (byte) 4 : (byte) 5;
      node = gen.scanTree(type, componentName, clusterId);
      session.setAttribute("current.component", componentName);
      session.setAttribute("current.component.type", componentType);
      session.setAttribute("current.entity.name", componentType + ":" +node.getDescriptiveName());
      session.setAttribute(ClusterConstants.NODE_KEY, node);
      // Pages are deleted only when a new component is selected, not when the view is redrawn from
      // the session.
      TagUtil.deleteAllPages(session);
    } else {
      // Without a name, the previous selection must already be in the session; these are the
      // attributes written in the branch above.
      clusterId = ((Integer)session.getAttribute(ClusterConstants.CLUSTER_ID_KEY)).intValue();
      componentName = (String)session.getAttribute("current.component");
      componentType = (String)session.getAttribute("current.component.type");
      node = (MBeanTreeNode)session.getAttribute(ClusterConstants.NODE_KEY);
    }
    ComponentDescriptor descriptor = null;
    try {
      // Both administrators are used through ComponentAdministrator, so each lookup is the same
      // call with the cluster id and component name.
      if ("interface".equals(componentType)) {
        descriptor = ((ComponentAdministrator)interfaces).getDescriptor(clusterId, componentName);
      } else if ("library".equals(componentType)) {
        descriptor = ((ComponentAdministrator)library).getDescriptor(clusterId, componentName);
      }
      handleReferences(descriptor, request);
      request.setAttribute("cd",  descriptor);
    } catch (RemoteException e) {
      controller.log(getClass().getName(), e);
      controller.setErrorMessage(e.getMessage(), e, request);
    }
    return "/administrator/component.jsp";
  }

  public void handleReferences (ComponentDescriptor descriptor,HttpServletRequest request) {
    // Each row holds at least three strings: index 0 is passed through, index 1 is a kind code and
    // index 2 a code mapped to notify, soft or hard.
    String[][] references = descriptor.getReferences();
    ThreeElementWrapper[]refs = new ThreeElementWrapper[references.length];
    for (int i = 0; i < references.length; i++) {
      String[] reference = references[i];
      // Codes 0, 1 and 2 become interface, library and service, and any other value keeps its
      // numeric text; the rows returned by getReferences are rewritten in place.
      switch (Byte.parseByte(reference[1])) {
        case 0 : reference[1] = "interface";
                 break;
        case 1 : reference[1] = "library";
                 break;
        case 2 : reference[1] = "service";
                 break;
      }
      // Codes 10, 11 and 12 become notify, soft and hard; for example, row {"a", "1", "12"} yields
      // the wrapper ("a", "library", "hard").
      switch (Byte.parseByte(reference[2])) {
        case 10 : reference[2] = "notify";
                  break;
        case 11 : reference[2] = "soft";
                  break;
        case 12 : reference[2] = "hard";
                  break;
      }
      refs[i] = new ThreeElementWrapper(references[i][0],
                                 references[i][1],
                                 references[i][2]);
    }    
    // The array has one wrapper per reference in the descriptor's order, and an empty reference
    // list gives an empty array.
    request.setAttribute ("current.component.references",refs);
  }
}
