/*
 * Stand-in for the web UI framework host (not rebuilt): UI elements without a renderer.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDParameterMapping;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes UI elements of any of the element interfaces. An element keeps what it is given and hands
 * it back: setX/getX/isX a property, bindX a context path, addX the children, columns or tabs in
 * order, createLayout/createLayoutData its layout objects, mappingOfX the parameters of an event.
 * A class of the impl package that stands for the interface (IWDX: impl.X) is made instead of a
 * plain element where one exists.
 */
public final class UIElements {

	private static final String IMPL_PACKAGE = "com.sap.tc.webdynpro.clientserver.uielib.standard.impl.";

	private UIElements() {
	}

	public static IWDViewElement create(Class type, String id, IWDView view) {
		if (!type.isInterface()) {
			return (IWDViewElement) newInstance(type, id, view);
		}
		String simple = type.getName().substring(type.getName().lastIndexOf('.') + 1);
		if (simple.startsWith("IWD")) {
			try {
				Class impl = Class.forName(IMPL_PACKAGE + simple.substring(3), true, type.getClassLoader());
				if (type.isAssignableFrom(impl)) {
					return (IWDViewElement) newInstance(impl, id, view);
				}
			} catch (ClassNotFoundException e) {
				// no class for this interface: a plain element stands for it
			}
		}
		return (IWDViewElement) plain(type, id, view);
	}

	private static Object newInstance(Class type, String id, IWDView view) {
		try {
			return type.getConstructor(new Class[] {String.class, IWDView.class}).newInstance(new Object[] {id, view});
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot make UI element " + type.getName() + ": " + e);
		}
	}

	/** A plain element of the given interface (also used for layouts and layout data). */
	public static Object plain(Class type, String id, IWDView view) {
		Class[] types = IWDViewElement.class.isAssignableFrom(type) ? new Class[] {type} : new Class[] {type, IWDViewElement.class};
		return Proxy.newProxyInstance(type.getClassLoader(), types, new Element(type, id, view));
	}

	/** State of one element. */
	public static class Element implements InvocationHandler {
		private final Class type;
		private final String id;
		private final IWDView view;
		private final Map properties = new HashMap();
		private final Map bindings = new HashMap();
		private final Map lists = new HashMap();
		private final Map mappings = new HashMap();

		public Element(Class type, String id, IWDView view) {
			this.type = type;
			this.id = id;
			this.view = view;
		}

		public Object invoke(Object self, Method m, Object[] args) {
			return call(self, m.getName(), m.getReturnType(), args);
		}

		/** Runs the element method of the given name on this state. */
		public synchronized Object call(Object self, String n, Class r, Object[] args) {
			int argc = args == null ? 0 : args.length;
			if (n.equals("getId") && argc == 0) {
				return id;
			}
			if (n.equals("getView") && argc == 0) {
				return view;
			}
			if (n.equals("equals") && argc == 1) {
				return Boolean.valueOf(self == args[0]);
			}
			if (n.equals("hashCode") && argc == 0) {
				return Integer.valueOf(System.identityHashCode(self));
			}
			if (n.equals("toString") && argc == 0) {
				return type.getName().substring(type.getName().lastIndexOf('.') + 1) + "[" + id + "]";
			}
			if ((n.equals("createLayout") || n.equals("createLayoutData")) && argc == 1) {
				Object layout = plain((Class) args[0], null, view);
				properties.put(n.substring(6), layout);
				return layout;
			}
			if (n.startsWith("mappingOf") && argc == 0) {
				Mapping mapping = (Mapping) mappings.get(n.substring(9));
				if (mapping == null) {
					mapping = new Mapping();
					mappings.put(n.substring(9), mapping);
				}
				return mapping;
			}
			if (n.startsWith("set") && argc == 1) {
				properties.put(n.substring(3), args[0]);
				return null;
			}
			if (n.startsWith("bind") && argc == 1) {
				bindings.put(n.substring(4), args[0]);
				return null;
			}
			if (n.startsWith("add") && argc >= 1) {
				list(n.substring(3)).add(args[argc - 1]);
				return null;
			}
			if (n.startsWith("removeAll") && argc == 0) {
				String items = n.substring(9);
				list(items.endsWith("ren") ? items.substring(0, items.length() - 3) : items.substring(0, items.length() - 1)).clear();
				return null;
			}
			if (n.startsWith("remove") && argc == 1) {
				list(n.substring(6)).remove(args[0]);
				return null;
			}
			if (r.isArray() && n.startsWith("get") && n.endsWith("s")) {
				List l = list(n.substring(3, n.length() - 1));
				return l.toArray((Object[]) Array.newInstance(r.getComponentType(), l.size()));
			}
			if (argc == 0 && r == void.class) {
				// a command to the renderer (forceUpdate and the like): nothing is drawn here
				return null;
			}
			String key = n.startsWith("get") ? n.substring(3) : n.startsWith("is") ? n.substring(2) : null;
			if (key != null && argc == 0) {
				Object v = properties.get(key);
				if (v == null && r.isPrimitive()) {
					return r == boolean.class ? (Object) Boolean.FALSE : (Object) Integer.valueOf(0);
				}
				return v;
			}
			throw new UnsupportedOperationException(n + " of " + type.getName());
		}

		private List list(String name) {
			List l = (List) lists.get(name);
			if (l == null) {
				l = new ArrayList();
				lists.put(name, l);
			}
			return l;
		}

		public Class getType() {
			return type;
		}

		/** The properties set, by name. */
		public synchronized Map getProperties() {
			return new HashMap(properties);
		}

		/** The children, columns, tabs ... added, each list by name. */
		public synchronized Map getLists() {
			return new HashMap(lists);
		}

		public synchronized Object getProperty(String name) {
			return properties.get(name);
		}

		public synchronized String getBinding(String name) {
			return (String) bindings.get(name);
		}

		public synchronized List getList(String name) {
			return new ArrayList(list(name));
		}
	}

	/** The parameters an element's event passes to its action. */
	public static class Mapping implements IWDParameterMapping {
		private final Map parameters = new HashMap();
		private final Map sourceMappings = new HashMap();

		public synchronized void addParameter(String name, Object value) {
			parameters.put(name, value);
		}

		public synchronized void addSourceMapping(String eventParameter, String actionParameter) {
			sourceMappings.put(eventParameter, actionParameter);
		}

		public synchronized Map getParameters() {
			return new HashMap(parameters);
		}
	}
}
