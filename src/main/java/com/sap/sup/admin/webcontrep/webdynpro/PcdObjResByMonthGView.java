/*
 * Builds a per-month breakdown of request and visit counts for one pcdUrl, for a business graphic.
 * onPlugDisplayGraphics filters ContentRecord rows by URL, drops rows with no traffic, and sums
 * the rest per GMT calendar month into PcdObjStat totals. It then rebuilds the ByMonth node with
 * twelve rows, January to December, with zeros for empty months. wdDoModifyView refreshes the
 * graphic and sets a caption spanning the first and last records. Both month helpers share one
 * static calendar and formatter, and each locks on the calendar.
 */
package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivatePcdObjResByMonthGView;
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

public class PcdObjResByMonthGView
{
  private static final Location logger = Location.getLocation(PcdObjResByMonthGView.class);
  private final IPrivatePcdObjResByMonthGView wdThis;
  private final IPrivatePcdObjResByMonthGView.IContextNode wdContext;
  private final IWDViewController wdControllerAPI;
  private final IWDComponent wdComponentAPI;
  private static final Category CATEGORY;
  private static final Calendar _cal;
  /**
   * Short month name ("MMM") in GMT, matching _cal; it is used only inside the _cal lock.
   */
  private static final DateFormat _format;
  
  static
  {
    String id = "$Id$";
    
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);

    CATEGORY = Category.getCategory(Category.APPLICATIONS, "AdminConsole");

    // Months are computed in GMT, so records near a month boundary may count toward the
    // neighbouring month. The calendar is static and shared, so calls lock on it.
    _cal = new GregorianCalendar(TimeZone.getTimeZone("GMT"));

    _format = new SimpleDateFormat("MMM");
    _format.setTimeZone(TimeZone.getTimeZone("GMT"));
  }
  
  public PcdObjResByMonthGView(IPrivatePcdObjResByMonthGView wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  
  public void wdDoInit() {}
  
  public void wdDoExit() {}
  
  /**
   * Resets the view on every pass except the first and forces the graphic to redraw. The caption
   * uses the dateTime of the first and last rows in node order, so at least one ContentRecord row
   * is required.
   */
  public static void wdDoModifyView(IPrivatePcdObjResByMonthGView wdThis, IPrivatePcdObjResByMonthGView.IContextNode wdContext, IWDView view, boolean firstTime)
  {
    if (!(firstTime)) view.resetView();

    IWDBusinessGraphics graph = (IWDBusinessGraphics)view.getElement("MonthlyGraphics");
    graph.forceUpdate();

    IPrivatePcdObjResByMonthGView.IContentRecordNode node = wdContext.nodeContentRecord();
    IPrivatePcdObjResByMonthGView.IContextElement element = wdContext.currentContextElement();

    String caption = "Accumulated data from " + 
      node.getContentRecordElementAt(0).getDateTime() + 
      " to " + 
      node.getContentRecordElementAt(node.size() - 1).getDateTime();
    element.setCaption(caption);
  }
  

  public void onPlugDisplayGraphics(IWDCustomEvent wdEvent, String pcdUrl)
  {
    String METHOD = "onPlugDisplayGraphics(..., " + pcdUrl + ")";

    IPrivatePcdObjResByMonthGView.IContentRecordNode node = this.wdContext.nodeContentRecord();
    int n = node.size();
    // Keys are zero-based months, 0 to 11; each value is a running total that is changed in place
    // as matching rows arrive.
    Map months = new TreeMap();

    for (int i = 0; i < n; ++i)
    {
      IPrivatePcdObjResByMonthGView.IContentRecordElement element = 
        node.getContentRecordElementAt(i);
      // Years are not kept apart, so March of two different years shares one total. Example:
      // timestamp 0 gives 0, shown as Jan.
      Integer month = getMonthOfYear(element.getTimestamp());
      
      String currPcdUrl = element.getPcdUrl();
      
      // A row whose pcdUrl is null throws NullPointerException here; a null argument matches no
      // row.
      if (!(currPcdUrl.equals(pcdUrl))) continue;
      // Rows with zero requests and zero visits would change no totals and are skipped.
      if ((element.getRequests() == 0) && (element.getUserVisits() == 0)) continue;
      if (!(months.containsKey(month)))
      {
        PcdObjStat monthStat = new PcdObjStat(
          element.getRequests(), 
          element.getUserVisits());
        months.put(month, monthStat);

        logger.debugT(METHOD, 
          "New: {0}, {1}, {2}", 
          new Object[] { getMonthString(month.intValue()), 
          new Integer(element.getRequests()), 
          new Integer(element.getUserVisits()) });
      }
      else
      {
        // Example: March rows with 10 and 5 visits leave March at 15 visits.
        PcdObjStat monthStat = (PcdObjStat)months.get(month);
        monthStat.addRequests(element.getRequests());
        monthStat.addVisits(element.getUserVisits());
        
        logger.debugT(METHOD, 
          "Add: {0}, {1}, {2}", 
          new Object[] { getMonthString(month.intValue()), 
          new Integer(element.getRequests()), 
          new Integer(element.getUserVisits()) });
      }

    }

    IPrivatePcdObjResByMonthGView.IByMonthNode node2 = this.wdContext.nodeByMonth();
    
    // Clears earlier output so each plug call produces exactly twelve rows.
    node2.invalidate();

    // Calendar.MONTH is zero-based, 0 (January) to 11 (December), hence twelve iterations starting
    // at 0.
    for (int i = 0; i < 12; ++i)
    {
      PcdObjStat monthStat = (PcdObjStat)months.get(new Integer(i));

      if (monthStat != null)
      {
        // we have a match
        IPrivatePcdObjResByMonthGView.IByMonthElement el2 = 
          node2.createByMonthElement();
        el2.setMonth(getMonthString(i));
        el2.setRequests(monthStat._requests);
        el2.setVisits(monthStat._visits);
        node2.addElement(el2);
        
        logger.debugT(METHOD, 
          "Month: {0}, requests={1}, visits={2}", 
          new Object[] { getMonthString(i), 
          new Integer(monthStat._requests), 
          new Integer(monthStat._visits) });
      }
      else /* filling the gaps */
      {
        IPrivatePcdObjResByMonthGView.IByMonthElement el2 = 
          node2.createByMonthElement();
        // Months without data still get a row with zero counts, so the graphic always has twelve
        // points in calendar order.
        el2.setMonth(getMonthString(i));
        el2.setRequests(0);
        el2.setVisits(0);
        node2.addElement(el2);
      }
    }
  }

  /**
   * 2 is Calendar.MONTH. The calendar is shared with getMonthString, so setTime and get stay under
   * one lock.
   */
  private Integer getMonthOfYear(long timestamp) {
    synchronized (_cal) {
      _cal.setTime(new Date(timestamp));
      return new Integer(_cal.get(2));
    }
  }

  /**
   * Only the month field affects the formatted text. Example: 11 gives Dec in an English default
   * locale. The lock also serializes use of the shared _format.
   */
  private String getMonthString(int month) {
    synchronized (_cal) {
      // first day of month, so short months do not roll over into the next one
      _cal.set(5, 1);
      _cal.set(2, month);
      return _format.format(_cal.getTime());
    }
  }

  /**
   * Mutable per-month totals whose fields are copied straight into ByMonth rows.
   */
  private class PcdObjStat {
    public int _requests;
    public int _visits;

    public PcdObjStat(int requests, int visits) {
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
