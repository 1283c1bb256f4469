package org.omg.cwm.analysis.businessnomenclature;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

/**
 * A relationship between a Vocabulary Element and a Concept, to indicate that the
 * given Term represents the Concept.
 * 
 * 
 */
public interface TermToConcept 
  extends RefAssociation
{

   /**
    * Verifies if the instance of the association exists 
    * 
    * 
    */
   public boolean exists(org.omg.cwm.analysis.businessnomenclature.Concept concept,org.omg.cwm.analysis.businessnomenclature.Term term)throws JmiException;


   /**
    * Returns Collection of Concept instances that belong to "concept" link 
    * 
    * 
    */
   public java.util.Collection getConcept(org.omg.cwm.analysis.businessnomenclature.Term term)throws JmiException;


   /**
    * Returns Collection of Term instances that belong to "term" link 
    * 
    * 
    */
   public java.util.Collection getTerm(org.omg.cwm.analysis.businessnomenclature.Concept concept)throws JmiException;


   /**
    * Adds the instances to the link collections 
    * 
    * 
    */
   public boolean add(org.omg.cwm.analysis.businessnomenclature.Concept concept,org.omg.cwm.analysis.businessnomenclature.Term term)throws JmiException;


   /**
    * Removes the instances from the link collections 
    * 
    * 
    */
   public boolean remove(org.omg.cwm.analysis.businessnomenclature.Concept concept,org.omg.cwm.analysis.businessnomenclature.Term term)throws JmiException;


}
