package com.sap.engine.messaging.impl.core.job;

import com.sap.engine.interfaces.messaging.api.job.Job;
import com.sap.engine.interfaces.messaging.api.job.JobException;
import com.sap.engine.interfaces.messaging.api.job.JobParameter;
import com.sap.engine.interfaces.messaging.api.job.JobParameterDescription;
import com.sap.engine.interfaces.messaging.api.job.JobParameterType;
import com.sap.engine.interfaces.messaging.api.job.JobType;
import com.sap.engine.messaging.impl.core.job.executor.ArchiveDeleteExecutor;
import com.sap.engine.messaging.impl.core.job.executor.CancelExecutor;
import com.sap.engine.messaging.impl.core.job.executor.ExpireExecutor;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.tc.logging.Severity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Singleton that maps job types to their accepted parameters and builds parameter instances
 * checked against that list.
 */
public class JobParameterFactory {
	
	private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/JobParameterFactory.java#2 $";
	private static final Trace TRACE = new Trace(VERSION_ID);
	
	/** instance of this class **/
	private static final JobParameterFactory INSTANCE = new JobParameterFactory();

	/**
	 * Private constructor - singleton.<br>
	 */
	private JobParameterFactory() {
	}

	/**
	 * Returns the singleton instance.<br>
	 * 
	 * @return singleton instance, never  <b>null</b>. 
	 */
	public static final JobParameterFactory getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Returns supported job parameter definition for given job type.<br>
	 * 
	 * @param jobType, e.g. <code>JobType.ARCHIVE</code>, must never be <b>null</b>.
	 * 
	 * @return supported job parameter, never <b>null</b>.
	 */
	public LinkedList<JobParameterDescription> getSupportedJobParameter(JobType jobType){
		LinkedList<JobParameterDescription> supportedParams = null;
		// Types are matched by identity. An unlisted type raises IllegalArgumentException, and a
		// null type raises NullPointerException when the message is built.
		if (jobType == JobType.ARCHIVE){						
			supportedParams = getSupportedParamsForArchiveJob();
		}else if (jobType == JobType.DELETE){						
			supportedParams = getSupportedParamsForDeleteJob();
		}else if (jobType == JobType.RESTART){						
			supportedParams = getSupportedParamsForRestartJob();
		}else if (jobType == JobType.RECOVER){						
			// RECOVER jobs accept no parameters, so every parameter lookup for them fails with
			// JobException.
			supportedParams = new LinkedList<JobParameterDescription>();//no parameter for recovery job
		}else if (jobType == JobType.CANCEL) {
		    supportedParams = getSupportedParamsForCancelJob();
		}else if (jobType == JobType.DELETE_ARCHIVE) {
		    supportedParams = getSupportedParamsForDeleteArchiveJob();
		}else if (jobType == JobType.EXPIRE) {
			supportedParams = getSupportedParamsForExpireJob();
		}else{
			IllegalArgumentException e = new IllegalArgumentException("Unknown JobType: " + jobType.toString());
			throw e;
		}
		
		return supportedParams;
	}
	
	/**
	 * Create job parameter instance.<br>
	 * 
	 * @param jobId, must never be <b>null</b>
	 * @param pDescription, job parameter description, must never be <b>null</b>.
	 * @param pValue, job parameter value, must never be <b>null</b>.
	 * 
	 * @return <code>JobParameterImpl</code> instance, never <b>null</b>.
	 */
	public JobParameter createJobParameter(String jobId, JobParameterDescription pDescription, String pValue){
		
		return new JobParameterImpl(jobId, pDescription, pValue);
	}
	
	// default parameters exist only for CANCEL and DELETE_ARCHIVE jobs
    public JobParameter[] createDefaultJobParameter ( Job job ) throws JobException
    {
        // Only CANCEL and DELETE_ARCHIVE jobs get default parameters; every other type gets an
        // empty array.
        if ( JobType.CANCEL == job.getJobType() )
        {
            return createJobParameters ( job, CancelExecutor.getDefaultParameter ( job.getJobId() ) );
        }
        else if(JobType.DELETE_ARCHIVE == job.getJobType())
        {
            return createJobParameters( job, ArchiveDeleteExecutor.getDefaultParameter(job.getJobId()));
        } else
        {
            return new JobParameter[0];
        }
    }

    private JobParameter[] createJobParameters ( Job job, List<String[]> defaultParameter ) throws JobException
    {
        JobParameter[] defaultParameterResult = new JobParameter[defaultParameter.size()];
        for ( int i = 0; i < defaultParameter.size(); ++i )
        {
            // Each entry is read as {name, value}. Every name is checked against the job type's
            // accepted parameters, so an unknown default raises JobException.
            defaultParameterResult[i] = createJobParameter ( job, defaultParameter.get( i )[0], defaultParameter.get( i )[1] );
        }
        return defaultParameterResult;
    }
	
	
	/**
	 * Create job parameter instance. Job parameter description is resolved with help 
	 * of given parameter name.<br>
	 * 
	 * @param job, must never be <b>null</b>.
	 * @param pName, job parameter name, must never be <b>null</b>.
	 * 
	 * @return job parameter instance, never <b>null</b>.
	 * @throws JobException
	 */
	public JobParameter createJobParameter(Job job, String pName, String pValue) throws JobException{
		
	    return new JobParameterImpl(job.getJobId(), getParameterDescription(job, pName), pValue);
	}

    /**
     * Returns parameter description for given job and parameter name.<br>
     * 
     * @param job, must never be <code>null</code>
     * @param paramName, must never be <code>null</code>
     * 
     * @return parameter description instance, never <code>null</code>.
     * 
     * @throws JobException
     */
    public JobParameterDescription getParameterDescription(Job job, String paramName) throws JobException {
        return getParameterDescription(job.getJobType(), paramName);
    }
    
    /**
     * Returns parameter description for given jobType and parameter name.<br>
     * 
     * @param jobType, must never be <code>null</code>.
     * @param paramName, must never be <code>null</code>.
     * 
     * @return parameter description instance, never <code>null</code>. 
     * 
     * @throws JobException
     */
    private JobParameterDescription getParameterDescription(JobType jobType, String paramName) throws JobException {
        
        LinkedList<JobParameterDescription> descList = getSupportedJobParameter(jobType);
        JobParameterDescription desc = null;
        for (JobParameterDescription description : descList) {
            // Names are matched case-sensitively, and the first match wins.
            if (description.getParameterName().equals(paramName)) {
                desc = description;
                break;
            }
        }
        
        if (desc == null) {
            String msg = "No param description available for given param name (" + paramName + ") and job type (" + jobType + ")";
            throw new JobException(msg);
        }
        
        return desc;
    }

	/**
	 * Check if given parameter value is suitable for given parameter type.<br>
	 * 
	 * @param pType, must never be <b>null</b>. 
	 * @param pValue, must never be <b>null</b>.
	 * 
	 * @return always <b>true</b>.
	 * @throws JobException if the value does not correspond to the type
	 */
	public boolean checkParameterValue(JobParameterType pType, String pValue) throws JobException{
		final String SIGNATURE = "checkParameterValue(JobParameterType, String)";

		if (TRACE.beLogged(Severity.PATH)) {
			TRACE.entering(SIGNATURE, pType, pValue);
		}

		try {
			// The parsed values are thrown away; each branch exists only to fail on input that
			// does not fit the type.
			if (pType == JobParameterType.Integer) {
				int value = Integer.valueOf(pValue).intValue();				
			} else if (pType == JobParameterType.Double) {
				double value = Double.valueOf(pValue).doubleValue();				
			} else if (pType == JobParameterType.Boolean) {
				// Boolean.valueOf never fails, so any text passes as a Boolean, with anything but
				// "true" (case-insensitive) meaning false.
				boolean value = Boolean.valueOf(pValue).booleanValue();   
			} else if(pType == JobParameterType.Date){
				// Dates must match the form "yyyy.MM.dd HH:mm:ss". Parsing is lenient, so an
				// out-of-range field such as month 13 rolls over instead of failing.
				DateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
				Date parsedDate = format.parse(pValue);
				if (parsedDate == null){
					throw new JobException("Parameter Value is not a valid Date value");
				}
			} else if(pType == JobParameterType.String) {
				//nothing to do here, set properly, since type is String			
			} else {
				throw new JobException("Parameter Type is unknown");
			}
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			// Every failure, including the JobExceptions raised above and a NumberFormatException,
			// is wrapped in a new JobException with the cause attached.
			throw TRACE.throwing(SIGNATURE, new JobException("Could not parse parameter value to it's expected type", e));
		}
		return TRACE.exiting(SIGNATURE, Boolean.valueOf(true)).booleanValue();
	}
	
	/**
	 * Returns supported parameter for restart job.<br>
	 * 
	 * @return supported parameter instances, never <b>null</b>.
	 */
	public LinkedList<JobParameterDescription> getSupportedParamsForRestartJob() {
		LinkedList<JobParameterDescription> supportedParams = new LinkedList<JobParameterDescription>();		
		JobParameterDescription maxRestartParam = new JobParameterDescriptionImpl("MAX-RESTART", JobParameterType.Integer);
		supportedParams.add(maxRestartParam);
		JobParameterDescription restartBlacklistedParam = new JobParameterDescriptionImpl("RESTART-BLACKLISTED", JobParameterType.Boolean);
		supportedParams.add(restartBlacklistedParam);
		return supportedParams; 
	}
	
	/**
	 * Returns supported parameter for <code>DELETE</code> job.<br>
	 * 
	 * @return supported parameter instances, never <b>null</b>.
	 */
	public LinkedList<JobParameterDescription> getSupportedParamsForDeleteJob() {
		LinkedList<JobParameterDescription> supportedParams = new LinkedList<JobParameterDescription>();		
		JobParameterDescription deleteNonFinalParam = new JobParameterDescriptionImpl("DELETE-NON-FINAL", JobParameterType.Boolean);
		supportedParams.add(deleteNonFinalParam);
		return supportedParams; 
	}

    public LinkedList<JobParameterDescription> getSupportedParamsForCancelJob() {
        // Returns the executor's shared list rather than a copy, unlike the restart, delete and
        // archive lists, so changing the result changes it for every caller.
        return CancelExecutor.CANCEL_JOB_SUPPORTED_PARAMS;
    }

    public LinkedList<JobParameterDescription> getSupportedParamsForDeleteArchiveJob() {
		return ArchiveDeleteExecutor.ARCHIVE_DELETE_JOB_SUPPORTED_PARAMS;
    }
    
    /**
	 * Returns supported parameter for <code>ARCHIVE</code> job.<br>
	 * 
	 * @return supported parameter instances, never <b>null</b>.
	 */
	public LinkedList<JobParameterDescription> getSupportedParamsForArchiveJob() {
		LinkedList<JobParameterDescription> supportedParams = new LinkedList<JobParameterDescription>();
		JobParameterDescription excludeBiggerParam = new JobParameterDescriptionImpl("EXCLUDE_BIGGER_THAN", JobParameterType.Integer);
		supportedParams.add(excludeBiggerParam);
		JobParameterDescription excludeVersions = new JobParameterDescriptionImpl("SKIP_VERSIONS", JobParameterType.Boolean);
		supportedParams.add(excludeVersions);
		JobParameterDescription excludeAuditLogs = new JobParameterDescriptionImpl("SKIP_AUDIT_LOGS", JobParameterType.Boolean);
		supportedParams.add(excludeAuditLogs);
		return supportedParams; 
	}

    public LinkedList<JobParameterDescription> getSupportedParamsForExpireJob()
    {
        return ExpireExecutor.EXPIRE_JOB_SUPPORTED_PARAMS;
    }

}
