package com.sap.engine.core.service630.container;

import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.frame.core.load.SAPLoadingIllegalArgumentException;
import com.sap.engine.frame.core.load.res.Resource;

import java.security.ProtectionDomain;
import java.util.Vector;

/**
 * Resource loader that can carry an optional participant vector.
 */
public class ComponentClassLoader extends ResourceLoader {
  private Vector loaderParticipant;

  ComponentClassLoader(String name, Resource resource, ClassLoader parent, ProtectionDomain domain) {
    // The participant vector is null for this constructor, so callers of getLoaderParticipant must
    // handle null.
    this(name, resource, parent, domain, null);
  }

  ComponentClassLoader(String name, Resource resource, ClassLoader parent, ProtectionDomain domain, Vector loaderParticipant) {
    super(name, resource, parent, domain);
    this.loaderParticipant = loaderParticipant;
  }

  ComponentClassLoader(String name, Resource resource, ClassLoader parent, ProtectionDomain domain, byte classReplacePolicy, byte weavePolicy, byte javaAgentPolicy, Vector loaderParticipant) throws SAPLoadingIllegalArgumentException {
    super(name, resource, parent, domain, classReplacePolicy, weavePolicy, javaAgentPolicy);
    this.loaderParticipant = loaderParticipant;
  }

  /**
   * Returns the vector passed in, not a copy.
   */
  Vector getLoaderParticipant() {
    return this.loaderParticipant;
  }

}
