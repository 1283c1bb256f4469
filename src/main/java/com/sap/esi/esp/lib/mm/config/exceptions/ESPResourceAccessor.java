/*
 * Provides one shared resource accessor, created at class load and named after this class, for
 * resolving TechnicalException message texts.
 */
package com.sap.esi.esp.lib.mm.config.exceptions;

import com.sap.localization.ResourceAccessor;

public class ESPResourceAccessor extends ResourceAccessor {
  static final long serialVersionUID = 6811046617172024986L;

  private static ESPResourceAccessor instance = new ESPResourceAccessor();

  private ESPResourceAccessor() {
    super(ESPResourceAccessor.class.getName());
  }

  public static ESPResourceAccessor getInstance() {
    return instance;
  }

}
