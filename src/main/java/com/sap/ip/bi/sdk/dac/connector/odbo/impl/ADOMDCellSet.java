/*
 * Represents an MDX result set whose data is fetched by a native call in the constructor.
 * Construction stores the source and connection, bumps a shared server round-trip counter, and
 * then runs the native fetch. Any failure in that fetch is rethrown as a BIResourceException. Axes
 * and the filter axis are created lazily on first request, and each ADOMDAxis receives this cell
 * set as its parent. Cells are kept in an ordered list that addItem fills and getItem reads by
 * index.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo.impl;

import com.sap.ip.bi.sdk.exception.BIResourceException;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.ip.bi.sdk.util.impl.ServerRTCounter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Multi-dimensional result data of an MDX source, organised in axes and cells.
 */
public class ADOMDCellSet {

  /**
   * Not read by any Java code in this class.
   */
  private int _ObjPtr = 0;

  /**
   * Once-only flags for the lazy builds in getAxes and getFilterAxis.
   */
  private boolean _getAxesOP = false;
  private boolean _getFilterAxisOP = false;

  /**
   * Upper bound of the loop in getAxes; this class never assigns it beyond zero.
   */
  private long _axesCount = 0;
  private String _activeConnection = "";
  private Vector _axes = null;
  private ADOMDAxis _filterAxis = null;
  private ADOMDCell _item = null;
  private Vector _properties = null;
  private String _source = null;
  private long _state;
  private int _totalCellNumber;
  /**
   * Cells in insertion order; the index passed to getItem is the order in which addItem was
   * called.
   */
  private List cells = new ArrayList();
  private ServerRTCounter counter;

  private static final Location loc =
            Location.getLocation(ADOMDCellSet.class.getName());

  private static final Category cat = BILoggingSetup.CONNECTION.getCategory();

  public ADOMDCellSet(ADOCommon con, String conn, String source) throws BIResourceException {
              loc.entering("ADOMDCellSet(ADOCommon con, String conn, String source)");
              this._source = source;
              this._activeConnection = conn;
              this.counter = ServerRTCounter.getInstance();
              // The counter is incremented before the native fetch, so a fetch that fails still
              // counts as a round trip.
              this.counter.incrementCounter();
              assertgetCellsetN(con, conn, source);
              loc.exiting();
   }

/**
 * Passes the fields rather than the conn and source parameters; the constructor has already copied
 * the parameters into those fields, so the values are the same.
 */
private void assertgetCellsetN(ADOCommon con, String conn, String source) throws BIResourceException{
            try {
             this.getCellsetN(con, this._activeConnection, this._source);///con is ADOCommon object
            }
            catch (Exception ex) {
                            // Any Exception, checked or unchecked, is wrapped together with the
                            // connection's locale and a message key, so callers only have to
                            // handle BIResourceException.
                            throw new BIResourceException(con.getConnectionInfo().getLocale(),
                                    "sdk.dac.connector.odbo_1003", ex);
            }
}


	private native int getCellsetN(ADOCommon con, String conn, String source);
	private native void openN(String connection, String source);
	private native void closeN();


	public String getActiveConnection(){
		return this._activeConnection;
	}

  public void setActiveConnection(String activeConn) {
                this._activeConnection = activeConn;
  }

	public Vector getAxes() {

		loc.entering("getAxes()");
		// Last OP = get all axes OP
		if (!this._getAxesOP) {

		    this._getAxesOP = true;
			this._axes = new Vector();
			for (long i=0;i<this._axesCount;i++){
				ADOMDAxis axis = new ADOMDAxis(this, i);
				this._axes.add(axis);
			}
		}
		loc.exiting();
		return this._axes;
	}
	public ADOMDAxis getFilterAxis(){
		loc.entering("getFilterAxis()");
		// Last OP = get all the filter axis
		if (!this._getFilterAxisOP) {
			this._getFilterAxisOP = true;
        		this._filterAxis = new ADOMDAxis(this);

		}
		loc.exiting();
		return this._filterAxis;
	}

  	public ADOMDCell getItem(int position){
	        loc.entering("getItem(int position)");
	        // A position outside 0 to size-1 throws IndexOutOfBoundsException; the cell that is
	        // read is also kept in _item.
	        _item = (ADOMDCell) cells.get(position);
	        loc.exiting();
		return _item;
	}

	public void addItem(ADOMDCell cell) {
		cells.add(cell);
	}
	public Vector getProperties(){
		return this._properties;
	}

  public Object getSource() {
    return this._source;
  }

	/**
	 * Both open and close go straight to native code with no state checks in Java.
	 */
	public void close(){
		this.closeN();
	}

	public void open(){
		this.openN(this._activeConnection, this._source);
	}

  /**
   * Returns the stored total, not the size of the cells list; the two are tracked separately.
   */
  public int getCellNumber(){
  			return this._totalCellNumber;
  }


  static {
        // Loads the native library when the class initialises, so the native fetch in the
        // constructor can run.
        System.loadLibrary("sapbiado");
  }
}
