package com.sap.engine.webadmin.handler.deploy.ear.appclient;

import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.webadmin.handler.deploy.ear.common.EnvironmentEntriesAdapter;
import com.sap.engine.webadmin.handler.deploy.ear.common.EnvironmentEntryEvent;

import java.util.Arrays;
import java.util.Vector;

/**
 * Edits the environment entries of the application client descriptor held in the session, by
 * entry name, as the EJB and WAR adapters do for their modules.
 */
public class AppClientEnvEntriesAdapter implements EnvironmentEntriesAdapter {

  private ApplicationClientDescriptor descriptor;

  public AppClientEnvEntriesAdapter(ApplicationClientDescriptor descriptor) {
    this.descriptor = descriptor;
  }

  /**
   * Every entry with the event's name is updated; when the descriptor has no entries nothing
   * happens.
   */
  public void setEnvironmentEntry(EnvironmentEntryEvent event) {
    EnvironmentEntry[] entries = descriptor.getEnvironmentProperties();
    if (entries != null) {
      for (int i = 0; i < entries.length; i++) {
        if (entries[i].getEntryName().equals(event.getName())) {
          entries[i].setEntryType(event.getEnvType());
          entries[i].setEntryValue(event.getEnvValue());
          entries[i].setEntryDescription(event.getDescription());
        }
      }
      descriptor.setEnvironmentProperties(entries);
    }
  }

  /**
   * Appends a new entry only when no entry has the same name.
   */
  public void addEnvironmentEntry(EnvironmentEntryEvent event) {
    EnvironmentEntry[] entries = descriptor.getEnvironmentProperties();
    if (entries == null) {
      entries = new EnvironmentEntry[0];
    }
    for (int i = 0; i < entries.length; i++) {
      if (entries[i].getEntryName().equals(event.getName())) {
        return;
      }
    }
    EnvironmentEntry entry = new EnvironmentEntry();
    entry.setEntryName(event.getName());
    entry.setEntryType(event.getEnvType());
    entry.setEntryValue(event.getEnvValue());
    entry.setEntryDescription(event.getDescription());
    entries = Arrays.copyOf(entries, entries.length + 1);
    entries[entries.length - 1] = entry;
    descriptor.setEnvironmentProperties(entries);
  }

  /**
   * Drops all entries with the event's name.
   */
  public void removeEnvironmentEntry(EnvironmentEntryEvent event) {
    EnvironmentEntry[] entries = descriptor.getEnvironmentProperties();
    if (entries != null) {
      Vector v = new Vector();
      for (int i = 0; i < entries.length; i++) {
        if (!entries[i].getEntryName().equals(event.getName())) {
          v.add(entries[i]);
        }
      }
      descriptor.setEnvironmentProperties((EnvironmentEntry[]) v.toArray(new EnvironmentEntry[v.size()]));
    }
  }
}
