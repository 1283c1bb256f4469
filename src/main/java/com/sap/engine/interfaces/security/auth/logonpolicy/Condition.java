package com.sap.engine.interfaces.security.auth.logonpolicy;

import com.sap.engine.interfaces.security.auth.logonpolicy.enums.ConditionType;

/**
 * A condition of a logon policy rule; whether a logon that meets it is allowed or denied.
 */
public interface Condition {

  ConditionType getConditionType();

  String getHumanReadableRepresentation();
}
