package org.omg.cwm.analysis.datamining;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * Associates the MiningSettings object to a MiningDataSpecification object.
 */
public interface UsesAsInput extends RefAssociation {
    /**
     * Checks if an link exists between MiningSettings and MiningDataSpecification.
     */
    boolean exists(MiningSettings miningSettings, MiningDataSpecification dataSpecification) throws JmiException;

    /**
     * Returns all MiningSettings instances linked to the given MiningDataSpecification.
     */
    Collection getSettings(MiningDataSpecification dataSpecification) throws JmiException;

    /**
     * Returns the  MiningDataSpecification object linked to the given
     * MiningSettings instance.
     */
    MiningDataSpecification getDataSpecification(MiningSettings miningSettings) throws JmiException;

    /**
     * Creates a link between MiningSettings and MiningDataSpecification.
     */
    boolean add(MiningSettings miningSettings, MiningDataSpecification dataSpecification) throws JmiException;

    /**
     * Delete the link between MiningSettings and MiningDataSpecification.
     */
    boolean remove(MiningSettings miningSettings, MiningDataSpecification dataSpecification) throws JmiException;
}
