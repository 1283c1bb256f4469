/*
 * Represents one position on an axis: the constructor gets the position's ordinal from a native
 * call, and members are built lazily on the first getMembers. Each ADOMDMember is created with
 * this position as its parent, together with its index.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo.impl;

import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Vector;

public class ADOMDPosition {
  private static final Location loc =
            Location.getLocation(ADOMDPosition.class.getName());
  private static final Category cat = BILoggingSetup.CONNECTION.getCategory();

  private boolean _getMemberOP = false;
  private int _ObjPtr = 0;
  /**
   * Upper bound of the member loop; this class never assigns it beyond zero.
   */
  private long _memberCount = 0;
  private Vector _members = new Vector();

  private long _ordinal = 0;
  private String _dimensionName = null;

  private native long getPositionN(ADOMDAxis axis, long index);
  private native String getDimensionNameN(int dimensionIndex);

  public ADOMDPosition(ADOMDAxis parent, long index) {
    this._ordinal = this.getPositionN(parent, index);
  }

  public Vector getMembers() {

    loc.entering("getMembers()");
    // The flag is set before the loop, so members are built only once; because the Vector starts
    // empty, add(i, ...) appends them in index order.
    if (!this._getMemberOP) {
      this._getMemberOP = true;
      for (int i=0; i < this._memberCount; i++) {
        this._members.add(i, new ADOMDMember(this, i));
      }
    }
    loc.exiting();
    return this._members;
  }

  public long getOrdinal() {
    return this._ordinal;
  }

  public String getDimensionName(int i) {
    // Ignores i and returns an empty string every time.
    this._dimensionName = "";
    return this._dimensionName;
  }

}
