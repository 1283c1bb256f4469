package com.sap.engine.frame.core.locking;

/**
 * Graphical explaination of locking 
 *
 *  |   | O | E | X | S |
 *  | O | 0 | C | 0 | 0 |
 *  | E | C | C | C | B |
 *  | X | 0 | C | 0 | B |
 *  | S | 0 | B | B | 0 |
 *     
 *   0 = no conflict
 *   C = user conflict Exception -> only on the same nodes, on the client other users are possible
 *   B = blocking
 *
 *
 *
 * |   | O | E | X | S |
 *  | O | 0 | C | 0 | 0 |
 *  | E | C | C | C | C |
 *  | X | 0 | C | 0 | C |
 *  | S | 0 | C | C | 0 |
 *        
 *   0 = no conflict
 *   C = user conflict Exception -> only on the same nodes, on the client other users are possible
 *   B = blocking
 *
 */



public interface LockingConstants {

  /**
   * Mode characters are compared literally, so each one must stay a distinct single character.
   */
  public static final char MODE_SHARED	= 'S';              //shared-mode for read-locks
  public static final char MODE_EXCLUSIVE_CUMULATIVE = 'E';      //exclusive-mode
  public static final char MODE_EXCLUSIVE_NONCUMULATIVE = 'X';      //exclusive-mode
  public static final char MODE_OPTIMISTIC	= 'O';      //optimistic-mode for read-locks; use case 1
  public static final char MODE_OPTIMISTIC_TO_EXCLUSIVE	= 'R';      //locking from optimistic to exclusive; use case 2; 
  public static final char MODE_CHECK_EXCLUSIVE_NONCUMULATIVE = 'U';      //check exist for exclusive-mode
  public static final char MODE_CHECK_EXCLUSIVE_CUMULATIVE = 'V';      //check exist for exclusive-mode
  public static final char MODE_CHECK_SHARED	= 'W';             //check exist for shared-mode for read-locks
  
  /**
   * The owner wildcard shares '*' with the multi wildcard, so one character can mean different
   * things depending on the field.
   */
  public static final char WILDCARD_CHARACTER_SINGLE = '@';   //single wildcard character
  public static final char WILDCARD_CHARACTER_MULTI = '*';   //multi wildcard character
  public static final char OWNER_WILDCARD_CHARACTER = '*';   //owner-specific wildcard character
  /**
   * Unused trailing positions of a fixed-length field are filled with a blank.
   */
  public static final char FILL_CHARACTER = ' ';              //fill characters for the not yet used "rest" of the array

  /**
   * These limits are the largest accepted lengths; LockEntry truncates only the user to its limit
   * and rejects the other fields.
   */
  public static final int MAX_OWNER_LENGTH = 58;
  public static final int MAX_NAME_LENGTH = 30;
  public static final int MAX_USER_LENGTH = 48;
  public static final int MAX_ARGUMENT_LENGTH = 150;


  /**
   * Only these two lifetime values are described for createUniqueOwnerApplocking.
   */
  public final static byte LIFETIME_TRANSACTION = 1;
  public final static byte LIFETIME_USERSESSION = 2;

}
