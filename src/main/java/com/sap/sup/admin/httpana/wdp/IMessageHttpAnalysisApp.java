package com.sap.sup.admin.httpana.wdp;

/**
 * Text messages of this component; none are defined.
 */
public interface IMessageHttpAnalysisApp
{
  
}
