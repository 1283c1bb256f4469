/*
 * Carries an RSAQ_REMOTE_QUERY_CALL fault; the typed getter and setter wrap the inherited fault
 * field, and the getter casts it back.
 */
package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.ApplicationFaultException;

public class Rsaq_Remote_Query_Call_FaultException extends ApplicationFaultException
{
  public Rsaq_Remote_Query_Call_Fault getRsaq_Remote_Query_Call_Fault()
  {
    return (Rsaq_Remote_Query_Call_Fault)fault;
  }
  
  public void setRsaq_Remote_Query_Call_Fault(Rsaq_Remote_Query_Call_Fault faultStructure)
  {
    fault = faultStructure;
  }
}
