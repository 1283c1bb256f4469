package com.sap.ip.mmr.applications;

import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.io.IOException;
import java.io.OutputStream;

/**
 *
 * By default the <code>IProgressMonitor</code> interface is implemented by
 * <code>ProgressMonitorDefault</code> to provide feedback to the user about
 * the progress of an operation.
 *
 */
public class ProgressMonitorDefault implements IProgressMonitor {

	/** standard trace location */
	protected final static Location location = Utilities.getUtilities().getLocation(ProgressMonitorDefault.class);
	
    /** minimum progress value*/
    private int minimum = 0;

    /** maximum value*/
    private int maximum = 100;

    /** current progress value*/
    private int progress = minimum;

    /** time elapsed for the current process*/
    private long timeStart;

    /** last progress time elapsed*/
    private long timeProgress;

    /** currently described task*/
    private String note = "";

	/**
	 * A null stream disables all text progress output; writeProgress and writeProgressBar both
	 * return early.
	 */
	private OutputStream os = null;	
	
	/* fixed output length of progress bar */
	final static int OUTPUT_MIN = 0; 
	/**
	 * Width of the bar in characters, so the whole bar covers 50 cells from OUTPUT_MIN.
	 */
	final static int OUTPUT_MAX = 50; 
	
	/* last state of output progress */
	private int outputLastProgress = -1;
	/**
	 * Both start at -1 so that the first progress value always produces output.
	 */
	private int lastProgress = -1; 
	
    /** constructor */
    public ProgressMonitorDefault() {
		this.os = null;     		
    }

    /** 
     * constructor 
     * @param os used for output of progress bar
     */
    public ProgressMonitorDefault(OutputStream os) {
    		this.os = os;     		
    }

    /**
     * Returns the maximum progress value for this progress monitor.
     *
     * @return maximum value
     */
    public int getMaximum() {
        return maximum;
    }

    /**
     * Returns the minimum progress value for this progress monitor.
     *
     * @return minimum progress value
     */
    public int getMinimum() {
        return minimum;
    }

    /**
     * Returns the task description note for this progress monitor.
     *
     * @return task description note
     */
    public String getNote() {
        return note;
    }

    /**
     * Returns the progress value of this progress monitor.
     *
     * @return progress value
     */
    public int getProgress() {
        return progress;
    }

    /**
     * Sets the maximum progress value for this progress monitor.
     *
     * @param maximum maximum value
     */
    public void setMaximum(int maximum) {
        this.maximum = maximum;
        // Keeps maximum above minimum so that maximum-minimum is never zero in writeProgress; for
        // example, minimum 5 with setMaximum(3) gives maximum 6. Raising minimum later does not
        // re-check maximum.
        if (this.maximum <= minimum) {
            this.maximum = minimum + 1;
        }
    }

    /**
     * Sets the minimum progress value for this progress monitor.
     *
     * @param minimum minimum progress value
     */
    public void setMinimum(int minimum) {
        this.minimum = minimum;
        // Setting the minimum restarts the timing, so elapsed and left both read zero.
        timeStart = System.currentTimeMillis();
        timeProgress = System.currentTimeMillis();
    }

    /**
     * Sets the task description note for this progress monitor.
     *
     * @param note task decsription
     */
    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Sets the current progress value for this progress monitor.
     *
     * @param progress progress value
     */
    public void setProgress(int progress) {
        // Out-of-range values are silently ignored; progress, the timing and the bar are left
        // unchanged.
        if ((progress < minimum) || (progress > maximum)) {
            return;
        }
        this.progress = progress;
        // Returning to minimum restarts the elapsed-time clock.
        if (progress == minimum) {
            timeStart = System.currentTimeMillis();
        }
        timeProgress = System.currentTimeMillis();
        
        // output to progress bar
        writeProgress();
    }

    /**
     * Returns a text representation of time elapsed for task operation of this
     * progress monitor.
     *
     * @return time elapsed as string
     */
    public String getTimeElapsedFormatted() {
        // Milliseconds are divided into whole seconds before formatting.
        return Utilities.getUtilities().getTimeFormated(getTimeElapsed() / 1000);
    }

    /**
     * Returns the time elapsed for the current task operation of this progress
     * monitor.
     *
     * @return elapsed time for task operation
     */
    public long getTimeElapsed() {
        return timeProgress - timeStart;
    }

    /**
     * Returns a text representation of time left for task operation of this
     * progress monitor.
     *
     * @return time left as string
     */
    public String getTimeLeftFormatted() {
        return Utilities.getUtilities().getTimeFormated(getTimeLeft() / 1000);
    }

    /**
     * Returns the time left for the current task operation of this progress
     * monitor.
     *
     * @return time left for task operation
     */
    public long getTimeLeft() {
        long t = 0;
        if (progress > minimum) {
            // Linear estimate: elapsed times remaining steps divided by steps done. For example,
            // 10 s elapsed at 20 of 0..100 gives 10*80/20 = 40 s. The progress>minimum guard
            // avoids division by zero.
            t = (long) (((float) (timeProgress - timeStart) * (maximum - progress)) / ((progress - minimum)));
        }
        return t;
    }

    /**
     * Returns a text representation of time elapsed and left for task operation
     * of this progress monitor.
     *
     * @return time information as string
     */
    public String getTimeInformation() {
        return "time, elapsed: " + getTimeElapsedFormatted() + "    time, left (estd): " + getTimeLeftFormatted();
    }

    /** visualization of the progress bar */
    private void writeProgress() {

    		if (os==null) return;

        // Scales progress to the 50-cell width. Progress is shifted by minimum, so with
        // minimum 0 and maximum 200, progress 100 gives p = 25.
        int p = (int) ((progress - minimum) * (float) OUTPUT_MAX / (maximum - minimum));
        // Redraws when the cell changes, or when the same progress value is set twice in a row.
        if ((p != outputLastProgress) || (progress==lastProgress)) {
            writeProgressBar(OUTPUT_MIN,OUTPUT_MAX,p);
            outputLastProgress = p;
        }
        lastProgress = progress;
    }

    private void writeProgressBar(int min, int max, int p){
 
    		if (os==null) return;
    	
    		try {
    			// getBytes uses the platform default charset.
    			os.write(getProgressBar(min,max,p).getBytes());
    		}
    		catch(IOException e){
        		// use location for IOException
        		Repository.category.errorT(location, e.toString());				
    		}
    }

    private String getProgressBar(int min, int max, int p){

        // The capacity covers only the bar and its two borders; the buffer grows for the time text
        // and note.
        StringBuffer sb = new StringBuffer(max +2);
        char c = '|';
        
        sb.append(c);
        // Cells before p are '+', the cell at p is '*' and later cells are '-'. With p at or above
        // max, every cell is '+'.
        for(int i=min;i<max;i++){
					if (i < p){
							c = '+';
					}
					else {
						if (i == p)
							c = '*';
						else
							c = '-';
					}
					
					sb.append(c);					
        }
        c = '|';
        sb.append(c);        
        sb.append(Utilities.SystemLineSeparator);        
        sb.append(getTimeInformation());
        sb.append(Utilities.SystemLineSeparator);        
        sb.append(note);
        sb.append(Utilities.SystemLineSeparator);
        
        return sb.toString();
    }

}
