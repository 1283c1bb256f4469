/*
 * Edits the environment entries of an EJB deployment descriptor in response to page events,
 * matching entries by name. Each method reads the descriptor's current array and stores the edited
 * array back with setEnvironmentEntries.
 */
package com.sap.engine.webadmin.handler.deploy.ear.ejb;

import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.webadmin.handler.deploy.ear.common.EnvironmentEntriesAdapter;
import com.sap.engine.webadmin.handler.deploy.ear.common.EnvironmentEntryEvent;

import java.util.Vector;

public class EJBEnvironmentEntriesAdapter implements EnvironmentEntriesAdapter {
  
  /**
   * Supplied at construction, and all three methods act on it.
   */
  private DeploymentDescriptor descriptor;
  
  public EJBEnvironmentEntriesAdapter(DeploymentDescriptor descriptor) {
    this.descriptor = descriptor;
  }
  
  /**
   * Updates the type, value and description of every entry whose name equals the event name. With
   * no entries nothing happens, and an unknown name leaves the entries unchanged.
   */
  public void setEnvironmentEntry(EnvironmentEntryEvent event) {
    EnvironmentEntry[] entry = descriptor.getEnvironmentEntries();
    
    if(entry != null) {
      for(int i=0;i<entry.length;i++) {
        

        if(entry[i].getEntryName().equals(event.getName())) {
          entry[i].setEntryType(event.getEnvType());
          entry[i].setEntryValue(event.getEnvValue());
          entry[i].setEntryDescription(event.getDescription());
        }  
        
      }  
      
      descriptor.setEnvironmentEntries(entry); 
    }
  }   
  
  public void addEnvironmentEntry(EnvironmentEntryEvent event)  {
    int pointer = 0; // number of entries with the same name
    int arrLength = 0;
    EnvironmentEntry[] entries = descriptor.getEnvironmentEntries();
    EnvironmentEntry entry = new EnvironmentEntry();
    entry.setEntryName(event.getName());
    entry.setEntryType(event.getEnvType());
    entry.setEntryDescription(event.getDescription());
    entry.setEntryValue(event.getEnvValue());
        
    // The new array has one slot more than the current entries; for example, 2 entries give length
    // 3, and the new entry goes into the last slot.
    if(entries == null)
      arrLength = 1;
    else arrLength = entries.length + 1;
    EnvironmentEntry[] entries1 = new EnvironmentEntry[arrLength];
    //check for occurance
    if(entries != null) { // if there are some entries in the env tabs
      for(int i=0;i<entries.length;i++) {
        entries1[i] = entries[i];
        if(entries[i].getEntryName().equals(entry.getEntryName())) {
          pointer++;
        }  
      }
      // A name that already exists stops the add: the descriptor keeps its old array and the event
      // is dropped without an error.
      if(pointer == 0) { // there is no same name entry in the array
        entries1[entries.length] = entry;
        descriptor.setEnvironmentEntries(entries1);
      }  
    }
    else { // if it is for the first time an entry is added
      entries1[0] = entry;
      descriptor.setEnvironmentEntries(entries1);
    }  
  } 
  




  /**
   * Keeps every entry whose name differs from the event name, so all entries with that name are
   * removed. Removing the only entry stores an empty array.
   */
  public void removeEnvironmentEntry(EnvironmentEntryEvent event) {
      EnvironmentEntry[] entries = descriptor.getEnvironmentEntries();
      Vector v = new Vector();
      if(entries != null) {
      for(int i=0;i<entries.length;i++) {
        if(! entries[i].getEntryName().equals(event.getName()))
          v.add(entries[i]);
      }  
      EnvironmentEntry[] entries1 = new EnvironmentEntry[v.size()];
      if(v != null) {
        for(int j=0;j<v.size();j++) {
          entries1[j] = (EnvironmentEntry)v.elementAt(j);
        }
      }  
        descriptor.setEnvironmentEntries(entries1);
      }  
  }  
}
