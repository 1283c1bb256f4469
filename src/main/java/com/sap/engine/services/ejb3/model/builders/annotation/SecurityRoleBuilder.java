/*
 * Creates a security-role model element for a module from a role name alone. Nothing is read from
 * annotations, and process adds nothing and returns null.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.SecurityRoleImpl;

import java.util.List;

public class SecurityRoleBuilder extends ModelElementAnnotationBuilder
{  
  SecurityRoleBuilder(ModelElement parent, String roleName)
  {
    super(parent, true);
    // The parent must be a Module, or this cast fails.
    SecurityRoleImpl sr = new SecurityRoleImpl((Module) this.getParentElement(), roleName);
    this.setModelElement(sr);
  }
  
  SecurityRoleImpl getSecurityRole()
  {
    return (SecurityRoleImpl) this.getBuiltModelElement();
  }

  @Override
  public List process() throws ModelException
  {
    return null;
  }
  
}
