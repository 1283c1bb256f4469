/*
 * Abstract serializable base that holds the metadata shared by archive descriptors: description,
 * display name, small and large icons, a web-service flag with its object, and a loaded flag. It
 * also offers helpers that treat a plain Descriptor array as a list that can grow or shrink.
 * Subclasses own the actual descriptor storage through getDescriptors and setDescriptors, and they
 * supply the XML and file load and save. The add and remove helpers usually return a different
 * array than the one passed in, so callers must keep the returned reference, for example by
 * passing it to setDescriptors. equals and hashCode cover the seven metadata fields but not the
 * descriptors.
 */
package com.sap.engine.services.deploy.ear.common;

import com.sap.engine.lib.io.SerializableFile;

import java.io.Serializable;

import org.w3c.dom.Document;

public abstract class ArchiveDescriptor
  implements Serializable
{
  static final long serialVersionUID = -1538034737761240533L;
  protected String description = null;
  protected String displayName = null;
  protected SerializableFile smallIcon = null;
  protected SerializableFile largeIcon = null;
  protected boolean webServiceRelated = false;
  protected WebServiceObject webServiceObject = null;

  /**
   * Public and also reachable through isLoaded() and setLoaded(). It takes part in equals and
   * hashCode, so a loaded copy never equals an otherwise identical unloaded one.
   */
  public boolean isLoaded;

  public abstract Descriptor getDescriptor(String name);

  public abstract Descriptor[] getDescriptors();

  public abstract void setDescriptors(Descriptor[] descriptors);

  /**
   * Finds the first non-null entry equal to el and copies the parts before and after it into an
   * array one slot shorter. For example, removing b from [a,b,c] gives index 1: one element is
   * copied from position 0, then one element from position 2 into position 1, which yields [a,c].
   * If el is not found, the same array instance comes back. A null or zero-length input returns
   * null, so callers must handle a null result.
   */
  public Descriptor[] removeElement(Descriptor[] descriptors, Descriptor el)
  {
    int index = -1;
    if ((descriptors != null) && (descriptors.length > 0)) {
      for (int j = 0; j < descriptors.length; j++) {
        if ((descriptors[j] != null) && (descriptors[j].equals(el))) {
          index = j;
          break;
        }
      }
      if (index > -1) {
        Descriptor[] descr = new Descriptor[descriptors.length - 1];
        System.arraycopy(descriptors, 0, descr, 0, index);
        System.arraycopy(descriptors, index + 1, descr, index, descriptors.length - 1 - index);
        descriptors = descr;
      }

      return descriptors;
    }
    return null;
  }

  /**
   * Returns the index of the first non-null entry whose getName() equals elName, or -1 if there is
   * no match or the array is null or empty. Each non-null entry must have a non-null name, because
   * getName() is dereferenced without a check.
   */
  public int containsElement(Descriptor[] descriptors, String elName) {
    int found = -1;
    if ((descriptors != null) && (descriptors.length > 0)) {
      for (int i = 0; i < descriptors.length; i++) {
        if ((descriptors[i] != null) && (descriptors[i].getName().equals(elName))) {
          found = i;
          return found;
        }
      }

      return found;
    }
    return found;
  }

  /**
   * Writes into the caller's array in place and returns that same reference. A null or empty
   * array, or an index outside 0..length-1, leaves everything unchanged without any signal.
   */
  public Descriptor[] replaceElement(Descriptor[] descriptors, int index, Descriptor el) {
    if ((descriptors != null) && (descriptors.length > 0) && (index >= 0) && (index < descriptors.length)) {
      descriptors[index] = el;
    }

    return descriptors;
  }

  /**
   * Always allocates a new array one longer than the input, with el in the last slot. A null input
   * gives a one-element array. Duplicates are not checked, so adding an existing descriptor again
   * produces two entries.
   */
  public Descriptor[] addElement(Descriptor[] descriptors, Descriptor el) {
    int size = 0;
    Descriptor[] newDescriptors = null;
    if (descriptors != null) {
      size = descriptors.length;
      newDescriptors = new Descriptor[size + 1];
      System.arraycopy(descriptors, 0, newDescriptors, 0, descriptors.length);
      newDescriptors[size] = el;
      descriptors = newDescriptors;
    } else {
      descriptors = new Descriptor[1];
      descriptors[0] = el;
    }

    return descriptors;
  }

  public void setDisplayName(String archieveName)
  {
    this.displayName = archieveName;
  }

  public String getDisplayName() {
    return this.displayName;
  }

  public void setDescription(String descr) {
    this.description = descr;
  }

  public String getDescription() {
    return this.description;
  }

  public SerializableFile getLargeIcon() {
    return this.largeIcon;
  }

  public SerializableFile getSmallIcon() {
    return this.smallIcon;
  }

  public void setLargeIcon(SerializableFile icon) {
    this.largeIcon = icon;
  }

  public void setSmallIcon(SerializableFile icon) {
    this.smallIcon = icon;
  }

  public abstract String saveToFile(String fileName);

  public abstract Document getAsDocument();

  public abstract void loadFromDocument(Document document);

  public abstract void loadFromFile(String fileName);

  public abstract Object clone();

  public boolean isWebServiceRelated()
  {
    return this.webServiceRelated;
  }

  /**
   * Clearing the flag also drops the web-service object. Setting the flag to true keeps whatever
   * object is already stored.
   */
  public void setWebServiceRelated(boolean _isWebServiceRelated) {
    this.webServiceRelated = _isWebServiceRelated;
    if (!_isWebServiceRelated)
      this.webServiceObject = null;
  }

  public void setWebServiceObject(WebServiceObject wso)
  {
    this.webServiceObject = wso;
  }

  public WebServiceObject getWebServiceObject() {
    return this.webServiceObject;
  }

  /**
   * Uses EqualUtils on each nullable field in the same order as hashCode. Any ArchiveDescriptor
   * subclass can compare equal, because only the shared metadata is compared.
   */
  public boolean equals(Object obj)
  {
    if (obj == this) return true;
    if (obj == null) return false;
    if (!(obj instanceof ArchiveDescriptor)) return false;

    ArchiveDescriptor temp = (ArchiveDescriptor)obj;

    if (!EqualUtils.equalObjects(this.description, temp.getDescription())) {
      return false;
    }
    if (!EqualUtils.equalObjects(this.displayName, temp.getDisplayName())) {
      return false;
    }
    if (!EqualUtils.equalObjects(this.smallIcon, temp.getSmallIcon())) {
      return false;
    }
    if (!EqualUtils.equalObjects(this.largeIcon, temp.getLargeIcon())) {
      return false;
    }
    if (this.webServiceRelated != temp.isWebServiceRelated()) {
      return false;
    }
    if (!EqualUtils.equalObjects(this.webServiceObject, temp.getWebServiceObject())) {
      return false;
    }
    if (this.isLoaded != temp.isLoaded) {
      return false;
    }

    return true;
  }

  /**
   * Combines the same seven fields that equals checks, multiplying by 29 at each step, so objects
   * that are equal always get the same hash.
   */
  public int hashCode()
  {
    int result = this.description != null ? this.description.hashCode() : 0;
    result = 29 * result + (this.displayName != null ? this.displayName.hashCode() : 0);
    result = 29 * result + (this.smallIcon != null ? this.smallIcon.hashCode() : 0);
    result = 29 * result + (this.largeIcon != null ? this.largeIcon.hashCode() : 0);
    result = 29 * result + (this.webServiceRelated ? 1 : 0);
    result = 29 * result + (this.webServiceObject != null ? this.webServiceObject.hashCode() : 0);
    result = 29 * result + (this.isLoaded ? 1 : 0);
    return result;
  }

  public boolean isLoaded()
  {
    return this.isLoaded;
  }

  public void setLoaded(boolean loaded) {
    this.isLoaded = loaded;
  }
}
