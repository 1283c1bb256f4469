package com.sap.sup.admin.landscape.api;

/** A log store: a log file by its name. */
public interface ILogStore {

	String getName();
}
