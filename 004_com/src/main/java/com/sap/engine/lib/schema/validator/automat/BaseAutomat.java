/*
 * Abstract automaton that reports itself satisfied, and equally drained, whenever the inherited
 * isUntouched flag is false.
 */
package com.sap.engine.lib.schema.validator.automat;

public abstract class BaseAutomat extends Automat {
    protected Switch switchResult = new Switch();

    protected BaseAutomat() {
    }

    protected boolean isSatisfied() {
        return !isUntouched;
    }

    protected boolean isDrained() {
        return isSatisfied();
    }
}
