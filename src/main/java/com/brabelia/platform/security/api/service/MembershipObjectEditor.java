package com.brabelia.platform.security.api.service;

import java.io.Serializable;

/**
 * The editor getObjectEditor(createActions) hands out for changes to users and groups; the
 * changes themselves reach the service through executeTransaction.
 */
public class MembershipObjectEditor implements Serializable {
}
