package com.sap.ip.mmr.applications;

/**
 * The <code>IProgressMonitor</code> interface is implemented by any class that
 * provides feedback to the user about the progress of an running task or
 * operation.
 *
 */
public interface IProgressMonitor {

    /**
     * Sets the minimum progress value for this progress monitor.
     *
     * @param value minimum progress value
     */
    public void setMinimum(int value);

    /**
     * Returns the minimum progress value for this progress monitor.
     *
     * @return minimum progress value
     */
    public int getMinimum();

    /**
     * Sets the maximum progress value for this progress monitor.
     *
     * @param value maximum value
     */
    public void setMaximum(int value);

    /**
     * Returns the maximum progress value for this progress monitor.
     *
     * @return maximum value
     */
    public int getMaximum();

    /**
     * Sets the current progress value for this progress monitor.
     *
     * @param progress progress value
     */
    public void setProgress(int progress);

    /**
     * Returns the progress value of this progress monitor.
     *
     * @return progress value
     */
    public int getProgress();

    /**
     * Sets the task description note for this progress monitor.
     *
     * @param note task decsription
     */
    public void setNote(String note);

    /**
     * Returns the task description note for this progress monitor.
     *
     * @return task description note
     */
    public String getNote();

    /**
     * Returns a text representation of time elapsed and left for task
     * operation of this progress monitor.
     *
     * @return time information as string
     */
    public String getTimeInformation();
	
}
