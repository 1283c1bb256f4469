/*
 * Adapts a Web Dynpro custom controller to the application class TreeCust. The framework
 * controller passed to the constructor is kept as wdAlterEgo, and field initializers build the
 * context metadata. Each lifecycle hook and public method is forwarded to a single TreeCust
 * instance. The context root carries display and search attributes and two child nodes, Tree and
 * Tree2, each with a recursive child that repeats its parent's element layout, so both trees can
 * nest to any depth. The root context node must exist before TreeCust is created, because TreeCust
 * receives this object and reaches the context through it.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.sup.admin.fileversreport.TreeCust;
import com.sap.sup.admin.fileversreport.util.TreeNode;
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
 * Serves two callers: the framework calls it through the delegate interface, and the application
 * reaches it through IPrivateTreeCust. Its only state is the controller reference, the delegate,
 * the node metadata fields and the root context node, all of which are set up before the
 * constructor returns.
 */
public class InternalTreeCust implements IPrivateTreeCust,IGCICustomControllerDelegate   {
  
   
  /*
   * !! This class is for internal use only !!
   *
   *  This class is present to mask the internal GenericCustomControllerDelegate from the end user.
   *  The generated Controller class will always communicate with the Internal GenericCustomControllerDelegate
   *  by calling the non-static hook methods, which are forwarded to TreeCust.
   *
   */

  private static final Location logger = Location.getLocation(InternalTreeCust.class);
  
  // Controller Reference
  private final IGCICustomController wdAlterEgo;
  
  // This class holds an instance of the delegate application controller
  private final TreeCust delegate;
  
  // GCI Node Definitions for ContextNode properties and hierarchy GCI Nodes
  // These are used for the implementation of the interface IPrivateTreeCust (same methods as controller)
  
  IGCINodeInfo infoNode = GCIContext.createRecursiveNode("Node", "Tree");
  
  /**
   * Java runs field initializers in textual order, so this field must stay below infoNode and
   * above infoContext. Moved above infoNode, it would receive null as its child, and infoContext
   * would in turn receive null for this tree.
   */
  IGCINodeInfo infoTree = GCIContext.createNode("Tree", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] {
          GCIContext.createAttribute("hasChildren", "ddic:com.sap.dictionary.boolean", null, null, false, false), 
          GCIContext.createAttribute("isExpanded", "ddic:com.sap.dictionary.boolean", null, null, false, false), 
          GCIContext.createAttribute("iconSource", "ddic:com.sap.dictionary.string", null, null, false, false), 
          GCIContext.createAttribute("ignoreAction", "ddic:com.sap.dictionary.boolean", null, null, false, false), 
          GCIContext.createAttribute("text", "ddic:com.sap.dictionary.string", null, null, false, false), 
          GCIContext.createAttribute("nodeObject", "java:com.sap.sup.admin.fileversreport.util.TreeNode", null, null, false, false), 
          GCIContext.createAttribute("IsSelected", "ddic:com.sap.dictionary.boolean", null, null, false, false), 
          GCIContext.createAttribute("Tooltip", "ddic:com.sap.dictionary.string", null, null, false, false), 
          GCIContext.createAttribute("Design", "ddic:com.sap.ide.webdynpro.uielementdefinitions.TreeNodeDesign", null, null, false, false)},
          new IGCINodeInfo[] { infoNode });
  
  /**
   * Named Node2 and pointing back to Tree2, this recursive node lets the second tree nest the same
   * way the first does through infoNode.
   */
  IGCINodeInfo infoNode2 = GCIContext.createRecursiveNode("Node2", "Tree2");
  
  /**
   * Has the same nine attributes as Tree in a different order. In both trees, nodeObject holds the
   * TreeNode behind each displayed element.
   */
  IGCINodeInfo infoTree2 = GCIContext.createNode("Tree2", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] {
          GCIContext.createAttribute("hasChildren", "ddic:com.sap.dictionary.boolean", null, null, false, false), 
          GCIContext.createAttribute("iconSource", "ddic:com.sap.dictionary.string", null, null, false, false), 
          GCIContext.createAttribute("ignoreAction", "ddic:com.sap.dictionary.boolean", null, null, false, false), 
          GCIContext.createAttribute("isExpanded", "ddic:com.sap.dictionary.boolean", null, null, false, false), 
          GCIContext.createAttribute("nodeObject", "java:com.sap.sup.admin.fileversreport.util.TreeNode", null, null, false, false), 
          GCIContext.createAttribute("text", "ddic:com.sap.dictionary.string", null, null, false, false), 
          GCIContext.createAttribute("IsSelected", "ddic:com.sap.dictionary.boolean", null, null, false, false), 
          GCIContext.createAttribute("Tooltip", "ddic:com.sap.dictionary.string", null, null, false, false), 
          GCIContext.createAttribute("Design", "ddic:com.sap.ide.webdynpro.uielementdefinitions.TreeNodeDesign", null, null, false, false)},
          new IGCINodeInfo[] { infoNode2 });
  
  /**
   * Root of the context, whose children are the two trees, so infoTree and infoTree2 must already
   * be initialized when this line runs. selectedTreeNode and selectedTreeNode2 give each tree its
   * own TreeNode slot, and searchElementFound is the only integer attribute.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[] {
          GCIContext.createAttribute("DisplayDeleted", "ddic:com.sap.dictionary.boolean", null, null, false, false), 
          GCIContext.createAttribute("selectedTreeNode", "java:com.sap.sup.admin.fileversreport.util.TreeNode", null, null, false, false), 
          GCIContext.createAttribute("selectedTreeNode2", "java:com.sap.sup.admin.fileversreport.util.TreeNode", null, null, false, false), 
          GCIContext.createAttribute("Search", "ddic:com.sap.dictionary.string", null, null, false, false), 
          GCIContext.createAttribute("searchElementFound", "ddic:com.sap.dictionary.integer", null, null, false, false), 
          GCIContext.createAttribute("DisplayConfigStoreWithNoAlias", "ddic:com.sap.dictionary.boolean", null, null, false, false)},
          new IGCINodeInfo[] { infoTree, infoTree2 });
  
  
  /**
   * Assigned once during construction and never replaced, so wdGetRootNode and wdGetContext always
   * hand out this same object.
   */
  private IPublicTreeCust.IContextNode contextNode;
  private void wdInitContextNode() {
      // Passing null as the parent node makes this the root. infoContext is already built here
      // because all field initializers finish before the constructor body calls this method.
      contextNode = new IPublicTreeCust.IContextNode(this, infoContext, (Node)null);
  }  

  // External Interface
  public IWDNode wdGetRootNode() {
    // Returns the same object as wdGetContext, typed only as a generic node for callers outside
    // the typed interface.
    return contextNode;
  }
 
  // Context Getter
  public IPublicTreeCust.IContextNode wdGetContext() {
    return contextNode;
  }
 
  // Action Creators
  public IWDAction wdCreateAction(IPrivateTreeCust.WDActionEventHandler eventHandler, 
                                    String shortText) {
    // Passes null as the event name, so the action is unnamed. wdCreateNamedAction differs only by
    // supplying eventName; both pass null as the last argument.
    return wdAlterEgo.createAction(null, eventHandler, shortText, null);
  }
  
  public IWDAction wdCreateNamedAction(IPrivateTreeCust.WDActionEventHandler eventHandler, 
                                       String eventName, String shortText) {
    return wdAlterEgo.createAction(eventName, eventHandler, shortText, null);
  }
  
  
  // Life Cycle Methods
  public InternalTreeCust(IGCICustomController alterEgo) {
    // Must be set first, because the action creators and wdGetAPI read this field.
    this.wdAlterEgo = alterEgo;
    wdInitContextNode();
    // Created last so that contextNode is already set when TreeCust receives this reference.
    // Swapping this line with the one above would make wdGetContext return null for anything
    // TreeCust does in its own constructor.
    this.delegate = new TreeCust(this);
  }
  
  public IWDController wdGetAPI() {
    // Exposes the framework controller itself as the API object, not this wrapper.
    return wdAlterEgo;
  }
  
  public void wdDoInit() {
    // The trace lines bracket the delegate call without a finally block, so if TreeCust.wdDoInit
    // throws, the exit line is never logged.
    logger.pathT("entering: wdDoInit");
    // Delegate Call
    this.delegate.wdDoInit();
    
    logger.pathT("exiting: wdDoInit");
  }
  
  public void wdDoExit() {
    // Uses the same tracing pattern as wdDoInit, so an exception from the delegate also skips the
    // exit trace here.
    logger.pathT("entering: wdDoExit");
    // Delegate Call
    this.delegate.wdDoExit();
    
    logger.pathT("exiting: wdDoExit");
  }
  

  
  // Implementation of IPrivateTreeCust
  
 public void addChildrenFromLandscape(IPrivateLandscapeView.ITreeElement _parent) {
    // Delegate Call
    this.delegate.addChildrenFromLandscape(_parent);
  }

 public void initContextRootTree() {
    // Delegate Call
    this.delegate.initContextRootTree();
  }

 /**
  * Forwards all five arguments unchanged and in their original order.
  */
 public void buildTree(String _solutionName, String _landscapeName,
		Date _dateTime, boolean _displayDeleted,
		boolean _displayConfigStoreWithNoAlias) {
    // Delegate Call
    this.delegate.buildTree(_solutionName,_landscapeName, _dateTime, _displayDeleted, _displayConfigStoreWithNoAlias);
  }

 /**
  * The StringBuffer is passed by reference, so anything the delegate appends is visible to the
  * caller afterwards.
  */
 public void buildAttribute(TreeNode _treeNode,StringBuffer _data) {
    // Delegate Call
    this.delegate.buildAttribute(_treeNode, _data);
  }

 /**
  * Returns the delegate's boolean unchanged. The ten arguments go through in order: the landscape
  * 1 group, then the landscape 2 group, then _compare.
  */
 public boolean buildTree1And2(String _solutionName,
		String _landscapeName1, Date _dateTime1, boolean _displayDeleted1,
		boolean _displayConfigStoreWithNoAlias1, String _landscapeName2,
		Date _dateTime2, boolean _displayDeleted2,
		boolean _displayConfigStoreWithNoAlias2, boolean _compare) {
    // Delegate Call
    return this.delegate.buildTree1And2(_solutionName,_landscapeName1, _dateTime1, _displayDeleted1, 
    		_displayConfigStoreWithNoAlias1,_landscapeName2, _dateTime2, _displayDeleted2, 
    		_displayConfigStoreWithNoAlias2, _compare);
  }

 public void initContextRootTree2() {
    // Delegate Call
    this.delegate.initContextRootTree2();
  }

 public void addChildrenFromDualLandscape2(IPrivateDualLandscapeView.ITree2Element _parent) {
    // Delegate Call
    this.delegate.addChildrenFromDualLandscape2(_parent);
  }

 public IPublicTreeCust.ITreeElement getSelectedElement(){
    // Delegate Call
    return this.delegate.getSelectedElement();
  }

 public IPublicTreeCust.ITreeNode getSelectedNode() {
    // Delegate Call
    return this.delegate.getSelectedNode();
  }

 /**
  * Returns whatever count or code the delegate computes; this class never inspects it.
  */
 public int addSubNodes(TreeNode _parentNode,IPublicTreeCust.ITreeNode _currentNode,boolean _expandedOnly,int _displayFormat){
    // Delegate Call
    return this.delegate.addSubNodes(_parentNode, _currentNode, _expandedOnly, _displayFormat);
  }

 public void addNodeInfo(TreeNode _currentNodeInTree,IPublicTreeCust.ITreeElement _currentElement) {
    // Delegate Call
    this.delegate.addNodeInfo(_currentNodeInTree, _currentElement);
  }

 public void addNodeInfo2(TreeNode _currentNodeInTree,IPublicTreeCust.ITree2Element _currentElement) {
    // Delegate Call
    this.delegate.addNodeInfo2(_currentNodeInTree, _currentElement);
  }
   
 /**
  * Mirrors addSubNodes but works on the second tree's node type, ITree2Node.
  */
 public int addSubNodes2(TreeNode _parentNode, IPublicTreeCust.ITree2Node _currentNode,boolean _expandedOnly,int _displayFormat) {
    // Delegate Call
    return this.delegate.addSubNodes2(_parentNode, _currentNode, _expandedOnly, _displayFormat);
  }

 public IPublicTreeCust.ITree2Element getSelectedElement2() {
    // Delegate Call
    return this.delegate.getSelectedElement2();
  }

 public IPublicTreeCust.ITree2Node getSelectedNode2() {
    // Delegate Call
    return this.delegate.getSelectedNode2();
  }
  
 public void addChildrenFromDualLandscape1(IPrivateDualLandscapeView.ITree1Element _parent)  {
    // Delegate Call
    this.delegate.addChildrenFromDualLandscape1(_parent);
  }
  
 public void buildSearchTree(TreeNode _treeNode, String _searchString) {
    // Delegate Call
    this.delegate.buildSearchTree(_treeNode, _searchString);
  }
  
 public void addChildrenFromSearch(IPrivateSearchView.ITreeElement _parent) {
    // Delegate Call
    this.delegate.addChildrenFromSearch(_parent);
  }

 /**
  * Returns the delegate's boolean unchanged for the pair of subtrees.
  */
 public boolean buildSubTree1And2(TreeNode _subNode1, TreeNode _subNode2) {
	    // Delegate Call
	    return this.delegate.buildSubTree1And2(_subNode1, _subNode2);
  }
  
 /**
  * Hands back the delegate's StringBuffer directly, with no copy made in this class.
  */
 public StringBuffer getDownLoadTree() {
    // Delegate Call
    return this.delegate.getDownLoadTree();
  }
  
 public StringBuffer getDownLoadTree2() {
    // Delegate Call
    return this.delegate.getDownLoadTree2();
  }
 
 /**
  * Like every method in this section, it adds no logging or checks of its own and only calls the
  * matching TreeCust method.
  */
 public void synchronizeTree1(){
	 // Delegate Call
	    this.delegate.synchronizeTree1();
 }
 
 public void synchronizeTree2(){
	// Delegate Call
	    this.delegate.synchronizeTree2();
 }
  
  /**
   * The framework invokes this by handler id, and no ids are mapped to TreeCust methods here.
   */
  public Object wdInvokeEventHandler(String id, IWDCustomEvent event)  throws NoSuchMethodException  {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] {id});
    try  {
      // Every id ends in NoSuchMethodException, with a message naming both the id and the event's
      // name.
      throw new NoSuchMethodException("Eventhandler " + id + " not found for event " + event.getName());
    } finally {
      // Runs in finally, so the exit trace is logged even though the try block always throws.
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
  
  public IWDExternalControllerInterface wdGetExternalInterface() {
    // Returning null means no external controller interface is offered to other components.
    return null;
  }
  
}
