package com.sap.sup.admin.configreport;

import com.sap.sup.admin.configreport.util.Utils;
import com.sap.sup.admin.configreport.util.resource.ComponentResource;
import com.sap.sup.admin.configreport.wdp.IPrivateHistoryCust;
import com.sap.sup.admin.configreport.wdp.IPublicHistoryCust;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryCust
{
  /**
   * The class object is cached in historyCustClass on first use, so the logger location is
   * resolved once, during class initialization.
   */
  private static final Location logger =
                                        Location.getLocation((HistoryCust.historyCustClass == null) ? (historyCustClass = loadClass("com.sap.sup.admin.configreport.HistoryCust")) : HistoryCust.historyCustClass);
  private final IPrivateHistoryCust wdThis;
  private final IPublicHistoryCust.IContextNode wdContext;
  private final IWDController wdControllerAPI;
  private final IWDComponent wdComponentAPI;
  private long m_elementId;
  private boolean m_elementIdSet;
  private boolean m_CC;
  
  static Class historyCustClass;
  
  static
  {
    final String id = "$Id$";
    
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }
  
  /**
  * Instantiates a IPrivateHistoryCust controller. This constructor is called by the
  * framework.
  *
  */
  public HistoryCust(IPrivateHistoryCust wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  
  public void wdDoInit()
  {
  // called whenever a controller is instantiated;
  }
  
  public void wdDoExit()
  {
  // called shortly before a controller is discarded
  }
  
  /**
  * Fetches all changes for attribute "attribute" from database and writes them
  * to context node.
  * @param elementId the unique id of the corresponding change tree node
  * @param CC boolean value indicating if this is a call from CompareChanges or
  * 	   		FilterViolatedTests
  */
  public void buildHistoryAttributeList(long elementId, boolean CC)
  {
    // A query runs only when a different change tree node or table is requested. For the same id
    // and table, the history node keeps its current elements.
    if(!m_elementIdSet || m_elementId != elementId || m_CC != CC)
    {
      try
      {
        // Elements are removed from the front one at a time until the node is empty, so rows from
        // an earlier node never mix into the new list.
        while (!wdContext.nodeHistoryAttribute().isEmpty())
        {
          wdContext.nodeHistoryAttribute().removeElement(wdContext.nodeHistoryAttribute().getElementAt(0));
        }
        
        // The date pattern is read from the resource text "date_format", so displayed dates follow
        // that text rather than a fixed pattern.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ComponentResource.getText("date_format"));
        ResultSet rs = null;
        String query;
        
        // CC chooses the CompareChanges table; otherwise the FilterViolatedTests table is used.
        // Both sort by A_ID, then A_DATE, which keeps each attribute's rows together in date
        // order.
        if (CC)
          query = "SELECT * FROM BC_WA_CCT_ATTRIB WHERE E_ID = ? ORDER BY A_ID, A_DATE";
        else
          query = "SELECT * FROM BC_WA_FVT_ATTRIB WHERE E_ID = ? ORDER BY A_ID, A_DATE";

        rs = DatabaseHandler.query(query,
          new Object[]{new Long(elementId)});
        // create list of status changes for attribute, display them in history table
        List attributes = new ArrayList();
        
        // Each result row becomes one history element. An empty result binds an empty list, so the
        // table shows no rows.
        while(rs.next())
        {
          IPublicHistoryCust.IHistoryAttributeElement attribute = wdContext.createHistoryAttributeElement();
          
          String attributeMod = rs.getString("A_MOD");
          
          attribute.setImage(Utils.getStatusIcon(attributeMod));
          attribute.setImageTooltip(Utils.getStatusIconTooltip(attributeMod));
          // A_DATE holds epoch milliseconds. For example, 0 formats as the start of 1970 UTC,
          // shown in the server's default time zone.
          attribute.setDate(simpleDateFormat.format(new Date(rs.getLong("A_DATE"))));
          
          // Rows marked "D" show the localized deleted text instead of A_CHAIN. The call is made
          // on attributeMod, so a null A_MOD throws NullPointerException here.
          if (attributeMod.equals("D"))
            attribute.setValue(ComponentResource.getText("attribute_deleted"));
          else
            attribute.setValue(rs.getString("A_CHAIN"));
          
          attributes.add(attribute);
        }
        // Binding replaces the node content with the collected list in a single step.
        wdContext.nodeHistoryAttribute().bind(attributes);
        m_elementId = elementId;
        m_elementIdSet = true;
        m_CC = CC;
      }
      catch (SQLException ex)
      {
        // A database failure is only logged. If the failure happens after clearing, the node stays
        // empty.
        if (Log.beError("AdminConsole/ConfigurationChangeReporting"))
          Log.error(this, "AdminConsole/ConfigurationChangeReporting", ComponentResource.getText("error_populating_landscape_list"), ex);
      }
    }
  }
  
  /**
  * Creates the download data.
  * The file name and mimetype need to be set by the calling controller.
  * 
  * @return the created data
  */
  public StringBuffer buildDownloadData()
  {
    // The output is tab-separated text: one header line, then one line per history element in node
    // order, for example "Status\tDate\tValue\n".
    StringBuffer data = new StringBuffer();
    
    data.append(ComponentResource.getText("history_table_header_status"));
    data.append("\t");
    data.append(ComponentResource.getText("history_table_header_date"));
    data.append("\t");
    data.append(ComponentResource.getText("history_table_header_value"));
    data.append("\n");
    
    int size = wdContext.nodeHistoryAttribute().size();
    for (int i = 0; i < size; i++)
    {
      IPublicHistoryCust.IHistoryAttributeElement node = (IPublicHistoryCust.IHistoryAttributeElement)wdContext.nodeHistoryAttribute().getElementAt(i);
      // The download has no icon, so the tooltip text stands in for the status.
      data.append(node.getImageTooltip());
      data.append("\t");
      data.append(node.getDate());
      data.append("\t");
      data.append(node.getValue());
      data.append("\n");
    }
    
    return data;
  }
  
  /**
   * The class is looked up by name for the logger. A missing class becomes NoClassDefFoundError
   * during static initialization.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
