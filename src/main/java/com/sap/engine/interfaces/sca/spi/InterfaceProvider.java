package com.sap.engine.interfaces.sca.spi;

import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.engine.interfaces.sca.assembly.AssemblyException;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;

import commonj.sdo.helper.HelperContext;

import org.osoa.sca.sdo.Interface;

/**
 * 
 * To implement a SCA Containter extension, sub classes of the following
 * {@link Plugin} interfaces need to be implemented:
 * ContainerPlugin, AgentImplementationProvider (or
 * ComponentImplementationProvider), and InterfaceProvider
 * 
 * 
 * Each supported interface type has to register a {@link InterfaceProvider} in
 * the com.sap.engine.services.sca Container extension space. This instance's
 * method accept is called for each interface defined in each new
 * SCIS(Service)IDLArtifactImpl added. The method enrichContext is called to
 * enrich the given context with the required marshalling metadata.
 * 
 * 
 */
public interface InterfaceProvider extends Plugin {

    /**
     * Called to determine if this InterfaceProvider can handle the given
     * {@link Interface}
     * 
     * @param iface
     *            The Interface to check
     * @return true if this is a InterfaceProvider for the given Interface
     */
    boolean accept(final Interface iface);

    /**
     * The InterfaceProvider should create a new InterfaceMetadata, which is a
     * mandatory parameter in SCA - WireContext. This is done based on the
     * passed Interface
     * 
     * @param itf
     *            Interface to create the Metadata for
     * @param resolver
     *            An implementation of the resolver
     * @param helperContext
     *            associated with the current assembly. Passed paramater of the
     *            enrichedContext callee must be associated in terms of target
     *            {@link Namespace} with this HelperContext
     * @return The created InterfaceMetadata
     * @throws AssemblyException
     *             exception
     */
    InterfaceMetadata generateMetadata(Interface itf, SCAResolver resolver, HelperContext helperContext) throws AssemblyException;

    /**
     * The method is called as part of the SCAAssembly (relationship matching
     * phase). According to the passed Interface the {@link HelperContext} of
     * the callee should be enriched with the required JAXB mapping
     * informations.
     * 
     * @param im
     *            The InterfaceMetadata to enrich the context with
     * @param enrichedContext
     *            The HelperContext to enrich
     * @throws AssemblyException
     *             . In any case of Failure the procedure has to be aborted.
     */
    void enrichContext(final InterfaceMetadata im, HelperContext enrichedContext) throws AssemblyException;

}
