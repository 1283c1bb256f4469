/*
 * Shows one TracingPlugin as an inner tree node whose children are the plugin's pattern followed
 * by its handlers, rebuilt from the plugin on each getChildren call. getWrappedObject and
 * createChildWithWrappedObject translate between those child nodes and the pattern and handler
 * objects they wrap. The enabled flag drives the icon, label and offered actions, and
 * performAction can flip it and bump the node's version, browse the plugin as an object, or remove
 * it from Tracer.
 */
package com.sap.engine.services.apptracing.server.tree;

import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.library.bytecode.tracing.TracingPattern;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.services.apptracing.common.ActionResponse;

public final class PluginNode extends AbstractNode {
    private static final String ACTION_UNPLUG = "Unplug";
    private static final String ACTION_BROWSE_AS_AN_OBJECT = "Browse as an object";
    private static final String ACTION_DISABLE = "Disable temporarily";
    private static final String ACTION_ENABLE = "Enable";

    private final TracingPlugin plugin;

    public PluginNode(final Tree tree, final TracingPlugin plugin) {
        super(tree);
        this.plugin = plugin;
    }

    /**
     * Children that are neither handler nor pattern nodes map to null.
     */
    protected Object getWrappedObject(final AbstractNode node) {
        if (node instanceof HandlerNode) {
            return ((HandlerNode) node).getHandler();
        } else if (node instanceof PatternNode) {
            return ((PatternNode) node).getPattern();
        } else {
            return null;
        }
    }

    /**
     * Rejects null and any object that is not a TracingHandler or TracingPattern with
     * IllegalArgumentException.
     */
    protected AbstractNode createChildWithWrappedObject(final Object wrappedObject) {
        if (wrappedObject == null) {
            throw new IllegalArgumentException();
        }
        final AbstractNode r;
        if (wrappedObject instanceof TracingHandler) {
            r = new HandlerNode(getTree(), (TracingHandler) wrappedObject);
        } else if (wrappedObject instanceof TracingPattern) {
            r = new PatternNode(getTree(), (TracingPattern) wrappedObject);
        } else {
            throw new IllegalArgumentException();
        }
        return r;
    }

    public AbstractNode[] getChildren() {
        final TracingHandler[] handlers = plugin.getHandlers();
        // The array has one slot more than the handler count: with two handlers it becomes
        // [pattern, handler0, handler1], so the pattern child always comes first.
        final Object[] array = new Object[handlers.length + 1];
        array[0] = plugin.getPattern();
        System.arraycopy(handlers, 0, array, 1, handlers.length);        
        super.setChildrenWithWrappedObjects(array);
        return super.getChildren();
    }

    public String getIconName() {
        return plugin.isEnabled() ? "general/plug.gif" : "general/unplug.gif";
    }

    public String toString() {
        if (plugin.isEnabled()) {
            return plugin.toString();
        } else {
            return plugin.toString() + " (temporarily disabled)";
        }
    }

    public boolean isLeaf() {
        return false;
    }

    public String[][] getProperties() {
        return new String[][] {
                    {"",              "PluginNode"},
                    {"toString() value", plugin.toString()},
                    {"Plugin class", plugin.getClass().getName()},
                    {"Identity hash code", Integer.toString(System.identityHashCode(plugin))},
                    {"Plugin unique id", Integer.toString(plugin.getUniqueId())}
                };
    }

    public TracingPlugin getPlugin() {
        return plugin;
    }

    public String[] getActions() {
        // The second action toggles with the current state: an enabled plugin offers "Disable
        // temporarily", a disabled one offers "Enable".
        return new String[] { ACTION_BROWSE_AS_AN_OBJECT, plugin.isEnabled() ? ACTION_DISABLE : ACTION_ENABLE, };
    }

    public ActionResponse performAction(final String action) {
        if (action.equals(ACTION_UNPLUG)) {
            // Removes the plugin from Tracer and returns no response.
            Tracer.removePlugin(plugin);
            return null;
        } else if (action.equals(ACTION_BROWSE_AS_AN_OBJECT)) {
            final ObjectNode x = new ObjectNode(getTree(), "Browsed plugin object: ", plugin, 7);
            getTree().getObjectsRootNode().addChild(x);
            final int[][] paths = getTree().getBytecodeModificationHelper().convertNodesToPaths(new AbstractNode[] { x }, 1);
            return new ActionResponse(4, paths);
        } else if (action.equals(ACTION_ENABLE)) {
            plugin.setEnabled(true);
            // Bumping the version marks this node as changed, since its label, icon and actions
            // all depend on the enabled flag.
            updateVersion();
            return null;
        } else if (action.equals(ACTION_DISABLE)) {
            plugin.setEnabled(false);
            updateVersion();
            return null;
        } else {
            return new ActionResponse(3, "Unknown action");
        }
    }

    public boolean isAllowingActions() {
        return true;
    }
}
