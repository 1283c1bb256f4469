/*
 * Holds an application client deployment descriptor in memory. It keeps arrays of environment
 * entries, resource, resource-environment, EJB and component references, plus a callback handler
 * class name, on top of the description, display name and icons kept in ArchiveDescriptor. The
 * environment, resource, resource-environment and EJB lists each have three kinds of writer: a
 * whole-array setter, an index setter that grows the array, and an add-or-replace setter keyed by
 * name. Loading parses XML or takes a DOM Document, converts it through J2EEApplicationDocument
 * into a temporary descriptor, and lets replaceDescriptor copy that state into this one. Saving
 * goes the other way and writes the DOM with an inline DTD, while clone copies element by element
 * and equals compares the lists ignoring order.
 */
package com.sap.engine.services.appclient.descriptor;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.appclient.descriptor.xml.J2EEApplicationDocument;
import com.sap.engine.services.deploy.ear.common.ArchiveDescriptor;
import com.sap.engine.services.deploy.ear.common.ComponentReference;
import com.sap.engine.services.deploy.ear.common.Descriptor;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.EnvironmentEntry;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.tc.logging.Location;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * This class is used for loading and saving application client deployment
 * descriptors and for accessing their elements
 *
 */
public class ApplicationClientDescriptor extends ArchiveDescriptor
    implements Serializable {

  /**
   * Fixed so that serialized instances stay readable after the class is recompiled; changing it
   * makes earlier serialized forms fail to deserialize.
   */
  static final long serialVersionUID = -6780794728929565436L;

  /**
   * Trace location used by clone at severity 300, only when that level is enabled, and by the load
   * and save methods at severity 500.
   */
  private static final Location LOCATION =
	Location.getLocation(ApplicationClientDescriptor.class);

  /**
   * The four reference arrays start null and stay null until a setter runs; the index setters can
   * leave null slots in them, and the getters return those slots as they are.
   */
  private EnvironmentEntry[] environment;
  private ResourceEnvReference[] resourceEnvReferences;
  private ResourceReference[] resourceReferences;
  private EJBeanReference[] ejbeanReferences;
  /**
   * Class name of the client callback handler; null means none was set or loaded.
   */
  private String sCallBack = null;
  /**
   * Only stored and returned; clone, equals and replaceDescriptor leave this field and
   * unresolvedRefs out, so a clone has both null.
   */
  private String[] clientJars;

  private EJBeanReference[] unresolvedRefs;

  /**
   * Grown by setServerComponentReference, which skips references equal to one already held.
   */
  private ComponentReference[] compRefs;



  /**
   * Constructor for ApplicationClientDescriptor class
   */
  public ApplicationClientDescriptor() {
  }

  /**
   * Copies only the description, display name and icons from the given archive descriptor; the
   * icon objects are shared, not cloned, and all reference arrays and the callback stay null.
   */
  public ApplicationClientDescriptor(ArchiveDescriptor jar) {
    super.description = jar.getDescription();
    super.displayName = jar.getDisplayName();
    super.smallIcon = jar.getSmallIcon();
    super.largeIcon = jar.getLargeIcon();
  }

  /**
   * Method getEnvironmentProperties
   * Returns all entries from -env-entry- tags as array of EnvironmentEntry objects
   * @return Returns all entries from -env-entry- tags as array of
   * EnvironmentEntry objects
   */
  public EnvironmentEntry[] getEnvironmentProperties() {
    // Returns the internal array itself, so changes made through it change this descriptor.
    return environment;
  }

  /**
   * Method getEnvironmentProperties
   * Returns EnvironmentEntry object
   * @param i Index of the needed property
   * @return Returns entry at the position i from the -env-entry- tag
   * as EnviromentEntry object
   */
  public EnvironmentEntry getEnvironmentProperties(int i) {
    // Any index outside 0 to length-1, and any index while no array exists, gives null instead of
    // an exception.
    if (environment != null && i < environment.length && i > -1) {
      return environment[i];
    }
    else {
      return null;
    }
  }

  /**
   * Method setEnvironmentProperties
   * @param entries Array of entries from the -env-entry- tag
   */
  public void setEnvironmentProperties(EnvironmentEntry[] entries) {
    // Replaces the list wholesale; passing null clears it, and the given array is kept rather than
    // copied.
    environment = entries;
  }

  /**
   * Method setEnvironmentProperties
   * @param i Index of the EnviromentEntry object
   * @param entry EnviromentEntry object to be added
   */
  public void setEnvironmentProperties(int i, EnvironmentEntry entry) {
    // Grows the array to exactly i + 1 slots when i is past its end, copying the old entries; e.g.
    // length 2 and i = 4 gives length 5 with slots 2 and 3 null. i must be zero or more, since a
    // negative i throws ArrayIndexOutOfBoundsException at the assignment.
    if (environment == null || i >= environment.length) {
      EnvironmentEntry[] newEntries = new EnvironmentEntry[i + 1];
      if (environment != null) {
        for (int j = 0; j < environment.length; j++) {
          newEntries[j] = environment[j];
        }
      }
      environment = newEntries;
    }
    environment[i] = entry;
  }

  /**
   * Adds the entry at the end unless one with the same entry name exists, which is then
   * overwritten in place; e.g. names [A, B] plus C gives [A, B, C], while [A, B] plus a new B
   * keeps length 2 with slot 1 replaced.
   */
  public void setEnvironmentProperty(EnvironmentEntry entry) {
    int length = 0;
    EnvironmentEntry [] newEntries = null;
    if (environment != null) {
      length = environment.length;
      newEntries = new EnvironmentEntry[length + 1];
      for (int i = 0; i < length; i++) {
        // Null slots left by the index setter are skipped by the name check but still copied into
        // the larger array; on a match the prepared array is simply dropped.
        if (environment[i] != null && environment[i].getEntryName().equals(entry.getEntryName())) {
          environment[i] = entry;
          return;
        }
        newEntries[i] = environment[i];
      }
    } else {
      newEntries = new EnvironmentEntry[1];
    }
    // Reached only when no name matched; for a first entry length is 0, so the new array has
    // exactly one slot.
    newEntries[length] = entry;
    environment = newEntries;
  }

  /**
   * Method getEJBeanReferences
   * @return Returns references for EJBeans from the -ejb-ref- tags as array of
   * EJBeanReference objects
   */
  public EJBeanReference [] getEJBeanReferences() {
    // Returns the internal array, not a copy.
    return ejbeanReferences;
  }

  /**
   * Method setEJBeanReferences
   * Sets array of EJBeanReference objects
   * @param ejbeanReference Array of entries for EJBs from the -ejb-ref- tags
   */
  public void setEJBeanReferences(EJBeanReference [] ejbeanReference) {
    ejbeanReferences = ejbeanReference;
  }

  /**
   * Same bounds rule as getEnvironmentProperties(int): an index out of range, or no array at all,
   * gives null.
   */
  public ResourceEnvReference getResourceEnvReference(int i) {
    if (resourceEnvReferences != null && i < resourceEnvReferences.length && i > -1 ) {
      return resourceEnvReferences[i];
    }
    return null;
  }

  public ResourceEnvReference[] getResourceEnvReference() {
    return resourceEnvReferences;
  }

  public void setResourceEnvReferences(ResourceEnvReference[] envReference) {
    resourceEnvReferences = envReference;
  }

  /**
   * Grows to i + 1 slots like setEnvironmentProperties(int, EnvironmentEntry), leaving any new
   * gaps null; existing references keep their positions.
   */
  public void setResourceEnvReferences(int i, ResourceEnvReference ref) {
    if (resourceEnvReferences == null || i >= resourceEnvReferences.length) {
      ResourceEnvReference[] reffs = new ResourceEnvReference[i + 1];
      if (resourceEnvReferences != null) {
        for (int j = 0; j < resourceEnvReferences.length; j++) {
          reffs[j] = resourceEnvReferences[j];
        }
      }
      resourceEnvReferences = reffs;
    }
    resourceEnvReferences[i] = ref;
  }

  /**
   * Add-or-replace keyed by getName(): a same-named reference is overwritten in place and the
   * length stays the same, otherwise the new one is appended. Existing slots must be non-null
   * here, because getName is compared against each of them.
   */
  public void setResourceEnvReference(ResourceEnvReference resEnvRef) {
    int length = 0;
    ResourceEnvReference[] newRefs = null;
    if (resourceEnvReferences != null) {
      length = resourceEnvReferences.length;
      newRefs = new ResourceEnvReference[length + 1];
      for (int i = 0; i < length; i++) {
        if (resEnvRef.getName().equals(resourceEnvReferences[i].getName())) {
          resourceEnvReferences[i] = resEnvRef;
          return;
        }
        newRefs[i] = resourceEnvReferences[i];
      }
    } else {
      newRefs = new ResourceEnvReference[1];
    }
    newRefs[length] = resEnvRef;
    resourceEnvReferences = newRefs;
  }

  /**
   * Method getEJBeanReferences
   * @param i Index of the ejb reference
   * @return Returns reference for EJB from the -ejb-ref- tag at the position i
   * as EJBeanReference object
   */
  public EJBeanReference getEJBeanReferences(int i) {
    if (ejbeanReferences != null && i < ejbeanReferences.length && i > -1) {
      return ejbeanReferences[i];
    }
    else {
      return null;
    }
  }

  /**
   * Method setEJBeanReferences
   * @param i Index of the ejb reference
   * @param ref Reference for EJB to be inserted at the position i as EJBeanReference object
   */
  public void setEJBeanReferences(int i, EJBeanReference ref) {
    // Grows to i + 1 slots when needed, so a reference set at index 3 on an empty list leaves
    // slots 0 to 2 null.
    if (ejbeanReferences == null || i >= ejbeanReferences.length) {
      EJBeanReference[] reffs = new EJBeanReference[i + 1];
      if (ejbeanReferences != null) {
        for (int j = 0; j < ejbeanReferences.length; j++) {
          reffs[j] = ejbeanReferences[j];
        }
      }
      ejbeanReferences = reffs;
    }
    ejbeanReferences[i] = ref;
  }

  /**
   * Keyed by getReferenceName(): a reference with an equal name replaces the old one at its index,
   * any other is appended at index length. Every existing slot must be non-null for the name
   * lookup.
   */
  public void setEJBeanReference(EJBeanReference ejbRef) {
    int length = 0;
    EJBeanReference [] newRefs = null;
    if (ejbeanReferences != null) {
      length = ejbeanReferences.length;
      newRefs = new EJBeanReference[length + 1];
      for (int i = 0; i < length; i++) {
        if (ejbRef.getReferenceName().equals(ejbeanReferences[i].getReferenceName())) {
          ejbeanReferences[i] = ejbRef;
          return;
        }
        newRefs[i] = ejbeanReferences[i];
      }
    } else {
      newRefs = new EJBeanReference[1];
    }
    newRefs[length] = ejbRef;
    ejbeanReferences = newRefs;
  }

  /**
   * Method getResourceReferences
   * @return Returns the resource reference entries
   */
  public ResourceReference[] getResourceReferences() {
    return resourceReferences;
  }

  /**
   * Method setResourceReferences
   * @param resourceReference Array of entries for resource refferences
   */
  public void setResourceReferences(ResourceReference[] resourceReference) {
    resourceReferences = resourceReference;
  }

  /**
   * Method getResourceReferences
   * @param i Index of the resource reference
   * @return Returns the resource reference at the position i, or null if there is none
   */
  public ResourceReference getResourceReferences(int i) {
    if (resourceReferences != null && i < resourceReferences.length && i > -1) {
      return resourceReferences[i];
    }
    else {
      return null;
    }
  }

  /**
   * Method setResourceReferences
   * @param i Index of the resource reference
   * @param ref Object ResourceReference
   */
  public void setResourceReferences(int i, ResourceReference ref) {
    // Same growth rule as the other index setters; e.g. no array and i = 0 gives a one-slot array
    // holding ref.
    if (resourceReferences == null || i >= resourceReferences.length) {
      ResourceReference[] reffs = new ResourceReference[i + 1];
      if (resourceReferences != null) {
        for (int j = 0; j < resourceReferences.length; j++) {
          reffs[j] = resourceReferences[j];
        }
      }
      resourceReferences = reffs;
    }
    resourceReferences[i] = ref;
  }

  /**
   * Keyed by getResourceName(); replaces a same-named reference in place or appends it, growing
   * the array by one.
   */
  public void setResourceReference(ResourceReference ref) {
    int length = 0;
    ResourceReference[] newRefs = null;
    if (resourceReferences != null) {
      length = resourceReferences.length;
      newRefs = new ResourceReference[length + 1];
      for (int i = 0; i < length; i++) {
        if (ref.getResourceName().equals(resourceReferences[i].getResourceName())) {
          resourceReferences[i] = ref;
          return;
        }
        newRefs[i] = resourceReferences[i];
      }
    } else {
      newRefs = new ResourceReference[1];
    }
    newRefs[length] = ref;
    resourceReferences = newRefs;
  }


  /**
   * Returns the internal array, or null when none was set.
   */
  public ComponentReference[] getServerComponentRefs() {
    return compRefs;
  }

  public void setServerComponentRefs(ComponentReference[] compReferences) {
    compRefs = compReferences;
  }

  /**
   * Null is ignored, and a reference equal to one already held leaves the array unchanged. Any
   * other reference is appended, e.g. [a, b] plus c gives [a, b, c] and [a, b] plus a stays [a,
   * b]. A zero-length array is treated like null and replaced by a one-slot array.
   */
  public void setServerComponentReference(ComponentReference compReference) {
    if (compReference == null) {
      return;
    }
    if (compRefs == null || compRefs.length == 0) {
      compRefs = new ComponentReference[1];
      compRefs[0] = compReference;
    }
    else {
      for (int i = 0; i < compRefs.length; i++) {
        if (compReference.equals(compRefs[i])) {
          return;
        }
      }
      ComponentReference [] newReferences = new ComponentReference[compRefs.length + 1];
      // Copies into a fresh array one longer, so an array handed out earlier by
      // getServerComponentRefs is not altered.
      System.arraycopy(compRefs, 0, newReferences, 0, compRefs.length);
      newReferences[compRefs.length] = compReference;
      compRefs = newReferences;
    }
  }

  /**
   * Method getDescription
   * @return Returns the description for the entire XML file
   */
  public String getDescription() {
    return super.description;
  }

  /**
   * Method setDescription
   * @param description String for the description for the entire XML file
   */
  public void setDescription(String description) {
    super.description = description;
  }

  /**
   * Method getDisplayName
   * @return Returns the display name for the entire XML file
   */
  public String getDisplayName() {
    return super.displayName;
  }

  /**
   * Method setDisplayName
   * @param name String for the display name for the entire XML file
   */
  public void setDisplayName(String name) {
    super.displayName = name;
  }

  /**
   * Method getSmallIcon
   * @return Returns SerializableFile object with the small icon of the application client.
   */
  public SerializableFile getSmallIcon() {
    // Returns the icon object held in ArchiveDescriptor, not a clone.
    return super.smallIcon;
  }

  /**
   * Method setSmallIcon
   * @param newIcon The small icon for the application client.
   */
  public void setSmallIcon(SerializableFile newIcon) {
    super.smallIcon = newIcon;
  }

  /**
   * Method getLargeIcon
   * @return Returns SerializableFile object with the large icon of the application client.
   */
  public SerializableFile getLargeIcon() {
    return super.largeIcon;
  }

  /**
   * Method setLargeIcon
   * @param newIcon The large icon for the application client.
   */
  public void setLargeIcon(SerializableFile newIcon) {
    super.largeIcon = newIcon;
  }

  /**
   * Method getCallBack
   * @return Returns the fully qualified name of the class implementing the
   * CallbackHandler interface for the client.
   */
  public String getCallBack() {
    return sCallBack;
  }

  /**
   * Method setCallBack
   * @param callBack The fully qualified name of the class implementing the
   * CallbackHandler interface for the client.
   */
  public void setCallBack(String callBack) {
    sCallBack = callBack;
  }

  /**
   * Method clone
   * @return Creates a deep copy of this Object and returns it
   */
  public Object clone() {
    // Starts from an empty descriptor and fills it field by field. Strings become new String
    // objects, icons and every element of each reference array are cloned, and null array slots
    // stay null.
    ApplicationClientDescriptor newcd = new ApplicationClientDescriptor();
    try {
      ((ArchiveDescriptor)newcd).displayName = super.displayName == null ? null : new String(super.displayName);
      if (super.smallIcon != null) {
        ((ArchiveDescriptor)newcd).smallIcon = (SerializableFile) super.smallIcon.clone();
      } else {
        ((ArchiveDescriptor)newcd).smallIcon = null;
      }
      if (super.largeIcon != null) {
        ((ArchiveDescriptor)newcd).largeIcon = (SerializableFile) super.largeIcon.clone();
      } else {
        ((ArchiveDescriptor)newcd).largeIcon = null;
      }
      ((ArchiveDescriptor)newcd).description = super.description == null ? null :new String(super.description);
      if (environment != null) {
        EnvironmentEntry[] newEntries = new EnvironmentEntry[environment.length];
        for (int i = 0; i < environment.length; i++) {
          // Each element is cloned, and a null slot left by an index setter stays null in the copy.
          newEntries[i] = environment[i] == null ? null : (EnvironmentEntry) environment[i].clone();
        }
        // Set through the whole-array setter, so the copy owns its new array and shares no element
        // with this descriptor.
        newcd.setEnvironmentProperties(newEntries);
      }
      if (resourceReferences != null) {
        ResourceReference [] newRef = new ResourceReference[resourceReferences.length];
        for (int i = 0; i < resourceReferences.length; i++) {
          newRef[i] = resourceReferences[i] == null ? null : (ResourceReference) resourceReferences[i].clone();
        }
        newcd.setResourceReferences(newRef);
      }
      if (resourceEnvReferences != null) {
        ResourceEnvReference [] newEnvRef = new ResourceEnvReference[resourceEnvReferences.length];
        for (int i = 0; i < resourceEnvReferences.length; i++) {
          newEnvRef[i] = resourceEnvReferences[i] == null ? null : (ResourceEnvReference) resourceEnvReferences[i].clone();
        }
        newcd.setResourceEnvReferences(newEnvRef);
      }
      if (ejbeanReferences != null) {
        EJBeanReference [] ejbRef = new EJBeanReference[ejbeanReferences.length];
        for (int i = 0; i < ejbeanReferences.length; i++) {
          ejbRef[i] = ejbeanReferences[i] == null ? null : (EJBeanReference) ejbeanReferences[i].clone();
        }
        newcd.setEJBeanReferences(ejbRef);
      }
      if (compRefs != null) {
        ComponentReference [] compRef = new ComponentReference[compRefs.length];
        for (int i = 0; i < compRefs.length; i++) {
          compRef[i] = compRefs[i] == null ? null : (ComponentReference) compRefs[i].clone();
        }
        newcd.setServerComponentRefs(compRef);
      }
      ((ArchiveDescriptor)newcd).setLoaded(isLoaded());
      // The loaded flag is copied just before this, so equals, which also compares that flag, can
      // hold between original and copy.
      newcd.sCallBack = sCallBack == null ? null : new String(sCallBack);
    } catch (Exception exc) {
      // An exception from any element clone ends the copying. It is traced only when severity 300
      // is enabled, and the copy is returned with the fields filled up to that point.
      if (LOCATION.beLogged(300)) {
	LOCATION.traceThrowableT(300, "Error in clone(). ", exc);
      }
    }
    return newcd;
  }

  /**
   * Method equals
   * @param dd testable object for equality with ApplicationClientDescriptor object
   * @return Returns true if the objects are equal
   * and false otherwise
   */
  public boolean equals(Object dd) {
    // Null and objects of any other class give false. Reference arrays are compared first, then
    // display name, icons, description, callback class and the loaded flag, and the first
    // difference returns false.
    if (null == dd) {
      return false;
    }
    if (dd instanceof ApplicationClientDescriptor) {
      int index = -1;
      int i = 0;
      int j = 0;
      ApplicationClientDescriptor appDescr = (ApplicationClientDescriptor) dd;
      // Each array is compared as a multiset. Lengths must match, and every element here must
      // equal a distinct element of the other array.
      if (resourceReferences != null) {
        if (appDescr.resourceReferences == null) {
          return false;
        }
        // Different lengths fail early; with equal lengths the pairing below, being one-to-one,
        // covers the other array completely as well.
        if (resourceReferences.length != appDescr.resourceReferences.length) {
          return false;
        }
        ResourceReference[] testArray = appDescr.resourceReferences;
        // matched marks slots of the other array already paired, so duplicates must occur equally
        // often. For example [x, y, y] against [y, x, y] pairs fully, but against [x, x, y] the
        // second y finds no free slot and the result is false.
        boolean[] matched = new boolean[testArray.length];
        for (i = 0; i < resourceReferences.length; i++) {
          index = -1;
          for (j = 0; j < testArray.length; j++) {
            if (!matched[j] && resourceReferences[i].equals(testArray[j])) {
              index = j;
              matched[j] = true;
              break;
            }
          }
          if (index == -1) {
            return false;
          }
        }
      }
      else {
        // A null array equals only a null array; an empty array and null are not equal.
        if (appDescr.resourceReferences != null) {
          return false;
        }
      }
      if (resourceEnvReferences != null) {
        if (appDescr.resourceEnvReferences == null) {
          return false;
        }
        if (resourceEnvReferences.length != appDescr.resourceEnvReferences.length) {
          return false;
        }
        ResourceEnvReference[] testArray = appDescr.resourceEnvReferences;
        boolean[] matched = new boolean[testArray.length];
        for (i = 0; i < resourceEnvReferences.length; i++) {
          index = -1;
          for (j = 0; j < testArray.length; j++) {
            if (!matched[j] && resourceEnvReferences[i].equals(testArray[j])) {
              index = j;
              matched[j] = true;
              break;
            }
          }
          if (index == -1) {
            return false;
          }
        }
      }
      else {
        if (appDescr.resourceEnvReferences != null) {
          return false;
        }
      }
      if (environment != null) {
        if (appDescr.environment == null) {
          return false;
        }
        if (environment.length != appDescr.environment.length) {
          return false;
        }
        EnvironmentEntry[] testArray = appDescr.environment;
        boolean[] matched = new boolean[testArray.length];
        for (i = 0; i < environment.length; i++) {
          index = -1;
          for (j = 0; j < testArray.length; j++) {
            if (!matched[j] && environment[i].equals(testArray[j])) {
              index = j;
              matched[j] = true;
              break;
            }
          }
          if (index == -1) {
            return false;
          }
        }
      }
      else {
        if (appDescr.environment != null) {
          return false;
        }
      }
      if (ejbeanReferences != null) {
        if (appDescr.ejbeanReferences == null) {
          return false;
        }
        if (ejbeanReferences.length != appDescr.ejbeanReferences.length) {
          return false;
        }
        EJBeanReference[] testArray = appDescr.ejbeanReferences;
        boolean[] matched = new boolean[testArray.length];
        for (i = 0; i < ejbeanReferences.length; i++) {
          index = -1;
          for (j = 0; j < testArray.length; j++) {
            if (!matched[j] && ejbeanReferences[i].equals(testArray[j])) {
              index = j;
              matched[j] = true;
              break;
            }
          }
          if (index == -1) {
            return false;
          }
        }
      }
      else {
        if (appDescr.ejbeanReferences != null) {
          return false;
        }
      }
      if (compRefs != null) {
        if (appDescr.compRefs == null) {
          return false;
        }
        if (compRefs.length != appDescr.compRefs.length) {
          return false;
        }
        ComponentReference[] testArray = appDescr.compRefs;
        boolean[] matched = new boolean[testArray.length];
        for (i = 0; i < compRefs.length; i++) {
          index = -1;
          for (j = 0; j < testArray.length; j++) {
            if (!matched[j] && compRefs[i].equals(testArray[j])) {
              index = j;
              matched[j] = true;
              break;
            }
          }
          if (index == -1) {
            return false;
          }
        }
      }
      else {
        if (appDescr.compRefs != null) {
          return false;
        }
      }
      // On both sides a null display name counts as equal only to another null one; the same null
      // rule holds for icons, description and callback below.
      if (super.displayName != null) {
        if (appDescr.getDisplayName() == null) {
          return false;
        }
        if (!super.displayName.equals(appDescr.getDisplayName())) {
          return false;
        }
      }
      else {
        if (appDescr.getDisplayName() != null) {
          return false;
        }
      }
      if (super.smallIcon != null) {
        if (((ArchiveDescriptor)appDescr).smallIcon == null) {
          return false;
        }
        if (!super.smallIcon.equals(((ArchiveDescriptor)appDescr).smallIcon)) {
          return false;
        }
      }
      else {
        if (((ArchiveDescriptor)appDescr).smallIcon != null) {
          return false;
        }
      }
      if (super.largeIcon != null) {
        if (((ArchiveDescriptor)appDescr).largeIcon == null) {
          return false;
        }
        if (!super.largeIcon.equals(((ArchiveDescriptor)appDescr).largeIcon)) {
          return false;
        }
      }
      else {
        if (((ArchiveDescriptor)appDescr).largeIcon != null) {
          return false;
        }
      }
      if (super.description != null) {
        if (((ArchiveDescriptor)appDescr).description == null) {
          return false;
        }
        if (!super.description.equals(((ArchiveDescriptor)appDescr).description)) {
          return false;
        }
      }
      else {
        if (((ArchiveDescriptor)appDescr).description != null) {
          return false;
        }
      }
      if (sCallBack != null) {
        if (appDescr.sCallBack == null)
          return false;
        if (!sCallBack.equals(appDescr.sCallBack))
          return false;
      }
      else {
        if (appDescr.sCallBack != null)
          return false;
      }
      // The loaded flag takes part, so a loaded descriptor never equals an otherwise identical one
      // that has not been loaded.
      if (isLoaded() != ((ArchiveDescriptor)appDescr).isLoaded()) {
	return false;
      }
      return true;
    }
    return false;
  }

  /**
   * Accepts and discards the array; nothing is stored.
   */
  public void setDescriptors(Descriptor [] descrs){}

  /**
   * Returns null whatever the element name.
   */
  public Descriptor getDescriptor(String elName) {
    return null;
  }

  /**
   * Returns null.
   */
  public Descriptor[] getDescriptors() {
    return null;
  }

  /**
   * Converts the DOM through J2EEApplicationDocument into a new descriptor and copies its state
   * into this one. On WrongStructureException the error is traced at severity 500 and the state
   * stays as it was; a null result from the helper also changes nothing.
   */
  public void loadFromDocument(Document docc) {
    J2EEApplicationDocument doc = new J2EEApplicationDocument();
    try {
      ApplicationClientDescriptor appDescriptor = doc.loadDescriptor(docc);
      replaceDescriptor(appDescriptor);
    }
    catch (WrongStructureException we) {
      LOCATION.traceThrowableT(500, "DTD can not be loaded from document. ", we);
    }
  }

  /**
   * Builds a fresh DOM from the current state on each call.
   */
  public Document getAsDocument() {
    J2EEApplicationDocument doc = new J2EEApplicationDocument();
    Document document = null;
    document = doc.loadDocument(this);
    return document;
  }

  /**
   * Parses the file with StandardDOMParser, then converts and replaces the state like
   * loadFromDocument. A missing file, parse error, read error or structure error is traced at
   * severity 500 instead of thrown, and the state is left as it was.
   */
  public void loadFromFile(String xmlFile) {
    StandardDOMParser parser = new StandardDOMParser();
    J2EEApplicationDocument doc = new J2EEApplicationDocument();
    org.w3c.dom.Document document = null;
    BufferedInputStream xmlStream = null;
    try {
      FileInputStream fis = new FileInputStream(xmlFile);
      xmlStream = new BufferedInputStream(fis);
      document = parser.parse(xmlStream);
      ApplicationClientDescriptor appDescriptor = doc.loadDescriptor(document);
      replaceDescriptor(appDescriptor);
    }
    catch (WrongStructureException we) {
      LOCATION.traceThrowableT(500, "DTD can not be loaded from file. ", we);
    }
    catch (FileNotFoundException fe) {
      LOCATION.traceThrowableT(500, "DTD can not be loaded from file. ", fe);
    }
    catch (SAXException exc) {
      LOCATION.traceThrowableT(500, "DTD can not be loaded from file. ", exc);
    }
    catch (IOException ioe) {
      LOCATION.traceThrowableT(500, "DTD can not be loaded from file. ", ioe);
    }
    finally {
      // Closing the buffered stream also closes the FileInputStream under it. A close failure is
      // ignored because loading has already finished or failed by then.
      if (xmlStream != null) {
        try {
          xmlStream.close();
        } catch (IOException ignored) {
          // nothing more to do if closing fails
        }
      }
    }
  }

  /**
   * Returns whatever the document helper reports as its illegal-argument message. A write
   * IOException is traced and its description is returned instead.
   */
  public String saveToFile(String xmlFileName) {
    int last = -1;
    J2EEApplicationDocument doc = new J2EEApplicationDocument();
    org.w3c.dom.Document document = null;
    StandardDOMWriter writer = new StandardDOMWriter();
    try {
      document = doc.loadDocument(this);
      last = xmlFileName.lastIndexOf('.');
      // Writes the DOM UTF-8 encoded to the given path with this inline DOCTYPE, which lists the
      // application-client elements in their order and an optional id attribute on each.
      writer.write(document, xmlFileName, "<!DOCTYPE application-client" + " [\n" + "<!ELEMENT application-client (icon?, display-name, description?, env-entry*, ejb-ref*, resource-ref*, resource-env-ref*, callback-handler?)>\n" + "<!ELEMENT icon (small-icon?, large-icon?)>\n" + "<!ELEMENT small-icon (#PCDATA)>\n" + "<!ELEMENT large-icon (#PCDATA)>\n" + "<!ELEMENT display-name (#PCDATA)>\n" + "<!ELEMENT description (#PCDATA)>\n" + "<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n" + "<!ELEMENT env-entry-name (#PCDATA)>\n" + "<!ELEMENT env-entry-type (#PCDATA)>\n" + "<!ELEMENT env-entry-value (#PCDATA)>\n" + "<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n" + "<!ELEMENT ejb-ref-name (#PCDATA)>\n" + "<!ELEMENT ejb-ref-type (#PCDATA)>\n" + "<!ELEMENT home (#PCDATA)>\n" + "<!ELEMENT remote (#PCDATA)>\n" + "<!ELEMENT ejb-link (#PCDATA)>\n" + "<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-sharing-scope?)>\n" + "<!ELEMENT res-ref-name (#PCDATA)>\n" + "<!ELEMENT res-type (#PCDATA)>\n" + "<!ELEMENT res-auth (#PCDATA)>\n" + "<!ELEMENT res-sharing-scope (#PCDATA)>\n" + "<!ELEMENT resource-env-ref (description?, resource-env-ref-name, resource-env-ref-type)>\n" + "<!ELEMENT resource-env-ref-name (#PCDATA)>\n" + "<!ELEMENT resource-env-ref-type (#PCDATA)>\n" + "<!ELEMENT callback-handler (#PCDATA)>\n" + "<!ATTLIST application-client id ID #IMPLIED>\n" + "<!ATTLIST callback-handler id ID #IMPLIED>\n" + "<!ATTLIST description id ID #IMPLIED>\n" + "<!ATTLIST display-name id ID #IMPLIED>\n" + "<!ATTLIST ejb-link id ID #IMPLIED>\n" + "<!ATTLIST ejb-ref id ID #IMPLIED>\n" + "<!ATTLIST ejb-ref-name id ID #IMPLIED>\n" + "<!ATTLIST ejb-ref-type id ID #IMPLIED>\n" + "<!ATTLIST env-entry id ID #IMPLIED>\n" + "<!ATTLIST env-entry-name id ID #IMPLIED>\n" + "<!ATTLIST env-entry-type id ID #IMPLIED>\n" + "<!ATTLIST env-entry-value id ID #IMPLIED>\n" + "<!ATTLIST home id ID #IMPLIED>\n" + "<!ATTLIST icon id ID #IMPLIED>\n" + "<!ATTLIST large-icon id ID #IMPLIED>\n" + "<!ATTLIST remote id ID #IMPLIED>\n" + "<!ATTLIST res-auth id ID #IMPLIED>\n" + "<!ATTLIST res-ref-name id ID #IMPLIED>\n" + "<!ATTLIST res-sharing-scope id ID #IMPLIED>\n" + "<!ATTLIST res-type id ID #IMPLIED>\n" + "<!ATTLIST resource-env-ref id ID #IMPLIED>\n" + "<!ATTLIST resource-env-ref-name id ID #IMPLIED>\n" + "<!ATTLIST resource-env-ref-type id ID #IMPLIED>\n" + "<!ATTLIST resource-ref id ID #IMPLIED>\n" + "<!ATTLIST small-icon id ID #IMPLIED> \n" + "]>", "UTF-8");
    } catch (IOException exc) {
            LOCATION.traceThrowableT(500, "File can not be written", exc);
            return exc.toString();
    }
    return doc.getIllegalArgumentException();
  }

  /**
   * Takes over the loaded descriptor's state wholesale, so null values in appDescr overwrite
   * existing ones instead of being merged. Strings are copied into new String objects, while icons
   * and all reference arrays are shared with appDescr. A null argument changes nothing, and
   * clientJars, unresolvedRefs and the loaded flag keep their values.
   */
  private void replaceDescriptor(ApplicationClientDescriptor appDescr) {
    if (appDescr != null) {
      super.description = appDescr.getDescription() == null ? null :new String(appDescr.getDescription());
      super.displayName = appDescr.getDisplayName() == null ? null : new String(appDescr.getDisplayName());
      ejbeanReferences = appDescr.getEJBeanReferences();
      environment = appDescr.getEnvironmentProperties();
      super.largeIcon = appDescr.getLargeIcon();
      super.smallIcon = appDescr.getSmallIcon();
      resourceReferences = appDescr.getResourceReferences();
      resourceEnvReferences = appDescr.getResourceEnvReference();
      compRefs = appDescr.getServerComponentRefs();
      sCallBack = appDescr.getCallBack() == null ? null : new String(appDescr.getCallBack());
    }
  }


  /**
   * Keeps the caller's array, so later changes to it show through getClientJars.
   */
  public void setClientJars(String[] nonRepeat) {
    clientJars = nonRepeat;
  }

  public String[] getClientJars() {
    return clientJars;
  }

  /**
   * Like clientJars, stored and later returned as the same array object.
   */
  public void setUnresolvedRefs( EJBeanReference[] unresolvedRefs ) {
    this.unresolvedRefs = unresolvedRefs;
  }

  public EJBeanReference[] getUnresolvedRefs() {
    return unresolvedRefs;
  }


  public int hashCode() {
    return super.hashCode();
  }
}
