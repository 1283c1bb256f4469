/*
 * Reads isolation levels from an ejb-j2ee-engine.xml module element and applies them to CMP entity
 * beans of the parent module, which must be a ModuleImpl because getModuleImpl casts it. Each
 * isolation-level entry under transaction-descriptor is rejected with a warning if it has method
 * children. Otherwise its isolation-attribute is checked against Committed, Uncommitted and
 * Repeatable and set on each bean named by its ejb-name children. Unknown names, non-CMP beans,
 * bad attribute text and conflicts with an already set level are reported as warnings.
 */
package com.sap.engine.services.ejb3.model.builders.xml.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.xml.BrieflyDescribedBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.XmlUtils;
import com.sap.engine.services.ejb3.model.entity.CMPEntityBean;
import com.sap.engine.services.ejb3.model.entity.IsolationLevel;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.CMPEntityBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class IsolationLevelBuilder extends BrieflyDescribedBuilder {

    public IsolationLevelBuilder(Element _element, ModelElement _parent) {
        super(_element, _parent);
    }
    
    ModuleImpl getModuleImpl() {
        return (ModuleImpl) getParentElement();
    }

    public List process() throws ModelException {
        List warnings = new ArrayList();
        Element element = getXMLElement();
        importMetadataFromEJBJ2eeEngineXml(element, warnings);
        return warnings;
    }

    // Applies each <isolation-level> to the CMP entity beans named by its <ejb-name> children.
    protected void importMetadataFromEJBJ2eeEngineXml(Element _ejbJ2eeEngineElement, List warnings) throws ModelException {
        Element transactionDescriptorElement = XmlUtils.getOptionalSingleChild(_ejbJ2eeEngineElement, "transaction-descriptor");
        Iterator isolationLevels = XmlUtils.getChildrenByTagName(transactionDescriptorElement, "isolation-level");
        while (isolationLevels.hasNext()) {
            Element isolationLevel = (Element) isolationLevels.next();
            Iterator method = XmlUtils.getChildrenByTagName(isolationLevel, "method");
            Iterator ejbNames = XmlUtils.getChildrenByTagName(isolationLevel, "ejb-name");
            // isolation-attribute is fetched once per entry, before the ejb-name loop, so one
            // value applies to every bean named in that entry.
            Element isolationAttributeElement = XmlUtils.getMandatorySingleChild(isolationLevel, "isolation-attribute");
            // Any method child skips the whole entry with a single warning, even when ejb-name
            // children are also present.
            if (method.hasNext()) {
                warnings.add("Subtags of tag <method> in the <isolation-level> tag in ejb-j2ee-engine.xml are not supported. ");
            } else if (ejbNames!=null) {
                while (ejbNames.hasNext()) {
                    Element ejbName = (Element) ejbNames.next();
                	String isolationAttribute = XmlUtils.getTextContent(isolationAttributeElement);
                    // The attribute is checked again for each bean name, so an invalid value adds
                    // one warning per named bean and resolves to IsolationLevel.Default each time.
                    IsolationLevel verifiedIsolationAttribute = checkIsolationAttribute(isolationAttribute, warnings);
                    String beanName = XmlUtils.getTextContent(ejbName);
                    BeanImpl bean = getModuleImpl().getBeanImpl(beanName);
                    // A name missing from the module and the name of a bean that is not a
                    // CMPEntityBean produce the same warning.
                    if (bean!=null && bean instanceof CMPEntityBean) {
                        CMPEntityBeanImpl cmpEntity = (CMPEntityBeanImpl) bean;
                        // The bean keeps its level and a warning is added only when that level is
                        // set, is not Default and differs from the new one; for example Committed
                        // followed by Repeatable warns and keeps Committed, while Default followed
                        // by Repeatable stores Repeatable.
                        if (cmpEntity.getIsolationLevel()!=null && cmpEntity.getIsolationLevel()!=IsolationLevel.Default && cmpEntity.getIsolationLevel()!=verifiedIsolationAttribute)
                            warnings.add("An isolation level is already set for bean "+bean+" in module "+getModuleImpl());
                        else cmpEntity.setIsolationLevel(verifiedIsolationAttribute);
                    } else {
                        warnings.add("There is no CMP bean with name "+beanName+" declared in module "+getModuleImpl()); 
                    }
                }
            } else {
                warnings.add("Incorrect usage of tags <ejb-name> and <method> (subtags of <isolation-level> tag) in ejb-j2ee-engine.xml. " +
                        "Only one of them should be used. ");
            }
        }
    }

    /**
     * Comparison is case-sensitive, so "committed" is rejected with a warning and yields
     * IsolationLevel.Default.
     */
    private IsolationLevel checkIsolationAttribute(String isoLevel, List<String> warnings) {
        if (isoLevel.equals("Committed")) return IsolationLevel.Committed;
        if (isoLevel.equals("Uncommitted")) return IsolationLevel.Uncommitted;
        if (isoLevel.equals("Repeatable")) return IsolationLevel.Repeatable;
        warnings.add("Incorrect value for <isolation-attribute> tag (subtag of <isolation-level>) for module "+getModuleImpl()
                + ". Possible values are: Uncommitted, Committed, Repeatable. ");
        return IsolationLevel.Default;
    }

}
