/*
 * Gives typed access to a Web Dynpro context for a tree-based report view. The interface names the
 * controller operations, and its nested classes wrap the framework's generic Node and NodeElement
 * with named getters and setters. The root IContextNode acts as a factory: it matches each
 * node-info object from InternalTreeCust by identity and builds the matching typed node or
 * element, so the casts in the accessors line up. Tree elements own a "leaf" child node of the
 * same element type, which lets the tree nest to any depth, while the transportLogs and detailLogs
 * nodes hold flat lists of string records. Each element keeps its attribute values in private
 * fields and routes the framework's index-based reads and writes through switch statements onto
 * those same fields.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.sup.admin.softchangereport.util.TreeNode;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Controller operations; the nested classes below give them typed access to the context they work
 * on.
 */
public interface IPublicTreeCust
{
	/**
	 * Returns the framework handle of the controller, as distinct from wdGetContext, which returns
	 * the typed root context node.
	 */
	public IWDController wdGetAPI();
  	public IPublicTreeCust.IContextNode wdGetContext();
	/**
	 * The last import date is a java.sql.Date, the same type as the LastImportDate attribute of
	 * IContextElement, so it can be stored there without conversion.
	 */
	public boolean buildTree(String solution,String landscape,Date last_import,boolean doImport);
	public void initContextTree();
	/**
	 * The parent type is ITreeNode, which is also what ITreeElement.nodeLeaf returns, so the node
	 * passed in can be the root Tree node or any element's leaf node.
	 */
	public void addSubNodes(TreeNode node,ITreeNode parentNode,int i);
	/**
	 * Pairs a util TreeNode with a context element; ITreeElement has a nodeObject attribute of
	 * that same TreeNode type.
	 */
	public void addNodeInfo(TreeNode node,ITreeElement treeElem);
	public ITreeNode getSelectedNode();
	public ITreeElement getSelectedElement();
	/**
	 * Returns a StringBuffer rather than a String, so the caller receives a mutable buffer.
	 */
	public StringBuffer getDownLoadTree();
	/**
	 * Takes a tree element of the IPrivateSoftwareEntryView controller, not this interface's own
	 * ITreeElement.
	 */
	public void addChildrenVersion(IPrivateSoftwareEntryView.ITreeElement itreeElement);
	/**
	 * Raw ArrayList; the signature does not fix the element type.
	 */
	public void setSoftTypeList(ArrayList softType);
	public void buildLine(String line);
	
	/**
	 * Root node of the context. Besides typed accessors for its own single element, it overrides
	 * the framework's node and element factories so that children come out as the typed classes
	 * below.
	 */
	public class IContextNode extends Node
	  {
	    /**
	     * Holds the node-info objects that createNode and doCreateElement compare against; each
	     * typed node passes this same delegate on to the nodes and elements it creates.
	     */
	    private InternalTreeCust gen_delegate;
	 
	    /**
	     * Child nodes are looked up by name on first use and cached in these fields; null means
	     * not looked up yet.
	     */
	    private IPublicTreeCust.ITreeNode gen_nodeTree;
	    private IPublicTreeCust.ITransportLogsNode gen_nodeTransportLogs;
	    private IPublicTreeCust.IDetailLogsNode gen_nodeDetailLogs;
	 
	    /**
	     * Package-private constructor, so only code in this package, such as createNode, can build
	     * the root wrapper.
	     */
	    IContextNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent)
	    {
	      super(nodeInfo, parent);
	      this.gen_delegate = delegate;
	    }
	 
	    /**
	     * Chooses the node class by reference equality with the delegate's info objects, not by
	     * name. The info passed in must therefore be the very instance held by InternalTreeCust;
	     * any other info falls through to the framework's generic node.
	     */
	    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
	    {
	      if ( nodeInfo == this.gen_delegate.infoContext ) {
	        return new IPublicTreeCust.IContextNode(this.gen_delegate, nodeInfo, parentNode);
	      }
	      if ( nodeInfo == this.gen_delegate.infoTree ) {
	        return new IPublicTreeCust.ITreeNode(this.gen_delegate, nodeInfo, parentNode);
	      }
	      // The leaf node hangs off a tree element rather than a node, which is why this branch
	      // passes parentElement and uses the second ITreeNode constructor; this is what lets each
	      // tree element carry its own subtree.
	      if ( nodeInfo == this.gen_delegate.infoLeaf ) {
	        return new IPublicTreeCust.ITreeNode(this.gen_delegate, nodeInfo, parentElement);
	      }
	      if ( nodeInfo == this.gen_delegate.infoTransportLogs ) {
	        return new IPublicTreeCust.ITransportLogsNode(this.gen_delegate, nodeInfo, parentNode);
	      }
	      if ( nodeInfo == this.gen_delegate.infoDetailLogs ) {
	        return new IPublicTreeCust.IDetailLogsNode(this.gen_delegate, nodeInfo, parentNode);
	      }
	      // Node infos not matched above get the framework's default node, which none of the typed
	      // accessors here can cast.
	      return super.createNode(nodeInfo, parentNode, parentElement);
	    }
	 
	    /**
	     * Uses the same identity dispatch for elements. Tree and leaf share ITreeElement, so an
	     * element at any depth has the same seven attributes.
	     */
	    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
	    {
	      if ( nodeInfo == this.gen_delegate.infoContext ) {
	        return new IPublicTreeCust.IContextElement(this.gen_delegate, nodeInfo);
	      }
	      if ( nodeInfo == this.gen_delegate.infoTree ) {
	        return new IPublicTreeCust.ITreeElement(this.gen_delegate, nodeInfo);
	      }
	      if ( nodeInfo == this.gen_delegate.infoLeaf ) {
	        return new IPublicTreeCust.ITreeElement(this.gen_delegate, nodeInfo);
	      }
	      if ( nodeInfo == this.gen_delegate.infoTransportLogs ) {
	        return new IPublicTreeCust.ITransportLogsElement(this.gen_delegate, nodeInfo);
	      }
	      if ( nodeInfo == this.gen_delegate.infoDetailLogs ) {
	        return new IPublicTreeCust.IDetailLogsElement(this.gen_delegate, nodeInfo);
	      }
	      // Unknown node info gets the framework's generic element, which the casts in the typed
	      // accessors would reject with ClassCastException.
	      return super.doCreateElement(nodeInfo, reference);
	    }
	 
	    public IWDContext wdGetAPI() {
	      return getContext();
	    }
	 
	    /**
	     * createElement goes through the framework and so reaches doCreateElement above, which is
	     * what makes the cast succeed.
	     */
	    public IPublicTreeCust.IContextElement createContextElement() {
	      return (IPublicTreeCust.IContextElement)createElement();
	    }
	 
	    /**
	     * A null element binds an empty list and so clears the node; otherwise the node holds
	     * exactly that one element.
	     */
	    public void bind(IPublicTreeCust.IContextElement element) {
	      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
	    }
	 
	    public IPublicTreeCust.IContextElement currentContextElement() {
	      return (IPublicTreeCust.IContextElement)getCurrentElement();
	    }
	 
	    /**
	     * If getChildNode returns null, the field stays null and the lookup repeats on the next
	     * call; once a node is found, it is reused for the life of this wrapper.
	     */
	    public IPublicTreeCust.ITreeNode nodeTree() {
	      if (this.gen_nodeTree == null)
	        this.gen_nodeTree = ((IPublicTreeCust.ITreeNode)getChildNode("Tree"));
	      return this.gen_nodeTree;
	    }
	 
	    /**
	     * Throws NullPointerException if nodeTree() returns null.
	     */
	    public IPublicTreeCust.ITreeElement currentTreeElement() {
	      return (IPublicTreeCust.ITreeElement)nodeTree().getCurrentElement();
	    }
	 
	    /**
	     * Calls doCreateElement directly with the Tree info rather than going through nodeTree(),
	     * so it only constructs the element and binds it nowhere; the caller still has to bind it
	     * or add it to a node.
	     */
	    public IPublicTreeCust.ITreeElement createTreeElement() {
	      return (IPublicTreeCust.ITreeElement)doCreateElement(this.gen_delegate.infoTree, null);
	    }
	 
	    public IPublicTreeCust.ITransportLogsNode nodeTransportLogs() {
	      if (this.gen_nodeTransportLogs == null)
	        this.gen_nodeTransportLogs = ((IPublicTreeCust.ITransportLogsNode)getChildNode("transportLogs"));
	      return this.gen_nodeTransportLogs;
	    }
	 
	    public IPublicTreeCust.ITransportLogsElement currentTransportLogsElement()
	    {
	      return (IPublicTreeCust.ITransportLogsElement)nodeTransportLogs().getCurrentElement();
	    }
	 
	    public IPublicTreeCust.ITransportLogsElement createTransportLogsElement() {
	      return (IPublicTreeCust.ITransportLogsElement)doCreateElement(this.gen_delegate.infoTransportLogs, null);
	    }
	 
	    public IPublicTreeCust.IDetailLogsNode nodeDetailLogs() {
	      if (this.gen_nodeDetailLogs == null)
	        this.gen_nodeDetailLogs = ((IPublicTreeCust.IDetailLogsNode)getChildNode("detailLogs"));
	      return this.gen_nodeDetailLogs;
	    }
	 
	    public IPublicTreeCust.IDetailLogsElement currentDetailLogsElement()
	    {
	      return (IPublicTreeCust.IDetailLogsElement)nodeDetailLogs().getCurrentElement();
	    }
	 
	    public IPublicTreeCust.IDetailLogsElement createDetailLogsElement() {
	      return (IPublicTreeCust.IDetailLogsElement)doCreateElement(this.gen_delegate.infoDetailLogs, null);
	    }
	  }

	  /**
	   * Single element of the root node, holding the report's header values. Each setter stores
	   * the value and calls changed with the attribute's index, 0 to 4 in the order the constants
	   * are declared. These indices must agree with the switch cases below, which the framework
	   * reaches through info.getIndex().
	   */
	  public class IContextElement extends NodeElement
	  {
	    private InternalTreeCust gen_delegate;
	 
	    /**
	     * Each constant holds an attribute name with its own capitalisation, "VersionHeader"
	     * beside "solution", so the names must be used exactly as written.
	     */
	    public static final String SOLUTION = "solution";
	    private String _solution;
	    public static final String LANDSCAPE = "landscape";
	    private String _landscape;
	    public static final String VERSION_HEADER = "VersionHeader";
	    private String _versionHeader;
	    public static final String LAST_IMPORT_DATE = "LastImportDate";
	    /**
	     * The field is a java.sql.Date, not a plain java.util.Date. wdSetObject casts to
	     * java.sql.Date, so a value of another date class fails with ClassCastException.
	     */
	    private Date _lastImportDate;
	    public static final String DETAIL_TRAY_HEADER = "detailTrayHeader";
	    private String _detailTrayHeader;
	 
	    public IContextElement(InternalTreeCust delegate, IGCINodeInfo info)
	    {
	      super(info);
	      this.gen_delegate = delegate;
	    }
	 
	    public String getSolution() {
	      return this._solution; }
	 
	    /**
	     * Passes the index directly; wdSetObject reports the same attribute through its info
	     * object instead.
	     */
	    public void setSolution(String value) {
	      this._solution = value;
	      changed(0);
	    }
	 
	    public String getLandscape() {
	      return this._landscape; }
	 
	    public void setLandscape(String value) {
	      this._landscape = value;
	      changed(1);
	    }
	 
	    public String getVersionHeader() {
	      return this._versionHeader; }
	 
	    public void setVersionHeader(String value) {
	      this._versionHeader = value;
	      changed(2);
	    }
	 
	    public Date getLastImportDate() {
	      return this._lastImportDate; }
	 
	    public void setLastImportDate(Date value) {
	      this._lastImportDate = value;
	      changed(3);
	    }
	 
	    public String getDetailTrayHeader() {
	      return this._detailTrayHeader; }
	 
	    public void setDetailTrayHeader(String value) {
	      this._detailTrayHeader = value;
	      changed(4);
	    }
	 
	    /**
	     * Generic read path; an index outside 0 to 4 is left to the superclass.
	     */
	    protected Object wdGetObject(IGCIAttributeInfo info) {
	      switch (info.getIndex())
	      {
	      case 0:
	        return this._solution;
	      case 1:
	        return this._landscape;
	      case 2:
	        return this._versionHeader;
	      case 3:
	        return this._lastImportDate;
	      case 4:
	        return this._detailTrayHeader;
	      }
	      return super.wdGetObject(info);
	    }
	 
	    /**
	     * A value of the wrong type throws ClassCastException at the cast, before the field is
	     * touched; null passes every cast and is stored.
	     */
	    protected void wdSetObject(IGCIAttributeInfo info, Object value)
	    {
	      switch (info.getIndex())
	      {
	      case 0:
	        this._solution = ((String)value);
	        changed(info);
	        break;
	      case 1:
	        this._landscape = ((String)value);
	        changed(info);
	        break;
	      case 2:
	        this._versionHeader = ((String)value);
	        changed(info);
	        break;
	      case 3:
	        this._lastImportDate = ((Date)value);
	        changed(info);
	        break;
	      case 4:
	        this._detailTrayHeader = ((String)value);
	        changed(info);
	        break;
	      default:
	        super.wdSetObject(info, value);
	      }
	    }
	 
	    /**
	     * Index 3, the date, has no string case and falls through to the superclass, as does any
	     * index above 4.
	     */
	    protected String wdGetString(IGCIAttributeInfo info)
	    {
	      switch (info.getIndex())
	      {
	      case 0:
	        return this._solution;
	      case 1:
	        return this._landscape;
	      case 2:
	        return this._versionHeader;
	      case 4:
	        return this._detailTrayHeader;
	      }
	      return super.wdGetString(info);
	    }
	 
	    /**
	     * As in wdGetString, the date at index 3 can only be set through wdSetObject or
	     * setLastImportDate.
	     */
	    protected void wdSetString(IGCIAttributeInfo info, String value)
	    {
	      switch (info.getIndex())
	      {
	      case 0:
	        this._solution = value;
	        changed(info);
	        break;
	      case 1:
	        this._landscape = value;
	        changed(info);
	        break;
	      case 2:
	        this._versionHeader = value;
	        changed(info);
	        break;
	      case 4:
	        this._detailTrayHeader = value;
	        changed(info);
	        break;
	      default:
	        super.wdSetString(info, value);
	      }
	    }
	  }

	  /**
	   * Typed wrapper used both for the root Tree node and for every element's leaf node, so the
	   * same accessors work at each depth of the tree.
	   */
	  public class ITreeNode extends Node
	  {
	    private InternalTreeCust gen_delegate;
	 
	    ITreeNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent)
	    {
	      super(nodeInfo, parent);
	      this.gen_delegate = delegate;
	    }
	 
	    /**
	     * Constructor for a node owned by an element; createNode uses it for the leaf info.
	     */
	    ITreeNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, NodeElement parentElement)
	    {
	      super(nodeInfo, parentElement);
	      this.gen_delegate = delegate;
	    }
	 
	    public IPublicTreeCust.ITreeElement createTreeElement() {
	      return (IPublicTreeCust.ITreeElement)createElement();
	    }
	 
	    /**
	     * Null clears the node; any other element becomes its only element.
	     */
	    public void bind(IPublicTreeCust.ITreeElement element) {
	      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
	    }
	 
	    public IPublicTreeCust.ITreeElement currentTreeElement() {
	      return (IPublicTreeCust.ITreeElement)getCurrentElement();
	    }
	 
	    /**
	     * Casts whatever getElementAt returns; the typed wrapper adds no index check of its own.
	     */
	    public IPublicTreeCust.ITreeElement getTreeElementAt(int index) {
	      return (IPublicTreeCust.ITreeElement)getElementAt(index);
	    }
	 
	    /**
	     * For example, if the current element is the second tree entry, this returns that entry's
	     * own leaf node. With no current element, it returns null instead of throwing.
	     */
	    public IPublicTreeCust.ITreeNode nodeLeaf()
	    {
	      IPublicTreeCust.ITreeElement currentElement = currentTreeElement();
	      return currentElement != null ? currentElement.nodeLeaf() : null;
	    }
	 
	    /**
	     * Same as nodeLeaf() but for a chosen position; it returns null when getElementAt yields
	     * null.
	     */
	    public IPublicTreeCust.ITreeNode nodeLeaf(int elementIndex)
	    {
	      IPublicTreeCust.ITreeElement element = (IPublicTreeCust.ITreeElement)getElementAt(elementIndex);
	      return element != null ? element.nodeLeaf() : null;
	    }
	  }

	  /**
	   * Element used at every tree level. It holds the display state of one entry plus a reference
	   * to the util TreeNode that entry stands for. Attribute indices run 0 to 6 in declaration
	   * order and are shared by the setters' changed calls and the switches below.
	   */
	  public class ITreeElement extends NodeElement
	  {
	    private InternalTreeCust gen_delegate;
	 
	    /**
	     * Cached leaf child node, filled on the first nodeLeaf() call.
	     */
	    private IPublicTreeCust.ITreeNode gen_nodeLeaf;
	    public static final String HAS_CHILDREN = "hasChildren";
	    private boolean _hasChildren;
	    public static final String IS_EXPANDED = "isExpanded";
	    private boolean _isExpanded;
	    public static final String ICON_SOURCE = "iconSource";
	    private String _iconSource;
	    public static final String TEXT = "text";
	    private String _text;
	    public static final String NODE_OBJECT = "nodeObject";
	    private TreeNode _nodeObject;
	    public static final String IS_SELECTED = "isSelected";
	    private boolean _isSelected;
	    public static final String TOOLTIP = "Tooltip";
	    private String _tooltip;
	 
	    public ITreeElement(InternalTreeCust delegate, IGCINodeInfo info)
	    {
	      super(info);
	      this.gen_delegate = delegate;
	    }
	 
	    /**
	     * Looks the node up by the name "leaf"; as with the root caches, a null result is not
	     * kept, so a failed lookup is tried again on the next call.
	     */
	    public IPublicTreeCust.ITreeNode nodeLeaf() {
	      if (this.gen_nodeLeaf == null)
	        this.gen_nodeLeaf = ((IPublicTreeCust.ITreeNode)wdGetChildNode("leaf"));
	      return this.gen_nodeLeaf;
	    }
	 
	    /**
	     * Both leaf helpers call nodeLeaf() without a null check, so they throw
	     * NullPointerException when the element has no leaf child node.
	     */
	    public IPublicTreeCust.ITreeElement currentLeafElement() {
	      return (IPublicTreeCust.ITreeElement)nodeLeaf().getCurrentElement();
	    }
	 
	    public IPublicTreeCust.ITreeElement getLeafElementAt(int index) {
	      return (IPublicTreeCust.ITreeElement)nodeLeaf().getElementAt(index);
	    }
	 
	    public boolean getHasChildren() {
	      return this._hasChildren;
	    }
	    public void setHasChildren(boolean value) {
	      this._hasChildren = value;
	      changed(0);
	    }
	 
	    public boolean getIsExpanded() {
	      return this._isExpanded;
	    }
	    public void setIsExpanded(boolean value) {
	      this._isExpanded = value;
	      changed(1);
	    }
	 
	    public String getIconSource() {
	      return this._iconSource;
	    }
	    public void setIconSource(String value) {
	      this._iconSource = value;
	      changed(2);
	    }
	 
	    public String getText() {
	      return this._text;
	    }
	    public void setText(String value) {
	      this._text = value;
	      changed(3);
	    }
	 
	    /**
	     * Only the generic object path exposes this attribute; the boolean and string switches
	     * have no case 4.
	     */
	    public TreeNode getNodeObject() {
	      return this._nodeObject;
	    }
	    public void setNodeObject(TreeNode value) {
	      this._nodeObject = value;
	      changed(4);
	    }
	 
	    public boolean getIsSelected() {
	      return this._isSelected;
	    }
	    public void setIsSelected(boolean value) {
	      this._isSelected = value;
	      changed(5);
	    }
	 
	    public String getTooltip() {
	      return this._tooltip;
	    }
	    public void setTooltip(String value) {
	      this._tooltip = value;
	      changed(6);
	    }
	 
	    /**
	     * Boolean attributes are boxed into new Boolean objects on each read, so callers get a
	     * fresh wrapper rather than a shared constant.
	     */
	    protected Object wdGetObject(IGCIAttributeInfo info) {
	      switch (info.getIndex())
	      {
	      case 0:
	        return new Boolean(this._hasChildren);
	      case 1:
	        return new Boolean(this._isExpanded);
	      case 2:
	        return this._iconSource;
	      case 3:
	        return this._text;
	      case 4:
	        return this._nodeObject;
	      case 5:
	        return new Boolean(this._isSelected);
	      case 6:
	        return this._tooltip;
	      }
	      return super.wdGetObject(info);
	    }
	 
	    /**
	     * Boolean cases unbox the value, so passing null for index 0, 1 or 5 throws
	     * NullPointerException and leaves the field unchanged. Null is accepted for the string and
	     * TreeNode cases.
	     */
	    protected void wdSetObject(IGCIAttributeInfo info, Object value)
	    {
	      switch (info.getIndex())
	      {
	      case 0:
	        this._hasChildren = ((Boolean)value).booleanValue();
	        changed(info);
	        break;
	      case 1:
	        this._isExpanded = ((Boolean)value).booleanValue();
	        changed(info);
	        break;
	      case 2:
	        this._iconSource = ((String)value);
	        changed(info);
	        break;
	      case 3:
	        this._text = ((String)value);
	        changed(info);
	        break;
	      case 4:
	        this._nodeObject = ((TreeNode)value);
	        changed(info);
	        break;
	      case 5:
	        this._isSelected = ((Boolean)value).booleanValue();
	        changed(info);
	        break;
	      case 6:
	        this._tooltip = ((String)value);
	        changed(info);
	        break;
	      default:
	        super.wdSetObject(info, value);
	      }
	    }
	 
	    /**
	     * Handles only the three boolean attributes, 0, 1 and 5; any other index, including the
	     * strings, goes to the superclass.
	     */
	    protected boolean wdGetBoolean(IGCIAttributeInfo info)
	    {
	      switch (info.getIndex())
	      {
	      case 0:
	        return this._hasChildren;
	      case 1:
	        return this._isExpanded;
	      case 5:
	        return this._isSelected;
	      }
	      return super.wdGetBoolean(info);
	    }
	 
	    protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
	    {
	      switch (info.getIndex())
	      {
	      case 0:
	        this._hasChildren = value;
	        changed(info);
	        break;
	      case 1:
	        this._isExpanded = value;
	        changed(info);
	        break;
	      case 5:
	        this._isSelected = value;
	        changed(info);
	        break;
	      default:
	        super.wdSetBoolean(info, value);
	      }
	    }
	 
	    /**
	     * Only indices 2, 3 and 6 are strings; nodeObject at 4 and the booleans go to the
	     * superclass.
	     */
	    protected String wdGetString(IGCIAttributeInfo info)
	    {
	      switch (info.getIndex())
	      {
	      case 2:
	        return this._iconSource;
	      case 3:
	        return this._text;
	      case 6:
	        return this._tooltip;
	      }
	      return super.wdGetString(info);
	    }
	 
	    protected void wdSetString(IGCIAttributeInfo info, String value)
	    {
	      switch (info.getIndex())
	      {
	      case 2:
	        this._iconSource = value;
	        changed(info);
	        break;
	      case 3:
	        this._text = value;
	        changed(info);
	        break;
	      case 6:
	        this._tooltip = value;
	        changed(info);
	        break;
	      default:
	        super.wdSetString(info, value);
	      }
	    }
	  }

	  /**
	   * Flat list node for transport log rows; its wrapper defines no child nodes.
	   */
	  public class ITransportLogsNode extends Node
	  {
	    private InternalTreeCust gen_delegate;
	 
	    ITransportLogsNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent)
	    {
	      super(nodeInfo, parent);
	      this.gen_delegate = delegate;
	    }
	 
	    public IPublicTreeCust.ITransportLogsElement createTransportLogsElement() {
	      return (IPublicTreeCust.ITransportLogsElement)createElement();
	    }
	 
	    /**
	     * Null clears the node; any other element becomes its only element.
	     */
	    public void bind(IPublicTreeCust.ITransportLogsElement element) {
	      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
	    }
	 
	    public IPublicTreeCust.ITransportLogsElement currentTransportLogsElement() {
	      return (IPublicTreeCust.ITransportLogsElement)getCurrentElement();
	    }
	 
	    public IPublicTreeCust.ITransportLogsElement getTransportLogsElementAt(int index) {
	      return (IPublicTreeCust.ITransportLogsElement)getElementAt(index);
	    }
	  }

	  /**
	   * One transport log row. All six attributes are strings with indices 0 to 5, so the object
	   * and string switches read and write the same fields.
	   */
	  public class ITransportLogsElement extends NodeElement {
	    private InternalTreeCust gen_delegate;

	    /**
	     * The date is kept as a String, unlike LastImportDate on the root element, so any
	     * formatting must happen before it is set.
	     */
	    public static final String DATE = "date";
	    private String _date;
	    public static final String NAME = "name";
	    private String _name;
	    public static final String STATUS = "status";
	    private String _status;
	    public static final String STATUS_ICON = "statusIcon";
	    private String _statusIcon;
	    public static final String TYPE = "type";
	    private String _type;
	    public static final String SOFTWARECHANGE_ID = "softwarechangeId";
	    private String _softwarechangeId;

	    public ITransportLogsElement(InternalTreeCust delegate, IGCINodeInfo info) {
	      super(info);
	      this.gen_delegate = delegate;
	    }

	    public String getDate() {
	      return this._date; }

	    public void setDate(String value) {
	      this._date = value;
	      changed(0);
	    }

	    public String getName() {
	      return this._name; }

	    public void setName(String value) {
	      this._name = value;
	      changed(1);
	    }

	    public String getStatus() {
	      return this._status; }

	    public void setStatus(String value) {
	      this._status = value;
	      changed(2);
	    }

	    public String getStatusIcon() {
	      return this._statusIcon; }

	    public void setStatusIcon(String value) {
	      this._statusIcon = value;
	      changed(3);
	    }

	    public String getType() {
	      return this._type; }

	    public void setType(String value) {
	      this._type = value;
	      changed(4);
	    }

	    public String getSoftwarechangeId() {
	      return this._softwarechangeId; }

	    public void setSoftwarechangeId(String value) {
	      this._softwarechangeId = value;
	      changed(5);
	    }

	    /**
	     * Indices above 5 go to the superclass.
	     */
	    protected Object wdGetObject(IGCIAttributeInfo info) {
	      switch (info.getIndex())
	      {
	      case 0:
	        return this._date;
	      case 1:
	        return this._name;
	      case 2:
	        return this._status;
	      case 3:
	        return this._statusIcon;
	      case 4:
	        return this._type;
	      case 5:
	        return this._softwarechangeId;
	      }
	      return super.wdGetObject(info);
	    }

	    protected void wdSetObject(IGCIAttributeInfo info, Object value)
	    {
	      switch (info.getIndex())
	      {
	      case 0:
	        this._date = ((String)value);
	        changed(info);
	        break;
	      case 1:
	        this._name = ((String)value);
	        changed(info);
	        break;
	      case 2:
	        this._status = ((String)value);
	        changed(info);
	        break;
	      case 3:
	        this._statusIcon = ((String)value);
	        changed(info);
	        break;
	      case 4:
	        this._type = ((String)value);
	        changed(info);
	        break;
	      case 5:
	        this._softwarechangeId = ((String)value);
	        changed(info);
	        break;
	      default:
	        super.wdSetObject(info, value);
	      }
	    }

	    /**
	     * Same mapping as wdGetObject, since every attribute here is a string.
	     */
	    protected String wdGetString(IGCIAttributeInfo info)
	    {
	      switch (info.getIndex())
	      {
	      case 0:
	        return this._date;
	      case 1:
	        return this._name;
	      case 2:
	        return this._status;
	      case 3:
	        return this._statusIcon;
	      case 4:
	        return this._type;
	      case 5:
	        return this._softwarechangeId;
	      }
	      return super.wdGetString(info);
	    }

	    protected void wdSetString(IGCIAttributeInfo info, String value)
	    {
	      switch (info.getIndex())
	      {
	      case 0:
	        this._date = value;
	        changed(info);
	        break;
	      case 1:
	        this._name = value;
	        changed(info);
	        break;
	      case 2:
	        this._status = value;
	        changed(info);
	        break;
	      case 3:
	        this._statusIcon = value;
	        changed(info);
	        break;
	      case 4:
	        this._type = value;
	        changed(info);
	        break;
	      case 5:
	        this._softwarechangeId = value;
	        changed(info);
	        break;
	      default:
	        super.wdSetString(info, value);
	      }
	    }
	  }

	  /**
	   * Flat list node for detail log rows, with the same accessors as ITransportLogsNode.
	   */
	  public class IDetailLogsNode extends Node
	  {
	    private InternalTreeCust gen_delegate;

	    IDetailLogsNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent)
	    {
	      super(nodeInfo, parent);
	      this.gen_delegate = delegate;
	    }

	    public IPublicTreeCust.IDetailLogsElement createDetailLogsElement() {
	      return (IPublicTreeCust.IDetailLogsElement)createElement();
	    }

	    public void bind(IPublicTreeCust.IDetailLogsElement element) {
	      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
	    }

	    public IPublicTreeCust.IDetailLogsElement currentDetailLogsElement() {
	      return (IPublicTreeCust.IDetailLogsElement)getCurrentElement();
	    }

	    public IPublicTreeCust.IDetailLogsElement getDetailLogsElementAt(int index) {
	      return (IPublicTreeCust.IDetailLogsElement)getElementAt(index);
	    }
	  }

	  /**
	   * One detail log row. All six attributes are strings with indices 0 to 5, so object and
	   * string access reach the same fields.
	   */
	  public class IDetailLogsElement extends NodeElement
	  {
	    private InternalTreeCust gen_delegate;

	    public static final String DATE = "date";
	    private String _date;
	    /**
	     * Attribute names differ in case, "ObjectURL" and "Error" beside "status", and must be
	     * given exactly as declared.
	     */
	    public static final String OBJECT_URL = "ObjectURL";
	    private String _objectURL;
	    public static final String ERROR = "Error";
	    private String _error;
	    public static final String STATUS = "status";
	    private String _status;
	    public static final String STATUS_ALT = "statusAlt";
	    private String _statusAlt;
	    public static final String STATUS_ICON = "statusIcon";
	    private String _statusIcon;

	    public IDetailLogsElement(InternalTreeCust delegate, IGCINodeInfo info)
	    {
	      super(info);
	      this.gen_delegate = delegate;
	    }

	    public String getDate() {
	      return this._date; }

	    public void setDate(String value) {
	      this._date = value;
	      changed(0);
	    }

	    public String getObjectURL() {
	      return this._objectURL; }

	    public void setObjectURL(String value) {
	      this._objectURL = value;
	      changed(1);
	    }

	    public String getError() {
	      return this._error; }

	    public void setError(String value) {
	      this._error = value;
	      changed(2);
	    }

	    public String getStatus() {
	      return this._status; }

	    public void setStatus(String value) {
	      this._status = value;
	      changed(3);
	    }

	    public String getStatusAlt() {
	      return this._statusAlt; }

	    public void setStatusAlt(String value) {
	      this._statusAlt = value;
	      changed(4);
	    }

	    public String getStatusIcon() {
	      return this._statusIcon; }

	    public void setStatusIcon(String value) {
	      this._statusIcon = value;
	      changed(5);
	    }

	    protected Object wdGetObject(IGCIAttributeInfo info) {
	      switch (info.getIndex())
	      {
	      case 0:
	        return this._date;
	      case 1:
	        return this._objectURL;
	      case 2:
	        return this._error;
	      case 3:
	        return this._status;
	      case 4:
	        return this._statusAlt;
	      case 5:
	        return this._statusIcon;
	      }
	      return super.wdGetObject(info);
	    }

	    /**
	     * Casts to String, so a value of another type throws ClassCastException, while null is
	     * stored.
	     */
	    protected void wdSetObject(IGCIAttributeInfo info, Object value)
	    {
	      switch (info.getIndex())
	      {
	      case 0:
	        this._date = ((String)value);
	        changed(info);
	        break;
	      case 1:
	        this._objectURL = ((String)value);
	        changed(info);
	        break;
	      case 2:
	        this._error = ((String)value);
	        changed(info);
	        break;
	      case 3:
	        this._status = ((String)value);
	        changed(info);
	        break;
	      case 4:
	        this._statusAlt = ((String)value);
	        changed(info);
	        break;
	      case 5:
	        this._statusIcon = ((String)value);
	        changed(info);
	        break;
	      default:
	        super.wdSetObject(info, value);
	      }
	    }

	    protected String wdGetString(IGCIAttributeInfo info)
	    {
	      switch (info.getIndex())
	      {
	      case 0:
	        return this._date;
	      case 1:
	        return this._objectURL;
	      case 2:
	        return this._error;
	      case 3:
	        return this._status;
	      case 4:
	        return this._statusAlt;
	      case 5:
	        return this._statusIcon;
	      }
	      return super.wdGetString(info);
	    }

	    /**
	     * Mirrors wdSetObject without the cast; indices above 5 are passed to the superclass.
	     */
	    protected void wdSetString(IGCIAttributeInfo info, String value)
	    {
	      switch (info.getIndex())
	      {
	      case 0:
	        this._date = value;
	        changed(info);
	        break;
	      case 1:
	        this._objectURL = value;
	        changed(info);
	        break;
	      case 2:
	        this._error = value;
	        changed(info);
	        break;
	      case 3:
	        this._status = value;
	        changed(info);
	        break;
	      case 4:
	        this._statusAlt = value;
	        changed(info);
	        break;
	      case 5:
	        this._statusIcon = value;
	        changed(info);
	        break;
	      default:
	        super.wdSetString(info, value);
	      }
	    }
	  }
}
