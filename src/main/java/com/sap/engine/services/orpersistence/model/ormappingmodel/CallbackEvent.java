/*
 * Names the lifecycle events used to look up entity and listener callback methods.
 */
package com.sap.engine.services.orpersistence.model.ormappingmodel;

public enum CallbackEvent {
  PRE_PERSIST,
  POST_PERSIST,
  PRE_REMOVE,
  POST_REMOVE,
  PRE_UPDATE,
  POST_UPDATE,
  POST_LOAD
}
