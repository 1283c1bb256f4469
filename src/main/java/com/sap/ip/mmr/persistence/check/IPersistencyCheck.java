/*
 * A persistence check that ModelVerifier runs; a null or empty run() result counts as passing.
 */
package com.sap.ip.mmr.persistence.check;

import java.util.Collection;

public interface IPersistencyCheck {
  
  public Collection run();
  public String getDescription();
  
  public boolean isRepairable();
  public boolean repair();

}
