package org.omg.cwm.objectmodel.core;

/**
 * ProcedureExpression
 *
 * <p>ProcedureExpression interface.
 */

public interface ProcedureExpression extends Expression {
}
