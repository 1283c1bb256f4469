/*
 * Fills in the name and column of a CMP field element that already exists, passed in as the built
 * element, from a persistent XML element with subfield-name and column-name children. Unlike
 * CMPFieldBuilder it creates no field and reads no descriptions. process only runs that import and
 * returns its warnings list, to which this builder itself adds nothing.
 */
package com.sap.engine.services.ejb3.model.builders.xml.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.xml.ModelElementXMLBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.XmlUtils;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.entity.CMPFieldImpl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class CMPFieldPersistentBuilder extends ModelElementXMLBuilder {

    protected CMPFieldPersistentBuilder(Element _fieldDvColumn, ModelElement _builtElement) {
        super(_builtElement, _fieldDvColumn);
    }
    
    CMPFieldImpl getCMPFieldImpl() {
        return (CMPFieldImpl) getBuiltModelElement();
    }

    public List process() throws ModelException {
        List warnings = new ArrayList();
        Element fieldDvColumn = getXMLElement();
        importMetadataFromPersistentXml(fieldDvColumn, warnings);
        return warnings;
    }

    /**
     * The subfield-name text becomes the field name and the column-name text the column name; both
     * children are fetched before either setter runs.
     */
    private void importMetadataFromPersistentXml(Element fieldDvColumn, List warnings) throws ModelException {
        Element subfieldName = XmlUtils.getMandatorySingleChild(fieldDvColumn, "subfield-name");
        Element columnName = XmlUtils.getMandatorySingleChild(fieldDvColumn, "column-name");
        getCMPFieldImpl().setFieldName(XmlUtils.getTextContent(subfieldName));
        getCMPFieldImpl().setColumnName(XmlUtils.getTextContent(columnName));
    }

}
