package com.sap.engine.services.security.login;

import com.sap.engine.lib.security.Principal;
import com.sap.engine.services.security.exceptions.UnsupportedPrincipalChangeException;

import java.util.HashMap;

/**
 * The SharedState class is used for storing and validating security related info
 * shared between login modules.
 */
public class SharedState extends HashMap {

  private static final long serialVersionUID = -5208460711330308225L;

  /**
   * When putting the login name or the login principal, if a different one
   * (compared case-insensitively) is already stored, an
   * UnsupportedPrincipalChangeException is thrown.
   */
  public Object put(Object key, Object value) {
    String newKey = null;
    String oldValue = null;
    if (key instanceof String) {
      newKey = (String) key;
      // Key names are matched case-insensitively, but the previous value is read under the exact
      // lower-case key.
      if ("javax.security.auth.login.name".equalsIgnoreCase(newKey)) {
        oldValue = (String) get("javax.security.auth.login.name");
        String newValue = (String) value;
        // A value that differs only in case is accepted and replaces the stored one; a non-String
        // value fails with ClassCastException.
        if (oldValue != null && !newValue.equalsIgnoreCase(oldValue)) {
          throw new UnsupportedPrincipalChangeException("Inconsistent login attempt! A username is already in the shared state while another one is being put in.");
        }
      } else if ("javax.security.auth.login.principal".equalsIgnoreCase(newKey)) {
        Principal pOldValue = (Principal) get("javax.security.auth.login.principal");
        Principal pNewValue = ((Principal) value);
        // Principals are compared by name alone, case-insensitively; a null new principal after an
        // old one throws NullPointerException.
        if (pOldValue != null && !pOldValue.getName().equalsIgnoreCase(pNewValue.getName())) {
          throw new UnsupportedPrincipalChangeException("Inconsistent login attempt! A principal is already in the shared state while another one is being put in.");
        }
      }
    }

    return super.put(key, value);
  }

} //end of class SharedState
