/*
 * Stand-in for the component version store of the software logistics tools (CVERS, outside code):
 * the deploy tools record there which components were applied to the system, when and from where.
 * No such tool records anything here, so the store holds no component.
 */
package com.sap.sl.util.cvers.api;

import com.sap.sl.util.components.api.ComponentElementIF;

/** Gives the managers of the component version store. */
public abstract class CVersFactoryIF {

  private static final CVersFactoryIF INSTANCE = new CVersFactoryIF() {
    public CVersManagerIF createCVersManager() {
      return new CVersManagerIF() {
        public ComponentElementIF[] readCVers(String componentType) {
          return new ComponentElementIF[0];
        }

        public ComponentElementIF readCVers(String vendor, String name, String componentType, String subsystem) {
          return null;
        }
      };
    }
  };

  public static CVersFactoryIF getInstance() {
    return INSTANCE;
  }

  public abstract CVersManagerIF createCVersManager() throws CVersAccessException;
}
