/*
 * Maps a help id from the request "id" parameter to the path of a static help page under /help/
 * and returns that path as the view. The id is split on underscores: the first token, lowercased,
 * picks the branch, and the remaining tokens become path parts, some of them translated through
 * the doc.properties mapping that loadMapping reads from the classpath. For a "clustermanager"
 * page the handler asks the session's tree generator and kernel administrator whether a service
 * manager runs stand-alone. A built path is returned only if it passes isInHelpFolder; when it
 * fails that check, or no id is given, the help index is returned.
 */
package com.sap.engine.webadmin.handler;

import com.sap.engine.services.adminadapter.interfaces.KernelAdministrator;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.control.WebAdminClusterTreeGenerator;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class DocViewHandler extends ViewHandlerBase{

	public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException {
		Properties mapping  = null;
  		HttpSession session = request.getSession(true);
		String helpId       = request.getParameter("id");

		if(helpId == null) {
			return "/help/index.html";
		}
    		
		String helpItem = "/help/";
		String root     = "";
		
		if(mapping == null) {
			mapping = loadMapping();
		}
	
		// subdir is sized by the full token count, which is one slot more than needed because the
		// first token goes to root; count ends as the number of tokens after the root.
		StringTokenizer tokenizer = new StringTokenizer(helpId,"_");
		String [] subdir = new String [tokenizer.countTokens()];
		int count = 0;
		
		/*
- path to file 'help/root/section/mappedID/file.html'
		 */
				
		if (tokenizer.countTokens() > 0) {
			root = tokenizer.nextToken().toLowerCase();
			while (tokenizer.hasMoreTokens()) {
				subdir[count] = tokenizer.nextToken();
				count++;
			}
		}else {
			// countTokens is zero only when the id is empty or holds nothing but underscores; root
			// then keeps that raw id, which matches no branch and leads to the index.
			root = helpId;
		}
		
		// These roots need at least three more tokens, as in "server_section_key_file". A shorter
		// id falls through to the help index.
		if ((root.equals("dispatcher") || root.equals("server") || root.equals("stand-alone")) && count >= 3) {
			String section = subdir[0];
			// Example: "server_general_clustermanager_props" gives root "server", section
			// "general", the mapped value of "clustermanager" as type and file "props", so the
			// path becomes /help/server/general/<mapped>/props.html.
			String type    = mapping.getProperty(subdir[1]);
			String file    = subdir[2];

			//switch the root to stand-alone when a service manager runs stand-alone
			if(subdir[1].equals("clustermanager")) {
				WebAdminClusterTreeGenerator tree = (WebAdminClusterTreeGenerator) session.getAttribute("com.sap.engine.webadmin.TREE_GENERATOR");
				KernelAdministrator admin = (KernelAdministrator) session.getAttribute("com.sap.engine.webadmin.KERNEL_ADMINISTRATOR");
				
				Integer id = (Integer) session.getAttribute("current.entity.clusterId");

				if(id != null) {
					MBeanTreeNode info1 = tree.scanTree((byte) 111, "ServiceManager1", id);
					MBeanTreeNode info2 = tree.scanTree((byte) 111, "ServiceManager2", id);

					if(info1 != null && info2 != null) {
						try {
							Properties p1 = admin.getManagerProperties(id, "ServiceManager1");
							Properties p2 = admin.getManagerProperties(id, "ServiceManager2");
							
							// A StandAlone property on either manager is enough; on
							// RemoteException the error is recorded for the page and the root
							// stays as parsed.
							if(p1.getProperty("StandAlone") != null || p2.getProperty("StandAlone") != null) {
								root = "stand-alone";
							}
						}catch (RemoteException e) {
							controller.setErrorMessage(e.getMessage(), e, request);
	                                            	controller.log(getClass().getName(), e);
						}
					}
				}
			}

			helpItem = helpItem+root+"/"+section+"/"+type+"/"+file+".html";		
		}else if(root.equals("main")) {
			if(count > 0) {
				String item = subdir[0].toLowerCase();
		        	helpItem = helpItem+item+"/general.html";
			}else {
				helpItem = helpItem + "index.html";
			}
		}else if(root.equals("info")) {
			helpItem = helpItem+mapping.getProperty("Info")+".html";
		}else if(root.equals("log")) {
			helpItem = helpItem+mapping.getProperty("LogViewer")+".html";
		}else if(root.equals("control")) {
			helpItem = helpItem+mapping.getProperty("ControlDescriptor")+".html";
		}else if(root.equals("properties")) {
			helpItem = helpItem+mapping.getProperty("Properties")+".html";
		}else {
			helpItem = helpItem +"index.html";
		}
		
		// Tokens from the request end up in the path, so "../" segments could point outside the
		// help tree; after normalizing, "/help/x/../../a.html" becomes "/a.html" and is rejected.
		if (!isInHelpFolder(helpItem)) {
			return "/help/index.html";
		}
		
		return helpItem;
		
	}

    private static boolean isInHelpFolder(String path) {
    		try {
    			// Building the URI from components quotes illegal characters, and normalize
    			// resolves "." and ".." segments; a syntax error counts as outside the folder.
    			String normalized = new URI(null, null, path, null).normalize().getPath();
    			return normalized != null && normalized.startsWith("/help/");
    		} catch (URISyntaxException e) {
    			return false;
    		}
    }
    	
    private Properties loadMapping() {
    		Properties prop = new Properties();
    		// On a read error the trace is printed and whatever was loaded so far is returned, so
    		// lookups of missing keys yield null.
    		InputStream in = DocViewHandler.class.getResourceAsStream("/doc.properties");
    		try {
				prop.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
    		return prop;
    }
}
