/*
 * Shared state for every node of one browsable tree: the service handed to node actions, a version
 * counter, and the three root nodes. The roots start null and are filled in by setters, with
 * PluginsRootNode registering itself from its constructor, so actions that reach
 * getObjectsRootNode need the objects root set first.
 */
package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.services.apptracing.server.BytecodeModificationService;

/**
 * Holds the version and the root nodes of the browsable tree.
 */
public final class Tree {
    private final BytecodeModificationService bytecodeModificationService;

    /**
     * Starts at 0 and only grows through incrementVersion; as an int it wraps to a negative value
     * after Integer.MAX_VALUE increments.
     */
    private int version;

    private ObjectsRootNode objectsRootNode;
    private PluginsRootNode pluginsRootNode;
    private ClassesRootNode classesRootNode;

    public Tree(final BytecodeModificationService service) {
        bytecodeModificationService = service;
    }

    public int getVersion() {
        return version;
    }

    public void incrementVersion() {
        version++;
    }

    public BytecodeModificationService getBytecodeModificationHelper() {
        return bytecodeModificationService;
    }

    ObjectsRootNode getObjectsRootNode() {
        return objectsRootNode;
    }

    void setObjectsRootNode(final ObjectsRootNode objectsRootNode) {
        this.objectsRootNode = objectsRootNode;
    }

    PluginsRootNode getPluginsRootNode() {
        return pluginsRootNode;
    }

    void setPluginsRootNode(final PluginsRootNode pluginsRootNode) {
        this.pluginsRootNode = pluginsRootNode;
    }

    public ClassesRootNode getClassesRootNode() {
        return classesRootNode;
    }

    public void setClassesRootNode(final ClassesRootNode classesRootNode) {
        this.classesRootNode = classesRootNode;
    }
}
