/*
 * Destroys the EJB containers of one application as a Runnable, holding the monitor of a lock
 * object shared with the code that created it. Every bean of every EJB jar is visited, and beans
 * with no container are skipped. A failed destroy is logged and added as text to the shared
 * warnings vector, and the loop goes on with the next bean. At the end, one thread waiting on the
 * same lock is woken.
 */
package com.sap.engine.services.ejb;

import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;

import java.util.Vector;

/**
 * A thread for destroying and releasing with corresponding containers.
 */

public class ApplicationThreadDestroyer implements Runnable {
  
  private Object synch = null;
  private ApplicationDescriptor appDescr = null;
  private Vector warnings = null;
  
  public ApplicationThreadDestroyer(Object synch,
                                    ApplicationDescriptor appDescr,
                                    Vector warnings)
  {
    this.synch = synch;
    this.appDescr = appDescr;
    this.warnings = warnings;
  }
  
  public void run() {
    synchronized (synch) {
      try {
        destroyContainers();
      } finally {
        // In finally, so a thread waiting on synch is woken even if destroyContainers throws;
        // notify is legal here only because the monitor of synch is held.
        synch.notify();
      }
    }
  }
  
  private void destroyContainers() {
    EJBJarDescriptor[] ejbJarDescrs = appDescr.getEJBJarDescriptors();
    for (int j = 0; j < ejbJarDescrs.length; j++) {
      DeploymentDescriptor[] descriptors = ejbJarDescrs[j].getDDescriptors();
      for (int i = 0; i < descriptors.length; i++) {
        String ejbName = descriptors[i].getEjbName();
        ContainerBoot container = descriptors[i].getContainerBoot();
        if (container != null) {
          EJBResourceAccessor.location.pathT("Destroying container for bean: " + ejbName);
          try {
            container.destroy();
          } catch (Exception e) {
            new ExceptionWrapperException(400, e).log();
            warnings.add("Exception during destroy bean: " + ejbName + ". Reason: " + e.toString());
          }
          // Cleared even after a failed destroy, so the descriptor never keeps a reference to that
          // container.
          descriptors[i].setContainerBoot(null);
        }
      }
    }
  }
  
}
