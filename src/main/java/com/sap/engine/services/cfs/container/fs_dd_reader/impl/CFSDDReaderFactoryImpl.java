/*
 * Factory subclass that returns a new CFSDeploymentDescriptorReaderImpl on each call; each reader
 * lazily creates its own SAX parser and handler, kept in instance fields.
 */
package com.sap.engine.services.cfs.container.fs_dd_reader.impl;

import com.sap.engine.services.cfs.container.fs_dd_reader.CFSDDReaderException;
import com.sap.engine.services.cfs.container.fs_dd_reader.CFSDDReaderFactory;
import com.sap.engine.services.cfs.container.fs_dd_reader.CFSDeploymentDescriptorReader;

public class CFSDDReaderFactoryImpl extends CFSDDReaderFactory {
    
	public CFSDeploymentDescriptorReader createFSDeploymentDescriptorReader() throws CFSDDReaderException {
        return new CFSDeploymentDescriptorReaderImpl();    
    } 
	
}
