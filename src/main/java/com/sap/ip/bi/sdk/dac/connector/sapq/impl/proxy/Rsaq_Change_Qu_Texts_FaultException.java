package com.sap.ip.bi.sdk.dac.connector.sapq.impl.proxy;

import com.sap.aii.proxy.framework.core.ApplicationFaultException;

/**
 * Carries the fault structure of the RSAQ_CHANGE_QU_TEXTS function in the inherited fault field.
 */
public class Rsaq_Change_Qu_Texts_FaultException extends ApplicationFaultException
{
  public Rsaq_Change_Qu_Texts_Fault getRsaq_Change_Qu_Texts_Fault()
  {
    return (Rsaq_Change_Qu_Texts_Fault)fault;
  }

  public void setRsaq_Change_Qu_Texts_Fault(Rsaq_Change_Qu_Texts_Fault faultStructure)
  {
    fault = faultStructure;
  }
}
