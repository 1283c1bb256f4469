package com.sap.dictionary.database.dbs;

/**
 * Description of a structured database object like tables,views,indices, etc.
 */
public class DbObject {

	public DbObject() {
	}
}
