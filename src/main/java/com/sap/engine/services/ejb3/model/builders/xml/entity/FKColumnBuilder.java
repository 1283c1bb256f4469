/*
 * Builds a new FKColumnImpl, created in the constructor under the given parent, from a persistent
 * XML element. The mandatory column-name child becomes the column name and the mandatory
 * pk-field-name child the target field name. process runs only this persistent XML import, not the
 * inherited ejb-jar.xml description handling.
 */
package com.sap.engine.services.ejb3.model.builders.xml.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.xml.BrieflyDescribedBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.XmlUtils;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.entity.FKColumnImpl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class FKColumnBuilder extends BrieflyDescribedBuilder {
    
    protected FKColumnBuilder(Element _element, ModelElement _parent, String fkColumnName) {
        super(new FKColumnImpl(_parent, fkColumnName), _element);
    }
    
    FKColumnImpl getFKColumnImpl() {
        return (FKColumnImpl) getBuiltModelElement();
    }

    public List process() throws ModelException {
        List warnings = new ArrayList();
        Element element = getXMLElement();
        importMetadataFromPersistentXml(element, warnings);
        return warnings;
    }

    /**
     * The column name is read before the pk-field-name; neither step adds warnings, so the list
     * process returns stays empty unless a subclass adds to it.
     */
    protected void importMetadataFromPersistentXml(Element fkColumn, List warnings) throws ModelException {
        processColumnName(fkColumn, warnings);
        processPKFieldName(fkColumn, warnings);
    }

    private void processColumnName(Element fkColumn, List warnings) throws ModelException {
        Element columnName = XmlUtils.getMandatorySingleChild(fkColumn, "column-name");
        getFKColumnImpl().setColumnName(XmlUtils.getTextContent(columnName));
    }

    private void processPKFieldName(Element fkColumn, List warnings) throws ModelException {
        Element pkFieldName = XmlUtils.getMandatorySingleChild(fkColumn, "pk-field-name");
        getFKColumnImpl().setTargetPKFieldName(XmlUtils.getTextContent(pkFieldName));
    }
    
}
