/*
 * Adapts a tree of FileNode objects to Swing's TreeModel and passes every structural query on to
 * the nodes themselves. Listeners are kept in a growable array guarded by a private lock. Code
 * that changes the nodes calls the package-level fire methods to tell the listeners about
 * insertions and removals. Edits made through the tree are ignored.
 */
package com.sap.engine.library.bytecode.gui.filechooser;

import java.util.Arrays;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

final class FileSystemTreeModel
implements TreeModel {

    private final FileNode root;

    /**
     * Only the first nListeners slots are live; the slots after them are null.
     */
    private TreeModelListener[] listeners;
    private int                 nListeners;

    private Object listenersLock = new Object();

    FileSystemTreeModel(FileNode root) {
        this.root = root;
        listeners = new TreeModelListener[8];
    }

    public Object getRoot() {
        return root;
    }

    public Object getChild(Object parent, int index) {
        return ((FileNode) parent).getChildAt(index);
    }

    public int getChildCount(Object parent) {
        return ((FileNode) parent).getChildCount();
    }

    public boolean isLeaf(Object node) {
        return ((FileNode) node).isLeaf();
    }

    public int getIndexOfChild(Object parent, Object child) {
        return ((FileNode) parent).getIndex((FileNode) child);
    }

    public void addTreeModelListener(TreeModelListener l) {
        synchronized(listenersLock) {
            // The array starts with 8 slots, so doubling nListeners never yields zero. A listener
            // registered twice is kept twice and receives each event twice.
            if (nListeners >= listeners.length) {
                TreeModelListener[] oldListeners = listeners;
                listeners = new TreeModelListener[nListeners * 2];
                System.arraycopy(oldListeners, 0, listeners, 0, nListeners);
            }
            listeners[nListeners++] = l;
        }
    }

    public void removeTreeModelListener(TreeModelListener l) {
        synchronized(listenersLock) {
            for (int i = 0 ; i < nListeners ; i++) {
                if (listeners[i] == l) {
                    // Moves the last listener into the freed slot, so removal takes constant time
                    // but listener order is not kept; only the first matching entry is removed.
                    listeners[i] = listeners[--nListeners];
                    listeners[nListeners] = null;
                    return;
                }
            }
        }
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    ///////////////////////////////////////////////////////
    //
    // to self-implement firing event
    //
    ///////////////////////////////////////////////////////

    void fireTreeNodesRemoved(Object[] path, int[] childIndices, Object[] childObjects) {
        if (nListeners > 0) {
            // TreeModelEvent consumers expect child indices in ascending order, so the caller's
            // array is sorted in place; childObjects is not reordered with it, so callers must
            // pass the objects in the order of the sorted indices.
            Arrays.sort(childIndices);
            TreeModelEvent event = new TreeModelEvent(this, path, childIndices, childObjects);
            // Listeners are called while the lock is held, so add and remove calls from another
            // thread wait until dispatch ends.
            synchronized(listenersLock) {
                for (int i = 0 ; i < nListeners ; i++) {
                    listeners[i].treeNodesRemoved(event);
                }
            }
        }
    }

    void fireTreeNodesInserted(Object[] path, int[] childIndices, Object[] childObjects) {
        if (nListeners > 0) {
            Arrays.sort(childIndices);
            TreeModelEvent event = new TreeModelEvent(this, path, childIndices, childObjects);
            synchronized(listenersLock) {
                for (int i = 0 ; i < nListeners ; i++) {
                    listeners[i].treeNodesInserted(event);
                }
            }
        }
    }

}
