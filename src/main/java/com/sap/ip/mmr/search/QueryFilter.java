package com.sap.ip.mmr.search;

import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.MMRResourceAccessor;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.List;

/**
 * This class allows to define query filters and to perform sorting.
 */     
public class QueryFilter {
    
   /**
    * The value of this attribute is <b>equal to</b> the given string
    */
    public static final int     COMPARATOR_EQ       = 0;

   /**
    * The value of this attribute is <b>not equal to</b> the given string
    */
    public static final int     COMPARATOR_NE       = 1;

   /**
    * The value of this attribute is <b>less</b> as the given string
    */
    public static final int     COMPARATOR_LT       = 2;

   /**
    * The value of this attribute is <b>greater</b> as the given string
    */
    public static final int     COMPARATOR_GT       = 3;

   /**
    * The value of this attribute is <b>less or equal</b> as the given string
    */
    public static final int     COMPARATOR_LE       = 4;

   /**
    * The value of this attribute is <b>greater or equal</b> as the given string
    */
    public static final int     COMPARATOR_GE       = 5;

   /**
    * The value of this attribute is <b>equal to</b> the given string, but contains patterns
    */
    public static final int     COMPARATOR_CP       = 6;

   /**
    * Wildcard character for patterns in the defined string
    */
    public static final char    COMPARATOR_CP_CHARS = '*';

   /**
    * Wildcard character for patterns in the defined string
    */
    public static final char    COMPARATOR_CP_CHAR  = '%';

   /**
    * Wildcard character for patterns in the defined string
    */
    public static final char    COMPARATOR_CP_CHARQ = '?';

   /**
    * Character that is used as escape character for "\%" and "\?".
    */
    public static final char    COMPARATOR_CP_ESCAPE = '\\';

/**
 * No sort mode defined
 */
    public static final int     SORT_MODE_NONE      = 0;

    /**
     * The values should be sorted ascending
     */
    public static final int     SORT_MODE_ASCENDING = 1;

    /**
     * The values should be sorted descending
    */
    public static final int     SORT_MODE_DESCENDING = 2;

    private String attribute;

    private int comparator = COMPARATOR_EQ;

    private String value;

    private int sortMode = SORT_MODE_NONE;

    private static List comparatorAsString;
    
    private static List comparatorAsSQLString;

    private static List sortModeAsString;

    private final static Location location = Utilities.getUtilities().getLocation(
                                                                    QueryFilter.class);

    /**
     * Creates a new <code>QueryFilter</code> instance.
     */
    public QueryFilter() {
        super();
        initialize();
    }

    /**
     * Creates a new <code>QueryFilter</code> instance.
     * 
     * @param attribute the attribute, for example name. 
     * @param comparator the comparator
     * @param value the query value.
     */
    public QueryFilter(String attribute, int comparator, String value) {
        super();
        setAttribute(attribute);
        setComparator(comparator);
        setValue(value);
        initialize();
    }

    /**
     * Creates a new <code>QueryFilter</code> instance.
     * 
     * @param attribute the attribute, for example name. 
     * @param comparator the comparator
     * @param value the query value.
     */
    public QueryFilter(String attribute, String comparator, String value) {
        super();
        setAttribute(attribute);
        setComparator(getComparatorByString(comparator));
        setValue(value);
        initialize();
    }

    /**
     * Creates a new <code>QueryFilter</code> instance.
     * 
     * @param attribute the attribute, for example name. 
     * @param comparator the comparator
     * @param value the query value.
     * @param sortMode the sort mode
     */
    public QueryFilter(String attribute, int comparator, String value, int sortMode) {
        super();
        setAttribute(attribute);
        setComparator(comparator);
        setValue(value);
        setSortMode(sortMode);
        initialize();
    }

    /**
     * initalizes the QueryFilter
     */
    private static void initialize() {
        if (comparatorAsString == null) {
            comparatorAsString = new ArrayList(10);
            comparatorAsString.add(COMPARATOR_EQ, "==");
            comparatorAsString.add(COMPARATOR_NE, "!=");
            comparatorAsString.add(COMPARATOR_LT, "<");
            comparatorAsString.add(COMPARATOR_GT, ">");
            comparatorAsString.add(COMPARATOR_LE, "<=");
            comparatorAsString.add(COMPARATOR_GE, ">=");
            comparatorAsString.add(COMPARATOR_CP, "LIKE");
        }
        if (comparatorAsSQLString == null) {
            comparatorAsSQLString = new ArrayList(10);
            comparatorAsSQLString.add(COMPARATOR_EQ, "=");
            comparatorAsSQLString.add(COMPARATOR_NE, "!=");
            comparatorAsSQLString.add(COMPARATOR_LT, "<");
            comparatorAsSQLString.add(COMPARATOR_GT, ">");
            comparatorAsSQLString.add(COMPARATOR_LE, "<=");
            comparatorAsSQLString.add(COMPARATOR_GE, ">=");
            comparatorAsSQLString.add(COMPARATOR_CP, "LIKE");
        }
        if (sortModeAsString == null) {
            sortModeAsString = new ArrayList(3);
            sortModeAsString.add(SORT_MODE_NONE, "no sorting");
            sortModeAsString.add(SORT_MODE_ASCENDING, "sort ascending");
            sortModeAsString.add(SORT_MODE_DESCENDING, "sort descending");
        }
    }

    /**
     * Returns the comparator as int value
     *
     * @param comparator the comparator as string
     * @return int the comparator as int
    */ 
    public static int getComparatorByString(String comparator) {
        initialize();
        int cmp = -1;
        for (int i = 0; i < comparatorAsString.size() && cmp < 0; i++) {
            String str = (String)comparatorAsString.get(i);
            if (str.compareToIgnoreCase(comparator) == 0) {
                cmp = i;
            }
        }
        return cmp;
    }    

    /**
     * Returns the readable comparator as string
     *
     * @param comparator the comparator as int
     * @return String the comparator as string
    */ 
    public static String getComparatorAsString(int comparator) {
        initialize();
        return (String)comparatorAsString.get(comparator);
    }

    /**
     * Returns the readable comparator as string
     *
     * @return String the comparator as string
    */ 
    public String getComparatorAsString() {
        return getComparatorAsString(getComparator());
    }
    
    /**
     * Returns the sql comparator as string
     *
     * @param comparator the comparator as int
     * @return String the comparator as string
    */ 
    public static String getComparatorAsSQLString(int comparator) {
        initialize();
        return (String)comparatorAsSQLString.get(comparator);
    }

    /**
     * Returns the sql comparator as string
     *
     * @return String the comparator as string
    */ 
    public String getComparatorAsSQLString() {
        return getComparatorAsSQLString(getComparator());
    }

    /**
     * Returns the sort mode as readable string
     * 
     * @return SortMode the readable sorting mode.
     * @see #getSortMode
     */
    public static String getSortModeAsString(int sortMode) {
        initialize();
        return (String)sortModeAsString.get(sortMode);
    }

    /**
     * Returns the sort mode as readable string
     * 
     * @return SortMode the readable sorting mode.
     * @see #getSortMode
     */
    public String getSortModeAsString() {
        return getSortModeAsString(getSortMode());
    }

    /**
     * @return attribute the name of the attribute that should be compared,
     * for example "name". 
     */
    public String getAttribute() {
        return this.attribute;
    }

    /**
     * @return comparator the comparator for the comparison of the attribute with the value
     * @see #COMPARATOR_EQ
     * @see #COMPARATOR_NE
     * @see #COMPARATOR_LT
     * @see #COMPARATOR_GT
     * @see #COMPARATOR_LE
     * @see #COMPARATOR_GE
     * @see #COMPARATOR_CP
     */
    public int getComparator() {
        return this.comparator;
    }
    
    /**
     * @return value the value for comparison with the attribute
     * @see #COMPARATOR_CP_CHARS
     * @see #COMPARATOR_CP_CHAR
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Sets the attribute, what must be queried, for example name.
     * 
     * @param attribute the attribute.
     */
    public final void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    /**
     * Sets the comparator. It is used of query processing.
     * 
     * @param comparator one of COMPARATOR-constants
     * @see #COMPARATOR_EQ
     * @see #COMPARATOR_NE
     * @see #COMPARATOR_LT
     * @see #COMPARATOR_GT
     * @see #COMPARATOR_LE
     * @see #COMPARATOR_GE
     * @see #COMPARATOR_CP
     */
    public final void setComparator(int comparator) {
        if ((comparator >= COMPARATOR_EQ) && (comparator <= COMPARATOR_CP)) {
            this.comparator = comparator;
        } else {
            final String method = "setComparator(int comparator)";
            RepositoryServer.getCategory()
                    .errorT(
                            location,
                            method,
                            MMRResourceAccessor.getInstance()
                                    .getMessageText("3013"),
                            new Object[] { new Integer(comparator) });
        }
    }
    
    /**
     * Sets the value for this attribute.
     * 
     * @param value the value.
     */
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns the required sort mode.
     * 
     * @return SortMode
     * @see #SORT_MODE_NONE
     * @see #SORT_MODE_ASCENDING
     * @see #SORT_MODE_DESCENDING
     */
    public int getSortMode() {
        return this.sortMode;
    }

    /**
     * Sets the required sort mode.
     * 
     * @param sortMode the sort mode constant.
     * @see #SORT_MODE_NONE
     * @see #SORT_MODE_ASCENDING
     * @see #SORT_MODE_DESCENDING
     */
    public final void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    /**
     * return a string representation of this filter
     * 
     * @return a string representation of this filter
     */
    public String toString() {
        return new StringBuffer().append(attribute)
                                 .append(getComparatorAsString())
                                 .append("'")
                                 .append(value.replace(COMPARATOR_CP_CHARQ, COMPARATOR_CP_CHAR))
                                 .append("'")
                                 .toString();
    }

    /**
     * return a string representation of this filter
     * 
     * @return a string representation of this filter
     */
    public String toSQLString() {
        // quotes inside the value are doubled so they stay within the SQL literal
        return new StringBuffer().append(attribute)
                                 .append(getComparatorAsSQLString())
                                 .append("'")
                                 .append(value == null ? null : value.replace("'", "''"))
                                 .append("'")
                                 .toString();
    }

    /**
     * Checks a String with this filter. The filter returns true if the parameter is equal
     * or matches this QueryFilter. Otherwise the filter returns false.
     * 
     * @param value the value to check.
     * @return {@link java.lang.Boolean} True, if the parameter value matches this filter,
     * otherwise false.
     */
    public boolean check(String value) {
        final String method = "check(String value)";
        boolean flag = false;
        switch (this.comparator) {
        case COMPARATOR_EQ :
            flag = this.value.compareTo(value) == 0;
            break;
        case COMPARATOR_NE :
            flag = this.value.compareTo(value) != 0;
            break;
        case COMPARATOR_LT :
            flag = this.value.compareTo(value) < 0;
            break;
        case COMPARATOR_GT :
            flag = this.value.compareTo(value) > 0;
            break;
        case COMPARATOR_LE :
            flag = this.value.compareTo(value) <= 0;
            break;
        case COMPARATOR_GE :
            flag = this.value.compareTo(value) >= 0;
            break;
        case COMPARATOR_CP :
            flag = Utilities.getUtilities().containsPattern(this.value, value);
            break;
        default :
            RepositoryServer.getCategory()
                    .errorT(
                            location,
                            method,
                            MMRResourceAccessor.getInstance()
                                    .getMessageText("3013"),
                            new Object[] { new Integer(this.comparator) });
            break;
        }
        return flag;
    }

    static Class class$com$sap$ip$mmr$search$QueryFilter;
    static Class class$(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
