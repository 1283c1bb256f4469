package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.MofClass;
import javax.jmi.model.MofClassClass;
import javax.jmi.model.VisibilityKind;

/**
 * Class proxy for MofClass instances; it only adds factory methods on top of DefaultClass.
 */
public class MofClassClassImpl extends DefaultClass implements MofClassClass {

    /**
     * Constructor
     * @param repository the repository, the instances created by this package manager shall belong to
     */
	public MofClassClassImpl(IRepository repository) {
        super(repository);
	}
	

	/**
     * Creates an instance of <code>MofClass</code>.
     */
    public MofClass createMofClass() {
    	// Every created instance is registered with this proxy through addToInstances.
    	MofClass o = new MofClassImpl(repository);
    	addToInstances(o);
            
    	return o;
    }
    
    /**
     * Creates an instance of <code>MofClass</code>.
     */
    public MofClass createMofClass(String name, String annotation, boolean isRoot, boolean isLeaf, boolean isAbstract, VisibilityKind visibility, boolean isSingleton) {
    	// The values are passed straight through; what is kept is decided by MofClassImpl.
    	MofClass o = new MofClassImpl(repository, name, annotation, isRoot, isLeaf, isAbstract, visibility, isSingleton);
    	addToInstances(o);
            
    	return o;
    }
    
}
