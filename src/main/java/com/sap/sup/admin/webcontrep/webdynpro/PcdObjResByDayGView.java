/*
 * Builds a weekday breakdown of request and visit counts for one pcdUrl, for display in a business
 * graphic. When the display plug fires, onPlugDisplayGraphics scans the ContentRecord node and
 * keeps only the rows for the given URL that have some traffic. It sums those rows per GMT weekday
 * into PcdObjStat totals, then rewrites the ByDay node with one row per weekday. wdDoModifyView
 * refreshes the chart and builds a caption from the first and last records. getDayOfWeek and
 * getDayString share one static calendar and formatter, and both lock on that calendar.
 */
package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivatePcdObjResByDayGView;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class PcdObjResByDayGView
{
  private static final Location logger = Location.getLocation(PcdObjResByDayGView.class);
  private final IPrivatePcdObjResByDayGView wdThis;
  private final IPrivatePcdObjResByDayGView.IContextNode wdContext;
  private final IWDViewController wdControllerAPI;
  private final IWDComponent wdComponentAPI;
  private static final Category CATEGORY;
  private static final Calendar _cal;
  /**
   * Renders a weekday as its short name ("EEE") in GMT to match _cal; it is only used while the
   * _cal lock is held.
   */
  private static final DateFormat _format;
  
  static
  {
    String id = "$Id$";
    
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    
    CATEGORY = Category.getCategory(Category.APPLICATIONS, "AdminConsole");
    
    // Weekdays are computed in GMT, so a record near midnight local time may count toward the
    // neighbouring day. This calendar is static and mutated per call, so callers lock on it.
    _cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
    
    _format = new SimpleDateFormat("EEE");
    _format.setTimeZone(TimeZone.getTimeZone("GMT"));
  }
  
  public PcdObjResByDayGView(IPrivatePcdObjResByDayGView wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  
  public void wdDoInit() {}
  
  public void wdDoExit() {}
  
  /**
   * Static hook run before rendering; on every pass except the first the view is reset. The
   * caption reads the dateTime of the first and last ContentRecord rows in node order, so the node
   * must hold at least one row.
   */
  public static void wdDoModifyView(IPrivatePcdObjResByDayGView wdThis, IPrivatePcdObjResByDayGView.IContextNode wdContext, IWDView view, boolean firstTime)
  {
    if (!(firstTime)) view.resetView();
    
    IWDBusinessGraphics graph = (IWDBusinessGraphics)view.getElement("DailyGraphics");
    graph.forceUpdate();
    
    IPrivatePcdObjResByDayGView.IContentRecordNode node = wdContext.nodeContentRecord();
    IPrivatePcdObjResByDayGView.IContextElement element = wdContext.currentContextElement();
    
    String caption = "Accumulated data from " + 
      node.getContentRecordElementAt(0).getDateTime() + 
      " to " + 
      node.getContentRecordElementAt(node.size() - 1)
      .getDateTime();
    element.setCaption(caption);
  }
  
  public void onPlugDisplayGraphics(IWDCustomEvent wdEvent, String pcdUrl)
  {
    String METHOD = "onPlugDisplayGraphics(..., " + pcdUrl + ")";
    
    IPrivatePcdObjResByDayGView.IContentRecordNode node = this.wdContext.nodeContentRecord();
    int n = node.size();
    // Keyed by Integer weekday (1..7); values are mutable running totals, so later records for a
    // day update the stored entry in place.
    Map days = new TreeMap();
    
    for (int i = 0; i < n; i++)
    {
      IPrivatePcdObjResByDayGView.IContentRecordElement element = 
        node.getContentRecordElementAt(i);
      // Weeks are not kept apart: every Monday in the data adds to the same Monday entry. Example:
      // timestamp 0 (1970-01-01 00:00 GMT) gives 5, Thursday.
      Integer day = getDayOfWeek(element.getTimestamp());
      
      String currPcdUrl = element.getPcdUrl();
      
      // getPcdUrl() is the receiver, so a row with a null pcdUrl throws NullPointerException,
      // while a null argument simply matches no row.
      if (!(currPcdUrl.equals(pcdUrl))) {
        continue;
      }
      // Rows with neither requests nor visits are dropped; adding them would change no totals, and
      // dropping them keeps them out of the debug log.
      if ((element.getRequests() == 0) && (element.getUserVisits() == 0)) {
        continue;
      }
      if (!(days.containsKey(day)))
      {
        PcdObjStat dayStat = new PcdObjStat(
          element.getRequests(), 
          element.getUserVisits());
        days.put(day, dayStat);
        
        logger.debugT(METHOD, 
          "New: {0}, {1}, {2}", 
          new Object[] { getDayString(day.intValue()), 
          new Integer(element.getRequests()), 
          new Integer(element.getUserVisits()) });
      }
      else
      {
        // Example: two Monday rows with 3 and 4 requests leave the Monday entry at 7 requests.
        PcdObjStat dayStat = (PcdObjStat)days.get(day);
        dayStat.addRequests(element.getRequests());
        dayStat.addVisits(element.getUserVisits());
        
        logger.debugT(METHOD, 
          "Add: {0}, {1}, {2}", 
          new Object[] { getDayString(day.intValue()), 
          new Integer(element.getRequests()), 
          new Integer(element.getUserVisits()) });
      }
    }
    
    IPrivatePcdObjResByDayGView.IByDayNode node2 = this.wdContext.nodeByDay();
    // Resets the node before rebuilding, so each plug call yields exactly seven fresh rows.
    node2.invalidate();

    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday)
    for (int i = 1; i <= 7; ++i)
    {
      // Integer.equals compares values, so a new Integer(i) finds the key stored by getDayOfWeek.
      PcdObjStat dayStat = (PcdObjStat)days.get(new Integer(i));

      if (dayStat != null)
      {
        // We have a match
        IPrivatePcdObjResByDayGView.IByDayElement el2 = 
          node2.createByDayElement();
        el2.setDay(getDayString(i));
        el2.setRequests(dayStat._requests);
        el2.setUserVisits(dayStat._visits);

        logger.debugT(METHOD, 
          "Day: {0}, requests={1}, visits={2}", 
          new Object[] { getDayString(i), 
          new Integer(dayStat._requests), 
          new Integer(dayStat._visits) });

        node2.addElement(el2);
      }
      else /* filling the gaps */
      {
        // Days without traffic still get a zero row, so the chart always shows all seven weekdays,
        // Sunday first.
        IPrivatePcdObjResByDayGView.IByDayElement el2 = 
          node2.createByDayElement();
        el2.setDay(getDayString(i));
        el2.setRequests(0);
        el2.setUserVisits(0);
        node2.addElement(el2);
      }
    }
  }
  
  /**
   * 7 is Calendar.DAY_OF_WEEK, giving 1 (Sunday) to 7 (Saturday). setTime and get must run under
   * one lock because getDayString also changes this shared calendar.
   */
  private Integer getDayOfWeek(long timestamp) {
    synchronized (_cal) {
      _cal.setTime(new Date(timestamp));
      return new Integer(_cal.get(7));
    }
  }
  
  /**
   * Setting DAY_OF_WEEK moves whatever date the calendar last held to that weekday in the same
   * week, and only the weekday name is formatted. Example: 5 gives Thu in an English default
   * locale. The lock also covers the shared _format.
   */
  private String getDayString(int dayOfWeek) {
    synchronized (_cal) {
      _cal.set(7, dayOfWeek);
      return _format.format(_cal.getTime());
    }
  }
  
  /**
   * Mutable per-day totals; the fields are read directly when the ByDay rows are filled.
   */
  private class PcdObjStat
  {
    public int _requests;
    public int _visits;
    
    public PcdObjStat(int requests, int visits)
    {
      this._requests = requests;
      this._visits = visits;
    }
    
    public void addRequests(int requests) {
      this._requests += requests;
    }
    
    public void addVisits(int visits) {
      this._visits += visits;
    }
  }
}
