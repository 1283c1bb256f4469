/*
 * Declares the key strings and typed accessors for the criteria that the monitoring filters read,
 * and extends open-MBean composite data so that one object carries them all. Boolean flag keys
 * mark which kinds of filter the data holds. The remaining keys are grouped by filter kind. Each
 * key constant is matched by name with a getter and setter pair further down. EntityFilter,
 * OpFilter and PCFilter call getters with these names in their constructors and keep the values as
 * fields.
 */
package com.sap.engine.services.orpersistence.itsam.data;

import javax.management.openmbean.CompositeData;

/**
 * Because it is a CompositeData, an instance can be passed anywhere open MBean composite values
 * are accepted, and the getters below give typed access to the same criteria.
 */
public interface FilterData extends CompositeData {

    // ResultFilter
    public static final String KEY_IS_PU_FILTER = "IsPUFilter";

    /**
     * Flag keys like this one mark which kind of filter the data carries. Each has a boolean
     * getter and setter pair below, such as getIsPCFilter and setIsPCFilter.
     */
    public static final String KEY_IS_PC_FILTER = "IsPCFilter";

    public static final String KEY_IS_ENTITY_FILTER = "IsEntityFilter";

    /**
     * Entity operations and relationship operations have separate flags, but OpFilter serves both
     * and chooses its keys with the isEntityOp argument of its factory.
     */
    public static final String KEY_IS_ENTITY_OP_FILTER = "IsEntityOpFilter";

    public static final String KEY_IS_REL_FILTER = "IsRelFilter";

    public static final String KEY_IS_REL_OP_FILTER = "IsRelOpFilter";

    public static final String KEY_IS_QUERY_FILTER = "IsQueryFilter";

    public static final String KEY_IS_CACHE_FILTER = "IsCacheFilter";

    // PUFilter
    public static final String KEY_PU_NAME = "PUName";

    public static final String KEY_APP_NAME = "AppName";

    public static final String KEY_DS_NAME = "DSName";

    /**
     * In the PU group, sum keys have long accessors and average keys have double accessors, as
     * with SumPCLifeTime and AvgPCLifeTime.
     */
    public static final String KEY_SUM_PC_COUNT = "SumPCCount";

    public static final String KEY_SUM_PC_LIFE_TIME = "SumPCLifeTime";

    public static final String KEY_AVG_PC_LIFE_TIME = "AvgPCLifeTime";

    public static final String KEY_SUM_MAN_ENTITY_COUNT = "SumManEntityCount";

    public static final String KEY_EXT_PC_COUNT = "ExtPCCount";

    public static final String KEY_ENTITY_COUNT = "EntityCount";

    /**
     * MaxQueries and DefaultMaxQueries are the only int criteria in the PU group. QueryOverflows,
     * next to them, is a long.
     */
    public static final String KEY_MAX_QUERIES = "MaxQueries";

    public static final String KEY_DEFAULT_MAX_QUERIES = "DefaultMaxQueries";

    public static final String KEY_QUERY_OVERFLOWS = "QueryOverflows";

    // PCFilter
    public static final String KEY_MAN_ENTITY_COUNT = "ManEntityCount";

    /**
     * PCFilter reads the four PC criteria in its constructor. OpCount and ManEntityCount are
     * compared with the shared match helper, and PCType is turned into a TextFilter by
     * extractFilter.
     */
    public static final String KEY_OP_COUNT = "OpCount";

    public static final String KEY_PC_TYPE = "PCType";

    /**
     * Unlike the other PC numbers, PCFilter compares the start time with matchTime instead of
     * match.
     */
    public static final String KEY_START_TIME = "StartTime";

    // EntityFilter
    public static final String KEY_FIELD_COUNT = "FieldCount";

    /**
     * The entity name is EntityFilter's only text criterion, and extractFilter turns it into a
     * TextFilter.
     */
    public static final String KEY_ENTITY_NAME = "EntityName";

    /**
     * The plural Ops keys belong to EntityFilter, which compares them with an entity's totals. The
     * singular Op keys further down belong to OpFilter, which compares them per operation type.
     * Confusing the two sets the criterion on the wrong filter.
     */
    public static final String KEY_SUM_ENTITY_OPS_COUNT = "SumEntityOpsCount";

    public static final String KEY_SUM_ENTITY_DB_OPS_COUNT = "SumEntityDBOpsCount";

    public static final String KEY_SUM_ENTITY_OPS_TIME = "SumEntityOpsTime";

    /**
     * EntityFilter checks this value against the entity's summed execution time divided by its
     * database operation count. It skips the check when the value is 0.0.
     */
    public static final String KEY_AVG_ENTITY_OPS_TIME = "AvgEntityOpsTime";

    // OpFilter
    public static final String KEY_ENTITY_OP_TYPE = "EntityOpType";

    /**
     * This flag is held as a String, not a boolean. OpFilter treats null as no read/write
     * criterion and otherwise converts the text with Boolean.valueOf, so any text other than
     * "true" (in any case) selects write operations.
     */
    public static final String KEY_IS_ENTITY_READ_OP = "IsEntityReadOp";

    public static final String KEY_SUM_ENTITY_OP_COUNT = "SumEntityOpCount";

    public static final String KEY_SUM_ENTITY_DB_OP_COUNT = "SumEntityDBOpCount";

    public static final String KEY_SUM_ENTITY_DB_OP_TIME = "SumEntityDBOpTime";

    /**
     * OpFilter compares this average with the summed database time divided by the database
     * operation count. For example, a time of 90 over 3 operations yields 30.
     */
    public static final String KEY_AVG_ENTITY_DB_OP_TIME = "AvgEntityDBOpTime";

    public static final String KEY_SUM_ENTITY_MOD_ROWS = "SumEntityModifiedRows";

    /**
     * OpFilter checks the modified-row criteria only for write operations, because only the write
     * monitor info types are cast to read a row sum.
     */
    public static final String KEY_AVG_ENTITY_MOD_ROWS = "AvgEntityModifiedRows";

    // RelFilter
    public static final String KEY_DECL_FIELD_NAME = "DeclFieldName";

    /**
     * The relationship group repeats the entity operation keys under Rel names. It adds the
     * declaring field and class, the target class, lazy loading and cardinality.
     */
    public static final String KEY_DECL_CLASS_NAME = "DeclClassName";

    public static final String KEY_TARGET_CLASS_NAME = "TargetClassName";

    public static final String KEY_SUM_REL_OPS_COUNT = "SumRelOpsCount";

    public static final String KEY_SUM_REL_DB_OPS_COUNT = "SumRelDBOpsCount";

    public static final String KEY_SUM_REL_OPS_TIME = "SumRelOpsTime";

    public static final String KEY_AVG_REL_OPS_TIME = "AvgRelOpsTime";
    
    /**
     * Held as a String, like the read-op flags. It is paired with getIsLoadedLazily and a setter
     * named IsLoadedLazily.
     */
    public static final String KEY_IS_LOADED_LAZILY = "IsLoadedLazily";
    
    public static final String KEY_REL_OP_TYPE = "RelOpType";

    /**
     * When OpFilter is built for relationship operations, it reads this key in place of
     * IsEntityReadOp, with the same null and Boolean.valueOf handling.
     */
    public static final String KEY_IS_REL_READ_OP = "IsRelReadOp";

    public static final String KEY_SUM_REL_OP_COUNT = "SumRelOpCount";

    public static final String KEY_SUM_REL_DB_OP_COUNT = "SumRelDBOpCount";

    public static final String KEY_SUM_REL_DB_OP_TIME = "SumRelDBOpTime";

    public static final String KEY_AVG_REL_DB_OP_TIME = "AvgRelDBOpTime";

    public static final String KEY_SUM_REL_MOD_ROWS = "SumRelModifiedRows";

    public static final String KEY_AVG_REL_MOD_ROWS = "AvgRelModifiedRows";

    public static final String KEY_CARDINALITY = "Cardinality";
    
    //OQLFilter
    public static final String KEY_QUERY_NAME = "QueryName";

    /**
     * The query group keeps SQL text and JPQL text under separate keys. Its counts and times are
     * long, and its average is a double.
     */
    public static final String KEY_QUERY_TYPE = "QueryType";

    public static final String KEY_SQL_STMT = "SQLStmt";

    public static final String KEY_JPQL_STMT = "JPQLStmt";

    public static final String KEY_SUM_QUERY_EXE_COUNT = "SumQueryExeCount";

    public static final String KEY_SUM_QUERY_EXE_TIME = "SumQueryExeTime";

    public static final String KEY_AVG_QUERY_EXE_TIME = "AvgQueryExeTime";

    //CacheFilter
    public static final String KEY_CACHE_SIZE = "CacheSize";

    public static final String KEY_CACHE_MAX_SIZE = "CacheMaxSize";

    public static final String KEY_CACHE_DEFAULT_MAX_SIZE = "CacheDefaultMaxSize";

    /**
     * The hit ratio is the only float criterion in the interface. Cache sizes are int, and hits
     * and requests are long.
     */
    public static final String KEY_CACHE_HIT_RATIO = "CacheHitRatio";

    public static final String KEY_CACHE_HITS = "CacheHits";

    public static final String KEY_CACHE_REQUESTS = "CacheRequests";

    public static final String KEY_CACHE_TYPE = "CacheType";

    /**
     * The accessor pairs below follow the order of the keys above. Each setter takes the same type
     * its getter returns, so either signature shows a criterion's value type.
     */
    public boolean getIsPUFilter();

    public void setIsPUFilter(boolean isPUFilter);
    
    public boolean getIsPCFilter();

    public void setIsPCFilter(boolean isPCFilter);

    public boolean getIsEntityFilter();
    
    public void setIsEntityFilter(boolean isEntityFilter);
    
    public boolean getIsEntityOpFilter();

    public void setIsEntityOpFilter(boolean isEntityOpFilter);

    public boolean getIsRelFilter();

    public void setIsRelFilter(boolean isRelFilter);
    
    public boolean getIsRelOpFilter();
    
    public void setIsRelOpFilter(boolean isRelOpFilter);
    
    public boolean getIsQueryFilter();
    
    public void setIsQueryFilter(boolean isQueryFilter);

    public boolean getIsCacheFilter();

    public void setIsCacheFilter(boolean isCacheFilter);

    public String getPUName();

    public void setPUName(String puName);

    public String getAppName();
    
    public void setAppName(String appName);

    public String getDSName();

    public void setDSName(String dsName);

    public long getSumPCCount();

    public void setSumPCCount(long sumPCCount);

    public long getSumPCLifeTime();

    public void setSumPCLifeTime(long sumPCLifeTime);

    /**
     * The average is a double, while the matching sum above it is a long.
     */
    public double getAvgPCLifeTime();

    public void setAvgPCLifeTime(double avgPCLifeTime);

    public long getSumManEntityCount();

    public void setSumManEntityCount(long sumManEntityCount);

    public long getExtPCCount();

    public void setExtPCCount(long extPCCount);

    public long getEntityCount();

    public void setEntityCount(long entityCount);

    public int getMaxQueries();

    public void setMaxQueries(int maxQueries);

    public int getDefaultMaxQueries();

    public void setDefaultMaxQueries(int defaultMaxQueries);

    public long getQueryOverflows();

    public void setQueryOverflows(long queryOverflows);
    
    public long getManEntityCount();
    
    public void setManEntityCount(long manEntityCount);

    public long getOpCount();
    
    public void setOpCount(long opCount);

    public String getPCType();
    
    public void setPCType(String pcType);
    
    /**
     * Returned as a long. PCFilter passes it to matchTime together with the monitored start time.
     */
    public long getStartTime();
    
    public void setStartTime(long startTime);
    
    /**
     * An int, while the entity totals beside it are long. EntityFilter stores it in an int field.
     */
    public int getFieldCount();
    
    public void setFieldCount(int fieldCount);
    
    public String getEntityName();
    
    public void setEntityName(String entityName);
    
    /**
     * Read by EntityFilter for an entity's total operation count. It is not the same criterion as
     * getSumEntityOpCount further down.
     */
    public long getSumEntityOpsCount();
    
    public void setSumEntityOpsCount(long sumEntityOpsCount);
    
    public long getSumEntityDBOpsCount();
    
    public void setSumEntityDBOpsCount(long sumEntityDBOpsCount);
    
    public long getSumEntityOpsTime();
    
    public void setSumEntityOpsTime(long sumEntityOpsTime);
    
    public double getAvgEntityOpsTime();
    
    public void setAvgEntityOpsTime(double avgEntityOpsTime);

    public String getEntityOpType();
    
    public void setEntityOpType(String entityOpType);
    
    /**
     * Returns the flag as text. A null value leaves OpFilter's isReadOp criterion unset.
     */
    public String getIsEntityReadOp();
    
    public void setIsEntityReadOp(String isEntityReadOp);
    
    /**
     * Read by OpFilter, when built for entity operations, as the per-operation-type count.
     */
    public long getSumEntityOpCount();
    
    public void setSumEntityOpCount(long sumEntityOpCount);
    
    public long getSumEntityDBOpCount();
    
    public void setSumEntityDBOpCount(long sumEntityDBOpCount);
    
    public long getSumEntityDBOpTime();
    
    public void setSumEntityDBOpTime(long sumEntityDBOpTime);
    
    public double getAvgEntityDBOpTime();
    
    public void setAvgEntityDBOpTime(double avgEntityDBOpTime);
    
    public long getSumEntityModifiedRows();
    
    public void setSumEntityModifiedRows(long sumEntityModifiedRows);
    
    public double getAvgEntityModifiedRows();
    
    public void setAvgEntityModifiedRows(double avgEntityModifiedRows);
    
    public String getDeclFieldName();
    
    public void setDeclFieldName(String declFieldName);
    
    public String getDeclClassName();
    
    public void setDeclClassName(String declClassName);
    
    public String getTargetClassName();
    
    public void setTargetClassName(String targetClassName);
    
    public long getSumRelOpsCount();
    
    public void setSumRelOpsCount(long sumRelOpsCount);
    
    public long getSumRelDBOpsCount();
    
    public void setSumRelDBOpsCount(long sumRelDBOpsCount);
    
    public long getSumRelOpsTime();
    
    public void setSumRelOpsTime(long sumRelOpsTime);
    
    public double getAvgRelOpsTime();
    
    public void setAvgRelOpsTime(double avgRelOpsTime);
    
    public String getIsLoadedLazily();
    
    /**
     * The setter for the lazy-loading text, declared under this exact name without a set prefix,
     * so callers must use it as written.
     */
    public void IsLoadedLazily(String isLoadedLazily);
    
    public String getCardinality();
    
    public void setCardinality(String cardinality);

    public String getRelOpType();
    
    public void setRelOpType(String relOpType);
    
    /**
     * The relationship counterpart of getIsEntityReadOp. OpFilter handles it the same way.
     */
    public String getIsRelReadOp();
    
    public void setIsRelReadOp(String isRelReadOp);
    
    public long getSumRelOpCount();
    
    public void setSumRelOpCount(long sumRelOpCount);
    
    public long getSumRelDBOpCount();
    
    public void setSumRelDBOpCount(long sumRelDBOpCount);
    
    public long getSumRelDBOpTime();
    
    public void setSumRelDBOpTime(long sumRelDBOpTime);
    
    public double getAvgRelDBOpTime();
    
    public void setAvgRelDBOpTime(double avgRelDBOpTime);
    
    public long getSumRelModifiedRows();
    
    public void setSumRelModifiedRows(long sumRelModifiedRows);
    
    public double getAvgRelModifiedRows();
    
    public void setAvgRelModifiedRows(double avgRelModifiedRows);
    
    public String getQueryName();
    
    public void setQueryName(String queryName);
    
    public String getQueryType();
    
    public void setQueryType(String queryType);
    
    public String getSQLStmt();
    
    public void setSQLStmt(String sqlStmt);
    
    public String getJPQLStmt();
    
    public void setJPQLStmt(String jpqlStmt);
    
    public long getSumQueryExeCount();
    
    public void setSumQueryExeCount(long sumQueryExeCount);
    
    public long getSumQueryExeTime();
    
    public void setSumQueryExeTime(long sumQueryExeTime);
    
    public double getAvgQueryExeTime();
    
    public void setAvgQueryExeTime(double avgQueryExeTime);
    
    public int getCacheSize();
    
    public void setCacheSize(int cacheSize);
    
    public int getCacheMaxSize();
    
    public void setCacheMaxSize(int cacheMaxSize);
    
    public int getCacheDefaultMaxSize();
    
    public void setCacheDefaultMaxSize(int cacheDefaultMaxSize);
    
    public long getCacheHits();
    
    public void setCacheHits(long cacheHits);
    
    public long getCacheRequests();
    
    public void setCacheRequests(long cacheRequests);
    
    /**
     * A float, unlike the other averages and ratios in this interface, which are doubles.
     */
    public float getCacheHitRatio();
    
    public void setCacheHitRatio(float cacheHitRatio);
    
    public String getCacheType();
    
    public void setCacheType(String cacheType);
}
