package com.sap.engine.messaging.impl.core.job;

import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobType;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.guid.GUIDGeneratorFactory;
import com.sap.guid.IGUID;
import com.sap.guid.IGUIDGenerator;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Scheduled job record. Equality and hash code depend only on the job id, while ordering by
 * compareTo depends on the upper-cased job name, so two jobs can compare as 0 without being equal.
 */
public class JobImpl implements Job {

    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/JobImpl.java#1 $";
    private static final Trace TRACE = new Trace(VERSION_ID);

    private static final long serialVersionUID = 42L;

    private String jobId;
    private String jobName;
    private JobType jobType;
    private Date startDate;
    private long runInterval;
    private long totalProcessedCount;
    private long lastProcessedCount;

    private Date nextRun;
    private Date lastRun;
    private String status;
    private String errorText;
    private int executionCount;

    private boolean active;
    private Date changeDate;
    private String changeUser;

    private int modeFlag;

    /**
     * Lazily cached hash of jobId; 0 means not yet computed. Changing jobId after the first
     * hashCode call would leave a stale value, and an id whose hash is 0 is simply recomputed each
     * time.
     */
    private int hashCode = 0;

    /**
     * Constructor used to instantiate a JobImpl object with all of its fields.
     * The next run date is recalculated unless a valid one is provided.
     * 
     * @param jobId
     *            the unique job identifier
     * @param jobType
     *            the type of the job.
     * @param startDate
     *            the start date, the current date if <code>null</code>
     * @param runInterval
     *            the run interval in milliseconds
     * @param nextRun
     *            the next scheduled run
     * @param lastRun
     *            the last run
     * @param status
     *            the job status
     */
    public JobImpl(String jobId, String jobName, JobType jobType, Date startDate, long runInterval, Date nextRun, Date lastRun, String status, String errorText, long totalProcessedCount,
            long lastProcessedCount, int executionCount, boolean active, Date changeDate, String changeUser, int modeFlag) {
        final String SIGNATURE = "JobImpl(String, String, JobType, Date, long, Date, Date, String, String, long, long, int, boolean, Date, String, int)";

        TRACE.entering(SIGNATURE, jobId, jobName, jobType, startDate, new Long(runInterval), nextRun, lastRun, status, new Long(totalProcessedCount), new Long(lastProcessedCount),
                new Integer(executionCount), new Boolean(active), changeDate, changeUser, Integer.valueOf(modeFlag));

        this.jobId = jobId;
        this.jobName = jobName;
        this.jobType = jobType;
        // A null start date becomes the construction time, so calculateNextRunDate can always call
        // startDate.getTime().
        if (startDate == null) {
            startDate = new Date();
        }
        this.startDate = startDate;
        this.runInterval = runInterval;
        this.nextRun = nextRun;
        this.lastRun = lastRun;
        this.status = status;
        // Goes through setErrorText so a restored text is also trimmed, capped at 1000 characters
        // and never left blank.
        setErrorText(errorText);
        this.totalProcessedCount = totalProcessedCount;
        this.lastProcessedCount = lastProcessedCount;
        this.executionCount = executionCount;

        this.active = active;
        this.changeDate = changeDate;
        this.changeUser = changeUser;

        this.modeFlag = modeFlag;

        // Runs last because it reads runInterval, startDate and nextRun; a given nextRun survives
        // only if it lies after both the start date and now.
        calculateNextRunDate();

        TRACE.exiting(SIGNATURE);
    }

    /**
     * Constructor used to create a new job with a generated job id. All other
     * fields will be set to their defaults.
     * 
     * @param startDate
     *            the start date, the current date if <code>null</code>
     * @param runInterval
     *            the run interval in milliseconds
     */
    public JobImpl(String jobName, JobType jobType, Date startDate, long runInterval, boolean active, Date changeDate, String changeUser) {
        final String SIGNATURE = "JobImpl(String, JobType, Date, long, boolean, Date, String)";

        TRACE.entering(SIGNATURE, jobName, jobType, startDate, new Long(runInterval), new Boolean(active), changeDate, changeUser);

        // A fresh GUID string becomes the job id; equals and hashCode rely on it.
        IGUIDGenerator gen = GUIDGeneratorFactory.getInstance().createGUIDGenerator();
        IGUID guid = gen.createGUID();
        this.jobId = guid.toString();
        this.jobName = jobName;
        this.jobType = jobType;
        if (startDate == null) {
            startDate = new Date();
        }
        this.startDate = startDate;
        this.runInterval = runInterval;
        this.lastRun = null;
        this.status = null;
        this.executionCount = 0;
        this.active = active;
        this.changeDate = changeDate;
        this.changeUser = changeUser;

        // nextRun is still null here, so unless the start date is in the future or the interval is
        // 0, a run date is always computed.
        calculateNextRunDate();

        TRACE.exiting(SIGNATURE);
    }

    /**
     * Compares this job to another job by job name, ignoring case.
     * <p>
     * 
     * Returns a negative integer, zero, or a positive integer as this object is
     * lexicographically less than, equal to, or greater than the specified
     * object. A <code>null</code> job is treated as greater.
     * 
     * @param job
     *            the job to which this one should be compared.
     */
    @Override
    public int compareTo(Job job) {
        // A null argument sorts after this job. A job with a null name throws NullPointerException
        // here.
        if (job == null) {
            return -1;
        }
        // Upper-casing with Locale.ENGLISH keeps the order independent of the default locale; for
        // example, Turkish rules would map 'i' differently.
        return getJobName().toUpperCase(java.util.Locale.ENGLISH).compareTo(job.getJobName().toUpperCase(java.util.Locale.ENGLISH));
    }

    /**
     * Returns <code>true</code> if this job equals to another job, that is the
     * jobIds are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof JobImpl)) {
            return false;
        }
        JobImpl other = (JobImpl) o;
        // Only the id is compared, not name, schedule or status. Another JobImpl with a null id
        // causes a NullPointerException.
        return other.getJobId().equals(jobId);
    }

    /**
     * Returns the hash code for this object.
     */
    @Override
    public int hashCode() {
        if (hashCode == 0) {
            hashCode = jobId.hashCode();
        }
        return hashCode;
    }

    /**
     * Calculates the next run date, unless a valid one is already set.
     */
    @Override
    public void calculateNextRunDate() {
        calculateNextRunDate(false);
    }

    /**
     * Calculates the next run date.<br>
     * An already set next run date that lies after the start date and in the
     * future is kept, unless <code>force</code> is set.
     */
    public void calculateNextRunDate(boolean force) {
        final String SIGNATURE = "calculateNextRunDate(boolean)";

        TRACE.entering(SIGNATURE, new Boolean(force));

        long current = System.currentTimeMillis();

        // An interval of 0 would make the loop below never advance, so nextRun is cleared instead.
        // Intervals under one minute give a zero calendar step, so they are applied in milliseconds
        // instead.
        if (runInterval == 0) {
            TRACE.warningT(SIGNATURE, "Cannot calculate next run date, because the runInterval is 0.");
            this.nextRun = null;
        } else if (current < startDate.getTime()) {

            // Before the start date, the first run is the start date itself, whether or not force
            // is set.
            nextRun = new Date(startDate.getTime());
            TRACE.debugT(SIGNATURE, "Next run date for job {0} set to start date: {1}", jobName, nextRun.toString() + " (" + nextRun.getTime() + ")");

        } else if (force || nextRun == null || nextRun.getTime() <= startDate.getTime() || nextRun.getTime() <= current) {

            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(startDate);

            // The interval is split into days, hours and minutes; seconds and milliseconds are
            // dropped. For example, 90061000 ms gives 1 day, 1 hour, 1 minute, and the trailing 1
            // s is lost.
            final int days = (int) (runInterval / (24 * 60 * 60 * 1000));
            long rest = runInterval % (24 * 60 * 60 * 1000);
            final int hours = (int) (rest / (60 * 60 * 1000));
            rest = rest % (60 * 60 * 1000);
            final int mins = (int) (rest / (60 * 1000));
            if (days == 0 && hours == 0 && mins == 0) {
                long steps = (current - startDate.getTime() + runInterval - 1) / runInterval;
                calendar.setTimeInMillis(startDate.getTime() + steps * runInterval);
            }

            // Steps from the start date by whole intervals until reaching or passing now, so run
            // times stay aligned to the start date. Calendar field steps follow local time across
            // daylight-saving changes.
            while (calendar.getTime().getTime() < current) {
                calendar.add(Calendar.MINUTE, mins);
                calendar.add(Calendar.HOUR, hours);
                calendar.add(Calendar.DAY_OF_YEAR, days);
            }
            nextRun = calendar.getTime();

            TRACE.debugT(SIGNATURE, "Calculated new next run date for job {0}: {1}", jobName, nextRun.toString() + " (" + nextRun.getTime() + ")");

        } else {
            // A nextRun already after both the start date and now is kept unchanged.
            TRACE.debugT(SIGNATURE, "Next run date for job {0} is already set: {1}", jobName, nextRun.toString() + " (" + nextRun.getTime() + ")");
        }

        TRACE.exiting(SIGNATURE);
    }

    /**
     * @see com.sap.engine.interfaces.messaging.api.job.Job#getJobId()
     */
    @Override
    public String getJobId() {
        return jobId;
    }

    public void setJobName(String name) {
        jobName = name;
    }

    /**
     * @see com.sap.engine.interfaces.messaging.api.job.Job#getJobName()
     */
    @Override
    public String getJobName() {
        return jobName;
    }

    public void setStartDate(Date date) {
        startDate = date;
    }

    /**
     * @see com.sap.engine.interfaces.messaging.api.job.Job#getStartDate()
     */
    @Override
    public Date getStartDate() {
        return startDate;
    }

    public void setRunInterval(long interval) {
        runInterval = interval;
    }

    /**
     * @see com.sap.engine.interfaces.messaging.api.job.Job#getRunInterval()
     */
    @Override
    public long getRunInterval() {
        return runInterval;
    }

    public void setNextRun(Date date) {
        nextRun = date;
    }

    /**
     * @see com.sap.engine.interfaces.messaging.api.job.Job#getNextRun()
     */
    @Override
    public Date getNextRun() {
        return nextRun;
    }

    @Override
    public void setLastRun(Date date) {
        lastRun = date;
    }

    /**
     * @see com.sap.engine.interfaces.messaging.api.job.Job#getLastRun()
     */
    @Override
    public Date getLastRun() {
        return lastRun;
    }

    @Override
    public void setStatus(String newStatus) {
        status = newStatus;
    }

    /**
     * @see com.sap.engine.interfaces.messaging.api.job.Job#getStatus()
     */
    @Override
    public String getStatus() {
        return status;
    }

    /**
     * @see com.sap.engine.interfaces.messaging.api.job.Job#getErrorText()
     */
    @Override
    public String getErrorText() {
        return errorText;
    }

    /**
     * If text is too long it will be trimmed to 1000 characters. A blank text
     * is replaced by 'unknown'.
     * 
     * @param text
     *            the errorText to set
     */
    @Override
    public void setErrorText(String text) {
        final String SIGNATURE = "setErrorText(String)";
        TRACE.entering(SIGNATURE, text);

        // Null is stored as null; only non-null text is normalized.
        if (text == null)
            this.errorText = null;
        else {
            if (text.length() > 1000) {
                TRACE.warningT(SIGNATURE, "Trimming errorText to 1000 characters.");
                // The cut comes before trimming, so the stored text can be shorter than 1000
                // characters when whitespace falls at the cut.
                errorText = text.substring(0, 1000).trim();
            } else
                errorText = text.trim();

            // A text made only of whitespace becomes "unknown", so non-null error text is never
            // empty.
            if (errorText.length() == 0) {
                TRACE.warningT(SIGNATURE, "Error text is not allowed to be an empty String. Setting to 'unknown'.");
                errorText = "unknown";
            }
        }

        TRACE.exiting(SIGNATURE);
    }

    /**
     * @see com.sap.engine.interfaces.messaging.api.job.Job#getJobType()
     */
    @Override
    public JobType getJobType() {
        return this.jobType;
    }

    /**
     * @see com.sap.engine.interfaces.messaging.api.job.Job#getLastProcessedCount()
     */
    @Override
    public long getLastProcessedCount() {
        return this.lastProcessedCount;
    }

    /**
     * @see com.sap.engine.interfaces.messaging.api.job.Job#getTotalProcessedCount()
     */
    @Override
    public long getTotalProcessedCount() {
        return this.totalProcessedCount;
    }

    @Override
    public void setLastProcessedCount(long count) {
        this.lastProcessedCount = count;
    }

    @Override
    public void setTotalProcessedCount(long count) {
        this.totalProcessedCount = count;
    }

    /**
     * @see com.sap.engine.interfaces.messaging.api.job.Job#isActive()
     */
    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean isActive) {
        active = isActive;
    }

    /**
     * @see com.sap.engine.interfaces.messaging.api.job.Job#getChangeDate()
     */
    @Override
    public Date getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(Date date) {
        changeDate = date;
    }

    /**
     * @see com.sap.engine.interfaces.messaging.api.job.Job#getChangeUser()
     */
    @Override
    public String getChangeUser() {
        return changeUser;
    }

    public void setChangeUser(String user) {
        changeUser = user;
    }

    /**
     * @see com.sap.engine.interfaces.messaging.api.job.Job#getExecutionCount()
     */
    @Override
    public int getExecutionCount() {
        return executionCount;
    }

    public void setExecutionCount(int count) {
        this.executionCount = count;
    }

    @Override
    public void incExecutionCount() {
        this.executionCount++;
    }

    /**
     * @see com.sap.engine.interfaces.messaging.api.job.Job#getModeFlag()
     */
    @Override
    public int getModeFlag() {
        return modeFlag;
    }

    public void setModeFlag(int mode) {
        this.modeFlag = mode;
    }

    /**
     * whether rules are allowed for this Job Type
     */
    public boolean rulesAllowed() {

        final String SIGNATURE = "rulesAllowed()";

        TRACE.entering(SIGNATURE);

        boolean rulesAllowed = false;

        // A job without a type never allows rules.
        if (jobType == null) {
            TRACE.warningT(SIGNATURE, "JobType is null. No rules allowed.");
            rulesAllowed = false;
        } else {
            rulesAllowed = jobType.rulesAllowed();
        }

        TRACE.exiting(SIGNATURE, new Boolean(rulesAllowed));

        return rulesAllowed;
    }
}
