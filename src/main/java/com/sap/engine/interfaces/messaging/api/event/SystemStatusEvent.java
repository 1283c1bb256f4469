package com.sap.engine.interfaces.messaging.api.event;

import com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrixVector;

/**
 * The callback informs about a system error if the entire AS Java or an entire node of a multi-node installation goes offline.
 * The implementation should be as fast as possible.
 */
public interface SystemStatusEvent extends EventCallback {

    /**
     * This method is executed if either a JMS problem or a node problem is identified. Please note, it is up to the implementation to set the system
     * in the maintenance window if the system is not in its error state, or reset the maintenance window if 
     * the system is in an error state. To figure out the current state the implementor will use the method getProblemMatrix().
     * The implementor must not relay on the values NODE_GOING_OFFLINE or CAP_GOING_OFFLINE to set or reset the maintenance window, but
     * on the values provided by the SystemMatrixVector.
     * 
     * @param systemMatrixVector SystemMatrixVector The matrix vector which contains the information about the current system healthy status.
     */
    void onSystemProblem(SystemMatrixVector systemMatrixVector);

}
