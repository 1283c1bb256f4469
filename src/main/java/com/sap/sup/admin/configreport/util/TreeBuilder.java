package com.sap.sup.admin.configreport.util;

import com.sap.sup.admin.configreport.util.resource.ComponentResource;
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
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class TreeBuilder {
  
  /** Connection to the database */
  Connection _dbConnection;
  
  // Used for landscape tree creation
  /** Solution Name of the landscape to create */
  String _solutionName;
  /** Landscape Name of the landscape to create */
  String _landscapeName;
  
  // Used for component tree creation
  /** Date of the tree to load */
  Date _dateTime;
  /** Indicates if Config Change or File Version Tracking has to be loaded */
  boolean _CC;
  /**
   * TreeBuilder constructor.
   */
  
  private TreeBuilder(String solutionName, String landscapeName, Date dateTime, boolean CC) {
    _solutionName = solutionName;
    _landscapeName = landscapeName;
    _dateTime = dateTime;
    _CC = CC;
  }
  
  /**
   * TreeBuilder constructor.
   */
  private TreeBuilder(Date dateTime, boolean CC) {
    _dateTime = dateTime;
    _CC = CC;
    
    try
    {
      _dbConnection = DatabaseHandler.getConnection();
    }
    catch(SQLException ex) {
      Log.warning(TreeBuilder.class, "AdminConsole/ConfigurationChangeReporting", ex.toString());
      return;
    }
  }
  
  /**
   * Static method which builds the tree.
   * @param   String solutionName
   * @param   String landscapeName
   * @param   Date dateTime
   * @return  TreeNode rootNode
   * @exception   SQLException
   */
  static public final TreeNode buildLandscape(String solutionName, String landscapeName, Date dateTime, boolean CC) throws SQLException {
    // Each public entry point opens a request monitor and ends both the component and the request
    // in finally, so the measurement is closed even on failure.
    IMonitor m = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:ConfigChangeReporting.BuildTree");
    m.startComponent("SUP:ADMIN:ConfigChangeReporting.BuildTree.buildLandscape");
    
    try
    {
      TreeBuilder client = new TreeBuilder(solutionName, landscapeName, dateTime, CC);
      
      return client.buildLandscape();
    }
    finally
    {
      m.endComponent("SUP:ADMIN:ConfigChangeReporting.BuildTree.buildLandscape");
      m.endRequest("SUP:ADMIN:ConfigChangeReporting.BuildTree");
    }
  }
  
  /**
   * Static method which calls method to build the node's children
   * @param   Date dateTime
   * @param   TreeNode configStore
   */
  static public final void buildElements(Date dateTime, TreeNode configStore, boolean CC) {
    IMonitor m = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:ConfigChangeReporting.BuildTree");
    m.startComponent("SUP:ADMIN:ConfigChangeReporting.BuildTree.buildElements");
    
    TreeBuilder client = null;
    
    try
    {
      // Only configstore nodes (type 7) have elements
      if(configStore.getType() == 7) {
        client = new TreeBuilder(dateTime, CC);
        client.buildElement(configStore.getId(), configStore, dateTime);
        // The node is marked loaded before closeConnection, so a failure while closing still
        // leaves the built elements in place.
        configStore.setChildrenLoaded(true);
      }
    }
    catch(SQLException ex) {
      Log.warning(TreeBuilder.class, "AdminConsole/ConfigurationChangeReporting", ex.toString());
      return;
    }
    finally
    {
      closeClient(client);
      m.endComponent("SUP:ADMIN:ConfigChangeReporting.BuildTree.buildElements");
      m.endRequest("SUP:ADMIN:ConfigChangeReporting.BuildTree");
    }
  }
  
  /**
   * Static method which calls method to build the missing children of a node
   * @param   TreeNode rootNode
   * @param   boolean aliasLoaded
   * @param   Date dateTime
   * @param   TreeNode nodeToLoad
   */
  static public final void loadMissingChildren(TreeNode rootNode, boolean CC, boolean aliasLoaded, Date dateTime, TreeNode nodeToLoad) {
    IMonitor m = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:ConfigChangeReporting.BuildTree");
    m.startComponent("SUP:ADMIN:ConfigChangeReporting.BuildTree.loadMissingChildren");
    
    TreeBuilder client = null;
    
    try
    {
      client = new TreeBuilder(dateTime, CC);
      
      // Loads missing children
      if (nodeToLoad != null) {
        // The walk starts at the matching node of rootNode, so the children land in the caller's
        // tree rather than on the nodeToLoad copy.
        TreeNode start = Utils.searchSubNode(rootNode, nodeToLoad);
        client.loadChildren(start, aliasLoaded, dateTime);
      } else {
        client.loadChildren(rootNode, aliasLoaded, dateTime);
      }
      
    }
    catch(SQLException ex) {
      Log.warning(TreeBuilder.class, "AdminConsole/ConfigurationChangeReporting", ex.toString());
      return;
    }
    finally
    {
      closeClient(client);
      m.endComponent("SUP:ADMIN:ConfigChangeReporting.BuildTree.loadMissingChildren");
      m.endRequest("SUP:ADMIN:ConfigChangeReporting.BuildTree");
    }
  }
  
  /**
   * Build completely the whole product landscape tree.
   * @return  TreeNode rootNode
   * @exception   SQLException
   */
  private final TreeNode buildLandscape() throws SQLException {
    String productSID = null, productInstNumber = null, mainInstanceHostName = null;
    TreeNode product = null, rootNode = null, mainInstance = null;
    
    long time=0;
    if (Log.beInfoT(TreeBuilder.class))
    {
      Log.infoT(TreeBuilder.class, "Tree building in progress...");
      time = System.currentTimeMillis();
    }
    
    // Get the database connection from the Database Manager
    _dbConnection = DatabaseHandler.getConnection();
    
    try
    {
      // Start to load the whole landscape with all components and instances
      // Search in Landscape table all landscape with the same Solution Name and the same Landscape Name
      // The results are ordered by product name, then by product SID and then by product install number
      ResultSet rsLandscape = DatabaseHandler.query(_dbConnection, "SELECT * FROM BC_WA_CCT_LNDSCP WHERE S_NAME = ? AND L_NAME = ? ORDER BY PRODUCT_NAME, PRODUCT_SID, PRODUCT_INST_NBR",
      new Object[] { _solutionName, _landscapeName} );
      while(rsLandscape.next())
      {
        // Create the root
        if(rootNode == null) {
          rootNode = new TreeNode();
          SimpleDateFormat sdf = new SimpleDateFormat(ComponentResource.getText("date_format"));
          
          rootNode.setNodeName(_landscapeName + " " + sdf.format(_dateTime));
          rootNode.setIcon("Folder.gif");
          rootNode.setType(1);
          rootNode.setChildrenLoaded(true);
        }
        
        // Add product node
        if( (product == null) || (!product.getNodeName().equals(rsLandscape.getString("PRODUCT_NAME"))) || (productSID != null && !productSID.equals(rsLandscape.getString("PRODUCT_SID")))||(productInstNumber != null &&!productInstNumber.equals(rsLandscape.getString("PRODUCT_INST_NBR"))) ) {
          product = new TreeNode();
          product.setNodeName(rsLandscape.getString("PRODUCT_NAME"));
          product.setIcon("Folder.gif");
          product.setType(2);
          
          //Add install number attribute
          productInstNumber = rsLandscape.getString("PRODUCT_INST_NBR");
          Attribute productInstNb = new Attribute();
          productInstNb.setConcatType('T');
          productInstNb.setName(ComponentResource.getText("product_install_number"));
          productInstNb.setValue(productInstNumber);
          
          ArrayList al = new ArrayList();
          al.add(productInstNb);
          
          //Add SID attribute
          productSID = rsLandscape.getString("PRODUCT_SID");
          Attribute productSid = new Attribute();
          productSid.setConcatType('T');
          productSid.setName(ComponentResource.getText("product_sid"));
          productSid.setValue(productSID);
          al.add(productSid);
          
          product.setAttributes(al);
          product.setChildrenLoaded(true);
          rootNode.add(product);
          
          // Resetting mainInstance forces a new main instance node under each new product, even
          // when the instance name repeats.
          mainInstance = null;
        }
        
        // Add main instance node
        if( (mainInstance == null) || (!mainInstance.getNodeName().equals(rsLandscape.getString("MAIN_INSTANCE_NAME"))) || (mainInstanceHostName !=null && !mainInstanceHostName.equals(rsLandscape.getString("MAIN_INSTANCE_HOST"))) ) {
          mainInstance = new TreeNode();
          mainInstance.setNodeName(rsLandscape.getString("MAIN_INSTANCE_NAME"));
          mainInstance.setIcon("Folder.gif");
          mainInstance.setType(3);
          
          //Add host name attribute
          mainInstanceHostName = rsLandscape.getString("MAIN_INSTANCE_HOST");
          Attribute mainInstanceHost = new Attribute();
          mainInstanceHost.setConcatType('T');
          mainInstanceHost.setName(ComponentResource.getText("main_instance_host"));
          mainInstanceHost.setValue(mainInstanceHostName);
          
          //Add main instance install path attribute
          Attribute mainInstancePath = new Attribute();
          mainInstancePath.setConcatType('T');
          mainInstancePath.setName(ComponentResource.getText("main_instance_path"));
          mainInstancePath.setValue(rsLandscape.getString("MAIN_INSTANCE_PATH"));
          
          //Add attributes
          ArrayList al = new ArrayList();
          al.add(mainInstanceHost);
          al.add(mainInstancePath);
          
          mainInstance.setAttributes(al);
          mainInstance.setChildrenLoaded(true);
          
          product.add(mainInstance);
        }
        
        // Add the component node and sub nodes
        buildComponent(rsLandscape.getLong("LPM_ID"), mainInstance, _dateTime);
        
        //Build configstores found directly in the main instance directory
        buildConfigStores(rsLandscape.getLong("CSS_ID"), mainInstance, _dateTime);
      }
    }
    finally
    {
      // The connection is always closed, even when a query throws, because this instance is used
      // for one build only.
      DatabaseHandler.closeConnection(_dbConnection);
    }
    
    if (Log.beInfoT(TreeBuilder.class))
    {
      Log.infoT(TreeBuilder.class, "Tree built successfully in " + (System.currentTimeMillis() - time) + " ms.");
    }
    
    return rootNode;
  }
  
  /**
   * Build completely components and their instance subnodes.
   * @param   long landscapeId
   * @param   TreeNode mainInstance
   * @param   Date dateTime
   * @exception   SQLException
   */
  private final void buildComponent(long landscapeId, TreeNode mainInstance, Date dateTime) throws SQLException {
    boolean end = false;
    TreeNode component;
    
    if(landscapeId != 0) {
      // Search all components with the same LPM_ID
      ResultSet rsComponent = DatabaseHandler.query(_dbConnection, "SELECT * FROM BC_WA_CCT_COMP WHERE LPM_ID = ? AND C_DATE <= ? ORDER BY C_ID, C_DATE",
      new Object[] { new Long(landscapeId), new Long(dateTime.getTime())} );
      // The first next() has to run before the grouping loop, because every pass expects the
      // cursor to sit on the first row of a group. With no rows, no component is added.
      if(rsComponent.next())
      {
        while(!end)
        {
          // Each component is stored on multiple rows, one row per historisation
          // The rows are sorted by component ID and then by date, so the last row of a component is its latest state
          
          // Extracts the component attribute from the first row of the component row set
          long componentId = rsComponent.getLong("C_ID");
          String componentMod = null, componentName = null, componentVersion = null;
          long configStoresId = 0;
          // Collects the other component attributes from other rows
          do {
            componentMod = rsComponent.getString("C_MOD");
            componentName = rsComponent.getString("C_NAME");
            configStoresId = rsComponent.getLong("CSS_ID");
            componentVersion = rsComponent.getString("C_VERSION");
            
            // If it's the end of the component row set component
            if(!rsComponent.next()) {
              end = true;
              break;
            }
          } while(componentId == rsComponent.getLong("C_ID")); // If there are others components in the row set
          
          // Add the component node
          component = new TreeNode();
          component.setNodeName(componentName);
          component.setIcon("Folder.gif");
          component.setStatus(componentMod);
          component.setType(4);
          component.setId(new Long(componentId));
          
          //Add component version attribute
          Attribute componentVersionAtt = new Attribute();
          componentVersionAtt.setConcatType('T');
          componentVersionAtt.setName(ComponentResource.getText("component_version"));
          componentVersionAtt.setValue(componentVersion);
          
          //Add attributes
          ArrayList al = new ArrayList();
          al.add(componentVersionAtt);
          
          component.setAttributes(al);
          component.setChildrenLoaded(true);
          mainInstance.add(component);
          
          // Add the instances node
          buildInstance(componentId, component, dateTime);
          
          // Add the configstores node
          buildConfigStores(configStoresId, component, dateTime);
        }
      }
    }
  }
  
  /**
   * Build completely instances subnodes.
   * @param   long componentId
   * @param   TreeNode component
   * @param   Date dateTime
   * @exception   SQLException
   */
  private final void buildInstance(long componentId, TreeNode component, Date dateTime) throws SQLException {
    TreeNode instance;
    
    if(componentId != 0) {
      // Search all instances with the same C_ID
      ResultSet rsInstance = DatabaseHandler.query(_dbConnection, "SELECT * FROM BC_WA_CCT_INSTANCE WHERE C_ID = ?",
      new Object[] { new Long(componentId) } );
      while(rsInstance.next())
      {
        instance = new TreeNode();
        instance.setNodeName(ComponentResource.getText("instance_name"));
        instance.setIcon("Folder.gif");
        instance.setType(5);
        instance.setId(new Long(rsInstance.getLong("I_ID")));
        
        //Add Instance type attribute
        Attribute instanceType = new Attribute();
        instanceType.setConcatType('T');
        instanceType.setName(ComponentResource.getText("instance_type"));
        instanceType.setValue(rsInstance.getString("I_TYPE"));
        
        //Add Instance ID attribute
        Attribute instance2 = new Attribute();
        instance2.setConcatType('T');
        instance2.setName(ComponentResource.getText("instance_id"));
        instance2.setValue(rsInstance.getString("I_ID2"));
        
        //Add attributes
        ArrayList al = new ArrayList();
        al.add(instanceType);
        al.add(instance2);
        
        instance.setAttributes(al);
        instance.setChildrenLoaded(true);
        
        component.add(instance);
        
        // Add the configstores node
        buildConfigStores(rsInstance.getLong("CSS_ID"), instance, dateTime);
      }
    }
  }
  
  /**
   * Build completely configstores subnodes.
   * @param   long configStoresId
   * @param   TreeNode instance
   * @param   Date dateTime
   * @exception   SQLException
   */
  private final void buildConfigStores(long configStoresId, TreeNode instance, Date dateTime) throws SQLException {
    TreeNode configStores = null;
    
    if(configStoresId != 0) {
      // Search all configstores with the same CSS_ID
      ResultSet rsConfigStores = DatabaseHandler.query(_dbConnection, "SELECT * FROM BC_WA_CCT_CONFSTRS WHERE CSS_ID = ?",
      new Object[] { new Long(configStoresId) } );
      while(rsConfigStores.next())
      {
        configStores = new TreeNode();
        configStores.setNodeName(ComponentResource.getText("config_stores_name"));
        configStores.setId(new Long(rsConfigStores.getLong("CSS_ID")));
        configStores.setIcon("Folder.gif");
        configStores.setType(6);
        
        //Add path attribute
        Attribute configStoresPath = new Attribute();
        configStoresPath.setConcatType('T');
        configStoresPath.setName(ComponentResource.getText("config_stores_path"));
        configStoresPath.setValue(rsConfigStores.getString("CSS_PATH"));
        
        //Add attribute
        ArrayList al = new ArrayList();
        al.add(configStoresPath);
        
        configStores.setAttributes(al);
        configStores.setChildrenLoaded(true);
        
        instance.add(configStores);
        
        // Add the configstore node
        buildConfigStore(rsConfigStores.getLong("CSS_ID"), configStores, dateTime);
      }
    }
  }
  
  /**
   * Build completely configstore subnodes.
   * @param   long configStoresId
   * @param   TreeNode configStores
   * @param   Date dateTime
   * @exception   SQLException
   */
  private final void buildConfigStore(long configStoresId, TreeNode configStores, Date dateTime) throws SQLException {
    TreeNode configStore = null;
    
    if(configStoresId != 0) {
      SimpleDateFormat sdf = new SimpleDateFormat(ComponentResource.getText("date_format"));
      
      // Search all configstore entries with the same CSS_ID
      String query = "";
      
      // _CC selects the Config Change tables. Otherwise the File Version Tracking tables are read.
      // The same switch is used in buildElement.
      if(_CC) {
        query = "SELECT * FROM BC_WA_CCT_CONFSTR WHERE CSS_ID = ?";
      } else {
        query = "SELECT * FROM BC_WA_FVT_CONFSTR WHERE CSS_ID = ?";
      }
      
      ResultSet rsConfigStore = DatabaseHandler.query(_dbConnection, query, new Object[] { new Long(configStoresId) } );
      while(rsConfigStore.next())
      {
        configStore = new TreeNode();
        configStore.setNodeName(ComponentResource.getText("config_store_name"));
        configStore.setId(new Long(rsConfigStore.getLong("CS_ID")));
        configStore.setIcon("Folder.gif");
        configStore.setType(7);
        
        // Read name and see if it is dbstored or not
        Attribute configStoreName = new Attribute();
        configStoreName.setConcatType('T');
        configStoreName.setName(ComponentResource.getText("config_store_name2"));
        configStoreName.setValue(rsConfigStore.getString("CS_NAME"));
        String ConfigStoreName = rsConfigStore.getString("CS_NAME");
        // A "[DB]:" prefix marks a database-stored configstore. The displayed name drops the five
        // prefix characters, and ConfigStoreName keeps the raw value.
        if (ConfigStoreName!=null && ConfigStoreName.startsWith("[DB]:")) {
          configStore.setIcon("Db.gif");
          configStore.setDbStored(true);
          //remove the "[DB]:" prefix
          configStoreName.setValue(ConfigStoreName.substring(5));
        }
        
        //Add type attribute
        Attribute configStoreType = new Attribute();
        configStoreType.setConcatType('T');
        configStoreType.setName(ComponentResource.getText("config_store_type"));
        configStoreType.setValue(rsConfigStore.getString("CS_TYPE"));
        
        //Add date attribute
        Attribute configStoreDate = new Attribute();
        configStoreDate.setConcatType('T');
        configStoreDate.setName(ComponentResource.getText("config_store_date"));
        // CS_DATE holds epoch milliseconds, the same unit as the dateTime.getTime() bound used in
        // the dated queries.
        configStoreDate.setValue(sdf.format(new Date(rsConfigStore.getLong("CS_DATE"))));
        
        Attribute configStoreAlias = new Attribute();
        configStoreAlias.setConcatType('T');
        configStoreAlias.setName(ComponentResource.getText("config_store_alias"));
        configStoreAlias.setValue(rsConfigStore.getString("CS_ALIAS"));
        
        //Add attributes
        ArrayList al = new ArrayList();
        al.add(configStoreName);
        al.add(configStoreType);
        al.add(configStoreDate);
        al.add(configStoreAlias);
        
        // Configstore nodes are not marked as loaded, so loadChildren and buildElements can fill
        // in their elements later.
        configStore.setAttributes(al);
        
        configStores.add(configStore);
      }
    }
  }
  
  /**
   * Build completely the elements of a configstore.
   * @param   long configStoreId
   * @param   TreeNode configStore
   * @param   Date dateTime
   * @exception   SQLException
   */
  private final void buildElement(long configStoreId, TreeNode configStore, Date dateTime) throws SQLException {
    boolean end = false;
    // The TreeMap keeps elements in ascending E_ID order, so when they are attached below,
    // siblings are added in that order. Parents are found by ID in the map, so a parent's position
    // in the map does not matter.
    Map al = new TreeMap();
    TreeNode node, parent;
    
    if(configStoreId != 0) {
      // The algorithm:
      // search for all elements (all ID - each elements ID), and all historisated records, at this moment
      // associated with the configstore ID given
      // Search for all attributes associated with the element ID
      // Manage it as Elements
      // The algorithm for the elements is the same as the algorithm which builds the component
      String queryForElement = "";
      String queryForAttribute = "";
      
      if(_CC) {
        queryForElement = "SELECT * FROM BC_WA_CCT_ELEMENT WHERE CS_ID = ? AND E_DATE <= ? ORDER BY E_ID, E_DATE";
        queryForAttribute = "SELECT * FROM BC_WA_CCT_ATTRIB WHERE CS_ID = ? AND A_DATE <= ? ORDER BY A_ID, A_DATE";
      } else {
        queryForElement = "SELECT * FROM BC_WA_FVT_ELEMENT WHERE CS_ID = ? AND E_DATE <= ? ORDER BY E_ID, E_DATE";
        queryForAttribute = "SELECT * FROM BC_WA_FVT_ATTRIB WHERE CS_ID = ? AND A_DATE <= ? ORDER BY A_ID, A_DATE";
      }
      
      // Put all elements in a map keyed by element ID
      ResultSet rsElement = DatabaseHandler.query(_dbConnection, queryForElement, new Object[] { new Long(configStoreId), new Long(dateTime.getTime())} );
      if(rsElement.next()) {
        // *******************************
        // MANAGE ALL ELEMENTS HERE
        // *******************************
        while(!end)
        {
          // Extracts the element attribute from the first row of the component row set
          // Collects the other element attributes from other rows
          long elementId = rsElement.getLong("E_ID");
          String elementMod = null, elementName = null, elementValue = null;
          long parentId = 0;
          // The same grouping as for components: rows sorted by E_ID then E_DATE leave each
          // element with the values of its latest row dated at or before dateTime.
          do {
            elementMod = rsElement.getString("E_MOD");
            elementName = rsElement.getString("E_NAME");
            parentId = rsElement.getLong("E_PARENT");
            elementValue = rsElement.getString("E_VALUE");
            
            if(!rsElement.next()) {
              end = true;
              break;
            }
          } while(elementId == rsElement.getLong("E_ID"));
          
          node = new TreeNode();
          node.setNodeName(elementName);
          node.setStatus(elementMod);
          node.setType(8);
          node.setId(new Long(elementId));
          node.setParentId(new Long(parentId));
          
          ArrayList als = new ArrayList();
          if(elementValue != null) {
            //Add content attribute
            Attribute elementContent = new Attribute();
            elementContent.setConcatType('T');
            elementContent.setName(ComponentResource.getText("element_content"));
            elementContent.setValue(elementValue);
            als.add(elementContent);
          }
          
          node.setAttributes(als);
          node.setChildrenLoaded(true);
          
          // Put it in the map
          al.put(new Long(elementId), node);
        }
        
        // Add all attributes to their elements
        ResultSet rsAttribute = DatabaseHandler.query(_dbConnection, queryForAttribute, new Object[] { new Long(configStoreId), new Long(dateTime.getTime())} );
        // end is reset because the element loop left it true, and otherwise the attribute loop
        // would never run.
        end = false;
        if(rsAttribute.next())
        {
          while(!end)
          {
            // Extracts the attribute attribute from the first row of the attribute row set
            // Collects the other attribute attributes from other rows
            long attributeId = rsAttribute.getLong("A_ID");
            String attributeMod = null;
            String attributeChain = null;
            long elementId = 0;
            // Attribute rows are grouped by A_ID like elements, so only the latest row per
            // attribute (at or before dateTime) sets its mod, chain and owning element.
            do {
              attributeMod = rsAttribute.getString("A_MOD");
              attributeChain = rsAttribute.getString("A_CHAIN");
              elementId = rsAttribute.getLong("E_ID");
              
              if(!rsAttribute.next()) {
                end = true;
                break;
              }
            } while(attributeId == rsAttribute.getLong("A_ID"));
            
            // Get Element
            node = (TreeNode)al.get(new Long(elementId));
            
            if(node != null) {
              // Set history
              if(!attributeMod.equals("I")) {
                node.setHistory(true);
              }
              
              //Add chain attribute
              Attribute attributeChainAtt = new Attribute();
              attributeChainAtt.setConcatType('T');
              attributeChainAtt.setValue(attributeChain);
              
              node.getAttributes().add(attributeChainAtt);
            } else{
              Log.warning(TreeBuilder.class, "AdminConsole/ConfigurationChangeReporting", ComponentResource.getText("attribute_element_not_found", new Object[] {attributeChain, String.valueOf(attributeId), String.valueOf(elementId)}));
            }
          }
        }
        
        // Add all element in the tree
        Iterator it = al.values().iterator();
        while(it.hasNext())
        {
          node = (TreeNode)it.next();
          node.setIcon("File.gif");
          
          // A parent ID of 0 means a top-level element directly under the configstore. getLong
          // returns 0 for a SQL NULL, so a missing E_PARENT is also treated as top level.
          if(node.getParentId().longValue() == 0) {
            // Add this node as a child of the configstore
            configStore.add(node);
          } else {
            // Search parent and add this node as child
            parent = (TreeNode)al.get(node.getParentId());
            // An element whose parent is not in the map (for example a parent dated after
            // dateTime) is not added to the tree and is only logged.
            if(parent != null) {
              parent.add(node);
              // Every element starts with a file icon. A node that ends up with children switches
              // to a folder icon, whatever order the map gives.
              parent.setIcon("Folder.gif");
            } else{
              Log.warning(TreeBuilder.class, "AdminConsole/ConfigurationChangeReporting", ComponentResource.getText("node_parent_not_found", new Object[] {node.getNodeName(), String.valueOf(node.getId()), String.valueOf(node.getParentId())}));
            }
          }
        }
      }
    }
  }
  
  /**
   * Loads the children of the specified node and its children.
   * @param node specified node for children loading
   * @param aliasLoaded if true, configstores without alias are loaded too
   * @param dateTime defines the date of which children are loaded
   * @exception   SQLException
   */
  private final void loadChildren(TreeNode node, boolean aliasLoaded, Date dateTime) throws SQLException {
    // Only configstore nodes (type 7) have elements to load
    if(!node.getChildrenLoaded() && node.getType() == 7) {
      // Without aliasLoaded, only configstores that have an "alias" attribute are loaded. Skipped
      // nodes stay not loaded and can be loaded by a later call.
      if(aliasLoaded || node.getAttributeWithName("alias") != null) {
        buildElement(node.getId(), node, dateTime);
        node.setChildrenLoaded(true);
      }
    }
    
    // The recursion goes through all descendants, including element nodes that were just loaded,
    // which are already marked as loaded.
    if(node.hasChildren()) {
      Enumeration en = node.children();
      while(en.hasMoreElements()) {
        loadChildren((TreeNode)en.nextElement(), aliasLoaded, dateTime);
      }
    }
  }
  
  /**
   * Closes the current database connection.
   * @exception   SQLException
   */
  private void closeConnection() throws SQLException {
    DatabaseHandler.closeConnection(_dbConnection);
  }
  
  private static void closeClient(TreeBuilder client) {
    if(client != null && client._dbConnection != null) {
      try {
        client.closeConnection();
      } catch(SQLException ex) {
        Log.warning(TreeBuilder.class, "AdminConsole/ConfigurationChangeReporting", ex.toString());
      }
    }
  }
}
