/*
 * Factory that hands out the persistence component used as repository database.
 */
package com.sap.ip.mmr;

public interface IRepositoryDBFactory {
	IPersistence getRepositoryDB();
}
