/*
 * Keeps an ordered collection of Field objects with a parallel list of their keys, so that lookup
 * by name and lookup by index both work. Each append overload adds the key and the field at the
 * same index. appendDate parses a semicolon-terminated string of named date parts into a Calendar
 * before storing it as a DATE field.
 */
package com.sap.ip.bi.sdk.dac.connector.odbo.impl;

import com.sap.ip.bi.sdk.dac.connector.olap.BIVariant;
import com.sap.ip.bi.sdk.util.BILoggingSetup;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public class Fields {

  private static final Location loc = Location.getLocation(Fields.class.getName());
  private static final Category cat = BILoggingSetup.CONNECTION.getCategory();

  /**
   * Parallel lists: the key at index i always belongs to the field at index i, because every
   * append adds to both in the same order.
   */
  private Vector _fieldKeys = new Vector();
  private Vector _fields = new Vector();

  /**
   * Duplicate keys are allowed; lookup by name returns the first one added.
   */
  public void append(Field field) {
        _fieldKeys.add(field.getName());
        _fields.add(field);
  }

  public void append(String key, BIVariant val) {
    _fieldKeys.add(key);
    _fields.add(new Field(key, val));
  }

  public void append(String key, String val) {
    _fieldKeys.add(key);
    _fields.add(new Field(key, val));
  }

  public void append(String key, int val) {
    _fieldKeys.add(key);
    _fields.add(new Field(key, val));
  }

  public void append(String key, double val) {
    _fieldKeys.add(key);
    _fields.add(new Field(key, val));
  }

  public void append(String key, long val) {
    _fieldKeys.add(key);
    _fields.add(new Field(key, val));
  }

  public void append(String key, short val) {
    _fieldKeys.add(key);
    _fields.add(new Field(key, val));
  }

  public void append(String key, byte val) {
    _fieldKeys.add(key);
    _fields.add(new Field(key, val));
  }

  public void append(String key, float val) {
    _fieldKeys.add(key);
    _fields.add(new Field(key, val));
  }

  public void append(String key, boolean val) {
    _fieldKeys.add(key);
    _fields.add(new Field(key, val));
  }

  public void append(String key, char val) {
    _fieldKeys.add(key);
    _fields.add(new Field(key, val));
  }

  public void appendDate(String key, String val) {
    _fieldKeys.add(key);
    // The string must contain Year, Month, Day, Hour, Minute and Second parts, each ending with a
    // semicolon, or getTime fails.
    Date date = getCalendar(val).getTime();
    _fields.add(new Field(key, date));
  }

  /**
   * Retrieves a Field object with the specified name.
   * @param key field name, matched case-sensitively
   * @return Field with the specified key, or null if there is none
   */
  public Field getItem(String key) {
    // Uses equals, so the match is case-sensitive and the earliest duplicate wins.
    int index = _fieldKeys.indexOf(key);
    if (index < 0)
      return null;
    return (Field) _fields.get(index);
  }

  public Field getItem(int index) {
    // Out-of-range indexes return null instead of throwing.
    if (index < 0 || index >= _fields.size())
      return null;
    return (Field) _fields.get(index);
  }

    public int getCount() {
        return _fields.size();
    }

    private Calendar getCalendar(String dateString)
    {
        // Starts from the current time in the default zone; set does not clear MILLISECOND, so the
        // milliseconds of the current moment are carried over.
        Calendar c = Calendar.getInstance();
        c.set(getTime(dateString, "Year"),
                getTime(dateString, "Month"),
                getTime(dateString, "Day"),
                getTime(dateString, "Hour"),
                getTime(dateString, "Minute"),
                getTime(dateString, "Second"));
        return c;
    }

    private int getTime(String dateString, String time)
    {
        // Skips the name plus one separator character; for "Month=4;" start lands on "4", end on
        // the semicolon, and the method returns 3 because Calendar months start at zero.
        int start = dateString.indexOf(time) + time.length() +1;
        // A part with no closing semicolon gives end = -1, and substring then throws
        // StringIndexOutOfBoundsException; a non-numeric value throws NumberFormatException.
        int end = dateString.indexOf(";", start);
        int rTime = 0;
        if (time.equals("Month")) // Calendar months are zero-based
            rTime = Integer.parseInt(dateString.substring(start, end))-1;
        else
            rTime = Integer.parseInt(dateString.substring(start, end));
        return rTime;
    }
}
