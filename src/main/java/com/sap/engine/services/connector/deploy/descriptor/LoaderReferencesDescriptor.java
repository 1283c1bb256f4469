/*
 * Describes a reference to a class loader by name and optional strength, either read from a
 * LoaderName descriptor element or started from a bare name, and writes it back into that element.
 * A missing strength counts as "weak" in equals and hashCode through getRealStrength, so an unset
 * strength and an explicit "weak" compare equal and hash alike.
 */
package com.sap.engine.services.connector.deploy.descriptor;

import com.sap.engine.lib.descriptors.connectorj2eeengine.LoaderName;
import com.sap.engine.lib.descriptors.connectorj2eeengine.Strength;
import com.sap.engine.services.connector.deploy.util.EqualUtils;
import com.sap.engine.services.connector.exceptions.BaseDeploymentException;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.Serializable;

public class LoaderReferencesDescriptor implements Serializable
{
  static final long serialVersionUID = 1L;

  private String loaderName = null;
  private String strength = null;
  public static final String PROVIDER_SEPARATOR = "/";
  public static final String DEFAULT_PROVIDER_NAME = "sap.com";
  
  private LoaderName sourceLoaderNameType;
  
  /**
   * @return Returns the loaderName.
   */
  public String getLoaderName()
  {
    return loaderName;
  }
  /**
   * @param loaderName The loaderName to set.
   */
  public void setLoaderName(String loaderName)
  {
    this.loaderName = loaderName;
  }
  /**
   * @return Returns the strength.
   */
  public String getStrength()
  {
    return strength;
  }
  /**
   * @param strength The strength to set.
   */
  public void setStrength(String strength)
  {
    this.strength = strength;
  }
  public int hashCode() {
    final int PRIME = 31;
    int result = 1;
    result = PRIME * result + ((loaderName == null) ? 0 : loaderName.hashCode());
    // Example: name "x" (hash 120) with no strength gives 31 * (31 * 1 + 120) + "weak".hashCode().
    result = PRIME * result + getRealStrength(this).hashCode();
    return result;
  }
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    // The classes must match exactly, so an instance of a subclass is never equal to an instance
    // of this class.
    if (getClass() != obj.getClass())
      return false;
    final LoaderReferencesDescriptor other = (LoaderReferencesDescriptor) obj;
    if (!EqualUtils.equalObjects(loaderName, other.loaderName))
      return false;
    if (!EqualUtils.equalObjects(getRealStrength(this), getRealStrength(other)))
      return false;
    return true;
  }
  
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(super.toString()).append('\n');
    sb.append("Name: ").append(loaderName).append('\n');
    sb.append("Strength: ").append(strength).append('\n');
    return sb.toString();
  }
  public void loadLoaderReferencesDescriptor(LoaderName sourceLoaderNameType) 
  throws DeploymentException
  {
    this.sourceLoaderNameType = sourceLoaderNameType;
    String loaderNameValue = sourceLoaderNameType.get_value();
    // A null or empty name is rejected with BaseDeploymentException "connector_0079". The strength
    // attribute is read only when the name is valid.
    if (loaderNameValue != null && !"".equals(loaderNameValue))
    {
      this.setLoaderName(loaderNameValue);
      Strength strengthAttr = sourceLoaderNameType.getStrength();
      if (strengthAttr != null){
        this.setStrength(strengthAttr.getValue());
      }
    }
    else{
      throw new BaseDeploymentException("connector_0079");
    }
    
  }
  
  /**
   * Starts from a new LoaderName element, so a later write produces a fresh element holding this
   * name. Strength keeps its current value.
   */
  public void loadLoaderReferencesDescriptor(String loaderName) {
    sourceLoaderNameType = new LoaderName();
    this.loaderName = loaderName;
    }
  public LoaderName loadSourceLoaderNameType()
  {
    // A descriptor with no name yields null instead of an element.
    if (loaderName == null){
      return null;
    }
    sourceLoaderNameType.set_value(loaderName);
    if (strength != null)
    {
      sourceLoaderNameType.setStrength(new Strength(strength));
    }
    else{
      // A cleared strength removes the attribute from the element instead of leaving its old value
      // there.
      sourceLoaderNameType.setStrength(null);
    }
    return sourceLoaderNameType;
  }
  
  /**
   * Maps a null strength to "weak" and returns any set value unchanged.
   */
  public static String getRealStrength(LoaderReferencesDescriptor loaderRefDescr) {
    if (loaderRefDescr.getStrength() != null){
      return loaderRefDescr.getStrength();
    }
    else{
      return "weak";
    }
  }
}
