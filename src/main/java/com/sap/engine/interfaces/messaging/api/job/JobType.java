/*
 * Defines a closed set of job kinds as shared constants, each holding a one-letter code that
 * toString returns. valueOf maps a code to its constant, ignoring case. getName maps the code to a
 * display name, and rulesAllowed maps it to a boolean flag. On deserialization, readResolve passes
 * the stored code through valueOf, so the same shared constants come back and comparing with ==
 * stays valid.
 */
package com.sap.engine.interfaces.messaging.api.job;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

public class JobType implements Serializable {
    
    private static final long serialVersionUID = 42L;

    /**
     * The letters do not always match the first letter of the name: RESTART is "S" and
     * DELETE_ARCHIVE is "P", so codes cannot be derived from names.
     */
    private static final String _DELETE             = "D";
    private static final String _ARCHIVE            = "A";
    private static final String _RESTART            = "S";
    private static final String _RECOVER            = "R";
    private static final String _CANCEL             = "C";
    private static final String _DELETE_ARCHIVE     = "P";
    private static final String _EXPIRE             = "E";
    
    private static final String _DELETE_NAME                  = "Delete";
    private static final String _ARCHIVE_NAME                 = "Archive";
    private static final String _RESTART_NAME                 = "Restart";
    private static final String _RECOVER_NAME                 = "Recover";
    private static final String _CANCEL_NAME                  = "Cancel";
    private static final String _DELETE_ARCHIVE_NAME          = "DeleteArchive";
    private static final String _EXPIRE_NAME                  = "Expire";

    public static final JobType DELETE = new JobType(_DELETE);
    public static final JobType ARCHIVE = new JobType(_ARCHIVE);
    public static final JobType RESTART = new JobType(_RESTART);
    public static final JobType RECOVER = new JobType(_RECOVER);
    public static final JobType CANCEL = new JobType(_CANCEL);
    public static final JobType DELETE_ARCHIVE = new JobType(_DELETE_ARCHIVE);
    public static final JobType EXPIRE = new JobType(_EXPIRE);
    
    /**
     * This order is the order getJobTypes returns. A new kind needs an entry here and a branch in
     * getName, rulesAllowed and valueOf.
     */
    private static final JobType[] jobTypes = { DELETE, ARCHIVE, RESTART, RECOVER, CANCEL, DELETE_ARCHIVE, EXPIRE } ; 
    
    /**
     * Not final, so default serialization can restore it before readResolve swaps in the matching
     * constant.
     */
    private String value;
    
    /**
     * Private, so outside deserialization the seven constants above are the only instances.
     */
    private JobType(String value) {
        this.value = value;
    }
    
    @Override
    public String toString() {
        return value;
    }
    
    /**
     * Compares ignoring case, so a value of "p" matches "P" and yields "DeleteArchive". A code
     * outside the seven reaches the final branch and throws IllegalArgumentException.
     */
    public String getName() {
        String jobName = null;
        if (value.equalsIgnoreCase(_ARCHIVE)) {
            jobName = _ARCHIVE_NAME;
        }
        else if (value.equalsIgnoreCase(_DELETE)) {
            jobName = _DELETE_NAME;
        }
        else if (value.equalsIgnoreCase(_RESTART)) {
            jobName = _RESTART_NAME; 
        }
        else if (value.equalsIgnoreCase(_RECOVER)) {
            jobName = _RECOVER_NAME; 
        }
        else if (value.equalsIgnoreCase(_CANCEL)) {
            jobName = _CANCEL_NAME; 
        }
        else if (value.equalsIgnoreCase(_DELETE_ARCHIVE)) {
            jobName = _DELETE_ARCHIVE_NAME; 
        }
        else if (value.equalsIgnoreCase(_EXPIRE)) {
            jobName = _EXPIRE_NAME; 
        }
        else {
            IllegalArgumentException e = new IllegalArgumentException("Unknown JobType: " + value);
            throw(e);
        }
        
        return(jobName);
    }


    /**
     * Yields true for A, P, S, C and E, and false for D and R. Unknown codes throw, as in getName.
     */
    public boolean rulesAllowed() {
        boolean rulesAllowed = false;
        if (value.equalsIgnoreCase(_ARCHIVE)) {
            rulesAllowed = true;
        }
        else if (value.equalsIgnoreCase(_DELETE)) {
            rulesAllowed = false;
        }
        else if (value.equalsIgnoreCase(_DELETE_ARCHIVE)) {
            rulesAllowed = true;
        }
        else if (value.equalsIgnoreCase(_RESTART)) {
            rulesAllowed = true; 
        }
        else if (value.equalsIgnoreCase(_RECOVER)) {
            rulesAllowed = false; 
        }
        else if (value.equalsIgnoreCase(_CANCEL)) {
            rulesAllowed = true; 
        }
        else if (value.equalsIgnoreCase(_EXPIRE)) {
            rulesAllowed = true; 
        }
        else {
            IllegalArgumentException e = new IllegalArgumentException("Unknown JobType: " + value);
            throw(e);
        }
        
        return(rulesAllowed);
    }

    /**
     * Example: "e" yields EXPIRE and "" yields ARCHIVE. "X" throws IllegalArgumentException, and
     * null throws NullPointerException before any comparison.
     */
    public static JobType valueOf(String s) {
        if (s == null) {
            NullPointerException e = new NullPointerException("JobType is <null>.");
            throw(e);
        }
        JobType x = null;
        // an empty value is treated as archive
        if (s.equalsIgnoreCase("")) {
            x = ARCHIVE;
        }
        else if (s.equalsIgnoreCase(_ARCHIVE)) {
            x = ARCHIVE;
        }
        else if (s.equalsIgnoreCase(_DELETE)) {
            x = DELETE;
        }
        else if (s.equalsIgnoreCase(_RESTART)) {
            x = RESTART; 
        }
        else if (s.equalsIgnoreCase(_RECOVER)) {
            x = RECOVER; 
        }
        else if (s.equalsIgnoreCase(_CANCEL)) {
            x = CANCEL; 
        }
        else if (s.equalsIgnoreCase(_DELETE_ARCHIVE)) {
            x = DELETE_ARCHIVE; 
        }
        else if (s.equalsIgnoreCase(_EXPIRE)) {
            x = EXPIRE; 
        }
        else {
            IllegalArgumentException e = new IllegalArgumentException("Unknown JobType: " + s);
            throw(e);
        }
        
        return(x);
    }

    /**
     * Any exception from valueOf, such as a null or unknown stored code, is turned into
     * InvalidObjectException, so deserialization fails with a stream error. A stored empty code
     * resolves to ARCHIVE.
     */
    protected Object readResolve() throws ObjectStreamException {
        try {
            Object x = valueOf(value);
            return (x);
        }
        catch (Exception e) {
            ObjectStreamException ee = new InvalidObjectException("Invalid value " + value);
            throw ee;
        }
    }
    
    /**
     * Returns the shared array itself, so every caller sees the same elements.
     */
    public static JobType[] getJobTypes() { return(jobTypes); }

}
