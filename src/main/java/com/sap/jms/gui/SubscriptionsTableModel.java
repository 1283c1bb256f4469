/*
 * Read-only table model over an array of durable-subscription MBeans, with one row per
 * subscription and columns ID, NoLocal and subscription name. Names are kept apart in a Hashtable
 * keyed by the MBean object and read back for the third column. addRow appends by copying into an
 * array one longer, and removeRow shifts the later rows down and copies into an array one shorter.
 * Every change to the array fires fireTableDataChanged. Cells cannot be edited, and setValueAt
 * does nothing.
 */
package com.sap.jms.gui;

import com.sap.engine.lib.logging.LoggingHelper;
import com.sap.jms.configuration.DurableSubscriptionMBean;
import com.sap.jms.server.exception.JMSServerException;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.swing.table.AbstractTableModel;

public class SubscriptionsTableModel extends AbstractTableModel {

  private final static Location tracer  = Location.getLocation("com.sap.jms.gui.SubscriptionsTableModel");
  private final static Category logger  = Category.getCategory("/System/Server");

  protected String[] colnames = { "ID", "NoLocal", "SubscriptName" };
  /**
   * Starts as an empty array, so getRowCount returns 0 before any row is added.
   */
  protected DurableSubscriptionMBean[] subscriptions = new DurableSubscriptionMBean[]{};
  /**
   * Keyed by the MBean object itself. removeRow and clearAll do not remove entries from it.
   */
  protected Hashtable names = new Hashtable();

  /**
   * Loaded lazily and cached by getColumnClass.
   */
  static Class stringClass;

  public SubscriptionsTableModel() {
  }

  /**
   * Both arrays are stored by reference, not copied.
   */
  public SubscriptionsTableModel(String[] column_names, DurableSubscriptionMBean[] subscriptions) {
    this.colnames = column_names;
    this.subscriptions = subscriptions;
  }

  public int getColumnCount() {
    return colnames.length;
  }

  public int getRowCount() {
    return subscriptions.length;
  }

  /**
   * Returns 0 for a row out of range and when reading the ID throws, so 0 is also what a failure
   * looks like.
   */
  public int getIdAt(int row) {
    int id = 0;
    if (row >= 0 && row < subscriptions.length) {
      DurableSubscriptionMBean subscription = subscriptions[row];
      try {
    	id = subscription.getSubscriptionID();
      } catch (JMSException jmse) {
    	logger.warningT(tracer, "getIdAt", "Could not get ID due to " + jmse.getMessage());
    	LoggingHelper.traceThrowable(400, tracer, "getIdAt", jmse);
      }
    }
    return id;
  }

  /**
   * Column 0 gives an Integer ID, column 1 a Boolean NoLocal flag, and column 2 the name stored by
   * addRow. Any other column, an out-of-range row or a JMSException gives null.
   */
  public Object getValueAt(int row, int col)  {
	try {
	  DurableSubscriptionMBean current_subscr;
	  if (row >= 0 && row < subscriptions.length) {
		current_subscr = subscriptions[row];
		switch (col) {
		  case 0:
			return new Integer(current_subscr.getSubscriptionID());
		  case 1:
			return new Boolean(current_subscr.getNoLocal());
		  case 2:
			return (String) names.get(current_subscr);
		}
	  }
	} catch (JMSException jmse) {
	  logger.warningT(tracer, "getValueAt", "Could not get value due to " + jmse.getMessage());
	  LoggingHelper.traceThrowable(400, tracer, "getValueAt", jmse);
	}
	return null;
  }

  public String getColumnName(int column) {
    return colnames[column];
  }

  public Class getColumnClass(int col) {
    // Reports String for every column, loading java.lang.String on the first call and reusing it
    // afterwards.
    return (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
  }

  public boolean isCellEditable(int row, int col) {
    return false;
  }

  public void setValueAt(Object aValue, int row, int column) {
  }

  /**
   * A null MBean is ignored, and an MBean whose subscription ID matches an existing row is not
   * added. If reading an ID throws, the warning is logged and the row is still appended.
   */
  public void addRow(DurableSubscriptionMBean subscription_mbean, String subscription_name) throws JMSServerException {
	try {
	  if (subscription_mbean == null) return;
		for (int i = 0; i < subscriptions.length; i++) {
		  if (subscriptions[i].getSubscriptionID() == subscription_mbean.getSubscriptionID()) {
			return;
		  }
		}
	} catch (JMSException e) {
	  logger.warningT(tracer, "addRow", "Could not add row due to " + e.getMessage());
	  LoggingHelper.traceThrowable(400, tracer, "addRow", e);
	}
	names.put(subscription_mbean, subscription_name);
    // Growing by one: with 3 rows the new array has 4 slots and the new MBean lands at index 3.
    DurableSubscriptionMBean[] temp = new DurableSubscriptionMBean[subscriptions.length + 1];
    System.arraycopy(subscriptions, 0, temp, 0, subscriptions.length);
    temp[subscriptions.length] = subscription_mbean;
    subscriptions = temp;
    fireTableDataChanged();
  }

  public void removeRow(int row) {
    if ((row < 0) || (row >= subscriptions.length)) return;
    DurableSubscriptionMBean[] temp = new DurableSubscriptionMBean[subscriptions.length - 1];
    // index counts the rows after the removed one. With 5 rows and row 1, index is 3, so rows 2 to
    // 4 move to 1 to 3 and the first 4 slots go to temp. For the last row index is 0 and no shift
    // is needed.
    int index = subscriptions.length - row - 1;
    if (index > 0) {
      System.arraycopy(subscriptions, row + 1, subscriptions, row, index);
    }
    System.arraycopy(subscriptions, 0, temp, 0, subscriptions.length - 1);
    subscriptions = temp;
    fireTableDataChanged();
  }

  public DurableSubscriptionMBean[] getAllRows() {
    // Returns the live internal array, not a copy.
    return subscriptions;
  }

  public DurableSubscriptionMBean getRow(int index) {
    if ((index < 0) || (index >= subscriptions.length)) return null;
    return subscriptions[index];
  }

  public void clearAll() {
    subscriptions = new DurableSubscriptionMBean[] {};
    fireTableDataChanged();
  }

  /**
   * A missing class is rethrown as NoClassDefFoundError.
   */
  static Class classForName(String class_name) {
    try {
      return Class.forName(class_name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
