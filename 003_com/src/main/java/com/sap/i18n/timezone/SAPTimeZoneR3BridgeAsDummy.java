/*
 * Holds one lazily created instance whose data fetch always returns null, so no time zone tables
 * can be read through it.
 */
package com.sap.i18n.timezone;

class SAPTimeZoneR3BridgeAsDummy {

  private SAPTimeZoneR3BridgeAsDummy() {
  }
  
  private static SAPTimeZoneR3BridgeAsDummy r3bridgeAsDummy = null;
  
  protected static SAPTimeZoneR3BridgeAsDummy getInstance() {
    if (r3bridgeAsDummy == null)
      return (r3bridgeAsDummy = new SAPTimeZoneR3BridgeAsDummy());
    return r3bridgeAsDummy;
  }

  protected synchronized SAPTimeZoneDO executeGetData() {
    return null;
  }
}
