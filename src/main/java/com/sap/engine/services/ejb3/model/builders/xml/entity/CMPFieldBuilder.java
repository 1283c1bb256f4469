/*
 * Builds a new CMPFieldImpl, created in the constructor under the given parent and name, from an
 * ejb-jar.xml CMP field element. process hands the element to importMetadataFromEJBJarXml, which
 * adds nothing to the inherited BrieflyDescribedBuilder handling, and returns the warnings
 * gathered there.
 */
package com.sap.engine.services.ejb3.model.builders.xml.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.xml.BrieflyDescribedBuilder;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.entity.CMPFieldImpl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class CMPFieldBuilder extends BrieflyDescribedBuilder {

    protected CMPFieldBuilder(Element _xmlElement, ModelElement _parentElement, String cmpFieldName) {
        super(new CMPFieldImpl(_parentElement, cmpFieldName), _xmlElement);
    }

    CMPFieldImpl getCMPFieldImpl() {
        return (CMPFieldImpl) getBuiltModelElement();
    }

    /**
     * A new warnings list is made on each call, so a second call reports only that run's warnings.
     */
    public List process() throws ModelException {
        List warnings = new ArrayList();
        Element cmpFieldElement = getXMLElement();
        importMetadataFromEJBJarXml(cmpFieldElement, warnings);
        return warnings;
    }

    protected void importMetadataFromEJBJarXml(Element cmpFieldElement, List warnings) throws ModelException {
        super.importMetadataFromEJBJarXml(cmpFieldElement, warnings);
    }

}
