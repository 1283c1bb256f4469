/*
 * Builds the model element for an application shutdown method from its descriptor element; all
 * parsing is inherited from AppLifecycleMethodBuilder.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.impl.AppShutdownMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.List;

import org.w3c.dom.Element;

public class AppShutdownMethodBuilder extends AppLifecycleMethodBuilder {

    AppShutdownMethodBuilder(Element _xmlElement, Bean _bean) {
        super(_xmlElement, _bean);
        // Created here so that the inherited import finds a built element to cast and fill.
        AppShutdownMethodImpl im = new AppShutdownMethodImpl(_bean);
        setModelElement(im);
    }

    AppShutdownMethodImpl getAppShutdownMethod() {
        return (AppShutdownMethodImpl) getBuiltModelElement();
    }


    protected void importMetadataFromEJBJarXml(Element methodDefinition, List warnings) throws ModelException {
        super.importMetadataFromEJBJarXml(methodDefinition, warnings);
    }

}
