/*
 * Holds one scheduled notification of the j2ee Timer and serves as the listener the timeout
 * manager calls back. Each timeout asks the owning Timer to send the notification, then update
 * moves the date forward by one period and counts down the occurrences. When a one-shot or last
 * occurrence is reached, cancel makes the Timer drop and unregister the entry.
 */
package com.sap.engine.services.jmx.timer.j2ee;

import com.sap.engine.services.timeout.TimeoutListener;
import com.sap.tc.logging.Location;

import java.util.Date;

public class TimerNotificationEntry implements TimeoutListener {

    private static final Location LOCATION = Location.getLocation(TimerNotificationEntry.class);

    Date date;
    //reprsents the period in miliseconds
    long period;
    long nbOccurences;

    //fixe rate policy
    boolean fixedRate;

    //properties of the notifications
    String type;
    String message;
    Object userData;

    long delay;
    Object source;
    Integer notifID;
    Timer timer;
    boolean canceled = false;

    public TimerNotificationEntry(String type, String message, Object userData, Date date, long period, long nbOccurences, boolean fixedRate, Integer notifID, Timer timer) {
        this.type = type;
        this.message = message;
        this.userData = userData;
        this.date = date;
        this.period = period;
        this.nbOccurences = nbOccurences;
        this.fixedRate = fixedRate;
        this.notifID = notifID;
        this.timer = timer;
    }

    // stops processing actions done by this class
    void cancel() {
        // The flag makes removeMe run at most once, even when update and a Timer removal both
        // cancel.
        if (!canceled) {
            canceled = true;
            timer.removeMe(this);
        }
    }

    // from TimeoutListener
    public void timeout() {
        if (!canceled) {
            timer.sendTimerNotification(this);
        }
        update();
    }

    public synchronized boolean update() {
        // Zero occurrences means unlimited, so only a count of 1 or a zero period ends the entry;
        // a count of 3 goes to 2, then 1, then is removed.
        boolean removeMe = (nbOccurences == 1) || (period == 0);
        if (removeMe) {
            cancel();
            return false;
        } else {
            if (nbOccurences > 1) {
                nbOccurences--;
            }
            // The Timer's sendPastNotifications loops on update until this date reaches the
            // current time.
            date.setTime(date.getTime() + period);
            return true;
        }
    }

    public boolean check() {
        return !canceled;
    }

    public String toString() {
        return "TimerNotificationEntry("
            + " type=" + type
            + " message=" + message
            + " userData=" + userData
            + " date=" + date
            + " period=" + period
            + " nbOccurences=" + nbOccurences
            + " fixedRate=" + fixedRate
            + ")";
    }
}
