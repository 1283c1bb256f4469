package com.sap.engine.webadmin.handler.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.engine.services.deploy.DeployRuntimeControlInterface;
import com.sap.engine.services.file.FileTransferImpl;
import com.sap.engine.webadmin.ServicePages;
import com.sap.engine.webadmin.control.Constants;

import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import org.junit.Before;
import org.junit.Test;

/**
 * The deploy service's Libraries tab: the server's libraries, the files of the selected one and the
 * references between class loaders (those of a selected loader), a library removed, references made
 * and removed through the deploy runtime. The deploy service is in no part: the test gives its
 * runtime interface (libraries and "from;to" references kept here); a library's upload, which writes
 * into the deploy service's work folder, is not run, only its refusal of a path out of that folder.
 */
public class DeployLibraryPagesTest {

  private final Hashtable<String, String[]> libraries = new Hashtable<String, String[]>();
  private final List<String> references = new ArrayList<String>();
  private final List<String> deployed = new ArrayList<String>();
  private ServicePages pages;

  @Before
  public void libraries() throws Exception {
    libraries.put("commons", new String[] {"lang.jar", "io.jar"});
    libraries.put("jdbc_driver", new String[] {"driver.jar"});
    references.addAll(Arrays.asList("shop;commons", "billing;commons", "shop;jdbc_driver"));
    DeployRuntimeControlInterface runtime = (DeployRuntimeControlInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {DeployRuntimeControlInterface.class}, (p, m, a) -> {
          switch (m.getName()) {
            case "getServerLibraries": return libraries;
            case "getServerReferences": return references.toArray(new String[0]);
            case "getFileTransferer": return new FileTransferImpl();
            case "deployLibrary": deployed.add((String) a[0]); return null;
            case "removeLibrary": libraries.remove(a[0]); return null;
            case "makeReferences": for (String to : (String[]) a[1]) references.add(a[0] + ";" + to); return null;
            case "removeReferences": for (String to : (String[]) a[1]) references.remove(a[0] + ";" + to); return null;
            default: throw new RemoteException(m.getName());
          }
        });
    pages = new ServicePages("library", LibraryRequestHandler.class.getName(), DeployLibraryViewHandler.class.getName(), runtime);
  }

  private static String tab(HttpServletRequest request) {
    return new TreeSet<Object>((Collection<?>) request.getAttribute(LibraryConstants.LIBRARIES)) + " files "
        + Arrays.toString((String[]) request.getAttribute(LibraryConstants.CURRENT_LIBRARY_FILES)) + " loaders "
        + request.getAttribute(LibraryConstants.LIBRARY_REFERENCES) + " referenced "
        + request.getAttribute(LibraryConstants.LIBRARY_REFERENCED_LOADERS);
  }

  @Test
  public void librariesAndReferences() throws Exception {
    HttpServletRequest request = pages.submit("deploy.library", "commons", "deploy.reference", "shop");
    assertEquals("/administrator/deploy/library/library_tabs.jsp", pages.page);
    assertEquals("[commons, jdbc_driver] files [lang.jar, io.jar] loaders [billing, shop] referenced [commons, jdbc_driver]", tab(request));

    // the selections stay in the session; blank rows of the reference form are passed over
    request = pages.submit("actions", "Make_Reference", "from_loader", "billing", "deploy.library.reference.number", "2",
        "to_reference_0", " ", "to_reference_1", "jdbc_driver", "deploy.reference", "billing");
    assertEquals("[commons, jdbc_driver] files [lang.jar, io.jar] loaders [billing, shop] referenced [commons, jdbc_driver]", tab(request));
    request = pages.submit("actions", "Remove_Reference", "from_loader", "billing", "deploy.library.reference.number", "1",
        "to_reference_0", "commons");
    assertEquals("[commons, jdbc_driver] files [lang.jar, io.jar] loaders [billing, shop] referenced [jdbc_driver]", tab(request));

    // the removed library is no longer the selected one
    request = pages.submit("actions", "Remove_Library", "current_library", "commons");
    assertEquals("[jdbc_driver] files null loaders [billing, shop] referenced [jdbc_driver]", tab(request));
  }

  @Test
  public void aLibraryFileOutOfTheWorkFolderIsRefused() throws Exception {
    pages.requestAttributes.put("libraryFile_0", "/tmp/upload0");
    HttpServletRequest request = pages.submit("actions", "Deploy_Library", "current_library", "tools",
        "deploy.library.filesnumber", "1", "libraryFile_0", "../../tools.jar");
    assertEquals("Invalid path: ../../tools.jar", request.getAttribute(Constants.ERROR_MESSAGE));
    assertEquals("[]", deployed.toString());
  }
}
