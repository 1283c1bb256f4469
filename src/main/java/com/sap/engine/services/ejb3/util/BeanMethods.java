package com.sap.engine.services.ejb3.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.Handle;
import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.ejb.TimedObject;
import javax.ejb.Timer;

/**
 * The BeanMethods class is a central container for the methods of the
 * standard EJB interfaces, given as reflection methods and method names,
 * together with helpers for filtering the methods of a class or interface.
 */
public class BeanMethods {

    // --------------------------------------------------------------------------
    //
    // EJB Application bean methods in SessionObject and BeanObject - strings
    //
    // --------------------------------------------------------------------------

    /**
     * There is a method on an enterprise bean local object interface
     * with this name in the EJB specification - <b>getEJBLocalHome()</b>
     */
    public static final String                       STRING_METHOD_NAME_getEJBLocalHome        = "getEJBLocalHome";

    /**
     * There is a method on an enterprise bean remote object interface
     * with this name in the EJB specification -
     * <b>isIdentical(EJBObject anEJBObject)</b>
     */
    public static final String                       STRING_METHOD_NAME_isIdentical            = "isIdentical";

    /**
     * There is a method on an enterprise bean remote object interface
     * with this name in the EJB specification - <b>getHandle()</b>
     */
    public static final String                       STRING_METHOD_NAME_getHandle              = "getHandle";

    /**
     * There is a method on an enterprise bean remote object interface
     * with this name in the EJB specification -
     * <b>getPrimaryKey()</b>
     */
    public static final String                       STRING_METHOD_NAME_getPrimaryKey          = "getPrimaryKey";

    /**
     * There is a method on an enterprise bean remote object interface
     * with this name in the EJB specification -
     * <b>getEJBHome()</b>
     */
    public static final String                       STRING_METHOD_NAME_getEJBHome             = "getEJBHome";

    /**
     * There is a method on the remote and local home and object interfaces
     * with this name in the EJB specification - <b>remove()</b>.
     */
    public static final String                       STRING_METHOD_NAME_remove                 = "remove";

    /**
     * There is a method on an enterprise bean remote home interface
     * with this name in the EJB specification - <b>getEJBMetaData()</b>
     */
    public static final String                       STRING_METHOD_NAME_getEJBMetaData         = "getEJBMetaData";

    /**
     * There is a method on an enterprise bean remote home interface
     * with this name in the EJB specification - <b>getHomeHandle()</b>
     */
    public static final String                       STRING_METHOD_NAME_getHomeHandle          = "getHomeHandle";

    /**
     * There is a method on an entity bean class with this name in
     * the EJB specification - <b>setEntityContext(EntityContext)</b>
     */
    public static final String                       STRING_METHOD_NAME_setEntityContext       = "setEntityContext";

    /**
     * There is a method on an entity bean class with this name in
     * the EJB specification - <b>unsetEntityContext()</b>
     */
    public static final String                       STRING_METHOD_NAME_unsetEntityContext     = "unsetEntityContext";

    /**
     * There is a method on an entity bean class with this name in
     * the EJB specification - <b>ejbLoad()</b>
     */
    public static final String                       STRING_METHOD_NAME_ejbLoad                = "ejbLoad";

    /**
     * There is a method on an entity bean class with this name in
     * the EJB specification - <b>ejbStore()</b>
     */
    public static final String                       STRING_METHOD_NAME_ejbStore               = "ejbStore";

    /**
     * There is a method on an enterprise bean with this name in the EJB specification -
     * <b>ejbActivate()</b>
     */
    public static final String                       STRING_METHOD_NAME_ejbActivate            = "ejbActivate";

    /**
     * There is a method on an session or entity bean class with this name in
     * the EJB specification - <b>ejbPassivate()</b>
     */
    public static final String                       STRING_METHOD_NAME_ejbPassivate           = "ejbPassivate";

    /**
     * There is a method on an all beans class with this name in
     * the EJB specification - <b>ejbRemove()</b>
     */
    public static final String                       STRING_METHOD_NAME_ejbRemove              = "ejbRemove";

    /**
     * There is a method on an enterprise bean class with this name in
     * the EJB specification - <b>ejbTimeout(javax.ejb.Timer timer)</b>
     */
    public static final String                       STRING_METHOD_NAME_ejbTimeout             = "ejbTimeout";

    /**
     * There is a method on an enterprise bean class with this name in
     * the EJB specification - <b>setSessionContext()</b>
     */
    public static final String                       STRING_METHOD_NAME_setSessionContext      = "setSessionContext";

    /**
     * There is a method on an enterprise bean class with this name in
     * the EJB specification - <b>setMessageDrivenContext()</b>
     */
    public static final String                       STRING_METHOD_NAME_setMessageDrivenContext = "setMessageDrivenContext";

    // --------------------------------------------------------------------------
    //
    // Important classes in EJB3 specification as Class Objects
    //
    // --------------------------------------------------------------------------

    public static final Class                        CLASS_EJB_REMOTE_HOME                     = javax.ejb.EJBHome.class;
    public static final Class                        CLASS_EJB_LOCAL_HOME                      = javax.ejb.EJBLocalHome.class;
    public static final Class                        CLASS_EJB_REMOTE_OBJECT                   = javax.ejb.EJBObject.class;
    public static final Class                        CLASS_EJB_LOCAL_OBJECT                    = javax.ejb.EJBLocalObject.class;
    public static final Class                        CLASS_EJB_ENTITY_BEAN                     = javax.ejb.EntityBean.class;
    public static final Class                        CLASS_EJB_ENTITY_CONTEXT                  = javax.ejb.EntityContext.class;
    public static final Class                        CLASS_EJB_SESSION_BEAN                    = javax.ejb.SessionBean.class;
    public static final Class                        CLASS_EJB_MESSAGE_BEAN                    = javax.ejb.MessageDrivenBean.class;
    public static final Class                        CLASS_EJB_SESSION_CONTEXT                 = javax.ejb.SessionContext.class;
    public static final Class                        CLASS_EJB_MESSAGE_CONTEXT                 = javax.ejb.MessageDrivenContext.class;
    public static final Class                        CLASS_EJB_TIMED_OBJECT                    = javax.ejb.TimedObject.class;
    public static final Class                        CLASS_EJB_TIMER                           = javax.ejb.Timer.class;

    /**
     * Filled once in the static block below; any lookup failure stops class loading.
     */
    public static final Method                       METHOD_REMOTE_HOME_getEJBMetaData;
    public static final Method                       METHOD_REMOTE_HOME_getHomeHandle;
    public static final Method                       METHOD_REMOTE_HOME_removeHandle;
    public static final Method                       METHOD_REMOTE_HOME_removeObject;
    public static final Method                       METHOD_LOCAL_HOME_remove;

    public static final Method                       METHOD_REMOTE_getEJBHome;
    public static final Method                       METHOD_REMOTE_getPrimaryKey;
    public static final Method                       METHOD_REMOTE_getHandle;
    public static final Method                       METHOD_REMOTE_isIdentical;
    public static final Method                       METHOD_REMOTE_remove;

    public static final Method                       METHOD_LOCAL_getEJBLocalHome;
    public static final Method                       METHOD_LOCAL_getPrimaryKey;
    public static final Method                       METHOD_LOCAL_isIdentical;
    public static final Method                       METHOD_LOCAL_remove;

    public static final Method                       METHOD_ENTITY_BEAN_setEntityContext;
    public static final Method                       METHOD_ENTITY_BEAN_unsetEntityContext;
    public static final Method                       METHOD_ENTITY_BEAN_ejbLoad;
    public static final Method                       METHOD_ENTITY_BEAN_ejbStore;
    public static final Method                       METHOD_ENTITY_BEAN_ejbActivate;
    public static final Method                       METHOD_ENTITY_BEAN_ejbPassivate;
    public static final Method                       METHOD_ENTITY_BEAN_ejbRemove;
    public static final Method                       METHOD_BEAN_ejbTimeout;
    public static final Method                       METHOD_SESSION_BEAN_setSessionContext;
    public static final Method                       METHOD_MESSAGE_BEAN_setMessageDrivenContext;

    static {
        try {
            // Overloaded names such as remove are told apart by parameter types; a wrong signature
            // makes getMethod throw NoSuchMethodException, which is wrapped below.
            METHOD_REMOTE_HOME_getEJBMetaData = CLASS_EJB_REMOTE_HOME.getMethod(STRING_METHOD_NAME_getEJBMetaData);
            METHOD_REMOTE_HOME_getHomeHandle = CLASS_EJB_REMOTE_HOME.getMethod(STRING_METHOD_NAME_getHomeHandle);
            // EJBHome has two remove overloads, one taking a primary key as Object and one taking
            // a Handle, so each gets its own field.
            METHOD_REMOTE_HOME_removeObject = CLASS_EJB_REMOTE_HOME.getMethod(STRING_METHOD_NAME_remove,
                    new Class[] { Object.class });
            METHOD_REMOTE_HOME_removeHandle = CLASS_EJB_REMOTE_HOME.getMethod(STRING_METHOD_NAME_remove,
                    new Class[] { Handle.class });

            METHOD_LOCAL_HOME_remove = CLASS_EJB_LOCAL_HOME.getMethod(STRING_METHOD_NAME_remove,
                    new Class[] { Object.class });

            METHOD_REMOTE_getEJBHome = CLASS_EJB_REMOTE_OBJECT.getMethod(STRING_METHOD_NAME_getEJBHome);
            METHOD_REMOTE_getPrimaryKey = CLASS_EJB_REMOTE_OBJECT.getMethod(STRING_METHOD_NAME_getPrimaryKey);
            METHOD_REMOTE_getHandle = CLASS_EJB_REMOTE_OBJECT.getMethod(STRING_METHOD_NAME_getHandle);
            METHOD_REMOTE_isIdentical = CLASS_EJB_REMOTE_OBJECT.getMethod(STRING_METHOD_NAME_isIdentical,
                    new Class[] { CLASS_EJB_REMOTE_OBJECT });
            METHOD_REMOTE_remove = CLASS_EJB_REMOTE_OBJECT.getMethod(STRING_METHOD_NAME_remove);

            METHOD_LOCAL_getEJBLocalHome = CLASS_EJB_LOCAL_OBJECT.getMethod(STRING_METHOD_NAME_getEJBLocalHome);
            METHOD_LOCAL_getPrimaryKey = CLASS_EJB_LOCAL_OBJECT.getMethod(STRING_METHOD_NAME_getPrimaryKey);
            METHOD_LOCAL_isIdentical = CLASS_EJB_LOCAL_OBJECT.getMethod(STRING_METHOD_NAME_isIdentical,
                    new Class[] { CLASS_EJB_LOCAL_OBJECT });
            METHOD_LOCAL_remove = CLASS_EJB_LOCAL_OBJECT.getMethod(STRING_METHOD_NAME_remove);

            METHOD_SESSION_BEAN_setSessionContext = CLASS_EJB_SESSION_BEAN.getMethod(STRING_METHOD_NAME_setSessionContext,
                    new Class[] { CLASS_EJB_SESSION_CONTEXT });
            
            METHOD_MESSAGE_BEAN_setMessageDrivenContext = CLASS_EJB_MESSAGE_BEAN.getMethod(STRING_METHOD_NAME_setMessageDrivenContext,
                    new Class[] { CLASS_EJB_MESSAGE_CONTEXT });

            METHOD_ENTITY_BEAN_setEntityContext = CLASS_EJB_ENTITY_BEAN.getMethod(STRING_METHOD_NAME_setEntityContext,
                    new Class[] { CLASS_EJB_ENTITY_CONTEXT });
            METHOD_ENTITY_BEAN_unsetEntityContext = CLASS_EJB_ENTITY_BEAN.getMethod(STRING_METHOD_NAME_unsetEntityContext);
            METHOD_ENTITY_BEAN_ejbLoad = CLASS_EJB_ENTITY_BEAN.getMethod(STRING_METHOD_NAME_ejbLoad);
            METHOD_ENTITY_BEAN_ejbStore = CLASS_EJB_ENTITY_BEAN.getMethod(STRING_METHOD_NAME_ejbStore);
            METHOD_ENTITY_BEAN_ejbActivate = CLASS_EJB_ENTITY_BEAN.getMethod(STRING_METHOD_NAME_ejbActivate);
            METHOD_ENTITY_BEAN_ejbPassivate = CLASS_EJB_ENTITY_BEAN.getMethod(STRING_METHOD_NAME_ejbPassivate);
            METHOD_ENTITY_BEAN_ejbRemove = CLASS_EJB_ENTITY_BEAN.getMethod(STRING_METHOD_NAME_ejbRemove);

            // Looked up on TimedObject, so this constant belongs to that interface and not to a
            // bean base class.
            METHOD_BEAN_ejbTimeout = CLASS_EJB_TIMED_OBJECT.getMethod(STRING_METHOD_NAME_ejbTimeout, new Class[] { CLASS_EJB_TIMER });

        } catch (Throwable th) {
            // should never occur because all standard interfaces
            // must always exist in the environment
            throw new ExceptionInInitializerError(th);
        }
    }

    /**
     * Returns a <code>List</code> of all public methods of the
     * specified interface or class, including the inherited ones.
     *
     * @param intfClass
     *            <code>Class</code> Object for which the MethodObjects
     *            are requested.
     * @return the list of the MethodObjects.
     */
    private static List getPublicMethodsAsList(Class intfClass) {

        // getMethods already returns only public members, inherited ones included, so the filter
        // below keeps every entry.
        Method[] methods = intfClass.getMethods();
        ArrayList filteredMethods = new ArrayList();

        // ------------------------------------- BEGIN FILTERS -------------------------------------------

        // --------------------- check if the methods are public -----------------------
        for (int i = 0; i < methods.length; i++) {
            if (Modifier.isPublic(methods[i].getModifiers())) {
                // is public add it
                filteredMethods.add(methods[i]);
            }
        }
        // -------------------- end public methods ---------------------

        // -------------------------------------- END OF FILTERS -----------------------------------------

        return filteredMethods;
    }

    /**
     * Returns a <code>List</code> of all public methods of the
     * specified interface or class, except the methods from <code>java.lang.Object</code>
     * class.
     *
     * @param intfClass
     *            <code>Class</code> Object for which the MethodObjects
     *            are requested.
     * @return the list of the MethodObjects.
     */
    public static List getPublicMethodsWithOutObjectAsList(Class intfClass) {

        List filteredMethods = getPublicMethodsAsList(intfClass);
        // ------------------------------------- BEGIN FILTERS -------------------------------------------

        // ------------------------ remove the methods declared or inherited from Object class --------------------------
        for (int i = 0; i < filteredMethods.size(); i++) {
            Method method = (Method)filteredMethods.get(i);
            // Matches only methods whose declaring class is Object; an override declared in the
            // class or an interface stays in the list.
            if (method.getDeclaringClass().equals(Object.class)) {
                // declared or inherited in Object
                filteredMethods.remove(i--);// i considering the decreasing
            }
        }
        // -------------------- end -------------------

        // -------------------------------------- END OF FILTERS -----------------------------------------

        return filteredMethods;
    }

    /**
     * Returns the business methods of an EJB interface: its public methods
     * without those from <code>java.lang.Object</code> and without those declared
     * in the standard EJB home and object interfaces.
     *
     * @param intfClass
     *            <code>Class</code> Object for which the business MethodObjects
     *            are requested.
     * @return the list of the business MethodObjects.
     */
    public static List getBusinessMethods(Class intfClass) {

        List filteredMethods = getPublicMethodsWithOutObjectAsList(intfClass);

        for (int i = 0; i < filteredMethods.size(); i++) {
            Method method = (Method)filteredMethods.get(i);
            // Filters by declaring class only, so a bean interface that redeclares a method such
            // as remove keeps it as a business method.
            if (isFromStandardBeanInterfaces(method)) {
                filteredMethods.remove(i--);// i considering the decreasing
            }
        }

        return filteredMethods;
    }

    /**
     * Returns a <code>MethodObjects[]</code> of all public methods of the
     * specified interface or class, except the MethodObjects from <code>java.lang.Object</code>
     * class.
     *
     * @param intfClass
     *            <code>Class</code> Object for which the MethodObjects
     *            are requested.
     * @return the MethodObjects[] array.
     */
    public static Method[] getMethods(Class intfClass) {

        List filteredMethods = getPublicMethodsWithOutObjectAsList(intfClass);

        Method methods[] = (Method[])filteredMethods.toArray(new Method[filteredMethods.size()]);

        return methods;
    }

    /**
     * Check if this method is declared in one of the standard enterprise bean interfaces
     * such as javax.ejb.EJBHome, javax.ejb.EJBObject, javax.ejb.EJBLocalHome,
     * javax.ejb.EJBLocalObject.
     *
     * @param methodObject
     *            <code>java.lang.Method</code> Object who's reflection class
     *            needs to be tested.
     * @return TRUE if the method is part of the standard bean interface
     *         those for the local part and those for the remote part.<br>
     *         Else FALSE.
     */
    public static boolean isFromStandardBeanInterfaces(Method methodObject) {

        // Only direct declaration in the four home and object interfaces counts; subinterfaces and
        // bean classes are not matched.
        boolean result = isStandardBeanInterface(methodObject.getDeclaringClass());

        return result;
    }

    /**
     * Check if the given class is in the predefined bean interfaces.
     * @see #isFromStandardBeanInterfaces(Method method).
     *
     * @param classObject
     *            <code>java.lang.Class</code> Object who's reflection class
     *            needs to be tested.
     * @return TRUE if the class is one of the standard bean interfaces
     *         those for the local part and those for the remote part.<br>
     *         Else FALSE.
     */
    private static boolean isStandardBeanInterface(Class classObject) {

        boolean result = EJBHome.class.equals(classObject) || /* one or the other for local or remote */
        EJBLocalHome.class.equals(classObject) || EJBLocalObject.class.equals(classObject)
                || EJBObject.class.equals(classObject);

        return result;
    }

    /**
     * True when t can be assigned to a checked exception declared by the method; a declared Error
     * or RuntimeException type never matches. Fails with NullPointerException if t is null.
     */
    public static final boolean isApplicationException(Method method, Throwable t) {
        Class[] ecs = method.getExceptionTypes();
        for (int i = 0; i < ecs.length; i++) {
            Class exClass = ecs[i];
            // For example, with throws IOException, a FileNotFoundException counts while an
            // IllegalStateException does not.
            if (!java.lang.Error.class.isAssignableFrom(exClass)
                    && !java.lang.RuntimeException.class.isAssignableFrom(exClass) && ecs[i].isAssignableFrom(t.getClass())) {
                // the exception exists in the checked exceptions
                return true;
            }
        }
        return false;
    }

    /**
     * Executes the method <code>m</code> on object <code>o</code> with arguments <code>args</code> and if exception occurs
     * the InvocationTargetException is unpacked and the real cause is thrown.
     * @param o
     * @param m
     * @param args
     * @return
     * @throws Throwable
     */
    public static final Object executeReflectMethod(Object o, Method m, Object[] args) throws Throwable {
        try {
            return m.invoke(o, args);
        } catch (InvocationTargetException ite) {
            // Rethrows the target's own exception so callers see it unwrapped;
            // IllegalAccessException and IllegalArgumentException from invoke pass through as they
            // are.
            throw ite.getCause();
        }
    }
}
