/*
 * Edits the environment entries of one web deployment descriptor. Entries are matched by name in
 * event data. Each operation reads the descriptor's entry array and writes a changed array back,
 * except add, which uses addEnvEntry. The descriptor is fixed at construction, and each call
 * changes it directly.
 */
package com.sap.engine.webadmin.handler.deploy.ear.war;

import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.webadmin.handler.deploy.ear.common.EnvironmentEntriesAdapter;
import com.sap.engine.webadmin.handler.deploy.ear.common.EnvironmentEntryEvent;

import java.util.Vector;

public class WAREnvironmentEntriesAdapter implements EnvironmentEntriesAdapter {
  
  private WebDeploymentDescriptor descriptor;
  
  public WAREnvironmentEntriesAdapter(WebDeploymentDescriptor descriptor) {
    this.descriptor = descriptor;
  }
  
  /**
   * Updates every entry whose name matches, not just the first. If the array is null, nothing
   * happens.
   */
  public void setEnvironmentEntry(EnvironmentEntryEvent event) {
    EnvironmentEntry[] entry = descriptor.getEnvEntries();
    if (entry != null) {
      for (int i=0; i<entry.length; i++) {
        if (entry[i].getEntryName().equals(event.getName())) {
          entry[i].setEntryType(event.getEnvType());
          entry[i].setEntryValue(event.getEnvValue());
          entry[i].setEntryDescription(event.getDescription());
        }
      }
      // The same array is written back even when no name matched.
      descriptor.setEnvEntries(entry);
    }
    
  }
  
  /**
   * Appends without checking for an existing entry of the same name, so duplicates are possible.
   */
  public void addEnvironmentEntry(EnvironmentEntryEvent event) {
    EnvironmentEntry entry = new EnvironmentEntry();
    entry.setEntryName(event.getName());
    entry.setEntryType(event.getEnvType());
    entry.setEntryValue(event.getEnvValue());
    entry.setEntryDescription(event.getDescription());
    descriptor.addEnvEntry(entry);
  }
  
  /**
   * Drops every entry with the event's name. For example, names [a, b, a] with a removed become
   * [b]. An unmatched name still rewrites an equal array.
   */
  public void removeEnvironmentEntry(EnvironmentEntryEvent event) {
    EnvironmentEntry[] entries = descriptor.getEnvEntries();
    Vector kept = new Vector();
    
    if (entries != null) {
      for (int i=0; i<entries.length; i++) {
        if (!entries[i].getEntryName().equals(event.getName())) {
          kept.add(entries[i]);
        }
      }
      // The array is sized to the kept count, so removing every entry stores an empty array, not
      // null.
      EnvironmentEntry[] remaining = new EnvironmentEntry[kept.size()];
      if (kept != null) {
        for (int j=0; j<kept.size(); j++) {
          remaining[j] = (EnvironmentEntry) kept.elementAt(j);
        }
      }
      descriptor.setEnvEntries(remaining);
    }
  }

}
