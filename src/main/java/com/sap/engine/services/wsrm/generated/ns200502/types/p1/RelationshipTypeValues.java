/*
 * Enumeration-style class with a single shared constant, wsaReply, whose underlying QName,
 * _wsaReply, is null. The constructor and fromValue accept only a value matching _wsaReply, which
 * here means only null, and reject anything else with IllegalArgumentException. fromString maps
 * the exact text "wsa:Reply" to the same constant, and toString maps the matching value back to
 * that text.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types.p1;

import java.io.Serializable;

import javax.xml.namespace.QName;

public class RelationshipTypeValues implements Serializable {

  static final long serialVersionUID = -1892392811937414714L;
  public static final QName _wsaReply = null;

  public static final RelationshipTypeValues wsaReply = new RelationshipTypeValues(_wsaReply);

  protected QName _value;

  public RelationshipTypeValues(QName value) {
    // Null-safe match against _wsaReply; since it is null, only a null argument is accepted, and
    // any non-null QName throws.
    if (_wsaReply == null ? value == null : _wsaReply.equals(value)) {
      this._value = value; 
      return;
    } 
    throw new java.lang.IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
  }

  public QName getValue() {
    return this._value;
  }

  public static RelationshipTypeValues fromValue(QName value) {
    // Returns the shared constant instead of a new object, so matching lookups all yield the same
    // instance.
    if (_wsaReply == null ? value == null : _wsaReply.equals(value)) {
      return wsaReply;
    } 
    throw new java.lang.IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
  }


  public static RelationshipTypeValues fromString(String value) {
    // The match is exact and case-sensitive; "wsa:reply", a padded string or null all throw.
    if ("wsa:Reply".equals(value)) {
      return wsaReply;
    } 
    throw new java.lang.IllegalArgumentException("Invalid Enumeration value [" + value + "] passed.");
  }


  public String toString() {
    // For the shared constant this yields "wsa:Reply", the text that fromString accepts.
    if (_wsaReply == null ? this._value == null : _wsaReply.equals(this._value)) {
      return "wsa:Reply";
    } 
    return String.valueOf(this._value);
  }


  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    } 
    if ((!(obj instanceof RelationshipTypeValues)) || (!this._value.equals(((RelationshipTypeValues) obj)._value))) {
      return false;
    } 
    return true;
  }


  public int hashCode() {
    return this._value.hashCode();
  }

}
