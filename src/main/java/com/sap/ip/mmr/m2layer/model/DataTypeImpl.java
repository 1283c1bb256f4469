package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.AliasType;
import javax.jmi.model.Constraint;
import javax.jmi.model.DataType;
import javax.jmi.model.ModelElement;
import javax.jmi.model.StructureField;
import javax.jmi.model.StructureType;
import javax.jmi.model.Tag;

/**
 * Implemenation of the single association element {@link javax.jmi.model.DataType}.
 *
 */
public abstract class DataTypeImpl extends ClassifierImpl implements DataType {

	static final long serialVersionUID = 1985727377793899774L;

	public DataTypeImpl(final IRepository repository) {
		super(repository);
	}
		    
	public DataTypeImpl(IRepository repository, final String name) {
		super(repository, name);
	}  
	  

	/**
	 * Deep copy of this object.
	 * 
	 * @param modelElement the object to be copied (type is <tt>DataTypeImpl</tt>).
	 * @see com.sap.ip.mmr.m2layer.model.ElementImpl#copy(javax.jmi.model.ModelElement)
	 */
	public void copy(final ModelElementImpl modelElement) {
		super.copy(modelElement);
	}

	/**
	 * @see com.sap.ip.mmr.m2layer.model.ElementImpl#refVerifyConstraints(boolean)
	 */
	public Collection refVerifyConstraints(final boolean deepVerify) {
		Collection col = super.refVerifyConstraints(deepVerify);

		// MOF_CONSTR_17 002 Only StructureFields, AliasTypes, Tags, and
		// Constraints can be in the contents of a DataType.

		Iterator iter = getContents().iterator();
		while (iter.hasNext()) {
			ModelElement me = (ModelElement) iter.next();
			// Each content element that fails the check adds its own MOF_CONSTR_17 exception.
			boolean flag = false;
			if (me instanceof AliasType
					|| me instanceof Constraint
					|| me instanceof Tag) {
				flag = true;
			}
			// StructureFields are allowed only when this data type is a StructureType.
			if (this instanceof StructureType
					&& me instanceof StructureField) {
				flag = true;
			}
			if (flag == false) {
				col = addException(col, new JmiVerifyException(
						"MOF_CONSTR_17", new Object[] { this }));
			}
		}	

		// MOF_CONSTR_19 003 A DataType cannot be specialized.

		if (getSupertypes() != null && getSupertypes().size() > 0) {
			col = addException( col, new JmiVerifyException("MOF_CONSTR_19", new Object[] { this}));
		}

		// MOF_CONSTR_20 004 A DataType cannot be abstract.

		if (isAbstract) {
			col = addException( col, new JmiVerifyException("MOF_CONSTR_20", new Object[] { this }));
		}				

		return col;
	}
}
