/*
 * Builds an InitMethodMappingImpl from an init-method element. The mandatory create-method and
 * bean-method children are each built by a BeanMethodBuilder under the mapping. The results become
 * the mapping's interface method and bean method, and the parent model element is used as the Bean
 * for both builds.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.impl.BeanMethodImpl;
import com.sap.engine.services.ejb3.model.impl.InitMethodMappingImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class InitMethodMappingBuilder extends ModelElementXMLBuilder {
  /**
   * @param _xmlElement     - the part of the ejb-jar.xml that needs to be built
   * @param _parentElement  - parent element in the metadata model tree
   */
  InitMethodMappingBuilder(Element _xmlElement, ModelElement _parentElement, int initMethodSequence) {
    super(_xmlElement, _parentElement);
    // The name joins a fixed prefix with the caller's sequence number; sequence 2, for example,
    // gives "initMethod2". Mappings under one parent therefore differ only by sequence.
    InitMethodMappingImpl initMethodMapping = new InitMethodMappingImpl(_parentElement, "initMethod" + initMethodSequence);
    this.setModelElement(initMethodMapping);
  }

  InitMethodMappingImpl getInitMethodMapping() {
    return (InitMethodMappingImpl) getBuiltModelElement();
  }

  public List process() throws ModelException {
    List warnings = new ArrayList();
    importMetadataFromEJBJarXml(getXMLElement(), warnings);
    return warnings;
  }

  void importMetadataFromEJBJarXml(Element methodDefinition, List warnings) throws ModelException {
    Element interfaceMethodElement = XmlUtils.getMandatorySingleChild(methodDefinition, "create-method");
    // The parent must be a Bean, or the cast throws ClassCastException. The last argument is false
    // for the create method and true for the bean method.
    BeanMethodBuilder interfaceMethodBuilder = new BeanMethodBuilder(interfaceMethodElement, this.getInitMethodMapping(), (Bean) this.getParentElement(), false);
    interfaceMethodBuilder.process();
    BeanMethodImpl interfaceMethod = interfaceMethodBuilder.getBeanMethod();
    this.getInitMethodMapping().setInterfaceMethod(interfaceMethod);

    Element beanMethodElement = XmlUtils.getMandatorySingleChild(methodDefinition, "bean-method");
    BeanMethodBuilder beanMethodBuilder = new BeanMethodBuilder(beanMethodElement, this.getInitMethodMapping(), (Bean) this.getParentElement(), true);
    beanMethodBuilder.process();
    BeanMethodImpl beanMethod = beanMethodBuilder.getBeanMethod();

    this.getInitMethodMapping().setBeanMethod(beanMethod);
  }
}
