package com.sap.engine.services.apptracing.server.tree;

/**
 * A node that represent a package. In particular, it serves
 * as a container for packages or classes that are contained
 * within the package.
 * 
 *
 */
public class PackageNode extends AbstractNode {
    
    private String name;

    /**
     * Creates a node with the specified name as a label.
     * 
     * @param tree The tree to which this node belongs.
     * @param name The name of the package.
     */
    public PackageNode(Tree tree, String name) {
        super(tree);
        // The name must be non-null because toString returns it and child lookup calls equals on
        // it.
        if (name == null) {
            throw new IllegalArgumentException();
        }
        this.name = name;
    }

    /**
     * Returns the existing direct child package with this exact, case-sensitive name, or else
     * creates and appends a new one. Non-package children are ignored during the search, so
     * repeated calls never create duplicates.
     */
    public final PackageNode createPackageNodeChild(String packageName) {

        // if a package node with the same name as the argument already exists,
        // return it
        for (AbstractNode pkg = super.getFirstChild(); pkg != null; pkg = pkg.getRightSibling()) {
            if (pkg instanceof PackageNode) {
                if (((PackageNode) pkg).getName().equals(packageName)) {
                    return (PackageNode) pkg;
                }
            }
        }

        PackageNode newPkg = new PackageNode(getTree(), packageName);
        super.addChild(newPkg);

        return newPkg;
    }

    // //////////////////////////////////////////////////////////////////////
    // Getters and setters
    // //////////////////////////////////////////////////////////////////////
    /**
     * Gets the package name that this node represents.
     * 
     * @return The name of the package this node represents.
     */
    public final String getName() {
        return name;
    }

    // //////////////////////////////////////////////////////////////////////
    // Implementation of abstract methods
    // //////////////////////////////////////////////////////////////////////
    public String toString() {
        return name;
    }

    public boolean isLeaf() {
        return false;
    }

    public String[][] getProperties() {
        return new String[][] {
                { "", "PackageNode" },
                { "Package name", name } };
    }

    public String getIconName() {
        return "files/dirclosed.gif";
    }

    // //////////////////////////////////////////////////////////////////////
    // Implementation of missing methods
    // //////////////////////////////////////////////////////////////////////
    public boolean isAllowingActions() {
        return false; // can have no actions
    }

}
