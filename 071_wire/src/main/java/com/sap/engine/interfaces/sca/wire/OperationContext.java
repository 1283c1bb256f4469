package com.sap.engine.interfaces.sca.wire;

import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * Holds operation specific information as key/value pairs.
 * 
 */
public class OperationContext {
  /**
   * Key for the value.
   * 
   */
  public final static String VALUE = "value";
  
  /**
   * Key for a helper context.
   * 
   */
  public final static String HELPER_CONTEXT = "hc";

  /**
   * Key for an ejb context.
   * 
   */
  public final static String EJB_CONTEXT = "ejb_context";

  /**
   * Key for the galaxy map.
   * 
   */
  public final static String GALAXY_MAP = "galaxy_map";

  /**
   * Key for the name of the return element of an operation.
   * 
   */
  public final static String RETURN_ELEMENT_NAME = "element_name";
  
  /**
   * Key for the lookup string of an EJB.
   */
  public final static String EJB_LOOKUP_STRING = "lookup_str";

  
  /**
   * Key for an EJB object.
   */
  public final static String EJB_OBJECT = "ejb";

  /**
   * Key for a holder value.
   * 
   */
  public final static String HOLDER_VALUE = "holder";

  public final static String IGNORE_SPECIAL_RETURN_PARAM_PROCESSING = "Ignore_Special_Return_Param_Processing";

  
  private Map<String, Object> iMap = null;

  /**
   * Constructs a new, empty OperationContext.
   * 
   */
  public OperationContext() {
    // Hashtable synchronizes each call, so single put and get calls are thread-safe, but
    // check-then-put sequences are not atomic.
    iMap = new Hashtable<String, Object>();
  }

  /**
   * Adds the information to the operation context.
   * 
   * @param aKey represents the name of the information.
   * @param aValue represents the object that will be stored.
   */
  public void put(String aKey, Object aValue) {
    // Hashtable rejects null keys and null values with a NullPointerException, so absence of
    // information is expressed by not putting the key rather than putting null.
    iMap.put(aKey, aValue);
  }

  /**
   * Gets the information from the operation context.
   * 
   * @param aKey represents the name of the information.
   * @return the information Object.
   */
  public Object get(String aKey) {
    // Returns null when the key was never put; because null values cannot be stored, null always
    // means absent.
    return iMap.get(aKey);
  }

  /**
   * This method returns a set of the keys stored in the context object.
   * Handle with care.
   * 
   * @return Set of the internal keys.
   */
  Set<String> getKeys() {
    // The returned set is a live view backed by the map: removing from it removes entries from the
    // context, and iterating while another thread puts may fail.
    return iMap.keySet();
  }
  
  /**
   * This method returns true if the context object has any data associated with a
   * certain key.
   * 
   * @param aKey The search key.
   * @return Return true if the search key is registered in the context object.
   */
  boolean containsKey(String aKey) {
    return iMap.containsKey(aKey);
  }
}
