/*
 * Turns OLAP metadata objects into colon-separated path strings and resolves such strings back
 * into objects through the connection's object finder. Each get...Id method collects the names
 * from the schema down to the element and passes them to makeId with a three-letter type code as
 * prefix. The matching get... lookup splits the string with extractNames and hands the names after
 * the prefix to the finder. decodeId reads the first three characters and dispatches to those
 * lookups. Colons and backslashes inside names are escaped with a backslash so they survive the
 * round trip, and the class keeps no state.
 */
package com.sap.ip.bi.sdk.dac.olap.query.impl.persistence;

import com.sap.ip.bi.sdk.dac.connector.IBIConnection;
import com.sap.ip.bi.sdk.dac.connector.IBIOlapObjectFinder;
import com.sap.ip.bi.sdk.dac.connector.olap.BITreeOperator;
import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;
import com.sap.ip.bi.sdk.exception.BIResourceException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.omg.cwm.analysis.olap.Cube;
import org.omg.cwm.analysis.olap.CubeDimensionAssociation;
import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Hierarchy;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.analysis.olap.MemberSelection;
import org.omg.cwm.analysis.olap.Schema;
import org.omg.cwm.objectmodel.core.Attribute;
import org.omg.cwm.objectmodel.core.Classifier;
import org.omg.cwm.objectmodel.core.ModelElement;

/**
 * BIMetadata contains static methods that create an id for a metadata object 
 * and that look the object up again from such an id
 */
public final class BIMetadata {

    /**
     * Used to identify the metadata object for which the key has to be created.
     * Those types represent CWM model elements. (e.g. Schema, Cube, Dimension, Hierarchy, Level, Member, Attribute)
     */
    public static final class Type
    {
        /**
         * Three-letter code written as the first segment of every id; decodeId compares exactly
         * three characters, so a code of any other length would never be matched.
         */
        private final String type;
        
        /**
         * Private, so the seven constants below are the only instances; decodeId still compares
         * their toString values rather than the instances themselves.
         */
        private Type(String type)
        {
            super();
            this.type = type;
        }
        
        /**
         * Returns the raw code, which makeId writes as prefix and decodeId compares against.
         */
        public String toString()
        {
            return type;
        }
        
        public static final Type SCHEMA    = new Type("SCH");
        public static final Type CUBE      = new Type("CUB");
        public static final Type DIMENSION = new Type("DIM");
        public static final Type HIERARCHY = new Type("HIE");
        public static final Type LEVEL     = new Type("LEV");
        public static final Type MEMBER    = new Type("MEM");
        public static final Type ATTRIBUTE = new Type("ATT");
    }
    
    /**
     * Creates an string which contains the complete path for this element. This id can be used to reference this metadata object again
     */
    private static final String makeId(String prefix, String[] names) {
        // The prefix is written without escaping; none of the Type codes contains ':' or '\'.
        StringBuffer name = new StringBuffer(prefix);
        for(int i=0; i<names.length; i++)
        {
            name.append(':');
            // Names without ':' or '\' are appended as they are. Names that contain either get
            // both ':' and '\' escaped.
            if(names[i].indexOf(':') >= 0 || names[i].indexOf('\\') >= 0)
            {
                // create new stringbuffer and insert '\' before ':'
                StringBuffer part = new StringBuffer(names[i]);
                // Walks the copy while it grows: each insert shifts the matched character one
                // place right, and the extra j++ steps past it so it is not escaped twice.
                // Example: a:b becomes a\:b and x\y becomes x\\y.
                for(int j=0; j<part.length(); j++)
                {
                       if(part.charAt(j) == ':' || part.charAt(j) == '\\')
                       {
                           part.insert(j, "\\");
                           j++;
                       }
                }
                name.append(part.toString());
            }
            else
            {
                name.append(names[i]);
            }
        }
        return name.toString();
    }
    
    /**
     * Extracts the real names from the path
     */
    private static final String[] extractNames(String id, int expectedParts) {
        String[] names = null;
        // Only ids containing a backslash need the character-by-character parser; all others are
        // split by StringTokenizer below.
        if(id.indexOf('\\') >=0 ) // there is escaped text inside
        {
            List temp = new ArrayList();
            int lowerLimit = 0;
            StringBuffer part = new StringBuffer(id);
            // Deletes each escape backslash in place, so the escaped character moves to index j
            // and the loop's j++ passes over it without treating a ':' there as a separator.
            // Example: CUB:S:a\:b yields CUB, S and a:b, three segments with the prefix first.
            for(int j=0; j<part.length(); j++)
            {
                if(part.charAt(j) == '\\')
                {
                     // drop the escape character; the escaped character is skipped
                     part.deleteCharAt(j);
                     // After a deletion the escaped character may be the last one; the final
                     // segment is closed here because the last-index branch below is not reached
                     // on this step.
                     if(j==part.length()-1)
                     {
                         temp.add(part.substring(lowerLimit, j+1));
                     }
                }
                else if(part.charAt(j) == ':')
                {
                    // A separator closes the current segment; two adjacent colons yield an empty
                    // string in this parser.
                    temp.add(part.substring(lowerLimit, j));
                    lowerLimit = j+1;
                }
                else if(j==part.length()-1)
                {
                    temp.add(part.substring(lowerLimit, j+1));
                }
            }
            // The prefix counts as a segment, so expectedParts is the number of names plus one;
            // any other count gives an empty array instead of a partial result.
            if(temp.size() == expectedParts)
            {
                names = (String[])temp.toArray(new String[0]);
            }
            else
            {
                names = new String[0];
            }
        }
        else
        {
            // StringTokenizer treats consecutive colons as one separator and ignores leading or
            // trailing ones, so an id built with an empty name yields fewer tokens than expected
            // and thus the empty array.
            StringTokenizer tok = new StringTokenizer(id, ":");
            if(tok.countTokens() == expectedParts)
            {
                names = new String[expectedParts];
                for(int i=0; i<names.length; i++)
                {
                    names[i] = tok.nextToken();
                }
            }
            else
            {
                names = new String[0];
            }
        }
        return names;
    }
    
    /**
     * Returns the metadata object, based on the id returned via e.g. {@link BIMetadata#getMemberId(IBIMember)}
     */
    public static final ModelElement decodeId(String id, IBIConnection connection)
    {
        ModelElement modelElement = null;
        String prefix = null;
        String lengths = null;
        // Ids of three or fewer characters hold no name and end in an unchecked RuntimeException;
        // a longer id whose prefix matches no Type falls through and returns null.
        if(id.length() > 3)
        {
            prefix = id.substring(0, 3);
            if(prefix.equals(Type.SCHEMA.toString()))
            {
                modelElement = getSchema(id, connection);
            }
            else if(prefix.equals(Type.CUBE.toString()))
            {
                modelElement = getCube(id, connection);
            }
            else if(prefix.equals(Type.DIMENSION.toString()))
            {
                modelElement = getDimension(id, connection);
            }
            else if(prefix.equals(Type.HIERARCHY.toString()))
            {
                modelElement = getHierarchy(id, connection);
            }
            else if(prefix.equals(Type.LEVEL.toString()))
            {
                modelElement = getLevel(id, connection);
            }
            else if(prefix.equals(Type.MEMBER.toString()))
            {
                modelElement = getMember(id, connection);
            }
            else if(prefix.equals(Type.ATTRIBUTE.toString()))
            {
                modelElement = getAttribute(id, connection);
            }
        }
        else
        {
            throw new RuntimeException();
        }
        return modelElement;
    }
        
    public static final String getSchemaId(Schema schema)
    {
        // Schema ids have a single name, SCH:<schema>, which getSchema reads back as two parts.
        return makeId(Type.SCHEMA.toString(),
                        new String[] 
                                  {
                                    ((ModelElement)schema).getName()
                                  }
                        );
    }
    
    public static final Schema getSchema(String id, IBIConnection connection)
    {
        Schema schema = null;
        try
        {
            IBIOlapObjectFinder finder = connection.getOlap().getObjectFinder();
            String[] names = extractNames(id, 2);
            // names[0] is the SCH prefix, so only names[1] is passed to the finder.
            schema = finder.findSchemaFirst(names[1]);
        }
        catch(BIResourceException e)
        {
            // Here a finder failure is rethrown as an unchecked RuntimeException after the stack
            // trace is printed, while the other lookups print it and return null.
            e.printStackTrace();
            throw new RuntimeException();
        }
        return schema;
    }
    
    public static final String getCubeId(Cube cube)
    {
        // Cube ids take the form CUB:<schema>:<cube>, three parts for getCube.
        return makeId(Type.CUBE.toString(),
                        new String[] 
                                  {
                                    ((ModelElement)cube.getSchema()).getName(), 
                                    ((ModelElement)cube).getName()
                                  }
                        );
    }

    public static final Cube getCube(String id, IBIConnection connection)
    {
        Cube cube = null;
        try
        {
            IBIOlapObjectFinder finder = connection.getOlap().getObjectFinder();
            String[] names = extractNames(id, 3);
            cube = finder.findCubeFirst(names[1], names[2]);
        }
        catch(BIResourceException e)
        {
            // ignore
            e.printStackTrace();
        }
        return cube;
    }

    public static final String getDimensionId(Dimension dimension)
    {
        // When the dimension has several cube associations, the id names the cube of whichever one
        // the iterator yields first; with no association, next() throws NoSuchElementException.
        Cube cube = ((CubeDimensionAssociation)dimension.getCubeDimensionAssociation().iterator().next()).getCube();
        // The schema name comes from the dimension itself rather than from the cube as in the
        // other id methods; DIM ids hold three names, four parts in all.
        return makeId(Type.DIMENSION.toString(),
                        new String[] 
                                  {
                                    ((ModelElement)dimension.getSchema()).getName(), 
                                    ((ModelElement)cube).getName(),
                                    ((ModelElement)dimension).getName(),
                                  }
                        );
    }

    public static final Dimension getDimension(String id, IBIConnection connection)
    {
        Dimension dimension = null;
        try
        {
            IBIOlapObjectFinder finder = connection.getOlap().getObjectFinder();
            // Four parts: prefix, schema, cube and dimension.
            String[] names = extractNames(id, 4);
            dimension = finder.findDimensionFirst(names[1], names[2], names[3]);
        }
        catch(BIResourceException e)
        {
            // ignore
            e.printStackTrace();
        }
        return dimension;
    }
    
    public static final String getHierarchyId(Hierarchy hierarchy)
    {
        // The cube is reached through the hierarchy's dimension and its first cube association, as
        // for dimension ids.
        Cube cube = ((CubeDimensionAssociation)hierarchy.getDimension().getCubeDimensionAssociation().iterator().next()).getCube();
        return makeId(Type.HIERARCHY.toString(),
                        new String[] 
                                  {
                                    ((ModelElement)cube.getSchema()).getName(), 
                                    ((ModelElement)cube).getName(),
                                    ((ModelElement)hierarchy.getDimension()).getName(),
                                    ((ModelElement)hierarchy).getName()
                                  }
                        );
    }

    public static final Hierarchy getHierarchy(String id, IBIConnection connection)
    {
        Hierarchy hierarchy = null;
        try
        {
            IBIOlapObjectFinder finder = connection.getOlap().getObjectFinder();
            // HIE ids carry four names, so five parts with the prefix.
            String[] names = extractNames(id, 5);
            hierarchy = finder.findHierarchyFirst(names[1], names[2], names[3], names[4]);
        }
        catch(BIResourceException e)
        {
            // ignore
            e.printStackTrace();
        }
        return hierarchy;
    }
    
    public static final String getLevelId(Level level)
    {
        // The level is cast to MemberSelection to reach its dimension; the id records no hierarchy
        // name.
        Cube cube = ((CubeDimensionAssociation)((MemberSelection)level).getDimension().getCubeDimensionAssociation().iterator().next()).getCube();
        return makeId(Type.LEVEL.toString(),
                        new String[] 
                                  {
                                    ((ModelElement)cube.getSchema()).getName(), 
                                    ((ModelElement)cube).getName(),
                                    ((ModelElement)((MemberSelection)level).getDimension()).getName(),
                                    ((ModelElement)level).getName()
                                  }
                        );
    }
    
    public static final Level getLevel(String id, IBIConnection connection)
    {
        Level level = null;
        try
        {
            IBIOlapObjectFinder finder = connection.getOlap().getObjectFinder();
            String[] names = extractNames(id, 5);
            // The id stores no hierarchy, so null is passed in the fourth position where no name
            // from the id is available.
            level = finder.findLevelFirst(names[1], names[2], names[3], null, names[4]);
        }
        catch(BIResourceException e)
        {
            // ignore
            e.printStackTrace();
        }
        return level;
    }
    
    public static final String getMemberId(IBIMember member)
    {
        // Member ids record schema, cube, dimension and member name, but neither hierarchy nor
        // level.
        Cube cube = ((CubeDimensionAssociation)member.getDimension().getCubeDimensionAssociation().iterator().next()).getCube();
        return makeId(Type.MEMBER.toString(),
                        new String[] 
                                  {
                                    ((ModelElement)cube.getSchema()).getName(), 
                                    ((ModelElement)cube).getName(),
                                    ((ModelElement)member.getDimension()).getName(),
                                    ((ModelElement)member).getName()
                                  }
                        );
    }
    
    public static final IBIMember getMember(String id, IBIConnection connection)
    {
        IBIMember member = null;
        try
        {
            IBIOlapObjectFinder finder = connection.getOlap().getObjectFinder();
            String[] names = extractNames(id, 5);
            // The two nulls stand where the id holds no names, and BITreeOperator.SELF is passed
            // as the tree operator.
            member = finder.findMemberFirst(names[1], names[2], names[3], null, null, names[4], BITreeOperator.SELF);
        }
        catch(BIResourceException e)
        {
            // ignore
            e.printStackTrace();
        }
        return member;
    }
    
    public static final String getAttributeId(Dimension dimension, Attribute attribute)
    {
        // The dimension is passed in separately because the attribute itself supplies no path; the
        // cube again comes from the dimension's first association.
        Cube cube = ((CubeDimensionAssociation)dimension.getCubeDimensionAssociation().iterator().next()).getCube();
        return makeId(Type.ATTRIBUTE.toString(),
                        new String[] 
                                  {
                                    ((ModelElement)dimension.getSchema()).getName(), 
                                    ((ModelElement)cube).getName(),
                                    ((ModelElement)dimension).getName(),
                                    ((ModelElement)attribute).getName(),
                                  }
                        );
    }
    
    public static final Attribute getAttribute(String id, IBIConnection connection)
    {
        Attribute attribute = null;
        try
        {
            IBIOlapObjectFinder finder = connection.getOlap().getObjectFinder();
            // ATT ids have four names: schema, cube, dimension and attribute; only the dimension
            // is found through the finder, and the attribute is then matched among its features.
            String[] names = extractNames(id, 5);
            Dimension dimension = finder.findDimensionFirst(names[1], names[2], names[3]);
            Iterator i = ((Classifier)dimension).getFeature().iterator();
            while(i.hasNext())
            {
                Attribute loopAttribute = (Attribute)i.next();
                // Returns the first feature whose name matches exactly. If none matches, attribute
                // stays null and null is returned.
                if (((ModelElement)loopAttribute).getName().equals(names[4]))
                {
                    attribute = loopAttribute;
                    break;
                }
            }
            if(attribute != null)
            {
                ((ModelElement)attribute).getName();
            }
        }
        catch(BIResourceException e)
        {
            // ignore
            e.printStackTrace();
        }
        // Null both when no feature name matches and when the finder throws.
        return attribute;
    }
}
