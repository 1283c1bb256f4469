/*
 * Holds the parsed connector deployment descriptor of a resource adapter archive, together with
 * deployment details such as the archive file name, the owning application name and a class
 * loader. Values arrive in one of two ways: through the full constructor, which routes each value
 * through its setter so that the required elements are null-checked, or through the setters one at
 * a time after the empty constructor. The nested ResourceAdapterDescriptor carries the adapter's
 * own settings. clone builds a detached copy, and equals compares every field, including those
 * that serialization drops.
 */
package com.sap.engine.services.connector.jca15.deploy.descriptors;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;

import java.io.Serializable;

public class ConnectorDescriptor implements Serializable {

  /**
   * Transient, like the two icon fields, so a deserialized copy has null here until the caller
   * sets it again; clone shares this loader rather than copying it.
   */
  private transient ClassLoader loader = null;
  private String displayName = null;
  private String description = null;
  private transient SerializableFile smallIcon = null;
  private transient SerializableFile largeIcon = null;
  private String vendorName = null;
  private String eisType = null;
  private String resourceAdapterVersion = null;
  private String licenseDescription = null;
  private boolean isLicenseRequired = false;
  private ResourceAdapterDescriptor resourceAdapterDescriptor = null;
  private boolean isRealApplication = false;
  private String rarFileName = null;
  private String applicationName = null;

  /**
   * Leaves every field null or false and skips the null checks that the setters apply to vendor
   * name, EIS type, adapter version and the resource adapter descriptor; clone relies on this to
   * assign fields directly.
   */
  public ConnectorDescriptor() {
  }//ConnectorDescriptor()

  public ConnectorDescriptor(
    String displayName,
    String description,
    SerializableFile smallIcon,
    SerializableFile largeIcon,
    String vendorName,
    String eisType,
    String resourceAdapterVersion,
    String licenseDescription,
    boolean isLicenseRequired,
    ResourceAdapterDescriptor resourceAdapterDescriptor,
    boolean isRealApplication,
    String rarFileName,
    ClassLoader loader,
    String applicationName
  ) {
    // Because every value goes through its setter, construction fails with
    // BaseIllegalArgumentException when vendorName, eisType, resourceAdapterVersion or
    // resourceAdapterDescriptor is null; all other arguments may be null.
    setDisplayName(displayName);
    setDescription(description);
    setSmallIcon(smallIcon);
    setLargeIcon(largeIcon);
    setVendorName(vendorName);
    setEisType(eisType);
    setResourceAdapterVersion(resourceAdapterVersion);
    setLicenseDescription(licenseDescription);
    setLicenseRequired(isLicenseRequired);
    setResourceAdapterDescriptor(resourceAdapterDescriptor);
    setRealApplication(isRealApplication);
    setRarFileName(rarFileName);
    setClassLoader(loader);
    setApplicationName(applicationName);
  }//ConnectorDescriptor()

  public String getDisplayName() {
    return displayName;
  }//getDisplayName()

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }//setDisplayName()

  public String getDescription() {
    return description;
  }//getDescription()

  public void setDescription(String description) {
    this.description = description;
  }//setDescription()

  public SerializableFile getLargeIcon() {
    return largeIcon;
  }//getLargeIcon()

  public void setLargeIcon(SerializableFile largeIcon) {
    this.largeIcon = largeIcon;
  }//setLargeIcon()

  /**
   * Wraps the given path in a new SerializableFile, whereas the overload taking a SerializableFile
   * stores the instance as given.
   */
  public void setLargeIcon(String largeIcon) {
    this.largeIcon = new SerializableFile(largeIcon);
  }//setLargeIcon()

  public SerializableFile getSmallIcon() {
    return smallIcon;
  }//getSmallIcon()

  /**
   * Same path-wrapping overload as for the large icon; getSmallIcon then returns the new
   * SerializableFile.
   */
  public void setSmallIcon(String smallIcon) {
    this.smallIcon = new SerializableFile(smallIcon);
  }//setSmallIcon()

  public void setSmallIcon(SerializableFile smallIcon) {
    this.smallIcon = smallIcon;
  }//setSmallIcon()

  public String getVendorName() {
    return vendorName;
  }//getVendorName()

  /**
   * Required element: a null value throws BaseIllegalArgumentException with the code
   * connector_0306 and the element name vendor-name, and the previous value stays in place.
   */
  public void setVendorName(String vendorName) {
    if (vendorName != null) {
      this.vendorName = vendorName;
    } else {
      throw new BaseIllegalArgumentException("connector_0306", "vendor-name");
    }//else
  }//setVendorName

  public String getEisType() {
    return eisType;
  }//getEisType()

  /**
   * Required like vendor-name; a null value is reported under the element name eis-type and the
   * field keeps its old value.
   */
  public void setEisType(String eisType) {
    if (eisType != null) {
      this.eisType = eisType;
    } else {
      throw new BaseIllegalArgumentException("connector_0306", "eis-type");
    }//else
  }//setEisType()

  public String getResourceAdapterVersion() {
    return resourceAdapterVersion;
  }//getResourceAdapterVersion()

  /**
   * Required; a null value is reported as resourceadapter-version and the field is left unchanged.
   */
  public void setResourceAdapterVersion(String resourceAdapterVersion) {
    if (resourceAdapterVersion != null) {
      this.resourceAdapterVersion = resourceAdapterVersion;
    } else {
      throw new BaseIllegalArgumentException("connector_0306", "resourceadapter-version");
    }//else
  }//setResourceAdapterVersion()

  public String getLicenseDescription() {
    return licenseDescription;
  }

  public void setLicenseDescription(String licenseDescription) {
    this.licenseDescription = licenseDescription;
  }

  public boolean isLicenseRequired() {
    return isLicenseRequired;
  }

  public void setLicenseRequired(boolean isLicenseRequired) {
    this.isLicenseRequired = isLicenseRequired;
  }

  public ResourceAdapterDescriptor getResourceAdapterDescriptor() {
    return resourceAdapterDescriptor;
  }

  /**
   * Required; a null value is reported as resourceadapter, so once set through this setter the
   * nested descriptor cannot be cleared back to null.
   */
  public void setResourceAdapterDescriptor(ResourceAdapterDescriptor resourceAdapterDescriptor) {
    if (resourceAdapterDescriptor != null) {
      this.resourceAdapterDescriptor = resourceAdapterDescriptor;
    } else {
      throw new BaseIllegalArgumentException("connector_0306", "resourceadapter");
    }//else
  }

  public boolean isRealApplication() {
    return isRealApplication;
  }

  public void setRealApplication(boolean isRealApplication) {
    this.isRealApplication = isRealApplication;
  }

  public String getRarFileName() {
    return rarFileName;
  }

  public void setRarFileName(String rarFileName) {
    this.rarFileName = rarFileName;
  }

  public ClassLoader getClassLoader() {
    return loader;
  }

  public void setClassLoader(ClassLoader loader) {
    this.loader = loader;
  }

  public String getApplicationName() {
    return applicationName;
  }

  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
  }

  /**
   * Builds the copy with the empty constructor and assigns fields directly, so null required
   * fields copy as null instead of throwing. Strings get new String instances. Icons and the
   * resource adapter descriptor are copied through their own clone methods, the two booleans by
   * value, and the class loader by reference.
   */
  public Object clone() {
    ConnectorDescriptor cloning = new ConnectorDescriptor();
    cloning.displayName = (displayName == null ? null : new String(displayName));
    cloning.description = (description == null ? null : new String(description));
    if (smallIcon != null) {
      cloning.smallIcon = (SerializableFile) smallIcon.clone();
    } else {
      cloning.smallIcon = null;
    }//else
    if (largeIcon != null) {
      cloning.largeIcon = (SerializableFile) largeIcon.clone();
    } else {
      cloning.largeIcon = null;
    }//else
    cloning.vendorName = (vendorName == null ? null : new String(vendorName));
    cloning.eisType = (eisType == null ? null : new String(eisType));
    cloning.resourceAdapterVersion = (resourceAdapterVersion == null ? null : new String(resourceAdapterVersion));
    cloning.licenseDescription = (licenseDescription == null ? null : new String(licenseDescription));
    cloning.isLicenseRequired = isLicenseRequired();
    if (resourceAdapterDescriptor != null) {
      cloning.resourceAdapterDescriptor = (ResourceAdapterDescriptor) resourceAdapterDescriptor.clone();
    } else {
      cloning.resourceAdapterDescriptor = null;
    }//else
    cloning.isRealApplication = isRealApplication();
    cloning.rarFileName = (rarFileName == null ? null : new String(rarFileName));
    cloning.loader = this.loader;
    cloning.applicationName = (applicationName == null ? null : new String(applicationName));
    return cloning;
  }//clone()

  /**
   * Each object field is compared null-safely: when the argument's field is null this one's must
   * be null too, otherwise the argument's equals decides, so two nulls match and null never
   * matches a value. Transient fields (icons and class loader) take part, so a deserialized copy,
   * whose transient fields are null, is unequal to an original that had them set.
   */
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }//if
    if (object == null) {
      return false;
    }//if
    if (!(object instanceof ConnectorDescriptor)) {
      return false;
    }//if
    ConnectorDescriptor temp = (ConnectorDescriptor) object;
    if (temp.displayName != null) {
      if (!temp.displayName.equals(this.displayName)) {
        return false;
      }//if
    } else if (this.displayName != null) {
      return false;
    }//else if
    if (temp.description != null) {
      if (!temp.description.equals(this.description)) {
        return false;
      }//if
    } else if (this.description != null) {
      return false;
    }//else if
    if (temp.smallIcon != null) {
      if (!temp.smallIcon.equals(this.smallIcon)) {
        return false;
      }//if
    } else if (this.smallIcon != null) {
      return false;
    }//else if
    if (temp.largeIcon != null) {
      if (!temp.largeIcon.equals(this.largeIcon)) {
        return false;
      }//if
    } else if (this.largeIcon != null) {
      return false;
    }//else if
    if (temp.vendorName != null) {
      if (!temp.vendorName.equals(this.vendorName)) {
        return false;
      }//if
    } else if (this.vendorName != null) {
      return false;
    }//else if
    if (temp.eisType != null) {
      if (!temp.eisType.equals(this.eisType)) {
        return false;
      }//if
    } else if (this.eisType != null) {
      return false;
    }//else if
    if (temp.resourceAdapterVersion != null) {
      if (!temp.resourceAdapterVersion.equals(this.resourceAdapterVersion)) {
        return false;
      }//if
    } else if (this.resourceAdapterVersion != null) {
      return false;
    }//else if
    if (temp.licenseDescription != null) {
      if (!temp.licenseDescription.equals(this.licenseDescription)) {
        return false;
      }//if
    } else if (this.licenseDescription != null) {
      return false;
    }//else if
    // The two flags are compared directly; they default to false, so a descriptor built with the
    // empty constructor matches only one whose flags were never set to true.
    if (temp.isLicenseRequired != this.isLicenseRequired) {
      return false;
    }//if
    if (temp.resourceAdapterDescriptor != null) {
      if (!temp.resourceAdapterDescriptor.equals(this.resourceAdapterDescriptor)) {
        return false;
      }//if
    } else if (this.resourceAdapterDescriptor != null) {
      return false;
    }//else if
    if (temp.isRealApplication != this.isRealApplication) {
      return false;
    }//if
    if (temp.rarFileName != null) {
      if (!temp.rarFileName.equals(this.rarFileName)) {
        return false;
      }//if
    } else if (this.rarFileName != null) {
      return false;
    }//else if
    // Loaders are compared with their equals; clone shares the same instance, so a clone passes
    // this check.
    if (temp.loader != null) {
      if (!temp.loader.equals(this.loader)) {
        return false;
      }//if
    } else if (this.loader != null) {
      return false;
    }//else if
    if (temp.applicationName != null) {
      if (!temp.applicationName.equals(this.applicationName)) {
        return false;
      }//if
    } else if (this.applicationName != null) {
      return false;
    }//else if

    return true;
  }//equals()

  public int hashCode() {
    return super.hashCode();
  }

}//ConnectorDescriptor
