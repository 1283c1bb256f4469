/*
 * Prepares the cluster page. With a cluster administrator in the session, it lists the cluster
 * elements below the session's cluster tree root as request data. It then resolves the selected
 * element from the "clusterId" parameter or the session, and the tab from "tab_cluster", the
 * session, or the Info default. A matching element gets its id, type, name, host and port stored;
 * an id of "0" or none selects the whole cluster. When the Log Viewer tab is active, the /log
 * handler runs on the same request so its data is ready for the page.
 */
package com.sap.engine.webadmin.handler;

import com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class MainViewHandler extends ViewHandlerBase {

    private static final String CLUSTER_PAGE = "/administrator/cluster.jsp";

    public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
        ClusterAdministrator cluster = (ClusterAdministrator)
                        request.getSession(true).getAttribute("com.sap.engine.webadmin.CLUSTER_ADMINISTRATOR");

        try {
            HttpSession session = request.getSession(true);

            if (cluster != null) {
                MBeanTreeNode root = (MBeanTreeNode) session.getAttribute("com.sap.engine.webadmin.CLUSTER_INFO");
                Vector nodes = root.getSuccessors();
                int i;
                MBeanTreeNode node;
                ArrayList clusterInfo = new ArrayList();
                String[] elementInfo;

                for (i = 0; i < nodes.size(); i++) {
                    node = (MBeanTreeNode) nodes.elementAt(i);
                    // type 1 marks a cluster element
                    if (node.getType() == 1) {
                        // Each entry is a five-slot array holding the descriptive and manipulation
                        // names; the last three slots are left empty.
                        elementInfo = new String[5];
                        elementInfo[0] = node.getDescriptiveName();
                        elementInfo[1] = node.getManipulationName();
                        elementInfo[2] = "";
                        elementInfo[3] = "";
                        elementInfo[4] = "";
                        clusterInfo.add(elementInfo);
                    }
                }

                request.setAttribute("clusterInfo", clusterInfo);

                String clusterId = request.getParameter("clusterId");
                if (clusterId == null){
                  try{                                      
         		Object key = session.getAttribute("current.entity.clusterId");
			// A missing session value makes toString throw; the exception is caught and clusterId
			// stays null, so the whole-cluster branch is taken.
			clusterId = key.toString(); 
                                          
                  }catch(NullPointerException npe){
		  }        
                                  
               }
               String tab = request.getParameter("tab_cluster");
		
               if(tab == null) {
			//retrieve the current tab
                  tab = (String) session.getAttribute("pane.cluster.currentTab");
                                
               }
		
		if(tab == null) {
			tab = LogConstants.INFO_TAB_NAME;
		}
                                
		if (clusterId != null && !clusterId.equals("0")) {
			for (i = 0; i < nodes.size(); i++) {
				node = (MBeanTreeNode)nodes.get(i);
				// The requested id counts only if some element's manipulation name equals it, so
				// an unknown id stores nothing but still returns the cluster page.
				if (node.getManipulationName().equals(clusterId)) {
					int id = Integer.parseInt(clusterId);
					session.setAttribute("current.entity.clusterId",new Integer(id));
					session.setAttribute("current.entity.clusterType",
                                         cluster.getType(id).equals("server")?"Server":"Dispatcher");
					request.setAttribute("clusterId", clusterId);
					request.setAttribute("type", cluster.getType(id).equals("server")?"Server":"Dispatcher");
					request.setAttribute("name", node.getDescriptiveName());
					session.setAttribute("current.entity.name",node.getDescriptiveName());
                                                //add Host/Port
					Properties nodeProperties = cluster.getNodeInfo(id);
					request.setAttribute("host", nodeProperties.getProperty("Host"));
					request.setAttribute("port", nodeProperties.getProperty("Port"));
				}
			}
			if (tab.equals(LogConstants.LOG_VIEWER_TAB_NAME)) {
				controller.getViewHandler("/log").getCurrentView(request, response);
			}		                                           
			return CLUSTER_PAGE;

		}else {
			// The stored id is dropped and the entity is named after the tree root, so the session
			// no longer points at a single element.
			session.removeAttribute("current.entity.clusterId");
			MBeanTreeNode rootInfo = (MBeanTreeNode) session.getAttribute("com.sap.engine.webadmin.CLUSTER_INFO");
			session.setAttribute("current.entity.name", rootInfo.getDescriptiveName());
			if (tab.equals(LogConstants.LOG_VIEWER_TAB_NAME)) {
				controller.getViewHandler("/log").getCurrentView(request, response);
			}		                                                            	   		   
			return CLUSTER_PAGE;
		}
            } else {
                // With no cluster administrator in the session, the page is returned without any
                // of the request data above.
                return CLUSTER_PAGE;
            }
        } catch (RemoteException re) {
            // Failures of the remote getType and getNodeInfo calls arrive as RemoteException and
            // are rethrown as HandlerException.
            throw new HandlerException(re);
        }
    }
}
