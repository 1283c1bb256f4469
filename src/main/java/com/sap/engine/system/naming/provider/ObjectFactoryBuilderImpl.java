package com.sap.engine.system.naming.provider;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.naming.directory.Attributes;
import javax.naming.spi.DirObjectFactory;
import javax.naming.spi.ObjectFactory;
import javax.naming.spi.ObjectFactoryBuilder;

/**
 * Installed into NamingManager as the JVM-wide ObjectFactoryBuilder, so every reference resolution
 * in the process passes through this class once it is set.
 */
public class ObjectFactoryBuilderImpl implements ObjectFactoryBuilder {

    private ObjectFactory defaultOF = new DefaultObjectFactory();

//   A proxy object is returned to JNDI as the ObjectFactory/DirObjectFactory. On every getObjectInstance() call
//   it searches for a proper factory and dispatches the call to it.
     private ObjectFactory proxyFactory = new DispatchObjectFactory();
     
     private LogHelper logger = null;
    
     public ObjectFactoryBuilderImpl(){
     }

     /**
      * Ignores refInfo and env and always returns the same shared proxy, so the factory lookup is
      * deferred to each getObjectInstance() call instead of being fixed when the builder is asked.
      */
     public ObjectFactory createObjectFactory(Object refInfo, Hashtable env) throws NamingException {
         log("A dummy ObjectFactory/DirObjectFactory implementation will be returned." +
                             " The real search and loading of a proper object factory will be made in getObjectInstance() call.");
         return this.proxyFactory;
     }
    
     /**
      * Resolution order: the reference's own factory class name, then its "URL" addresses, then
      * the factories listed in Context.OBJECT_FACTORIES. When nothing yields a non-null object,
      * refInfo is returned unchanged.
      */
     private Object _getObjectInstance(Object refInfo, Name name, Context nameCtx, Hashtable env, Attributes attr) throws Exception{
         Reference ref = null;
         Object result = null;
         
         // Any other type of refInfo leaves ref null, so only the Context.OBJECT_FACTORIES list is
         // tried for it.
         if (refInfo instanceof Reference){
             ref = (Reference)refInfo;
         } else if (refInfo instanceof Referenceable){
             ref = ((Referenceable)refInfo).getReference();
         }
              
         ResolverManager mgr = (ResolverManager)ResolverManager.getInstance();
         
         ObjectFactory fac = null;
         
         if (ref != null){
             String f = ref.getFactoryClassName();
             if (f != null){
                 try {
                     // A thrown lookup failure is wrapped and rethrown, but a null result is not
                     // an error and falls through to the branch that returns refInfo.
                     fac = mgr.findObjectFactory(f);
                 } catch (Exception e){
                     NamingException ne =  new NamingException("Exception while trying to load factory with name: "+f);
                     ne.setRootCause(e);
                     throw ne;
                 }
                 if (fac != null){
                     // The DirObjectFactory overload is preferred so that attr reaches factories
                     // able to use it. The non-dir overload drops attr.
                     if (fac instanceof DirObjectFactory){
                         // The unwrapped Reference is passed here, while the URL branch below
                         // passes the original refInfo.
                         return ((DirObjectFactory)fac).getObjectInstance(ref,name,nameCtx,env,attr);
                     } else {
                         return fac.getObjectInstance(ref,name,nameCtx,env);
                     }
                 } else {
                     // A named but unresolvable factory ends the lookup here; the
                     // Context.OBJECT_FACTORIES list is never consulted for such a reference.
                     return refInfo; // no factory found, return the reference as is
                 }
             } else {
                 // Only StringRefAddr entries typed "URL" (case-insensitive) are tried, in address
                 // order, and the first scheme whose factory returns a non-null object wins.
                 for (int i=0; i<ref.size(); i++){
                     RefAddr addr = ref.get(i);
                     if (addr instanceof StringRefAddr &&
                         addr.getType().equalsIgnoreCase("URL")){
                         
                         String url = (String)addr.getContent();
                         if (url != null){
                             String scheme = DefaultInitialContext._getURLScheme(url);
                             try {
                                 // A NamingException from this lookup or from the factory is
                                 // swallowed so the next URL address can be tried. Other
                                 // exceptions propagate to the caller.
                                 fac = mgr.findURLContextFactory(scheme,env);
                                 if (fac == null){
                                     continue;
                                 } else {
                                     if (fac instanceof DirObjectFactory){
                                         result = ((DirObjectFactory)fac).getObjectInstance(refInfo, name, nameCtx, env, attr);
                                     } else {
                                         result = fac.getObjectInstance(refInfo,name,nameCtx,env);
                                     }
                                     if (result != null){
                                         return result;
                                     }
                                 }
                             } catch (NamingException ne){
                             }
                         }
                         
                     }
                 }
             }
         }
         
         // Reached when the reference had no factory name, or when none of its URL addresses
         // produced a result. A null env means no factory list is configured.
         String objFacs = env != null ? (String)env.get(Context.OBJECT_FACTORIES) : null;
         if (objFacs != null){
             log("Environment property "+Context.OBJECT_FACTORIES+" = "+objFacs+" will be searched for a proper factory");
             // Entries are colon-separated and trimmed, e.g. " a.F : b.G" yields "a.F" and "b.G".
             // Empty tokens are skipped by StringTokenizer.
             StringTokenizer tokenizer = new StringTokenizer(objFacs, ":");
             String objFac = null;
             ObjectFactory of = null;
             Vector factories = new Vector();
             while(tokenizer.hasMoreTokens()){
                 objFac = tokenizer.nextToken().trim();
                 try {
                     log("Will try to load ObjectFactory with name "+objFac);
                     of = mgr.findObjectFactory(objFac);
                     if (of != null){
                         factories.add(of);
                     }
                 } catch (Exception ne){
                     NamingException e = new NamingException("No Object Factory found for "+Context.OBJECT_FACTORIES+"="+objFacs);
                     e.setRootCause(ne);
                     throw e;
                 }
             }
             
             if (factories != null && factories.size()>0){
                 result = createObjectFromFactories(refInfo, name, nameCtx, env, factories, attr);
             }
         }
                  
         // Callers always get a non-null answer when refInfo is non-null: the built object, or the
         // original input.
         return result!=null ? result : refInfo;
     }
     
     /**
      * Factories are tried in list order and the first non-null answer wins. An exception from any
      * factory propagates and stops the search.
      */
     private Object createObjectFromFactories(Object obj, Name name, Context nameCtx, Hashtable environment, Vector factories, Attributes attr) throws Exception{
         ObjectFactory factory = null;
         Object answer = null;
         
         log("Will try the loaded factories to see which one will return non null result.");
             
         for (int i=0; i<factories.size(); i++){
             factory = (ObjectFactory)factories.get(i);
             if (factory instanceof DirObjectFactory){
                 answer = ((DirObjectFactory)factory).getObjectInstance(obj, name, nameCtx, environment, attr);
                 log("Factory "+factory+" getObjectInstance() result "+answer);
                 if (answer != null)
                     return answer;
             } else {
                 answer = factory.getObjectInstance(obj, name, nameCtx, environment);
                 log("Factory "+factory+" getObjectInstance() result "+answer);
                 if (answer != null)
                     return answer;
             }
         }
         return null;
     }
     
     /**
      * Lazily fetches the logger from the ResolverManager singleton. If getInstance() fails, mgr
      * stays null and the getLogger() call throws a NullPointerException.
      */
     private void initLogger(){
         if (logger == null){
            ResolverManager mgr = null;
            try {
                mgr = (ResolverManager)ResolverManager.getInstance();
            } catch (NamingException e) {
            }
            // The logger may still be null here; log() then retries initialization on every call
            // until one is set.
            logger = mgr.getLogger(); 
         }
     }
    
     private void log(String message){
         if (logger == null)
             initLogger();
         if (logger != null && logger.toLogPathInLocation()){
             logger.logStringInPath(message);
         }
     }
    
     private void logThrowable(Throwable ex){
         if (logger == null)
             initLogger();
         if (logger != null && logger.toLogPathInLocation()){
             logger.logCatching(ex);
         }
     }

     /**
      * Inner class so that it can reach the builder's _getObjectInstance and logger. It implements
      * DirObjectFactory so that JNDI uses the attribute-aware overload when it has attributes.
      */
     class DispatchObjectFactory implements DirObjectFactory{

         public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment, Attributes attr) throws Exception {
             log("Will delegate the call to the ObjectFactoryBuilder to find a proper dir factory");
             return _getObjectInstance(obj,name,nameCtx,environment,attr);
         }

         public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) throws Exception {
             log("Will delegate the call to the ObjectFactoryBuilder to find a proper factory");
             // Non-dir calls forward null attributes, which resolved DirObjectFactory instances
             // will then receive.
             return _getObjectInstance(obj,name,nameCtx,environment,null);
         }
        
     }
}
