package com.sap.engine.services.connector.deploy.descriptor;

import com.sap.engine.lib.descriptors.connectorj2eeengine.DescriptionType;
import com.sap.engine.services.connector.deploy.util.EqualUtils;

import java.io.Serializable;

/**
 * Holds one localized description and keeps its source element for write-back.
 */
public class J2eeDescription implements Serializable
{
  static final long serialVersionUID = 1L;

  /**
   * @return Returns the id.
   */
  public String getId()
  {
    return id;
  }
  /**
   * @param id The id to set.
   */
  public void setId(String id)
  {
    this.id = id;
  }
  /**
   * @return Returns the language.
   */
  public String getLanguage()
  {
    return lang;
  }
  /**
   * @param lang The language to set.
   */
  public void setLanguage(String lang)
  {
    this.lang = lang;
  }
  private String id;
  private String lang;
  /**
   * Starts as an empty string, so equals() does not fail on this side before a description is
   * loaded.
   */
  private String description = new String();
  DescriptionType sourceDescriptionType;

  /**  @return Returns the description. */
  public String getDescription() {
    return description;
  }

  /** @param description The description to set.  */
  public void setDescription(String description) {
    this.description = description;
  }
  
  /**
   * Attaches the given DescriptionType as the source without reading values from it.
   * @param  sourceDescriptionType the source DescriptionType
   */
  public void setEmptySourceDescriptionType(DescriptionType sourceDescriptionType){
    this.sourceDescriptionType = sourceDescriptionType;
  }
  
  public void loadDescription(DescriptionType sourceDescriptionType){
    this.sourceDescriptionType = sourceDescriptionType;
    setLanguage(sourceDescriptionType.getLang());
    setId(sourceDescriptionType.getId());
    setDescription(sourceDescriptionType.get_value());
  }
  /**
   * Needs a source element from loadDescription or setEmptySourceDescriptionType. Otherwise it
   * throws a NullPointerException.
   */
  public DescriptionType loadSourceDescriptionType(){
    sourceDescriptionType.setId(id);
    sourceDescriptionType.setLang(lang);
    sourceDescriptionType.set_value(description);
    return sourceDescriptionType;
  }
  
  public boolean equals(Object obj){
    
    // Only a Description can be equal to this. The hash is identity-based, which does not match
    // this contents-based comparison.
    if (obj == null || !(obj instanceof Description)){
      return false;
    }
    
    Description descr = (Description)obj;
    
    if (!EqualUtils.equalObjects(descr.getId(), getId())){
      return false;
    }
    
    if (!EqualUtils.equalObjects(descr.getLanguage(), getLanguage())){
      return false;
    }
    if (!descr.getDescription().equals(this.description)){
      return false;
    }
    
    return true;
  }
  
  public int hashCode(){
    return System.identityHashCode(this);
  }
}
