package com.sap.ip.bi.sdk.dac.olap.query;

import com.sap.ip.bi.sdk.exception.BIOlapQueryException;

import java.util.Map;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.objectmodel.core.Attribute;

/**
 * Factory interface for creating metadata objects like {@link org.omg.cwm.analysis.olap.Level}
 * or {@link org.omg.cwm.objectmodel.core.Attribute}.
 *
 *
 */
public interface IBIMetadataFactory {

	/**
	 * Create a new level instance.
	 *
	 * The method composes the full unique name of the new level from the dimension.getUniqueName() and
	 * the name of the level.
	 *
	 * @param dimension Dimension to be assigned to the new level.
	 * @param levelName Name of the new level
	 * @param levelProperties A map containing java.lang.Strings as keys and java.lang.String[] as values.
	 * If this argument is null, an empty HashMap is created.
	 *
	 * @see org.omg.cwm.analysis.olap.Level
	 */
	Level createLevel(Dimension dimension,String levelName, Map levelProperties)throws BIOlapQueryException;

	/**
	 * Create a new attribute.
	 *
	 *
	 * @param attributeName Name of the new attribute
	 * @param attributeProperties A map containing java.lang.Strings as keys and java.lang.String[] as values.
	 * If this argument is null, an empty HashMap is created.
	 *
	 * @see org.omg.cwm.objectmodel.core.Attribute
	 */
	Attribute createAttribute(String attributeName, Map attributeProperties)throws BIOlapQueryException;


}
