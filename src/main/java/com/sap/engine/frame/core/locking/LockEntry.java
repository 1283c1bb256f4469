package com.sap.engine.frame.core.locking;

import com.sap.exception.standard.SAPIllegalArgumentException;

import java.io.Serializable;

/**
 *  This class describes an entry of an existing Lock.
 *
 *
 */
public class LockEntry implements
    Serializable {
  /**
   * Serializable snapshot of one lock; constructor validates every field except count.
   */
  private final static Util UTIL = new Util();

  private String _owner;
  private String _name;
  private String _argument;
  private int _count;
  private char _mode;
  private String _user;

  /**
   *	 Constructor.
   *
   * Usage: Is used internally. Is created internally for supplying an external access
   * to the internally Locking data.
   *
   * Prerequisites: -
   *
   * Postconditions: The corresponding instance is created.
   *
   * Exceptions:
   *
   */
  public LockEntry(String user, String owner, String name, String argument, int count,
      char mode) throws IllegalArgumentException {
    try {
      // The user is the only field that is shortened instead of rejected: an overlong non-null
      // user is cut to MAX_USER_LENGTH characters, a null user is still rejected.
      UTIL.checkParameter("user", user, LockingConstants.MAX_USER_LENGTH, false);
      _user = user;
    } catch (SAPIllegalArgumentException siae) {
      // a rejected non-null user is cut to the maximum user length
      if (user != null) {
        _user = user.substring(0, LockingConstants.MAX_USER_LENGTH);
      } else {
        throw siae;
      }
    }

    // Owner, name, argument and mode must pass validation, or the constructor throws and no entry
    // is created.
    UTIL.checkParameter("owner", owner, LockingConstants.MAX_OWNER_LENGTH, false);
    UTIL.checkParameter("name", name, LockingConstants.MAX_NAME_LENGTH, false);
    UTIL.checkParameter("argument", argument, LockingConstants.MAX_ARGUMENT_LENGTH, false);
    UTIL.checkMode(mode);

    _owner = owner;
    _name = name;
    _argument = argument;
    _count = count;
    _mode = mode;
  }



  /**
   *	 Returns the user.
   *
   * Usage: Is used by API customer.
   *
   * Prerequisites: The corresponding instance is created.
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public String getUser() {
    return _user;
  }



  /**
   *	 Returns the name.
   *
   * Usage: Is used by API customer.
   *
   * Prerequisites: The corresponding instance is created.
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public String getName() {
    return _name;
  }



  /**
   *	 Returns the mode.
   *
   * Usage: Is used by API customer.
   *
   * Prerequisites: The corresponding instance is created.
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public char getMode() {
    return _mode;
  }



  /**
   *	 Returns the argument.
   *
   * Usage: Is used by API customer.
   *
   * Prerequisites: The corresponding instance is created.
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public String getArgument() {
    return _argument;
  }



  /**
   *	 Returns the owner.
   *
   * Usage: Is used by API customer.
   *
   * Prerequisites: The corresponding instance is created.
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public String getOwner() {
    return _owner;
  }



  /**
   *	 Returns the count.
   *
   * Usage: Is used by API customer.
   *
   * Prerequisites: The corresponding instance is created.
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public int getCount() {
    return _count;
  }


  /**
   *	 Returns a readable form of this entry.
   *
   * Usage: Is used by API customer.
   *
   * Prerequisites: The corresponding instance is created.
   *
   * Postconditions: -
   *
   * Exceptions: -
   *
   */
  public String toString() {
    return new StringBuffer()
        .append("LockEntry[").append("user= ").append(getUser())
        .append(", owner=").append(getOwner())
        .append(", name=").append(getName())
        .append(", argument=").append(getArgument())
        .append(", mode=").append(getMode())
        .append(", count=").append(getCount())
        .append("]").toString();
  }
}
