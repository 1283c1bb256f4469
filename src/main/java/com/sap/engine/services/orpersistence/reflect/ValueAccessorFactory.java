/*
 * Builds, for one persistence unit and one class loader, the reflective accessors and copiers that
 * read, write, copy and compare entity attributes. The constructor loads every persistent class of
 * the unit and eagerly creates a ValueAccessorMap for each, optionally wiring in a configured
 * entity factory. createValueAccessorMap later only looks these maps up. createValueAccessor picks
 * field or property access, and getCopier picks a copier from the attribute's relationship kind
 * and Java type, recursing through createValueAccessor for embedded attributes. The static helpers
 * reuse the type-based copier choice to copy, compare and hash primary key values.
 */
package com.sap.engine.services.orpersistence.reflect;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.AccessType;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistenceUnit;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToMultiple;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SideOfRelationshipToSingle;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.jpa.proxy.ProxyGeneratorFactory;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.persistence.PersistenceException;

// instances of this class must be usable only for ONE ClassLoader!
public class ValueAccessorFactory {

    private static final Logger LOG = PersistenceProviderImpl.createLog(ValueAccessorFactory.class);

    private final PersistenceUnit persistenceUnit;

    /**
     * Every class name is resolved through this loader with initialization, so the factory and all
     * its accessors are tied to it.
     */
    private final ClassLoader classLoader;

    private final ProxyGeneratorFactory proxyGeneratorFactory;

    /**
     * Filled in the constructor with one map per persistent class of the unit.
     */
    private Map<PersistentClass, ValueAccessorMap> valueAccessorMapMap = new HashMap<PersistentClass, ValueAccessorMap>();

    /**
     * Empty parameter list used to look up no-argument getters.
     */
    private static final Class<?>[] NO_PARAMS = new Class[0];

    public ValueAccessorFactory(final PersistenceUnit aPersistenceUnit, final ClassLoader aClassLoader) {
        // No proxy generator factory is given, so each accessor map receives null for it.
        this(aPersistenceUnit, aClassLoader, null);
    }

    public ValueAccessorFactory(final PersistenceUnit aPersistenceUnit, final ClassLoader aClassLoader,
            final ProxyGeneratorFactory aProxyGeneratorFactory) {
        persistenceUnit = aPersistenceUnit;
        classLoader = aClassLoader;
        proxyGeneratorFactory = aProxyGeneratorFactory;

        final PersistentClass[] persistentClasses = persistenceUnit.getAllPersistentClasses();

        final String entityFactoryName = persistenceUnit.getProperties().getProperty("com.sap.engine.services.orpersistence.core.entityFactoryClass");
        final EntityFactory entityFactory;
        // A custom entity factory is used only when its class name is configured and the
        // experimental mode property is exactly the string true; otherwise entityFactory stays
        // null and every map receives null.
        if (entityFactoryName != null && "true".equals(persistenceUnit.getProperties().get("com.sap.engine.services.orpersistence.experimentalmode"))) {
            try {
                // The class is loaded and initialized through the unit's loader and created
                // through its no-argument constructor.
                final Class<?> entityFactoryClass = Class.forName(entityFactoryName, true, classLoader);
                final Object entityFactoryInstance = entityFactoryClass.newInstance();
                final String entityFactoryMethodName = persistenceUnit.getProperties().getProperty("com.sap.engine.services.orpersistence.core.entityFactoryMethod");
                // A class name without a method name makes the whole construction fail.
                if (entityFactoryMethodName == null) {
                    throw new RuntimeException("A name for the entity factory method must be specified for the entity factory class >>"
                            + entityFactoryName + "<<");
                }
                try {
                    // The method must be declared on the factory class itself and take exactly one
                    // Class parameter, because getDeclaredMethod does not search superclasses.
                    final Method entityFactoryMethod = entityFactoryClass.getDeclaredMethod(entityFactoryMethodName, Class.class);
                    entityFactory = new EntityFactory() {
                        @Override
                        public <T> T newEntity(final Class<T> t) throws IllegalAccessException {
                            try {
                                // The configured method is called on the one shared factory
                                // instance for every requested entity class, and its result is
                                // cast unchecked to T.
                                return (T)entityFactoryMethod.invoke(entityFactoryInstance, t);
                            }
                            catch (final InvocationTargetException e) {
                                // Unwraps the method's own exception: a RuntimeException is
                                // rethrown unchanged, while checked exceptions and errors are
                                // wrapped in a new RuntimeException.
                                final Throwable target = e.getTargetException();
                                if (target instanceof RuntimeException) {
                                    throw (RuntimeException)target;
                                }
                                else {
                                    throw new RuntimeException(target);
                                }
                            }
                        }
                    };
                }
                catch (final NoSuchMethodException e) {
                    LOG.debug(e);
                    throw new RuntimeException("The entity factory class >>" + entityFactoryName + "<< does not have a method >>"
                            + entityFactoryMethodName + "(java.lang.Class clazz)<<");
                }
            }
            catch (final ClassNotFoundException e) {
                // Each loading or instantiation failure is logged at debug level and rethrown
                // unchecked, so the constructor declares no checked exceptions.
                LOG.debug(e);
                throw new RuntimeException(e);
            }
            catch (final InstantiationException e) {
                LOG.debug(e);
                throw new RuntimeException(e);
            }
            catch (final IllegalAccessException e) {
                LOG.debug(e);
                throw new RuntimeException(e);
            }
        }
        else {
            entityFactory = null;
        }
        // Every persistent class is loaded up front, and a single missing class aborts
        // construction with a RuntimeException wrapping the ClassNotFoundException.
        for (int i = 0; i < persistentClasses.length; i++) {
            final PersistentClass persistentClass = persistentClasses[i];
            final String className = persistentClass.getPersistentClassId();
            final Class<?> clazz;
            try {
                clazz = Class.forName(className, true, aClassLoader);
            }
            catch (final ClassNotFoundException e) {
                LOG.debug(e);
                throw new RuntimeException(e);
            }

            // The map receives this factory while the constructor is still running; the unit,
            // loader and proxy factory fields are already set at this point because they are
            // assigned before the loop.
            final ValueAccessorMap<?> accessorMap = new ValueAccessorMap<>(this, persistentClass, clazz, entityFactory,
                    proxyGeneratorFactory);
            valueAccessorMapMap.put(persistentClass, accessorMap);
        }
    }

    /**
     * Looks only at fields declared directly on the named class, so a field inherited from a
     * superclass raises NoSuchFieldException.
     */
    private Field getFieldByName(final String className, final String fieldName) throws NoSuchFieldException {
        final Class<?> clazz;
        try {
            clazz = Class.forName(className, true, classLoader);
        }
        catch (final ClassNotFoundException e) {
            LOG.debug(e);
            throw new RuntimeException(e);
        }
        return clazz.getDeclaredField(fieldName);
    }

    /**
     * Upper-cases the first letter of name and puts prefix in front, for example prefix("get",
     * "price") gives getPrice. The fixed English locale keeps the result independent of the
     * default locale. An empty name makes substring throw StringIndexOutOfBoundsException.
     */
    private static String prefix(final String prefix, final String name) {
        final StringBuilder result = new StringBuilder(prefix.length() + name.length());
        result.append(prefix);
        result.append(name.substring(0, 1).toUpperCase(Locale.ENGLISH));
        result.append(name.substring(1));
        return result.toString();
    }

    /**
     * Resolves a property's getter among the methods declared on the class: first getName with no
     * parameters, then isName, which is accepted only when it returns boolean or Boolean. For a
     * property active, the lookup tries getActive and then isActive.
     */
    Method getPropertyGetter(final String className, final String propertyName) throws NoSuchMethodException {
        final Class<?> clazz;
        try {
            clazz = Class.forName(className, true, classLoader);
        }
        catch (final ClassNotFoundException e) {
            LOG.debug(e);
            throw new RuntimeException(e);
        }
        final String getterName = prefix("get", propertyName);
        Method getter;
        try {
            getter = clazz.getDeclaredMethod(getterName, NO_PARAMS);
        }
        catch (final NoSuchMethodException e) {
            final String alternativeGetterName = prefix("is", propertyName);
            // When isName is also absent, getDeclaredMethod throws NoSuchMethodException to the
            // caller.
            getter = clazz.getDeclaredMethod(alternativeGetterName, NO_PARAMS);
            if (getter == null) {
                throw new PersistenceException("The entity >" + clazz.getName() + "< does not have a property with name >" + propertyName
                        + "<.");
            }
            else if (boolean.class != getter.getReturnType() && Boolean.class != getter.getReturnType()) {
                throw new PersistenceException("The property >" + propertyName + "< of the entity >" + clazz.getName()
                        + " does not have the type boolean");
            }
        }

        // A getName method returning void cannot supply a value, so it is refused with
        // IllegalArgumentException.
        if (getter.getReturnType() == Void.TYPE) {
            throw new IllegalArgumentException("The getter method " + getterName + " of the property " + propertyName + " has the return type void.");
        }

        return getter;
    }

    /**
     * The setter must be declared on the class, be named setName and take exactly propertyType.
     * createValueAccessor passes the getter's return type, so a setter taking a supertype or a
     * wrapper of that type is not found.
     */
    Method getPropertySetter(final String className, final String propertyName, final Class<?> propertyType) throws NoSuchMethodException {
        final Class<?> clazz;
        try {
            clazz = Class.forName(className, true, classLoader);
        }
        catch (final ClassNotFoundException e) {
            LOG.debug(e);
            throw new RuntimeException(e);
        }

        final String setterName = prefix("set", propertyName);
        return clazz.getDeclaredMethod(setterName, propertyType);
    }

    /**
     * Builds the accessor for one attribute of className. With FIELD access it works on the
     * declared field directly; with any other access type it goes through the getter and the
     * matching setter. The copier comes from getCopier for the attribute's declared type.
     * Primitive types get the primitive accessor variants, since ValueAccessor.set takes wrapper
     * values.
     */
    @SuppressWarnings("boxing")
    public ValueAccessor createValueAccessor(final AccessType accessType, final String className, final PersistentField member)
            throws NoSuchFieldException, NoSuchMethodException {
        final String attributeName = member.getFieldName();
        if (accessType == AccessType.FIELD) {
            final Field field = getFieldByName(className, attributeName);
            if (field == null) {
                throw new NoSuchFieldException("The class >>" + className + "<< has no field named >>" + attributeName + "<<.");
            }
            final Copier copier = getCopier(member, field.getType());
            if (field.getType().isPrimitive()) {
                return new PrimitiveFieldValueAccessor(field, copier);
            }
            else {
                return new FieldValueAccessor(field, copier);
            }
        }
        else {
            // The getter is resolved first because its return type fixes both the setter's
            // parameter type and the copier.
            final Method getter = getPropertyGetter(className, member.getFieldName());
            final Class<?> propertyType = getter.getReturnType();
            final Method setter = getPropertySetter(className, member.getFieldName(), propertyType);
            final Copier copier = getCopier(member, propertyType);
            if (propertyType.isPrimitive()) {
                return new PrimitivePropertyValueAccessor(getter, setter, copier);
            }
            else {
                return new PropertyValueAccessor(getter, setter, copier);
            }
        }
    }

    /**
     * Returns the map built in the constructor; a class outside the unit gives null, because no
     * map is created on demand.
     */
    public ValueAccessorMap createValueAccessorMap(final PersistentClass persistentClass) {
        return valueAccessorMapMap.get(persistentClass);
    }

    /**
     * Copies a primary key value according to its runtime class. A null original throws
     * NullPointerException, and a type with no matching copier throws IllegalArgumentException.
     */
    public static Object copyPkValue(final Object original) {
        final Copier copier = getPrimitiveCopier(original.getClass());
        return copier.copy(original);
    }

    /**
     * Chooses a copier for plain values by type. The order matters: java.sql Date, Timestamp and
     * Time are subclasses of java.util.Date, so they are tested first, otherwise a Timestamp would
     * get UtilDateCopier and come back as a plain Date. Strings, numbers and enums are also
     * Serializable but are caught by the first branch.
     */
    static Copier getPrimitiveCopier(final Class<?> fieldClass) {
        final Copier copier;
        if (fieldClass.isPrimitive() || Character.class == fieldClass || Boolean.class == fieldClass || String.class == fieldClass
                || Number.class.isAssignableFrom(fieldClass) || Enum.class.isAssignableFrom(fieldClass)) {
            copier = GenericCopier.INSTANCE;
        }
        else if (Date.class.isAssignableFrom(fieldClass)) {
            copier = SqlDateCopier.INSTANCE;
        }
        else if (Timestamp.class.isAssignableFrom(fieldClass)) {
            copier = SqlTimestampCopier.INSTANCE;
        }
        else if (Time.class.isAssignableFrom(fieldClass)) {
            copier = SqlTimeCopier.INSTANCE;
        }
        else if (java.util.Date.class.isAssignableFrom(fieldClass)) {
            copier = UtilDateCopier.INSTANCE;
        }
        else if (Calendar.class.isAssignableFrom(fieldClass)) {
            copier = UtilCalendarCopier.INSTANCE;
        }
        else if (byte[].class == fieldClass) {
            copier = ByteArrayCopier.INSTANCE;
        }
        else if (char[].class == fieldClass) {
            copier = CharArrayCopier.INSTANCE;
        }
        else if (Byte[].class == fieldClass) {
            copier = WrapperByteArrayCopier.INSTANCE;
        }
        else if (Character[].class == fieldClass) {
            copier = WrapperCharacterArrayCopier.INSTANCE;
        }
        else if (Serializable.class.isAssignableFrom(fieldClass)) {
            copier = SerializableCopier.INSTANCE;
        }
        else {
            // A type that is not Serializable, such as Object itself, ends here.
            throw new IllegalArgumentException("No copier is available for the type >>" + fieldClass.getName() + "<<.");
        }
        return copier;
    }

    /**
     * Picks the copier from the attribute's mapping kind before its Java type: to-one relations,
     * to-many relations and embedded attributes each get their own copier, and every other
     * attribute falls back to getPrimitiveCopier.
     */
    Copier getCopier(final PersistentField field, final Class<?> fieldClass) throws NoSuchFieldException, NoSuchMethodException {
        if (field instanceof SideOfRelationshipToSingle) {
            // The target type must itself be a persistent class of this unit, looked up by its
            // fully qualified name; a relation to any other type fails.
            if (persistenceUnit.getPersistentClassById(fieldClass.getName()) != null) {
                return EntityCopier.INSTANCE;
            }
            else {
                throw new IllegalArgumentException("Illegal relation to unknown entity of type >>" + fieldClass.getName() + "<<.");
            }
        }
        else if (field instanceof SideOfRelationshipToMultiple) {
            if (isRelationTypeSupported(fieldClass)) {
                // Set and List are tested before Map and the Collection fallback, so for example
                // an ArrayList field gets ListCopier and a plain Collection field gets
                // CollectionCopier.
                if (Set.class.isAssignableFrom(fieldClass)) {
                    return SetCopier.INSTANCE;
                }
                else if (List.class.isAssignableFrom(fieldClass)) {
                    return ListCopier.INSTANCE;
                }
                else if (Map.class.isAssignableFrom(fieldClass)) {
                    return MapCopier.INSTANCE;
                }
                else {
                    return CollectionCopier.INSTANCE;
                }
            }
            else {
                throw new IllegalArgumentException("No copier is available for the type >>" + fieldClass.getName() + "<<, only "
                        + List.class.getName() + ", " + Set.class.getName() + " and " + Collection.class.getName()
                        + " are currently supported by this implementation.");
            }
        }
        else if (field instanceof EmbeddedPersistentField) {
            // Builds one accessor for each single field and then for each nested embedded field of
            // the embeddable class, using the embedded attribute's own access type. Nested
            // embedded fields come back into this branch through createValueAccessor, so copying
            // recurses through every level.
            final EmbeddedPersistentField outerField = (EmbeddedPersistentField)field;
            final List<ValueAccessor> accessors = new ArrayList<ValueAccessor>();
            for (final SinglePersistentField innerField : outerField.getSingleFields()) {
                accessors.add(createValueAccessor(outerField.getAccessType(), fieldClass.getName(), innerField));
            }
            for (final EmbeddedPersistentField embeddedPersistentField : outerField.getEmbeddedFields()) {
                accessors.add(createValueAccessor(outerField.getAccessType(), fieldClass.getName(), embeddedPersistentField));
            }
            return new EmbeddedFieldCopier(accessors.toArray(new ValueAccessor[accessors.size()]), fieldClass);
        }
        else {
            return getPrimitiveCopier(fieldClass);
        }
    }

    /**
     * Accepts any type assignable to Set, List, Collection or Map, subtypes included; for example
     * ArrayList and HashMap pass, but an array does not.
     */
    public static final boolean isRelationTypeSupported(final Class<?> relationType) {
        if (Set.class.isAssignableFrom(relationType)) {
            return true;
        }
        if (List.class.isAssignableFrom(relationType)) {
            return true;
        }
        if (Collection.class.isAssignableFrom(relationType)) {
            return true;
        }
        if (Map.class.isAssignableFrom(relationType)) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public static boolean isEqual(final Object o1, final Object o2) {
        // The exact runtime classes must match, so Integer 1 and Long 1 compare unequal before any
        // copier is asked; a null argument throws NullPointerException.
        if (!o1.getClass().equals(o2.getClass())) {
            return false;
        }

        // Both values share one class here, so the copier chosen for o1 also fits o2.
        final Copier copier = getPrimitiveCopier(o1.getClass());
        return copier.isEqual(o1, o2);
    }

    public static int getHashCode(final Object o1) {
        // Uses the same type-based copier choice as isEqual, so comparing and hashing follow one
        // rule for each type; a null value throws NullPointerException.
        final Copier copier = getPrimitiveCopier(o1.getClass());
        return copier.getHashCode(o1);
    }

}
