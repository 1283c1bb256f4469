/*
 * Fills three parallel Web Dynpro context lists (DateList, DateList1, DateList2) with the creation
 * dates of the file imports recorded for a landscape. The dates are read from BC_WA_FVT_FILE_IMP
 * newest first and formatted with a pattern taken from the component resources. Each list
 * remembers which landscape it last loaded, so a repeated build for that landscape skips the
 * query. A clear call empties the node and forgets the name, forcing the next build to reload. SQL
 * failures are logged and leave both the list and its remembered name as they were.
 */
package com.sap.sup.admin.fileversreport;

import com.sap.sup.admin.fileversreport.util.resource.ComponentResource;
import com.sap.sup.admin.fileversreport.wdp.IPrivateDateCust;
import com.sap.sup.admin.fileversreport.wdp.IPublicDateCust;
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

public class DateCust {

    // Cached class reference used to look up the logger
    static Class dateCustClass;

// Reference to the Logger
    private static final Location logger = Location
            .getLocation(dateCustClass != null ? dateCustClass
                    : (dateCustClass = classForName("com.sap.sup.admin.fileversreport.DateCust")));

    private final IPrivateDateCust wdThis;
    /**
     * @see com.sap.sup.admin.fileversreport.wdp.IPublicDateCust#IContextNode
     */
    private final IPublicDateCust.IContextNode wdContext;
    private final IWDController wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    /**
     * Landscape whose dates are currently bound to DateList; null means nothing has been loaded
     * yet or the list was cleared, so the next buildDateList call always queries.
     */
    String m_landscapeName;
    /**
     * Same role as m_landscapeName, but for DateList1 only.
     */
    String m_landscapeName1;
    /**
     * Same role as m_landscapeName, but for DateList2 only.
     */
    String m_landscapeName2;

    static {
        // Runs once when the class is loaded and writes this id string at info level to the Web
        // Dynpro location.
        String id = "$Id$";
        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    /**
     * Caches the generated context and API handles from wdThis so the build and clear methods can
     * reach the context nodes directly.
     */
    public DateCust(IPrivateDateCust wdThis) {
        this.wdThis = wdThis;
        wdContext = this.wdThis.wdGetContext();
        wdControllerAPI = this.wdThis.wdGetAPI();
        wdComponentAPI = this.wdThis.wdGetAPI().getComponent();
    }

    public void wdDoInit() {
    }

    public void wdDoExit() {
    }

    /**
     * Queries only when the landscape differs from the one last loaded. For example, calling with
     * A, then A again, runs one query, while A, then B, then A runs three.
     */
    public void buildDateList(String landscapeName) {

        if ((m_landscapeName == null) || !m_landscapeName.equals(landscapeName)) {
            ResultSet rs = null;
            try {
                // A new formatter is built on each reload from the resource key date_format, so
                // the display pattern follows the current resource text.
                SimpleDateFormat sdf = new SimpleDateFormat(ComponentResource.getText("date_format"));
                // Rows come newest first; the list keeps that order. The ResultSet is closed in
                // the finally block.
                rs = DatabaseHandler.query(
                        "SELECT * FROM BC_WA_FVT_FILE_IMP WHERE L_NAME = ? " + "ORDER BY FI_CREATION_DATE DESC",
                        new Object[] { landscapeName });
                List dates = new ArrayList();
                while (rs.next()) {
                    IPublicDateCust.IDateListElement dle = wdContext.createDateListElement();
                    // The column is read as a long and passed to Date(long), so it is taken as
                    // milliseconds since the epoch. Each element keeps the formatted string for
                    // display and the Date itself.
                    Date date = new Date(rs.getLong("FI_CREATION_DATE"));
                    dle.setDateString(sdf.format(date));
                    dle.setDate(date);
                    dates.add(dle);
                }

                // Binding replaces the node's elements with the new list; a landscape with no rows
                // binds an empty list. The name is stored only after a successful bind, so a
                // failed load is retried on the next call.
                wdContext.nodeDateList().bind(dates);
                m_landscapeName = landscapeName;
            } catch (SQLException ex) {
                // The exception is swallowed here and the caller is not told that the load failed;
                // it is only logged, and only when error severity is enabled for this category.
                if (Log.beError("AdminConsole/FileVersionReporting")) {
                    Log.error(this, "AdminConsole/FileVersionReporting",
                            ComponentResource.getText("error_populating_date_list"), ex);
                }
            } finally {
                closeQuietly(rs);
            }
        }
    }

    /**
     * Same flow as buildDateList, but it fills DateList1 and checks its own cached name, so the
     * three lists can show different landscapes independently.
     */
    public void buildDateList1(String landscapeName) {

        if ((m_landscapeName1 == null) || !m_landscapeName1.equals(landscapeName)) {
            ResultSet rs = null;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(ComponentResource.getText("date_format"));
                rs = DatabaseHandler.query(
                        "SELECT * FROM BC_WA_FVT_FILE_IMP WHERE L_NAME = ? " + "ORDER BY FI_CREATION_DATE DESC",
                        new Object[] { landscapeName });
                List dates = new ArrayList();
                while (rs.next()) {
                    IPublicDateCust.IDateList1Element dle = wdContext.createDateList1Element();
                    Date date = new Date(rs.getLong("FI_CREATION_DATE"));
                    dle.setDateString(sdf.format(date));
                    dle.setDate(date);
                    dates.add(dle);
                }

                wdContext.nodeDateList1().bind(dates);
                m_landscapeName1 = landscapeName;
            } catch (SQLException ex) {
                if (Log.beError("AdminConsole/FileVersionReporting")) {
                    Log.error(this, "AdminConsole/FileVersionReporting",
                            ComponentResource.getText("error_populating_date_list"), ex);
                }
            } finally {
                closeQuietly(rs);
            }
        }
    }

    /**
     * Same flow as buildDateList, but for DateList2 and m_landscapeName2.
     */
    public void buildDateList2(String landscapeName) {

        if ((m_landscapeName2 == null) || !m_landscapeName2.equals(landscapeName)) {
            ResultSet rs = null;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(ComponentResource.getText("date_format"));
                rs = DatabaseHandler.query(
                        "SELECT * FROM BC_WA_FVT_FILE_IMP WHERE L_NAME = ? " + "ORDER BY FI_CREATION_DATE DESC",
                        new Object[] { landscapeName });
                List dates = new ArrayList();
                while (rs.next()) {
                    IPublicDateCust.IDateList2Element dle = wdContext.createDateList2Element();
                    Date date = new Date(rs.getLong("FI_CREATION_DATE"));
                    dle.setDateString(sdf.format(date));
                    dle.setDate(date);
                    dates.add(dle);
                }

                wdContext.nodeDateList2().bind(dates);
                m_landscapeName2 = landscapeName;
            } catch (SQLException ex) {
                if (Log.beError("AdminConsole/FileVersionReporting")) {
                    Log.error(this, "AdminConsole/FileVersionReporting",
                            ComponentResource.getText("error_populating_date_list"), ex);
                }
            } finally {
                closeQuietly(rs);
            }
        }
    }

    /**
     * Removes the first element repeatedly until the node is empty. Resetting the name means a
     * later buildDateList for the same landscape queries again.
     */
    public void clearDateList() {
        while (!wdContext.nodeDateList().isEmpty()) {
            wdContext.nodeDateList().removeElement(wdContext.nodeDateList().getElementAt(0));
        }
        m_landscapeName = null;
    }

    public void clearDateList1() {
        while (!wdContext.nodeDateList1().isEmpty()) {
            wdContext.nodeDateList1().removeElement(wdContext.nodeDateList1().getElementAt(0));
        }
        m_landscapeName1 = null;
    }

    public void clearDateList2() {
        while (!wdContext.nodeDateList2().isEmpty()) {
            wdContext.nodeDateList2().removeElement(wdContext.nodeDateList2().getElementAt(0));
        }
        m_landscapeName2 = null;
    }

    /**
     * Accepts null because the query can throw before rs is assigned. It swallows close errors so
     * that the finally block neither throws nor hides the original exception.
     */
    private static void closeQuietly(ResultSet rs) {
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException e) {
                // nothing more can be done with a result set that fails to close
            }
        }
    }

    /**
     * Converts the checked ClassNotFoundException into an error so the call can be used inside the
     * static logger initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
