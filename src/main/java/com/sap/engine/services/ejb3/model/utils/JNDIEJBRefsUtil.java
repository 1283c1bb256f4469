package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.InterfaceType;
import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.impl.AnnotatedEJBRefImpl;
import com.sap.engine.services.ejb3.model.impl.BeanImpl;
import com.sap.engine.services.ejb3.model.impl.EJBLocalRefImpl;
import com.sap.engine.services.ejb3.model.impl.EJBRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.engine.services.ejb3.model.impl.ModuleImpl;
import com.sap.engine.services.ejb3.model.impl.SessionBeanImpl;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.LoggingUtilities;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Provides utility methods for working with EJB References in the EJB 3.0.
 * 
 * In EJB 3.0, annotations can be used to specify that reference to certain bean
 * should be injected in other bean. This is in a way similar to ejb-ref or
 * ejb-local-ref EJB deployment descriptor elements, but the referenced bean is
 * determined from the type of local and/or remote reference that is used in the
 * reference annotated field or parameter of a referencing bean. This fact
 * requires that to build the list with ejb-local refs of a bean, the
 * ejb-local-refs deployment descriptor elements should be taken along with the
 * EJB References which are annotated in the bean filed/property.
 */
public class JNDIEJBRefsUtil
{

    private static final Location LOCATION = Location.getLocation(JNDIEJBRefsUtil.class);
    
    /**
     * Returns the global JNDI ejb-remote refs of the bean.
     */
    public static Set getEJBRemoteRefs(Bean beanModel) throws ModelException
    {
        Set ejbRefs = beanModel.getEJBRefs();
        Set annotatedEjbRefs = beanModel.getAnnotatedEJBRefs();
        return getRefs(beanModel, ejbRefs, annotatedEjbRefs, EJBRefImpl.class);
    }

    
    /**
     * Returns the global JNDI ejb-local refs of the bean.
     */
    public static Set getEJBLocalRefs(Bean beanModel) throws ModelException
    {
        Set localEjbRefs = beanModel.getEJBLocalRefs();
        Set annotatedEjbRefs = beanModel.getAnnotatedEJBRefs();
        return getRefs(beanModel, localEjbRefs, annotatedEjbRefs, EJBLocalRefImpl.class);
    }


    /**
     * Returns the passed explicit EJB refs of the bean together with those
     * annotated EJB refs that resolve to references of the given kind.
     * 
     * @param beanModel - the bean model.
     * @param xmlEjbRefs - bean explicitly declared EJB refs.
     * @param annotatedEjbRefs - bean annotated EJB refs.
     * @param refClass - EJBLocalRefImpl or EJBRefImpl, the kind of resolved references to add.
     * @return Collection of JNDIEnvRef.
     * @throws ModelException.
     */   
    private static Set getRefs(Bean beanModel, Set xmlEjbRefs, Set annotatedEjbRefs, Class refClass) throws ModelException
    {
        Set result = new HashSet();
        // Explicit refs are added unchanged; annotated refs resolving to the other kind or to
        // nothing are dropped.
        result.addAll(xmlEjbRefs);
        
        //Treat the references that are annotated.       
        for(Iterator annotatedEjbRefsIterator = annotatedEjbRefs.iterator(); annotatedEjbRefsIterator.hasNext();)
        {
            AnnotatedEJBRefImpl annotatedRef = (AnnotatedEJBRefImpl) annotatedEjbRefsIterator.next();
            // An unresolved annotated ref gives null here and is skipped by the isInstance test.
            JNDIEnvRef ref = resolveAnnotatedEJBRefInModule((ModuleImpl)beanModel.getModule(), annotatedRef);
            if (refClass.isInstance(ref))
            {
                result.add(ref);
            }
        }
        
        return result;
    }

    
    /**
     * Resolves the reference whose target is the EJB Reference annotated in
     * module <code>module</code>.
     * If the annotation names the referenced bean, that bean is looked up by
     * name and must be a session bean offering the target interface.
     * Otherwise the session beans of the module are searched for the first
     * one offering the target interface.
     * 
     * @param module - the module that declares the references.
     * @param annotatedRef - the annotated reference.
     * @return The resolved reference or <code>null</code> if it could not
     *         be resolved.
     * @throws ModelException - thrown when the target interface is not determined,
     *         when the named bean is not a session bean or when the target
     *         interface is not an interface of the named bean.
     */    
    private static JNDIEnvRef resolveAnnotatedEJBRefInModule(ModuleImpl module, AnnotatedEJBRefImpl annotatedRef) throws ModelException
    {
        JNDIEnvRef result = null;
        
        //Get the interface type.
        String interfaceType = null;
        try
        {
            interfaceType = annotatedRef.getRefType();
        }
        catch(MissingOptionalDataException mode)
        {
            throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004088", "Target interface name is not determined in the annotated EJB reference {0} in module {1}", new Object[]{annotatedRef, module.getModelElementIdentity()}));
        }
        
        // Without a named bean, the first session bean in the module's set iteration order that
        // offers the interface wins; non-session beans are skipped.
        if (!annotatedRef.hasReferencingBeanName())
        {
            //Go through all beans of the given module and for each of the
            //beans and find the one whose interface is the one declared to be the target
            //of the given EJB Reference.
            Set beans = module.getBeans();
            for (Iterator beansIterator = beans.iterator(); beansIterator.hasNext();)
            {
                BeanImpl bean = (BeanImpl) beansIterator.next();
                if (bean instanceof SessionBeanImpl)
                {
                    // Returns null for InterfaceType.None, so the search continues with the next
                    // bean.
                    result = resolveAnnotatedEJBRefInBean((SessionBeanImpl)bean, annotatedRef, interfaceType);
                    
                    //the first bean offering the target interface is taken
                    if(result != null)
                    {
                        return result;
                    }
                }
            }
        }
        else
        {
            //Get the bean by name defined in the annotated EJB reference.
            try
            {
                String targetBean = annotatedRef.getReferencingBeanName();
                // If no bean has that name, the result may be null and the non-session-bean
                // message dereferences it.
                BeanImpl bean = module.getBeanImpl(targetBean);
                if(bean instanceof SessionBeanImpl)
                {
                    SessionBeanImpl sessionBean = (SessionBeanImpl) bean;
                    result = resolveAnnotatedEJBRefInBean(sessionBean, annotatedRef, interfaceType);
                    if(result == null)
                    {                    
                        throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004090", "Interface {0} declared to be the target of the annotated EJB reference {1} is not an interface of the referenced bean {2}", new Object[]{interfaceType, annotatedRef, sessionBean}));                    
                    }
                }
                else
                {
                    throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004089", "EJB reference {0} is annotated to refer a bean which is not session bean. Referenced bean is {1}", new Object[]{annotatedRef, bean.getModelElementIdentity()}));
                }
            }
            catch (MissingOptionalDataException modExc)
            {
                // A missing referencing bean name is only traced, and the method returns null.
                LOCATION.traceThrowableT(500, "Cannot get Referencing bean name for ''" + annotatedRef + "'.", modExc);
            }
        }
        
        return result;
    }

    
    /**
     * Resolves ejb reference if the target bean is referenced bean.
     * @param sessionBean - the referenced bean.
     * @param annotatedRef - the annotated reference. 
     * @param targetInterface - the target interface class name.
     * @return Resolved reference.
     * @throws ModelException
     */
    private static JNDIEnvRef resolveAnnotatedEJBRefInBean(SessionBeanImpl sessionBean, AnnotatedEJBRefImpl annotatedRef, String targetInterface) throws ModelException
    {
        JNDIEnvRef result = null;
        
        InterfaceType interfaceType = getEJBRefTargetBeanInterfaceType(sessionBean, targetInterface);
        // Local and LocalHome make a local ref, Remote and Home a remote ref; None leaves the
        // result null.
        if(interfaceType.equals(InterfaceType.Local) || interfaceType.equals(InterfaceType.LocalHome))
        {
            result = new EJBLocalRefImpl(annotatedRef, interfaceType);
        }
        else
        if(interfaceType.equals(InterfaceType.Remote) || interfaceType.equals(InterfaceType.Home))
        {
            result = new EJBRefImpl(annotatedRef, interfaceType);
        }
        
        return result;
    }

    
    private static InterfaceType getEJBRefTargetBeanInterfaceType(SessionBeanImpl sessionBean, String interfaceName)
    {        
        //The interface names are compared directly to the given one.
        
        if(sessionBean.hasLocal())
        {
            try
            {
                String localInterface = sessionBean.getLocal();
                if(interfaceName.equals(localInterface))
                {
                    return InterfaceType.Local;
                }
            }
            catch (MissingOptionalDataException modExc)
            {
                LOCATION.traceThrowableT(500, "Cannot get Local interface for session bean ''" + sessionBean.getBeanName() + "'.", modExc);
            }
        }
        
        if(sessionBean.hasLocalHome())
        {
            try
            {
                String localHomeInterface = sessionBean.getLocalHome();
                if(interfaceName.equals(localHomeInterface))
                {
                    return InterfaceType.LocalHome;
                }
            }
            catch (MissingOptionalDataException modExc)
            {
                LOCATION.traceThrowableT(500, "Cannot get Local home interface for session bean ''" + sessionBean.getBeanName() + "'.", modExc);
            }
        }
        
        if(sessionBean.hasRemote())
        {
            try
            {
                String remoteInterface = sessionBean.getRemote();
                if(interfaceName.equals(remoteInterface))
                {
                    return InterfaceType.Remote;
                }
            }
            catch (MissingOptionalDataException modExc)
            {
                LOCATION.traceThrowableT(500, "Cannot get Remote interface for session bean ''" + sessionBean.getBeanName() + "'.", modExc);
            }        
        }
        
        if(sessionBean.hasHome())
        {
            try
            {
                String remoteHomeInterface = sessionBean.getHome();
                if(interfaceName.equals(remoteHomeInterface))
                {
                    return InterfaceType.Home;
                }                
            }
            catch (MissingOptionalDataException modExc)
            {
                LOCATION.traceThrowableT(500, "Cannot get Home interface for session bean ''" + sessionBean.getBeanName() + "'.", modExc);
            }
        }
        
        Set businessLocal = sessionBean.getBusinessLocal();
        for(Iterator businessLocalIterator = businessLocal.iterator(); businessLocalIterator.hasNext(); )
        {
            String localInterface = (String) businessLocalIterator.next();            
            if(interfaceName.equals(localInterface))
            {
                return InterfaceType.Local;
            }
        }
        
        Set businessRemote = sessionBean.getBusinessRemote();
        for(Iterator businessRemoteIterator = businessRemote.iterator(); businessRemoteIterator.hasNext(); )
        {
            String remoteInterface = (String) businessRemoteIterator.next();            
            if(interfaceName.equals(remoteInterface))
            {
                return InterfaceType.Remote;
            }
        }
        
        // None means the bean does not offer the interface; callers treat it as unresolved.
        return InterfaceType.None;
    }

    
}
