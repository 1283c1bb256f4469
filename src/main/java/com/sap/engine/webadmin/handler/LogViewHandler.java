package com.sap.engine.webadmin.handler;

import com.sap.engine.webadmin.control.ViewHandlerBase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The view handler of "/log" (WEB-INF/mappings.xml), which the cluster's, a service's and a
 * manager's view handlers run for their "Log Viewer" tab and their overviews, ignoring its view: it
 * names in the request whose log is shown, the selected entity (the session's current.entity.name)
 * and its cluster element (current.entity.clusterId), under LogConstants' keys. The log viewer that
 * would read the log files is in no part. Asked for by itself, its view is the start page.
 */
public class LogViewHandler extends ViewHandlerBase {

	public String getCurrentView(HttpServletRequest request, HttpServletResponse response) {
		HttpSession session = request.getSession(true);
		request.setAttribute(LogConstants.LOG_ENTITY_KEY, session.getAttribute("current.entity.name"));
		request.setAttribute(LogConstants.LOG_CLUSTER_ID_KEY, session.getAttribute("current.entity.clusterId"));
		return "/administrator/index.jsp";
	}
}
