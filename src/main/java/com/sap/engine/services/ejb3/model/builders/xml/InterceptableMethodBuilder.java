/*
 * Extends the class-level handling for methods. The inherited process imports the interceptors and
 * the exclude-default flag. This class then reads exclude-class-interceptors, again only while the
 * model holds no value for it.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptableMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class InterceptableMethodBuilder extends InterceptableClassBuilder {
  InterceptableMethodBuilder(Element _xmlElement, ModelElement builtElement, ModuleImpl module) {
    super(_xmlElement, builtElement, module);
  }

  InterceptableMethodImpl getInterceptableMethodImpl() {
     return (InterceptableMethodImpl)this.getBuiltModelElement();
  }
  public List<String> process() throws ModelException {
    List<String> warnings = new ArrayList<String>();
    warnings.addAll(super.process());

    //exclude-class-interceptors
    if (getInterceptableMethodImpl().excludeClassLevelInterceptorsEx() == null) {
      Boolean excludeClassInterceptors = XmlUtils.getBooleanContent(XmlUtils.getOptionalSingleChild(getXMLElement(), "exclude-class-interceptors"));
      getInterceptableMethodImpl().setExcludeClassLevelInterceptors(excludeClassInterceptors);
    }
    return warnings;
  }

  /**
   * A method's interceptors are searched for and registered in the module of the method's parent
   * bean, not the module passed to the constructor. The parent must be a BeanImpl, or the cast
   * throws ClassCastException.
   */
  protected ModuleImpl getRelatedModuleImpl() {
    return (ModuleImpl) ((BeanImpl)getInterceptableMethodImpl().getParentElement()).getModule();
  }
}
