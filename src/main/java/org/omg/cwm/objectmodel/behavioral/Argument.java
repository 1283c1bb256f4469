package org.omg.cwm.objectmodel.behavioral;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * An Argument specifies the value to be passed to a Parameter during the invocation of
 * a CallAction. It can be seen as representing the input side of a parameter.
 *
 */
public interface Argument
    extends ModelElement
{

    /**
     * Gets the value of the corresponding attribute.
     *
     */
    public Expression getValue()
        throws JmiException;

    /**
     * Sets the value of the corresponding attribute.
     *
     */
    public void setValue(Expression newValue)
        throws JmiException;

    /**
     * Gets the value of the corresponding composite.
     *
     */
    public CallAction getCallAction()
        throws JmiException;

    /**
     * Sets the value of the corresponding composite.
     *
     */
    public void setCallAction(CallAction newCallAction)
        throws JmiException;

}
