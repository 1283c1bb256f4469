package com.sap.engine.interfaces.security.auth.logonpolicy;

import java.util.List;

/**
 * A rule of a logon policy: its conditions, of which a logon must meet all.
 */
public interface Rule {

  String getName();

  String getDescription();

  boolean isActive();

  List<Condition> getConditions();
}
