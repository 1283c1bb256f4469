package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.MofException;
import javax.jmi.model.MofExceptionClass;
import javax.jmi.model.ScopeKind;
import javax.jmi.model.VisibilityKind;

/**
 * Class proxy for MofException instances; it only adds factory methods on top of DefaultClass.
 */
public class MofExceptionClassImpl extends DefaultClass implements MofExceptionClass {

    /**
     * Constructor
     * @param repository the repository, the instances created by this package manager shall belong to
     */
	public MofExceptionClassImpl(IRepository repository) {
        super(repository);
	}
	

	/**
     * Creates an instance of <code>MofException</code>.
     */
    public MofException createMofException() {
    	// Every created exception is registered with this proxy through addToInstances.
    	MofException o = new MofExceptionImpl(repository);
    	addToInstances(o);
            
    	return o;
    }
    
    /**
     * Creates an instance of <code>MofException</code>.
     */
    public MofException createMofException(String name, String annotation, ScopeKind scope, VisibilityKind visibility) {
    	// Scope and visibility are passed as given; MofExceptionImpl decides what it keeps.
    	MofException o = new MofExceptionImpl(repository, name, annotation, scope, visibility);
    	addToInstances(o);
            
    	return o;
    }
    
}
