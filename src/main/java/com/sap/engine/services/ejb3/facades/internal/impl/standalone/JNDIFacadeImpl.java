/*
 * Implements the JNDI facade over one InitialContext built from the startup properties, and treats
 * names as slash-separated paths. Binding walks the path, creates each missing intermediate
 * context through getContext and then rebinds the leaf. Unbinding walks existing contexts, removes
 * the leaf, and destroyContexts then prunes the contexts that are now empty, moving upward.
 * emptyContext, dumpJNDI and isEmpty enumerate bindings with list(""), and isContext decides from
 * a binding's class name whether to descend. Every overload without a Context argument works on
 * the shared root.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone;

import com.sap.engine.services.ejb3.facades.internal.JNDIFacade;

import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

public class JNDIFacadeImpl implements JNDIFacade{
    
    /**
     * Created once in the constructor. newRootContext and newContext hand out this same instance
     * instead of a new one.
     */
    private InitialContext root;
    
    JNDIFacadeImpl( Properties props) throws NamingException{
        init(props);
    }
    
    private void init( Properties props ) throws NamingException {
        if( root == null ){
            root = new InitialContext(props);
        }
    }

    public InitialContext newRootContext() throws NamingException {
        return root;
    }

    /**
     * The environment is not consulted; callers get the shared root.
     */
    public Context newContext(Hashtable<?, ?> environment) throws NamingException {
        return newRootContext();
    }

    /**
     * Returns the existing child named name, or creates it when the lookup yields null or throws a
     * NamingException. A bound value that is not a Context fails the cast with a
     * ClassCastException, which is not caught here.
     */
    public Context getContext(Context root, String name) throws NamingException{
        Context result = null;
        
        try{
            result = (Context) root.lookup(name);
            if (result == null) {
                result = root.createSubcontext(name);
            }
        }catch(javax.naming.NamingException ne){
            result = root.createSubcontext(name);
        }
        
        return result;
    }

    /**
     * StringTokenizer skips empty segments. For example, "/a//b" yields a and then b, each fetched
     * or created in turn, and the innermost context is returned.
     */
    public Context createSubcontexts(Context root, String name) throws NamingException{
        Context curr = root;
        StringTokenizer st = new StringTokenizer(name, "/");
        
        while( st.hasMoreTokens() ){
            String subCxtName = st.nextToken();                        
            curr = getContext(curr, subCxtName);
            // Passes the full name rather than the segment, so the error message shows the whole
            // path.
            checkForRootBindingWhichStartsWith_ejb(curr, name);
        }
        
        return curr;
    }

    public Context createSubcontexts(String name) throws NamingException{
        return createSubcontexts(newRootContext(), name);
    }

    public void bind(Context root, String name, Object obj) throws NamingException{        
        // Makes sure the first path segment exists as a context before the walk below.
        if( name.indexOf('/') != -1){
            createSubcontexts(root, name.substring(0, name.indexOf('/')));
        }            

        StringTokenizer st = new StringTokenizer(name, "/");
        Context curr = root;
        
        while( st.hasMoreTokens() ){
            String subCxtName = st.nextToken();                        
            
            // Every token except the last names an intermediate context. The last is bound with
            // rebind, so an existing binding of that name is replaced. Example: "ejb/app/Bean"
            // gets or creates ejb and app, then rebinds Bean inside app.
            if(st.hasMoreTokens()) {
                curr = getContext(curr, subCxtName);
                checkForRootBindingWhichStartsWith_ejb(curr, name);
            }
            else {
            	 curr.rebind(subCxtName, obj);
            }
        }        
    }
    
    public void bind(String bindName, Object obj) throws NamingException {
        bind(newRootContext(), bindName, obj);
    }

    public void checkForRootBindingWhichStartsWith_ejb( Context curr, String name ) throws NamingException {
        // Raises a NamingException carrying the full bind name when the step yielded no context.
        if( curr == null ){
            throw new NamingException("Error while EJB container trying to bind '"+name+"'. The error appears because an entry with value null is bind with the same name as sub context. " +
                    "Possible reason: The absoliute JNDI name of the ejb components, defined as additional metadata, cannot starts with '/ejb', because this sub context has dedicated usage from the EJB Container.");
        }
    }
    
    /**
     * Unlike bind, this only looks up intermediate contexts and never creates them. An empty name,
     * or one made only of slashes, throws NoSuchElementException from the first nextToken.
     */
    public void unbind(Context root, String name) throws NamingException{
        
        Context current = root;
        String s = null;
        StringBuffer subcontext = new StringBuffer();
        StringTokenizer st = new StringTokenizer(name, "/");
        
        while(true){
            s = st.nextToken();
         
            if(!st.hasMoreTokens())
               break;
            current = (Context) current.lookup(s);
            
            // Collects the parent path with a leading slash, for example "/a/b" for "a/b/c". The
            // slash is stripped before destroyContexts is called.
            subcontext.append("/").append(s);            
        }
        
        current.unbind(s);
        
        // Pruning runs only when the leaf sat inside a subcontext and that subcontext is now
        // empty. Unbinding a top-level name never destroys a context.
        if (subcontext.length() > 0 && isEmpty(current)) {
            destroyContexts(root, subcontext.substring(1));
        }
    }

    public void unbind(String name) throws NamingException {
        unbind(newRootContext(), name);
    }    

    /**
     * Destroys contextToDestroy with all its content, then climbs the path and destroys each
     * ancestor while it is empty. Example: for "a/b", b is destroyed, then a is destroyed only if
     * it now has no bindings. The climb stops at the first non-empty ancestor or after a top-level
     * one.
     */
    public void destroyContexts(Context root, String contextToDestroy) throws NamingException{
         
        destroyContext(root, contextToDestroy);
        
        int index = contextToDestroy.lastIndexOf('/');
        
        if(index == -1)
            return;  
        
        String subcontext = contextToDestroy.substring(0, index);         
        
        Context ctx = (Context) root.lookup(subcontext);
        
        while(isEmpty(ctx)){
            root.destroySubcontext(subcontext);
            
            index = subcontext.lastIndexOf('/');
           
            if(index == -1)
                return;
            
            subcontext = subcontext.substring(0, index);
            
            ctx = (Context) root.lookup(subcontext);
        }   
    }
    
    public void destroyContexts(String contextToDestroy) throws NamingException{
        destroyContexts(newRootContext(), contextToDestroy);        
    }
    
    public void destroyContext(Context root, String contextToDestroy) throws NamingException{
        // The context is emptied first because JNDI's destroySubcontext may refuse a context that
        // still has bindings.
        emptyContext( (Context) root.lookup(contextToDestroy) );
        root.destroySubcontext(contextToDestroy);
    }
    
    /**
     * Clears a context recursively: child contexts are emptied and destroyed depth first, and all
     * other bindings are unbound.
     */
    public void emptyContext( Context root ) throws NamingException{
        NameClassPair pair = null;        
        
        for(NamingEnumeration ne = root.list(""); ne.hasMoreElements();){
            pair = (NameClassPair) ne.nextElement();
            
            if(isContext(pair.getClassName())){
                emptyContext( (Context) root.lookup(pair.getName()));
                root.destroySubcontext(pair.getName());
            }
            else {
                root.unbind(pair.getName());
            }
        }
    }
    
    public String dumpJNDI() throws NamingException {
        String result = "";
        result += "****************************************** JNDI TREE ************************************************\r\n";
        result += dumpJNDIHelper(newRootContext(), 0);
        result += "*****************************************************************************************************\r\n";
        return result;
    }

    /**
     * Indents each name with one tab per depth level, writes one CRLF-terminated line per binding,
     * and recurses into child contexts.
     */
    private String dumpJNDIHelper(Context ctx, int depth)throws NamingException {
        String result = "";
        String prefix = "";
        for (int i = 0; i < depth; i++) {
            prefix += "\t";
        }

        for (NamingEnumeration ne = ctx.list(""); ne.hasMoreElements();) {
            NameClassPair pair = (NameClassPair) ne.nextElement();
            
            result += prefix + pair.getName() + "\r\n";

            if (isContext(pair.getClassName())) {
                result += dumpJNDIHelper((Context) ctx.lookup(pair.getName()), depth + 1);
            }
        }
        return result;
    }

    /**
     * Loads the class by name through this class's loader and tests whether it implements Context.
     * An unknown class counts as not a context, and a null loader raises IllegalStateException.
     */
    public boolean isContext(String name){
        try{
            ClassLoader loader = this.getClass().getClassLoader();
            if( loader == null){
                throw new IllegalStateException();
            }
            Class clazz = loader.loadClass(name);            

            return Context.class.isAssignableFrom(clazz);   
        } catch(ClassNotFoundException e){
            return false;
        }
    }
    
    /**
     * The enumeration is closed in finally, so it is released even when hasMoreElements throws.
     */
    public boolean isEmpty(Context ctx) throws NamingException{
        NamingEnumeration ne = ctx.list("");
        try {
            return !(ne.hasMoreElements());
        } finally {
            ne.close();
        }
    }
    
    /**
     * Returns null for a null reference or when no address of that type exists. An address that is
     * not a StringRefAddr fails the cast.
     */
    public String getRefAddrValue(Reference ref, String refAddrName) {
        if (ref == null)
            return null;

        String refAddrValue = null;

        StringRefAddr strRefAddrLink = (StringRefAddr) ref.get(refAddrName);

        if (strRefAddrLink != null) {
            refAddrValue = (String) strRefAddrLink.getContent();
        }

        return refAddrValue;
    }    
    
    public void registerResolver(Object jndiIResolver) {
        //not implemented for core environment
    }

    public void unregisterResolver(Object jndiIResolver) {
        //not implemented for core environment
    }

}
