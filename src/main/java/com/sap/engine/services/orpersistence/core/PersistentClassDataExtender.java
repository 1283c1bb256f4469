package com.sap.engine.services.orpersistence.core;

/**
 * Used to modify the PersistentClassData during the initializtion concerning cluster dependencies and foreign keys<br>
 * <br>
 */
public interface PersistentClassDataExtender extends PersistentClassData {

	/**
	 * Sets the order in which this class should be persisted related to the
	 * other classes passed to the persistence unit
	 * @param persistOrder the order in which this class should be
	 * persisted related to the
	 * other classes passed to the persistence unit
	 */
	public void setForeignKeyPersistOrder(int persistOrder);

	/**
	 * Set while the foreign key order is computed, when the class is found to reference itself.
	 */
	public void setSelfReference(boolean hasSelfReference);

}
