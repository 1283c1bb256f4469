/*
 * Stand-in for the web UI framework host (not rebuilt): its dispatcher, which answers
 * /webdynpro/dispatcher/<deployed application>/<component> with the component's views' UI
 * elements in plain HTML (no rendering engine, no events from the client). The component is
 * named in the application's descriptor (PORTAL-INF/portalapp.xml, components/component, whose
 * component-config properties name the generated classes: ComponentController, each
 * CustomController and View as name=class, views in their order).
 */
package com.sap.tc.webdynpro.runtime;

import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCIView;
import com.sap.tc.webdynpro.progmodel.gci.UIElements;
import com.sap.tc.webdynpro.services.task.IWebContextAdapter;
import com.sap.tc.webdynpro.services.task.Task;
import com.sap.tc.webdynpro.services.task.TaskBinder;
import com.sap.tc.webdynpro.spi.IWebDynproRuntimeService;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class DispatcherServlet extends HttpServlet {

	private IWebDynproRuntimeService runtime;

	public void init() throws ServletException {
		try {
			runtime = (IWebDynproRuntimeService) new InitialContext().lookup(IWebDynproRuntimeService.JNDI_NAME);
		} catch (NamingException e) {
			throw new ServletException("The web UI container's runtime is not bound: " + e);
		}
	}

	protected void doGet(final HttpServletRequest request, HttpServletResponse response) throws IOException {
		String path = request.getPathInfo() == null ? "" : request.getPathInfo().substring(1);
		int slash = path.lastIndexOf('/');
		String application = slash < 0 ? path : path.substring(0, slash);
		Element component = slash < 0 || !runtime.isWebDynproApplication(application) ? null : component(application, path.substring(slash + 1));
		if (component == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "No web UI application " + path);
			return;
		}
		if (runtime.getState(application) != 1) {
			response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, "The application " + application + " is not started");
			return;
		}
		StringBuilder html = new StringBuilder();
		TaskBinder.setCurrentTask(new Task(new IWebContextAdapter() {
			public String getRequestParameter(String name) {
				return request.getParameter(name);
			}

			public Map getRequestParameterMap() {
				return request.getParameterMap();
			}
		}));
		try {
			ClassLoader loader = runtime.getPrivateClassLoader(application);
			loader = loader != null ? loader : runtime.getPublicClassLoader(application);
			loader = loader != null ? loader : getClass().getClassLoader();
			GCIComponent c = new GCIComponent(component.getAttribute("name"), null);
			c.createComponentController(loader.loadClass(property(component, "ComponentController").get(0)));
			for (String controller : property(component, "CustomController")) {
				c.createCustomController(controller.substring(0, controller.indexOf('=')), loader.loadClass(controller.substring(controller.indexOf('=') + 1)));
			}
			List<GCIView> views = new ArrayList<GCIView>();
			for (String view : property(component, "View")) {
				GCIView v = c.createView(view.substring(0, view.indexOf('=')), loader.loadClass(view.substring(view.indexOf('=') + 1)));
				v.render();
				views.add(v);
			}
			html.append("<html><head><title>").append(escape(component.getAttribute("name"))).append("</title></head><body>\n");
			for (Iterator i = ((MessageManager) c.getMessageManager()).getMessageItems().iterator(); i.hasNext();) {
				html.append("<div class=\"Message\">").append(escape(((MessageManager.Item) i.next()).getText())).append("</div>\n");
			}
			for (GCIView v : views) {
				html.append("<div class=\"View\" id=\"").append(escape(v.getName())).append("\">\n");
				render(v.getRootElement(), v, html);
				html.append("</div>\n");
			}
			html.append("</body></html>\n");
		} catch (Exception e) {
			throw new IOException("The web UI application " + path + " cannot be shown: " + e, e);
		} finally {
			TaskBinder.setCurrentTask(null);
		}
		response.setContentType("text/html;charset=UTF-8");
		response.getWriter().print(html);
	}

	/** The component of the name in the application's descriptor, or null. */
	private Element component(String application, String name) {
		try {
			NodeList components = runtime.getDeploymentDescriptor(application).getElementsByTagName("component");
			for (int i = 0; i < components.getLength(); i++) {
				if (name.equals(((Element) components.item(i)).getAttribute("name"))) {
					return (Element) components.item(i);
				}
			}
		} catch (Exception e) {
			// no descriptor: no such application
		}
		return null;
	}

	/** The values of the component's properties of the name, in their order. */
	private static List<String> property(Element component, String name) {
		List<String> values = new ArrayList<String>();
		NodeList properties = component.getElementsByTagName("property");
		for (int i = 0; i < properties.getLength(); i++) {
			if (name.equals(((Element) properties.item(i)).getAttribute("name"))) {
				values.add(((Element) properties.item(i)).getAttribute("value"));
			}
		}
		return values;
	}

	/** An element as a tag of its kind (its text, or the value bound to it), with its header and children inside. */
	private static void render(Object element, GCIView view, StringBuilder html) {
		if (element == null || !Proxy.isProxyClass(element.getClass()) || !(Proxy.getInvocationHandler(element) instanceof UIElements.Element)) {
			return;
		}
		UIElements.Element state = (UIElements.Element) Proxy.getInvocationHandler(element);
		if (WDVisibility.NONE.equals(state.getProperty("Visible"))) {
			return;
		}
		String kind = state.getType().getSimpleName().replaceFirst("^IWD", "");
		Object text = state.getProperty("Text");
		for (String binding : new String[] {"Value", "Text"}) {
			text = text == null && state.getBinding(binding) != null ? bound(view, state.getBinding(binding)) : text;
		}
		String tag = kind.equals("Button") ? "button" : kind.equals("InputField") ? "input" : kind.equals("TextEdit") ? "textarea"
				: kind.equals("Label") ? "label" : "div";
		html.append('<').append(tag).append(" class=\"").append(kind).append("\" id=\"").append(escape(String.valueOf(((IWDViewElement) element).getId()))).append('"');
		if (tag.equals("input")) {
			html.append(" value=\"").append(escape(text == null ? "" : text.toString())).append("\"/>\n");
			return;
		}
		html.append('>').append(escape(text == null ? "" : text.toString()));
		render(state.getProperty("Header"), view, html);
		for (Iterator lists = state.getLists().values().iterator(); lists.hasNext();) {
			for (Iterator i = ((List) lists.next()).iterator(); i.hasNext();) {
				render(i.next(), view, html);
			}
		}
		html.append("</").append(tag).append(">\n");
	}

	/** The value of the attribute a context path (node.node.attribute) names in the lead elements, or null. */
	private static Object bound(GCIView view, String path) {
		try {
			String[] parts = path.split("\\.");
			IWDNode node = view.getContext().getRootNode();
			for (int i = 0; i < parts.length - 1; i++) {
				node = node.getChildNode(parts[i], IWDNode.NO_SELECTION);
			}
			return node.getCurrentElement().getAttributeValue(parts[parts.length - 1]);
		} catch (RuntimeException e) {
			// no element or no attribute of the path: nothing shown
			return null;
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
