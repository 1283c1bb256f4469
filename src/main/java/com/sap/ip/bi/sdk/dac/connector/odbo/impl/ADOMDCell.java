/*
 * Holds one cell of a cell set: formatted value, ordinal, variant value and status. The main
 * constructor hands filling to a native call, and a private setter can assign four fields in one
 * step. Cell properties are loaded lazily by a second native call on the first getProperties;
 * after that, the same BIPropertyValues object is returned each time.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo.impl;

import com.sap.ip.bi.sdk.dac.connector.odbo.BIPropertyValues;
import com.sap.ip.bi.sdk.dac.connector.olap.BIVariant;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Vector;

public class ADOMDCell{
    private int _ObjPtr = 0;

    private String _formattedValue = null;
    private long _ordinal = 0;
    private Vector _positions = null;
    private BIVariant _value = null;
    private short _cellStatus;
    private BIPropertyValues _properties = new BIPropertyValues();
    private boolean _isPropertiesReady = false;

    private static final Location loc =
            Location.getLocation(ADOMDCell.class.getName());
    private static final Category cat = BILoggingSetup.CONNECTION.getCategory();


    /**
     * All field values come from getCellN; the Java code here only brackets it with trace calls.
     */
    public ADOMDCell(ADOMDCellSet cellset, int position) {
      loc.entering("In constructor of ADOMDCell");
      this.getCellN(cellset, position);
      loc.exiting();
    }

    /**
     * Leaves every field at its default: null value, zero ordinal, and an empty property
     * collection.
     */
    public ADOMDCell(){}

    /**
     * Assigns the formatted value, ordinal, variant value and object pointer together; it is
     * private, so only code inside this class can call it.
     */
    private void setADOMDCell(String fVal, long ordinal, BIVariant bVal, int fp) {
      _formattedValue = fVal;
      _ordinal = ordinal;
      _value = bVal;
      _ObjPtr = fp;
    }

    private native void getCellN(ADOMDCellSet cellset, int position);
    private native void getCellPropertiesN();

    public String getFormattedValue() {
      loc.entering("ADOMDCell:getFormattedValue");
      loc.exiting();
      return this._formattedValue;
    }

    public long getOrdinal() {
      return this._ordinal;
    }

    public Vector getPositions(){
      return this._positions;
    }

    public BIVariant getValue(){
      return this._value;
    }

    public short getCellStatus(){
      return this._cellStatus;
    }
    private void setValue(BIVariant value) {
      this._value = value;
    }

    public BIPropertyValues getProperties() {
      // The flag is set only after the native call returns, so if getCellPropertiesN throws, the
      // next call tries again.
      if (!_isPropertiesReady){
        getCellPropertiesN();
        _isPropertiesReady = true;
      }
      return _properties;
    }

    /**
     * Appends to the same collection that getProperties returns.
     */
    public void addProperty(String name, BIVariant value, long attributes){
      _properties.newItem(name, value, attributes);
    }

    public void addPosition(ADOMDPosition position){
      // _positions starts as null, so it must be assigned before this is called, or add throws
      // NullPointerException.
      this._positions.add(position);
    }

}
