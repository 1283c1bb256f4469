/*
 * Keeps the four AssociationEnd properties (multiplicity, aggregation, navigability and
 * changeability) in fields. They are exposed through getters, change-detecting setters and the
 * reflective refSetValue and refGetValue. Each of the four setters marks the element STATE_CHANGED
 * only when the value really differs, and the full constructor and copy go through these setters,
 * so they follow the same rule. otherEnd finds the partner end among the container's contents, and
 * refVerifyConstraints uses it to compare the two ends against the MOF end rules.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.AggregationKind;
import javax.jmi.model.AggregationKindEnum;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MultiplicityType;

/**
 *      An AssociationEnd models the end of an association.
 *
 *     An AssociationEnd has an aggregation kind and a Multiplicity.
 */

public class AssociationEndImpl extends TypedElementImpl implements javax.jmi.model.AssociationEnd {
	static final long serialVersionUID = 7566396094763028264L;
	/**
	 * Feature-name keys for the reflective accessors; refSetValue and refGetValue compare the
	 * requested name against them.
	 */
	public static final String     MULTIPLITICY     = "multiplicity";
	public static final String     AGGREGATION      = "aggregation";
	public static final String     ISNAVIGABLE      = "isNavigable";
	public static final String     ISCHANGEABLE     = "isChangeable";

	/**
	 * Defaults for a new end: a fresh MultiplicityTypeImpl, no aggregation, navigable and
	 * changeable.
	 */
	private MultiplicityType       multiplicity     = new MultiplicityTypeImpl();
	private AggregationKind        aggregation      = AggregationKindEnum.NONE;
	private boolean                navigable        = true; // Specifies if the AssociationEnd can be navigated.
	private boolean                changeable       = true; // Specifies if the AssociationEnd is changeable.

	public AssociationEndImpl(IRepository repository) {
		super(repository);
	}

	public AssociationEndImpl(IRepository repository, String name) {
		super(repository, name);
	}

	public AssociationEndImpl(IRepository repository, java.lang.String name, java.lang.String annotation, boolean isNavigable, javax.jmi.model.AggregationKind aggregation,
			javax.jmi.model.MultiplicityType multiplicity, boolean isChangeable) {
		super(repository, name);
		setAnnotation(annotation);
		setNavigable(isNavigable);
		setAggregation(aggregation);
		setMultiplicity(multiplicity);
		setChangeable(isChangeable);
	}

	/**
	 * Properties are only taken over when the source is also an AssociationEndImpl; the
	 * multiplicity object is shared by reference, not cloned.
	 */
	public void copy(ModelElementImpl modelElement) {
		super.copy(modelElement);
		if (modelElement instanceof AssociationEndImpl) {
			AssociationEndImpl source = (AssociationEndImpl) modelElement;
			setMultiplicity(source.multiplicity);
			setAggregation(source.aggregation);
			setNavigable(source.navigable);
			setChangeable(source.changeable);
		}
	}

	public javax.jmi.model.AssociationEnd otherEnd() {
		javax.jmi.model.AssociationEnd otherEnd = null;
		// Returns the first AssociationEnd in the container's contents that is not equal to this
		// one, or null when there is none.
		Iterator iter = getContainer().getContents().iterator();
		while (iter.hasNext() && otherEnd == null) {
			ModelElement me = (ModelElement) iter.next();
			if (me instanceof javax.jmi.model.AssociationEnd) {
				javax.jmi.model.AssociationEnd end = (javax.jmi.model.AssociationEnd) me;
				if (!end.equals(this))
					otherEnd = end;
			}
		}
		return otherEnd;
	}

	public boolean isNavigable() {
		return navigable;
	}

	public final void setNavigable(boolean newValue) {
		if (navigable != newValue) {
			navigable = newValue;
			setState(StateEnum.STATE_CHANGED);
		}
	}

	public javax.jmi.model.AggregationKind getAggregation() {
		return aggregation;
	}

	public final void setAggregation(AggregationKind newValue) {
		// A null aggregation is ignored and keeps the current value; setMultiplicity treats null
		// the same way.
		if (newValue == null)
			return;
		if ((aggregation == null) || (!aggregation.equals(newValue))) {
			aggregation = newValue;
			setState(StateEnum.STATE_CHANGED);
		}
	}

	public javax.jmi.model.MultiplicityType getMultiplicity() {
		return multiplicity;
	}

	public final void setMultiplicity(MultiplicityType newValue) {
		if (newValue == null)
			return;
		if ((multiplicity == null) || (!multiplicity.equals(newValue))) {
			multiplicity = newValue;
			setState(StateEnum.STATE_CHANGED);
		}
	}

	public boolean isChangeable() {
		return changeable;
	}

	public final void setChangeable(boolean newValue) {
		if (changeable != newValue) {
			changeable = newValue;
			setState(StateEnum.STATE_CHANGED);
		}
	}

	public void refSetValue(String featureName, Object value) {
		super.refSetValue(featureName, value);

		if (featureName.compareTo(MULTIPLITICY) == 0) {
			setMultiplicity((MultiplicityType) value);
		} else if (featureName.compareTo(AGGREGATION) == 0) {
			// Aggregation may arrive as an AggregationKind or as a String converted through stringToAggregation.
			if (value instanceof AggregationKind)
				setAggregation((AggregationKind) value);
			else
				setAggregation(stringToAggregation((String) value));
		} else if (featureName.compareTo(ISNAVIGABLE) == 0) {
			// A String is read with Boolean.valueOf, so only "true" in any letter case sets the
			// flag and any other string clears it; values of other types are ignored.
			if (value instanceof String) {
				setNavigable(Boolean.valueOf((String) value).booleanValue());
			} else if (value instanceof Boolean) {
				setNavigable(((Boolean) value).booleanValue());
			}
		} else if (featureName.compareTo(ISCHANGEABLE) == 0) {
			if (value instanceof String) {
				setChangeable(Boolean.valueOf((String) value).booleanValue());
			} else if (value instanceof Boolean) {
				setChangeable(((Boolean) value).booleanValue());
			}
		}
	}

	public Object refGetValue(String featureName) {
		Object value = super.refGetValue(featureName);
		if (value != null)
			return value;

		if (featureName.compareTo(MULTIPLITICY) == 0) {
			value = getMultiplicity();
		} else if (featureName.compareTo(AGGREGATION) == 0) {
			value = getAggregation();
		} else if (featureName.compareTo(ISNAVIGABLE) == 0) {
			// The flags are returned wrapped as Boolean objects.
			value = new Boolean(isNavigable());
		} else if (featureName.compareTo(ISCHANGEABLE) == 0) {
			value = new Boolean(isChangeable());
		}
		return value;
	}
	
	public Collection refVerifyConstraints(boolean deepVerify) {
		Collection col = super.refVerifyConstraints(deepVerify);
		// Violations are collected, not thrown: each failed rule adds a JmiVerifyException to col.
		// The first rule requires the end's type to be a MofClass.
		if ((getType() instanceof javax.jmi.model.MofClass) == false)
			col = addException(col, new JmiVerifyException("MOF_CONSTR_39", new Object[] { this }));
		// An upper bound above 1, or a negative bound for an unbounded end, requires unique
		// values; for example, upper -1 with isUnique false adds MOF_CONSTR_40.
		if (((getMultiplicity().getUpper() > 1) || (getMultiplicity().getUpper() < 0)) && (getMultiplicity().isUnique() == false))
			col = addException(col, new JmiVerifyException("MOF_CONSTR_40", new Object[] { this }));
		// otherEnd() may return null, for example when the association holds only one end; the
		// ordered and aggregate checks are then skipped.
		javax.jmi.model.AssociationEnd other = otherEnd();
		// At most one of the two ends may be ordered, and at most one may have an aggregation
		// other than NONE.
		if (other != null && getMultiplicity().isOrdered() && other.getMultiplicity().isOrdered())
			col = addException(col, new JmiVerifyException("MOF_CONSTR_41", new Object[] { this }));
		if (other != null && getAggregation().equals(AggregationKindEnum.NONE) == false && other.getAggregation().equals(AggregationKindEnum.NONE) == false)
			col = addException(col, new JmiVerifyException("MOF_CONSTR_42", new Object[] { this }));
		col = checkMultipliticy(col, getMultiplicity());
		return col;
	}
}
