package com.sap.util.monitor.jarm;

/**
 * The monitor state of one application thread: the request running in it, the component and
 * action it is in, the requests it has ended, and a pool of component elements reused by its
 * requests.
 */
class ApplThreadMonitor {

    Thread myThread;
    String threadName;
    long firstTaskTS;
    /** the request running in the thread, null between requests */
    TaskMonitor myMonitor;
    /** link built by {@link TaskMonitor#getApplThreadList()} */
    ApplThreadMonitor nextAppl;

    long sumTaskTime;
    String userName = " ";
    String reqName = " ";
    String compName = " ";
    String lastAction = " ";
    private long reqStartElapsedTS;
    private long compStartElapsedTS;

    private CompSingleMonitor freeComp;
    private int freeCompNum;

    void startRequest(TaskMonitor task, String user, String req, long elapsedTS) {
        myMonitor = task;
        userName = (user != null) ? user : " ";
        reqName = (req != null) ? req : " ";
        compName = " ";
        lastAction = " ";
        reqStartElapsedTS = elapsedTS;
    }

    void endRequest(long elapsedTS) {
        sumTaskTime += elapsedTS - reqStartElapsedTS;
        myMonitor = null;
        compName = " ";
    }

    void setUser(String user) {
        userName = user;
    }

    void startComponent(String name, boolean foreign, long elapsedTS) {
        compName = name;
        compStartElapsedTS = elapsedTS;
    }

    /** Switches to the given (parent) component, " " when no component is open. */
    void endComponent(String name, boolean foreign, long elapsedTS) {
        compName = name;
        compStartElapsedTS = elapsedTS;
    }

    void compAction(String name, String action) {
        lastAction = name + ": " + action;
    }

    /** @return a component element from the pool, or a new one */
    CompSingleMonitor getCompElem() {
        CompSingleMonitor comp = freeComp;
        if (comp != null) {
            freeComp = comp.succ;
            freeCompNum--;
            comp.succ = null;
            return comp;
        }
        return new CompSingleMonitor();
    }

    /** Gives the chain of elements starting at firstComp back to the pool, up to its limit. */
    void putCompElemList(CompSingleMonitor firstComp) {
        CompSingleMonitor comp = firstComp;
        while (comp != null) {
            CompSingleMonitor next = comp.succ;
            comp.reset();
            if (freeCompNum < ConfMonitor.initMaxFreeCompNum) {
                comp.succ = freeComp;
                freeComp = comp;
                freeCompNum++;
            }
            comp = next;
        }
    }

    ApplThreadOverview getOverview() {
        ApplThreadOverview over = new ApplThreadOverview();
        over.threadName = threadName;
        over.myThread = myThread;
        over.firstTaskTS = firstTaskTS;
        over.sumTaskTime = sumTaskTime;
        over.userName = userName;
        over.compName = compName;
        over.action = lastAction;
        TaskMonitor task = myMonitor;
        if (task != null && task.perfMeasure != null) {
            long now = task.perfMeasure.getElapsedTime();
            over.reqName = reqName;
            over.reqTime = now - reqStartElapsedTS;
            over.compTime = compName.equals(" ") ? 0L : now - compStartElapsedTS;
        } else {
            over.reqName = " ";
        }
        return over;
    }
}
