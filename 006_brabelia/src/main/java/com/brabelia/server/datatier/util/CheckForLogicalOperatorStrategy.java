/*
 * Matches a criteria only when it is a CompoundCriteria whose operator code equals the one stored
 * by setOperator; every other criteria type returns false without inspection.
 */
package com.brabelia.server.datatier.util;

import com.brabelia.query.sql.lang.CompoundCriteria;
import com.brabelia.query.sql.lang.Criteria;
import com.brabelia.server.datatier.exceptions.TranslationException;

public class CheckForLogicalOperatorStrategy implements CheckCriteriaStrategy {

        /**
         * Stays 0 until setOperator is called, so an unconfigured instance matches compound
         * criteria whose operator code is 0.
         */
        private int logicalOperator;
        
        
        public CheckForLogicalOperatorStrategy() {
        }

        public boolean checkCriteria(Criteria crit) throws TranslationException {
            if(crit instanceof CompoundCriteria){
                if(((CompoundCriteria)crit).getOperator() == logicalOperator){
                    return true;    
                }
                return false;
            }
            return false;
        }
        
        public void setOperator(int op){
            logicalOperator = op;
        }

        public int getOperator(){
            return logicalOperator;
        }
}
