/*
 * Holds log configuration values (names, a severity, destination settings, formatter settings and
 * an integer counter) as plain get/set pairs with no checks or conversion. Every field is static
 * while the accessors are instance methods, so all instances read and write one shared set of
 * values. A value set through one instance is what any other instance then returns, and it lasts
 * until it is overwritten. Strings start as null and the counter as 0 until they are set.
 */
package com.sap.sup.admin.logmanager;

public class InternalXMLProperties
{
    /**
     * Static, so one copy is shared by every instance and every thread that uses this class; none
     * of the accessors synchronize.
     */
    private static String   gcname;
    private static String   geseverity;
    private static String   grcontroller;
    private static String   grvalue;
    private static String   gcdestref;
    /**
     * lastdestref has its own accessor pair, separate from gcdestref; this class never copies one
     * into the other.
     */
    private static String   lastdestref;
    private static String   gcdestreftype;
    /**
     * The only numeric field; setGcounter stores the value as given, so negative values are kept
     * unchanged.
     */
    private static int      gcounter;
    private static String   destination;
    private static String   desttype;
    private static String   destpattern;
    private static String   destseverity;
    private static String   destformatter;
    private static String   destcount;
    private static String   destlimit;
    private static String   formatter;
    private static String   formattertype;
    private static String   formatterpattern;

    /**
     * Each getter returns the shared static value, or null for a string that was never set.
     */
    public String getDestcount()
    {
        return destcount;
    }

    public String getDestformatter()
    {
        return destformatter;
    }

    public String getDestination()
    {
        return destination;
    }

    public String getDestlimit()
    {
        return destlimit;
    }

    public String getDestpattern()
    {
        return destpattern;
    }

    public String getDestseverity()
    {
        return destseverity;
    }

    public String getDesttype()
    {
        return desttype;
    }

    public String getFormatter()
    {
        return formatter;
    }

    public String getFormatterpattern()
    {
        return formatterpattern;
    }

    public String getFormattertype()
    {
        return formattertype;
    }

    public String getGcdestref()
    {
        return gcdestref;
    }

    public String getGcdestreftype()
    {
        return gcdestreftype;
    }

    public String getGcname()
    {
        return gcname;
    }

    public int getGcounter()
    {
        return gcounter;
    }

    public String getGeseverity()
    {
        return geseverity;
    }

    public String getGrcontroller()
    {
        return grcontroller;
    }

    public String getGrvalue()
    {
        return grvalue;
    }

    public String getLastdestref()
    {
        return lastdestref;
    }

    /**
     * Each setter replaces the shared value outright, null included; nothing is merged or
     * validated.
     */
    public void setDestcount(String value)
    {
        destcount = value;
    }

    public void setDestformatter(String value)
    {
        destformatter = value;
    }

    public void setDestination(String value)
    {
        destination = value;
    }

    public void setDestlimit(String value)
    {
        destlimit = value;
    }

    public void setDestpattern(String value)
    {
        destpattern = value;
    }

    public void setDestseverity(String value)
    {
        destseverity = value;
    }

    public void setDesttype(String value)
    {
        desttype = value;
    }

    public void setFormatter(String value)
    {
        formatter = value;
    }

    public void setFormatterpattern(String value)
    {
        formatterpattern = value;
    }

    public void setFormattertype(String value)
    {
        formattertype = value;
    }

    public void setGcdestref(String value)
    {
        gcdestref = value;
    }

    public void setGcdestreftype(String value)
    {
        gcdestreftype = value;
    }

    public void setGcname(String value)
    {
        gcname = value;
    }

    public void setGcounter(int value)
    {
        gcounter = value;
    }

    public void setGeseverity(String value)
    {
        geseverity = value;
    }

    public void setGrcontroller(String value)
    {
        grcontroller = value;
    }

    public void setGrvalue(String value)
    {
        grvalue = value;
    }

    public void setLastdestref(String value)
    {
        lastdestref = value;
    }
}
