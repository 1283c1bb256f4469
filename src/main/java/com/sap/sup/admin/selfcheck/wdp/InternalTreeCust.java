/*
 * Defines the context layout of a Web Dynpro custom controller and forwards its lifecycle and
 * helper calls to a TreeCust instance. The constructor stores the generic controller, builds the
 * root context node from the static node descriptions, and only then creates TreeCust with this
 * controller. Context nodes and actions are reached through the controller's accessors, while
 * init, exit and the tree helpers run in TreeCust. Event dispatch finds no handlers, and no
 * external interface is exposed.
 */
package com.sap.sup.admin.selfcheck.wdp;

import com.sap.sup.admin.selfcheck.TreeCust;
import com.sap.sup.admin.selfcheck.util.TreeNode;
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

public class InternalTreeCust implements IPrivateTreeCust, IGCICustomControllerDelegate {

	private static final Location logger = Location.getLocation(InternalTreeCust.class);
	
	private final IGCICustomController wdAlterEgo;
	
	/**
	 * Recursive node "Node" points back to "ResultTree", so each result element can hold children
	 * of the same shape, which allows a tree of any depth.
	 */
	IGCINodeInfo infoNode = GCIContext.createRecursiveNode("Node", "ResultTree");
	/**
	 * Describes the ResultTree node with six attributes; nodeObject holds a Java TreeNode, so each
	 * element can refer back to its model object alongside its display values.
	 */
	IGCINodeInfo infoResultTree = GCIContext.createNode("ResultTree", 
			null, 
			true, false, true, false, false, true, 
			null, 
			new IGCIAttributeInfo[] { 		
		GCIContext.createAttribute("name", "ddic:com.sap.dictionary.string", null, null, false, false), 
		GCIContext.createAttribute("isExpanded", "ddic:com.sap.dictionary.boolean", null, null, false, false), 
		GCIContext.createAttribute("nodeObject", "java:com.sap.sup.admin.selfcheck.util.TreeNode", null, null, false, false), 
		GCIContext.createAttribute("isLoaded", "ddic:com.sap.dictionary.boolean", null, null, false, false), 
		GCIContext.createAttribute("IconSource", "ddic:com.sap.dictionary.string", null, null, false, false), 
		GCIContext.createAttribute("comment", "ddic:com.sap.dictionary.string", null, null, false, false) 
		}, 
			new IGCINodeInfo[] { 	
		infoNode
			}
			);
	/**
	 * Root "Context" node holding the XMLResult string and the ResultTree subtree; it must be
	 * built after infoResultTree, which it embeds.
	 */
	IGCINodeInfo infoContext = 
	GCIContext.createNode("Context", 
			null, 
			true, true, false, true, false, true, 
			null, 
			new IGCIAttributeInfo[] { 		
		GCIContext.createAttribute("XMLResult", "ddic:com.sap.dictionary.string", null, null, false, false) 
		}, 
			new IGCINodeInfo[] { 	
		infoResultTree
		}
		);
	
	/**
	 * Created once in the constructor and returned by both root accessors.
	 */
	private IPublicTreeCust.IContextNode contextNode;
	
	private void wdInitContextNode() {
		// The parent is null because this is the root of the controller's context.
		this.contextNode = new IPublicTreeCust.IContextNode(this, this.infoContext, (Node) null); 
	}
	/**
	 * 
	 * @see com.sap.sup.admin.selfcheck.wdp.IPrivateTreeCust#wdGetRootNode()
	 */
	public IWDNode wdGetRootNode() {
		return this.contextNode;
	}
	public IPublicTreeCust.IContextNode wdGetContext() {
		return this.contextNode;
	}
	
	public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text) {
		// Passing a null name creates an unnamed action, unlike wdCreateNamedAction.
		return this.wdAlterEgo.createAction(null, eventHandler, text, null);
	}
	public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text) {
		return this.wdAlterEgo.createAction(name, eventHandler, text, null);
	}
	
	
	/**
	 * Receives every lifecycle and helper call from this class.
	 */
	private final TreeCust delegate;
	
	/**
	 * Constructor of the InternalTreeCust.
	 */
	public InternalTreeCust(IGCICustomController alterEgo) {
		this.wdAlterEgo = alterEgo;
		// Runs before TreeCust is built, so the context node already exists when the delegate is
		// created.
		wdInitContextNode();
		this.delegate = new TreeCust(this);
	}
	
	public IWDController wdGetAPI(){
		return this.wdAlterEgo;
	}
	
	public void wdDoInit() {
		final String PATHT_METHOD_NAME="wdDoInit";
		logger.pathT("entering: "+PATHT_METHOD_NAME);
		
	    this.delegate.wdDoInit();
	    
		logger.pathT("exiting: "+PATHT_METHOD_NAME);
	}
	
	public void wdDoExit() {
		final String PATHT_METHOD_NAME="wdDoExit";
		logger.pathT("entering: "+PATHT_METHOD_NAME);
		
		this.delegate.wdDoExit();
		
		logger.pathT("exiting: "+PATHT_METHOD_NAME);
	}

	//helper methods
	public java.lang.Exception PerformSelfCheck(java.lang.String _solution, java.lang.String _landscape){
			return this.delegate.PerformSelfCheck(_solution, _landscape);
	}
	public void InitContextRoot(com.sap.sup.admin.selfcheck.util.TreeNode _rootNode)   {
			this.delegate.InitContextRoot(_rootNode);
	}
	public void addNodeInfo(com.sap.sup.admin.selfcheck.util.TreeNode _currentNodeInTree, IPublicTreeCust.IResultTreeElement _currentElement)   {
			this.delegate.addNodeInfo(_currentNodeInTree, _currentElement);
	}
	public int addSubNodes(com.sap.sup.admin.selfcheck.util.TreeNode _parentNode, IPublicTreeCust.IResultTreeNode _currentNode)   {
			return this.delegate.addSubNodes(_parentNode, _currentNode);
	}
	public void addChildrenResultTree(IPrivateSelfCheckAppView.IResultTreeElement _parent)  {
			this.delegate.addChildrenResultTree(_parent);
	}

	
	public Object wdInvokeEventHandler(final String handlerName, final IWDCustomEvent event) throws NoSuchMethodException
	{
		final String PATHT_METHOD_NAME = "wdInvokeEventHandler";
		logger.pathT("entering: " + PATHT_METHOD_NAME, new Object[]{ handlerName });
		try {
			// Always throws, since this controller dispatches no event handlers by name; the
			// finally block still logs the exit.
			throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
		} finally {
			logger.pathT("exiting: " + PATHT_METHOD_NAME);
		}
	}

	public IWDExternalControllerInterface wdGetExternalInterface()
	{
		// Returns null because no external controller interface is offered.
		return null;
	}

}
