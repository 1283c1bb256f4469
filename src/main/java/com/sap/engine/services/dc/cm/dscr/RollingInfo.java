/*
 * Serializable pair of an item name and a byte item type, exposed through getters.
 */
package com.sap.engine.services.dc.cm.dscr;

import java.io.Serializable;

public interface RollingInfo extends Serializable {
  public String getItemName();
  public byte getItemType();
}
