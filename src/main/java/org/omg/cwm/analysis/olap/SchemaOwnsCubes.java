package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * The association interface between a Schema and the Cubes it owns.
 */
public interface SchemaOwnsCubes extends RefAssociation {

   /**
    * This method returns the cubes owned by the given schema.
    */
   Collection getCube( Schema schema) throws JmiException;
   /**
    * This method returns the schema owning the given cube.
    */
   Schema getSchema( Cube cube) throws JmiException;
   /**
    * This method adds instances into the association.
    */
   boolean add( Cube cube,  Schema schema) throws JmiException;
   /**
    * This method removes instances from the association.
    */
   boolean remove( Cube cube,  Schema schema) throws JmiException;
   /**
    * This method verifies, if the instance matching the arguments is an instance of the
    * association.
    */
   boolean exists( Cube cube,  Schema schema) throws JmiException;

}
