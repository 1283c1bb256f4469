/*
 * Empty implementation of the member-less WSRegistry interface.
 */
package com.sap.engine.services.ejb3.webservice.impl;

import com.sap.engine.services.ejb3.webservice.WSRegistry;

public class DefaultWSRegistry implements WSRegistry {
	
}
