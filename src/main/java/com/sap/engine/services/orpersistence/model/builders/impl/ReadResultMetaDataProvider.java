/*
 * Serves metadata from an already read ReadResult: the result is wrapped once at construction and
 * returned by every buildPUMetadata call, ignoring the requested class names.
 */
package com.sap.engine.services.orpersistence.model.builders.impl;

import com.sap.engine.services.orpersistence.model.builders.MetadataProviderException;
import com.sap.engine.services.orpersistence.model.builders.ORMMetadata;
import com.sap.lib.javalang.element.ClassInfo;
import com.sap.lib.javalang.tool.ReadResult;

import java.util.Set;

public final class ReadResultMetaDataProvider implements MetaDataProviderInternal {

	private final ORMMetadata metadata;

	public ReadResultMetaDataProvider(final ReadResult readResult) {
		metadata = new ORMMetadataImpl(readResult);
	}

	public ORMMetadata buildPUMetadata(Set<String> classesToCheckForAnnotations) throws MetadataProviderException {
		return metadata;
	}
	
	/**
	 * Checks the metadata passed in, not this provider's own, so the answer depends only on the
	 * caller's argument.
	 */
	public boolean classWithinApplicationScope(ORMMetadata ormMetadata, String managedClassName) {
		ClassInfo classInfo = ormMetadata.getClass(managedClassName);
		if (classInfo != null) {
			return true;
		}
		return false;
	}
	
}
