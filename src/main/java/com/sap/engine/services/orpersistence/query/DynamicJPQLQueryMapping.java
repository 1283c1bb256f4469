/*
 * Supplies a dynamic JPQL query's text, type manager and input parameter types, plus its mapping
 * built for given hints.
 */
package com.sap.engine.services.orpersistence.query;

import com.sap.engine.lib.orpersistence.jpqlparser.tree.Type;
import com.sap.engine.lib.orpersistence.jpqlparser.tree.TypeManager;

import java.util.Map;

public interface DynamicJPQLQueryMapping
{
    TypeManager getTypeManager();

    Map<Object, Type> getInputParameterTypes();

    String getJPQLQueryText();

    JPQLQueryMapping getMapping(Map<String, Object> hints);
}
