package com.sap.engine.interfaces.security.auth.logonpolicy;

import com.sap.engine.interfaces.security.auth.logonpolicy.enums.PrincipalConditionCategory;

/**
 * A condition on the user, a group or a role of the user.
 */
public interface PrincipalCondition extends Condition {

  PrincipalConditionCategory getCategory();

  String getValue();
}
