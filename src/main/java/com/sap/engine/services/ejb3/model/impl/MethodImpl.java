/*
 * A method described by its name and parameter list, created directly from a given identity with
 * no parent element. The name and parameters are set afterwards through their setters.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.Method;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;

import java.util.Collections;
import java.util.List;

public class MethodImpl extends LowLevelModelElementImpl implements Method
{
  
  private static final long serialVersionUID = 6889087037375560599L;

  private String methodName;
  private List params;
  
  public MethodImpl(ModelElementIdentity methodIdentity)
  {
    // The (ModelElement) cast makes the call resolve to the superclass constructor that takes an
    // identity, not the one that takes a name.
    super((ModelElement) null, methodIdentity);
  }

  public String getMethodName()
  {
    return this.methodName;
  }

  public List getMethodParams()
  {
    // Before setParams is called this returns null, not an empty list. Afterwards it returns a
    // read-only view of the caller's list, so later changes to that list show through.
    return this.params == null ? this.params : Collections
        .unmodifiableList(this.params);
  }
  
  public void setMethodName(String methodName)
  {
    this.methodName = methodName;
  }
  
  public void setParams(List params)
  {
    this.params = params;
  }
}
