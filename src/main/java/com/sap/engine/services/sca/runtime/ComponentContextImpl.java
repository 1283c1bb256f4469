/*
 * Gives one SCA component access to its properties and to the services wired to its references.
 * Each service lookup first checks that the named reference has targets.
 * getServiceReference(IReferenceArtifact, Class) then prepares a callback instance if the
 * reference has a callback target, and the private getServiceInstances turns the reference's
 * targets into stubs. A single-valued reference with an SCA binding is narrowed to the one target
 * that the ESB configuration names, and other references yield one stub per target. The component
 * artifact passed to the constructor is the only state and is read on every call.
 */
package com.sap.engine.services.sca.runtime;

import com.sap.engine.interfaces.sca.assembly.IComponentArtifact;
import com.sap.engine.interfaces.sca.assembly.IReferenceArtifact;
import com.sap.engine.interfaces.sca.assembly.IServiceArtifact;
import com.sap.engine.interfaces.sca.assembly.ISource;
import com.sap.engine.interfaces.sca.assembly.ITarget;
import com.sap.engine.interfaces.sca.config.ESBConfigurationFactory;
import com.sap.engine.interfaces.sca.config.ESBConfigurationObject;
import com.sap.engine.interfaces.sca.config.binding.SCAConfigurationObject;
import com.sap.engine.interfaces.sca.config.exception.ESBConfigurationException;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.runtime.ServiceInstance;
import com.sap.engine.interfaces.sca.spi.SapComponentContext;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.services.sca.artifacts.OutgoingBinding;

import commonj.sdo.helper.HelperContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.osoa.sca.CallableReference;
import org.osoa.sca.RequestContext;
import org.osoa.sca.ServiceReference;
import org.osoa.sca.ServiceRuntimeException;
import org.osoa.sca.sdo.Binding;
import org.osoa.sca.sdo.ScaBinding;

public class ComponentContextImpl implements SapComponentContext {

    /**
     * Component whose context this is; it is never null after construction, because the
     * constructor rejects null.
     */
    private IComponentArtifact iCurrentComponent;

    public ComponentContextImpl(IComponentArtifact aCurrentComponent) {
        if (aCurrentComponent == null) {
            throw new NullPointerException("currentComponent is null");
        }
        iCurrentComponent = aCurrentComponent;
    }

    /**
     * SDO helper context of the component's implementation factory, passed to every stub as the
     * source-side context.
     */
    private HelperContext getHelperContext() {
        return iCurrentComponent.getImplementationFactory().getHelperContext();
    }

    public IComponentArtifact getArtifact() {
        return iCurrentComponent;
    }

    public String getURI() {
        return null;
    }

    public <B, R extends CallableReference<B>> R cast(B target) throws IllegalArgumentException {
        return null;
    }

    public <B> ServiceReference<B> createSelfReference(Class<B> aBusinessInterface) {
        throw new ServiceRuntimeException("not yet implemented");
    }

    public <B> ServiceReference<B> createSelfReference(Class<B> aBusinessInterface, String aServiceName) {
        throw new ServiceRuntimeException("not yet implemented");
    }

    public <B> List<B> getProperties(Class<B> aType, String aPropertyName) {
        return null;
    }

    public <B> B getProperty(Class<B> aType, String aPropertyName) {
        // Class.cast passes a null property through unchanged and throws ClassCastException when
        // the stored value is not of aType.
        return aType.cast(iCurrentComponent.getProperty(aPropertyName));
    }

    public RequestContext getRequestContext() {
        throw new ServiceRuntimeException("not yet implemented");
    }

    /**
     * A reference counts as wired only if it exists and has a non-null, non-empty target list, so
     * an unknown reference name is treated like an unwired one.
     */
    private boolean isWired(String aReferenceName) {
        ISource source = iCurrentComponent.getReference(aReferenceName);
        if (source == null || source.getTargets() == null || source.getTargets().isEmpty()) {
            return false;
        }
        return true;
    }

    public <B> List<B> getServices(Class<B> businessInterface, String refName) {
        // An unwired reference yields an empty list rather than null.
        List<B> ret = new ArrayList<B>();

        if (!isWired(refName)) {
            return ret;
        }
        
        IReferenceArtifact ref = null;
        ref = iCurrentComponent.getReference(refName);

        // For a single-valued SCA reference this list holds at most one instance; for other
        // references it holds one per target.
        List<ServiceInstance<B>> serviceInstances = getServiceReference(ref, businessInterface);

        for (ServiceInstance<B> serviceInstance : serviceInstances) {
            ret.add(serviceInstance.getService());
        }

        return ret;
    }


    public <B> B getService(Class<B> aBusinessInterface, String aReferenceName) {

        // An unwired reference gives null here, while a wired one that resolves to no instance
        // throws below.
        if (!isWired(aReferenceName)) {
            return null;
        }
        
        IReferenceArtifact ref = null;
        ref = iCurrentComponent.getReference(aReferenceName);

        List<ServiceInstance<B>> serviceInstances = getServiceReference(ref, aBusinessInterface);

        // Throws ServiceRuntimeException when resolution yields no instance, which happens when
        // no target matches the ESB configuration.
        if (serviceInstances.isEmpty()) {
            throw new ServiceRuntimeException("No target of reference " + aReferenceName + " matches the configured target service.");
        }
        // When several stubs exist (multi-valued or non-SCA references), only the first one in
        // target order is used.
        return serviceInstances.get(0).getService();
    }

    public <B> ServiceReference<B> getServiceReference(Class<B> aBusinessInterface, String aReferenceName) {
        
        // Same resolution as getService, but the stub itself is returned as the ServiceReference
        // instead of its business object.
        if (!isWired(aReferenceName)) {
            return null;
        }

        IReferenceArtifact ref = null;
        ref = iCurrentComponent.getReference(aReferenceName);

        List<ServiceInstance<B>> serviceInstances = getServiceReference(ref, aBusinessInterface);

        if (serviceInstances.isEmpty()) {
            throw new ServiceRuntimeException("No target of reference " + aReferenceName + " matches the configured target service.");
        }
        return (ServiceReference<B>)serviceInstances.get(0);
    }

    public <B> List<ServiceReference<B>> getServiceReferences(Class<B> aBusinessInterface, String aReferenceName) {
        return null;
    }

    public <B> List<ServiceInstance<B>> getServiceReference(IReferenceArtifact aReference, Class<B> aBusinessInterface) throws ServiceRuntimeException {

        // A callback implementation instance is prepared only when the reference declares a
        // callback target; without one, callback stays null and plain client stubs are built.
        boolean bigTrouble = aReference.getCallbackTarget() != null;
        ImplementationInstance callback = null;
        if (bigTrouble) {
            boolean statefulCallback = false;
            if (statefulCallback) {
                callback = iCurrentComponent.getImplementationFactory().getCurrentInstance(iCurrentComponent);
            } else {
                IServiceArtifact serviceArtifact = null;
                // A callback target that is not a service artifact leaves serviceArtifact null,
                // and that null is what newInstance receives.
                if (aReference.getCallbackTarget() instanceof IServiceArtifact) {
                    serviceArtifact = (IServiceArtifact) aReference.getCallbackTarget();
                }

                callback = iCurrentComponent.getImplementationFactory().newInstance(serviceArtifact);
            }
        }

        return getServiceInstances(callback, aReference, getHelperContext(), aBusinessInterface);
    }

    private <B> List<ServiceInstance<B>> getServiceInstances(ImplementationInstance aCallback, IReferenceArtifact aReference, HelperContext aSourceHelperContext, Class<B> aBusinessInterface) throws ServiceRuntimeException {

        List<ServiceInstance<B>> result = new ArrayList<ServiceInstance<B>>();

        // Multiplicity strings ending in "..n" or "..N" mark multi-valued references, so "0..n"
        // and "1..N" count as multiple while "1..1" and "0..1" count as single.
        String multiplicityString = aReference.getReference().getMultiplicity();
        boolean multiple = multiplicityString.endsWith("..n") || multiplicityString.endsWith("..N");
        
        // Only single-valued references that are not dangling-wired take the configuration-driven
        // path; multi-valued and dangling references go to the final branch and get one stub per
        // target.
        if (!multiple && !isReferenceDanglingWired(aReference)) {
            // An empty binding list counts as SCA, so a reference with no binding also consults
            // the ESB configuration.
            if (containsBindingSCA(aReference.getReference().getBinding())) {

                // A single-valued SCA reference is resolved to the one target named in the ESB configuration.
                ESBConfigurationFactory esbConfigFactory = null;
                ESBConfigurationObject esbConfigurationObject = null;
                try {
                    esbConfigFactory = ESBConfigurationFactory.newInstance();

                    // The configuration is looked up by application name, composite address,
                    // component name and the local part of the reference address; a configuration
                    // error is rethrown as ServiceRuntimeException.
                    esbConfigurationObject = esbConfigFactory.getConfiguration(aReference.getAssembly().getAppName(), aReference.getAssembly().getCompositeAddress(), iCurrentComponent.getComponentDescription().getName(), aReference.getAddress().getLocalPart(), "Local");
                } catch (ESBConfigurationException e) {
                    throw new ServiceRuntimeException(e);
                }

                if (esbConfigurationObject != null) {
                    if (esbConfigurationObject instanceof SCAConfigurationObject) {
                        SCAConfigurationObject scaConfigurationObject = (SCAConfigurationObject) esbConfigurationObject;
                        // Targets are scanned in order and the loop stops at the first match, so
                        // at most one stub is added; if none matches, the result stays empty and
                        // getService and getServiceReference throw.
                        for (Iterator iterator = aReference.getTargets().iterator(); iterator.hasNext();) {
                            ITarget target = (ITarget)iterator.next();

                            if (checkTarget(target, scaConfigurationObject.getTargetService())) {
                                AbstractStub<B> newStub = null;
                                // The stub choice is the same in every branch: a ClientStub when
                                // there is no callback instance, otherwise a BiDirectionalStub
                                // that carries the callback.
                                if (aCallback == null) {
                                    newStub = new ClientStub<B>(target, aReference.getInterface(), aSourceHelperContext, aBusinessInterface);
                                } else {
                                    newStub = new BiDirectionalStub<B>(aCallback, aReference.getInterface(), aSourceHelperContext, target, aBusinessInterface);
                                }

                                result.add(newStub);
                                break;
                            }
                        }
                    } else {
                        // The reference name in the message is the part of the address's local
                        // part after its first "/", e.g. "Comp/orderRef" gives "orderRef"; with no
                        // "/" indexOf returns -1, so substring(0) keeps the whole name.
                        throw new ServiceRuntimeException("Returned ESBConfigurationObject for Aplication: " + aReference.getAssembly().getAppName() + "; Composite: " + aReference.getAssembly().getCompositeAddress() + "; Component: " + iCurrentComponent.getAddress().getLocalPart() + "; Reference: " + aReference.getAddress().getLocalPart().substring(aReference.getAddress().getLocalPart().indexOf("/") + 1) + "; Reference type: SCA is not instance of the required SCAConfigurationObject.");
                    }
                } else {
                    // Reached when the factory returns no configuration at all for this reference.
                    throw new ServiceRuntimeException("Returned ESBConfigurationObject for Aplication: " + aReference.getAssembly().getAppName() + "; Composite: " + aReference.getAssembly().getCompositeAddress() + "; Component: " + iCurrentComponent.getAddress().getLocalPart() + "; Reference: " + aReference.getAddress().getLocalPart().substring(aReference.getAddress().getLocalPart().indexOf("/") + 1) + "; Reference type: SCA do not exist. Please check the processing state for this reference in the NWA Application Communication view.");
                }
            } else {

                // Non-SCA bindings skip the configuration and get a stub for every target.
                for (Iterator targetIterator = aReference.getTargets().iterator(); targetIterator.hasNext();) {
                    ITarget target = (ITarget) targetIterator.next();

                    AbstractStub<B> newStub = null;
                    if (aCallback == null) {
                        newStub = new ClientStub<B>(target, aReference.getInterface(), aSourceHelperContext, aBusinessInterface);
                    } else {
                        newStub = new BiDirectionalStub<B>(aCallback, aReference.getInterface(), aSourceHelperContext, target, aBusinessInterface);
                    }

                    result.add(newStub);
                }
            }
        } else {
            for (Iterator targetIterator = aReference.getTargets().iterator(); targetIterator.hasNext();) {
                ITarget target = (ITarget) targetIterator.next();

                AbstractStub<B> newStub = null;
                if (aCallback == null) {
                    newStub = new ClientStub<B>(target, aReference.getInterface(), aSourceHelperContext, aBusinessInterface);
                } else {
                    newStub = new BiDirectionalStub<B>(aCallback, aReference.getInterface(), aSourceHelperContext, target, aBusinessInterface);
                }

                result.add(newStub);
            }
        }

        return result;
    }

    /**
     * True only for exactly one target that is an OutgoingBinding; zero or several targets always
     * give false.
     */
    private boolean isReferenceDanglingWired(IReferenceArtifact aReference) {
        if (aReference.getTargets().size() != 1) {
            return false;
        } else {
            if (aReference.getTargets().get(0) instanceof OutgoingBinding) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Matches when the target is a service artifact whose "componentName/serviceName" equals the
     * configured string, e.g. component "Orders" with service "Create" matches "Orders/Create";
     * any other kind of target never matches.
     */
    private boolean checkTarget(ITarget target, String targetString) {
        if (target instanceof IServiceArtifact) {
            IServiceArtifact serviceArtifact = (IServiceArtifact) target;
            String calculatedString = serviceArtifact.getComponent().getComponentDescription().getName() + "/" + serviceArtifact.getService().getName();
            if (calculatedString.equals(targetString)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for an empty list or when any binding is an ScaBinding; a list holding only
     * other binding types gives false.
     */
    private boolean containsBindingSCA(List<Binding> bindings) {
        if (bindings.size() == 0) {
            return true;
        }
        for (Binding binding : bindings) {
            if (binding instanceof ScaBinding) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one stub per given target, using the explicit interface metadata and no ESB
     * filtering; the result keeps the order of aTargets.
     */
    static <B> List<ServiceInstance<B>> getServiceInstances(ImplementationInstance aCallback, InterfaceMetadata aSourceMetadata, HelperContext aSourceHelperContext, List<ITarget> aTargets, Class<B> aBusinessInterface) throws ServiceRuntimeException {

        List<ServiceInstance<B>> result = new ArrayList<ServiceInstance<B>>();

        for (Iterator targetIterator = aTargets.iterator(); targetIterator.hasNext();) {
            ITarget target = (ITarget) targetIterator.next();
            AbstractStub<B> newStub = null;
            if (aCallback == null) {
                newStub = new ClientStub<B>(target, aSourceMetadata, aSourceHelperContext, aBusinessInterface);
            } else {
                newStub = new BiDirectionalStub<B>(aCallback, aSourceMetadata, aSourceHelperContext, target, aBusinessInterface);
            }

            result.add(newStub);
        }

        return result;
    }

    public <B> ServiceInstance<B> getCallbackReference(Class<B> aCallbackInterface) {
        // The callback stub is built with null as its first argument and the requested callback
        // interface.
        return new CallbackStub<B>(null, aCallbackInterface);
    }
}
