/*
 * Constraint element holding an expression, its language and an evaluation policy, while the
 * constrained elements live in the Constrains association rather than here. Every setter ignores
 * null and calls setState only on a real change, so copy, reflective writes and the full
 * constructor all share those rules. refVerifyConstraints checks the constrained elements against
 * two rules and adds one finding per offending element, after the inherited checks.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import javax.jmi.model.Constant;
import javax.jmi.model.Constraint;
import javax.jmi.model.EvaluationKind;
import javax.jmi.model.EvaluationKindEnum;
import javax.jmi.model.Import;
import javax.jmi.model.ModelElement;
import javax.jmi.model.Tag;

/**
 * Instances of ConstraintImpl represent Constraints.
 * 
 *
 */
public class ConstraintImpl extends ModelElementImpl implements Constraint {

	static final long serialVersionUID = -7003270428946703230L;
	
	public static final String EXPRESSION = "expression";
	public static final String LANGUAGE = "language";
	public static final String EVALUATIONPOLICY = "evaluationPolicy";
	public static final String CONSTRAINEDELEMENTS = "constrainedElements";

	/**
	 * Starts as an empty string so setExpression can call equals on it without a null check.
	 */
	private String expression = "";
	/**
	 * The default locale's language survives only with the full constructor; the other two
	 * overwrite it with "en" in initialize, so a full construction with a null language on a
	 * German default locale keeps "de".
	 */
	private String language = Locale.getDefault().getLanguage();
	private EvaluationKind evaluationPolicy = EvaluationKindEnum.IMMEDIATE;  	
	
	public ConstraintImpl(final IRepository repository) {
		super(repository);
		// Assigns the fields directly without setState, so this step alone does not mark the
		// element changed.
		initialize();
	}
		    
	public ConstraintImpl(final IRepository repository, final String name) {
		super(repository, name);
		initialize();
	}  
	  
	public ConstraintImpl(final IRepository repository, 
					   final String name, 
					   final String annotation, 
					   final String expression,
					   final String language, 
					   final EvaluationKind evaluationPolicy) {
		super(repository, name);
		setAnnotation(annotation);
		setExpression(expression);
		setLanguage(language);
		// initialize is not called here, so null arguments leave the field initializers' values in
		// place.
		setEvaluationPolicy(evaluationPolicy);
	} 	

	private void initialize() {
		expression = "";
		language = "en";
		evaluationPolicy = EvaluationKindEnum.IMMEDIATE;
	}
	/**
	 * Deep copy of this object.
	 * 
	 * @param modelElement the object to be copied (type is <tt>ConstaintImpl</tt>).
	 * @see com.sap.ip.mmr.m2layer.model.ElementImpl#copy(javax.jmi.model.ModelElement)
	 */
	public void copy(final ModelElementImpl modelElement) {
		super.copy(modelElement);

		if (modelElement instanceof ConstraintImpl) {
			ConstraintImpl c = (ConstraintImpl) modelElement;
			// Goes through the setters, so a null in the source keeps this element's current
			// value.
			setEvaluationPolicy(c.getEvaluationPolicy());
			setExpression(c.expression);
			setLanguage(c.language);
		}
	}

	/**
	 * @see javax.jmi.model.Constraint#getExpression()
	 */
	public String getExpression() {
		return expression;
	}
	/**
	 * @see javax.jmi.model.Constraint#setExpression(java.lang.String)
	 */
	public final void setExpression(final String newValue) {
		if (newValue == null) {
			return;
		}
		// expression is never null here, since it starts as "" and null arguments are never
		// stored.
		if (!(expression.equals(newValue))) {
			expression = newValue;
			setState(StateEnum.STATE_CHANGED);
		}
	}
	/**
	 * @see javax.jmi.model.Constraint#getLanguage()
	 */
	public String getLanguage() {
		return language;
	}
	/**
	 * @see javax.jmi.model.Constraint#setLanguage(String)
	 */
	public final void setLanguage(final String newValue) {
		if (newValue == null) {
			return;
		}
		// compareTo is case-sensitive, so "EN" and "en" count as different and the element is
		// marked changed.
		if (language.compareTo(newValue) != 0) {
			language = newValue;
			setState(StateEnum.STATE_CHANGED);
		}
	}

	/**
	 * @see javax.jmi.model.Constraint#getEvaluationPolicy()
	 */
	public EvaluationKind getEvaluationPolicy() {
		return evaluationPolicy;
	}
	/**
	 * @see javax.jmi.model.Constraint#setEvaluationPolicy(EvaluationKind)
	 */
	public final void setEvaluationPolicy(final EvaluationKind newValue) {
		if (newValue == null) {
			return;
		}
		if (!(evaluationPolicy.equals(newValue))) {
			evaluationPolicy = newValue;
			setState(StateEnum.STATE_CHANGED);
		}
	}

	/**
	 * @see javax.jmi.model.Constraint#getConstrainedElements()
	 */
	public Collection getConstrainedElements() {
		return getModelPackage().getConstrains().getConstrainedElement(this);
	}

	/**
	 * 
	 * @see com.sap.ip.mmr.m2layer.model.ModelElementImpl#refSetValue(java.lang.String,
	 *      java.lang.Object)
	 */
	public void refSetValue(final String featureName, final Object value) {
		super.refSetValue(featureName, value);
		if (featureName.compareTo(EXPRESSION) == 0) {
			setExpression((String)value);
		} else if (featureName.compareTo(LANGUAGE) == 0) {
			setLanguage((String)value);
		} else if (featureName.compareTo(EVALUATIONPOLICY) == 0) {
			setEvaluationPolicy((EvaluationKind)value);
		} else if (featureName.compareTo(CONSTRAINEDELEMENTS) == 0) {
			// Adds the single value to the collection from getConstrainedElements instead of
			// replacing its contents.
			getConstrainedElements().add(value);
		}
		
	}

	/**
	 *
	 * @see com.sap.ip.mmr.m2layer.model.ModelElementImpl#refGetValue(java.lang.String)
	 */
	public Object refGetValue(final String featureName) {
		Object o = super.refGetValue(featureName);;
		if (o == null) {
			if (featureName.compareTo(EXPRESSION) == 0) {				
				o = getExpression();
			} else if (featureName.compareTo(LANGUAGE) == 0) {				
				o = getLanguage();
			} else if (featureName.compareTo(EVALUATIONPOLICY) == 0) {				
				o = getEvaluationPolicy();
			} else if (featureName.compareTo(CONSTRAINEDELEMENTS) == 0) {				
				o = getConstrainedElements();
			}			
		}
		return o;		
	}

	/**
	 * 
	 * @see com.sap.ip.mmr.m2layer.model.ModelElementImpl#refVerifyConstraints(boolean)
	 */
	public Collection refVerifyConstraints(final boolean deepVerify) {
		Collection col = super.refVerifyConstraints(deepVerify);

		// MOF_CONSTR_50 037 A Constraint element cannot be associated with itself,
		// any other Constraint element,
		// any Tags, any Imports or any Constants.

		Collection c = getConstrainedElements();
		// One exception is added per offending element, so two Tags among the constrained elements
		// yield two MOF_CONSTR_50 entries.
		if (c != null) {
			Iterator iter = c.iterator();
			while (iter.hasNext()) {
				ModelElement me = (ModelElement) iter.next();
				if ((me instanceof Constraint) || (me instanceof Tag)
						|| (me instanceof Import) || (me instanceof Constant)) {
					col = addException(col, new JmiVerifyException("MOF_CONSTR_50", new Object[] { this }));
				}
			}
		}

		// MOF_CONSTR_51 038 A Constraint element must be associated with
		// elements located in the same container.

		if (c != null) {
			// Without a container, every constrained element counts as outside it.
			Collection cns = (getContainer() == null) ? null : getContainer().getContents();
			Iterator iter = c.iterator();
			while (iter.hasNext()) {
				ModelElement me = (ModelElement) iter.next();
				// Each element missing from the container's contents adds its own MOF_CONSTR_51;
				// with element A inside and B outside the container, one finding results.
				if (cns == null || !cns.contains(me)) {
					col = addException(col, new JmiVerifyException("MOF_CONSTR_51", new Object[] { this }));
				}
			}
		}
		
		return col;
	}
}
