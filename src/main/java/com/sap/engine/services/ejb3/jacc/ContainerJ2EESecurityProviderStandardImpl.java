/*
 * Enforces JACC method permissions for one bean. On construction it builds a
 * MethodsSecurityDescriptor for the bean name from the jar's permissions holder.
 * checkMethodPermission looks up the descriptor for the invoked method and interface, skips
 * unchecked methods, and otherwise has JACCSecurityManager check the descriptor's
 * EJBMethodPermission under the module's policy context ID. isUnchecked and isExcluded answer from
 * the same descriptor, and destroy clears it after the base cleanup.
 */
package com.sap.engine.services.ejb3.jacc;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.tc.logging.Location;

import java.lang.reflect.Method;

import javax.security.jacc.EJBMethodPermission;

class ContainerJ2EESecurityProviderStandardImpl extends
ContainerJ2EESecurityProviderBaseImpl {

    protected static final Location location = SecurityProviderModule.location;
  
  // security descriptors of the bean's methods
  protected MethodsSecurityDescriptor methodsSecurityDescriptor;

  ContainerJ2EESecurityProviderStandardImpl(
    SecurityContext _jarSecurityContext, Bean bean, ClassLoader _loader,
    JarPermissionsHolder jarPermissionsHolder) throws JACCException {

    super(_jarSecurityContext, bean, _loader);

    // Runs after the base constructor, so this.bean is already set when the descriptor is created
    // from the bean name.
    initPermissions(jarPermissionsHolder, _loader);
    
  }

  private void initPermissions(JarPermissionsHolder jarPermissionsHolder, ClassLoader loader) {
    this.methodsSecurityDescriptor = createMethodsSecurityDescriptor(jarPermissionsHolder, this.bean, loader);
  }
  
  public void checkMethodPermission(Method methodObject, String interfaceIdentification) {

    final String methodSign = "checkMethodPermission(Method methodObject)";

    // The descriptor is chosen by both the method and the interface identification, so the same
    // method can have different permissions on different interfaces.
    MethodSecurityDescriptor methodSecurityDescriptor = this.methodsSecurityDescriptor.getMethodSecurityDescriptor(methodObject, interfaceIdentification);

    if (methodSecurityDescriptor.isUnchecked()) {

      if (isDebugEnabled()) {
        logDebugMessage(methodSign, "Method " + methodObject.getName() + " is unchecked.");
      }

    } else {

      EJBMethodPermission ejbMethodPermission = methodSecurityDescriptor.getEJBMethodPermission();
    
      // Uses the same application-name and module-name formula as the run-as user lookup in the
      // base class.
      String policyContextID = JACCSecurityManager.getPolicyContextID(this.bean.getModule().getJarIdentity().getApplicationIdentity().getApplicationName(), this.bean.getModule().getModuleName());

      // The permission is checked against the bean-class access control context held by the base
      // class.
      JACCSecurityManager.checkPermission(policyContextID, ejbMethodPermission, this.getAccessControlContext());
      
    }

  }

  public void destroy() {
    super.destroy();
  
    // Clears the descriptor after the base class has dropped its references.
    this.methodsSecurityDescriptor.clear();
    
  }
  
  private static MethodsSecurityDescriptor createMethodsSecurityDescriptor(
    JarPermissionsHolder jarPermissionsHolder, Bean bean, ClassLoader loader) {
    
    String ejbName = bean.getBeanName();
    
    MethodsSecurityDescriptor methodsSecurityDescriptor = new MethodsSecurityDescriptor(ejbName, jarPermissionsHolder);
    
    return methodsSecurityDescriptor;
    
  }

  public boolean isUnchecked(Method methodObject, String interfaceIdentification) {

    return methodsSecurityDescriptor.isUnchecked(methodObject, interfaceIdentification);
  
  }
  
    public boolean isExcluded(Method methodObject, String interfaceIdentification) {
        return methodsSecurityDescriptor.isExcluded(methodObject, interfaceIdentification);
    }
    
    protected void logDebugMessage(String methodSign, String message) {
        JACCSecurityManager.logDebugMessage(location, methodSign, message);
    }
    
    protected boolean isDebugEnabled() {
        return location.beDebug();
    }
  
}
