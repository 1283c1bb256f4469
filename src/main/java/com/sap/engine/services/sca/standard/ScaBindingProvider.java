/*
 * Describes the binding named binding.sca to the plugin system. It accepts only ScaBinding
 * definitions and does nothing when publishing. It offers no implementation factory and adds no
 * schemas or Java types.
 */
package com.sap.engine.services.sca.standard;

import com.sap.engine.interfaces.sca.assembly.IOutgoingBinding;
import com.sap.engine.interfaces.sca.spi.BindingContext;
import com.sap.engine.interfaces.sca.spi.BindingProvider;
import com.sap.engine.interfaces.sca.spi.ImplementationFactory;
import com.sap.engine.interfaces.sca.spi.PluginException;

import java.io.ObjectInputStream;
import java.net.URL;

import org.osoa.sca.sdo.Binding;
import org.osoa.sca.sdo.ScaBinding;

/**
 * <p>Implementation of the SCA binding for components.</p>
 *
 */
public class ScaBindingProvider implements BindingProvider {
	
	
	public void publish(BindingContext binding) throws PluginException {
	
	}

	public ImplementationFactory provideImplementation(IOutgoingBinding outgoing, ObjectInputStream s) throws PluginException {
		return null;
	}

	public boolean accept(Binding obj) {
		// Matching is by type, so subclasses of ScaBinding are accepted, while any other binding,
		// or null, is refused.
		return obj instanceof ScaBinding;
	}

	public URL[] getXSDs() {
		// Empty arrays, not null, so callers can loop over the result without a null check.
		return new URL[0];
	}

	public Class[] getJavaTypes() {
		return new Class[0];
	}

	public String getName() {
		return "binding.sca";
	}

}
