package com.sap.engine.interfaces.messaging.api;

/**
 * The public part of the messaging system's API, bound in the naming under
 * "com.sap.engine.interfaces.messaging.api.public". Its users are not in this tree yet, so it has
 * no members.
 */
public interface PublicAPIAccess {
}
