/*
 * Models a named permission with an action string. Whether one permission implies another depends
 * on the target name. For "keystore", the actions are split at ':' into four positional slots and
 * compared slot by slot, with '*' as a wildcard. For "security", the action strings must match
 * exactly, and any other target implies nothing. Actions are parsed and the hash is fixed in the
 * constructor, and equals compares the same name and actions.
 */
package com.sap.engine.lib.security;

import java.security.Permission;
import java.util.StringTokenizer;

public class EnginePermission extends Permission
{
  public static final String TARGET_KEYSTORE = "keystore"; //$NON-NLS-1$
  public static final String KEYSTORE_VIEW_FLAG  = "view"; //$NON-NLS-1$
  public static final String KEYSTORE_ENTRY_FLAG = "entry"; //$NON-NLS-1$
  public static final String KEYSTORE_PROPERTY_FLAG = "property"; //$NON-NLS-1$
  public static final String ALL_ACTIONS = "*"; //$NON-NLS-1$
  public static final String TARGET_SECURITY = "security"; //$NON-NLS-1$

  public String getImpliesFailedDomain() {
    return impliesFailedDomain;
  }

  public void setImpliesFailedDomain(String impliesFailedDomain) {
    this.impliesFailedDomain = impliesFailedDomain;
  }

  /**
   * Only stored and returned here; nothing in this class sets it, and it takes no part in equals
   * or hashCode.
   */
  private String impliesFailedDomain = null;

  public static final String KEYSTORE_TOKEN_SEPARATOR  = ":"; //$NON-NLS-1$

  private String actions = null;
  private String[] thisActions = null;


  /**
   * Actions are tokenized once into thisActions, so implies compares ready-made slots without
   * reparsing.
   */
  public EnginePermission(String target, String actions) throws IllegalArgumentException
  {
    super(target);

    this.actions = actions;
    this.thisActions = parseKeystoreActions(actions);

    // Summing the two string hashes matches equals, which compares exactly these two fields; a
    // null part adds nothing.
    instance_hash_value = 0;

    // Formula for generating hash-value is: <target> <actions>
    if (target != null)
      instance_hash_value += target.hashCode();
    if (actions != null)
      instance_hash_value += actions.hashCode();
  }


  public boolean implies(Permission p)
  {
    //the permission is not of type EnginePermission
    if (!(p instanceof EnginePermission))
      return false;

    //the permission is not for the same target(name)
    if (!getName().equals(p.getName()))
      return false;

    if (getName().equals(TARGET_KEYSTORE)) {
      return impliesKeystorePermission(p.getActions(),
                       ((EnginePermission) p).thisActions);
    } else if (getName().equals(TARGET_SECURITY)) {
      // Security targets have no wildcard: "a:b" implies only "a:b".
      if (p.getActions().equals(actions)) {
        return true;
      } else {
        return false;
      }
    }

    // Targets other than keystore and security never imply, not even an identical permission.
    return false;
  }

  /**
   * Three checks in order: identical action strings, then this side being the bare "*", then each
   * slot must match or be "*" on this side. Example: this "view:*" gives view,*,' ',' ' and that
   * "view:abc" gives view,abc,' ',' ', so slot 1 passes by wildcard and the result is true; that
   * "view:abc:x" fails at slot 2, where this side holds the blank filler.
   */
  private boolean impliesKeystorePermission(String actions, String[] thatActions) {
    if (actions.equals(this.actions)) {
      return true;
    }
    if (this.actions.equals("*")) { //$NON-NLS-1$
      return true;
    }
    for (int i = 0; i < 4; i++) {
      if (!thisActions[i].equals(thatActions[i])) {
        if (!thisActions[i].equals("*")) { //$NON-NLS-1$
          return false;
        }
      }
    }
    return true;
  }


  public int hashCode()
  {
    return instance_hash_value;
  }


  public boolean equals(Object obj)
  {
    if (obj == this)
      return true;

    if (obj == null)
      return false;

    if (!(obj instanceof EnginePermission))
      return false;

    EnginePermission castedObj = (EnginePermission)obj;

    if (!castedObj.getName().equals(getName()))
      return false;
    if (!castedObj.getActions().equals(getActions()))
      return false;

    return true;
  }


  public String getActions()
  {
    return actions;
  }



  public String toString()
  {
    return "{EnginePermission: [" + getName() + "][" + actions + "]}"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
  }

  //////////////////////////////////////////////////////////////////////////////////////////
  //   PRIVATE SECTION                                                                    //
  //////////////////////////////////////////////////////////////////////////////////////////

  private int instance_hash_value = 0;


  /**
   * Fills slots the action string does not reach, so the slot comparison never meets null.
   */
  public static final String NULL_TOKEN  = " ";
  private static final String[] parseKeystoreActions (String actions)
  {
    String[] result = new String[] {NULL_TOKEN, NULL_TOKEN, NULL_TOKEN, NULL_TOKEN};
    // StringTokenizer skips empty tokens, so "a::b" fills slots 0 and 1 with "a" and "b" rather
    // than leaving slot 1 empty.
    StringTokenizer t = new StringTokenizer(actions,
                                            KEYSTORE_TOKEN_SEPARATOR, false);
    // deliberately no exception handling:
    // more than four tokens throw an exception
    int i = 0;
    while (t.hasMoreTokens()) {
      result[i++] = t.nextToken();
    }
    return result;
  }
}
