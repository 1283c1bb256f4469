package com.sap.engine.management.action;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * This class is used to transmit information to model domains about model's 
 * lifecycle and model's changes.
 * 
 */
public abstract class ModelAction {
    
    /**
     * Always holds a code accepted by the subclass's isValidCode.
     */
    protected final int action;
        
    /**
     * Creates an action instance.
     * 
     * @param action a specific action code for the current class
     */
    protected ModelAction(int action) {
        // Runs the subclass override before the subclass constructor body, so isValidCode must not
        // read subclass instance fields.
        if(!isValidCode(action)) {
            throw new IllegalArgumentException("action");
        }
        this.action = action;
    }

    /**
     * Checks the validity of an action code. For example, a class may define action
     * codes 1-5. Then this method should return true if action is in [1..5] and false
     * in all other cases.
     * 
     * @return true is the argument is a valid action code for the current class
     */
    abstract protected boolean isValidCode(int action);
    
    @Override
    public String toString() {
    	// getFields returns only public fields, so a code's name is found only if declared public
    	// static final int.
    	Field[] fields = getClass().getFields();
        for (int i = 0; i < fields.length; i++) {
			try {
                // Several constants may share a value (ACTION_MIN and APPLICATION_UPDATED are both
                // 1); whichever field reflection lists first is returned.
                if (Modifier.isStatic(fields[i].getModifiers()) &&
                        fields[i].getType() == int.class &&
                        fields[i].getInt(this) == action &&
                        Modifier.isFinal(fields[i].getModifiers())) {
                    return fields[i].getName();
                }
            } catch (IllegalAccessException iae) {
                // Public fields are always accessible, so this path is not expected.
                throw new AssertionError(iae);
            }
        }
        // Reached when no public static final int matches the code.
        throw new AssertionError("Invalid action code");
    }

    public int getAction() {
        return action;
    }
}
