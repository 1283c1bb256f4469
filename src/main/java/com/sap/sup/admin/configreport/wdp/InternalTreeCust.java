/*
 * Describes the context of a Web Dynpro custom controller as GCI metadata and hands nearly every
 * business call to a TreeCust instance. Field initializers build the node infos bottom-up: each
 * recursive node info comes first, then the tree node that lists it as a child, and finally the
 * root Context info that gathers the eight top-level nodes. The constructor keeps the framework's
 * controller object, creates the root context node from that metadata and only then builds the
 * delegate, passing itself in. Lifecycle hooks log and forward, every event dispatch fails with
 * NoSuchMethodException, and the external interface is null.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.TreeCust;
import com.sap.sup.admin.configreport.util.TreeNode;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomController;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomControllerDelegate;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Date;

/**
 * Every business method below forwards to the TreeCust method with the same name and parameter
 * list and returns its result unchanged. A signature change therefore has to be made here and in
 * TreeCust together. Beyond the wdInvokeEventHandler trace, only wdDoInit and wdDoExit add logic
 * around the forwarded call.
 */
public class InternalTreeCust implements IPrivateTreeCust, IGCICustomControllerDelegate {
							
	
	/**
	 * Framework-side controller object supplied to the constructor. It creates actions and is what
	 * wdGetAPI exposes. It is final and assigned first in the constructor, so it is already set
	 * before the delegate exists.
	 */
	private final IGCICustomController wdAlterEgo;
	
	/**
	 * Holds the business logic that the forwarding methods call. It is created last in the
	 * constructor with this as its argument. Any code in TreeCust's constructor that reaches back
	 * through this therefore already finds wdAlterEgo and contextNode set.
	 */
	private final com.sap.sup.admin.configreport.TreeCust delegate;
	
	
	
	// Node CCNode
	IGCINodeInfo infoCCNode = GCIContext.createRecursiveNode(
								"CCNode", "CCTree"
								);
	
	//Node CCTree
	IGCINodeInfo infoCCTree = GCIContext.createNode(
								"CCTree",
								null,
								true,
								false,
								true,
								false,
								false,
								true,
								null,
								new IGCIAttributeInfo[] {
									GCIContext.createAttribute("hasChildren", "ddic:com.sap.dictionary.boolean", null, null, false, false),
									GCIContext.createAttribute("isExpanded", "ddic:com.sap.dictionary.boolean", null, null, false, false),
									GCIContext.createAttribute("iconSource", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("nodeObject", "java:com.sap.sup.admin.configreport.util.TreeNode", null, null, false, false),
									GCIContext.createAttribute("IsLoaded", "ddic:com.sap.dictionary.boolean", null, null, false, false),
									GCIContext.createAttribute("Alias", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("type", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("date", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("configText", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("Tooltip", "ddic:com.sap.dictionary.string", null, null, false, false)
								},
								new IGCINodeInfo[] {infoCCNode});
	
	//Node FVNode
	IGCINodeInfo infoFVNode = GCIContext.createRecursiveNode(
								"FVNode", "FVTree"
								);
	
	//Node FVTree
	IGCINodeInfo infoFVTree = GCIContext.createNode(
								"FVTree",
								null,
								true,
								false,
								true,
								false,
								false,
								true,
								null,
								new IGCIAttributeInfo[] {
									GCIContext.createAttribute("hasChildren", "ddic:com.sap.dictionary.boolean", null, null, false, false),
									GCIContext.createAttribute("iconSource", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("isExpanded", "ddic:com.sap.dictionary.boolean", null, null, false, false),
									GCIContext.createAttribute("nodeObject", "java:com.sap.sup.admin.configreport.util.TreeNode", null, null, false, false),
									GCIContext.createAttribute("IsLoaded", "ddic:com.sap.dictionary.boolean", null, null, false, false),
									GCIContext.createAttribute("Alias", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("type", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("date", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("configText", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("Tooltip", "ddic:com.sap.dictionary.string", null, null, false, false)
								},
								new IGCINodeInfo[] {infoFVNode});
	
	//Node ConfigStoreTxt
	IGCINodeInfo infoConfigStoreTxt = GCIContext.createNode(
								"ConfigStoreTxt",
								null,
								true,
								false,
								true,
								false,
								false,
								true,
								null,
								new IGCIAttributeInfo[] {
									GCIContext.createAttribute("Key", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("Value", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("IconSource", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("TreeNode", "java:com.sap.sup.admin.configreport.util.TreeNode", null, null, false, false),
									GCIContext.createAttribute("LineNumber", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("StatusTooltip", "ddic:com.sap.dictionary.string", null, null, false, false)
								},
								null);
	
	//Node SearchNode
	IGCINodeInfo infoSearchNode = GCIContext.createRecursiveNode(
								"SearchNode", "SearchTree"
								);
	
	//Node SearchTree
	IGCINodeInfo infoSearchTree = GCIContext.createNode(
								"SearchTree",
								null,
								true,
								false,
								true,
								false,
								false,
								true,
								null,
								new IGCIAttributeInfo[] {
									GCIContext.createAttribute("hasChildren", "ddic:com.sap.dictionary.boolean", null, null, false, false),
									GCIContext.createAttribute("iconSource", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("isExpanded", "ddic:com.sap.dictionary.boolean", null, null, false, false),
									GCIContext.createAttribute("nodeObject", "java:com.sap.sup.admin.configreport.util.TreeNode", null, null, false, false),
									GCIContext.createAttribute("text", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("Tooltip", "ddic:com.sap.dictionary.string", null, null, false, false)
								},
								new IGCINodeInfo[] {infoSearchNode});
	
	//Node Node1
	IGCINodeInfo infoNode1 = GCIContext.createRecursiveNode(
								"Node1", "Tree1"
								);
	
	//Node Tree1
	IGCINodeInfo infoTree1 = GCIContext.createNode(
								"Tree1",
								null,
								true,
								false,
								true,
								false,
								false,
								true,
								null,
								new IGCIAttributeInfo[] {
									GCIContext.createAttribute("isLeaf", "ddic:com.sap.dictionary.boolean", null, null, false, false),
									GCIContext.createAttribute("isExpanded", "ddic:com.sap.dictionary.boolean", null, null, false, false),
									GCIContext.createAttribute("iconSource", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("text", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("nodeObject", "java:com.sap.sup.admin.configreport.util.TreeNode", null, null, false, false),
									GCIContext.createAttribute("Tooltip", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("IsLoaded", "ddic:com.sap.dictionary.boolean", null, null, false, false)
								},
								new IGCINodeInfo[] {infoNode1});
	
	//Node Node2
	IGCINodeInfo infoNode2 = GCIContext.createRecursiveNode(
								"Node2", "Tree2"
								);
	
	//Node Tree2
	IGCINodeInfo infoTree2 = GCIContext.createNode(
								"Tree2",
								null,
								true,
								false,
								true,
								false,
								false,
								true,
								null,
								new IGCIAttributeInfo[] {
									GCIContext.createAttribute("IsLoaded", "ddic:com.sap.dictionary.boolean", null, null, false, false),
									GCIContext.createAttribute("isExpanded", "ddic:com.sap.dictionary.boolean", null, null, false, false),
									GCIContext.createAttribute("iconSource", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("text", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("nodeObject", "java:com.sap.sup.admin.configreport.util.TreeNode", null, null, false, false),
									GCIContext.createAttribute("Tooltip", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("IsLeaf", "ddic:com.sap.dictionary.boolean", null, null, false, false)
								},
								new IGCINodeInfo[] {infoNode2});
	
	//Node CompareTable
	IGCINodeInfo infoCompareTable = GCIContext.createNode(
								"CompareTable",
								null,
								true,
								false,
								true,
								false,
								false,
								true,
								null,
								new IGCIAttributeInfo[] {
									GCIContext.createAttribute("value1", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("value2", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("nodeName", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("path1", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("type", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("Image", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("path2", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("tooltip", "ddic:com.sap.dictionary.string", null, null, false, false)
								},
								null);
	
	//Node XMLNode
	IGCINodeInfo infoXMLNode = GCIContext.createRecursiveNode(
								"XMLNode", "XMLTree"
								);
	
	//Node XMLTree
	IGCINodeInfo infoXMLTree = GCIContext.createNode(
								"XMLTree",
								null,
								true,
								false,
								true,
								false,
								false,
								true,
								null,
								new IGCIAttributeInfo[] {
									GCIContext.createAttribute("isExpanded", "ddic:com.sap.dictionary.boolean", null, null, false, false),
									GCIContext.createAttribute("nodeObject", "java:com.sap.sup.admin.configreport.util.TreeNode", null, null, false, false),
									GCIContext.createAttribute("HasChildren", "ddic:com.sap.dictionary.boolean", null, null, false, false),
									GCIContext.createAttribute("IconSource", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("text", "ddic:com.sap.dictionary.string", null, null, false, false),
									GCIContext.createAttribute("tooltip", "ddic:com.sap.dictionary.string", null, null, false, false)
								},
								new IGCINodeInfo[] {infoXMLNode});
	
	//Node Context
	IGCINodeInfo infoContext = GCIContext.createNode(
								"Context",
								null,
								true,
								true,
								false,
								true,
								false,
								true,
								null,
								new IGCIAttributeInfo[] {
									GCIContext.createAttribute("DisplayDeleted", "ddic:com.sap.dictionary.boolean", null, null, false, false),
									GCIContext.createAttribute("selectedTreeNode", "java:com.sap.sup.admin.configreport.util.TreeNode", null, null, false, false),
									GCIContext.createAttribute("selectedTreeNode2", "java:com.sap.sup.admin.configreport.util.TreeNode", null, null, false, false),
									GCIContext.createAttribute("searchElementFound", "ddic:com.sap.dictionary.integer", null, null, false, false),
									GCIContext.createAttribute("DisplayConfigStoreWithNoAlias", "ddic:com.sap.dictionary.boolean", null, null, false, false),
									GCIContext.createAttribute("selectSearchTreeNode", "java:com.sap.sup.admin.configreport.util.TreeNode", null, null, false, false)
								},
								new IGCINodeInfo[] {
									infoCCTree,
									infoFVTree,
									infoConfigStoreTxt,
									infoSearchTree,
									infoTree1,
									infoTree2,
									infoCompareTable,
									infoXMLTree
								});
	
	/**
	 * Root of the live context, built from infoContext. All field initializers above run before
	 * the constructor body, so infoContext is complete when wdInitContextNode reads it. They must
	 * stay in declaration order, because Java rejects an initializer that names a later field by
	 * its simple name. Each recursive info, such as CCNode, names its tree (here CCTree) so that
	 * tree can nest under itself. ConfigStoreTxt and CompareTable pass null children and stay
	 * flat. Attribute names are case-sensitive: XMLTree has HasChildren and IconSource, while
	 * CCTree has hasChildren and iconSource.
	 */
	private IPublicTreeCust.IContextNode contextNode;
	

	

	/**
	 * Creates the root node with no parent Node. The null is cast to Node so the call binds to a
	 * constructor taking a Node there. It is called once, from the constructor; before that call,
	 * contextNode is null and both getters below would return null.
	 */
	private void wdInitContextNode(){
		
		//create Context Node
		contextNode = new IPublicTreeCust.IContextNode(this, infoContext, (Node)null);
	}


	/**
	 * Returns the same object as wdGetContext, typed only as a plain IWDNode.
	 */
	public IWDNode wdGetRootNode() {
	    return contextNode;
	}

	/**
	 * Same object as wdGetRootNode, but with the IContextNode type, which gives typed access to
	 * the root context.
	 */
	public IPublicTreeCust.IContextNode wdGetContext() {
		return contextNode;
	}


	/**
	 * Creates an unnamed action, because the name argument to createAction is null. The fourth
	 * argument is null here and in wdCreateNamedAction.
	 */
	public IWDAction wdCreateAction(WDActionEventHandler eventHandler,
									String text) {
    	return wdAlterEgo.createAction(null,
									   eventHandler,
									   text, 
									   null);
	}

	/**
	 * Differs from wdCreateAction only in passing the caller's name as the first createAction
	 * argument. createAction decides what a repeated or null name does.
	 */
	public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler,
										 String name,
										 String text) {
		return wdAlterEgo.createAction(name,
									   eventHandler,
									   text, 
									   null);
	}								   
									   
	

	/**
	 * The order of the steps matters. wdAlterEgo is assigned before anything can ask for it, and
	 * the context node is built next. The delegate comes last because TreeCust receives this and
	 * may use the API or the context while it is being constructed.
	 */
	public InternalTreeCust(IGCICustomController alterEgo){
		wdAlterEgo=alterEgo;
		wdInitContextNode();
		delegate=new com.sap.sup.admin.configreport.TreeCust(this);
		}

	/**
	 * Exposes the alter ego passed to the constructor. It is returned as IWDController without a
	 * cast, so IGCICustomController is itself an IWDController.
	 */
	public IWDController wdGetAPI(){
		return wdAlterEgo;
		}
	/**
	 * Framework init hook: the delegate's wdDoInit runs between two trace entries. There is no
	 * finally block, so if the delegate throws, the exiting trace is skipped and the exception
	 * propagates to the caller.
	 */
	public void wdDoInit(){
		logger.pathT("entering: wdDoInit");
		delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
		}
	/**
	 * Teardown counterpart of wdDoInit. It has the same trace pattern and likewise no finally
	 * block, so a failing delegate leaves no exiting trace.
	 */
	public void wdDoExit(){
		logger.pathT("entering: wdDoExit");
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
		}
	/**
	 * The two flags arrive as arguments and are passed on unchanged. This method itself reads
	 * neither the DisplayDeleted nor the DisplayConfigStoreWithNoAlias attribute of the root
	 * context.
	 */
	public void initContextRootCCTree(boolean _displayDeleted,
										  boolean _displayWithoutAlias){
		delegate.initContextRootCCTree(_displayDeleted, _displayWithoutAlias);
		}
	/**
	 * _data is a StringBuffer reference, not a copy. Whatever TreeCust appends to it is visible to
	 * the caller after return.
	 */
	public void buildAttribute(TreeNode _treeNode,
								   StringBuffer _data,
								   boolean _NoNameForConfigStore){
		delegate.buildAttribute(_treeNode, _data, _NoNameForConfigStore);
		}
	public void initContextRootTree2(TreeNode _rootNode){
		delegate.initContextRootTree2(_rootNode);
		}
	/**
	 * Takes an element typed by IPrivateDualLandscapeView rather than by this controller's own
	 * interface. A view's Tree2 element is therefore handed straight through to TreeCust.
	 */
	public void addChildrenFromDualLandscape2(IPrivateDualLandscapeView.ITree2Element _parent){
		delegate.addChildrenFromDualLandscape2(_parent);
		}
	/**
	 * Returns the int from TreeCust.addSubCCNodes unchanged. This wrapper adds no null check on
	 * either node argument.
	 */
	public int addSubCCNodes(TreeNode _parentNode,
								 IPublicTreeCust.ICCTreeNode _currentNode,
								 boolean _displayDeleted,
								 boolean _displayWithoutAlias){
		return delegate.addSubCCNodes(_parentNode, _currentNode, _displayDeleted, _displayWithoutAlias);
		}
	/**
	 * _currentElement uses this controller's own CCTree element type. addChildrenCCLandscape, by
	 * contrast, takes the DisplayView's element.
	 */
	public void addCCNodeInfo(TreeNode _currentNodeInTree,
								  IPublicTreeCust.ICCTreeElement _currentElement){
		delegate.addCCNodeInfo(_currentNodeInTree, _currentElement);
		}
	public void addFVNodeInfo(TreeNode _currentNodeInTree,
								  IPublicTreeCust.IFVTreeElement _currentElement){
		delegate.addFVNodeInfo(_currentNodeInTree, _currentElement);
		}
	public int addSubFVNodes(TreeNode _parentNode,
								 IPublicTreeCust.IFVTreeNode _currentNode,
								 boolean _displayDeleted,
								 boolean _displayWithoutAlias){
		return delegate.addSubFVNodes(_parentNode, _currentNode, _displayDeleted, _displayWithoutAlias);
		}
	/**
	 * _searchString is passed on as is, so trimming, case handling and the empty-string case all
	 * depend on TreeCust.
	 */
	public void buildSearchTree(TreeNode _treeNode,
									String _searchString,
									boolean _displayDeleted,
									boolean _displayWithoutAlias){
		delegate.buildSearchTree(_treeNode, _searchString, _displayDeleted, _displayWithoutAlias);
		}
	/**
	 * The boolean result comes straight from TreeCust.compareSubTree, and _CC is passed through
	 * untouched.
	 */
	public boolean compareSubTree(TreeNode _subNode1,
									  TreeNode _subNode2,
									  boolean _CC){
		return delegate.compareSubTree(_subNode1, _subNode2, _CC);
		}
	/**
	 * Returns the StringBuffer that TreeCust produces, neither copying nor altering it. The other
	 * getDownLoad methods work the same way.
	 */
	public StringBuffer getDownLoadTree(){
		return delegate.getDownLoadTree();
		}
	public StringBuffer getDownLoadTree2(){
		return delegate.getDownLoadTree2();
		}
	/**
	 * Failure is reported through a returned Exception, not a thrown one. The caller must
	 * therefore test the result; TreeCust decides which value means success. The five arguments
	 * keep their order exactly.
	 */
	public Exception buildCCTableTree(String _solutionName,
										  String _landscapeName,
										  Date _dateTime,
										  boolean _displayDeleted,
										  boolean _displayConfigStoreWithNoAlias){
		return delegate.buildCCTableTree(_solutionName,
											 _landscapeName,
											 _dateTime,
											 _displayDeleted,
											 _displayConfigStoreWithNoAlias);
		}
	/**
	 * Element type comes from IPrivateDisplayView, so the Display view can pass its own CCTree
	 * element directly.
	 */
	public void addChildrenCCLandscape(IPrivateDisplayView.ICCTreeElement _parent,
										   boolean _displayDeleted,
										   boolean _displayWithoutAlias){
		delegate.addChildrenCCLandscape(_parent, _displayDeleted, _displayWithoutAlias);
		}
	/**
	 * Returns TreeCust's int unchanged. _parent, _displayDeleted and _CC go through in the same
	 * positions.
	 */
	public int buildConfigStoreTxt(TreeNode _parent,
									   boolean _displayDeleted,
									   boolean _CC){
		return delegate.buildConfigStoreTxt(_parent,
												_displayDeleted,
												_CC);
		}
	/**
	 * Same contract as buildCCTableTree: an Exception is returned rather than thrown, and the same
	 * five arguments go through in the same order.
	 */
	public Exception buildFVTableTree(String _solutionName,
										  String _landscapeName,
										  Date _dateTime,
										  boolean _displayDeleted,
										  boolean _displayConfigStoreWithNoAlias){
		return delegate.buildFVTableTree(_solutionName,
											 _landscapeName,
											 _dateTime,
											 _displayDeleted,
											 _displayConfigStoreWithNoAlias);
		}
	/**
	 * Passes the starting TreeNode and both display flags to TreeCust unchanged; no context state
	 * is read here.
	 */
	public void initContextRootSearchTree(TreeNode _treeNode,
											  boolean _displayDeleted,
											  boolean _displayWithoutAlias){
		delegate.initContextRootSearchTree(_treeNode, _displayDeleted, _displayWithoutAlias);
		}
	public void addSearchNodeInfo(TreeNode _currentNodeInTree,
									  IPublicTreeCust.ISearchTreeElement _currentElement){
		delegate.addSearchNodeInfo(_currentNodeInTree, _currentElement);
		}
	/**
	 * Returns the int from TreeCust.addSubSearchNodes unchanged, like the CC and FV variants.
	 */
	public int addSubSearchNodes(TreeNode _parentNode,
									 IPublicTreeCust.ISearchTreeNode _currentNode,
									 boolean _displayDeleted,
									 boolean _displayWithoutAlias){
		return delegate.addSubSearchNodes(_parentNode, _currentNode, _displayDeleted, _displayWithoutAlias);
		}
	/**
	 * FV counterpart of addChildrenCCLandscape. It also takes its element type from
	 * IPrivateDisplayView.
	 */
	public void addChildrenFVLandscape(IPrivateDisplayView.IFVTreeElement _parent,
										   boolean _displayDeleted,
										   boolean _displayWithoutAlias){
		delegate.addChildrenFVLandscape(_parent, _displayDeleted, _displayWithoutAlias);
		}
	public StringBuffer getDownLoadSearchTree(){
		return delegate.getDownLoadSearchTree();
		}
	public void initContextRootTree1(TreeNode _rootNode){
		delegate.initContextRootTree1(_rootNode);
		}
	/**
	 * FV counterpart of initContextRootCCTree, with the same two flags in the same order.
	 */
	public void initContextRootFVTree(boolean _displayDeleted,
										  boolean _displayWithoutAlias){
		delegate.initContextRootFVTree(_displayDeleted, _displayWithoutAlias);
		}
	/**
	 * The parameter names begin with capitals, but Java binds arguments by position, so only their
	 * order must match TreeCust.buildTree1. A failure comes back as a returned Exception.
	 */
	public Exception buildTree1(String _Solution,
									String _Landscape,
									Date _Date,
									boolean _CC){
		return delegate.buildTree1(_Solution, _Landscape, _Date, _CC);
		}
	public void addNode1Info(TreeNode _currentNodeInTree,
								 IPublicTreeCust.ITree1Element _currentElement){
		delegate.addNode1Info(_currentNodeInTree, _currentElement);
		}
	/**
	 * Unlike addSubCCNodes, this takes no display flags, only the parent and the current element.
	 */
	public int addSubNodes1(TreeNode _parentNode,
							   IPublicTreeCust.ITree1Node _currentNode){
		return delegate.addSubNodes1(_parentNode, _currentNode);
		}
	/**
	 * Adds a fifth flag, _clone, compared with buildTree1; the argument order to TreeCust is kept
	 * exactly.
	 */
	public Exception buildTree2(String _Solution,
									String _Landscape,
									Date _Date,
									boolean _CC,
									boolean _clone){
		return delegate.buildTree2(_Solution, _Landscape, _Date, _CC, _clone);
		}
	public void addNode2Info(TreeNode _currentNodeInTree,
								 IPublicTreeCust.ITree2Element _currentElement){
		delegate.addNode2Info(_currentNodeInTree, _currentElement);
		}
	public int addSubNodes2(TreeNode _parentNode,
							   IPublicTreeCust.ITree2Node _currentNode){
		return delegate.addSubNodes2(_parentNode, _currentNode);
		}
	/**
	 * quickCompare returns an int, while compare and compare2 return a boolean. Each result is
	 * passed back unchanged.
	 */
	public int quickCompare(boolean _CC){
		return delegate.quickCompare(_CC);
		}
	public StringBuffer prepareCompareDownLoad(){
		return delegate.prepareCompareDownLoad();
		}
	/**
	 * Takes two TreeNodes plus _CC and returns TreeCust's int unchanged.
	 */
	public int quickCompareSubTree(TreeNode _node1,
									   TreeNode _node2,
									   boolean _CC){
		return delegate.quickCompareSubTree(_node1, _node2, _CC);
		}
	public boolean compare(boolean _CC){
		return delegate.compare(_CC);
		}
	/**
	 * _ConfigStoreNode is passed through as the starting TreeNode.
	 */
	public void buildXMLTableTree(TreeNode _ConfigStoreNode,
									  boolean _displayDeleted,
									  boolean _CC){
		delegate.buildXMLTableTree(_ConfigStoreNode, _displayDeleted, _CC);
		}
	public void addXMLNodeInfo(TreeNode _currentNodeInTree,
								   IPublicTreeCust.IXMLTreeElement _currentElement){
		delegate.addXMLNodeInfo(_currentNodeInTree, _currentElement);
		}
	/**
	 * Unlike addSubCCNodes, this returns nothing and takes no alias flag, only _displayDeleted.
	 */
	public void addSubXMLNodes(TreeNode _parentNode,
								   IPublicTreeCust.IXMLTreeNode _currentNode,
								   boolean _displayDeleted){
		delegate.addSubXMLNodes(_parentNode, _currentNode, _displayDeleted);
		}
	/**
	 * _entireTree is forwarded unchanged; TreeCust decides how much of the tree goes into the
	 * buffer.
	 */
	public StringBuffer getDownLoadCCTree(boolean _entireTree){
		return delegate.getDownLoadCCTree(_entireTree);
		}
	public StringBuffer getDownLoadFVTree(boolean _entireTree){
		return delegate.getDownLoadFVTree(_entireTree);
		}
	public StringBuffer getDownLoadXMLElement(){
		return delegate.getDownLoadXMLElement();
		}
	public StringBuffer getDownLoadTXTTable(){
		return delegate.getDownLoadTXTTable();
		}
	/**
	 * The first parameter is _CC here, ahead of the two display flags; the argument order to
	 * TreeCust must match exactly.
	 */
	public void resetTableTree(boolean _CC,
								   boolean _displayDeleted,
								   boolean _displayWithoutAlias){
		delegate.resetTableTree(_CC, _displayDeleted, _displayWithoutAlias);
		}
	/**
	 * Tree1 counterpart of addChildrenFromDualLandscape2, also taking the DualLandscapeView's
	 * element type.
	 */
	public void addChildrenFromDualLandscape1(IPrivateDualLandscapeView.ITree1Element _parent){
		delegate.addChildrenFromDualLandscape1(_parent);
		}
	/**
	 * Returns nothing. loadMissingChildrenTree1 below returns a TreeNode and takes its two
	 * arguments in the opposite order, with _CC first.
	 */
	public void loadMissingChildren(TreeNode _node,
										boolean _CC,
										boolean _displayWithoutAlias){
		delegate.loadMissingChildren(_node, _CC, _displayWithoutAlias);
		}
	/**
	 * The result is the TreeNode TreeCust returns. Whether it can be null is decided there.
	 */
	public TreeNode loadMissingChildrenTree1(boolean _CC,
													TreeNode _Node){
		return delegate.loadMissingChildrenTree1(_CC, _Node);
		}
	public boolean compare2(boolean _CC){
		return delegate.compare2(_CC);
		}
	
  	/**
  	 * Dispatch hook for custom events. Every call ends in NoSuchMethodException, and the
  	 * try/finally guarantees the exiting trace is written although the method never returns
  	 * normally. Example: handlerName "onSelect" gives the message "Eventhandler onSelect not found
  	 * for event " followed by event.getName().
  	 */
  	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
  		logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName});
    	try {
      		// this controller declares no event handlers
      		throw new NoSuchMethodException("Eventhandler "+handlerName+" not found for event "+event.getName());
	    } finally {
    		logger.pathT("exiting: wdInvokeEventHandler");
    	}
	}

	/**
	 * Returns null because no external controller interface is offered. Any caller of this hook
	 * must cope with null.
	 */
	public IWDExternalControllerInterface wdGetExternalInterface() {
		return null;
	}
	
  	/**
  	 * Static trace location for this class. Though declared last, it is static, so it is
  	 * initialized when the class is initialized, before any instance method above can log through
  	 * it.
  	 */
  	private static final Location logger = Location.getLocation(InternalTreeCust.class);
}
