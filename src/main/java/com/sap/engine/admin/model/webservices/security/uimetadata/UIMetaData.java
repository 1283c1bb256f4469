/*
 * Declares JMX CompositeData that returns an array of keystore views through a typed getter.
 */
package com.sap.engine.admin.model.webservices.security.uimetadata;

import com.sap.engine.admin.model.webservices.security.KeyStoreView;

import javax.management.openmbean.CompositeData;

public interface UIMetaData extends CompositeData {
	public KeyStoreView[] getKeyStoreViews();
}
