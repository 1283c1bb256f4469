package com.sap.engine.interfaces.visual_administration;

/**
 *  Thrown by a runtime view that is loaded into an editor tool it does not run in.
 */
public class UnsupportedEditorException extends Exception {

    private static final long serialVersionUID = 42L;

    public UnsupportedEditorException(String message) {
        super(message);
    }
}
