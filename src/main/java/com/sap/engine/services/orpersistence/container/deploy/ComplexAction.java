/*
 * An action that groups further actions added through addAction.
 */
package com.sap.engine.services.orpersistence.container.deploy;

public interface ComplexAction extends Action {
  public void addAction(Action action);
}
