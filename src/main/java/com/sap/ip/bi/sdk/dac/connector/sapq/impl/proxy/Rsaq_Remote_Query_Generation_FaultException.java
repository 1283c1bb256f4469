package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.ApplicationFaultException;

/**
 * Carries the fault structure of the RSAQ_REMOTE_QUERY_GENERATION function in the inherited fault field.
 */
public class Rsaq_Remote_Query_Generation_FaultException extends ApplicationFaultException
{
  public Rsaq_Remote_Query_Generation_Fault getRsaq_Remote_Query_Generation_Fault()
  {
    return (Rsaq_Remote_Query_Generation_Fault)fault;
  }

  public void setRsaq_Remote_Query_Generation_Fault(Rsaq_Remote_Query_Generation_Fault faultStructure)
  {
    fault = faultStructure;
  }
}
