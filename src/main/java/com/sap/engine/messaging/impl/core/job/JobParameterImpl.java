package com.sap.engine.messaging.impl.core.job;

import com.sap.engine.interfaces.messaging.api.job.JobParameter;
import com.sap.engine.interfaces.messaging.api.job.JobParameterDescription;
import com.sap.engine.messaging.impl.util.Trace;

/**
 * One parameter value bound to a job id. The name is copied from the description when constructed.
 */
public class JobParameterImpl implements JobParameter {

    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/JobParameterImpl.java#1 $";
    private static final Trace TRACE = new Trace(VERSION_ID);
    
	private static final long serialVersionUID = 42L;
	
	//corresponding job id
	private String jobId;
	
	//corresponding parameter name
	private String parameterName;
	
	//corresponding parameter value
	private String parameterValue;
	
	private JobParameterDescription parameterDescription;
	
	/**
	 * @param jobId, must never be <code>null</code>.
	 * @param pDesc, the parameter description, must never be <code>null</code>.
	 * @param pValue, the parameter value, must never be <code>null</code>. 
	 */
	public JobParameterImpl(String jobId, JobParameterDescription pDesc, String pValue){
		final String SIGNATURE = "JobParameterImpl(String, JobParameterDescription, String)";
		
		TRACE.entering(SIGNATURE, jobId, pDesc, pValue);
		
		this.jobId = jobId;	
		// The name is read from pDesc once; a later setParameterName on the description does not
		// change this copy.
		this.parameterName = pDesc.getParameterName();
		this.parameterValue = pValue;
		this.parameterDescription = pDesc;		
		
	}

	/**
	 * @see com.sap.engine.interfaces.messaging.api.job.JobParameter#getJobId()
	 */
	@Override
	public String getJobId() {
		return jobId;
	}

	/**
	 * @see com.sap.engine.interfaces.messaging.api.job.JobParameter#getParameterName()
	 */
	@Override
	public String getParameterName() {
		return parameterName;
	}

	/**
	 * @see com.sap.engine.interfaces.messaging.api.job.JobParameter#getParameterValue()
	 */
	@Override
	public String getParameterValue() {
		return parameterValue;
	}

    @Override
    public JobParameterDescription getParameterDescription() {
        return parameterDescription;
    }	
	
}
