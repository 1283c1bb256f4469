/*
 * Tests values against filter criteria and reads those criteria, one typed getter per item, from a
 * CompositeData held in the shared field filter. Text criteria go through two steps: extractFilter
 * first turns the raw string into a lowercased TextFilter and records whether it contains '*',
 * then match(TextFilter, String) compares a value against it. Numeric criteria are lower or upper
 * bounds, and a value of 0 switches them off, while a null Boolean switches a flag criterion off.
 * The static flag checks take a CompositeData argument, but the instance getters read filter, so a
 * subclass must assign filter before calling any of them.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import java.util.Collection;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;

/**
 * Base for filters that read their criteria from a CompositeData; the getters read keys from it
 * and return 0, false or null when a key is absent, and the setters and CompositeData methods do
 * nothing.
 */
abstract class AbstractFilter implements FilterData {

    /**
     * Both extractFilter and the wildcard split in match use this; only its exact one-character
     * form means "no text filter".
     */
    private static final String WILDCARD = "*";
    /**
     * Every instance getter reads from this field, and nothing here assigns it, so a getter called
     * before a subclass sets it throws NullPointerException.
     */
    protected CompositeData filter;

    /**
     * Chosen once in extractFilter so that match(TextFilter, String) can choose between a plain
     * equals and the ordered-parts search without scanning for '*' again.
     */
    private enum FILTER_PATTERN {
        CONTAINS_WILDCARDS,
        NO_WILDCARDS
    }

    /**
     * The constructor is private, so only extractFilter creates instances, and value is therefore
     * either null (inactive) or already lowercased.
     */
    protected static class TextFilter {
        private FILTER_PATTERN pattern;
        private String value;

        private TextFilter(FILTER_PATTERN pattern, String value) {
            this.pattern = pattern;
            this.value = value;
        }
    }

    /**
     * Null, empty or a lone "*" gives a TextFilter with a null value, which match() treats as
     * inactive and lets every string pass.
     */
    protected static TextFilter extractFilter(String filterValue) {
        // Exact matching is the default; it changes only when '*' appears in a value longer than
        // one character.
        FILTER_PATTERN pattern = FILTER_PATTERN.NO_WILDCARDS;
        // A longer value such as "a*" is kept as a pattern, so only the single "*" counts as "no
        // filter".
        if (filterValue == null || filterValue.length() == 0 || (filterValue.length() == 1 && filterValue.contains(WILDCARD))) {
            // The pattern stored here is never read, because match returns before looking at it
            // when value is null.
            return new TextFilter(pattern, null);
        } else {
            // contains is used rather than a prefix or suffix test, so '*' may appear anywhere and
            // more than once.
            if (filterValue.contains(WILDCARD)) {
                pattern = FILTER_PATTERN.CONTAINS_WILDCARDS;
            }
            // forces case insensitive comparation
            filterValue = filterValue.toLowerCase(Locale.ENGLISH);
            return new TextFilter(pattern, filterValue);
        }
    }

    /**
     * The numeric match methods are lower bounds: a value passes when it is at least the filter
     * value, and a filter value of 0 switches the check off.
     */
    protected static boolean match(int filterValue, int value) {
        //'0' value means, that this filter is inactive
        return (filterValue == 0) || (value >= filterValue);
    }

    protected static boolean match(long filterValue, long value) {
        //'0' value means, that this filter is inactive
        return (filterValue == 0) || (value >= filterValue);
    }

    /**
     * A NaN filter is not 0 and no value compares >= NaN, so it rejects every value; a NaN value
     * fails any active filter.
     */
    protected static boolean match(double filterValue, double value) {
        //'0' value means, that this filter is inactive
        return (filterValue == 0) || (value >= filterValue);
    }

    /**
     * Because == treats 0.0f and -0.0f as equal, either one switches the check off.
     */
    protected static boolean match(float filterValue, float value) {
        //'0' value means, that this filter is inactive
        return (filterValue == 0) || (value >= filterValue);
    }

    /**
     * Upper bound instead of lower: with filter 0.5, a value of 0.4 passes and 0.6 fails.
     */
    protected static boolean matchLess(float filterValue, float value) {
        //'0' value means, that this filter is inactive
        return (filterValue == 0) || (value <= filterValue);
    }

    protected static boolean match(Boolean filterValue, boolean value) {
        //only (true) or (false) should match ('null' is used only if the filter is inactive)
        return (filterValue == null) || (filterValue.booleanValue() == value);
    }

    /**
     * Upper bound on a time: with filter 1000, a time of 900 passes and 1100 fails; 0 switches the
     * check off.
     */
    protected static boolean matchTime(long filterValue, long time) {
        return (filterValue == 0) || (time <= filterValue);
    }

    /**
     * The value is lowercased with the same locale as the filter, so the comparison ignores case.
     */
    protected static boolean match(TextFilter filter, String value) {
        // Checked before the value, so an inactive filter passes even a null value.
        if (filter.value == null) {
            return true;
        } else {
            // An active filter never accepts a null value, even a pattern made only of wildcards
            // such as "**", which accepts any non-null string; a lone "*" instead accepts null as
            // well.
            if (value == null) {
                return false;
            } else {
                value = value.toLowerCase(Locale.ENGLISH);
                // Example: the filter "Orders" is stored as "orders", so the value "ORDERS"
                // passes, while "orders2" fails because equals needs the whole string to match.
                if (filter.pattern == FILTER_PATTERN.NO_WILDCARDS) {
                    if (value.equals(filter.value)) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // every wildcard-separated part has to occur in order
                    boolean matchResult = true;
                    // The tokenizer drops empty tokens, so "a**b" acts like "a*b" and leading or
                    // trailing "*" add no constraint; only the order of the parts is checked, not
                    // where they sit.
                    StringTokenizer tokenizer = new StringTokenizer(filter.value, WILDCARD);
                    // The first indexOf call gets -1, which indexOf treats as 0. After a hit, the
                    // search resumes past the matched part, so "ab*ab" needs two separate "ab"
                    // occurrences.
                    int lastTokenIndex = -1;
                    // Example: the filter "Foo*Bar" is stored as "foo*bar" and the value
                    // "MyFOObaz_bar" is lowered to "myfoobaz_bar". "foo" is found at 2, the search
                    // resumes at 5, and "bar" is found at 9, so the value matches. The value
                    // "barfoo" fails because after "foo" at 3 no "bar" remains from index 6 on.
                    while (matchResult && tokenizer.hasMoreTokens()) {
                        String token = tokenizer.nextToken();
                        int tokenIndex = value.indexOf(token, lastTokenIndex);
                        matchResult = tokenIndex >= 0;
                        // After a miss this adds to -1, but the loop stops because matchResult is
                        // false.
                        lastTokenIndex = tokenIndex + token.length();
                    }
                    return matchResult;
                }
            }
        }
    }

    /**
     * These checks need the flag to be present and true; a missing key counts as not set. The
     * filter must be non-null.
     */
    protected static boolean puFilterSet(CompositeData filter) {
        // CompositeData.get throws InvalidKeyException when the key is not an item name of the
        // composite type, so the null check covers only an item that exists and holds null. The
        // cast throws ClassCastException if that item is not a Boolean.
        Boolean bVal = (Boolean) filter.get("IsPUFilter");
        if (bVal != null && bVal) {
            return true;
        }
        return false;
    }

    /**
     * Same logic as puFilterSet, using the key that getIsPCFilter reads; the key strings in these
     * checks and in the instance getters have to stay identical.
     */
    protected static boolean pcFilterSet(CompositeData filter) {
        Boolean bVal = (Boolean) filter.get("IsPCFilter");
        if (bVal != null && bVal) {
            return true;
        }
        return false;
    }

    protected static boolean entityFilterSet(CompositeData filter) {
        Boolean bVal = (Boolean) filter.get("IsEntityFilter");
        if (bVal != null && bVal) {
            return true;
        }
        return false;
    }

    protected static boolean entityOpFilterSet(CompositeData filter) {
        Boolean bVal = (Boolean) filter.get("IsEntityOpFilter");
        if (bVal != null && bVal) {
            return true;
        }
        return false;
    }

    protected static boolean relFilterSet(CompositeData filter) {
        Boolean bVal = (Boolean) filter.get("IsRelFilter");
        if (bVal != null && bVal) {
            return true;
        }
        return false;
    }

    protected static boolean relOpFilterSet(CompositeData filter) {
        Boolean bVal = (Boolean) filter.get("IsRelOpFilter");
        if (bVal != null && bVal) {
            return true;
        }
        return false;
    }

    protected static boolean queryFilterSet(CompositeData filter) {
        Boolean bVal = (Boolean) filter.get("IsQueryFilter");
        if (bVal != null && bVal) {
            return true;
        }
        return false;
    }

    protected static boolean cacheFilterSet(CompositeData filter) {
        Boolean bVal = (Boolean) filter.get("IsCacheFilter");
        if (bVal != null && bVal) {
            return true;
        }
        return false;
    }

    /**
     * Reads the instance's own filter rather than an argument, but follows the same rule as the
     * static checks: only a stored true counts.
     */
    public boolean getIsPUFilter() {
        return getBoolean("IsPUFilter");
    }

    public void setIsPUFilter(boolean isFilter) {
    }

    public boolean getIsPCFilter() {
        return getBoolean("IsPCFilter");
    }

    public void setIsPCFilter(boolean isFilter) {
    }

    public boolean getIsEntityFilter() {
        return getBoolean("IsEntityFilter");
    }

    public void setIsEntityFilter(boolean isFilter) {
    }

    public boolean getIsEntityOpFilter() {
        return getBoolean("IsEntityOpFilter");
    }

    public void setIsEntityOpFilter(boolean isFilter) {
    }

    public boolean getIsRelFilter() {
        return getBoolean("IsRelFilter");
    }

    public void setIsRelFilter(boolean isFilter) {
    }

    public boolean getIsRelOpFilter() {
        return getBoolean("IsRelOpFilter");
    }

    public void setIsRelOpFilter(boolean isFilter) {
    }

    public boolean getIsQueryFilter() {
        return getBoolean("IsQueryFilter");
    }

    public void setIsQueryFilter(boolean isFilter) {
    }

    public boolean getIsCacheFilter() {
        return getBoolean("IsCacheFilter");
    }

    public void setIsCacheFilter(boolean isFilter) {
    }

    /**
     * Returns the stored string unchanged, or null if the item holds null; passing a null or empty
     * result to extractFilter gives an inactive text filter.
     */
    public String getPUName() {
        return getString("PUName");
    }

    public String getAppName() {
        return getString("AppName");
    }

    public String getDSName() {
        return getString("DSName");
    }

    /**
     * A stored 0 and a null item both come back as 0, which the numeric match methods treat as an
     * inactive criterion.
     */
    public long getSumPCCount() {
        return getLong("SumPCCount");
    }

    public long getSumPCLifeTime() {
        return getLong("SumPCLifeTime");
    }

    public double getAvgPCLifeTime() {
        return getDouble("AvgPCLifeTime");
    }

    public long getSumManEntityCount() {
        return getLong("SumManEntityCount");
    }

    public long getExtPCCount() {
        return getLong("ExtPCCount");
    }

    public long getEntityCount() {
        return getLong("EntityCount");
    }

    /**
     * Read as an Integer, so this item must hold an int; a Long stored here would throw
     * ClassCastException.
     */
    public int getMaxQueries() {
        return getInt("MaxQueries");
    }

    public int getDefaultMaxQueries() {
        return getInt("DefaultMaxQueries");
    }

    public long getQueryOverflows() {
        return getLong("QueryOverflows");
    }

    public void setPUName(String puName) {
    }

    public void setAppName(String appName) {
    }

    public void setDSName(String dsName) {
    }

    public void setSumPCCount(long sumPCCount) {
    }

    public void setSumPCLifeTime(long sumPCLifeTime) {
    }

    public void setAvgPCLifeTime(double avgPCLifeTime) {
    }

    public void setSumManEntityCount(long sumManEntityCount) {
    }

    public void setExtPCCount(long extPCCount) {
    }

    public void setEntityCount(long entityCount) {
    }

    public void setMaxQueries(int maxQueries) {
    }

    public void setDefaultMaxQueries(int defaultMaxQueries) {
    }

    public void setQueryOverflows(long queryOverflows) {
    }

    public String getPCType() {
        return getString("PCType");
    }

    public long getOpCount() {
        return getLong("OpCount");
    }

    public long getManEntityCount() {
        return getLong("ManEntityCount");
    }

    /**
     * An absent start time comes back as 0, just like a stored 0, and matchTime treats 0 as
     * switching the time check off.
     */
    public long getStartTime() {
        return getLong("StartTime");
    }

    public void setManEntityCount(long manEntityCount) {
    }

    public void setOpCount(long opCount) {
    }

    public void setPCType(String pcType) {
    }

    public void setStartTime(long startTime) {
    }

    public String getEntityName() {
        return getString("EntityName");
    }

    /**
     * This reads the key directly but has the same absent-means-0 rule as getInt.
     */
    public int getFieldCount() {
        Integer iVal = (Integer) filter.get("FieldCount");
        return iVal == null ? 0 : iVal.intValue();
    }

    public long getSumEntityOpsCount() {
        return getLong("SumEntityOpsCount");
    }

    public long getSumEntityDBOpsCount() {
        return getLong("SumEntityDBOpsCount");
    }

    public long getSumEntityOpsTime() {
        return getLong("SumEntityOpsTime");
    }

    public double getAvgEntityOpsTime() {
        return getDouble("AvgEntityOpsTime");
    }

    public void setFieldCount(int fieldCount) {
    }

    public void setEntityName(String name) {
    }

    public void setSumEntityOpsCount(long sumCount) {
    }

    public void setSumEntityDBOpsCount(long sumDBCount) {
    }

    public void setSumEntityOpsTime(long sumTime) {
    }

    public void setAvgEntityOpsTime(double avgTime) {
    }

    public String getEntityOpType() {
        return getString("EntityOpType");
    }

    public void setEntityOpType(String type) {
    }

    /**
     * This flag is read as a string item, not through getBoolean, so it is compared as text rather
     * than through match(Boolean, boolean).
     */
    public String getIsEntityReadOp() {
        return getString("IsEntityReadOp");
    }

    public void setIsEntityReadOp(String isReadOp) {
    }

    public long getSumEntityOpCount() {
        return getLong("SumEntityOpCount");
    }

    public void setSumEntityOpCount(long count) {
    }

    public long getSumEntityDBOpCount() {
        return getLong("SumEntityDBOpCount");
    }

    public void setSumEntityDBOpCount(long dbCount) {
    }

    public long getSumEntityDBOpTime() {
        return getLong("SumEntityDBOpTime");
    }

    public void setSumEntityDBOpTime(long time) {
    }

    public double getAvgEntityDBOpTime() {
        return getDouble("AvgEntityDBOpTime");
    }

    public void setAvgEntityDBOpTime(double time) {
    }

    public long getSumEntityModifiedRows() {
        return getLong("SumEntityModifiedRows");
    }

    public void setSumEntityModifiedRows(long modRows) {
    }

    public double getAvgEntityModifiedRows() {
        return getDouble("AvgEntityModifiedRows");
    }

    public void setAvgEntityModifiedRows(double modRows) {
    }

    public String getDeclFieldName() {
        return getString("DeclFieldName");
    }

    public void setDeclFieldName(String declFieldName) {
    }

    public String getDeclClassName() {
        return getString("DeclClassName");
    }

    public void setDeclClassName(String declClassName) {
    }

    public String getTargetClassName() {
        return getString("TargetClassName");
    }

    public void setTargetClassName(String targetClassName) {
    }

    public long getSumRelOpsCount() {
        return getLong("SumRelOpsCount");
    }

    public void setSumRelOpsCount(long count) {
    }

    public long getSumRelDBOpsCount() {
        return getLong("SumRelDBOpsCount");
    }

    public void setSumRelDBOpsCount(long dbCount) {
    }

    public long getSumRelOpsTime() {
        return getLong("SumRelOpsTime");
    }

    public void setSumRelOpsTime(long time) {
    }

    public double getAvgRelOpsTime() {
        return getDouble("AvgRelOpsTime");
    }

    public void setAvgRelOpsTime(double time) {
    }

    public String getIsLoadedLazily() {
        return getString("IsLoadedLazily");
    }

    public void IsLoadedLazily(String isLoadedLazily) {
    }

    public String getCardinality() {
        return getString("Cardinality");
    }

    public void setCardinality(String cardinality) {
    }

    public String getRelOpType() {
        return getString("RelOpType");
    }

    public void setRelOpType(String type) {
    }

    public String getIsRelReadOp() {
        return getString("IsRelReadOp");
    }

    public void setIsRelReadOp(String isReadOp) {
    }

    /**
     * This reads "SumRelOpCount", a different key from getSumRelDBOpCount.
     */
    public long getSumRelOpCount() {
        return getLong("SumRelOpCount");
    }

    public void setSumRelOpCount(long count) {
    }

    public long getSumRelDBOpCount() {
        return getLong("SumRelDBOpCount");
    }

    public void setSumRelDBOpCount(long dbCount) {
    }

    public long getSumRelDBOpTime() {
        return getLong("SumRelDBOpTime");
    }

    public void setSumRelDBOpTime(long time) {
    }

    public double getAvgRelDBOpTime() {
        return getDouble("AvgRelDBOpTime");
    }

    public void setAvgRelDBOpTime(double time) {
    }

    public long getSumRelModifiedRows() {
        return getLong("SumRelModifiedRows");
    }

    public void setSumRelModifiedRows(long modRows) {
    }

    public double getAvgRelModifiedRows() {
        return getDouble("AvgRelModifiedRows");
    }

    public void setAvgRelModifiedRows(double modRows) {
    }

    public String getQueryName() {
        return getString("QueryName");
    }

    public void setQueryName(String queryName) {
    }

    public String getQueryType() {
        return getString("QueryType");
    }

    public void setQueryType(String queryType) {
    }

    public String getSQLStmt() {
        return getString("SQLStmt");
    }

    public void setSQLStmt(String stmt) {
    }

    public String getJPQLStmt() {
        return getString("JPQLStmt");
    }

    public void setJPQLStmt(String stmt) {
    }

    public long getSumQueryExeCount() {
        return getLong("SumQueryExeCount");
    }

    public void setSumQueryExeCount(long exeCount) {
    }

    public long getSumQueryExeTime() {
        return getLong("SumQueryExeTime");
    }

    public void setSumQueryExeTime(long exeTime) {
    }

    public double getAvgQueryExeTime() {
        return getDouble("AvgQueryExeTime");
    }

    public void setAvgQueryExeTime(double exeTime) {
    }

    public int getCacheSize() {
        return getInt("CacheSize");
    }

    public void setCacheSize(int size) {
    }

    public int getCacheMaxSize() {
        return getInt("CacheMaxSize");
    }

    public void setCacheMaxSize(int size) {
    }

    public int getCacheDefaultMaxSize() {
        return getInt("CacheDefaultMaxSize");
    }

    public void setCacheDefaultMaxSize(int size) {
    }

    public long getCacheHits() {
        return getLong("CacheHits");
    }

    public void setCacheHits(long hits) {
    }

    public long getCacheRequests() {
        return getLong("CacheRequests");
    }

    public void setCacheRequests(long requests) {
    }

    /**
     * Read as a Float, so an item stored as a Double would fail the cast; a ratio like this is
     * compared with the float match or matchLess overloads.
     */
    public float getCacheHitRatio() {
        return getFloat("CacheHitRatio");
    }

    public void setCacheHitRatio(float hitRatio) {
    }

    public String getCacheType() {
        return getString("CacheType");
    }

    public void setCacheType(String cacheType) {
    }

    /**
     * Returns false for every key, so this method cannot tell whether filter holds an item; only
     * the typed getters read filter.
     */
    public boolean containsKey(String key) {
        return false;
    }

    public boolean containsValue(Object value) {
        return false;
    }

    /**
     * Always returns null, whatever filter holds; reading by key goes through the private helpers,
     * which read filter directly.
     */
    public Object get(String key) {
        return null;
    }

    /**
     * Returns null rather than an array, so a caller that indexes or iterates the result throws
     * NullPointerException.
     */
    public Object[] getAll(String[] keys) {
        return null;
    }

    /**
     * Returns null, so this object gives no description of the item names and types that the
     * getters expect.
     */
    public CompositeType getCompositeType() {
        return null;
    }

    /**
     * Returns null rather than an empty collection, so iterating the result throws
     * NullPointerException.
     */
    public Collection values() {
        return null;
    }

    /**
     * The casts throw ClassCastException if the stored item is of another type than the getter
     * expects.
     */
    private String getString(String key) {
        return (String) filter.get(key);
    }

    private long getLong(String key) {
        Long lVal = (Long) filter.get(key);
        // The ternary unboxes only after the null check, so a null item never causes an unboxing
        // NullPointerException.
        return lVal == null ? 0 : lVal.longValue();
    }

    private double getDouble(String key) {
        Double dVal = (Double) filter.get(key);
        // The int 0 in the ternary widens to 0.0, which the double match overload treats as an
        // inactive criterion.
        return dVal == null ? 0 : dVal.doubleValue();
    }

    private int getInt(String key) {
        Integer iVal = (Integer) filter.get(key);
        return iVal == null ? 0 : iVal.intValue();
    }

    private float getFloat(String key) {
        Float lVal = (Float) filter.get(key);
        return lVal == null ? 0 : lVal.floatValue();
    }

    private boolean getBoolean(String key) {
        Boolean bVal = (Boolean) filter.get(key);
        // The short-circuit && keeps a null item from being unboxed, so a null item gives false
        // and otherwise the stored value is returned.
        return bVal != null && bVal;
    }
}
