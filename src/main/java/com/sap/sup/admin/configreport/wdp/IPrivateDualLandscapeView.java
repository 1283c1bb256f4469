/*
 * Declares the typed controller contract and context classes for a view that shows two
 * configuration trees side by side, with a second landscape and a second date picked from lists.
 * The framework builds child nodes through IContextNode.createNode and elements through
 * doCreateElement; both pick a class by comparing node info objects held by the
 * InternalDualLandscapeView delegate for identity. The root element keeps its own values in fields
 * and reports each write by attribute index, while the list and tree elements extend
 * MappedNodeElement and read and write through attribute positions. Each Tree1 or Tree2 element
 * owns a Node1 or Node2 child node of the same class, so one pair of types serves every depth of a
 * tree.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.util.TreeNode;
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

import java.util.Collections;
import java.util.Date;

/**
 * Holds three kinds of members: outbound plug firing, handlers the framework calls for actions and
 * inbound plugs, and accessors for used controllers and action objects.
 */
public interface IPrivateDualLandscapeView {

	public abstract IWDViewController wdGetAPI();

	public abstract IPrivateDualLandscapeView.IContextNode wdGetContext();

	/**
	 * Sends the solution, one landscape, two dates, a date string and the compare flag to the
	 * quick compare view as plug parameters.
	 */
	public abstract void wdFirePlugToQuickCompareView(String solution, String landscape1, Date date1, String datestring1, Date date2, boolean flag_cc);

	public abstract void wdFirePlugToDisplayView(boolean compare);

	public abstract void onActionHome(IWDCustomEvent wdEvent);

	public abstract void onActionCompare(IWDCustomEvent wdEvent);

	public abstract void onActionLandscape2Select(IWDCustomEvent wdEvent);

	/**
	 * The parameter name and type here must match the name/type pair declared in LOAD_CHILDREN1,
	 * because that pair describes how the action parameter reaches this method.
	 */
	public abstract void onActionLoadChildren1(IWDCustomEvent wdEvent, IPrivateDualLandscapeView.ITree1Element element);

	public abstract void onActionLoadChildren2(IWDCustomEvent wdEvent, IPrivateDualLandscapeView.ITree2Element element);

	/**
	 * Matches the selectedElement pair in SELECT2, which names ITree2Element as its type.
	 */
	public abstract void onActionSelect2(IWDCustomEvent wdEvent, IPrivateDualLandscapeView.ITree2Element selectedElement);

	public abstract void onActionPrepareDownload1(IWDCustomEvent wdEvent);

	public abstract void onActionPrepareDownload2(IWDCustomEvent wdEvent);

	public abstract void onActionDate2Select(IWDCustomEvent wdEvent);

	/**
	 * Inbound plug from the display view, carrying the solution, landscape, date range, date
	 * string and the createCRO flag as separate arguments.
	 */
	public abstract void onPlugFromDisplayView(IWDCustomEvent wdEvent, String solution, String landscape, String dateString, Date dateMax, Date dateMin, boolean createCRO);

	public abstract void onActionQuickCompare(IWDCustomEvent wdEvent);

	public abstract void onPlugFromQuickCompareView(IWDCustomEvent wdEvent);

	/**
	 * This is the handler behind SELECT1 and wdGetSelect1Action; the only link is the string
	 * "onActionSelect2_1" in the SELECT1 constant, so renaming this method means editing that
	 * string too.
	 */
	public abstract void onActionSelect2_1(IWDCustomEvent wdEvent, IPrivateDualLandscapeView.ITree1Element selectedElement);

	/**
	 * No WDActionEventHandler constant names CompareFullTree, Abort or QuickCompareFullTree, so
	 * wdCreateAction with this class's constants never targets them.
	 */
	public abstract void CompareFullTree(IWDCustomEvent wdEvent);

	public abstract void Abort(IWDCustomEvent wdEvent);

	public abstract void QuickCompareFullTree(IWDCustomEvent wdEvent);

	/**
	 * Accessors for the controllers this view uses; the mapped elements below cast their sources
	 * to types from the date, landscape and tree controllers.
	 */
	public abstract IPublicDateCust wdGetDateCustController();

	public abstract IPublicTreeCust wdGetTreeCustController();

	public abstract IPublicCcrTreeComp wdGetCcrTreeCompController();

	public abstract IPublicLandscapeCust wdGetLandscapeCustController();

	public abstract IWDAction wdGetHomeAction();

	public abstract IWDAction wdGetCompareAction();

	public abstract IWDAction wdGetLandscape2SelectAction();

	public abstract IWDAction wdGetLoadChildren1Action();

	public abstract IWDAction wdGetLoadChildren2Action();

	public abstract IWDAction wdGetSelect2Action();

	public abstract IWDAction wdGetPrepareDownload1Action();

	public abstract IWDAction wdGetPrepareDownload2Action();

	public abstract IWDAction wdGetDate2SelectAction();

	public abstract IWDAction wdGetQuickCompareAction();

	public abstract IWDAction wdGetSelect1Action();

	/**
	 * Creates an action bound to one of the WDActionEventHandler constants; the description id is
	 * passed through unchanged.
	 */
	public abstract IWDAction wdCreateAction(IPrivateDualLandscapeView.WDActionEventHandler eventHandler, String actionDescriptionId);

	public abstract IWDAction wdCreateNamedAction(IPrivateDualLandscapeView.WDActionEventHandler eventHandler, String name, String actionDescriptionId);

	/**
	 * Closed set of action handlers: each constant pairs a handler method name, a validating flag
	 * that every constant sets to true, and the declared action parameters. The private
	 * constructor means no constants exist beyond the eleven declared here.
	 */
	static final class WDActionEventHandler extends GCIActionEventHandlerEnum {

		public static final IPrivateDualLandscapeView.WDActionEventHandler HOME = new WDActionEventHandler("onActionHome", true, NO_PARAMETERS);
		public static final IPrivateDualLandscapeView.WDActionEventHandler COMPARE = new WDActionEventHandler("onActionCompare", true, NO_PARAMETERS);
		public static final IPrivateDualLandscapeView.WDActionEventHandler LANDSCAPE2_SELECT = new WDActionEventHandler("onActionLandscape2Select", true, NO_PARAMETERS);
		/**
		 * Declared parameters are an Object array of String pairs, each holding a parameter name
		 * and a type name; these type names spell out this interface's nested classes, so renaming
		 * or moving ITree1Element or ITree2Element requires editing these strings as well.
		 */
		public static final IPrivateDualLandscapeView.WDActionEventHandler LOAD_CHILDREN1 = new WDActionEventHandler("onActionLoadChildren1", true, new Object[] { new String[]{"element", "com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView.ITree1Element"} });
		public static final IPrivateDualLandscapeView.WDActionEventHandler LOAD_CHILDREN2 = new WDActionEventHandler("onActionLoadChildren2", true, new Object[] { new String[]{"element", "com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView.ITree2Element"} });
		public static final IPrivateDualLandscapeView.WDActionEventHandler SELECT2 = new WDActionEventHandler("onActionSelect2", true, new Object[] { new String[]{"selectedElement", "com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView.ITree2Element"} });
		public static final IPrivateDualLandscapeView.WDActionEventHandler PREPARE_DOWNLOAD1 = new WDActionEventHandler("onActionPrepareDownload1", true, NO_PARAMETERS);
		public static final IPrivateDualLandscapeView.WDActionEventHandler PREPARE_DOWNLOAD2 = new WDActionEventHandler("onActionPrepareDownload2", true, NO_PARAMETERS);
		public static final IPrivateDualLandscapeView.WDActionEventHandler DATE2_SELECT = new WDActionEventHandler("onActionDate2Select", true, NO_PARAMETERS);
		public static final IPrivateDualLandscapeView.WDActionEventHandler QUICK_COMPARE = new WDActionEventHandler("onActionQuickCompare", true, NO_PARAMETERS);
		/**
		 * SELECT1 points at onActionSelect2_1 and carries an ITree1Element, while SELECT2 carries
		 * an ITree2Element; the numbers in the constant names and in the method names do not line
		 * up.
		 */
		public static final IPrivateDualLandscapeView.WDActionEventHandler SELECT1 = new WDActionEventHandler("onActionSelect2_1", true, new Object[] { new String[]{"selectedElement", "com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView.ITree1Element"} });

		private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
			super(value, isValidating, declaredParameters);
		}
	}

	/**
	 * Root context node: it is the factory for every node and element of this view's context and
	 * caches typed references to its four child nodes once they have been looked up.
	 */
	static class IContextNode extends Node {

		/**
		 * Supplies the node info objects that createNode and doCreateElement compare against.
		 */
		private InternalDualLandscapeView gen_delegate;
		private IPrivateDualLandscapeView.IDate2Node gen_nodeDate2;
		private IPrivateDualLandscapeView.ILandscapeList2Node gen_nodeLandscapeList2;
		private IPrivateDualLandscapeView.ITree1Node gen_nodeTree1;
		private IPrivateDualLandscapeView.ITree2Node gen_nodeTree2;

		IContextNode(InternalDualLandscapeView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		/**
		 * Dispatches by reference identity (==), so a node info only matches when it is the exact
		 * instance held by the delegate; anything unmatched falls back to the superclass. Tree1
		 * and Tree2 hang under a parent node, but Node1 and Node2 are built with the parent
		 * element, since each recursive level belongs to one tree element.
		 */
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
			if (nodeInfo == gen_delegate.infoContext)
			{
				return new IPrivateDualLandscapeView.IContextNode(gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == gen_delegate.infoDate2)
			{
				return new IPrivateDualLandscapeView.IDate2Node(gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == gen_delegate.infoLandscapeList2)
			{
				return new IPrivateDualLandscapeView.ILandscapeList2Node(gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == gen_delegate.infoTree1)
			{
				return new IPrivateDualLandscapeView.ITree1Node(gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == gen_delegate.infoNode1)
			{
				// recursive tree level hangs below an element
				return new IPrivateDualLandscapeView.ITree1Node(gen_delegate, nodeInfo, parentElement);
			}
			else if (nodeInfo == gen_delegate.infoTree2)
			{
				return new IPrivateDualLandscapeView.ITree2Node(gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == gen_delegate.infoNode2)
			{
				return new IPrivateDualLandscapeView.ITree2Node(gen_delegate, nodeInfo, parentElement);
			}
			else
			{
				return super.createNode(nodeInfo, parentNode, parentElement);
			}
		}

		/**
		 * Chooses the element class for a node info; the root element ignores the reference, while
		 * the mapped elements receive it. Tree1 and Node1 both yield ITree1Element, and Tree2 and
		 * Node2 both yield ITree2Element, which is what lets the recursive levels share accessors.
		 */
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
			if (nodeInfo == gen_delegate.infoContext)
			{
				return new IPrivateDualLandscapeView.IContextElement(gen_delegate, nodeInfo);
			}
			else if (nodeInfo == gen_delegate.infoDate2)
			{
				return new IPrivateDualLandscapeView.IDate2Element(gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == gen_delegate.infoLandscapeList2)
			{
				return new IPrivateDualLandscapeView.ILandscapeList2Element(gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == gen_delegate.infoTree1)
			{
				return new IPrivateDualLandscapeView.ITree1Element(gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == gen_delegate.infoNode1)
			{
				return new IPrivateDualLandscapeView.ITree1Element(gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == gen_delegate.infoTree2)
			{
				return new IPrivateDualLandscapeView.ITree2Element(gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == gen_delegate.infoNode2)
			{
				return new IPrivateDualLandscapeView.ITree2Element(gen_delegate, nodeInfo, reference);
			}
			else
			{
				return super.doCreateElement(nodeInfo, reference);
			}
		}

		public IWDContext wdGetAPI() {
			return getContext();
		}

		/**
		 * The cast holds only because doCreateElement returns IContextElement for infoContext.
		 */
		public IPrivateDualLandscapeView.IContextElement createContextElement() {
			return (IPrivateDualLandscapeView.IContextElement)createElement();
		}

		public void bind(IPrivateDualLandscapeView.IContextElement element) {
			// A null element binds an empty list and leaves the node without elements; any other
			// element becomes a list of exactly one, for example bind(e) gives the node a single
			// element e.
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IPrivateDualLandscapeView.IContextElement currentContextElement() {
			return (IPrivateDualLandscapeView.IContextElement)getCurrentElement();
		}

		/**
		 * Looks the child up by the name "Date2" on the first call and caches it; the name must
		 * match the context declaration, and the cast relies on createNode having built an
		 * IDate2Node for infoDate2.
		 */
		public IPrivateDualLandscapeView.IDate2Node nodeDate2() {
			if (gen_nodeDate2 == null)
				gen_nodeDate2 = (IPrivateDualLandscapeView.IDate2Node)getChildNode("Date2");
			return gen_nodeDate2;
		}

		public IPrivateDualLandscapeView.IDate2Element currentDate2Element() {
			return (IPrivateDualLandscapeView.IDate2Element)nodeDate2().getCurrentElement();
		}

		public IPrivateDualLandscapeView.IDate2Element createDate2Element() {
			// Builds the element from infoDate2 with a null reference through this root node's
			// doCreateElement, not through the Date2 node itself.
			return (IPrivateDualLandscapeView.IDate2Element)doCreateElement(gen_delegate.infoDate2, null);
		}

		public IPrivateDualLandscapeView.ILandscapeList2Node nodeLandscapeList2() {
			if (gen_nodeLandscapeList2 == null)
				gen_nodeLandscapeList2 = (IPrivateDualLandscapeView.ILandscapeList2Node)getChildNode("LandscapeList2");
			return gen_nodeLandscapeList2;
		}

		public IPrivateDualLandscapeView.ILandscapeList2Element currentLandscapeList2Element() {
			return (IPrivateDualLandscapeView.ILandscapeList2Element)nodeLandscapeList2().getCurrentElement();
		}

		public IPrivateDualLandscapeView.ILandscapeList2Element createLandscapeList2Element() {
			return (IPrivateDualLandscapeView.ILandscapeList2Element)doCreateElement(gen_delegate.infoLandscapeList2, null);
		}

		/**
		 * Same lazy lookup and cache as nodeDate2, here for the top level of the first tree under
		 * the name "Tree1".
		 */
		public IPrivateDualLandscapeView.ITree1Node nodeTree1() {
			if (gen_nodeTree1 == null)
				gen_nodeTree1 = (IPrivateDualLandscapeView.ITree1Node)getChildNode("Tree1");
			return gen_nodeTree1;
		}

		public IPrivateDualLandscapeView.ITree1Element currentTree1Element() {
			return (IPrivateDualLandscapeView.ITree1Element)nodeTree1().getCurrentElement();
		}

		public IPrivateDualLandscapeView.ITree1Element createTree1Element() {
			return (IPrivateDualLandscapeView.ITree1Element)doCreateElement(gen_delegate.infoTree1, null);
		}

		/**
		 * Lazy lookup of "Tree2"; the cast depends on createNode having returned an ITree2Node for
		 * infoTree2.
		 */
		public IPrivateDualLandscapeView.ITree2Node nodeTree2() {
			if (gen_nodeTree2 == null)
				gen_nodeTree2 = (IPrivateDualLandscapeView.ITree2Node)getChildNode("Tree2");
			return gen_nodeTree2;
		}

		public IPrivateDualLandscapeView.ITree2Element currentTree2Element() {
			return (IPrivateDualLandscapeView.ITree2Element)nodeTree2().getCurrentElement();
		}

		public IPrivateDualLandscapeView.ITree2Element createTree2Element() {
			return (IPrivateDualLandscapeView.ITree2Element)doCreateElement(gen_delegate.infoTree2, null);
		}
	}

	/**
	 * Root element holding view-level state. selectedTreeNode2 and selectedTreeNode1 are
	 * MappedAttribute objects, so their values are read and written through the mapping; the other
	 * eight attributes live in fields here. Attribute indices run 0 for selectedTreeNode2, 1 for
	 * selectedTreeNode1, then 2 to 9 in field order, and the number passed to changed in each
	 * setter must equal the index used in the switch statements.
	 */
	static class IContextElement extends NodeElement {

		private InternalDualLandscapeView gen_delegate;
		public static final String SELECTED_TREE_NODE2 = "selectedTreeNode2";
		/**
		 * Created only on first use by whichever of the getter, setter, wdGetObject or wdSetObject
		 * runs first, each looking the attribute info up by name.
		 */
		private MappedAttribute _selectedTreeNode2;
		public static final String SELECTED_TREE_NODE1 = "selectedTreeNode1";
		private MappedAttribute _selectedTreeNode1;
		public static final String DOWNLOAD_DATA1 = "DownloadData1";
		/**
		 * Download payloads for the two sides, stored as plain byte arrays and handed back as the
		 * same references.
		 */
		private byte[] _downloadData1;
		public static final String DOWNLOAD_DATA2 = "DownloadData2";
		private byte[] _downloadData2;
		public static final String NEW_SELECTION = "newSelection";
		private boolean _newSelection;
		public static final String SOLUTION = "Solution";
		private String _solution;
		public static final String LANDSCAPE1 = "Landscape1";
		private String _landscape1;
		public static final String DATE1 = "Date1";
		private Date _date1;
		public static final String DATE_STRING1 = "DateString1";
		private String _dateString1;
		public static final String FLAG_CC = "FlagCC";
		private boolean _flagCC;

		public IContextElement(InternalDualLandscapeView delegate, IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}

		/**
		 * Returns whatever object the mapped attribute holds, cast to TreeNode; a value of another
		 * type would make this cast fail.
		 */
		public TreeNode getSelectedTreeNode2() {
			if (_selectedTreeNode2 == null)
				_selectedTreeNode2 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTreeNode2"), this);
			return (TreeNode)_selectedTreeNode2.getObject();
		}

		public void setSelectedTreeNode2(TreeNode value) {
			if (_selectedTreeNode2 == null)
				_selectedTreeNode2 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTreeNode2"), this);
			// Unlike the plain-field setters, no changed call is made here; the write goes only
			// through setObject.
			_selectedTreeNode2.setObject(value);
		}

		public TreeNode getSelectedTreeNode1() {
			if (_selectedTreeNode1 == null)
				_selectedTreeNode1 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTreeNode1"), this);
			return (TreeNode)_selectedTreeNode1.getObject();
		}

		public void setSelectedTreeNode1(TreeNode value) {
			if (_selectedTreeNode1 == null)
				_selectedTreeNode1 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTreeNode1"), this);
			_selectedTreeNode1.setObject(value);
		}

		public byte[] getDownloadData1() {
			return _downloadData1;
		}

		public void setDownloadData1(byte[] value) {
			_downloadData1 = value;
			// Index 2 is DownloadData1's slot in wdGetObject and wdSetObject; passing a different
			// number would report the change against another attribute.
			changed(2);
		}

		public byte[] getDownloadData2() {
			return _downloadData2;
		}

		public void setDownloadData2(byte[] value) {
			_downloadData2 = value;
			changed(3);
		}

		public boolean getNewSelection() {
			return _newSelection;
		}

		public void setNewSelection(boolean value) {
			_newSelection = value;
			// Index 4 is newSelection, the first of the two boolean slots that wdGetBoolean and
			// wdSetBoolean also handle.
			changed(4);
		}

		public String getSolution() {
			return _solution;
		}

		public void setSolution(String value) {
			_solution = value;
			changed(5);
		}

		public String getLandscape1() {
			return _landscape1;
		}

		public void setLandscape1(String value) {
			_landscape1 = value;
			changed(6);
		}

		public Date getDate1() {
			return _date1;
		}

		public void setDate1(Date value) {
			_date1 = value;
			// Index 7 is Date1, which only the object accessors cover, since it is neither a
			// boolean nor a string.
			changed(7);
		}

		public String getDateString1() {
			return _dateString1;
		}

		public void setDateString1(String value) {
			_dateString1 = value;
			changed(8);
		}

		public boolean getFlagCC() {
			return _flagCC;
		}

		public void setFlagCC(boolean value) {
			_flagCC = value;
			changed(9);
		}

		/**
		 * Generic read by attribute index: the two mapped attributes are created lazily and then
		 * read, booleans come back as new Boolean objects, and any index outside 0 to 9 goes to
		 * the superclass.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
				case 0: {
					if (_selectedTreeNode2 == null)
						_selectedTreeNode2 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTreeNode2"), this);
					return _selectedTreeNode2.getObject();
				}
				case 1: {
					if (_selectedTreeNode1 == null)
						_selectedTreeNode1 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTreeNode1"), this);
					return _selectedTreeNode1.getObject();
				}
				case 2:
					return _downloadData1;
				case 3:
					return _downloadData2;
				case 4:
					return new Boolean(_newSelection);
				case 5:
					return _solution;
				case 6:
					return _landscape1;
				case 7:
					return _date1;
				case 8:
					return _dateString1;
				case 9:
					return new Boolean(_flagCC);
			}
			return super.wdGetObject(info);
		}

		/**
		 * Generic write by index: each value is cast to the field type, so a wrong type throws
		 * ClassCastException, and a null for index 4 or 9 throws NullPointerException when
		 * booleanValue is called. Plain fields report the change with the attribute info, while
		 * the mapped attributes at 0 and 1 skip changed.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value) {
			switch (info.getIndex()) {
				case 0: {
					if (_selectedTreeNode2 == null)
						_selectedTreeNode2 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTreeNode2"), this);
					_selectedTreeNode2.setObject(value);
					return;
				}
				case 1: {
					if (_selectedTreeNode1 == null)
						_selectedTreeNode1 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("selectedTreeNode1"), this);
					_selectedTreeNode1.setObject(value);
					return;
				}
				case 2:
					_downloadData1 = (byte[])value;
					changed(info);
					return;
				case 3:
					_downloadData2 = (byte[])value;
					changed(info);
					return;
				case 4:
					_newSelection = ((Boolean)value).booleanValue();
					changed(info);
					return;
				case 5:
					_solution = (String)value;
					changed(info);
					return;
				case 6:
					_landscape1 = (String)value;
					changed(info);
					return;
				case 7:
					_date1 = (Date)value;
					changed(info);
					return;
				case 8:
					_dateString1 = (String)value;
					changed(info);
					return;
				case 9:
					_flagCC = ((Boolean)value).booleanValue();
					changed(info);
					return;
			}
			super.wdSetObject(info, value);
		}

		/**
		 * Typed boolean access covers only newSelection (4) and FlagCC (9); every other index is
		 * left to the superclass.
		 */
		protected boolean wdGetBoolean(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
				case 4:
					return _newSelection;
				case 9:
					return _flagCC;
			}
			return super.wdGetBoolean(info);
		}

		protected void wdSetBoolean(IGCIAttributeInfo info, boolean value) {
			switch (info.getIndex()) {
				case 4:
					_newSelection = value;
					changed(info);
					return;
				case 9:
					_flagCC = value;
					changed(info);
					return;
			}
			super.wdSetBoolean(info, value);
		}

		/**
		 * Covers the three string fields: Solution (5), Landscape1 (6) and DateString1 (8); index
		 * 7 is the Date and is absent here.
		 */
		protected String wdGetString(IGCIAttributeInfo info) {
			switch (info.getIndex()) {
				case 5:
					return _solution;
				case 6:
					return _landscape1;
				case 8:
					return _dateString1;
			}
			return super.wdGetString(info);
		}

		protected void wdSetString(IGCIAttributeInfo info, String value) {
			switch (info.getIndex()) {
				case 5:
					_solution = value;
					changed(info);
					return;
				case 6:
					_landscape1 = value;
					changed(info);
					return;
				case 8:
					_dateString1 = value;
					changed(info);
					return;
			}
			super.wdSetString(info, value);
		}
	}

	/**
	 * Node listing the choices for the second date; its elements are IDate2Element objects from
	 * the factory in IContextNode.
	 */
	static class IDate2Node extends Node {

		private InternalDualLandscapeView gen_delegate;

		IDate2Node(InternalDualLandscapeView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IPrivateDualLandscapeView.IDate2Element createDate2Element() {
			return (IPrivateDualLandscapeView.IDate2Element)createElement();
		}

		public void bind(IPrivateDualLandscapeView.IDate2Element element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IPrivateDualLandscapeView.IDate2Element currentDate2Element() {
			return (IPrivateDualLandscapeView.IDate2Element)getCurrentElement();
		}

		public IPrivateDualLandscapeView.IDate2Element getDate2ElementAt(int index) {
			return (IPrivateDualLandscapeView.IDate2Element)getElementAt(index);
		}
	}

	/**
	 * Mapped element whose values come from the date controller's compare date list element. The
	 * accessors read by position, 0 for DateString and 1 for Date, so these positions must follow
	 * the attribute order in the node info.
	 */
	static class IDate2Element extends MappedNodeElement {

		private InternalDualLandscapeView gen_delegate;
		public static final String DATE_STRING = "DateString";
		public static final String DATE = "Date";

		public IDate2Element(InternalDualLandscapeView delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}

		/**
		 * Returns the source element this one is mapped to, cast to the date controller's element
		 * type.
		 */
		public IPublicDateCust.ICompareDateListElement mappedCompareDateListElement() {
			return (IPublicDateCust.ICompareDateListElement)wdGetMappedElement();
		}

		public String getDateString() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setDateString(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public Date getDate() {
			return (Date)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setDate(Date value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}
	}

	/**
	 * Node listing the landscapes available for the second side of the comparison.
	 */
	static class ILandscapeList2Node extends Node {

		private InternalDualLandscapeView gen_delegate;

		ILandscapeList2Node(InternalDualLandscapeView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IPrivateDualLandscapeView.ILandscapeList2Element createLandscapeList2Element() {
			return (IPrivateDualLandscapeView.ILandscapeList2Element)createElement();
		}

		public void bind(IPrivateDualLandscapeView.ILandscapeList2Element element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IPrivateDualLandscapeView.ILandscapeList2Element currentLandscapeList2Element() {
			return (IPrivateDualLandscapeView.ILandscapeList2Element)getCurrentElement();
		}

		public IPrivateDualLandscapeView.ILandscapeList2Element getLandscapeList2ElementAt(int index) {
			return (IPrivateDualLandscapeView.ILandscapeList2Element)getElementAt(index);
		}
	}

	/**
	 * Mapped to the landscape controller's compare landscape list element; its only attribute,
	 * Landscape, sits at position 0.
	 */
	static class ILandscapeList2Element extends MappedNodeElement {

		private InternalDualLandscapeView gen_delegate;
		public static final String LANDSCAPE = "Landscape";

		public ILandscapeList2Element(InternalDualLandscapeView delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}

		public IPublicLandscapeCust.ICompareLandscapeListElement mappedCompareLandscapeListElement() {
			return (IPublicLandscapeCust.ICompareLandscapeListElement)wdGetMappedElement();
		}

		public String getLandscape() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setLandscape(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}
	}

	/**
	 * Serves both the top Tree1 level, built under a node, and every recursive Node1 level, built
	 * under a tree element, which is why it has two constructors.
	 */
	static class ITree1Node extends Node {

		private InternalDualLandscapeView gen_delegate;

		ITree1Node(InternalDualLandscapeView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		ITree1Node(InternalDualLandscapeView delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) {
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}

		public IPrivateDualLandscapeView.ITree1Element createTree1Element() {
			return (IPrivateDualLandscapeView.ITree1Element)createElement();
		}

		public void bind(IPrivateDualLandscapeView.ITree1Element element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IPrivateDualLandscapeView.ITree1Element currentTree1Element() {
			return (IPrivateDualLandscapeView.ITree1Element)getCurrentElement();
		}

		public IPrivateDualLandscapeView.ITree1Element getTree1ElementAt(int index) {
			return (IPrivateDualLandscapeView.ITree1Element)getElementAt(index);
		}

		/**
		 * Reaches the child level through the current element and returns null when the node has
		 * no current element.
		 */
		public IPrivateDualLandscapeView.ITree1Node nodeNode1() {
			IPrivateDualLandscapeView.ITree1Element e = currentTree1Element();
			return e != null ? e.nodeNode1() : null;
		}

		/**
		 * Same as the no-argument form but for the element at the given index, returning null when
		 * that element is null.
		 */
		public IPrivateDualLandscapeView.ITree1Node nodeNode1(int index) {
			IPrivateDualLandscapeView.ITree1Element e = (IPrivateDualLandscapeView.ITree1Element)getElementAt(index);
			return e != null ? e.nodeNode1() : null;
		}
	}

	/**
	 * One row of the first tree, mapped to the tree controller's Tree1 element. Positions are 0
	 * IconSource, 1 IsExpanded, 2 Text, 3 nodeObject, 4 Tooltip, 5 IsLeaf and 6 IsLoaded;
	 * ITree2Element has IsLoaded and IsLeaf in the opposite order.
	 */
	static class ITree1Element extends MappedNodeElement {

		private InternalDualLandscapeView gen_delegate;
		private IPrivateDualLandscapeView.ITree1Node gen_nodeNode1;
		public static final String ICON_SOURCE = "IconSource";
		public static final String IS_EXPANDED = "IsExpanded";
		public static final String TEXT = "Text";
		public static final String NODE_OBJECT = "nodeObject";
		public static final String TOOLTIP = "Tooltip";
		public static final String IS_LEAF = "IsLeaf";
		public static final String IS_LOADED = "IsLoaded";

		public ITree1Element(InternalDualLandscapeView delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}

		public IPublicTreeCust.ITree1Element mappedTree1Element() {
			return (IPublicTreeCust.ITree1Element)wdGetMappedElement();
		}

		/**
		 * Looks up this element's own "Node1" child on first call and caches it, so each element
		 * gets its own child level of the recursive tree.
		 */
		public IPrivateDualLandscapeView.ITree1Node nodeNode1() {
			if (gen_nodeNode1 == null)
				gen_nodeNode1 = (IPrivateDualLandscapeView.ITree1Node)wdGetChildNode("Node1");
			return gen_nodeNode1;
		}

		public IPrivateDualLandscapeView.ITree1Element currentNode1Element() {
			// Goes through nodeNode1, so it triggers the child lookup if it has not happened yet.
			return (IPrivateDualLandscapeView.ITree1Element)nodeNode1().getCurrentElement();
		}

		public IPrivateDualLandscapeView.ITree1Element getNode1ElementAt(int index) {
			return (IPrivateDualLandscapeView.ITree1Element)nodeNode1().getElementAt(index);
		}

		public String getIconSource() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setIconSource(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public boolean getIsExpanded() {
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setIsExpanded(boolean value) {
			wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public String getText() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setText(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		/**
		 * Position 3 holds the TreeNode behind this row; the cast expects that object type.
		 */
		public TreeNode getNodeObject() {
			return (TreeNode)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(3));
		}

		public void setNodeObject(TreeNode value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}

		public String getTooltip() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
		}

		public void setTooltip(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}

		/**
		 * Position 5 here, unlike ITree2Element where IsLeaf is at 6.
		 */
		public boolean getIsLeaf() {
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(5));
		}

		public void setIsLeaf(boolean value) {
			wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(5), value);
		}

		/**
		 * Position 6 here; in ITree2Element IsLoaded is at 5.
		 */
		public boolean getIsLoaded() {
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(6));
		}

		public void setIsLoaded(boolean value) {
			wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(6), value);
		}
	}

	/**
	 * Second-tree counterpart of ITree1Node, with the same two constructors for the top Tree2
	 * level and the recursive Node2 levels.
	 */
	static class ITree2Node extends Node {

		private InternalDualLandscapeView gen_delegate;

		ITree2Node(InternalDualLandscapeView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		ITree2Node(InternalDualLandscapeView delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) {
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}

		public IPrivateDualLandscapeView.ITree2Element createTree2Element() {
			return (IPrivateDualLandscapeView.ITree2Element)createElement();
		}

		public void bind(IPrivateDualLandscapeView.ITree2Element element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IPrivateDualLandscapeView.ITree2Element currentTree2Element() {
			return (IPrivateDualLandscapeView.ITree2Element)getCurrentElement();
		}

		public IPrivateDualLandscapeView.ITree2Element getTree2ElementAt(int index) {
			return (IPrivateDualLandscapeView.ITree2Element)getElementAt(index);
		}

		/**
		 * Returns the current element's Node2 child, or null when there is no current element.
		 */
		public IPrivateDualLandscapeView.ITree2Node nodeNode2() {
			IPrivateDualLandscapeView.ITree2Element e = currentTree2Element();
			return e != null ? e.nodeNode2() : null;
		}

		public IPrivateDualLandscapeView.ITree2Node nodeNode2(int index) {
			IPrivateDualLandscapeView.ITree2Element e = (IPrivateDualLandscapeView.ITree2Element)getElementAt(index);
			return e != null ? e.nodeNode2() : null;
		}
	}

	/**
	 * One row of the second tree, mapped to the tree controller's Tree2 element. Positions run 0
	 * IconSource, 1 IsExpanded, 2 Text, 3 nodeObject, 4 Tooltip, 5 IsLoaded and 6 IsLeaf; copying
	 * an accessor from ITree1Element without adjusting the index would swap the two flags.
	 */
	static class ITree2Element extends MappedNodeElement {

		private InternalDualLandscapeView gen_delegate;
		private IPrivateDualLandscapeView.ITree2Node gen_nodeNode2;
		public static final String ICON_SOURCE = "IconSource";
		public static final String IS_EXPANDED = "IsExpanded";
		public static final String TEXT = "Text";
		public static final String NODE_OBJECT = "nodeObject";
		public static final String TOOLTIP = "Tooltip";
		public static final String IS_LOADED = "IsLoaded";
		public static final String IS_LEAF = "IsLeaf";

		public ITree2Element(InternalDualLandscapeView delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}

		public IPublicTreeCust.ITree2Element mappedTree2Element() {
			return (IPublicTreeCust.ITree2Element)wdGetMappedElement();
		}

		/**
		 * Lazily looks up and caches this element's "Node2" child; the cast relies on createNode
		 * returning ITree2Node for infoNode2.
		 */
		public IPrivateDualLandscapeView.ITree2Node nodeNode2() {
			if (gen_nodeNode2 == null)
				gen_nodeNode2 = (IPrivateDualLandscapeView.ITree2Node)wdGetChildNode("Node2");
			return gen_nodeNode2;
		}

		public IPrivateDualLandscapeView.ITree2Element currentNode2Element() {
			return (IPrivateDualLandscapeView.ITree2Element)nodeNode2().getCurrentElement();
		}

		public IPrivateDualLandscapeView.ITree2Element getNode2ElementAt(int index) {
			return (IPrivateDualLandscapeView.ITree2Element)nodeNode2().getElementAt(index);
		}

		public String getIconSource() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setIconSource(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public boolean getIsExpanded() {
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setIsExpanded(boolean value) {
			wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public String getText() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setText(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		public TreeNode getNodeObject() {
			return (TreeNode)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(3));
		}

		public void setNodeObject(TreeNode value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}

		public String getTooltip() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
		}

		public void setTooltip(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}

		/**
		 * Position 5 here, matching the IS_LOADED entry listed before IS_LEAF in this class's
		 * constants.
		 */
		public boolean getIsLoaded() {
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(5));
		}

		public void setIsLoaded(boolean value) {
			wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(5), value);
		}

		/**
		 * Position 6, the last attribute of this element.
		 */
		public boolean getIsLeaf() {
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(6));
		}

		public void setIsLeaf(boolean value) {
			wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(6), value);
		}
	}
}
