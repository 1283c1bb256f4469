/*
 * Keeps an original PropertyMap of UME properties alongside a map of pending changes. setProperty
 * records a change only for a name in the original map whose custom value differs. getProperty
 * prefers a pending entry, applyChanges copies pending custom values into the original Property
 * objects, and resetProperties drops them. setProperties must be called before setProperty, which
 * reads the original map without a null check.
 */
package com.sap.engine.configtool;

import java.util.Iterator;
import java.util.Properties;

/**
 * Holds UME configuration properties.
 * It manages the original UME properties and the changed properties.
 */
public class UMEConfigData {

  private PropertyMap _propertyMap = null;
  private PropertyMap _newPropertyMap = null;
  boolean changed = false;

  public UMEConfigData() {
    _newPropertyMap = new PropertyMap();
  }

  public void setProperties(PropertyMap pMap) {
    _propertyMap = pMap;
  }

  /**
   * Returns null until setProperties has been called; afterwards a pending entry hides the
   * original for the same name.
   */
  public Property getProperty(String name) {
    if (_propertyMap == null) return null;
    if (_newPropertyMap.containsKey(name)) {
      return (Property) _newPropertyMap.get(name);
    }
    if (_propertyMap.containsKey(name)) {
      return (Property) _propertyMap.get(name);
    }
    return null;
  }

  /**
   * Any pending entry is dropped first, so setting the original value again cancels the change:
   * original a, set b, then set a leaves nothing pending, though changed stays true.
   */
  public void setProperty(String name, String value) {
    if (_newPropertyMap.containsKey(name)) {
      _newPropertyMap.remove(name);
    }
    if (_propertyMap.containsKey(name)) {
      String oldValue = ((Property) _propertyMap.get(name)).getCustomValue();
      // A null original custom value always records the change, even when the new value is null
      // too.
      if ((oldValue == null) || ((oldValue!= null) && !(oldValue.equals(value)))) {
        _newPropertyMap.put(new Property(name, value));
        changed = true;
      }
    }
  }

  public Properties getChangedProperties() {
    Properties props = new Properties();
    Iterator keys = _newPropertyMap.keySet().iterator();
    while (keys.hasNext()) {
      String key = (String) keys.next();
      props.setProperty(key, ((Property) _newPropertyMap.get(key)).getCustomValue());
    }
    return props;
  }

  public boolean hasChanged() {
    return changed;
  }

  public void resetProperties() {
    _newPropertyMap = new PropertyMap();
    changed = false;
  }

  public void applyChanges() {
    changed = false;
    // Each pending name was checked against the original map in setProperty, so the lookup below
    // finds a Property unless setProperties has since swapped in a different map.
    Iterator it = _newPropertyMap.keySet().iterator();
    while (it.hasNext()) {
      String prop = (String) it.next();
      String value = ((Property) _newPropertyMap.get(prop)).getCustomValue();
      ((Property) _propertyMap.get(prop)).setCustomValue(value);
    }
    _newPropertyMap = new PropertyMap();
  }
}
