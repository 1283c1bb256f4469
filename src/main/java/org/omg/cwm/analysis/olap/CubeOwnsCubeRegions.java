package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.RefAssociation;

/**
 * Typed view of the association between cube regions and their owning cube; in every two-argument
 * operation the CubeRegion comes first and the Cube second.
 */
public interface CubeOwnsCubeRegions extends RefAssociation {

    /** Checks whether the specified link exists within this association.
     @param CubeRegion The instance to check for.
     @param Cube The instance to check for.
     @return <code>true</code> if the link exists within this association instance,
 otherwise <code>false</code>. */
    boolean exists(CubeRegion CubeRegion, Cube Cube) throws javax.jmi.reflect.JmiException;

    /** This operation returns cube regions that belong to a cube. */
    Collection getCubeRegion(Cube Cube) throws javax.jmi.reflect.JmiException;

    /** Allows to navigate from one end of an association to the other. */
    Cube getCube(CubeRegion CubeRegion) throws javax.jmi.reflect.JmiException;

    /** Establishes the link between the specified instances of this association.
     @param CubeRegion Instance that takes part in the link.
     @param Cube Instance that takes part in the link.
     @return <code>true</code> if the link could be created, <code>false</code> otherwise. */
    boolean add(CubeRegion CubeRegion, Cube Cube) throws javax.jmi.reflect.JmiException;

    /** Removes the link between the specified instances of this association.
    @param CubeRegion Instance that takes part in the link.
    @param Cube Instance that takes part in the link. */
    boolean remove(CubeRegion CubeRegion, Cube Cube) throws javax.jmi.reflect.JmiException;

}
