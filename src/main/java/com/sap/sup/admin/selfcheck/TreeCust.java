package com.sap.sup.admin.selfcheck;

import com.sap.sup.admin.selfcheck.exception.SelfCheckInitializationException;
import com.sap.sup.admin.selfcheck.exception.SelfCheckProcessingException;
import com.sap.sup.admin.selfcheck.util.ResultSAXProcessor;
import com.sap.sup.admin.selfcheck.util.SAPException;
import com.sap.sup.admin.selfcheck.util.TreeNode;
import com.sap.sup.admin.selfcheck.util.Utils;
import com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView;
import com.sap.sup.admin.selfcheck.wdp.IPrivateTreeCust;
import com.sap.sup.admin.selfcheck.wdp.IPublicTreeCust;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Enumeration;

import org.xml.sax.InputSource;

/**
 * The <code>TreeCust</code> serves as the controller of TreeCust's component.
 */
public class TreeCust
{
  /**
   * Logging location of this controller.
   *
   * Trace methods: logger.debugT(String line) for debug level,
   * logger.infoT(String line) for info level,
   * logger.traceT(int severity, String line) for other severity levels.
   */
  private static final Location logger =
      Location.getLocation(TreeCust.class);

  /**
   * Runs once per class load and writes the "$Id$" keyword to the shared "ID.com.sap.tc.webdynpro"
   * location.
   */
  static
  {
    //versioning/tracing
    final String id = "$Id$";
    Location.getLocation("ID." + "com.sap.tc.webdynpro").infoT(id);
  }

  /**
   * Member variable for storing this <code>TreeCust</code> implementation
   * 
   * It is recommended that all access to features of this controller is done via this member.
   * Call only methods of this interface. Implement your extensions via the
   * hook methods.
   */
  private final IPrivateTreeCust wdThis;

  /**
   * Member variable for storing the local context of the TreeCust controller.
   * It contains all valid context node of this context.
   */
  private final IPublicTreeCust.IContextNode wdContext;

  /**
   * Member variable for storing the API of this <code>TreeCust</code> implementation
   */
  private final IWDController wdControllerAPI;

  /**
   * Member variable for storing the component API of this component
   */
  private final IWDComponent wdComponentAPI;

  /**
   * Context and APIs are all taken from wdThis, which the framework must supply ready for use.
   */
  public TreeCust(IPrivateTreeCust wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  /**
   * Hook method called to notify that this <code>TreeCust</code> implementation and its context were set up and 
   * are ready to use.
   */
  public void wdDoInit()
  {
    //@@begin wdDoInit()
  
    //@@end 
  }

  /**
   * Hook method called to notify that this controller should release it's allocated resources
   */
  public void wdDoExit()
  {
    //@@begin wdDoExit()
  
    //@@end
  }

  //@@begin D67A8722BF410E1EB9880002B3E7DBEA.codeBehind
  //@@end
  //$$begin D67A8722BF410E1EB9880002B3E7DBEA
    
    public Exception PerformSelfCheck(String solution, String landscape) {
        
        // Returns null when no exception occurred; callers check that to decide between error and
        // result handling.
        String xmlResult = null;
        Exception ex = null;
        
        try {
            SelfCheck selfCheck = SelfCheckFactory.newInstance().newSelfCheck();
            xmlResult = selfCheck.process(solution,  landscape);
            
            // The result is stored even when null, so the caller's null check sees a missing
            // result instead of an older one.
            wdContext.currentContextElement().setXMLResult(xmlResult);
            
            if (xmlResult != null) {
                ResultSAXProcessor SAXProcessor = new ResultSAXProcessor();
                
                // The XML is handed to the parser as characters, so no charset conversion
                // takes place before parsing.
                StringReader my_string_as_stream = new StringReader(xmlResult);
                InputSource input_source = new InputSource(my_string_as_stream);
                
                SAXProcessor.processXMLDocument(input_source);
                
                TreeNode root = SAXProcessor.getRoot();
                
                // Resets expand flags of the whole tree with the value 10 before it is copied into
                // the context, so that copy follows the reset flags.
                Utils.resetTreeToDefaultExtendValue(root, 10);
                
                InitContextRoot(root);
            }
        }
        catch (SelfCheckInitializationException e) {
            // Only these three exception types are captured and returned; any other runtime
            // exception propagates to the caller.
            ex = e;
        } catch (SelfCheckProcessingException e) {
            ex = e;
        } catch (SAPException e) {
            ex = e;
        }
        
        return ex;
    }
    
    /**
     * Rebuilds the result tree from scratch: all existing root elements are removed, then one root
     * element is added for rootNode.
     */
    public void InitContextRoot(TreeNode rootNode) {    
        // Get the root tree node context element
        IPublicTreeCust.IResultTreeNode rootTree = wdContext.nodeResultTree();
        // Remove Elements from the node
        while (!rootTree.isEmpty()) {
            // Always removes index 0 until the node is empty, since removing shifts the remaining
            // elements down.
            rootTree.removeElement(rootTree.getElementAt(0));
        }
        
        // Create a new tree element for the resultTree
        IPublicTreeCust.IResultTreeElement firstElement = rootTree.createResultTreeElement();
        // Add information about the node in the current element
        addNodeInfo(rootNode, firstElement);
        // Add the element to the tree
        rootTree.addElement(firstElement);
        // Get the subnodes of the element we just added.
        IPublicTreeCust.IResultTreeNode parentNode = firstElement.nodeNode();
        // Add subnodes starting from parentNode and parent element
        addSubNodes(rootNode, parentNode);
        
    }

    /**
     * Marks the element as loaded right away; addSubNodes may later reset that flag when no
     * expanded children exist.
     */
    public void addNodeInfo(TreeNode currentNodeInTree,  IPublicTreeCust.IResultTreeElement currentElement) {
        
        currentElement.setNodeObject(currentNodeInTree);
        
        String attText = null;
        attText = currentNodeInTree.buildAttributeText();

        currentElement.setName(currentNodeInTree.getNodeName() + attText);
        
        // Type 11 marks a comment node, whose text is copied from its "Comment" attribute.
        if (currentNodeInTree.getType() == 11) {
            // special case - comment
            // If the node is of type comment we have to keep the comment text.
            currentElement.setComment(currentNodeInTree.getAttributeWithName("Comment"));
        }        
        // Set if the node is expanded in the view
        currentElement.setIsExpanded(currentNodeInTree.isExpanded());
        // Mark the children of the node as loaded
        currentElement.setIsLoaded(true);

        // Set the icon for the currentNodeInTree
        currentElement.setIconSource(currentNodeInTree.getIcon());
    }
  
    
    /**
     * Returns how many children of parentNode already exist in currentNode or were added; 0 means
     * nothing visible below, and the caller then collapses the element.
     */
    public int addSubNodes(TreeNode parentNode, IPublicTreeCust.IResultTreeNode currentNode) {
        int rc = 0;
        
        if (currentNode != null) {
            if (!currentNode.isEmpty()) {
                // A non-empty node implies its parent element has children shown, so that element
                // is forced to expanded.
                IPublicTreeCust.IResultTreeElement currElem = (IPublicTreeCust.IResultTreeElement)currentNode.getParentElement();
                if (!currElem.getIsExpanded()) {
                    currElem.setIsExpanded(true);
                }
            }
            
            // Add all child node of parentNode to currentNode 
            // Expand tree if needed
            if (parentNode.hasChildren()) {
                // Get the expanded indicator of parentNode. 
                boolean bExpanded = parentNode.isExpanded();
                
                // Based on the ExpandedCondition of the node we decide if we create 
                // corresponding element or not
                if (bExpanded) {
                    
                    Enumeration children = parentNode.children();
                    
                    // Create new elements in the resultTree for all child nodes of 
                    // <parentNode> only if they are marked as expanded (<bExpanded>).                     
                    while (children.hasMoreElements()) {
                        TreeNode currentNodeInTree = (TreeNode)children.nextElement();
                        boolean found = false;
                        IPublicTreeCust.IResultTreeElement currentElement = null;
                        
                        // Check if currentNodeInTree is in the resultTree (currentNode)
                        if (!currentNode.isEmpty()) {
                            int size = currentNode.size();
                            for (int i = 0; i < size; i++) {
                                currentElement = currentNode.getResultTreeElementAt(i);
                                
                                // Matching uses equals on the node object, so an element is reused
                                // instead of being added twice.
                                if (currentElement.getNodeObject().equals(currentNodeInTree)) {
                                    // Set that the node is found to avoid deletion from the 
                                    // resultTree and adding again
                                    found = true;
                                    
                                    rc++;
                                    break;
                                }
                            }
                        }
                        
                        // Get if the node which will be added or we tried to find in the 
                        // ResultTree is marked as expanded
                        bExpanded = currentNodeInTree.isExpanded(); 
                        
                        // Only expanded children not already present get a new element, appended
                        // at the end without sorting.
                        if (!found && bExpanded){
                            
                            // No sorting of the elements in the result tree, inserting node at the end
                            currentElement = currentNode.createResultTreeElement();
                            
                            // Add information about the node to the current element
                            addNodeInfo(currentNodeInTree, currentElement);
                            
                            currentNode.addElement(currentElement);
                            
                            rc++;
                        }
                        
                        // If the child was found neither now nor before and is not expanded,
                        // currentElement is not used; here it is always set because found or newly
                        // added.
                        if (bExpanded) {
                                                        
                            // If and ExpandCondition is marked to be expanded 
                            // check the number of expanded subnodes and set expanded indicator accordingly.
                            int rc2 = addSubNodes(currentNodeInTree, currentElement.nodeNode());
                            // Recursion result decides the state: e.g. rc2 = 2 expands and marks
                            // loaded, rc2 = 0 collapses and leaves children to be loaded on
                            // expansion.
                            if (rc2 > 0) {
                                currentElement.setIsExpanded(true);
                                // The children are loaded automatically in that case in addSubNodes
                                currentElement.setIsLoaded(true);
                            }
                            else {
                                // For the current subnode we marked it expanded but there are no expanded subnodes
                                // In this case we mark the node as collapsed and not loaded
                                currentElement.setIsExpanded(false);
                                // Don't load the subnodes, because they will not be visible 
                                currentElement.setIsLoaded(false);
                            }
                        }
                    }
                }
            }
        }
        return rc;
    }

    /**
     * Adds an element for every child of the node object without checking for existing ones;
     * callers must guard against repeated calls, as onActionLoadChildren does with IsLoaded.
     */
    public void addChildrenResultTree(IPrivateSelfCheckAppView.IResultTreeElement parent) {
        StringBuffer childText = new StringBuffer();
        
        //Add all young Children from the treeNode to the resultTree
        Enumeration childrenTree = parent.getNodeObject().children();

        while (childrenTree.hasMoreElements())
        {
            childText.setLength(0);
            TreeNode childTree = (TreeNode) childrenTree.nextElement();
            IPrivateSelfCheckAppView.IResultTreeElement child = parent.nodeNode().createResultTreeElement();
            // Node info is written to the mapped TreeCust element, so the view element shows the
            // same data.
            addNodeInfo(childTree, child.mappedResultTreeElement());
            parent.nodeNode().addElement(child);
        }
    }  
  //$$end
}
