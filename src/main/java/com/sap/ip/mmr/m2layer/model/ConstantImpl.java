/*
 * Typed element that carries a single string value. setValue calls setState on a change, and copy,
 * the reflective setter and the full constructor all use it. Reflective access handles the value
 * feature only after the superclass, and refVerifyConstraints adds MOF_CONSTR_52 and MOF_CONSTR_53
 * findings to the inherited ones.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.Collection;

import javax.jmi.model.Constant;
import javax.jmi.model.PrimitiveType;

/**
 * Implemenation of the single association element {@link javax.jmi.model.Constant}.
 *
 */
public class ConstantImpl extends TypedElementImpl implements Constant {

	static final long serialVersionUID = 8301664607121483281L;

	public static final String VALUE = "value";

	/**
	 * Null until set, which refVerifyConstraints reports as MOF_CONSTR_52.
	 */
	private String value = null;
		    
	// constructors	
	public ConstantImpl(final IRepository repository) {
		super(repository);
	}  
	  
	public ConstantImpl(final IRepository repository, final String name) {
		super(repository, name);
	}  
	  
	public ConstantImpl(final IRepository repository, 
			final String name, 
			final String annotation,
			final String value) {
		super(repository, name);
		setAnnotation(annotation);
		setValue(value);
	} 

	/**
	 * Deep copy of this object.
	 * 
	 * @param modelElement the object to be copied (type is <tt>ConstantImpl</tt>).
	 * @see com.sap.ip.mmr.m2layer.model.ElementImpl#copy(javax.jmi.model.ModelElement)
	 */
	public void copy(final ModelElementImpl modelElement) {
		super.copy(modelElement);
		
		if (modelElement instanceof ConstantImpl) {
			ConstantImpl c = (ConstantImpl) modelElement;
			setValue(c.value);
		}
	}

	/**
	 * @see javax.jmi.model.Constant#getValue()
	 */
	public String getValue() {
		return value;
	}
	/**
	 * @see javax.jmi.model.Constant#setValue(String)
	 */
	public final void setValue(final String newValue) {
		// With a non-null current value, a null argument clears the value.
		if ((value == null) || !value.equals(newValue)) {
			// While the current value is null, every call stores its argument and marks the
			// element changed, even when the argument is also null.
			value = newValue;
			setState(StateEnum.STATE_CHANGED);
		}
	}

	/**
	 * 
	 * @see com.sap.ip.mmr.m2layer.model.TypedElementImpl#refSetValue(java.lang.String,
	 *      java.lang.Object)
	 */
	public void refSetValue(final String featureName, final Object value) {
		super.refSetValue(featureName, value);
		if (featureName.compareTo(VALUE) == 0) {
			// A non-String value fails this cast with ClassCastException.
			setValue((String)value);
		} 
	}

	/**
	 *
	 * @see com.sap.ip.mmr.m2layer.model.TypedElementImpl#refGetValue(java.lang.String)
	 */
	public Object refGetValue(final String featureName) {
		Object o = super.refGetValue(featureName);;
		if ((o == null) && (featureName.compareTo(VALUE) == 0)) {						
			o = getValue();
		}
		return o;		
	}

	/**
	 * @see com.sap.ip.mmr.m2layer.model.TypedElementImpl#refVerifyConstraints(boolean)
	 */
	public Collection refVerifyConstraints(final boolean deepVerify) {
		Collection col = super.refVerifyConstraints(deepVerify);
		// instanceof is false for null, so an unset value raises MOF_CONSTR_52.
		if (!(getValue() instanceof String)) {
			col = addException(col, new JmiVerifyException("MOF_CONSTR_52", new Object[] { this }));
		}
		// A null type fails this test too; for example, a constant with value "5" and no type
		// yields only MOF_CONSTR_53.
		if (!(getType() instanceof PrimitiveType)) {
			col = addException(col, new JmiVerifyException("MOF_CONSTR_53", new Object[] { this }));
		}
		return col;
	}

}
