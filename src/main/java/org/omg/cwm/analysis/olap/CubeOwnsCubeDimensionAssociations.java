package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * The link from a cube to its cube dimension associations, reached from CubeImpl through the
 * CubeOwnsCubeDimensionAssociations association. getCube returns the single cube at the other end
 * of a given association.
 */
public interface CubeOwnsCubeDimensionAssociations extends RefAssociation {

    /** 
      Return whether or not a link exists between two objects
      @param cube the cube
      @param cubeDimensionAssociation the cubeDimensionAssociation
      @return  whether or not a link exists
      @exception JmiException Thrown if an error occurs
    */
    public boolean exists(org.omg.cwm.analysis.olap.Cube cube, org.omg.cwm.analysis.olap.CubeDimensionAssociation cubeDimensionAssociation) throws JmiException;
        
    /** 
      Get the cube object linked to the cubeDimensionAssociation object
      @param cubeDimensionAssociation the cubeDimensionAssociation
      @return A reference to the object requested
      @exception JmiException Thrown if an error occurs
    */
    public org.omg.cwm.analysis.olap.Cube getCube(org.omg.cwm.analysis.olap.CubeDimensionAssociation cubeDimensionAssociation) throws JmiException;
        
    /** 
      Get a list of the cubeDimensionAssociation objects linked to the cube object
      @param cube the cube
      @return A reference to a java.util.Collection giving the list of cubeDimensionAssociation objects
      @exception JmiException Thrown if an error occurs
    */
    public Collection getCubeDimensionAssociation(org.omg.cwm.analysis.olap.Cube cube) throws JmiException;
        
    /** 
      Add the link between the cube and cubeDimensionAssociation objects
      @param cube the cube
      @param cubeDimensionAssociation the cubeDimensionAssociation
      @return True if the link was added otherwise false
      @exception JmiException Thrown if an error occurs
    */
    public boolean add(org.omg.cwm.analysis.olap.Cube cube, org.omg.cwm.analysis.olap.CubeDimensionAssociation cubeDimensionAssociation) throws JmiException;
        
    /** 
      Delete the cubeOwnsCubeDimensionAssociations link
      @param cube the cube
      @param cubeDimensionAssociation the cubeDimensionAssociation
      @return True if the link was removed otherwise false
      @exception JmiException Thrown if an error occurs
    */
    public boolean remove(org.omg.cwm.analysis.olap.Cube cube, org.omg.cwm.analysis.olap.CubeDimensionAssociation cubeDimensionAssociation) throws JmiException;
        
    
}
