package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.ProcedureExpression;
import org.omg.cwm.objectmodel.core.ScopeKind;
import org.omg.cwm.objectmodel.core.VisibilityKind;
import org.omg.cwm.resource.relational.enumerations.ProcedureType;

/**
 * An executable procedure. This is modelled as a Method with some limitations. In particular Parameters of a Procedure object have mode Parameter Direction kind.IN and DirectionKind.INOUT to correspond to the modes that are defined for the parameters of a Procedure. A Procedure may not have a return value and must have an absent value for its last parameter. ownedParameters. The ProcedureExpression defined for Procedure is used to describe the source for the Procedure that may be realized in some implementation dependant language. Procedure is owned by a Schema.
 */
public interface ProcedureClass extends RefClass{


	/**
	 * Static factory method for Procedure
	 */
	public Procedure createProcedure();


	/**
	 * Static factory method for Procedure
	 */
	public Procedure createProcedure(String name, VisibilityKind visibility, ScopeKind scope, boolean isQuery, ProcedureExpression precondition, ProcedureType type) throws JmiException;


}
