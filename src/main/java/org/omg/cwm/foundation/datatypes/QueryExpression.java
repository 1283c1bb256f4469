package org.omg.cwm.foundation.datatypes;

import org.omg.cwm.objectmodel.core.ProcedureExpression;

// RefObject Interface for modelelement QueryExpression.
public interface QueryExpression extends ProcedureExpression
{
}
