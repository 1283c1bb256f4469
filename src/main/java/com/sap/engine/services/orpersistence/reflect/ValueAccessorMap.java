/*
 * Builds, once per entity class, a lookup from each persistent field to a ValueAccessor, including
 * chained accessors for fields nested inside embedded objects, and derives a primary key accessor
 * from that lookup. The constructor fills the map first, then builds the primary key accessor
 * (which reads the map), then checks for a usable no-args constructor and a non-final class, and
 * finally records the getter and setter names of primary key and version properties. After
 * construction the instance answers field lookups, builds comparators for ordering by fields, and
 * creates plain entity instances and, when a proxy generator factory was given, hollow proxies.
 */
package com.sap.engine.services.orpersistence.reflect;

import com.sap.engine.services.orpersistence.client.LazilyLoadable;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.model.ormappingmodel.AccessType;
import com.sap.engine.services.orpersistence.model.ormappingmodel.DeclaringClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.EmbeddedPersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.IdField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.OrderByItem;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentClass;
import com.sap.engine.services.orpersistence.model.ormappingmodel.PersistentField;
import com.sap.engine.services.orpersistence.model.ormappingmodel.SinglePersistentField;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;
import com.sap.jpa.proxy.MethodInterceptor;
import com.sap.jpa.proxy.ProxyGenerator;
import com.sap.jpa.proxy.ProxyGeneratorFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.PersistenceException;

/**
 * Maps an <code>PersistentField</code> to a {@link ValueAccessor} for the appropriate
 * java class.
 *
 * Also contains all accessor methods that are necessary for
 * distinguishing them from normal property accessor methods.
 */
public final class ValueAccessorMap<T> {

	private final static Logger LOG = PersistenceProviderImpl.createLog(ValueAccessorMap.class);

	/**
	 * Empty parameter-type array, so getDeclaredConstructor looks up the constructor that takes no
	 * arguments.
	 */
	private static final Class<?>[] NO_ARGS = new Class<?>[0];

	private final ValueAccessorFactory factory;

	/**
	 * HashMap keyed by PersistentField through its equals and hashCode; holds the top-level
	 * single, embedded and relationship fields, plus every single field reached inside embedded
	 * objects, mapped to an EmbeddedFieldAccessor chain.
	 */
	private final Map<PersistentField, ValueAccessor> map = new HashMap<PersistentField, ValueAccessor>();

	private final String className;
	private final PersistentClass persistentClass;
	private final Class<T> clazz;
	/**
	 * Either the map's accessor for an embedded primary key field, the accessor of a sole id field
	 * whose type matches the id class, or an IdClassAccessor built from several accessors.
	 */
	private final ValueAccessor primaryKeyAccessor;
	/**
	 * Holds method names only, so membership checks ignore parameter types; stays empty unless the
	 * class uses property access.
	 */
	private final Set<String> primaryKeyAccessorMethods;
	private final Set<String> versionAccessorMethods;
	private final Constructor<T> constructor;
	/**
	 * Chosen in the constructor: delegates to the given EntityFactory when one was passed,
	 * otherwise to the reflective constructor.
	 */
	private final NewEntityFactory newEntityFactory;
	/**
	 * Null when no proxy generator factory was passed, in which case newHollowInstance throws.
	 */
	private final ProxyGenerator<T> proxyGenerator;

	/**
	 * @param proxyGeneratorFactory    not null if the proxies called hollow objects should be created for this class
	 * @throws PersistenceException if there is no public or protected, no-args constructor
	 */
	ValueAccessorMap(ValueAccessorFactory factory, PersistentClass metaData, Class<T> clazz, final EntityFactory entityFactory, ProxyGeneratorFactory proxyGeneratorFactory) {
		this.factory = factory;
		this.clazz = clazz;
		this.className = this.clazz.getName();
		this.persistentClass = metaData;

		// Top-level fields must be in the map before embedded processing and before
		// createPrimaryKeyAccessor, which reads them through getValueAccessor.
		addFields(persistentClass.getSingleFields());
		addFields(persistentClass.getEmbeddedFields());
		addFields(persistentClass.getRelationships());

		//we need to treat embedded fields specially, especially in case of multiple levels
		//of embedded fields
		for (final EmbeddedPersistentField embedded: persistentClass.getEmbeddedFields()) {
			// Accessor for the embedded field on the entity itself; it becomes the first link of
			// the chain handed to the recursive helper.
			final ValueAccessor embeddedFieldAccessor = createFieldAccessor(embedded, factory, persistentClass.getAccessType(), className);

			createAccessorsForEmbeddedField(
				Collections.<ValueAccessor>singletonList(embeddedFieldAccessor),
				embedded,
				persistentClass,
				factory,
				map,
				className
			);
		}

		//needs the map
		primaryKeyAccessor = createPrimaryKeyAccessor();

		//see if we can instantiate the objects
		try {
			// getDeclaredConstructor finds a constructor of any visibility declared by the class
			// itself; the visibility is checked below.
			this.constructor = clazz.getDeclaredConstructor(NO_ARGS);
		} catch (NoSuchMethodException e) {
			LOG.debug(e);
			throw new PersistenceException("The entity >>" + clazz.getName() + "<< has no public or protected no-args constructor.");
		}

		// A public constructor is used as is, a protected one is made accessible, and a private or
		// package-private one is rejected with the same message as a missing one.
		if (!Modifier.isPublic(this.constructor.getModifiers())) {
			if (!Modifier.isProtected(this.constructor.getModifiers())) {
				throw new PersistenceException("The entity >>" + clazz.getName() + "<< has no public or protected no-args constructor.");
			} else {
				this.constructor.setAccessible(true);
			}
		}

		// Final entity classes are rejected even when no proxy generator factory was given.
		if (Modifier.isFinal(clazz.getModifiers())) {
			throw new PersistenceException("The entity >>" + clazz.getName() + "<< is final.");
		}

		// These sets are filled only after the constructor and finality checks pass, so a rejected
		// class never reaches the property lookups.
		primaryKeyAccessorMethods = new HashSet<String>();
		addPrimaryKeyAccessorMethods();

		versionAccessorMethods = new HashSet<String>(2);
		addVersionAccessorMethods();

		// Both anonymous factories capture their source, so newInstance only has to delegate to
		// whichever one was chosen here.
		if (entityFactory == null) {
			newEntityFactory = new NewEntityFactory() {
				public Object newEntity() throws IllegalAccessException {
					return createNewInstance();
				}
			};
		} else {
			newEntityFactory = new NewEntityFactory() {
				public Object newEntity() throws IllegalAccessException {
					return entityFactory.newEntity(clazz);
				}
			};
		}

		if (proxyGeneratorFactory != null) {
			//we are extending T, so we use object instances on T
			proxyGenerator = proxyGeneratorFactory.createProxyGenerator(clazz, LazilyLoadable.class);
		} else {
			proxyGenerator = null;
		}
	}

	/**
	 * Tries three cases in order: an embedded primary key field yields its map accessor; exactly
	 * one id field whose type matches the id class name yields that field's accessor (id class
	 * java.lang.Long with field type long matches); anything else yields an IdClassAccessor. Must
	 * run after the map is filled.
	 */
	private ValueAccessor createPrimaryKeyAccessor() {
		final EmbeddedPersistentField embeddedPKField = persistentClass.getEmbeddedPKField();

		if (embeddedPKField != null) {
			return getValueAccessor(embeddedPKField);
		}

		final String idClassName = persistentClass.getIdClassName();

		final IdField[] singlePKFields = persistentClass.getSinglePKFields();

		if (singlePKFields.length == 1) {
			final IdField primaryKeyField = singlePKFields[0];

			if (typeNameEquals(idClassName, primaryKeyField.getTypeName())) {
				return getValueAccessor(primaryKeyField);
			}
		}

		// Parallel arrays: index i in both refers to singlePKFields[i], pairing the entity's
		// accessor with the accessor for the same-named member of the id class.
		final ValueAccessor[] entityAccessors = new ValueAccessor[singlePKFields.length];
		final ValueAccessor[] idClassAccessors = new ValueAccessor[singlePKFields.length];

		for (int i = 0; i < singlePKFields.length; i++) {
			final PersistentField field = singlePKFields[i];

			try {
				// getValueAccessor throws its own PersistenceException for a field absent from the
				// map; the catches below cover only the id class lookup.
				entityAccessors[i] = getValueAccessor(field);

				idClassAccessors[i] = factory.createValueAccessor(
					persistentClass.getAccessType(), idClassName, field
				);
			} catch (NoSuchFieldException e) {
				LOG.debug(e);
				throw new PersistenceException("The class >>"
					+ idClassName + "<< does not have a field >>" + field.getFieldName() + "<<.", e);
			} catch (NoSuchMethodException e) {
				LOG.debug(e);
				throw new PersistenceException("The class >>"
					+ idClassName + "<< does not have a property >>" + field.getFieldName() + "<<.", e);
			}
		}

		try {
			//we need the correct classloader
			final Class<?> idClass = Class.forName(idClassName, true, clazz.getClassLoader());

			return new IdClassAccessor(entityAccessors, idClassAccessors, idClass);
		} catch (ClassNotFoundException e) {
			LOG.debug(e);
			throw new RuntimeException(e);
		}
	}

	/** Returns <code>true</code>, if <code>typeName</code> and <code>possiblyPrimitiveTypeName</code>
	 * represent the same type. A primitive type matches its wrapper type.
	 */
	private static final boolean typeNameEquals(String typeName, String possiblyPrimitiveTypeName) {
		// Only the second argument may be a primitive name, so the check is not symmetric:
		// ("java.lang.Integer", "int") gives true, while ("int", "java.lang.Integer") falls
		// through every branch to false.
		if (typeName.equals(possiblyPrimitiveTypeName)) {
			return true;
		}

		if (Boolean.TYPE.getName().equals(possiblyPrimitiveTypeName)) {
			return typeName.equals(Boolean.class.getName());
		}

		if (Byte.TYPE.getName().equals(possiblyPrimitiveTypeName)) {
			return typeName.equals(Byte.class.getName());
		}

		if (Character.TYPE.getName().equals(possiblyPrimitiveTypeName)) {
			return typeName.equals(Character.class.getName());
		}

		if (Short.TYPE.getName().equals(possiblyPrimitiveTypeName)) {
			return typeName.equals(Short.class.getName());
		}

		if (Integer.TYPE.getName().equals(possiblyPrimitiveTypeName)) {
			return typeName.equals(Integer.class.getName());
		}

		if (Long.TYPE.getName().equals(possiblyPrimitiveTypeName)) {
			return typeName.equals(Long.class.getName());
		}

		if (Float.TYPE.getName().equals(possiblyPrimitiveTypeName)) {
			return typeName.equals(Float.class.getName());
		}

		if (Double.TYPE.getName().equals(possiblyPrimitiveTypeName)) {
			return typeName.equals(Double.class.getName());
		}

		return false;
	}

	/**
	 * Fill the map with fields.
	 */
	private void addFields(PersistentField[] fields) {
		// A field equal to one already in the map replaces its accessor.
		for (PersistentField field : fields) {
			map.put(
				field,
				createFieldAccessor(field, factory, persistentClass.getAccessType(), className)
			);
		}
	}

	/**
	 * Resolves the accessor against the field's declaring Java class, so an inherited field is
	 * looked up on the class that declares it; className is used only in error messages.
	 */
	private static ValueAccessor createFieldAccessor(
		PersistentField field,
		ValueAccessorFactory factory,
		AccessType accessType,
		String className
	) {
		try {
			return factory.createValueAccessor(
				accessType, field.getDeclaringJavaClassName(), field
			);
		} catch (NoSuchFieldException e) {
			LOG.debug(e);
			throw new PersistenceException("The class >>" + className + "<< does not have a field >>"
				+ field.getFieldName() + "<<.", e);
		} catch (NoSuchMethodException e) {
			LOG.debug(e);
			throw new PersistenceException("The class >>" + className + "<< does not have a property >>"
				+ field.getFieldName() + "<<.", e);
		}
	}

	//a helper method to deal with multiple levels of embedded objects
	public static void createAccessorsForEmbeddedField(
		List<ValueAccessor> outer,
		EmbeddedPersistentField embeddedField,
		DeclaringClass declaringClass,
		ValueAccessorFactory factory,
		Map<PersistentField, ValueAccessor> map,
		String className
	) {
		// For each single field of the embedded type, builds an accessor on the embedded class and
		// wraps it with the outer chain, so a read walks from the entity through each enclosing
		// embedded object to the inner field; for a path address.geo.lat, lat is keyed with the
		// chain [address, geo].
		final String embeddedClassName = embeddedField.getTypeName();

		for (final PersistentField innerField: embeddedField.getSingleFields()) {
			try {
				final ValueAccessor innerFieldAccessor = factory.createValueAccessor(
					embeddedField.getAccessType(), embeddedClassName, innerField
				);

				//combine the two
				final ValueAccessor accessor = new EmbeddedFieldAccessor(outer, innerFieldAccessor);

				map.put(innerField, accessor);
			} catch (NoSuchFieldException e) {
				LOG.debug(e);
				throw new PersistenceException(
					"The embedded class >>" + embeddedClassName
					+ "<< (embedded in class " + className
					+ ") does not have a field >>"
					+ innerField.getFieldName() + "<<.", e
				);
			} catch (NoSuchMethodException e) {
				LOG.debug(e);
				throw new PersistenceException(
					"The embedded class >>" + embeddedClassName
					+ "<< (embedded in class " + className
					+ ") does not have a property >>"
					+ innerField.getFieldName() + "<<.", e
				);
			}
		}

		//recursive call
		for (final EmbeddedPersistentField nestedEmbeddedField: embeddedField.getEmbeddedFields()) {
			// A fresh copy per nested field, so sibling embedded fields never see each other's
			// links.
			final List<ValueAccessor> nestedAccessors = new ArrayList<ValueAccessor>(outer);

			// The nested field's own accessor serves only as a link in the chain; only the single
			// fields reached through it are put in the map.
			final ValueAccessor nestedFieldAccessor = createFieldAccessor(
				nestedEmbeddedField, factory, embeddedField.getAccessType(), className
			);

			nestedAccessors.add(nestedFieldAccessor);

			createAccessorsForEmbeddedField(
				nestedAccessors,
				nestedEmbeddedField,
				embeddedField,
				factory,
				map,
				className
			);
		}
	}

	/**
	 * Returns the ValueAccessor for a field of a class.
	 */
	public ValueAccessor getValueAccessor(PersistentField field) {

		// A field not registered during construction, including one whose lookup was never
		// attempted, fails with a PersistenceException naming the field.
		ValueAccessor accessor = map.get(field);

		if (accessor == null) {
			throw new PersistenceException("The class >>"
				+ className + "<< does not have a field or property >>" + field.getFieldName() + "<<.");
		}

		return accessor;
	}

	public ValueAccessor getPrimaryKeyAccessor() {
		return primaryKeyAccessor;
	}

	/** Returns a comparator to sort <code>T</code> by the given fields and directions.
	 */
	//we currently only support single fields of the basic Java datatypes
	public Comparator getComparator(OrderByItem[] orderByItems) {
		// An empty array is rejected; a single item returns its comparator directly; several items
		// are wrapped in a CompoundComparator in the order given.
		if (orderByItems.length < 1) {
			throw new IllegalArgumentException("orderByItems must not be empty");
		}

		if (orderByItems.length == 1) {
			final OrderByItem orderBy = orderByItems[0];

			final SinglePersistentField field = orderBy.getField();

			return createSingleFieldComparator(
				field,
				orderBy.isAscending()
			);
		}

		final List<Comparator> comparators = new ArrayList<Comparator>();

		//we use a Composite to delegate the comparison
		for (final OrderByItem orderBy: orderByItems) {
			final SinglePersistentField field = orderBy.getField();

			final Comparator singleComparator = createSingleFieldComparator(
				field,
				orderBy.isAscending()
			);

			comparators.add(singleComparator);
		}

		return new CompoundComparator(comparators);
	}

	private Comparator createSingleFieldComparator(SinglePersistentField field, boolean ascending) {
		// Embedded fields are rejected before any map lookup.
		if (field instanceof EmbeddedPersistentField) {
			throw new UnsupportedOperationException("OrderBy on embedded field is not supported");
		}

		final ValueAccessor accessor = getValueAccessor(field);

		final Class<?> fieldClass = accessor.getType();

		// Number subclasses are accepted through isAssignableFrom (BigDecimal passes), whereas the
		// date and time types must match exactly, so a subclass of Date not listed here is
		// rejected.
		if (fieldClass.isPrimitive()
			|| Character.class == fieldClass
			|| Boolean.class == fieldClass
			|| String.class == fieldClass
			|| (Number.class.isAssignableFrom(fieldClass))
			|| Date.class == fieldClass
			|| Calendar.class == fieldClass
			|| java.sql.Date.class == fieldClass
			|| Time.class == fieldClass
			|| Timestamp.class == fieldClass
		) {
			return new GenericComparator(accessor, ascending);
		} else {
			//we do not check whether the field implements Comparable
			throw new UnsupportedOperationException("OrderBy on field of type "
				+ fieldClass.getName() + " is not supported");
		}
	}

	/**
	 * Returns a new instance of T that is no proxy.
	 */
	public Object newInstance() throws IllegalAccessException {
		return newEntityFactory.newEntity();
	}

	/**
	 * IllegalAccessException reaches the caller unchanged; a RuntimeException thrown inside the
	 * constructor is rethrown as is, while checked exceptions and errors from it are wrapped in a
	 * PersistenceException.
	 */
	private Object createNewInstance() throws IllegalAccessException {
		try {
			return this.constructor.newInstance();
		} catch (IllegalArgumentException e) {
			LOG.debug(e);
			throw new PersistenceException(e);
		} catch (InstantiationException e) {
			LOG.debug(e);
			throw new PersistenceException(e);
		} catch (InvocationTargetException e) {
			LOG.debug(e);

			final Throwable target = e.getCause();
			if (target instanceof RuntimeException) {
				throw ((RuntimeException) target);
			}

			throw new PersistenceException("invocation target exception", e);
		}
	}

	/**
	 * Returns a hollow proxy object.
	 *
	 * @param interceptor the interceptor handling calls on the proxy
	 */
	public Object newHollowInstance(MethodInterceptor<T> interceptor) {
		if (proxyGenerator == null) {
			throw new IllegalStateException("Internal error: proxy generation not enabled");
		}

		return proxyGenerator.newInstance(interceptor);
	}

	/** Returns <code>true</code> if this accessor method is
	 * one of the primary key accessor methods.
	 */
	public boolean isPrimaryKeyAccessorMethod(Method method) {
		// Matches by name alone, so an overload or an unrelated method with the same name also
		// counts; under field access the set is empty and this always returns false.
		if (primaryKeyAccessorMethods.contains(method.getName())) {
			return true;
		} else {
			return false;
		}
	}

	/** Returns <code>true</code> if this accessor method is
	 * one of the version accessor methods.
	 */
	public boolean isVersionAccessorMethod(Method method) {
		if (versionAccessorMethods.contains(method.getName())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Under property access only, records the getter and setter names of the embedded primary key
	 * field, or of each single id field; each setter is looked up with the getter's return type as
	 * its parameter type.
	 */
	private void addPrimaryKeyAccessorMethods() {
		if (persistentClass.getAccessType() == AccessType.PROPERTY) {
			PersistentField persistentField = persistentClass.getEmbeddedPKField();

			try {
				if (persistentField != null) {
					final String declaringClassName = persistentField.getDeclaringJavaClassName();

					final Method propertyGetter = factory.getPropertyGetter(declaringClassName, persistentField.getFieldName());

					primaryKeyAccessorMethods.add(propertyGetter.getName());

					primaryKeyAccessorMethods.add(
						factory.getPropertySetter(
							declaringClassName,
							persistentField.getFieldName(),
							propertyGetter.getReturnType()
						).getName()
					);
				} else {
					IdField[] singlePKFields = persistentClass.getSinglePKFields();

					for (int i = 0; i < singlePKFields.length; i++) {
						persistentField = singlePKFields[i];

						final String declaringClassName = persistentField.getDeclaringJavaClassName();

						final Method propertyGetter = factory.getPropertyGetter(declaringClassName, persistentField.getFieldName());

						primaryKeyAccessorMethods.add(propertyGetter.getName());

						primaryKeyAccessorMethods.add(
							factory.getPropertySetter(
								declaringClassName,
								persistentField.getFieldName(),
								propertyGetter.getReturnType()
							).getName()
						);
					}
				}
			} catch (NoSuchMethodException e) {
				LOG.debug(e);
				// persistentField holds the field being processed when the lookup failed, so the
				// message names that field.
				throw new PersistenceException("The class >>"
					+ persistentClass.getPersistentClassId()
					+ "<< does not have a property >>"
					+ persistentField.getFieldName() + "<<.", e
				);
			}
		}
	}

	private void addVersionAccessorMethods() {
		if (persistentClass.getAccessType() == AccessType.PROPERTY) {
			final PersistentField persistentField = persistentClass.getVersionField();

			if (persistentField != null) {
				try {
					// Resolves the declaring class through its persistent class id, not through
					// the declaring Java class name used for primary key fields.
					final String declaringClassName = persistentField.getDeclaringClass().getPersistentClassId();

					final Method propertyGetter = factory.getPropertyGetter(declaringClassName, persistentField.getFieldName());

					versionAccessorMethods.add(propertyGetter.getName());

					versionAccessorMethods.add(
						factory.getPropertySetter(
							declaringClassName,
							persistentField.getFieldName(),
							propertyGetter.getReturnType()
						).getName()
					);
				} catch (NoSuchMethodException e) {
					LOG.debug(e);
					throw new PersistenceException("The class >>"
						+ persistentClass.getPersistentClassId()
						+ "<< does not have a property >>"
						+ persistentField.getFieldName() + "<<.", e
					);
				}
			}
		}
	}

	public PersistentClass getPersistentClass() {
		return persistentClass;
	}

	/**
	 * Lets the constructor fix the instantiation strategy once, so newInstance needs no branching.
	 */
	private interface NewEntityFactory {
		Object newEntity() throws IllegalAccessException;
	}
}
