/*
 * Answers identity questions about the current cluster node for CCMS monitoring, starting from
 * whichever service context it was built with. Each constructor stores one context and records its
 * kind in type. Every cluster query switches on type and walks that context's cluster monitor to
 * the cluster name, the current participant's id or the participant's type. The instance number
 * comes from the SAPSYSTEM system property, and the CCMS directory and profile come from startup
 * framework parameters, so those three do not depend on the context.
 */
package com.sap.engine.services.monitor.common;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.CommunicationServiceContext;
import com.sap.engine.frame.state.ServiceState;

public class CcmsConnectorInfo
{
  private static final int COMMUNICATION_SERVICE_CONTEXT = 0;
  private static final int APPLICATION_SERVICE_CONTEXT = 1;
  private static final String SAPSYSTEM = "SAPSYSTEM";
  
  private CommunicationServiceContext commSrvCtxt = null;
  private ApplicationServiceContext appSrvCtxt = null;
  /**
   * Holds COMMUNICATION_SERVICE_CONTEXT or APPLICATION_SERVICE_CONTEXT. It tells the switch
   * statements which of the two context fields was set; the other one stays null.
   */
  private int type;
  private ServiceState serviceState = null;
  
  public CcmsConnectorInfo( CommunicationServiceContext commSrvCtxt )
  {
    this.commSrvCtxt = commSrvCtxt;
    serviceState = commSrvCtxt.getServiceState();
    type = COMMUNICATION_SERVICE_CONTEXT; 
  }
  
  public CcmsConnectorInfo( ApplicationServiceContext appSrvCtxt )
  {
    this.appSrvCtxt = appSrvCtxt;
    serviceState = appSrvCtxt.getServiceState();
    type = APPLICATION_SERVICE_CONTEXT; 
  }
  /**
   * Get name of j2ee subcluster
   * @return - name of j2ee subcluster
   */
  public String getSID()
  {
    String sid = null;
    switch ( type )
    {
      case COMMUNICATION_SERVICE_CONTEXT:
        sid = commSrvCtxt.getClusterContext().getClusterMonitor().getClusterName();
        break;
      case APPLICATION_SERVICE_CONTEXT:
        sid = appSrvCtxt.getClusterContext().getClusterMonitor().getClusterName();
        break;
    }
    return sid;
  }
  /**
   * Get system id
   * @return System Id (int)
   */
  
  public int getJInstanceID()
  {
    String sapSystem = null;
    // Used both when the property is unset and when reading it is denied by a security manager, so
    // either case yields -1.
    String SAP_SYSTEM_FAILURE = "-1";
    try {
      sapSystem = System.getProperty(SAPSYSTEM);
      if (sapSystem == null) {
        sapSystem = SAP_SYSTEM_FAILURE;
      }
    } catch (SecurityException ex) {
      sapSystem = SAP_SYSTEM_FAILURE;
    }
    // Parses the text as a decimal int: "42" gives 42 and the fallback gives -1. A non-numeric
    // value throws NumberFormatException to the caller.
    return new Integer(sapSystem).intValue();
  }
  /**
   * Get jnodeid
   * @return jnodeid (int)
   */
  public int getJNodeID()
  {
    int JNodeID = 0;
    switch ( type )
    {
      case COMMUNICATION_SERVICE_CONTEXT:
        JNodeID = commSrvCtxt.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
        break;
      case APPLICATION_SERVICE_CONTEXT:
        JNodeID = appSrvCtxt.getClusterContext().getClusterMonitor().getCurrentParticipant().getClusterId();
        break;
    }
    return JNodeID;
  }
  /**
   * Check if the current instance is dispatcher
   * @return - true if is dispatcher
   */
  public boolean isJDispatcher()
  {
    // Starts true, but each constructor sets type to one of the two handled cases, so the switch
    // always overwrites this value.
    boolean isJDispatcher = true;
    switch ( type )
    {
      case COMMUNICATION_SERVICE_CONTEXT:
        byte clusterType = commSrvCtxt.getClusterContext().getClusterMonitor().getCurrentParticipant().getType();
        // participant type 1 denotes a dispatcher
        if ( clusterType == 1 )
        {
          isJDispatcher = true;
        }else
        {
          isJDispatcher = false;
        }
        break;
      case APPLICATION_SERVICE_CONTEXT:
        clusterType = appSrvCtxt.getClusterContext().getClusterMonitor().getCurrentParticipant().getType();
        if ( clusterType == 1 )
        {
          isJDispatcher = true;
        }else
        {
          isJDispatcher = false;
        }
        break;
    }
    return isJDispatcher;
  }

  /**
   * Get the location of the ccms directory
   * @return - absolute path to ccms directory
   */
  public String getCcmsRootDirectory()
  {
    // This method and getJ2eeProfile both return the startup framework parameter string as it is,
    // without checking or changing it.
    return JStartupFramework.getParam("DIR_CCMS");
  }

  /**
   * Get profile of the current ap server
   * @return - SAP Profile (String)
   */
  public String getJ2eeProfile()
  {
    return JStartupFramework.getParam("SAPPROFILE");
  }
}
