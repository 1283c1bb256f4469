/*
 * Builds a landscape tree from database tables, with products, main instances and components under
 * one landscape, shows it in the context's Tree node, and gathers software change entries into the
 * TransportLogs node. buildTree is the entry point. buildLandscape reads landscape rows and calls
 * buildComponent, buildConfigStores and buildSoftwareChangeList in turn, all sharing the
 * _dbConnection field and the context's last import date as a cut-off. initContextTree then clears
 * the context tree and refills it from _firstTree. setSoftTypeList must run before a full build,
 * because buildSoftwareChangeList reads the size of _softTypeList. buildLine fills the detail
 * lines for the selected transport log, and getDownLoadTree renders the expanded context tree as
 * tab-indented text.
 */
package com.sap.sup.admin.softchangereport;

import com.sap.sup.admin.softchangereport.util.Attribute;
import com.sap.sup.admin.softchangereport.util.TreeNode;
import com.sap.sup.admin.softchangereport.util.resource.ComponentResource;
import com.sap.sup.admin.softchangereport.wdp.IPrivateSoftwareEntryView;
import com.sap.sup.admin.softchangereport.wdp.IPrivateTreeCust;
import com.sap.sup.admin.softchangereport.wdp.IPublicTreeCust;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;

import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Controller logic that keeps the context, controller API and component API taken from wdThis,
 * plus the internal tree and the lists built from the database.
 */
public class TreeCust
{
	private static final Location logger = Location.getLocation(classForName("com.sap.sup.admin.softchangereport.TreeCust"));

	private final IPrivateTreeCust           wdThis;

	private final IPublicTreeCust.IContextNode  wdContext;

	private final IWDController              wdControllerAPI;

	private final IWDComponent               wdComponentAPI;
	
	/**
	 * Opened and closed in a finally block by buildLandscape and buildLine, so it is only usable
	 * during one of those calls; the nested build and lookup methods rely on it being open.
	 */
	Connection	_dbConnection;
	
	/**
	 * Root of the internal tree set by buildTree and read by initContextTree; it is null when the
	 * landscape query returns no rows.
	 */
	TreeNode	_firstTree;
	/**
	 * Selected software change type codes; a size of one to three filters the software change
	 * query, and a size of four selects every type.
	 */
	List		_softTypeList;
	
	/**
	 * Short date for transport log rows and medium time for detail lines, both in the default
	 * locale.
	 */
	DateFormat 	_dateFormat			= DateFormat.getDateInstance(DateFormat.SHORT);
	DateFormat 	_timeFormat 		= DateFormat.getTimeInstance(DateFormat.MEDIUM);
	
	/**
	 * TransportLogs elements appended by buildSoftwareChangeList and bound to the context after a
	 * full build.
	 */
	List	_logList		=	new ArrayList();

	/**
	 * Runs once when the class loads and writes the id string at info level to a fixed location.
	 */
	static
	{
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

    public TreeCust(IPrivateTreeCust wdThis)
    {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    public void wdDoInit()
    {
       
    }
    
    public void wdDoExit()
    {
    }

    
	/**
	 * Returns false only when an SQLException escapes the build; that error is logged and the
	 * context tree is left as it was, since initContextTree is skipped.
	 */
	public boolean buildTree(String solution, String landscape, Date date, boolean versionOnly)
	{
		boolean succeeded = true;
		try
		{
			_firstTree = new TreeNode();

			// buildLandscape replaces the empty node created above; it returns null when no
			// landscape rows match.
			_firstTree = buildLandscape(versionOnly);
			
			// In version-only mode no software changes are read, so the log list is not bound.
			if ( !versionOnly )
				wdThis.wdGetContext().nodeTransportLogs().bind(_logList);

			initContextTree();
		}
		catch(SQLException e)
		{
			succeeded = false;
			Log.error(this, "AdminConsole/SoftwareChangeReporting",ComponentResource.getText("error_building_internal_tree"), e);
		}
		
		return succeeded;
	}

    /**
     * Removes every element under the context Tree node, adds one element for the root of
     * _firstTree, then adds children in mode 1 so only internal nodes marked expanded are opened.
     */
    public void initContextTree()
    {
    	IPublicTreeCust.ITreeNode    rootNode = this.wdContext.nodeTree();
    	
			if (!rootNode.isEmpty())
			{
				// Index stays at 0 because each removal shifts the remaining elements down; the
				// loop stops on null or when the caught IndexOutOfBoundsException is thrown on an
				// empty node.
				int i = 0;
				try
				{
					IWDNodeElement currentElement = rootNode.getElementAt(i);
					while(currentElement!=null)
					{
						rootNode.removeElement(currentElement);
						currentElement = rootNode.getElementAt(i);
					}
				}
				catch(IndexOutOfBoundsException e){}
			}
			
			IPublicTreeCust.ITreeElement		level1Node				= rootNode.createTreeElement();
			TreeNode							rootNodeInTree			= _firstTree;
			addNodeInfo(rootNodeInTree, level1Node);
			rootNode.addElement(level1Node);
			IPublicTreeCust.ITreeNode			parentNode				= level1Node.nodeLeaf();
			// Mode 1 expands only nodes whose internal TreeNode is marked expanded; every node
			// built by buildLandscape is marked expanded, so the whole tree opens.
			addSubNodes(rootNodeInTree, parentNode, 1);
    }


    
    /**
     * Mirrors the children of parentNode into currentNode, recursing into each shown child.
     * expandedOnly 0 opens all children, 1 opens only nodes marked expanded, and 2 opens all but
     * skips some error-free children (see below). Context elements already present are matched by
     * their node object and reused, so a repeated call adds only missing children.
     */
    public void addSubNodes(TreeNode parentNode, IPublicTreeCust.ITreeNode currentNode, int expandedOnly)
    {
    	// A node that already holds elements has been filled before, so its owning element is
    	// marked expanded to show them.
    	if (!currentNode.isEmpty())
    	{
			  IPublicTreeCust.ITreeElement   currElem = (IPublicTreeCust.ITreeElement) (currentNode.getParentElement());
			  if (!currElem.getIsExpanded())
				  currElem.setIsExpanded(true);
    	}
    	
		if (parentNode.hasChildren())
		{
			 // Any other expandedOnly value adds nothing below this node.
			 boolean bExpanded = parentNode.getExpanded();
			 if ((expandedOnly==0) ||
					  ((expandedOnly==1) && (bExpanded)	) ||
					  (expandedOnly==2))
			 {
				  Enumeration childrenIntree = parentNode.children();
				  while (childrenIntree.hasMoreElements())
				  {
					 TreeNode                        currentNodeInTree = (TreeNode)childrenIntree.nextElement();
					 // In mode 2, a child is hidden when it has no errors below it, its parent is
					 // not the root, and its grandparent is collapsed. Example: in root >
					 // A(collapsed) > B > C, C is skipped unless C reports an error in its
					 // sublevels.
					 if ((expandedOnly == 2) && 		
						 (!currentNodeInTree.hasErrorInSubLevels()) &&
						 (!parentNode.isRoot()) &&
						 (!parentNode.getParent().getExpanded()))
					 {
						 continue;
					 }
					 boolean                        found = false;
					 IPublicTreeCust.ITreeElement   currentElement = null;
					 if (!currentNode.isEmpty())
					 {
							int size = currentNode.size();
							for (int i = 0; i < size; i++)
							{
								currentElement = currentNode.getTreeElementAt(i);

								// Matching compares the stored TreeNode with equals; the loop
								// leaves currentElement on the match.
								if (currentElement.getNodeObject().equals(currentNodeInTree) )
								{
									found = true;
									break;
								}
							}
					  }
					  // With no match, currentElement still refers to the last existing element,
					  // so it is replaced by a newly created one.
					  if (!found)
					  {
						  currentElement = currentNode.createTreeElement();

						   addNodeInfo(currentNodeInTree, currentElement);
						   currentNode.addElement(currentElement);
					  }
					  
					  // The same mode test as for the parent decides whether this child is opened
					  // and filled recursively.
					  bExpanded = currentNodeInTree.getExpanded();
 					  if ((expandedOnly == 0) ||
						 ((expandedOnly==1) && (bExpanded)) ||
						  (expandedOnly==2))
 					  {
	 					  currentElement.setIsExpanded(true);
						  addSubNodes(currentNodeInTree, currentElement.nodeLeaf(), expandedOnly);
 					  }
 				}
			 }
		}
	}


    
	/**
	 * Sets text, tooltip, node object, children flag and icon of a context element from a
	 * TreeNode. The text is the node name plus "   name = value" for each attribute of concat type
	 * 'T'. Example: a node "P1" with one such attribute Version = 7.0 gets the text "P1   Version
	 * = 7.0".
	 */
	public void addNodeInfo(TreeNode currentNodeInTree, IPublicTreeCust.ITreeElement currentElement)
	{
			StringBuffer text = new StringBuffer(currentNodeInTree.getNodeName());
			StringBuffer tooltip = new StringBuffer();

			if (currentNodeInTree.hasAttributes())
			{
				ArrayList attributes = currentNodeInTree.getAttributes();
				
				Iterator it = attributes.iterator();
				while(it.hasNext())
				{
					Attribute attribute = (Attribute)it.next();
					// Attributes of any other concat type are left out of the text.
					if (attribute.getConcatType() == 'T')
					{
						text.append("   ");
						text.append(attribute.getName());
						text.append(" = ");
						text.append(attribute.getValue());
					}
				}
			}
			currentElement.setText(text.toString());
			currentElement.setNodeObject(currentNodeInTree);
			// This default is overwritten in every branch below.
			currentElement.setHasChildren(true);
			// Errors below a node take precedence: a node with children gets the error folder
			// icon, and a node without children gets the error leaf icon; each also gets a
			// localized tooltip prefix.
			if (currentNodeInTree.hasErrorInSubLevels())
			{
				if (currentNodeInTree.hasChildren())
				{
					currentElement.setHasChildren(true);
					currentElement.setIconSource("~sapicons/s_teorun.gif");
					tooltip.append(ComponentResource.getText("error_folder_icon_tooltip"));
				}
				else
				{
					currentElement.setHasChildren(false);
					currentElement.setIconSource("~sapicons/s_b_reve.gif");
					tooltip.append(ComponentResource.getText("error_file_icon_tooltip"));
				}
				tooltip.append(" ");
			}
			else if (currentNodeInTree.hasChildren())
			{
				currentElement.setHasChildren(true);
				currentElement.setIconSource("~sapicons/s_clofol.gif");
			}
			else
			{
		    	currentElement.setHasChildren(false);
			    // A leaf without errors in its sublevels still gets the error leaf icon when its
			    // own error flag is 1; otherwise no icon is set.
			    if (currentNodeInTree.getHasError()==1)
			    	currentElement.setIconSource("~sapicons/s_b_reve.gif");
			}
			// Tooltip is the optional error text and a space, followed by the display text.
			tooltip.append(text);
			currentElement.setTooltip(tooltip.toString());
	
			currentElement.setIsSelected(false);
	 }


   	
	/**
	 * Returns the Leaf child node of the selected element's current leaf element, or the selected
	 * element's own Leaf node when it has no current leaf; returns null when nothing on the
	 * lead-selection path is selected.
	 */
	public IPublicTreeCust.ITreeNode getSelectedNode()
	{
	  IPublicTreeCust.ITreeElement selectedElement = getSelectedElement();
		if (selectedElement != null)
		{
			if (selectedElement.currentLeafElement()!=null)
				return selectedElement.currentLeafElement().nodeLeaf();
			else
				return selectedElement.nodeLeaf();
		}
		else
			return null;
	}
	  
	  
	/**
	 * Starts at the top-level current Tree element and follows each level's lead selection
	 * downward until it finds an element whose selected flag is true.
	 */
	public IPublicTreeCust.ITreeElement getSelectedElement()
	{
	  IPublicTreeCust.ITreeElement selectedElement = wdContext.currentTreeElement();

	  // Ends with null once a level has no current element.
	  while ((selectedElement!=null) && (!selectedElement.getIsSelected()))
	  {
		IPublicTreeCust.ITreeNode selectedNode = selectedElement.nodeLeaf();
		selectedElement = selectedNode.currentTreeElement();
	  }

	  return (selectedElement);
	}
	  
	
	/**
	 * Returns an empty buffer for an empty tree; otherwise it starts at the top-level current
	 * element at indentation level 0.
	 */
	public StringBuffer getDownLoadTree()
	{
	  StringBuffer data = new StringBuffer();

	  IPublicTreeCust.ITreeNode node = this.wdContext.nodeTree();
	  if (!node.isEmpty())
	  {
			IPublicTreeCust.ITreeElement rootTreeElement = node.currentTreeElement();
			data = getDownLoadTreeRecursiv(rootTreeElement, 0);
	  }

	  return data;
	}
	  	
  	
	/**
	 * Copies only the direct children of the parent's TreeNode into the Node child node of another
	 * view's tree element. Existing elements are not checked, so each call appends a fresh copy of
	 * the children.
	 */
	public void addChildrenVersion(IPrivateSoftwareEntryView.ITreeElement parent)
	{
		TreeNode parentInTree = parent.getNodeObject();
		Enumeration childrenIntree = parentInTree.children();
		while (childrenIntree.hasMoreElements())
		{
			TreeNode currentChild = (TreeNode)childrenIntree.nextElement();
			IPrivateSoftwareEntryView.ITreeElement child = parent.nodeNode().createTreeElement();
			if (currentChild.hasChildren())
			{
				child.setHasChildren(true);
				child.setIconSource("~sapicons/s_clofol.gif");
			}
			else
			{
				child.setHasChildren(false);
				child.setIconSource("~sapicons/s_b_crea.gif");
			}
			StringBuffer text = new StringBuffer(currentChild.getNodeName());

			// Errors below a child override the folder or leaf icon set above.
			if (currentChild.hasErrorInSubLevels())
			{
				if (child.getHasChildren())
					child.setIconSource("~sapicons/s_teorun.gif");
				else
					child.setIconSource("~sapicons/s_b_reve.gif");
			}
			if (currentChild.hasAttributes())
			{
				ArrayList attributes = currentChild.getAttributes();
				
				Iterator it = attributes.iterator();
				while(it.hasNext())
				{
					Attribute attribute = (Attribute)it.next();
					if (attribute.getConcatType() == 'T')
					{
						text.append("   ");
						text.append(attribute.getName());
						text.append(" = ");
						text.append(attribute.getValue());
					}
				}
			}
			child.setNodeObject(currentChild);
			child.setText(text.toString());
			// The internal node's expanded flag decides whether the view shows this child opened.
			child.setIsExpanded(currentChild.getExpanded());

			parent.nodeNode().addElement(child);
		}
	}
  
  	
  /**
   * Keeps a shallow copy (ArrayList.clone), so later changes to the caller's list do not change
   * the filter.
   */
  public void setSoftTypeList(ArrayList softTypeList)
  {
	  _softTypeList = new ArrayList();
	  _softTypeList = (ArrayList)softTypeList.clone();
  }
  

 	
	/**
	 * Fills the DetailLogs node with one element per line row of the given software change whose
	 * DATETIME is not after the last import date. On an SQLException the error is logged and
	 * DetailLogs is not rebound.
	 */
	public void buildLine(String SoftwareChangeId)
	{
		String _type;
		String _id;
		List detailList = new ArrayList();
		try
		{
			_type = wdContext.nodeTransportLogs().currentTransportLogsElement().getType();
			_id = wdContext.nodeTransportLogs().currentTransportLogsElement().getSoftwarechangeId();
			Date dateTime = wdContext.currentContextElement().getLastImportDate();
			// Header reads "<type> <last import date>, ID = <id>" and is taken from the current
			// transport log element, not from the parameter.
			wdContext.currentContextElement().setDetailTrayHeader(_type+" "+dateTime+", ID = "+_id);

			_dbConnection = DatabaseHandler.getConnection();
			// DATETIME is stored as epoch milliseconds, so it is compared with the millisecond
			// value of the date.
			ResultSet	rsL	= DatabaseHandler.query(_dbConnection, "SELECT * FROM BC_WA_SCR_LINE WHERE SCID = ? AND DATETIME <= ?", new Object[] { SoftwareChangeId, new Long(dateTime.getTime()) });	
			while ( rsL.next() )
			{
				IPublicTreeCust.IDetailLogsElement softwareChangeDetail = wdThis.wdGetContext().nodeDetailLogs().createDetailLogsElement();
		        softwareChangeDetail.setDate(ComponentResource.getText("time")+" = "+_timeFormat.format(new Date(rsL.getLong("DATETIME"))));
		        int status = rsL.getInt("STATUS");
				// Each row runs another lookup query on the same open connection to turn the
				// status code into text.
				String linestatusString =  getLStatusString(_dbConnection, status); 
		        softwareChangeDetail.setStatusAlt(linestatusString);
		        softwareChangeDetail.setStatusIcon(getLStatusIcon(linestatusString));
		        softwareChangeDetail.setObjectURL(rsL.getString("DESCRIPTION"));
		        String shortMessage = rsL.getString("SHORT_MSG");
		        // The error field is set only when the row has a short message.
		        if (shortMessage!=null)
		        	softwareChangeDetail.setError(ComponentResource.getText("short_msg")+" = "+shortMessage);
		        
				detailList.add(softwareChangeDetail);
			}
			
			// The whole list replaces the node's elements in one bind.
			wdThis.wdGetContext().nodeDetailLogs().bind(detailList);
			

		}
		catch ( SQLException e )
		{
			Log.error(this,
					  "AdminConsole/SoftwareChangeReporting",
					  ComponentResource.getText("error_building_line"),
					  e);
		}
		finally
		{
			// The connection is closed even when reading fails.
			DatabaseHandler.closeConnection(_dbConnection);
		}
	}
  
  
	/**
	 * Adds one line per element, prefixed by one tab per level, and descends only into expanded
	 * elements. Example: an expanded root "R" with an expanded child "A" that has a child "B"
	 * gives "R\n\tA\n\t\tB\n".
	 */
	private StringBuffer getDownLoadTreeRecursiv(IPublicTreeCust.ITreeElement			aTreeElement,
												int										level)
	{
	  StringBuffer data = new StringBuffer();
	  for ( int i = 0; i < level; i++)
		 data.append("\t");
	  data.append(aTreeElement.getText());
	  data.append("\n");
	  // Collapsed elements contribute only their own line.
	  if ( aTreeElement.getIsExpanded() )
	  {
		int i = 0;
		try
		{
		  IPublicTreeCust.ITreeElement leaf;
		  // Leaves are read by increasing index; reading past the last one throws
		  // IndexOutOfBoundsException, which is caught and ends the loop.
		  do
		  {
			leaf = aTreeElement.getLeafElementAt(i++);
			data.append(getDownLoadTreeRecursiv(leaf, level + 1));
		  }
		  while ( leaf != null );
		}
		catch(IndexOutOfBoundsException e){}
	  }
	  return data;
  }

  	

	/**
	 * Builds landscape, product and main instance nodes from landscape rows sorted so that equal
	 * products and instances are adjacent, then adds components per row. Returns null when no rows
	 * match. The connection is closed in the finally block, even when an exception propagates.
	 */
	private TreeNode buildLandscape(boolean versionOnly)
    	throws SQLException
	{
		String          productSID              = null;
		String          productInstNumber       = null;
		String          mainInstanceHostName    = null;
		TreeNode        rootNode = null;
		
		long 			time 			= 0;
		
		
		  // Start time is taken only when info tracing is on, so the elapsed time below is
		  // meaningful only in that case.
		  if (Log.beInfoT(classForName("com.sap.sup.admin.softchangereport.TreeCust")))
		  {
			  Log.infoT(classForName("com.sap.sup.admin.softchangereport.TreeCust"), "Tree building in progress...");
			  time = System.currentTimeMillis();
		  }

	      try
	      {
	        TreeNode product = null;
	        TreeNode mainInstance = null;
	        _dbConnection = DatabaseHandler.getConnection();
	        ResultSet rs = DatabaseHandler.query(_dbConnection, "SELECT * FROM BC_WA_CCT_LNDSCP WHERE L_NAME = ? ORDER BY PRODUCT_NAME, PRODUCT_SID, MAIN_INSTANCE_NAME, MAIN_INSTANCE_HOST", new Object[] { wdThis.wdGetContext().currentContextElement().getLandscape() });
	        
			// The landscape name comes from the context element.
			while( rs.next() )
			{

				if (rootNode == null)
				{
					rootNode = new TreeNode();
					rootNode.setNodeName(rs.getString("L_NAME"));
					rootNode.setExpanded(true);
				}
				
				// A new product node starts when the name changes, or when SID or install number
				// differs from the previous product's. Example: rows (P,S1), (P,S1), (P,S2) yield
				// two product nodes both named P.
				if ((product == null) ||
					!product.getNodeName().equals(rs.getString("PRODUCT_NAME")) ||
					((productSID != null) && !productSID.equals(rs.getString("PRODUCT_SID"))) ||
					((productInstNumber != null) && !productInstNumber.equals(rs.getString("PRODUCT_INST_NBR"))))
				{
		            product = new TreeNode();
		            product.setNodeName(rs.getString("PRODUCT_NAME"));
		            product.setExpanded(true);
		            
		            ArrayList attributes = new ArrayList();
		            productInstNumber = rs.getString("PRODUCT_INST_NBR");
		            Attribute instNbAtt = new Attribute();
		            instNbAtt.setConcatType('T');
		            instNbAtt.setName(ComponentResource.getText("install_number"));
		            instNbAtt.setValue(productInstNumber);
		            attributes.add(instNbAtt);
		            
		            productSID = rs.getString("PRODUCT_SID");
		            Attribute sidAtt = new Attribute();
		            sidAtt.setConcatType('T');
		            sidAtt.setName(ComponentResource.getText("product_sid"));
		            sidAtt.setValue(productSID);
		            attributes.add(sidAtt);
		            
		            product.setAttributes(attributes);

		            // Adds product to Landscape Node
		            rootNode.add(product);
		            mainInstance = null;
				}
				
				// The instance check is reset when a new product starts, so each product gets its
				// own instance nodes; rows of the same instance share one node.
				if ((mainInstance == null) ||
					!mainInstance.getNodeName().equals(rs.getString("MAIN_INSTANCE_NAME")) ||
					((mainInstanceHostName != null) && !mainInstanceHostName.equals(rs.getString("MAIN_INSTANCE_HOST"))))
				{
				    TreeNode instance = new TreeNode();
				    instance.setNodeName(rs.getString("MAIN_INSTANCE_NAME"));
				    instance.setExpanded(true);
				    
				    ArrayList attributes = new ArrayList();
				    mainInstanceHostName = rs.getString("MAIN_INSTANCE_HOST");
				    Attribute hostAtt = new Attribute();
				    hostAtt.setConcatType('T');
				    hostAtt.setName(ComponentResource.getText("main_instance_host"));
				    hostAtt.setValue(mainInstanceHostName);
				    attributes.add(hostAtt);
				    
				    instance.setAttributes(attributes);
				    product.add(instance);
				    mainInstance = instance;
				}        

				// Each landscape row adds its components below the current main instance.
				String mainPath = rs.getString("MAIN_INSTANCE_PATH");

				buildComponent(rs.getLong("LPM_ID"), mainInstance, mainPath, versionOnly);
			}
		}
		finally
		{
			DatabaseHandler.closeConnection(_dbConnection);
		}
		if (Log.beInfoT(classForName("com.sap.sup.admin.softchangereport.TreeCust")))
			Log.infoT(classForName("com.sap.sup.admin.softchangereport.TreeCust"), "Tree building ended in "+(System.currentTimeMillis()-time)+" ms.");
		return rootNode;
	}

  	
    /**
     * Adds one component node per C_ID, using the row with the latest C_DATE not after the last
     * import date, and for a full build reads its configuration stores. An empty result adds
     * nothing.
     */
    private final void buildComponent(long landscapeId, TreeNode mainInstance, String mainPath, boolean versionOnly)
    	throws SQLException
    {
    	boolean endOfResultSet = false;
    	ResultSet rsComponent = DatabaseHandler.query(_dbConnection, "SELECT * FROM BC_WA_CCT_COMP WHERE LPM_ID = ? AND C_DATE <= ? ORDER BY C_ID, C_DATE", new Object[] { new Long(landscapeId), new Long(wdContext.currentContextElement().getLastImportDate().getTime()) });
        
		if (rsComponent.next())
		{
			// When the inner loop breaks on a new C_ID, the cursor already sits on that group's
			// first row, so the outer loop reads it without calling next. Example: rows (1,d1),
			// (1,d2), (2,d1) give component 1 from the d2 row and component 2 from the d1 row.
			while (!endOfResultSet)
			{
				long componentId = rsComponent.getLong("C_ID");
				
				// Keep the last row (latest C_DATE) of each component
				String componentName;
				long configStoresId;
				String componentVersion;
				while (true)
				{
					componentName = rsComponent.getString("C_NAME");
		            configStoresId = rsComponent.getLong("CSS_ID");
		            componentVersion = rsComponent.getString("C_VERSION");
		            
		            // The end of the result set is recorded so the outer loop ends after this last
		            // component is added.
		            if (!rsComponent.next())
		            {
		            	endOfResultSet = true;
		            	break;
		            }
		            
		            else if (componentId == rsComponent.getLong("C_ID"))
						continue;
			
		            else
					    break;
				}
				
				TreeNode component = new TreeNode();
		        component.setNodeName(componentName);
		        component.setExpanded(true);
		        
		        ArrayList attributes = new ArrayList();
		        Attribute versionAtt = new Attribute();
		        versionAtt.setConcatType('T');
		        versionAtt.setName(ComponentResource.getText("component_version"));
		        versionAtt.setValue(componentVersion);
		        attributes.add(versionAtt);
		        
		        component.setAttributes(attributes);
		        mainInstance.add(component);
				
		        if (!versionOnly)
					buildConfigStores(configStoresId, component, mainPath);
			}				
        }
    }

    /**
     * An id of 0 means the component has no configuration store, so no query runs.
     */
    private final void buildConfigStores(long configStoresId, TreeNode component, String mainPath)
		throws SQLException
	{
		// Every matching row calls buildSoftwareChangeList with its CSS_ID, which equals
		// configStoresId because of the query.
		if (configStoresId != 0)
		{
			ResultSet rsConfigStores = DatabaseHandler.query(_dbConnection, "SELECT * FROM BC_WA_CCT_CONFSTRS WHERE CSS_ID = ?", new Object[] { new Long(configStoresId) });
			
			while (rsConfigStores.next())
			{
				buildSoftwareChangeList(rsConfigStores.getLong("CSS_ID"), component, mainPath);
			}
		}
	}

    
    /**
     * Appends one TransportLogs element to _logList for each software change of the configuration
     * store up to the last import date, ordered by DATETIME and SCID and filtered by
     * _softTypeList.
     */
    private final void buildSoftwareChangeList(long configStoresId, TreeNode component, String mainPath)
    		throws SQLException
    {
    	String	statusString 	= null;
    	String 	refDate			= null;
    	TreeNode date 			= null;
    	TreeNode softwareChangeType = null;
    	String	refTypecode 	= null;
		ResultSet rsSC;
		int nbTypes = _softTypeList.size();
		
		Date dateTime = wdContext.currentContextElement().getLastImportDate();
		
		// One to three selected types are filtered in the query; four means all types
		switch (nbTypes)
		{
		case 1:
			String scType1 = (String)_softTypeList.get(0);
			rsSC = DatabaseHandler.query(_dbConnection, "SELECT * FROM BC_WA_SCR_SWCHANGE WHERE CSS_ID = ? AND DATETIME <= ? AND SCTYPE = ?" + " ORDER BY DATETIME, SCID", new Object[] { new Long(configStoresId), new Long(dateTime.getTime()), scType1 });
			break;
		case 2:
			scType1 = (String)_softTypeList.get(0);
			String scType2 = (String)_softTypeList.get(1);
			rsSC = DatabaseHandler.query(_dbConnection, "SELECT * FROM BC_WA_SCR_SWCHANGE WHERE (CSS_ID = ? AND DATETIME <= ?) AND (SCTYPE = ? or SCTYPE = ?)" + " ORDER BY DATETIME, SCID", new Object[] { new Long(configStoresId), new Long(dateTime.getTime()), scType1, scType2 });
			break;
		case 3:
			scType1 = (String)_softTypeList.get(0);
			scType2 = (String)_softTypeList.get(1);
			String scType3 = (String)_softTypeList.get(2);
			rsSC = DatabaseHandler.query(_dbConnection, "SELECT * FROM BC_WA_SCR_SWCHANGE WHERE (CSS_ID = ? AND DATETIME <= ?) AND (SCTYPE = ? OR SCTYPE = ? OR SCTYPE = ?)" + 
							" ORDER BY DATETIME, SCID", new Object[] { new Long(configStoresId), new Long(dateTime.getTime()), scType1, scType2, scType3 });
			break;
		case 4:
			rsSC = DatabaseHandler.query(_dbConnection, "SELECT * FROM BC_WA_SCR_SWCHANGE WHERE CSS_ID = ? AND DATETIME <= ? ORDER BY DATETIME, SCID", new Object[] { new Long(configStoresId), new Long(dateTime.getTime())});			
			break;
		default:
			rsSC = null;
		}
		if (rsSC == null)
			Log.beError(ComponentResource.getText("error_building_internal_tree"));
		
        // Each row becomes one log element with its date, name, status text and icon, type text
        // and id.
        while (rsSC.next())
		{
        	IPublicTreeCust.ITransportLogsElement logElement = wdThis.wdGetContext().nodeTransportLogs().createTransportLogsElement();
			String currentDate = _dateFormat.format(new Date(rsSC.getLong("DATETIME")));
			String softwareChangeId = rsSC.getString("SCID");
			String softwareChangeName = rsSC.getString("SC_NAME");
			// A missing or empty name falls back to the software change id.
			if ((softwareChangeName == null) || 
				(softwareChangeName.length() == 0))
				softwareChangeName = softwareChangeId;
			int status = rsSC.getInt("STATUS");
			rsSC.getString("FILE_PATH");
			rsSC.getString("FILENAME");
			String scTypeCode= rsSC.getString("SCTYPE");
						
			logElement.setDate(currentDate);
			logElement.setName(softwareChangeName);
			
			// Status and type texts are looked up with one query each per row on the shared
			// connection.
			statusString =  getScsStatusString(_dbConnection, status);     	
			logElement.setStatus(statusString);
			logElement.setStatusIcon(getScStatusIcon(statusString));
			logElement.setType(getSoftwareChangeTypeString(_dbConnection, scTypeCode));
			logElement.setSoftwarechangeId(softwareChangeId);
			_logList.add(logElement);
		}
	}

    	  	
	/**
	 * Matches case-insensitively; any other text, including the unknown-status fallback, keeps the
	 * default icon.
	 */
	private String getScStatusIcon(String aScStatusString)
	{
		String r_icon = "~sapicons/s_n_warn.gif";
		if ("FINISHED".equalsIgnoreCase(aScStatusString))
			r_icon = "~sapicons/s_f_okay.gif";
		else if ("ERROR".equalsIgnoreCase(aScStatusString))
			r_icon = "~sapicons/s_n_erro.gif";
		else if ("CANCELED".equalsIgnoreCase(aScStatusString))
			r_icon = "~sapicons/s_n_ques.gif";
		return r_icon;
	}

	/**
	 * Only OK and ERROR are mapped; every other line status keeps the default icon.
	 */
	private String getLStatusIcon(String aLStatusString)
	{
		String r_icon = "~sapicons/s_n_warn.gif";
		if ("OK".equalsIgnoreCase(aLStatusString))
			r_icon = "~sapicons/s_f_okay.gif";
		else if ("ERROR".equalsIgnoreCase(aLStatusString))
			r_icon = "~sapicons/s_n_erro.gif";
		return r_icon;
	}
	
	/**
	 * Returns the status name of the first matching row, or "Unknown status!" when the code has no
	 * row.
	 */
	private String getLStatusString(Connection _dbConnection, int status)
		throws SQLException
	{
		String statusString = "Unknown status!";
		ResultSet rsCS = DatabaseHandler.query(_dbConnection, "SELECT * FROM BC_WA_SCR_LSTATUS WHERE STATUS_CODE = ?", new Object[] { new Integer(status) });
		if (rsCS.next())
		statusString = rsCS.getString("STATUS_NAME");
		return statusString;
	}
	
	private String getScsStatusString(Connection _dbConnection, int status)
		throws SQLException
	{
		String statusString = "Unknown status!";
		ResultSet rsCS = DatabaseHandler.query(_dbConnection, "SELECT * FROM BC_WA_SCR_SCSTATUS WHERE STATUS_CODE = ?", new Object[] { new Integer(status) });
		if (rsCS.next())
		statusString = rsCS.getString("STATUS_NAME");
		return statusString;
	}

	/**
	 * Returns the type value of the first matching row, or a fixed fallback text when the code is
	 * not found.
	 */
	private String getSoftwareChangeTypeString(Connection _dbConnection, String scTypeCode)
		throws java.sql.SQLException
	{
		String softwareChangeType = "Unknown csg type!";
		ResultSet rsCT = DatabaseHandler.query(_dbConnection, "SELECT * FROM BC_WA_SCR_CHGTYPE where SCTYPECODE = ? ", new Object[] { scTypeCode });
		if (rsCT.next())
			softwareChangeType = rsCT.getString("SCTYPEVALUE");
		return softwareChangeType;
	}
	
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the method can be
	 * used in static field initializers.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
