package com.sap.ip.mmr.m3layer.model;

import com.sap.ip.mmr.IRepository;

/**
 * ModelPackage implementation for the M3 layer.
 */
public class ModelPackageImpl extends com.sap.ip.mmr.m2layer.model.ModelPackageImpl {

    /**
     * Builds the M2 package implementation for the M3 layer by passing 3 as the layer number.
     */
    public ModelPackageImpl( IRepository repository) {
        // The 3 selects the M3 layer in the shared superclass.
        super(repository, 3);    
    }
    
}
