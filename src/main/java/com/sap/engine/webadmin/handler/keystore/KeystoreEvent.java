package com.sap.engine.webadmin.handler.keystore;

import com.sap.engine.webadmin.control.EventBase;

/**
 * An action on the keystore entries chosen on the keystore page (delete,
 * load, restore, generate, rename, ...), given by its type code, with the
 * entry, view or alias it is for when the action needs one.
 */
public class KeystoreEvent extends EventBase {

  private String name;

  public KeystoreEvent(int type) {
    super(type);
  }

  public KeystoreEvent(int type, String name) {
    super(type);
    this.name = name;
  }

  public String getEventHandlerMapping() {
    return "com.sap.engine.webadmin.handler.keystore.KeystoreEventHandler";
  }

  /**
   * The entry, view or alias the action is for, or null.
   */
  public String getName() {
    return name;
  }
}
