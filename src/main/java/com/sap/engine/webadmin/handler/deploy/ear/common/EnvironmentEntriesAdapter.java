/*
 * Defines how set, add and remove environment-entry edits, each described by an
 * EnvironmentEntryEvent, are applied; an implementation is kept in the session.
 */
package com.sap.engine.webadmin.handler.deploy.ear.common;

public interface EnvironmentEntriesAdapter {
  
  public void setEnvironmentEntry(EnvironmentEntryEvent event);

  public void addEnvironmentEntry(EnvironmentEntryEvent event);

  public void removeEnvironmentEntry(EnvironmentEntryEvent event);



}
