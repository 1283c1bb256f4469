/*
 * Builds a new CMRFieldImpl from an ejb-jar.xml CMR field element. The inherited description
 * handling runs first, then the mandatory cmr-field-name and the optional cmr-field-type are read
 * into the element. Warnings from every step go into the single list that process returns.
 */
package com.sap.engine.services.ejb3.model.builders.xml.entity;

import com.sap.engine.services.ejb3.model.ModelElement;
import com.sap.engine.services.ejb3.model.builders.xml.BrieflyDescribedBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.XmlUtils;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.entity.CMRFieldImpl;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class CMRFieldBuilder extends BrieflyDescribedBuilder {

    protected CMRFieldBuilder(Element _xmlElement, ModelElement _parentElement, String cmrFieldName) {
        super(new CMRFieldImpl(_parentElement, cmrFieldName), _xmlElement);
    }
    
    CMRFieldImpl getCMRFieldImpl() {
        return (CMRFieldImpl)getBuiltModelElement();
    }

    public List process() throws ModelException {
        List warnings = new ArrayList();
        Element cmrField = getXMLElement();
        importMetadataFromEJBJarXml(cmrField, warnings);
        return warnings;

    }

    /**
     * The name must be processed before the type, because the type warning text reads the stored
     * CMR field name through getCMRFieldName; swapping the two calls would put whatever name was
     * stored earlier into that message.
     */
    protected void importMetadataFromEJBJarXml(Element cmrField, List warnings) throws ModelException {
        super.importMetadataFromEJBJarXml(cmrField, warnings);
        processCMRFieldName(cmrField, warnings);
        processCMRFieldType(cmrField, warnings);
    }

    private void processCMRFieldName(Element cmrField, List warnings) throws ModelException {
        Element cmrFieldName = XmlUtils.getMandatorySingleChild(cmrField, "cmr-field-name");
        getCMRFieldImpl().setCMRFieldName(XmlUtils.getTextContent(cmrFieldName));
    }

    // An unexpected type only produces a warning; the value is stored anyway.
    private void processCMRFieldType(Element cmrField, List warnings) throws ModelException {
        // When the tag is absent setCMRFieldType is not called, so the element keeps its previous
        // type; a value of java.util.List, for example, is stored as given and adds one warning.
        Element cmrFieldType = XmlUtils.getOptionalSingleChild(cmrField, "cmr-field-type");
        if (cmrFieldType!=null) {
            String fieldType = XmlUtils.getTextContent(cmrFieldType);
            if (!fieldType.equals("java.util.Collection") && !fieldType.equals("java.util.Set"))
                warnings.add("Incorrect CMR field type for CMR field "+getCMRFieldImpl().getCMRFieldName()+". "+
                "Possible values are: java.util.Collection, java.util.Set");
            getCMRFieldImpl().setCMRFieldType(fieldType);
        }
    }

}
