package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.behavioral.Method;
import org.omg.cwm.resource.relational.enumerations.ProcedureType;

/**
 * An executable procedure. This is modelled as a Method with some limitations. In particular Parameters of a Procedure object have mode Parameter Direction kind.IN and DirectionKind.INOUT to correspond to the modes that are defined for the parameters of a Procedure. A Procedure may not have a return value and must have an absent value for its last parameter. ownedParameters. The ProcedureExpression defined for Procedure is used to describe the source for the Procedure that may be realized in some implementation dependant language. Procedure is owned by a Schema.
 */
public interface Procedure extends Method{


	/**
	 * Getter method for type
	 * the type of routine being described, i.e. function, external function, procedure. Mandatory.
	 */
	public ProcedureType getType() throws JmiException;


	/**
	 * Setter method for type
	 * the type of routine being described, i.e. function, external function, procedure. Mandatory.
	 */
	public void setType(ProcedureType type) throws JmiException;


}
