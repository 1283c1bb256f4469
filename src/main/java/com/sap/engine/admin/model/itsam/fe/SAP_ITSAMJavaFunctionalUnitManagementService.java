/*
 * Defines the management service for functional units: element name, caption and description
 * attributes, RetrieveStatus returning runtime status records with a recursion switch, and
 * ExecuteOperation taking an operation name plus two string-array parameter lists.
 */
package com.sap.engine.admin.model.itsam.fe;

import com.sap.engine.admin.model.itsam.fe.cd.SAP_ITSAMJavaComponentRuntimeStatus;

public interface SAP_ITSAMJavaFunctionalUnitManagementService
{ 
  /** 
   *  Get attribute: ElementName
   */     
  public String getElementName();

  /** 
   *  Get attribute: Caption
   */     
  public String getCaption();

  /** 
   *  Get attribute: Description
   */     
  public String getDescription();

  /**
   *  RetrieveStatus() operation
   */     
  public SAP_ITSAMJavaComponentRuntimeStatus[] RetrieveStatus(boolean recursionAllowed);

  /**
   *  ExecuteOperation() operation
   */     
  public void ExecuteOperation(String operationName, String[] operationParameters, String[] secodParam);

} // SAP_ITSAMJavaFunctionalUnitManagementService
