package org.omg.cwm.management.warehouseprocess;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Factory for ProcessPackage instances; the two-argument form sets the name and visibility at
 * creation.
 */
public interface ProcessPackageClass
   extends RefClass
{
   // -------------mmr02 begin of create methods

   public ProcessPackage createProcessPackage();

     /**
   * @exception JmiException Thrown if errors occur during the execution of this method.
   */
   public ProcessPackage createProcessPackage( String name,
                                               VisibilityKind visibility )
      throws JmiException;

   // ---------------mmr03 end of create methods
}
