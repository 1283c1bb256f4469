/*
 * Builds the model element for an application startup method from its descriptor element; all
 * parsing is inherited from AppLifecycleMethodBuilder.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.impl.AppStartupMethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;

import java.util.List;

import org.w3c.dom.Element;

public class AppStartupMethodBuilder extends AppLifecycleMethodBuilder {

    AppStartupMethodBuilder(Element _xmlElement, Bean _bean) {
        super(_xmlElement, _bean);
        // Created here so that the inherited import finds a built element to cast and fill.
        AppStartupMethodImpl im = new AppStartupMethodImpl(_bean);
        setModelElement(im);
    }

    AppStartupMethodImpl getAppStartupMethod() {
        return (AppStartupMethodImpl) getBuiltModelElement();
    }


    protected void importMetadataFromEJBJarXml(Element methodDefinition, List warnings) throws ModelException {
        super.importMetadataFromEJBJarXml(methodDefinition, warnings);
    }

}
