package com.sap.engine.session.usr;

import java.util.Collection;

/**
 * Access to all user contexts of the node.
 */
public interface UserContextAccessor {

  public Collection<UserContext> userContexts();

}
