/*
 * Represents a closed set of six JMS connection-factory interface names as a type-safe enumeration
 * of strings. The constructor admits only those six strings and stores the match in _value.
 * fromValue and fromString map a string to one of six shared constants built when the class loads,
 * and reject anything else with IllegalArgumentException. Equality and hashing depend only on
 * _value, so a freshly constructed instance equals the constant with the same name even though the
 * two are distinct objects.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

import java.io.Serializable;

public class AllConnectionFactoryTypes implements Serializable {

  /**
   * Each string is the fully qualified name of a javax.jms interface; the constructor and both
   * lookup methods compare against these exact strings, case-sensitively.
   */
  public static final String _javaxJmsConnectionFactory = "javax.jms.ConnectionFactory";
  public static final String _javaxJmsTopicConnectionFactory = "javax.jms.TopicConnectionFactory";
  public static final String _javaxJmsQueueConnectionFactory = "javax.jms.QueueConnectionFactory";
  public static final String _javaxJmsXAQueueConnectionFactory = "javax.jms.XAQueueConnectionFactory";
  public static final String _javaxJmsXATopicConnectionFactory = "javax.jms.XATopicConnectionFactory";
  public static final String _javaxJmsXAConnectionFactory = "javax.jms.XAConnectionFactory";

  /**
   * Shared instances handed out by fromValue and fromString, one per accepted name.
   */
  public static final AllConnectionFactoryTypes javaxJmsConnectionFactory = new AllConnectionFactoryTypes(_javaxJmsConnectionFactory);
  public static final AllConnectionFactoryTypes javaxJmsTopicConnectionFactory = new AllConnectionFactoryTypes(_javaxJmsTopicConnectionFactory);
  public static final AllConnectionFactoryTypes javaxJmsQueueConnectionFactory = new AllConnectionFactoryTypes(_javaxJmsQueueConnectionFactory);
  public static final AllConnectionFactoryTypes javaxJmsXAQueueConnectionFactory = new AllConnectionFactoryTypes(_javaxJmsXAQueueConnectionFactory);
  public static final AllConnectionFactoryTypes javaxJmsXATopicConnectionFactory = new AllConnectionFactoryTypes(_javaxJmsXATopicConnectionFactory);
  public static final AllConnectionFactoryTypes javaxJmsXAConnectionFactory = new AllConnectionFactoryTypes(_javaxJmsXAConnectionFactory);

  /**
   * Holds one of the six names once construction succeeds; it is protected, so a subclass can read
   * it directly.
   */
  protected String _value;

  /**
   * Tests the argument against each name in turn with String.equals. For example,
   * "javax.jms.Queue" matches none of the six, and a null argument fails every test too; both
   * reach the exception, whose message embeds the rejected value ("[null]" for null).
   */
  public AllConnectionFactoryTypes(String _newVal) {
    if (_javaxJmsConnectionFactory.equals(_newVal)) {
      _value = _newVal;
    } else if (_javaxJmsTopicConnectionFactory.equals(_newVal)) {
      _value = _newVal;
    } else if (_javaxJmsQueueConnectionFactory.equals(_newVal)) {
      _value = _newVal;
    } else if (_javaxJmsXAQueueConnectionFactory.equals(_newVal)) {
      _value = _newVal;
    } else if (_javaxJmsXATopicConnectionFactory.equals(_newVal)) {
      _value = _newVal;
    } else if (_javaxJmsXAConnectionFactory.equals(_newVal)) {
      _value = _newVal;
    } else {
      throw new IllegalArgumentException("Invalid Enumeration value [" + _newVal + "] passed.");
    }

  }

  public String getValue() {
      return _value;
  }

  /**
   * Returns a shared constant rather than a new instance, so two results for the same name are the
   * same object.
   */
  public static AllConnectionFactoryTypes fromValue(String _value) {
    if (_javaxJmsConnectionFactory.equals(_value)) {
      return javaxJmsConnectionFactory;
    } else if (_javaxJmsTopicConnectionFactory.equals(_value)) {
      return javaxJmsTopicConnectionFactory;
    } else if (_javaxJmsQueueConnectionFactory.equals(_value)) {
      return javaxJmsQueueConnectionFactory;
    } else if (_javaxJmsXAQueueConnectionFactory.equals(_value)) {
      return javaxJmsXAQueueConnectionFactory;
    } else if (_javaxJmsXATopicConnectionFactory.equals(_value)) {
      return javaxJmsXATopicConnectionFactory;
    } else if (_javaxJmsXAConnectionFactory.equals(_value)) {
      return javaxJmsXAConnectionFactory;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + _value + "] passed.");
  }

  /**
   * Same mapping and exception as fromValue; changing the set of names means editing this chain,
   * fromValue, toString and the constructor alike.
   */
  public static AllConnectionFactoryTypes fromString(String _value) {
    if (_javaxJmsConnectionFactory.equals(_value)) {
      return javaxJmsConnectionFactory;
    } else if (_javaxJmsTopicConnectionFactory.equals(_value)) {
      return javaxJmsTopicConnectionFactory;
    } else if (_javaxJmsQueueConnectionFactory.equals(_value)) {
      return javaxJmsQueueConnectionFactory;
    } else if (_javaxJmsXAQueueConnectionFactory.equals(_value)) {
      return javaxJmsXAQueueConnectionFactory;
    } else if (_javaxJmsXATopicConnectionFactory.equals(_value)) {
      return javaxJmsXATopicConnectionFactory;
    } else if (_javaxJmsXAConnectionFactory.equals(_value)) {
      return javaxJmsXAConnectionFactory;
    }
    throw new IllegalArgumentException("Invalid Enumeration value [" + _value + "] passed.");
  }

  /**
   * For any value the constructor accepts, this returns the same string as getValue. The final
   * String.valueOf line only matters if _value holds something else, and then yields its text or
   * "null".
   */
  public String toString() {

    if (_javaxJmsConnectionFactory.equals(_value)) {
      return _javaxJmsConnectionFactory;
    } else if (_javaxJmsTopicConnectionFactory.equals(_value)) {
      return _javaxJmsTopicConnectionFactory;
    } else if (_javaxJmsQueueConnectionFactory.equals(_value)) {
      return _javaxJmsQueueConnectionFactory;
    } else if (_javaxJmsXAQueueConnectionFactory.equals(_value)) {
      return _javaxJmsXAQueueConnectionFactory;
    } else if (_javaxJmsXATopicConnectionFactory.equals(_value)) {
      return _javaxJmsXATopicConnectionFactory;
    } else if (_javaxJmsXAConnectionFactory.equals(_value)) {
      return _javaxJmsXAConnectionFactory;
    }
    return String.valueOf(_value);
  }

  /**
   * Compares the stored strings, so new
   * AllConnectionFactoryTypes("javax.jms.ConnectionFactory").equals(javaxJmsConnectionFactory) is
   * true; instanceof also admits subclasses.
   */
  public boolean equals(Object obj) {
    if ((obj != null) && (obj instanceof AllConnectionFactoryTypes) && _value.equals(((AllConnectionFactoryTypes)obj)._value))
        return true;
    return false;
  }

  /**
   * Uses the string's hash so that instances equal under equals hash alike, as HashMap and HashSet
   * require.
   */
  public int hashCode(){
      return _value.hashCode();
  }

}
