package com.sap.ip.bi.sdk.dac.olap.query.impl.mdx.util;

import com.sap.ip.bi.sdk.dac.olap.query.impl.factory.BIQueryFactory;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.exception.BIOlapQueryException;
import com.sap.ip.bi.sdk.exception.BIOlapQueryRuntimeException;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Hierarchy;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.objectmodel.core.Attribute;
import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * This Util class is used to determine MDX Unique Name of 
 * OLAP objects (Cube, Dimension, Hierarchy, Level, Member and Attribute) 
 * based on the OLAP object type.
 *  
 */
public class BIUniqueName {
    
    
    /**
     * Attribute names equal to one of these entries are returned unchanged, with no level or
     * dimension prefix. The match is exact and case-sensitive.
     */
    private static final String[] mandatoryProperties = { "MEMBER_UNIQUE_NAME", "MEMBER_NAME", "MEMBER_CAPTION",
            "CATALOG_NAME", "SCHEMA_NAME", "CUBE_NAME",
            "DIMENSION_UNIQUE_NAME", "HIERARCHY_UNIQUE_NAME", "LEVEL_UNIQUE_NAME", "LEVEL_NUMBER",
            "MEMBER_TYPE", "MEMBER_GUID", "MEMBER_ORDINAL", "CHILDREN_CARDINALITY", "PARENT_LEVEL", "PARENT_UNIQUE_NAME", "PARENT_COUNT",
            "DESCRIPTION" };
    
    /*
     * Private constructor because this class is never to be instantiated
     */
    private BIUniqueName() { }
    
    
    /**
     * This method is used to determine MDX Unique Name of the Cube object.
     * The name is taken from {@link BIName#getName(Cube, BIParserInfo)}.
     *
     * @param cube Cube. The OLAP object of type Cube
     * @param info BIParserInfo. The parser info
     * @return String. Unique name of the Cube object
     * @throws BIOlapQueryException 
     */
    public static String getUniqueName(Cube cube, BIParserInfo info)
        throws BIOlapQueryException
    {
        return BIName.getName(cube, info);
    }
    
    
    /**
     * This method is used to determine MDX Unique Name of the Dimension object.
     * The unique name is the tagged value DIMENSION_UNIQUE_NAME.
     *
     * @param dimension Dimension. The OLAP object of type Dimension
     * @param info BIParserInfo. The parser info
     * @return String. Unique name of the Dimension object
     * @throws BIOlapQueryException 
     */
    public static String getUniqueName(Dimension dimension, BIParserInfo info)
        throws BIOlapQueryException
    {
        return getUniqueNameInternal(dimension, info);
    }
    
    
    /**
     * This method is used to determine MDX Unique Name of the Hierarchy object.
     * The unique name is the tagged value HIERARCHY_UNIQUE_NAME.
     *
     * @param hierarchy Hierarchy. The OLAP object of type Hierarchy
     * @param info BIParserInfo. The parser info
     * @return String. Unique name of the Hierarchy object
     * @throws BIOlapQueryException 
     */
    public static String getUniqueName(Hierarchy hierarchy, BIParserInfo info)
        throws BIOlapQueryException
    {
        return getUniqueNameInternal(hierarchy, info);
    }
    
    
    /**
     * This method is used to determine MDX Unique Name of the Level object.
     * The unique name is the tagged value LEVEL_UNIQUE_NAME.
     *
     * @param level Level. The OLAP object of type Level
     * @param info BIParserInfo. The parser info
     * @return String. Unique name of the Level object
     * @throws BIOlapQueryException 
     */
    public static String getUniqueName(Level level, BIParserInfo info)
        throws BIOlapQueryException
    {
        return getUniqueNameInternal(level, info);
    }
    
    
    /**
     * This method is used to determine MDX Unique Name of the Member object.
     * The unique name is the tagged value MEMBER_UNIQUE_NAME.
     *
     * @param member IBIMember. The OLAP object of type Member
     * @param info BIParserInfo. The parser info
     * @return String. Unique name of the Member object
     * @throws BIOlapQueryException 
     */
    public static String getUniqueName(IBIMember member, BIParserInfo info)
        throws BIOlapQueryException
    {
        return getUniqueNameInternal(member, info);
    }
    
    
    /**
     * This method is used to determine MDX Unique Name of the Attribute object.
     * Mandatory member properties are returned by their plain name. Otherwise the
     * tagged value LEVEL_UNIQUE_NAME (or DIMENSION_UNIQUE_NAME if the former is missing)
     * is joined with the bracketed attribute name.
     *
     * @param attribute Attribute. The OLAP object of type Attribute
     * @param info BIParserInfo. The parser info
     * @return String. Unique name of the Attribute object
     * @throws BIOlapQueryException 
     */
    public static String getUniqueName(Attribute attribute, BIParserInfo info)
        throws BIOlapQueryException
    {
        return getUniqueNameInternal(attribute, info);
    }
    
    
    /*
     * This method is used to determine MDX Unique Name of the OLAP object based on the object type.
     * For Dimension/Hierarchy/Level/Member object, the unique name is the tagged value
     *     XX_UNIQUE_NAME
     *    where XX is of type Dimension/Hierarchy/Level/Member.
     * For Attribute objects the name is built from the level or dimension unique name
     * and the attribute name.
     *
     * @param olapMetadataObject ModelElement. The OLAP object
     * @param info BIParserInfo. The parser info
     * @return String. Unique name of the OLAP object
     */
    private static String getUniqueNameInternal(ModelElement olapMetadataObject,
            BIParserInfo info)
    {
        String taggedValue = null;        
        
        BIQueryFactory factory = (BIQueryFactory) info.olap.getQueryFactory();
        // The return value is discarded. The call is kept only for whatever effect it has inside
        // the factory.
        factory.getCorePackage();
        
        if(olapMetadataObject instanceof Dimension) 
        {
            taggedValue = "DIMENSION_UNIQUE_NAME";
        }
        else if(olapMetadataObject instanceof Hierarchy) 
        {
            taggedValue = "HIERARCHY_UNIQUE_NAME";
        }
        else if(olapMetadataObject instanceof Level)    
        {
            taggedValue = "LEVEL_UNIQUE_NAME";
        }
        else if(olapMetadataObject instanceof IBIMember)    
        {
            taggedValue = "MEMBER_UNIQUE_NAME";
        }
        else if(olapMetadataObject instanceof Attribute)
        {
            // mandatory member properties are addressed by their plain name
            Attribute attribute = (Attribute)olapMetadataObject;
            // The mandatory-property check runs before any tagged-value lookup, so a plain
            // property name never needs a level or dimension unique name.
            for (int i = 0; i < mandatoryProperties.length; i++)
            {
                if (mandatoryProperties[i].equals(attribute.getName()))
                {
                    return attribute.getName();
                }
            }
            
            String levelUniqueName = null;
            String dimensionUniqueName = null;
            String propertyUniqueName = null;
            
            try
            {
                levelUniqueName = BITaggedValues.getTaggedValue(olapMetadataObject, "LEVEL_UNIQUE_NAME", info);
            }
            catch (BIOlapQueryException boqe)
            {
                // do nothing, we allow for the fact that this tagged value may not be present
                levelUniqueName = null;
            }
            // An empty LEVEL_UNIQUE_NAME counts as missing. In that case the dimension unique name
            // is the prefix, and a failed lookup of it becomes a runtime exception.
            if (levelUniqueName == null || levelUniqueName.equals(""))
            {
                try
                {
                    dimensionUniqueName = BITaggedValues.getTaggedValue(olapMetadataObject, "DIMENSION_UNIQUE_NAME", info);
                }
                catch (BIOlapQueryException boqe)
                {
                    throw new BIOlapQueryRuntimeException(info.locale, boqe);
                }
            }
            else
            {
                // The variable is reused as the prefix whichever tagged value supplied it. With
                // level "[Time].[Year]" and attribute "Key", the result is "[Time].[Year].[Key]".
                dimensionUniqueName = levelUniqueName;                    
            }
            
            try
            {
                propertyUniqueName = attribute.getName();
                // PROPERTY_NAME is consulted only when the attribute has no name. If that tagged
                // value is also null, the startsWith call below throws a NullPointerException.
                if (propertyUniqueName == null)
                {
                    propertyUniqueName = BITaggedValues.getTaggedValue(olapMetadataObject, "PROPERTY_NAME", info);
                }
            }
            catch (BIOlapQueryException boqe)
            {
                throw new BIOlapQueryRuntimeException(info.locale, boqe);
            }
            
            // wrap the property name in brackets unless it already is
            if (!(propertyUniqueName.startsWith("[") && propertyUniqueName.endsWith("]")))
            {
                propertyUniqueName = "["+propertyUniqueName+"]";
            }
            return dimensionUniqueName+"."+propertyUniqueName;
        }
        else
        {
            // Only Dimension, Hierarchy, Level, IBIMember and Attribute are supported. Any other
            // ModelElement fails here with message 1009.
            throw new BIOlapQueryRuntimeException(info.locale,"sdk.dac.olap.query_1009",
                new Object[] {olapMetadataObject.toString()});
        }
        
        // This point is reached only for the four kinds that set taggedValue; the Attribute branch
        // has already returned.
        try
        {
            return BITaggedValues.getTaggedValue(olapMetadataObject, taggedValue, info);
        }
        catch (BIOlapQueryException boqe)
        {
            throw new BIOlapQueryRuntimeException(info.locale,"sdk.dac.olap.query_1010",
                new Object[] {"UNIQUE NAME", olapMetadataObject.toString()});
        }
    }
}
