package com.brabelia.platform.admin.apiimpl;

import java.io.Serializable;

/**
 * A node of the entitlement tree. fillPermissionNodeTree takes the tree's root and fills it from
 * one policy's permissions.
 */
public class PermissionDataNodeImpl implements Serializable {
}
