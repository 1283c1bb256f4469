/*
 * Looks up the names of OLAP metadata objects for MDX generation. Each public overload delegates
 * to getNameInternal, which picks a tag by the object's runtime type (CUBE_NAME, DIMENSION_NAME
 * and so on). It then returns the value of the first tagged value carrying that tag, read from the
 * query factory's core package. An attribute's own name is used when it is not null, and the
 * PROPERTY_NAME tag only otherwise. Cube names are also wrapped in square brackets.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util;

import com.sap.ip.bi.sdk.dac.olap.query.impl.factory.BIQueryFactory;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;

import java.util.Iterator;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Hierarchy;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.objectmodel.core.Attribute;
import org.omg.cwm.objectmodel.core.CorePackage;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.TaggedValue;

public class BIName {

	private BIName() {
	}


	public static String getName(Cube cube, BIParserInfo info) throws BIOlapQueryException {
		String name = getNameInternal(cube, info);
		// the cube name is always returned in brackets
		if(!name.startsWith("[") || !name.endsWith("]")){
			StringBuffer buffer = new StringBuffer();
			buffer.append("[").append(name).append("]");
			name = buffer.toString();
		}
		return name;
	}


	public static String getName(Dimension dimension, BIParserInfo info) throws BIOlapQueryException {
		return getNameInternal(dimension, info);
	}


	public static String getName(Hierarchy hierarchy, BIParserInfo info) throws BIOlapQueryException {
		return getNameInternal(hierarchy, info);
	}


	public static String getName(Level level, BIParserInfo info) throws BIOlapQueryException {
		return getNameInternal(level, info);
	}


	public static String getName(IBIMember member, BIParserInfo info) throws BIOlapQueryException {
		return getNameInternal(member, info);
	}


	public static String getName(Attribute attribute, BIParserInfo info) throws BIOlapQueryException {
		return getNameInternal(attribute, info);
	}


	private static String getNameInternal(ModelElement olapMetadataObject, BIParserInfo info) throws BIOlapQueryException {
		CorePackage corePackage = ((BIQueryFactory) info.olap.getQueryFactory()).getCorePackage();
		String taggedElementTag = null;

		// The first matching instanceof check wins, so an object implementing several of these
		// types gets the earliest tag in this chain.
		if (olapMetadataObject instanceof Cube) {
			taggedElementTag = "CUBE_NAME";
		}
		else if (olapMetadataObject instanceof Dimension) {
			taggedElementTag = "DIMENSION_NAME";
		}
		else if (olapMetadataObject instanceof Hierarchy) {
			taggedElementTag = "HIERARCHY_NAME";
		}
		else if (olapMetadataObject instanceof Level) {
			taggedElementTag = "LEVEL_NAME";
		}
		else if (olapMetadataObject instanceof IBIMember) {
			taggedElementTag = "MEMBER_NAME";
		}
		else if (olapMetadataObject instanceof Attribute) {
			final String attributeName = ((Attribute) olapMetadataObject).getName();
			if(attributeName != null) {
				return attributeName;
			}
			taggedElementTag = "PROPERTY_NAME";
		}
		else {
			// Unsupported element types raise the unchecked query_1009 exception.
			throw new BIOlapQueryRuntimeException(info.locale, "sdk.dac.olap.query_1009", new Object[] { olapMetadataObject.toString() });
		}

		Iterator iterator = corePackage.getTaggedElement().getTaggedValue(olapMetadataObject).iterator();
		while (iterator.hasNext()) {
			TaggedValue taggedValue = ((TaggedValue) iterator.next());
			if (taggedValue.getTag().equals(taggedElementTag)) {
				return taggedValue.getValue();
			}
		}

		// When no tagged value carries the chosen tag, a runtime exception is raised rather than
		// null being returned.
		throw new BIOlapQueryRuntimeException(info.locale, "sdk.dac.olap.query_1010", new Object[] { "NAME", olapMetadataObject.toString() });
	}

}
