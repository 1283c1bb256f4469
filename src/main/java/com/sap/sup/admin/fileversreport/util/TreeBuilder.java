/*
 * Builds a display tree of TreeNode objects for one landscape of a solution as it stood at a given
 * moment, reading several tables over one JDBC connection. The static entry point wraps the build
 * in a request monitor and creates a fresh builder. The instance build opens the connection into a
 * field shared by every helper, walks the landscape rows and descends through product, main
 * instance, component, instance, config stores, config store and element levels. Helpers run
 * nested queries while outer result sets are still open, so the connection stays open until the
 * whole walk ends and is closed in a finally block.
 */
package com.sap.sup.admin.fileversreport.util;

import com.sap.sup.admin.fileversreport.util.resource.ComponentResource;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Final, with a private constructor, so the static buildLandscape is the only way in.
 */
public final class TreeBuilder
{
	/**
	 * Set by the instance buildLandscape and read by every helper; it is null before that and
	 * closed afterwards, so helpers may only run inside that call.
	 */
	Connection _dbConnection;
	String _solutionName;
	String _landscapeName;
	/**
	 * Cutoff time: component, element and attribute rows whose date column, in epoch milliseconds,
	 * is later than this are ignored. It is also printed in the root node name.
	 */
	Date _dateTime;

    private TreeBuilder(String pSolutionName, String pLandscapeName, Date pDateTime)
	{
		super();
		
		_solutionName = pSolutionName;
		_landscapeName = pLandscapeName;
		_dateTime = pDateTime;
	}
	
    /**
     * Each call creates its own builder, so calls share no connection or cutoff. Returns null when
     * the landscape query yields no rows. The monitor component and request are ended in finally,
     * even when a SQLException escapes.
     */
    public static final TreeNode buildLandscape(String pSolutionName, String pLandscapeName, Date pDateTime) throws SQLException
	{
		IMonitor mon = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:ConfigChangeReporting.BuildTree");
		mon.startComponent("SUP:ADMIN:ConfigChangeReporting.BuildTree.buildLandscape");
		
		try
		{
			TreeBuilder builder = new TreeBuilder(pSolutionName, pLandscapeName, pDateTime);
			return builder.buildLandscape();
		}
		finally
		{
			mon.endComponent("SUP:ADMIN:ConfigChangeReporting.BuildTree.buildLandscape");
			mon.endRequest("SUP:ADMIN:ConfigChangeReporting.BuildTree");
		}
	}
	
    /**
     * The root node is created lazily on the first row, so an empty result returns null. Product
     * and main instance nodes are detected by comparing each row's name with the previous node's
     * name.
     */
    private final TreeNode buildLandscape() throws SQLException
	{
		TreeNode node = null;
		long lTimeBegin = 0L;
		// The ternary fills the cached class on first use; the start time is only taken when info
		// tracing is on.
		if (Log.beInfoT(TREEBUILDERCLASS == null ? (TREEBUILDERCLASS = classForName("com.sap.sup.admin.fileversreport.util.TreeBuilder")) : TREEBUILDERCLASS))
		{
			Log.infoT(TREEBUILDERCLASS == null ? (TREEBUILDERCLASS = classForName("com.sap.sup.admin.fileversreport.util.TreeBuilder")) : TREEBUILDERCLASS, "Tree building in progress...");
			lTimeBegin = System.currentTimeMillis();
		}
		
		// create tree nodes while scanning the result set
		_dbConnection = DatabaseHandler.getConnection();
		
		try
		{
			TreeNode lProduct = null;
			TreeNode lComponent = null;
			
			// The ORDER BY is what makes the name comparison below group correctly. Rows P1/M1,
			// P1/M2, P2/M1 give two products, with the M1 under P2 getting its own node. Without
			// the ordering, a product name that returns after another product would get a second
			// node.
			ResultSet lRs = DatabaseHandler.query(_dbConnection, "SELECT * FROM BC_WA_CCT_LNDSCP WHERE S_NAME = ? AND L_NAME = ? ORDER BY PRODUCT_NAME, MAIN_INSTANCE_NAME", new Object[] { _solutionName,_landscapeName });
			while (lRs.next())
			{
				// create the first row in landscape level
				if (node == null)
				{
					node = new TreeNode();
				     SimpleDateFormat lNewDateformat = new SimpleDateFormat(ComponentResource.getText("date_format"));
				     StringBuffer lBufferLandName = new StringBuffer();
				     // Root label is the landscape name, a space, then the cutoff formatted with
				     // the resource pattern "date_format".
				     lBufferLandName.append(_landscapeName).append(' ').append(lNewDateformat.format(this._dateTime));
					node.setNodeName(lBufferLandName.toString());
					node.setIcon("Folder.gif");
					node.setType(1);
                                        node.setExpanded(true);	
				}
				
				// create one row in product level
				if (lProduct == null || ! lProduct.getNodeName().equals(lRs.getString("PRODUCT_NAME")))
				{
					lProduct = new TreeNode();
					lProduct.setNodeName(lRs.getString("PRODUCT_NAME"));
					lProduct.setIcon("Folder.gif");
					lProduct.setExpanded(true);
					lProduct.setType(2);
					// install num
					Attribute attr = new Attribute();
					attr.setConcatType('T');
					attr.setName(ComponentResource.getText("product_install_number"));
					attr.setValue(lRs.getString("PRODUCT_INST_NBR"));
					ArrayList attrs = new ArrayList();
					attrs.add(attr);
					
					// sid
					attr = new Attribute();
					attr.setConcatType('T');
					attr.setName(ComponentResource.getText("product_sid"));
					attr.setValue(lRs.getString("PRODUCT_SID"));
					attrs.add(attr);
					lProduct.setAttributes(attrs);
					
					node.add(lProduct);
					lComponent = null;
					
				}
				
				// create one row in main instance level
				if (lComponent == null || ! lComponent.getNodeName().equals(lRs.getString("MAIN_INSTANCE_NAME")))
				{
				   lComponent = new TreeNode();
				   lComponent.setNodeName(lRs.getString("MAIN_INSTANCE_NAME"));
				   lComponent.setIcon("Folder.gif");
				   lComponent.setType(3);
				   lComponent.setExpanded(true);
				   
					// host
					Attribute attr = new Attribute();
					attr.setConcatType('T');
					attr.setName(ComponentResource.getText("main_instance_host"));
					attr.setValue(lRs.getString("MAIN_INSTANCE_HOST"));
					
					// path
					Attribute attr2 = new Attribute();
					attr2.setConcatType('T');
					attr2.setName(ComponentResource.getText("main_instance_path"));
					attr2.setValue(lRs.getString("MAIN_INSTANCE_PATH"));
					ArrayList attrs = new ArrayList();
					attrs.add(attr);
					attrs.add(attr2);
					lComponent.setAttributes(attrs);
					lProduct.add(lComponent);
				}
				
				// build component level
				buildComponent(lRs.getLong("LPM_ID"), lComponent, _dateTime);
				
				// build config stores
				buildConfigStores(lRs.getLong("CSS_ID"), lComponent, _dateTime);
			}
		}
		finally
		{
			DatabaseHandler.closeConnection(_dbConnection);
		}
		
		if (Log.beInfoT(TREEBUILDERCLASS == null ? (TREEBUILDERCLASS = classForName("com.sap.sup.admin.fileversreport.util.TreeBuilder")) : TREEBUILDERCLASS))
			Log.infoT(TREEBUILDERCLASS == null ? (TREEBUILDERCLASS = classForName("com.sap.sup.admin.fileversreport.util.TreeBuilder")) : TREEBUILDERCLASS, new StringBuffer().append("Tree built successfully in ").append(System.currentTimeMillis() - lTimeBegin).append(" ms.").toString());
		
		return node;
	}

	/**
	 * Adds one type 4 node per component id, holding the latest row at or before the cutoff. The
	 * query sorts by C_ID then C_DATE, and each run of equal C_ID collapses to its last row. An id
	 * of 0 means no component and adds nothing.
	 */
	private final void buildComponent(long pLpmId, TreeNode pInstance, Date pDateTime) throws SQLException
	{
		// add component version as property of component
		
		boolean lEndOfRs = false;
		if (pLpmId != 0L)
		{ 
			StringBuffer sqlcom = new StringBuffer();
			sqlcom.append("SELECT * FROM BC_WA_CCT_COMP WHERE LPM_ID = ? AND C_DATE <= ? ORDER BY C_ID, C_DATE");
			final ResultSet rs = DatabaseHandler.query(_dbConnection, sqlcom.toString(), new Object[] { new Long(pLpmId),new Long(pDateTime.getTime()) });
			
			// After this first next() the cursor always sits on the first row of a group when the
			// outer loop starts, which is why the outer loop reads C_ID without advancing.
			// Example: rows (5, t1, "a"), (5, t3, "b"), (7, t2, "c") give node 5 with version "b"
			// and node 7 with version "c". The end is then flagged on node 7's group.
			if(rs.next())
		    {
				while (!lEndOfRs)
				{
					long lCId;
					String lCMod;
					String lCName;
					long lCssId;
					String lCVersion;
						lCId = rs.getLong("C_ID");
						
						// keep the values of the last row of this component id
						while (true)
					    {
							lCMod = rs.getString("C_MOD");
							lCName = rs.getString("C_NAME");
							lCssId = rs.getLong("CSS_ID");
							lCVersion = rs.getString("C_VERSION");
							if(!rs.next())
							{
							   lEndOfRs = true;
							   break;
				            }
					        else
							{
					          // Breaking here leaves the cursor on the next id's first row for the
					          // outer loop to consume.
					          if(lCId != rs.getLong("C_ID"))
						        break;
							}
						  }		
					
					// create one row in component level
					TreeNode lComponent = new TreeNode();
					lComponent.setNodeName(lCName);
					lComponent.setIcon("Folder.gif");
					lComponent.setStatus(lCMod);		
					lComponent.setType(4);
					lComponent.setId(new Long(lCId));
					String compVersionLabel = ComponentResource.getText("component_version");
					Attribute attr = new Attribute();
					attr.setConcatType('T');
					attr.setName(compVersionLabel);
					attr.setValue(lCVersion);
					ArrayList attrs = new ArrayList();
					attrs.add(attr);
					lComponent.setAttributes(attrs);
					pInstance.add(lComponent);		
					
					// These nested queries run on the shared connection while rs is still being
					// read.
					buildInstance(lCId, lComponent, pDateTime);
					
					buildConfigStores(lCssId, lComponent, pDateTime);
				}
		}
		}
	}
	
     /**
      * Adds one type 5 node per row for the component id, with no date filter. Each row also gets
      * its own config stores subtree. An id of 0 adds nothing.
      */
     private final void buildInstance(long pCId, TreeNode pComponent, Date pDateTime) throws SQLException
	{
		if (pCId != 0L)
		{
		StringBuffer sqlinstance = new StringBuffer();
		sqlinstance.append("SELECT * FROM BC_WA_CCT_INSTANCE WHERE C_ID = ?");
		
		final ResultSet rs = DatabaseHandler.query(_dbConnection, sqlinstance.toString(), new Object[] { new Long(pCId) });
		while (rs.next())
		{				
				TreeNode lInstance = new TreeNode();
				lInstance.setNodeName(ComponentResource.getText("instance_name"));		
				lInstance.setIcon("Folder.gif");
				lInstance.setType(5);
				
				Attribute attr = new Attribute();
				attr.setConcatType('T');
				attr.setName(ComponentResource.getText("instance_type"));
				attr.setValue(rs.getString("I_TYPE"));
				
				Attribute attr2 = new Attribute();
				attr2.setConcatType('T');
				attr2.setName(ComponentResource.getText("instance_id"));
				attr2.setValue(rs.getString("I_ID2"));
				
				ArrayList attrs = new ArrayList();
				attrs.add(attr);
				attrs.add(attr2);
				lInstance.setAttributes(attrs);
				
				pComponent.add(lInstance);		
				
				buildConfigStores(rs.getLong("CSS_ID"), lInstance, pDateTime);
		}
				
		}
	}
	
     /**
      * Each matching row becomes a type 6 node carrying the CSS_PATH attribute, under whatever
      * parent is passed in: a main instance, component or instance. An id of 0 adds nothing.
      */
     private final void buildConfigStores(long pCssId, TreeNode pInstance, Date pDateTime) throws SQLException
	{
		TreeNode lConfigStores = null;
		
		if (pCssId != 0L)
		{
		StringBuffer sqlinstance = new StringBuffer();
		sqlinstance.append("SELECT * FROM BC_WA_CCT_CONFSTRS WHERE CSS_ID = ?");
		final ResultSet rs = DatabaseHandler.query(_dbConnection, sqlinstance.toString(), new Object[] { new Long(pCssId) });
		while(rs.next())
		{
		   lConfigStores = new TreeNode();
		   lConfigStores.setNodeName(ComponentResource.getText("config_stores_name"));
		   lConfigStores.setIcon("Folder.gif");
		   lConfigStores.setType(6);
		   
		   Attribute attr = new Attribute();
		   attr.setConcatType('T');
		   attr.setName(ComponentResource.getText("config_stores_path"));
		   attr.setValue(rs.getString("CSS_PATH"));
		   
		   ArrayList attrs = new ArrayList();
		   attrs.add(attr);
		   lConfigStores.setAttributes(attrs);
		   pInstance.add(lConfigStores);				

		   // Given the WHERE clause, the row's CSS_ID equals pCssId, so the config store query is
		   // keyed by the same id for each row.
		   buildConfigStore(rs.getLong("CSS_ID"), lConfigStores, pDateTime);
		}
		}    
	}
	
     /**
      * One type 7 node per row for the id, with four attributes in a fixed order: name, type,
      * date, alias. Each node's elements are then built from its CS_ID.
      */
     private final void buildConfigStore(long pCsId, TreeNode pConfigStores, Date pDateTime) throws SQLException
	{
		if (pCsId != 0L)
		{
		// Built once per call and reused for every row. CS_DATE is read as epoch milliseconds and
		// formatted with the same resource pattern as the root label.
		final SimpleDateFormat fmtDate = new SimpleDateFormat(ComponentResource.getText("date_format"));
         StringBuffer sqldocument = new StringBuffer();
		sqldocument.append("SELECT * FROM BC_WA_FVT_CONFSTR WHERE CSS_ID = ?");
		final ResultSet rs = DatabaseHandler.query(_dbConnection, sqldocument.toString(), new Object[] { new Long(pCsId) });
		while (rs.next())			
		{
		   TreeNode lConfigStore = new TreeNode();
		   lConfigStore.setNodeName(ComponentResource.getText("config_store_name"));
		   lConfigStore.setIcon("Folder.gif");
		   lConfigStore.setType(7);
		   
		   Attribute attr0 = new Attribute();
		   attr0.setConcatType('T');
		   attr0.setName(ComponentResource.getText("config_store_name2"));
		   attr0.setValue(rs.getString("CS_NAME"));
		   

		   Attribute attr = new Attribute();
		   attr.setConcatType('T');
		   attr.setName(ComponentResource.getText("config_store_type"));
		   attr.setValue(rs.getString("CS_TYPE"));
		   

		   Attribute attr2 = new Attribute();
		   attr2.setConcatType('T');
		   attr2.setName(ComponentResource.getText("config_store_date"));
		   attr2.setValue(fmtDate.format(new Date(rs.getLong("CS_DATE"))));
		   

		   Attribute attr3 = new Attribute();
		   attr3.setConcatType('T');
		   attr3.setName(ComponentResource.getText("config_store_alias"));
		   attr3.setValue(rs.getString("CS_ALIAS"));
		   

		   ArrayList attrs = new ArrayList();
		   attrs.add(attr0);
		   attrs.add(attr);
		   attrs.add(attr2);
		   attrs.add(attr3);
		   lConfigStore.setAttributes(attrs);
		   pConfigStores.add(lConfigStore);				

			buildElement(rs.getLong("CS_ID"), lConfigStore, pDateTime);
		 }
		}	
	}
	
     /**
      * Works in three passes. It first keeps the latest version at or before the cutoff of each
      * element, keyed by id. It then appends the latest version of each attribute to its element.
      * Last, it links the elements into a hierarchy by parent id under the config store node.
      */
     private final void buildElement(long pCsId, TreeNode pConfigStore, Date pDateTime) throws SQLException
	{
		
		boolean lEndOfRs = false;
		
		if (pCsId != 0L)
	    {
			// A TreeMap with Long keys iterates in ascending id order, so roots and children are
			// attached in id order whatever the order of the rows.
			Map lMapElements = new TreeMap();
			// element
			StringBuffer sqlelement = new StringBuffer();
			sqlelement.append("SELECT * FROM BC_WA_FVT_ELEMENT WHERE CS_ID = ? AND E_DATE <= ? ORDER BY E_ID, E_DATE");
			final ResultSet rs0 = DatabaseHandler.query(_dbConnection, sqlelement.toString(), new Object[] { new Long(pCsId), new Long(pDateTime.getTime()) });

			// Same last-row-per-id grouping as in buildComponent, here over E_ID.
			if (rs0.next())
			{
				while (!lEndOfRs)
				{
					long lEId = rs0.getLong("E_ID");
					String lEMod;
					String lEName;
					long lEParent;
					String lEValue;
					
					// keep the values of the last row of this element id
					while (true)
					{
						lEMod = rs0.getString("E_MOD");
						lEName = rs0.getString("E_NAME");
						lEParent = rs0.getLong("E_PARENT");
						lEValue = rs0.getString("E_VALUE");
						if(!rs0.next())
						{
					         lEndOfRs = true;
				             break;
				       }
					     else
					    {
					           if(lEId != rs0.getLong("E_ID"))
						          break;
					    }
					}
					
					TreeNode lElement = new TreeNode();
					lElement.setNodeName(lEName);
					lElement.setStatus(lEMod);
					lElement.setType(8);
					lElement.setId(new Long(lEId));
					lElement.setParentId(new Long(lEParent));
					ArrayList attrs = new ArrayList();
					// A content attribute is added only for a non-null value. The list is set even
					// when empty so the attribute pass has something to append to.
					if (lEValue != null)
					{
						Attribute attr = new Attribute();
						attr.setConcatType('T');
						attr.setName(ComponentResource.getText("element_content"));
						attr.setValue(lEValue); 
						
						attrs.add(attr);
					}
					lElement.setAttributes(attrs);
					
					lMapElements.put(new Long(lEId),lElement);
				}
			}
			
			// attribute
			StringBuffer sqlattribute = new StringBuffer();
			// Attributes use the same cutoff and grouping, over A_ID.
			sqlattribute.append("SELECT * FROM BC_WA_FVT_ATTRIB WHERE CS_ID = ? AND A_DATE <= ? ORDER BY A_ID, A_DATE");
			final ResultSet rs1 = DatabaseHandler.query(_dbConnection, sqlattribute.toString(), new Object[] { new Long(pCsId), new Long(pDateTime.getTime()) });
			lEndOfRs = false;
			
			if (rs1.next())
			{
				while (!lEndOfRs)
				{
					long lAId = rs1.getLong("A_ID");
					String lAMod;
					String lAChain;
					long lEId;
					
					// keep the values of the last row of this attribute id
					while (true)
					{
						lAMod = rs1.getString("A_MOD");
						lAChain = rs1.getString("A_CHAIN");
						// The element id comes from the attribute's latest row, so that row
						// decides which element it joins.
						lEId = rs1.getLong("E_ID");
						if(!rs1.next())
						{
							lEndOfRs = true;
						    break;
						}
						else 
						{
						   if(lAId != rs1.getLong("A_ID"))
							   break;
						}
					}
					
					// Only elements that survived the cutoff are in the map; an attribute whose
					// element is missing is logged as a warning and dropped.
					TreeNode lElement = (TreeNode) lMapElements.get(new Long(lEId));
					if (lElement != null)
					{
                      // The history flag is set when the latest modification code of any attached
                      // attribute is not "I". The attribute gets only a value, with no name.
                      if (!lAMod.equals("I"))
						   lElement.setHistory(true);
					 
					 Attribute attr = new Attribute();
					 attr.setConcatType('T');
					 attr.setValue(lAChain); 
					 lElement.getAttributes().add(attr);
					}
					else
						Log.warning(TREEBUILDERCLASS == null ? (TREEBUILDERCLASS = classForName("com.sap.sup.admin.fileversreport.util.TreeBuilder")) : TREEBUILDERCLASS, "AdminConsole/FileVersionReporting", ComponentResource.getText("attribute_element_not_found", new Object[] { lAChain, String.valueOf(lAId), String.valueOf(lEId)}));
				}
			}
			
			// create tree
			Iterator lIterator = lMapElements.values().iterator();
			
			while (lIterator.hasNext())
			{
				TreeNode lNode = (TreeNode)lIterator.next();
				lNode.setIcon("File.gif");
				
				// A parent id of 0 marks a top-level element, attached directly to the config
				// store.
				if (((Long)lNode.getParentId()).longValue() == 0)
				{
					
					pConfigStore.add(lNode);					
				}
				else
				{					
					// Map lookup uses Long value equality. If the parent is not in the map, the
					// node is logged and left out of the tree, together with any children attached
					// to it.
					TreeNode lParent = (TreeNode) lMapElements.get(lNode.getParentId());
					if (lParent != null)
					{					
						lParent.add(lNode);	 
						lParent.setIcon("Folder.gif");
					}
					else
						Log.warning(TREEBUILDERCLASS == null ? (TREEBUILDERCLASS = classForName("com.sap.sup.admin.fileversreport.util.TreeBuilder")) : TREEBUILDERCLASS, "AdminConsole/FileVersionReporting", ComponentResource.getText("node_parent_not_found", new Object[] { lNode.getNodeName(), String.valueOf(lNode.getId()), String.valueOf(lNode.getParentId())}));
				}
			}		
	}

	}
	
    /**
     * Cached Class used as the logging category. It is filled on first use by the ternaries above.
     */
    static Class TREEBUILDERCLASS;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError so callers need not
	 * handle it.
	 */
	static Class classForName(String pClassName)
	{
		try
		{
			return Class.forName(pClassName);
		}
		catch (ClassNotFoundException exc)
		{
			throw new NoClassDefFoundError(exc.getMessage());
		}
	}
}
