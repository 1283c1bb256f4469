/*
 * Pairs a parameter name with its value type; JobParameterFactory builds lists of these to declare
 * which parameters each job type accepts, and finds one by exact name when creating a
 * JobParameterImpl.
 */
package com.sap.engine.messaging.impl.core.job;

import com.sap.engine.interfaces.messaging.api.job.JobParameterDescription;
import com.sap.engine.interfaces.messaging.api.job.JobParameterType;

public class JobParameterDescriptionImpl implements JobParameterDescription {

    private static final long serialVersionUID = 42L;

    /**
     * Compared with equals in the factory's name lookup, so a null name would throw there;
     * matching is case-sensitive.
     */
    private String parameterName;

    private JobParameterType parameterType;

    /**
     * @param parameterName, must never be <b>null</b>
     * @param parameterType, must never be <b>null</b>
     */
    public JobParameterDescriptionImpl(String parameterName, JobParameterType parameterType) {
        super();
        this.parameterName = parameterName;
        this.parameterType = parameterType;
    }

    @Override
    public String getParameterName() {
        return parameterName;
    }

    @Override
    public JobParameterType getParameterType() {
        return parameterType;
    }

    /**
     * Setting this changes the name this description matches on in that lookup.
     */
    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public void setParameterType(JobParameterType parameterType) {
        this.parameterType = parameterType;
    }

}
