package com.sap.engine.interfaces.messaging.api.version;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * The CreationType describes the environment where a message was created.
 *
 */
public class CreationType implements Serializable
{
  /**
   * Kept as a string constant so the identifier is present in the compiled class.
   */
  public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/api/version/CreationType.java#1 $";
  /**
   * Message was created by the messaging system
   */
  private static final String _MESSAGING_SYSTEM = "MessagingSystem";
  /**
   * Message was created by the message editor
   */
  private static final String _EDITOR = "Editor";
  /**
   * Message was created via external API
   */
  private static final String _EXTERNAL = "External";
  /**
   * Creation type messaging system
   */
  public static final CreationType MESSAGING_SYSTEM = new CreationType(_MESSAGING_SYSTEM);
  /**
   * Creation type editor
   */
  public static final CreationType EDITOR = new CreationType(_EDITOR);
  /**
   * Creation type external
   */
  public static final CreationType EXTERNAL = new CreationType(_EXTERNAL);
  /**
   * The possible CreationTypes
   */
  private static final CreationType[] CreationTypes =
      {MESSAGING_SYSTEM, EDITOR, EXTERNAL};
  /**
   * The String representing the creation type
   */
  private String value;
  /**
   * The serial version id of the class
   */
  private static final long serialVersionUID = 42L;

  /**
   * Constructor
   *
   * @param value CreationType value
   *
   */
  protected CreationType(String value)
  {
    // The constructor is protected, so a subclass can create a value outside the three names.
    // toDBConstant then returns null and readResolve rejects it.
    this.value = value;
  }

  /**
   * Returns a string representation of the CreationType object.
   *
   * @return string representation of the CreationType object
   *
   */
  public String toString()
  {
    return value;
  }

  /**
   * Returns a string representation to be used in a database storage.
   *
   * @return database representation of the CreationType object
   *
   */
  public String toDBConstant()
  {
    // Maps each name to a one-letter code that valueOf also accepts. For example, EDITOR becomes
    // "E" and valueOf("e") gives EDITOR back. Any other value yields null.
    String dbConst=null;
    if (value.equals(_MESSAGING_SYSTEM))
    {
      dbConst = "M";
    }
    else if (value.equals(_EDITOR))
    {
      dbConst = "E";
    }
    else if (value.equals(_EXTERNAL))
    {
      dbConst = "X";
    }
    return dbConst;
  }

  /**
   * Return the <code>CreationType</code> that corresponds to the given
   * <code>String</code>.
   * <p>
   * A null input yields MESSAGING_SYSTEM. Otherwise the input must equal
   * (ignore case) a known CreationType's name or its database constant.
   *
   * @param CreationType      name of the required CreationType
   * @return requested CreationType
   * @throws IllegalArgumentException if no such CreationType exists
   *
   */
  public static CreationType valueOf(String CreationType)
  {
    CreationType value;

    // A null input is treated as MESSAGING_SYSTEM rather than rejected, so a missing database
    // value reads back as the default.
    if (CreationType == null)
    {
      value = MESSAGING_SYSTEM;
    }
    else if (CreationType.equalsIgnoreCase("M") || CreationType.equalsIgnoreCase(_MESSAGING_SYSTEM))
    {
      value = MESSAGING_SYSTEM;
    }
    else if (CreationType.equalsIgnoreCase("E") || CreationType.equalsIgnoreCase(_EDITOR))
    {
      value = EDITOR;
    }
    else if (CreationType.equalsIgnoreCase("X") || CreationType.equalsIgnoreCase(_EXTERNAL))
    {
      value = EXTERNAL;
    }
    else
    {
      throw new IllegalArgumentException("Unknown CreationType: " + CreationType);
    }
    return value;
  }

  /**
   * Reconstitute a singleton instance and provide it to the application.
   *
   * @return the singleton instance
   * @throws InvalidObjectException if the deserialized object does not represent
   *  a legal value of CreationType
   *
   */
  protected Object readResolve()
      throws ObjectStreamException
  {
    Object value = null;
    try
    {
      // Swaps the freshly deserialized object for the canonical constant, so == comparisons keep
      // working after deserialization. A null field resolves to MESSAGING_SYSTEM here.
      value = valueOf(this.value);
    }
    catch (Exception e)
    {
      // Any lookup failure is reported as a stream error, so a bad serialized value fails
      // deserialization instead of producing a stray instance.
      throw new InvalidObjectException("Invalid value "+this.value);
    }
    return value;
  }

  /**
   * Return list of all possible CreationType
   *
   * @return array with all existing CreationType
   *
   */
  public static CreationType[] getCreationTypes()
  {
    return CreationTypes;
  }
}
