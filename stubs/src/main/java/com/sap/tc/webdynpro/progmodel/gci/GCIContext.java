/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call, with a plain in-memory implementation. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableSimpleType;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeInfo;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;

import com.sap.typeservices.IModifiableSimpleValueSet;
import com.sap.typeservices.ISimpleValueServices;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds the node and attribute descriptions that the generated controllers declare. */
public final class GCIContext {

	private GCIContext() {
	}

	/**
	 * A node: a mandatory node holds at least one element, a multiple one more than one; the
	 * selection flags are not used here.
	 */
	public static IGCINodeInfo createNode(String name, Object typeName, boolean singleton, boolean mandatory,
			boolean multiple, boolean mandatorySelection, boolean multipleSelection, boolean supply, String model,
			IGCIAttributeInfo[] attributes, IGCINodeInfo[] children) {
		return new NodeInfo(name, singleton, mandatory, supply, null, null, attributes, children);
	}

	/** A node shown from another controller's context; its elements and cardinality come from there. */
	public static IGCINodeInfo createMappedNode(String name, Object typeName, boolean singleton, boolean mandatory,
			boolean multiple, String mappingPath, boolean mandatorySelection, boolean supply, String model,
			IGCIAttributeInfo[] attributes, IGCINodeInfo[] children) {
		return new NodeInfo(name, singleton, mandatory, supply, mappingPath, null, attributes, children);
	}

	public static IGCINodeInfo createRecursiveNode(String name, String recursionTarget) {
		return new NodeInfo(name, false, false, false, null, recursionTarget, null, null);
	}

	public static IGCIAttributeInfo createAttribute(String name, String dataType, String calculation,
			Object initialValue, boolean readOnly, boolean calculated) {
		return new AttributeInfo(name, dataType, null);
	}

	public static IGCIAttributeInfo createMappedAttribute(String name, String mappingPath, boolean readOnly) {
		return new AttributeInfo(name, null, mappingPath);
	}

	static final class NodeInfo implements IGCINodeInfo {
		private final String name;
		private final boolean singleton;
		private final boolean mandatory;
		private final boolean supply;
		private final String mappingPath;
		private final String recursionTarget;
		private final List attributes = new ArrayList();
		private final IGCINodeInfo[] children;
		private NodeInfo parent;
		private IWDContext context;

		NodeInfo(String name, boolean singleton, boolean mandatory, boolean supply, String mappingPath, String recursionTarget,
				IGCIAttributeInfo[] attributes, IGCINodeInfo[] children) {
			this.name = name;
			this.singleton = singleton;
			this.mandatory = mandatory;
			this.supply = supply;
			this.mappingPath = mappingPath;
			this.recursionTarget = recursionTarget;
			this.children = children == null ? new IGCINodeInfo[0] : children;
			if (attributes != null) {
				for (int i = 0; i < attributes.length; i++) {
					((AttributeInfo) attributes[i]).index = i;
					this.attributes.add(attributes[i]);
				}
			}
			for (int i = 0; i < this.children.length; i++) {
				((NodeInfo) this.children[i]).parent = this;
			}
		}

		/** A recursive node has the structure of the enclosing node it names. */
		private NodeInfo structure() {
			if (recursionTarget == null) {
				return this;
			}
			for (NodeInfo n = parent; n != null; n = n.parent) {
				if (n.name.equals(recursionTarget)) {
					return n;
				}
			}
			throw new IllegalStateException("recursive node " + name + " is not inside " + recursionTarget);
		}

		public String getName() {
			return name;
		}

		public IWDAttributeInfo getAttribute(String name) {
			return getAttributeGCI(name);
		}

		public IGCIAttributeInfo getAttributeGCI(int index) {
			return (IGCIAttributeInfo) structure().attributes.get(index);
		}

		public IGCIAttributeInfo getAttributeGCI(String name) {
			List list = structure().attributes;
			synchronized (list) {
				for (int i = 0; i < list.size(); i++) {
					IGCIAttributeInfo a = (IGCIAttributeInfo) list.get(i);
					if (a.getName().equals(name)) {
						return a;
					}
				}
			}
			return null;
		}

		/** Adds an attribute at run time; elements keep its values by name. */
		public IWDAttributeInfo addAttribute(String name, String dataType) {
			List list = structure().attributes;
			synchronized (list) {
				AttributeInfo a = new AttributeInfo(name, dataType, null);
				a.index = list.size();
				list.add(a);
				return a;
			}
		}

		public IWDAttributeInfo addValueAttribute(String name, String dataType) {
			return addAttribute(name, dataType);
		}

		public Iterator iterateAttributes() {
			List list = structure().attributes;
			synchronized (list) {
				return new ArrayList(list).iterator();
			}
		}

		public IWDNodeInfo getChild(String name) {
			return getChildGCI(name);
		}

		public IWDContext getContext() {
			NodeInfo n = this;
			while (n.parent != null) {
				n = n.parent;
			}
			return n.context;
		}

		public void setContext(IWDContext context) {
			this.context = context;
		}

		public int getAttributeCount() {
			return structure().attributes.size();
		}

		public IGCINodeInfo getChildGCI(String name) {
			for (IGCINodeInfo c : structure().children) {
				if (c.getName().equals(name)) {
					return c;
				}
			}
			return null;
		}

		public String getMappingPath() {
			return mappingPath;
		}

		public String getRecursionTarget() {
			return recursionTarget;
		}

		public boolean isSingleton() {
			return singleton;
		}

		public boolean isMandatory() {
			return mandatory;
		}

		public boolean isSupplied() {
			return supply;
		}

		public String toString() {
			return name;
		}
	}

	static final class AttributeInfo implements IGCIAttributeInfo {
		private final String name;
		private final String dataType;
		private final String mappingPath;
		private IWDModifiableSimpleType type;
		int index;

		AttributeInfo(String name, String dataType, String mappingPath) {
			this.name = name;
			this.dataType = dataType;
			this.mappingPath = mappingPath;
		}

		public String getName() {
			return name;
		}

		public String getDataType() {
			return dataType;
		}

		public int getIndex() {
			return index;
		}

		public String getMappingPath() {
			return mappingPath;
		}

		public synchronized IWDModifiableSimpleType getModifiableSimpleType() {
			if (type == null) {
				type = TypeHandler.create("ddic:com.sap.dictionary.binary".equals(dataType));
			}
			return type;
		}

		public String toString() {
			return name;
		}
	}

	/**
	 * The type of one attribute. Of the dictionary type's members it answers only those the
	 * components call: its value set, and the file name and MIME type of a binary attribute.
	 */
	static final class TypeHandler implements InvocationHandler {
		private final Map values = new LinkedHashMap();
		private final ISimpleValueServices svServices = new ISimpleValueServices() {
			public IModifiableSimpleValueSet getModifiableSimpleValueSet() {
				return new IModifiableSimpleValueSet() {
					public void clear() {
						values.clear();
					}

					public void put(Object value, String text) {
						values.put(value, text);
					}
				};
			}
		};
		private String fileName;
		private WDWebResourceType mimeType;

		static IWDModifiableSimpleType create(boolean binary) {
			Class type = binary ? IWDModifiableBinaryType.class : IWDModifiableSimpleType.class;
			return (IWDModifiableSimpleType) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new TypeHandler());
		}

		public Object invoke(Object proxy, Method method, Object[] args) {
			String name = method.getName();
			if (name.equals("getSVServices")) {
				return svServices;
			} else if (name.equals("getFileName")) {
				return fileName;
			} else if (name.equals("setFileName")) {
				fileName = (String) args[0];
				return null;
			} else if (name.equals("getMimeType")) {
				return mimeType;
			} else if (name.equals("setMimeType")) {
				mimeType = (WDWebResourceType) args[0];
				return null;
			} else if (name.equals("equals")) {
				return Boolean.valueOf(proxy == args[0]);
			} else if (name.equals("hashCode")) {
				return Integer.valueOf(System.identityHashCode(proxy));
			} else if (name.equals("toString")) {
				return "type" + values;
			}
			throw new UnsupportedOperationException(name + " of a context attribute's type");
		}
	}
}
