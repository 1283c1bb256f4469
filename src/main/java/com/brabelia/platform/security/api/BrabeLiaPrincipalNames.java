package com.brabelia.platform.security.api;

import java.io.Serializable;

/**
 * The user and group names the membership service answers getEditablePrincipalNames and
 * getReadonlyPrincipalNames with.
 */
public class BrabeLiaPrincipalNames implements Serializable {
}
