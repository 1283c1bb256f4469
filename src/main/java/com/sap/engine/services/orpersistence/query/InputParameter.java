/*
 * Immutable pair of a positional parameter index and its bound value, compared and hashed by both.
 */
package com.sap.engine.services.orpersistence.query;

/**
 * Is immutable.
 */
public final class InputParameter {
    
    private final Object value;
    private final int position;

    public InputParameter(int pos, Object aValue) {
        this.position = pos;
        this.value = aValue;
    }
    
    public int getPosition() {
        return position;
    }

    public Object getValue() {
        return value;
    }

    // Overriding methods

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null.
        if (!(obj instanceof InputParameter)) {
            return false;
        }
        
        if (obj == this) {
            return true;
        }
        
        InputParameter other = (InputParameter) obj;
        return this.position == other.position 
                && (this.value == null ? other.value == null : this.value.equals(other.value));
    }

    @Override
    public int hashCode() {
        // A null value adds nothing, so position 2 with null gives 11 + 74 = 85. A non-null value
        // adds 17 plus its own hash.
        int result = 11 + this.position * 37;
        
        if (this.value != null) {
            result += 17;
            result += this.value.hashCode();
        }
        
        return result;
    }
}
