/*
 * Stand-in for the web UI framework host (not rebuilt): its dispatcher, which answers
 * /webdynpro/dispatcher/<deployed application>/<component> with the UI elements of the views
 * shown in plain HTML (no rendering engine). The component is named in the application's
 * descriptor (PORTAL-INF/portalapp.xml, components/component, whose component-config properties
 * name the generated classes: ComponentController (as name=class where the controller's name is not
 * the component's), each CustomController and View as name=class,
 * the first view the one the window starts with; Window as window=view, the view a window of the
 * component shows; Navigation as view.outboundPlug=view.inboundPlug).
 * The component is given its deployed part (the application and the component's name).
 * A request without wdEvent starts the component anew in the user's session. A request with
 * wdEvent=<view>/<element id> is a user's action on that element: first each parameter
 * <view>/<context path> is taken into the view's context (a node path: the index of its lead
 * selection, each index given selected; an attribute path: its value in the lead elements), then
 * the action the element's event names runs in the view's controller; plugs fired are followed to
 * the inbound plug's handler of the view navigated to, and windows opened show their views.
 * The answer shows the messages the request reported above the views; the next request starts with none.
 */
package com.sap.tc.webdynpro.runtime;

import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.progmodel.gci.GCIAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCICustomEvent;
import com.sap.tc.webdynpro.progmodel.gci.GCIView;
import com.sap.tc.webdynpro.progmodel.gci.GCIWindowManager;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.UIElements;
import com.sap.tc.webdynpro.services.exceptions.WDRuntimeException;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPartType;
import com.sap.tc.webdynpro.services.task.IWebContextAdapter;
import com.sap.tc.webdynpro.services.task.Task;
import com.sap.tc.webdynpro.services.task.TaskBinder;
import com.sap.tc.webdynpro.spi.IWebDynproRuntimeService;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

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

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		doGet(request, response);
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
		String html;
		TaskBinder.setCurrentTask(new Task(new IWebContextAdapter() {
			public String getRequestParameter(String name) {
				return request.getParameter(name);
			}

			public Map getRequestParameterMap() {
				return request.getParameterMap();
			}
		}));
		try {
			HttpSession session = request.getSession(true);
			String event = request.getParameter("wdEvent");
			Instance instance = (Instance) session.getAttribute("webdynpro:" + path);
			if (instance == null || event == null) {
				ClassLoader loader = runtime.getPrivateClassLoader(application);
				loader = loader != null ? loader : runtime.getPublicClassLoader(application);
				instance = new Instance(component, new WDDeployableObjectPart(application, component.getAttribute("name"), component.getAttribute("name"),
						WDDeployableObjectPartType.APPLICATION), loader != null ? loader : getClass().getClassLoader());
				session.setAttribute("webdynpro:" + path, instance);
			}
			synchronized (instance) {
				html = instance.answer(request.getParameterMap(), event, request.getRequestURI());
			}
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

	/** What the component's property of the name gives the key (key=value), or null. */
	private static String property(Element component, String name, String key) {
		for (String value : property(component, name)) {
			if (value.startsWith(key + "=")) {
				return value.substring(key.length() + 1);
			}
		}
		return null;
	}

	/** One user's component: its view in the window, the views of its open windows, the plugs followed. */
	static final class Instance {
		private final Element descriptor;
		private final ClassLoader loader;
		private final GCIComponent component;
		private final Map<Object, GCIView> windows = new LinkedHashMap<Object, GCIView>();
		private final Map<GCIView, Integer> followed = new IdentityHashMap<GCIView, Integer>();
		private final Map<String, GCIView> views = new HashMap<String, GCIView>();
		private GCIView main;

		Instance(Element descriptor, WDDeployableObjectPart part, ClassLoader loader) throws ClassNotFoundException {
			this.descriptor = descriptor;
			this.loader = loader;
			String controller = property(descriptor, "ComponentController").get(0);
			component = new GCIComponent(controller.indexOf('=') < 0 ? descriptor.getAttribute("name") : controller.substring(0, controller.indexOf('=')), null);
			component.setDeployableObjectPart(part);
			component.createComponentController(loader.loadClass(controller.substring(controller.indexOf('=') + 1)));
			for (String custom : property(descriptor, "CustomController")) {
				component.createCustomController(custom.substring(0, custom.indexOf('=')), loader.loadClass(custom.substring(custom.indexOf('=') + 1)));
			}
			List<String> all = property(descriptor, "View");
			main = all.isEmpty() ? null : view(all.get(0).substring(0, all.get(0).indexOf('=')), false);
		}

		/** The view of the name; a window's view is made anew, the window's own once. */
		private GCIView view(String name, boolean fresh) throws ClassNotFoundException {
			GCIView v = fresh ? null : views.get(name);
			if (v == null) {
				v = component.createView(name, loader.loadClass(property(descriptor, "View", name)));
				followed.put(v, Integer.valueOf(0));
				if (!fresh) {
					views.put(name, v);
				}
			}
			return v;
		}

		/** The view in the window, then those of the open windows. */
		private List<GCIView> shown() {
			List<GCIView> shown = new ArrayList<GCIView>();
			if (main != null) {
				shown.add(main);
			}
			for (Map.Entry<Object, GCIView> w : windows.entrySet()) {
				if (((GCIWindowManager.Window) w.getKey()).isOpen()) {
					shown.add(w.getValue());
				}
			}
			return shown;
		}

		private GCIView shown(String name) {
			for (GCIView v : shown()) {
				if (v.getName().equals(name)) {
					return v;
				}
			}
			return null;
		}

		String answer(Map parameters, String event, String uri) throws ClassNotFoundException {
			MessageManager messages = (MessageManager) component.getMessageManager();
			if (event != null) {
				for (int pass = 0; pass < 2; pass++) {
					for (Iterator i = parameters.entrySet().iterator(); i.hasNext();) {
						Map.Entry p = (Map.Entry) i.next();
						String name = (String) p.getKey();
						GCIView v = name.indexOf('/') < 0 ? null : shown(name.substring(0, name.indexOf('/')));
						if (v != null) {
							take(v, name.substring(name.indexOf('/') + 1), (String[]) p.getValue(), pass == 0);
						}
					}
				}
				GCIView v = event.indexOf('/') < 0 ? null : shown(event.substring(0, event.indexOf('/')));
				Object element = v == null ? null : v.getElement(event.substring(event.indexOf('/') + 1));
				UIElements.Element state = state(element);
				for (Iterator i = state == null ? Collections.emptyIterator() : state.getProperties().entrySet().iterator(); i.hasNext();) {
					Map.Entry p = (Map.Entry) i.next();
					if (((String) p.getKey()).startsWith("On") && p.getValue() instanceof GCIAction) {
						try {
							((GCIAction) p.getValue()).fire(((UIElements.Mapping) state.call(element, "mappingOf" + p.getKey(), Object.class, null)).getParameters());
						} catch (WDRuntimeException e) {
							// reported to the message manager, shown below
						}
						break;
					}
				}
			}
			follow();
			List<GCIView> shown = shown();
			for (GCIView v : shown) {
				v.render();
			}
			StringBuilder html = new StringBuilder();
			html.append("<html><head><title>").append(escape(component.getName())).append("</title></head><body>\n");
			for (Iterator i = messages.getMessageItems().iterator(); i.hasNext();) {
				html.append("<div class=\"Message\">").append(escape(((MessageManager.Item) i.next()).getText())).append("</div>\n");
			}
			messages.clear();
			for (GCIView v : shown) {
				html.append("<div class=\"View\" id=\"").append(escape(v.getName())).append("\">\n");
				html.append("<form method=\"post\" action=\"").append(escape(uri)).append("\">\n");
				render(v.getRootElement(), v, new HashMap<String, Integer>(), uri, html);
				html.append("</form>\n</div>\n");
			}
			html.append("</body></html>\n");
			return html.toString();
		}

		/** Follows the plugs fired to the views navigated to, and shows the views of windows opened. */
		private void follow() throws ClassNotFoundException {
			for (boolean again = true; again;) {
				again = false;
				for (GCIView v : new ArrayList<GCIView>(followed.keySet())) {
					List plugs = v.getFiredPlugs();
					for (int i = followed.put(v, Integer.valueOf(plugs.size())).intValue(); i < plugs.size(); i++) {
						String target = property(descriptor, "Navigation", v.getName() + "." + plugs.get(i));
						if (target != null) {
							main = view(target.substring(0, target.indexOf('.')), false);
							String plug = target.substring(target.indexOf('.') + 1);
							main.invokeEventHandler("onPlug" + plug, new GCICustomEvent(plug, v.getFiredPlugParameters(i)));
							again = true;
						}
					}
				}
			}
			List open = ((GCIWindowManager) component.getWindowManager()).getWindows();
			windows.keySet().retainAll(open);
			for (Iterator i = open.iterator(); i.hasNext();) {
				GCIWindowManager.Window w = (GCIWindowManager.Window) i.next();
				String name = property(descriptor, "Window", w.getName());
				if (w.isOpen() && name != null && !windows.containsKey(w)) {
					windows.put(w, view(name, true));
				}
			}
		}
	}

	/** Takes a parameter into the view's context: a node path its selection (pass nodes), an attribute path its value. */
	private static void take(GCIView view, String path, String[] values, boolean nodes) {
		String[] parts = path.split("\\.");
		IWDNode node = view.getContext().getRootNode();
		for (int i = 0; i < parts.length - 1; i++) {
			node = node.getChildNode(parts[i], IWDNode.NO_SELECTION);
		}
		String last = parts[parts.length - 1];
		if (((IGCINodeInfo) node.getNodeInfo()).getChildGCI(last) != null) {
			if (nodes) {
				node = node.getChildNode(last, IWDNode.NO_SELECTION);
				List<String> selected = Arrays.asList(values);
				for (int i = 0; i < node.size(); i++) {
					node.setSelected(i, selected.contains(String.valueOf(i)));
				}
				node.setLeadSelection(Integer.parseInt(values[0]));
			}
		} else if (!nodes) {
			IWDNodeElement element = node.getCurrentElement();
			IGCIAttributeInfo attribute = ((IGCINodeInfo) node.getNodeInfo()).getAttributeGCI(last);
			String type = attribute == null ? null : attribute.getDataType();
			Object old = element.getAttributeValue(last);
			String value = values[values.length - 1];
			element.setAttributeValue(last, old instanceof Integer || "ddic:com.sap.dictionary.integer".equals(type) ? (Object) Integer.valueOf(value)
					: old instanceof Long || "ddic:com.sap.dictionary.long".equals(type) ? (Object) Long.valueOf(value)
					: old instanceof Boolean || "ddic:com.sap.dictionary.boolean".equals(type) ? (Object) Boolean.valueOf(value) : value);
		}
	}

	/** The state of a UI element: the handler of a plain one, the state an element class keeps. */
	private static UIElements.Element state(Object element) {
		if (element != null && Proxy.isProxyClass(element.getClass())) {
			return Proxy.getInvocationHandler(element) instanceof UIElements.Element ? (UIElements.Element) Proxy.getInvocationHandler(element) : null;
		}
		try {
			Field f = element.getClass().getDeclaredField("state");
			f.setAccessible(true);
			return (UIElements.Element) f.get(element);
		} catch (Exception e) {
			// no element, or none that keeps a state
			return null;
		}
	}

	/**
	 * An element as a tag of its kind (its text, or the value bound to it), with its header, tool bar,
	 * content and children inside: an element whose event names an action a button or link sending
	 * wdEvent, an input its context path, a table its columns' headers and its node's elements (rows)
	 * with their cells, and an element
	 * showing the texts of a node's elements a choice of them.
	 */
	private static void render(Object element, GCIView view, Map<String, Integer> rows, String uri, StringBuilder html) {
		UIElements.Element state = state(element);
		if (state == null || WDVisibility.NONE.equals(state.getProperty("Visible"))
				|| state.getBinding("Visible") != null && WDVisibility.NONE.equals(bound(view, state.getBinding("Visible"), rows))) {
			return;
		}
		String kind = state.getType().getSimpleName().replaceFirst("^IWD", "");
		String id = escape(String.valueOf(((IWDViewElement) element).getId()));
		String event = null;
		for (Iterator i = state.getProperties().entrySet().iterator(); i.hasNext();) {
			Map.Entry p = (Map.Entry) i.next();
			event = ((String) p.getKey()).startsWith("On") && p.getValue() instanceof GCIAction ? view.getName() + "/" + ((IWDViewElement) element).getId() : event;
		}
		Object text = state.getProperty("Text");
		for (String binding : new String[] {"Value", "Text", "Checked"}) {
			text = text == null && state.getBinding(binding) != null ? bound(view, state.getBinding(binding), rows) : text;
		}
		String value = escape(text == null ? "" : text.toString());
		String input = null;
		for (String binding : new String[] {"Value", "Checked"}) {
			input = input == null && state.getBinding(binding) != null ? escape(view.getName() + "/" + state.getBinding(binding)) : input;
		}
		if (kind.equals("InputField") || kind.equals("CheckBox")) {
			html.append("<input class=\"").append(kind).append("\" id=\"").append(id).append('"').append(input == null ? "" : " name=\"" + input + "\"");
			html.append(kind.equals("CheckBox") ? " type=\"checkbox\" value=\"true\"" + ("true".equals(value) ? " checked=\"checked\"" : "") : " value=\"" + value + "\"").append("/>\n");
			return;
		}
		if (event != null && kind.equals("LinkToAction")) {
			StringBuilder query = new StringBuilder("?wdEvent=").append(URLEncoder.encode(event, StandardCharsets.UTF_8));
			for (Map.Entry<String, Integer> row : rows.entrySet()) {
				query.append('&').append(URLEncoder.encode(view.getName() + "/" + row.getKey(), StandardCharsets.UTF_8)).append('=').append(row.getValue());
			}
			html.append("<a class=\"").append(kind).append("\" id=\"").append(id).append("\" href=\"").append(escape(uri + query)).append("\">").append(value).append("</a>\n");
			return;
		}
		String tag = kind.equals("Button") || kind.equals("ToolBarButton") ? "button" : kind.equals("TextEdit") ? "textarea" : kind.equals("Label") ? "label"
				: state.getBinding("DataSource") != null ? "table" : "div";
		html.append('<').append(tag).append(" class=\"").append(kind).append("\" id=\"").append(id).append('"');
		html.append(tag.equals("button") && event != null ? " name=\"wdEvent\" value=\"" + escape(event) + "\"" : "").append(tag.equals("textarea") && input != null ? " name=\"" + input + "\"" : "");
		html.append('>').append(value);
		for (String part : new String[] {"Header", "ToolBar", "Content"}) {
			render(state.getProperty(part), view, rows, uri, html);
		}
		String texts = state.getBinding("Texts");
		if (texts != null && texts.indexOf('.') > 0) {
			String path = texts.substring(0, texts.lastIndexOf('.'));
			IWDNode node = node(view, path, rows);
			for (int i = 0; node != null && i < node.size(); i++) {
				boolean checked = kind.equals("CheckBoxGroup") ? node.isMultiSelected(i) : node.getLeadSelection() == i;
				html.append("<label><input type=\"").append(kind.equals("CheckBoxGroup") ? "checkbox" : "radio").append("\" name=\"").append(escape(view.getName() + "/" + path));
				html.append("\" value=\"").append(i).append('"').append(checked ? " checked=\"checked\"" : "").append("/>");
				html.append(escape(String.valueOf(node.getElementAt(i).getAttributeValue(texts.substring(texts.lastIndexOf('.') + 1))))).append("</label>\n");
			}
			html.append(event != null ? "<button name=\"wdEvent\" value=\"" + escape(event) + "\">" + kind + "</button>\n" : "");
		}
		String source = state.getBinding("DataSource");
		IWDNode node = source == null ? null : node(view, source, rows);
		html.append(node == null ? "" : "<tr>");
		for (Iterator columns = state.getList("Column").iterator(); node != null && columns.hasNext();) {
			UIElements.Element column = state(columns.next());
			html.append("<th>");
			render(column == null ? null : column.getProperty("Header"), view, rows, uri, html);
			html.append("</th>");
		}
		html.append(node == null ? "" : "</tr>\n");
		for (int i = 0; node != null && i < node.size(); i++) {
			Map<String, Integer> row = new HashMap<String, Integer>(rows);
			row.put(source, Integer.valueOf(i));
			html.append("<tr>");
			for (Iterator columns = state.getList("Column").iterator(); columns.hasNext();) {
				html.append("<td>");
				UIElements.Element column = state(columns.next());
				render(column == null ? null : column.getProperty("TableCellEditor"), view, row, uri, html);
				html.append("</td>");
			}
			if (event != null) {
				html.append("<td>");
				html.append("<a class=\"Select\" href=\"").append(escape(uri + "?wdEvent=" + URLEncoder.encode(event, StandardCharsets.UTF_8) + "&"
						+ URLEncoder.encode(view.getName() + "/" + source, StandardCharsets.UTF_8) + "=" + i)).append("\">").append(i).append("</a></td>");
			}
			html.append("</tr>\n");
		}
		if (node == null) {
			for (Iterator lists = state.getLists().values().iterator(); lists.hasNext();) {
				for (Iterator i = ((List) lists.next()).iterator(); i.hasNext();) {
					render(i.next(), view, rows, uri, html);
				}
			}
		}
		html.append("</").append(tag).append(">\n");
	}

	/** The node a context path (node.node) names, each node's element the row given for it or its lead; null where there is none. */
	private static IWDNode node(GCIView view, String path, Map<String, Integer> rows) {
		try {
			String[] parts = path.split("\\.");
			IWDNode node = view.getContext().getRootNode();
			String at = "";
			for (int i = 0; i < parts.length; i++) {
				Integer row = rows.get(at);
				node = node.getChildNode(parts[i], row == null ? IWDNode.NO_SELECTION : row.intValue());
				at = at.isEmpty() ? parts[i] : at + "." + parts[i];
			}
			return node;
		} catch (RuntimeException e) {
			// no element on the path: no node shown
			return null;
		}
	}

	/** The value of the attribute a context path (node.node.attribute) names in the rows given or the lead elements, or null. */
	private static Object bound(GCIView view, String path, Map<String, Integer> rows) {
		try {
			int dot = path.lastIndexOf('.');
			IWDNode node = dot < 0 ? view.getContext().getRootNode() : node(view, path.substring(0, dot), rows);
			Integer row = rows.get(dot < 0 ? "" : path.substring(0, dot));
			return (row == null ? node.getCurrentElement() : node.getElementAt(row.intValue())).getAttributeValue(path.substring(dot + 1));
		} catch (RuntimeException e) {
			// no element or no attribute of the path: nothing shown
			return null;
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
