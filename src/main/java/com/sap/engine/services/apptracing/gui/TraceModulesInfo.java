/*
 * Serializable holder of three public arrays: module names, on/off states and users.
 */
package com.sap.engine.services.apptracing.gui;

import java.io.Serializable;

public final class TraceModulesInfo implements Serializable
{
  public String[] moduleNames;
  public boolean[] moduleStates;
  public String[] moduleUsers;
}
