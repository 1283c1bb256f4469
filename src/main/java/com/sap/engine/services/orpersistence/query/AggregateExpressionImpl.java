/*
 * Column result that also records the set function producing the column; type name and column
 * number come from its parent.
 */
package com.sap.engine.services.orpersistence.query;

public class AggregateExpressionImpl extends ColumnResultImpl
{
    private final SetFunction function;

    public AggregateExpressionImpl(String aTypeName, int number, SetFunction setFunction)
    {
        super(aTypeName, number);
        function = setFunction;
    }

    public SetFunction getFunction()
    {
        return function;
    }
}
