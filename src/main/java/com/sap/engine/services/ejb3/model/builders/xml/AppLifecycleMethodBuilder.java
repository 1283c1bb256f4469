/*
 * Shared base for builders that read an application startup or shutdown method element from the
 * descriptor. Subclasses create the concrete model element in their constructors, and
 * getAppLifecycleMethod casts it to BeanMethodImpl.
 */
package com.sap.engine.services.ejb3.model.builders.xml;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.MetadataSourceType;
import com.sap.engine.services.ejb3.model.ModelElementIdentity;
import com.sap.engine.services.ejb3.model.impl.BeanMethodImpl;
import com.sap.engine.services.ejb3.model.impl.MethodImpl;
import com.sap.engine.services.ejb3.model.impl.ModelElementImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.WrappedIdentity;

import java.util.List;

import org.w3c.dom.Element;

public abstract class AppLifecycleMethodBuilder extends BrieflyDescribedBuilder {

    AppLifecycleMethodBuilder(Element _xmlElement, Bean _bean) {
        super(_xmlElement, _bean);
    }

    BeanMethodImpl getAppLifecycleMethod() {
        return (BeanMethodImpl) getBuiltModelElement();
    }


    protected void importMetadataFromEJBJarXml(Element methodDefinition, List warnings) throws ModelException {
        super.importMetadataFromEJBJarXml(methodDefinition, warnings);

        // The mandatory method child supplies only a name. The identity combines that name with
        // the WITHOUT_PARAMETERS marker, and the params are set to null, so the method is
        // identified by its name alone.
        String methodName = XmlUtils.getTextContent(XmlUtils.getMandatorySingleChild(methodDefinition, "method"));
        String methodIdentityString = ModelElementImpl.getSingleStringIdentifier(new String[]{methodName, "WITHOUT_PARAMETERS"});
        ModelElementIdentity methodIdentity = new WrappedIdentity(methodIdentityString, MetadataSourceType.xml);
        MethodImpl m = new MethodImpl(methodIdentity);
        m.setMethodName(methodName);
        m.setParams(null);
        getAppLifecycleMethod().setMethod(m);
        // Adds the new method's identity as a wrapped identity of the lifecycle method's low-level
        // identity, linking the two.
        getAppLifecycleMethod().getLowLevelModelElementIdentityImpl().addWrappedIdentity(m.getModelElementIdentity());
    }

}
