package com.sap.engine.frame.core.locking;

import com.sap.exception.standard.SAPIllegalArgumentException;

import java.io.Serializable;

/**
 * Data-structure of Lock.
 * Will be used as "return-value" of the locking-framework.
 * This is a local copy of a logical lock that does not change locally.
 */
public class LockEntry implements Serializable {


  private static final Util UTIL = new Util(); 



  //---------------------------------------------------------------------------------------------------
  //--attributes of this entry--
  //---------------------------------------------------------------------------------------------------
  private String _owner;
  private String _name;
  private String _argument;
  private int _count;
  private char _mode;
  private String _user;



  //---------------------------------------------------------------------------------------------------
  //--constructor--
  //---------------------------------------------------------------------------------------------------
  public LockEntry(String user, String owner, String name, String argument, int count, char mode) throws IllegalArgumentException {
    // A user that fails the check but is not null is cut to MAX_USER_LENGTH (48) characters
    // instead of being rejected, so a 60-character user keeps its first 48.
    try {
      UTIL.checkParameter("user",user, LockingConstants.MAX_USER_LENGTH, false);
      _user = user;
    } catch (SAPIllegalArgumentException siae) {
      // A null user is never truncated; the original check failure is rethrown.
      if (user == null) 
        throw siae;
      //save substring of user
      _user = user.substring(0, (LockingConstants.MAX_USER_LENGTH));
    }

    // Owner, name and argument are checked against their limits (58, 30 and 150) and are never
    // truncated; any failure propagates out of the constructor.
    UTIL.checkParameter("owner",owner, LockingConstants.MAX_OWNER_LENGTH, false);
    UTIL.checkParameter("name",name, LockingConstants.MAX_NAME_LENGTH, false);
    UTIL.checkParameter("argument",argument, LockingConstants.MAX_ARGUMENT_LENGTH, false);
    // The mode is checked only after the string fields, so a bad string is reported before a bad
    // mode.
    UTIL.checkMode(mode);

    _owner = owner;
    _name = name;
    _argument = argument;
    // The count is stored without any range check and can be negative.
    _count = count;
    _mode = mode;
  }



  //---------------------------------------------------------------------------------------------------
  //--getter methods--
  //---------------------------------------------------------------------------------------------------
  /**
   * Returns the user of this entry.
   */
  public String getUser() {
    return _user;
  }


  /**
   * Returns the name of this entry.
   */
  public String getName() {
    return _name;
  }


  /**
   * Returns the mode of this entry.
   */
  public char getMode() {
    return _mode;
  }


    /**
   * Returns the argument of this lock.
   * @return argument of the given lock entry
   */
  public String getArgument() {
    return _argument;
  }


    /**
   * Returns the owner of this lock.
   * @return owner of the given lock entry
   */
  public String getOwner() {
    return _owner;
  }


  public int getCount() {
    return _count;
  }


  //---------------------------------------------------------------------------------------------------
  //--Object standard methods--
  //---------------------------------------------------------------------------------------------------
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("LockEntry[");
    sb.append("user= ");
    sb.append(getUser());
    sb.append(", owner=");
    sb.append(getOwner());
    sb.append(", name=");
    sb.append(getName());
    sb.append(", argument=");
    sb.append(getArgument());
    sb.append(", mode=");
    sb.append(getMode());
    sb.append(", count=");
    sb.append(getCount());
    sb.append("]");
    return sb.toString();

  }

}
