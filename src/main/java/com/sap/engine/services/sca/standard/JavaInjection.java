/*
 * Fills an SCA component implementation object by reflection. `inject` walks the target class's
 * own declared fields, then its one-argument void setters, and hands each to `browseMember`.
 * `browseMember` checks the member for the annotations Reference, Property, ConversationID,
 * Callback, ComponentName and Context, resolves a value from the component context, and writes it
 * through the field or method Injector. `injectConversationalId` is a narrower pass that only
 * fills ConversationID members with a given id; run after `inject`, it replaces the null that
 * `inject` writes there. Members inherited from superclasses are not visited.
 */
package com.sap.engine.services.sca.standard;

import com.sap.engine.interfaces.sca.runtime.ServiceInstance;
import com.sap.engine.services.sca.runtime.ComponentContextImpl;
import com.sap.tc.logging.Location;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.osoa.sca.ComponentContext;
import org.osoa.sca.annotations.Callback;
import org.osoa.sca.annotations.ComponentName;
import org.osoa.sca.annotations.Context;
import org.osoa.sca.annotations.ConversationID;
import org.osoa.sca.annotations.Property;
import org.osoa.sca.annotations.Reference;

public class JavaInjection {

	/**
	 * Used only to trace exceptions that the two injectors catch and swallow.
	 */
	private static final Location LOCATION = Location.getLocation(JavaInjection.class.getName());

	/**
	 * The context must be a ComponentContextImpl, or the cast fails with ClassCastException.
	 * Fields are handled before setters, so when a field and its setter are both annotated, the
	 * setter's write lands last.
	 */
	public void inject(final Object target, final ComponentContext componentContext) {
		final ComponentContextImpl context = (ComponentContextImpl) componentContext;
		
		Class<?> type = target.getClass();
		for (Field field : type.getDeclaredFields()) {
			browseField(target, field, context);
		}
		for (Method method : type.getDeclaredMethods()) {
			Class<?> returnType = method.getReturnType();
			String methodName = method.getName();
			Class<?>[] types = method.getParameterTypes();
			// Setter filter: void return, a name of "set" plus at least one more character, and
			// exactly one parameter. For example, setFoo(String) qualifies, while set(String) and
			// setFoo(String, int) do not.
			if (
					returnType == void.class &&
					methodName.startsWith("set") &&
					methodName.length() > 3 &&
					types != null &&
					types.length == 1
			) {
				browseSetterMethod(target, method, context);
			}
		}
	}

	public void injectConversationalId(final Object target, final Object conversationalId) {
		Class<?> type = target.getClass();
		for (Field field : type.getDeclaredFields()) {
			// Fields go through the field injector and qualifying setters below through the method
			// injector, using the same setter filter as inject.
			browseConversationalId(target, field, fieldInjector, conversationalId);
		}
		for (Method method : type.getDeclaredMethods()) {
			Class<?> returnType = method.getReturnType();
			String methodName = method.getName();
			Class<?>[] types = method.getParameterTypes();
			if (
					returnType == void.class &&
					methodName.startsWith("set") &&
					methodName.length() > 3 &&
					types != null &&
					types.length == 1
			) {
				browseConversationalId(target, method, methodInjector, conversationalId);
			}
		}
	}

	private void browseField(final Object target, final Field field, final ComponentContextImpl context) {
		browseMember(target, field, field.getName(), field.getType(), fieldInjector, context);
	}
	
	private void browseSetterMethod(final Object target, final Method method, final ComponentContextImpl context) {
		String methodName = method.getName();
		// Derives the member name by lower-casing only the fourth character: setServiceRef gives
		// serviceRef, and setURL gives uRL.
		String memberName = Character.toLowerCase(methodName.charAt(3)) + methodName.substring(4);
		browseMember(target, method, memberName, method.getParameterTypes()[0], methodInjector, context);
	}
	
	/**
	 * Each annotation is checked on its own, so a member with several of them is written once per
	 * annotation and the last write wins. memberName is the lookup key for references and
	 * properties in the artifact, while type selects the service interface.
	 */
	private <B> void browseMember(
			final Object target,
			final AccessibleObject member,
			final String memberName,
			final Class<B> type,
			final Injector injector,
			final ComponentContextImpl context
	) {
		Reference resource = member.getAnnotation(Reference.class);
		
		if (resource != null) {
			// Looks up the reference by member name; exactly one instance is injected as the
			// service itself, and any other count is injected as a List of services.
			List<ServiceInstance<B>> serviceImpl = context.getServiceReference(context.getArtifact().getReference(memberName), type);

			if (serviceImpl != null && serviceImpl.size() == 1){
				B toBeInjected = serviceImpl.get(0).getService();
				injector.injectMember(member, target, toBeInjected);
			}else {
				// several references: inject them as a list
				List<B> serviceReferences = new ArrayList<B>();
				for (ServiceInstance<B> serviceInstance : serviceImpl) {
					serviceReferences.add(serviceInstance.getService());
				}
				injector.injectMember(member, target, serviceReferences);
			}
		}
		
		Property property = member.getAnnotation(Property.class);
		if (property != null) {
			// The property value is looked up by member name in the component artifact.
			injector.injectMember(member, target, context.getArtifact().getProperty(memberName));
		}
		
		ConversationID conversationID = member.getAnnotation(ConversationID.class);
		if (conversationID != null) {
			// no conversation ID is known here, so null is injected
			Object id = null;
			injector.injectMember(member, target, id);
		}
		
		Callback callback = member.getAnnotation(Callback.class);
		if (callback != null) {
			// The callback is resolved by the member's type, not by its name.
			ServiceInstance serviceImpl = context.getCallbackReference(type);
			injector.injectMember(member, target, serviceImpl.getService());
		}
		
		ComponentName componentName = member.getAnnotation(ComponentName.class);
		if (componentName != null) {
			injector.injectMember(member, target, context.getArtifact().getComponentDescription().getName());
		}
		
		Context context2 = member.getAnnotation(Context.class);
		if (context2 != null) {
			injector.injectMember(member, target, context);
		}
	}
	
	/**
	 * Only ConversationID is considered here; every other member keeps what inject wrote.
	 */
	private <B> void browseConversationalId(final Object target, final AccessibleObject member, final Injector injector, final Object conversationalId) {
		ConversationID conversationID = member.getAnnotation(ConversationID.class);
		if (conversationID != null) {
			injector.injectMember(member, target, conversationalId);
		}
	}
	
	/**
	 * Writes via Field.set. Argument and access exceptions are traced and not rethrown, so the
	 * remaining members are still processed.
	 */
	private static final Injector fieldInjector = new Injector() {
		
		public void injectMember(AccessibleObject member, Object target, Object value){
			try {
				((Field)member).set(target, value);
			} catch (IllegalArgumentException e) {
				LOCATION.traceThrowableT(500, "", e);
			} catch (IllegalAccessException e) {
				LOCATION.traceThrowableT(500, "", e);
			}
		}
		
	};

	/**
	 * Calls the setter with the value as its only argument. Its checked exceptions are traced and
	 * not rethrown, while unchecked exceptions from invoke are not caught here.
	 */
	private static final Injector methodInjector = new Injector() {
		
		public void injectMember(AccessibleObject member, Object target, Object value){
			try {
				((Method)member).invoke(target, value);
			} catch (IllegalAccessException e) {
				LOCATION.traceThrowableT(500, "", e);
			} catch (InvocationTargetException e) {
				LOCATION.traceThrowableT(500, "", e);
			}
		}
		
	};
	
	/**
	 * Lets browseMember treat fields and setters alike by abstracting how a value reaches the
	 * member.
	 */
	protected interface Injector {
		void injectMember(final AccessibleObject member, final Object target, final Object value);
	}

}
