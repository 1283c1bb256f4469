/*
 * Prepares a calendar view whose visible range ends at the context's To date and starts five
 * months earlier, and passes the user's Apply or Cancel choice to the WCR application controller
 * as an event. wdDoInit writes StartsWith on the current Calendar element before the view is
 * shown, while wdDoModifyView only traces the From and To dates at debug level.
 */
package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateCalendarView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

import java.sql.Date;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarView {

  private static final Location logger = Location.getLocation(CalendarView.class);
  private final IPrivateCalendarView wdThis;
  private final IPrivateCalendarView.IContextNode wdContext;
  private final IWDViewController wdControllerAPI;
  private final IWDComponent wdComponentAPI;

  static {
    final String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  public CalendarView(IPrivateCalendarView wdThis) {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  public void wdDoInit() {
    IPrivateCalendarView.ICalendarNode calendarNode = wdContext.nodeCalendar();
    IPrivateCalendarView.ICalendarElement e = calendarNode.currentCalendarElement();
    // The current Calendar element and its To date must be set before init runs; a null To makes
    // date.getTime() throw a NullPointerException.
    Date date = e.getTo();
    Calendar cal = new GregorianCalendar();
    cal.setTimeInMillis(date.getTime());
    // the calendar shows the five months leading up to the end date
    cal.add(Calendar.MONTH, -5);
    e.setStartsWith(new Date(cal.getTimeInMillis()));
  }

  public void wdDoExit() {
    //@@ begin wdDoExit()
    //@@ end
  }

  public static void wdDoModifyView(IPrivateCalendarView wdThis, IPrivateCalendarView.IContextNode wdContext, IWDView view, boolean firstTime) {
    //@@ begin wdDoModifyView()
    if (logger.beDebug()) {
      String method = "wdDoModifyView(...)";
      logger.debugT(method, "Start date: {0}", new Object[]{wdContext.currentCalendarElement().getFrom()});
      logger.debugT(method, "End date: {0}", new Object[]{wdContext.currentCalendarElement().getTo()});
    }
    //@@ end
  }

  /**
   * Choosing a day does no server-side work; the controller only hears about the choice once Apply
   * or Cancel is pressed.
   */
  public void onActionDaySelected(IWDCustomEvent wdEvent ) {
    //@@ begin onActionDaySelected(ServerEvent)
    //@@ end
  }

  public void onActionApplyButtonClicked(IWDCustomEvent wdEvent ) {
    //@@ begin onActionApplyButtonClicked(ServerEvent)
    wdThis.wdGetWCRAppController().fireDaySelectedEvent();
    //@@ end
  }

  public void onActionCancelButtonClicked(IWDCustomEvent wdEvent ) {
    //@@ begin onActionCancelButtonClicked(ServerEvent)
    wdThis.wdGetWCRAppController().fireCancelSelectedEvent();
    //@@ end
  }


}
