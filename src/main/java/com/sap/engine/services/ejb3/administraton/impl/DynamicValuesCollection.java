/*
 * Validates an MBean ObjectName of a given type and pulls its variable values out by
 * DynamicValueType. The constructor first checks the name's keys against the expected common,
 * static and dynamic key sets from ObjectNameUtils, then copies the common and the type-specific
 * dynamic values into one map. Keys that are not expected make construction fail, while expected
 * keys that are missing only clear the completeness flag.
 */
package com.sap.engine.services.ejb3.administraton.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.management.ObjectName;

class DynamicValuesCollection {

    private Map<DynamicValueType, String> values = new HashMap<DynamicValueType, String>();
    /**
     * Starts true and is cleared when any expected key is absent; a missing key never throws.
     */
    private boolean isComplete = true;

    /**
     * Both fills write into the same map, so a common key and a type-specific key that share a
     * DynamicValueType must carry equal values.
     */
    DynamicValuesCollection(ObjectName name, ObjectNameType type) throws InvalidValuesCollection {

      checkKeys(name, type);
      fill(ObjectNameUtils.COMMON_DYNAMIC_KEY_VALUE_PAIRS,  name);
      fill(ObjectNameUtils.ALL_DYNAMIC.get(type), name);            
    }
    
    Map<DynamicValueType, String> getValues() {
        return values;
    }

    public boolean isComplete() {
        return isComplete;
    }

    private void checkKeys(ObjectName name, ObjectNameType type) throws InvalidValuesCollection {
    	
        // Each expected key is removed from this copy of the name's keys; any key left over is
        // unexpected. For example, keys {name, j2eeType, foo} with only name and j2eeType expected
        // leave foo and cause the exception.
        Collection<String> keys = new ArrayList<String>(name.getKeyPropertyList().keySet());
        for (String key : ObjectNameUtils.COMMON_KEY_VALUE_PAIRS.keySet()) {
            if (name.getKeyProperty(key) == null) {
              isComplete = false;
            }
        	keys.remove(key);
        }
        for (String key : ObjectNameUtils.COMMON_DYNAMIC_KEY_VALUE_PAIRS.keySet()) {
            if (name.getKeyProperty(key) == null) {
              isComplete = false;
            }
            keys.remove(key);
        }
        for (String key : ObjectNameUtils.ALL_STATIC.get(type).keySet()) {
            if (name.getKeyProperty(key) == null) {
              isComplete = false;                              
            }
            keys.remove(key);
        }
        for (String key : ObjectNameUtils.ALL_DYNAMIC.get(type).keySet()) {
            if (name.getKeyProperty(key) == null) {
            	isComplete = false;
            }
            keys.remove(key);
        }
        if (keys.size() > 0) {
            throw new InvalidValuesCollection("ObjectName contains more keys than expected for type " + type);
        }
	}
    
    /**
     * Keys absent from the name are skipped. Two keys that map to the same type with values "A"
     * and "B" throw, while equal values are stored once; which value is reported as current
     * depends on map iteration order.
     */
    private void fill(Map<String, DynamicValueType> _map, ObjectName name) throws InvalidValuesCollection {
        for (Map.Entry<String, DynamicValueType> entry : _map.entrySet()) {
            DynamicValueType currentType = entry.getValue();            
            String currentKey = entry.getKey();            
            String newValue = name.getKeyProperty(currentKey);
            if (newValue != null) {
            	String currentValue = values.get(currentType);
            	if (currentValue != null && !currentValue.equals(newValue)) {
            		throw new InvalidValuesCollection("Dynamic value " + currentType + " mismath : '" + currentValue + "' != '" + newValue + "'");
            	}
            	values.put(currentType, newValue);
            }
        }
    }
}
