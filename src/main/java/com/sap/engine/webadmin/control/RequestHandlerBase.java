/*
 * Abstract RequestHandler that stores its RequestProcessor and can clear session attributes named
 * by its own public constants.
 */
package com.sap.engine.webadmin.control;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public abstract class RequestHandlerBase implements RequestHandler{

	protected RequestProcessor processor;

	public abstract Event parseRequest(HttpServletRequest request);

	public void setRequestProcessor(RequestProcessor _processor) {
		this.processor = _processor;
	}

	/**
	 * Goes through every public field of the runtime class, including inherited ones and interface
	 * constants. For each public static final field, it removes the session attribute named by the
	 * field's value. For example, a constant whose value is "x" causes removeAttribute("x"). An
	 * IllegalAccessException stops the loop without being reported.
	 */
	public void clearSession(HttpSession session) {
		Field[] constants = getClass().getFields();
		try {
			for(int i = 0; i < constants.length; i++) {
				int modifier = constants[i].getModifiers();
				if(Modifier.isPublic(modifier) && 
							Modifier.isStatic(modifier) && Modifier.isFinal(modifier)) {
					session.removeAttribute(constants[i].get(this).toString());
				}
			}
		} catch(IllegalAccessException iae) {
		}
	}
}
