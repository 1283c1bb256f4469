package com.sap.engine.interfaces.security.auth.logonpolicy;

import java.util.List;

/**
 * A named logon policy: the rules that decide whether a logon is allowed.
 */
public interface LogonPolicy {

  String getName();

  List<Rule> getRules();
}
