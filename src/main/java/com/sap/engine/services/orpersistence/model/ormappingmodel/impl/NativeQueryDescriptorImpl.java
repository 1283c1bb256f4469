package com.sap.engine.services.orpersistence.model.ormappingmodel.impl;

import com.sap.engine.services.orpersistence.model.ormappingmodel.NativeQueryDescriptor;
import com.sap.engine.services.orpersistence.model.ormappingmodel.QueryHint;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ResultListElement;

import java.io.Serializable;
import java.util.List;

/**
 * The representation of a native query in the descriptor model.
 *
 */
class NativeQueryDescriptorImpl extends QueryDescriptorImpl
                                implements NativeQueryDescriptor, Serializable {

    /** The native query string */
    private final String sql;

    /**
     * The result class name. 
     * It is an entity name or the name of a result mapping
     * that represents a result set mapping.
     */
    private final String resultClassName;

    /**
     * The mappings of the columns in the result set to the
     * field of constructor expressions.
     */
    private final List<? extends ResultListElement> resultMapping;

    private static final long serialVersionUID = 1l;


    /**
     * Creates the object for a native query.
     * 
     * @param name the name of query
     * @param txt the native query string
     * @param className the entity name if the query returns a list of entities;<br/>
     *                  the name of a class that represents the result set mapping;<br/>
     *                  <code>null</code> if the query returns a result of scalar values.
     */
    NativeQueryDescriptorImpl(String name,
                              String txt,
                              String className,
                              QueryHint[] hints) {
        super(name,hints);
        sql = txt;
        resultClassName = className;
        resultMapping = null;
    }


    /**
     * Creates the object for a native query where the return type of the query
     * will be a list of Object[] or a list of constructor expressions.
     * 
     * @param txt the native query string
     * @param resultMapping
     *      for each column of the query result this list has a element
     *      describing the mapping to a field of a class represented by a constructor expression;
     *      <code>null</code> if the query returns a result of scalar values.
     */
    NativeQueryDescriptorImpl(String name,
                              String txt,
                              List<? extends ResultListElement> resultMapping,
                              QueryHint[] hints) {
        super(name,hints);
        sql = txt;
        resultClassName = null;
        this.resultMapping = resultMapping;
    }


    @Override
    public String getNativeQueryString() {
        return sql;
    }


    @Override
    public String getResultClassName() {
        return resultClassName;
    }


    @Override
    public List<? extends ResultListElement> getResultMapping() {
        return resultMapping;
    }

}
