package com.sap.engine.services.webservices.tools.uddiclient.types;

import java.io.Serializable;
import java.util.Vector;

import org.uddi4j.datatype.Description;
import org.uddi4j.datatype.Name;

/**
 * A text with its language, as UDDI names and descriptions carry it. It is a Serializable
 * object kept in the session while the user edits it.
 */

public class LanguageString implements Serializable {
  /**
   * The empty language is the language independent one offered by the language list; it is sent
   * to the registry without an xml:lang attribute, and a name or description without one is read
   * back as the empty language.
   */
  private String language;
  private String data;

  /**
   * Constructor
   * @param language  the language code, empty for a language independent text
   * @param data      the text
   */
  public LanguageString(String language, String data) {
    this.language = language;
    this.data = data;
  }

  public String getLanguage() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getData() {
    return data;
  }

  public void setData(String data) {
    this.data = data;
  }

  /**
   * Forms an UDDI name from this object.
   * @return the UDDI name
   */
  public Name toUDDIName() {
    return new Name(data, toUDDILang(language));
  }

  /**
   * Forms a LanguageString from an UDDI name.
   * @param uddiName the UDDI name
   * @return the LanguageString, with empty language and text if the UDDI name is null
   */
  public static LanguageString fromUDDIName(Name uddiName) {
    if (uddiName == null) {
      return new LanguageString("", "");
    }
    return new LanguageString(fromUDDILang(uddiName.getLang()), uddiName.getText());
  }

  /**
   * Forms a Vector of UDDI names, in the order of the array.
   * @param names the names
   * @return Vector of org.uddi4j.datatype.Name
   */
  public static Vector toUDDINameVector(LanguageString[] names) {
    Vector result = new Vector(names.length);
    for (int i = 0; i < names.length; i++) {
      result.addElement(names[i].toUDDIName());
    }
    return result;
  }

  /**
   * Forms the names from a Vector of UDDI names.
   * @param nameVector Vector of org.uddi4j.datatype.Name
   * @return the names, an empty array if the Vector is null
   */
  public static LanguageString[] fromUDDINameVector(Vector nameVector) {
    if (nameVector == null) {
      return new LanguageString[0];
    }
    LanguageString[] result = new LanguageString[nameVector.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = fromUDDIName((Name) nameVector.elementAt(i));
    }
    return result;
  }

  /**
   * Forms a Vector of UDDI descriptions, in the order of the array.
   * @param descriptions the descriptions
   * @return Vector of org.uddi4j.datatype.Description
   */
  public static Vector toUDDIDescriptionVector(LanguageString[] descriptions) {
    Vector result = new Vector(descriptions.length);
    for (int i = 0; i < descriptions.length; i++) {
      result.addElement(new Description(descriptions[i].getData(), toUDDILang(descriptions[i].getLanguage())));
    }
    return result;
  }

  /**
   * Forms the descriptions from a Vector of UDDI descriptions.
   * @param descriptionVector Vector of org.uddi4j.datatype.Description
   * @return the descriptions, an empty array if the Vector is null
   */
  public static LanguageString[] fromUDDIDescriptionVector(Vector descriptionVector) {
    if (descriptionVector == null) {
      return new LanguageString[0];
    }
    LanguageString[] result = new LanguageString[descriptionVector.size()];
    for (int i = 0; i < result.length; i++) {
      Description desc = (Description) descriptionVector.elementAt(i);
      result[i] = new LanguageString(fromUDDILang(desc.getLang()), desc.getText());
    }
    return result;
  }

  private static String toUDDILang(String language) {
    if (language == null || language.length() == 0) {
      return null;
    }
    return language;
  }

  private static String fromUDDILang(String lang) {
    if (lang == null) {
      return "";
    }
    return lang;
  }
}
