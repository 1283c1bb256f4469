/*
 * Provides a pass-through InterfaceProvider for interfaces that are already InterfaceMetadata.
 * `accept` matches only that type, and `generateMetadata` returns the same instance by cast. It
 * contributes no XSDs, no Java types and no context enrichment.
 */
package com.sap.engine.services.sca.standard;

import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.engine.interfaces.sca.assembly.AssemblyException;
import com.sap.engine.interfaces.sca.spi.InterfaceProvider;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;

import commonj.sdo.helper.HelperContext;

import java.net.URL;

import org.osoa.sca.sdo.Interface;

/**
 * This {@link InterfaceProvider} class provides metadata for Metadata interfaces
 */
public class MetadataInterfaceProvider implements InterfaceProvider {
	
	public boolean accept(Interface aInstance) {
		return aInstance instanceof InterfaceMetadata;
	}

	public InterfaceMetadata generateMetadata(Interface aInterface, SCAResolver aResolver, HelperContext aContext) throws AssemblyException {
		// No copy is made, so the returned metadata is the very object passed in, and changes to
		// one show in the other.
		return (InterfaceMetadata) aInterface;
	}

	public URL[] getXSDs() {
		return new URL[] {};
	}

	public Class[] getJavaTypes() {
		return new Class[] {};
	}

	public String getName() {
		return "interface.metadata";
	}

	public void enrichContext(InterfaceMetadata aMetadata, HelperContext aContext) {
	}

}
