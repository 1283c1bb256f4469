package com.sap.engine.interfaces.sca.wire;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Container of additional key/value parameters passed along with an operation invocation.
 */

public class OperationContext {

  public static final String VALUE="value";

  public static final String HELPER_CONTEXT="hc";

  public static final String EJB_CONTEXT="ejb_context";

  public static final String GALAXY_MAP="galaxy_map";
  
  public static final String RETURN_ELEMENT_NAME="element_name";

  
  public static final String EJB_LOOKUP_STRING="lookup_str";

  public static final String EJB_OBJECT="ejb";
  
  public static final String HOLDER_VALUE="holder";
  
  public static final String IGNORE_SPECIAL_RETURN_PARAM_PROCESSING= "Ignore_Special_Return_Param_Processing";

  public static final String HEADER_MAPPINGS = "Header_Mappings";
  
 
  /**
   * A Hashtable is synchronized, so individual operations are thread-safe, but it rejects null
   * keys and null values.
   */
  private Map<String,Object> iMap=null;

  public OperationContext() {
    iMap=new Hashtable<>();
  }

  /**
   * Sets the value for the key.
   */
  public void put(String aKey, Object aValue) {
    iMap.put(aKey,aValue);
  }
 
  /**
   * Returns the value for the key.
   */

  public Object get(String aKey) {
    return iMap.get(aKey);
  }

  /**
   * Reads all keys stored in the container object.
   * @return set of keys
   */
  Set<String> getKeys() {
    return iMap.keySet();
  }

  /**
     * Checks if key exists in the container object.
   */
  boolean containsKey(String aKey) {
    return iMap.containsKey(aKey);
    } 
}
