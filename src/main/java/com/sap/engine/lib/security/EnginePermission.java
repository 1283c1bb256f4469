package com.sap.engine.lib.security;

import java.security.Permission;
import java.util.StringTokenizer;

/**
 * This class implements the programmatic Permission class for Keystore
 * security access.
 *
 * Keystore permissions:
 *
 * 1. If the permission target is "keystore" then action string can be:
 *
 *    view:keystore:entry:property
 *    view:    -> operation (in the future there can be more operation types)
 *    keystore -> keystore name
 *    entry    -> the type of items to which the permission is granted
 *    property -> the action allowed
 */

public class EnginePermission extends Permission {
  public static final String TARGET_KEYSTORE = "keystore";
  public static final String KEYSTORE_VIEW_FLAG = "view";
  public static final String KEYSTORE_ENTRY_FLAG = "entry";
  public static final String KEYSTORE_PROPERTY_FLAG = "property";
  public static final String ALL_ACTIONS = "*";
  
  /**
   * Rejected anywhere in the actions string by the constructor.
   */
  public static final char INVALID_ACTIONS_CHARACTERS [] = 
    new char [] {'"', '$', '{', '}', ' ', '.'};
  public static final String KEYSTORE_TOKEN_SEPARATOR = ":";
  
  /**
   * Computed once in the constructor as the sum of the target and actions hashes, each taken as
   * zero when null.
   */
  private int instance_hash_value = 0;
  
  private String impliesFailedDomain = null;

  public String getImpliesFailedDomain(){
    return impliesFailedDomain;
  }    

  public void setImpliesFailedDomain(String d){
    impliesFailedDomain = d;
  }    
  
  /** String containing the actions */
  private String actions = null;
  
  /** Array containing the KeystoreActions */
  private String thisActions [] = null;
  
  /** Permission target name for security permissions */
  public static final String TARGET_SECURITY = "security"; 
  
  /**
   * Constructs a new EnginePermission.
   *
   * @param  target  The permission target to which this action applies
   * @param  actions The actions allowed for this target.
   * @throws IllegalArgumentException
   *              If the actions field contains any of the characters
   *              in INVALID_ACTIONS_CHARACTERS (double quote, dollar sign,
   *              curly braces, space or dot)
   */
  
  public EnginePermission(String target, String actions) throws IllegalArgumentException {
    // A null actions string throws NullPointerException in the character check.
    super(target);
    
    checkForIllegalCharacters(actions);
    
    this.actions = actions;
    // Always four slots; missing atoms stay as NULL_TOKEN, which cannot occur as a real atom
    // because space is an invalid character.
    thisActions = parseKeystoreActions(actions);
    
    //create a cached hash value
    instance_hash_value = 0;
    if (target != null){
      instance_hash_value += target.hashCode();
    }
    if (actions != null){
      instance_hash_value += actions.hashCode();
    }    
  } //end of constructor
  
  /**
   * Keystore permissions are compared by their action atoms, security
   * permissions by their complete action string.
   */  
  public boolean implies(Permission permission)
  {
    //step 1: check types
    if ((permission instanceof EnginePermission) == false) {
      return false;
    }
    
    //step 2: check names
    if (getName().equals(permission.getName()) == false) {
      return false;
      
    //step 2a: check the Permission target name(keystore or security)
    } else {
      if (getName().equals(TARGET_KEYSTORE) == true) {
        // For a keystore target, atoms are compared pairwise, e.g. "view:ks1:*:*" implies
        // "view:ks1:entry:property".
        return  impliesKeystorePermission(permission.getActions(), ((EnginePermission) permission).thisActions);
      } else if (  (getName().equals(TARGET_SECURITY) == true)
        && (permission.getActions().equals(actions) == true) ) {
        return true;
      } else {
        return false;
      }
    }
     
  } //End of method implies
  
  private boolean impliesKeystorePermission(String actions, String[] thatActions)
  {
    //first look, if the actions are equal  
    if (actions.equals(this.actions) == true) {
      return true;
    } else if (this.actions.equals(ALL_ACTIONS) == true) {
      //the actions are ALL_ACTIONS which means:
      //this-action == *
      //we accept 
      return true;
    } else {
      //we have to search deeper, check the actions atoms
      for (int i=0; i<4; i++) {
        if (    (this.thisActions[i].equals(thatActions[i]) == true)
             || (this.thisActions[i].equals(ALL_ACTIONS) == true) ) {
          continue;
        } else {
          return false;
        }
      }//end of for
      return true;
    }//end of else
  } //end of method impliesKeystorePermission
  
  
  public int hashCode(){    
    return instance_hash_value;
  }//End of method hashCode
  
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
      
    if (obj == null) {
      return false;
    }
    
    if ((obj instanceof EnginePermission) == false) {
      return false;
    }
    
    EnginePermission castedObj = (EnginePermission) obj;
    
    if (castedObj.getName().equals(getName()) == false) {
      return false;
    } 
    
    // Matches hashCode, which is built from the same name and actions.
    if (castedObj.getActions().equals(getActions()) == false) {
      return false;
    }
    return true;
  }
  
  public String getActions(){
    return actions;
  }
  
  /**
   * Method toString()
   */
  public String toString(){
    return "{EnginePermission: [" + getName() + "][" + actions + "]}";
  }//End of method toString
  
  //---------------------------------------
  //private static methods
  //---------------------------------------
  
  private static final void checkForIllegalCharacters(String actions) 
    throws IllegalArgumentException {
    //start parse proocess
    char actionsAsChars [] = actions.toCharArray();
    // Every offending position is collected so the message lists them all, e.g. "pos: 4, char:
    // '.'".
    String result = "";
    
    for (int i=0; i<actionsAsChars.length; i++) {
      for (int j=0; j<INVALID_ACTIONS_CHARACTERS.length; j++) {
        if (INVALID_ACTIONS_CHARACTERS[j] == actionsAsChars[i]) {
          result = result + "pos: " + i + ", char: '" + actionsAsChars[i] + "'\n";
        }
      }
    }//end of for
    
    if (result.length() > 0) {
      throw new IllegalArgumentException("Invalid characters found: " + result);
    }
  } //end of method checkForIllegalCharacters
  
  public static final String NULL_TOKEN = " ";
  
  private static final String [] parseKeystoreActions(String actions) {
    String result [] = new String [] {NULL_TOKEN, NULL_TOKEN, NULL_TOKEN, NULL_TOKEN};
    StringTokenizer t = new StringTokenizer(actions, KEYSTORE_TOKEN_SEPARATOR, false);
    int i = 0;
    //iterate until all tokens are exhausted!
    while (t.hasMoreTokens() == true) {
      if (i >= result.length) {
        throw new IllegalArgumentException("Too many action atoms: " + actions);
      }
      result[i++] = t.nextToken();
    }
    return result;    
  } //end of method parseKeystoreActions
}
