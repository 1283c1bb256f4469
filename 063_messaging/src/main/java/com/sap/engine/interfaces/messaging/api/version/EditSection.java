package com.sap.engine.interfaces.messaging.api.version;

import java.io.InvalidObjectException;
import java.io.ObjectStreamException;
import java.io.Serializable;

/**
 * An EditSection describes the section of a message that is modified by editing.
 *
 */
public class EditSection implements Serializable
{
  /**
   * Kept as a string constant so the identifier is present in the compiled class.
   */
  public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_interface/pifce/api/com/sap/engine/interfaces/messaging/api/version/EditSection.java#1 $";
  /**
   * All sections have been modified.
   */
  private static final String _ALL = "All";
  /**
   * Header section has been modified
   */
  private static final String _HEADER = "Header";
  /**
   * Properties section has been modified
   */
  private static final String _PROPERTIES = "Properties";
  /**
   * Payload section has been modified
   */
  private static final String _MAIN_PAYLOAD = "MainPaload";
  /**
   * Attachments section has been modified
   */
  private static final String _ATTACHMENTS = "Attachments";
  /**
   * EditSection ALL
   */
  public static final EditSection ALL = new EditSection(_ALL);
  /**
   * EditSection HEADER
   */
  public static final EditSection HEADER = new EditSection(_HEADER);
  /**
   * EditSection PROPERTIES
   */
  public static final EditSection PROPERTIES = new EditSection(_PROPERTIES);
  /**
   * EditSection MAIN_PAYLOAD
   */
  public static final EditSection MAIN_PAYLOAD = new EditSection(_MAIN_PAYLOAD);
  /**
   * EditSection ATTACHMENTS
   */
  public static final EditSection ATTACHMENTS = new EditSection(_ATTACHMENTS);

  /**
   * The possible EditSections
   */
  private static final EditSection[] EditSections =
      {HEADER, PROPERTIES, MAIN_PAYLOAD, ATTACHMENTS};

  /**
   * The String representing the edit section
   */
  private String value;

  /**
   * The serial version id of the class
   */
  private static final long serialVersionUID = 42L;

  /**
   * Constructor
   *
   * @param value EditSection value
   *
   */
  protected EditSection(String value)
  {
    // The constructor is protected, so a subclass can create other values. readResolve rejects
    // them, because valueOf knows only the five names.
    this.value = value;
  }

  /**
   * Return a string representation of the EditSection object.
   *
   * @return string representation of the EditSection object
   *
   */
  public String toString()
  {
    return value;
  }

  /**
   * Return the <code>EditSection</code> that corresponds to the given
   * <code>String</code>.
   * <p>
   * The input string can not be null and must equal (ignore case) a known
   * EditSections's name.
   *
   * @param EditSection      name of the required EditSection
   * @return requested EditSection
   * @throws IllegalArgumentException if no such EditSections exists
   *
   */
  public static EditSection valueOf(String EditSection)
  {
    EditSection value;

    // Unlike CreationType, a null input is rejected here rather than mapped to a default.
    if (EditSection == null)
    {
      throw new NullPointerException("EditSection is <null>.");
    }
    else if (EditSection.equalsIgnoreCase(_ALL))
    {
      value = ALL;
    }
    else if (EditSection.equalsIgnoreCase(_HEADER))
    {
      value = HEADER;
    }
    else if (EditSection.equalsIgnoreCase(_PROPERTIES))
    {
      value = PROPERTIES;
    }
    else if (EditSection.equalsIgnoreCase(_MAIN_PAYLOAD))
    {
      value = MAIN_PAYLOAD;
    }
    else if (EditSection.equalsIgnoreCase(_ATTACHMENTS))
    {
      value = ATTACHMENTS;
    }
    else
    {
      throw new IllegalArgumentException("Unknown EditSection: " + EditSection);
    }
    return value;
  }

  /**
   * Reconstitute a singleton instance and provide it to the application.
   *
   * @return the singleton instance
   * @throws InvalidObjectException if the deserialized object does not represent
   *  a legal value of EditSection
   *
   */
  protected Object readResolve()
      throws ObjectStreamException
  {
    Object value = null;
    try
    {
      // Swaps the deserialized object for the matching constant. A null or unknown field makes
      // valueOf throw, and the catch turns that into a stream error.
      value = valueOf(this.value);
    }
    catch (Exception e)
    {
      throw new InvalidObjectException("Invalid value "+this.value);
    }
    return value;
  }

  /**
   * Return list of all possible EditSections
   *
   * @return array with all existing EditSections
   *
   */
  public static EditSection[] getEditSections()
  {
    // Returns the shared array itself, so every caller sees the same instance.
    return EditSections;
  }
}
