package com.brabelia.server.datatier.util;

import com.brabelia.query.sql.lang.Criteria;
import com.brabelia.server.datatier.exceptions.TranslationException;

/**
 * <p> The interface that any strategy for checking the type of Criteria should
 * implement.</p>
 */
 
public interface CheckCriteriaStrategy {
    
    /**The strategy method which implementations should
     * provide the implementation for the checking logic.
     * 
     * @param crit The Criteria to check. 
     */	
    public boolean checkCriteria(Criteria crit) throws TranslationException;
}
