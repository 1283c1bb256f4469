package com.sap.engine.services.orpersistence.sqlmapper.common.assemble;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.log.Trace;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.engine.services.orpersistence.sqlmapper.common.data.BeanField;
import com.sap.engine.services.orpersistence.sqlmapper.common.model.ORPersistenceModelMappingManager;
import com.sap.engine.services.orpersistence.sqlmapper.general.DevTrace;
import com.sap.engine.services.orpersistence.sqlmapper.generate.SQLMappingException;
import com.sap.engine.services.orpersistence.sqlmapper.model.BeanRepresentation;
import com.sap.sql.tree.BooleanAnd;
import com.sap.sql.tree.ComparisonPredicate;
import com.sap.sql.tree.JoinedTable;
import com.sap.sql.tree.Query;
import com.sap.sql.tree.SearchCondition;
import com.sap.sql.tree.SqlTreeBuilder;
import com.sap.sql.tree.impl.AliasedTableReferenceImpl;
import com.sap.sql.tree.impl.NeutralCondition;
import com.sap.sql.types.CommonTypes;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static utility functions used while assembling SQL statements.
 */
class SQLAssemblyHelper
{
	
    private SQLAssemblyHelper()
    {
        // do not instantiate
    }
    
    //
    // static fields
    //
    
    /*
     * Loggers and tracers.
     */
    private static final Trace loc = PersistenceProviderImpl.createTrace(SQLAssemblyHelper.class);
    private static final Logger log = PersistenceProviderImpl.createLog(SQLAssemblyHelper.class);
                                
    /**
     * These separators distinguish inner-join path IDs from outer-join path IDs built from the
     * same relation path. Changing either one changes every join key derived from them.
     */
    final static String INNER_JOIN_SEPERATOR = ".";
    final static String OUTER_JOIN_SEPERATOR = "-";
    
    //
    // Method names and parameter lists for tracing
    //
    private static final String checkMultiplicity = "checkMultiplicity";
    private static final String checkJdbcTypeForComparability = "checkJdbcTypeForComparability";
    private static final String checkNumberOfBeanRepresentations = "checkNumberOfBeanRepresentations";
    private static final String searchForAliasInQueryList = "searchForAliasInQueryList";
    private static final String[] searchForAliasInQueryListParms = {"fromList", "alias"};
    private static final String searchForAliasInQueryMap = "searchForAliasInQueryMap";
    private static final String[] searchForAliasInQueryMapParms = {"queryMap","alias","method"};
    private static final String computeInnerJoinRelationPathID = "computeInnerJoinRelationPathID";
    private static final String computeOuterJoinRelationPathID = "computeOuterJoinRelationPathID";
    private static final String buildBooleanOr = "buildBooleanOr";
    private static final String[] buildBooleanOrParmsList = {"orList"};
    private static final String[] buildBooleanOrParms4 = {"popMap","popCondition","actualMap","actualCondition"};
    private static final String mergeHashMaps = "mergeHashMaps";
    private static final String[] mergeHashMapsParms2 = {"map1","map2"};
    private static final String[] mergeHashMapsParms3 = {"map1","map2","map3"};
    private static final String intersectJoinMaps = "intersectJoinMaps";
    private static final String[] intersectJoinMapsParms = {"actualMap","popMap"};
    private static final String intersectMaxJoinMaps = "intersectMaxJoinMaps";
    private static final String[] intersectMaxJoinMapsParms = {"actualMap","orList"};
    private static final String searchAliasRecursivInJoinedTable = "searchAliasRecursivInJoinedTable";
    private static final String[] searchAliasRecursivInJoinedTableParms = {"joinedTable", "alias"};

    /**
     * Shared SqlTreeBuilder instance.
     */
    private final static SqlTreeBuilder treebuilder = SqlTreeBuilder.getInstance();
    
    // 
    // static utility methods
    //
    
    /**
     * Checks the multiplicity of a relation field against its valued flag.<br>
     * @param orMapping the mapping manager (not used by the check).
     * @param multiplicity the field's multiplicity.
     * @param valued <code>1</code> if the field is expected to be collection valued, <code>0</code> if single valued.
     * @param fieldName name of the processed field.
     * @throws SQLMappingException if the multiplicity does not match the valued flag.
     */
    static void checkMultiplicity (ORPersistenceModelMappingManager orMapping,
                                   int multiplicity,
                                   int valued,
                                   String fieldName) throws SQLMappingException
    {
        if (log.isDebug())
        {
            log.debug(checkMultiplicity,"multiplicity = " + multiplicity+ ", valued = " + valued);
        }

        // Valued 1 accepts only multiplicities 2 and 4, and valued 0 accepts only 1 and 3. Any
        // other valued flag passes without a check.
        if (valued == 1)
        {
            if (!(multiplicity == 4 || multiplicity == 2))
            {
                String exceptionMsg = "The relation Field " + fieldName + " is not collection valued.";
                String rootCause = "In the JPQL parsed tree, SQL mapper has encountered" +
                                   " a relation field that is not collection valued (1:n or n:m relationship) where" +
                                   " a collection valued field was expected. This is either a programming error in the" +
                                   " JPQL parser or an inconsistency between JPQL parser and SQL mapper." +
                                   " Please make sure that you run consistent versions of JPQL parser and SQL mapper.";
                String errorCode = "CSM012";
                throw new SQLMappingException(exceptionMsg, rootCause, errorCode);
            }
        }
        if (valued == 0)
        {
            if (!(multiplicity == 3 || multiplicity == 1))
            {
                String exceptionMsg = "The relation Field " + fieldName + " is not single valued.";
                String rootCause = "In the JPQL parsed tree, SQL mapper has encountered" +
                                   " a relation field that is not single valued (1:1 or n:1 relationship) where" +
                                   " a single valued field was expected. This is either a programming error in the" +
                                   " JPQL parser or an inconsistency between JPQL parser and SQL mapper." +
                                   " Please make sure that you run consistent versions of JPQL parser and SQL mapper.";
                String errorCode = "CSM014";
                throw new SQLMappingException(exceptionMsg, rootCause, errorCode);
            }
        }
    }

    /**
     * Checks for comparability of JDBC types.<br>
     * @param jdbcType JDBC type to be checked.
     * @param fieldName field name of the affected field.
     * @param beanName bean type of the affected field.
     * @param columnName Database column name of the affected field.
     * @throws SQLMappingException if the incoming jdbc type is not comparable.
     */
    static void checkJdbcTypeForComparability (int jdbcType,
                                               String fieldName,
                                               String beanName,
                                               String columnName) throws SQLMappingException
    {
        if (log.isDebug())
        {
            log.debug(checkJdbcTypeForComparability,"jdbcType = " + jdbcType +
                                                    ", fieldName = " + fieldName +
                                                    ", beanName = " + beanName +
                                                    ", columnName = " + columnName);
        }
        // Ordering, grouping and distinct all require a comparable type, so the check fails before
        // any SQL is built for such a column.
        if (!CommonTypes.isComparable(jdbcType))
        {
            String exceptionMsg = "Jdbc type " + jdbcType + " is not comparable.";
            String rootCause = "SQL Mapper has encountered an incomparable jdbc type in a comparison predicate of" +
                               " a where clause, in a distinct select list or in a group by or order by list." +
                               " The affected field is " + fieldName + " of bean type " + beanName + "." +
                               " Assigned database column name is " + columnName + ".";
            String errorCode = "CSM042";
            throw new SQLMappingException(exceptionMsg, rootCause, errorCode);
        }
    }


    /**
     * Checks the length of the incoming array of bean representations.
     * It is expected to have the length 1.<br>
     * @param beanType bean type of the object whose bean representations are to be checked.
     * @param beanReps array of bean representations to be checked.
     * @throws SQLMappingException if the bean representation array is <code>null</code> or has a length of 0 or &gt; 1.
     */
    static void checkNumberOfBeanRepresentations(String beanType, BeanRepresentation[] beanReps) throws SQLMappingException
    {
        if (log.isDebug())
        {
            log.debug(checkNumberOfBeanRepresentations, (beanReps == null ? "beanReps = null" : "beanReps.length = " + beanReps.length));
        }

        // Null and empty arrays are reported separately with codes CSM118 and CSM120, although the
        // message text is the same. Callers may then index beanReps[0] directly.
        if (beanReps == null)
        {
            String exceptionMsg = "Unexpected number of bean representations.";
            StringBuilder sb = new StringBuilder();
            sb.append("SQL mapper has encountered, that no bean representation has been computed for bean ");
            sb.append(beanType).append(".");
            sb.append(" This is most likely to be a programming error within the SQL mapper.");
            String errorCode = "CSM118";
            throw new SQLMappingException(exceptionMsg, sb.toString(), errorCode);
        }
        if (beanReps.length == 0)
        {
            String exceptionMsg = "Unexpected number of bean representations.";
            StringBuilder sb = new StringBuilder();
            sb.append("SQL mapper has encountered, that no bean representation has been computed for bean ");
            sb.append(beanType).append(".");
            sb.append("This is most likely to be a programming error within the SQL mapper.");
            String errorCode = "CSM120";
            throw new SQLMappingException(exceptionMsg, sb.toString(), errorCode);
        }
        if (beanReps.length > 1)
        {
            String exceptionMsg = "Unexpected number of bean representations.";
            StringBuilder sb = new StringBuilder();
            sb.append("SQL mapper has encountered, that more than one bean representations have been computed for bean ");
            sb.append(beanType).append(".");
            sb.append(" This is currently not supported in the current processing and is most likely to be a programming error within the SQL mapper.");
            String errorCode = "CSM122";
            throw new SQLMappingException(exceptionMsg, sb.toString(), errorCode);
        }
    }


    /**
     * Searches the incoming list of from entries for a table reference with the given alias,
     * either directly or inside a joined table.
     *
     * @param fromList the list whose entries are to be examined.
     * @param alias the alias name to be searched for.
     * @return the index of the list entry where the alias has been found, or the size of the list if the alias has not been found.
     */
    static int searchForAliasInQueryList(List<Query> fromList, String alias)
    {
        if (loc.isPath())
        {
            Object[] inputValues = {fromList,alias};
            DevTrace.entering(loc,searchForAliasInQueryList,searchForAliasInQueryListParms,inputValues);
        }

        //
        // Search for the join alias in the incoming from list.
        //
        int i;
        // The loop index doubles as the result. If no break occurs, i ends at fromList.size(),
        // which callers must treat as "not found".
        for (i = 0; i < fromList.size(); i++)
        {
            Object tmpObj = fromList.get(i);
            if (tmpObj instanceof AliasedTableReferenceImpl)
            {
                AliasedTableReferenceImpl tabRef = (AliasedTableReferenceImpl) tmpObj;
                // The alias is compared case-sensitively. A table reference with a null alias name
                // throws a NullPointerException here.
                if (tabRef.getAliasName().equals(alias))
                {
                    break;
                }
            }
            if (tmpObj instanceof JoinedTable)
            {
                boolean found = searchAliasRecursivInJoinedTable((JoinedTable) tmpObj, alias);
                if (found)
                {
                    break;
                }
            }
        }
        DevTrace.exiting(loc,searchForAliasInQueryList,i);
        return i;  
    }


    /**
     * Searches the incoming map of query entries for a table reference with the given alias,
     * either directly or inside a joined table.
     *
     * @param queryMap the map to be examined for the alias name.
     * @param alias the alias name to be searched for.
     * @param method the name of the calling method.
     * @return returns a string that is the key of the searched alias.
     * @throws SQLMappingException in case the alias could not be found, which indicates a programming error within the sql mapper.
     */
    static String searchForAliasInQueryMap(Map<String,Query> queryMap, String alias, String method) throws SQLMappingException
    {
        if (loc.isPath())
        {
            Object[] inputValues = {queryMap,alias,method};
            DevTrace.entering(loc,searchForAliasInQueryMap,searchForAliasInQueryMapParms,inputValues);
        }
        String key = null;
        boolean found = false;
        if (queryMap != null)
        {
            Iterator<String> iter = queryMap.keySet().iterator();
            while (iter.hasNext())
            {
                // On the not-found path, key still holds the last key iterated, but the exception
                // is thrown before it is returned. A null queryMap is reported as not found as
                // well.
                key = iter.next();
                Object tmpObj = queryMap.get(key);
                if (tmpObj instanceof AliasedTableReferenceImpl)
                {
                    AliasedTableReferenceImpl tabRef = (AliasedTableReferenceImpl) tmpObj;
                    if (tabRef.getAliasName().equals(alias))
                    {
                        found = true;
                        break;
                    }
                }
                if (tmpObj instanceof JoinedTable)
                {
                    // Assigning found here is safe because a direct alias match already breaks out
                    // of the loop before this check runs.
                    found = searchAliasRecursivInJoinedTable((JoinedTable) tmpObj, alias);
                    if (found)
                    {
                        break;
                    }
                }
            }
        }

        if (!found)
        {
            DevTrace.exitingWithException(loc,searchForAliasInQueryMap);
            String exceptionMsg = "Left side for outer join not found.";
            StringBuilder sb = new StringBuilder();
            sb.append("The SQL mapper tries to build a left outer join in method ").append(method);
            sb.append(", but the side of the join identified by ").append(alias);
            sb.append(" can not be found as a single table reference or inside a joined table in the current query map.");
            sb.append(" This is most likely to be a programming error within the SQL mapper.");
            String errorCode = "CSM212";
            throw new SQLMappingException (exceptionMsg,sb.toString(),errorCode);
        }
        DevTrace.exiting(loc,searchForAliasInQueryMap,key);
        return key;  
    }


    /**
     * <p>Computes the ID string that identifies an inner join to be built.<br>
     * The ID is the parent name of the first relation field followed by all field names of the path,
     * each preceded by the inner join seperator.</p>
     *
     * @param relation array of bean field objects. Must not be empty.
     * @return String representing the complete field path. This is the ID of the join.
     */
    static String computeInnerJoinRelationPathID (BeanField[] relation)
    {
        // the parent name of the first relation object is the requested id entry
        String id = relation[0].getParentName();

        // concatenate all field names of the relation path
        for (int i=0; i<relation.length; i++)
        {
            id += SQLAssemblyHelper.INNER_JOIN_SEPERATOR
                  + relation[i].getFieldName();
        }
        if (log.isDebug())
        {
            log.debug(computeInnerJoinRelationPathID,"computed id = " + id);
        }
        return id;
    }


    /**
     * <p>Computes the ID string that identifies an outer join to be built.<br>
     * The ID is the parent name of the first relation field followed by all field names of the path,
     * each preceded by the outer join seperator.</p>
     *
     * @param relation array of bean field objects. Must not be empty.
     * @return String representing the complete field path. This is the ID of the join.
     */
    static String computeOuterJoinRelationPathID (BeanField[] relation)
    {
        // the parent name of the first relation object is the requested id entry
        String id = relation[0].getParentName();

        // concatenate all field names of the relation path
        for (int i=0; i<relation.length; i++)
        {
            id += SQLAssemblyHelper.OUTER_JOIN_SEPERATOR
                  + relation[i].getFieldName();
        }
        if (log.isDebug())
        {
            log.debug(computeOuterJoinRelationPathID,"computed id = " + id);
        }
        return id;
    }


    /**
     * <p>This method builds a logical <code>OR</code> from the incoming list of <code>where node elements</code>.<br>
     * For each element, its join conditions, if there are any, and its search condition, if there is a non-neutral one,
     * are concatenated by <code>AND</code>. Elements with neither are skipped.</p>
     * <p>The boolean <code>OR</code> concatenation is as follows:<br></p>
     * <p><code>((jC_1_1 AND jC_1_2 AND ... AND sC_1) OR (jC_2_1 AND jC_2_2 AND sC_2) ... OR (jC_n_1 AND sC_n))</code><br></p>
     * <p>where <code>jC</code> are join conditions, <code>sC</code> are search conditions.</p>
     *
     * @param orList list of where node elements to be concatenated.
     * @return a boolean OR concatenated search condition. <code>null</code> in case there is nothing to concatenate.
     */
    static SearchCondition buildBooleanOr (List orList)
    {
        if (loc.isPath())
        {
            Object[] inputValues = {orList};
            DevTrace.entering(loc,buildBooleanOr,buildBooleanOrParmsList,inputValues);
        }
        //
        // The actual number of relevant input entries from orList.
        // This can be less than orList.size() because entries without join conditions
        // and without a non-neutral search condition are skipped.
        //
        int orCount = 0;
        
        // Run through the orList to find out, how many relevant entries are in. This will determine the size of the output list.
        for (int i = 0; i < orList.size(); i++)
        {
            WhereNodeElement elem = (WhereNodeElement) orList.get(i);
            Map joinConditionMap = elem.getJoinConditions();
            SearchCondition searchCondition = elem.getCondition();

            if (
                ( joinConditionMap != null 
                  && joinConditionMap.size() > 0 )
                ||
                ( searchCondition != null 
                  && !(searchCondition instanceof NeutralCondition) )
               )
            {
                orCount++;
            }
        }
        
        SearchCondition computedBooleanOr = null;
        
        // When every element is skipped, no OR node is built and null is returned. Callers must
        // handle a null result rather than an empty OR.
        if (orCount > 0)
        {
            SearchCondition[] booleanOrList = new SearchCondition[orCount];
            int orIndex = 0;
            for (int i = 0; i < orList.size(); i++)
            {
                WhereNodeElement elem = (WhereNodeElement) orList.get(i);
                Map joinConditionMap = elem.getJoinConditions();
                SearchCondition searchCondition = elem.getCondition();
                
                int andCount = (joinConditionMap != null ? joinConditionMap.size() : 0);

                if (searchCondition != null 
                    && !(searchCondition instanceof NeutralCondition))
                {
                    andCount++;
                }

                SearchCondition[] andList = new SearchCondition[andCount];
                int andIndex = 0;

                if (joinConditionMap != null && joinConditionMap.size() > 0)
                {
                    Iterator iter = joinConditionMap.values().iterator();
                    while (iter.hasNext())
                    {
                        andList[andIndex] = (SearchCondition) iter.next();
                        andIndex++;
                    }
                }
                if (searchCondition != null && !(searchCondition instanceof NeutralCondition))
                {
                    // Only the last slot can receive the search condition: andIndex equals the
                    // number of join conditions here, and andCount reserved exactly one extra slot
                    // for a non-neutral search condition, so the array is always filled
                    // completely.
                    andList[andIndex] = searchCondition;
                }
                // Elements with no join conditions and only a neutral or null search condition get
                // andCount 0 and are skipped without advancing orIndex. The first pass counts
                // exactly these elements, so booleanOrList ends up fully populated.
                if (andCount > 0)
                {
                    booleanOrList[orIndex] = treebuilder.createBooleanAnd(andList).build();
                    orIndex++;
                }
            }
            computedBooleanOr = treebuilder.createBooleanOr(booleanOrList).build();
        }
        DevTrace.exiting(loc,buildBooleanOr,computedBooleanOr);
        return computedBooleanOr;
    }


    /**
     * <p>This method builds a logical <code>OR</code> from four incoming input parameters:
     * two maps of join conditions and two search conditions.</p>
     * <ol>
     * <li>The join conditions of <code>popMap</code> and <code>popCondition</code> (unless it is a neutral condition) are
     * concatenated by a boolean <code>AND</code>.</li>
     * <li>The join conditions of <code>actualMap</code> and <code>actualCondition</code> are concatenated by a boolean
     * <code>AND</code>. <code>actualCondition</code> is left out only if it is a neutral condition while
     * <code>popCondition</code> is not.</li>
     * <li>The resulting conjunctions that are not empty are concatenated by a boolean <code>OR</code>.</li>
     * </ol>
     *
     * @param popMap map of join conditions to be processed.
     * @param popCondition an arbitrary search condition to be processed.
     * @param actualMap map of join conditions to be processed.
     * @param actualCondition an arbitrary search condition to be processed.
     * @return a boolean OR concatenated search condition.
     */
    static SearchCondition buildBooleanOr (Map popMap,
                                           SearchCondition popCondition,
                                           Map actualMap,
                                           SearchCondition actualCondition)
    {
        if (loc.isPath())
        {
            Object[] inputValues = {popMap, popCondition, actualMap, actualCondition};
            DevTrace.entering(loc,buildBooleanOr,buildBooleanOrParms4,inputValues);
        }
        /*
         * Step 1: build boolean AND
         * construct the pop condition
         */
        boolean skipNeutralTest = false;
        int count = (popMap != null ? popMap.size() : 0);
        int i;
        // The neutral test applies only to popCondition. A null popCondition is not a
        // NeutralCondition, so it is counted and stored as a null entry in the AND list.
        if (popCondition instanceof NeutralCondition)
        {
            skipNeutralTest = true;
        }
        else
        {
            count++;
        }
        
        SearchCondition[] andPop = new SearchCondition[count];
        i = 0;
        
        if (popMap != null && popMap.size() > 0)
        {
            Iterator iter = popMap.values().iterator();
            while (iter.hasNext())
            {
                // The map values are cast to ComparisonPredicate, so every join condition in
                // popMap and actualMap must be a comparison predicate. Any other SearchCondition
                // fails here with a ClassCastException.
                andPop[i] = (ComparisonPredicate) iter.next();
                i++;
            }
        }
        if (!(popCondition instanceof NeutralCondition))
        {
            andPop[i] = popCondition;
        }
        
        BooleanAnd booleanAndPop = (andPop.length > 0 ? treebuilder.createBooleanAnd(andPop).build() : null);
        
        /*
         * construct the actual condition
         */
        count = (actualMap != null ? actualMap.size() : 0);

        // Once popCondition is neutral, actualCondition is always added, even if it is neutral
        // itself. This keeps the actual side from collapsing to nothing when both conditions are
        // neutral and actualMap is empty. For example, with empty maps and two neutral conditions,
        // andActual has length 1 and holds the neutral actualCondition.
        if (skipNeutralTest || !(actualCondition instanceof NeutralCondition))
        {
            count++;
        }
        i = 0;
        
        SearchCondition[] andActual = new SearchCondition[count];
        
        if (actualMap != null && actualMap.size() > 0)
        {
            Iterator iter = actualMap.values().iterator();
            while (iter.hasNext())
            {
                andActual[i] = (ComparisonPredicate) iter.next();
                i++;
            }
        }
        
        if (skipNeutralTest || !(actualCondition instanceof NeutralCondition))
        {
            andActual[i] = actualCondition;
        }

        BooleanAnd booleanAndActual = (andActual.length > 0 ? treebuilder.createBooleanAnd(andActual).build() : null);

        /*
         * Step 2: build boolean OR
         */
        SearchCondition[] booleanOrList;
        // The actual side is non-empty whenever the pop side is empty, because of the
        // skipNeutralTest rule above. So the single-element array in this branch never holds two
        // nulls. If only the pop side is empty, it is left out so that the OR receives no null
        // operand.
        if (booleanAndActual == null)
        {
            booleanOrList = new SearchCondition[]{booleanAndPop};
        }
        else
        {
            if (booleanAndPop == null)
            {
                booleanOrList = new SearchCondition[]{booleanAndActual};
            }
            else
            {
                booleanOrList = new SearchCondition[]{booleanAndPop, booleanAndActual}; 
            }
        }
        

        SearchCondition computedBooleanOr = treebuilder.createBooleanOr(booleanOrList).build();
        
        DevTrace.exiting(loc,buildBooleanOr,computedBooleanOr);
        return computedBooleanOr;
    }


    /**
     * <p>Merges two incoming maps.<br>
     * The first non-empty map is kept as the result map and the other map is added to it with <code>putAll</code>.</p>
     *
     * @param map1 map to be processed.
     * @param map2 map to be processed.
     * @return Map with merged maps. Can be <code>map1</code>, <code>map2</code> or a <code>null</code> value.
     */
    static <K,V> Map <K,V> mergeHashMaps (Map<K,V> map1, Map<K,V> map2)
    {
        if (loc.isPath())
        {
            Object[] inputValues = {map1,map2};
            DevTrace.entering(loc,mergeHashMaps,mergeHashMapsParms2,inputValues);
        }
        Map<K,V> newMap = null;
        Map<K,V> removeMap = null;
        // An empty map1 is treated like a null one, and map2 becomes the result. The chosen map is
        // modified in place by putAll. On duplicate keys the entry from the map merged in later
        // wins. For example, merging {a=1} with {a=2} yields {a=2} as map1.
        if (map1 != null && map1.size() > 0)
        {
            newMap = map1;
            removeMap = map2;
        }
        else
        {
            newMap = map2;
            removeMap = map1;
        }
        // When both maps are null, or map1 is empty and map2 is null, the result is null or the
        // empty map1 is dropped. For example, mergeHashMaps(empty, null) returns null rather than
        // the empty map.
        if (newMap != null && removeMap != null)
        {
            newMap.putAll(removeMap);
        }
        DevTrace.exiting(loc,mergeHashMaps,newMap);
        return newMap;
    }


    /**
     * <p>Merges three incoming maps.<br>
     * The first non-empty map is kept as the result map (<code>map3</code> if the others are empty or <code>null</code>)
     * and the other maps are added to it with <code>putAll</code>.</p>
     *
     * @param map1 map to be processed.
     * @param map2 map to be processed.
     * @param map3 map to be processed.
     * @return Map with merged maps. Can be one of the incoming maps or a <code>null</code> value.
     */
    static <K,V> Map <K,V> mergeHashMaps (Map<K,V> map1, Map<K,V> map2, Map<K,V> map3)
    {
        if (loc.isPath())
        {
            Object[] inputValues = {map1,map2,map3};
            DevTrace.entering(loc,mergeHashMaps,mergeHashMapsParms3,inputValues);
        }
        //
        // First detect, which one of the incoming maps is suitable to remain as the result map.
        // The rest of the maps is merged into it.
        //
        Map<K,V> newMap = null;
        Map<K,V> removeMapA = null;
        Map<K,V> removeMapB = null;
        // Map priority is map1, then map2, then map3. Only the first two are tested for emptiness,
        // so map3 is returned even if it is empty or null. Later putAll calls overwrite duplicate
        // keys in the chosen map.
        if (map1 != null && map1.size() > 0)
        {
            newMap = map1;
            removeMapA = map2;
            removeMapB = map3;
        }
        else if (map2 != null && map2.size() > 0)
             {
                newMap = map2;
                removeMapA = map1;
                removeMapB = map3;
            }
            else
            {
                newMap  = map3;
                removeMapA = map1;
                removeMapB = map2;
            }

        if (newMap != null)
        {
            if (removeMapA != null)
            {
                newMap.putAll(removeMapA);
            }
            if (removeMapB != null)
            {
                newMap.putAll(removeMapB);
            }
        }
        DevTrace.exiting(loc,mergeHashMaps,newMap);
        return newMap;
    }


    /**
     * <p>This method extracts all join entries whose keys occur in both incoming maps and returns them as a new map.<br>
     * The values are taken from <code>popMap</code>.</p>
     * <p>After the intersection, the common keys are removed from both <code>popMap</code> and <code>actualMap</code>.</p>
     *
     * @param actualMap map to be processed.
     * @param popMap map to be processed.
     * @return Map containing the common join conditions, or <code>null</code> if there are none.
     */
    static Map<String,SearchCondition> intersectJoinMaps (Map<String,SearchCondition> actualMap, Map<String,SearchCondition> popMap)
    {
        if (loc.isPath())
        {
            Object[] inputValues = {actualMap,popMap};
            DevTrace.entering(loc,intersectJoinMaps,intersectJoinMapsParms,inputValues);
        }
        Map<String,SearchCondition> newMap = new HashMap<String,SearchCondition>();
        SearchCondition compPred;
        SearchCondition joinCondition;
        String key;
        
        if (
            popMap != null && popMap.size() > 0
            &&
            actualMap != null && actualMap.size() > 0
           )
        {
            //
            // We can operate on the keys.
            //
            Iterator<String> iter = actualMap.keySet().iterator();
            while (iter.hasNext())
            {
                key = iter.next();
                // The values come from popMap, so for a key present in both maps the actualMap
                // value is discarded.
                if (popMap.containsKey(key))
                {
                    joinCondition = popMap.get(key);
                    newMap.put(key,joinCondition);
                }
            }
            //
            // Step 2: Remove all entries in the intersection from both maps
            //
            if (newMap.size() > 0)
            {
                // The keys are collected first and removed in a second pass. Removing from
                // actualMap while iterating its keySet would throw a
                // ConcurrentModificationException. Both incoming maps are mutated by this method.
                iter = newMap.keySet().iterator();
                while (iter.hasNext())
                {
                    key = iter.next();
                    compPred = popMap.remove(key);
                    if (log.isDebug())
                    {
                        log.debug(intersectJoinMaps,"Key " + key + (compPred == null ? " not" : "") + " removed from pop map.");
                    }
                    compPred = actualMap.remove(key);
                    if (log.isDebug())
                    {
                        log.debug(intersectJoinMaps,"Key " + key + (compPred == null ? " not" : "") + " removed from pop map.");
                    }
                }
            }
        }
        DevTrace.exiting(loc,intersectJoinMaps,(newMap.size() > 0 ? newMap : null));
        // An empty intersection is reported as null, never as an empty map. The new map is only
        // returned when it holds at least one key.
        return (newMap.size() > 0 ? newMap : null);
    }


    /**
     * <p>This method searches for that index entry in the incoming list <code>orList</code> whose join condition map has
     * the most keys in common with the incoming map <code>actualMap</code>.</p>
     * <p>The list entries may have <code>null</code> join condition maps.</p>
     *
     * @param actualMap map to be processed. Contains join conditions.
     * @param orList to be tested for maximum matches.
     * @return index of the list entry with the most matching keys, or <code>-1</code> if no entry has a matching key.
     */
    static <V> int intersectMaxJoinMaps (Map<String,V> actualMap, List<WhereNodeElement> orList)
    {
        if (loc.isPath())
        {
            Object[] inputValues = {actualMap,orList};
            DevTrace.entering(loc,intersectMaxJoinMaps,intersectMaxJoinMapsParms,inputValues);
        }
        int index = -1;
        int max = 0;
        WhereNodeElement elem; 
        if (actualMap != null && actualMap.size() > 0)
        {
            for (int i = 0; i < orList.size(); i++)
            {
                int count = 0;
                elem = orList.get(i);
                Map<String,SearchCondition> joinConditionMap = elem.getJoinConditions();

                if (joinConditionMap != null && joinConditionMap.size() > 0)
                {
                    Iterator<String> iter = joinConditionMap.keySet().iterator();
                    while (iter.hasNext())
                    {
                        String key = iter.next();
                        if (actualMap.containsKey(key))
                        {
                            count = count + 1;
                        }
                    }
                }
                // The strict comparison keeps the earliest entry on ties. Entries with zero
                // matching keys never qualify, so -1 means no overlap at all, or that actualMap is
                // null or empty. For example, counts 0, 2, 2 give index 1.
                if (count > max)
                {
                    max = count;
                    index = i;
                }
            }
        }
        DevTrace.exiting(loc,intersectMaxJoinMaps,index);
        return index;
    }


    /**
     * Searches the operands of a joined table, recursively through nested joined tables,
     * for a table reference with the given alias.
     */
    private static boolean searchAliasRecursivInJoinedTable(JoinedTable joinedTable, String alias)
    {
        if (loc.isPath())
        {
            Object[] inputValues = {joinedTable,alias};
            DevTrace.entering(loc,searchAliasRecursivInJoinedTable,searchAliasRecursivInJoinedTableParms,inputValues);
        }
        boolean found = false;
        Object left = joinedTable.getLeftOperand();
        Object right = joinedTable.getRightOperand();
        // Operands that are neither aliased table references nor joined tables are ignored and
        // count as not found.
        if (left instanceof AliasedTableReferenceImpl)
        {
            AliasedTableReferenceImpl tabRef = (AliasedTableReferenceImpl) left;
            if (tabRef.getAliasName().equals(alias))
            {
                found = true;
            }
        }
        else if (left instanceof JoinedTable)
        {
            found = searchAliasRecursivInJoinedTable((JoinedTable) left, alias);
        }
        
        // The right operand is searched only when the left one did not match, so the left subtree
        // takes precedence and the search ends as soon as the alias is found.
        if (!found)
        {
            if (right instanceof AliasedTableReferenceImpl)
            {
                AliasedTableReferenceImpl tabRef = (AliasedTableReferenceImpl) right;
                if (tabRef.getAliasName().equals(alias))
                {
                    found = true;
                }
            }
            else if (right instanceof JoinedTable)
            {
                found = searchAliasRecursivInJoinedTable((JoinedTable) right,alias);
            }
        }
        DevTrace.exiting(loc,searchAliasRecursivInJoinedTable,found);
        return found;
    }
}
