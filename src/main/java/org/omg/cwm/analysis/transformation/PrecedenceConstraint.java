/*
 * Declares the precedence constraint type as a Constraint that adds no members.
 */
package org.omg.cwm.analysis.transformation;

import org.omg.cwm.objectmodel.core.Constraint;

public interface PrecedenceConstraint extends Constraint {
	
}
