/*
 * Merges descriptor and annotation metadata of a stateless session bean and stores the outcome in
 * the XML bean instance that getMergedBean returns. process runs the superclass merge first, then
 * fills the application startup and shutdown methods, the web-service flag and the service
 * endpoint. Descriptor values win, and annotation values are used only where the descriptor has
 * none. When a has-check reports a value but its getter fails, the failure is traced at severity
 * 500 and skipped; nothing is added to the warnings.
 */
package com.sap.engine.services.ejb3.model.builders.mergers;

import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.StatelessSessionBeanImpl;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.List;

public class StatelessSessionBeanMerger extends BeanWithInterfacesMerger {

    private static final Location LOCATION = Location.getLocation(StatelessSessionBeanMerger.class);

    public StatelessSessionBeanMerger(BeanImpl _xmlBeanImpl, BeanImpl _annotationBeanImpl) {
        super(_xmlBeanImpl, _annotationBeanImpl);
    }

    StatelessSessionBeanImpl getXMLBeanImpl() {
        return (StatelessSessionBeanImpl) getXMLModelElementImpl();
    }

    StatelessSessionBeanImpl getAnnotationBeanImpl() {
        return (StatelessSessionBeanImpl) getAnnotationModelElementImpl();
    }

    StatelessSessionBeanImpl getMergedBean() {
        return getXMLBeanImpl();
    }

    public List process() throws ModelException {
        List warnings = new ArrayList();
        warnings.addAll(super.process());

        mergeAppLifecycleMethods(warnings);
        // The bean counts as a web service if either source marks it so.
        getMergedBean().setIsWebService(getXMLBeanImpl().isWebService() || getAnnotationBeanImpl().isWebService());

        // The annotation endpoint is consulted only when the descriptor reports none. If the
        // descriptor reports one but reading it fails, the annotation endpoint is not tried and
        // setServiceEndpoint is not called at all.
        if (getXMLBeanImpl().hasServiceEndpoint()) { // priority for Endpoint getting - give it to descriptor
            try {
                String endpoint = getXMLBeanImpl().getServiceEndpoint();
                // The endpoint name is stored together with the names of the interfaces it
                // inherits, both taken from the same source bean.
                getMergedBean().setServiceEndpoint(endpoint, getXMLBeanImpl().getInterfaceInheritedInterfacesNames(endpoint));
            } catch (MissingOptionalDataException modExc) {
                LOCATION.traceThrowableT(500, "Cannot get XML service endpoint interface for bean ''"
                                + getMergedBean().getBeanName() + "'.", modExc);
            }
        } else if (getAnnotationBeanImpl().hasServiceEndpoint()) {
            try {
                String endpoint = getAnnotationBeanImpl().getServiceEndpoint();
                getMergedBean().setServiceEndpoint(endpoint, getAnnotationBeanImpl().getInterfaceInheritedInterfacesNames(endpoint));
            } catch (MissingOptionalDataException modExc) {
                LOCATION.traceThrowableT(500, "Cannot get Annotation service endpoint interface for bean ''"
                                + getMergedBean().getBeanName() + "'.", modExc);
            }
        }
        return warnings;
    }

    private void mergeAppLifecycleMethods(List warnings) throws ModelException {
        // An annotation startup method is copied only when the descriptor defines none, so an XML
        // startup method always takes precedence; the shutdown check below follows the same rule.
        if (!getXMLBeanImpl().hasAppStartupMethod() && getAnnotationBeanImpl().hasAppStartupMethod()) {
            try {
                getMergedBean().setAppStartupMethod(getAnnotationBeanImpl().getAppStartupMethod());
            }
            catch (MissingOptionalDataException modExc) {
                LOCATION.traceThrowableT(500, "Cannot get Annotation startup method for bean ''"
                                + getMergedBean().getBeanName() + "'.", modExc);
            }
        }

        if (!getXMLBeanImpl().hasAppShutdownMethod() && getAnnotationBeanImpl().hasAppShutdownMethod()) {
            try {
                getMergedBean().setAppShutdownMethod(getAnnotationBeanImpl().getAppShutdownMethod());
            }
            catch (MissingOptionalDataException modExc) {
                LOCATION.traceThrowableT(500, "Cannot get Annotation shutdown method for bean ''"
                                + getMergedBean().getBeanName() + "'.", modExc);
            }
        }
    }

}
