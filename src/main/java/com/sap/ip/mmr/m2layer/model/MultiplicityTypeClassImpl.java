package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import javax.jmi.model.MultiplicityType;

/**
 * This is the implementation of the MultiplicityTypeClass mixin class.
 */
public class MultiplicityTypeClassImpl extends DefaultClass
{
	//
	// Constructors
	//
	public MultiplicityTypeClassImpl(IRepository repository)
	{
		super(repository);
	}//constructor


	/**
	 * This operation creates a multiplicity of multiplicityType
	 * struct.
	 */
	public MultiplicityType createMultiplicityType(
		int lower, int upper, boolean isOrdered, boolean isUnique)
	{
		// Builds a new value object on every call; the setters adjust the flags, so ordered and
		// unique come back false when upper is 1.
		return new MultiplicityTypeImpl(repository, lower,upper,isOrdered,isUnique);
	}


}//class
