/*
 * Builds a FinderMethodImpl from an ejb-jar.xml query element. After the inherited description
 * handling it reads the mandatory query-method through a nested BeanMethodBuilder, then the
 * optional result-type-mapping and ejb-ql children. Every warning goes into the list that process
 * returns. The parent given at construction must be a Bean, because the query method step casts it
 * to one.
 */
package com.sap.engine.services.ejb3.model.builders.xml.entity;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.BeanMethod;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.xml.BeanMethodBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.BrieflyDescribedBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.XmlUtils;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.entity.FinderMethodImpl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class FinderMethodBuilder extends BrieflyDescribedBuilder {

    protected FinderMethodBuilder(Element _xmlElement, ModelElement _parentElement, String methodName) {
        super(new FinderMethodImpl(_parentElement, methodName), _xmlElement);
    }
    
    FinderMethodImpl getFinderMethodImpl() {
        return (FinderMethodImpl) getBuiltModelElement();
    }

    public List process() throws ModelException {
        List warnings = new ArrayList();
        Element query = getXMLElement();
        importMetadataFromEJBJarXml(query, warnings);
        return warnings;
    }
    
    protected void importMetadataFromEJBJarXml(Element query, List warnings) throws ModelException{
        super.importMetadataFromEJBJarXml(query, warnings);
        processQueryMethod(query, warnings);
        processResultTypeMapping(query, warnings);
        processEJBQL(query, warnings);
    }

    private void processQueryMethod(Element query, List warnings) throws ModelException {
        Element queryMethod = XmlUtils.getMandatorySingleChild(query, "query-method");
        // The finder method becomes the parent of the new method element and its own parent
        // becomes the owning bean.
        BeanMethodBuilder methodBuilder = new BeanMethodBuilder(queryMethod, getFinderMethodImpl(), (Bean) getFinderMethodImpl().getParentElement(), true);
        // The nested builder's warnings are appended before its BeanMethod is stored, so one list
        // reports problems from both levels.
        warnings.addAll(methodBuilder.process());
        getFinderMethodImpl().setMethod((BeanMethod) methodBuilder.getBuiltModelElement());
    }

    private void processResultTypeMapping(Element query, List warnings) throws ModelException {
        // An absent tag sets the mapping to null, and an unrecognized value also ends as null
        // through verifyResultTypeMapping, so the model alone does not distinguish the two cases.
        Element resultTypeMapping = XmlUtils.getOptionalSingleChild(query, "result-type-mapping");
        if (resultTypeMapping != null) {
            InterfaceType interfaceType = verifyResultTypeMapping(resultTypeMapping, warnings);
            getFinderMethodImpl().setResultTypeMapping(interfaceType);
        } else {
            getFinderMethodImpl().setResultTypeMapping(null);
        }
    }

    // Returns null and adds a warning for values other than Local or Remote.
    private InterfaceType verifyResultTypeMapping(Element resultTypeMapping, List warnings) throws ModelException {
        // Matching ignores case, so "local" and "LOCAL" both give InterfaceType.Local.
        if (XmlUtils.getTextContent(resultTypeMapping).equalsIgnoreCase("Local")) {
            return InterfaceType.Local;
        } else if (XmlUtils.getTextContent(resultTypeMapping).equalsIgnoreCase("Remote")) {
            return InterfaceType.Remote;
        } else {
            warnings.add("Incorrect value for tag <result-type-mapping> (subtag of <query> tag) in ejb-jar.xml for bean " + getParentElement());
        }
        return null;
    }

    private void processEJBQL(Element query, List warnings) throws ModelException {
        Element ejbQL = XmlUtils.getOptionalSingleChild(query, "ejb-ql");
        // Without an ejb-ql child setEjbQL is not called, so any earlier value stays.
        if (ejbQL!=null) getFinderMethodImpl().setEjbQL(XmlUtils.getTextContent(ejbQL));
    }

}
