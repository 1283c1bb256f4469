/*
 * Hands out one AuthorizationEntry per policy configuration name from a Hashtable, creating it on
 * the first request; in emergency mode the new entry is an EmergencyAuthorizationEntry.
 */
package com.sap.engine.services.security.login;

import com.sap.engine.services.security.SecurityServerFrame;

import java.util.Hashtable;

public class ContextAuthorizationExtension
{
  private Hashtable entries = new Hashtable();

  public AuthorizationEntry getAuthorizationEntry(String policyConfiguration)
  {
     // A null name throws NullPointerException, since Hashtable rejects null keys.
     AuthorizationEntry entry = (AuthorizationEntry) this.entries.get(policyConfiguration);
     if (entry == null) 
     {
       // Emergency mode is checked only at creation, so a cached entry keeps its kind after the
       // mode changes.
       if (SecurityServerFrame.isEmergencyMode()) 
         entry = new EmergencyAuthorizationEntry();
       else 
         entry = new AuthorizationEntry();
       entries.put(policyConfiguration, entry);
     }
     return entry;
  }
}
