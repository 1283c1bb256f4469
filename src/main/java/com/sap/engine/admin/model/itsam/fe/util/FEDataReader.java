package com.sap.engine.admin.model.itsam.fe.util;

import com.sap.engine.services.appadmin.ACAException;

import java.util.Map;

/**
 * This is a framework specific interface.
 * 
 */
public interface FEDataReader extends IFUNByDCLocator {

  /**
   * Returns a map of FUNs. <br><code>Key =</code>{@link FunctionalUnitKey}<br><code>Value =</code> {@link FunctionalUnitStruct} 
   * @return map of FUNs
   * @throws ACAException
   */
  public Map<FunctionalUnitKey, FunctionalUnitStruct> getFeNameToFEMap() throws ACAException;
}
