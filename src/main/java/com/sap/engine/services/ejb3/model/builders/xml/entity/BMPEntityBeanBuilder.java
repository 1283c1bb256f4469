package com.sap.engine.services.ejb3.model.builders.xml.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.builders.xml.XmlUtils;
import com.sap.engine.services.ejb3.model.entity.BMPEntityBean;
import com.sap.engine.services.ejb3.model.impl.BMPEntityBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Builder of bmp entity bean metadata from ejb-jar.xml
 */
public class BMPEntityBeanBuilder extends EntityBeanBuilder {

  /**
   * Constructor intended to be used when the bean is not yet in the model.
   * 
   */
  public BMPEntityBeanBuilder(Element xmlElement, ModelElement parentElement,
      String beanName, String beanClass) {
    // The parent must be a Module, otherwise the cast throws ClassCastException; the new bean is
    // built with override flag false.
    super(new BMPEntityBeanImpl((Module) parentElement, beanName, beanClass),
        xmlElement, false);
  }

  /**
   * Constructor intended to be used when the bean is already in the model for
   * its existing metadata to be overriden
   * 
   */
  public BMPEntityBeanBuilder(BMPEntityBean bmpEntityBean, Element xmlElement) {
    // Passing true marks the builder as overriding metadata of a bean already in the model.
    super(bmpEntityBean, xmlElement, true);
  }

  BMPEntityBeanImpl getBMPEntityBean() {
    return (BMPEntityBeanImpl) getBuiltModelElement();
  }

  /**
   * Processes the ejb-jar.xml information for the Bean.
   * 
   * @return List the warnings occured during the process
   * @throws ModelException
   */
  @Override
  public List process() throws ModelException {
    List<String> warnings = new ArrayList<String>();
    importMetadataFromEJBJarXml(getXMLElement(), warnings);
    return warnings;
  }

  @Override
  protected void importMetadataFromEJBJarXml(Element beanElement,
      List warnings) throws ModelException {
    super.importMetadataFromEJBJarXml(beanElement, warnings);
    // prim-key-class is mandatory for a BMP bean and is read only after the common entity metadata
    // has been imported by the superclass.
    Element primKeyClass = XmlUtils.getMandatorySingleChild(beanElement,
        "prim-key-class");
    String primKeyClassName = XmlUtils.getTextContent(primKeyClass);
    getBMPEntityBean().setPrimKeyClass(primKeyClassName);
  }
  
}
