/*
 * Immutable query restriction combining a step limit, a RelationInfo relation filter and three
 * flags that choose which kinds of element to return: functional units, products without a
 * functional unit, and products with one. The static constants are ready-made combinations meant
 * to be shared, which works because the fields are set only in the constructor and there are no
 * setters.
 */
package com.sap.engine.services.appadmin.cimom;

public class RestrictCriteria {

    /**
     * NONE pairs a step limit of 0 with RelationInfo.NONE and all three flags false. Every
     * unbounded constant below passes -1 as the step limit, while the ONE_STEP variants pass 1.
     */
    public static final RestrictCriteria NONE                        = new RestrictCriteria(0, RelationInfo.NONE, false, false, false);                // do not return anything      
    public static final RestrictCriteria ALL                         = new RestrictCriteria(-1, RelationInfo.ALL, true, true, true);                   // return everything                   
    public static final RestrictCriteria ALL_PRODUCTS                = new RestrictCriteria(-1, RelationInfo.ALL, false, true, true);                  // return all products
    /**
     * The constructor takes the flags in the order functional unit, product without functional
     * unit, product with functional unit, so (false, false, true) here sets only
     * includeProductWithFunctionalUnit.
     */
    public static final RestrictCriteria ALL_PRODUCTS_WITH_FUN       = new RestrictCriteria(-1, RelationInfo.ALL, false, false, true);                 // return all products with functional unit
    public static final RestrictCriteria ALL_PRODUCTS_WITHOUT_FUN    = new RestrictCriteria(-1, RelationInfo.ALL, false, true, false);                 // return all products without functional unit
    public static final RestrictCriteria ALL_FUNS                    = new RestrictCriteria(-1, RelationInfo.ALL, true, false, false);                 // return all functional units  
    
    /**
     * The four break constants all include only functional units. They differ in relation filter
     * (dependents including optional ones, or antecedents) and in step limit.
     */
    public static final RestrictCriteria DOWN_BREAK                  = new RestrictCriteria(-1, RelationInfo.ALL_DEPENDENT_INCLUDE_OPTIONAL, true, false, false);
    public static final RestrictCriteria UP_BREAK                    = new RestrictCriteria(-1, RelationInfo.ANTECEDENT, true, false, false);
    public static final RestrictCriteria DOWN_BREAK_ONE_STEP         = new RestrictCriteria(1, RelationInfo.ALL_DEPENDENT_INCLUDE_OPTIONAL, true, false, false);
    public static final RestrictCriteria UP_BREAK_ONE_STEP           = new RestrictCriteria(1, RelationInfo.ANTECEDENT, true, false, false);   
    
    private int stepLimit;
    private RelationInfo relationRestriction;
    private boolean includeFunctionalUnit;
    private boolean includeProductWithNoFunctionalUnit;
    private boolean includeProductWithFunctionalUnit;
    
    
    /**
     * Stores the arguments as given with no validation; a null relationRestriction is kept as
     * null.
     */
    public RestrictCriteria(int stepLimit, RelationInfo relationRestriction, boolean includeFunctionalUnit, boolean includeProductWithNoFunctionalUnit, boolean includeProductWithFunctionalUnit) {
        this.stepLimit = stepLimit;
        this.relationRestriction = relationRestriction;
        this.includeFunctionalUnit = includeFunctionalUnit;
        this.includeProductWithNoFunctionalUnit = includeProductWithNoFunctionalUnit;
        this.includeProductWithFunctionalUnit = includeProductWithFunctionalUnit;
    }


    /**
     * Returns the stepLimit.
     * @return int
     */
    public int getStepLimit() {
        return stepLimit;
    }


    /**
     * Returns the relationRestriction.
     * @return RelationInfo
     */
    public RelationInfo getRelationRestriction() {
        return relationRestriction;
    }


    /**
     * Returns the includeFunctionalUnit.
     * @return boolean
     */
    public boolean includeFunctionalUnit() {
        return includeFunctionalUnit;
    }


    /**
     * Returns the includeProductWithNoFunctionalUnit.
     * @return boolean
     */
    public boolean includeProductWithNoFunctionalUnit() {
        return includeProductWithNoFunctionalUnit;
    }


    /**
     * Returns the includeProductWithFunctionalUnit.
     * @return boolean
     */
    public boolean includeProductWithFunctionalUnit() {
        return includeProductWithFunctionalUnit;
    }

}
