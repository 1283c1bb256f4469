package com.sap.engine.interfaces.sca.spi;

import com.sap.engine.interfaces.sca.assembly.IOutgoingBinding;

import java.io.ObjectInputStream;

import org.osoa.sca.sdo.Binding;

/**
 * 
 * The binding provider knows how to publish component and how to use outgoing
 * binding to invoke the SCDL runtime
 * 
 * 
 * 
 */
public interface BindingProvider extends Plugin {

    /**
     * 
     * @param iContext
     *            The publishing context
     * @throws PluginException
     *             if something goes wrong
     */
    void publish(BindingContext iContext) throws PluginException;

    /**
     * Provides an implementation factory for the given outgoing binding.
     * 
     * @param binding
     * @param obj
     * @return
     */
    ImplementationFactory provideImplementation(IOutgoingBinding binding, ObjectInputStream obj) throws PluginException;

    /**
     * Checks whether this provider handles the given binding.
     * 
     * @param binding
     * @return
     */
    boolean accept(Binding binding);

}
