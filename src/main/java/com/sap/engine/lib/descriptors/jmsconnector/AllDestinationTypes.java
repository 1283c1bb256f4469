/*
 * Type-safe enumeration of the two JMS destination interface names, topic and queue, built like
 * the connection-factory enumeration. The constructor accepts only the two strings, fromValue and
 * fromString return one of two shared constants, and equals and hashCode compare the stored
 * string.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

import java.io.Serializable;

public class AllDestinationTypes implements Serializable {

  public static final String _javaxJmsTopic = "javax.jms.Topic";
  public static final String _javaxJmsQueue = "javax.jms.Queue";

  public static final AllDestinationTypes javaxJmsTopic = new AllDestinationTypes(_javaxJmsTopic);
  public static final AllDestinationTypes javaxJmsQueue = new AllDestinationTypes(_javaxJmsQueue);

  protected String _value;

  /**
   * Any other string, including a differently cased one or null, fails both String.equals tests
   * and throws IllegalArgumentException naming the value.
   */
  public AllDestinationTypes(String _newVal) {
    if (_javaxJmsTopic.equals(_newVal)) {
      _value = _newVal;
    } else if (_javaxJmsQueue.equals(_newVal)) {
      _value = _newVal;
    } else {
      throw new IllegalArgumentException("Invalid Enumeration value [" + _newVal + "] passed.");
    }

  }

  public String getValue() {
      return _value;
  }

  /**
   * Returns a shared constant, so results for the same name can be compared with ==; a new
   * instance made by the constructor is equal only under equals.
   */
  public static AllDestinationTypes fromValue(String _value) {
    if (_javaxJmsTopic.equals(_value)) {
      return javaxJmsTopic;
    } else if (_javaxJmsQueue.equals(_value)) {
      return javaxJmsQueue;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + _value + "] passed.");
  }

  public static AllDestinationTypes fromString(String _value) {
    if (_javaxJmsTopic.equals(_value)) {
      return javaxJmsTopic;
    } else if (_javaxJmsQueue.equals(_value)) {
      return javaxJmsQueue;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + _value + "] passed.");
  }

  public String toString() {

    if (_javaxJmsTopic.equals(_value)) {
      return _javaxJmsTopic;
    } else if (_javaxJmsQueue.equals(_value)) {
      return _javaxJmsQueue;
    }
    return String.valueOf(_value);
  }

  public boolean equals(Object obj) {
    if ((obj != null) && (obj instanceof AllDestinationTypes) && _value.equals(((AllDestinationTypes)obj)._value))
        return true;
    return false;
  }

  public int hashCode(){
      return _value.hashCode();
  }

}
