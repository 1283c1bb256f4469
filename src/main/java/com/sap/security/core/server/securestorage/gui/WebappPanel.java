/*
 * An admin panel for the secure storage of web application clients, built as two side-by-side
 * trees. The left tree lists each client's secret keys and the right tree lists each client's
 * stored objects. Both trees are filled once, at construction, from the remote administrator
 * context; the button actions then call that context and patch the tree models in place. Each tree
 * has three levels: a title root, one node per client ID, and one leaf per key or object ID. The
 * selection depth in each tree decides which buttons are enabled.
 */
package com.sap.security.core.server.securestorage.gui;

import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.services.locking.gui.ComponentFactory;
import com.sap.security.core.server.securestorage.exception.KeyGenerationException;
import com.sap.security.core.server.securestorage.exception.KeyStoreAccessException;
import com.sap.security.core.server.securestorage.exception.NoKeyForClientException;
import com.sap.security.core.server.securestorage.exception.ObjectDeletionException;
import com.sap.security.core.server.securestorage.exception.ObjectModificationException;
import com.sap.security.core.server.securestorage.exception.StorageLocationOpenException;
import com.sap.security.core.server.securestorage.gui.renderer.KeyTreeCellRenderer;
import com.sap.security.core.server.securestorage.gui.renderer.ObjectTreeCellRenderer;
import com.sap.security.core.server.securestorage.remote.RemoteSecureStorageAdministratorContextInterface;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class WebappPanel
    extends JPanel
    implements TreeSelectionListener, ActionListener {
    /**
     * Remote context used for every read and change; the constructor sets it before init() runs,
     * because init() already queries it to fill the trees.
     */
    private RemoteSecureStorageAdministratorContextInterface _secureStorageAdministratorContext;
    public static JTree keyTree;
    public static JTree objectTree;
    private final static Location LOCATION = Location.getLocation(WebappPanel.class);
    private JPanel _webappPanel;
    /**
     * Scratch fields that createTree() overwrites on each call, so after init() they refer to the
     * object tree. The new-key and delete actions reload _model (and _treeTop) from the tree they
     * work on before using them.
     */
    private DefaultMutableTreeNode _treeTop;
    private DefaultTreeModel _model;
    private JTree _tree;
    private JTree _webappKeyTree;
    private JTree _webappObjectTree;
    private final String _SERVICE_CLIENT_TYPE = "services";
    private final String _WEBAPP_CLIENT_TYPE = "webapplication";
    private final String _KEY_TITLE = "Secret Key";
    private final String _OBJECT_TITLE = "Object";
    private JButton _newKeyButton;
    private JButton _deleteObjectButton;
    private JButton _reEncryptButton;
    private JButton _refreshGUIButton;
    private final String _NEW_KEY_BUTTON_TITLE = "New Key";
    private final String _REENCRYPT_BUTTON_TITLE = "Reencrypt Objects";
    private final String _DELETE_OBJECT_BUTTON_TITLE = "Delete Object";
    private final String _REFRESH_GUI_BUTTON_TITLE = "refresh";
    private JPanel clientWebappPanel;
    private JPanel clientButtonPanel;
    /**
     * Log category that every failure in this panel is written to, taken from the visual
     * administration editor view manager.
     */
    private Category myGUICategory = EditorViewManager.category;
    //-----------------------Constructor-----------------------

    public WebappPanel(RemoteSecureStorageAdministratorContextInterface secureStorageAdministratorContext) {
        super();
        this._secureStorageAdministratorContext = secureStorageAdministratorContext;
        // init() must come first: it creates _webappKeyTree and _webappObjectTree, which are
        // dereferenced just below.
        init();
        // The object renderer gets the same client type code 2 that every remote call in this
        // class uses, plus the remote context.
        _webappObjectTree.setCellRenderer(new ObjectTreeCellRenderer(2,
            this._secureStorageAdministratorContext));
        _webappKeyTree.setCellRenderer(new KeyTreeCellRenderer());
        this.setLayout(new BorderLayout());
        this.add(_webappPanel, BorderLayout.CENTER);

    }

    //---------------------'Private API'-----------------------

    private void init() {
        // Create controls

        _newKeyButton = ComponentFactory.createButton(_NEW_KEY_BUTTON_TITLE, this, "Generate new secret key for selected client");
        // Created here and reachable through actionPerformed, but not placed in the button panel
        // built further down.
        _deleteObjectButton = ComponentFactory.createButton(_DELETE_OBJECT_BUTTON_TITLE, this,
            "Delete selected object");
        _reEncryptButton = ComponentFactory.createButton(_REENCRYPT_BUTTON_TITLE, this,
            "Encrypt objects below selected client with newest key");

        // WebApps panel
        _webappKeyTree = createTree(_KEY_TITLE);
        // The key tree accepts a single selection only, so the new-key action normally gets at
        // most one path. The object tree keeps the JTree default selection mode.
        _webappKeyTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        // Listen for key tree selections
        _webappKeyTree.addTreeSelectionListener(this);
        JScrollPane scrollableWebappKeyTree = new JScrollPane(_webappKeyTree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        _webappObjectTree = createTree(_OBJECT_TITLE);
        // Listen for object tree selections
        _webappObjectTree.addTreeSelectionListener(this);
        JScrollPane scrollableWebappObjectTree = new JScrollPane(_webappObjectTree,
            JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // The key tree sits on the left and the object tree on the right, each scrollable, inside
        // a panel titled with the web application client type.
        clientWebappPanel =
                ComponentFactory.createHorizontalGridPanel(new JScrollPane[] { scrollableWebappKeyTree,
                    scrollableWebappObjectTree });

        clientWebappPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " "
            + _WEBAPP_CLIENT_TYPE + " "));
        clientWebappPanel.setAutoscrolls(true);

        JPanel clientButtonPanel = ComponentFactory.createHorizontalGridPanel(new JButton[] { _newKeyButton,
            _reEncryptButton });

        // Starts with every button disabled, as if nothing were selected. It must run after the
        // buttons above exist.
        enableControls(0, 0);
        _webappPanel = ComponentFactory.createVerticalPanel(null, clientWebappPanel, clientButtonPanel);
    }


    /**
     * Builds a fresh root and model, fills it by matching the title against the two known titles,
     * and wraps it in a new JTree. Any other title gives a tree with only its root.
     */
    private JTree createTree(String title) {
        _treeTop = new DefaultMutableTreeNode(title);
        _model = new DefaultTreeModel(_treeTop);

        // Title matching chooses the loader: "Secret Key" loads key nodes and "Object" loads
        // object nodes.
        if (title.equals(_KEY_TITLE)) {
            createWebappKeyNodes(_treeTop);
        } else if (title.equals(_OBJECT_TITLE)) {
            createWebappObjectNodes(_treeTop);
        }

        _tree = new JTree(_model);
        return _tree;
    }


    /**
     * Adds one child per client ID under top, and under each client one leaf per secret key ID, in
     * the order the remote calls return them. A failure in getClientIDs leaves top empty. A later
     * failure ends the loop, so the tree holds only the clients finished before it.
     */
    private void createWebappKeyNodes(DefaultMutableTreeNode top) {

        String method = "createWebappKeyNodes(DefaultMutableTreeNode top)";
        try {
            DefaultMutableTreeNode service = null;
            DefaultMutableTreeNode key = null;

            // The same client type code 2 is used for every remote call in this class, so both
            // trees list the same set of clients.
            Vector webappClient = _secureStorageAdministratorContext.getClientIDs(2);

            //for each webapplication client
            for (int i = 0; i < webappClient.size(); i++) {
                service = new DefaultMutableTreeNode(webappClient.get(i));
                String serviceClientString = (String)(webappClient.get(i));
                //get secret keys for client
                Vector keysOfClient = new Vector();
                // When getSecretKeyIDs throws NoKeyForClientException, keysOfClient stays the
                // empty Vector created above. The client node is still added, just with no key
                // leaves.
                try {
                    keysOfClient =
                        _secureStorageAdministratorContext.getSecretKeyIDs(serviceClientString, 2);
                } catch (NoKeyForClientException e) {
                    // a client without keys is not an error
                }

                //for each key of client
                for (int n = 0; n < keysOfClient.size(); n++) {
                    //add key to client

                    String elementKey = (String)keysOfClient.get(n);

                    key = new DefaultMutableTreeNode(elementKey);
                    service.add(key);
                }
                //add client to tree
                top.add(service);
            }
        } catch (StorageLocationOpenException e) {
            myGUICategory.logThrowable(500, LOCATION, method,
                "An internal exception occurred. Could not display complete keytree for webapplications. Exception was: "
                        , e);
        } catch (RemoteException e) {
            myGUICategory.logThrowable(500, LOCATION, method,
                "An internal exception occurred. Could not display complete keytree for webapplications. Exception was: "
                        , e);
        } catch (KeyStoreAccessException e) {
            myGUICategory.logThrowable(500, LOCATION, method,
                "An internal exception occurred. Could not display complete keytree for webapplications. Exception was: "
                        , e);
        }

    }


    /**
     * Works like createWebappKeyNodes but adds object ID leaves. There is no per-client catch
     * here, so an exception for one client stops the remaining clients as well.
     */
    private void createWebappObjectNodes(DefaultMutableTreeNode top) {
        DefaultMutableTreeNode service = null;
        DefaultMutableTreeNode object = null;
        String method = "createWebappObjectNodes(DefaultMutableTreeNode top)";

        try {
            Vector webappClient = _secureStorageAdministratorContext.getClientIDs(2);

            for (int i = 0; i < webappClient.size(); i++) {
                service = new DefaultMutableTreeNode(webappClient.get(i));
                String serviceClientString = (String)(webappClient.get(i));
                Vector clientObjects =
                    _secureStorageAdministratorContext.getObjectIDs(2, serviceClientString);

                for (int n = 0; n < clientObjects.size(); n++) {
                    String elementObject = (String)clientObjects.get(n);
                    object = new DefaultMutableTreeNode(elementObject);
                    service.add(object);
                }
                top.add(service);
            }

        } catch (StorageLocationOpenException e) {
            myGUICategory.logThrowable(500, LOCATION, method,
                "An internal exception occurred. Could not display complete objecttree for webapplications. Exception was: "
                        , e);
        } catch (RemoteException e) {
            myGUICategory.logThrowable(500, LOCATION, method,
                "An internal exception occurred. Could not display complete objecttree for webapplications. Exception was: "
                        , e);
        }

    }
    //---------------------Event handling-----------------------


    public void actionPerformed(ActionEvent e) {
        String method = "actionPerformed(ActionEvent e)";
        // New key: for each selected path, generate a key for the client, then fetch the newest
        // key ID and insert it as the client's first child. The new key therefore shows at the top
        // without rebuilding the tree.
        if (e.getActionCommand().equals(_newKeyButton.getText())) {
            try {
                //get selected nodes
                TreePath[] webappKeyPaths = _webappKeyTree.getSelectionPaths();
                _model = (DefaultTreeModel)_webappKeyTree.getModel();
                _treeTop = (DefaultMutableTreeNode)_model.getRoot();

                for (int i = 0; i < webappKeyPaths.length; i++) {

                    // Selecting either a client (path count 2) or one of its keys (count 3)
                    // targets that client, because only path component 1 is used. Example:
                    // selecting Secret Key/app1/k7 generates a key for "app1".
                    _secureStorageAdministratorContext.generateSecretKeyID(2,
                        webappKeyPaths[i].getPathComponent(1).toString());

                    // Errors from the tree update are caught per path, so a key that was generated
                    // but could not be shown does not stop the loop. NoKeyForClientException is
                    // dropped without logging, and the tree is left unchanged.
                    try {
                        String latestKey =
                            _secureStorageAdministratorContext.getLatestKeyID(2,
                                webappKeyPaths[i].getPathComponent(1).toString());
                        // create new DefaultMutableTreeNode for latest key
                        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(latestKey);
                        //get DefaultMutableTreeNode for selected client
                        TreePath tp = getTreePath(_treeTop, webappKeyPaths[i].getPathComponent(1));
                        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
                        _model.insertNodeInto(childNode, parentNode, 0);

                    } catch (NoKeyForClientException exc) {
                    } catch (KeyStoreAccessException exc) {
                        myGUICategory.logThrowableT(500, LOCATION, method,
                            "An internal exception occurred. Could not generate a new key for client. Exception was: "
                                    , exc);
                    } catch (Exception exc) {
                        myGUICategory.logThrowableT(500, LOCATION, method,
                            "An internal exception occurred. Could not generate a new key for client. Exception was: "
                                    , exc);
                    }
                }

            } catch (KeyGenerationException exc) {
                // KeyGenerationException gets a warning dialog as well as a log entry, and it
                // stops any remaining selected paths.
                JOptionPane.showMessageDialog(this,
                    "Keygeneration failed because SAPJavaCryptoToolkit is not deployed on this server.\n"
                            + " Deploy SAPJavaCryptoToolkit and try again.", "Keygeneration failed",
                    JOptionPane.WARNING_MESSAGE);
                myGUICategory.logThrowableT(300, LOCATION, method,
                    "Could not generate a new key because SAP Java Crypto Lib is missing."
                            + " Delpoy SAPJavaCryptoLib with SDM on this server and try again. Exception was: ", exc);

            } catch (RemoteException exc) {
                myGUICategory.logThrowableT(500, LOCATION, method,
                    "An internal exception occurred. Could not generate a new key for client. Exception was: ", exc);
            } catch (IllegalArgumentException exc) {
                myGUICategory.logThrowableT(500, LOCATION, method,
                    "An internal exception occurred. Could not generate a new key for client. Exception was: ", exc);

            } catch (NullPointerException exc) {
                myGUICategory.logThrowableT(500, LOCATION, method,
                    "An internal exception occurred. Could not generate a new key for client. Exception was: ", exc);

            }

        } else if (e.getActionCommand().equals(_reEncryptButton.getText())) {
            // Call reencryptCentralStoredObject
            try {
                // Reencryption works per client: whichever level is selected in the object tree,
                // only path component 1 (the client ID) is sent.
                TreePath[] webappObjectPaths = _webappObjectTree.getSelectionPaths();

                //reencrypt the objects of all selected clients
                for (int i = 0; i < webappObjectPaths.length; i++) {
                    // A path with count 1 is only the root and names no client, so it is skipped
                    // instead of calling getPathComponent(1), which would throw.
                    if (webappObjectPaths[i].getPathCount() < 2) {
                        continue;
                    }
                    // An ObjectModificationException here stops the loop, so the clients after it
                    // in the selection are not reencrypted.
                    _secureStorageAdministratorContext.reEncryptCentralStoredObject(2,
                        webappObjectPaths[i].getPathComponent(1).toString());
                }
            } catch (ObjectModificationException exc) {
                JOptionPane.showMessageDialog(this, "Reencryption failed.\n"
                        + " Some objects are only rencryptable by its application."
                        + " Generate a new key for this application.", "Reencryption failed ", JOptionPane.WARNING_MESSAGE);
                myGUICategory.logThrowableT(300, LOCATION, method,
                    "Reencryption failed."
                            + "Some objects are only rencryptable by its application. Generate a new key for this application."
                            + " Exception was: ", exc);
            } catch (RemoteException exc) {
                myGUICategory.logThrowableT(500, LOCATION, method,
                    "An internal exception occurred. Reencryption failed. Exception was: ", exc);
            } catch (IllegalArgumentException exc) {
                myGUICategory.logThrowableT(500, LOCATION, method,
                    "An internal exception occurred. Reencryption failed. Exception was: ", exc);
            } catch (NullPointerException exc) {
                myGUICategory.logThrowableT(500, LOCATION, method,
                    "An internal exception occurred. Reencryption failed. Exception was: ", exc);
            }
        } else if (e.getActionCommand().equals(_deleteObjectButton.getText())) {
            // Call deleteObject
            try {
                // Delete: each selected leaf is deleted remotely by client ID and object ID, then
                // removed from the model.
                DefaultMutableTreeNode childNode = null;
                TreePath[] webappObjectPaths = _webappObjectTree.getSelectionPaths();
                _model = (DefaultTreeModel)_webappObjectTree.getModel();
                for (int i = 0; i < webappObjectPaths.length; i++) {
                    // getPathComponent(2) needs a path of count 3, which is an object leaf. For a
                    // shorter path it throws IllegalArgumentException, and that is caught below
                    // without a message.
                    _secureStorageAdministratorContext.deleteObject(2,
                        webappObjectPaths[i].getPathComponent(1).toString(),
                        webappObjectPaths[i].getPathComponent(2).toString());
                    childNode = (DefaultMutableTreeNode)webappObjectPaths[i].getLastPathComponent();
                    // The node is removed only after the remote delete returns. If a delete fails,
                    // the nodes already removed stay removed, and the loop and reload() stop
                    // there.
                    _model.removeNodeFromParent(childNode);
                }
                _model.reload();
            } catch (ObjectDeletionException exc) {
                JOptionPane.showMessageDialog(this, "Delete object failed.", "delete object failed",
                    JOptionPane.WARNING_MESSAGE);

            } catch (RemoteException exc) {
            } catch (IllegalArgumentException exc) {
            } catch (NullPointerException exc) {
            }
        } else if (e.getActionCommand().equals(_refreshGUIButton.getText())) {
        }

    }


    /**
     * Recomputes the button state from both trees at once, whichever tree fired. It uses the path
     * count of each tree's first selected path, or 0 when that tree has no selection.
     */
    public void valueChanged(TreeSelectionEvent e) {

        int keyTreeCount = 0;
        int objectTreeCount = 0;
        if (!_webappKeyTree.isSelectionEmpty()) {
            keyTreeCount = _webappKeyTree.getSelectionPath().getPathCount();
        }

        if (!_webappObjectTree.isSelectionEmpty()) {
            objectTreeCount = _webappObjectTree.getSelectionPath().getPathCount();
        }
        enableControls(keyTreeCount, objectTreeCount);
    }


    /**
     * Depth-first preorder search for the first node whose user object's string equals obj's
     * string; returns its path from the tree root, or null if nothing matches. Preorder visits a
     * client node before its leaves, and among equal strings the earlier child wins.
     */
    public TreePath getTreePath(DefaultMutableTreeNode root, Object obj) {

        // Matching uses toString() on both sides, so a TreePath component (a tree node) can be
        // compared with a stored client ID string.
        if (root.getUserObject().toString().equals(obj.toString())) {
            root.getUserObjectPath();

            return new TreePath(root.getPath());
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            TreePath tp = getTreePath((DefaultMutableTreeNode)root.getChildAt(i), obj);
            if (tp != null) {
                return tp;
            }
        }

        return null;
    }


    /**
     * Path count shows the selection depth: 1 is the root, 2 is a client, 3 is a key or object
     * leaf. All buttons are disabled first, then enabled only for the matching depths.
     */
    public void enableControls(int keyTreeCount, int objectTreeCount) {

        _reEncryptButton.setEnabled(false);
        _newKeyButton.setEnabled(false);
        _deleteObjectButton.setEnabled(false);

        // A client or one of its keys in the key tree is enough for key generation, which uses
        // only the client part of the path.
        if (keyTreeCount == 2 || keyTreeCount == 3) {
            //enable newKeyButton
            _newKeyButton.setEnabled(true);
        }
        // Reencryption is offered only for a client node in the object tree (count 2), not for a
        // single object.
        if (objectTreeCount == 2) {
            //enable re enceryptButton
            _reEncryptButton.setEnabled(true);
        }
        // Delete is offered only for an object leaf (count 3), the only depth at which the delete
        // action's getPathComponent(2) is valid.
        if (objectTreeCount == 3) {
            //enable delete object button
            _deleteObjectButton.setEnabled(true);
        }

    }
}
