/*
 * Response type reporting a task status as an Integer under key_TASK_STATUS, plus the inherited
 * exception message.
 */
package com.sap.engine.services.keystore.jmx.data;

public interface TaskStatus extends GeneralResponse
{
    //~STATIC_FIELDS==================================================================================================

    static final String key_TASK_STATUS = "TaskStatus";

    //~PUBLIC_METHODS=================================================================================================

    public Integer getTaskStatus();
}
