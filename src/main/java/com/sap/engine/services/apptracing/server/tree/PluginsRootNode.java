/*
 * Lists the plugins currently known to Tracer as PluginNode children and keeps that list in step
 * with Tracer. A listener registered in the constructor calls update on every add, remove or
 * enabling change. getChildren also calls update, so the children are re-synchronised from
 * Tracer.getPlugins() on each read. The constructor also registers this node on the Tree, and
 * finalize unregisters the listener.
 */
package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.library.bytecode.tracing.event.PluginEvent;
import com.sap.engine.library.bytecode.tracing.event.PluginListener;

public final class PluginsRootNode extends AbstractNode {
    private final PluginListener pluginListener = new PluginListener() {
        public void pluginAdded(final PluginEvent event) {
            update(event.getPlugin());
        }

        public void pluginRemoved(final PluginEvent event) {
            update(event.getPlugin());
        }

        public void pluginEnablingChanged(final PluginEvent event) {
            update(event.getPlugin());
        }
    };

    public PluginsRootNode(final Tree tree) {
        super(tree);

        Tracer.addPluginListener(pluginListener);
        // Makes this node reachable through Tree.getPluginsRootNode as soon as it is built.
        tree.setPluginsRootNode(this);

        // this update is needed to make sure that if there are already plugins during the creation of the tree
        // then they will be displayed under this node initially
        update(null);
    }

    protected Object getWrappedObject(final AbstractNode child) {
        if (child instanceof PluginNode) {
            return ((PluginNode) child).getPlugin();
        } else {
            return null;
        }
    }

    /**
     * The cast is unchecked, so a wrapped object that is not a TracingPlugin raises
     * ClassCastException.
     */
    protected AbstractNode createChildWithWrappedObject(final Object wrappedObject) {
        return new PluginNode(getTree(), (TracingPlugin) wrappedObject);
    }

    /**
     * After re-syncing, only the child wrapping this exact plugin instance (compared with ==) gets
     * its version bumped; for a removed plugin no child matches, and a null plugin skips the bump
     * entirely.
     */
    private void update(final TracingPlugin plugin) {
        final TracingPlugin[] plugins = Tracer.getPlugins();

        super.setChildrenWithWrappedObjects(plugins);

        if (plugin != null) {
            // update the versions of all children representing a plugin equal to the plugin argument
            for(AbstractNode i = getFirstChild(); i != null; i = i.getRightSibling()) {
                if (getWrappedObject(i) == plugin) {
                    i.updateVersion();
                }
            }
        }
    }

    /**
     * Re-syncs with Tracer on every call rather than relying only on listener events.
     */
    public AbstractNode[] getChildren() {
        update(null);
        return super.getChildren();
    }

    public String getIconName() {
        return "general/cube.gif";
    }

    public String toString() {
        return "Active bytecode plugins";
    }

    public boolean isLeaf() {
        return false;
    }

    public String[][] getProperties() {
        return new String[][] {
                    {"",              "PluginsRootNode"},
                    {"Description", "Displays the currently active plugins"},
                };
    }

    protected void finalize() throws Throwable {
        Tracer.removePluginListener(pluginListener);
        super.finalize();
    }

    public boolean isAllowingActions() {
        return false;
    }
}
