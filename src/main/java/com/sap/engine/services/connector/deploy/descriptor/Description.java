/*
 * Holds one description entry (id, language and text) and copies it to and from a DescriptionType.
 * loadDescription fills the fields from a parsed type and keeps that object, and
 * loadSourceDescriptionType writes the current fields back into the same kept object. equals
 * compares id and language while allowing nulls, and compares the text exactly.
 */
package com.sap.engine.services.connector.deploy.descriptor;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.services.connector.deploy.util.EqualUtils;

import java.io.Serializable;

public class Description implements Serializable {
  static final long serialVersionUID = 8586186835803727371L;

  //the id
  private String id;

  /**
   * @param id        the id
   */
  public void setId(String id) {
    this.id = id;
  }

  /**
   * @return id       the id
   */
  public String getId() {
    return id;
  }

  //the language
  private String lang;

  /**
   * Returns the language of the description.
   */
  public String getLanguage() {
    return lang;
  }

  public void setLanguage(String language) {
    this.lang = language;
  }

  //string description
  private String description = new String();

  /**
   * Returns the description.
   */
  public String getDescription() {
    return description;
  }

  /**
   * Sets description.
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * The kept type object is reused by loadSourceDescriptionType, so edits made here land in the
   * same tree node that was read or supplied.
   */
  DescriptionType sourceDescriptionType;

  public void setEmptyDescriptionType(DescriptionType sourceDescriptionType) {
    this.sourceDescriptionType = sourceDescriptionType;
  }

  public void loadDescription(DescriptionType sourceDescriptionType) {
    this.sourceDescriptionType = sourceDescriptionType;
    setLanguage(sourceDescriptionType.getLang());
    setId(sourceDescriptionType.getId());
    // Whatever the type holds as its value replaces the empty-string default of the description
    // field.
    setDescription(sourceDescriptionType.get_value());
  }

  /**
   * Needs setEmptyDescriptionType or loadDescription to have run first, because it writes into
   * sourceDescriptionType rather than creating a new object.
   */
  public DescriptionType loadSourceDescriptionType() {
    sourceDescriptionType.setId(id);
    sourceDescriptionType.setLang(lang);
    sourceDescriptionType.set_value(description);

    return sourceDescriptionType;
  }
  
  public boolean equals(Object obj) {
    if ((obj == null) || !(obj instanceof Description)) {
      return false;
    }
    
    Description descr = (Description) obj;
    
    if (!EqualUtils.equalObjects(descr.getId(), getId())) {
      return false;
    }
    
    if (!EqualUtils.equalObjects(descr.getLanguage(), getLanguage())) {
      return false;
    }
    
    // The text is checked with plain equals, so two descriptions that differ only in case or
    // whitespace are unequal.
    if (!descr.getDescription().equals(description)) {
      return false;
    }
    
    return true;    
  }
  
  /**
   * Hash of the id, language and description, so equal descriptions hash alike in hash-based collections.
   */
  public int hashCode() {
    int result = (id == null) ? 0 : id.hashCode();
    result = 31 * result + ((lang == null) ? 0 : lang.hashCode());
    result = 31 * result + ((description == null) ? 0 : description.hashCode());
    return result;
  }

}
