/*
 * Gives lazily cached access to the metadata of the Education Level dimension in the Sales cube:
 * the dimension, its hierarchy, two levels, six members found by caption, and three member-name
 * attributes. Each getter runs its lookup through the FindMetadata on the first call and stores
 * the result. A null result is not remembered, so a missing or failing lookup is retried on each
 * later call. No getter is synchronized.
 */
package com.sap.ip.bi.sdk.util.impl.sampleData;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.analysis.olap.LevelBasedHierarchy;
import org.omg.cwm.objectmodel.core.Attribute;

public class EducationLevel
{
    private final FindMetadata finder;

    /**
     * Package-private; the finder is stored as given, and a null one fails only when a getter
     * first runs its lookup.
     */
    EducationLevel(FindMetadata finder)
    {
        this.finder = finder;
    }

    private Dimension dimension = null;
    public Dimension getDimension()
    {
        if (dimension == null)
        {
            dimension = finder.getDimension("Sales", "Education Level");
        }
        return dimension;
    }    

    private LevelBasedHierarchy hierarchy = null;
    public LevelBasedHierarchy getHierarchy()
    {
        if (hierarchy == null)
        {
            // The hierarchy and the lower level are both named Education Level, the same as the
            // dimension, so that string fills all three name positions here and in
            // getLevelEducationLevel.
            hierarchy = finder.getLevelBasedHierarchy("Sales", "Education Level", "Education Level");
        }
        return hierarchy;
    }    

    private Level levelAll = null;
    public Level getLevelAll()
    {
        if (levelAll == null)
        {
            levelAll = finder.getLevel("Sales", "Education Level", "(All)");
        }
        return levelAll;
    }    

    private Level levelEducationLevel = null;
    public Level getLevelEducationLevel()
    {
        if (levelEducationLevel == null)
        {
            levelEducationLevel = finder.getLevel("Sales", "Education Level", "Education Level");
        }
        return levelEducationLevel;
    }    

    private IBIMember memberAllEducationLevel = null;
    public IBIMember getMemberAllEducationLevel()
    {
        if (memberAllEducationLevel == null)
        {
            // All Education Level is found by caption like the five members after it; this is a
            // member lookup, separate from the (All) level returned by getLevelAll.
            memberAllEducationLevel = finder.getMember("Sales", "Education Level", "All Education Level");
        }
        return memberAllEducationLevel;
    }    

    private IBIMember memberBachelorsDegree = null;
    public IBIMember getMemberBachelorsDegree()
    {
        if (memberBachelorsDegree == null)
        {
            memberBachelorsDegree = finder.getMember("Sales", "Education Level", "Bachelors Degree");
        }
        return memberBachelorsDegree;
    }    

    private IBIMember memberGraduateDegree = null;
    public IBIMember getMemberGraduateDegree()
    {
        if (memberGraduateDegree == null)
        {
            memberGraduateDegree = finder.getMember("Sales", "Education Level", "Graduate Degree");
        }
        return memberGraduateDegree;
    }    

    private IBIMember memberHighSchoolDegree = null;
    public IBIMember getMemberHighSchoolDegree()
    {
        if (memberHighSchoolDegree == null)
        {
            memberHighSchoolDegree = finder.getMember("Sales", "Education Level", "High School Degree");
        }
        return memberHighSchoolDegree;
    }    

    private IBIMember memberPartialCollege = null;
    public IBIMember getMemberPartialCollege()
    {
        if (memberPartialCollege == null)
        {
            memberPartialCollege = finder.getMember("Sales", "Education Level", "Partial College");
        }
        return memberPartialCollege;
    }    

    private IBIMember memberPartialHighSchool = null;
    public IBIMember getMemberPartialHighSchool()
    {
        if (memberPartialHighSchool == null)
        {
            memberPartialHighSchool = finder.getMember("Sales", "Education Level", "Partial High School");
        }
        return memberPartialHighSchool;
    }    

    /**
     * These three attribute names are in FindMetadata's mandatory-property set, so each getter
     * receives an attribute built by the query factory under that name instead of one read from
     * the dimension's features.
     */
    private Attribute attributeMemberCaption = null;
    public Attribute getAttributeMemberCaption()
    {
        if (attributeMemberCaption == null)
        {
            attributeMemberCaption = finder.getAttribute("Sales", "Education Level", "MEMBER_CAPTION");
        }
        return attributeMemberCaption;
    }    

    private Attribute attributeMemberName = null;
    public Attribute getAttributeMemberName()
    {
        if (attributeMemberName == null)
        {
            attributeMemberName = finder.getAttribute("Sales", "Education Level", "MEMBER_NAME");
        }
        return attributeMemberName;
    }    

    private Attribute attributeMemberUniqueName = null;
    public Attribute getAttributeMemberUniqueName()
    {
        if (attributeMemberUniqueName == null)
        {
            attributeMemberUniqueName = finder.getAttribute("Sales", "Education Level", "MEMBER_UNIQUE_NAME");
        }
        return attributeMemberUniqueName;
    }    

}
