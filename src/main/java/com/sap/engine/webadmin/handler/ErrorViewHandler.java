/*
 * Chooses which error message the error page shows by setting the "messageNumber" request
 * attribute, then returns that page. A given number is stepped by one, back for "Previous" and
 * forward otherwise; with no number, the last entry of the session's "error.message" list is
 * shown.
 */
package com.sap.engine.webadmin.handler;

import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ErrorViewHandler extends ViewHandlerBase{
	public String getCurrentView(HttpServletRequest request,HttpServletResponse response) throws HandlerException{
		 HttpSession session = request.getSession(true);

               String action = request.getParameter("actions");

		if (request.getParameter("messageNumber") != null){

               // A missing "actions" parameter counts as any other action and adds one.
               if ("Previous".equalsIgnoreCase(action)) {
                   request.setAttribute("messageNumber",Integer.toString(Integer.parseInt(request.getParameter("messageNumber")) -1));
               } else {
                    request.setAttribute("messageNumber",Integer.toString(Integer.parseInt(request.getParameter("messageNumber")) +1));
               }


            } else {

               // A value already set earlier in the request is kept; otherwise the last index is
               // used, so a list of three messages gives "2".
               if (request.getAttribute("messageNumber") == null) {
                   request.setAttribute("messageNumber",Integer.toString(((ArrayList) session.getAttribute("error.message")).size() -1));
               }

            }


	return "/administrator/error.jsp";

        }
}
