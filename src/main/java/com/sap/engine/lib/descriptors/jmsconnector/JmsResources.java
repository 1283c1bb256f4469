/*
 * Holds the root of a JMS resource description as a serializable bean: one application name plus
 * five ordered lists of connection factories, destinations, SAF agents, virtual provider
 * properties and properties. Each list lives in a private ArrayList. Its setter rebuilds that list
 * from an array, and its getter copies it out to a fresh typed array, so callers only ever
 * exchange arrays and never hold the list itself. equals and hashCode read every list back through
 * those getters. get__ID gives a string based on instance identity, kept separate from the
 * value-based hashCode.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bean class for the root element.
 */
public class JmsResources implements Serializable, IdenticObject {

  /**
   * Leaves the application name null and all five lists empty, so a fresh instance returns
   * zero-length arrays from every list getter and hashes to 0.
   */
  public JmsResources() {
  }

  //Application Name
  private String _f_ApplicationName;
  
  public void setApplicationName(String _ApplicationName) {
    _f_ApplicationName = _ApplicationName;
  }

  public String getApplicationName() {
    return _f_ApplicationName;
  }
  
  //Connection Factory
  private ArrayList _f_ConnectionFactory = new ArrayList();
  
  /**
   * Replaces rather than appends: the list is cleared, then each non-null element is copied in
   * array order, and a null array simply leaves the list empty. For example {a, null, b} stores
   * [a, b], so a later getConnectionFactory returns an array of length 2. The element objects are
   * kept by reference, so changing one after the call changes what this bean holds.
   */
  public void setConnectionFactory(ConnectionFactoryType [] _ConnectionFactory) {
    _f_ConnectionFactory.clear();
    if (_ConnectionFactory != null) {
      for (int i = 0; i < _ConnectionFactory.length; i++) {
        if (_ConnectionFactory[i] != null) {
          _f_ConnectionFactory.add(_ConnectionFactory[i]);
        }
      }
    }
  }
  
  /**
   * Sizes a new array to the list and fills it with toArray, so the result is never null, is empty
   * when nothing was set, and can be changed without touching the list; only the array is new, and
   * its elements are the stored objects.
   */
  public ConnectionFactoryType [] getConnectionFactory() {
  	ConnectionFactoryType [] result = new ConnectionFactoryType[_f_ConnectionFactory.size()];
  	_f_ConnectionFactory.toArray(result);
    return result;
  }
  
  //Destination
  private ArrayList _f_Destination = new ArrayList();
  
  /**
   * Same clear-then-copy rule as the connection factory setter: null entries are dropped and a
   * null array empties the list.
   */
  public void setDestination(DestinationType [] _Destination) {
    _f_Destination.clear();
    if (_Destination != null) {
      for (int i = 0; i < _Destination.length; i++) {
        if (_Destination[i] != null) {
          _f_Destination.add(_Destination[i]);
        }
      }
    }
  }
  
  /**
   * Returns a fresh, never-null array of the stored destinations in insertion order.
   */
  public DestinationType [] getDestination() {
  	DestinationType [] result = new DestinationType[_f_Destination.size()];
  	_f_Destination.toArray(result);
    return result;
  }
  
  //Saf Agent
  private ArrayList _f_SafAgent = new ArrayList();
  
  /**
   * Same clear-then-copy rule: null entries are skipped and a null array leaves no SAF agents.
   */
  public void setSafAgent(SafAgentType [] _SafAgent) {
    _f_SafAgent.clear();
    if (_SafAgent != null) {
      for (int i = 0; i < _SafAgent.length; i++) {
        if (_SafAgent[i] != null) {
          _f_SafAgent.add(_SafAgent[i]);
        }
      }
    }
  }
  
  /**
   * Returns a fresh, never-null array of the stored SAF agents in insertion order.
   */
  public SafAgentType [] getSafAgent() {
  	SafAgentType [] result = new SafAgentType[_f_SafAgent.size()];
  	_f_SafAgent.toArray(result);
    return result;
  }

  //Virtual Provider Properties
  private ArrayList _f_VirtualProviderProperties = new ArrayList();
  
  /**
   * Same clear-then-copy rule: null entries are skipped and a null array leaves the list empty.
   */
  public void setVirtualProviderProperties(VirtualProviderPropertiesType [] _VirtualProviderProperties) {
    _f_VirtualProviderProperties.clear();
    if (_VirtualProviderProperties != null) {
      for (int i = 0; i < _VirtualProviderProperties.length; i++) {
        if (_VirtualProviderProperties[i] != null) {
          _f_VirtualProviderProperties.add(_VirtualProviderProperties[i]);
        }
      }
    }
  }
  
  /**
   * Returns a fresh, never-null array of the stored virtual provider properties.
   */
  public VirtualProviderPropertiesType [] getVirtualProviderProperties() {
  	VirtualProviderPropertiesType [] result = new VirtualProviderPropertiesType[_f_VirtualProviderProperties.size()];
  	_f_VirtualProviderProperties.toArray(result);
    return result;
  }
  
  //Property
  private ArrayList _f_Property = new ArrayList();
  
  /**
   * Same clear-then-copy rule: null entries are skipped and a null array leaves the list empty.
   */
  public void setProperty(PropertyType [] _Property) {
    _f_Property.clear();
    if (_Property != null) {
      for (int i = 0; i < _Property.length; i++) {
        if (_Property[i] != null) {
          _f_Property.add(_Property[i]);
        }
      }
    }
  }
  
  /**
   * Returns a fresh, never-null array of the stored properties in insertion order.
   */
  public PropertyType [] getProperty() {
  	PropertyType [] result = new PropertyType[_f_Property.size()];
  	_f_Property.toArray(result);
    return result;
  }
  
  /**
   * Value equality: true only when the application names match and each of the five lists has the
   * same length with pairwise equal elements at the same positions. Order counts, so lists [a, b]
   * and [b, a] make two beans unequal. The instanceof test also accepts subclass instances.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof JmsResources)) {
      return false;
    }
    JmsResources typed = (JmsResources)object;
  
    // Two null names count as equal; a null name never equals a non-null one.
    if (_f_ApplicationName != null) {
      if (typed._f_ApplicationName == null) {
        return false;
      }
      if (!_f_ApplicationName.equals(typed._f_ApplicationName)) {
        return false;
      }
    } else {
      if (typed._f_ApplicationName != null) {
        return false;
      }
    }
    // Both arrays come from the getters, so they are non-null and hold no null entries, because
    // the setters drop nulls. In practice each list check comes down to comparing lengths, then
    // calling equals element by element.
    ConnectionFactoryType [] _f_ConnectionFactory1 = getConnectionFactory();
    ConnectionFactoryType [] _f_ConnectionFactory2 = typed.getConnectionFactory();
    if (_f_ConnectionFactory1 != null) {
      if (_f_ConnectionFactory2 == null) {
        return false;
      }
      if (_f_ConnectionFactory1.length != _f_ConnectionFactory2.length) {
        return false;
      }
      for (int i = 0; i < _f_ConnectionFactory1.length; i++) {
        if (_f_ConnectionFactory1[i] != null) {
          if (_f_ConnectionFactory2[i] == null) {
            return false;
          }
          if (!_f_ConnectionFactory1[i].equals(_f_ConnectionFactory2[i])) {
            return false;
          }
        } else {
          if (_f_ConnectionFactory2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (_f_ConnectionFactory2 != null) {
        return false;
      }
    }
    DestinationType [] _f_Destination1 = getDestination();
    DestinationType [] _f_Destination2 = typed.getDestination();
    if (_f_Destination1 != null) {
      if (_f_Destination2 == null) {
        return false;
      }
      if (_f_Destination1.length != _f_Destination2.length) {
        return false;
      }
      for (int i = 0; i < _f_Destination1.length; i++) {
        if (_f_Destination1[i] != null) {
          if (_f_Destination2[i] == null) {
            return false;
          }
          if (!_f_Destination1[i].equals(_f_Destination2[i])) {
            return false;
          }
        } else {
          if (_f_Destination2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (_f_Destination2 != null) {
        return false;
      }
    }
    SafAgentType [] _f_SafAgent1 = getSafAgent();
    SafAgentType [] _f_SafAgent2 = typed.getSafAgent();
    if (_f_SafAgent1 != null) {
      if (_f_SafAgent2 == null) {
        return false;
      }
      if (_f_SafAgent1.length != _f_SafAgent2.length) {
        return false;
      }
      for (int i = 0; i < _f_SafAgent1.length; i++) {
        if (_f_SafAgent1[i] != null) {
          if (_f_SafAgent2[i] == null) {
            return false;
          }
          if (!_f_SafAgent1[i].equals(_f_SafAgent2[i])) {
            return false;
          }
        } else {
          if (_f_SafAgent2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (_f_SafAgent2 != null) {
        return false;
      }
    }
    VirtualProviderPropertiesType [] _f_VirtualProviderProperties1 = getVirtualProviderProperties();
    VirtualProviderPropertiesType [] _f_VirtualProviderProperties2 = typed.getVirtualProviderProperties();
    if (_f_VirtualProviderProperties1 != null) {
      if (_f_VirtualProviderProperties2 == null) {
        return false;
      }
      if (_f_VirtualProviderProperties1.length != _f_VirtualProviderProperties2.length) {
        return false;
      }
      for (int i = 0; i < _f_VirtualProviderProperties1.length; i++) {
        if (_f_VirtualProviderProperties1[i] != null) {
          if (_f_VirtualProviderProperties2[i] == null) {
            return false;
          }
          if (!_f_VirtualProviderProperties1[i].equals(_f_VirtualProviderProperties2[i])) {
            return false;
          }
        } else {
          if (_f_VirtualProviderProperties2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (_f_VirtualProviderProperties2 != null) {
        return false;
      }
    }
    PropertyType [] _f_Property1 = getProperty();
    PropertyType [] _f_Property2 = typed.getProperty();
    if (_f_Property1 != null) {
      if (_f_Property2 == null) {
        return false;
      }
      if (_f_Property1.length != _f_Property2.length) {
        return false;
      }
      for (int i = 0; i < _f_Property1.length; i++) {
        if (_f_Property1[i] != null) {
          if (_f_Property2[i] == null) {
            return false;
          }
          if (!_f_Property1[i].equals(_f_Property2[i])) {
            return false;
          }
        } else {
          if (_f_Property2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (_f_Property2 != null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Adds the name's hash and the hash of every element of every list, starting from 0. Addition
   * ignores order, so [a, b] and [b, a] hash alike, which still agrees with equals because equal
   * beans always give equal sums. Large sums wrap around silently in int arithmetic.
   */
  public int hashCode() {
    int result = 0;
    if (_f_ApplicationName != null) {
      result = result + _f_ApplicationName.hashCode();
    }
    ConnectionFactoryType [] _f_ConnectionFactory1 = getConnectionFactory();
    if (_f_ConnectionFactory1 != null) {
      for (int i = 0; i < _f_ConnectionFactory1.length; i++) {
        if (_f_ConnectionFactory1[i] != null) {
          result = result + _f_ConnectionFactory1[i].hashCode();
        }
      }
    }
    DestinationType [] _f_Destination1 = getDestination();
    if (_f_Destination1 != null) {
      for (int i = 0; i < _f_Destination1.length; i++) {
        if (_f_Destination1[i] != null) {
          result = result + _f_Destination1[i].hashCode();
        }
      }
    }
    SafAgentType [] _f_SafAgent1 = getSafAgent();
    if (_f_SafAgent1 != null) {
      for (int i = 0; i < _f_SafAgent1.length; i++) {
        if (_f_SafAgent1[i] != null) {
          result = result + _f_SafAgent1[i].hashCode();
        }
      }
    }
    VirtualProviderPropertiesType [] _f_VirtualProviderProperties1 = getVirtualProviderProperties();
    if (_f_VirtualProviderProperties1 != null) {
      for (int i = 0; i < _f_VirtualProviderProperties1.length; i++) {
        if (_f_VirtualProviderProperties1[i] != null) {
          result = result + _f_VirtualProviderProperties1[i].hashCode();
        }
      }
    }
    PropertyType [] _f_Property1 = getProperty();
    if (_f_Property1 != null) {
      for (int i = 0; i < _f_Property1.length; i++) {
        if (_f_Property1[i] != null) {
          result = result + _f_Property1[i].hashCode();
        }
      }
    }
    return result;
  }
  
  //methods from IdenticObject
  public String get__ID() {
    // Calls Object's hashCode through super, not the overridden field sum, so the ID stays the
    // same when fields change and two equal beans generally get different IDs.
    return String.valueOf(super.hashCode());
  }

}
