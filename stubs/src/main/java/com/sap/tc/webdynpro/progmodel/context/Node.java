/*
 * Stand-in for the web UI framework host (not rebuilt): declares only what the generated
 * components call, with a plain in-memory implementation. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.context;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableSimpleType;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.GCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.GCIController;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A context node: its elements in order, a lead selection and a set of selected indexes. The root
 * node (no parent) holds one element; a node declared mandatory gets one element when first read
 * empty. Generated subclasses of the root node decide which node and element classes are made
 * (createNode, doCreateElement); every node of the tree asks its root. A supplied node fills
 * itself through doSupplyElements when first read.
 * <p>
 * A mapped node shows the elements of the node its mapping path names in another controller of
 * the same component (".Controller.Node..."): its elements wrap the origin's elements, and lead
 * selection and changes go to the origin. Where the path names no controller of the component,
 * the node keeps its own elements.
 */
public class Node implements IWDNode {

	private final IGCINodeInfo info;
	private final Node parent;
	private final List elements = new ArrayList();
	private final Set selected = new HashSet();
	private final Map wrappers = new IdentityHashMap();
	private final GCIController owner;
	private NodeElement parentElement;
	private int lead = NO_SELECTION;
	private boolean valid;
	private boolean supplying;
	private boolean originResolved;
	private Node origin;
	private IWDContext context;

	public Node(IGCINodeInfo nodeInfo, Node parent) {
		this.info = nodeInfo;
		this.parent = parent;
		if (parent == null) {
			owner = GCIController.getControllerInCreation();
			context = new Context(this);
			nodeInfo.setContext(context);
		} else {
			owner = null;
		}
	}

	/** A node that belongs to one element of its parent node (a recursive node, for one). */
	public Node(IGCINodeInfo nodeInfo, NodeElement parentElement) {
		this(nodeInfo, parentElement.node);
		this.parentElement = parentElement;
	}

	private Node root() {
		Node n = this;
		while (n.parent != null) {
			n = n.parent;
		}
		return n;
	}

	/** The node at the path ".Controller.Node.Node" in this node's component, or null. */
	Node resolveNode(String path, int skipLast) {
		GCIController o = root().owner;
		if (o == null || path == null || !path.startsWith(".")) {
			return null;
		}
		String[] seg = path.substring(1).split("\\.");
		GCIController c = ((GCIComponent) o.getComponentGCI()).getController(seg[0]);
		if (c == null || c.getDelegate() == null) {
			return null;
		}
		Node n = (Node) c.getDelegate().wdGetRootNode();
		for (int i = 1; n != null && i < seg.length - skipLast; i++) {
			n = (Node) n.getChildNode(seg[i]);
		}
		return n;
	}

	private Node origin() {
		if (!originResolved) {
			originResolved = true;
			String path = info.getMappingPath();
			if (path != null) {
				if (parentElement instanceof MappedNodeElement && ((MappedNodeElement) parentElement).wdGetMappedElement() != null) {
					origin = ((MappedNodeElement) parentElement).wdGetMappedElement().wdGetChildNode(path.substring(path.lastIndexOf('.') + 1));
				} else {
					origin = resolveNode(path, 0);
				}
			}
		}
		return origin;
	}

	private NodeElement wrap(IWDNodeElement originElement) {
		if (originElement == null) {
			return null;
		}
		synchronized (wrappers) {
			NodeElement w = (NodeElement) wrappers.get(originElement);
			if (w == null) {
				w = root().doCreateElement(info, originElement);
				w.node = this;
				wrappers.put(originElement, w);
			}
			return w;
		}
	}

	private NodeElement unwrap(IWDNodeElement element) {
		NodeElement w = (NodeElement) element;
		w.node = this;
		if (!(w instanceof MappedNodeElement)) {
			throw new IllegalArgumentException("element of node " + info.getName() + " is no mapped element");
		}
		MappedNodeElement m = (MappedNodeElement) w;
		if (m.wdGetMappedElement() == null) {
			m.setMappedElement((NodeElement) origin.createElement());
		}
		synchronized (wrappers) {
			wrappers.put(m.wdGetMappedElement(), m);
		}
		return m.wdGetMappedElement();
	}

	/** Makes the wrapper of a child node; the root's generated subclass picks the class. */
	protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
		return new Node(nodeInfo, parentNode);
	}

	/** Makes an element of the given node; the root's generated subclass picks the class. */
	protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
		if (nodeInfo.getMappingPath() != null) {
			return new MappedNodeElement(nodeInfo, reference);
		}
		return new NodeElement(nodeInfo);
	}

	/** Fills a supplied node; generated subclasses call their controller's supply function. */
	protected void doSupplyElements() {
	}

	Node newChildNode(String name, NodeElement parentElement) {
		IGCINodeInfo childInfo = info.getChildGCI(name);
		if (childInfo == null) {
			throw new IllegalArgumentException("node " + info.getName() + " has no child node " + name);
		}
		Node child = root().createNode(childInfo, this, parentElement);
		child.parentElement = parentElement;
		return child;
	}

	private void ensureValid() {
		if (!valid && !supplying) {
			valid = true;
			supplying = true;
			try {
				if (parent == null) {
					addElement(createElement());
				} else {
					doSupplyElements();
					if (elements.isEmpty() && info.isMandatory()) {
						addElement(createElement());
					}
				}
			} finally {
				supplying = false;
			}
		}
	}

	public IGCINodeInfo wdGetNodeInfoGCI() {
		return info;
	}

	public IWDContext wdGetAPI() {
		return getContext();
	}

	public IWDNodeInfo getNodeInfo() {
		return info;
	}

	public IWDContext getContext() {
		return root().context;
	}

	public IWDNodeElement getParentElement() {
		return parentElement;
	}

	/** Child node of the lead-selected element of this node. */
	public IWDNode getChildNode(String name) {
		NodeElement e = (NodeElement) getCurrentElement();
		if (e == null) {
			return null;
		}
		return e.wdGetChildNode(name);
	}

	/** Child node of the element at the given index; NO_SELECTION stands for the lead selection. */
	public IWDNode getChildNode(String name, int parentIndex) {
		if (parentIndex == NO_SELECTION) {
			return getChildNode(name);
		}
		return ((NodeElement) getElementAt(parentIndex)).wdGetChildNode(name);
	}

	public int size() {
		Node o = origin();
		if (o != null) {
			return o.size();
		}
		ensureValid();
		return elements.size();
	}

	public boolean isEmpty() {
		return size() == 0;
	}

	int indexOf(NodeElement element) {
		Node o = origin();
		if (o != null) {
			return element instanceof MappedNodeElement ? o.indexOf(((MappedNodeElement) element).wdGetMappedElement()) : -1;
		}
		return elements.indexOf(element);
	}

	public IWDNodeElement getElementAt(int index) {
		Node o = origin();
		if (o != null) {
			return wrap(o.getElementAt(index));
		}
		ensureValid();
		return (IWDNodeElement) elements.get(index);
	}

	public IWDNodeElement getCurrentElement() {
		Node o = origin();
		if (o != null) {
			return wrap(o.getCurrentElement());
		}
		ensureValid();
		return lead < 0 || lead >= elements.size() ? null : (IWDNodeElement) elements.get(lead);
	}

	public IWDNodeElement createElement() {
		return root().doCreateElement(info, null);
	}

	/** Makes an element that stands for the given model object. */
	public IWDNodeElement createElement(Object reference) {
		return root().doCreateElement(info, reference);
	}

	public void addElement(IWDNodeElement element) {
		Node o = origin();
		if (o != null) {
			o.addElement(unwrap(element));
			return;
		}
		ensureValid();
		addElement(elements.size(), element);
	}

	public void addElement(int index, IWDNodeElement element) {
		Node o = origin();
		if (o != null) {
			o.addElement(index, unwrap(element));
			return;
		}
		ensureValid();
		NodeElement e = (NodeElement) element;
		e.node = this;
		elements.add(index, e);
		if (lead == NO_SELECTION) {
			lead = 0;
		} else if (index <= lead) {
			lead++;
		}
	}

	public boolean removeElement(IWDNodeElement element) {
		Node o = origin();
		if (o != null) {
			return element instanceof MappedNodeElement && o.removeElement(((MappedNodeElement) element).wdGetMappedElement());
		}
		ensureValid();
		int i = elements.indexOf(element);
		if (i < 0) {
			return false;
		}
		elements.remove(i);
		((NodeElement) element).node = null;
		Set moved = new HashSet();
		for (Iterator it = selected.iterator(); it.hasNext();) {
			int s = ((Integer) it.next()).intValue();
			if (s != i) {
				moved.add(Integer.valueOf(s > i ? s - 1 : s));
			}
		}
		selected.clear();
		selected.addAll(moved);
		if (i < lead || lead >= elements.size()) {
			lead--;
		}
		if (lead < 0 && !elements.isEmpty()) {
			lead = 0;
		}
		return true;
	}

	public void bind(Collection elements) {
		Node o = origin();
		if (o != null) {
			List originElements = new ArrayList();
			if (elements != null) {
				for (Iterator it = elements.iterator(); it.hasNext();) {
					Object e = it.next();
					originElements.add(e instanceof IWDNodeElement ? unwrap((IWDNodeElement) e) : e);
				}
			}
			o.bind(originElements);
			return;
		}
		valid = true;
		for (Iterator it = this.elements.iterator(); it.hasNext();) {
			((NodeElement) it.next()).node = null;
		}
		this.elements.clear();
		selected.clear();
		lead = NO_SELECTION;
		if (elements != null) {
			for (Iterator it = elements.iterator(); it.hasNext();) {
				Object e = it.next();
				// a model node is bound to model objects: each gets an element standing for it
				addElement(e instanceof IWDNodeElement ? (IWDNodeElement) e : createElement(e));
			}
		}
	}

	/** Drops the elements; a supplied or mandatory node fills itself again on its next read. */
	public void invalidate() {
		Node o = origin();
		if (o != null) {
			o.invalidate();
			return;
		}
		bind(null);
		valid = false;
	}

	public int getLeadSelection() {
		Node o = origin();
		if (o != null) {
			return o.getLeadSelection();
		}
		ensureValid();
		return lead;
	}

	public void setLeadSelection(int index) {
		Node o = origin();
		if (o != null) {
			o.setLeadSelection(index);
			return;
		}
		ensureValid();
		if (index < NO_SELECTION || index >= elements.size()) {
			throw new IndexOutOfBoundsException("lead selection " + index + " of node " + info.getName() + " with " + elements.size() + " elements");
		}
		lead = index;
	}

	public void setLeadSelection(IWDNodeElement element) {
		setLeadSelection(indexOf((NodeElement) element));
	}

	/**
	 * Selects an element anywhere in the tree below this recursive node: the element becomes the
	 * lead selection of its node and each parent element the lead of its own, up to this node.
	 * {@code null} clears this node's lead selection.
	 */
	public void setTreeSelection(IWDNodeElement element) {
		if (element == null) {
			setLeadSelection(NO_SELECTION);
			return;
		}
		for (NodeElement e = (NodeElement) element; e != null && e.node != null; e = e.node.parentElement) {
			e.node.setLeadSelection(e);
			if (e.node == this) {
				break;
			}
		}
	}

	/** As the framework, refuses an index outside the node (callers loop until it throws). */
	public boolean isMultiSelected(int index) {
		Node o = origin();
		if (o != null) {
			return o.isMultiSelected(index);
		}
		if (index < 0 || index >= elements.size()) {
			throw new IndexOutOfBoundsException("index " + index + " of " + elements.size());
		}
		return selected.contains(Integer.valueOf(index));
	}

	int elementCount() {
		return elements.size();
	}

	NodeElement elementAt(int index) {
		return (NodeElement) elements.get(index);
	}

	public boolean isSelected(int index) {
		return index == getLeadSelection() || isMultiSelected(index);
	}

	public void setSelected(int index, boolean select) {
		Node o = origin();
		if (o != null) {
			o.setSelected(index, select);
		} else if (select) {
			selected.add(Integer.valueOf(index));
		} else {
			selected.remove(Integer.valueOf(index));
		}
	}

	public String toString() {
		return info.getName() + (origin() != null ? "->" + origin : elements.toString());
	}

	/** The context of one controller, reached from any of its nodes. */
	static final class Context implements IWDContext {
		private final Node root;

		Context(Node root) {
			this.root = root;
		}

		public IWDNode getRootNode() {
			return root;
		}

		public IWDNodeElement getCurrentElement() {
			return root.getCurrentElement();
		}

		public IWDNodeInfo getRootNodeInfo() {
			return root.getNodeInfo();
		}

		public void reset() {
			((NodeElement) root.getCurrentElement()).resetChildNodes();
		}

		public IWDModifiableSimpleType getModifiableTypeOf(String path) {
			IGCINodeInfo n = root.wdGetNodeInfoGCI();
			String[] parts = path.split("\\.");
			for (int i = 0; i < parts.length - 1; i++) {
				n = n.getChildGCI(parts[i]);
				if (n == null) {
					throw new IllegalArgumentException("no node " + parts[i] + " in path " + path);
				}
			}
			IGCIAttributeInfo a = n.getAttributeGCI(parts[parts.length - 1]);
			if (a == null) {
				throw new IllegalArgumentException("no attribute at path " + path);
			}
			return a.getModifiableSimpleType();
		}
	}
}
