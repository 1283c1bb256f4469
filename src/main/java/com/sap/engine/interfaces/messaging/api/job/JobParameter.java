/*
 * Declares a serializable, read-only view of one job parameter: the id of the job it belongs to,
 * its name and value as plain strings, and its description object. It also gathers the string
 * constants used as parameter names. No setters are declared, so values are supplied when an
 * implementation is created.
 */
package com.sap.engine.interfaces.messaging.api.job;

import java.io.Serializable;

public interface JobParameter extends Serializable {
    /**
     * The constant values mix underscores and hyphens, for example "ONE_TIME" beside
     * "MAX-RESTART", so each must be used exactly as written.
     */
    public static final String JOB_PARAM_NAME_ONETIME = "ONE_TIME";
    
    public static final String JOB_PARAM_NAME_MAX_RESTART = "MAX-RESTART";
    public static final String JOB_PARAM_NAME_RESTART_BLACKLISTED = "RESTART-BLACKLISTED";
    public static final String JOB_PARAM_NAME_DELETE_NON_FINAL = "DELETE-NON-FINAL";
    
    public static final String JOB_PARAM_NAME_ARCHIVE_RETENTION = "ARCHIVE-RETENTION";
    public static final String JOB_PARAM_NAME_DELETE_MODE = "DELETE_MODE";
    
    public static final String JOB_PARAM_NAME_CANCEL_OLDER       = "OLDER_THAN";
    public static final String JOB_PARAM_NAME_CANCEL_YOUNGER     = "YOUNGER_THAN";
    public static final String JOB_PARAM_NAME_CANCEL_SIMULATE    = "SIMULATION";
    public static final String JOB_PARAM_NAME_CANCEL_STATUS      = "STATUS_LIST";
    
    public static final String JOB_PARAM_NAME_ARCH_EXCLUDE_MSG_BIGGER_THAN  = "EXCLUDE_BIGGER_THAN";
    public static final String JOB_PARAM_NAME_ARCH_SKIP_ADDITIONAL_VERSIONS = "SKIP_VERSIONS";
    public static final String JOB_PARAM_NAME_ARCH_SKIP_AUDIT_LOGS          = "SKIP_AUDIT_LOGS";
  
    /**
     * "OLDER_THAN_HOURS" is a different key from the "OLDER_THAN" value of
     * JOB_PARAM_NAME_CANCEL_OLDER, so the two never match each other.
     */
    public static final String JOB_PARAM_NAME_EXPIRE_OLDER  = "OLDER_THAN_HOURS";
    public static final String JOB_PARAM_NAME_EXPIRE_STATUS = "EXPIRE_STATUSES";
    
    public String getJobId();
    
    public String getParameterName();
    
    public String getParameterValue();
    
    public JobParameterDescription getParameterDescription();
}
