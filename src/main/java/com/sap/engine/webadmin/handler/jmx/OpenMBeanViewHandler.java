/*
 * Prepares the page for one attribute of the MBean selected earlier: the MBean name comes from the
 * session key set by the MBean view, the attribute name from the request. The matching attribute's
 * info and its value, wrapped in an Attribute, are stored in both request and session for
 * open_mbean.jsp. Every caught failure is logged and set as the error message, and the same page
 * is returned either way.
 */
package com.sap.engine.webadmin.handler.jmx;

import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;

import java.lang.reflect.Array;

import javax.management.Attribute;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class OpenMBeanViewHandler extends ViewHandlerBase implements JMXConstants {

	public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
		HttpSession session = request.getSession(true);
		ObjectName name = (ObjectName)session.getAttribute("jmx.current.mbean.object.name");
		String attributeName = request.getParameter("attributeName");
		try {
			MBeanServer server = JMXUtils.getMBeanServer();
			MBeanInfo beanInfo = server.getMBeanInfo(name);
			MBeanAttributeInfo[] attributeInfos = beanInfo.getAttributes();
			for (int i = 0; i < attributeInfos.length; i++) {
				MBeanAttributeInfo info = attributeInfos[i];
				// If no attribute has the requested name, nothing is stored and the page shows
				// without attribute data.
				if (info.getName().equals(attributeName)) {
					try {
						Object value_object = null;
						// A write-only attribute is not read, so its value stays null and goes
						// through the fallback below.
						if (info.isReadable()) {
							value_object = server.getAttribute(name, attributeName);
						}
						// Without a value, an array attribute falls back to an empty array of its component type
						if (value_object == null) {
							try {
								// info.getType() holds a class name; for an array type in JVM form
								// such as "[Ljava.lang.String;" this yields String and an empty
								// String[]; non-array types have no component type and keep a null
								// value, and names Class.forName cannot load, such as primitive
								// names, only print a trace.
								Class componentType = Class.forName(info.getType()).getComponentType();
								if (componentType != null) {
									value_object = Array.newInstance(componentType, 0);
								}
							} catch (NegativeArraySizeException e) {
								e.printStackTrace();
							} catch (ClassNotFoundException e) {
								e.printStackTrace();
							}
						} 
				    	Attribute attribute = new Attribute(attributeName, value_object);
				    	request.setAttribute("jmx.current.mbean.attribute.info", info);
				    	session.setAttribute("jmx.current.mbean.attribute.info", info);
				    	request.setAttribute("jmx.current.mbean.attribute", attribute);
				    	session.setAttribute("jmx.current.mbean.attribute", attribute);
					}
			    	catch(MBeanException e){
						controller.log(this.getClass().getName(), e);
						controller.setErrorMessage("", e, request);
					} catch(AttributeNotFoundException e){
						controller.log(this.getClass().getName(), e);
						controller.setErrorMessage("", e, request);
					} catch(InstanceNotFoundException e){
						controller.log(this.getClass().getName(), e);
						controller.setErrorMessage("", e, request);
					} catch(ReflectionException e){
						controller.log(this.getClass().getName(), e);
						controller.setErrorMessage("", e, request);
					}
				}
			}
			return "/administrator/jmx/open_mbean.jsp";
		} catch (InstanceNotFoundException e) {
			controller.log(this.getClass().getName(), e);
			controller.setErrorMessage("", e, request);
		} catch (IntrospectionException e) {
			controller.log(this.getClass().getName(), e);
			controller.setErrorMessage("", e, request);
		} catch (ReflectionException e) {
			controller.log(this.getClass().getName(), e);
			controller.setErrorMessage("", e, request);
		}
		return "/administrator/jmx/open_mbean.jsp";
	}

}
