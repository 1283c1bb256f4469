package org.omg.cwm.resource.record;

import javax.jmi.reflect.JmiException;

/**
 *
 *       Represents a Field that maps to a fixed-size element of data
 *       structures in coupling and transformation services and occurs
 *       at a fixed offset from some reference position.
 *
 */
public interface FixedOffsetField extends Field {
    /**
     * Position of the field relative to the reference position, counted in units whose size in
     * bits is given by getOffsetUnitBits().
     */
    public int getOffset()
            throws JmiException;

    public void setOffset( int offset )
            throws JmiException;

    public int getOffsetUnitBits()
            throws JmiException;

    public void setOffsetUnitBits( int offsetUnitBits )
            throws JmiException;
}
