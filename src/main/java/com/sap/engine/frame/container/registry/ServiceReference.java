package com.sap.engine.frame.container.registry;

/**
 * What the naming system holds for a service or interface of the container that is bound in it.
 * Its users are not in this tree yet, so it has no members.
 */
public interface ServiceReference {
}
