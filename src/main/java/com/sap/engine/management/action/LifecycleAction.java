package com.sap.engine.management.action;

import com.sap.engine.admin.model.ManagementModelManager;

/**
 * This class represents model's lifecycle events (creating and destruction of a model)
 * 
 */
public class LifecycleAction extends ModelAction {
    
    /**
     * Signals creation of a model.
     */
    public static final int CREATE_MODEL = 1;
    
    /**
     * Signals destruction of a model. Domain should not expect further 
     * <code>processModelAction(ModelAction)</code> invocations.
     */
    public static final int DESTROY_MODEL = 2;
    
    /**
     * Null exactly when the action is DESTROY_MODEL.
     */
    private final ManagementModelManager mmm;
    
    /**
     * Returns management model manager. 
     * 
     * @pre action == CREATE_MODEL
     *
     */
    public ManagementModelManager getManagementModelManager() {
        // Guards against reading the null manager of a destroy action.
        if (action != CREATE_MODEL) {
            throw new IllegalStateException();
        }
        return mmm;
    }

    /**
     * A constructor for signalling creation of a model
     * 
     */
    public LifecycleAction(ManagementModelManager mmm) {
        // The super call must come first, so the null check follows the assignment; a null manager
        // still fails construction.
        super(CREATE_MODEL);
        this.mmm = mmm;
        if (mmm == null) {
            throw new NullPointerException("mmm");
        }
    }

    /**
     * A constructor for signalling destruction of a model
     * 
     */
    public LifecycleAction() {
        super(DESTROY_MODEL);
        this.mmm = null;
    }

    @Override
    protected boolean isValidCode(int action) {
        // Accepts only 1 and 2; both constructors fix the code, so this never rejects here.
        return action == DESTROY_MODEL || action == CREATE_MODEL;
    }
}
