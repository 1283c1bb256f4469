/*
 * Holds four values as mutable, serializable bean properties: a token type, a token issuer, a
 * ClaimsType and a TLS type, none of them checked by their setters. Equality and hashing are both
 * built from all four fields. Two instances set to the same values therefore compare equal and
 * hash alike, so they can serve as keys in hash-based collections. TokenInfoType also relies on
 * this when it compares its token arrays element by element.
 */
package com.sap.engine.services.wssec.types.wssp;

import java.io.Serializable;

public class SecurityTokenType implements Serializable {

  /**
   * Field tokenType
   *
   */
  private String tokenType;


  /**
   * Method setTokenType
   *
   * @param tokenType    a  String
   *
   */
  public void setTokenType(String tokenType) {
    this.tokenType = tokenType;
  }


  /**
   * Method getTokenType
   *
   * @return String
   *
   */
  public String getTokenType() {
    return this.tokenType;
  }


  /**
   * Field tokenIssuer
   *
   */
  private String tokenIssuer;


  /**
   * Method setTokenIssuer
   *
   * @param tokenIssuer    a  String
   *
   */
  public void setTokenIssuer(String tokenIssuer) {
    this.tokenIssuer = tokenIssuer;
  }


  /**
   * Method getTokenIssuer
   *
   * @return String
   *
   */
  public String getTokenIssuer() {
    return this.tokenIssuer;
  }


  /**
   * Field claims
   *
   */
  private ClaimsType claims;


  /**
   * Method setClaims
   *
   * @param claims    a  ClaimsType
   *
   */
  public void setClaims(ClaimsType claims) {
    this.claims = claims;
  }


  /**
   * Method getClaims
   *
   * @return ClaimsType
   *
   */
  public ClaimsType getClaims() {
    return this.claims;
  }


  /**
   * Field tlsType
   *
   */
  private String tlsType;


  /**
   * Method setTLSType
   *
   * @param tlsType    a  String
   *
   */
  public void setTLSType(String tlsType) {
    this.tlsType = tlsType;
  }


  /**
   * Method getTLSType
   *
   * @return String
   *
   */
  public String getTLSType() {
    return this.tlsType;
  }


  /**
   * Fields are compared in a fixed order, returning false at the first mismatch. A field matches
   * when both sides are null or both are non-null and equal. The instanceof test also lets an
   * instance of a subclass pass.
   */
  public boolean equals(Object o) {

    if (o == null) {
      return false;
    }

    if (!(o instanceof SecurityTokenType)) {
      return false;
    }

    SecurityTokenType temp = (SecurityTokenType) o;

    if (this.tokenType != null) {
      if (temp.tokenType == null) {
        return false;
      }

      if (!this.tokenType.equals(temp.tokenType)) {
        return false;
      }
    } else if (temp.tokenType != null) {
      return false;
    }

    if (this.tokenIssuer != null) {
      if (temp.tokenIssuer == null) {
        return false;
      }

      if (!this.tokenIssuer.equals(temp.tokenIssuer)) {
        return false;
      }
    } else if (temp.tokenIssuer != null) {
      return false;
    }

    if (this.claims != null) {
      if (temp.claims == null) {
        return false;
      }

      // The claims comparison goes through ClaimsType.equals, so that class's notion of equality
      // decides the result here.
      if (!this.claims.equals(temp.claims)) {
        return false;
      }
    } else if (temp.claims != null) {
      return false;
    }

    if (this.tlsType != null) {
      if (temp.tlsType == null) {
        return false;
      }

      if (!this.tlsType.equals(temp.tlsType)) {
        return false;
      }
    } else if (temp.tlsType != null) {
      return false;
    }

    return true;
  }


  /**
   * Sums the hashes of the non-null fields, with null adding 0, so equal objects always hash
   * alike. The sum may wrap past Integer.MAX_VALUE without error. Because addition ignores order,
   * tokenType "a" with tokenIssuer "b" and the reverse both give 97 + 98 = 195.
   */
  public int hashCode() {
    int result = 0;

    if (this.tokenType != null) {
      result += this.tokenType.hashCode();
    }

    if (this.tokenIssuer != null) {
      result += this.tokenIssuer.hashCode();
    }

    if (this.claims != null) {
      result += this.claims.hashCode();
    }

    if (this.tlsType != null) {
      result += this.tlsType.hashCode();
    }

    return result;
  }

}
