package org.omg.cwm.foundation.datatypes;

/**
 * Association between a Union and the StructuralFeature that acts as its discriminator; each union
 * has a single discriminator and a feature can discriminate many unions.
 */
public interface UnionDiscriminator extends javax.jmi.reflect.RefAssociation
{

   /**
    * Tests to see if a link exists between the given pair of instances.
    *  
    */
   public boolean exists(org.omg.cwm.objectmodel.core.StructuralFeature discriminator,
         org.omg.cwm.foundation.datatypes.Union union)
         throws javax.jmi.reflect.JmiException;

   /**
    * Returns the discriminator of the given union.
    *  
    */
   public org.omg.cwm.objectmodel.core.StructuralFeature getDiscriminator(
         org.omg.cwm.foundation.datatypes.Union union)
         throws javax.jmi.reflect.JmiException;

   /**
    * Returns the collection of unions discriminated by the given feature.
    */
   public java.util.Collection getDiscriminatedUnion(
         org.omg.cwm.objectmodel.core.StructuralFeature discriminator)
         throws javax.jmi.reflect.JmiException;

   /**
    * Adds a new link.
    */
   public boolean add(org.omg.cwm.objectmodel.core.StructuralFeature discriminator,
         org.omg.cwm.foundation.datatypes.Union union)
         throws javax.jmi.reflect.JmiException;

   /**
    * Removes an existing link.
    */
   public boolean remove(org.omg.cwm.objectmodel.core.StructuralFeature discriminator,
         org.omg.cwm.foundation.datatypes.Union union)
         throws javax.jmi.reflect.JmiException;
}
