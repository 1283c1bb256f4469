/*
 * Builds a DependentValueFieldImpl for a CMP entity bean from a persistent XML field mapping
 * element. The mandatory field-name child gives the field name, and each dv-column child becomes a
 * new CMPFieldImpl, parented by the dependent value field, that is appended to its field map list.
 * process returns the warnings list, which this builder leaves empty.
 */
package com.sap.engine.services.ejb3.model.builders.xml.entity;

import com.sap.engine.services.ejb3.model.builders.xml.ModelElementXMLBuilder;
import com.sap.engine.services.ejb3.model.builders.xml.XmlUtils;
import com.sap.engine.services.ejb3.model.impl.CMPEntityBeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.entity.CMPFieldImpl;
import com.sap.engine.services.ejb3.model.impl.entity.DependentValueFieldImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

public class DependentValueFieldBuilder extends ModelElementXMLBuilder {

    public DependentValueFieldBuilder(Element _fieldMap, CMPEntityBeanImpl entityBean, String fieldName) {
        super(new DependentValueFieldImpl(entityBean, fieldName), _fieldMap);
    }
    
    DependentValueFieldImpl getDependentValueFieldImpl() {
        return (DependentValueFieldImpl)getBuiltModelElement();
    }

    public List process() throws ModelException {
        List warnings = new ArrayList();
        Element fieldMap = getXMLElement();
        importMetadataFromPersistentXml(fieldMap, warnings);
        return warnings;
    }

    // Each <dv-column> becomes a CMP field mapping a subfield to a column.
    private void importMetadataFromPersistentXml(Element fieldMap, List warnings) throws ModelException {
        Element fieldName = XmlUtils.getMandatorySingleChild(fieldMap,"field-name");
        getDependentValueFieldImpl().setFieldName(XmlUtils.getTextContent(fieldName));
        // With no dv-column children the field map list is left unchanged.
        Iterator fieldDvColumns = XmlUtils.getChildrenByTagName(fieldMap,"dv-column");
        while (fieldDvColumns.hasNext()) {
            Element fieldDvColumn = (Element) fieldDvColumns.next();
            // The subfield text is used both as the name given to the CMPFieldImpl constructor and
            // as its field name.
            String subfieldName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(fieldDvColumn,"subfield-name"));
            Element columnName = XmlUtils.getMandatorySingleChild(fieldDvColumn,"column-name");
            // Each column gets its own CMPFieldImpl whose parent is the dependent value field
            // rather than the entity bean; two dv-column children such as (street, STREET_COL) and
            // (city, CITY_COL) add two fields in iteration order.
            CMPFieldImpl cmpFieldImpl = new CMPFieldImpl(getBuiltModelElement(),subfieldName);
            cmpFieldImpl.setFieldName(subfieldName);
            cmpFieldImpl.setColumnName(XmlUtils.getTextContent(columnName));
            getDependentValueFieldImpl().getFieldsMapsImpl().add(cmpFieldImpl);  
        }
    }

}
