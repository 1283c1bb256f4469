package com.sap.engine.admin.model.webservices.security;

import javax.management.openmbean.CompositeData;

/**
 * CompositeData wrapper that exposes an array of CA Certificate entries.
 */
public interface CertificateList extends CompositeData {
	Certificate[] getCACertificates();
}
