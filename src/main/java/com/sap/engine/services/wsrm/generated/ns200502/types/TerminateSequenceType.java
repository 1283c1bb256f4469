package com.sap.engine.services.wsrm.generated.ns200502.types;

/**
 * The body of a TerminateSequence message: the identifier of the sequence to end.
 */
public class TerminateSequenceType implements java.io.Serializable {

    private Identifier _f_Identifier;

    public void setIdentifier(Identifier _Identifier) {
        _f_Identifier = _Identifier;
    }

    public Identifier getIdentifier() {
        return _f_Identifier;
    }
}
