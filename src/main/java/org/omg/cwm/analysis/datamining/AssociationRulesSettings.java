/*
 * Declares the settings of an association-rules mining run on top of MiningSettings. It has
 * minimum support and confidence thresholds as floats, plus two mining attributes naming the item
 * and the transaction.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;

public interface AssociationRulesSettings  extends MiningSettings {

   
         public float getMinimumSupport() throws JmiException;

   
         public void setMinimumSupport( float newValue) throws JmiException;

     
    
   
         public float getMinimumConfidence() throws JmiException;

   
         public void setMinimumConfidence( float newValue) throws JmiException;

     
    
   
         /**
          * The item and the transaction are each a single MiningAttribute reference, with matching
          * setters.
          */
         public MiningAttribute getItemId()  throws JmiException;

      public void setItemId( MiningAttribute newValue)  throws JmiException;

      
   
  
   
         public MiningAttribute getTransactionId()  throws JmiException;

      public void setTransactionId( MiningAttribute newValue)  throws JmiException;

      
   
     

}
