/*
 * Wraps one axis of a cell set: the name comes from a native call at construction, and positions
 * are built lazily on the first call to getPositions. A separate constructor covers the filter
 * axis. Positions are created with this axis as their parent, so each ADOMDPosition can ask the
 * native layer about its own entry. Trace messages go to a logging Location that is fetched the
 * first time it is needed.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo.impl;

import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Vector;

public class ADOMDAxis {
  /**
   * Appended to every trace-entering message; this class never assigns it beyond the initial zero.
   */
  private int _ObjPtr = 0;

  /**
   * Upper bound of the loop in getPositions; this class never assigns it, so the number of
   * positions built equals whatever value it holds at the first call.
   */
  private long _positionCount = 0;
  private boolean _getPositionOP = false ;
  private boolean _getDimensionNamesOP = false;

  private int _dimensionCount = 0;
  private String _name = "";
  private Vector _positions = new Vector();
  private Vector _properties = new Vector();
  private ArrayList _dimensionNames ;

  private Location loc ;

  private native String getAxisN(ADOMDCellSet parent, long index);
  private native String getFilterAxisN(ADOMDCellSet parent);

  public ADOMDAxis(ADOMDCellSet parent, long index) {
    traceEntering("ADOMDAxis Constructor ");
    this._name = getAxisN(parent, index);
    traceExiting();
  }
  public ADOMDAxis(ADOMDCellSet parent){
    traceEntering("ADOMDAxis Constructor for filter axis");

    this._name = getFilterAxisN(parent);

    traceExiting();
  }

  public long getDimensionCount() {
    return this._dimensionCount;
  }

  public String getName() {
    return this._name;
  }

  public Vector getPositions() {
    traceEntering("getPositions()");
    // The flag is set before the loop, so the positions are built only once and later calls return
    // the same Vector.
    if (!this._getPositionOP) {
      this._getPositionOP = true;
      for (long i=0;i<this._positionCount;i++){
        this._positions.add(new ADOMDPosition(this, i));
      }
    }
    traceExiting();
    return this._positions;
  }

  public Vector getProperties() {
    return this._properties;
  }

  public ArrayList getDimensionNames() {
    // Reads the first position, so at least one position must exist: elementAt(0) on an empty
    // Vector throws ArrayIndexOutOfBoundsException.
    if (!_getDimensionNamesOP) {
      ADOMDPosition pos = (ADOMDPosition) this.getPositions().elementAt(0);
      for (int i=0;i<this._dimensionCount;i++){
        pos.getDimensionName(i);
      }
    }
    return this._dimensionNames;
  }

  private void traceEntering(String msg) {
    // The Location is fetched lazily and then cached, so both trace helpers share one instance.
    if (loc == null) {
      loc = Location.getLocation(this);
    }
    loc.entering(msg + _ObjPtr);
  }

  private void traceExiting()
  {
    if (loc == null) {
      loc = Location.getLocation(this);
    }
    loc.exiting();
  }

  static {
    // Loads the native library when the class initialises, before any of its native methods can
    // run.
    System.loadLibrary("sapbiado");
  }

}
