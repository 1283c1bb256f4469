package com.brabelia.platform.security.api;

import java.security.Principal;

/**
 * A user or group the membership service knows.
 */
public interface BrabeLiaPrincipal extends Principal {

    /** The kind of principal (user, group), for display. */
    String getTypeLabel();
}
