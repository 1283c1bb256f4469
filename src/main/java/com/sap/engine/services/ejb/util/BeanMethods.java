/*
 * Resolves reflective Method handles for the standard EJB home, component, entity bean and
 * timed-object interfaces once, when the class loads. It also offers helpers that filter the
 * methods of an interface. getPublicMethodsAsList feeds getPublicMethodsWithOutObjectAsList, which
 * in turn feeds getMethods and getBusinessMethods; getBusinessMethods also drops methods declared
 * by EJBHome, EJBLocalHome, EJBObject or EJBLocalObject. isApplicationException checks a thrown
 * exception against the checked exceptions a method declares, and executeReflectMethod invokes a
 * method reflectively, rethrowing the exception the target itself threw. All fields are static
 * final and set during class initialization.
 */
package com.sap.engine.services.ejb.util;

import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

public class BeanMethods {

    /**
     * Used only to trace a failure of the static initializer.
     */
    private static final Location LOCATION = Location.getLocation(BeanMethods.class);

    /**
     * These name constants are the keys passed to getMethod in the static block; "remove" serves
     * five separate lookups, told apart by declaring interface and parameter types.
     */
    public static final String STRING_METHOD_NAME_getEJBLocalHome = "getEJBLocalHome";

    public static final String STRING_METHOD_NAME_isIdentical = "isIdentical";

    public static final String STRING_METHOD_NAME_getHandle = "getHandle";

    public static final String STRING_METHOD_NAME_getPrimaryKey = "getPrimaryKey";

    public static final String STRING_METHOD_NAME_getEJBHome = "getEJBHome";

    public static final String STRING_METHOD_NAME_remove = "remove";

    public static final String STRING_METHOD_NAME_getHomeHandle = "getHomeHandle";

    public static final String STRING_METHOD_NAME_getEJBMetaData = "getEJBMetaData";

    public static final String STRING_METHOD_NAME_setEntityContext = "setEntityContext";

    public static final String STRING_METHOD_NAME_unsetEntityContext = "unsetEntityContext";

    public static final String STRING_METHOD_NAME_ejbLoad = "ejbLoad";

    public static final String STRING_METHOD_NAME_ejbStore = "ejbStore";

    public static final String STRING_METHOD_NAME_ejbActivate = "ejbActivate";

    public static final String STRING_METHOD_NAME_ejbPassivate = "ejbPassivate";

    public static final String STRING_METHOD_NAME_ejbRemove = "ejbRemove";

    public static final String STRING_METHOD_NAME_ejbTimeout = "ejbTimeout";

    public static final Class CLASS_EJB_REMOTE_HOME = javax.ejb.EJBHome.class;

    public static final Class CLASS_EJB_LOCAL_HOME = javax.ejb.EJBLocalHome.class;

    public static final Class CLASS_EJB_REMOTE_OBJECT = javax.ejb.EJBObject.class;

    public static final Class CLASS_EJB_LOCAL_OBJECT = javax.ejb.EJBLocalObject.class;

    public static final Class CLASS_EJB_ENTITY_BEAN = javax.ejb.EntityBean.class;

    public static final Class CLASS_EJB_ENTITY_CONTEXT = javax.ejb.EntityContext.class;
    public static final Class CLASS_EJB_TIMED_OBJECT = javax.ejb.TimedObject.class;
    public static final Class CLASS_EJB_TIMER = javax.ejb.Timer.class;

    /**
     * Each Method field is final and assigned exactly once in the static block, so every one must
     * be assigned on the normal path for the class to compile.
     */
    public static final Method METHOD_REMOTE_HOME_getEJBMetaData;

    public static final Method METHOD_REMOTE_HOME_getHomeHandle;

    /**
     * The two EJBHome remove overloads are distinguished only by their parameter type, Handle here
     * and Object in removeObject.
     */
    public static final Method METHOD_REMOTE_HOME_removeHandle;

    public static final Method METHOD_REMOTE_HOME_removeObject;

    public static final Method METHOD_LOCAL_HOME_remove;

    public static final Method METHOD_REMOTE_getEJBHome;

    public static final Method METHOD_REMOTE_getPrimaryKey;

    public static final Method METHOD_REMOTE_getHandle;

    public static final Method METHOD_REMOTE_isIdentical;

    public static final Method METHOD_REMOTE_remove;

    public static final Method METHOD_LOCAL_getEJBLocalHome;

    public static final Method METHOD_LOCAL_getPrimaryKey;

    public static final Method METHOD_LOCAL_isIdentical;

    public static final Method METHOD_LOCAL_remove;

    public static final Method METHOD_ENTITY_BEAN_setEntityContext;

    public static final Method METHOD_ENTITY_BEAN_unsetEntityContext;

    public static final Method METHOD_ENTITY_BEAN_ejbLoad;

    public static final Method METHOD_ENTITY_BEAN_ejbStore;

    public static final Method METHOD_ENTITY_BEAN_ejbActivate;

    public static final Method METHOD_ENTITY_BEAN_ejbPassivate;

    public static final Method METHOD_ENTITY_BEAN_ejbRemove;

    public static final Method METHOD_BEAN_ejbTimeout;

    static {
        // Order inside the try does not matter, but a single failed lookup aborts the whole block.
        try {
            METHOD_REMOTE_HOME_getEJBMetaData = CLASS_EJB_REMOTE_HOME.getMethod(STRING_METHOD_NAME_getEJBMetaData);

            METHOD_REMOTE_HOME_getHomeHandle = CLASS_EJB_REMOTE_HOME.getMethod(STRING_METHOD_NAME_getHomeHandle);

            METHOD_REMOTE_HOME_removeObject = CLASS_EJB_REMOTE_HOME.getMethod(STRING_METHOD_NAME_remove,
                new Class[] { Object.class });

            METHOD_REMOTE_HOME_removeHandle = CLASS_EJB_REMOTE_HOME.getMethod(STRING_METHOD_NAME_remove,
                new Class[] { Handle.class });

            METHOD_LOCAL_HOME_remove = CLASS_EJB_LOCAL_HOME.getMethod(STRING_METHOD_NAME_remove,
                new Class[] { Object.class });

            METHOD_REMOTE_getEJBHome = CLASS_EJB_REMOTE_OBJECT.getMethod(STRING_METHOD_NAME_getEJBHome);

            METHOD_REMOTE_getPrimaryKey = CLASS_EJB_REMOTE_OBJECT.getMethod(STRING_METHOD_NAME_getPrimaryKey);

            METHOD_REMOTE_getHandle = CLASS_EJB_REMOTE_OBJECT.getMethod(STRING_METHOD_NAME_getHandle);

            // isIdentical declares the interface type itself as its parameter, so the lookup must
            // pass CLASS_EJB_REMOTE_OBJECT rather than Object.
            METHOD_REMOTE_isIdentical = CLASS_EJB_REMOTE_OBJECT.getMethod(STRING_METHOD_NAME_isIdentical,
                new Class[] { CLASS_EJB_REMOTE_OBJECT });

            METHOD_REMOTE_remove = CLASS_EJB_REMOTE_OBJECT.getMethod(STRING_METHOD_NAME_remove);

            METHOD_LOCAL_getEJBLocalHome = CLASS_EJB_LOCAL_OBJECT.getMethod(STRING_METHOD_NAME_getEJBLocalHome);

            METHOD_LOCAL_getPrimaryKey = CLASS_EJB_LOCAL_OBJECT.getMethod(STRING_METHOD_NAME_getPrimaryKey);

            METHOD_LOCAL_isIdentical = CLASS_EJB_LOCAL_OBJECT.getMethod(STRING_METHOD_NAME_isIdentical,
                new Class[] { CLASS_EJB_LOCAL_OBJECT });

            METHOD_LOCAL_remove = CLASS_EJB_LOCAL_OBJECT.getMethod(STRING_METHOD_NAME_remove);

            METHOD_ENTITY_BEAN_setEntityContext = CLASS_EJB_ENTITY_BEAN.getMethod(STRING_METHOD_NAME_setEntityContext,
                new Class[] { CLASS_EJB_ENTITY_CONTEXT });

            METHOD_ENTITY_BEAN_unsetEntityContext = CLASS_EJB_ENTITY_BEAN
                .getMethod(STRING_METHOD_NAME_unsetEntityContext);

            METHOD_ENTITY_BEAN_ejbLoad = CLASS_EJB_ENTITY_BEAN.getMethod(STRING_METHOD_NAME_ejbLoad);

            METHOD_ENTITY_BEAN_ejbStore = CLASS_EJB_ENTITY_BEAN.getMethod(STRING_METHOD_NAME_ejbStore);

            METHOD_ENTITY_BEAN_ejbActivate = CLASS_EJB_ENTITY_BEAN.getMethod(STRING_METHOD_NAME_ejbActivate);

            METHOD_ENTITY_BEAN_ejbPassivate = CLASS_EJB_ENTITY_BEAN.getMethod(STRING_METHOD_NAME_ejbPassivate);

            METHOD_ENTITY_BEAN_ejbRemove = CLASS_EJB_ENTITY_BEAN.getMethod(STRING_METHOD_NAME_ejbRemove);

            // ejbTimeout belongs to TimedObject, not EntityBean, and takes a Timer, so it is
            // looked up on a different class from the entity callbacks.
            METHOD_BEAN_ejbTimeout = CLASS_EJB_TIMED_OBJECT.getMethod(STRING_METHOD_NAME_ejbTimeout,
                new Class[] { CLASS_EJB_TIMER });
        } catch (Throwable th) {
            SimpleLogger.traceThrowable(500, LOCATION, th, "ASJ.ejb.000036", "<clinit>", new Object[0]);
            // The throw ends the catch path abruptly, which satisfies definite assignment of the
            // final fields. An Error escaping a static initializer is rethrown as is, so the class
            // fails to initialize and later uses of it get NoClassDefFoundError.
            throw new AssertionError(th);
        }

    }

    /**
     * Returns a new ArrayList that the public callers then shrink in place, so each call must
     * build its own list.
     */
    private static List getPublicMethodsAsList(Class intfClass) {
        Method[] methods = intfClass.getMethods();
        ArrayList filteredMethods = new ArrayList();

        for (int i = 0; i < methods.length; i++) {
            if (Modifier.isPublic(methods[i].getModifiers())) {
                filteredMethods.add(methods[i]);
            }
        }
        return filteredMethods;

    }

    /**
     * For a class, getMethods also returns the public methods of Object such as toString; for an
     * interface it returns none of them, so this filter only changes results for classes.
     */
    public static List getPublicMethodsWithOutObjectAsList(Class intfClass) {

        List filteredMethods = getPublicMethodsAsList(intfClass);
        for (int i = 0; i < filteredMethods.size(); i++) {
            Method method = (Method) filteredMethods.get(i);
            if (method.getDeclaringClass().equals(Object.class)) {
                // remove(i--) steps back so the element shifted into slot i is checked next. For
                // example, in [a, toString, b], index 1 is removed, b moves to index 1, i becomes
                // 0 and the loop increment brings it back to 1.
                filteredMethods.remove(i--);
            }
        }
        return filteredMethods;

    }

    public static List getBusinessMethods(Class intfClass) {
        List filteredMethods = getPublicMethodsWithOutObjectAsList(intfClass);
        for (int i = 0; i < filteredMethods.size(); i++) {
            Method method = (Method) filteredMethods.get(i);
            // Only the declaring class decides, so a Method whose declaring class is a
            // subinterface is kept even if it has a standard name such as remove.
            if (isFromStandardBeanInterfaces(method)) {
                filteredMethods.remove(i--);
            }
        }
        return filteredMethods;
    }

    /**
     * Unlike getBusinessMethods, keeps the methods of the standard EJB interfaces.
     */
    public static Method[] getMethods(Class intfClass) {
        List filteredMethods = getPublicMethodsWithOutObjectAsList(intfClass);

        return (Method[]) filteredMethods.toArray(new Method[0]);
    }

    public static boolean isFromStandardBeanInterfaces(Method methodObject) {
        boolean result;
        result = isStandardBeanInterface(methodObject.getDeclaringClass());
        return result;

    }

    private static boolean isStandardBeanInterface(Class classObject) {

        // Uses exact equality, not assignability, so subinterfaces and EntityBean or TimedObject
        // are not treated as standard.
        return (EJBHome.class.equals(classObject) || EJBLocalHome.class.equals(classObject)
            || EJBLocalObject.class.equals(classObject) || EJBObject.class.equals(classObject));
    }

    /**
     * True only if t is an instance of some declared exception type that is neither an Error nor a
     * RuntimeException, nor a subtype of either. For example, if IOException is declared, a
     * FileNotFoundException gives true. If Exception is declared, an IllegalStateException also
     * gives true, because the test is made on the declared type, not on t. An empty throws clause
     * gives false.
     */
    public static final boolean isApplicationException(Method method, Throwable t) {
        Class[] ecs = method.getExceptionTypes();
        for (int i = 0; i < ecs.length; i++) {
            Class exClass = ecs[i];
            if (!Error.class.isAssignableFrom(exClass)
                && !RuntimeException.class.isAssignableFrom(exClass)
                && ecs[i].isAssignableFrom(t.getClass())) {
                return true;
            }
        }
        return false;

    }

    /**
     * Unwraps InvocationTargetException so callers see the exception the invoked method itself
     * threw; IllegalAccessException and IllegalArgumentException from invoke propagate unchanged.
     */
    public static final Object executeReflectMethod(Object o, Method m, Object[] args) throws Throwable {
        try {
            return m.invoke(o, args);
        } catch (InvocationTargetException ite) {
            throw ite.getCause();
        }
    }
}
