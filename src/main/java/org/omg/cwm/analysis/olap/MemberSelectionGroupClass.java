/*
 * Factory for MemberSelectionGroup objects, made either with no arguments or from a name, a
 * VisibilityKind and an abstract flag.
 */
package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface MemberSelectionGroupClass extends RefClass
{
    MemberSelectionGroup createMemberSelectionGroup();

    MemberSelectionGroup createMemberSelectionGroup( String stdName, VisibilityKind stdVisibility, boolean stdIsAbstract ) throws JmiException;

}
