/*
 * Extends the generic query mapping with what a parsed JPQL query carries beyond its SQL: the
 * source text, its TypeManager, the input-parameter types, the parameter descriptors, the query
 * name, the tables it reads and whether it is DISTINCT. All of it is fixed at construction and
 * exposed through getters. NamedJPQLQuery hands the type manager and the parameter types to its
 * QueryImpl superclass.
 */
package com.sap.engine.services.orpersistence.query;

import com.sap.engine.lib.orpersistence.jpqlparser.tree.Type;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.TypeManager;
import com.sap.engine.services.orpersistence.core.TableData;
import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ResultListElement;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.JPQLParameterDescriptor;
import com.sap.engine.services.orpersistence.sqlmapper.mapping.QueryMapping;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class JPQLQueryMapping extends QueryMapping {
    
    private final Map<Object, Type> inputParameterTypes;
    private final String jpqlString;
    private final TypeManager typeManager;    
    private final List<JPQLParameterDescriptor> jpqlParameterDescriptors;
    private final String queryName;    
    /**
     * Held as an Iterable, so callers can walk it, but this class offers no size or lookup.
     */
    private final Iterable<TableData> tablesQueried;
    private final boolean distinct;

    public JPQLQueryMapping(List<String> sqlStatements, boolean query,
            List<? extends ResultListElement> list, List<JPQLParameterDescriptor> parameters, 
            Map<Object, Type> aInputParameterTypes, String aJpqlString, 
            TypeManager aTypeManager, Set<QueryHint> hints, String aQueryName, final Iterable<TableData> theTablesQueried,
            boolean distinct) {
        
        // The SQL statements, query flag, result list and hints go to QueryMapping. The remaining
        // arguments are stored here by reference, without copying.
        super(sqlStatements, query, list, hints);
        
        this.inputParameterTypes = aInputParameterTypes;
        this.jpqlString = aJpqlString;
        this.jpqlParameterDescriptors = parameters;
        this.typeManager = aTypeManager;
        this.queryName = aQueryName;
        this.tablesQueried = theTablesQueried;
        this.distinct = distinct;
    }
    
    public String getJPQLString() {
        return jpqlString;
    }

    public TypeManager getTypeManager() {
        return typeManager;
    }
    
    public Map<Object, Type> getInputParameterTypes() {
        return inputParameterTypes;
    }
    
    public List<JPQLParameterDescriptor> getJPQLParameterDescriptors() {
        return jpqlParameterDescriptors;
    }

    @Override
    public String getQueryName() {
        return queryName;
    }
    
    public Iterable<TableData> getTablesQueried() {
        return tablesQueried;
    }
    
    public boolean isDistinct() {
        return distinct;
    }
}
