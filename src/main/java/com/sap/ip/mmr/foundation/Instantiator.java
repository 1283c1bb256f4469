/*
 * Loads a class by name through a caller-supplied class loader, creates an instance of it, and
 * stamps new repository objects with creation data. getInstance first calls getClass; if that
 * gives null, nothing is instantiated and null is returned. Instantiation tries the no-argument
 * constructor, then a public constructor taking an IRepository. Each failure is logged unless
 * noMessage is true, and the method returns null instead of throwing. A result that is an
 * IModelElement or IMMRObject gets release, deprecation, and created and changed user and time set
 * from the repository's connection.
 */
package com.sap.ip.mmr.foundation;

import com.sap.ip.mmr.ConnectionSpec;
import com.sap.ip.mmr.IRepository;
import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.m1layer.IMMRObject;
import com.sap.ip.mmr.m2layer.IModelElement;
import com.sap.tc.logging.Location;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Is responsible to create a Java Class object from a qualified name and further he returns an
 * instance for this class.
*/
public class Instantiator {

    /**
     * Logging location passed to every errorT call in this class.
     */
    final protected static Location location = Utilities.getUtilities().getLocation(
            Instantiator.class);

    /**
     * Shared instance, created lazily by getInstantiator on its first call and returned unchanged
     * afterwards.
     */
    private static Instantiator instantiator = null;

    public static Instantiator getInstantiator() {
        if (instantiator == null) {
            instantiator = new Instantiator();
        }
        return instantiator;
    }

    public Object getInstance(IRepository repository,
            ClassLoader classLoader,
            String javaClassName,
            boolean noMessage) {
        // Label passed to the log so an entry names the method that failed.
        final String method = "getInstance(IRepository repository,java.lang.ClassLoaderMMR classLoader,String javaClassName,boolean noMessage)";
        Object returnValue = null;
        // getClass logs its own failures; a null class skips the whole try block, so returnValue
        // stays null and the initialization at the end is skipped too.
        Class c = getClass(repository, classLoader, javaClassName, noMessage);
        if (c != null) {
            try {
                // Class.newInstance needs an accessible no-argument constructor; for an abstract
                // class, an interface or a class without one it throws InstantiationException,
                // which starts the constructor fallback.
                returnValue = c.newInstance();
            } catch (InstantiationException e) {
                // No usable default constructor: fall back to a constructor taking the repository
                Class[] interfaces = new Class[] { IRepository.class };
                try {
                    // getConstructor finds only public constructors whose single parameter type is
                    // exactly IRepository; one declared with a subtype or implementation of
                    // IRepository is not matched and ends in NoSuchMethodException.
                    Constructor con = c.getConstructor(interfaces);
                    Object[] arguments = new Object[] { repository };
                    try {
                        // Any exception thrown inside the constructor arrives wrapped in
                        // InvocationTargetException, caught below.
                        returnValue = con.newInstance(arguments);
                    } catch (java.lang.NoClassDefFoundError ncdfe) {
                        if (!noMessage) {
                            Repository.getCategory().errorT(
                                    location,
                                    method,
                                    MMRResourceAccessor.getInstance().getMessageText(
                                            repository.getConnection(), "2401"),
                                    new Object[] {javaClassName, ncdfe.toString() });
                        }
                    } catch (IllegalAccessException ie) {
                        if (!noMessage) {
                            Repository.getCategory().errorT(
                                    location,
                                    method,
                                    MMRResourceAccessor.getInstance().getMessageText(
                                            repository.getConnection(), "2401"),
                                    new Object[] {javaClassName, ie.toString() });
                        }
                    } catch (InstantiationException ie) {
                        if (!noMessage) {
                            Repository.getCategory().errorT(
                                    location,
                                    method,
                                    MMRResourceAccessor.getInstance().getMessageText(
                                            repository.getConnection(), "2401"),
                                    new Object[] {javaClassName, ie.toString() });
                        }
                    } catch (InvocationTargetException e2) {
                        if (!noMessage) {
                            Repository.getCategory().errorT(
                                    location,
                                    method,
                                    MMRResourceAccessor.getInstance().getMessageText(
                                            repository.getConnection(), "2401"),
                                    new Object[] {javaClassName, e2.toString() });
                        }
                    }
                } catch (NoSuchMethodException nsme) {
                    if (!noMessage) {
                        Repository.getCategory().errorT(
                                location,
                                method,
                                MMRResourceAccessor.getInstance().getMessageText(
                                        repository.getConnection(), "2401"),
                                new Object[] {javaClassName, nsme.toString() });
                    }
                }
                // Reached after any fallback failure: the original InstantiationException is
                // logged as well, so with messages on, one failed instantiation gives two log
                // entries, the fallback's own error and this one.
                if (returnValue == null) {
                    if (!noMessage) {
                        Repository.getCategory().errorT(
                                location,
                                method,
                                MMRResourceAccessor.getInstance().getMessageText(
                                        repository.getConnection(), "2402"),
                                new Object[] { javaClassName, e.toString() });
                    }
                }
            } catch (java.lang.NoClassDefFoundError ncdfe) {
                // Raised when a class the instantiated class depends on cannot be resolved at
                // construction time; logged, and returnValue stays null.
                if (!noMessage) {
                    Repository.getCategory().errorT(
                            location,
                            method,
                            MMRResourceAccessor.getInstance().getMessageText(
                                    repository.getConnection(), "2401"),
                            new Object[] {javaClassName, ncdfe.toString() });
                }
            } catch (IllegalAccessException ie) {
                if (!noMessage) {
                    Repository.getCategory().errorT(
                            location,
                            method,
                            MMRResourceAccessor.getInstance().getMessageText(
                                    repository.getConnection(), "2401"),
                            new Object[] { javaClassName, ie.toString() });
                }
            } catch (ExceptionInInitializerError eiie) {
                // Static initialization of the class failed on first use; the error object itself,
                // not its string, is passed as the message argument.
                if (!noMessage) {
                    Repository.getCategory().errorT(
                            location,
                            method,
                            MMRResourceAccessor.getInstance().getMessageText(
                                    repository.getConnection(), "2403"),
                            new Object[] { javaClassName, eiie});
                }
            } catch (SecurityException se) {
                if (!noMessage) {
                    Repository.getCategory().errorT(
                            location,
                            method,
                            MMRResourceAccessor.getInstance().getMessageText(
                                    repository.getConnection(), "2404"),
                            new Object[] { javaClassName, se});
                }
            }
        }
        // IModelElement is tested first, so an object implementing both interfaces receives only
        // the model-element setters.
        if (returnValue instanceof IModelElement) {
            initializeModelElement(repository, (IModelElement) returnValue);
        } else if (returnValue instanceof IMMRObject) {
            initializeMMRObject(repository, (IMMRObject) returnValue);
        }
        return returnValue;
    }

    /**
     * Created and last-changed user are both taken from the connection's user name; the time is
     * read twice, so the two timestamps can differ if the clock moves between the calls.
     */
    private void initializeMMRObject(IRepository repository, IMMRObject mmrObject) {
        ConnectionSpec cs = repository.getConnection().getConnectionSpec();
        mmrObject.set___Release("");
        mmrObject.set___Deprecated(0);
        mmrObject.set___LastChangedAt(Utilities.getUtilities().getTimeSAPInternalFormat());
        mmrObject.set___LastChangedBy(cs.getUserName());
        mmrObject.set___CreatedAt(Utilities.getUtilities().getTimeSAPInternalFormat());
        mmrObject.set___CreatedBy(cs.getUserName());
    }

    /**
     * Same stamping as initializeMMRObject, through the IModelElement setter names.
     */
    private void initializeModelElement(IRepository repository, IModelElement modelElement) {
        ConnectionSpec cs = repository.getConnection().getConnectionSpec();
        modelElement.setRelease("");
        modelElement.setDeprecated(0);
        modelElement.setLastChangedAt(Utilities.getUtilities().getTimeSAPInternalFormat());
        modelElement.setLastChangedBy(cs.getUserName());
        modelElement.setCreatedAt(Utilities.getUtilities().getTimeSAPInternalFormat());
        modelElement.setCreatedBy(cs.getUserName());
    }

    /**
     * Loads the named class through classLoader and returns it, or null when loading fails,
     * logging unless noMessage. These messages use the default locale, whereas getInstance reads
     * message texts with the repository connection's locale.
     */
    public Class getClass(IRepository repository,
            ClassLoader classLoader,
            String javaClassName,
            boolean noMessage) {
        final String method = "getClass(java.lang.ClassLoaderMMR classLoader,String javaClassName,boolean noMessage)";
        Class se;
        se = null;
        try {
            se = classLoader.loadClass(javaClassName);
        } catch (ClassNotFoundException cnfe) {
            if (!noMessage) {
                Repository.getCategory().errorT(location, method,
                        MMRResourceAccessor.getInstance().getMessageText("2401"),
                        new Object[] { javaClassName, cnfe.toString() }
                );
            }
        } catch (ExceptionInInitializerError eiie) {
            // ExceptionInInitializerError is a subclass of LinkageError, so this catch must come
            // before the LinkageError one; in the reverse order the code would not compile.
            if (!noMessage) {
                Repository.getCategory().errorT(location, method,
                        MMRResourceAccessor.getInstance().getMessageText("2401"),
                        new Object[] { javaClassName, eiie.toString() }
                );
            }
        } catch (LinkageError le) {
            if (!noMessage) {
                Repository.getCategory().errorT(location, method,
                        MMRResourceAccessor.getInstance().getMessageText("2401"),
                        new Object[] { javaClassName, le.toString() }
                );
            }
        }
        return se;
    }

}
