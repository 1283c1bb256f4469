/*
 * Wraps a message and its stack-trace text as a task item for the status bar; getStatus always
 * returns 2 and getProgress always returns 0.
 */
package com.sap.engine.services.security.gui;

import com.sap.engine.interfaces.visual_administration.TaskItem;

class ExceptionTask implements TaskItem {

  private String name = null;
  private String details = null;

  public ExceptionTask(String name, String details) {
    this.name = name;
    this.details = details;
  }

  public int getStatus() {
    return 2;
  }

  public int getProgress() {
    return 0;
  }

  public String getName() {
    return name;
  }

  public String getAdditionalInfo() {
    return details;
  }

}
