/*
 * Holds the snapshot list read from a delta buffer together with the shared models a view binds
 * to: a filter, two bounded range models used as snapshot index selectors, and an int model.
 * setData and clearData replace the snapshots, fit both range models to the new index range, and
 * then call dataChanged on every registered LDGeneralListener. In setData an IOException from
 * appending is held back until the snapshots read so far are published and listeners notified, so
 * a partly read buffer still shows.
 */
package com.sap.engine.services.leakdetector.gui.model;

import com.sap.engine.services.leakdetector.common.deltas.DeltaInputBuffer;

import java.io.IOException;

import javax.swing.DefaultBoundedRangeModel;
import javax.swing.event.EventListenerList;

public final class LDGeneralModel {

  private EventListenerList listenerList = new EventListenerList();

  public void addListener(LDGeneralListener listener) {
    // The listener Class is looked up by name once and cached in generalListenerClass; add, remove
    // and fire all use that same object as the EventListenerList key.
    listenerList.add((generalListenerClass == null) ? (generalListenerClass = loadClass("com.sap.engine.services.leakdetector.gui.model.LDGeneralListener")) : generalListenerClass ,listener);
  }
  public void removeListener(LDGeneralListener listener) {
    listenerList.remove((generalListenerClass == null) ? (generalListenerClass = loadClass("com.sap.engine.services.leakdetector.gui.model.LDGeneralListener")) : generalListenerClass ,listener);
  }
  private void fireDataChanged() {
    Object[] listeners = listenerList.getListenerList();
    // EventListenerList keeps a flat array of (class, listener) pairs, so the loop steps by two
    // from the last pair and the most recently added listener is notified first.
    for (int i = listeners.length - 2; i >= 0; i -= 2) {
      if (listeners[i] == ((generalListenerClass == null) ? (generalListenerClass = loadClass("com.sap.engine.services.leakdetector.gui.model.LDGeneralListener")) : generalListenerClass)) {
        ((LDGeneralListener)listeners[i + 1]).dataChanged();
      }
    }
  }

  private LDSnapshot stata[] = new LDSnapshot[0];

  public int getNSnapshots() {
    return stata.length;
  }
  public LDSnapshot getSnapshot(int n) {
    return stata[n];
  }

  private LDFilter filterModel = new LDFilter();

  private DefaultBoundedRangeModel sliderModel0 = new DefaultBoundedRangeModel(0,0,0,0);
  private DefaultBoundedRangeModel sliderModel1 = new DefaultBoundedRangeModel(0,0,0,0);
  private IntModel               diffModel     = new IntModel(0);

  private DeltaReader deltaReader = new DeltaReader();

  public LDGeneralModel() {
  }
  public void setData(DeltaInputBuffer dib) throws IOException, DeltaReaderException {

    deltaReader.init(dib);
    IOException ioe = null;
    try {
      deltaReader.append(dib);
    } catch(IOException _ioe) {
      ioe = _ioe;
    }

    stata = deltaReader.getSnapshots();

    // Taking the min with 0 lets an empty result give the range -1..-1; with 5 snapshots the range
    // becomes 0..4 and a previous value of 7 is pulled down to 4.
    sliderModel0.setMinimum(Math.min(0, stata.length - 1));
    sliderModel0.setValue(Math.min(sliderModel0.getValue(), stata.length - 1));
    sliderModel0.setMaximum(stata.length - 1);
    sliderModel1.setMinimum(Math.min(0, stata.length - 1));
    sliderModel1.setValue(Math.min(sliderModel1.getValue(), stata.length - 1));
    sliderModel1.setMaximum(stata.length - 1);
    fireDataChanged();
    if (ioe != null) {
      throw ioe;
    }
  }
  public LDFilter getFilterModel() {
    return filterModel;
  }
  public DefaultBoundedRangeModel getSliderModel0() {
    return sliderModel0;
  }
  public DefaultBoundedRangeModel getSliderModel1() {
    return sliderModel1;
  }
  public IntModel getDiffModel() {
    return diffModel;
  }
  public void clearData() {
    stata = new LDSnapshot[0];
    sliderModel0.setValue(0);
    sliderModel0.setMaximum(0);
    sliderModel1.setValue(0);
    sliderModel1.setMaximum(0);
    fireDataChanged();
  }
  static Class generalListenerClass;

  /**
   * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError, so callers such as
   * addListener need no checked exception handling.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch(ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
