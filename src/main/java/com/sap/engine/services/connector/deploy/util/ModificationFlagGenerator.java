package com.sap.engine.services.connector.deploy.util;

import java.util.Date;

/**
 * This class is responsible for generating and parsing(get the type) modification flags.
 *
 */
public class ModificationFlagGenerator {
  
  public static final String MODIFICATION_DEPLOY = "deploy";
  public static final String MODIFICATION_UPDATE = "update";
  public static final String MODIFICATION_VA = "visual admin";
  public static final String MODIFICATION_WA = "web admin";
  public static final String MODIFICATION_SWITCH_MIGRATE = "switch";
  public static final String MODIFICATION_ONLINE_MIGRATE = "online";
  public static final String MODIFICATION_SWITCH_ONLINE_MIGRATE = "switch-online";
  
  public static final String MODIFICATION_FLAG = "ModificationFlag";
  
  /**
   * Reset to 0 by init and increased by one for every flag created.
   */
  private static int instanceID;
  private static int modificationCounter;
  
  /**
   * Noninstantiatable class.
   */
  private ModificationFlagGenerator() { }
  
  public static void init(int instanceID) {
      ModificationFlagGenerator.instanceID = instanceID; 
      modificationCounter = 0;
  }
  
  /**
   * Produces, for example, "<date> instance = 3 # = 0 type = deploy". The counter is read and
   * increased under the class lock, so concurrent calls get distinct numbers.
   */
  public static final String createModificationFlag(String type) {
    int count;
    synchronized (ModificationFlagGenerator.class) {
        count = ModificationFlagGenerator.modificationCounter++;
    }
    return new Date().toString() +
        " instance = " + instanceID + 
        " # = " + count +
        " type = " + type;
  }
  
  /**
   * For example, an old flag ending in "type = online" and the new type "update" give a flag of
   * type "online-update".
   */
  public static final String createModificationFlag(String oldFlag, String newType) {
    return createModificationFlag(getType(oldFlag, newType));
  }

  public static boolean isSwitchMigration(String modificationFlag) {
    if (modificationFlag == null) {
      return false;
    } else {
      // Uses an exact comparison, so the type "switch-online" or "switch-update" does not count as
      // switch migration.
      String type = getType(modificationFlag);
      return type.equals(MODIFICATION_SWITCH_MIGRATE);
    }
  }

  /**
   * There are two types - <b>switch migration</b> and <b>online migration</b>.
   * 
   * A new "switch" type always gives "switch". Otherwise a leading "switch-online",
   * "switch" or "online" of the old type is kept and the new type is appended to it,
   * unless the new type is "online" and already contained.
   * 
   * switch -> switch
   * switch - online -> switch - online
   * switch - x -> switch
   * online -> online
   * online -> online - x
   */
  public static final String getType(String oldFlag, String newType) {
    String oldType = getType(oldFlag);
    if (newType.equals(MODIFICATION_SWITCH_MIGRATE)) {
      return MODIFICATION_SWITCH_MIGRATE;
    } else {
      // "switch-online" must be tested inside this branch because it also starts with "switch".
      // For example, old "switch" with new "deploy" gives "switch-deploy", while old
      // "switch-online-update" with new "online" gives "switch-online".
      if (oldType.startsWith(MODIFICATION_SWITCH_MIGRATE)) {
        if (oldType.startsWith(MODIFICATION_SWITCH_ONLINE_MIGRATE)) {
          if (newType.equals(MODIFICATION_ONLINE_MIGRATE)) {
            return MODIFICATION_SWITCH_ONLINE_MIGRATE;
          } else {
            return MODIFICATION_SWITCH_ONLINE_MIGRATE + "-" + newType;
          }
        } else {
          return MODIFICATION_SWITCH_MIGRATE + "-" + newType;
        }
      } else if (oldType.startsWith(MODIFICATION_ONLINE_MIGRATE)) {
        if (newType.equals(MODIFICATION_ONLINE_MIGRATE)) {
          return MODIFICATION_ONLINE_MIGRATE;
        } else {
          return MODIFICATION_ONLINE_MIGRATE + "-" + newType;
        }
      } else {
        return newType;
      }
    }
  }
  
  /**
   * Returns the text after the first "type = ". When that marker is absent, indexOf yields -1, so
   * the flag is returned without its first 6 characters.
   */
  private static final String getType(String modificationFalg) {
    return modificationFalg.substring(modificationFalg.indexOf("type = ") + "type = ".length());
  }
  
}
