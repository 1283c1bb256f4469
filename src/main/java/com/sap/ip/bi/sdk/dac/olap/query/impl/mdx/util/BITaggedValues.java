/*
 * Reads CWM tagged values of a model element through the core package of the query factory held by
 * info.olap. getTaggedValues collects every tag and value pair into a map, while getTaggedValue
 * returns the value of the first entry with the given tag or throws query_1019 when none matches.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util;

import com.sap.ip.bi.sdk.dac.olap.query.impl.factory.BIQueryFactory;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.TaggedValue;

public class BITaggedValues {

	private BITaggedValues() {
	}


	public static Map getTaggedValues(ModelElement modelElement, BIParserInfo info) {
		Map taggedValues = null;

		CorePackage corePackage = ((BIQueryFactory) info.olap.getQueryFactory()).getCorePackage();
		Iterator iterator = corePackage.getTaggedElement().getTaggedValue(modelElement).iterator();

		while (iterator.hasNext()) {
			TaggedValue taggedValue = (TaggedValue) iterator.next();

			// The map is created only once a first tagged value exists; with no tags the shared
			// immutable Collections.EMPTY_MAP is returned, so callers must not modify the result,
			// and a repeated tag keeps its last value.
			if (taggedValues == null) {
				taggedValues = new HashMap();
			}
			taggedValues.put(taggedValue.getTag(), taggedValue.getValue());
		}
		return (taggedValues != null ? taggedValues : Collections.EMPTY_MAP);
	}


	public static String getTaggedValue(ModelElement modelElement, String tag, BIParserInfo info) throws BIOlapQueryException {
		CorePackage corePackage = ((BIQueryFactory) info.olap.getQueryFactory()).getCorePackage();
		Iterator iterator = corePackage.getTaggedElement().getTaggedValue(modelElement).iterator();

		while (iterator.hasNext()) {
			TaggedValue taggedValue = (TaggedValue) iterator.next();
			if (taggedValue.getTag().equals(tag)) {
				return taggedValue.getValue();
			}
		}

		throw new BIOlapQueryException(info.locale, "sdk.dac.olap.query_1019", new Object[] { tag, modelElement.toString() });
	}

}
