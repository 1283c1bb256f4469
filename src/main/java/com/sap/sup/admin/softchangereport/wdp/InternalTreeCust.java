/*
 * Web Dynpro custom controller that describes its context metadata, builds the root context node
 * from it and passes its lifecycle and tree-related calls to a TreeCust instance. The node
 * descriptions are instance fields, so they exist before the constructor body runs. The
 * constructor stores the framework controller, creates the root node and only then constructs
 * TreeCust with this controller, so TreeCust can use the context and action factories from the
 * start. Public methods such as buildTree, addSubNodes and getDownLoadTree add no logic of their
 * own and return whatever TreeCust returns. Event dispatch always fails with
 * NoSuchMethodException.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.sup.admin.softchangereport.TreeCust;
import com.sap.sup.admin.softchangereport.util.TreeNode;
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

import java.sql.Date;
import java.util.ArrayList;

public class InternalTreeCust
  implements IPrivateTreeCust, IGCICustomControllerDelegate
{

	// TracingMethod et Location
  private static final Location logger = Location.getLocation(((InternalTreeCust.internalTreeCustClass == null) ? (internalTreeCustClass = classForName("com.sap.sup.admin.softchangereport.wdp.InternalTreeCust")) : InternalTreeCust.internalTreeCustClass));
  /**
   * Framework-side controller that creates actions and is returned by wdGetAPI.
   */
  private final IGCICustomController wdAlterEgo;
  /**
   * Receives every forwarded call; it is final and set once in the constructor.
   */
  private final TreeCust delegate;
  /**
   * Recursive child named leaf that repeats the Tree structure, so tree elements can nest to any
   * depth. It must stay above infoTree, because field initializers run in textual order and
   * infoTree would otherwise get null as its child.
   */
  IGCINodeInfo infoLeaf = GCIContext.createRecursiveNode("leaf", "Tree");
	/**
	 * Tree node: the display attributes for each tree row plus nodeObject, which holds the
	 * TreeNode Java object behind that row.
	 */
	IGCINodeInfo infoTree = GCIContext.createNode("Tree", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[]{GCIContext.createAttribute("hasChildren", "ddic:com.sap.dictionary.boolean", null, null, false, false), GCIContext.createAttribute("isExpanded", "ddic:com.sap.dictionary.boolean", null, null, false, false), GCIContext.createAttribute("iconSource", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("text", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("nodeObject", "java:com.sap.sup.admin.softchangereport.util.TreeNode", null, null, false, false), GCIContext.createAttribute("isSelected", "ddic:com.sap.dictionary.boolean", null, null, false, false), GCIContext.createAttribute("Tooltip", "ddic:com.sap.dictionary.string", null, null, false, false)}, new IGCINodeInfo[]{infoLeaf});
	/**
	 * Flat node of transport log rows, each keyed to a software change by softwarechangeId; it has
	 * no child nodes.
	 */
	IGCINodeInfo infoTransportLogs = GCIContext.createNode("transportLogs", null,  true, false, true, false, false, true, null, new IGCIAttributeInfo[]{GCIContext.createAttribute("date", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("name", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("status", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("statusIcon", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("type", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("softwarechangeId", "ddic:com.sap.dictionary.string", null, null, false, false)}, (IGCINodeInfo[]) null);
	/**
	 * Flat node of detail log rows, each with its own status, alternate status text and icon; it
	 * has no child nodes.
	 */
	IGCINodeInfo infoDetailLogs = GCIContext.createNode("detailLogs", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[]{GCIContext.createAttribute("date", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("ObjectURL", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("Error", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("status", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("statusAlt", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("statusIcon", "ddic:com.sap.dictionary.string", null, null, false, false)}, (IGCINodeInfo[]) null);
	/**
	 * Root description combining header attributes with the three child nodes above. It is
	 * declared last because it references all of them.
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[]{GCIContext.createAttribute("solution", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("landscape", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("VersionHeader", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("LastImportDate", "ddic:com.sap.dictionary.date", null, null, false, false), GCIContext.createAttribute("detailTrayHeader", "ddic:com.sap.dictionary.string", null, null, false, false)}, new IGCINodeInfo[]{infoTree, infoTransportLogs, infoDetailLogs});

  /**
   * Root context node, assigned once by wdInitContextNode and returned by both context getters.
   */
  private IPublicTreeCust.IContextNode contextNode;

  private void wdInitContextNode()
  {
    // A null parent Node marks this node as the root of the context.
    contextNode = new IPublicTreeCust.IContextNode(this, infoContext, (Node) null);
  }

  public IWDNode wdGetRootNode()
  {
    return contextNode;
  }

  public IPublicTreeCust.IContextNode wdGetContext()
  {
    return contextNode;
  }

  /**
   * Passes a null name, so the framework creates an unnamed action.
   */
  public IWDAction wdCreateAction(IPrivateTreeCust.WDActionEventHandler eventHandler, String text)
  {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  /**
   * Same as wdCreateAction, but passes the caller's name to the framework.
   */
  public IWDAction wdCreateNamedAction(IPrivateTreeCust.WDActionEventHandler eventHandler, String name, String text)
  {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  public InternalTreeCust(IGCICustomController anAlterEgo)
  {

    wdAlterEgo = anAlterEgo;
    // Initializing the context before constructing TreeCust means the delegate never sees a null
    // context node.
    wdInitContextNode();

	//custom part
	delegate = new TreeCust(this);
  }


  public IWDController wdGetAPI() { return wdAlterEgo; }

  public void wdDoInit() {
	// Entry and exit are traced around the delegate call; if it throws, the exit trace is skipped.
	logger.pathT("entering: wdDoInit");
    delegate.wdDoInit();
	logger.pathT("exiting: wdDoInit");
  }

  public void wdDoExit() {
	logger.pathT("entering: wdDoExit");
    delegate.wdDoExit();
	logger.pathT("exiting: wdDoExit");
  }

	/**
	 * The boolean result comes directly from TreeCust.buildTree.
	 */
	public boolean buildTree(String _solution, String _landscape, java.sql.Date _date, boolean _versionOnly)
	{
		return delegate.buildTree(_solution, _landscape, _date, _versionOnly);
	}

  	public void initContextTree()
	{
		delegate.initContextTree();
	}

  	/**
  	 * _expandedOnly is passed to TreeCust unchanged, without validation.
  	 */
  	public void addSubNodes(TreeNode _parentNode, IPublicTreeCust.ITreeNode _currentNode, int _expandedOnly)
	{
		delegate.addSubNodes(_parentNode, _currentNode, _expandedOnly);
	}

  	public void addNodeInfo(TreeNode _currentNodeInTree, IPublicTreeCust.ITreeElement _currentElement)
	{
		delegate.addNodeInfo(_currentNodeInTree, _currentElement);
	}

	public IPublicTreeCust.ITreeNode getSelectedNode()
	{
		return delegate.getSelectedNode();
	}

  	public IPublicTreeCust.ITreeElement getSelectedElement()
	{
		return delegate.getSelectedElement();
	}

  	public StringBuffer getDownLoadTree()
	{
		return delegate.getDownLoadTree();
	}

  	/**
  	 * Takes an element type from IPrivateSoftwareEntryView rather than this controller's own tree
  	 * type.
  	 */
  	public void addChildrenVersion(IPrivateSoftwareEntryView.ITreeElement _parent)
	{
		delegate.addChildrenVersion(_parent);
	}

  	public void setSoftTypeList(ArrayList _softTypeList)
	{
		delegate.setSoftTypeList(_softTypeList);
	}

  	public void buildLine(String _SoftwareChangeId)
	{
		delegate.buildLine(_SoftwareChangeId);
	}




  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
	logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName});
    try {
      // No handlers are registered, so every event ends up here. The finally block still writes
      // the exit trace while the exception propagates.
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    }
    finally {
	  logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * Returns null, so this controller offers no external interface.
   */
  public IWDExternalControllerInterface wdGetExternalInterface()
  {
    return null;
  }

  static Class classForName(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException e) {
      // Rethrows the checked exception as an Error so the lookup can run inside the static logger
      // initializer.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Cache for the Class object used by the logger initializer. It has no initializer of its own,
   * so it is still null when the logger field is initialized and gets filled by classForName at
   * that point.
   */
  static Class internalTreeCustClass;
}
