/*
 * Implements ReferencesAdapter for a web module by editing the EJB remote, EJB local, resource and
 * resource environment references of the WebDeploymentDescriptor passed to the constructor. Each
 * kind has an add method that builds a new reference from the event's fields, a set method that
 * overwrites the fields of every existing reference whose name equals the event's name and then
 * stores the array back, and a remove method. The name is the lookup key, so set methods never
 * change it. Events carry numeric values as text, which is parsed with Integer.parseInt.
 */
package com.sap.engine.webadmin.handler.deploy.ear.war;

import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.servlets_jsp.descriptor.WebDeploymentDescriptor;
import com.sap.engine.webadmin.handler.deploy.ear.common.EJBReferenceEvent;
import com.sap.engine.webadmin.handler.deploy.ear.common.ReferencesAdapter;
import com.sap.engine.webadmin.handler.deploy.ear.common.ResourceEnvReferenceEvent;
import com.sap.engine.webadmin.handler.deploy.ear.common.ResourceReferenceEvent;

import java.util.Vector;

public class WARReferencesAdapter implements ReferencesAdapter{
  
  /**
   * Every method reads and writes this descriptor directly; the adapter keeps no other state.
   */
  private WebDeploymentDescriptor descriptor;

  
  public WARReferencesAdapter(WebDeploymentDescriptor descriptor) {
    this.descriptor = descriptor;
  }

  public void addEJBRemoteReference(EJBReferenceEvent event) {
    EJBeanReference reference = new EJBeanReference();
    reference.setReferenceName(event.getName());
    // A bean type that is not numeric text throws NumberFormatException before addEjbRef is
    // reached, so no partial reference is added.
    reference.setType(Integer.parseInt(event.getBeanType()));
    reference.setHomeInterfaceName(event.getHome());
    reference.setRemoteInterfaceName(event.getIntf());
    reference.setReferenceEjbLink(event.getLink());
    reference.setReferenceJndiLink(event.getJndiLink());
    reference.setReferenceDescription(event.getDescription());
    descriptor.addEjbRef(reference);
  }

  /**
   * Does nothing when the descriptor has no EJB references; a name that matches no entry still
   * stores the unchanged array back, and duplicate names are all given the same values.
   */
  public void setEJBRemoteReference(EJBReferenceEvent event) {
    EJBeanReference[] ejbref = descriptor.getEjbRefs();
    if (ejbref != null) {
      for (int i = 0; i < ejbref.length; i++) {
        if (ejbref[i].getReferenceName().equals(event.getName())) {
          // If the bean type fails to parse, entries already updated in this array keep their new
          // values and setEjbRefs is not called.
          ejbref[i].setType(Integer.parseInt(event.getBeanType()));
          ejbref[i].setHomeInterfaceName(event.getHome());
          ejbref[i].setRemoteInterfaceName(event.getIntf());
          ejbref[i].setReferenceEjbLink(event.getLink());
          ejbref[i].setReferenceJndiLink(event.getJndiLink());
          ejbref[i].setReferenceDescription(event.getDescription());
        }
      }
      // Storing the array back makes the edits take effect whether or not getEjbRefs hands out its
      // own array.
      descriptor.setEjbRefs(ejbref);
    }
  }
  
  public void removeEJBRemoteReference(EJBReferenceEvent event) {
    EJBeanReference[] refs = descriptor.getEjbRefs();
    if (refs != null) {
      for (int i = 0; i < refs.length; i++) {
        EJBeanReference ref = refs[i];
        if (ref.getReferenceName().equals(event.getName())) {
          // Each match in the array read at the start is handed to removeEjbRef, so every
          // duplicate of the name is removed; the loop walks that local array, not the
          // descriptor's current list.
          descriptor.removeEjbRef(ref);
        }
      }
    }
  }

  
  /**
   * Mirrors addEJBRemoteReference but fills the local home and local interface names and adds to
   * the local reference list.
   */
  public void addEJBLocalReference(EJBReferenceEvent event) {
    EJBeanLocalReference reference1 = new EJBeanLocalReference();
    reference1.setReferenceName(event.getName());
    reference1.setType(Integer.parseInt(event.getBeanType()));
    reference1.setLocalHomeInterfaceName(event.getHome());
    reference1.setLocalInterfaceName(event.getIntf());
    reference1.setReferenceEjbLink(event.getLink());
    reference1.setReferenceJndiLink(event.getJndiLink());
    reference1.setReferenceDescription(event.getDescription());
    descriptor.addEjbLocalRef(reference1);
  }
  

  /**
   * Same matching, duplicate handling and write-back as setEJBRemoteReference, applied to local
   * references.
   */
  public void setEJBLocalReference(EJBReferenceEvent event) {
    EJBeanLocalReference[] ejbref = descriptor.getEjbLocalRefs();
    if (ejbref != null) {
      for (int i = 0; i < ejbref.length; i++) {
        if (ejbref[i].getReferenceName().equals(event.getName())) {
          ejbref[i].setType(Integer.parseInt(event.getBeanType()));
          ejbref[i].setLocalHomeInterfaceName(event.getHome());
          ejbref[i].setLocalInterfaceName(event.getIntf());
          ejbref[i].setReferenceEjbLink(event.getLink());
          ejbref[i].setReferenceJndiLink(event.getJndiLink());
          ejbref[i].setReferenceDescription(event.getDescription());
        }
      }
      descriptor.setEjbLocalRefs(ejbref);
    }
  }

  /**
   * Same as removeEJBRemoteReference, applied to local references through removeEjbLocalRef.
   */
  public void removeEJBLocalReference(EJBReferenceEvent event) {
    EJBeanLocalReference[] refs = descriptor.getEjbLocalRefs();
    if (refs != null) {
      for (int i = 0; i < refs.length; i++) {
        EJBeanLocalReference ref = refs[i];
        if (ref.getReferenceName().equals(event.getName())) {
          descriptor.removeEjbLocalRef(ref);
        }
      }
    }
  }

  
  public void addResourceReference(ResourceReferenceEvent event) {
    ResourceReference reference = new ResourceReference();
    reference.setResourceName(event.getName());
    reference.setResourceType(event.getResourceType());
    reference.setResourceLink(event.getResLink());
    // Authorization and sharing scope are parsed here, and both must be numeric text.
    reference.setResourceAuthorization(Integer.parseInt(event.getAuthorization()));
    reference.setResourceSharingScope(Integer.parseInt(event.getScope()));
    reference.setResourceDescription(event.getDescription());
    // Reached only after both numbers parse, so a NumberFormatException from either leaves the
    // descriptor unchanged.
    descriptor.addResReference(reference);
  }
  
  public void setResourceReference(ResourceReferenceEvent event) {
    ResourceReference[] resref = descriptor.getResReferences();
    if (resref != null) {
      for (int i = 0; i < resref.length; i++) {
        // Matching is by resource name; the type, link, authorization, scope and description of
        // every match are replaced.
        if (resref[i].getResourceName().equals(event.getName())) {
          resref[i].setResourceType(event.getResourceType());
          resref[i].setResourceLink(event.getResLink());
          resref[i].setResourceAuthorization(Integer.parseInt(event.getAuthorization()));
          resref[i].setResourceSharingScope(Integer.parseInt(event.getScope()));
          resref[i].setResourceDescription(event.getDescription());
        }
      }
      descriptor.setResReference(resref);
    }
  }

  /**
   * Rebuilds the array from the entries whose name differs from the event's and stores it: names
   * [a, b, a] with event name a become [b], and removing every entry stores an empty array, not
   * null.
   */
  public void removeResourceReference(ResourceReferenceEvent event) {
    ResourceReference[] resref = descriptor.getResReferences();
    Vector v = new Vector();
    if (resref != null) {
      for (int i = 0; i < resref.length; i++) {
        if (!resref[i].getResourceName().equals(event.getName()))
          v.add(resref[i]);
      }
      // Vector holds plain Objects, so each element is cast back while copying into the typed
      // array.
      ResourceReference[] refer = new ResourceReference[v.size()];
      for (int j = 0; j < v.size(); j++) {
        refer[j] = (ResourceReference) v.elementAt(j);
      }
      descriptor.setResReference(refer);
    }
  }
  
  public void addResourceEnvReference(ResourceEnvReferenceEvent event) {
    ResourceEnvReference reference = new ResourceEnvReference();
    reference.setName(event.getName());
    reference.setType(event.getResourceType());
    reference.setJndiName(event.getJndiName());
    reference.setDescription(event.getDescription());
    descriptor.addResEnvReference(reference);
  }
  
  /**
   * Only type, JNDI name and description change, with the same write-back as the other set
   * methods.
   */
  public void setResourceEnvReference(ResourceEnvReferenceEvent event) {
    ResourceEnvReference[] ref = descriptor.getResEnvReferences();
    if (ref != null) {
      for (int i = 0; i < ref.length; i++) {
        if (ref[i].getName().equals(event.getName())) {
          ref[i].setType(event.getResourceType());
          ref[i].setJndiName(event.getJndiName());
          ref[i].setDescription(event.getDescription());
        }
      }
      descriptor.setResEnvReferences(ref);
    }
  }

  /**
   * Works like removeResourceReference, keyed on getName and stored through setResEnvReferences.
   */
  public void removeResourceEnvReference(ResourceEnvReferenceEvent event) {
    ResourceEnvReference[] resref = descriptor.getResEnvReferences();
    Vector v = new Vector();
    if (resref != null) {
      for (int i = 0; i < resref.length; i++) {
        if (!resref[i].getName().equals(event.getName()))
          v.add(resref[i]);
      }
      ResourceEnvReference[] refer = new ResourceEnvReference[v.size()];
      for (int j = 0; j < v.size(); j++) {
        refer[j] = (ResourceEnvReference) v.elementAt(j);
      }
      descriptor.setResEnvReferences(refer);
    }
  }


}
