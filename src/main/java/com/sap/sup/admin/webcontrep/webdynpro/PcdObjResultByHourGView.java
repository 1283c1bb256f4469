/*
 * Builds an hour-of-day breakdown of request and visit counts for one pcdUrl, for a business
 * graphic. onPlugchangeGraphics sums every ContentRecord row for that URL per GMT hour, including
 * rows with zero counts, into a sorted map of HourStat totals. It then walks the hours in
 * ascending order and writes them into the ByHour node, inserting zero rows for missing hours, so
 * hours 0 to 23 each get one row. wdDoModifyView redraws the graphic and sets a caption from the
 * first and last records.
 */
package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivatePcdObjResultByHourGView;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class PcdObjResultByHourGView
{
  private static final Location logger = Location.getLocation(PcdObjResultByHourGView.class);
  private final IPrivatePcdObjResultByHourGView wdThis;
  private final IPrivatePcdObjResultByHourGView.IContextNode wdContext;
  private final IWDViewController wdControllerAPI;
  private final IWDComponent wdComponentAPI;
  private static final Category CATEGORY;
  private static final Calendar _cal;
  
  static
  {
    String id = "$Id$";
    
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);

    CATEGORY = Category.getCategory(Category.APPLICATIONS, "AdminConsole");

    // Hours are computed in GMT, not server local time. The calendar is static and shared, so
    // each call works on its own clone.
    _cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
  }
  
  public PcdObjResultByHourGView(IPrivatePcdObjResultByHourGView wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  
  public void wdDoInit() {}
  
  public void wdDoExit() {}
  
  /**
   * On every pass except the first the view is reset. The graphic element here has the id "Test".
   * The caption reads the first and last ContentRecord rows in node order, so the node must not be
   * empty.
   */
  public static void wdDoModifyView(IPrivatePcdObjResultByHourGView wdThis, IPrivatePcdObjResultByHourGView.IContextNode wdContext, IWDView view, boolean firstTime)
  {
    if (!(firstTime)) view.resetView();

    IPrivatePcdObjResultByHourGView.IContentRecordNode node = wdContext.nodeContentRecord();
    IWDBusinessGraphics graph = (IWDBusinessGraphics)view.getElement("Test");
    graph.forceUpdate();

    IPrivatePcdObjResultByHourGView.IContextElement element = wdContext.currentContextElement();

    String caption = "Accumulated data from " + 
      node.getContentRecordElementAt(0).getDateTime() + 
      " to " + 
      node.getContentRecordElementAt(node.size() - 1).getDateTime();
    element.setCaption(caption);
  }
  
  public void onPlugchangeGraphics(IWDCustomEvent wdEvent, String pcdUrl)
  {
    String METHOD = "onPlugchangeGraphics(..., " + pcdUrl + ")";

    IPrivatePcdObjResultByHourGView.IContentRecordNode node = this.wdContext.nodeContentRecord();
    int n = node.size();
    // TreeMap keeps the hour keys in ascending order, and the gap-filling pass below depends on
    // that order.
    Map hours = new TreeMap();

    for (int i = 0; i < n; ++i)
    {
      IPrivatePcdObjResultByHourGView.IContentRecordElement element = 
        node.getContentRecordElementAt(i);
      
      // pcdUrl is the receiver here, so a null argument throws NullPointerException, while a row
      // with a null URL just fails to match.
      if (!(pcdUrl.equals(element.getPcdUrl()))) continue;
      
      // The beDebug check skips building the argument array when debug tracing is off.
      if (logger.beDebug())
        logger.debugT(METHOD, 
          "PcdUrl: {0}, Hour: {1}, Requests: {2}, Visits: {3}", 
          new Object[] { element.getPcdUrl(), 
          getHourOfDay(element.getTimestamp()), 
          new Integer(element.getRequests()), 
          new Integer(element.getUserVisits()) });
      
      // GMT hour 0..23. Example: timestamp 3,600,000 ms gives 1. Days are not kept apart, so 14:00
      // on any date adds to the same entry.
      Integer hour = getHourOfDay(element.getTimestamp());

      if (!(hours.containsKey(hour)))
      {
        HourStat hourStat = new HourStat(
          element.getRequests(), 
          element.getUserVisits());
        hours.put(hour, hourStat);
      }
      else
      {
        HourStat hourStat = (HourStat)hours.get(hour);
        hourStat.addRequests(element.getRequests());
        hourStat.addUserVisits(element.getUserVisits());
      }
    }

    // Starting at -1 means a first key of 0 fills nothing, while a first key of 2 fills hours 0
    // and 1.
    int lastHour = -1;
    int diff;
    IPrivatePcdObjResultByHourGView.IByHourNode node2 = this.wdContext.nodeByHour();
    // Resets the node before rebuilding, so each call writes a full 24-row day from scratch.
    node2.invalidate();

    for (Iterator it = hours.keySet().iterator(); it.hasNext(); ) {
      Integer hour = (Integer)it.next();
      
      // Trace for keys {2, 5}: 2 - (-1) = 3 fills 0 and 1, then 2 is written; 5 - 2 = 3 fills 3
      // and 4, then 5 is written; the final loop adds 6 to 23, giving 24 rows in all.
      if ((diff = hour.intValue() - lastHour) > 1) {
        for (int i = lastHour + 1; i < hour.intValue(); ++i)
        {
          IPrivatePcdObjResultByHourGView.IByHourElement el2 = 
            node2.createByHourElement();
          el2.setHour(Integer.toString(i));
          el2.setRequests(0);
          el2.setUserVisits(0);
          node2.addElement(el2);
        }
      }
      lastHour = hour.intValue();
      HourStat hourStat = (HourStat)hours.get(hour);
      IPrivatePcdObjResultByHourGView.IByHourElement el2 = 
        node2.createByHourElement();
      el2.setHour(hour.toString());
      el2.setRequests(hourStat._requests);
      el2.setUserVisits(hourStat._userVisits);
      node2.addElement(el2);
    }

    // Fills hours after the last key; with an empty map lastHour is still -1, so all 24 rows come
    // out as zeros.
    for (int i = lastHour + 1; i <= 23; ++i)
    {
      IPrivatePcdObjResultByHourGView.IByHourElement el2 = 
        node2.createByHourElement();
      el2.setHour(Integer.toString(i));
      el2.setRequests(0);
      el2.setUserVisits(0);
      node2.addElement(el2);
    }
  }
  
  /**
   * No lock is needed because the shared _cal is only cloned, never set; 11 is
   * Calendar.HOUR_OF_DAY.
   */
  private Integer getHourOfDay(long timestamp) {
    Calendar cal = (Calendar)_cal.clone();
    cal.setTime(new Date(timestamp));
    return new Integer(cal.get(11));
  }
  
  /**
   * Mutable per-hour totals whose fields are copied straight into ByHour rows.
   */
  private class HourStat
  {
    public int _requests;
    public int _userVisits;
    
    public HourStat(int requests, int userVisits)
    {
      this._requests = requests;
      this._userVisits = userVisits;
    }
    
    public void addRequests(int requests) {
      this._requests += requests;
    }
    
    public void addUserVisits(int userVisits) {
      this._userVisits += userVisits;
    }
  }
}
