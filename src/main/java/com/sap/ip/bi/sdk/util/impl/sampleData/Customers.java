/*
 * Gives lazily cached access to the metadata of the Customers dimension in the Sales cube: the
 * dimension, its hierarchy, its levels from (All) down to Name, five members found by caption, and
 * several attributes. Each getter asks the FindMetadata on its first call and keeps the result in
 * its own field, so later calls return the same object without another lookup. A field is tested
 * only for null, so a lookup that fails or finds nothing is repeated on each call until it
 * succeeds. Nothing is synchronized, so concurrent first calls may each run the lookup.
 */
package com.sap.ip.bi.sdk.util.impl.sampleData;

import com.sap.ip.bi.sdk.dac.olap.query.member.IBIMember;

import org.omg.cwm.analysis.olap.Dimension;
import org.omg.cwm.analysis.olap.Level;
import org.omg.cwm.analysis.olap.LevelBasedHierarchy;
import org.omg.cwm.objectmodel.core.Attribute;

public class Customers
{
    /**
     * Never null-checked here; a null finder makes the first call of any getter throw
     * NullPointerException.
     */
    private final FindMetadata finder;

    /**
     * Package-private, so instances are created from within this package.
     */
    Customers(FindMetadata finder)
    {
        this.finder = finder;
    }

    /**
     * Each cached field starts null and is set by its getter; the same pattern repeats for every
     * field below.
     */
    private Dimension dimension = null;
    public Dimension getDimension()
    {
        if (dimension == null)
        {
            dimension = finder.getDimension("Sales", "Customers");
        }
        return dimension;
    }    

    private LevelBasedHierarchy hierarchy = null;
    public LevelBasedHierarchy getHierarchy()
    {
        if (hierarchy == null)
        {
            hierarchy = finder.getLevelBasedHierarchy("Sales", "Customers", "Customers");
        }
        return hierarchy;
    }    

    private Level levelAll = null;
    public Level getLevelAll()
    {
        if (levelAll == null)
        {
            levelAll = finder.getLevel("Sales", "Customers", "(All)");
        }
        return levelAll;
    }    

    private Level levelCountry = null;
    public Level getLevelCountry()
    {
        if (levelCountry == null)
        {
            levelCountry = finder.getLevel("Sales", "Customers", "Country");
        }
        return levelCountry;
    }    

    private Level levelStateProvince = null;
    public Level getLevelStateProvince()
    {
        if (levelStateProvince == null)
        {
            levelStateProvince = finder.getLevel("Sales", "Customers", "State Province");
        }
        return levelStateProvince;
    }    

    private Level levelCity = null;
    public Level getLevelCity()
    {
        if (levelCity == null)
        {
            levelCity = finder.getLevel("Sales", "Customers", "City");
        }
        return levelCity;
    }    

    private Level levelName = null;
    public Level getLevelName()
    {
        if (levelName == null)
        {
            levelName = finder.getLevel("Sales", "Customers", "Name");
        }
        return levelName;
    }    

    /**
     * The member getters use FindMetadata.getMember with a cube, dimension and caption; it calls
     * findMemberFirst and swallows its exceptions, so a failed search leaves the field null.
     */
    private IBIMember memberAchariHarp = null;
    public IBIMember getMemberAchariHarp()
    {
        if (memberAchariHarp == null)
        {
            memberAchariHarp = finder.getMember("Sales", "Customers", "Alex Example");
        }
        return memberAchariHarp;
    }    

    private IBIMember memberAriTweten = null;
    public IBIMember getMemberAriTweten()
    {
        if (memberAriTweten == null)
        {
            memberAriTweten = finder.getMember("Sales", "Customers", "Robin Sample");
        }
        return memberAriTweten;
    }    

    private IBIMember memberAdelaideSpence = null;
    public IBIMember getMemberAdelaideSpence()
    {
        if (memberAdelaideSpence == null)
        {
            memberAdelaideSpence = finder.getMember("Sales", "Customers", "Casey Demo");
        }
        return memberAdelaideSpence;
    }    

    private IBIMember memberPaulBurmeister = null;
    public IBIMember getMemberPaulBurmeister()
    {
        if (memberPaulBurmeister == null)
        {
            memberPaulBurmeister = finder.getMember("Sales", "Customers", "Jordan Testperson");
        }
        return memberPaulBurmeister;
    }    

    private IBIMember memberKarenMoreland = null;
    public IBIMember getMemberKarenMoreland()
    {
        if (memberKarenMoreland == null)
        {
            memberKarenMoreland = finder.getMember("Sales", "Customers", "Morgan Placeholder");
        }
        return memberKarenMoreland;
    }    

    /**
     * Gender and the four attributes after it are found by exact name among the dimension's
     * features, so a name that differs in spelling or case leaves the getter returning null.
     */
    private Attribute attributeGender = null;
    public Attribute getAttributeGender()
    {
        if (attributeGender == null)
        {
            attributeGender = finder.getAttribute("Sales", "Customers", "Gender");
        }
        return attributeGender;
    }    

    private Attribute attributeMaritalStatus = null;
    public Attribute getAttributeMaritalStatus()
    {
        if (attributeMaritalStatus == null)
        {
            attributeMaritalStatus = finder.getAttribute("Sales", "Customers", "Marital Status");
        }
        return attributeMaritalStatus;
    }    

    private Attribute attributeEducation = null;
    public Attribute getAttributeEducation()
    {
        if (attributeEducation == null)
        {
            attributeEducation = finder.getAttribute("Sales", "Customers", "Education");
        }
        return attributeEducation;
    }    

    private Attribute attributeYearlyIncome = null;
    public Attribute getAttributeYearlyIncome()
    {
        if (attributeYearlyIncome == null)
        {
            attributeYearlyIncome = finder.getAttribute("Sales", "Customers", "Yearly Income");
        }
        return attributeYearlyIncome;
    }    

    private Attribute attributeMemberCard = null;
    public Attribute getAttributeMemberCard()
    {
        if (attributeMemberCard == null)
        {
            attributeMemberCard = finder.getAttribute("Sales", "Customers", "Member Card");
        }
        return attributeMemberCard;
    }    

    /**
     * MEMBER_CAPTION and the two names after it are in FindMetadata's mandatory-property set, so
     * the attribute comes from the query factory's createAttribute, not from the dimension; a
     * failure there still yields null.
     */
    private Attribute attributeMemberCaption = null;
    public Attribute getAttributeMemberCaption()
    {
        if (attributeMemberCaption == null)
        {
            attributeMemberCaption = finder.getAttribute("Sales", "Customers", "MEMBER_CAPTION");
        }
        return attributeMemberCaption;
    }    

    private Attribute attributeMemberName = null;
    public Attribute getAttributeMemberName()
    {
        if (attributeMemberName == null)
        {
            attributeMemberName = finder.getAttribute("Sales", "Customers", "MEMBER_NAME");
        }
        return attributeMemberName;
    }    

    private Attribute attributeMemberUniqueName = null;
    public Attribute getAttributeMemberUniqueName()
    {
        if (attributeMemberUniqueName == null)
        {
            attributeMemberUniqueName = finder.getAttribute("Sales", "Customers", "MEMBER_UNIQUE_NAME");
        }
        return attributeMemberUniqueName;
    }    

}
