/*
 * Stores a type and a match type as serializable bean properties, with equality and hashing taken
 * over both strings.
 */
package com.sap.engine.services.wssec.types.wssp;

import java.io.Serializable;

public class UsePasswordType implements Serializable {

  /**
   * Field type
   *
   */
  private String type;


  /**
   * Method setType
   *
   * @param type    a  String
   *
   */
  public void setType(String type) {
    this.type = type;
  }


  /**
   * Method getType
   *
   * @return String
   *
   */
  public String getType() {
    return this.type;
  }


  /**
   * Field matchType
   *
   */
  private String matchType;


  /**
   * Method setMatchType
   *
   * @param matchType    a  String
   *
   */
  public void setMatchType(String matchType) {
    this.matchType = matchType;
  }


  /**
   * Method getMatchType
   *
   * @return String
   *
   */
  public String getMatchType() {
    return this.matchType;
  }


  /**
   * Returns true only when type and matchType both match, counting two nulls as a match. Any
   * instance of a subclass passes the type check.
   */
  public boolean equals(Object o) {

    if (o == null) {
      return false;
    }

    if (!(o instanceof UsePasswordType)) {
      return false;
    }

    UsePasswordType temp = (UsePasswordType) o;

    if (this.type != null) {
      if (temp.type == null) {
        return false;
      }

      if (!this.type.equals(temp.type)) {
        return false;
      }
    } else if (temp.type != null) {
      return false;
    }

    if (this.matchType != null) {
      if (temp.matchType == null) {
        return false;
      }

      if (!this.matchType.equals(temp.matchType)) {
        return false;
      }
    } else if (temp.matchType != null) {
      return false;
    }

    return true;
  }


  /**
   * Null fields add 0 and the others add their string hashes, which keeps this consistent with
   * equals. Swapping the two values between the fields gives the same hash.
   */
  public int hashCode() {
    int result = 0;

    if (this.type != null) {
      result += this.type.hashCode();
    }

    if (this.matchType != null) {
      result += this.matchType.hashCode();
    }

    return result;
  }

}
