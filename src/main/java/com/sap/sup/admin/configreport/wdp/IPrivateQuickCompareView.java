/*
 * Declares the typed context and controller contract for a view that compares two items side by
 * side, with a Back action, a ShowPath action and an inbound plug carrying two landscape names, a
 * solution, two dates and a downloadable flag. The root context element keeps header and
 * selected-tree-node values in lazily created MappedAttribute objects and keeps its other values
 * in plain fields. Generic reads and writes reach these values through switches on the attribute
 * index. The root node acts as a factory: it compares node info by identity with the delegate's
 * infoContext and infoCompareTable to build typed child nodes and elements. The CompareTable
 * elements are mapped elements whose eight string attributes are addressed by position.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.util.TreeNode;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;
import java.util.Date;

public interface IPrivateQuickCompareView
{
	/**
	 * Enum-like set of action handlers, each pairing a handler method name with a validating flag
	 * and a parameter list; the private constructor limits the set to the constants declared here.
	 */
	static final class WDActionEventHandler extends GCIActionEventHandlerEnum
	{
		/**
		 * Both handlers are validating (true) and take no parameters; the string must match the
		 * handler method name declared further down in this interface.
		 */
		public static final WDActionEventHandler BACK      = new WDActionEventHandler("onActionBack", true, NO_PARAMETERS);
		public static final WDActionEventHandler SHOW_PATH = new WDActionEventHandler("onActionShowPath", true, NO_PARAMETERS);

		private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters)
		{
			super(value, isValidating, declaredParameters);
		}
	}

	/**
	 * Root context element; the values are held in two ways: Header1, Header2 and both selected
	 * tree nodes go through MappedAttribute, and the others are fields that report each change by
	 * attribute index.
	 */
	public static class IContextElement extends NodeElement
	{

		private InternalQuickCompareView      gen_delegate;

		public IContextElement(InternalQuickCompareView delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		////////////////////////////////////////
		// code for attribute Header1
		public static final String    HEADER1  = "Header1";
		private MappedAttribute       _header1;

		/**
		 * The MappedAttribute is built on first use from the node info's Header1 attribute; the
		 * getter and setter both repeat the null check, so either may be called first.
		 */
		public String getHeader1()
		{
			if (_header1 == null)
				_header1 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HEADER1),
						this);

			return _header1.getString();
		}

		public void setHeader1(String value)
		{
			if (_header1 == null)
				_header1 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HEADER1),
						this);

			_header1.setString(value);
		}

		////////////////////////////////////////
		// code for attribute Header2
		public static final String HEADER2  = "Header2";
		private MappedAttribute    _header2;

		public String getHeader2()
		{
			if (_header2 == null)
				_header2 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HEADER2),
						this);

			return _header2.getString();
		}

		public void setHeader2(String value)
		{
			if (_header2 == null)
				_header2 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HEADER2),
						this);

			_header2.setString(value);
		}

		////////////////////////////////////////
		// code for attribute Landscape1
		public static final String LANDSCAPE1  = "Landscape1";
		/**
		 * Plain field with no MappedAttribute; the number passed to changed() in the setter must
		 * equal this attribute's index, which is the case label used for it in the wdGet/wdSet
		 * switches below.
		 */
		private String             _landscape1;

		public String getLandscape1()
		{
			return _landscape1;
		}

		public void setLandscape1(String value)
		{
			_landscape1 = value;
			// Index 2 matches case 2 (Landscape1) in wdGetObject and wdSetObject, so typed and
			// generic writes report the same attribute.
			changed(2);
		}

		////////////////////////////////////////
		// code for attribute Landscape2
		public static final String LANDSCAPE2  = "Landscape2";
		private String             _landscape2;

		public String getLandscape2()
		{
			return _landscape2;
		}

		public void setLandscape2(String value)
		{
			_landscape2 = value;
			changed(3);
		}

		////////////////////////////////////////
		// code for attribute Solution
		public static final String SOLUTION  = "Solution";
		private String             _solution;

		public String getSolution()
		{
			return _solution;
		}

		public void setSolution(String value)
		{
			_solution = value;
			changed(4);
		}

		////////////////////////////////////////
		// code for attribute tableSize
		public static final String TABLE_SIZE  = "tableSize";
		/**
		 * Primitive field, so it reads 0 until something sets it.
		 */
		private int                _tableSize;

		public int getTableSize()
		{
			return _tableSize;
		}

		public void setTableSize(int value)
		{
			_tableSize = value;
			changed(5);
		}

		////////////////////////////////////////
		// code for attribute Node1
		public static final String NODE1   = "Node1";
		private String             _node1;

		public String getNode1()
		{
			return _node1;
		}

		public void setNode1(String value)
		{
			_node1 = value;
			changed(6);
		}

		////////////////////////////////////////
		// code for attribute Node2
		public static final String NODE2   = "Node2";
		private String             _node2;

		public String getNode2()
		{
			return _node2;
		}

		public void setNode2(String value)
		{
			_node2 = value;
			changed(7);
		}

		////////////////////////////////////////
		// code for attribute ShowPath
		public static final String SHOW_PATH  = "ShowPath";
		/**
		 * Stays null until setShowPath or a generic write assigns it.
		 */
		private WDVisibility       _showPath;

		public WDVisibility getShowPath()
		{
			return _showPath;
		}

		public void setShowPath(WDVisibility value)
		{
			_showPath = value;
			changed(8);
		}

		////////////////////////////////////////
		// code for attribute ShowPathFlag
		public static final String SHOW_PATH_FLAG  = "ShowPathFlag";
		/**
		 * Primitive flag, false until set; it is stored apart from ShowPath, which holds a
		 * WDVisibility.
		 */
		private boolean            _showPathFlag;

		public boolean getShowPathFlag()
		{
			return _showPathFlag;
		}

		public void setShowPathFlag(boolean value)
		{
			_showPathFlag = value;
			changed(9);
		}

		////////////////////////////////////////
		// code for attribute DownLoadData
		public static final String DOWN_LOAD_DATA  = "DownLoadData";
		/**
		 * The setter keeps the array reference it is given and does not copy it, so later changes
		 * to the caller's array show through this attribute.
		 */
		private byte[]             _downLoadData;

		public byte[] getDownLoadData()
		{
			return _downLoadData;
		}

		public void setDownLoadData(byte[] value)
		{
			_downLoadData = value;
			changed(10);
		}

		////////////////////////////////////////
		// code for attribute DateString1
		public static final String DATE_STRING1  = "DateString1";
		private String             _dateString1;

		public String getDateString1()
		{
			return _dateString1;
		}

		public void setDateString1(String value)
		{
			_dateString1 = value;
			changed(11);
		}

		////////////////////////////////////////
		// code for attribute DateString2
		public static final String DATE_STRING2  = "DateString2";
		private String             _dateString2;

		public String getDateString2()
		{
			return _dateString2;
		}

		public void setDateString2(String value)
		{
			_dateString2 = value;
			changed(12);
		}

		////////////////////////////////////////
		// code for attribute selectedTreeNode1
		public static final String SELECTED_TREE_NODE1  = "selectedTreeNode1";
		private MappedAttribute    _selectedTreeNode1;

		/**
		 * Casts the mapped object to TreeNode; a value of any other type stored through
		 * wdSetObject(13) would make this cast throw ClassCastException.
		 */
		public TreeNode getSelectedTreeNode1()
		{
			if (_selectedTreeNode1 == null)
				_selectedTreeNode1 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE1),
						this);

			return (TreeNode) _selectedTreeNode1.getObject();
		}

		public void setSelectedTreeNode1(TreeNode value)
		{
			if (_selectedTreeNode1 == null)
				_selectedTreeNode1 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE1),
						this);

			_selectedTreeNode1.setObject(value);
		}

		////////////////////////////////////////
		// code for attribute selectedTreeNode2
		public static final String SELECTED_TREE_NODE2  = "selectedTreeNode2";
		private MappedAttribute    _selectedTreeNode2;

		public TreeNode getSelectedTreeNode2()
		{
			if (_selectedTreeNode2 == null)
				_selectedTreeNode2 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE2),
						this);

			return (TreeNode) _selectedTreeNode2.getObject();
		}

		public void setSelectedTreeNode2(TreeNode value)
		{
			if (_selectedTreeNode2 == null)
				_selectedTreeNode2 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE2),
						this);

			_selectedTreeNode2.setObject(value);
		}

		/**
		 * Generic read that dispatches on the attribute index, 0 to 14, in declaration order;
		 * primitive fields are boxed, and any other index is passed to the superclass. Example:
		 * index 5 with _tableSize 12 returns an Integer holding 12.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info)
		{

			switch (info.getIndex())
			{
				case 0:
					// attribute Header1
					if (_header1 == null)
						_header1 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HEADER1),
								this);

					return _header1.getObject();
				case 1:
					// attribute Header2
					if (_header2 == null)
						_header2 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HEADER2),
								this);

					return _header2.getObject();
				case 2:
					// attribute Landscape1
					return _landscape1;
				case 3:
					// attribute Landscape2
					return _landscape2;
				case 4:
					// attribute Solution
					return _solution;
				case 5:
					// attribute tableSize
					return new Integer(_tableSize);
				case 6:
					// attribute Node1
					return _node1;
				case 7:
					// attribute Node2
					return _node2;
				case 8:
					// attribute ShowPath
					return _showPath;
				case 9:
					// attribute ShowPathFlag
					return new Boolean(_showPathFlag);
				case 10:
					// attribute DownLoadData
					return _downLoadData;
				case 11:
					// attribute DateString1
					return _dateString1;
				case 12:
					// attribute DateString2
					return _dateString2;
				case 13:
					// attribute selectedTreeNode1
					if (_selectedTreeNode1 == null)
						_selectedTreeNode1 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE1),
								this);

					return _selectedTreeNode1.getObject();
				case 14:
					// attribute selectedTreeNode2
					if (_selectedTreeNode2 == null)
						_selectedTreeNode2 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE2),
								this);

					return _selectedTreeNode2.getObject();
				default:
					return super.wdGetObject(info);
			}
		}

		/**
		 * Generic write that casts value to each attribute's type; a null value for index 5 or 9
		 * throws NullPointerException when it is unboxed, and a value of the wrong type throws
		 * ClassCastException. Mapped attributes are handed to MappedAttribute.setObject with no
		 * changed() call here.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{

			switch (info.getIndex())
			{
				case 0:
					// attribute Header1
					if (_header1 == null)
						_header1 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HEADER1),
								this);
					_header1.setObject(value);
					break;
				case 1:
					// attribute Header2
					if (_header2 == null)
						_header2 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HEADER2),
								this);
					_header2.setObject(value);
					break;
				case 2:
					// attribute Landscape1
					_landscape1 = (String) value;
					changed(info);
					break;
				case 3:
					// attribute Landscape2
					_landscape2 = (String) value;
					changed(info);
					break;
				case 4:
					// attribute Solution
					_solution = (String) value;
					changed(info);
					break;
				case 5:
					// attribute tableSize
					_tableSize = ((Number) value).intValue();
					changed(info);
					break;
				case 6:
					// attribute Node1
					_node1 = (String) value;
					changed(info);
					break;
				case 7:
					// attribute Node2
					_node2 = (String) value;
					changed(info);
					break;
				case 8:
					// attribute ShowPath
					_showPath = (WDVisibility) value;
					changed(info);
					break;
				case 9:
					// attribute ShowPathFlag
					_showPathFlag = ((Boolean) value).booleanValue();
					changed(info);
					break;
				case 10:
					// attribute DownLoadData
					_downLoadData = (byte[]) value;
					changed(info);
					break;
				case 11:
					// attribute DateString1
					_dateString1 = (String) value;
					changed(info);
					break;
				case 12:
					// attribute DateString2
					_dateString2 = (String) value;
					changed(info);
					break;
				case 13:
					// attribute selectedTreeNode1
					if (_selectedTreeNode1 == null)
						_selectedTreeNode1 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE1),
								this);
					_selectedTreeNode1.setObject(value);
					break;
				case 14:
					// attribute selectedTreeNode2
					if (_selectedTreeNode2 == null)
						_selectedTreeNode2 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE2),
								this);
					_selectedTreeNode2.setObject(value);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		/**
		 * Only ShowPathFlag (index 9) is a boolean attribute here; every other index is passed to
		 * the superclass.
		 */
		protected boolean wdGetBoolean(IGCIAttributeInfo info)
		{

			switch (info.getIndex())
			{
				case 9:
					// attribute ShowPathFlag
					return _showPathFlag;
				default:
					return super.wdGetBoolean(info);
			}
		}

		/**
		 * Writes the primitive directly, which avoids the Boolean cast that wdSetObject needs for
		 * the same index.
		 */
		protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
		{

			switch (info.getIndex())
			{
				case 9:
					// attribute ShowPathFlag
					_showPathFlag = value;
					changed(info);
					break;
				default:
					super.wdSetBoolean(info, value);
			}
		}

		/**
		 * Only tableSize (index 5) is an int attribute; other indexes go to the superclass.
		 */
		protected int wdGetInt(IGCIAttributeInfo info)
		{

			switch (info.getIndex())
			{
				case 5:
					// attribute tableSize
					return _tableSize;
				default:
					return super.wdGetInt(info);
			}
		}

		protected void wdSetInt(IGCIAttributeInfo info, int value)
		{

			switch (info.getIndex())
			{
				case 5:
					// attribute tableSize
					_tableSize = value;
					changed(info);
					break;
				default:
					super.wdSetInt(info, value);
			}
		}

		/**
		 * Covers the string-typed indexes only: 0 to 4, 6, 7, 11 and 12; indexes 5, 8, 9, 10, 13
		 * and 14 are not strings and fall to the superclass.
		 */
		protected String wdGetString(IGCIAttributeInfo info)
		{

			switch (info.getIndex())
			{
				case 0:
					// attribute Header1
					if (_header1 == null)
						_header1 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HEADER1),
								this);

					return _header1.getString();
				case 1:
					// attribute Header2
					if (_header2 == null)
						_header2 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HEADER2),
								this);

					return _header2.getString();
				case 2:
					// attribute Landscape1
					return _landscape1;
				case 3:
					// attribute Landscape2
					return _landscape2;
				case 4:
					// attribute Solution
					return _solution;
				case 6:
					// attribute Node1
					return _node1;
				case 7:
					// attribute Node2
					return _node2;
				case 11:
					// attribute DateString1
					return _dateString1;
				case 12:
					// attribute DateString2
					return _dateString2;
				default:
					return super.wdGetString(info);
			}
		}

		/**
		 * Same index set as wdGetString; the mapped headers delegate through setString, and the
		 * field-backed strings call changed() after they are assigned.
		 */
		protected void wdSetString(IGCIAttributeInfo info, String value)
		{

			switch (info.getIndex())
			{
				case 0:
					// attribute Header1
					if (_header1 == null)
						_header1 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HEADER1),
								this);
					_header1.setString(value);
					break;
				case 1:
					// attribute Header2
					if (_header2 == null)
						_header2 = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HEADER2),
								this);
					_header2.setString(value);
					break;
				case 2:
					// attribute Landscape1
					_landscape1 = value;
					changed(info);
					break;
				case 3:
					// attribute Landscape2
					_landscape2 = value;
					changed(info);
					break;
				case 4:
					// attribute Solution
					_solution = value;
					changed(info);
					break;
				case 6:
					// attribute Node1
					_node1 = value;
					changed(info);
					break;
				case 7:
					// attribute Node2
					_node2 = value;
					changed(info);
					break;
				case 11:
					// attribute DateString1
					_dateString1 = value;
					changed(info);
					break;
				case 12:
					// attribute DateString2
					_dateString2 = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	/**
	 * Root node of this view's context; it builds typed child nodes and elements, and it gives
	 * typed access to the CompareTable child node.
	 */
	public static class IContextNode extends Node
	{

		private InternalQuickCompareView   gen_delegate;
		/**
		 * Filled in on the first call to nodeCompareTable() and reused after that.
		 */
		private ICompareTableNode  gen_nodeCompareTable;

		IContextNode(InternalQuickCompareView delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;

		}

		/**
		 * The node info is matched by reference identity with the metadata held on the delegate,
		 * so only those exact info objects produce typed nodes; any other info uses the default
		 * node.
		 */
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode,
				NodeElement parentElement)
		{

			if (nodeInfo == gen_delegate.infoContext)
				return new IContextNode(gen_delegate, nodeInfo, parentNode);

			if (nodeInfo == gen_delegate.infoCompareTable)
				return new ICompareTableNode(gen_delegate, nodeInfo, parentNode);

			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		/**
		 * Builds the typed element class for this node's own info and for CompareTable info; only
		 * the CompareTable element is given the reference object, which it uses as its mapping
		 * source.
		 */
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
		{

			if (nodeInfo == gen_delegate.infoContext)
				return new IContextElement(gen_delegate, nodeInfo);

			if (nodeInfo == gen_delegate.infoCompareTable)
				return new ICompareTableElement(gen_delegate, nodeInfo, reference);

			return super.doCreateElement(nodeInfo, reference);
		}

		public IWDContext wdGetAPI()
		{
			return getContext();
		}

		public IContextElement createContextElement()
		{
			return (IContextElement) createElement();
		}

		/**
		 * A null element binds an empty list, which leaves the node with no elements; any other
		 * element is bound as a one-element list.
		 */
		public void bind(IContextElement element)
		{
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement()
		{
			return (IContextElement) getCurrentElement();
		}

		/**
		 * Looks up the child by the name "CompareTable", which must match the child node's name in
		 * the context metadata, or the cast or the result will fail.
		 */
		public ICompareTableNode nodeCompareTable()
		{
			if (gen_nodeCompareTable == null)
				gen_nodeCompareTable = (ICompareTableNode) getChildNode("CompareTable");

			return gen_nodeCompareTable;
		}

		public ICompareTableElement currentCompareTableElement()
		{
			return (ICompareTableElement) nodeCompareTable().getCurrentElement();
		}

		/**
		 * Builds the element through this root node's doCreateElement with a null reference, not
		 * through the CompareTable node's own createElement.
		 */
		public ICompareTableElement createCompareTableElement()
		{
			return (ICompareTableElement) doCreateElement(gen_delegate.infoCompareTable,
					null);
		}
	}

	/**
	 * Mapped element of the CompareTable node; each accessor reaches its attribute by position
	 * through getAttributeGCI(index), so the positions 0 to 7 must stay in the same order as the
	 * node's attribute metadata, while the name constants are not used by these accessors.
	 */
	public static class ICompareTableElement extends MappedNodeElement
	{

		private InternalQuickCompareView    gen_delegate;

		public ICompareTableElement(InternalQuickCompareView delegate, IGCINodeInfo info,
				Object reference)
		{
			super(info, reference);
			gen_delegate = delegate;
		}

		/**
		 * Returns the element in the tree customization controller's CompareTable node that this
		 * element is mapped to, cast to that controller's element type.
		 */
		public IPublicTreeCust.ICompareTableElement mappedCompareTableElement()
		{
			return (IPublicTreeCust.ICompareTableElement) wdGetMappedElement();
		}

		public static final String VALUE1     = "value1";

		public String getValue1()
		{
			// Position 0 holds value1; value2 is at position 1, and the positions continue in the
			// order of the declarations below.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setValue1(String value)
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public static final String VALUE2     = "value2";

		public String getValue2()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setValue2(String value)
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public static final String NODE_NAME  = "nodeName";

		public String getNodeName()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setNodeName(String value)
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		public static final String PATH1      = "path1";

		public String getPath1()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
		}

		public void setPath1(String value)
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}

		public static final String TYPE      = "type";

		public String getType()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
		}

		public void setType(String value)
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}

		public static final String IMAGE     = "Image";

		public String getImage()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(5));
		}

		public void setImage(String value)
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(5), value);
		}

		public static final String TOOLTIP   = "tooltip";

		public String getTooltip()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(6));
		}

		public void setTooltip(String value)
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(6), value);
		}

		public static final String PATH2   = "path2";

		public String getPath2()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(7));
		}

		public void setPath2(String value)
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(7), value);
		}
	}

	/**
	 * Typed wrapper for the CompareTable node; each method casts the result of the generic Node
	 * call to ICompareTableElement.
	 */
	public static class ICompareTableNode extends Node
	{

		private InternalQuickCompareView gen_delegate;

		ICompareTableNode(InternalQuickCompareView delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;

		}

		public ICompareTableElement createCompareTableElement()
		{
			return (ICompareTableElement) createElement();
		}

		public void bind(ICompareTableElement element)
		{
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ICompareTableElement currentCompareTableElement()
		{
			return (ICompareTableElement) getCurrentElement();
		}

		/**
		 * Returns the element at the given zero-based position in the node's element list.
		 */
		public ICompareTableElement getCompareTableElementAt(int index)
		{
			return (ICompareTableElement) getElementAt(index);
		}
	}

	/**
	 * Returns the root context node that the typed accessors above work from.
	 */
	public IContextNode wdGetContext();

	/**
	 * Prepares the data for downloading the comparison report.
	 */
	void prepareDownload();

	/**
	 * Fires the outbound plug that goes back to DualLandscapeView.
	 */
	public void wdFirePlugToDualLandscapeView();

	/**
	 * Handler named by WDActionEventHandler.BACK.
	 */
	public void onActionBack(IWDCustomEvent wdEvent);

	/**
	 * Inbound plug entry point that receives the two landscape names, the solution, two dates and
	 * a flag saying whether a download is allowed.
	 */
	public void onPlugFromDualLandscapeView(IWDCustomEvent wdEvent, String landscape1,
			String landscape2, String solution, Date date1, Date date2,
			boolean downloadable);

	/**
	 * Handler named by WDActionEventHandler.SHOW_PATH.
	 */
	public void onActionShowPath(IWDCustomEvent wdEvent);

	IWDViewController wdGetAPI();

	/**
	 * Retrieves the Tree Customization Component controller.
	 */
	public IPublicTreeCust wdGetTreeCustController();

	/**
	 * Returns the action bound to the Back handler.
	 */
	public IWDAction wdGetBackAction();

	/**
	 * Returns the ShowPath action.
	 */
	public IWDAction wdGetShowPathAction();

	/**
	 * Returns a new instance of anonymous IWDAction.
	 */
	public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String eventName);

	/**
	 * Returns a new instance of a named IWDAction.
	 */
	public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler,
			String eventName, String insertTo);

}
