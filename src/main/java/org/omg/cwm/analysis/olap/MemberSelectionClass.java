/*
 * Factory for MemberSelection objects, made either with no arguments or from a name, a
 * VisibilityKind and an abstract flag.
 */
package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.objectmodel.core.VisibilityKind;

public interface MemberSelectionClass extends RefClass
{
    MemberSelection createMemberSelection();

    MemberSelection createMemberSelection( String stdName, VisibilityKind stdVisibility, boolean stdIsAbstract ) throws JmiException;

}
