package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;

import java.util.List;

import javax.jmi.model.MofPackage;
import javax.jmi.model.MofPackageClass;
import javax.jmi.model.VisibilityKind;
import javax.jmi.model.VisibilityKindEnum;
import javax.jmi.reflect.RefObject;

/**
 * This is the implementation of the MofPackageClass mixin class.
 */
public class MofPackageClassImpl extends DefaultClass implements MofPackageClass
{
	//
	// Members
	//
	// special handling for primitive types
	MofPackage ptp = null;

	//
	// Constructors
	//
	public MofPackageClassImpl(IRepository repository)
	{
		super(repository);
		// The primitive types package is created as soon as this class object exists.
		getPrimitiveTypesPackage();
	}


	/**
	 *
	 * returns the primitive types package, creating it if needed
	 *
	 */
	public final MofPackage getPrimitiveTypesPackage()
	{
		// The package is created lazily and then cached; later calls return the same instance.
		if(this.ptp == null)
		{
			this.ptp = this.createMofPackage("PrimitiveTypes",
						  			// annotation
									"Primitive types",
									// isRoot
									true,
									// isLeaf
									true,
									// isAbstract
									false,
									// visibility
									VisibilityKindEnum.PUBLIC_VIS);
		}

		return this.ptp;
	}

	public MofPackage createMofPackage()
	{
		MofPackage o = new MofPackageImpl(this.repository);
		this.addToInstances(o);

		return o;
	}


	/**
	 *
	 * createMofPackage
	 *
	 */
	public MofPackage createMofPackage(String name,
		String anno,
		boolean root,
		boolean leaf,
		boolean isAbstract,
		VisibilityKind visibility)
	{
		// the primitive types package is created only once
		MofPackage o = searchPrimitivTypes(name);
		if(o == null)
		{
			o = new MofPackageImpl(this.repository, name,
				anno,
				root,
				leaf,
				isAbstract,
				visibility);
			// add to super extent
			this.addToInstances(o);
		}


		return o;
	}

	/**
	 * Overridden from the base class - to consider
	 * special handling of primitive types -
	 */
	public RefObject refCreateInstance(List args)
	{
		RefObject o = null;

		// The first argument is taken as the name, so it must be a String; the other arguments are
		// ignored when a primitive types package is found.
		if(args != null && args.size() > 0)
		{
			String name = (String)args.get(0);
			o = this.searchPrimitivTypes(name);
		}

		if(o == null)
		{//all others
			o = super.refCreateInstance(args);
		}

		return o;
	}

	protected MofPackage searchPrimitivTypes(String name)
	{
		MofPackage pkg = null;

		// The name must not be null, or compareTo throws.
		if(name.compareTo("PrimitiveTypes") == 0)
		{
			pkg = (MofPackage)searchInstance(name);
		}

		return pkg;
	}
}
