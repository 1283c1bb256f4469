/*
 * Holds one tuple of field values, one slot per field, filled by index from
 * AbstractIdentityConstraintDefinitionValidator.add. The validators ask whether it is complete,
 * compare it slot by slot with another tuple, and print it for error messages.
 */
package com.sap.engine.lib.schema.validator.identity;

class FieldsStructure {
    private ValueStructure[] structures;
    private int count = -1;

    protected FieldsStructure(int fieldsCount) {
        structures = new ValueStructure[fieldsCount];
        count = 0;
    }

    protected void add(ValueStructure structure, int index) {
        structures[index] = structure;
        // count grows on every call, so it equals the number of filled slots only because add
        // never writes a slot twice.
        count++;
    }

    /**
     * Calls match on each of its own slots, so callers first check that this tuple is complete.
     */
    protected boolean match(FieldsStructure structure) {
        if (structures.length != structure.structures.length) {
            return false;
        }
        for (int i = 0; i < structure.structures.length; i++) {
            if (!structures[i].match(structure.structures[i])) {
                return false;
            }
        }
        return true;
    }

    protected boolean isInitialized() {
        return count == structures.length;
    }

    protected boolean isInitialized(int index) {
        return structures[index] != null;
    }

    /**
     * For two slots with only the first set this gives "[qname - value; empty; ]".
     */
    protected String getRepresentation() {
        String representation = "[";
        for (int i = 0; i < structures.length; i++) {
            ValueStructure structure = structures[i];
            representation = new StringBuffer().append(representation)
                            .append((structure == null) ? "empty" :
                                            new StringBuffer().append(structure.getNodeQualifiedRepresentation()).append(" - ")
                                                            .append(structure.getValue()).toString()).append("; ").toString();
        }
        representation = new StringBuffer().append(representation).append("]").toString();
        return representation;
    }
}
