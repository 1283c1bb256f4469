/*
 * Lists the two sharing scopes a resource reference can declare.
 */
package com.sap.engine.services.ejb3.model;

public enum ResourceSharingScopeType{
    Shareable,
    Unshareable
}
