/*
 * Declares the typed association between an application attribute at the first end and the
 * supervised mining models that use it as their target, offering an existence test, a lookup from
 * either end, and link add and remove.
 */
package org.omg.cwm.analysis.datamining;

import javax.jmi.reflect.JmiException;

public interface SupervisedMiningModelReferencesTargetAttribute extends javax.jmi.reflect.RefAssociation 
{
  public boolean exists
    ( org.omg.cwm.analysis.datamining.ApplicationAttribute supervisedAttr
    , org.omg.cwm.analysis.datamining.SupervisedMiningModel usesSupervisedAttr) throws JmiException;
  /**
   * Returns a single attribute for a model, while the reverse lookup returns a collection of
   * models.
   */
  public org.omg.cwm.analysis.datamining.ApplicationAttribute getTarget(org.omg.cwm.analysis.datamining.SupervisedMiningModel usesSupervisedAttr)
    throws JmiException;
  public java.util.Collection getSupervisedMiningModel(org.omg.cwm.analysis.datamining.ApplicationAttribute supervisedAttr)
    throws JmiException;

  public boolean add
    ( org.omg.cwm.analysis.datamining.ApplicationAttribute supervisedAttr
    , org.omg.cwm.analysis.datamining.SupervisedMiningModel usesSupervisedAttr)
         throws JmiException;
  public boolean remove
    ( org.omg.cwm.analysis.datamining.ApplicationAttribute supervisedAttr
    , org.omg.cwm.analysis.datamining.SupervisedMiningModel usesSupervisedAttr)
         throws JmiException;
}
