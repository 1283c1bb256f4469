package com.sap.engine.bootstrap.descriptors;

import com.sap.engine.lib.util.base.NextItemAdapter;

/**
 * class for system use
 *
 */
public class DescriptorEntry extends NextItemAdapter {

  /**
   * Filled by addValue through addIndex and read by getNextValue through index; the two cursors
   * are independent.
   */
  private String[] values; // available values
  int index, addIndex; // index for single DescriptorEntry - needed for parsing

  public DescriptorEntry(String[] descriptorValues) {
    values = descriptorValues;
    index = 0;
    addIndex = 0;
  }

  public DescriptorEntry(int valuesCount) {
    values = new String[valuesCount];
    index = 0;
    addIndex = 0;
  }

  /**
   * Adds values for this entry
   * @param newValue value to add
   */
  public void addValue(String newValue) {
    // Values past the array length are silently dropped.
    if (addIndex < values.length) {
      values[addIndex++] = newValue;
    }
  }

  /**
   * Retrieves next value for this entry
   * @return current value [String]
   */
  public String getNextValue() {
    if (index < values.length) {
      return values[index++];
    } else {
      return null;
    }
  }

  /**
   * Indicates whether there is more values for this object. Used for parsing
   * @return true if there are more values for this entry
   */
  public boolean hasNextValue() {
    return index < values.length;
  }

  /**
   * clears all variables for system use
   */
  public void clearItem() {
    // The values stay in place but are overwritten by later addValue calls.
    super.next = null;
    addIndex = 0;
    index = 0;
  }

  @Override
  public Object clone() {
    // The clone shares the values array and starts with both cursors at 0.
    DescriptorEntry de = new DescriptorEntry(this.values);
    de.setNext(this.getNext());
    return de;
  }
}
