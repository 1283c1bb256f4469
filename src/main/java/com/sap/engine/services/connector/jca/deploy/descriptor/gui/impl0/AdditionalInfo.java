package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

/**
 * Marks a tree node of the principal mapping panels that carries more than its user object
 * (its own cell renderer and editor, as {@link UserGroupTreeNode} does).
 */
public interface AdditionalInfo {
}
