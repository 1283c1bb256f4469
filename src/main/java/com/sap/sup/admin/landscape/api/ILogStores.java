package com.sap.sup.admin.landscape.api;

import com.sap.sup.admin.landscape.exception.RetrieveException;

import java.util.Collection;

/** The log stores (log files) of a main instance, component or node, under one path. */
public interface ILogStores {

	String getPath();

	Collection getAllLogStore() throws RetrieveException;
}
