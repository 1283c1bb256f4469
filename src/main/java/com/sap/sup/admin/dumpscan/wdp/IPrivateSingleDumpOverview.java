/*
 * Declares the controller contract for a Web Dynpro view that shows one thread dump, together with
 * typed wrappers over that view's context tree. The root context node has three children: VM,
 * FilterMode and DisplayMode. Each VM element owns an FTD node, and each FTD level leads on to a
 * GroupOverview node. The context node's createNode and doCreateElement decide which wrapper class
 * to build by comparing a node-info object for identity against the info fields held by the
 * InternalSingleDumpOverview delegate. Elements keep their attributes in one of three ways: in
 * their own fields, in lazily built MappedAttribute objects, or in a mapped backing element. Every
 * field-backed setter reports the change by attribute index. WDActionEventHandler lists the action
 * handler methods together with their declared parameters.
 */
package com.sap.sup.admin.dumpscan.wdp;

import com.sap.sup.dumpscan.model.ClusterModel;
import com.sap.sup.dumpscan.model.FullThreadDump;
import com.sap.sup.dumpscan.model.ThreadList;
import com.sap.sup.dumpscan.model.ThreadListFilter;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.services.exceptions.WDRuntimeException;

import java.util.Collections;

public interface IPrivateSingleDumpOverview {
	/**
	 * Gives access to the underlying view controller API, as opposed to the typed context returned
	 * by wdGetContext.
	 */
	IWDViewController wdGetAPI();

	/**
	 * Returns the root of the typed context tree, from which the nodeVM, nodeFilterMode and
	 * nodeDisplayMode accessors below reach every other node.
	 */
	IContextNode wdGetContext();

	/**
	 * Fires an outbound plug, passing along a name and the ThreadListFilter that describes which
	 * threads to show.
	 */
	void wdFirePlugDisplayByThreadIdOut(String name, ThreadListFilter filter);

	void wdFirePlugBack();

	void wdFirePlugDisplayThreads(String name, ThreadListFilter filter);

	void onPluganalyzeDump(IWDCustomEvent wdEvent);

	void onPlugbackFromThreadOverview(IWDCustomEvent wdEvent);

	/**
	 * Receives the selectedState String that the CLICK_THREAD_COUNT constant below declares as its
	 * only parameter.
	 */
	void onActionclickThreadCount(IWDCustomEvent wdEvent, String selectedState);

	void onActionback(IWDCustomEvent wdEvent);

	void onActiontableFilter(IWDCustomEvent wdEvent);

	/**
	 * Receives the selectedState String declared by CLICKI_VIEW_COUNT; its parameter list matches
	 * the one for CLICK_THREAD_COUNT.
	 */
	void onActionclickiViewCount(IWDCustomEvent wdEvent, String selectedState);

	/**
	 * Receives the tab String declared by TAB_SELECT.
	 */
	void onActiontabSelect(IWDCustomEvent wdEvent, String tab);

	/**
	 * Takes the name of the context node that the recalculation event concerns.
	 */
	void handleRecalcEvent(IWDCustomEvent wdEvent, String contextNodeName);

	void handleNodeChangedEvent(IWDCustomEvent wdEvent);

	/**
	 * Returns the component controller typed as IPublicTdaComp; the mapped*Element methods below
	 * return element types from that same interface.
	 */
	IPublicTdaComp wdGetTdaCompController();

	/**
	 * Each of these getters returns the action whose handler is the WDActionEventHandler constant
	 * with the matching name.
	 */
	IWDAction wdGetClickThreadCountAction();

	IWDAction wdGetBackAction();

	IWDAction wdGetAnalyzeDumpAction();

	IWDAction wdGetTableFilterAction();

	IWDAction wdGetClickiViewCountAction();

	IWDAction wdGetTabSelectAction();

	/**
	 * Both factories take one of the WDActionEventHandler constants, which fixes the handler
	 * method and its parameter list; the named variant also takes an action name.
	 */
	IWDAction wdCreateAction(WDActionEventHandler handler, String text);

	IWDAction wdCreateNamedAction(WDActionEventHandler handler, String name, String text);



	/**
	 * Root context node; it builds the typed wrappers for every node and element in this tree and
	 * offers shortcut paths down to them.
	 */
	class IContextNode
	extends Node {
		/**
		 * The delegate is kept because its info fields are the keys that createNode and
		 * doCreateElement compare against.
		 */
		IContextNode(InternalSingleDumpOverview delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		/**
		 * Matches on object identity, not on equality. FTD is the only child built with
		 * parentElement rather than parentNode, because IFTDNode hangs below a VM element. Any
		 * info that matches none of the fields falls through to the base class.
		 */
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
			if (nodeInfo == gen_delegate.infoContext)
				return new IContextNode(gen_delegate, nodeInfo, parentNode);
			if (nodeInfo == gen_delegate.infoVM)
				return new IVMNode(gen_delegate, nodeInfo, parentNode);
			if (nodeInfo == gen_delegate.infoFTD)
				return new IFTDNode(gen_delegate, nodeInfo, parentElement);
			if (nodeInfo == gen_delegate.infoGroupOverview)
				return new IGroupOverviewNode(gen_delegate, nodeInfo, parentNode);
			if (nodeInfo == gen_delegate.infoFilterMode)
				return new IFilterModeNode(gen_delegate, nodeInfo, parentNode);
			if (nodeInfo == gen_delegate.infoDisplayMode)
				return new IDisplayModeNode(gen_delegate, nodeInfo, parentNode);
			else
				return super.createNode(nodeInfo, parentNode, parentElement);
		}

		/**
		 * VM, FTD and GroupOverview elements receive the reference as their backing object.
		 * Context, FilterMode and DisplayMode elements ignore it and hold their values in their
		 * own fields.
		 */
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
			if (nodeInfo == gen_delegate.infoContext)
				return new IContextElement(gen_delegate, nodeInfo);
			if (nodeInfo == gen_delegate.infoVM)
				return new IVMElement(gen_delegate, nodeInfo, reference);
			if (nodeInfo == gen_delegate.infoFTD)
				return new IFTDElement(gen_delegate, nodeInfo, reference);
			if (nodeInfo == gen_delegate.infoGroupOverview)
				return new IGroupOverviewElement(gen_delegate, nodeInfo, reference);
			if (nodeInfo == gen_delegate.infoFilterMode)
				return new IFilterModeElement(gen_delegate, nodeInfo);
			if (nodeInfo == gen_delegate.infoDisplayMode)
				return new IDisplayModeElement(gen_delegate, nodeInfo);
			else
				return super.doCreateElement(nodeInfo, reference);
		}

		public IWDContext wdGetAPI() {
			return getContext();
		}

		/**
		 * The cast only succeeds because doCreateElement returns an IContextElement for this
		 * node's info.
		 */
		public IContextElement createContextElement() {
			return (IContextElement) createElement();
		}

		/**
		 * Passing null binds an empty list, which leaves the node with no elements; any other
		 * value binds a list holding just that element.
		 */
		public void bind(IContextElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement() {
			return (IContextElement) getCurrentElement();
		}

		/**
		 * The "VM" child is looked up by name on the first call and cached, so later calls return
		 * the same instance.
		 */
		public IVMNode nodeVM() {
            if (gen_nodeVM == null)
                gen_nodeVM = (IVMNode) getChildNode("VM");
            return gen_nodeVM;
		}

		public IVMElement currentVMElement() {
			return (IVMElement) nodeVM().getCurrentElement();
		}

		/**
		 * Builds a VM element with a null backing object through this node's own doCreateElement,
		 * not through the VM node's createElement.
		 */
		public IVMElement createVMElement() {
			return (IVMElement) doCreateElement(gen_delegate.infoVM, null);
		}

		/**
		 * Not cached: the lookup walks down through nodeVM on every call and yields null whenever
		 * the VM node is null.
		 */
		public IFTDNode nodeFTD() {
			IVMNode node = nodeVM();
            return (IFTDNode) (node != null ? node.getChildNode("FTD", -1) : null);
		}

		/**
		 * Returns null when either the FTD node cannot be reached or it has no current element.
		 */
		public IFTDElement currentFTDElement() {
			IFTDNode node = nodeFTD();
            return (IFTDElement) (node != null ? node.getCurrentElement() : null);
		}

		/**
		 * Requires the FTD node to be reachable, because the result of nodeFTD is used here
		 * without a null check.
		 */
		public IFTDElement createFTDElement() {
			return (IFTDElement) nodeFTD().createElement();
		}

		/**
		 * Goes one level below nodeFTD and propagates a null the same way.
		 */
		public IGroupOverviewNode nodeGroupOverview() {
			IFTDNode node = nodeFTD();
            return (IGroupOverviewNode) (node != null ? node.getChildNode("GroupOverview", -1) : null);
		}

		public IGroupOverviewElement currentGroupOverviewElement() {
			IGroupOverviewNode node = nodeGroupOverview();
            return (IGroupOverviewElement) (node != null ? node.getCurrentElement() : null);
		}

		/**
		 * Same precondition as createFTDElement, one level deeper: a GroupOverview node must be
		 * reachable.
		 */
		public IGroupOverviewElement createGroupOverviewElement() {
			return (IGroupOverviewElement) nodeGroupOverview().createElement();
		}

		/**
		 * The FilterMode child is cached after the first name lookup, in the same way as nodeVM.
		 */
		public IFilterModeNode nodeFilterMode() {
			if (gen_nodeFilterMode == null)
				gen_nodeFilterMode = (IFilterModeNode) getChildNode("FilterMode");
			return gen_nodeFilterMode;
		}

		public IFilterModeElement currentFilterModeElement() {
			return (IFilterModeElement) nodeFilterMode().getCurrentElement();
		}

		/**
		 * Builds the element with a null reference, which IFilterModeElement does not use anyway.
		 */
		public IFilterModeElement createFilterModeElement() {
			return (IFilterModeElement) doCreateElement(gen_delegate.infoFilterMode, null);
		}

		/**
		 * The DisplayMode child is cached after the first lookup.
		 */
		public IDisplayModeNode nodeDisplayMode() {
			if (gen_nodeDisplayMode == null)
				gen_nodeDisplayMode = (IDisplayModeNode) getChildNode("DisplayMode");
			return gen_nodeDisplayMode;
		}

		public IDisplayModeElement currentDisplayModeElement() {
			return (IDisplayModeElement) nodeDisplayMode().getCurrentElement();
		}

		public IDisplayModeElement createDisplayModeElement() {
			return (IDisplayModeElement) doCreateElement(gen_delegate.infoDisplayMode, null);
		}

		/**
		 * Supplies the info objects used for dispatch. The three cached child nodes below stay
		 * null until their accessor is first called.
		 */
		private InternalSingleDumpOverview gen_delegate;
		private IVMNode gen_nodeVM;
		private IFilterModeNode gen_nodeFilterMode;
		private IDisplayModeNode gen_nodeDisplayMode;
	}

	/**
	 * Single element of the root node, holding five attributes. Indices 0 (clusterModel) and 4
	 * (threadfilter) go through MappedAttribute; indices 1 to 3 are held in plain fields.
	 */
	class IContextElement
	extends NodeElement {
		public IContextElement(InternalSingleDumpOverview delegate, IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}

		/**
		 * Builds the MappedAttribute on first use, then casts whatever object it holds to
		 * ClusterModel.
		 */
		public ClusterModel getClusterModel() {
            if (gen_clusterModel == null)
                gen_clusterModel = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CLUSTER_MODEL), this);
			return (ClusterModel) gen_clusterModel.getObject();
		}

		/**
		 * Unlike the field-backed setters, this one does not call changed itself; it hands the
		 * value straight to the MappedAttribute.
		 */
		public void setClusterModel(ClusterModel value) {
            if (gen_clusterModel == null)
                gen_clusterModel = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CLUSTER_MODEL), this);
			gen_clusterModel.setObject(value);
		}

		public String getGroupFilterValue() {
			return gen_groupFilterValue;
		}

		/**
		 * The index passed to changed (1) is the same one wdGetObject and wdSetObject use for this
		 * attribute.
		 */
		public void setGroupFilterValue(String value) {
			gen_groupFilterValue = value;
			changed(1);
		}

		public String getSelectedTabStrip() {
			return gen_selectedTabStrip;
		}

		public void setSelectedTabStrip(String value) {
			gen_selectedTabStrip = value;
			changed(2);
		}

		public boolean getMustModifyView() {
			return gen_mustModifyView;
		}

		/**
		 * The flag is a primitive boolean, so it reads false until something sets it.
		 */
		public void setMustModifyView(boolean value) {
			gen_mustModifyView = value;
			changed(3);
		}

		/**
		 * Uses the same lazy MappedAttribute pattern as clusterModel, but at index 4.
		 */
		public ThreadListFilter getThreadfilter() {
            if (gen_threadfilter == null)
                gen_threadfilter = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(THREADFILTER), this);
			return (ThreadListFilter) gen_threadfilter.getObject();
		}

		public void setThreadfilter(ThreadListFilter value) {
            if (gen_threadfilter == null)
                gen_threadfilter = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(THREADFILTER), this);
			gen_threadfilter.setObject(value);
		}

		/**
		 * Generic read keyed by attribute index, in the same order as the constants below: 0
		 * clusterModel, 1 groupFilterValue, 2 selectedTabStrip, 3 MustModifyView, 4 threadfilter.
		 * The boolean is boxed before it is returned, and unknown indices go to the base class.
		 */
		protected Object wdGetObject(IGCIAttributeInfo attrGCI) {
			switch (attrGCI.getIndex()) {
			case 0:
                if (gen_clusterModel == null)
                    gen_clusterModel = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CLUSTER_MODEL), this);
                return gen_clusterModel.getObject();

			case 1:
				return gen_groupFilterValue;

			case 2:
				return gen_selectedTabStrip;

			case 3:
				return new Boolean(gen_mustModifyView);

			case 4:
                if (gen_threadfilter == null)
                    gen_threadfilter = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(THREADFILTER), this);
                return gen_threadfilter.getObject();

			default:
				return super.wdGetObject(attrGCI);
			}
		}

		/**
		 * Index 3 unboxes a Boolean, so a null value throws NullPointerException. Indices 1 and 2
		 * cast to String, so a value of another type throws ClassCastException.
		 */
		protected void wdSetObject(IGCIAttributeInfo attrGCI, Object value) {
			switch (attrGCI.getIndex()) {
			case 0:
                if (gen_clusterModel == null)
                    gen_clusterModel = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(CLUSTER_MODEL), this);
				gen_clusterModel.setObject(value);
				break;
			case 1:
				gen_groupFilterValue = (String) value;
				changed(attrGCI);
				break;

			case 2:
				gen_selectedTabStrip = (String) value;
				changed(attrGCI);
				break;

			case 3:
				gen_mustModifyView = ((Boolean) value).booleanValue();
				changed(attrGCI);
				break;

			case 4:
                if (gen_threadfilter == null)
                    gen_threadfilter = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(THREADFILTER), this);
				gen_threadfilter.setObject(value);
				break;

			default:
				super.wdSetObject(attrGCI, value);
			}
		}

		/**
		 * Only index 3 is a boolean attribute here; every other index is left to the base class.
		 */
		protected boolean wdGetBoolean(IGCIAttributeInfo attrGCI) {
			switch (attrGCI.getIndex()) {
			case 3:
				return gen_mustModifyView;
			default:
				return super.wdGetBoolean(attrGCI);
			}
		}

		/**
		 * Writes the primitive directly and reports the change, so no boxing is needed.
		 */
		protected void wdSetBoolean(IGCIAttributeInfo attrGCI, boolean value) {
			switch (attrGCI.getIndex()) {
			case 3:
				gen_mustModifyView = value;
				changed(attrGCI);
				break;

			default:
				super.wdSetBoolean(attrGCI, value);
			}
		}

		/**
		 * Indices 1 and 2 are the only String attributes held in fields.
		 */
		protected String wdGetString(IGCIAttributeInfo attrGCI) {
			switch (attrGCI.getIndex()) {
			case 1:
				return gen_groupFilterValue;
			case 2:
				return gen_selectedTabStrip;
			default:
				return super.wdGetString(attrGCI);
			}
		}

		/**
		 * Keeps the field and the change notice in step, just as the typed setters do.
		 */
		protected void wdSetString(IGCIAttributeInfo attrGCI, String value) {
			switch (attrGCI.getIndex()) {
			case 1:
				gen_groupFilterValue = value;
				changed(attrGCI);
				break;

			case 2:
				gen_selectedTabStrip = value;
				changed(attrGCI);
				break;

			default:
				super.wdSetString(attrGCI, value);
			}
		}

		/**
		 * Attribute names for this element. Their declaration order matches the indices the
		 * switches use.
		 */
		public static final String CLUSTER_MODEL = "clusterModel";
		public static final String GROUP_FILTER_VALUE = "groupFilterValue";
		public static final String SELECTED_TAB_STRIP = "selectedTabStrip";
		public static final String MUST_MODIFY_VIEW = "MustModifyView";
		public static final String THREADFILTER = "threadfilter";
		private InternalSingleDumpOverview gen_delegate;
		/**
		 * Stays null until an accessor first builds it.
		 */
		private MappedAttribute gen_clusterModel;
		private String gen_groupFilterValue;
		private String gen_selectedTabStrip;
		private boolean gen_mustModifyView;
		private MappedAttribute gen_threadfilter;
	}

	/**
	 * Node holding VM elements; it gives typed access to them and to each element's FTD child.
	 */
	class IVMNode
	extends Node {
		IVMNode(InternalSingleDumpOverview delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}



		public IVMElement createVMElement() {
			return (IVMElement) createElement();
		}

		public void bind(IVMElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IVMElement currentVMElement() {
			return (IVMElement) getCurrentElement();
		}

		/**
		 * The cast assumes every element in this node is an IVMElement, which doCreateElement
		 * guarantees.
		 */
		public IVMElement getVMElementAt(int index) {
			return (IVMElement) getElementAt(index);
		}

		/**
		 * Yields null when no current element exists, instead of failing.
		 */
		public IFTDNode nodeFTD() {
			IVMElement element = currentVMElement();
			return element != null ? element.nodeFTD() : null;
		}

		/**
		 * Reaches the FTD node of the VM element at the given index; a null element also yields
		 * null.
		 */
		public IFTDNode nodeFTD(int index) {
			IVMElement element = (IVMElement) getElementAt(index);
			return element != null ? element.nodeFTD() : null;
		}

		private InternalSingleDumpOverview gen_delegate;
	}

	/**
	 * VM element backed by a mapped object. Its three String attributes are read and written by
	 * index through the base-class accessors.
	 */
	class IVMElement
	extends MappedNodeElement {
		public IVMElement(InternalSingleDumpOverview delegate, IGCINodeInfo info, Object aBackendObject) {
			super(info, aBackendObject);
			gen_delegate = delegate;
		}

		/**
		 * Returns the component-level element that this view element is mapped to.
		 */
		public IPublicTdaComp.IVMElement mappedVMElement() {
			return (IPublicTdaComp.IVMElement) wdGetMappedElement();
		}

		/**
		 * Each VM element caches its own FTD node, because FTD nodes belong to an element and not
		 * to the VM node.
		 */
		public IFTDNode nodeFTD() {
			if (gen_nodeFTD == null)
				gen_nodeFTD = (IFTDNode) wdGetChildNode("FTD");
			return gen_nodeFTD;
		}

		public IFTDElement currentFTDElement() {
			return (IFTDElement) nodeFTD().getCurrentElement();
		}

		/**
		 * Delegates to the element's own FTD node, using the given index.
		 */
		public IFTDElement getFTDElementAt(int index) {
			return (IFTDElement) nodeFTD().getElementAt(index);
		}

		/**
		 * Attribute 0 is the name, 1 is numDumps (kept as a String) and 2 is displayName, all
		 * handled by the base class.
		 */
		public String getName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public String getNumDumps() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setNumDumps(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public String getDisplayName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setDisplayName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		/**
		 * Attribute names, declared in the same index order the getters use.
		 */
		public static final String NAME = "Name";
		public static final String NUM_DUMPS = "numDumps";
		public static final String DISPLAY_NAME = "displayName";
		private InternalSingleDumpOverview gen_delegate;
		private IFTDNode gen_nodeFTD;
	}

	/**
	 * Built with a parent element rather than a parent node, so a separate FTD node exists for
	 * each VM element.
	 */
	class IFTDNode
	extends Node {
		IFTDNode(InternalSingleDumpOverview delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) {
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}

		public IFTDElement createFTDElement() {
			return (IFTDElement) createElement();
		}

		public void bind(IFTDElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IFTDElement currentFTDElement() {
			return (IFTDElement) getCurrentElement();
		}

		public IFTDElement getFTDElementAt(int index) {
			return (IFTDElement) getElementAt(index);
		}

		/**
		 * The GroupOverview child is cached after its first lookup by name.
		 */
		public IGroupOverviewNode nodeGroupOverview() {
			if (gen_nodeGroupOverview == null)
				gen_nodeGroupOverview = (IGroupOverviewNode) getChildNode("GroupOverview");
			return gen_nodeGroupOverview;
		}

		private InternalSingleDumpOverview gen_delegate;
		private IGroupOverviewNode gen_nodeGroupOverview;
	}

	/**
	 * Mapped FTD element. Attribute 0 is an int dump number, 1 is the FullThreadDump object and 2
	 * is a display name.
	 */
	class IFTDElement
	extends MappedNodeElement {
		public IFTDElement(InternalSingleDumpOverview delegate, IGCINodeInfo info, Object aBackendObject) {
			super(info, aBackendObject);
			gen_delegate = delegate;
		}

		public IPublicTdaComp.IFTDElement mappedFTDElement() {
			return (IPublicTdaComp.IFTDElement) wdGetMappedElement();
		}

		public int getDumpno() {
			return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setDumpno(int value) {
			wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		/**
		 * Reads attribute 1 as a plain Object and casts it to FullThreadDump.
		 */
		public FullThreadDump getRef() {
			return (FullThreadDump) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setRef(FullThreadDump value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public String getDisplayname() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setDisplayname(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		/**
		 * Attribute names, listed in index order.
		 */
		public static final String DUMPNO = "dumpno";
		public static final String REF = "ref";
		public static final String DISPLAYNAME = "displayname";
		private InternalSingleDumpOverview gen_delegate;
	}

	/**
	 * Node holding the group rows of a dump, each of them an IGroupOverviewElement.
	 */
	class IGroupOverviewNode
	extends Node {
		IGroupOverviewNode(InternalSingleDumpOverview delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IGroupOverviewElement createGroupOverviewElement() {
			return (IGroupOverviewElement) createElement();
		}

		public void bind(IGroupOverviewElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IGroupOverviewElement currentGroupOverviewElement() {
			return (IGroupOverviewElement) getCurrentElement();
		}

		public IGroupOverviewElement getGroupOverviewElementAt(int index) {
			return (IGroupOverviewElement) getElementAt(index);
		}

		private InternalSingleDumpOverview gen_delegate;
	}

	/**
	 * Mapped element of mixed storage. Indices 0 and 1 come from the backing element, 2, 4 and 5
	 * are held in fields, and 3 is worked out by the delegate and cannot be written.
	 */
	class IGroupOverviewElement
	extends MappedNodeElement {
		public IGroupOverviewElement(InternalSingleDumpOverview delegate, IGCINodeInfo info, Object aBackendObject) {
			super(info, aBackendObject);
			gen_delegate = delegate;
		}

		public IPublicTdaComp.IGroupOverviewElement mappedGroupOverviewElement() {
			return (IPublicTdaComp.IGroupOverviewElement) wdGetMappedElement();
		}

		public String getGroupName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setGroupName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		/**
		 * countWOM is a String attribute at index 1, while countTotal below is an int.
		 */
		public String getCountWOM() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setCountWOM(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public int getCountTotal() {
			return gen_countTotal;
		}

		/**
		 * Reports the change at index 2, the same index the generic accessors use for countTotal.
		 */
		public void setCountTotal(int value) {
			gen_countTotal = value;
			changed(2);
		}

		/**
		 * Nothing is stored for this value; the delegate recomputes it from this element on every
		 * read.
		 */
		public String getGroupNameTrunc() {
			return gen_delegate.getGroupOverviewGroupNameTrunc(this);
		}

		/**
		 * Throws on any write, so groupNameTrunc stays a derived value.
		 */
		public void setGroupNameTrunc(String value) {
			throw new WDRuntimeException("attribute " + "groupNameTrunc" + " is read only");
		}

		public String getNids() {
			return gen_nids;
		}

		public void setNids(String value) {
			gen_nids = value;
			changed(4);
		}

		public ThreadList getThreadList() {
			return gen_threadList;
		}

		public void setThreadList(ThreadList value) {
			gen_threadList = value;
			changed(5);
		}

		/**
		 * Boxes countTotal as an Integer and computes index 3 through the delegate. Indices 0 and
		 * 1 fall through to the mapped base class.
		 */
		protected Object wdGetObject(IGCIAttributeInfo attrGCI) {
			switch (attrGCI.getIndex()) {
			case 2:
				return new Integer(gen_countTotal);
			case 3:
				return gen_delegate.getGroupOverviewGroupNameTrunc(this);
			case 4:
				return gen_nids;
			case 5:
				return gen_threadList;
			default:
				return super.wdGetObject(attrGCI);
			}
		}

		/**
		 * Index 2 accepts any Number and keeps only its int value; for example a Double of 3.7 is
		 * stored as 3. Index 3 goes to the setter, so generic writes to it also throw.
		 */
		protected void wdSetObject(IGCIAttributeInfo attrGCI, Object value) {
			switch (attrGCI.getIndex()) {
			case 2:
				gen_countTotal = ((Number) value).intValue();
				changed(attrGCI);
				break;
			case 3:
				setGroupNameTrunc((String) value);
				break;
			case 4:
				gen_nids = (String) value;
				changed(attrGCI);
				break;
			case 5:
				gen_threadList = (ThreadList) value;
				changed(attrGCI);
				break;
			default:
				super.wdSetObject(attrGCI, value);
			}
		}

		/**
		 * Only countTotal is an int attribute.
		 */
		protected int wdGetInt(IGCIAttributeInfo attrGCI) {
			switch (attrGCI.getIndex()) {
			case 2:
				return gen_countTotal;
			default:
				return super.wdGetInt(attrGCI);
			}
		}

		protected void wdSetInt(IGCIAttributeInfo attrGCI, int value) {
			switch (attrGCI.getIndex()) {
			case 2:
				gen_countTotal = value;
				changed(attrGCI);
				break;
			default:
				super.wdSetInt(attrGCI, value);
			}
		}

		/**
		 * Indices 3 and 4 are answered locally; the mapped String attributes 0 and 1 are left to
		 * the base class.
		 */
		protected String wdGetString(IGCIAttributeInfo attrGCI) {
			switch (attrGCI.getIndex()) {
			case 3:
				return gen_delegate.getGroupOverviewGroupNameTrunc(this);
			case 4:
				return gen_nids;
			default:
				return super.wdGetString(attrGCI);
			}
		}

		/**
		 * A write to index 3 fails in the same way as through setGroupNameTrunc.
		 */
		protected void wdSetString(IGCIAttributeInfo attrGCI, String value) {
			switch (attrGCI.getIndex()) {
			case 3:
				setGroupNameTrunc(value);
				break;
			case 4:
				gen_nids = value;
				changed(attrGCI);
				break;
			default:
				super.wdSetString(attrGCI, value);
			}
		}

		/**
		 * Attribute names in index order, 0 to 5.
		 */
		public static final String GROUP_NAME = "groupName";
		public static final String COUNT_WOM = "countWOM";
		public static final String COUNT_TOTAL = "countTotal";
		public static final String GROUP_NAME_TRUNC = "groupNameTrunc";
		public static final String NIDS = "nids";
		public static final String THREAD_LIST = "threadList";
		private InternalSingleDumpOverview gen_delegate;
		/**
		 * Field backing for indices 2, 4 and 5; countTotal starts at 0.
		 */
		private int gen_countTotal;
		private String gen_nids;
		private ThreadList gen_threadList;
	}

	/**
	 * Node for the filter mode; it only offers typed creation, binding and lookup.
	 */
	class IFilterModeNode
	extends Node {
		IFilterModeNode(InternalSingleDumpOverview delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IFilterModeElement createFilterModeElement() {
			return (IFilterModeElement) createElement();
		}

		public void bind(IFilterModeElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IFilterModeElement currentFilterModeElement() {
			return (IFilterModeElement) getCurrentElement();
		}

		public IFilterModeElement getFilterModeElementAt(int index) {
			return (IFilterModeElement) getElementAt(index);
		}

		private InternalSingleDumpOverview gen_delegate;
	}

	/**
	 * Element holding a single field-backed attribute, FilterLabel, at index 0.
	 */
	class IFilterModeElement
	extends NodeElement {
		public IFilterModeElement(InternalSingleDumpOverview delegate, IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}

		public String getFilterLabel() {
			return gen_filterLabel;
		}

		/**
		 * Reports the change at index 0, matching the generic accessors.
		 */
		public void setFilterLabel(String value) {
			gen_filterLabel = value;
			changed(0);
		}

		protected Object wdGetObject(IGCIAttributeInfo attrGCI) {
			switch (attrGCI.getIndex()) {
			case 0:
				return gen_filterLabel;
			default:
				return super.wdGetObject(attrGCI);
			}
		}

		/**
		 * A value that is not a String throws ClassCastException.
		 */
		protected void wdSetObject(IGCIAttributeInfo attrGCI, Object value) {
			switch (attrGCI.getIndex()) {
			case 0:
				gen_filterLabel = (String) value;
				changed(attrGCI);
				break;
			default:
				super.wdSetObject(attrGCI, value);
			}
		}

		protected String wdGetString(IGCIAttributeInfo attrGCI) {
			switch (attrGCI.getIndex()) {
			case 0:
				return gen_filterLabel;
			default:
				return super.wdGetString(attrGCI);
			}
		}

		protected void wdSetString(IGCIAttributeInfo attrGCI, String value) {
			switch (attrGCI.getIndex()) {
			case 0:
				gen_filterLabel = value;
				changed(attrGCI);
				break;
			default:
				super.wdSetString(attrGCI, value);
			}
		}

		/**
		 * The name of the only attribute of this element.
		 */
		public static final String FILTER_LABEL = "FilterLabel";
		private InternalSingleDumpOverview gen_delegate;
		private String gen_filterLabel;
	}

	/**
	 * Node for the display mode, with the same typed helpers as FilterMode.
	 */
	class IDisplayModeNode
	extends Node {
		IDisplayModeNode(InternalSingleDumpOverview delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IDisplayModeElement createDisplayModeElement() {
			return (IDisplayModeElement) createElement();
		}

		public void bind(IDisplayModeElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IDisplayModeElement currentDisplayModeElement() {
			return (IDisplayModeElement) getCurrentElement();
		}

		public IDisplayModeElement getDisplayModeElementAt(int index) {
			return (IDisplayModeElement) getElementAt(index);
		}

		private InternalSingleDumpOverview gen_delegate;
	}

	/**
	 * Element holding a single field-backed attribute, modeName, at index 0.
	 */
	class IDisplayModeElement
	extends NodeElement {
		public IDisplayModeElement(InternalSingleDumpOverview delegate, IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}

		public String getModeName() {
			return gen_modeName;
		}

		/**
		 * Reports the change at index 0, the index the generic accessors use.
		 */
		public void setModeName(String value) {
			gen_modeName = value;
			changed(0);
		}

		protected Object wdGetObject(IGCIAttributeInfo attrGCI) {
			switch (attrGCI.getIndex()) {
			case 0:
				return gen_modeName;
			default:
				return super.wdGetObject(attrGCI);
			}
		}

		/**
		 * Casts to String, so a value of another type throws ClassCastException.
		 */
		protected void wdSetObject(IGCIAttributeInfo attrGCI, Object value) {
			switch (attrGCI.getIndex()) {
			case 0:
				gen_modeName = (String) value;
				changed(attrGCI);
				break;
			default:
				super.wdSetObject(attrGCI, value);
			}
		}

		protected String wdGetString(IGCIAttributeInfo attrGCI) {
			switch (attrGCI.getIndex()) {
			case 0:
				return gen_modeName;
			default:
				return super.wdGetString(attrGCI);
			}
		}

		protected void wdSetString(IGCIAttributeInfo attrGCI, String value) {
			switch (attrGCI.getIndex()) {
			case 0:
				gen_modeName = value;
				changed(attrGCI);
				break;
			default:
				super.wdSetString(attrGCI, value);
			}
		}

		/**
		 * The name of the only attribute of this element.
		 */
		public static final String MODE_NAME = "modeName";
		private InternalSingleDumpOverview gen_delegate;
		private String gen_modeName;
	}

	/**
	 * Each constant names the handler method, marks the action as validating, and lists its
	 * parameters as pairs of parameter name and type name. ANALYZE_DUMP names onPluganalyzeDump,
	 * the same method declared above for the inbound plug.
	 */
	final class WDActionEventHandler
	extends GCIActionEventHandlerEnum {
		public static final WDActionEventHandler CLICK_THREAD_COUNT = new WDActionEventHandler("onActionclickThreadCount", true, new Object[]{
			new String[] {
				"selectedState", "java.lang.String"
			}
		});
		public static final WDActionEventHandler BACK = new WDActionEventHandler("onActionback", true, NO_PARAMETERS);
		public static final WDActionEventHandler ANALYZE_DUMP = new WDActionEventHandler("onPluganalyzeDump", true, NO_PARAMETERS);
		public static final WDActionEventHandler TABLE_FILTER = new WDActionEventHandler("onActiontableFilter", true, NO_PARAMETERS);
		public static final WDActionEventHandler CLICKI_VIEW_COUNT = new WDActionEventHandler("onActionclickiViewCount", true, new Object[]{
			new String[] {
				"selectedState", "java.lang.String"
			}
		});
		public static final WDActionEventHandler TAB_SELECT = new WDActionEventHandler("onActiontabSelect", true, new Object[]{
			new String[] {
				"tab", "java.lang.String"
			}
		});

		/**
		 * The constructor is private, so the constants above are the only instances.
		 */
		private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
			super(value, isValidating, declaredParameters);
		}
	}

	
}
