package com.sap.sup.admin.softchangereport.util;

import com.sap.sup.admin.softchangereport.util.resource.ComponentResource;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * TreeBuilder build the tree that represents the software change report. The
 * building is done using Landscape name and a date time as parameter. The date
 * time corresponds to the date and time used to show the Software change report.
 * 
 */
public final class TreeBuilder
{

  Connection _dbConnection;
  String     _solutionName;
  String     _landscapeName;
  Date       _dateTime;
  DateFormat _dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
  DateFormat _timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);

  /**
   * Create a private constructor for TreeBuilder. A TreeBuilder object should
   * not be instantiate. Static method should be used to build and return the
   * tree.
   * 
   * @param aSolutionName The solution name used to get data.
   * @param aLandscapeName The landscape name used to get data.
   * @param aDateTime The date time used to get data.
   */
  private TreeBuilder(String aSolutionName, String aLandscapeName, Date aDateTime)
  {
    _solutionName = aSolutionName;
    _landscapeName = aLandscapeName;
    _dateTime = aDateTime;
  }

  /**
   * Return a TreeNode object that represent the tree symbolizing the software
   * change report.
   * 
   * @param aLandscapeName The landscape name used to select data.
   * @param aDateTime The date time used to select data.
   * @return TreeNode object that represent the software change report.
   * @throws SQLException Thrown if a database access error occurs.
   */
  public final static TreeNode buildLandscape(String aSolutionName, String aLandscapeName, Date aDateTime)
      throws SQLException
  {
    // The finally block always closes the component and the request, even when building throws.
    IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:SoftwareChangeReporting.BuildTree");
    monitor.startComponent("SUP:ADMIN:SoftwareChangeReporting.BuildTree.buildLandscape");
    TreeNode root = null;
    try
    {
      TreeBuilder tb = new TreeBuilder(aSolutionName, aLandscapeName, aDateTime);
      root = tb.buildLandscape();
    }
    finally
    {
      monitor.endComponent("SUP:ADMIN:SoftwareChangeReporting.BuildTree.buildLandscape");
      monitor.endRequest("SUP:ADMIN:SoftwareChangeReporting.BuildTree");
    }
    return root;
  }

  /**
   * Internal method used by TreeBuilder to build the tree.
   * 
   * @return TreeNode object that represent the software change report.
   * @throws SQLException Thrown if a database access error occurs.
   */
  private final TreeNode buildLandscape() throws SQLException
  {
    String lastProductSid = null, lastInstallNumber = null, lastHostName = null;
    String instanceMainPath;
    TreeNode rootNode = null, product = null, mainInstance = null;
    long startTime = 0;

    if (Log.beInfoT(TreeBuilder.class))
    {
      Log.infoT(TreeBuilder.class, "Tree building in progress...");
      startTime = System.currentTimeMillis();
    }

    try
    {

      // The one connection is kept in a field so every nested query in this build uses it, and it
      // is closed in the finally block below.
      _dbConnection = DatabaseHandler.getConnection();
      ResultSet rsL = DatabaseHandler.query(_dbConnection, Constants.DB_GET_LANDSCAPE, new Object[]
      { _landscapeName });

      // Rows arrive sorted by product and main instance, so a node is created only when the
      // grouping columns change from the previous row.
      for (; rsL.next();)
      { // cursor 1
        // Get root node
        if (rootNode == null)
        {
          rootNode = new TreeNode();
          // The root takes its name from the first row. If the landscape has no rows, null is
          // returned.
          rootNode.setNodeName(rsL.getString(Constants.LANDSCAPE_NAME_COLUMN));
          rootNode.setExpanded(true);
        }

        // Get product node
        if (product == null || !product.getNodeName().equals(rsL.getString(Constants.PRODUCT_NAME_COLUMN))
            || lastProductSid != null && !lastProductSid.equals(rsL.getString(Constants.PRODUCT_SID_COLUMN))
            || lastInstallNumber != null && !lastInstallNumber.equals(rsL.getString(Constants.PRODUCT_INSTALL_NUMBER_COLUMN)))
        {
          product = new TreeNode();
          product.setNodeName(rsL.getString(Constants.PRODUCT_NAME_COLUMN));
          product.setExpanded(true);

          ArrayList attributes = new ArrayList();

          lastInstallNumber = rsL.getString(Constants.PRODUCT_INSTALL_NUMBER_COLUMN);
          Attribute installNumber = new Attribute();
          installNumber.setConcatType(Constants.TITLE_TYPE);
          installNumber.setName(ComponentResource.getText("install_number"));
          installNumber.setValue(lastInstallNumber);
          attributes.add(installNumber);

          lastProductSid = rsL.getString(Constants.PRODUCT_SID_COLUMN);
          Attribute productSid = new Attribute();
          productSid.setConcatType(Constants.TITLE_TYPE);
          productSid.setName(ComponentResource.getText("product_sid"));
          productSid.setValue(lastProductSid);
          attributes.add(productSid);

          product.setAttributes(attributes);
          rootNode.add(product);
          mainInstance = null;
        }
        // Get main instance
        if (mainInstance == null || !mainInstance.getNodeName().equals(rsL.getString(Constants.MAIN_INSTANCE_NAME_COLUMN))
            || lastHostName != null && !lastHostName.equals(rsL.getString(Constants.MAIN_INSTANCE_HOST_COLUMN)))
        {
          TreeNode instance = new TreeNode();
          instance.setNodeName(rsL.getString(Constants.MAIN_INSTANCE_NAME_COLUMN));
          instance.setExpanded(true);

          ArrayList attributes = new ArrayList();

          lastHostName = rsL.getString(Constants.MAIN_INSTANCE_HOST_COLUMN);
          Attribute hostName = new Attribute();
          hostName.setConcatType(Constants.TITLE_TYPE);
          hostName.setName(ComponentResource.getText("main_instance_host"));
          hostName.setValue(lastHostName);
          attributes.add(hostName);

          instance.setAttributes(attributes);

          product.add(instance);
          mainInstance = instance;
        }
        // put the path (Master Dev path)of the main instance and send it to buildComponent
        instanceMainPath = rsL.getString(Constants.MAIN_INSTANCE_PATH_COLUMN);
        buildComponent(rsL.getLong(Constants.LANDSCAPE_ID_COLUMN), mainInstance, instanceMainPath);
      } // cursor 1
    }
    finally
    {
      DatabaseHandler.closeConnection(_dbConnection);
    }

    // startTime stays 0 when info logging was off at the start, so this figure is only meaningful
    // if the level did not change during the build.
    if (Log.beInfoT(TreeBuilder.class))
      Log.infoT(TreeBuilder.class, new StringBuffer("Tree building ended in ").append((System.currentTimeMillis() - startTime)).append(
          " ms.").toString());

    return rootNode;
  }

  /**
   * Internal method used by buildLandscape to build component list belonging to
   * mainInstance TreeNode.
   * 
   * @param landscapeId The landscape identifier to gather component list.
   * @param mainInstance The mainInstance TreeNode object built in buildLandscape
   *          that contains the component list.
   * @param aPath The Path of MainInstance given in buildLandscape method
   * @throws SQLException Thrown if a database access error occurs.
   */
  private final void buildComponent(long landscapeId, TreeNode mainInstance, String aPath) throws SQLException
  {
    TreeNode component = null;
    long componentId;
    long configStoresId;
    String componentName, version;
    boolean endOfResultSet = false;

    // The date bound is passed as epoch milliseconds, so C_DATE is compared as a long value.
    ResultSet rsC = DatabaseHandler.query(_dbConnection, Constants.DB_GET_COMPONENT, new Object[]
    { new Long(landscapeId), new Long(_dateTime.getTime()) });

    if (rsC.next())
    {
      // Each outer pass handles one C_ID. The inner loop reads rows until the id changes, which
      // leaves the cursor already on the first row of the next component.
      for (; !endOfResultSet;)
      { // cursor 2
        componentId = rsC.getLong(Constants.COMPONENT_ID_COLUMN);

        // Loop until we change component id or until end of result set,
        // keeping the values of the latest row of this component
        do
        { // cursor 3
          // The values are overwritten on each row, so what is kept comes from the last row, the
          // latest C_DATE. For example, rows (5, v1), (5, v2), (7, v1) give component 5 version
          // v2.
          componentName = rsC.getString(Constants.COMPONENT_NAME_COLUMN);
          configStoresId = rsC.getLong(Constants.CONFIG_STORES_ID_COLUMN);
          version = rsC.getString(Constants.COMPONENT_VERSION_COLUMN);
          // At the end of the rows, the values just read still belong to the current component,
          // which is built after the loop.
          if (!rsC.next())
          {
            endOfResultSet = true;
            break;
          }
        }
        while (componentId == rsC.getLong(Constants.COMPONENT_ID_COLUMN)); // cursor 3

        component = new TreeNode();
        component.setNodeName(componentName);
        component.setExpanded(true);
        ArrayList attributes = new ArrayList();
        Attribute componentVersion = new Attribute();
        componentVersion.setConcatType(Constants.TITLE_TYPE);
        componentVersion.setName(ComponentResource.getText("component_version"));
        componentVersion.setValue(version);
        attributes.add(componentVersion);

        component.setAttributes(attributes);
        mainInstance.add(component);
        buildConfigStores(configStoresId, component, aPath);
      } // cursore 2
    }
  }

  /**
   * Internal method used by buildComponent to build the software change lists
   * of the config stores belonging to component TreeNode.
   * 
   * @param configStoresId2 A config store identifer to gather software change list.
   * @param component The component Tree Node.
   *          TreeNode.
   * @param aPath The main Master_Dev path of the instance.
   * @throws SQLException Thrown if a database access error occurs.
   */
  private final void buildConfigStores(long configStoresId2, TreeNode component, String aPath) throws SQLException
  {
    // An id of 0 means no config store, and getLong also returns 0 for SQL NULL; neither case gets
    // a software change list.
    if (configStoresId2 != 0)
    {
      ResultSet rsCS = DatabaseHandler.query(_dbConnection, Constants.DB_GET_CONFIG_STORES, new Object[]
      { new Long(configStoresId2) });

      for (; rsCS.next();)
      {
        buildSoftwareChangeList(rsCS.getLong(Constants.CONFIG_STORES_ID_COLUMN), component, aPath);
      }
    }
  }

  /**
   * Internal method used by buildConfigStores to build software change list belonging
   * to component TreeNode.
   * 
   * @param configStoresId A config store identifier to gather software change
   *          list.
   * @param component The component TreeNode.
   * @throws SQLException Thrown if a database access error occurs.
   */
  private final void buildSoftwareChangeList(long configStoresId, TreeNode component, String aPath)
      throws SQLException
  {

    String refDate = null, refTypecode = null, currentDate, softwareChangeId, softwareChangeName, filepath, filename;
    int status;
    TreeNode date = null, softwareChangeType = null, softwareChange;
    String softwareChangeTypeCode = null;

    ResultSet rsSC = DatabaseHandler.query(_dbConnection, Constants.DB_GET_SOFTWARECHANGELIST, new Object[]
    { new Long(configStoresId), new Long(this._dateTime.getTime()) });

    for (; rsSC.next();)
    { // cursor 3
      currentDate = this._dateFormat.format(new Date(rsSC.getLong(Constants.DATE_COLUMN)));
      softwareChangeId = rsSC.getString(Constants.SOFTWARECHANGE_COLUMN);
      softwareChangeName = rsSC.getString(Constants.SOFTWARECHANGENAME_COLUMN);
      status = rsSC.getInt(Constants.STATUS_COLUMN);
      filepath = rsSC.getString(Constants.FILE_PATH_COLUMN);
      filename = rsSC.getString(Constants.FILE_NAME_COLUMN);
      softwareChangeTypeCode = rsSC.getString(Constants.SOFTWARECHANGETYPE_COLUMN);
      // A new date node starts whenever the short formatted day changes. The type grouping is
      // reset so each day starts with a fresh type node.
      if (refDate == null || !refDate.equals(currentDate))
      {
        refDate = currentDate;
        date = new TreeNode();
        date.setNodeName(new StringBuffer().append(ComponentResource.getText("date")).append(" = ").append(currentDate).toString());
        component.add(date);
        // Without this reset, a type code that continues across midnight would not get a node
        // under the new day.
        refTypecode = null;
      }

      // Type nodes group consecutive rows with the same code within one day. Rows are ordered by
      // time, not by type, so the same type can show up more than once under a day.
      if (refTypecode == null || !refTypecode.equals(softwareChangeTypeCode))
      {
        // type code changed: start a new type node
        refTypecode = softwareChangeTypeCode;
        softwareChangeType = new TreeNode();
        softwareChangeType.setNodeName(getSoftwareChangeTypeString(_dbConnection, softwareChangeTypeCode));
        // Add child Node : FIRST LEVEL
        date.add(softwareChangeType);
      }

      // When the name is null or empty, the change id is shown instead.
      if (softwareChangeName == null || softwareChangeName.length() == 0)
      {
        softwareChangeName = softwareChangeId;
      }

      softwareChange = new TreeNode();

      // Set children node with attributes and status
      ArrayList attributes = new ArrayList();
      softwareChange.setNodeName(new StringBuffer().append(ComponentResource.getText("change_name")).append(" = ").append(softwareChangeName).toString());
      // The attribute list is attached before it is filled; the attributes added below still reach
      // the node through this same list.
      softwareChange.setAttributes(attributes);
      // Add child Node
      softwareChangeType.add(softwareChange);

      Attribute statusSoftwareChanges = new Attribute();
      statusSoftwareChanges.setConcatType(Constants.TITLE_TYPE);
      statusSoftwareChanges.setName(ComponentResource.getText("status"));
      statusSoftwareChanges.setValue(getScsStatusString(this._dbConnection, status));
      attributes.add(statusSoftwareChanges);
      
      // add Attribute with the raw status code
      Attribute id_statusSoftwareChanges = new Attribute();
      id_statusSoftwareChanges.setConcatType(Constants.NONE_TYPE);
      id_statusSoftwareChanges.setName(Constants.STATUS_CODE);
      id_statusSoftwareChanges.setValue(Integer.toString(status));
      attributes.add(id_statusSoftwareChanges);    
      
      // A path is shown only when all three parts are present. They are joined with no separator,
      // for example "/a/" + "b/" + "c.txt" gives "/a/b/c.txt".
      if (aPath != null && aPath.length() > 0 && filepath != null && filepath.length() > 0 && filename != null
          && filename.length() > 0)
      {
        Attribute path = new Attribute();
        path.setConcatType(Constants.TITLE_TYPE);
        path.setName(ComponentResource.getText("path"));
        path.setValue(new StringBuffer().append(aPath).append(filepath).append(filename).toString());
        attributes.add(path);
      }
      
      buildLine(softwareChangeId, softwareChange);

    } // End of cursor 3
  }

  /**
   * Internal method used by buildSoftwareChangeList to build software change line belonging
   * to software change TreeNode.
   * 
   * @param softwareChangeId A software change identifier to gather software
   *          change line list.
   * @param softwareChange The software change TreeNode.
   * @throws SQLException Thrown if a database access error occurs.
   */
  private void buildLine(String softwareChangeId, TreeNode softwareChange) throws SQLException
  {

    int statusLine;

    TreeNode softwareChangeDetail, shortMsgNode;
    ResultSet rsL = DatabaseHandler.query(_dbConnection, Constants.DB_GET_SOFTWARECHANGEDETAIL, new Object[]
    { softwareChangeId, new Long(_dateTime.getTime()) });

    for (; rsL.next();)
    { // cursor 4
      softwareChangeDetail = new TreeNode();
      // Line nodes show only the time of day, because the date is already shown by the parent date
      // node.
      softwareChangeDetail.setNodeName(new StringBuffer().append(ComponentResource.getText("time")).append(" = ").append(
          this._timeFormat.format(new Date(rsL.getLong(Constants.DATE_COLUMN)))).toString());
      ArrayList attributes = new ArrayList();
      statusLine = rsL.getInt(Constants.STATUS_COLUMN);

      Attribute statusSoftwareChangeDetail = new Attribute();
      statusSoftwareChangeDetail.setConcatType(Constants.TITLE_TYPE);
      statusSoftwareChangeDetail.setName(ComponentResource.getText("status"));
      statusSoftwareChangeDetail.setValue(getLStatusString(this._dbConnection, statusLine));
      attributes.add(statusSoftwareChangeDetail);
      // add Attribute with the raw status code
      Attribute id_statusSoftwareChangesDetail = new Attribute();
      id_statusSoftwareChangesDetail.setConcatType(Constants.NONE_TYPE);
      id_statusSoftwareChangesDetail.setName(Constants.STATUS_CODE);
      id_statusSoftwareChangesDetail.setValue(Integer.toString(statusLine));
      attributes.add(id_statusSoftwareChangesDetail);  

      // add URL
      Attribute url = new Attribute();
      url.setConcatType(Constants.TITLE_TYPE);
      url.setName(ComponentResource.getText("url"));
      url.setValue(rsL.getString(Constants.URL_COLUMN));
      attributes.add(url);    
      
      softwareChangeDetail.setAttributes(attributes);
      softwareChange.add(softwareChangeDetail);

      String shortMessage = rsL.getString(Constants.SHORT_MSG_COLUMN);
      // A short message is present only for error lines, so its node is marked as an error.
      if (shortMessage != null)
      {
        shortMsgNode = new TreeNode();
        shortMsgNode.setNodeName(new StringBuffer().append(ComponentResource.getText("short_msg")).append(" = ").append(shortMessage).toString());
        shortMsgNode.setHasError(true);
        softwareChangeDetail.add(shortMsgNode);
      }

    } // cursor 4
  }

  private String getSoftwareChangeTypeString(Connection _dbConnection, String softwareChangeTypeCode)
      throws SQLException
  {

    // This fallback is returned when no type row matches the code.
    String softwareChangeType = "Unknown csg type!";

    ResultSet rsCT = DatabaseHandler.query(_dbConnection, Constants.DB_GET_SOFTWARECHANGETYPE, new Object[]
    { softwareChangeTypeCode });

    if (rsCT.next())
    {
      softwareChangeType = rsCT.getString(Constants.SOFTWARECHANGETYPEVALUE_COLUMN);
    }
    return softwareChangeType;
  }

  private String getScsStatusString(Connection _dbConnection, int status) throws SQLException
  {

    // This fallback is returned when the status code has no matching row.
    String statusString = "Unknown status!";

    ResultSet rsCS = DatabaseHandler.query(_dbConnection, Constants.DB_GET_SCSTATUS_VALUE, new Object[]
    { new Integer(status) });

    if (rsCS.next())
    {
      statusString = rsCS.getString(Constants.STATUS_NAME_COLUMN);
    }
    return statusString;
  }

  private String getLStatusString(Connection _dbConnection, int status) throws SQLException
  {
    // Same as above, but the lookup uses the line status table instead of the software change
    // status table.
    String statusString = "Unknown status!";

    ResultSet rsCS = DatabaseHandler.query(_dbConnection, Constants.DB_GET_LSTATUS_VALUE, new Object[]
    { new Integer(status) });

    if (rsCS.next())
    {
      statusString = rsCS.getString(Constants.STATUS_NAME_COLUMN);
    }
    return statusString;
  }
}
