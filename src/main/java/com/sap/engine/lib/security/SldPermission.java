/*
 * Defines a named permission whose actions are a colon-separated list of get, set or the wildcard.
 * The constructor rejects action strings that contain any of the listed invalid characters, then
 * splits and trims the tokens once. implies, equals and hashCode work from the stored string or
 * those tokens.
 */
package com.sap.engine.lib.security;

import java.security.Permission;
import java.util.StringTokenizer;

public class SldPermission extends Permission {
  
  static final long serialVersionUID = 2866332818582169394L;

  public static final String TARGET_SLD = "sld";
  
  public static final String[] INSTANCES = new String[] {
    TARGET_SLD
  };
  
  public static final String GET_ACTION = "get";
  public static final String SET_ACTION = "set";
  public static final String ALL_ACTIONS = "*";
  
  public static final String[] ACTIONS = new String[] {
    GET_ACTION, SET_ACTION, ALL_ACTIONS
  };
  
  public static final String TOKEN_SEPARATOR = ":";
  public static final char[] INVALID_ACTIONS_CHARACTERS = new char[] {
    '"', '$', '{', '}', ' ', '.'
  };
  
  private String actions = null;
  private String[] parsedActions = null;

  public SldPermission(String target, String actions) throws IllegalArgumentException {
    super(target);
    
    // Every offending character is reported with its position in one IllegalArgumentException; for
    // example "get set" fails at pos 3, a space. A null actions string throws NullPointerException
    // from toCharArray.
    SldPermission.checkForIllegalCharacters(actions);
    
    this.actions = actions;
    this.parsedActions = SldPermission.parseActions(actions);
  }

  public boolean implies(Permission permission) {
    boolean rvalue = false;
    
    // Permissions of other types, or with a different name, are never implied.
    if(permission instanceof SldPermission) {
      String target = permission.getName();
      String[] otherActions = ((SldPermission)permission).parsedActions;
      
      if(getName().equals(target)) {
        // Holding the wildcard, as the whole string or as one token, implies any permission with
        // the same name. Otherwise every requested action must be held. A requested wildcard is
        // met only by holding both get and set, so "get:set" implies "*", but "get" does not imply
        // "get:set".
        if(!this.actions.equals(ALL_ACTIONS) && !contains(parsedActions, ALL_ACTIONS)) {
          rvalue = true;
          
          for(int i = 0; i < otherActions.length; i++) {
            if(otherActions[i].equals(ALL_ACTIONS)) {
              if(contains(parsedActions, GET_ACTION) && contains(parsedActions, SET_ACTION)) {
                continue;
              }
              else {
                rvalue = false;
                break;
              }
            }
            else if(!contains(parsedActions, otherActions[i])) {
              rvalue = false;
              break;
            }
          }
        }
        else {
          rvalue = true;
        }
      }
    }
    
    return rvalue;
  }

  /**
   * Equality compares the raw action strings, so "get:set" and "set:get" are unequal even though
   * each implies the other. hashCode uses only the actions, which stays consistent with this.
   */
  public boolean equals(Object obj) {
    boolean rvalue = true;
    
    if(obj != this) {
      if(!(obj instanceof SldPermission)) {
        rvalue = false;
      }
      else {
        SldPermission otherPerm = (SldPermission)obj;
        
        if(!otherPerm.getName().equals(getName())) {
          rvalue = false;
        }
        else if(!actions.equals(otherPerm.actions)) {
          rvalue = false;
        }
        else {
          rvalue = true;
        }
      }
    }
    
    return rvalue;
  }

  public int hashCode() {
    return this.actions.hashCode();
  }

  public String getActions() {
    return actions;
  }

  private static String[] parseActions(String actions) {
    String[] result = null;
    
    // StringTokenizer drops empty tokens between separators, so "get::set" gives two actions and
    // an empty string gives none. An empty list implies only permissions that also request no
    // actions.
    StringTokenizer tokenizer = new StringTokenizer(actions, TOKEN_SEPARATOR);
    result = new String[tokenizer.countTokens()];
    
    for(int i = 0; i < result.length; i++) {
      result[i] = tokenizer.nextToken().trim();
    }
    
    return result;
  }

  private static void checkForIllegalCharacters(String actions) throws IllegalArgumentException {
    char[] actionsAsChars = actions.toCharArray();
    
    String result = "";
    
    for(int i = 0; i < actionsAsChars.length; i++) {
      for(int j = 0; j < INVALID_ACTIONS_CHARACTERS.length; j++) {
        if(INVALID_ACTIONS_CHARACTERS[j] == actionsAsChars[i]) {
          result += "pos: " + i + ", char: '" + actionsAsChars[i] + "'" + "\n";
        }
      }
    }
    
    if(result.length() > 0) {
      throw new IllegalArgumentException("Invalid characters found: " + result);
    }
  }

  private static boolean contains(String[] a, String s) {
    boolean rvalue = false;
    
    if(a != null && s != null) {
      for(int i = 0; i < a.length; i++) {
        if(a[i].equals(s)) {
          rvalue = true;
          break;
        }
      }
    }
    
    return rvalue;
  }
  
}
