/*
 * Models a MOF package in the repository. The full constructor passes annotation, root, leaf,
 * abstract and visibility through the inherited setters. Verification adds two checks to the
 * superclass results: the kinds of contained elements, and abstractness. Name lookup on a layer-3
 * package goes to the repository's M3 selection instead of the inherited search.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.Association;
import javax.jmi.model.Constant;
import javax.jmi.model.Constraint;
import javax.jmi.model.DataType;
import javax.jmi.model.Import;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.model.MofException;
import javax.jmi.model.MofPackage;
import javax.jmi.model.NameNotFoundException;
import javax.jmi.model.Tag;
import javax.jmi.model.VisibilityKind;

public class MofPackageImpl extends GeneralizableElementImpl implements MofPackage
{
	static final long serialVersionUID = 2047054336426705275L;

	boolean topLevelPackgesLoaded = false;


	// Constructors
	public MofPackageImpl(IRepository repository)
	{
		super(repository);
	}

	public MofPackageImpl(IRepository repository, String name)
	{
		super(repository, name);
	}

	/**
	 * MofPackage Constructor
	 * @param repository
	 * @param name
	 * @param anno
	 * @param rt
	 * @param le
	 * @param ab
	 * @param vs
	 */
	public MofPackageImpl(IRepository repository, String name,
		String anno,
		boolean rt,
		boolean le,
		boolean ab,
		VisibilityKind vs)
	{
		// Runs after the superclass constructor so each inherited setter applies to a fully built
		// element.
		super(repository, name);
		this.setAnnotation(anno);
		this.setRoot(rt);
		this.setLeaf(le);
		this.setAbstract(ab);
		this.setVisibility(vs);
	}

	public void copy(ModelElementImpl modelElement)
	{
		// Adds nothing to the superclass copy.
		super.copy(modelElement);

		return;
	}


	public Collection refVerifyConstraints(boolean deepVerify)
	{
		Collection col = super.refVerifyConstraints(deepVerify);

		// MofPackage can only contain a set of other mof elements
		Iterator iter = this.getContents().iterator();
		while (iter.hasNext())
		{
			ModelElement me = (ModelElement)iter.next();
			// Any contained element outside the nine accepted kinds adds one MOF_CONSTR_43 entry
			// per element.
			if (!(me instanceof MofPackage) &&
				!(me instanceof MofClass) &&
				!(me instanceof DataType) &&
				!(me instanceof Association) &&
				!(me instanceof MofException) &&
				!(me instanceof Constant) &&
				!(me instanceof Constraint) &&
				!(me instanceof Import) &&
				!(me instanceof Tag))
			{
				col = this.addException(col,
					new JmiVerifyException("MOF_CONSTR_43", new Object[] {this})); //$NON-NLS-1$
			}
		}

		// No MofPackage can be abstract
		if (this.isAbstract())
		{
			// Raised for every abstract package, whatever its contents.
			col = this.addException(col,
				new JmiVerifyException("MOF_CONSTR_44", new Object[] {this})); //$NON-NLS-1$
		}

		return col;
	}

	public ModelElement lookupElementExtended(String name) throws NameNotFoundException
	{
		ModelElement me = null;

		// For a layer-3 package the name is resolved by repository.selectM3ByName and cast to
		// ModelElement; any other layer uses the inherited lookup.
		if (this.getMofLayer() == 3)
		{
			// select the M3 element by name from the repository
			me = (ModelElement)repository.selectM3ByName(name);
		}
		else
		{
			me = super.lookupElementExtended(name);
		}

		return me;
	}
}
