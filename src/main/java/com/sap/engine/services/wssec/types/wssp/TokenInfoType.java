/*
 * Associates an actor string with an ordered list of SecurityTokenType entries that is reached
 * only through array copies. setSecurityToken replaces the list's contents and getSecurityToken
 * hands out a fresh array, so callers never hold the internal list. equals and hashCode work on
 * those copies and on SecurityTokenType's own equality.
 */
package com.sap.engine.services.wssec.types.wssp;

import java.io.Serializable;
import java.util.ArrayList;

public class TokenInfoType implements Serializable {

  /**
   * Field actor
   *
   */
  private String actor;


  /**
   * Method setActor
   *
   * @param actor    a  String
   *
   */
  public void setActor(String actor) {
    this.actor = actor;
  }


  /**
   * Method getActor
   *
   * @return String
   *
   */
  public String getActor() {
    return this.actor;
  }


  /**
   * Field securityToken
   *
   */
  private ArrayList securityToken = new ArrayList();


  /**
   * Method setSecurityToken
   *
   * @param securityToken    a  SecurityTokenType[]
   *
   */
  public void setSecurityToken(SecurityTokenType[] securityToken) {
    // Clearing first makes the call a full replacement, not an append. A null array leaves the
    // list empty, and null elements are dropped, so [t1, null, t2] stores two tokens and the list
    // never holds null.
    this.securityToken.clear();

    if (securityToken != null) {
      for (int i = 0; i < securityToken.length; i++) {
        if (securityToken[i] != null) {
          this.securityToken.add(securityToken[i]);
        }
      }
    }
  }


  /**
   * Method getSecurityToken
   *
   * @return SecurityTokenType[]
   *
   */
  public SecurityTokenType[] getSecurityToken() {
    // Copies into an array sized to the list, so the result is never null and edits to it do not
    // change this object.
    SecurityTokenType[] array = new SecurityTokenType[this.securityToken.size()];
    this.securityToken.toArray(array);
    return array;
  }


  public boolean equals(Object o) {

    if (o == null) {
      return false;
    }

    if (!(o instanceof TokenInfoType)) {
      return false;
    }

    TokenInfoType temp = (TokenInfoType) o;
    if (this.actor != null) {
      if (temp.actor == null) {
        return false;
      }

      if (!this.actor.equals(temp.actor)) {
        return false;
      }
    } else if (temp.actor != null) {
      return false;
    }

    // The arrays are compared position by position, so the same tokens in a different order are
    // not equal.
    SecurityTokenType[] f1 = this.getSecurityToken();
    SecurityTokenType[] f2 = temp.getSecurityToken();

    if (f1 != null) {
      if (f2 == null) {
        return false;

      }

      if (f1.length != f2.length) {
        return false;

      }

      for (int i = 0; i < f1.length; i++) {
        if (f1[i] != null) {
          if (f2[i] == null) {
            return false;
          }

          if (!f1[i].equals(f2[i])) {
            return false;

          }
        } else if (f2[i] != null) {
          return false;
        }
      }
    } else if (f2 != null) {
      return false;

    }

    return true;
  }


  /**
   * Token hashes are summed, which ignores order, so lists [t1, t2] and [t2, t1] hash alike even
   * though equals tells them apart.
   */
  public int hashCode() {
    int result = 0;

    if (this.actor != null) {
      result += this.actor.hashCode();
    }

    SecurityTokenType[] f1 = this.getSecurityToken();

    if (f1 != null) {
      for (int i = 0; i < f1.length; i++) {
        if (f1[i] != null) {
          result += f1[i].hashCode();
        }
      }
    }

    return result;
  }

}
