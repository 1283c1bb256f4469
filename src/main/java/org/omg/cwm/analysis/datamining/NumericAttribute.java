/*
 * Declares the accessors of a numeric mining attribute: a float lower and upper bound, plus cyclic
 * and discrete flags, each with a getter and a setter that may throw JmiException.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;

public interface NumericAttribute
    extends MiningAttribute
{

    public abstract float getLowerBound()
        throws JmiException;

    public abstract void setLowerBound(float lowerBound)
        throws JmiException;

    public abstract float getUpperBound()
        throws JmiException;

    public abstract void setUpperBound(float upperBound)
        throws JmiException;

    public abstract boolean isCyclic()
        throws JmiException;

    public abstract void setCyclic(boolean cyclic)
        throws JmiException;

    public abstract boolean isDiscrete()
        throws JmiException;

    public abstract void setDiscrete(boolean discrete)
        throws JmiException;
}
