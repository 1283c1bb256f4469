/*
 * Implements the MOF Association element as a classifier with a derived flag. The flag is handled
 * like the other properties, through a change-detecting setter, the full constructor, copy and the
 * reflective refSetValue and refGetValue. refVerifyConstraints adds the association-specific MOF
 * checks to those of the superclass and collects each violation as a JmiVerifyException rather
 * than throwing it.
 */
package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;
import com.sap.ip.mmr.foundation.JmiVerifyException;

import java.util.Collection;
import java.util.Iterator;

import javax.jmi.model.AssociationEnd;
import javax.jmi.model.Constraint;
import javax.jmi.model.ModelElement;
import javax.jmi.reflect.RefAssociation;
import javax.jmi.reflect.RefObject;

/**
 *      An Association is a classifier that defines the links between
 * instances, described by exactly two AssociationEnds.
 *
 */

public class AssociationImpl extends ClassifierImpl implements javax.jmi.model.Association, RefAssociation {
	static final long serialVersionUID = 7274225349433862521L;
	public static final String     ISDERIVED    = "isDerived";

	private boolean                derived      = false; // Specifies if it is a derived Association.

	public AssociationImpl(IRepository repository) {
		super(repository);
	}

	public AssociationImpl(IRepository repository, String name) {
		super(repository, name);
	}

	/**
	 * Takes the repository plus seven properties, so Instantiator.createInstance reaches it with a
	 * seven-element argument list.
	 */
	public AssociationImpl(IRepository repository, java.lang.String name, java.lang.String annotation, boolean isRoot, boolean isLeaf, boolean isAbstract,
			javax.jmi.model.VisibilityKind visibility, boolean isDerived) {
		super(repository, name);
		setAnnotation(annotation);
		setRoot(isRoot);
		setLeaf(isLeaf);
		setAbstract(isAbstract);
		setVisibility(visibility);
		setDerived(isDerived);
	}

	public void copy(ModelElementImpl modelElement) {
		super.copy(modelElement);
		if (modelElement instanceof AssociationImpl) {
			AssociationImpl source = (AssociationImpl) modelElement;
			setDerived(source.derived);
		}
	}

	public boolean isDerived() {
		return derived;
	}

	public final void setDerived(boolean newValue) {
		// STATE_CHANGED is only set when the flag actually changes, so setting the same value
		// again leaves the state alone.
		if (derived != newValue) {
			derived = newValue;
			setState(StateEnum.STATE_CHANGED);
		}
	}

	public Collection refAllLinks() {
		return null;
	}

	public boolean refLinkExists(RefObject firstEnd, RefObject secondEnd) {
		return false;
	}

	public Collection refQuery(RefObject queryEnd, RefObject queryObject) {
		return null;
	}

	public Collection refQuery(String endName, RefObject queryObject) {
		return null;
	}

	public boolean refAddLink(RefObject firstEnd, RefObject secondEnd) {
		return true;
	}

	public boolean refRemoveLink(RefObject firstEnd, RefObject secondEnd) {
		return true;
	}

	public void refSetValue(String featureName, Object value) {
		super.refSetValue(featureName, value);

		if (featureName.compareTo(ISDERIVED) == 0) {
			// Strings are parsed with Boolean.valueOf, so anything but "true" in any letter case
			// clears the flag; other value types are ignored.
			if (value instanceof String) {
				setDerived(Boolean.valueOf((String) value).booleanValue());
			} else if (value instanceof Boolean) {
				setDerived(((Boolean) value).booleanValue());
			}
		}
	}

	public Object refGetValue(String featureName) {
		Object value = super.refGetValue(featureName);
		// A non-null superclass value takes precedence; isDerived is only consulted when the
		// superclass returns null.
		if (value != null)
			return value;

		if (featureName.compareTo(ISDERIVED) == 0) {
			value = new Boolean(isDerived());
		}
		return value;
	}

	public Collection refVerifyConstraints(boolean deepVerify) {
		Collection col = super.refVerifyConstraints(deepVerify);
		// Contents may only be AssociationEnds, Constraints or Tags. One MOF_CONSTR_33 exception
		// is added for each offending element, so two stray elements give two entries.
		Iterator iter = getContents().iterator();
		while (iter.hasNext()) {
			ModelElement modelElement = (ModelElement) iter.next();
			if ((modelElement instanceof AssociationEnd == false) && (modelElement instanceof Constraint == false) && (modelElement instanceof javax.jmi.model.Tag == false))
				col = addException(col, new JmiVerifyException("MOF_CONSTR_33", new Object[] { this }));
		}
		// An association may not have supertypes, may not be abstract and must have public
		// visibility.
		if ((getSupertypes() != null) && (getSupertypes().size() > 0))
			col = addException(col, new JmiVerifyException("MOF_CONSTR_34", new Object[] { this }));

		if (isAbstract())
			col = addException(col, new JmiVerifyException("MOF_CONSTR_36", new Object[] { this }));
		if (getVisibility().equals(javax.jmi.model.VisibilityKindEnum.PUBLIC_VIS) == false)
			col = addException(col, new JmiVerifyException("MOF_CONSTR_37", new Object[] { this }));
		// Ends are counted in a second pass over the contents; for example, one or three ends add
		// MOF_CONSTR_38, and only exactly two pass.
		int nrAssociationEnds = 0;
		iter = getContents().iterator();
		while (iter.hasNext()) {
			ModelElement modelElement = (ModelElement) iter.next();
			if (modelElement instanceof javax.jmi.model.AssociationEnd)
				nrAssociationEnds++;
		}
		if (nrAssociationEnds != 2)
			col = addException(col, new JmiVerifyException("MOF_CONSTR_38", new Object[] { this }));
		return col;
	}
}
