/*
 * Looks up OLAP metadata by name through the object finder of one IBIOlap connection: cubes,
 * dimensions, hierarchies, levels, members and dimension attributes. Every public lookup catches
 * any Exception and returns null instead, so a caller cannot tell a missing object from a failed
 * query. A member lookup can pick one member among several with the same caption by matching its
 * MEMBER_UNIQUE_NAME tagged value. Attribute lookups short-circuit for standard member property
 * names and build the attribute through the query factory.
 */
package com.sap.ip.bi.sdk.util.impl.sampleData;

import com.sap.ip.bi.sdk.dac.connector.IBIOlap;
import com.sap.ip.bi.sdk.dac.connector.IBIOlapObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.olap.BITreeOperator;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.analysis.olap.LevelBasedHierarchy;
import org.omg.cwm.analysis.olap.Schema;
import org.omg.cwm.objectmodel.core.Attribute;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.ModelElement;
import org.omg.cwm.objectmodel.core.TaggedValue;

public class FindMetadata
{
    /**
     * Kept for the query factory and tagged-value calls; all name searches go through finder.
     */
    private final IBIOlap olap;
    private final IBIOlapObjectFinder finder;

    /**
     * The finder is fetched once here; if getObjectFinder throws, construction fails, unlike the
     * lookups, which swallow exceptions.
     */
    public FindMetadata(final IBIOlap olap) throws Exception
    {
        this.olap = olap;
        finder = olap.getObjectFinder();
    }
    
    public Cube getCube(String cubeName)
    {
        Cube result = null;
        try
        {
            // The casts on the null arguments here and below pick the finder overload that takes a
            // Schema or a String in that position.
            result = finder.findCubeFirst((Schema)null, cubeName);
        }
        catch (Exception e)
        {
        }
        return result;
    }

    public Dimension getDimension(String cubeName, String dimensionName)
    {
        Dimension result = null;
        try
        {
            result = finder.findDimensionFirst((String)null, cubeName, dimensionName);
        }
        catch (Exception e)
        {
        }
        return result;
    }

    public LevelBasedHierarchy getLevelBasedHierarchy(String cubeName, String dimensionName, String hierarchyName)
    {
        LevelBasedHierarchy result = null;
        try
        {
            result = finder.findHierarchyFirst((String)null, cubeName, dimensionName, hierarchyName);
        }
        catch (Exception e)
        {
        }
        return result;
    }

    public Level getLevel(String cubeName, String dimensionName, String levelName)
    {
        Level result = null;
        try
        {
            result = finder.findLevelFirst((String)null, cubeName, dimensionName, (String)null, levelName);
        }
        catch (Exception e)
        {
        }
        return result;
    }

    public IBIMember getMember(String cubeName, String dimensionName, String memberName)
    {
        IBIMember result = null;
        try
        {
            result = finder.findMemberFirst((String)null, cubeName, dimensionName, (String)null, (String)null, memberName, BITreeOperator.SELF);
        }
        catch (Exception e)
        {
        }
        return result;
    }
    
    /**
     * Finds every member with the given level and caption, then returns the one whose
     * MEMBER_UNIQUE_NAME tagged value equals guid. For example, two members captioned X with
     * unique names A and B and guid B give the second member, while guid C gives null.
     */
    public IBIMember getMember(String cubeName, String dimensionName, String levelName, String memberCaption, String guid)
    {
        IBIMember result = null;
        try
        {
            final List members = finder.findMember((String)null, cubeName, dimensionName, (String)null, levelName, memberCaption, BITreeOperator.SELF);
            result = (IBIMember) getByTaggedValue(members, "MEMBER_UNIQUE_NAME", guid);
        }
        catch (Exception e)
        {
        }
        return result;
    }

    public Attribute getAttribute(String cubeName, String dimensionName, String attributeName)
    {
        Attribute result = null;
        try
        {
            // Checked before the search, so for a mandatory property a factory-made attribute
            // is returned without looking up the dimension.
            if (MANDATORY_PROPERTIES.contains(attributeName))
            {
                return olap.getQueryFactory().getMetadataFactory().createAttribute(attributeName,  null);
            }
            // A null dimension makes getFeature throw NullPointerException, which the catch turns
            // into a null result; a feature that is not an Attribute likewise ends the scan with
            // null instead of being skipped.
            final Dimension dimension = finder.findDimensionFirst((String)null, cubeName, dimensionName);
            final Iterator i = ((Classifier)dimension).getFeature().iterator();
            while (i.hasNext())
            {
                final Attribute attribute = (Attribute)i.next();
                // Names are compared with equals, so case and spacing must match exactly.
                if (((ModelElement)attribute).getName().equals(attributeName))
                {
                    result = attribute;
                    break;
                }
            }
        }
        catch (Exception e)
        {
        }
        return result;
    }

    /**
     * Eighteen standard member property names; matching is case-sensitive, so member_name is not
     * in the set and goes through the dimension search.
     */
    private static final Set MANDATORY_PROPERTIES = new HashSet (Arrays.asList(
        "MEMBER_UNIQUE_NAME",
        "MEMBER_NAME",
        "MEMBER_CAPTION",
        "CATALOG_NAME",
        "SCHEMA_NAME",
        "CUBE_NAME",
        "DIMENSION_UNIQUE_NAME",
        "HIERARCHY_UNIQUE_NAME",
        "LEVEL_UNIQUE_NAME",
        "LEVEL_NUMBER",
        "MEMBER_TYPE",
        "MEMBER_GUID",
        "MEMBER_ORDINAL",
        "CHILDREN_CARDINALITY",
        "PARENT_LEVEL",
        "PARENT_UNIQUE_NAME",
        "PARENT_COUNT",
        "DESCRIPTION"
     ));

    // Returns the first element whose first tagged value with the given tag has the given value.
    private ModelElement getByTaggedValue(Collection modelElements, String tag, String guid)
    {
        final Iterator i = modelElements.iterator();
        while (i.hasNext())
        {
            final ModelElement modelElement = (ModelElement)i.next();
            Collection taggedValues = null;
            try
            {
                // On failure the element is skipped and the search goes on with the next one.
                taggedValues = olap.getTaggedValue(modelElement);
            }
            catch (Exception e)
            {
                continue;
            }
            // Only the first tagged value whose tag equals tag is compared; on a mismatch the
            // break moves to the next element, even if a later tagged value with the same tag
            // would match.
            final Iterator j = taggedValues.iterator();
            while (j.hasNext())
            {
                final TaggedValue taggedValue = (TaggedValue)j.next();
                if (taggedValue.getTag().equals(tag))
                {
                    if (taggedValue.getValue().equals(guid))
                    {
                        return modelElement;
                    }
                    break;
                }
            }
        }
        // Reached when no element matches or the collection is empty.
        return null;
    }
}
