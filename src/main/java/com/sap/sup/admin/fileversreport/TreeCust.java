/*
 * Keeps up to two in-memory landscape trees and mirrors them into the controller context nodes
 * Tree and Tree2 so views can show, compare, search and download them. buildTree fills tree 1
 * alone, buildTree1And2 builds or reuses both trees and can compare them, and buildSearchTree puts
 * a search result into tree 2. Each tree caches its solution, landscape and date and its two
 * display flags, and these decide whether a tree is rebuilt, only reformatted or reused. The flags
 * also drive the filters in addSubNodes and the addChildrenFrom methods, which hide deleted nodes
 * and config stores without an alias. synchronizeTree1 and synchronizeTree2 copy the expansion
 * state of one displayed tree onto the other and emphasize the element that matches the current
 * selection.
 */
package com.sap.sup.admin.fileversreport;

import com.sap.sup.admin.fileversreport.util.Attribute;
import com.sap.sup.admin.fileversreport.util.TreeBuilder;
import com.sap.sup.admin.fileversreport.util.TreeNode;
import com.sap.sup.admin.fileversreport.util.Utils;
import com.sap.sup.admin.fileversreport.util.resource.ComponentResource;
import com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView;
import com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView;
import com.sap.sup.admin.fileversreport.wdp.IPrivateSearchView;
import com.sap.sup.admin.fileversreport.wdp.IPrivateTreeCust;
import com.sap.sup.admin.fileversreport.wdp.IPublicTreeCust;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTreeNodeDesign;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;

import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;

public class TreeCust
{
	private static final Location logger = Location.getLocation( TreeCust.class );

	static
	{
		String id = "$Id$";
		// Log the version identification string.
		Location.getLocation( "ID.com.sap.tc.webdynpro" ).infoT( id );
	}

	private final com.sap.sup.admin.fileversreport.wdp.IPrivateTreeCust	wdThis;				// Typed view context of this controller
	private final com.sap.sup.admin.fileversreport.wdp.IPublicTreeCust.IContextNode wdContext;
	// Context of this controller
	/**
	 * Controller API of this controller.
	 */
	private final IWDController        								  wdControllerAPI;
	private final IWDComponent                                            wdComponentAPI;

	/* Custom Controller class implementation follows from here. */

	public TreeCust(IPrivateTreeCust wdThis)
	{
		// All four references are taken once here, and every later method reads the Tree and Tree2
		// context nodes through wdContext.
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

  /**
   * Root of tree 1, shown in context node Tree. It stays null until buildTree or buildTree1And2
   * succeeds, and initContextRootTree needs it to be non-null.
   */
  TreeNode m_rootNode;
  /**
   * Root of tree 2, shown in context node Tree2. buildTree1And2 sets it from the database, and
   * buildSearchTree replaces it with a search result.
   */
  TreeNode m_rootNode2;

  /**
   * Dates the two trees were built for; together with solution and landscape names they form the
   * cache key checked before any rebuild.
   */
  Date m_dateTime,m_dateTime2;
  /**
   * Solution names that tree 1 and tree 2 were built for. Each tree keeps its own, so a tree is
   * rebuilt whenever the requested solution differs from the one it holds.
   */
  String m_solutionName, m_solutionName2;
  /**
   * Landscape names the two trees were built for. A different requested landscape forces the
   * matching tree to be rebuilt.
   */
  String m_landscapeName, m_landscapeName2;
  /**
   * When false, children whose status is "D" are left out of the displayed tree. The unsuffixed
   * flag governs tree 1 and the landscape and dual tree 1 views, and the suffixed flag governs
   * tree 2 and the dual tree 2 and search views.
   */
  boolean m_displayDeleted, m_displayDeleted2;
  /**
   * When false, type 7 nodes whose alias attribute is missing or contains "null" are left out;
   * tree 1 and tree 2 flags are split the same way as the deleted-node flags.
   */
  boolean m_displayConfigStoreWithNoAlias,m_displayConfigStoreWithNoAlias2;
  
  public void wdDoInit()
  {
  }
  
  public void wdDoExit()
  {
  }


	/**
	 * Lazily fills one level of children under an element of the landscape view, reading them from
	 * the TreeNode stored in that element and filtering them with tree 1's flags. Grandchildren
	 * are not added here, so each expand action calls this method again.
	 */
	public void addChildrenFromLandscape( IPrivateLandscapeView.ITreeElement parent )
  {
    // One buffer serves every child and is cleared at the top of each pass, so no label text
    // carries over from the previous child.
    StringBuffer childText = new StringBuffer();
    Enumeration childrenTree = parent.getNodeObject().children();
    // The label lets the inner attribute loop skip the whole child, not just the current
    // attribute.
    nextChild:
    while( childrenTree.hasMoreElements() )
    {
      childText.setLength( 0 );

      TreeNode childTree = ( TreeNode )childrenTree.nextElement();

      // REMOVE DELETED NODES IF NEEDED
      if( !m_displayDeleted && 
          childTree.getStatus() != null && childTree.getStatus().equals( "D" ) )
        continue;

      // REMOVE CONFIG STORE WITHOUT ALIAS IF NEEDED
      if( !m_displayConfigStoreWithNoAlias && childTree.getType() == 7 && childTree.hasAttributes() )
      {
        // A child is dropped as soon as any attribute carries the alias name with a null value or
        // a value containing "null" in any case, e.g. "NULL". A child with no such attribute is
        // kept.
        Iterator iter = childTree.getAttributes().iterator();
        while( iter.hasNext() )
        {
          Attribute element = ( Attribute )iter.next();
          if( element.getName() != null &&
              element.getName().equals( ComponentResource.getText( "config_store_alias" ) ) &&
              ( element.getValue() == null || element.getValue().toLowerCase().indexOf( "null" ) != -1 ) )
            continue nextChild;
        }
      }

      // ADD THE NODE
      IPrivateLandscapeView.ITreeElement child = parent.nodeNode().createTreeElement();
      child.setIsExpanded( childTree.isExpanded() );
      child.setIconSource( childTree.getIcon() );
      child.setIgnoreAction( childTree.isIgnoreAction() );
      // hasChildren is copied so the view can show an expander even though the child's own
      // children are not loaded yet.
      child.setHasChildren( childTree.hasChildren() );

      childText.append( childTree.getNodeName() );
      buildAttribute(childTree, childText);
      
      // The element keeps its TreeNode so that a later expand can call children() on it again.
      child.setNodeObject( childTree );
      child.setText( childText.toString() );

      parent.nodeNode().addElement( child );
    }
  }

  public void initContextRootTree()
  {
    // Rebuilds the whole Tree context from m_rootNode. Any elements, expansion or selection
    // already in the context are discarded.
    IPublicTreeCust.ITreeNode rootTree = wdContext.nodeTree();
    TreeNode rootNode = m_rootNode;

    // Delete the current tree
    while( !rootTree.isEmpty() )
    {
      // Removes from index 0 until the node is empty, so the loop does not depend on indices
      // shifting as elements go.
      rootTree.removeElement( rootTree.getElementAt( 0 ) );
    }

    // Initialize the first element of the tree
    IPublicTreeCust.ITreeElement firstElement = rootTree.createTreeElement();
    addNodeInfo( rootNode, firstElement );
    rootTree.addElement( firstElement );

    IPublicTreeCust.ITreeNode parentNode = firstElement.nodeNode();
    // Only expanded branches are copied (expandedOnly is true), and the root's format mark decides
    // whether collapsed children still get an element.
    addSubNodes( rootNode, parentNode, true,rootNode.getFormatedBy() );
  }
  
  /**
   * Loads tree 1 from the database on a cache miss and otherwise reuses it, reformatting it first
   * when it was last prepared for the dual view or a display flag changed. It always ends by
   * marking the tree as format 0 and redisplaying it. A SQLException is only logged, and the cache
   * fields and context keep their previous contents.
   */
  public void buildTree( String solutionName,
                         String landscapeName,
                         Date dateTime,
                         boolean displayDeleted,
                         boolean displayConfigStoreWithNoAlias )
  {
    try
    {
      // time is set only when info tracing is on, and elapsed time is logged only under the same
      // check.
      long time = 0;

      // A miss is any null cached key or any difference in solution, landscape or date. Different
      // display flags alone never cause a rebuild.
      if( m_rootNode == null ||
          m_solutionName == null ||
          m_landscapeName == null ||
          m_dateTime == null ||
          !m_solutionName.equals( solutionName ) ||
          !m_landscapeName.equals( landscapeName ) ||
          !m_dateTime.equals( dateTime ) )
      {		
        if( Log.beInfoT( this ) )
        {
          Log.infoT( this, "Build the full tree for the solution '"+solutionName+"' and the landscape '"+landscapeName+"'." );
          time = System.currentTimeMillis();
        }

        m_rootNode = TreeBuilder.buildLandscape( solutionName, landscapeName, dateTime );
        Utils.resetTreeToDefaultIcon( m_rootNode );
        // Applies the requested deleted-node setting to the fresh tree before it is displayed.
        Utils.initTreeForDisplay( m_rootNode, displayDeleted );

        m_solutionName = solutionName;
        m_landscapeName = landscapeName;
        m_dateTime = dateTime;
        m_displayDeleted = displayDeleted;
        m_displayConfigStoreWithNoAlias = displayConfigStoreWithNoAlias;

        if( Log.beInfoT( this ) )
          Log.infoT( this, "Tree built successfully in " + ( System.currentTimeMillis() - time ) + " ms." );
      }
      else                                                             
      {                                                                

        // A non-zero format mark means buildTree1And2 or buildSubTree1And2 prepared the tree, so
        // icons and extend values from a comparison must be reset before single-tree display.
        if( m_rootNode.getFormatedBy() != 0 ||
            m_displayDeleted != displayDeleted ||
            m_displayConfigStoreWithNoAlias != displayConfigStoreWithNoAlias )
        {  
          if( Log.beInfoT( this ) )
          {
            Log.infoT( this, "Reformat the dual tree for the solution '"+solutionName+"' and the landscape '"+landscapeName+"'." );
            time = System.currentTimeMillis();
          }
          
          Utils.resetTreeToDefaultIcon( m_rootNode );
          Utils.resetTreeToDefaultExtendValue( m_rootNode );
          Utils.initTreeForDisplay( m_rootNode, displayDeleted );

          m_displayDeleted = displayDeleted;
          m_displayConfigStoreWithNoAlias = displayConfigStoreWithNoAlias;
          
          if( Log.beInfoT( this ) )
            Log.infoT( this, "Tree reformated successfully in " + ( System.currentTimeMillis() - time ) + " ms." );
        }       
      }       
      // Runs on every path, including after a fresh build, so the expansion state always starts
      // from the default.
      Utils.resetTreeToDefaultExtendValue( m_rootNode );
      // Format 0 makes addSubNodes create elements for collapsed children too. It also lets the
      // next call with the same key and flags skip the reformat branch.
      m_rootNode.setFormatedBy( 0 );

      initContextRootTree();
    }
    catch( SQLException ex )
    {
      if( Log.beError( "AdminConsole/FileVersionReporting" ) )
        Log.error( this, "AdminConsole/FileVersionReporting", ComponentResource.getText( "error_building_internal_tree" ), ex );
    }
  }

  /**
   * Appends every attribute whose concat type is 'T' to the label, in the order the attribute
   * collection iterates. Named attributes become "  name = value" and unnamed ones just "  value".
   * For example, node "ABC" with a 'T' attribute host=h1 and a non-'T' attribute yields "ABC  host
   * = h1". A null value is written as "null" by StringBuffer.
   */
  public void buildAttribute(TreeNode treeNode, StringBuffer data) {
    if (treeNode.hasAttributes()) {
      Attribute attribute;
      Iterator itAttribute = treeNode.getAttributes().iterator();
      while (itAttribute.hasNext()) {
        attribute = (Attribute) itAttribute.next();

        if (attribute.getConcatType()=='T') {
          if (attribute.getName() != null) {
            data.append( "  " + attribute.getName() + " = ");
          }
          else {
            data.append( "  " );
          }
          data.append( attribute.getValue() );
        }
      }
    }
  }

  /**
   * Prepares both trees for the dual view. Each tree is loaded again on a cache miss and only
   * flagged as changed when it is reused with a different format mark or display flags. The method
   * then marks both trees as format 1, compares them when requested and redisplays both. It
   * returns true when compare is false and otherwise the result of the comparison. A SQLException
   * leaves the initial value (true without compare, false with it).
   */
  public boolean buildTree1And2( String solutionName,
                                 String landscapeName1,
                                 Date dateTime1,
                                 boolean displayDeleted1,
                                 boolean displayConfigStoreWithNoAlias1,
                                 String landscapeName2,
                                 Date dateTime2,
                                 boolean displayDeleted2,
                                 boolean displayConfigStoreWithNoAlias2,
                                 boolean compare )
  {
   long time = 0;

   boolean changed_tree1 = false;
   boolean changed_tree2 = false;
   boolean identical = false;

   if(!compare)
     identical = true;

   try
   {
     // Unlike buildTree, a freshly loaded tree here gets no icon reset or initTreeForDisplay call
     // at this point; icons are reset further down.
     if( m_rootNode == null ||
         m_solutionName == null ||
         m_landscapeName == null ||
         m_dateTime == null ||
         !m_solutionName.equals( solutionName ) ||
         !m_landscapeName.equals( landscapeName1 ) ||
         !m_dateTime.equals( dateTime1 ) )
     {
       if( Log.beInfoT( this ) )
       {
         Log.infoT( this, "Build the first tree for the solution '"+solutionName+"' and landscape '"+landscapeName1+"'." );
         time = System.currentTimeMillis();
       }

       changed_tree1 = true;
       m_rootNode = TreeBuilder.buildLandscape( solutionName, landscapeName1, dateTime1 );

       if( Log.beInfoT( this ) )
         Log.infoT( this, "First tree built successfully in " + ( System.currentTimeMillis() - time ) + " ms." );
     }
     else   
     {      
       // A reused tree counts as changed when it was not last formatted for the dual view or
       // either display flag differs, so its extend values are reset below.
       if( m_rootNode.getFormatedBy() != 1 ||
           m_displayDeleted != displayDeleted1 ||
           m_displayConfigStoreWithNoAlias != displayConfigStoreWithNoAlias1 )
       {  
         changed_tree1 = true;
       }
     }
     
     // Cached keys and flags move only when the tree changed, so an unchanged tree keeps the flags
     // that its context elements were filtered with.
     if(changed_tree1)
     {
       m_solutionName = solutionName;
       m_landscapeName = landscapeName1;
       m_dateTime = dateTime1;
       m_displayDeleted = displayDeleted1;
       m_displayConfigStoreWithNoAlias = displayConfigStoreWithNoAlias1;
     }

     // Uses tree 2's own solution key, so a solution change reloads tree 2 as well.
     if( m_rootNode2 == null ||
         m_solutionName2 == null ||
         m_landscapeName2 == null ||
         m_dateTime2 == null ||
         !m_solutionName2.equals( solutionName ) ||
         !m_landscapeName2.equals( landscapeName2 ) ||
         !m_dateTime2.equals( dateTime2 ) )
     {
       if( Log.beInfoT( this ) )
       {
         Log.infoT( this, "Build the second tree for the solution " + solutionName+"' and landscape '"+landscapeName2+"." );
         time = System.currentTimeMillis();
       }

       changed_tree2 = true;
       m_rootNode2 = TreeBuilder.buildLandscape( solutionName, landscapeName2, dateTime2 );

       if( Log.beInfoT( this ) )
         Log.infoT( this, "Second tree built successfully in " + ( System.currentTimeMillis() - time ) + " ms." );
     }
     else   
     {      
       if( m_rootNode2.getFormatedBy() != 1 ||
           m_displayDeleted2 != displayDeleted2 ||
           m_displayConfigStoreWithNoAlias2 != displayConfigStoreWithNoAlias2 )
       {  
         changed_tree2 = true;           
       } 
     }    
 
     if(changed_tree2)
     {
       m_solutionName2 = solutionName;
       m_landscapeName2 = landscapeName2;
       m_dateTime2 = dateTime2;
       m_displayDeleted2 = displayDeleted2;
       m_displayConfigStoreWithNoAlias2 = displayConfigStoreWithNoAlias2;
     }
     
     // Both roots get format mark 1 even if only one tree changed, because the dual view shows and
     // compares them as a pair.
     if( changed_tree1 || changed_tree2 )
     {
       m_rootNode.setFormatedBy(1);
       m_rootNode2.setFormatedBy(1);

       if( m_rootNode.getFormatedBy() == 1 )
         Utils.resetTreeToDefaultExtendValue( m_rootNode, 5 );
       else
         Utils.resetTreeToDefaultExtendValue( m_rootNode, 4 );

       if( m_rootNode2.getFormatedBy() == 1 )
         Utils.resetTreeToDefaultExtendValue( m_rootNode2, 5 );
       else
         Utils.resetTreeToDefaultExtendValue( m_rootNode2, 4 );
     }
     
     // Comparison runs whenever compare is set, so a cached pair is compared again and its
     // result returned.
     if( compare )
     {    
       if( Log.beInfoT( this ) )
         Log.infoT( this, "Start comparing the two trees." );
       
       // Tree paths are built first so that the comparison can match nodes of the two trees.
       Utils.buildTreePath( m_rootNode );
       Utils.buildTreePath( m_rootNode2 );

       // Icons are cleared so that marks from an earlier comparison do not survive into this one.
       Utils.resetTreeToDefaultIcon( m_rootNode );
       Utils.resetTreeToDefaultIcon( m_rootNode2 );

       identical = Utils.compareTree( m_rootNode, m_rootNode2 );  
       
       // Only when the trees are identical are the extend values reset again to level 5.
       if( identical )
       {
         Utils.resetTreeToDefaultExtendValue(m_rootNode,5);
         Utils.resetTreeToDefaultExtendValue(m_rootNode2,5);
       }
          
       if( Log.beInfoT( this ) )
         Log.infoT( this, "Trees compared successfully in " + ( System.currentTimeMillis() - time ) + " ms." );
     }
     else
     {
       // Without comparison, icons are reset only when a tree changed, so a cached pair keeps its
       // comparison icons.
       if( changed_tree1 || changed_tree2 )
       {    
         Utils.resetTreeToDefaultIcon( m_rootNode );
         Utils.resetTreeToDefaultIcon( m_rootNode2 );
       }
     }  
     // Both context trees are rebuilt on every successful call, even when neither in-memory tree
     // changed.
     initContextRootTree();
     initContextRootTree2();
   }
   catch( SQLException ex )
   {
     if( Log.beError( "AdminConsole/FileVersionReporting" ) )
       Log.error( this, "AdminConsole/FileVersionReporting", ComponentResource.getText( "error_building_internal_tree" ), ex );
   }
   return identical;
  }

  public void initContextRootTree2()
  {
    // Same steps as initContextRootTree, applied to m_rootNode2 and context node Tree2;
    // m_rootNode2 must be non-null.
    IPublicTreeCust.ITree2Node rootTree2 = wdContext.nodeTree2();
    TreeNode rootNode = m_rootNode2;

    // Delete the current tree
    while( !rootTree2.isEmpty() )
    {
      rootTree2.removeElement( rootTree2.getElementAt( 0 ) );
    }

    // Initialize the first element of the tree
    IPublicTreeCust.ITree2Element firstElement = rootTree2.createTree2Element();
    addNodeInfo2( rootNode, firstElement );
    rootTree2.addElement( firstElement );

    IPublicTreeCust.ITree2Node parentNode = firstElement.nodeNode2();
    addSubNodes2( rootNode, parentNode, true,rootNode.getFormatedBy() );
  }
 
  /**
   * Lazily fills one level of children under a tree 2 element of the dual view, filtering with the
   * tree 2 flags.
   */
  public void addChildrenFromDualLandscape2( IPrivateDualLandscapeView.ITree2Element parent )
  {
    StringBuffer childText = new StringBuffer();
    Enumeration childrenTree = parent.getNodeObject().children();
    nextChild:
    while( childrenTree.hasMoreElements() )
    {
      childText.setLength( 0 );

      TreeNode childTree = ( TreeNode )childrenTree.nextElement();

      // REMOVE DELETED NODES IF NEEDED
      if( !m_displayDeleted2 && childTree.getStatus() != null && childTree.getStatus().equals( "D" ) )
        continue;

      // REMOVE CONFIG STORE WITHOUT ALIAS IF NEEDED
      if( !m_displayConfigStoreWithNoAlias2 && childTree.getType() == 7 && childTree.hasAttributes() )
      {
        Iterator iter = childTree.getAttributes().iterator();
        while( iter.hasNext() )
        {
          Attribute element = ( Attribute )iter.next();
          if( element.getName() != null && element.getName().equals( ComponentResource.getText( "config_store_alias" ) ) &&
            ( element.getValue() == null || element.getValue().toLowerCase().indexOf( "null" ) != -1 ) )
          {
            continue nextChild;
          }
        }
      }

      // ADD THE NODE
      IPrivateDualLandscapeView.ITree2Element child = parent.nodeNode2().createTree2Element();
      child.setIsExpanded( childTree.isExpanded() );
      child.setIconSource( childTree.getIcon() );
      child.setIgnoreAction( childTree.isIgnoreAction() );
      child.setHasChildren( childTree.hasChildren() );

      childText.append( childTree.getNodeName() );
      buildAttribute(childTree, childText);
      
      child.setNodeObject( childTree );
      child.setText( childText.toString() );

      parent.nodeNode2().addElement( child );
    }
  }

  public IPublicTreeCust.ITreeElement getSelectedElement()
  {
    // Starts at the lead element of the top-level Tree node and follows each element's current
    // child downward until an element is marked selected. A selected element off this chain of
    // current elements is not found, and null comes back when the chain ends first.
    IPublicTreeCust.ITreeElement selectedElement = wdContext.currentTreeElement();
    while( selectedElement != null && !selectedElement.getIsSelected() )
    {
      IPublicTreeCust.ITreeNode selectedNode = selectedElement.nodeNode();
      selectedElement = selectedNode.currentTreeElement();
    }
    return selectedElement;
  }

  public IPublicTreeCust.ITreeNode getSelectedNode()
  {
    // Returns the child node under the selected element's current child when there is one,
    // otherwise the selected element's own child node. The synchronize methods take the parent
    // element of this node as the element to match.
    IPublicTreeCust.ITreeElement selectedElement = getSelectedElement();
    if( selectedElement != null )
    {
      if(selectedElement.currentNodeElement() != null)
        return selectedElement.currentNodeElement().nodeNode();
      else
        return selectedElement.nodeNode(); 
    }
    return null;
  }

  /**
   * Add all subnodes form the parent TreeNode to the children of the current node in the context
   *
   * @param parentNode the parent TreeNode
   * @param currentNode the current node in the context
   * @return numbers of element added to the children of the current node.
   */
  public int addSubNodes( TreeNode parentNode, IPublicTreeCust.ITreeNode currentNode, boolean expandedOnly,int displayFormat )
  {
    // Merges the visible children of parentNode into currentNode and returns how many child
    // elements are present afterwards. A child already present (matched by equals on its TreeNode)
    // counts once. A missing child is created when it is expanded or the format is not 1. In
    // format 1 a present but collapsed child is removed, and its count is taken back. For example,
    // in format 1 an expanded parent with expanded child A and collapsed child B, over an empty
    // context node, gives A an element, skips B and returns 1.
    int rc = 0;
    if( currentNode != null )
    {
      // A non-empty context node means its parent element already shows children, so that element
      // is kept expanded.
      if( !currentNode.isEmpty() )
      {
        IPublicTreeCust.ITreeElement currElem=( IPublicTreeCust.ITreeElement )currentNode.getParentElement();
        if(!currElem.getIsExpanded())
          currElem.setIsExpanded(true);
      }
        
      if( parentNode.hasChildren() )
      {
        boolean bExpanded = parentNode.isExpanded();
        // Equivalent to !expandedOnly || bExpanded: with expandedOnly set, nothing below a
        // collapsed TreeNode is touched.
        if( !expandedOnly || ( expandedOnly && bExpanded ) )
        {
          Enumeration children = parentNode.children();
          nextChild:
          while( children.hasMoreElements() )
          {
            TreeNode currentNodeInTree = ( TreeNode )children.nextElement();

            // REMOVE DELETED NODES IF NEEDED
            if( !m_displayDeleted &&
                currentNodeInTree.getStatus() != null && currentNodeInTree.getStatus().equals( "D" ) )
              continue;

            // REMOVE CONFIG STORE WITHOUT ALIAS IF NEEDED
            if( !m_displayConfigStoreWithNoAlias && currentNodeInTree.getType() == 7 &&
                currentNodeInTree.hasAttributes() )
            {
              Iterator iter = currentNodeInTree.getAttributes().iterator();
              while( iter.hasNext() )
              {
                Attribute element = ( Attribute )iter.next();
                if( element.getName() != null && element.getName().equals( ComponentResource.getText( "config_store_alias" ) ) &&
                  ( element.getValue() == null || element.getValue().toLowerCase().indexOf( "null" ) != -1 ) )
                  continue nextChild;
              }
            }

            boolean found = false;
            IPublicTreeCust.ITreeElement currentElement = null;

            if(!currentNode.isEmpty())
            {
              int size = currentNode.size();
              // Linear scan per child, so merging n children into n existing elements costs about
              // n squared equals calls.
              for( int i = 0; i < size; i++ )
              {
                currentElement = currentNode.getTreeElementAt( i );
                if( currentElement.getNodeObject().equals( currentNodeInTree ) )
                {
                  found = true;
                  rc++;
                  break;
                }
              }
            }
            // From here bExpanded holds the child's own state, which decides creation, removal and
            // recursion.
            bExpanded = currentNodeInTree.isExpanded();
            if(!found && (bExpanded || displayFormat!=1))
            {
              currentElement = currentNode.createTreeElement();
              addNodeInfo( currentNodeInTree, currentElement );
              currentNode.addElement( currentElement );
              rc++;
            }
            else if(found && !bExpanded && displayFormat==1)
            {
              currentNode.removeElement(currentElement);
              rc--;
            }

            if( currentElement != null )
            {
              if( !expandedOnly || ( expandedOnly && bExpanded ) )
              {
                // The element is shown expanded only when the recursive call reports at least one
                // child element under it.
                int rc2 = addSubNodes( currentNodeInTree, currentElement.nodeNode(), expandedOnly, displayFormat );
                if( rc2 > 0 )
                  currentElement.setIsExpanded( true );
                else
									currentElement.setIsExpanded( false );
							}
						}
					}
				}
			}
		}
		return rc;
	}

  /**
   * Copies label, TreeNode, child and action flags, expansion, icon and a tooltip derived from
   * label and icon into a Tree element, and clears its selection so that a rebuilt tree starts
   * with nothing selected.
   */
  public void addNodeInfo( TreeNode currentNodeInTree,
                           IPublicTreeCust.ITreeElement currentElement )
  {
    StringBuffer rootText = new StringBuffer();
    rootText.append( currentNodeInTree.getNodeName() );
    buildAttribute(currentNodeInTree, rootText);

    currentElement.setText( rootText.toString() );
    currentElement.setNodeObject( currentNodeInTree );
    currentElement.setHasChildren( currentNodeInTree.hasChildren() );
    currentElement.setIgnoreAction( currentNodeInTree.isIgnoreAction() );

    currentElement.setIsExpanded( currentNodeInTree.isExpanded() );

    currentElement.setIconSource( currentNodeInTree.getIcon() );

    currentElement.setTooltip( Utils.getTreeIconTooltip( rootText, currentNodeInTree.getIcon() ) );
    currentElement.setIsSelected( false );
  }

  /**
   * Same copy as addNodeInfo, made for a Tree2 element.
   */
  public void addNodeInfo2( TreeNode currentNodeInTree,
                            IPublicTreeCust.ITree2Element currentElement )
  {
    StringBuffer rootText = new StringBuffer();
    rootText.append( currentNodeInTree.getNodeName() );
    buildAttribute( currentNodeInTree, rootText);

    currentElement.setText( rootText.toString() );
    currentElement.setNodeObject( currentNodeInTree );

    currentElement.setHasChildren( currentNodeInTree.hasChildren() );
    currentElement.setIgnoreAction( currentNodeInTree.isIgnoreAction() );

    currentElement.setIsExpanded( currentNodeInTree.isExpanded() );

    currentElement.setIconSource( currentNodeInTree.getIcon() );
    
    currentElement.setTooltip( Utils.getTreeIconTooltip( rootText, currentNodeInTree.getIcon() ) );
    currentElement.setIsSelected( false );
  }

  /**
   * Same merge as addSubNodes, applied to context node Tree2 and filtered with the tree 2 flags.
   * It returns the number of child elements present after the merge.
   */
  public int addSubNodes2( TreeNode parentNode, IPublicTreeCust.ITree2Node currentNode, boolean expandedOnly, int displayFormat )
  {
    int rc = 0;
    if( currentNode != null )
    {
      if( !currentNode.isEmpty() )
      {
        IPublicTreeCust.ITree2Element currElem =
          ( IPublicTreeCust.ITree2Element )currentNode.getParentElement();

        if( !currElem.getIsExpanded() )
          currElem.setIsExpanded( true );
      }

      if( parentNode.hasChildren() )
      {
        boolean bExpanded = parentNode.isExpanded();
        if( !expandedOnly || ( expandedOnly && bExpanded ) )
        {
          Enumeration children = parentNode.children();
          nextChild:
          while( children.hasMoreElements() )
          {
            TreeNode currentNodeInTree = ( TreeNode )children.nextElement();

            // REMOVE DELETED NODES IF NEEDED
            if( !m_displayDeleted2 &&
                currentNodeInTree.getStatus() != null && currentNodeInTree.getStatus().equals( "D" ) )
              continue;

            // REMOVE CONFIG STORE WITHOUT ALIAS IF NEEDED
            if( !m_displayConfigStoreWithNoAlias2 && currentNodeInTree.getType() == 7 &&
                currentNodeInTree.hasAttributes() )
            {
              Iterator iter = currentNodeInTree.getAttributes().iterator();
              while( iter.hasNext() )
              {
                Attribute element = ( Attribute )iter.next();
                if( element.getName() != null && element.getName().equals( ComponentResource.getText( "config_store_alias" ) ) &&
                  ( element.getValue() == null || element.getValue().toLowerCase().indexOf( "null" ) != -1 ) )
                {
                  continue nextChild;
                }
              }
            }

            boolean found = false;
            IPublicTreeCust.ITree2Element currentElement = null;
            
            if( !currentNode.isEmpty() )
            {
              int size = currentNode.size();
              for( int i = 0; i < size; i++ )
              {
                currentElement = currentNode.getTree2ElementAt( i );
                if( currentElement.getNodeObject().equals( currentNodeInTree ) )
                {
                  found = true;
                  rc++;
                  break;
                }
              }
            }
            bExpanded = currentNodeInTree.isExpanded();
            if( !found && (bExpanded || displayFormat!=1) )
            {
              currentElement = currentNode.createTree2Element();
              addNodeInfo2( currentNodeInTree, currentElement );
              currentNode.addElement( currentElement );
              rc++;
            }
            else if(found && !bExpanded && displayFormat == 1){
                currentNode.removeElement(currentElement);
                rc--;
            }
            
            if( currentElement != null )
            {       
              if( !expandedOnly || ( expandedOnly && bExpanded ) )
              {
                int rc2 = addSubNodes2( currentNodeInTree, currentElement.nodeNode2(), expandedOnly, displayFormat );
                if( rc2 > 0 )
                  currentElement.setIsExpanded( true );
                else
                  currentElement.setIsExpanded( false );
                
              }
            }
          }
        }
      }
    }       
    return rc;
  }
  public IPublicTreeCust.ITree2Element getSelectedElement2()
  {
    // Same lead-element walk as getSelectedElement, applied to context node Tree2.
    IPublicTreeCust.ITree2Element selectedElement = wdContext.currentTree2Element();
    while( selectedElement != null && !selectedElement.getIsSelected() )
    {
      IPublicTreeCust.ITree2Node selectedNode = selectedElement.nodeNode2();
      selectedElement = selectedNode.currentTree2Element();
    }
    return selectedElement;
  }
 
  public IPublicTreeCust.ITree2Node getSelectedNode2()
  {
    // Same choice as getSelectedNode, applied to tree 2's selected element.
    IPublicTreeCust.ITree2Element selectedElement = getSelectedElement2();
    if( selectedElement != null )
    {
      if(selectedElement.currentNode2Element() != null)
        return selectedElement.currentNode2Element().nodeNode2();
      else
        return selectedElement.nodeNode2(); 
    }
    return null;
  }  

  /**
   * Lazily fills one level of children under a tree 1 element of the dual view, filtering with the
   * tree 1 flags.
   */
  public void addChildrenFromDualLandscape1( IPrivateDualLandscapeView.ITree1Element parent )
  {
    StringBuffer childText = new StringBuffer();
    Enumeration childrenTree = parent.getNodeObject().children();
    nextChild:
    while( childrenTree.hasMoreElements() )
    {
      childText.setLength( 0 );

      TreeNode childTree = ( TreeNode )childrenTree.nextElement();

      // REMOVE DELETED NODES IF NEEDED
      if( !m_displayDeleted && childTree.getStatus() != null && childTree.getStatus().equals( "D" ) )
        continue;

      // REMOVE CONFIG STORE WITHOUT ALIAS IF NEEDED
      if( !m_displayConfigStoreWithNoAlias && childTree.getType() == 7 && childTree.hasAttributes() )
      {
        Iterator iter = childTree.getAttributes().iterator();
        while( iter.hasNext() )
        {
          Attribute element = ( Attribute )iter.next();
          if( element.getName() != null && element.getName().equals( ComponentResource.getText( "config_store_alias" ) ) &&
            ( element.getValue() == null || element.getValue().toLowerCase().indexOf( "null" ) != -1 ) )
          {
            continue nextChild;
          }
        }
      }

      // ADD THE NODE
      IPrivateDualLandscapeView.ITree1Element child = parent.nodeNode1().createTree1Element();
      child.setIsExpanded( childTree.isExpanded() );
      child.setIconSource( childTree.getIcon() );
      child.setIgnoreAction( childTree.isIgnoreAction() );
      child.setHasChildren( childTree.hasChildren() );

      childText.append( childTree.getNodeName() );
      buildAttribute(childTree, childText);
      
      child.setNodeObject( childTree );
      child.setText( childText.toString() );

      parent.nodeNode1().addElement( child );
    }
  }

	public void buildSearchTree( TreeNode treeNode, String searchString )
  {
		// Counts the matches in the given tree and stores the count in the context attribute
		// SearchElementFound for the search view.
		int matchFound = Utils.searchInTree( treeNode, searchString );
		wdThis.wdGetContext().currentContextElement().setSearchElementFound( matchFound );

    // The search result takes over the tree 2 slot. It is displayed with whatever tree 2 display
    // flags were cached last.
    m_rootNode2 = treeNode;
    initContextRootTree2();
		// A null date is a cache miss for buildTree1And2, so the next dual build reloads tree 2
		// instead of reusing the search result.
		m_dateTime2 = null;
  }

	/**
	 * Add the children of parent only
	 *
	 * @param parent the parent node in the search tree
	 */
	public void addChildrenFromSearch( IPrivateSearchView.ITreeElement parent )
  {

    StringBuffer childText = new StringBuffer();
    Enumeration childrenTree = parent.getNodeObject().children();
    nextChild:
    while( childrenTree.hasMoreElements() )
    {
      childText.setLength( 0 );

      TreeNode childTree = ( TreeNode )childrenTree.nextElement();

      // REMOVE DELETED NODES IF NEEDED
      if( !m_displayDeleted2 && childTree.getStatus() != null && childTree.getStatus().equals( "D" ) )
        continue;

      // REMOVE CONFIG STORE WITHOUT ALIAS IF NEEDED
      if( !m_displayConfigStoreWithNoAlias2 && childTree.getType() == 7 && childTree.hasAttributes() )
      {
        Iterator iter = childTree.getAttributes().iterator();
        while( iter.hasNext() )
        {
          Attribute element = ( Attribute )iter.next();
          if( element.getName() != null && element.getName().equals( ComponentResource.getText( "config_store_alias" ) ) &&
            ( element.getValue() == null || element.getValue().toLowerCase().indexOf( "null" ) != -1 ) )
            continue nextChild;
        }
      }

      // ADD THE NODE
      IPrivateSearchView.ITreeElement child = parent.nodeNode().createTreeElement();
      child.setIsExpanded( childTree.isExpanded() );
      child.setIconSource( childTree.getIcon() );
      child.setIgnoreAction( childTree.isIgnoreAction() );
      child.setHasChildren( childTree.hasChildren() );

      childText.append( childTree.getNodeName() );
      buildAttribute(childTree, childText);
      
      child.setNodeObject( childTree );
      child.setText( childText.toString() );

      parent.nodeNode().addElement( child );
    }
  }
  /**
   * Compares two subtrees after preparing their whole trees: each root is found, marked as format
   * 1, has its icons reset and its extend value set to 5. compareSubTree then marks differences,
   * and both context trees are rebuilt from m_rootNode and m_rootNode2, so the subnodes are
   * expected to belong to those two trees. It returns the comparison result.
   */
  public boolean buildSubTree1And2( TreeNode subNode1, TreeNode subNode2 )
  {
    boolean identical;
    long time = 0;
    
    if( Log.beInfoT( this ) )
    {  
      Log.infoT( this, "Compare two sub-trees." ); 
      time = System.currentTimeMillis();
    }   

    TreeNode rootNode1 = Utils.getRootNode( subNode1 );
    TreeNode rootNode2 = Utils.getRootNode( subNode2 );
    
    rootNode1.setFormatedBy(1);
    rootNode2.setFormatedBy(1);
    
    Utils.resetTreeToDefaultIcon( rootNode1 );
    Utils.resetTreeToDefaultIcon( rootNode2 );
    
    Utils.resetTreeToDefaultExtendValue( rootNode1, 5 );
    Utils.resetTreeToDefaultExtendValue( rootNode2, 5 );
   
    identical = Utils.compareSubTree( subNode1, subNode2 );
      
    initContextRootTree();
    initContextRootTree2();
    
    if( Log.beInfoT( this ) )
      Log.infoT( this, "Sub-trees comparison done in " + ( System.currentTimeMillis() - time ) + " ms." );
    
    return identical;    
  }

  /**
   * Returns an empty buffer when Tree has no elements; otherwise renders from the top-level node's
   * lead element.
   */
  public StringBuffer getDownLoadTree()
  {
    StringBuffer data = new StringBuffer();
    IPublicTreeCust.ITreeNode rootNode = wdContext.nodeTree();
    if( !rootNode.isEmpty() )
    {
      IPublicTreeCust.ITreeElement rootTreeElement = rootNode.currentTreeElement();
      data = getDownLoadTreeRecursiv( rootTreeElement, 0 );
    }
    return data;
  }

  /**
   * Same as getDownLoadTree, applied to context node Tree2.
   */
  public StringBuffer getDownLoadTree2()
  {
    StringBuffer data = new StringBuffer();
    IPublicTreeCust.ITree2Node rootNode = wdContext.nodeTree2();
    if( !rootNode.isEmpty() )
    {
      IPublicTreeCust.ITree2Element rootTreeElement = rootNode.currentTree2Element();
      data = getDownLoadTreeRecursiv2( rootTreeElement, 0 );
    }
    return data;
  }

  /** 
   * synchronizeTree1 method synchronize the Tree 1 with the Tree 2.
   * It loops on the elements. If the element tree 2 is expanded then
   * the element tree 1 is expanded too.
   * The element of tree 1 matching the selected element of tree 2 is emphasized.
   */   
  public void synchronizeTree1()
  {
    // The selection is read first because collapse later resets element designs and expansion.
    IPublicTreeCust.ITree2Node selectedNode = getSelectedNode2();

    IPublicTreeCust.ITree2Node rootNode2 = wdContext.nodeTree2();
    IPublicTreeCust.ITreeNode rootNode = wdContext.nodeTree();

        IPublicTreeCust.ITree2Element root2 = null;
    IPublicTreeCust.ITreeElement root1 = null;

    if( !rootNode.isEmpty() )
    {
      root1 = rootNode.currentTreeElement();

      if( !rootNode2.isEmpty() )
        root2 = rootNode2.currentTree2Element();

      // Tree 1 is fully collapsed and de-emphasized first, so only branches expanded in tree 2 end
      // up expanded.
      collapse( root1 );
      synchronizeTree( root2, root1, m_rootNode );
    }

    if( selectedNode != null )
    {
      IPublicTreeCust.ITreeElement highlightElement;
      // When the selected branch hangs directly under tree 2's root element, the match is tree 1's
      // root; otherwise the element at the same child-index path is searched for.
      if(selectedNode.getParentElement().equals(root2))
        highlightElement = root1;
      else
        highlightElement = getHighlightNode( root1, root2, selectedNode.getParentElement() );
      if( highlightElement != null )
        highlightElement.setDesign( WDTreeNodeDesign.EMPHASIZED );
    }
  }

  /** 
   * synchronizeTree2 method synchronize the Tree 2 with the Tree 1.
   * It loops on the elements. If the element tree 1 is expanded then
   * the element tree 2 is expanded too.
   * The element of tree 2 matching the selected element of tree 1 is emphasized.
   */   
  public void synchronizeTree2()
  {
    // Mirror of synchronizeTree1: reads tree 1's selection, collapses tree 2 and expands it where
    // tree 1 is expanded.
    IPublicTreeCust.ITreeNode selectedNode = getSelectedNode();

    IPublicTreeCust.ITree2Node rootNode2 = wdContext.nodeTree2();
    IPublicTreeCust.ITreeNode rootNode = wdContext.nodeTree();

    IPublicTreeCust.ITree2Element root2 = null;
    IPublicTreeCust.ITreeElement root1 = null;

    if( !rootNode2.isEmpty() )
    {
      root2 = rootNode2.currentTree2Element();

      if( !rootNode.isEmpty() )
        root1 = rootNode.currentTreeElement();

      collapse2( root2 );
      synchronizeTree2( root1, root2, m_rootNode2 );
    }

    if( selectedNode != null )
    {
      IPublicTreeCust.ITree2Element highlightElement;
      // A selection directly under tree 1's root maps to tree 2's root element; otherwise the
      // match is found by child-index path.
      if(selectedNode.getParentElement().equals(root1))
        highlightElement = root2;
      else
        highlightElement = getHighlightNode2( root2, root1, selectedNode.getParentElement() );
      if( highlightElement != null )
        highlightElement.setDesign( WDTreeNodeDesign.EMPHASIZED);
    }
  }

  /**
   * Renders one element per line: level tabs, the label, then "\t(tooltip)" when the icon has a
   * tooltip, then a newline. Children are written only under expanded elements. For example, an
   * expanded root "R" with one child "C" whose icon has no tooltip gives "R\n\tC\n".
   */
  private StringBuffer getDownLoadTreeRecursiv( IPublicTreeCust.ITreeElement aTreeElement, int level )
  {
    StringBuffer data = new StringBuffer();
    for( int i = 0; i < level; i++ )
      data.append( "\t" );
    data.append( aTreeElement.getText() );
    // The tooltip is computed from the icon alone, with an empty text buffer, so the label is not
    // repeated inside the parentheses.
    StringBuffer tooltip = new StringBuffer( Utils.getTreeIconTooltip(
                                      new StringBuffer(), aTreeElement.getNodeObject().getIcon() ) ); 
    if( tooltip.length() > 0 )
    {
      data.append( "\t(" );
      data.append( tooltip );
      data.append( ")" );
    }
    data.append( "\n" );
    
    if( aTreeElement.getIsExpanded() )
    {
      int i = 0;
      try
      {
        // Children are fetched by rising index until the context throws IndexOutOfBoundsException,
        // which ends the loop.
        while( true )
        {
          IPublicTreeCust.ITreeElement leaf = aTreeElement.getNodeElementAt( i++ );
          data.append( getDownLoadTreeRecursiv( leaf, level + 1 ) );
        }
      }
      catch( IndexOutOfBoundsException ex )
      {
        // No more child elements.
      }
    }
    return data;
  }

  /**
   * Same rendering as getDownLoadTreeRecursiv, applied to Tree2 elements.
   */
  private StringBuffer getDownLoadTreeRecursiv2( IPublicTreeCust.ITree2Element aTreeElement, int level )
  {
    StringBuffer data = new StringBuffer();
    for( int i = 0; i < level; i++ )
      data.append( "\t" );
    data.append( aTreeElement.getText() );
    StringBuffer tooltip = new StringBuffer( Utils.getTreeIconTooltip(
                                      new StringBuffer(), aTreeElement.getNodeObject().getIcon() ) );
    if( tooltip.length() > 0 )
    {
      data.append( "\t(" );
      data.append( tooltip );
      data.append( ")" );
    }
    data.append( "\n" );
    
    if( aTreeElement.getIsExpanded() )
    {
      int i = 0;
      try
      {
        while( true )
        {
          IPublicTreeCust.ITree2Element leaf = aTreeElement.getNode2ElementAt( i++ );
          data.append( getDownLoadTreeRecursiv2( leaf, level + 1 ) );
        }
      }
      catch( IndexOutOfBoundsException ex )
      {
        // No more child elements.
      }
    }
    return data;
  } 

  /**
   * Call by the synchronize method. It collapses the all tree 1.
   */
  private void collapse( IPublicTreeCust.ITreeElement tree )
  {
    // Resetting the design also clears any earlier emphasis, so only one element is emphasized
    // after synchronizing.
    tree.setDesign( WDTreeNodeDesign.STANDARD );
    tree.setIsExpanded( false );
    int i = 0;
    try
    {
      while( true )
      {
        IPublicTreeCust.ITreeElement leaf = tree.getNodeElementAt( i++ );
        collapse( leaf );
      }
    }
    catch( IndexOutOfBoundsException ex )
    {
      // No more child elements.
    }
  }

  /**
   * Call by the synchronize method. It collapses the all tree 2.
   */
  private void collapse2( IPublicTreeCust.ITree2Element tree2 )
  {
    // Same reset as collapse, applied to Tree2 elements.
    tree2.setDesign( WDTreeNodeDesign.STANDARD);
    tree2.setIsExpanded( false );
    int i = 0;
    try
    {
      while( true )
      {
        IPublicTreeCust.ITree2Element leaf = tree2.getNode2ElementAt( i++ );
        collapse2( leaf );
      }
    }
    catch( IndexOutOfBoundsException ex )
    {
      // No more child elements.
    }
  }
  
  /**
   * Call by the synchronize method. It loops on the element and expands
   * tree 1 if tree 2 is expanded.
   */
  private void synchronizeTree( IPublicTreeCust.ITree2Element tree2,
                                IPublicTreeCust.ITreeElement  tree1,
                                TreeNode            rootNode )
  {
    // Children are paired by index, so the two trees must list matching children in the same
    // order. When tree 1 has no element at an index, as when collapsed children were skipped in
    // format 1, addSubNodes is called with expandedOnly false and format 0 to add all missing
    // children from rootNode's TreeNode, and the index is tried again. The loop stops when tree 2
    // runs out of children or tree 1 still has none at that index.
    if( tree2.getIsExpanded() )
    {
      // We expand tree 1
      tree1.setIsExpanded( true );

      if( tree2.getHasChildren() && tree1.getHasChildren() )
      {
        int i = 0;
        while( true )
        {
          IPublicTreeCust.ITreeElement  leaf1 = null;
          IPublicTreeCust.ITree2Element leaf2 = null;
          TreeNode             treeleaf = null;
          boolean              noleaf = false;
          try{ leaf2 = tree2.getNode2ElementAt(i);   }
          catch( IndexOutOfBoundsException ex ){ break; }
          
          try{ leaf1 = tree1.getNodeElementAt(i);    }
          catch( IndexOutOfBoundsException ex ){ noleaf = true; }
          try{
              if(rootNode!=null)
              {
                if(noleaf)
                {
                  // rootNode is the TreeNode behind tree1, either m_rootNode at the top or the
                  // matched child's node object deeper down.
                  addSubNodes(rootNode,tree1.nodeNode(),false,0);
                  leaf1 = tree1.getNodeElementAt(i);
                  noleaf = false;     
                }
                treeleaf = leaf1.getNodeObject();
              }
             }
          catch( IndexOutOfBoundsException ex ){ break; }
          synchronizeTree( leaf2,leaf1,treeleaf );
          i++;       
        }
      }
    }
  }

  /**
   * Call by the synchronize method. It loops on the element and expands
   * tree 2 if tree 1 is expanded.
   */
  private void synchronizeTree2( IPublicTreeCust.ITreeElement  tree1,
                                 IPublicTreeCust.ITree2Element tree2, 
                                 TreeNode             rootNode2 )
  {
    // Mirror of synchronizeTree: tree 1 drives expansion, and missing tree 2 children are filled
    // from rootNode2 with the same retry.
    if( tree1.getIsExpanded() )
    {
      // We expand tree 2
      tree2.setIsExpanded( true);

      if( tree1.getHasChildren() && tree2.getHasChildren() )
      {
        int i = 0;
        while( true )
        {
          IPublicTreeCust.ITreeElement  leaf1 = null;
          IPublicTreeCust.ITree2Element leaf2 = null;
          TreeNode             treeleaf = null;
          boolean              noleaf = false;
          
          try               
          {
            leaf1 = tree1.getNodeElementAt(i); 
          }                 
          catch( IndexOutOfBoundsException ex )
          {
            break;
          }                 
          try               
          {
            leaf2 = tree2.getNode2ElementAt(i);
          }                 
          catch( IndexOutOfBoundsException ex )
          {
            noleaf = true;
          }
                
          try{
            if(rootNode2!=null)
            { 
              if(noleaf)
              {
                addSubNodes2(rootNode2,tree2.nodeNode2(),false,0);
                leaf2 = tree2.getNode2ElementAt(i);
                noleaf = false;     
              }
              treeleaf = leaf2.getNodeObject();
            }
          }
          catch( IndexOutOfBoundsException ex )
          {
            break;
          }
          synchronizeTree2( leaf1,leaf2,treeleaf );
          i++;
        }
      }
    }
  }

  /**
   * Call by the synchronize method. It returns the element of tree 1
   * at the same position as the selected element of tree 2, or null.
   */
  private IPublicTreeCust.ITreeElement getHighlightNode( IPublicTreeCust.ITreeElement   tree1,
                                                         IPublicTreeCust.ITree2Element  tree2,
                                                         IWDNodeElement                 selectedNode )
  {
    IPublicTreeCust.ITreeElement returnNode = null;

    // Walks both trees depth first, pairing children by index, and returns the tree 1 element that
    // sits at the same index path as selectedNode in tree 2. It returns null when no pair matches
    // before either side runs out of children.
    if( tree2.getHasChildren() && tree1.getHasChildren() )
    {
      int i = 0;
      while( true )
      {
        IPublicTreeCust.ITreeElement  leaf1 = null;
        IPublicTreeCust.ITree2Element leaf2 = null;
        try               
        {
          leaf2 = tree2.getNode2ElementAt(i); 
        }                 
        catch( IndexOutOfBoundsException ex )
        {
          break;
        }                 
        try               
        {
          leaf1 = tree1.getNodeElementAt(i);
        }
        catch( IndexOutOfBoundsException ex )
        {
          break;
        }
        if(leaf2.equals(selectedNode))
          returnNode = leaf1;
        else
          returnNode = getHighlightNode( leaf1, leaf2, selectedNode );
        if(returnNode != null)
          return returnNode; 
        i++;
      }
    }
    return returnNode;
  }

  /**
   * Call by the synchronize method. It returns the element of tree 2
   * at the same position as the selected element of tree 1, or null.
   */
  private IPublicTreeCust.ITree2Element getHighlightNode2( IPublicTreeCust.ITree2Element tree2,
                                                           IPublicTreeCust.ITreeElement   tree1,
                                                           IWDNodeElement                 selectedNode )
  {
    IPublicTreeCust.ITree2Element returnNode = null;

    // Mirror of getHighlightNode: finds the tree 2 element that sits at the same index path as
    // selectedNode in tree 1.
    if( tree1.getHasChildren() && tree2.getHasChildren() )
    {
      int i = 0;
      while( true )
    {
        IPublicTreeCust.ITreeElement  leaf1 = null;
        IPublicTreeCust.ITree2Element leaf2 = null;
        try               
        {
          leaf1 = tree1.getNodeElementAt(i); 
        }                 
        catch( IndexOutOfBoundsException ex )
        {
          break;
        }                 
        try               
        {
          leaf2 = tree2.getNode2ElementAt(i);
        }
        catch( IndexOutOfBoundsException ex )
        {
          break;
        }
        if(leaf1.equals(selectedNode))
          returnNode = leaf2;
        else
          returnNode = getHighlightNode2( leaf2, leaf1, selectedNode );
        if(returnNode != null)
          return returnNode;
        i++;     
       }
     }
    return returnNode;
  } 

} /*endclass*/
