/*
 * Extends the interceptor import for classes. After the inherited interceptor-class and
 * interceptor-order handling, it reads the exclude-default-interceptors flag and merges the
 * inherited warnings into its own list.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.InterceptableClassImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class InterceptableClassBuilder extends InterceptableBuilder {
  InterceptableClassBuilder(Element _xmlElement, ModelElement builtElement, ModuleImpl module) {
    super(_xmlElement, builtElement, module);
  }
  
  InterceptableClassImpl getInterceptableClassImpl() {
     return (InterceptableClassImpl)this.getBuiltModelElement();
  }

  public List<String> process() throws ModelException {
    List<String> warnings = new ArrayList<String>();
    warnings.addAll(super.process());

    //exclude-default-interceptors
    if (getInterceptableClassImpl().excludeDefaultInterceptorsEx() == null) {
      Boolean excludeDefaultInterceptors = XmlUtils.getBooleanContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "exclude-default-interceptors"));
      getInterceptableClassImpl().setExcludeDefaultInterceptors(excludeDefaultInterceptors);
    }

    return warnings;
  }
}
