/*
 * Factory for PrimitiveType elements: both create methods build a PrimitiveTypeImpl on this
 * factory's repository, register it with addToInstances, and then set its container to the
 * primitive-types package reached from the repository's top-level M2 MOF package.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.PrimitiveType;
import javax.jmi.model.PrimitiveTypeClass;
import javax.jmi.model.VisibilityKind;

public class PrimitiveTypeClassImpl 
  extends DefaultClass
  implements PrimitiveTypeClass
  {

    public PrimitiveTypeClassImpl(IRepository repository) 
    { 
      super(repository); 
    } 

    public PrimitiveType createPrimitiveType() 
    {
    	PrimitiveType o = new PrimitiveTypeImpl(repository);
    	addToInstances(o);
        // The cast requires the repository's top-level MOF package to be a MofPackageClassImpl,
        // otherwise a ClassCastException is thrown after the new element has already been added to
        // the instances.
        o.setContainer(((MofPackageClassImpl)repository.getTopLevelPackageM2().getMofPackage()).getPrimitiveTypesPackage());
    	return o;
    }

    public PrimitiveType createPrimitiveType(String name,
                                                                      String annotation,
                                                                      boolean isRoot,
                                                                      boolean isLeaf,
                                                                      boolean isAbstract,
                                                                      VisibilityKind visibility) 
    {
    	// The constructor applies annotation, flags and visibility through setters, so the element
    	// is fully populated before it is registered and placed in its container.
    	PrimitiveType o = new PrimitiveTypeImpl(repository,
    	                                                         name,
    	                                                         annotation,
    	                                                         isRoot,
    	                                                         isLeaf,
    	                                                         isAbstract,
    	                                                         visibility);
    	addToInstances(o);
        o.setContainer(((MofPackageClassImpl)repository.getTopLevelPackageM2().getMofPackage()).getPrimitiveTypesPackage());
    	return o;
    }

  }
