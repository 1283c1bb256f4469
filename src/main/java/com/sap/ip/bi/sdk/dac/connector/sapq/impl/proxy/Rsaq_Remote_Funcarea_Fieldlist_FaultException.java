package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.ApplicationFaultException;

/**
 * Carries the fault structure of the RSAQ_REMOTE_FUNCAREA_FIELDLIST function in the inherited fault field.
 */
public class Rsaq_Remote_Funcarea_Fieldlist_FaultException extends ApplicationFaultException
{
  public Rsaq_Remote_Funcarea_Fieldlist_Fault getRsaq_Remote_Funcarea_Fieldlist_Fault()
  {
    return (Rsaq_Remote_Funcarea_Fieldlist_Fault)fault;
  }

  public void setRsaq_Remote_Funcarea_Fieldlist_Fault(Rsaq_Remote_Funcarea_Fieldlist_Fault faultStructure)
  {
    fault = faultStructure;
  }
}
