/*
 * Builds the JMX pages of the web admin console: getCurrentView reads the "actions" request
 * parameter and picks a branch. Each branch fills request and session attributes that the JSP
 * pages read, and returns the template page path, with "jmx.page-to-display" naming the inner
 * page. The session attribute "jmx.current.mbean.object.name" carries the selected MBean between
 * requests. Viewing an MBean stores it, and a request with no action, no objectName, or a
 * constructor view reads it back. MBean data comes from the server returned by
 * JMXUtils.getMBeanServer, and failures not handled inside a branch are logged through the
 * controller and end on the admin page.
 */
package com.sap.engine.webadmin.handler.jmx;

import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;

import java.lang.reflect.Constructor;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.management.AttributeNotFoundException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanConstructorInfo;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class JMXViewHandler extends ViewHandlerBase implements JMXConstants {

	public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
		// Default runtime page; the MBean, operation and invocation branches replace it with their
		// own page.
		request.setAttribute("runtime.page", "/administrator/jmx/jmx.jsp");
		HttpSession session = request.getSession(true);
		String action = request.getParameter("actions");
		try {
			// With no action given, continue with the MBean kept in the session or list all MBeans
			if (action == null || "".equals(action.trim())) {
				if (session.getAttribute("jmx.current.mbean.object.name") == null) {
					action = "listMbeans";
				} else {
					action = "viewMBean";
				}
			}
			// Listing branch: when the query parameter is missing or not a valid ObjectName
			// pattern, the constructor throws, the error is ignored and query stays null, which
			// makes queryNames return every registered MBean.
			if (action.equals("listMbeans") || action.equals("QueryMBeanServer") || action.equals("") || action.equals("Unregister")) {
				session.setAttribute("current.entity.name","MBeans List");
				String queryString = request.getParameter("query");
				ObjectName query = null;
				try {
					query = new ObjectName(queryString);
				} catch (Exception e) {
				}
	
				MBeanServer server = JMXUtils.getMBeanServer();
	
				Set mbeans = server.queryNames(query, null);
	
				// domains keeps domains in first-seen iteration order, and each domain in it has a
				// matching request attribute "jmx.mbeans.<domain>" holding its names, so the
				// lookup below always finds a list; e.g. a:type=x, b:type=z, a:type=y give domains
				// [a, b], two names under jmx.mbeans.a and one under jmx.mbeans.b.
				ArrayList domains = new ArrayList();
				Iterator iterator = mbeans.iterator();
				while (iterator.hasNext()) {
					ObjectName name = (ObjectName) iterator.next();
					if (domains.contains(name.getDomain())) {
						ArrayList beans = (ArrayList) request.getAttribute("jmx.mbeans." + name.getDomain());
						beans.add(name);
					} else {
						domains.add(name.getDomain());
						ArrayList beans = new ArrayList();
						beans.add(name);
						request.setAttribute("jmx.mbeans." + name.getDomain(), beans);
					}
				}
	
				request.setAttribute("jmx.domains", domains);
				request.setAttribute("jmx.page-to-display", "/administrator/jmx/jmx.jsp");
	
				return "/administrator/jmx/template.jsp";
			} else if (action.equals("viewMBean") || action.equals("Set_Attributes") || action.equals("Set_Attribute") || action.equals("Cancel")) {
				session.setAttribute("current.entity.name","MBean properties");
				String objectName = request.getParameter("objectName");
				ObjectName name = null;
				MBeanInfo mBeanInfo = null;
				try {
					// With no objectName parameter the MBean kept in the session is used; any
					// failure in decoding or in the lookup renders error.jsp and returns before
					// the session is updated.
					if (objectName == null) {
						name = (ObjectName) session.getAttribute("jmx.current.mbean.object.name");
					} else {
						name = new ObjectName(URLDecoder.decode(objectName));
					}
					mBeanInfo = JMXUtils.getMBeanServer().getMBeanInfo(name);
				} catch (Exception e) {
					request.setAttribute("jmx.error.message", "Could not obtain MBeanInfo for MBEAN[ " + name + "].");
					request.setAttribute("jmx.error.reason", e.toString());
					request.setAttribute("jmx.page-to-display", "/administrator/jmx/error.jsp");
					return "/administrator/jmx/template.jsp";
				}
				request.setAttribute("jmx.current.mbean", mBeanInfo);
				// Stored only after a successful lookup, so later requests without an action or
				// objectName return to this MBean; OpenMBeanViewHandler reads the same key.
				session.setAttribute("jmx.current.mbean.object.name", name);
				request.setAttribute("jmx.current.mbean.object.name", name);
				MBeanAttributeInfo[] attributeInfos = mBeanInfo.getAttributes();
				HashMap values = new HashMap();
				for (int i = 0; i < attributeInfos.length; i++) {
					MBeanAttributeInfo info = attributeInfos[i];
					String attributeName = info.getName();
					// Only readable attributes get an entry in values; each read failure is
					// logged, set as the request error message and replaced by an InvocationResult
					// holding the text and the exception, so one failing attribute does not stop
					// the others or the page.
					if (info.isReadable()) {
						InvocationResult result = null;
						try {
							Object value = JMXUtils.getMBeanServer().getAttribute(name, attributeName);
							result = new InvocationResult(value);
						}
						catch(MBeanException e){
							controller.log(this.getClass().getName(), e);
							controller.setErrorMessage("", e, request);
							result = new InvocationResult("Could not get attribute", e.toString());
						} catch(AttributeNotFoundException e){
							controller.log(this.getClass().getName(), e);
							controller.setErrorMessage("", e, request);
							result = new InvocationResult("Could not get attribute", e.toString());
						} catch(InstanceNotFoundException e){
							controller.log(this.getClass().getName(), e);
							controller.setErrorMessage("", e, request);
							result = new InvocationResult("Could not get attribute", e.toString());
						} catch(ReflectionException e){
							controller.log(this.getClass().getName(), e);
							controller.setErrorMessage("", e, request);
							result = new InvocationResult("Could not get attribute", e.toString());
						} catch(RuntimeException e){
							controller.log(this.getClass().getName(), e);
							controller.setErrorMessage("", e, request);
							result = new InvocationResult("Could not get attribute", e.toString());
						} 
						values.put(attributeName, result);
					}

				}
				request.setAttribute("jmx.current.mbean.attributes", attributeInfos);
				request.setAttribute("jmx.attribute.values", values);

				MBeanOperationInfo operationInfos[] = mBeanInfo.getOperations();
				request.setAttribute("jmx.current.mbean.operations", operationInfos);

				request.setAttribute("runtime.page", "/administrator/jmx/mbean.jsp");

				request.setAttribute("jmx.page-to-display", "/administrator/jmx/mbean.jsp");
				return "/administrator/jmx/template.jsp";
			} else if (action.equals("invokeOperation")) {
				session.setAttribute("current.entity.name","Invoke MBean operation");
				// objectName is required here; a missing or malformed value throws and ends in the
				// outer catches, which render the admin page.
				ObjectName name = new ObjectName(URLDecoder.decode(request.getParameter("objectName")));
				request.setAttribute("jmx.current.mbean.object.name", name);
				String operation = request.getParameter("operation");
				MBeanInfo beanInfo = JMXUtils.getMBeanServer().getMBeanInfo(name);
				MBeanOperationInfo operationInfos[] = beanInfo.getOperations();
				for (int i = 0; i < operationInfos.length; i++) {
					MBeanOperationInfo operationInfo = operationInfos[i];
					// Operations are matched by name only, so with overloads each match overwrites
					// the same attributes and the last one in getOperations order is shown; with
					// no match none of them are set.
					if (operationInfo.getName().equals(operation)) {
						request.setAttribute("jmx.current.mbean.current.operation", operationInfo);
						MBeanParameterInfo[] parameterInfos = operationInfo.getSignature();
						request.setAttribute("jmx.current.mbean.current.operation.parameters", parameterInfos);
						// Parameter types are joined with ';' and no trailing separator, e.g. int
						// and java.lang.String give "int;java.lang.String"; an operation with no
						// parameters gives an empty buffer.
						StringBuffer signature = new StringBuffer();
						for (int j = 0; j < parameterInfos.length; j++) {
							MBeanParameterInfo info = parameterInfos[j];
							if (j != parameterInfos.length - 1) {
								signature.append(info.getType() + ";");
							} else {
								signature.append(info.getType());
							}
						}
						request.setAttribute("jmx.current.mbean.current.operation.signature", signature);
					}
				}
				request.setAttribute("runtime.page", "/administrator/jmx/operation.jsp");
				request.setAttribute("jmx.page-to-display", "/administrator/jmx/operation.jsp");
				return "/administrator/jmx/template.jsp";
			} else if (action.equals("Invoke")) {
				session.setAttribute("current.entity.name","Invoke MBean operation");
				// No operation is run here: the object name, operation name and signature from the
				// form are passed on to invocation.jsp as request attributes.
				String decoded = URLDecoder.decode(request.getParameter("objectName"));
				request.setAttribute("jmx.current.mbean.object.name", new ObjectName(decoded));
				request.setAttribute("jmx.current.mbean.current.operation", request.getParameter("operationName"));
				request.setAttribute("jmx.current.mbean.current.operation.signature", request.getParameter("signature"));
				request.setAttribute("runtime.page", "/administrator/jmx/invocation.jsp");
				request.setAttribute("jmx.page-to-display", "/administrator/jmx/invocation.jsp");
				return "/administrator/jmx/template.jsp";
			} else if (action.equals("viewConstructors")) {
				session.setAttribute("current.entity.name","View MBean's constructors");
				// Uses only the MBean kept in the session; each lookup failure shows error.jsp
				// naming that MBean.
				ObjectName name = (ObjectName) session.getAttribute("jmx.current.mbean.object.name");
				try {
				
					MBeanInfo beanInfo = JMXUtils.getMBeanServer().getMBeanInfo(name);
					MBeanConstructorInfo constructorsInfo[] = beanInfo.getConstructors();
					request.setAttribute("jmx.current.mbean.constructors", constructorsInfo);
					request.setAttribute("jmx.page-to-display", "/administrator/jmx/constructors.jsp");
					return "/administrator/jmx/template.jsp";
				} catch (InstanceNotFoundException e) {
					request.setAttribute("jmx.error.message", "Could not obtain MBeanInfo for MBEAN[ " + name + "].");
					request.setAttribute("jmx.error.reason", e.toString());
					request.setAttribute("jmx.page-to-display", "/administrator/jmx/error.jsp");
					return "/administrator/jmx/template.jsp";
				} catch (IntrospectionException e) {
					request.setAttribute("jmx.error.message", "Could not obtain MBeanInfo for MBEAN[ " + name + "].");
					request.setAttribute("jmx.error.reason", e.toString());
					request.setAttribute("jmx.page-to-display", "/administrator/jmx/error.jsp");
					return "/administrator/jmx/template.jsp";
				} catch (ReflectionException e) {
					request.setAttribute("jmx.error.message", "Could not obtain MBeanInfo for MBEAN[ " + name + "].");
					request.setAttribute("jmx.error.reason", e.toString());
					request.setAttribute("jmx.page-to-display", "/administrator/jmx/error.jsp");
					return "/administrator/jmx/template.jsp";
				}
			} else if (action.equals("Create_Unregister_MBeans") || action.equals("Create") || action.equals("Unregister_admin") || action.equals("ViewConstructors_admin")) {
				session.setAttribute("current.entity.name","MBean admin");
				String className = request.getParameter("class_name");
				String domain = request.getParameter("domain_name");
				String keys = request.getParameter("keys");
				String classLoader = request.getParameter("class_loader");
				// The four form values go back to admin.jsp in the fixed order domain, keys, class
				// name, class loader so the form can be refilled; any of them may be null.
				String[] adminInfo = {domain, keys, className, classLoader};
				request.setAttribute("jmx.admin.info", adminInfo);
				// Loads the class with Class.forName and wraps each public constructor in an
				// MBeanConstructorInfo; if loading fails the trace is printed and the page shows
				// without constructors.
				if (action.equals("ViewConstructors_admin") && className != null) {
					Class classs;
					try {
						classs = Class.forName(className);
						Constructor[] constructors = classs.getConstructors();
						MBeanConstructorInfo[] constructorsInfo = new MBeanConstructorInfo[constructors.length];
						for (int i = 0; i < constructors.length; i++) {
							Constructor constructor = constructors[i];
							constructorsInfo[i] = new  MBeanConstructorInfo("Public Constructor", constructor);
						}
						request.setAttribute("jmx.current.mbean.constructors", constructorsInfo);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} catch (SecurityException e) {
						e.printStackTrace();
					}
				}
				request.setAttribute("jmx.page-to-display", "/administrator/jmx/admin.jsp");
				return "/administrator/jmx/template.jsp";
			}
		} catch (MalformedObjectNameException e) {
			controller.log(this.getClass().getName(), e);
			controller.setErrorMessage("", e, request);
		} catch (InstanceNotFoundException e) {
			controller.log(this.getClass().getName(), e);
			controller.setErrorMessage("", e, request);
		} catch (IntrospectionException e) {
			controller.log(this.getClass().getName(), e);
			controller.setErrorMessage("", e, request);
		} catch (ReflectionException e) {
			controller.log(this.getClass().getName(), e);
			controller.setErrorMessage("", e, request);
		} catch (RuntimeException e) {
			controller.log(this.getClass().getName(), e);
			controller.setErrorMessage("", e, request);
		} catch (Exception e) {
			controller.log(this.getClass().getName(), e);
			controller.setErrorMessage("", e, request);			
		}
		// Also reached when the action matches no branch, so an unknown action shows the admin
		// page.
		request.setAttribute("jmx.page-to-display", "/administrator/jmx/admin.jsp");
		return "/administrator/jmx/template.jsp";
	}

}
