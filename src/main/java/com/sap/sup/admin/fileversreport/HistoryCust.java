/*
 * A custom controller that fills the HistoryAttribute context node with one element's attribute
 * history, read from table BC_WA_FVT_ATTRIB, and turns that node into tab-separated text for
 * download. buildHistoryAttributeList remembers which element it last loaded and does nothing when
 * asked for the same one again. buildDownloadData only reads what the node already holds, so it
 * reflects the last successful load. The status icon and tooltip of each row come from the A_MOD
 * column through Utils.
 */
package com.sap.sup.admin.fileversreport;

import com.sap.sup.admin.fileversreport.util.Utils;
import com.sap.sup.admin.fileversreport.util.resource.ComponentResource;
import com.sap.sup.admin.fileversreport.wdp.IPrivateHistoryCust;
import com.sap.sup.admin.fileversreport.wdp.IPublicHistoryCust;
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
  private static final Location logger = Location.getLocation(HistoryCust.class);
  
  static
  {
    final String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }
  
  private final IPrivateHistoryCust wdThis;
  private final IPublicHistoryCust.IContextNode wdContext;
  private final IWDController wdControllerAPI;
  private final IWDComponent wdComponentAPI;
  
  /**
   * Id of the element whose history was last loaded; it counts only once m_elementIdSet is set.
   */
  private long m_elementId;
  /**
   * The flag tells "nothing loaded yet" apart from element id 0; m_elementId defaults to 0, so
   * without the flag a first call with id 0 would be skipped.
   */
  private boolean m_elementIdSet;
  
	public HistoryCust( final IPrivateHistoryCust wdThis )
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

  public void buildHistoryAttributeList( final long elementId )
  {
    // Example: calls with ids 5, 5, 7 query the database, skip, then query again.
    if ( !this.m_elementIdSet || this.m_elementId != elementId )
    {
      try 
      {
        // remove all history attributes
        while (wdContext.nodeHistoryAttribute().isEmpty() != true)
          wdContext.nodeHistoryAttribute().removeElement(wdContext.nodeHistoryAttribute().getElementAt(0));
        // The date pattern is read from the resource texts on each load.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat( ComponentResource.getText("date_format" ) );

        // The id is bound as a Long parameter; ordering by A_ID and then A_DATE keeps each
        // attribute's entries together in date order.
        final ResultSet rs
          = DatabaseHandler.query( "SELECT * FROM BC_WA_FVT_ATTRIB WHERE E_ID = ? ORDER BY A_ID, A_DATE", new Object[]{new Long( elementId )} );//$NON-NLS-1$

        List attributes = new ArrayList();
                 
        while( rs.next() ) 
        {
          IPublicHistoryCust.IHistoryAttributeElement attribute = wdContext.createHistoryAttributeElement();
          String attributeMod = rs.getString( "A_MOD" );//$NON-NLS-1$
          attribute.setImage( Utils.getStatusIcon( attributeMod ) );
          attribute.setImageTooltip( Utils.getStatusIconTooltip( attributeMod ) );
          // A_DATE is read as milliseconds since the epoch and formatted with the resource
          // pattern.
          attribute.setDate( simpleDateFormat.format( new Date( rs.getLong( "A_DATE") ) ) );//$NON-NLS-1$
          // For modification code "D" the row shows the resource text for a deleted attribute
          // instead of the stored A_CHAIN value.
          if (attributeMod.equals("D" ))
            attribute.setValue( ComponentResource.getText("attribute_deleted" ) );
          else
            attribute.setValue( rs.getString( "A_CHAIN" ) );//$NON-NLS-1$
          attributes.add(attribute);
        } 
        // Elements are collected first and then bound together, replacing the node's contents in
        // one step.
        wdContext.nodeHistoryAttribute().bind( attributes );
        // The id is recorded only after the result set was read completely, so a failed load is
        // retried on the next call.
        this.m_elementId = elementId;
        this.m_elementIdSet = true;
      } 
      catch( SQLException ex ) 
      {
        if ( Log.beError( "AdminConsole/FileVersionReporting" ) )
        {
          // On a failure a log entry is written and the user is informed; the node stays empty, and
          // because m_elementId is not assigned then, the next call queries again.
          Log.error( this, "AdminConsole/FileVersionReporting", ComponentResource.getText( "error_populating_landscape_list" ), ex );//$NON-NLS-1$
        }
        // The user is informed whether or not error logging is enabled.
        wdComponentAPI.getMessageManager().reportException( ComponentResource.getText( "error_populating_landscape_list" ), false );//$NON-NLS-1$
      }
    }
  }

  public StringBuffer buildDownloadData()
  {
    final StringBuffer data = new StringBuffer();

    // A header row of three column titles, separated by tabs and ended by a newline; each element
    // then adds one row with the same columns.
    data.append( ComponentResource.getText( "history_table_header_status" ) );
    data.append( "\t" );
    data.append( ComponentResource.getText( "history_table_header_date" ) );
    data.append( "\t" );
    data.append( ComponentResource.getText( "history_table_header_value" ) );    
    data.append( "\n" );

    final int size = wdContext.nodeHistoryAttribute().size();
    IPublicHistoryCust.IHistoryAttributeElement node;

    for ( int i = 0; i < size; i++ ) 
    {
      // The status column holds the tooltip text, not the icon; a node with two elements gives
      // three lines in total.
      node = ( IPublicHistoryCust.IHistoryAttributeElement ) wdContext.nodeHistoryAttribute().getElementAt(i);
      data.append( node.getImageTooltip() );
      data.append( "\t" );      
      data.append( node.getDate() );
      data.append( "\t" );
      data.append( node.getValue() );
      data.append( "\n" );
    }

    return data;
  }
}
