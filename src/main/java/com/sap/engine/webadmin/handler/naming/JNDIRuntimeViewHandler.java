/*
 * Builds an HTML tree of the server's JNDI namespace and serves the browser page that shows it.
 * getCurrentView drops the cached tree when the Refresh_JNDI_Tree action arrives. browser then
 * rebuilds the tree only if the session has none. The build opens an InitialContext and walks it
 * recursively through initBrowserTree. Each entry is labelled with its class name and any
 * directory attributes from getAttributes, and the finished tree is stored in the session.
 */
package com.sap.engine.webadmin.handler.naming;

import com.sap.engine.webadmin.control.HandlerException;
import com.sap.engine.webadmin.control.ViewHandlerBase;
import com.sap.engine.webadmin.taglib.HTMLTree;
import com.sap.engine.webadmin.taglib.TreeNode;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/*
 * This class represents a view handler for the jndi tree of the server.
 */
public class JNDIRuntimeViewHandler extends ViewHandlerBase implements JNDIConstants
{
/**
 * Ten display labels for JNDI permissions; the array is public and static, so other classes can
 * read it without an instance.
 */
public static String[] permissions = new String[] {
    "Change Security Permission",
    "Lookup Permission",
    "Modify Attributes Permission",
    "Bind Permission",
    "Create Subcontext Permission",
    "Get Attributes Permission",
    "Unbind Permission",
    "Destroy Subcontext Permission",
    "List Permission",
    "List Bindings Permission"
};

   public JNDIRuntimeViewHandler()
   {

   }
        /*
         * Sets the appropriate view - the jsp page.
         */
        public String getCurrentView(HttpServletRequest request, HttpServletResponse response) throws HandlerException
        {
                // Creates the session if needed, because the tree is cached there across requests.
                HttpSession session = request.getSession(true);
                String action = request.getParameter("actions");

                // Removing the cached tree here makes browser rebuild it below; any other action
                // reuses the tree already in the session.
                if(action != null && action.equals("Refresh_JNDI_Tree"))
                    session.removeAttribute(JNDI_BROWSER);

                browser(session);

                // The page path is both stored as the runtime.page request attribute and returned.
                request.setAttribute("runtime.page", "/administrator/naming/browser.jsp");

                return "/administrator/naming/browser.jsp";
        }

        // makes jndi tree
        // used for jndi tree refresh of jndi browser
        private void browser(HttpSession session) {
                    // The tree is built only on a cache miss, so the namespace is walked once per
                    // session until a refresh.
                    if(session.getAttribute(JNDI_BROWSER) == null) {
                        try {
                            Context rootCtx = getContext();
                            HTMLTree tree = new HTMLTree("jndi");
                            // The root node carries an empty label; real entries hang below it.
                            TreeNode root = new TreeNode("root", "", "");
                            tree.setRoot(root);
                            initBrowserTree(root, tree, rootCtx);
                            root.setStatus(true);
                            root.setType("context");
                            // The tree is stored only after the whole walk succeeds, so a
                            // NamingException partway through leaves no partial tree cached.
                            session.setAttribute(JNDI_BROWSER, tree);
                        } catch(javax.naming.NamingException ne) {
                            // The failure is only printed; because no attribute was stored, the
                            // next request tries the build again.
                            ne.printStackTrace();
                        }
                    }
                }

    private Context getContext() throws javax.naming.NamingException {
        Properties environment = new Properties();
        // The environment holds a single property, domain=true, which is passed unchanged to
        // InitialContext.
        environment.put("domain", "true");
        InitialContext ctx = new InitialContext(environment);

        return ctx;
    }

      // initialize jndi browser tree which displayes service path
    private void initBrowserTree(TreeNode treeNode, HTMLTree tree, Context ctx) throws javax.naming.NamingException {
        // Lists the immediate children of ctx by name and class name; the bound objects themselves
        // are not fetched here.
        NamingEnumeration nenum = ctx.list("");
        while(nenum.hasMoreElements()) {
            NameClassPair ncpair = (NameClassPair)nenum.nextElement();
            String name = ncpair.getName();
            String className = ncpair.getClassName();

            String attributes = getAttributes(ctx, name, className);
            // An entry counts as a context only when its class name is exactly
            // javax.naming.Context; every other class name is shown as an object.
            boolean isContext = className.equals(Context.class.getName());
            // The label is name [ className ] plus any attribute text; for example, a subcontext
            // reads 'jdbc [ javax.naming.Context ]', because getAttributes returns nothing for
            // contexts.
            TreeNode newNode = new TreeNode(name, "service", name + " [ " + className + " ]" + attributes);
            newNode.setType(isContext ? "context" : "object");
            treeNode.addChild(newNode, tree);

            // Recursion descends only into contexts whose looked-up object is also a DirContext;
            // other contexts appear as nodes with no children.
            if(isContext) {
                Object objref = ctx.lookup(name);
                if(objref instanceof DirContext)
                    initBrowserTree(newNode, tree, (Context)objref);
            }
        }
    }
    // attributes of jndi browser
    private String getAttributes(Context ctx, String name, String className) throws NamingException {
        StringBuffer buffer = new StringBuffer("");

        // Attributes are read only through a DirContext and only for entries whose class name does
        // not contain javax.naming.Context, so subcontexts never get an attribute suffix.
        if(ctx instanceof DirContext && className.indexOf(Context.class.getName()) == -1) {
            DirContext dctx = (DirContext)ctx;
            Attributes attrs = dctx.getAttributes(name);
            NamingEnumeration nenum = attrs.getAll();

            // Each Attribute is appended in its string form, with ', ' between entries but not
            // after the last one.
            while(nenum.hasMore()) {
                Attribute attr = (Attribute)nenum.next();
                buffer.append(attr);
                if(nenum.hasMore())
                    buffer.append(", ");
            }

            // The prefix is added only when something non-blank was collected; for example, one
            // attribute 'a: 1' yields ' attributes : a: 1', while no attributes yield an empty
            // string.
            if(!buffer.toString().trim().equals(""))
                buffer.insert(0, " attributes : ");
        }

        return buffer.toString();
    }

}
