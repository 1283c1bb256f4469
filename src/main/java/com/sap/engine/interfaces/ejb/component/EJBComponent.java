package com.sap.engine.interfaces.ejb.component;

/**
 * Title: EJBComponent <br>
 */


public interface EJBComponent {

  /**
   * Returns Object, so callers must know and cast to the concrete resource set type the
   * implementation provides.
   */
  public Object getResourceSet();
  
}
