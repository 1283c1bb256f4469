package com.sap.engine.services.jmx.timer.j2ee;

import com.sap.engine.services.jmx.timer.SynchronousTimerNotification;
import com.sap.engine.services.timeout.TimeoutManager;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;
import javax.management.timer.TimerMBean;
import javax.management.timer.TimerNotification;

public class Timer extends javax.management.timer.Timer implements TimerMBean {
    private static final Location LOCATION = Location.getLocation(Timer.class);

    /**
     * Incremented only under the timer's monitor in sendTimerNotification, so every sent
     * notification gets a distinct, increasing number.
     */
    private int sequenceNumber;
    private boolean sendPastNotifications = false;
    TimeoutManager timeoutManager;
    /**
     * Keyed by the Integer id from counterID. An entry stays here until its cancel() reaches
     * removeMe, so the map holds exactly the entries that are not yet cancelled.
     */
    private final Hashtable notifications = new Hashtable();

    boolean useSystemThreads;
    boolean synchronousTimer;
    boolean isActive;
    String myName = "";
    /**
     * Ids start at 1 and are never reused within one Timer, even after their notifications are
     * removed.
     */
    private int counterID = 0;

    /**
     * Constructs timer for the given timeoutManager
     * @param timeoutManager timeout manager which performs all timeout oparations,
     * @param useSystemThreads indicates whether the timer can use the system threads,
     * WARNING, DO NOT USE THE SYSTEM THREADS FOR LONG OPERATIONS.
     * @param synchronous indicates whether the notifications are sent synchronously
     */
    public Timer(TimeoutManager timeoutManager,
        boolean useSystemThreads,
        boolean synchronous) {    	
        this.useSystemThreads = useSystemThreads;
        this.timeoutManager = timeoutManager;
        this.synchronousTimer = synchronous;

        if (LOCATION.beLogged(Severity.PATH)) {
            LOCATION.logT(Severity.PATH, "new Timer(useSystemThreads = " + useSystemThreads + ")");
        }
    }

    /**
     * Constructs a timer.
     *
     * @param timeoutManager timeout manager which performs all timeout oparations,
     */
    public Timer(TimeoutManager timeoutManager) {
        this(timeoutManager, false, false);
    }

    public void setMyName(ObjectName name) {
        if (name != null) {
            myName = "[Timer-" + name.toString() + "] ";
        }
    }

    /**
     * This methods starts the date-based notification scheduling mechanism
     */
    public synchronized void start() {
        if (!isActive) {
            if (LOCATION.beLogged(Severity.PATH)) {
                LOCATION.logT(Severity.PATH, myName + "starting ...");
            }

            Date currentDate = new Date();

            if (LOCATION.beLogged(Severity.PATH)) {
                LOCATION.logT(Severity.PATH, myName + "starting ... 1. send all past notifications");
            }
            //send past notifications
            sendPastNotifications(currentDate, sendPastNotifications);

            // activate all notifications
            isActive = true;

            if (LOCATION.beLogged(Severity.PATH)) {
                LOCATION.logT(Severity.PATH, myName + "starting ... 2. activate all live notifications");
            }
            Enumeration e = notifications.elements();
            while (e.hasMoreElements()) {
                TimerNotificationEntry entry = (TimerNotificationEntry) e.nextElement();
                // Past dates were already moved forward by sendPastNotifications, so each delay
                // here is zero or positive. Entries cancelled there have already left the map.
                activate(entry, currentDate);
            }

            if (LOCATION.beLogged(Severity.PATH)) {
                LOCATION.logT(Severity.PATH, myName + "starting ... OK");
            }
        } else if (LOCATION.beLogged(Severity.PATH)) {
            LOCATION.logT(Severity.PATH, myName + "already started");
        }
    }

    /**
     * This methods stops the date-based notification scheduling mechanism. All notifications are cancelled and removed.
     */
    public synchronized void stop() {
        if (isActive) {
            if (LOCATION.beLogged(Severity.PATH)) {
                LOCATION.logT(Severity.PATH, myName + "stop");
            }

            //de-activate all notifications
            removeAllNotifications();
            // removeAllNotifications runs first and empties the map, so a later start() has
            // nothing to reactivate; stopping discards every notification.
            isActive = false;
        } else if (LOCATION.beLogged(Severity.PATH)) {
            LOCATION.logT(Severity.PATH, myName + "already stopped");
        }
    }

    /**
     * Add a new notifcation in the list of timer's notifications.
     * Ensures that the beginning of the scheduled period is greater  or equal then the current date.
     * If the beginning of the scheduled period less tahn the current date sets it on current date.
     *
     * @param type the type of notification,
     * @param message the detailed message,
     * @param userData the user information,
     * @param date the date at which the first notification is sent,
     * @param period the period between two notifications,
     * @param nbOccurences the notification is sent only nbOccurences times,
     * @param fixedRate the fixed rate policy of the notification.
     * @return a notification ID which can be used to idenitfy this notification.
     */
    public synchronized Integer addNotification(String type, String message, Object userData, Date date, long period, long nbOccurences, boolean fixedRate) throws IllegalArgumentException {
        if (LOCATION.beLogged(Severity.DEBUG)) {
            LOCATION.logT(Severity.DEBUG,
                myName + "addNotification("
                    + "type=" + type
                    + " message=" + message
                    + " userData=" + userData
                    + " date=" + date
                    + " period=" + period
                    + " nbOccurences=" + nbOccurences
                    + " fixedRate=" + fixedRate);

        }

        if (date == null) {
            throw new IllegalArgumentException("Timer notification date cannot be null.");
        }

        if (period < 0 || nbOccurences < 0) {
            throw new IllegalArgumentException("Negative values for the periodicity");
        }

        // Ensures that the beginning of the scheduled period is greater
        // or equal then the current date
        // If the beginning of the scheduled period less tahn the current date
        // sets it on current date.
        Date currentDate = new Date();
        // The caller's Date object itself is moved to now, not just a copy, so the caller sees
        // this change. Example: a date 5 s in the past becomes the current time, and the delay
        // comes out as 0.
        if (currentDate.after(date)) {
            date.setTime(currentDate.getTime());
        }

        // The entry gets its own copy of the date because update() moves it forward in place by
        // one period after each send.
        Integer notifID = new Integer(++counterID);
        date = new Date(date.getTime());
        TimerNotificationEntry notifEntry = new TimerNotificationEntry(type, message, userData, date, period, nbOccurences, fixedRate, notifID, this);
        notifications.put(notifID, notifEntry);

        // Activate it
        activate(notifEntry, currentDate);

        return notifID;
    }

    void activate(TimerNotificationEntry notifEntry, Date currentDate) {
        //activates it only if timer running
        if (isActive) {
            if (LOCATION.beLogged(Severity.DEBUG)) {
                LOCATION.logT(Severity.DEBUG, myName + "activate: " + notifEntry + "  currentDate=" + currentDate);
            }
            // Example: entry date 10:00:05 and currentDate 10:00:00 give a delayTime of 5000 ms.
            long delayTime = notifEntry.date.getTime() - currentDate.getTime();
            // Activate it
            if (!synchronousTimer) {
                // fixedRate=true passes false to the manager's second argument and fixedRate=false
                // passes true, so the flag's sense is inverted.
                if (notifEntry.fixedRate) {
                    timeoutManager.registerTimeoutListener(notifEntry, false, delayTime, notifEntry.period, notifEntry.nbOccurences, useSystemThreads);
                } else {
                    timeoutManager.registerTimeoutListener(notifEntry, true, delayTime, notifEntry.period, notifEntry.nbOccurences, useSystemThreads);
                }
            } else {
                // useSystemThreads is ignored here, as it would
                // remove the synchronous nature of the timer.
                if (notifEntry.fixedRate) {
                    timeoutManager.registerSynchronousTimeoutListener(
                        notifEntry, 
                        false, 
                        delayTime, 
                        notifEntry.period, 
                        notifEntry.nbOccurences);
                } else {
                    timeoutManager.registerSynchronousTimeoutListener(
                        notifEntry, 
                        true, 
                        delayTime, 
                        notifEntry.period, 
                        notifEntry.nbOccurences);
                }
            }
        }
    }

    /**
     * Adds a new notification periodic.
     *
     * @param type the type of notification,
     * @param message the detailed message,
     * @param userData the user information,
     * @param date the date at which the first notification is send,
     * @param period the period between two notifications,
     * @param nbOccurences the notification is send only nbOccurences times.
     * @return a notification ID which can be used to identify notification object
     */
    public synchronized Integer addNotification(String type, String message, Object userData, Date date, long period, long nbOccurences) throws IllegalArgumentException {
        return addNotification(type, message, userData, date, period, nbOccurences, false);
    }

    /**
     * Adds a new infinitive notification periodic.
     *
     * @param type the type of notification,
     * @param message the detailed message,
     * @param userData the user information,
     * @param date the date at which the first notification is send,
     * @param period the period between two notifications.
     * @return a notification ID which can be used to idenitfy notification object.
     */
    public synchronized Integer addNotification(String type, String message, Object userData, Date date, long period) throws IllegalArgumentException {
        // nbOccurences 0 means no limit: update() only ends an entry when the count is exactly 1
        // or the period is 0.
        return addNotification(type, message, userData, date, period, 0);
    }

    /**
     * Adds a date based on-shot notification
     *
     * @param type the type of notification.
     * @param message the detailed message.
     * @param userData the user information.
     * @param date the date at which the first notification is send.
     * @return a notification ID which can be used to idenitfy notification object
     */
    public synchronized Integer addNotification(String type, String message, Object userData, Date date) throws IllegalArgumentException {
        // Period 0 makes update() cancel the entry after its first delivery, so this schedules a
        // single notification.
        return addNotification(type, message, userData, date, 0, 0);
    }

    /**
     * Remove a specific notification identified by its ID.
     *
     * @param id the notification identifier
     */
    public synchronized void removeNotification(Integer id) throws InstanceNotFoundException {
        if (LOCATION.beLogged(Severity.DEBUG)) {
            LOCATION.logT(Severity.DEBUG, myName + "removeNotification(id=" + id + ")");
        }
        TimerNotificationEntry e = (TimerNotificationEntry) notifications.remove(id);
        if (e == null) {
            throw new InstanceNotFoundException("Timer notification to remove not in the list of notifications");
        }

        // Remove the notification from the list of active tasks
        e.cancel();
    }

    /**
     * Remove all specific notification identified by its type.
     *
     * @param type the notification type
     */
    public synchronized void removeNotifications(String type) throws InstanceNotFoundException {
        if (LOCATION.beLogged(Severity.DEBUG)) {
            LOCATION.logT(Severity.DEBUG, myName + "removeNotifications(type=" + type + ")");
        }
        int removed = 0;
        // cancel() removes entries from the Hashtable while its key Enumeration is being walked.
        // Hashtable enumerations do not throw on such changes, but what they return after a
        // removal is not fixed.
        Enumeration notificationsEnum = notifications.keys();
        while (notificationsEnum.hasMoreElements()) {
            TimerNotificationEntry e = (TimerNotificationEntry) notifications.get(notificationsEnum.nextElement());
            String et = e.type;
            // A null type matches only entries whose type is also null.
            if (((type == null) && (et == null)) || ((type != null) && type.equals(et))) {
                // Remove the notification from the list of active tasks
                e.cancel();

                removed++;
            }
        }

        // Reports not-found only after the whole scan, so every matching entry is cancelled before
        // the exception is thrown.
        if (removed == 0) {
            throw new InstanceNotFoundException("Timer notifications to remove not in the list of notifications");
        }
    }

    /**
     * Removes all notifications
     */
    public synchronized void removeAllNotifications() {
        if (LOCATION.beLogged(Severity.DEBUG)) {
            LOCATION.logT(Severity.DEBUG, myName + "removeAllNotifications()");
        }
        Enumeration notificationsEnum = notifications.keys();
        while (notificationsEnum.hasMoreElements()) {
            TimerNotificationEntry e = (TimerNotificationEntry) notifications.get(notificationsEnum.nextElement());
            e.cancel();
        }
    }

    /**
     * Returns the number of notifications that are in the list
     *
     * @return the number of notifications that are in the list
     */
    public int getNbNotifications() {
        // Not synchronized, unlike the other list queries; it reads the Hashtable size directly.
        if (LOCATION.beLogged(Severity.DEBUG)) {
            LOCATION.logT(Severity.DEBUG, myName + "getNbNotifications()");
        }
        return notifications.size();
    }

    public synchronized Vector getAllNotificationIDs() {
        if (LOCATION.beLogged(Severity.DEBUG)) {
            LOCATION.logT(Severity.DEBUG, myName + "getAllNotificationIDs()");
        }
        Enumeration notificationsEnum = notifications.keys();
        Vector result = new Vector(notifications.size());
        while (notificationsEnum.hasMoreElements()) {
            result.add(notificationsEnum.nextElement());
        }
        return result;
    }

    public synchronized Vector getNotificationIDs(String type) {
        if (LOCATION.beLogged(Severity.DEBUG)) {
            LOCATION.logT(Severity.DEBUG, myName + "getNotificationIDs(type=" + type + ")");
        }
        Enumeration notificationsEnum = notifications.keys();
        Vector result = new Vector(notifications.size());
        while (notificationsEnum.hasMoreElements()) {
            Object key = notificationsEnum.nextElement();
            TimerNotificationEntry e = (TimerNotificationEntry) notifications.get(key);
            String et = e.type;
            if (((type == null) && (et == null)) || ((type != null) && type.equals(et))) {
                result.add(key);
            }
        }
        return result;
    }

    public String getNotificationType(Integer id) {
        if (LOCATION.beLogged(Severity.DEBUG)) {
            LOCATION.logT(Severity.DEBUG, myName + "getNotificationType(id=" + id + ")");
        }
        TimerNotificationEntry e = (TimerNotificationEntry) notifications.get(id);
        if (e != null) {
            return e.type;
        }
        return null;
    }

    public String getNotificationMessage(Integer id) {
        TimerNotificationEntry e = (TimerNotificationEntry) notifications.get(id);
        if (e != null) {
            return e.message;
        }
        return null;
    }

    public Object getNotificationUserData(Integer id) {
        TimerNotificationEntry e = (TimerNotificationEntry) notifications.get(id);
        if (e != null) {
            return e.userData;
        }
        return null;
    }

    public Date getDate(Integer id) {
        TimerNotificationEntry e = (TimerNotificationEntry) notifications.get(id);
        if (e != null) {
            // Returns the entry's own Date, which update() moves forward in place, so the value
            // seen by the caller changes as notifications fire.
            return e.date;
        }
        return null;
    }

    public Long getPeriod(Integer id) {
        TimerNotificationEntry e = (TimerNotificationEntry) notifications.get(id);
        if (e != null) {
            return new Long(e.period);
        }
        return null;
    }

    public Long getNbOccurences(Integer id) {
        TimerNotificationEntry e = (TimerNotificationEntry) notifications.get(id);
        if (e != null) {
            return new Long(e.nbOccurences);
        }
        return null;
    }

    public Boolean getFixedRate(Integer id) {
        TimerNotificationEntry e = (TimerNotificationEntry) notifications.get(id);
        if (e != null) {
            return new Boolean(e.fixedRate);
        }
        return null;
    }

    // sendPastNotifications
    public boolean getSendPastNotifications() {
        return sendPastNotifications;
    }

    public void setSendPastNotifications(boolean value) {
        this.sendPastNotifications = value;
    }

    //isActive
    public boolean isActive() {
        return isActive;
    }

    // isEmpty
    public boolean isEmpty() {
        return notifications.isEmpty();
    }

    // internal helper methods ...

    void removeMe(TimerNotificationEntry e) {
        if (LOCATION.beLogged(Severity.DEBUG)) {
            LOCATION.logT(Severity.DEBUG, myName + "removeMe: " + e);
        }
        // Called from TimerNotificationEntry.cancel(); unregisters from whichever manager queue
        // activate() used, based on synchronousTimer.
        notifications.remove(e.notifID);
        if (!synchronousTimer) {
            timeoutManager.unregisterTimeoutListener(e);
        } else {
            timeoutManager.unregisterSynchronousTimeoutListener(e);
        }
    }

    void sendTimerNotification(TimerNotificationEntry e) {
        if (LOCATION.beLogged(Severity.DEBUG)) {
            LOCATION.logT(Severity.DEBUG, myName + "sendTimerNotification: " + e);
        }
        long curSeqNumber;
        // Only the counter step is done under the lock; the notification is sent outside it so
        // listener code does not run while holding the timer's monitor.
        synchronized (this) {
            // Uses sequence number for ordering messages
            sequenceNumber++;
            curSeqNumber = sequenceNumber;
        }

        // The timestamp is the entry's scheduled date, not the time of sending. The caller calls
        // update() afterwards, so this is the date of the occurrence being sent.
        TimerNotification notification = new SynchronousTimerNotification(e.type, this, curSeqNumber, e.date.getTime(), e.message, e.notifID);
        notification.setUserData(e.userData);
        if (LOCATION.beLogged(Severity.DEBUG)) {
            LOCATION.logT(Severity.DEBUG, myName + "sendTimerNotification: " + notification);
        }
        try {
        	// A listener failure is logged, and the caller still calls update(), so the schedule
        	// keeps going after a failed send.
        	sendNotification(notification);
        } catch (RuntimeException ex) {
            LOCATION.traceThrowableT(Severity.ERROR,
                "unable to send timer notification: " + notification + ", reason: " + ex.getMessage(), ex);
        }
    }

    private synchronized void sendPastNotifications(Date currentDate, boolean currentFlag) {
        if (LOCATION.beLogged(Severity.DEBUG)) {
            LOCATION.logT(Severity.DEBUG, myName + "sendPastNotifications ... currentDate=" + currentDate);
        }
        Enumeration e = notifications.elements();
        while (e.hasMoreElements()) {
            TimerNotificationEntry entry = (TimerNotificationEntry) e.nextElement();
            if (LOCATION.beLogged(Severity.DEBUG)) {
                LOCATION.logT(Severity.DEBUG, myName + "sendPastNotifications ... entry=" + entry);
            }
            Integer notifID = entry.notifID;
            // Stops processing if the entry has already left the map; update() returning false
            // after a cancel stops the inner loop.
            boolean processEntry = notifications.containsKey(notifID);
            // Moves the entry forward one period at a time until its date is no longer before now.
            // The notifications are only sent when currentFlag is set. Example: a period of 1000
            // ms and a date 3.5 s in the past give 4 steps; the entry ends up 0.5 s in the future,
            // or is cancelled if its count or a period of 0 ends it first.
            while (currentDate.after(entry.date) && processEntry) {
                // Send the notification
                if (currentFlag) {
                    if (LOCATION.beLogged(Severity.DEBUG)) {
                        LOCATION.logT(Severity.DEBUG, myName + "sendPastNotification: " + entry);
                    }
                    sendTimerNotification(entry);
                }
                // Update it
                processEntry = entry.update();
                if (LOCATION.beLogged(Severity.DEBUG)) {
                    LOCATION.logT(Severity.DEBUG, myName + "update: " + entry);
                }
            }
        }
    }

}
