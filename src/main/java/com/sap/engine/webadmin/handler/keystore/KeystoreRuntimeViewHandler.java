package com.sap.engine.webadmin.handler.keystore;

import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.keystore.admin.cert.CSRCoder;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import iaik.x509.X509Certificate;

import java.io.ByteArrayOutputStream;
import java.rmi.RemoteException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Used to perform all necessary manipulations when user requests to view entries
 *
 */
public class KeystoreRuntimeViewHandler extends ViewHandlerBase implements KeystoreConstants {

  /**
   * Gets name of the current view. Returns the view name as a string and loads the keys and
   * certificates data into the current handler on each request. In this manner it always displays
   * latest data and also on each request displays current entry in tree is expanded.
   *
   * @param request The request received from client.
   * @param response The response provided from client.
   * @throws HandlerException if the there was an error during handling the request.
   */
  public String getCurrentView(HttpServletRequest request, HttpServletResponse response)
    throws HandlerException {

    request.setAttribute("runtime.page", "/administrator/keystore/keystore_runtime.jsp");
    HttpSession session = request.getSession(true);
    init(request, session);
    KeystoreManagerManagement keystore = null;
    try {
      keystore = (KeystoreManagerManagement) session.getAttribute("runtime");
    } catch (Exception ex) {
      request.setAttribute("runtime.page", "/administrator/properties.jsp");
      throw new HandlerException("Unable to load the keystore because of " + ex.toString(), ex);
    }

    String action = request.getParameter("actions");
    if ("refresh_tree".equalsIgnoreCase(action)) {
      session.removeAttribute("keystore.tree");
    }else if ("CANCEL".equalsIgnoreCase(action)) {
      // The alias is read from a request attribute here, while the CA action reads it from a
      // request parameter.
      session.setAttribute("keystore.new.alias", request.getAttribute("keystore.new.alias"));
      session.removeAttribute("certificateSign");
      session.removeAttribute("keys");
      request.setAttribute("current.generation.page", "certgeneration.jsp");
    } else if ("CA".equalsIgnoreCase(action)) {
      request.setAttribute("current.generation.page", "caalias.jsp");
      request.setAttribute("keystore.valid.views", session.getAttribute("keystore.valid.views"));
      session.setAttribute("keystore.new.alias", request.getParameter("keystore.new.alias"));
      Hashtable view_key_map = (Hashtable)session.getAttribute("keystore.valid.caalias");

      if (session.getAttribute("certificateSign") != null) {
        // The lookup key is the view selected earlier by SHOWKEYS or SIGN. If that view has no map
        // entry, the attribute is set to null.
        request.setAttribute("keystore.caalias",
              view_key_map.get(session.getAttribute("certificateSign")));
      }
    } else if ("SIGN".equalsIgnoreCase(action)) {
      request.setAttribute("current.generation.page", "certgeneration.jsp");
      session.setAttribute("keystore.new.alias", request.getAttribute("keystore.new.alias"));
      session.setAttribute("certificateSign", request.getParameter("certificateSign"));
      session.setAttribute("keys", request.getParameter("keys"));
      // A missing storeCert parameter stores false. Only the value "on", in any
      // case, stores true.
      session.setAttribute("keystore.sign.key", new Boolean("on".equalsIgnoreCase(request.getParameter("storeCert"))));
    } else if ("SHOWKEYS".equalsIgnoreCase(action)) {
      request.setAttribute("current.generation.page", "caalias.jsp");
      String selectedView = request.getParameter("certificateSign");
      Hashtable view_key_map = (Hashtable) session.getAttribute("keystore.valid.caalias");
      session.setAttribute("certificateSign", selectedView);
      request.setAttribute("keystore.valid.views", session.getAttribute("keystore.valid.views"));
      // The map comes from getKeystoreTree, so this depends on the tree having been built earlier
      // in the same session.
      request.setAttribute("keystore.caalias", view_key_map.get(selectedView));
    } else if ("MORECHAINFILE".equalsIgnoreCase(action)) {
      request.setAttribute("keystore.load.key.alias", session.getAttribute("keystore.load.key.alias"));
      session.setAttribute("chainSize", request.getParameter("chainSize"));
    }

    try {
      // The tree is built once per session and then reused. It is only rebuilt after
      // "refresh_tree" removes it, so keystore changes made elsewhere are not seen until then.
      if (session.getAttribute("keystore.tree") == null) {
        session.setAttribute("keystore.tree", getKeystoreTree(keystore, session));
      }
    } catch (HandlerException ex) {
      controller.setErrorMessage("Unable to load the keystore because of " + ex.toString(), ex, request);
      return ("/administrator/properties.jsp");
    }

    if (session.getAttribute("keystore.current.view") == null) {
      session.setAttribute("current.admin.page", "view.jsp");
    }

    HTMLTree tree = (HTMLTree) session.getAttribute("keystore.tree");
    // This must run after the tree exists. A changed node clears the view and entry left over from
    // the last node, so the branches below start from an empty state.
    if (tree.isNodeChanged(request)) {
      //after node change remove old data and recalculate
      session.removeAttribute("keystore.current.view");
      session.removeAttribute("keystore.current.entry");
      session.setAttribute("current.admin.page", "view.jsp");
    }

    // The node type decides which entry details and which download actions apply. The types used
    // here are the ones set in getKeystoreTree.
    TreeNode node = tree.getCurrentNode(request);
    String type = node.getType();
    try {
      if (type.equals("view")) {
        session.setAttribute("keystore.current.view", node.getName());
        session.setAttribute("current.admin.page", "view.jsp");
        String[] allViews = keystore.getKeystoreViewAliases();
        // The array is one shorter than the alias list because the view being shown is left out of
        // the list of views it can refer to.
        String[] validViews = new String[allViews.length - 1];
        int k = 0;
        for (int i = 0; i < allViews.length; i++) {
          if (allViews[i].equals(node.getName())) {
            k = i;
            break;
          }
        }
        // Copies every alias except the selected one, for example five aliases with the selection
        // at index 2 give four: indexes 0 and 1, then 3 and 4. If the selected name is not found,
        // k stays 0 and the first alias is dropped instead. An empty alias list makes the array
        // size -1 and throws.
        System.arraycopy(allViews, 0, validViews, 0, k);
        System.arraycopy(allViews, k + 1, validViews, k, validViews.length - k);
        request.setAttribute("keystore.valid.views", validViews);

//+++++++++++++++++++ Import keys ++++++++++++++++++++++++

        if ("showEntries".equalsIgnoreCase(action)) {
          request.setAttribute("importView", request.getParameter("view"));
          request.setAttribute("keystore.view.entries", keystore.aliases(request.getParameter("view")));
        }
        request.setAttribute("keystore.view.properties", keystore.getKeystoreViewProperties(node.getName()));
        if ("backup".equalsIgnoreCase(action)) {
          // The backup is only attached for a view node. It puts the download attributes on this
          // request rather than writing the response.
          handleDownload(action, node.getName(), null, request);
        }
        return ("/administrator/keystore/keystore_runtime.jsp");
      } else if (type.equals("key")) {
        session.setAttribute("keystore.current.entry", node.getName());
        request.setAttribute("keystore.current.entry.info", getKeyInfo((KeyStoreSpiEntry) node.getInfo()));
        session.setAttribute("keystore.current.view", node.getParent().getName());
        request.setAttribute("keystore.current.entry.type", "key");
        session.setAttribute("current.admin.page", "entry.jsp");
        if ("store".equalsIgnoreCase(action) || "csrgen".equalsIgnoreCase(action)) {
          handleDownload(action, node.getParent().getName(), node.getName(), request);
        }
      } else if (type.equals("certificate")) {
        session.setAttribute("keystore.current.view", node.getParent().getName());
        session.setAttribute("keystore.current.entry", node.getName());
        request.setAttribute("keystore.current.entry.info", getCertificateInfo(keystore, node.getParent().getName(), node.getName()));
        request.setAttribute("keystore.current.entry.type", "certificate");
        session.setAttribute("current.admin.page", "entry.jsp");
        if ("store".equalsIgnoreCase(action)) {
          handleDownload(action, node.getParent().getName(), node.getName(), request);
        } //if sign certificate is choosen
      } else if (type.equals("chain_certificate")) {
        session.setAttribute("keystore.current.entry", node.getName());
        // A chain certificate node sits under its key node, so the chain comes from the parent's
        // KeyStoreSpiEntry and the view name from the grandparent.
        request.setAttribute("keystore.current.entry.info", getCertificateChainInfo((KeyStoreSpiEntry)node.getParent().getInfo(), (Certificate) node.getInfo()));
        session.setAttribute("keystore.current.view", node.getParent().getParent().getName());
        request.setAttribute("keystore.current.entry.type", "chain_certificate");
        session.setAttribute("current.admin.page", "entry.jsp");
        if ("store".equalsIgnoreCase(action)) {
          // The download uses the key alias, taken from the parent, because storeChainCertificate
          // reads the whole chain of that alias and picks the certificate by serial.
          handleDownload(action, node.getParent().getParent().getName(), node.getParent().getName(), request);
        }
      }
    } catch (RemoteException re) {
      controller.setErrorMessage(re.getMessage(), re, request);
    } catch (HandlerException he) {
      controller.setErrorMessage(he.getMessage(), he, request);
    }
    return ("/administrator/keystore/keystore_runtime.jsp");
  }

  /**
   * Gets html tree containing all keys, certificates and views.
   * @param keystore Points to the keystore.
   * @return HTMLTree containing views.
   * @throws HandlerException if there was a problem during extracting data from keystore.
   */
  public HTMLTree getKeystoreTree(KeystoreManagerManagement keystore, HttpSession session) throws HandlerException {
    Hashtable view_key_map = new Hashtable();
    HTMLTree tree = new HTMLTree("keystore");
    TreeNode root = new TreeNode("Keystore Views", "service", "");
    tree.setRoot(root);
    root.setType("applications");
    root.setStatus(true);
    try {
      String[] views = keystore.getKeystoreViewAliases();
      session.setAttribute("keystore.valid.views", views);
      for (int i = 0; i < views.length; i++) {
        ArrayList cakeys = null;
        // This test is always true inside the loop, so every view gets a list and an entry in the
        // view-to-key map, even when it holds no key entries.
        if (i < views.length) {
          cakeys = new ArrayList();
        }
        TreeNode view = new TreeNode(views[i], "service", "Keystore View");
        view.setInfo(views[i]);
        view.setType("view");
        root.addChild(view, tree);
        String[] entryNames = keystore.aliases(views[i]);
        for (int j = 0; j < entryNames.length; j++) {
          if (keystore.isKeyEntry(views[i], entryNames[j])) {
            if(cakeys != null) {
              cakeys.add(entryNames[j]);
            }
            KeyStoreSpiEntry key = keystore.readEntry(views[i], entryNames[j]);
            TreeNode entry = new TreeNode(entryNames[j], "service", "Key");
            entry.setInfo(key);
            entry.setType("key");
            view.addChild(entry, tree);
            Certificate[] chain = key.getCertificateChain();
            for (int k = 0; k < chain.length; k++) {
              Certificate certificate = chain[k];
              // Chain nodes are named by certificate serial number, and storeChainCertificate
              // finds the certificate again by comparing serials with "keystore.current.entry", so
              // both places must use the same naming.
              TreeNode chainCert = new TreeNode(((X509Certificate) certificate).getSerialNumber().toString(), "service", "Sign Certificate");
              chainCert.setInfo(certificate);
              chainCert.setType("chain_certificate");
              entry.addChild(chainCert, tree);
            }
          } else {
            Certificate cert = keystore.readEntry(views[i], entryNames[j]).getCertificate();
            TreeNode entry = new TreeNode(entryNames[j], "service", "Certificate");
            entry.setInfo(cert);
            entry.setType("certificate");
            view.addChild(entry, tree);
          }
        }
        if (cakeys != null) {
          // The map holds the key aliases of each view and is read later by the CA and SHOWKEYS
          // actions through "keystore.valid.caalias".
          view_key_map.put(views[i], (String[])cakeys.toArray(new String[cakeys.size()]));
        }
      }
      session.setAttribute("keystore.valid.caalias", view_key_map);
      return tree;
    } catch (RemoteException re) {
      throw new HandlerException(re.getMessage(), re);
    } catch (KeyStoreException ke) {
      throw new HandlerException(ke.getMessage(), ke);
    }
  }

  /**
   * Gets information (structure, content) about a certificate.
   * @param keystore - the keystore to get certificate from.
   *          view - the view containing the certificate.
   *          certName - the name of the certificate to display.
   * @return A string object containing information of the certificate.
   * @throws HandlerException
   */
  private String getCertificateInfo(KeystoreManagerManagement keystore, String view,
    String certName) throws HandlerException {
    try {
      KeyStoreSpiEntry certObj = keystore.readEntry(view, certName);
      //+++ Handle certificate information
      String creationDate = certObj.getCreationDate().toString();
      String info = "Certificate:";
      iaik.x509.X509Certificate x509 = (iaik.x509.X509Certificate)certObj.getCertificate();
      StringBuffer x509info = new StringBuffer(info);
      x509info.append("\n Creation date: " + creationDate);
      x509info.append("\n Certificate info: ");
      x509info.append(getCommonCertInfo(x509));
      return x509info.toString();
    } catch (RemoteException re) {
      throw new HandlerException("Unable to read the details for " + certName +
        " certificate because of " + re.getMessage(), re);
    } catch (KeyStoreException ke) {
      throw new HandlerException("Unable to read the details for " + certName +
        " certificate because of " + ke.getMessage(), ke);
    }
  }

  /**
   * Gets information (structure, content) about a key.
   * @param key - the key for the information.
   * @return A string object containing information of the key.
   * @throws HandlerException if there was a problem reading key's information.
   */
  private String getKeyInfo(KeyStoreSpiEntry key)
    throws HandlerException {
    try {
      String creationDate = key.getCreationDate().toString();
      Certificate[] chain = key.getCertificateChain();
      String info = "Key:";
      StringBuffer keyinfo = new StringBuffer(info);
      keyinfo.append("\n Creation date: " + creationDate.toString());
      keyinfo.append("\n Key info: ");
      keyinfo.append(getCommonKeyInfo(key.getKey()));
      keyinfo.append("\n Chain info:");
      // A chain of exactly one certificate is labelled self-signed. Any other length, including
      // zero, lists the certificates by their index.
      if (chain.length != 1) {
        for (int i = 0; i < chain.length; i++) {
          keyinfo.append("\n\t Certificate " + i + ": \n\t" + getCommonCertInfo((X509Certificate) chain[i]));
        }
      } else {
        keyinfo.append("\n\t [ selfSigned ]: ");
        keyinfo.append(getCommonCertInfo((X509Certificate) chain[0]));
      }
      info = keyinfo.toString();
      return info;
    } catch (KeyStoreException ke) {
      throw new HandlerException("Unable to read the details for " + key +
        " key because of " + ke.getMessage(), ke);
    }
  }

  /**
   * Gets common information (algorithm, format) about a key.
   * @param key - the key for the information.
   * @return A string object containing common information of the key.
   */
  private String getCommonKeyInfo(Key key) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("\n\t [ algorithm ]: " + key.getAlgorithm());
    buffer.append("\n\t [ format ]: " + key.getFormat());
    return buffer.toString();
  }

  /**
   * Gets common information (certificate structure) about a certificate.
   * @param cert - the certificate that contains needed information.
   * @return A string object containing common information of the certificate.
   */
  private String getCommonCertInfo(X509Certificate cert) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("\n\t [ issuer DN ]: " + cert.getIssuerDN());
    buffer.append("\n\t [ valid after ]: " + cert.getNotBefore());
    buffer.append("\n\t [ not valid after ]: " + cert.getNotAfter());
    buffer.append("\n\t [ algorithm ]: " + cert.getSignatureAlgorithm());
    buffer.append("\n\t [ public key ]: ");
    buffer.append(getCommonKeyInfo(cert.getPublicKey()));
    return buffer.toString();
  }

  /**
   * Gets information for a certificate in a chain.
   * @param key - the key containing the certificate chain.
   * @param cert - the certificate in the chain.
   * @return A string object containing information of the certificate.
   * @throws HandlerException if there was a problem reading keys from keystore.
   */
  private String getCertificateChainInfo(KeyStoreSpiEntry key, Certificate cert)
    throws HandlerException {
    try {
      //+++ Display certificate from chain
      Certificate[] chain = key.getCertificateChain();
      String info = "Certificate:";
      StringBuffer certinfo = new StringBuffer(info);
      certinfo.append("\n Certificate info: ");
      for (int i = 0; i < chain.length; i++) {
        // When no chain member equals the given certificate, only the header is returned, with no
        // certificate details.
        if (cert.equals(chain[i])) {
          certinfo.append(getCommonCertInfo((X509Certificate) chain[i]));
          break;
        }
      }
      return certinfo.toString();
    } catch (KeyStoreException ke) {
      throw new HandlerException("Unable to read the details for " + key +
        " key because of " + ke.getMessage(), ke);
    }
  }

  /**
   * Puts to the request all information to download.
   * @param action - type of download.
   *          view - view to download from.
   *          entry - name of the entry to download.
   *          request - the request for additional information.
   * @throws HandlerException if the given action could not be performed.
   */
  private void handleDownload(String action, String view, String entry, HttpServletRequest request)
    throws HandlerException {
    SerializableFile file = new SerializableFile();
    try {
      if (action.equalsIgnoreCase("backup")) {
        file = backup(view);
      } else if (action.equalsIgnoreCase("store")) {
        // The entry type must already be set on the request by getCurrentView before the download
        // runs, otherwise the cast target is null and this call throws.
        if (!((String) request.getAttribute("keystore.current.entry.type")).equals("chain_certificate")) {
          file = storeEntry(entry, KeyStoreProvider.getKeyStore(view), request);
        } else {
          file = storeChainCertificate(entry, KeyStoreProvider.getKeyStore(view), request);
        }
      } else if (action.equalsIgnoreCase("csrgen")) {
        CSRCoder csr = new CSRCoder(entry, KeyStoreProvider.getKeyStore(view));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] data = null;
        csr.generateRequest(out);
        data = out.toByteArray();
        file.setBytes(data);
      }
      request.setAttribute("download", "true");
      request.setAttribute("download.content.type", "application/unknown");
      request.setAttribute("download.file", file);
    } catch (HandlerException he) {
      throw new HandlerException(he.toString(), he);
    } catch (Exception ex) {
      throw new HandlerException(ex.toString(), ex);
    }

  }

  /**
   * Stores the whole entry into a file.
   * @param entry - the name of wanted entry.
   *          keystore - the keystore, part of which the entry is.
   *          request - the reqeust from the client.
   * @throws HandlerException if respective to reqeust entry could not be found.
   */
  private SerializableFile storeEntry(String entry, KeyStore keystore, HttpServletRequest request)
    throws HandlerException {
    String writetype = request.getParameter("type");
    SerializableFile result = new SerializableFile();
    try {
      if (keystore.isKeyEntry(entry)) { //if entry is key
        // A missing "type" parameter makes this call throw, and the exception becomes a
        // HandlerException below. Any value other than "key" or "p12" falls back to PKCS8.
        if (writetype.equals("key")) {
          String format = "BASE64_PKCS8";
          result = store(format, entry, "", keystore);
        } else if (writetype.equals("p12")) {
          String pass1 = request.getParameter("password1");
          String pass2 = request.getParameter("password2");
          String format = "PKCS12";
          // Both password fields must be non-empty and equal. A missing or mismatched pair aborts
          // the PKCS12 export.
          if ((pass1 != null) && (pass2 != null) && !pass1.equals("") && !pass2.equals("") && pass1.equals(pass2)) {
            result = store(format, entry, pass1, keystore);
          } else {
            throw new HandlerException("Irregular password!");
          }
        } else {
          String format = "PKCS8";
          result = store(format, entry, "", keystore);
        }
      } else { //then entry is not a key but a certificate
        if (writetype.equals("cert")) {
          String format = "BASE64_X509";
          result = store(format, entry, "", keystore);
        } else {
          String format = "X509";
          result = store(format, entry, "", keystore);
        }
      }
      return result;
    } catch (Exception e) {
      throw new HandlerException("Unable to store the entry " + entry +
        " because of " + e.getMessage());
    } catch (NoClassDefFoundError er) {
      throw new HandlerException("Unable to store the entry " + entry +
        " because of " + er.toString());
    }
  }

  /**
   * Stores the chain certificate of an entry into a file.
   * @param entry - the name of wanted entry.
   *          keystore - the keystore, part of which the entry is.
   *          request - the reqeust from the client.
   * @throws HandlerException if respective to reqeust entry could not be found.
   */
  private SerializableFile storeChainCertificate(String entry, KeyStore keystore, HttpServletRequest request)
    throws HandlerException {
    SerializableFile theFile = new SerializableFile();
    byte[] data = null;
    try {
      Certificate[] chain = keystore.getCertificateChain(entry);
      for (int i = 0; i < chain.length; i++) {
        Certificate certificate = chain[i];
        String chainSerial = ((X509Certificate) certificate).getSerialNumber().toString();
        if (chainSerial.equals(request.getSession(true).getAttribute("keystore.current.entry"))) {
          data = certificate.getEncoded();
          break;
        }
      }
      // If no serial matches, data stays null and the file is given null bytes.
      theFile.setBytes(data);
      return theFile;
    } catch (Exception ex) {
      throw new HandlerException(ex.toString(), ex);
    } catch (NoClassDefFoundError er) {
      throw new HandlerException(er.toString(), er);
    }
  }

  /**
   * Stores a keystore entry.
   * This method will put the entry into a file.
   * @param format - the format of the writing.
   *          alias - the alias of the requested entry.
   *          password - a password if needed.
   *          keystore - the keystore containing the entry.
   * @throws HandlerException if there was a problem during extracting entry from keystore.
   */
  private SerializableFile store(String format, String alias, String password, KeyStore keystore)
    throws HandlerException {
    SerializableFile theFile = new SerializableFile();
    byte[] data = null;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    StringBuffer buffer = new StringBuffer();
    // The export options are passed to KeyStore.store as a "name=value;" string in the password
    // argument, for example "alias=a;format=PKCS8;password=".
    buffer.append("alias=" + alias + ";");
    buffer.append("format=" + format + ";");
    buffer.append("password=" + password);
    try {
      keystore.store(baos, buffer.toString().toCharArray());
      data = baos.toByteArray();
      theFile.setBytes(data);
      return theFile;
    } catch (Exception e) {
      throw new HandlerException(e.toString(), e);
    } catch (NoClassDefFoundError er) {
      throw new HandlerException(er.toString(), er);
    }
  }

  /**
   * Initializes the handler with default values.
   * @param request - the reqeust for addtional information.
   */
  private void init(HttpServletRequest request, HttpSession session) {

    // Session defaults are only set when missing, so values chosen earlier in the session are kept
    // across requests.
    if (session.getAttribute("keystore.sign.key") == null) {
      session.setAttribute("keystore.sign.key", new Boolean(false));
    }

    if (session.getAttribute("keystore.default.subject") == null) {
      Object[][] defSubjects = new Object[SUBJECTS.length][2];
      Object[][] addSubjects = new Object[SUBJECTS.length][2];
      for (int i = 0; i < SUBJECTS.length; i++) {
        // The first six subjects are the defaults and the rest are additional ones. The other
        // array keeps null rows at those positions, since both arrays have the full length.
        if (i < 6) {
          defSubjects[i][0] = SUBJECTS[i][0];
          defSubjects[i][1] = SUBJECTS[i][1];
        } else {
          addSubjects[i][0] = SUBJECTS[i][0];
          addSubjects[i][1] = SUBJECTS[i][1];
        }
      }
      request.setAttribute("keystore.default.subject", defSubjects);
      request.setAttribute("keystore.subject", addSubjects);
      session.setAttribute("keystore.default.subject", defSubjects);
      session.setAttribute("keystore.subject", addSubjects);
    } else {
      request.setAttribute("keystore.default.subject", session.getAttribute("keystore.default.subject"));
      request.setAttribute("keystore.subject", session.getAttribute("keystore.subject"));

    }
  }

  /**
   * Performs full backup of all entries from the given view.
   * Puts all entries from the given view into a file.
   * @param view - the view to be downloaded/backuped.
   * @throws HandlerException if the view could not be read.
   */
  private SerializableFile backup(String view) throws HandlerException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    byte[] data = null;
    SerializableFile theFile = new SerializableFile();
    try {
      KeyStore keyStore = KeyStoreProvider.getKeyStore(view);
      Enumeration all = keyStore.aliases();
      while (all.hasMoreElements()) {
        String name = (String) all.nextElement();
        // Each alias is written as one byte per char, so only the low 8 bits of each char are
        // kept. The alias is followed by '=' and then the stored entry.
        for (int i = 0; i < name.length(); i++) {
          baos.write(name.charAt(i));
        }
        baos.write('=');
        keyStore.store(baos, new StringBuffer().append("alias=").append(name).
          append(';').append("format").
          append('=').append("EBSDKS").append(';').toString().toCharArray());
      }
      data = baos.toByteArray();
      theFile.setBytes(data);
      return theFile;
    } catch (Exception e) {
      throw new HandlerException("Unable to backup the keystore because of " + e.toString(), e);
    } catch (NoClassDefFoundError er) {
      throw new HandlerException("Unable to backup the keystore because of " + er.toString(), er);

    }
  }
}
