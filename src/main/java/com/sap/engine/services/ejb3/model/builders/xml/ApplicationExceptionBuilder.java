/*
 * Reads the optional rollback setting of one application exception from the descriptor into an
 * ApplicationExceptionImpl created for the given exception class. process hands the builder's own
 * XML element to the import and returns a warning list that this code never fills.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.Module;
import com.sap.engine.services.ejb3.model.impl.ApplicationExceptionImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class ApplicationExceptionBuilder extends ModelElementXMLBuilder {

    ApplicationExceptionBuilder(Element _xmlElement, Module _parentElement, String _exceptionClass) {
        super(_xmlElement, _parentElement);
        setModelElement(new ApplicationExceptionImpl(_parentElement, _exceptionClass));
    }

    ApplicationExceptionImpl getApplicationException() {
        return (ApplicationExceptionImpl) getBuiltModelElement();
    }

    
    public List process() throws ModelException {
        List warnings = new ArrayList();

        importMetadataFromEJBJarXml(getXMLElement(), warnings);

        return warnings;
    }

    void importMetadataFromEJBJarXml(Element applicationExceptionElement, List warnings) throws ModelException {
        // Without a rollback child, the rollback flag is never set on the model element.
        Element rollback = XmlUtils.getOptionalSingleChild(applicationExceptionElement, "rollback");
        if (rollback != null) {
            String rollbackValue = XmlUtils.getTextContent(rollback, "");
            // Matching is exact and case-sensitive: only "true" and "false" are accepted. A value
            // such as "TRUE" raises ModelException naming the value, the exception class and the
            // module.
            if (rollbackValue.equals("true")) {
                getApplicationException().setRollback(new Boolean(true));
            } else if (rollbackValue.equals("false")) {
                getApplicationException().setRollback(new Boolean(false));
            } else {
                throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004027",
                        "Set wrong rollback value: {0} for the application exception {1} in ejb-jar.xml descriptor of module {2}",
                        new Object[]{rollbackValue, getApplicationException().getExceptionClass(),
                                getParentElement().getModelElementIdentity()}));
            }
        }
    }

}
