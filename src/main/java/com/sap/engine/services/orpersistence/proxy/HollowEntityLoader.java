/*
 * Defers loading an entity proxy's state until the proxy is first used, then loads it once through
 * the persistence context. executeBefore triggers that load on the first intercepted call that is
 * not writeReplace, _isPending, or a primary-key or version accessor. executeAfter answers
 * writeReplace with a clone of the loaded state, or throws if the entity was never loaded. It
 * answers _isPending with whether the load is still outstanding. The loaded flag is the only
 * mutable state.
 */
package com.sap.engine.services.orpersistence.proxy;

import com.sap.engine.services.orpersistence.core.ObjectWrapper;
import com.sap.engine.services.orpersistence.core.PersistenceContextImpl;
import com.sap.engine.services.orpersistence.core.PersistenceUnitData;
import com.sap.engine.services.orpersistence.reflect.ValueAccessorMap;
import com.sap.jpa.proxy.MethodInterceptor;

import java.lang.reflect.Method;

import javax.persistence.PersistenceException;

public class HollowEntityLoader implements MethodInterceptor
{
    private boolean loaded = false;

    private final PersistenceUnitData metaData;
    private final PersistenceContextImpl persistenceContext;
    private final ValueAccessorMap valueAccessorMap;

    public HollowEntityLoader(PersistenceUnitData metaData, PersistenceContextImpl persistenceContext, ValueAccessorMap valueAccessorMap)
    {
        this.metaData = metaData;
        this.persistenceContext = persistenceContext;
        this.valueAccessorMap = valueAccessorMap;
    }

    @Override
    public Object executeBefore(Object o, Method method, Object[] objects)
    {
        if (!isWriteReplaceMethod(method) && !isIsPendingMethod(method))
            if (!(valueAccessorMap.isPrimaryKeyAccessorMethod(method) || valueAccessorMap.isVersionAccessorMethod(method)))
                if (!loaded)
                    load(o);
        return o;
    }

    @Override
    public Object executeAfter(Object o, Method method, Object[] objects)
    {
        Object answer = null;
        if (isWriteReplaceMethod(method))
            if (loaded)
                answer = ObjectWrapper.getClone(o, valueAccessorMap, valueAccessorMap.getPersistentClass());
            else
                throw new PersistenceException("The entity >>" + PersistenceContextImpl.asText(metaData, o) + "<< is not loaded and can't be serialized.");
        else if (isIsPendingMethod(method))
            answer = !loaded;
        return answer;
    }

    private void load(final Object o)
    {
        // The flag is set before the context call, so if loadHollowEntity throws, later calls do
        // not try the load again.
        loaded = true;
        persistenceContext.loadHollowEntity(o);
    }

    private static boolean isWriteReplaceMethod(Method method)
    {
        // Only the no-argument writeReplace returning Object matches, which is the serialization
        // hook signature; overloads with parameters are treated as ordinary methods and load the
        // entity.
        return method.getName().equals("writeReplace") && method.getParameterTypes().length == 0 && method.getReturnType().equals(Object.class);
    }


    private static boolean isIsPendingMethod(Method method)
    {
        return method.getName().equals("_isPending") && method.getParameterTypes().length == 0 && method.getReturnType().equals(boolean.class);
    }
}
