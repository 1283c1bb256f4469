package com.sap.engine.services.orpersistence.client;

/** <p>Interface that objects can choose to implement to supply a replacement
 *  object for serialization.
 *  By implementing this interface the object communicates: "instead of writing the object itself,
 *  write the object returned by {@link #writeReplace()}.".</p>
 */
public interface WriteReplaceImplementor {
	/** Creates an object that will replace the object in the serialization protocol. */
    Object writeReplace();
}
