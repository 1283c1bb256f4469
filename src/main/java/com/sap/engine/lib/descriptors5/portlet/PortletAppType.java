/*
 * Holds one portlet application descriptor as a mutable bean: two string attributes, a resource
 * bundle, a default namespace URI and eleven repeating elements. Each repeating element lives in a
 * private ArrayList that callers reach only through typed arrays: a setter replaces the whole list
 * with the non-null entries of its argument, and a getter hands out a fresh array copy. equals and
 * hashCode cover every field, reading the lists through those getters, so list order matters for
 * equality but not for the hash. get__ID gives a per-instance key drawn from the identity hash,
 * apart from the value-based hashCode.
 */
package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;

/**
 * Instances are mutable and have no synchronization, so a bean shared across threads needs outside
 * locking around setters and reads. The raw ArrayLists are filled only by the typed setters below,
 * so each list holds only its declared element type and never a null entry.
 */
public class PortletAppType implements Serializable, IdenticObject {
/**
 * Descriptor version string, null until set; equals compares it with String.equals and hashCode
 * adds its hash, so null counts as a distinct value that contributes 0.
 */
private String version;

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return this.version;
	}

/**
 * Identifier attribute, handled like version: null-aware in equals and adding 0 to the hash when
 * unset.
 */
private String id;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

/**
 * Backing store for the portlet entries; always non-null, starts empty, and changes only through
 * setPortlet.
 */
private ArrayList portlet = new ArrayList();

	/**
	 * Replaces rather than appends: the list is cleared first, a null array leaves it empty, and
	 * null slots are skipped. For example {a, null, b} stores [a, b], so getPortlet then returns
	 * length 2. The caller's array is not retained, but the element objects are shared by
	 * reference, so mutating one later changes this bean and its hash.
	 */
	public void setPortlet(PortletType[] portlet) {
		this.portlet.clear();
		if (portlet != null) {
			for(int i = 0; i < portlet.length; i++) {
				if (portlet[i] != null) this.portlet.add(portlet[i]);
			}
		}
	}

	/**
	 * Sizing the array to the list size lets toArray fill it in place. The result is never null,
	 * has length 0 when nothing was set, and is a new array on each call, so writing into it does
	 * not touch the bean.
	 */
	public PortletType[] getPortlet() {
		PortletType[] result = new PortletType[portlet.size()];
		portlet.toArray(result);
		return result;
	}

/**
 * Custom portlet mode entries, with the same invariants as the portlet list: non-null, no null
 * elements, order kept as given.
 */
private ArrayList customPortletMode = new ArrayList();

	/**
	 * Same replace-and-skip-nulls rule as setPortlet; passing null or an empty array clears the
	 * custom modes.
	 */
	public void setCustomPortletMode(CustomPortletModeType[] customPortletMode) {
		this.customPortletMode.clear();
		if (customPortletMode != null) {
			for(int i = 0; i < customPortletMode.length; i++) {
				if (customPortletMode[i] != null) this.customPortletMode.add(customPortletMode[i]);
			}
		}
	}

	/**
	 * Fresh copy on each call; an empty array, never null, when no modes are set.
	 */
	public CustomPortletModeType[] getCustomPortletMode() {
		CustomPortletModeType[] result = new CustomPortletModeType[customPortletMode.size()];
		customPortletMode.toArray(result);
		return result;
	}

/**
 * Custom window state entries, filled only by setCustomWindowState and kept in insertion order.
 */
private ArrayList customWindowState = new ArrayList();

	/**
	 * Clears first, so calling it twice with {x} leaves one entry, not two.
	 */
	public void setCustomWindowState(CustomWindowStateType[] customWindowState) {
		this.customWindowState.clear();
		if (customWindowState != null) {
			for(int i = 0; i < customWindowState.length; i++) {
				if (customWindowState[i] != null) this.customWindowState.add(customWindowState[i]);
			}
		}
	}

	public CustomWindowStateType[] getCustomWindowState() {
		CustomWindowStateType[] result = new CustomWindowStateType[customWindowState.size()];
		customWindowState.toArray(result);
		return result;
	}

/**
 * User attribute entries; order matters for equals, because the arrays are compared slot by slot.
 */
private ArrayList userAttribute = new ArrayList();

	public void setUserAttribute(UserAttributeType[] userAttribute) {
		this.userAttribute.clear();
		if (userAttribute != null) {
			for(int i = 0; i < userAttribute.length; i++) {
				if (userAttribute[i] != null) this.userAttribute.add(userAttribute[i]);
			}
		}
	}

	public UserAttributeType[] getUserAttribute() {
		UserAttributeType[] result = new UserAttributeType[userAttribute.size()];
		userAttribute.toArray(result);
		return result;
	}

/**
 * Security constraint entries, kept in the order the setter received them, minus any nulls.
 */
private ArrayList securityConstraint = new ArrayList();

	public void setSecurityConstraint(SecurityConstraintType[] securityConstraint) {
		this.securityConstraint.clear();
		if (securityConstraint != null) {
			for(int i = 0; i < securityConstraint.length; i++) {
				if (securityConstraint[i] != null) this.securityConstraint.add(securityConstraint[i]);
			}
		}
	}

	public SecurityConstraintType[] getSecurityConstraint() {
		SecurityConstraintType[] result = new SecurityConstraintType[securityConstraint.size()];
		securityConstraint.toArray(result);
		return result;
	}

/**
 * Single optional resource bundle, stored by reference; null means absent and adds 0 to the hash.
 */
private ResourceBundleType resourceBundle;

	public void setResourceBundle(ResourceBundleType resourceBundle) {
		this.resourceBundle = resourceBundle;
	}

	public ResourceBundleType getResourceBundle() {
		return this.resourceBundle;
	}

/**
 * Filter entries; like every list here, this one is independent of filterMapping, and nothing
 * checks that mappings refer to existing filters.
 */
private ArrayList filter = new ArrayList();

	public void setFilter(FilterType[] filter) {
		this.filter.clear();
		if (filter != null) {
			for(int i = 0; i < filter.length; i++) {
				if (filter[i] != null) this.filter.add(filter[i]);
			}
		}
	}

	public FilterType[] getFilter() {
		FilterType[] result = new FilterType[filter.size()];
		filter.toArray(result);
		return result;
	}

/**
 * Filter mapping entries, replaced as a whole by setFilterMapping.
 */
private ArrayList filterMapping = new ArrayList();

	public void setFilterMapping(FilterMappingType[] filterMapping) {
		this.filterMapping.clear();
		if (filterMapping != null) {
			for(int i = 0; i < filterMapping.length; i++) {
				if (filterMapping[i] != null) this.filterMapping.add(filterMapping[i]);
			}
		}
	}

	public FilterMappingType[] getFilterMapping() {
		FilterMappingType[] result = new FilterMappingType[filterMapping.size()];
		filterMapping.toArray(result);
		return result;
	}

/**
 * Optional default namespace; URI.equals and URI.hashCode compare the parsed URI components rather
 * than object identity.
 */
private URI defaultNamespace;

	public void setDefaultNamespace(URI defaultNamespace) {
		this.defaultNamespace = defaultNamespace;
	}

	public URI getDefaultNamespace() {
		return this.defaultNamespace;
	}

/**
 * Event definition entries, copied in from the array the setter receives.
 */
private ArrayList eventDefinition = new ArrayList();

	public void setEventDefinition(EventDefinitionType[] eventDefinition) {
		this.eventDefinition.clear();
		if (eventDefinition != null) {
			for(int i = 0; i < eventDefinition.length; i++) {
				if (eventDefinition[i] != null) this.eventDefinition.add(eventDefinition[i]);
			}
		}
	}

	public EventDefinitionType[] getEventDefinition() {
		EventDefinitionType[] result = new EventDefinitionType[eventDefinition.size()];
		eventDefinition.toArray(result);
		return result;
	}

/**
 * Public render parameter entries.
 */
private ArrayList publicRenderParameter = new ArrayList();

	public void setPublicRenderParameter(PublicRenderParameterType[] publicRenderParameter) {
		this.publicRenderParameter.clear();
		if (publicRenderParameter != null) {
			for(int i = 0; i < publicRenderParameter.length; i++) {
				if (publicRenderParameter[i] != null) this.publicRenderParameter.add(publicRenderParameter[i]);
			}
		}
	}

	public PublicRenderParameterType[] getPublicRenderParameter() {
		PublicRenderParameterType[] result = new PublicRenderParameterType[publicRenderParameter.size()];
		publicRenderParameter.toArray(result);
		return result;
	}

/**
 * Listener entries.
 */
private ArrayList listener = new ArrayList();

	public void setListener(ListenerType[] listener) {
		this.listener.clear();
		if (listener != null) {
			for(int i = 0; i < listener.length; i++) {
				if (listener[i] != null) this.listener.add(listener[i]);
			}
		}
	}

	public ListenerType[] getListener() {
		ListenerType[] result = new ListenerType[listener.size()];
		listener.toArray(result);
		return result;
	}

/**
 * Container runtime option entries; this is the last field checked by equals and the last one
 * summed by hashCode.
 */
private ArrayList containerRuntimeOption = new ArrayList();

	public void setContainerRuntimeOption(ContainerRuntimeOptionType[] containerRuntimeOption) {
		this.containerRuntimeOption.clear();
		if (containerRuntimeOption != null) {
			for(int i = 0; i < containerRuntimeOption.length; i++) {
				if (containerRuntimeOption[i] != null) this.containerRuntimeOption.add(containerRuntimeOption[i]);
			}
		}
	}

	public ContainerRuntimeOptionType[] getContainerRuntimeOption() {
		ContainerRuntimeOptionType[] result = new ContainerRuntimeOptionType[containerRuntimeOption.size()];
		containerRuntimeOption.toArray(result);
		return result;
	}

	/**
	 * Checks fields in a fixed order and returns false at the first mismatch, so a difference in
	 * version is found before any list is copied. A non-PortletAppType object, including null, is
	 * never equal.
	 */
	public boolean equals(Object object) {
		if (object == null) return false;
		if (!(object instanceof PortletAppType)) return false;
		// Reading typed's private fields directly is allowed because both objects share this
		// class.
		PortletAppType typed = (PortletAppType)object;
		if (this.version != null) {
		if (typed.version == null) return false;
			if (!this.version.equals(typed.version)) return false;
		} else if (typed.version != null) return false;
		if (this.id != null) {
		if (typed.id == null) return false;
			if (!this.id.equals(typed.id)) return false;
		} else if (typed.id != null) return false;
		// Each getter call allocates a new array, so comparing the lists costs two array copies
		// per list on every equals call.
		PortletType[] portlet1 = this.getPortlet();
		PortletType[] portlet2 = typed.getPortlet();
		if (portlet1 != null) {
		if (portlet2 == null) return false;
		// Comparing lengths first keeps the loop's index inside portlet2; the elements are then
		// matched by position, so [a, b] and [b, a] are unequal even with equal elements.
		if (portlet1.length != portlet2.length) return false;
		for(int i = 0; i < portlet1.length; i++)
			if (portlet1[i] != null) {
			if (portlet2[i] == null) return false;
				// Element equality is delegated to PortletType.equals, so how deeply two portlets
				// are compared depends on that class.
				if (!portlet1[i].equals(portlet2[i])) return false;
		} else if (portlet2[i] != null) return false;
		} else if (portlet2 != null) return false;
		CustomPortletModeType[] customPortletMode1 = this.getCustomPortletMode();
		CustomPortletModeType[] customPortletMode2 = typed.getCustomPortletMode();
		if (customPortletMode1 != null) {
		if (customPortletMode2 == null) return false;
		if (customPortletMode1.length != customPortletMode2.length) return false;
		for(int i = 0; i < customPortletMode1.length; i++)
			if (customPortletMode1[i] != null) {
			if (customPortletMode2[i] == null) return false;
				if (!customPortletMode1[i].equals(customPortletMode2[i])) return false;
		} else if (customPortletMode2[i] != null) return false;
		} else if (customPortletMode2 != null) return false;
		CustomWindowStateType[] customWindowState1 = this.getCustomWindowState();
		CustomWindowStateType[] customWindowState2 = typed.getCustomWindowState();
		if (customWindowState1 != null) {
		if (customWindowState2 == null) return false;
		if (customWindowState1.length != customWindowState2.length) return false;
		for(int i = 0; i < customWindowState1.length; i++)
			if (customWindowState1[i] != null) {
			if (customWindowState2[i] == null) return false;
				if (!customWindowState1[i].equals(customWindowState2[i])) return false;
		} else if (customWindowState2[i] != null) return false;
		} else if (customWindowState2 != null) return false;
		UserAttributeType[] userAttribute1 = this.getUserAttribute();
		UserAttributeType[] userAttribute2 = typed.getUserAttribute();
		if (userAttribute1 != null) {
		if (userAttribute2 == null) return false;
		if (userAttribute1.length != userAttribute2.length) return false;
		for(int i = 0; i < userAttribute1.length; i++)
			if (userAttribute1[i] != null) {
			if (userAttribute2[i] == null) return false;
				if (!userAttribute1[i].equals(userAttribute2[i])) return false;
		} else if (userAttribute2[i] != null) return false;
		} else if (userAttribute2 != null) return false;
		SecurityConstraintType[] securityConstraint1 = this.getSecurityConstraint();
		SecurityConstraintType[] securityConstraint2 = typed.getSecurityConstraint();
		if (securityConstraint1 != null) {
		if (securityConstraint2 == null) return false;
		if (securityConstraint1.length != securityConstraint2.length) return false;
		for(int i = 0; i < securityConstraint1.length; i++)
			if (securityConstraint1[i] != null) {
			if (securityConstraint2[i] == null) return false;
				if (!securityConstraint1[i].equals(securityConstraint2[i])) return false;
		} else if (securityConstraint2[i] != null) return false;
		} else if (securityConstraint2 != null) return false;
		// The resource bundle is a single value rather than an array, so it gets the same
		// null-aware check as version and id.
		if (this.resourceBundle != null) {
		if (typed.resourceBundle == null) return false;
			if (!this.resourceBundle.equals(typed.resourceBundle)) return false;
		} else if (typed.resourceBundle != null) return false;
		FilterType[] filter1 = this.getFilter();
		FilterType[] filter2 = typed.getFilter();
		if (filter1 != null) {
		if (filter2 == null) return false;
		if (filter1.length != filter2.length) return false;
		for(int i = 0; i < filter1.length; i++)
			if (filter1[i] != null) {
			if (filter2[i] == null) return false;
				if (!filter1[i].equals(filter2[i])) return false;
		} else if (filter2[i] != null) return false;
		} else if (filter2 != null) return false;
		FilterMappingType[] filterMapping1 = this.getFilterMapping();
		FilterMappingType[] filterMapping2 = typed.getFilterMapping();
		if (filterMapping1 != null) {
		if (filterMapping2 == null) return false;
		if (filterMapping1.length != filterMapping2.length) return false;
		for(int i = 0; i < filterMapping1.length; i++)
			if (filterMapping1[i] != null) {
			if (filterMapping2[i] == null) return false;
				if (!filterMapping1[i].equals(filterMapping2[i])) return false;
		} else if (filterMapping2[i] != null) return false;
		} else if (filterMapping2 != null) return false;
		// Namespaces are compared with URI.equals, so two URIs with the same parsed components
		// match even when they are different objects.
		if (this.defaultNamespace != null) {
		if (typed.defaultNamespace == null) return false;
			if (!this.defaultNamespace.equals(typed.defaultNamespace)) return false;
		} else if (typed.defaultNamespace != null) return false;
		EventDefinitionType[] eventDefinition1 = this.getEventDefinition();
		EventDefinitionType[] eventDefinition2 = typed.getEventDefinition();
		if (eventDefinition1 != null) {
		if (eventDefinition2 == null) return false;
		if (eventDefinition1.length != eventDefinition2.length) return false;
		for(int i = 0; i < eventDefinition1.length; i++)
			if (eventDefinition1[i] != null) {
			if (eventDefinition2[i] == null) return false;
				if (!eventDefinition1[i].equals(eventDefinition2[i])) return false;
		} else if (eventDefinition2[i] != null) return false;
		} else if (eventDefinition2 != null) return false;
		PublicRenderParameterType[] publicRenderParameter1 = this.getPublicRenderParameter();
		PublicRenderParameterType[] publicRenderParameter2 = typed.getPublicRenderParameter();
		if (publicRenderParameter1 != null) {
		if (publicRenderParameter2 == null) return false;
		if (publicRenderParameter1.length != publicRenderParameter2.length) return false;
		for(int i = 0; i < publicRenderParameter1.length; i++)
			if (publicRenderParameter1[i] != null) {
			if (publicRenderParameter2[i] == null) return false;
				if (!publicRenderParameter1[i].equals(publicRenderParameter2[i])) return false;
		} else if (publicRenderParameter2[i] != null) return false;
		} else if (publicRenderParameter2 != null) return false;
		ListenerType[] listener1 = this.getListener();
		ListenerType[] listener2 = typed.getListener();
		if (listener1 != null) {
		if (listener2 == null) return false;
		if (listener1.length != listener2.length) return false;
		for(int i = 0; i < listener1.length; i++)
			if (listener1[i] != null) {
			if (listener2[i] == null) return false;
				if (!listener1[i].equals(listener2[i])) return false;
		} else if (listener2[i] != null) return false;
		} else if (listener2 != null) return false;
		ContainerRuntimeOptionType[] containerRuntimeOption1 = this.getContainerRuntimeOption();
		ContainerRuntimeOptionType[] containerRuntimeOption2 = typed.getContainerRuntimeOption();
		if (containerRuntimeOption1 != null) {
		if (containerRuntimeOption2 == null) return false;
		if (containerRuntimeOption1.length != containerRuntimeOption2.length) return false;
		for(int i = 0; i < containerRuntimeOption1.length; i++)
			if (containerRuntimeOption1[i] != null) {
			if (containerRuntimeOption2[i] == null) return false;
				if (!containerRuntimeOption1[i].equals(containerRuntimeOption2[i])) return false;
		} else if (containerRuntimeOption2[i] != null) return false;
		} else if (containerRuntimeOption2 != null) return false;
		// Reached only when all four scalar fields and all eleven lists matched.
		return true;
	}

	/**
	 * Sums the hashes of every non-null field and list element, with int overflow wrapping
	 * silently. Equal beans have equal fields and elements, so their sums agree whenever the
	 * element classes keep hashCode consistent with equals. Addition ignores order, so [a, b] and
	 * [b, a] hash alike while equals tells them apart, which is allowed. A bean with nothing set
	 * hashes to 0. Example: version "1" plus id null gives "1".hashCode() + 0 = 49.
	 */
	public int hashCode() {
		int result = 0;
		if (this.version != null) {
			result += this.version.hashCode();
		}
		if (this.id != null) {
			result += this.id.hashCode();
		}
		// Each element's hash is added on its own, so a list of one element contributes exactly
		// that element's hash.
		PortletType[] portlet1 = this.getPortlet();
		if (portlet1 != null) {
			for(int i = 0; i < portlet1.length; i++)
			if (portlet1[i] != null) {
				result += portlet1[i].hashCode();
			}
		}
		CustomPortletModeType[] customPortletMode1 = this.getCustomPortletMode();
		if (customPortletMode1 != null) {
			for(int i = 0; i < customPortletMode1.length; i++)
			if (customPortletMode1[i] != null) {
				result += customPortletMode1[i].hashCode();
			}
		}
		CustomWindowStateType[] customWindowState1 = this.getCustomWindowState();
		if (customWindowState1 != null) {
			for(int i = 0; i < customWindowState1.length; i++)
			if (customWindowState1[i] != null) {
				result += customWindowState1[i].hashCode();
			}
		}
		UserAttributeType[] userAttribute1 = this.getUserAttribute();
		if (userAttribute1 != null) {
			for(int i = 0; i < userAttribute1.length; i++)
			if (userAttribute1[i] != null) {
				result += userAttribute1[i].hashCode();
			}
		}
		SecurityConstraintType[] securityConstraint1 = this.getSecurityConstraint();
		if (securityConstraint1 != null) {
			for(int i = 0; i < securityConstraint1.length; i++)
			if (securityConstraint1[i] != null) {
				result += securityConstraint1[i].hashCode();
			}
		}
		// A null resource bundle adds nothing, matching equals, which treats two null bundles as
		// equal.
		if (this.resourceBundle != null) {
			result += this.resourceBundle.hashCode();
		}
		FilterType[] filter1 = this.getFilter();
		if (filter1 != null) {
			for(int i = 0; i < filter1.length; i++)
			if (filter1[i] != null) {
				result += filter1[i].hashCode();
			}
		}
		FilterMappingType[] filterMapping1 = this.getFilterMapping();
		if (filterMapping1 != null) {
			for(int i = 0; i < filterMapping1.length; i++)
			if (filterMapping1[i] != null) {
				result += filterMapping1[i].hashCode();
			}
		}
		// URI.hashCode matches URI.equals, so namespaces that compare equal add the same amount.
		if (this.defaultNamespace != null) {
			result += this.defaultNamespace.hashCode();
		}
		EventDefinitionType[] eventDefinition1 = this.getEventDefinition();
		if (eventDefinition1 != null) {
			for(int i = 0; i < eventDefinition1.length; i++)
			if (eventDefinition1[i] != null) {
				result += eventDefinition1[i].hashCode();
			}
		}
		PublicRenderParameterType[] publicRenderParameter1 = this.getPublicRenderParameter();
		if (publicRenderParameter1 != null) {
			for(int i = 0; i < publicRenderParameter1.length; i++)
			if (publicRenderParameter1[i] != null) {
				result += publicRenderParameter1[i].hashCode();
			}
		}
		ListenerType[] listener1 = this.getListener();
		if (listener1 != null) {
			for(int i = 0; i < listener1.length; i++)
			if (listener1[i] != null) {
				result += listener1[i].hashCode();
			}
		}
		// The final list summed; after it, result holds the total over all fifteen fields.
		ContainerRuntimeOptionType[] containerRuntimeOption1 = this.getContainerRuntimeOption();
		if (containerRuntimeOption1 != null) {
			for(int i = 0; i < containerRuntimeOption1.length; i++)
			if (containerRuntimeOption1[i] != null) {
				result += containerRuntimeOption1[i].hashCode();
			}
		}
		return result;
	}

	/**
	 * super.hashCode runs Object's identity hash, not the value-based hashCode above, so two equal
	 * beans usually get different IDs while one instance keeps the same ID even after its fields
	 * change. The value is a decimal string, and it is not guaranteed unique because identity
	 * hashes can collide.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}

}
