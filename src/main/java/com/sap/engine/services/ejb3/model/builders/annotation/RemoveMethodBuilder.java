/*
 * Builds the model of a stateful bean's remove method. Base method processing runs first. Then the
 * retainIfException flag of the method's javax.ejb.Remove annotation is copied onto a
 * RemoveMethodImpl, but only when the flag is given.
 */
package com.sap.engine.services.ejb3.model.builders.annotation;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.RemoveMethodImpl;
import com.sap.engine.services.ejb3.model.impl.StatefulSessionBeanImpl;
import com.sap.lib.javalang.annotation.AnnotationRecord;
import com.sap.lib.javalang.element.MethodInfo;

import java.util.ArrayList;
import java.util.List;

public class RemoveMethodBuilder extends BeanMethodBuilder
{
  RemoveMethodBuilder(MethodInfo _methodInfo, ModelElement parent, StatefulSessionBeanImpl _bean)
  {
    super(_methodInfo, parent, _bean);
    
    RemoveMethodImpl rm = new RemoveMethodImpl(_bean);
    
    // Sets the RemoveMethodImpl as the built element, so the cast in getRemoveMethod holds.
    this.setModelElement(rm);
  }
  
  RemoveMethodImpl getRemoveMethod()
  {
    return (RemoveMethodImpl) this.getBuiltModelElement();
  }
  
  @Override
  public List process() throws ModelException
  {
    List warnings = new ArrayList();
    
    warnings.addAll(super.process());
    
    // The method must carry javax.ejb.Remove. An omitted retainIfException leaves the flag unset
    // rather than false.
    AnnotationRecord.Member retainIfException = this.getMethodInfo().getAnnotation("javax.ejb.Remove").getMember("retainIfException");
    if ( retainIfException != null )
    {
      boolean retainIfExceptionValue = retainIfException.getBooleanValue();
      this.getRemoveMethod().setRetainIfException(new Boolean(retainIfExceptionValue));
    }    
    
    return warnings;
  }

}
