package com.sap.ip.mmr.m2layer.model;

import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.StateEnum;

import java.util.Collection;

import javax.jmi.model.DirectionKind;
import javax.jmi.model.DirectionKindEnum;
import javax.jmi.model.MultiplicityType;
import javax.jmi.model.Parameter;

public class ParameterImpl extends TypedElementImpl implements Parameter {

	// Implement Serializable to allow binary serialization
	static final long serialVersionUID = -8960258360175917790L;

	///////////////////////////////////////////////////////////////////////////
	// Property names
	///////////////////////////////////////////////////////////////////////////
	public static final String MULTIPLICITY = "multiplicity";
	public static final String DIRECTION = "direction";

	///////////////////////////////////////////////////////////////////////////
	// Properties
	///////////////////////////////////////////////////////////////////////////
	private MultiplicityType multiplicity = new MultiplicityTypeImpl(1, 1, false, false);
	/**
	 * A new parameter defaults to exactly-one multiplicity (lower and upper bound 1) and input
	 * direction, so a getter never returns null before any setter runs.
	 */
	private DirectionKind direction = DirectionKindEnum.IN_DIR;

	public ParameterImpl(IRepository repository) {
		super(repository);
	}

	public ParameterImpl(IRepository repository, String name) {
		super(repository, name);
	}

	/**
	 * Null direction or multiplicity arguments leave these defaults in place, because both setters
	 * ignore null.
	 */
	public ParameterImpl(IRepository repository, String name, String annotation,  DirectionKind direction, MultiplicityType multiplicity) {
		super(repository, name);
		setAnnotation(annotation);
		setDirection(direction);
		setMultiplicity(multiplicity);

	}

	// ---------------------------------------------------------------------------
	// Internal auxiliary methods
	// --------------------------------------------------------------------------- 
	public void copy(ModelElementImpl modelElement) {
		// The inherited properties are copied first, and the parameter-specific ones are copied
		// only when the source is also a ParameterImpl.
		super.copy(modelElement);
		if (modelElement instanceof ParameterImpl) {
			ParameterImpl p = (ParameterImpl) modelElement;
			setMultiplicity(p.getMultiplicity());
			setDirection(p.getDirection());
		}
	}    
 

	// ---------------------------------------------------------------------------
	// standard property accessor methods
	// ---------------------------------------------------------------------------

	/**
	 * Gets the value of MOF property 'direction'.
	 *
	 * @returns  value of MOF property 'direction'.
	 * @see      #setDirection
	 */
	public DirectionKind getDirection() {
		return this.direction;
	}

	// ---------------------------------------------------------------------------


	/**
	 * Sets the value of MOF property 'direction'.
	 *
	 * @param    newValue   the new value of the 'direction' property.
	 * @see      #getDirection
	 */
	public final void setDirection(DirectionKind newValue) {
		// A null value is ignored instead of clearing the field, so the direction can never become
		// null once it is set.
		if (newValue == null)
			return;
		else if (this.direction == null || !this.direction.equals(newValue)) {
			// The state is marked as changed only when the value really differs, so setting an
			// equal value leaves the element unmodified.
			this.direction = newValue;
			setState(StateEnum.STATE_CHANGED);
		}
	}

	// ---------------------------------------------------------------------------


	/**
	 * Gets the value of MOF property 'multiplicity'.
	 *
	 * @returns  value of MOF property 'multiplicity'.
	 * @see      #setMultiplicity
	 */
	public MultiplicityType getMultiplicity() {
		return this.multiplicity;
	}

	// ---------------------------------------------------------------------------


	/**
	 * Sets the value of MOF property 'multiplicity'.
	 *
	 * @param    newValue   the new value of the 'multiplicity' property.
	 * @see      #getMultiplicity
	 */
	public final void setMultiplicity(MultiplicityType newValue) {
		// A null value is ignored, so the multiplicity keeps its last non-null value.
		if (newValue == null)
			return;
		else if (this.multiplicity == null || !this.multiplicity.equals(newValue)) {
			this.multiplicity = newValue;
			setState(StateEnum.STATE_CHANGED);
		}
	}

	// ---------------------------------------------------------------------------
	// refXXX methods
	// ---------------------------------------------------------------------------
	/**
	 * Sets the value of the reference field specified by featureName
	 * according to the new value.
	 *
	 * @param    featureName   the name of the JMI reference field.
	 * @param    value   new value of the reference field.
	 * @see      #refGetValue(String)
	 */
	public void refSetValue(String featureName, Object value) {
		// The superclass handles its own features first, and a name that matches nothing is passed
		// through silently.
		super.refSetValue(featureName, value);

		// The value is cast without a check, so a wrong type for a matching name throws
		// ClassCastException.
		if (featureName.compareTo(MULTIPLICITY) == 0) 
			setMultiplicity((MultiplicityType) value); 
		else if (featureName.compareTo(DIRECTION) == 0) 
			setDirection((DirectionKind) value);
	}

	// ---------------------------------------------------------------------------


	/**
	 * Gets the value of the reference field specified by featureName.
	 *
	 * @param    featureName   the name of the JMI reference field.
	 * @return   value   the value of reference field featureName.
	 * @see      #refSetValue(String,Object)
	 */
	public Object refGetValue(String featureName) {
		Object o = super.refGetValue(featureName);
		// Local properties are consulted only when the superclass reports nothing for the name.
		if (o == null) {
			if (featureName.compareTo(MULTIPLICITY) == 0) 
				o = getMultiplicity(); 
			else if (featureName.compareTo(DIRECTION) == 0) 
				o = getDirection();
		}
		return o;
	}

	// ---------------------------------------------------------------------------
	// refXXX methods (verify constraints)
	// ---------------------------------------------------------------------------


	/**
	 * Verifies object's JMI constraints (see JMI specification for details).
	 *
	 * @return   exceptions, if any, found while verifying object's JMI constraints.
	 */
	public Collection refVerifyConstraints(boolean deepVerify) {
		Collection col = super.refVerifyConstraints(deepVerify);
		// The multiplicity check adds its findings to the collection built by the superclass.
		col = checkMultipliticy(col, getMultiplicity());
		return col;
	}

}
