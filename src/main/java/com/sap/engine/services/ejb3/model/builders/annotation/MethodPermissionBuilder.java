/*
 * Builds a method permission for one business method from security annotations, falling back to
 * the declaring class when the method carries none. A PermitAll annotation yields an unchecked
 * permission. An annotation with a value member yields one security role per listed name, each
 * registered in the module, and a permission holding those roles. In both cases the permission is
 * tied to a business method built here, stored as this builder's element and added to the parent,
 * which must be a BeanWithInterfacesImpl.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.BeanWithInterfacesImpl;
import com.sap.engine.services.ejb3.model.impl.BusinessMethodImpl;
import com.sap.engine.services.ejb3.model.impl.MethodPermissionImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.impl.SecurityRoleImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.element.MethodInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class MethodPermissionBuilder extends ModelElementAnnotationBuilder {

	/**
	 * The method the permission applies to. Its owner is the class searched for fallback
	 * annotations.
	 */
	private MethodInfo method;

  MethodPermissionBuilder(ModelElement parent, AnnotationRecord rolesAllowedAnnotation, MethodInfo method) {
    super(parent, rolesAllowedAnnotation);
    this.method = method;
  }

  MethodPermissionImpl getMethodPermission() {
    return (MethodPermissionImpl) getBuiltModelElement();
  }

  @Override
  public List process() throws ModelException {
    List warnings = new ArrayList();
    // The method-permission element
    AnnotationRecord methodRolesAnnotation = getRelatedAnnotation();
    if (methodRolesAnnotation == null) {
      // Now check the PermitAll and RolesAllowed annotations on class level.
      ClassInfo declaredClass = method.getOwner();
      // PermitAll is looked up before RolesAllowed, so a class carrying both is treated as
      // PermitAll.
      AnnotationRecord classRolesAnnotation =
        declaredClass.getAnnotation("javax.annotation.security.PermitAll");
      if (classRolesAnnotation == null) {
        classRolesAnnotation = declaredClass.getAnnotation("javax.annotation.security.RolesAllowed");
      }
      // no annotation on the method itself, so take the one at the class level
      methodRolesAnnotation = classRolesAnnotation;
    }
    // When neither the method nor its class is annotated, no permission is created and the
    // returned list is empty.
    if (methodRolesAnnotation != null) {
      MethodPermissionImpl mp = null;
      // create a method for the permission to apply to
      BusinessMethodBuilder businessMethodBuilder = new BusinessMethodBuilder(method, getParentElement(), (Bean) getParentElement(), null);
      businessMethodBuilder.process();
      BusinessMethodImpl businessMethod = businessMethodBuilder.getBusinessMethod();
      // get the proper roles
      if (methodRolesAnnotation.getTypeName().equals("javax.annotation.security.PermitAll")) {
        // create unchecked permission
        mp = new MethodPermissionImpl(getParentElement(), "UNCHECKED");
        mp.setIsUnchecked(true);
        mp.setBusinessMethod(businessMethod);
        setModelElement(mp);
        ((BeanWithInterfacesImpl) getParentElement()).addMethodPermission(mp);
      }
      else if (methodRolesAnnotation.getMember("value") != null) {
        HashSet roles = new HashSet();
        AnnotationRecord.Member[] methodRolesAttr = methodRolesAnnotation.getMember("value").getMemberArrayValue();
        
        ModuleImpl module = (ModuleImpl) ((BeanWithInterfacesImpl) getParentElement()).getModule();
        // Points the module's role holder at this builder's warnings list before any roles are
        // added.
        module.getSecurityRolesHolder().setWarningStorage(warnings);
        // Each listed name gets its own SecurityRoleBuilder and is registered in the module under
        // that name. For example, value {"admin","user"} gives two roles and one permission
        // holding both.
        for (int i = 0; i < methodRolesAttr.length; i++) {
          SecurityRoleBuilder srBuilder = new SecurityRoleBuilder(((BeanWithInterfacesImpl) getParentElement()).getModule(), 
                                                                  methodRolesAttr[i].getStringValue());
          srBuilder.process();
          SecurityRoleImpl securityRole = srBuilder.getSecurityRole();
          module.addRole((methodRolesAttr[i].getStringValue()), securityRole);
          roles.add(securityRole);
        }
        warnings.addAll(module.getSecurityRolesHolder().getWarnings());
        // The permission's identifying string is the set's toString, so its form depends on the
        // roles' toString and on the set's iteration order.
        mp = new MethodPermissionImpl(getParentElement(), roles.toString());
        mp.setIsUnchecked(false);
        mp.setRoles(roles);
        mp.setBusinessMethod(businessMethod);
        setModelElement(mp);
        ((BeanWithInterfacesImpl) getParentElement()).addMethodPermission(mp);
      }
    }
    return warnings;
  }

}
