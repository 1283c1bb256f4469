/*
 * Initializes the pools of every bean container in one application as a Runnable, holding the
 * monitor of a lock object shared with the code that created it. A missing jar list produces a
 * single warning, and no pools are initialized. Otherwise each bean's container is asked to init
 * its pools. A ContainerInitializationException is logged and added as text to the shared warnings
 * vector, so the remaining beans are still processed; any other exception ends the loop at once.
 * One thread waiting on the lock is woken at the end.
 */
package com.sap.engine.services.ejb;

import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.exceptions.ExceptionWrapperException;

import java.util.Vector;

/**
 * A thread for initializing pools related with a container/deployment descriptor.
 */

public class ApplicationThreadInitializer implements Runnable {
  
  private Object synch = null;
  private ApplicationDescriptor appDescr = null;
  private Vector warnings = null;
  
  public ApplicationThreadInitializer(Object synch,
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
        initPools();
      } finally {
        // In finally, so the waiter is released even when initPools throws or returns early after
        // the warning.
        synch.notify();
      }
    }
  }

  private void initPools() {
    
    String applicationName = appDescr.getName();
    EJBJarDescriptor ejbjarDescriptors[] = appDescr.getEJBJarDescriptors();
    if (ejbjarDescriptors == null) {
        warnings.add("Cannot init pools for application " + applicationName + ", because ApplicationDescriptor is wrong.");
        return;
    }
    
    for (int j = 0; j < ejbjarDescriptors.length; j++) {
     
      DeploymentDescriptor[] descriptors = ejbjarDescriptors[j].getDDescriptors();

      for (int i = 0; i < descriptors.length; i++) {
                
        String ejbName = descriptors[i].getEjbName();
        EJBResourceAccessor.location.pathT("Initializing pools for bean: " + ejbName);
        try {
          descriptors[i].getContainerBoot().initPools();
        } catch (ContainerInitializationException cie) {
          new ExceptionWrapperException(400, cie).log();
          warnings.add("Cannot initialize pools for bean: " + ejbName + ". Reason: " + cie.toString());
        }
        
      }
    }
  }

}
