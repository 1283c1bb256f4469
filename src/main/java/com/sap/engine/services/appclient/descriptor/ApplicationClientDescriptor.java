/*
 * Holds the content of an application client deployment descriptor and converts it to and from
 * XML. That content is text and icons, environment entries, EJB, resource and resource environment
 * references, server component references and a callback value. loadFromFile and loadFromDocument
 * have J2EEApplicationDocument build a temporary descriptor, and replaceDescriptor then copies its
 * fields into this one. getAsDocument and saveToFile turn this descriptor back into a DOM or a
 * file. Each kind of entry is a plain array that is rebuilt on growth: the indexed setters pad up
 * to the index with nulls, and the single-item setters replace an entry with a matching name or
 * append one. clone copies each entry, and equals compares the arrays without regard to order.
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
 * Instances are Java-serializable, so every non-static field below is written out with the object,
 * and the fixed serialVersionUID lets streams written earlier still be read while it stays
 * unchanged.
 */
public class ApplicationClientDescriptor extends ArchiveDescriptor implements Serializable{

  
  static final long serialVersionUID = -6780794728929565436L;
  /**
   * Used by clone, loadFromDocument, loadFromFile and saveToFile to trace failures; those methods
   * log and go on rather than throwing.
   */
  private static final Location LOCATION = Location.getLocation(ApplicationClientDescriptor.class);


  /**
   * Null until something is set. The indexed setter can leave null slots when it pads the array up
   * to a larger index.
   */
  private EnvironmentEntry[] environment;
  private ResourceEnvReference[] resourceEnvReferences;
  private ResourceReference[] resourceReferences;
  private EJBeanReference[] ejbeanReferences;
  /**
   * Callback value. It is compared in equals and copied by clone and replaceDescriptor, and it
   * stays null when the descriptor has none.
   */
  private String sCallBack = null;
  /**
   * Only stored and returned by its accessors; clone, replaceDescriptor and equals never touch it,
   * so a clone has it null.
   */
  private String[] clientJars;
  /**
   * Like clientJars, only stored and returned; clone leaves it null and equals ignores it.
   */
  private EJBeanReference[] unresolvedRefs;
  /**
   * setServerComponentReference keeps this array free of equal duplicates, but
   * setServerComponentRefs stores whatever array it is given.
   */
  private ComponentReference[] compRefs; //references to J2EE Server Components

  /**
   *  Constructor for the ApplicationClientDescriptor object
   */
  public ApplicationClientDescriptor() {

  }


  /**
   *  Constructor for the ApplicationClientDescriptor object
   *
   * @param arDescr  archive descriptor whose description, display name and icons are copied
   */
  public ApplicationClientDescriptor(ArchiveDescriptor arDescr) {
    // Only the four inherited display fields are taken over; every reference array, the callback
    // value and the loaded flag keep their defaults.
    description = arDescr.getDescription();
    displayName = arDescr.getDisplayName();
    smallIcon = arDescr.getSmallIcon();
    largeIcon = arDescr.getLargeIcon();
  }


  /**
   *  Gets the environmentProperties attribute of the ApplicationClientDescriptor
   *  object
   *
   * @return    The environmentProperties value
   */
  public EnvironmentEntry[] getEnvironmentProperties() {
    return environment;
  }

  /**
   * Returns env entry by its number
   * @param i env number
   * @return environment
   */
  public EnvironmentEntry getEnvironmentProperties(int i){
    // An index outside the array, or a null array, yields null instead of an exception: for
    // example, i = 3 on a length-3 array or i = -1 both return null.
    if ((environment != null) && (i < environment.length) && (i > -1))
      return environment[i];
    return null;
  }

  /**
   *  Sets the environmentEntries attribute of the ApplicationClientDescriptor
   *  object
   *
   * @param environmentEntries  The new environmentEntries value
   */
  public void setEnvironmentProperties(EnvironmentEntry[] environmentEntries) {
    this.environment = environmentEntries;
  }

  /**
   * sets environment property at index i
   * @param i index
   * @param env new environment
   */
  public void setEnvironmentProperties(int i, EnvironmentEntry env){
    // The array is rebuilt only when i is past its end. For example, length 2 and i = 4 gives a
    // new length-5 array with slots 2 and 3 left null. A negative i is not checked, so it ends in
    // an array exception.
    if ((environment == null) || (i >= environment.length)) {
      EnvironmentEntry newEntry[] = new EnvironmentEntry[i+1];
      if (this.environment != null)
        for (int j = 0; j < this.environment.length; ++j)
          newEntry[j] = this.environment[j];
      environment = newEntry;
    }
    // Runs in both cases, overwriting whatever was at i when the array was already long enough.
    environment[i] = env;
  }

  /**
   * Adds an entry, or replaces the one with the same entry name. For names [a, b], adding b
   * overwrites slot 1 in place and the length stays 2; adding c builds a length-3 array [a, b, c].
   */
  public void setEnvironmentProperty(EnvironmentEntry environmentEntry) {
    EnvironmentEntry newEntries[] = null;
    int k=0;
    if(environment != null){
      k = environment.length;
      // The grown copy is built during the scan and simply dropped if a name match returns early.
      newEntries = new EnvironmentEntry[k+1];
      for(int i=0; i<k; i++){
        // A gap left by the indexed setter is skipped by the name lookup.
        if(environment[i] != null && environment[i].getEntryName().equals(environmentEntry.getEntryName())){
          environment[i] = environmentEntry;
          return;
        }
        else{
          newEntries[i] =  environment[i];
        }
      }
    }
    else{
      newEntries = new EnvironmentEntry[1];
    }
    // k is the old length, or 0 when there was no array, so the new entry always lands in the last
    // slot.
    newEntries[k] = environmentEntry;
    environment = newEntries;
  }

  /**
   *  Gets the EJBeanReferences attribute of the ApplicationClientDescriptor
   *  object
   *
   * @return    The EJBeanReferences value
   */
  public EJBeanReference[] getEJBeanReferences() {
    return ejbeanReferences;
  }


  /**
   *  Sets the EJBeanReferences attribute of the ApplicationClientDescriptor
   *  object
   *
   * @param ejbeanReferences  The new EJBeanReferences value
   */
  public void setEJBeanReferences(EJBeanReference[] ejbeanReferences) {
    this.ejbeanReferences = ejbeanReferences;
  }

  /**
   * Gets resourceEnvReference at i index
   * @param i resource env reference index
   * @return resource env reference
   */
  public ResourceEnvReference getResourceEnvReference(int i){
    // Same bounds rule as the other indexed getters: a negative, too-large or null-array index
    // returns null.
    if((resourceEnvReferences != null) && (i < resourceEnvReferences.length) && (i > -1))
      return resourceEnvReferences[i];
    return null;
  }

  /**
   * returns resource environment references
   * @return resource environment
   */
  public ResourceEnvReference[] getResourceEnvReference(){
    return resourceEnvReferences;
  }

  /**
   * Sets the resourceEnvReferences attribute
   * @param resourceEnvReferences resource env reference
   */
  public void setResourceEnvReferences(ResourceEnvReference[] resourceEnvReferences){
    this.resourceEnvReferences = resourceEnvReferences;
  }

  /**
   * Same padding behaviour as setEnvironmentProperties(int, ...): the array is grown to i + 1 with
   * null gaps only when i is past its end.
   */
  public void setResourceEnvReferences(int i, ResourceEnvReference resourceEnvReference){
    if ((resourceEnvReferences == null) || (i >= resourceEnvReferences.length)){
      ResourceEnvReference newrResourceEnvReferences[] = new ResourceEnvReference[i+1];
      if (this.resourceEnvReferences != null) {
        for (int j=0; j<this.resourceEnvReferences.length; ++j)
          newrResourceEnvReferences[j] = this.resourceEnvReferences[j];
      }
      resourceEnvReferences = newrResourceEnvReferences;
    }
    resourceEnvReferences[i] = resourceEnvReference;
  }

  /**
   * Matches existing entries by getName. A match is replaced in place in the current array;
   * otherwise a copy one slot longer is built and the new reference is appended at index k.
   */
  public void setResourceEnvReference(ResourceEnvReference resourceEnvReferences) {
    ResourceEnvReference newResourceEnvReferences[] = null;
    int k = 0;
    if(this.resourceEnvReferences != null){
      k = this.resourceEnvReferences.length;
      newResourceEnvReferences = new ResourceEnvReference[k+1];
      for(int i=0; i<k; i++){
        // The name is read from both the argument and each existing slot, so both must be non-null
        // here.
        if(resourceEnvReferences.getName().equals(this.resourceEnvReferences[i].getName())){
          this.resourceEnvReferences[i] = resourceEnvReferences;
          return;
        }
        newResourceEnvReferences[i] = this.resourceEnvReferences[i];
      }
    }
    else{
      newResourceEnvReferences = new ResourceEnvReference[1];
    }

    newResourceEnvReferences[k] = resourceEnvReferences;
    this.resourceEnvReferences = newResourceEnvReferences;
  }

  public EJBeanReference getEJBeanReferences(int i){
    // Returns null for a null array or any index outside 0 to length - 1.
    if ((ejbeanReferences != null) && (i < ejbeanReferences.length) && (i > -1))
      return ejbeanReferences[i];
    return null;
  }

  public void setEJBeanReferences(int i, EJBeanReference ejbeanReference){
    // Grows the array to i + 1 only when needed, copying the old slots across and leaving any gap
    // as null.
    if ((ejbeanReferences == null) || (i >= ejbeanReferences.length)){
      EJBeanReference newrEJBeanReferences[] = new EJBeanReference[i+1];
      if (this.ejbeanReferences != null) {
        for (int j=0; j<this.ejbeanReferences.length; ++j)
          newrEJBeanReferences[j] = this.ejbeanReferences[j];
      }
      ejbeanReferences = newrEJBeanReferences;
    }
    ejbeanReferences[i] = ejbeanReference;
  }

  /**
   * Replaces the entry whose getReferenceName matches, or else appends the new reference at the
   * end. For example, [x, y] plus z becomes [x, y, z].
   */
  public void setEJBeanReference(EJBeanReference ejbeanReferences) {

    EJBeanReference newEJBeanReferences[] = null;
    int k = 0;
    if(this.ejbeanReferences != null){
      k = this.ejbeanReferences.length;
      newEJBeanReferences = new EJBeanReference[k+1];
      for(int i=0; i<k; i++){
        if(ejbeanReferences.getReferenceName().equals(this.ejbeanReferences[i].getReferenceName())){
          this.ejbeanReferences[i] = ejbeanReferences;
          return;
        }
        newEJBeanReferences[i] = this.ejbeanReferences[i];
      }
    }
    else{
      newEJBeanReferences = new EJBeanReference[1];
    }

    newEJBeanReferences[k] = ejbeanReferences;
    this.ejbeanReferences = newEJBeanReferences;

  }


  /**
   *  Gets the resourceReferences attribute of the ApplicationClientDescriptor
   *  object
   *
   * @return    The resourceReferences value
   */
  public ResourceReference[] getResourceReferences() {
    return resourceReferences;
  }


  /**
   *  Sets the resourceReferences attribute of the ApplicationClientDescriptor
   *  object
   *
   * @param resourceReferences  The new resourceReferences value
   */
  public void setResourceReferences(ResourceReference[] resourceReferences) {
    this.resourceReferences = resourceReferences;
  }

  public ResourceReference getResourceReferences(int i){
    // Returns null for a null array or an index outside the array.
    if ((resourceReferences != null) && (i < resourceReferences.length) && (i > -1))
      return resourceReferences[i];
    return null;
  }

  public void setResourceReferences(int i, ResourceReference resourceReference){
    // Same grow-to-index rule as the other indexed setters; a larger index leaves null slots
    // between the old end and i.
    if ((resourceReferences == null) || (i >= resourceReferences.length)){
      ResourceReference newrResourceReferences[] = new ResourceReference[i+1];
      if (this.resourceReferences != null) {
        for (int j=0; j<this.resourceReferences.length; ++j)
          newrResourceReferences[j] = this.resourceReferences[j];
      }
      resourceReferences = newrResourceReferences;
    }
    resourceReferences[i] = resourceReference;
  }

  /**
   * Keyed on getResourceName. A match replaces the slot in place and returns; otherwise the entry
   * is appended to a copy one slot longer.
   */
  public void setResourceReference (ResourceReference resourceReference ) {

    ResourceReference newResourceReferences[] = null;
    int k = 0;
    if (resourceReferences != null){
      k = resourceReferences.length;
      newResourceReferences = new ResourceReference[k+1];
      for(int i = 0; i < k; i++){
        if (resourceReference.getResourceName().equals (resourceReferences[i].getResourceName())){
          resourceReferences[i] = resourceReference;
          return;
        }
        newResourceReferences[i] = resourceReferences[i];
      }
    }
    else{
      newResourceReferences = new ResourceReference[1];
    }
    newResourceReferences[k] = resourceReference;
    this.resourceReferences = newResourceReferences;

  }


  /**
   * Returns referenced J2EE Server Components
   * @return referenced J2EE Server Components
   */
  public ComponentReference[] getServerComponentRefs(){
    return compRefs;

  }

  /**
   * Sets referenced J2EE Server Components
   * @param comps referenced J2EE Server Components
   */
  public void setServerComponentRefs(ComponentReference[] comps){
    this.compRefs = comps;

  }

  /**
   * Adds a referenced component unless it is already present
   * @param cr component reference
   */
  public void setServerComponentReference(ComponentReference cr) {
    // A null argument is ignored, so it never reaches the array.
    if (cr == null)
      return;
    // A null or empty array is replaced by a fresh one-element array holding cr.
    if (this.compRefs == null || this.compRefs.length == 0) {
      this.compRefs = new ComponentReference[1];
      this.compRefs[0] = cr;
      
    } else { 
      // Uses equals, not identity, so adding a value equal to a stored one leaves the array
      // unchanged. For example, [a, b] plus a copy of a stays [a, b], while adding c gives [a, b,
      // c].
      for (int i = 0; i < this.compRefs.length; i++) {
        if (cr.equals(compRefs[i])) {
          return;
        }
      }
      ComponentReference[] newReferences = new ComponentReference[this.compRefs.length + 1];
      // Copies the old slots into an array one longer and puts cr in the last slot.
      System.arraycopy(this.compRefs, 0, newReferences, 0, this.compRefs.length);
      newReferences[this.compRefs.length] = cr;
      this.compRefs = newReferences;
    }
  }


  /**
   *  Gets the description attribute of the ApplicationClientDescriptor object
   *
   * @return    The description value
   */
  public String getDescription() {
    return description;
  }


  /**
   * Sets the description
   *
   * @param description  The new description value
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   *  Gets the displayName attribute of the ApplicationClientDescriptor object
   *
   * @return    The displayName value
   */
  public String getDisplayName() {
    return displayName;
  }


  /**
   *  Sets the displayName attribute of the ApplicationClientDescriptor object
   *
   * @param displayName  The new displayName value
   */
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }


  /**
   *  Gets the smallIcon attribute of the ApplicationClientDescriptor object
   *
   * @return    The smallIcon value
   */
  public SerializableFile getSmallIcon() {
    return smallIcon;
  }


  /**
   *  Sets the smallIcon attribute of the ApplicationClientDescriptor object
   *
   * @param smallIcon  The new smallIcon value
   */
  public void setSmallIcon(SerializableFile smallIcon) {
    this.smallIcon = smallIcon;
  }


  /**
   *  Gets the largeIcon attribute of the ApplicationClientDescriptor object
   *
   * @return    The largeIcon value
   */
  public SerializableFile getLargeIcon() {
    return largeIcon;
  }


  /**
   *  Sets the largeIcon attribute of the ApplicationClientDescriptor object
   *
   * @param largeIcon  The new largeIcon value
   */
  public void setLargeIcon(SerializableFile largeIcon) {
    this.largeIcon = largeIcon;
  }

  public String getCallBack () {
    return this.sCallBack;
  }

  public void setCallBack (String callBack) {
    this.sCallBack = callBack;
  }


  /**
   *  Creates a copy of the ApplicationClientDescriptor object
   *
   * @return    the copy
   */
  public Object clone() {
    // Builds the copy through the no-argument constructor instead of super.clone, so only the
    // fields assigned below are carried over; clientJars and unresolvedRefs stay null in the copy.
    ApplicationClientDescriptor newcd = new ApplicationClientDescriptor();
    try {
      // Strings are copied into new instances; the icons below are copied through their own clone.
      newcd.displayName = (displayName == null ? null : new String(displayName));
      if (smallIcon != null) {
        newcd.smallIcon = (SerializableFile) smallIcon.clone();
      } else {
        newcd.smallIcon = null;
      }
      if (largeIcon != null) {
        newcd.largeIcon = (SerializableFile) largeIcon.clone();
      } else {
        newcd.largeIcon = null;
      }
      newcd.description = (description == null ? null : new String(description));

      // Null slots left by the indexed setters stay null in the copy; any other failure is caught
      // below, which then returns a copy holding only the fields set so far.
      if (environment != null) {
        EnvironmentEntry newEntries[] = new EnvironmentEntry[environment.length];
        for (int i = 0; i < environment.length; i++) {
          newEntries[i] = (environment[i] == null ? null : (EnvironmentEntry) environment[i].clone());
        }
        // The setter stores the new array directly, so the copy shares no array with this
        // descriptor.
        newcd.setEnvironmentProperties(newEntries);
      }

      if(resourceReferences!=null){
        ResourceReference newRef[] = new ResourceReference[resourceReferences.length];
        for (int i = 0; i < resourceReferences.length; i++){
          newRef[i] = (resourceReferences[i] == null ? null : (ResourceReference) resourceReferences[i].clone());
        }
        newcd.setResourceReferences(newRef);
      }

      if(resourceEnvReferences!=null){
        ResourceEnvReference newEnvRef[] = new ResourceEnvReference[resourceEnvReferences.length];
        for (int i = 0; i < resourceEnvReferences.length; i++){
          newEnvRef[i] = (resourceEnvReferences[i] == null ? null : (ResourceEnvReference) resourceEnvReferences[i].clone());
        }
        newcd.setResourceEnvReferences(newEnvRef);
      }

      if(ejbeanReferences!=null){
        EJBeanReference ejbRef[] = new EJBeanReference[ejbeanReferences.length];
        for (int i = 0; i < ejbeanReferences.length; i++){
          ejbRef[i] = (ejbeanReferences[i] == null ? null : (EJBeanReference) ejbeanReferences[i].clone());
        }
        newcd.setEJBeanReferences(ejbRef);
      }
      
      // Component references are cloned one by one into a new array of the same length.
      if(compRefs != null){
        ComponentReference[] compRef = new ComponentReference[compRefs.length];
        for(int i=0; i<compRefs.length; i++){
          compRef[i] = (ComponentReference)compRefs[i].clone();
        }
        newcd.setServerComponentRefs(compRef);
      }
      
      // The loaded flag is carried over through the inherited accessors, since it is not a field
      // of this class.
      newcd.setLoaded(isLoaded());
      newcd.sCallBack = (this.sCallBack == null ? null : new String(this.sCallBack));
    } catch (Exception exc) {
      // The trace is written only when the location is enabled at that level; the exception is
      // never rethrown.
      if (LOCATION.beLogged(300)) {
        LOCATION.traceThrowableT(300, "Error in clone(). ", exc);
      }
    }

    // Returns the copy even after an exception, as the comment in the try block describes.
    return newcd;
  }


  /**
   * Two descriptors are equal when each reference array holds the same number of entries and every
   * entry of this one has an equal entry in the other, each used once, so order does not matter.
   * Display name, icons, description, callback handler and the loaded flag must also match; client
   * jars and unresolved references are not compared.
   */
  public boolean equals(Object dd){
    // Null and objects of any other class are never equal to this descriptor.
    if(dd == null){
      return false;
    }
    if(dd instanceof ApplicationClientDescriptor){
      int index = -1;
      ResourceReference testArray[];
      ResourceEnvReference testArray2[];
      EJBeanReference testArray3[];
      EnvironmentEntry testArray4[];
      ComponentReference testArray5[];
      int i = 0;
      int j = 0;

      ApplicationClientDescriptor appDescr = (ApplicationClientDescriptor) dd;

      // A null array matches only another null array. A null array and an empty array count as
      // different: for example, null against a length-0 array returns false.
      if(this.resourceReferences != null){
        if(appDescr.resourceReferences == null){
          return false;
        }
        if(this.resourceReferences.length != appDescr.resourceReferences.length) {
          return false;
        }
        testArray = appDescr.resourceReferences;
        // Marks which entries of the other array are already used, so a single entry cannot match
        // two here. For example, this = [a, a] and other = [a, b]: the first a takes slot 0, the
        // second a finds no unused equal entry, and the result is false.
        boolean matched[] = new boolean[testArray.length];
        // For each entry of this array, scan the other array for an equal element not matched yet;
        // the equal lengths checked above make this a same-size, order-independent match.
        for(i = 0; i < this.resourceReferences.length; i++) {
          index = -1;
          for(j=0 ; j < testArray.length; j++) {
            if(!matched[j] && this.resourceReferences[i].equals(testArray[j])){
              index = j;
              matched[j] = true;
              break;
            }
          }

          // No unused equal entry was found for this element, so the arrays cannot hold the same
          // entries.
          if(index == -1) {
            return false;
          }
        }
      }
      else if(appDescr.resourceReferences != null){
        return false;
      }

      if(this.resourceEnvReferences != null){
        if(appDescr.resourceEnvReferences == null){
          return false;
        }
        if(this.resourceEnvReferences.length != appDescr.resourceEnvReferences.length){
          return false;
        }
        testArray2 = appDescr.resourceEnvReferences;
        // Same one-to-one matching as for resource references, with a fresh marker array for this
        // kind of entry.
        boolean matched[] = new boolean[testArray2.length];
        for(i = 0; i < this.resourceEnvReferences.length; i++){
          index = -1;
          for(j=0 ; j < testArray2.length; j++){
            if(!matched[j] && this.resourceEnvReferences[i].equals(testArray2[j])){
              index=j;
              matched[j] = true;
              break;
            }
          }
          if(index == -1){
            return false;
          }
        }
      }
      else if(appDescr.resourceEnvReferences !=null){
        return false;
      }

      if(this.environment != null){
        if(appDescr.environment == null){
          return false;
        }
        if(this.environment.length != appDescr.environment.length){
          return false;
        }
        testArray4 = appDescr.environment;
        // Environment entries are matched the same way; the element here must be non-null, because
        // its equals is called.
        boolean matched[] = new boolean[testArray4.length];
        for(i = 0; i < this.environment.length; i++){
          index = -1;
          for(j=0 ; j < testArray4.length; j++){
            if(!matched[j] && this.environment[i].equals(testArray4[j])){
              index = j;
              matched[j] = true;
              break;
            }
          }
          if(index == -1){
            return false;
          }
        }
      }
      else if(appDescr.environment != null){
        return false;
      }

      if (this.ejbeanReferences != null){
        if(appDescr.ejbeanReferences == null){
          return false;
        }
        if(this.ejbeanReferences.length != appDescr.ejbeanReferences.length){
          return false;
        }
        testArray3 = appDescr.ejbeanReferences;
        // EJB references are matched the same way, regardless of order.
        boolean matched[] = new boolean[testArray3.length];
        for(i = 0; i < this.ejbeanReferences.length; i++){
          index = -1;
          for(j=0; j < testArray3.length; j++){
            if(!matched[j] && this.ejbeanReferences[i].equals(testArray3[j])){
              index = j;
              matched[j] = true;
              break;
            }
          }
          if(index == -1){
            return false;
          }
        }
      }
      else if(appDescr.ejbeanReferences != null){
        return false;
      }

      if(this.compRefs != null){
        if(appDescr.compRefs == null){
          return false;
        }
        if(this.compRefs.length != appDescr.compRefs.length){
          return false;
        }
        testArray5 = appDescr.compRefs;
        // Component references are matched the same way, so [a, b] equals [b, a].
        boolean matched[] = new boolean[testArray5.length];
        for(i = 0; i < this.compRefs.length; i++){
          index = -1;
          for(j=0; j < testArray5.length; j++){
            if(!matched[j] && this.compRefs[i].equals(testArray5[j])){
              index = j;
              matched[j] = true;
              break;
            }
          }
          if(index == -1){
            return false;
          }
        }
      }
      else if(appDescr.compRefs != null){
        return false;
      }

      // The display name is read through the other descriptor's getter, while the remaining text
      // and icon fields below are read directly.
      if(this.displayName != null){
        if(appDescr.getDisplayName() == null){
          return false;
        }
        if(!this.displayName.equals(appDescr.getDisplayName())){
          return false;
        }
      }
      else if(appDescr.getDisplayName() != null){
        return false;
      }

      if(this.smallIcon != null){
        if(appDescr.smallIcon == null){
          return false;
        }
        if(!this.smallIcon.equals(appDescr.smallIcon)){
          return false;
        }
      }
      else if(appDescr.smallIcon != null){
        return false;
      }
      if(this.largeIcon != null){
        if(appDescr.largeIcon == null){
          return false;
        }
        if(!this.largeIcon.equals(appDescr.largeIcon)){
          return false;
        }
      }
      else if(appDescr.largeIcon != null){
        return false;
      }
      if(this.description != null){
        if(appDescr.description == null){
          return false;
        }
        if(!this.description.equals(appDescr.description)){
          return false;
        }
      }
      else if(appDescr.description != null){
        return false;
      }
      if(this.sCallBack != null){
        if(appDescr.sCallBack == null){
          return false;
        }
        if(!this.sCallBack.equals(appDescr.sCallBack)){
          return false;
        }
      }
      else if(appDescr.sCallBack != null){
        return false;
      }

      // The loaded flag is compared last, after every array and text field has matched.
      if(this.isLoaded() != appDescr.isLoaded()){
        return false;
      }
    }
    else{
      return false;
    }


    return true;

  }

  
  /**
   * No nested Descriptor objects are kept by this class, so the argument is ignored.
   */
  public void setDescriptors(Descriptor[] descrs) { }

  
  /**
   * Always returns null whatever the element name.
   */
  public Descriptor getDescriptor(String elName) { return null;}

  
  /**
   * Always returns null.
   */
  public Descriptor[] getDescriptors() { return null;}

  /**
   * Converts the DOM through J2EEApplicationDocument and takes over the result. A
   * WrongStructureException is traced and leaves this descriptor unchanged; unchecked exceptions
   * pass to the caller.
   */
  public void loadFromDocument(Document docc) {
    J2EEApplicationDocument doc = new J2EEApplicationDocument();
    ApplicationClientDescriptor appDescriptor;
    try {
      appDescriptor = doc.loadDescriptor(docc);
      this.replaceDescriptor(appDescriptor);
    } catch (WrongStructureException we) {
      LOCATION.traceThrowableT(500, "DTD can not be loaded from document. ", we);
    }

  }

  /**
   * Builds a new DOM from the current fields on each call; it does not cache anything.
   */
  public Document getAsDocument() {
    J2EEApplicationDocument doc = new J2EEApplicationDocument();
    Document document = null;

    document = doc.loadDocument(this);
    return document;
  }

  /**
   * Reads and parses the named file, then takes over the parsed content. The four checked
   * exceptions are traced and swallowed, so a failure shows only as this descriptor keeping its
   * previous content.
   */
  public void loadFromFile(String xmlFile) {
    StandardDOMParser parser = new StandardDOMParser();
    J2EEApplicationDocument doc = new J2EEApplicationDocument();
    Document document = null;
    BufferedInputStream xmlStream = null;
    ApplicationClientDescriptor appDescriptor;

    try {
      FileInputStream fis = new FileInputStream(xmlFile);
      xmlStream = new BufferedInputStream(fis);
      // Parses the whole stream into a DOM before any field of this descriptor is changed, so a
      // parse error leaves everything as it was.
      document = parser.parse(xmlStream);
      appDescriptor = doc.loadDescriptor(document);
      this.replaceDescriptor(appDescriptor);
    } catch (WrongStructureException we) {
       LOCATION.traceThrowableT(500, "DTD can not be loaded from file. ", we);
    } catch (FileNotFoundException fe) {
       LOCATION.traceThrowableT(500, "DTD can not be loaded from file. ", fe);
    } catch (SAXException  exc) {
       LOCATION.traceThrowableT(500, "DTD can not be loaded from file. ", exc);
    } catch (IOException  ioe) {
       LOCATION.traceThrowableT(500, "DTD can not be loaded from file. ", ioe);
    } finally {
      // Closing the buffered stream also closes the file stream it wraps; the stream stays null if
      // the file could not be opened.
      if (xmlStream != null) {
        try {
          xmlStream.close();
        } catch (IOException ioe) {
          // the stream is no longer needed
        }
      }
    }

  }

  /**
   * Writes this descriptor as UTF-8 XML with an inline DOCTYPE declaring the application-client
   * elements. Returns whatever the document builder reports through getIllegalArgumentException; a
   * write error is traced and its description is returned instead.
   */
  public String saveToFile(String xmlFileName) {
    int last = -1;
    J2EEApplicationDocument doc = new J2EEApplicationDocument();
    Document document = null;
    StandardDOMWriter writer = new StandardDOMWriter();

    try {
      // Builds the DOM from this descriptor first, so nothing is written if that step throws.
      document = doc.loadDocument(this);

      last = xmlFileName.lastIndexOf('.');
        // Writes the DOM to the given path with the inline DOCTYPE text and UTF-8 encoding; an
        // existing file at that path is handed to the writer as is.
        writer.write(document, xmlFileName, 
                "<!DOCTYPE application-client [\n<!ELEMENT application-client (icon?, display-name, description?, env-entry*, ejb-ref*, resource-ref*, resource-env-ref*, callback-handler?)>\n<!ELEMENT icon (small-icon?, large-icon?)>\n<!ELEMENT small-icon (#PCDATA)>\n<!ELEMENT large-icon (#PCDATA)>\n<!ELEMENT display-name (#PCDATA)>\n<!ELEMENT description (#PCDATA)>\n<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n<!ELEMENT env-entry-name (#PCDATA)>\n<!ELEMENT env-entry-type (#PCDATA)>\n<!ELEMENT env-entry-value (#PCDATA)>\n<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n<!ELEMENT ejb-ref-name (#PCDATA)>\n<!ELEMENT ejb-ref-type (#PCDATA)>\n<!ELEMENT home (#PCDATA)>\n<!ELEMENT remote (#PCDATA)>\n<!ELEMENT ejb-link (#PCDATA)>\n<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-sharing-scope?)>\n<!ELEMENT res-ref-name (#PCDATA)>\n<!ELEMENT res-type (#PCDATA)>\n<!ELEMENT res-auth (#PCDATA)>\n<!ELEMENT res-sharing-scope (#PCDATA)>\n<!ELEMENT resource-env-ref (description?, resource-env-ref-name, resource-env-ref-type)>\n<!ELEMENT resource-env-ref-name (#PCDATA)>\n<!ELEMENT resource-env-ref-type (#PCDATA)>\n<!ELEMENT callback-handler (#PCDATA)>\n<!ATTLIST application-client id ID #IMPLIED>\n<!ATTLIST callback-handler id ID #IMPLIED>\n<!ATTLIST description id ID #IMPLIED>\n<!ATTLIST display-name id ID #IMPLIED>\n<!ATTLIST ejb-link id ID #IMPLIED>\n<!ATTLIST ejb-ref id ID #IMPLIED>\n<!ATTLIST ejb-ref-name id ID #IMPLIED>\n<!ATTLIST ejb-ref-type id ID #IMPLIED>\n<!ATTLIST env-entry id ID #IMPLIED>\n<!ATTLIST env-entry-name id ID #IMPLIED>\n<!ATTLIST env-entry-type id ID #IMPLIED>\n<!ATTLIST env-entry-value id ID #IMPLIED>\n<!ATTLIST home id ID #IMPLIED>\n<!ATTLIST icon id ID #IMPLIED>\n<!ATTLIST large-icon id ID #IMPLIED>\n<!ATTLIST remote id ID #IMPLIED>\n<!ATTLIST res-auth id ID #IMPLIED>\n<!ATTLIST res-ref-name id ID #IMPLIED>\n<!ATTLIST res-sharing-scope id ID #IMPLIED>\n<!ATTLIST res-type id ID #IMPLIED>\n<!ATTLIST resource-env-ref id ID #IMPLIED>\n<!ATTLIST resource-env-ref-name id ID #IMPLIED>\n<!ATTLIST resource-env-ref-type id ID #IMPLIED>\n<!ATTLIST resource-ref id ID #IMPLIED>\n<!ATTLIST small-icon id ID #IMPLIED> \n]>", 
                "UTF-8");
    } catch (IOException exc) {
      LOCATION.traceThrowableT(500, "File can not be written", exc);
      return exc.toString();
    }
    // Reached only after a successful write; the returned text comes from the document builder
    // used above.
    return doc.getIllegalArgumentException();

  }


  /**
   *  Takes over the content of the given descriptor
   *
   * @param appDescr  descriptor to copy from, ignored if null
   */
  private void replaceDescriptor(ApplicationClientDescriptor appDescr) {
    // A null argument leaves this descriptor unchanged.
    if (appDescr != null){
      // Text values are copied into new String instances, while the arrays and icon objects below
      // are taken over by reference, so this descriptor and appDescr then share them.
      this.description = 
        (appDescr.getDescription() == null ? null : new String(appDescr.getDescription()));
      this.displayName = 
        (appDescr.getDisplayName() == null ? null : new String(appDescr.getDisplayName()));
      this.ejbeanReferences = appDescr.getEJBeanReferences();
      this.environment = appDescr.getEnvironmentProperties();
      this.largeIcon = appDescr.getLargeIcon();
      this.smallIcon = appDescr.getSmallIcon();
      this.resourceReferences = appDescr.getResourceReferences();
      this.resourceEnvReferences = appDescr.getResourceEnvReference();
      // The loaded flag, clientJars and unresolvedRefs are not taken over, so they keep their
      // current values here.
      this.compRefs = appDescr.getServerComponentRefs();
      this.sCallBack = 
        (appDescr.getCallBack() == null ? null : new String(appDescr.getCallBack()));
    }
  }

  public void setClientJars(String[] nonRepeat) {
    // The given array is stored as is, not copied, so later changes to it by the caller are seen
    // here.
    this.clientJars = nonRepeat;
  }

  public String[] getClientJars() {
    return clientJars;
  }

  public void setUnresolvedRefs(EJBeanReference[] unresolvedRefs) {
    // Stored by reference like clientJars; equals and clone do not use it.
    this.unresolvedRefs = unresolvedRefs;
  }

  public EJBeanReference[] getUnresolvedRefs() {
    return unresolvedRefs;
  }

  /**
   * @return int
   * @see java.lang.Object#hashCode()
   */
  public int hashCode() {
    return super.hashCode();
  }
  
}
