package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateUserController;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicUserController;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicUserController.IByDayElement;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicUserController.IByDayNode;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicUserController.IUserRecordElement;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicUserController.IUserRecordNode;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

// ------------------------------------------------------------------------------
public class UserController {
    private static final Location logger = Location.getLocation(UserController.class);

 // ********** Private members ********************
 /* Private access to the declarative WDP entities */

    private final IPrivateUserController wdThis;
    private final IPublicUserController.IContextNode wdContext;

    private final IWDController wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    //@@begin Members
    private final static Calendar _cal = new GregorianCalendar(
        TimeZone.getTimeZone("GMT"));
    /**
     * The "EEE" weekday names use the JVM default locale.
     */
    private final static DateFormat _format = new SimpleDateFormat("EEE");

    static {
        // Weekday names must be formatted in the same time zone as _cal
        _format.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
    //@@end


//------------------------------------------------------------------------------------
    public UserController(IPrivateUserController wdThis) {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }


/*------------------------------------------------------------------------------------                                 
 * The wdDoInit() method will be called once during the lifetime of a controller
 * instance, that is once for every client.
 * It initializes the context and those controller attributes that are needed
 * during the entire applicaton run.
*/
    public void wdDoInit() {
    //@@begin wdDoInit()
    //@@end
    }


/*------------------------------------------------------------------------------------                
 * The wdDoExit() method is called before an inactive session
 * is terminated. This callback can be used to clean up custom resources
 * that were allocated in wdDoInit().
 */
    public void wdDoExit() {
    //@@begin wdDoExit()
    //@@end
    }


/*------------------------------------------------------------------------------------                    
 * Based on the individual user data in <code>UserRecord</code>, accumulates the
 * named/anonymous users by weekday, setting the result on <code>NodeByDay</code>.
 */
    public void prepareUserResultByDayData() {
        final String METHOD = "prepareUserResultByDayData";        
    //@@begin prepareUserResultByDay
        IByDayNode dest = wdContext.nodeByDay();
        IUserRecordNode src = wdContext.nodeUserRecord();

        // If UserRecord is empty, ByDay gets no elements and the graphics view hides the chart.
        int n = src.size();
        Map days = new TreeMap();
        for (int i = 0; i < n; i++) {
            IUserRecordElement element = src.getUserRecordElementAt(i);

            // Days are keyed by Calendar.DAY_OF_WEEK in GMT, where 1 is Sunday, so the TreeMap
            // lists Sunday first and Saturday last.
            Integer day = getDayOfWeek(element.getTimestamp());
            // The first record for a weekday seeds its totals; later ones are added. Records that
            // are zero on both counts are skipped because adding zero changes nothing.
            if (!days.containsKey(day)) {
                DayStat dayStat = new DayStat(element.getAnonymous(),
                                              element.getNamed());
                days.put(day, dayStat);
                logger.debugT(METHOD, "New: {0}, {1}, {2}", new Object[] {
                                         getDayString(day.intValue()),
                                         new Integer(element.getAnonymous()),
                                         new Integer(element.getNamed()) });
            } else {
                if (element.getAnonymous() != 0 || element.getNamed() != 0) {
                    DayStat dayStat = (DayStat) days.get(day);
                    // Records for the same weekday from different weeks sum together; for example,
                    // two Mondays with 3 and 4 named users give Monday 7.
                    dayStat.addNamed(element.getNamed());
                    dayStat.addAnonymous(element.getAnonymous());
                    logger.debugT(METHOD, "Add: {0}, {1}, {2}",
                                  new Object[] { getDayString(day.intValue()),
                                                 new Integer(element.getAnonymous()),
                                                 new Integer(element.getNamed()) });
                }
            }
        }

        IByDayElement byDayElement;
        Integer day;
        DayStat dayStat;
        for (Iterator it = days.keySet().iterator(); it.hasNext();) {
            day = (Integer) it.next();
            dayStat = (DayStat) days.get(day);
            // ByDay is appended to, not cleared here, so calling this twice without invalidating
            // the node duplicates the weekdays.
            byDayElement = dest.createByDayElement();
            byDayElement.setDay(getDayString(day));
            byDayElement.setAnonymous(dayStat._anonymous);
            byDayElement.setNamed(dayStat._named);
            if (logger.beDebug())
               logger.debugT(METHOD,"Day: {0}, anonymous={1}, named={2}",
                                    new Object[] {getDayString(day.intValue()),
                                                  new Integer(dayStat._anonymous),
                                                  new Integer(dayStat._named)});
            dest.addElement(byDayElement);
        }

        if (logger.beDebug())
           logger.debugT(METHOD,"NodeByDay was filled with {0} elements.",
                                new Object[] {new Integer(dest.size())});
    //@@end
    }


    //@@begin UserControllerProtected


    //@@begin UserControllerBody
    private Integer getDayOfWeek(long timestamp) {
        // _cal and _format are shared static instances, and calls mutate them, so access from
        // several sessions is synchronized on _cal.
        synchronized (_cal) {
            _cal.setTime(new Date(timestamp));
            return new Integer(_cal.get(Calendar.DAY_OF_WEEK));
        }
    }

    /**
     * @param dayOfWeek Calendar.DAY_OF_WEEK, starting from Sunday = 1
     */
    private String getDayString(int dayOfWeek) {
        // Only the weekday field is set on the calendar left by the last getDayOfWeek call, so the
        // formatted date falls in that week, and only its name is used.
        synchronized (_cal) {
            _cal.set(Calendar.DAY_OF_WEEK, dayOfWeek);
            return _format.format(_cal.getTime());
        }
    }

    /**
     * Running named and anonymous totals for one weekday; the int sums can overflow on very large
     * counts.
     */
    private class DayStat {

        public int _anonymous;
        public int _named;

        public DayStat(int anonymous, int named) {
            this._anonymous = anonymous;
            this._named = named;
        }

        public void addNamed(int named) {
            this._named += named;
        }

        public void addAnonymous(int anonymous) {
            this._anonymous += anonymous;
        }
    }
    //@@end


    //@@end


/*==================================================================================*
 * IPUBLIC USER CONTROLLER CHECKSUM                                                 *
 *==================================================================================*/

    static {
    //  Version identifier for correct interface / class pair versioning.

        Location.getLocation("ID.com.sap.tc.webdynpro").infoT("$Id$");
    }
}
