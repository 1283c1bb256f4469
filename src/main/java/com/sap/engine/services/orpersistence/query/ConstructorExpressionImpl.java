/*
 * Represents a JPQL constructor expression and builds result objects by reflection. The
 * constructor first asks the type manager whether the class has a constructor for the argument
 * result types. If it has none, it throws a PersistenceException listing those types. Otherwise it
 * resolves the matching java.lang.reflect.Constructor once through the application class loader.
 * newInstance then calls that constructor for each set of row values and unwraps or wraps the
 * exceptions it raises.
 */
package com.sap.engine.services.orpersistence.query;

import com.sap.engine.lib.orpersistence.jpqlparser.tree.TypeManager;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ColumnResult;
import com.sap.engine.services.orpersistence.model.ormappingmodel.ConstructorExpression;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.PersistenceException;

public class ConstructorExpressionImpl implements ConstructorExpression
{
    private static final Logger LOG = PersistenceProviderImpl.createLog(ConstructorExpressionImpl.class);

    private final String className;
    private final TypeManager typeManager;
    private final ColumnResult[] argumentResults;
    private final Constructor<?> constructor;
    /**
     * Both maps are keyed by primitive keyword; createConstructor uses them to turn names such as
     * "int" into classes, which Class.forName cannot load.
     */
    private static Map<String, Class<?>> PRIMITIVE_TYPE_MAP = new HashMap<String, Class<?>>();
    private static Map<String, Class<?>> WRAPPER_TYPE_MAP = new HashMap<String, Class<?>>();

    static
    {
        PRIMITIVE_TYPE_MAP.put("boolean", boolean.class);
        PRIMITIVE_TYPE_MAP.put("byte", byte.class);
        PRIMITIVE_TYPE_MAP.put("short", short.class);
        PRIMITIVE_TYPE_MAP.put("int", int.class);
        PRIMITIVE_TYPE_MAP.put("long", long.class);
        PRIMITIVE_TYPE_MAP.put("char", char.class);
        PRIMITIVE_TYPE_MAP.put("float", float.class);
        PRIMITIVE_TYPE_MAP.put("double", double.class);

        WRAPPER_TYPE_MAP.put("boolean", Boolean.class);
        WRAPPER_TYPE_MAP.put("byte", Byte.class);
        WRAPPER_TYPE_MAP.put("short", Short.class);
        WRAPPER_TYPE_MAP.put("int", Integer.class);
        WRAPPER_TYPE_MAP.put("long", Long.class);
        WRAPPER_TYPE_MAP.put("char", Character.class);
        WRAPPER_TYPE_MAP.put("float", Float.class);
        WRAPPER_TYPE_MAP.put("double", Double.class);
    }

    public ConstructorExpressionImpl(String theClassName, ColumnResult[] theArgumentTypes, TypeManager jpqTypeManger)
    {
        argumentResults = theArgumentTypes;
        className = theClassName;
        typeManager = jpqTypeManger;
        final List<String> argTypes = new ArrayList<String>(theArgumentTypes.length);
        for (ColumnResult cResult : theArgumentTypes)
        {
            argTypes.add(cResult.getTypeName());
        }
        // Validation happens before any class loading, so an unknown constructor gives this
        // descriptive message rather than a reflection error.
        if (!typeManager.hasConstructor(className, argTypes))
        {
            final String text = describeConstructor(className, argumentResults);
            throw new PersistenceException(text);
        }
        constructor = createConstructor(className, argTypes);
    }

    public String getClassName()
    {
        return className;
    }

    public ColumnResult[] getArguments()
    {
        return argumentResults;
    }

    @Override
    public boolean isEntity()
    {
        return false;
    }

    @Override
    public boolean isConstructorExpression()
    {
        return true;
    }

    private Constructor<?> createConstructor(String className, List<String> parameterTypeNames)
    {
        final ClassLoader classLoader = typeManager.getApplicationClassLoader();

        // The reflective lookup uses the type names the type manager returns for this class and
        // these argument types, not the raw argument type names.
        parameterTypeNames = typeManager.getConstructorArgumentTypes(className, parameterTypeNames);
        try
        {
            // The class is loaded and initialized through the application's class loader, so
            // application classes not visible to this service's own loader can still be found.
            final Class<?> clzz = Class.forName(className, true, classLoader);
            final Class<?>[] parameterTypes = new Class<?>[parameterTypeNames.size()];
            for (int i = 0; i < parameterTypeNames.size(); i++)
            {
                final String argTypeName = parameterTypeNames.get(i);
                // Primitive keywords map to primitive classes, and every other name is loaded by
                // the class loader. For example, ["int", "java.lang.String"] gives {int.class,
                // String.class}. getConstructor needs an exact match, so int and java.lang.Integer
                // do not stand in for each other.
                if (PRIMITIVE_TYPE_MAP.containsKey(parameterTypeNames.get(i)))
                {
                    if (PRIMITIVE_TYPE_MAP.get(argTypeName).getName().equals(argTypeName))
                    {
                        parameterTypes[i] = PRIMITIVE_TYPE_MAP.get(argTypeName);
                    }
                    else
                    {
                        if (WRAPPER_TYPE_MAP.containsKey(argTypeName))
                        {
                            parameterTypes[i] = WRAPPER_TYPE_MAP.get(argTypeName);
                        }
                        else
                        {
                            throw new IllegalStateException("Cannot determine type " + argTypeName + " unambigously.");
                        }
                    }
                }
                else
                {
                    parameterTypes[i] = Class.forName(parameterTypeNames.get(i), true, classLoader);
                }
            }
            return clzz.getConstructor(parameterTypes);
        }
        catch (ClassNotFoundException ccEx)
        {
            throw new PersistenceException("Could not load class " + className + " used in JPQL constructor-expression.", ccEx);
        }
        catch (SecurityException e)
        {
            throw new PersistenceException("Could not access class " + className + " used in JPQL constructor-expression.", e);
        }
        catch (NoSuchMethodException e)
        {
            throw new PersistenceException("Could not find constructor with arguments " + parameterTypeNames + " for class " + className + " used in JPQL constructor-expression.", e);
        }
    }

    /**
     * A RuntimeException thrown by the constructor itself is rethrown unchanged, and a checked one
     * is wrapped in PersistenceException. Reflective instantiation or access failures become plain
     * RuntimeExceptions.
     */
    public Object newInstance(Object... arguments)
    {
        try
        {
            return constructor.newInstance(arguments);
        }
        catch (InstantiationException e)
        {
            LOG.debug(e);
            throw new RuntimeException(e);
        }
        catch (IllegalAccessException e)
        {
            LOG.debug(e);
            throw new RuntimeException(e);
        }
        catch (InvocationTargetException e)
        {
            LOG.debug(e);
            final Throwable target = e.getCause();
            if (target instanceof RuntimeException)
            {
                throw (RuntimeException) target;
            }
            else
            {
                throw new PersistenceException("invocation target exception", e);
            }
        }
    }

    /**
     * Lists each argument type followed by "; ", for example "The arguments types are: int;
     * java.lang.String; ".
     */
    private static String describeConstructor(String name, ColumnResult[] arguments)
    {
        final StringBuilder text = new StringBuilder();
        text.append("The class >>");
        text.append(name);
        text.append("<< is used in a constructor expression but the constructor cannot be determined unambigously. The arguments types are: ");
        for (ColumnResult argument : arguments)
        {
            text.append(argument.getTypeName());
            text.append("; ");
        }
        return text.toString();
    }
}
