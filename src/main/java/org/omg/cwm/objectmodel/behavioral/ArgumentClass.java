package org.omg.cwm.objectmodel.behavioral;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.Expression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * An Argument specifies the value to be passed to a Parameter during the invocation of
 * a CallAction. It can be seen as representing the input side of a parameter.
 *
 */
public interface ArgumentClass
    extends RefClass
{


    /**
     * Creates an new instance of Argument.
     *
     */
    public Argument createArgument();

    /**
     * Creates an new instance of Argument. The parameters are:
     * <ul>
     * <li>name - A String representing the name of the ModelElement. The name is
     *            interpreted in the context of the enclosing Namespace.</li>
     * <li>visibility - An instance of VisibilityKind representing the visibility of
     *                  the ModelElement in the context of the enclosing Namespace.
     *                  Note that a value of VisibilityKind.VK_UNSPECIFIED means that
     *                  the effective visibility is determined by the enclosing
     *                  Namespace.</li>
     * <li>value - An Expression representing the value of this Argument.</li>
     * </ul>
     *
     */
    public Argument createArgument(String name, VisibilityKind visibility, Expression value)
        throws JmiException;

}
