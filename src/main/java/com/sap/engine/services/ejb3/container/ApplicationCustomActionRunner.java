package com.sap.engine.services.ejb3.container;

import java.util.Iterator;
import java.util.List;

/**
 * Initialized with list of actions then it delegates to them.
 */
class ApplicationCustomActionRunner extends CompositeAction{

	/**
	 * Every element of the list must be an Action, otherwise the cast throws ClassCastException;
	 * parentAction is not used.
	 */
	public ApplicationCustomActionRunner(String name, List action, Object parentAction){
		super(name);
		for(Iterator i = action.iterator(); i.hasNext();){
			addAction((Action)i.next());
		}
	}
}
