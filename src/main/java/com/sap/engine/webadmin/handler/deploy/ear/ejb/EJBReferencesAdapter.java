package com.sap.engine.webadmin.handler.deploy.ear.ejb;

import com.sap.engine.services.deploy.ear.common.EJBeanLocalReference;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.webadmin.handler.deploy.ear.common.EJBReferenceEvent;
import com.sap.engine.webadmin.handler.deploy.ear.common.ReferencesAdapter;
import com.sap.engine.webadmin.handler.deploy.ear.common.ResourceEnvReferenceEvent;
import com.sap.engine.webadmin.handler.deploy.ear.common.ResourceReferenceEvent;

import java.util.Arrays;
import java.util.Vector;

/**
 * Maps reference events onto the bean descriptor supplied at construction and edits it in place,
 * as WARReferencesAdapter does for a web module. The bean descriptor keeps its references in
 * arrays only, so an added reference is appended to a copy of the array, and a removed one is
 * left out of a new array; references are matched by name.
 */
public class EJBReferencesAdapter implements ReferencesAdapter {

  private DeploymentDescriptor descriptor;

  public EJBReferencesAdapter(DeploymentDescriptor descriptor) {
    this.descriptor = descriptor;
  }

  private static Object[] append(Object[] array, Object element, Object[] empty) {
    Object[] result = (array == null) ? empty : array;
    result = Arrays.copyOf(result, result.length + 1);
    result[result.length - 1] = element;
    return result;
  }

  public void addEJBRemoteReference(EJBReferenceEvent event) {
    EJBeanReference reference = new EJBeanReference();
    reference.setReferenceName(event.getName());
    reference.setType(Integer.parseInt(event.getBeanType()));
    reference.setHomeInterfaceName(event.getHome());
    reference.setRemoteInterfaceName(event.getIntf());
    reference.setReferenceEjbLink(event.getLink());
    reference.setReferenceJndiLink(event.getJndiLink());
    reference.setReferenceDescription(event.getDescription());
    descriptor.setEJBeanReferences((EJBeanReference[]) append(descriptor.getEJBeanReferences(), reference, new EJBeanReference[0]));
  }

  public void setEJBRemoteReference(EJBReferenceEvent event) {
    EJBeanReference[] ejbref = descriptor.getEJBeanReferences();
    if (ejbref != null) {
      for (int i = 0; i < ejbref.length; i++) {
        if (ejbref[i].getReferenceName().equals(event.getName())) {
          ejbref[i].setType(Integer.parseInt(event.getBeanType()));
          ejbref[i].setHomeInterfaceName(event.getHome());
          ejbref[i].setRemoteInterfaceName(event.getIntf());
          ejbref[i].setReferenceEjbLink(event.getLink());
          ejbref[i].setReferenceJndiLink(event.getJndiLink());
          ejbref[i].setReferenceDescription(event.getDescription());
        }
      }
      descriptor.setEJBeanReferences(ejbref);
    }
  }

  public void removeEJBRemoteReference(EJBReferenceEvent event) {
    EJBeanReference[] refs = descriptor.getEJBeanReferences();
    if (refs != null) {
      Vector v = new Vector();
      for (int i = 0; i < refs.length; i++) {
        if (!refs[i].getReferenceName().equals(event.getName())) {
          v.add(refs[i]);
        }
      }
      descriptor.setEJBeanReferences((EJBeanReference[]) v.toArray(new EJBeanReference[v.size()]));
    }
  }

  public void addEJBLocalReference(EJBReferenceEvent event) {
    EJBeanLocalReference reference = new EJBeanLocalReference();
    reference.setReferenceName(event.getName());
    reference.setType(Integer.parseInt(event.getBeanType()));
    reference.setLocalHomeInterfaceName(event.getHome());
    reference.setLocalInterfaceName(event.getIntf());
    reference.setReferenceEjbLink(event.getLink());
    reference.setReferenceJndiLink(event.getJndiLink());
    reference.setReferenceDescription(event.getDescription());
    descriptor.setEJBeanLocalReferences((EJBeanLocalReference[]) append(descriptor.getEJBeanLocalReferences(), reference, new EJBeanLocalReference[0]));
  }

  public void setEJBLocalReference(EJBReferenceEvent event) {
    EJBeanLocalReference[] ejbref = descriptor.getEJBeanLocalReferences();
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
      descriptor.setEJBeanLocalReferences(ejbref);
    }
  }

  public void removeEJBLocalReference(EJBReferenceEvent event) {
    EJBeanLocalReference[] refs = descriptor.getEJBeanLocalReferences();
    if (refs != null) {
      Vector v = new Vector();
      for (int i = 0; i < refs.length; i++) {
        if (!refs[i].getReferenceName().equals(event.getName())) {
          v.add(refs[i]);
        }
      }
      descriptor.setEJBeanLocalReferences((EJBeanLocalReference[]) v.toArray(new EJBeanLocalReference[v.size()]));
    }
  }

  public void addResourceReference(ResourceReferenceEvent event) {
    ResourceReference reference = new ResourceReference();
    reference.setResourceName(event.getName());
    reference.setResourceType(event.getResourceType());
    reference.setResourceLink(event.getResLink());
    reference.setResourceAuthorization(Integer.parseInt(event.getAuthorization()));
    reference.setResourceSharingScope(Integer.parseInt(event.getScope()));
    reference.setResourceDescription(event.getDescription());
    descriptor.setResourceReferences((ResourceReference[]) append(descriptor.getResourceReferences(), reference, new ResourceReference[0]));
  }

  public void setResourceReference(ResourceReferenceEvent event) {
    ResourceReference[] resref = descriptor.getResourceReferences();
    if (resref != null) {
      for (int i = 0; i < resref.length; i++) {
        if (resref[i].getResourceName().equals(event.getName())) {
          resref[i].setResourceType(event.getResourceType());
          resref[i].setResourceLink(event.getResLink());
          resref[i].setResourceAuthorization(Integer.parseInt(event.getAuthorization()));
          resref[i].setResourceSharingScope(Integer.parseInt(event.getScope()));
          resref[i].setResourceDescription(event.getDescription());
        }
      }
      descriptor.setResourceReferences(resref);
    }
  }

  public void removeResourceReference(ResourceReferenceEvent event) {
    ResourceReference[] resref = descriptor.getResourceReferences();
    if (resref != null) {
      Vector v = new Vector();
      for (int i = 0; i < resref.length; i++) {
        if (!resref[i].getResourceName().equals(event.getName())) {
          v.add(resref[i]);
        }
      }
      descriptor.setResourceReferences((ResourceReference[]) v.toArray(new ResourceReference[v.size()]));
    }
  }

  public void addResourceEnvReference(ResourceEnvReferenceEvent event) {
    ResourceEnvReference reference = new ResourceEnvReference();
    reference.setName(event.getName());
    reference.setType(event.getResourceType());
    reference.setJndiName(event.getJndiName());
    reference.setDescription(event.getDescription());
    descriptor.setResourceEnvReferences((ResourceEnvReference[]) append(descriptor.getResourceEnvReferences(), reference, new ResourceEnvReference[0]));
  }

  public void setResourceEnvReference(ResourceEnvReferenceEvent event) {
    ResourceEnvReference[] ref = descriptor.getResourceEnvReferences();
    if (ref != null) {
      for (int i = 0; i < ref.length; i++) {
        if (ref[i].getName().equals(event.getName())) {
          ref[i].setType(event.getResourceType());
          ref[i].setJndiName(event.getJndiName());
          ref[i].setDescription(event.getDescription());
        }
      }
      descriptor.setResourceEnvReferences(ref);
    }
  }

  public void removeResourceEnvReference(ResourceEnvReferenceEvent event) {
    ResourceEnvReference[] resref = descriptor.getResourceEnvReferences();
    if (resref != null) {
      Vector v = new Vector();
      for (int i = 0; i < resref.length; i++) {
        if (!resref[i].getName().equals(event.getName())) {
          v.add(resref[i]);
        }
      }
      descriptor.setResourceEnvReferences((ResourceEnvReference[]) v.toArray(new ResourceEnvReference[v.size()]));
    }
  }
}
