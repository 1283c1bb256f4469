/*
 * Serializable pair of a QName relationship type and a URI value, both optional, with equality and
 * hashing over both.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types.p1;

import java.io.Serializable;
import java.net.URI;

import javax.xml.namespace.QName;

public class Relationship implements Serializable {

  static final long serialVersionUID = -1895392811937414814L;
  private QName _a_RelationshipType;
  private URI _f__value;

  public Relationship() {
    super();
  }

  public void setRelationshipType(QName _RelationshipType) {
    this._a_RelationshipType = _RelationshipType;

  }

  public QName getRelationshipType() {
    return _a_RelationshipType;

  }

  public void set_value(URI __value) {
    _f__value= __value;

  }

  public URI get_value() {
    return _f__value;

  }

  /**
   * Both members must match under the null-safe rule: both null or equal by their own equals.
   */
  public boolean equals(Object object) {
    if (object == null) return false;
    if (!(object instanceof Relationship)) return false;
    Relationship typed = (Relationship)object;
    if (this._a_RelationshipType != null) {
      if (typed._a_RelationshipType == null) return false;
      if (!this._a_RelationshipType.equals(typed._a_RelationshipType)) return false;
    } else {
      if (typed._a_RelationshipType != null) return false;

    }
    if (this._f__value != null) {
      if (typed._f__value == null) return false;
      if (!this._f__value.equals(typed._f__value)) return false;
    } else {
      if (typed._f__value != null) return false;

    }

    return true;
  }


  /**
   * Sums the member hashes and skips nulls; with only the URI set, the result equals that URI's
   * hash.
   */
  public int hashCode() {
    int result = 0;
    if (this._a_RelationshipType != null) {
      result += this._a_RelationshipType.hashCode(); // for RelationshipType:QName
    }
    if (this._f__value != null) {
      result += this._f__value.hashCode(); // for _value:URI
    }
    return result;
  }


}
