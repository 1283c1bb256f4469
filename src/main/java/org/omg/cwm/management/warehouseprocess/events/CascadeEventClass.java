package org.omg.cwm.management.warehouseprocess.events;

import javax.jmi.reflect.JmiException;
import javax.jmi.reflect.RefClass;

import org.omg.cwm.management.warehouseprocess.datatype.WaitRuleType;
import org.omg.cwm.objectmodel.core.BooleanExpression;
import org.omg.cwm.objectmodel.core.VisibilityKind;

/**
 * Class proxy for CascadeEvent; the factory with arguments sets name, visibility, guard and
 * waitRule when the event is created.
 */
public interface CascadeEventClass extends RefClass {

	/**
		 *	Creates a new instance of type <code>CascadeEvent</code>.
		 */
	public CascadeEvent createCascadeEvent();
	/**
		 *	Creates a new instance of type <code>CascadeEvent</code> using constructor attributes.
		 *
		 * @param name
		 *   The value for the attribute <code>name</code>.
		 * @param visibility
		 *   The value for the attribute <code>visibility</code>.
		 * @param guard
		 *   The value for the attribute <code>guard</code>.
		 * @param waitRule
		 *   The value for the attribute <code>waitRule</code>.
		 */
	public CascadeEvent createCascadeEvent(
    java.lang.String name, 
    VisibilityKind visibility, 
    BooleanExpression guard, 
    WaitRuleType waitRule) 
		throws JmiException;

}
