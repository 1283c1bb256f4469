/*
 * Picks the entry shown on the message page through the "messageNumber" request attribute. A given
 * number moves back one on "Previous" and forward otherwise. Without a number, the session's
 * message type picks the "message" or "warning" list and its last index is used; a type matching
 * neither leaves the attribute unset.
 */
package com.sap.engine.webadmin.handler;

import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;

import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class MessageViewHandler extends ViewHandlerBase{
	public String getCurrentView(HttpServletRequest request,HttpServletResponse response) throws HandlerException{
		 HttpSession session = request.getSession(true);
       	  String message_type = (String) session.getAttribute("com.sap.engine.webadmin.message_type");
               String action = request.getParameter("actions");
		if (request.getParameter("messageNumber") != null){
        	
        	if (action.equalsIgnoreCase("Previous")) {
			    request.setAttribute("messageNumber",Integer.toString(Integer.parseInt(request.getParameter("messageNumber")) -1));
        	} else {
		        request.setAttribute("messageNumber",Integer.toString(Integer.parseInt(request.getParameter("messageNumber")) +1));
        	}
        } else {
        	if (request.getAttribute("messageNumber") == null) {
        		// equalsIgnoreCase lets "Message" or "WARNING" match, and writing the lowercase
        		// value back stores the type in lowercase.
        		if (message_type.equalsIgnoreCase("message")) {
	           		session.setAttribute("com.sap.engine.webadmin.message_type","message");
					request.setAttribute("messageNumber",Integer.toString(((ArrayList) session.getAttribute("com.sap.engine.webadmin.message")).size() -1));
        		}
        		if (message_type.equalsIgnoreCase("warning")) {
	           		session.setAttribute("com.sap.engine.webadmin.message_type","warning");
					request.setAttribute("messageNumber",Integer.toString(((ArrayList) session.getAttribute("com.sap.engine.webadmin.warning")).size() -1));
        		}
        	}
        }
        return "/administrator/message.jsp";
    }
}
