package com.sap.util.monitor.jarm;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The overviews of the monitor data: the most expensive ended requests, the users, the components,
 * the totals over all requests and the application threads. Monitor types as used by
 * {@link #resetMonitorData(int)}: 1 requests, 2 components, 3 users.
 */
public class OverviewMonitor {

    /** request sort keys of {@link #getTopRequests} */
    public static final int SORTREQTIME = 0;
    public static final int SORTREQCOMP = 1;
    public static final int SORTREQOUTDATA = 2;
    public static final int SORTREQTS = 3;
    public static final int SORTREQCPUTIME = 4;

    /** component sort keys of {@link #getTopComponents} */
    public static final int SORTCOMPGROSSTIME = 0;
    public static final int SORTCOMPNETTIME = 1;
    public static final int SORTCOMPOUTDATA = 2;
    public static final int SORTCOMPNR = 3;
    public static final int SORTCOMPGROSSCPUTIME = 4;
    public static final int SORTCOMPNETCPUTIME = 5;

    protected static IOverviewMonitorDelegate delegateOverviewMonitor = null;

    private static final Object reqLock = new Object();
    /** the recorded requests, at most ConfMonitor.initNrTops per sort key */
    private static Vector requests = new Vector();
    private static RequestSummaryExt summary = newSummary();
    /** users with requests since the request data was reset */
    private static Hashtable reqUsers = new Hashtable();
    private static final Hashtable users = new Hashtable();
    private static long resetUserTS = System.currentTimeMillis();

    private static RequestSummaryExt newSummary() {
        RequestSummaryExt sum = new RequestSummaryExt();
        sum.resetReqTS = System.currentTimeMillis();
        return sum;
    }

    /**
     * Records an ended request in the request summary, the top requests and the user overview.
     */
    static void addRequest(RequestOverviewExt over) {
        synchronized (reqLock) {
            if (summary.reqAccNr == 0) {
                summary.reqFirstTS = over.reqTS;
            }
            summary.reqAccNr++;
            summary.reqAccTime += over.reqTime;
            summary.reqAccCpuTime += over.reqCpuTime;
            summary.reqAccComp += over.reqComp;
            summary.reqAccOutData += over.reqOutData;
            if (over.reqOutData > 0) {
                summary.reqAccOutDataFilled++;
            }
            switch (over.reqCompLevel) {
            case 0:
                summary.reqCompLevelBasic++;
                break;
            case 1:
                summary.reqCompLevelMedium++;
                break;
            default:
                summary.reqCompLevelDetail++;
                break;
            }
            reqUsers.put(over.userName, over.userName);
            switch (over.reqStatus) {
            case 0:
                summary.reqAccStatusOk++;
                break;
            case 1:
                summary.reqAccStatusCompNotClosed++;
                break;
            default:
                summary.reqAccStatusEndForced++;
                break;
            }
            requests.addElement(over);
            // Once the list reaches twice the kept number, only the top requests of each sort key
            // stay.
            if (requests.size() >= 2 * Math.max(ConfMonitor.initNrTops, 1) * 5) {
                condenseRequests();
            }
        }
        synchronized (users) {
            UserOverview user = (UserOverview) users.get(over.userName);
            if (user == null) {
                user = new UserOverview();
                user.userName = over.userName;
                user.userFirstTS = over.reqTS;
                users.put(over.userName, user);
            }
            user.userAccNr++;
            user.userAccTime += over.reqTime;
            user.userLastTS = over.reqTS;
        }
    }

    private static void condenseRequests() {
        Vector kept = new Vector();
        for (int key = SORTREQTIME; key <= SORTREQTS; key++) {
            RequestOverviewExt[] top = sortRequests(requests, key, "*", Math.max(ConfMonitor.initNrTops, 1));
            for (int i = 0; i < top.length; i++) {
                if (!kept.contains(top[i])) {
                    kept.addElement(top[i]);
                }
            }
        }
        requests = kept;
    }

    private static RequestOverviewExt[] sortRequests(Vector list, final int sortKey, String userPattern, int maxCount) {
        Vector matching = new Vector();
        for (int i = 0; i < list.size(); i++) {
            RequestOverview over = (RequestOverview) list.elementAt(i);
            if (matches(userPattern, over.userName)) {
                matching.addElement(over);
            }
        }
        RequestOverviewExt[] all = new RequestOverviewExt[matching.size()];
        matching.copyInto(all);
        Arrays.sort(all, new Comparator() {
            public int compare(Object o1, Object o2) {
                return Long.compare(reqValue((RequestOverviewExt) o2, sortKey), reqValue((RequestOverviewExt) o1, sortKey));
            }
        });
        return (RequestOverviewExt[]) limit(all, new RequestOverviewExt[Math.min(all.length, count(maxCount, all.length))]);
    }

    private static long reqValue(RequestOverviewExt over, int sortKey) {
        switch (sortKey) {
        case SORTREQCPUTIME:
            return over.reqCpuTime;
        case SORTREQOUTDATA:
            return over.reqOutData;
        case SORTREQCOMP:
            return over.reqComp;
        case SORTREQTS:
            return over.reqTS;
        default:
            return over.reqTime;
        }
    }

    private static long compValue(ComponentOverviewExt comp, int sortKey) {
        switch (sortKey) {
        case SORTCOMPNETTIME:
            return comp.compAccNetTime;
        case SORTCOMPNR:
            return comp.compAccNr;
        case SORTCOMPGROSSCPUTIME:
            return comp.compAccGrossCpuTime;
        case SORTCOMPNETCPUTIME:
            return comp.compAccNetCpuTime;
        case SORTCOMPOUTDATA:
            return comp.compAccOutData;
        default:
            return comp.compAccGrossTime;
        }
    }

    private static int count(int maxCount, int length) {
        return (maxCount <= 0) ? length : maxCount;
    }

    private static Object[] limit(Object[] all, Object[] target) {
        System.arraycopy(all, 0, target, 0, target.length);
        return target;
    }

    /**
     * @return true if the name matches the pattern: null or "*" match all, a trailing "*" matches
     *         the names starting with the text before it, any other pattern the equal name
     */
    static boolean matches(String pattern, String name) {
        if (pattern == null || pattern.equals("*")) {
            return true;
        }
        if (name == null) {
            return false;
        }
        if (pattern.endsWith("*")) {
            return name.startsWith(pattern.substring(0, pattern.length() - 1));
        }
        return name.equals(pattern);
    }

    static RequestOverviewExt copy(RequestOverviewExt over) {
        RequestOverviewExt c = new RequestOverviewExt();
        c.userName = over.userName;
        c.reqName = over.reqName;
        c.reqDescr = over.reqDescr;
        c.reqStatus = over.reqStatus;
        c.reqTS = over.reqTS;
        c.reqTime = over.reqTime;
        c.reqCpuTime = over.reqCpuTime;
        c.reqOutData = over.reqOutData;
        c.reqComp = over.reqComp;
        c.reqCompLevel = over.reqCompLevel;
        c.compNetTime = over.compNetTime;
        c.compNetTimeName = over.compNetTimeName;
        c.compNetCpuTime = over.compNetCpuTime;
        c.compNetCpuTimeName = over.compNetCpuTimeName;
        c.compOutData = over.compOutData;
        c.compOutDataName = over.compOutDataName;
        c.taskOverviewExt = over.taskOverviewExt;
        return c;
    }

    /**
     * Returns the most expensive ended requests (as {@link RequestOverviewExt} objects).
     *
     * @param monitorType 1 (requests)
     * @param sortKey one of the SORTREQ keys
     * @param userPattern user names to include, "*" for all
     * @param maxCount maximum number returned, 0 for all
     */
    public static RequestOverview[] getTopRequests(int monitorType, int sortKey, String userPattern, int maxCount) {
        if (delegateOverviewMonitor != null) {
            return delegateOverviewMonitor.getTopRequests(monitorType, sortKey, userPattern, maxCount);
        }
        return getTopRequestsExt(monitorType, sortKey, userPattern, maxCount);
    }

    /**
     * See {@link #getTopRequests(int, int, String, int)}; the records carry the CPU times and the
     * components of the requests ended with an overview asked for or traced.
     */
    public static RequestOverviewExt[] getTopRequestsExt(int monitorType, int sortKey, String userPattern, int maxCount) {
        if (delegateOverviewMonitor != null) {
            return delegateOverviewMonitor.getTopRequestsExt(monitorType, sortKey, userPattern, maxCount);
        }
        synchronized (reqLock) {
            RequestOverviewExt[] top = sortRequests(requests, sortKey, userPattern, maxCount);
            for (int i = 0; i < top.length; i++) {
                top[i] = copy(top[i]);
            }
            return top;
        }
    }

    /**
     * Returns the users with the highest accumulated request time.
     *
     * @param monitorType 3 (users)
     * @param userPattern user names to include, "*" for all
     * @param maxCount maximum number returned, 0 for all
     */
    public static UserOverview[] getTopUsers(int monitorType, String userPattern, int maxCount) {
        if (delegateOverviewMonitor != null) {
            return delegateOverviewMonitor.getTopUsers(monitorType, userPattern, maxCount);
        }
        Vector matching = new Vector();
        synchronized (users) {
            for (Enumeration e = users.elements(); e.hasMoreElements();) {
                UserOverview user = (UserOverview) e.nextElement();
                if (matches(userPattern, user.userName)) {
                    UserOverview c = new UserOverview();
                    c.userName = user.userName;
                    c.userAccNr = user.userAccNr;
                    c.userAccTime = user.userAccTime;
                    c.userAvgTime = (user.userAccNr > 0) ? user.userAccTime / user.userAccNr : 0L;
                    c.userFirstTS = user.userFirstTS;
                    c.userLastTS = user.userLastTS;
                    matching.addElement(c);
                }
            }
        }
        UserOverview[] all = new UserOverview[matching.size()];
        matching.copyInto(all);
        Arrays.sort(all, new Comparator() {
            public int compare(Object o1, Object o2) {
                return Long.compare(((UserOverview) o2).userAccTime, ((UserOverview) o1).userAccTime);
            }
        });
        return (UserOverview[]) limit(all, new UserOverview[Math.min(all.length, count(maxCount, all.length))]);
    }

    /**
     * Returns the component statistics in name order (as {@link ComponentOverviewExt} objects).
     *
     * @param compPattern component names to include, "*" for all
     * @param maxCount maximum number returned, 0 for all
     */
    public static ComponentOverview[] getComponents(String compPattern, int maxCount) {
        if (delegateOverviewMonitor != null) {
            return delegateOverviewMonitor.getComponents(compPattern, maxCount);
        }
        return getComponentsExt(compPattern, maxCount);
    }

    /**
     * See {@link #getComponents(String, int)}.
     */
    public static ComponentOverviewExt[] getComponentsExt(String compPattern, int maxCount) {
        if (delegateOverviewMonitor != null) {
            return delegateOverviewMonitor.getComponentsExt(compPattern, maxCount);
        }
        ComponentOverviewExt[] all = CompMonitor.getComponents(compPattern);
        Arrays.sort(all, new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((ComponentOverview) o1).compName.compareTo(((ComponentOverview) o2).compName);
            }
        });
        return (ComponentOverviewExt[]) limit(all, new ComponentOverviewExt[Math.min(all.length, count(maxCount, all.length))]);
    }

    /**
     * Returns the most expensive components (as {@link ComponentOverviewExt} objects).
     *
     * @param sortKey one of the SORTCOMP keys
     * @param compPattern component names to include, null or "*" for all
     * @param maxCount maximum number returned, 0 for all
     */
    public static ComponentOverview[] getTopComponents(int sortKey, String compPattern, int maxCount) {
        if (delegateOverviewMonitor != null) {
            return delegateOverviewMonitor.getTopComponents(sortKey, compPattern, maxCount);
        }
        return getTopComponentsExt(sortKey, compPattern, maxCount);
    }

    /**
     * See {@link #getTopComponents(int, String, int)}.
     */
    public static ComponentOverviewExt[] getTopComponentsExt(final int sortKey, String compPattern, int maxCount) {
        if (delegateOverviewMonitor != null) {
            return delegateOverviewMonitor.getTopComponentsExt(sortKey, compPattern, maxCount);
        }
        ComponentOverviewExt[] all = CompMonitor.getComponents(compPattern);
        Arrays.sort(all, new Comparator() {
            public int compare(Object o1, Object o2) {
                return Long.compare(compValue((ComponentOverviewExt) o2, sortKey), compValue((ComponentOverviewExt) o1, sortKey));
            }
        });
        return (ComponentOverviewExt[]) limit(all, new ComponentOverviewExt[Math.min(all.length, count(maxCount, all.length))]);
    }

    /**
     * Returns the totals over all requests ended since the last reset of the request data (as a
     * {@link RequestSummaryExt} object).
     */
    public static RequestSummary getSummaryOfRequests() {
        if (delegateOverviewMonitor != null) {
            return delegateOverviewMonitor.getSummaryOfRequests();
        }
        return getSummaryOfRequestsExt();
    }

    /**
     * See {@link #getSummaryOfRequests()}.
     */
    public static RequestSummaryExt getSummaryOfRequestsExt() {
        if (delegateOverviewMonitor != null) {
            return delegateOverviewMonitor.getSummaryOfRequestsExt();
        }
        RequestSummaryExt sum = new RequestSummaryExt();
        synchronized (reqLock) {
            sum.reqAccNr = summary.reqAccNr;
            sum.reqAccTime = summary.reqAccTime;
            sum.reqAccCpuTime = summary.reqAccCpuTime;
            sum.reqAccComp = summary.reqAccComp;
            sum.reqAccOutData = summary.reqAccOutData;
            sum.reqAccOutDataFilled = summary.reqAccOutDataFilled;
            sum.reqAccStatusOk = summary.reqAccStatusOk;
            sum.reqAccStatusCompNotClosed = summary.reqAccStatusCompNotClosed;
            sum.reqAccStatusEndForced = summary.reqAccStatusEndForced;
            sum.reqCompLevelBasic = summary.reqCompLevelBasic;
            sum.reqCompLevelMedium = summary.reqCompLevelMedium;
            sum.reqCompLevelDetail = summary.reqCompLevelDetail;
            sum.reqStartAccUserNr = reqUsers.size();
            sum.reqFirstTS = summary.reqFirstTS;
            sum.resetReqTS = summary.resetReqTS;
        }
        synchronized (users) {
            sum.reqAccUserNr = users.size();
            sum.resetUserTS = resetUserTS;
        }
        sum.resetCompTS = CompMonitor.resetCompTS;
        if (sum.reqAccNr > 0) {
            sum.reqAvgTime = sum.reqAccTime / sum.reqAccNr;
            sum.reqAvgCpuTime = sum.reqAccCpuTime / sum.reqAccNr;
            sum.reqAvgComp = sum.reqAccComp / sum.reqAccNr;
            long seconds = (System.currentTimeMillis() - sum.reqFirstTS) / 1000L;
            sum.reqPerSec = (seconds > 0) ? sum.reqAccNr / seconds : sum.reqAccNr;
        }
        if (sum.reqAccOutDataFilled > 0) {
            sum.reqAvgOutData = sum.reqAccOutData / sum.reqAccOutDataFilled;
        }
        return sum;
    }

    /**
     * Returns the application threads the monitor knows, with the request running in each.
     */
    public static ApplThreadOverview[] getApplThreads() {
        if (delegateOverviewMonitor != null) {
            return delegateOverviewMonitor.getApplThreads();
        }
        Vector list = new Vector();
        for (ApplThreadMonitor appl = TaskMonitor.getApplThreadList(); appl != null; appl = appl.nextAppl) {
            list.addElement(appl.getOverview());
        }
        ApplThreadOverview[] result = new ApplThreadOverview[list.size()];
        list.copyInto(result);
        return result;
    }

    /**
     * Clears the monitor data of one type.
     *
     * @param monitorType 1 requests (top requests and summary), 2 components, 3 users
     */
    public static void resetMonitorData(int monitorType) {
        if (delegateOverviewMonitor != null) {
            delegateOverviewMonitor.resetMonitorData(monitorType);
            return;
        }
        switch (monitorType) {
        case 1:
            synchronized (reqLock) {
                requests = new Vector();
                summary = newSummary();
                reqUsers = new Hashtable();
            }
            break;
        case 2:
            CompMonitor.reset();
            break;
        case 3:
            synchronized (users) {
                users.clear();
                resetUserTS = System.currentTimeMillis();
            }
            break;
        default:
            break;
        }
    }
}
