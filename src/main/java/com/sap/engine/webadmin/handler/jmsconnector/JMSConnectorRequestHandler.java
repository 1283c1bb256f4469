/*
 * Turns requests from the JMS connector admin pages into JMSConnectorEvent objects, each tagged
 * with an integer code and carrying the names or descriptors that action needs. parseRequest first
 * merges the submitted form fields into the connection factory descriptor held in the session,
 * through getFactoryDescriptor, and records the application name. It then picks an event from the
 * "actions" parameter. Tree-driven actions read the selected node from an HTMLTree stored in the
 * session, and most of them discard cached session attributes. Factories are edited in place
 * across requests through that shared session attribute, while getDestinationDescriptor builds a
 * new destination from each request.
 */
package com.sap.engine.webadmin.handler.jmsconnector;

import com.sap.engine.services.jmsconnector.deploy.ApplicationInfo;
import com.sap.engine.services.jmsconnector.deploy.ConnectionFactoryDescriptor;
import com.sap.engine.services.jmsconnector.deploy.DestinationDescriptor;
import com.sap.engine.webadmin.control.Event;
import com.sap.engine.webadmin.control.RequestHandlerBase;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Holds no instance fields; all state between requests lives in the HTTP session.
 */
public class JMSConnectorRequestHandler  extends RequestHandlerBase implements JMSConnectorConstants {

public JMSConnectorRequestHandler() {
}

/**
 * Treats null and the empty string as missing; a whitespace-only value such as " " has length 1
 * and counts as valid.
 */
public boolean isValid(String param) {
	if (param==null || param.length()==0) {
		return false;
	}
	return true;
}


public Event parseRequest(HttpServletRequest req) {
	Event event = null;
	// Passing true creates a session when none exists, so the attribute reads below always have a
	// session to work on.
	HttpSession session = req.getSession(true);
	// parseRequest dispatches on the "actions" parameter; a request without it yields no event,
	// after the session updates below have already run.
	String action = ((ServletRequest)req).getParameter("actions");

	// update the factory kept in the session with the submitted form fields
	ConnectionFactoryDescriptor factoryDescriptor = (ConnectionFactoryDescriptor)session.getAttribute("jmsconnector.current.factory");
	if (factoryDescriptor!=null) {
		getFactoryDescriptor(factoryDescriptor, req);
	}

	// Re-stores the same object that getFactoryDescriptor mutated; when no factory was in the
	// session this stores null, which the Servlet API treats like removing the attribute.
	session.setAttribute("jmsconnector.current.factory", factoryDescriptor);

	String appName = ((ServletRequest)req).getParameter("applicationName");
	// Only a nonempty name replaces the remembered application, so a blank field keeps the earlier
	// choice.
	if (isValid(appName)) {
		session.setAttribute("jmsconnector.current.application", appName);
	}

	if (action == null) {
		return event;
	}

	// DefineLibrary reads its selection from the libraries tree rather than the main tree, and
	// then discards both trees and both library lists from the session.
	if (action.equals("DefineLibrary")) {
		HTMLTree tree = (HTMLTree)session.getAttribute("jmsconnector.libraries.tree");
		TreeNode currentNode = tree.getCurrentNode(req);
		String name = currentNode.getName();
		if (isValid(name)) {
			session.removeAttribute("jmsconnector.tree");
			session.removeAttribute("jmsconnector.libraries.tree");
			session.removeAttribute("jmsconnector.libraries");
			session.removeAttribute("jmsconnector.server.libraries");
			event = new JMSConnectorEvent(2, name);
		}
	} else if (action.equals("UndefineLibrary")) {
		HTMLTree tree = (HTMLTree)session.getAttribute("jmsconnector.tree");
		TreeNode currentNode = tree.getCurrentNode(req);
		String name = currentNode.getName();
		if (isValid(name)) {
			session.removeAttribute("jmsconnector.tree");
			session.removeAttribute("jmsconnector.libraries.tree");
			session.removeAttribute("jmsconnector.libraries");
			session.removeAttribute("jmsconnector.server.libraries");
			event = new JMSConnectorEvent(21, name);
		}
	} else if (action.equals("SaveDestination")) {
		String appName1 = ((ServletRequest)req).getParameter("applicationName");
		if (isValid(appName1)) {
			session.removeAttribute("jmsconnector.tree");
			// The destination is built fresh from this request's fields, whereas SaveFactory sends
			// the descriptor accumulated in the session, which is null if none was stored.
			event = new JMSConnectorEvent(15, appName1, getDestinationDescriptor(req));
		}
	} else if (action.equals("SaveFactory")) {
		String appName1 = ((ServletRequest)req).getParameter("applicationName");
		if (isValid(appName1)) {
			session.removeAttribute("jmsconnector.tree");
			event = new JMSConnectorEvent(16, appName1, factoryDescriptor);
		}
	} else if (action.equals("ResetFactory")) {
		event = new JMSConnectorEvent(14, (String)null);
	} else if (action.equals("RefreshTree")) {
		event = new JMSConnectorEvent(8, (String)null);
	} else if (action.equals("StartLocal") || action.equals("StopLocal") || action.equals("StartGlobal") || action.equals("StopGlobal")) {
		HTMLTree tree = (HTMLTree)session.getAttribute("jmsconnector.tree");
		TreeNode currentNode = tree.getCurrentNode(req);
		String name = currentNode.getName();
		if (isValid(name)) {
			session.removeAttribute("jmsconnector.tree");
			int action1 = 0;
			if (action.equals("StartLocal")) {
				action1 = 18;
			}
			if (action.equals("StopLocal")) {
				action1 = 20;
			}
			if (action.equals("StartGlobal")) {
				action1 = 17;
			}
			if (action.equals("StopGlobal")) {
				action1 = 19;
			}
			event = new JMSConnectorEvent(action1, name);
		}
	} else if (action.equals("AddAlias")) {
		String alias = ((ServletRequest)req).getParameter("alias");
		if (isValid(alias)) {
			// Adding an alias uses code 0 and removing one uses code 9; both carry only the alias
			// text.
			event = new JMSConnectorEvent(0, alias);
		}
	} else if (action.equals("RemoveAlias")) {
		String alias = ((ServletRequest)req).getParameter("alias");
		if (isValid(alias)) {
			event = new JMSConnectorEvent(9, alias);
		}
	} else if (action.equals("RemoveComponent")) {
		HTMLTree tree = (HTMLTree)session.getAttribute("jmsconnector.tree");
		TreeNode currentNode = tree.getCurrentNode(req);

		Object info = currentNode.getInfo();

		// The parent node's info is taken as the owning application. When the selected node holds
		// neither a factory nor a destination, no event is made and the tree stays cached.
		ApplicationInfo appInfo = (ApplicationInfo)currentNode.getParent().getInfo();
		if (info instanceof ConnectionFactoryDescriptor) {
			session.removeAttribute("jmsconnector.tree");
			event = new JMSConnectorEvent(11, appInfo, (ConnectionFactoryDescriptor)info);
		} else if (info instanceof DestinationDescriptor) {
			session.removeAttribute("jmsconnector.tree");
			event = new JMSConnectorEvent(11, appInfo, (DestinationDescriptor)info);
		}
	} else if (action.equals("RemoveApplication")) {
		HTMLTree tree = (HTMLTree)session.getAttribute("jmsconnector.tree");
		TreeNode currentNode = tree.getCurrentNode(req);

		String applicationName = currentNode.getName();

		if (isValid(applicationName)) {
			session.removeAttribute("jmsconnector.tree");
			event = new JMSConnectorEvent(10, applicationName);
		}		
	} else if (action.equals("RemoveLibrary")) {
		HTMLTree tree = (HTMLTree)session.getAttribute("jmsconnector.tree");
		TreeNode currentNode = tree.getCurrentNode(req);
		String libName = currentNode.getName();
		if (isValid(libName)) {
			session.removeAttribute("jmsconnector.tree");
			event = new JMSConnectorEvent(12, libName);
		}
	} else if (action.equals("AddProperty")) {
		String key = ((ServletRequest)req).getParameter("property_key");
		String value = ((ServletRequest)req).getParameter("property_value");
		if (isValid(key)) {			
			// Property events carry the session factory together with the key; the value may be
			// null, and only the key must be nonempty.
			event = new JMSConnectorEvent(1, factoryDescriptor, key, value);
		}
	} else if (action.equals("RemoveProperty")) {
		String key = ((ServletRequest)req).getParameter("property_key");
		String value = ((ServletRequest)req).getParameter("property_value");
		if (isValid(key)) {			
			event = new JMSConnectorEvent(13, factoryDescriptor, key, value);
		}
	} else if (action.equals("ExportComponent")) {
		HTMLTree tree = (HTMLTree)session.getAttribute("jmsconnector.tree");
		TreeNode currentNode = tree.getCurrentNode(req);
		Object info = currentNode.getInfo();
		// The application name comes from the parent node's name. Factories export with code 5 and
		// destinations with code 3, and the cached tree is left in place.
		String appName1 = currentNode.getParent().getName();
		if (info instanceof ConnectionFactoryDescriptor) {
			event = new JMSConnectorEvent(5, appName1, (ConnectionFactoryDescriptor)info);
		} else if (info instanceof DestinationDescriptor) {
			event = new JMSConnectorEvent(3, appName1, (DestinationDescriptor)info);
		}
	} else if (action.equals("ExportApplication")) {
		HTMLTree tree = (HTMLTree)session.getAttribute("jmsconnector.tree");
		TreeNode currentNode = tree.getCurrentNode(req);
		Object info = currentNode.getInfo();
		// Whether an application exports its factories (6) or its destinations (4) depends on the
		// parent node being named exactly "Factories" or "Destinations"; any other parent, or a
		// node without ApplicationInfo, returns null at once.
		if (info instanceof ApplicationInfo) {
			String nodeName = currentNode.getParent().getName();
			if (nodeName.equals("Factories")) {
				event = new JMSConnectorEvent(6, (ApplicationInfo)info);
			} else if (nodeName.equals("Destinations")) {
				event = new JMSConnectorEvent(4, (ApplicationInfo)info);	
			} else {
				return null;
			}
		} else {
			return null;
		}
	} else if (action.equals("ImportXML")) {
		String fileName1 = ((ServletRequest)req).getParameter("XMLFile");
		System.out.println(fileName1);

		// The event uses the request attribute named "XMLFile", not the parameter of that name;
		// only a nonempty attribute value produces the code 7 event.
		String file = (String)((ServletRequest)req).getAttribute("XMLFile");

		System.out.println(file);

		if (isValid(file)) {
			event = new JMSConnectorEvent(7, file);
		}
	}
	return event;
}


/**
 * Missing fields are passed on as null. The constructor takes user and password before
 * description, which differs from the order they are read here.
 */
private DestinationDescriptor getDestinationDescriptor(HttpServletRequest req) {
	String destinationName = ((ServletRequest)req).getParameter("destinationName");
	String factoryName = ((ServletRequest)req).getParameter("factoryName");
	String description = ((ServletRequest)req).getParameter("description");
	String user = ((ServletRequest)req).getParameter("user");
	String password = ((ServletRequest)req).getParameter("password");
	
	return new DestinationDescriptor(destinationName, factoryName, user, password, description);
}


/**
 * Mutates and returns the given descriptor. Each field overwrites the stored value only when
 * submitted nonempty, so a form that omits a field keeps the earlier value. getSession() finds the
 * session that parseRequest already created.
 */
private ConnectionFactoryDescriptor getFactoryDescriptor(ConnectionFactoryDescriptor factoryDescriptor, HttpServletRequest req) {
	HttpSession session = req.getSession();
	String name = ((ServletRequest)req).getParameter("factoryName");
	if (isValid(name)) {
		factoryDescriptor.setFactoryName(name);
	}

	String clientID = ((ServletRequest)req).getParameter("clientID");
	if (isValid(clientID)) {
		factoryDescriptor.setClientID(clientID);
	}

	String user = ((ServletRequest)req).getParameter("user");
	if (isValid(user)) {
		factoryDescriptor.setUserName(user);
	}

	String password = ((ServletRequest)req).getParameter("password");
	if (isValid(password)) {
		factoryDescriptor.setPassword(password);
	}

	String description = ((ServletRequest)req).getParameter("description");
	if (isValid(description)) {
		factoryDescriptor.setDescription(description);
	}

	// Aliases are always replaced, taken from the session list rather than from the form, or set
	// to an empty array when that list is absent.
	String[] aliases = (String[])session.getAttribute("jmsconnector.factory.aliases");
	if (aliases==null) {
		aliases = new String[0];
	}
	factoryDescriptor.setAliases(aliases);

	String library = ((ServletRequest)req).getParameter("library");
	if (isValid(library)) {
		factoryDescriptor.setLibraryName(library);
	}

	String naming = ((ServletRequest)req).getParameter("providerType");
	// When providerType is present, naming is true only for the exact string "jndi"; for example,
	// "JNDI" sets it to false. When the parameter is absent, the previous mode is kept.
	if (naming!=null) {
		factoryDescriptor.setNaming("jndi".equals(naming));
	}

	// The branch checks the mode just updated. Only that mode's fields are read, and the other
	// mode's stored values are left untouched.
	if (factoryDescriptor.hasNaming()) {
		String jndiPath = ((ServletRequest)req).getParameter("jndiPath");
		if (isValid(jndiPath)) {
			factoryDescriptor.setLinkFactoryName(jndiPath);
		}
	} else {
		String objectFactory = ((ServletRequest)req).getParameter("objectFactory");
		if (isValid(objectFactory)) {
			factoryDescriptor.setObjectFactoryName(objectFactory);
		}
		String jmsFactory = ((ServletRequest)req).getParameter("jmsFactory");
		if (isValid(jmsFactory)) {
			factoryDescriptor.setClassName(jmsFactory);
		}
	} 

	String initialContextFactory = ((ServletRequest)req).getParameter("initialContextFactory");
	if (isValid(initialContextFactory)) {
		// The standard JNDI environment keys are written in both modes. A blank field leaves any
		// existing entry in place and never removes it.
		factoryDescriptor.getContextProperties().setProperty("java.naming.factory.initial", initialContextFactory);
	}

	String providerUrl = ((ServletRequest)req).getParameter("providerUrl");
	if (isValid(providerUrl)) {
		factoryDescriptor.getContextProperties().setProperty("java.naming.provider.url", providerUrl);
	}		

	String securityPrincipal = ((ServletRequest)req).getParameter("securityPrincipal");
	if (isValid(securityPrincipal)) {
		factoryDescriptor.getContextProperties().setProperty("java.naming.security.principal", securityPrincipal);
	}		

	String securityCredentials = ((ServletRequest)req).getParameter("securityCredentials");
	if (isValid(securityCredentials)) {
		factoryDescriptor.getContextProperties().setProperty("java.naming.security.credentials", securityCredentials);
	}

	return factoryDescriptor;
}


}
