/*
 * Managed object for one service: its name, its state as text, and void start and stop operations.
 */
package com.sap.engine.admin.model.system;

import com.sap.engine.admin.model.jsr77.J2EEManagedObject;

public interface SAPJ2EEService extends J2EEManagedObject {
	String getName();
	String getStateString();
  void start();
  void stop();
}
