/*
 * Returns the administrator index page for every request, reading nothing from the request or the
 * session.
 */
package com.sap.engine.webadmin.handler;

import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class IndexViewHandler extends ViewHandlerBase{
	public String getCurrentView(HttpServletRequest request,HttpServletResponse response) throws HandlerException{
		return "/administrator/index.jsp";
	}
}
