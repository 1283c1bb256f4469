/*
 * Contract for turning one archive's info into a parsed deployment descriptor, reporting failures
 * as CFSDDReaderException.
 */
package com.sap.engine.services.cfs.container.fs_dd_reader;

import com.sap.engine.services.cfs.container.deployer.CFSSdaInfo;
import com.sap.engine.services.cfs.container.model.CFSDeploymentDescriptor;

public interface CFSDeploymentDescriptorReader {

    CFSDeploymentDescriptor read(CFSSdaInfo cfsSdaInfo) throws CFSDDReaderException;
    
}
