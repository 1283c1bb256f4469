package com.sap.engine.services.ejb;

import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.MessageDrivenDescriptor;
import com.sap.engine.services.ejb.message.MessageContainer;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LogController;

/**
 * Handles cluster node lost events.
 * If another cluster node is lost, this node tries to register
 * its message driven topic listeners.
 */
public class EJBClusterEventListener implements ClusterEventListener {

  private static final Location LOCATION = Location.getLocation(EJBClusterEventListener.class);
  
  private final EJBAdmin ejbAdmin;  

  /**
   * Creates a new instance of this class.
   */
  public EJBClusterEventListener(EJBAdmin _ejbAdmin) {
    this.ejbAdmin = _ejbAdmin;
  }

  /**
   * Currently unused
   */
  public void elementJoin(ClusterElement element) {
  }

  /**
   * Called if a cluster node is lost.
   * Searches for all message driven beans that listen to a topic which is
   * not distributed on all cluster nodes and tries to register them as topic listeners.
   */
  public void elementLoss(ClusterElement element) {
    // Debug check first, so the message arguments are only built when the debug level is on.
    if(((LogController)LOCATION).beDebug()){
      LOCATION.logT(100, "elementLoss", "Element {0} has been lost.", new Object[]{element.getName()});
    }
    ApplicationDescriptor[] applications = this.ejbAdmin.getAllApplications();
    
    for(int i = 0; i < applications.length; i++){
      ApplicationDescriptor application = applications[i];
      EJBJarDescriptor[] jars = application.getEJBJarDescriptors();
      
      for(int j = 0; j < jars.length; j++){
        EJBJarDescriptor jar = jars[j];
        DeploymentDescriptor[] beans = jar.getDDescriptors();
        
        for(int k = 0; k < beans.length; k++){
          DeploymentDescriptor bean = beans[k];
          if(bean instanceof MessageDrivenDescriptor){
            // The cast assumes a message driven descriptor always carries a MessageContainer;
            // beans not yet started have none and are skipped.
            MessageContainer container = (MessageContainer)bean.getContainerBoot();
            if(container != null){
              if(container.isTopicListener() && ! container.isTopicOnAllNodes()){
                // A failed registration is only traced, so the remaining beans and applications
                // are still processed.
                try {
                  container.tryToRegisterAsTopicListener();
                } catch (Exception exc) {
                  LOCATION.traceThrowableT(500, "elementLoss", exc);
                }
              }
            }
          }
        }
      }
    }
  }

  public void elementStateChanged(ClusterElement element, byte oldState) {
  }
  
}
