/*
 * Attaches interceptors declared in ejb-jar.xml to an interceptable element that is already built.
 * process resolves each interceptor-class name to an Interceptor model by searching the related
 * module, then its annotated module. If neither has it, process builds a new interceptor and
 * registers it in the module; a name that stays unresolved fails the build. It then copies the
 * class names in an optional interceptor-order into the custom order holder. Both steps throw when
 * the holder they fill is already non-empty from interceptor-binding. Subclasses change the module
 * searched by overriding getRelatedModuleImpl.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.Interceptor;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.ConcreteInterceptorImpl;
import com.sap.engine.services.ejb3.model.impl.InterceptableImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class InterceptableBuilder extends ModelElementXMLBuilder {
  /**
   * This is the module given at construction. It is used in the duplicate-definition error
   * messages and is returned by getRelatedModuleImpl unless a subclass overrides it.
   */
  private ModuleImpl module; 

  InterceptableBuilder(Element _xmlElement, ModelElement builtElement, ModuleImpl _module) {
    super(builtElement, _xmlElement);
    module = _module;
  }

  InterceptableImpl getInterceptableImpl() {
    return (InterceptableImpl)this.getBuiltModelElement();
  }

  public List<String> process() throws ModelException {
    List<String> warnings = new ArrayList<String>();

    //interceptor-class
    Iterator<Element> interceptorClassElement = XmlUtils.getChildrenByTagName(getXMLElement(), "interceptor-class");
    // The check runs once, before any name is added. A non-empty holder together with at least one
    // interceptor-class element therefore throws before anything changes.
    if (interceptorClassElement.hasNext() && getInterceptableImpl().getInterceptorsHolder().size() > 0) 
      throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004037", "Interceptors for interceptable object {0} are already defined via interceptor-binding tag of the ejb-jar.xml of module {1}.", new Object[]{getInterceptableImpl(), module.getModelElementIdentity()}));
    while(interceptorClassElement.hasNext()) {
      String interceptorClassName = XmlUtils.getTextContent(interceptorClassElement.next());
      Interceptor interceptorModel = null;
      // This local shadows the field and comes from getRelatedModuleImpl, so an override decides
      // where interceptors are searched for and registered.
      ModuleImpl module = getRelatedModuleImpl();

      interceptorModel = searchForInterceptorModel(interceptorClassName, interceptorModel, module);
      if(interceptorModel == null)
        interceptorModel = searchForInterceptorModel(interceptorClassName, interceptorModel, module.getAnnotatedModuleImpl());
      if(interceptorModel == null) {
        interceptorModel = builtInterceptorFromAnnotationsMetadata(interceptorClassName, module, warnings);
      }

      if (interceptorModel == null)
        throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004038", "Interceptor {0} is not defined as interceptor (via deployment descriptor / metdata annotations)  or its class cannot be found in the application archives. The ejb module which uses this interceptor is {1}.", new Object[]{interceptorClassName, module.getModelElementIdentity()}));

      getInterceptableImpl().getInterceptorsHolder().add(interceptorModel);
    }

    //interceptor-order
    Element interceptorOrder = XmlUtils.getOptionalSingleChild(getXMLElement(), "interceptor-order");
    if (interceptorOrder != null) {
      // interceptor-order only stores the class name strings; they are not resolved to Interceptor
      // models here.
      if (getInterceptableImpl().getCustomInterceptorsOrderHolder().size() > 0)
        throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004039", "Interceptors order for interceptable object {0} is already defined via interceptor-binding tag of the ejb-jar.xml of module {1}.", new Object[]{getInterceptableImpl(), module.getModelElementIdentity()}));
      interceptorClassElement = XmlUtils.getChildrenByTagName(interceptorOrder, "interceptor-class");
      while(interceptorClassElement.hasNext()) {
        getInterceptableImpl().getCustomInterceptorsOrderHolder().add(XmlUtils.getTextContent(interceptorClassElement.next()));
      }
    }

    return warnings;
  }

  /**
   * Builds a ConcreteInterceptorImpl for the class name from the interceptable's own XML element.
   * It then adds the interceptor to the module's declared interceptors, so a later search in the
   * same loop finds it instead of building it again.
   */
  private Interceptor builtInterceptorFromAnnotationsMetadata(String interceptorClassName, ModuleImpl module, List warnings) throws ModelException {
    ConcreteInterceptorBuilder ciBuilder = new ConcreteInterceptorBuilder(new ConcreteInterceptorImpl(module, interceptorClassName), getXMLElement(), interceptorClassName);
    warnings.addAll(ciBuilder.process());
    ConcreteInterceptorImpl interceptor = ciBuilder.getConcreteInterceptorImpl();
    module.getAllDeclaredInterceptorsInModuleHolder().add(interceptor);
    return interceptor;
  }

  /**
   * Returns the first declared interceptor whose class name equals the given one. If none matches,
   * it returns the interceptorModel passed in, which every caller here passes as null.
   */
  private Interceptor searchForInterceptorModel(String interceptorClassName, Interceptor interceptorModel, ModuleImpl module) {
    Collection<Interceptor> interceptors = module.getAllDeclaredInterceptorsInModule();
    for(Interceptor current : interceptors) {
      if (current.getClassName().equals(interceptorClassName)) {
        interceptorModel = current;
        break;
      }
    } 
    return interceptorModel;
  }

  protected ModuleImpl getRelatedModuleImpl() {
    return module;
  }
}
