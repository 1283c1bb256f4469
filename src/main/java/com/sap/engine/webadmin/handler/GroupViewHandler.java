/*
 * Records the selected group element in the session and returns the group page. With a "name"
 * parameter, the request's cluster id, its element type resolved by ClusterUtil, and the name
 * become the current entity; any failure resolving the type is rethrown as HandlerException.
 */
package com.sap.engine.webadmin.handler;

import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.util.ClusterUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class GroupViewHandler extends ViewHandlerBase{
	public String getCurrentView(HttpServletRequest request,HttpServletResponse response) throws HandlerException{
		HttpSession session = request.getSession(true);
                
                String componentName = request.getParameter("name");

		MBeanTreeNode node   = null;
		int clusterId        = 0;
                
                if(componentName != null)   {
			clusterId = Integer.parseInt(request.getParameter("clusterId"));
			session.setAttribute("current.entity.clusterId",new Integer(clusterId));
			
			try {
				session.setAttribute("current.entity.clusterType",ClusterUtil.getClusterElementType(request.getParameter("clusterId"),request));
			}catch(Exception re) {
				throw  new HandlerException(re);
			}
			
			session.setAttribute("current.entity.name",componentName);
		}else {
			// Without a name the cluster id is read back from the session, so an earlier request
			// must have stored it.
			clusterId = ((Integer)session.getAttribute("current.entity.clusterId")).intValue();			
		}
		
		return "/administrator/group.jsp";
	}
}
