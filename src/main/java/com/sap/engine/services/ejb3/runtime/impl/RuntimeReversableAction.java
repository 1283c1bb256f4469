/*
 * An action that can also produce an action running its steps in reverse.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.container.Action;

public interface RuntimeReversableAction extends Action {
	Action getReverseAction();
}
