/*
 * Prepares the manager page or the managers overview. A request with "name" is a fresh tree
 * selection: its cluster id and type are stored, and unless the name is "managers" the manager's
 * tree node is found and kept in the session. Without "name", the manager and its node are taken
 * from the session. The overview always gets log viewer data. A single manager shows the
 * Properties tab by default; its properties and secured keys are fetched from the kernel and
 * cached on the tree node wrapper.
 */
package com.sap.engine.webadmin.handler;

import com.sap.engine.services.adminadapter.interfaces.KernelAdministrator;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.MBeanTreeNodeWrapper;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.control.WebAdminClusterTreeGenerator;
import com.sap.engine.webadmin.taglib.TagUtil;
import com.sap.engine.webadmin.util.ClusterUtil;

import java.rmi.RemoteException;
import java.util.Properties;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ManagerViewHandler extends ViewHandlerBase{
	public static final String PASSWORD_MASK   = "**********";
	private static final String MANAGERS_PAGE = "/administrator/managers.jsp";
	private static final String MANAGER_PAGE = "/administrator/manager.jsp";
	
	public String getCurrentView(HttpServletRequest request,HttpServletResponse response) throws HandlerException{
		try {
			HttpSession session       = request.getSession(true);
    			KernelAdministrator kernel = (KernelAdministrator) session.getAttribute("com.sap.engine.webadmin.KERNEL_ADMINISTRATOR");
			
			//recognize current manager name
			String managerName = request.getParameter("name");

			MBeanTreeNode node   = null;
			int clusterId        = 0;

			if(managerName != null) { // new click on manager object in tree
			
				clusterId = Integer.parseInt(request.getParameter("clusterId"));				
				session.setAttribute("current.entity.clusterId",new Integer(clusterId));
				
				try {
					session.setAttribute("current.entity.clusterType",ClusterUtil.getClusterElementType(request.getParameter("clusterId"),request));				
				}catch(Exception re) {					
					throw new HandlerException(re);				
				}				
				
			// "managers" selects the overview, so any single manager stored earlier is removed.
			if ("managers".equals(managerName)) {
				session.removeAttribute("current.manager");
				session.setAttribute("current.entity.name","managers");
			}else {
				//get the tree model
				WebAdminClusterTreeGenerator gen = (WebAdminClusterTreeGenerator) 
				session.getAttribute("com.sap.engine.webadmin.TREE_GENERATOR");
				
				//find the tree node representing current selection
				node = gen.scanTree((byte) 111,managerName,clusterId); 
									
				// The node stored as current.node is what later requests without "name" read back,
				// and it is also what caches the fetched properties.
				session.setAttribute("current.manager", managerName);
				session.setAttribute("current.entity.name","manager:"+node.getDescriptiveName());
				session.setAttribute("current.node",node);
				
				//delete cached custom tags pages
				TagUtil.deleteAllPages(session);
				}							
			}else { //get the data recorded 
				clusterId = ((Integer)session.getAttribute("current.entity.clusterId")).intValue();				
				managerName =(String)session.getAttribute("current.manager");
				// After the overview was selected, current.manager is absent, so the entity name
				// "managers" is reused and node stays null.
				if (null == managerName){
					managerName = (String)session.getAttribute("current.entity.name");
				} else {
					node = (MBeanTreeNode)session.getAttribute("current.node");
				}
			}

                        if ("managers".equals(managerName)) {
                        	//prepare the log viewer
			        		controller.getViewHandler("/log").getCurrentView(request, response);
	                        return MANAGERS_PAGE;
                        }

			//selection of tabs
				String tab = request.getParameter("tab_manager");
				if (null == tab){
					//retrieve the current tab
					tab = (String)session.getAttribute("pane.manager.currentTab");
				} 

				//default value
				if (null == tab){
					tab = "Properties";
				}
				System.out.println("tab  " + tab);
				//find out which tab is current
				if(tab.equals("Properties")) {
				
					try {
					// The session node must be an MBeanTreeNodeWrapper; the remote calls run only
					// while the wrapper holds no properties, and later requests reuse what it
					// stored.
					MBeanTreeNodeWrapper wrapper = (MBeanTreeNodeWrapper) node;
					
					if(wrapper.getProperties() == null) {					
						Properties properties = kernel.getManagerProperties(clusterId,managerName);
						Set globalSecuredKeys = kernel.getGlobalSecuredKeys(clusterId,managerName);
						Set localSecuredKeys = kernel.getLocalSecuredKeys(clusterId,managerName);
						// The wrapper receives the properties and the local secured keys.
						wrapper.setProperties(properties);
						wrapper.setSecuredKeys(localSecuredKeys);
					}
					
					Properties p = wrapper.getProperties();
					// Properties and secured keys are placed in both the session and the request,
					// so both scopes see the same objects.
					session.setAttribute("current.node.element.properties",p);
					request.setAttribute("current.entity.properties",p);

					Set secureKeys = wrapper.getSecuredKeys();
					session.setAttribute("current.node.element.securedkeys",secureKeys);
					request.setAttribute("current.node.element.securedkeys",secureKeys);
					
					request.setAttribute("properties.request.handler","properties");
					request.setAttribute("property.page","/administrator/properties.jsp");

				} catch(RemoteException e) {
					// A remote failure is printed, shown as an error message and logged, and the
					// manager page is still returned.
					e.printStackTrace();
					controller.setErrorMessage(e.getMessage(), e, request);
					controller.log(getClass().getName(), e);
				}
			}else if(tab.equals("Log Viewer")) {
			
				//prepare the log viewer
        			controller.getViewHandler("/log").getCurrentView(request, response);
			}//if(tab.equals("Log Viewer"))
			
				return MANAGER_PAGE;
			}catch(Exception e) {
				// Every exception, including a HandlerException raised above, is wrapped in a new
				// HandlerException.
				throw new HandlerException(e);
			}
	}
}
