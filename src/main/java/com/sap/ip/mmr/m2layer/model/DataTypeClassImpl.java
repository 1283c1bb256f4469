package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.DataTypeClass;

/**
 * Implementation of the extent class {@link javax.jmi.model.DataTypeClass}.
 *
 */
public class DataTypeClassImpl extends DefaultClass  implements DataTypeClass {
     /**
      * The create methods come from DefaultClass; DataTypeImpl is abstract and cannot be created
      * directly.
      */
     public DataTypeClassImpl(final IRepository repository) {
        super(repository);
    }

}
