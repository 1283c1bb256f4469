/*
 * Contract for handing out batch items to deploy and collecting their outcomes. It also holds a
 * flag, computed once when the interface is initialized, that is true when more than one deploy
 * thread is configured.
 */
package com.sap.engine.services.dc.cm.deploy.impl;

import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.deploy.DeploymentException;
import com.sap.engine.services.dc.manage.ServiceConfigurer;

interface DeploymentParallelTraverser {
    static Boolean isConfugiredToDeployInParallel = ServiceConfigurer.getInstance().getDeployThreadsNumber().intValue() > 1;

    void notifyPerformed(DeploymentBatchItem item, DeploymentException exception);
    void getDeploymentException() throws DeploymentException;
    void await() throws InterruptedException;
    DeploymentBatchItem nextElement() throws DeploymentException;
}
