/*
 * Stand-in for the component version store of the software logistics tools (CVERS, outside code):
 * the deploy tools record there which components were applied to the system, when and from where.
 * No such tool records anything here, so the store holds no component.
 */
package com.sap.sl.util.cvers.api;

import com.sap.sl.util.components.api.ComponentElementIF;

/** Reads the components recorded in the store. */
public interface CVersManagerIF {

  /** The components of a type ("DC" development components, "SC" software components). */
  ComponentElementIF[] readCVers(String componentType) throws CVersAccessException;

  /** The component of that vendor, name, type and subsystem, or null if none is recorded. */
  ComponentElementIF readCVers(String vendor, String name, String componentType, String subsystem) throws CVersAccessException;
}
