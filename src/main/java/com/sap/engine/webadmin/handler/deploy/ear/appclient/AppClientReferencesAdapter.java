package com.sap.engine.webadmin.handler.deploy.ear.appclient;

import com.sap.engine.services.appclient.descriptor.ApplicationClientDescriptor;
import com.sap.engine.services.deploy.ear.common.EJBeanReference;
import com.sap.engine.services.deploy.ear.common.ResourceEnvReference;
import com.sap.engine.services.deploy.ear.common.ResourceReference;
import com.sap.engine.webadmin.handler.deploy.ear.common.EJBReferenceEvent;
import com.sap.engine.webadmin.handler.deploy.ear.common.ReferencesAdapter;
import com.sap.engine.webadmin.handler.deploy.ear.common.ResourceEnvReferenceEvent;
import com.sap.engine.webadmin.handler.deploy.ear.common.ResourceReferenceEvent;

import java.util.Arrays;
import java.util.Vector;

/**
 * Maps reference events onto the application client descriptor held in the session and edits it
 * in place, as EJBReferencesAdapter does for a bean; references are matched by name. An
 * application client has no local EJB references (its descriptor keeps none), so the local
 * reference events change nothing.
 */
public class AppClientReferencesAdapter implements ReferencesAdapter {

  private ApplicationClientDescriptor descriptor;

  public AppClientReferencesAdapter(ApplicationClientDescriptor descriptor) {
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
    EJBeanReference[] refs = descriptor.getEJBeanReferences();
    if (refs != null) {
      for (int i = 0; i < refs.length; i++) {
        if (refs[i].getReferenceName().equals(event.getName())) {
          refs[i].setType(Integer.parseInt(event.getBeanType()));
          refs[i].setHomeInterfaceName(event.getHome());
          refs[i].setRemoteInterfaceName(event.getIntf());
          refs[i].setReferenceEjbLink(event.getLink());
          refs[i].setReferenceJndiLink(event.getJndiLink());
          refs[i].setReferenceDescription(event.getDescription());
        }
      }
      descriptor.setEJBeanReferences(refs);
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
  }

  public void setEJBLocalReference(EJBReferenceEvent event) {
  }

  public void removeEJBLocalReference(EJBReferenceEvent event) {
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
    ResourceReference[] refs = descriptor.getResourceReferences();
    if (refs != null) {
      for (int i = 0; i < refs.length; i++) {
        if (refs[i].getResourceName().equals(event.getName())) {
          refs[i].setResourceType(event.getResourceType());
          refs[i].setResourceLink(event.getResLink());
          refs[i].setResourceAuthorization(Integer.parseInt(event.getAuthorization()));
          refs[i].setResourceSharingScope(Integer.parseInt(event.getScope()));
          refs[i].setResourceDescription(event.getDescription());
        }
      }
      descriptor.setResourceReferences(refs);
    }
  }

  public void removeResourceReference(ResourceReferenceEvent event) {
    ResourceReference[] refs = descriptor.getResourceReferences();
    if (refs != null) {
      Vector v = new Vector();
      for (int i = 0; i < refs.length; i++) {
        if (!refs[i].getResourceName().equals(event.getName())) {
          v.add(refs[i]);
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
    descriptor.setResourceEnvReferences((ResourceEnvReference[]) append(descriptor.getResourceEnvReference(), reference, new ResourceEnvReference[0]));
  }

  public void setResourceEnvReference(ResourceEnvReferenceEvent event) {
    ResourceEnvReference[] refs = descriptor.getResourceEnvReference();
    if (refs != null) {
      for (int i = 0; i < refs.length; i++) {
        if (refs[i].getName().equals(event.getName())) {
          refs[i].setType(event.getResourceType());
          refs[i].setJndiName(event.getJndiName());
          refs[i].setDescription(event.getDescription());
        }
      }
      descriptor.setResourceEnvReferences(refs);
    }
  }

  public void removeResourceEnvReference(ResourceEnvReferenceEvent event) {
    ResourceEnvReference[] refs = descriptor.getResourceEnvReference();
    if (refs != null) {
      Vector v = new Vector();
      for (int i = 0; i < refs.length; i++) {
        if (!refs[i].getName().equals(event.getName())) {
          v.add(refs[i]);
        }
      }
      descriptor.setResourceEnvReferences((ResourceEnvReference[]) v.toArray(new ResourceEnvReference[v.size()]));
    }
  }
}
