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

public class ServicePanel extends JPanel
                       implements TreeSelectionListener, ActionListener {

	private RemoteSecureStorageAdministratorContextInterface _secureStorageAdministratorContext;
	public static JTree keyTree;
	public static JTree objectTree;
	private JPanel _servicePanel;
	private DefaultMutableTreeNode _treeTop;
	private DefaultTreeModel _model;
	private JTree _tree;
	private JTree _serviceKeyTree ;
	private JTree _serviceObjectTree;
	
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

 private Category myGUICategory =  EditorViewManager.category;

 /**
  * The class is resolved lazily by name and cached in servicePanelClass. classForName turns a
  * ClassNotFoundException into a NoClassDefFoundError.
  */
 private static final Location LOCATION = Location.getLocation(ServicePanel.servicePanelClass==null?(servicePanelClass=classForName("com.sap.security.core.server.securestorage.gui.ServicePanel")):ServicePanel.servicePanelClass);

	 /**
	 * Creates a new Panel for Servicebuttons.
	 *
	 * @param secureStorageAdministratorContext The Context for RemoteMethodCalls provided by
	 *                                          the SecureStorageAdministratorContext.getRemoteObjectHandle
	 *                                          method.
	 */
	public ServicePanel(RemoteSecureStorageAdministratorContextInterface secureStorageAdministratorContext) {
		_secureStorageAdministratorContext=secureStorageAdministratorContext;
		init();
		// The renderers are set after init, because the trees are created inside init.
		_serviceObjectTree.setCellRenderer(new ObjectTreeCellRenderer(1,_secureStorageAdministratorContext));
		_serviceKeyTree.setCellRenderer(new KeyTreeCellRenderer());
		setLayout(new BorderLayout());
		add(_servicePanel, BorderLayout.CENTER);
	}

	/**
	 * This method creates the buttons and the key and object trees and lays them out in the
	 * <code>servicePanel</code>: the two trees side by side, with the buttons below them.
	 */
	private void init() {
		_newKeyButton=ComponentFactory.createButton(_NEW_KEY_BUTTON_TITLE, this, "Generate new secret key for selected client" );
		_deleteObjectButton=ComponentFactory.createButton(_DELETE_OBJECT_BUTTON_TITLE, this, "Delete selected object" );
		_reEncryptButton=ComponentFactory.createButton(_REENCRYPT_BUTTON_TITLE, this, "Encrypt objects below selected client with newest key");

		_serviceKeyTree = createTree(_KEY_TITLE);
		_serviceKeyTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		_serviceKeyTree.addTreeSelectionListener(this);
		
		JScrollPane scrollableServiceKeyTree =new JScrollPane(_serviceKeyTree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		_serviceObjectTree= createTree(_OBJECT_TITLE);
		_serviceObjectTree.addTreeSelectionListener(this);
		
		JScrollPane scrollableServiceObjectTree =new JScrollPane(_serviceObjectTree, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		JPanel clientServicePanel;

		clientServicePanel=ComponentFactory.createHorizontalGridPanel(new JScrollPane[]{scrollableServiceKeyTree, scrollableServiceObjectTree });
		clientServicePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " "+_SERVICE_CLIENT_TYPE+" "));

		// The delete button is created but not laid out, so it cannot be pressed.
		JPanel clientButtonPanel = ComponentFactory.createHorizontalGridPanel(new JButton[]{_newKeyButton, _reEncryptButton});
		// Count 0 for both trees disables every button until something is selected.
		enableControls(0,0);
		_servicePanel = ComponentFactory.createVerticalPanel(null, clientServicePanel, clientButtonPanel);
	}

	/**
	 * creates one of the two JTrees of the ClientServicePanel;
	 * @return JTree The Tree with nodes of type Key or Object depending on parameter. title will be the title of the TOP node.
	 */
	private JTree createTree(String title) {
		// These fields are overwritten on each call. After init they refer to the object tree,
		// which was built last, until actionPerformed reassigns them.
		_treeTop = new DefaultMutableTreeNode(title);	
		_model = new DefaultTreeModel(_treeTop);
		// The title decides which nodes are loaded, so it must equal one of the two title
		// constants. Any other title gives a tree with only a root.
		if (title.equals(_KEY_TITLE)) createServiceKeyNodes(_treeTop);
		else if (title.equals(_OBJECT_TITLE)) createServiceObjectNodes(_treeTop);

		_tree = new JTree(_model);
		return _tree;
	}

	/**
	 * creates all nodes for the top of the keyTree (representing service clients) and the keys for this clients
	 */
	private void createServiceKeyNodes(DefaultMutableTreeNode top){
		String method = "createServiceKeyNodes(DefaultMutableTreeNode top)";
		try {
			DefaultMutableTreeNode service =null;
			DefaultMutableTreeNode key =null;
			// Client type 1 is passed to every remote call in this panel, so the trees and actions
			// cover only that client type.
			Vector serviceClient = _secureStorageAdministratorContext.getClientIDs(1);
			for (int i=0; i<serviceClient.size();i++){
				service = new DefaultMutableTreeNode(serviceClient.get(i));
				String serviceClientString =(String)serviceClient.get(i);
				Vector keysOfClient = new Vector();
				try {
					keysOfClient = _secureStorageAdministratorContext.getSecretKeyIDs(serviceClientString,1);
				} catch (NoKeyForClientException e){/*a client without keys is not an error*/}
				for (int n=0; n<keysOfClient.size();n++){
					String elementKey = (String)keysOfClient.get(n);
					key = new DefaultMutableTreeNode(elementKey);
					service.add(key);
				}
				top.add(service);
			}
			// If any remote call fails, the loop stops and the tree keeps only the clients already
			// added. A client whose key lookup failed is not added at all.
			return;
		} catch (StorageLocationOpenException e){
			myGUICategory.logThrowableT(500,LOCATION, method,"An internal exception occurred. Could not display complete keytree for services. Exception was: ",e);
		} catch (RemoteException e) {
			myGUICategory.logThrowableT(500,LOCATION, method,"An internal exception occurred. Could not display complete keytree for services. Exception was: ",e);
		} catch (KeyStoreAccessException e){
			myGUICategory.logThrowableT(500,LOCATION, method,"An internal exception occurred. Could not display complete keytree for services. Exception was: ",e);
		}
	}

	/**
	 * creates all nodes for the top of the objectTree (representing service clients) and the central stored objects for this clients
	 */
	private void createServiceObjectNodes(DefaultMutableTreeNode top){
		DefaultMutableTreeNode service = null;
		DefaultMutableTreeNode object = null;
		String method = "createServiceObjectNodes(DefaultMutableTreeNode top)";

		try {
			Vector serviceClient = _secureStorageAdministratorContext.getClientIDs(1);
			for (int i=0; i<serviceClient.size();i++){

				service = new DefaultMutableTreeNode(serviceClient.get(i));
				String serviceClientString =(String)serviceClient.get(i);
				// The argument order differs from getSecretKeyIDs: here the type comes first and
				// then the client.
				Vector clientObjects = _secureStorageAdministratorContext.getObjectIDs(1,serviceClientString);
				for (int n=0; n<clientObjects.size();n++){
					String elementObject= (String)clientObjects.get(n);
					object= new DefaultMutableTreeNode(elementObject);
					service.add(object);
				}
				top.add(service);
			}
			return;
		} catch (StorageLocationOpenException e){
			myGUICategory.logThrowableT(500,LOCATION, method,"An internal exception occurred. Could not display complete objecttree for services. Exception was: ",e);
		} catch (RemoteException e) {
			myGUICategory.logThrowableT(500,LOCATION, method,"An internal exception occurred. Could not display complete objecttree for services. Exception was: ",e);
		}
	}

	/**
	 * This Method gets triggered by the enabled buttons and processes the pressed button
	 * for the current tree selection.
	 * @param e Event which starts this method
	 */
	public void actionPerformed(ActionEvent e) {
		String method = "actionPerformed(ActionEvent e)";
		// Buttons are told apart by comparing the action command with each button's label, so two
		// buttons with the same title would run the first matching branch.
		if (e.getActionCommand().equals(_newKeyButton.getText())){
			try{
				// selected TreePaths lead to a client or to one of its keys
				TreePath[] serviceKeyPaths = _serviceKeyTree.getSelectionPaths();

				_model = (DefaultTreeModel)_serviceKeyTree.getModel();
				_treeTop = (DefaultMutableTreeNode)_model.getRoot();
				// A null selection array makes this loop throw a NullPointerException, which the
				// outer handler only logs. With the button enablement above, the selection is
				// normally not empty here.
				for (int i =0; i<serviceKeyPaths.length; i++){					

					//generate key in KeyStore, then fetch the latest KeyID for adding this ID to keyTree
					_secureStorageAdministratorContext.generateSecretKeyID(1,serviceKeyPaths[i].getPathComponent(1).toString());
					
					try {															
						// The new ID is fetched after generation and inserted at index 0, so the
						// newest key is listed first under its client.
						String latestKey = _secureStorageAdministratorContext.getLatestKeyID(1,serviceKeyPaths[i].getPathComponent(1).toString());
						DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(latestKey);
						// The client node is found again by matching its text from the root,
						// rather than taken from the selected path. getTreePath returns null when
						// nothing matches, and the following line would then throw inside this
						// inner try.
						TreePath tp = getTreePath(_treeTop,serviceKeyPaths[i].getPathComponent(1));
						DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)tp.getLastPathComponent();
						_model.insertNodeInto(childNode, parentNode, 0);
					}

					catch (NoKeyForClientException exc){/*no key available to add to the Keytree*/}
					catch (KeyStoreAccessException exc){
						myGUICategory.logThrowableT(500,LOCATION, method,"An internal exception occurred. Could not generate a new key for client. Exception was: ",exc);
					} catch (Exception exc){
						myGUICategory.logThrowableT(500,LOCATION, method,"An internal exception occurred. Could not generate a new key for client. Exception was: ",exc);
					}

				}
				return;
			}

			catch (KeyGenerationException exc){
				JOptionPane.showMessageDialog(this, "Keygeneration failed because SAPJavaCryptoToolkit is not deployed on this server.\n Deploy SAPJavaCryptoToolkit and try again." , "Keygeneration failed", JOptionPane.WARNING_MESSAGE);
				 myGUICategory.logThrowableT(300,LOCATION, method,"Could not generate a new key because SAPJavaCryptoLib is missing. Delpoy SAP Java Crypto Lib with SDM on this server and try again. Exception was: ",exc);
			} catch (RemoteException exc){
				myGUICategory.logThrowableT(500,LOCATION, method,"An internal exception occurred. Could not generate a new key for client. Exception was: ",exc);
			} catch (IllegalArgumentException exc){
				myGUICategory.logThrowableT(500,LOCATION, method,"An internal exception occurred. Could not generate a new key for client. Exception was: ",exc);
			} catch (NullPointerException exc){
				myGUICategory.logThrowableT(500,LOCATION, method,"An internal exception occurred. Could not generate a new key for client. Exception was: ",exc);
			}			
		} else if (e.getActionCommand().equals(_reEncryptButton.getText())){
			try {
								
				TreePath[] serviceObjectPaths = _serviceObjectTree.getSelectionPaths();
				for (int i =0; i< serviceObjectPaths.length; i++){										
					if (serviceObjectPaths[i].getPathCount() < 2) continue;
					// Reencryption works per client (component 1). Selecting two paths under one
					// client reencrypts that client twice.
					_secureStorageAdministratorContext.reEncryptCentralStoredObject(1,serviceObjectPaths[i].getPathComponent(1).toString());
					
				}
				return;
			} catch (ObjectModificationException exc){
				JOptionPane.showMessageDialog(this, "Reencryption failed.\n Some objects are only rencryptable by its application. Generate a new key for this application."  , "Reencryption failed ",JOptionPane.WARNING_MESSAGE);
				 myGUICategory.logThrowableT(300,LOCATION, method,"Reencryption failed.Some objects are only rencryptable by its application. Generate a new key for this application. Exception was: ",exc);
			} catch (RemoteException exc){
				myGUICategory.logThrowableT(500,LOCATION, method,"An internal exception occurred. Reencryption failed. Exception was: ",exc);
			} catch (IllegalArgumentException exc){
				myGUICategory.logThrowableT(500,LOCATION, method,"An internal exception occurred. Reencryption failed. Exception was: ",exc);
			} catch (NullPointerException exc){
				myGUICategory.logThrowableT(500,LOCATION, method,"An internal exception occurred. Reencryption failed. Exception was: ",exc);
			}
		} else if (e.getActionCommand().equals(_deleteObjectButton.getText())){

			try {

				TreePath[] serviceObjectPaths = _serviceObjectTree.getSelectionPaths();
				
				_model =(DefaultTreeModel)_serviceObjectTree.getModel();	

				for (int i =0; i< serviceObjectPaths.length; i++){					

					// The object is removed from the tree only after the remote delete returns. If
					// the delete throws, the node stays and the later selections are not
					// processed.
					_secureStorageAdministratorContext.deleteObject(1,serviceObjectPaths[i].getPathComponent(1).toString() , serviceObjectPaths[i].getPathComponent(2).toString());
					DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)serviceObjectPaths[i].getLastPathComponent();
					_model.removeNodeFromParent(childNode);



				}
				// The reload runs only when every selected delete succeeded, because each catch
				// below leaves it out.
				_model.reload();
				return;

			} catch (ObjectDeletionException exc){
				JOptionPane.showMessageDialog(this, "Delete object failed."  , "delete object failed",JOptionPane.WARNING_MESSAGE);
			} catch (RemoteException exc){
				 //object will stay available
			} catch (IllegalArgumentException exc){
				 //object will stay available
			} catch (NullPointerException exc){
				 //object will stay available
			}
		} else if (e.getActionCommand().equals(_refreshGUIButton.getText())) {
			
		} 	

	}

	/**
	 * This method is called when a tree is clicked. depending which tree it is it enables or disables several buttons
	 * due to whether it is Keytree->one ( client) or two (key) selected, or orher Object tree(client or object)
	 */
	public void valueChanged(TreeSelectionEvent e){

		int keyTreeCount =0;
		int objectTreeCount = 0;
		// Only the lead selection path is measured, so the buttons follow the first selected path
		// even when the object tree holds several selections.
		if (!_serviceKeyTree.isSelectionEmpty()) keyTreeCount = _serviceKeyTree.getSelectionPath().getPathCount();
		if (!_serviceObjectTree.isSelectionEmpty()) objectTreeCount = _serviceObjectTree.getSelectionPath().getPathCount();
		enableControls( keyTreeCount, objectTreeCount);

	}

	/**
	 * searches the subtree below root for the node whose user object text equals the text of obj
	 * @return TreePath the path to the found node or null if no node matches
	 */

	public TreePath getTreePath(DefaultMutableTreeNode root, Object obj){


		// Nodes are matched by their toString text, so the first match in depth-first order wins.
		// A client ID equal to the root title or to another node's text would match the wrong
		// node.
		if (root.getUserObject().toString().equals(obj.toString())){

			root.getUserObjectPath();
			return new TreePath(root.getPath());

		}
		for (int i=0; i<root.getChildCount(); i++){
			TreePath tp = getTreePath( (DefaultMutableTreeNode)( root.getChildAt(i) ),obj) ;
			if (tp != null) return tp;
		}

		return null;
	}

	/**
	 * This Method enables or disables the newKeyButton, deleteObjectButton and reencryptButton due to the
	 * selection.
	 * @param keyTreeCount number of nodes in KeyTree path
	 * @param objectTreeCount number of nodes in ObjectTree path
	 */
	public void enableControls(int keyTreeCount, int objectTreeCount){
		_reEncryptButton.setEnabled(false);
		_newKeyButton.setEnabled(false);
		// Buttons are first all disabled, then re-enabled by path depth: 1 is the root, 2 a
		// client, 3 a key or an object. For example, a key path root/client/key has count 3.
		_deleteObjectButton.setEnabled(false);

		// A new key may be generated with either a client or one of its keys selected, because the
		// action reads the client from path component 1 in both cases.
		if (keyTreeCount==2 || keyTreeCount==3) _newKeyButton.setEnabled(true);
		// Reencryption needs a client node in the object tree, a depth of exactly 2.
		if (objectTreeCount==2)_reEncryptButton.setEnabled(true);
		// Delete needs an object node (depth 3), since the delete action reads path component 2 as
		// the object ID.
		if (objectTreeCount==3) 	_deleteObjectButton.setEnabled(true);

	}

 /**
     * Cached class reference used to obtain the logging location of this class.
     */
    static Class servicePanelClass;
	static Class classForName( String className ) {
		try {
			return Class.forName(className);
		}
		catch( ClassNotFoundException notFound ) {
			throw new NoClassDefFoundError(notFound.getMessage());
		}
	}
}
