/*
 * Reads entity bean settings from an ejb-jar.xml bean element into the EntityBeanImpl passed in as
 * the built element. The rebuildExistingEntityBeans flag, given at construction, decides whether
 * the inherited bean-with-interfaces import runs, while the reentrant setting is read in either
 * case.
 */
package com.sap.engine.services.ejb3.model.builders.xml.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.xml.BeanWithInterfacesBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.XmlUtils;
import com.sap.engine.services.ejb3.model.impl.EntityBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.List;

import org.w3c.dom.Element;

public class EntityBeanBuilder extends BeanWithInterfacesBuilder {

    boolean rebuildExistingEntityBeans;

    EntityBeanBuilder(ModelElement _buildElement, Element _xmlElement, boolean _rebuildExistingEntityBeans) {
        super(_buildElement, _xmlElement);
        rebuildExistingEntityBeans = _rebuildExistingEntityBeans;
    }

    public EntityBeanImpl getEntityBean() {
        return (EntityBeanImpl)getBuiltModelElement();
    }

    protected void importMetadataFromEJBJarXml(Element beanElement, List warnings) throws ModelException {
    	// When rebuilding an existing bean, only the entity-specific data is read again.
    	if (!rebuildExistingEntityBeans)
    		super.importMetadataFromEJBJarXml(beanElement, warnings);
        // reentrant is mandatory; a value such as "yes" adds a warning but is still passed to
        // setReentrant through getBooleanContent, and XmlUtils decides what boolean such text
        // yields.
        Element reentrant = XmlUtils.getMandatorySingleChild(beanElement, "reentrant");
        if (!XmlUtils.getTextContent(reentrant).equalsIgnoreCase("true") && !XmlUtils.getTextContent(reentrant).equalsIgnoreCase("false")) {
            warnings.add("Incorrect usage of <reentrant> tag in ejb-jar.xml for ejb "+getBeanImpl()+". " +
            "Possible values are: True, False. ");
        }
        getEntityBean().setReentrant(XmlUtils.getBooleanContent(reentrant));
    }

}
