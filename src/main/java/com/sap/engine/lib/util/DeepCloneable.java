package com.sap.engine.lib.util;

/**
 * Marks a class whose <code>clone()</code> returns a deep copy: the copy shares no
 * mutable state with the original. The class must also implement {@link Cloneable}.
 */
public interface DeepCloneable {
}
