/*
 * Declares the typed operations of the association between member selection groups and their
 * owning cube region, layered over JMI's reflective RefAssociation.
 */
package org.omg.cwm.analysis.olap;

import java.util.Collection;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefAssociation;

public interface CubeRegionOwnsMemberSelectionGroups extends RefAssociation {

   public boolean exists ( MemberSelectionGroup memberSelectionGroup, CubeRegion cubeRegion) throws JmiException;
   public Collection getMemberSelectionGroup ( CubeRegion cubeRegion) throws JmiException;
   /**
    * Yields a single region for a group, whereas getMemberSelectionGroup yields a collection.
    */
   public CubeRegion getCubeRegion ( MemberSelectionGroup memberSelectionGroup) throws JmiException;
   public boolean add ( MemberSelectionGroup memberSelectionGroup, CubeRegion cubeRegion) throws JmiException;
   public boolean remove ( MemberSelectionGroup memberSelectionGroup, CubeRegion cubeRegion) throws JmiException;
}
