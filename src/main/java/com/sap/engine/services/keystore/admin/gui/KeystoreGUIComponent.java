/*
 * Contract shared by the keystore panels: listener wiring, layout, frame, and refresh with or
 * without new data.
 */
package com.sap.engine.services.keystore.admin.gui;

import java.awt.Frame;

public interface KeystoreGUIComponent {

  public void registerKeystoreManagerListener(KeystoreManagerListener listener);
  public void refresh() throws Exception;
  public void refresh(Object object) throws Exception;
  public void placeComponents();
  public void setFrame(Frame frame);
}
