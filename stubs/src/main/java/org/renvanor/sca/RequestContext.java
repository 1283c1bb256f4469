/*
 * Stand-in for the SCA API's RequestContext (the SCA API, org.renvanor.sca, is outside code,
 * partly in 001_org; this interface is in no part): the context of the request a component serves,
 * which the component context hands out. The SCA runtime implements none of it.
 */
package org.renvanor.sca;

public interface RequestContext {
}
