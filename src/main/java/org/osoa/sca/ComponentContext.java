package org.osoa.sca;

import java.util.List;

/**
 * Provides access to information and methods which allow the component to
 * interact with the SCA runtime. It also provides helper methods for dealing
 * with the complexities of injection of references into composite-scoped
 * components.
 */
public interface ComponentContext
{

	/**
	 * Returns the URI of the component. The component name is relative to the
	 * SCA domain, and takes into account the implementation type to make sure
	 * that it is unique across all components running in the domain.
	 * 
	 * @return the URI of the component.
	 */
	String getURI();

	/**
	 * Returns a CallableReference or ServiceReference corresponding to a
	 * specific type of entity represented by a component. The target object
	 * MUST be a reference to a Java implementation instance, a reference
	 * proxy, a callback instance or a callback proxy.
	 * 
	 * If the target object is a reference to a Java implementation instance, a
	 * ServiceReference object is returned with the Business Interface of the
	 * implementation
	 * 
	 * If the target is a reference proxy, this method returns a
	 * ServiceReference object that corresponds to this reference proxy - this
	 * object can be used to dynamically retarget the reference.
	 * 
	 * If the target is a service callback instance, a CallbackReference object
	 * is returned for the the associated callback interface.
	 * 
	 * If the target is a callback proxy, a CallbackReference object
	 * corresponding to the callback proxy is returned.
	 * 
	 * If the target object is not an appropriate object representing the
	 * component's implementation instance, reference proxy or callback, an
	 * IllegalArgumentException is thrown.
	 * 
	 * @param <B>
	 *            the Java type of the target reference
	 * @param <R>
	 *            the type CallableReference/ServiceReference
	 * @param target
	 *            the implementation instance proxy into the CallableReference
	 *            to be returned
	 * @return the ServiceReference object for this target or the
	 *         CallableReference corresponding to the callback representing this
	 *         target
	 * @throws IllegalArgumentException
	 *             if the target object is not a reference to a Java
	 *             implementation instance, a reference proxy or a callback
	 *             instance
	 */
	<B, R extends CallableReference<B>> R cast(B target) throws IllegalArgumentException;

	/**
	 * Returns the service object performing the role of the target for the
	 * local reference 'name' defined by the component. The service associated
	 * with the reference can be defined statically via binding.sca next
	 * attribute or dynamically by the method
	 * {@link #getServiceReference(Class, String)}}.
	 * 
	 * This method is normally used for references that have multiplicity 0..1
	 * or 1..1, which implies that only one business interface can be associated
	 * to the reference at the moment.
	 * 
	 * This method DOES NOT return the list of current service objects
	 * performing the role of the target only for the given reference 'name'
	 * defined by the component; it rather returns the service associated with
	 * the destination target. Under these circumstances, the returned type
	 * should match the Java interface that is specified in the Java Interface.
	 * 
	 * Otherwise, this method MAY fail and return null.
	 * 
	 * @param <B>
	 *            the Java type of the target reference
	 * @param businessInterface
	 *            the target Java type as defined in the Java interface
	 * @param name
	 * 	          the name of the reference as defined in the component type for
	 *            the implementation type
	 *            If name is null, the name of the reference has to match a
	 *            reference name declared by the component type of the
	 *            component, specified by the value returned from
	 *            getURI()}, otherwise, the method MAY fail and return null.
	 * @return the current highest-priority service object performing the role
	 *         of the target defined by the Java interface for the component
	 *         instance performing the method call
	 * @throws ClassCastException
	 *             If the Java interface implemented by the returned service
	 *             object does not match the Java interface that is passed to
	 *             the method.
	 */
	<B> B getService(Class<B> businessInterface, String name);

	/**
	 * Returns a list of all current service objects performing the role of the
	 * target for the local reference 'name' defined by the component. The
	 * service associated with the reference can be defined statically via
	 * binding.sca next attribute or dynamically by the method
	 * {@link #getServiceReference(Class, String)}}.
	 * 
	 * This method is normally used for references that have multiplicity 0..n
	 * or 1..n, which implies that zero or more business interface services can
	 * be associated to the reference.
	 * 
	 * This method only retrieves the list of current service objects performing
	 * the role of the target for the given reference 'name' defined by the
	 * component; Under these circumstances, the returned type should match the
	 * Java interface that is specified in the Java Interface.
	 * 
	 * Otherwise, this method MAY fail and return an empty list {}.
	 * 
	 * @param <B>
	 *            the Java type of the target reference
	 * @param <B>
	 *            the type of the services
	 * @param businessInterface
	 *            the Java interface describing the target services. This Java
	 *            interface MUST be available as one of the current target
	 *            services.
	 * @param name
	 *            the name of the reference as defined in the component type for
	 *            the implementation type. If name is null, the name of the
	 *            reference has to match a reference name declared by the
	 *            component type of the component, specified by the value
	 *            returned from {@link #getURI()}, otherwise, the method fails
	 *            and returns an empty list {}.
	 * @return all the current services instances performing the role of the
	 *         target defined by the Java interface for the component instance
	 *         performing this method call
	 * @throws ClassCastException
	 * 	         If the Java interface implemented by the returned service
	 *            objects does not match the Java interface that is passed to
	 *            this method.
	 */
	<B> List<B> getServices(Class<B> businessInterface, String name);

	/**
	 * Returns a list of ServiceReference objects corresponding to the targets
	 * for the local reference 'name' defined by the component.
	 * 
	 * This method is normally used for references that have multiplicity 0..n
	 * or 1..n, which implies that zero or more business interface services can
	 * be associated to the reference.
	 * 
	 * This method only retrieves the list of ServiceReference objects
	 * corresponding to the targets for the local reference 'name' defined by
	 * the component; Under these circumstances, the returned type should match
	 * the Java interface that is specified in the Java interface.
	 * 
	 * Otherwise, this method MAY fail and return an empty list {}.
	 * 
	 * @param <B>
	 *            the Java type of the target reference,
	 * @param <B>
	 *            the type of the service
	 * @param businessInterface
	 *            the Java interface describing the target services. This Java
	 *            interface MUST be available as one of the current target
	 *            services.
	 * @param name
	 * 	          the name of the reference as defined in the component type for
	 *            the implementation type. If name is null, the name of the
	 *            reference has to match a reference name declared by the
	 *            component type of the component, specified by the value
	 *            returned from getURI()}, otherwise, the method MAY fail and
	 *            return an empty list {}.
	 * @return a list of the ServiceReference objects for this component that
	 *         have the Java interface specified as type. The returned Java
	 *         interface for each ServiceReference object MUST match the Java
	 *         interface that is passed as parameter.
	 * @throws ClassCastException
	 *             If the Java interface implemented by the returned service
	 *             references does not match the Java interface that is passed
	 *             to this method.
	 */
	<B> List<ServiceReference<B>> getServiceReferences(Class<B> businessInterface, String name);

	/**
	 * Returns a list of objects corresponding to the values for the given
	 * property declared by the component.
	 * 
	 * This method can be used to retrieve the values of the property 'name'
	 * defined by a component.
	 * 
	 * It can only be used for properties that are declared with a
	 * multiplicity different than 0..1 or 1..1 in the component type for the
	 * component.
	 * 
	 * Normally, this method is used for properties that are declared with an XML
	 * based data type, in which case the returned objects represent the list of
	 * DOM subelements under the outer property element set for the component.
	 * 
	 * The outer property element is not considered as a DOM subelement and is
	 * not returned. When the values of a property are of a simple type, the
	 * returned list of strings contains the values of the property elements.
	 * 
	 * This use case also applies when the property declares a list of awa:int,
	 * but does not work when the property is of a simple type and there is
	 * actually a single element with a list of values for that property.
	 * @param <B>
	 * 		the type of the property
	 * @param businessInterface
	 *            the Java interface describing the target services. This Java
	 *            interface MUST be available as one of the current target
	 *            services.
	 * @param propertyName
	 *            the name of the property for which we want the values. If
	 *            propertyName is null, the name of the property has to match a
	 *            property name declared by the component type of the component,
	 *            specified by the getURI() method, otherwise, this
	 *            method MAY fail and return an empty list {}.
	 * @return a list of objects containing the values of the property
	 *         names declared by the component instance performing this method
	 *         call.
	 * @throws ClassCastException -
	 *             If the Java interface implemented by the returned objects
	 *             does not match the Java interface that is passed to this
	 *             method.
	 */
	<B> List<B> getProperties(Class<B> businessInterface, String propertyName);

	/**
	 * Returns a ServiceReference with the Java business interface directly from
	 * the local reference 'name' defined by the component.
	 * 
	 * This method can only be used for references that are not autowired and
	 * that have multiplicity 0..1 or 1..1.
	 * 
	 * @param <B>
	 *            the Java type of the target reference
	 * @param businessInterface
	 *            the Java interface which will be used for the target of the
	 *            local reference. The return Java interface from the
	 *            ServiceReference object MUST be the same as this Java
	 *            interface. If businessInterface is specified, it has to
	 *            match # one of the types supported by the local reference used
	 *            as parameter, otherwise IllegalArgumentException is thrown
	 * @param name
	 * 	          the name of the reference as defined in the component type for
	 *            the implementation type. If name is null, the name of the
	 *            reference to be used will be the single reference declared by
	 *            the component type of the component specified by the value
	 *            returned from {@link #getURI()}
	 * @return the ServiceReference matching the name 'name' of the reference
	 *         and with the businessInterface as business interface. If Java
	 *         type is specified, the returned Java interface MUST be the same
	 *         as this Java interface.
	 * @throws IllegalArgumentException
	 * 			if the business interface is specified and does not match the one 
	 * 			used to represent this reference
	 */
	<B> ServiceReference<B> getServiceReference(Class<B> businessInterface, String name);

	/**
	 * Returns the decoded Java object corresponding to the DOM subelements
	 * representing the value of the property 'name' declared by the component.
	 * 
	 * This method can only be used for properties that are declared with a
	 * multiplicity of 0..1 or 1..1 in the this type of the component.
	 * Normally, this method is used for properties that are declared with an XML
	 * based data type, in which case the returned Java object represents the
	 * decoding of the DOM subelement under the outer property element set for
	 * the component.
	 * 
	 * The decoded object depends on the declaration of the property, as
	 * follows:
	 * 
	 * 1. if the property declaration uses an XML schema from a number of
	 * built-in elements or from other sources, like JAXB element or simple
	 * type, then returned property object MUST be of the appropriate Java type
	 * corresponding to these declarations;
	 * 
	 * 2. if the property declaration uses an XML element declaration and
	 * unmarshalling is supported for that element, the returned object MUST be
	 * of the appropriate Java type corresponding to this element. This
	 * unmarshalling support may be provided via JAXB translation or a Java
	 * specific data binding, for example 3. if the property declaration uses an
	 * XML element declaration without unmarshalling support for that element,
	 * the returned object MUST be a DOM object of type Node, which is the DOM
	 * decoding of the subelement present under the outer property element set
	 * for the component; or
	 * 
	 * 4. if the property declaration uses a complex XML schema type named
	 * 'complexXMLtype' and unmarshalling is supported for that type, then the
	 * returned property object MUST be of the appropriate Java type
	 * corresponding to this complexXMLtype. This unmarshalling support may be
	 * provided via JAXB translation or a Java specific data binding, for example
	 * 
	 * 5. if the property declaration uses a complex XML schema type without
	 * unmarshalling support for that type, the returned property object MUST be
	 * a DOM object of type Document, which has its DocumentElement set to the
	 * decoding of the XML schema value of the property; or # 6. if the property
	 * refers to a Java interface, then the returned property object MUST be the
	 * appropriate Java type corresponding to this Java interface.
	 * @param <B>
	 * 		the type of the property
	 * @param businessInterface
	 *            the Java interface describing the target services. This Java
	 *            interface MUST be available as one of the current target
	 *            services.
	 * @param propertyName
	 *            the name of the property for which we want the value. If
	 *            propertyName is null, the name of the property has to match a
	 *            property name declared by the component type of the component,
	 *            specified by the {@link #getURI()} method, otherwise, this
	 *            method MAY fail and return an empty list {} / null.
	 * @return an object containing the value of the property specified by the
	 *         property 'name' declared by the component performing this method
	 *         call.
	 * @throws ClassCastException
	 *             - the Java interface implemented by the returned object does
	 *             not match the Java interface that is passed to this method.
	 */
	<B> B getProperty(Class<B> businessInterface, String propertyName);

	/**
	 * Creates a ServiceReference for a particular Java class and interface.
	 * Useful for manually creating a ServiceReference for an object returned
	 * through a property value, where no existing reference to that target
	 * exists in the Java interface.
	 * 
	 * It should be invoked only with Java interface that is expected to be
	 * retrieved using the reference
	 * 
	 * @param <B>
	 *            the Java type of the target reference's service
	 * @param businessInterface
	 *            the Java interface which will be used for the target of the
	 *            reference.
	 * @return a ServiceReference for a particular business interface class
	 */
	<B> ServiceReference<B> createSelfReference(Class<B> businessInterface);

	/**
	 * Creates a ServiceReference for a particular Java class and interface.
	 * Useful for manually creating a ServiceReference for an object returned
	 * through a property value, where no existing reference to that target
	 * exists in the Java interface.
	 * 
	 * It should be invoked only with Java interface that is expected to be
	 * retrieved using the reference and with themes which MUST match the one
	 * associated with the reference, as defined in the component type
	 * 
	 * @param <B>
	 *            the Java type of the target reference's service
	 * @param businessInterface
	 *            the Java interface which will be used for the target of the
	 *            reference.
	 * @param name
	 *            the name of the reference to be used
	 * @return a ServiceReference for a particular business interface class
	 */
	<B> ServiceReference<B> createSelfReference(Class<B> businessInterface, String name);

	/**
	 * Retrieves the SCA RequestContext for the current service operation. This
	 * method need only be called to retrieve the context, and callers should
	 * not cache the context, since a new context object will be returned on
	 * every operation. This method returns null when not called within a
	 * service operation, for example, from inside a constructor
	 * 
	 * @return the request context for a current request, or null when not
	 *         called within a service operation
	 */
	RequestContext getRequestContext();
}
