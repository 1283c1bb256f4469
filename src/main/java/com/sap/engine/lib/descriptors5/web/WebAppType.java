/*
 * Holds the root of a web application descriptor as plain serializable data. It has three
 * attributes (version, id and metadataComplete) and an ordered list of Choice1 entries, and each
 * entry carries at most one of nineteen kinds of content. Callers build the content by creating
 * Choice1 objects, setting one member on each and passing them as an array to setChoiceGroup1.
 * Readers get fresh arrays back and branch on the isSet methods or on getContent. Two nested
 * groups, DescriptionGroup and JndiEnvironmentRefsGroup, put several repeated lists under a single
 * choice. Every class compares and hashes by content, while get__ID reports the identity hash
 * instead.
 */
package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.lib.descriptors5.javaee.MessageDestinationType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

/**
 * The three attribute fields do not depend on each other or on the choice list, and nothing
 * validates them, so any of them may stay null.
 */
public class WebAppType implements java.io.Serializable,IdenticObject {
	private WebAppVersionType version;
	private String id;
	/**
	 * Boxed, so an absent attribute (null) can be told apart from an explicit false. In equals and
	 * hashCode, null counts as its own value and matches only null.
	 */
	private Boolean metadataComplete;
	/**
	 * All fields start null and the choice list starts empty, so two freshly built instances are
	 * equal and both hash to 0.
	 */
	public WebAppType(){
	}

	/**
	 * Like the other attribute setters, this stores the reference as given with no checks, and
	 * passing null clears the attribute.
	 */
	public void setVersion(WebAppVersionType version){
		this.version = version;
	}
	public WebAppVersionType getVersion(){
		return version;
	}
	public void setId(String id){
		this.id = id;
	}
	public String getId(){
		return id;
	}
	public void setMetadataComplete(Boolean metadataComplete){
		this.metadataComplete = metadataComplete;
	}
	public Boolean getMetadataComplete(){
		return metadataComplete;
	}
	/**
	 * Tagged union: validField records which member is live, 0 for none and 1 to 19 for the
	 * members in declaration order. Each member has a set, get and isSet method keyed on its own
	 * number. Because every setter that changes the tag clears the old member first, at most one
	 * member field is ever non-null.
	 */
	public static class Choice1 implements java.io.Serializable,IdenticObject{
		/**
		 * Setters write their own number here, unsetContent writes 0, and each getter returns null
		 * whenever this holds a number other than its own.
		 */
		private int validField = 0;
		private DescriptionGroup descriptionGroupGroup;
		/**
		 * Groups three repeated lists under choice tag 1. Each list keeps insertion order and
		 * never holds null, because the setters filter nulls out.
		 */
		public static class DescriptionGroup implements java.io.Serializable,IdenticObject{
			public DescriptionGroup(){
			}

			/**
			 * This raw list is filled only by setDescription, so every element is a
			 * DescriptionType and the typed toArray in getDescription receives only matching
			 * elements.
			 */
			private java.util.ArrayList descriptions = new java.util.ArrayList();
			/**
			 * Replaces rather than appends. The old entries are cleared first, a null array leaves
			 * the list empty, and null elements are skipped, so {a, null, b} is stored as {a, b}.
			 * The element objects are kept by reference, not copied.
			 */
			public void setDescription(com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description){
				descriptions.clear();
				if(description!=null){
					for(int i=0;i<description.length;i++)
						if(description[i]!=null)
							descriptions.add(description[i]);
				}
			}
			/**
			 * Allocates an array of exactly the list's size, so toArray fills and returns that
			 * same array. An empty list yields a zero-length array, never null, and writing into
			 * the result leaves the stored list unchanged.
			 */
			public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription(){
				com.sap.engine.lib.descriptors5.javaee.DescriptionType[] result = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[descriptions.size()];
				descriptions.toArray(result);
				return result;
			}
			/**
			 * Holds the display names in the order last given to setDisplayName.
			 */
			private java.util.ArrayList displayNames = new java.util.ArrayList();
			/**
			 * Same rule as setDescription: clear first, ignore a null array, drop null elements.
			 */
			public void setDisplayName(com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] displayName){
				displayNames.clear();
				if(displayName!=null){
					for(int i=0;i<displayName.length;i++)
						if(displayName[i]!=null)
							displayNames.add(displayName[i]);
				}
			}
			/**
			 * Returns a fresh array on each call, of length zero when nothing was set.
			 */
			public com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] getDisplayName(){
				com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] result = new com.sap.engine.lib.descriptors5.javaee.DisplayNameType[displayNames.size()];
				displayNames.toArray(result);
				return result;
			}
			/**
			 * Icons list with the same non-null, order-keeping rule as the other two lists.
			 */
			private java.util.ArrayList icons = new java.util.ArrayList();
			/**
			 * Replaces the whole icon list. A call with an empty array has the same effect as a
			 * call with null.
			 */
			public void setIcon(com.sap.engine.lib.descriptors5.javaee.IconType[] icon){
				icons.clear();
				if(icon!=null){
					for(int i=0;i<icon.length;i++)
						if(icon[i]!=null)
							icons.add(icon[i]);
				}
			}
			/**
			 * Returns a fresh copy, so changing array slots has no effect on the group, while
			 * mutating an IconType element does.
			 */
			public com.sap.engine.lib.descriptors5.javaee.IconType[] getIcon(){
				com.sap.engine.lib.descriptors5.javaee.IconType[] result = new com.sap.engine.lib.descriptors5.javaee.IconType[icons.size()];
				icons.toArray(result);
				return result;
			}
			/**
			 * Compares descriptions, then display names, then icons, each position by position
			 * with the elements' own equals. Since the getters always return non-null arrays
			 * without null entries, each list check amounts to an equal length followed by
			 * pairwise equals. The same entries in a different order therefore compare unequal.
			 */
			@Override
			public boolean equals(Object object) {
				// Null and objects that are not DescriptionGroup instances are never equal.
				if(object==null)
					return false;
				if(!(object instanceof DescriptionGroup))
					return false;
				DescriptionGroup typed = (DescriptionGroup)object;
				// Both calls build fresh array copies, so the comparison runs on snapshots of the
				// two lists.
				com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description1 = this.getDescription();
				com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description2 = typed.getDescription();
				if(description1!=null){
					if(description2==null)
						return false;
					// A length mismatch returns early, before any element's equals is called.
					if(description1.length!=description2.length)
						return false;
					for(int i=0;i<description1.length;i++)
						if(description1[i]!=null){
							if(description2[i]==null)
								return false;
							if(!description1[i].equals(description2[i]))
								return false;
						}else if(description2[i]!=null)
							return false;
				}else if(description2!=null)
					return false;
				// Display names are compared only after the descriptions matched. The method
				// returns at the first list that differs.
				com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] displayName1 = this.getDisplayName();
				com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] displayName2 = typed.getDisplayName();
				if(displayName1!=null){
					if(displayName2==null)
						return false;
					if(displayName1.length!=displayName2.length)
						return false;
					for(int i=0;i<displayName1.length;i++)
						if(displayName1[i]!=null){
							if(displayName2[i]==null)
								return false;
							if(!displayName1[i].equals(displayName2[i]))
								return false;
						}else if(displayName2[i]!=null)
							return false;
				}else if(displayName2!=null)
					return false;
				// Icons are checked last, and a mismatch here still makes the whole group unequal.
				com.sap.engine.lib.descriptors5.javaee.IconType[] icon1 = this.getIcon();
				com.sap.engine.lib.descriptors5.javaee.IconType[] icon2 = typed.getIcon();
				if(icon1!=null){
					if(icon2==null)
						return false;
					if(icon1.length!=icon2.length)
						return false;
					for(int i=0;i<icon1.length;i++)
						if(icon1[i]!=null){
							if(icon2[i]==null)
								return false;
							if(!icon1[i].equals(icon2[i]))
								return false;
						}else if(icon2[i]!=null)
							return false;
				}else if(icon2!=null)
					return false;
				// Reached only when all three lists match in length and element by element.
				return true;
			}
			/**
			 * Sums the element hashes across all three lists. For example, descriptions hashing to
			 * 3 and 5 plus one icon hashing to 2 give 10. Addition ignores order, so reordered
			 * lists hash alike. This stays consistent with equals because equal groups hold equal
			 * lists. The sum wraps silently on int overflow.
			 */
			@Override
			public int hashCode() {
				// With all lists empty, the loops add nothing and the result is 0.
				int result = 0;
				com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description1 = getDescription();
				if(description1!=null){
					for(int i=0;i<description1.length;i++)
						if(description1[i]!=null)
							result+=description1[i].hashCode();
				}
				com.sap.engine.lib.descriptors5.javaee.DisplayNameType[] displayName1 = getDisplayName();
				if(displayName1!=null){
					for(int i=0;i<displayName1.length;i++)
						if(displayName1[i]!=null)
							result+=displayName1[i].hashCode();
				}
				com.sap.engine.lib.descriptors5.javaee.IconType[] icon1 = getIcon();
				if(icon1!=null){
					for(int i=0;i<icon1.length;i++)
						if(icon1[i]!=null)
							result+=icon1[i].hashCode();
				}
				return result;
			}
			/**
			 * Returns Object's identity hash as a decimal string, not the content hash above. Two
			 * equal groups can therefore report different ids, while one instance always reports
			 * the same id.
			 */
			public String get__ID() {
				return String.valueOf(super.hashCode());
			}
		}
		/**
		 * When another member is live, unsetContent first nulls that member and resets the tag;
		 * then this value is stored with tag 1. Setting member 1 again just overwrites it. A null
		 * argument still sets the tag, so isSetDescriptionGroupGroup becomes true while the getter
		 * returns null.
		 */
		public void setDescriptionGroupGroup(DescriptionGroup descriptionGroupGroup){
			if(validField!=0 && validField!=1)
				unsetContent();
			this.descriptionGroupGroup = descriptionGroupGroup;
			validField = 1;
		}
		/**
		 * Returns null both when another member is live and when member 1 was set to null. Use
		 * isSetDescriptionGroupGroup to tell these cases apart.
		 */
		public DescriptionGroup getDescriptionGroupGroup(){
			if(validField!=1)
				return null;
			return descriptionGroupGroup;
		}
		/**
		 * True after setDescriptionGroupGroup, even with null. False after any other setter or
		 * after unsetContent.
		 */
		public boolean isSetDescriptionGroupGroup(){
			return validField==1;
		}
		private com.sap.engine.lib.descriptors5.javaee.EmptyType distributable;
		/**
		 * Tag 2. For example, if filter is live (tag 4), this call first nulls filter through
		 * unsetContent and then records tag 2.
		 */
		public void setDistributable(com.sap.engine.lib.descriptors5.javaee.EmptyType distributable){
			if(validField!=0 && validField!=2)
				unsetContent();
			this.distributable = distributable;
			validField = 2;
		}
		/**
		 * An empty-element value may be stored here. Presence is best read from
		 * isSetDistributable, because a null value with tag 2 also counts as set.
		 */
		public com.sap.engine.lib.descriptors5.javaee.EmptyType getDistributable(){
			if(validField!=2)
				return null;
			return distributable;
		}
		public boolean isSetDistributable(){
			return validField==2;
		}
		private com.sap.engine.lib.descriptors5.javaee.ParamValueType contextParam;
		/**
		 * Tag 3. Like every setter here, it holds a single ParamValueType; several parameters need
		 * one Choice1 each in the root list.
		 */
		public void setContextParam(com.sap.engine.lib.descriptors5.javaee.ParamValueType contextParam){
			if(validField!=0 && validField!=3)
				unsetContent();
			this.contextParam = contextParam;
			validField = 3;
		}
		/**
		 * Returns null unless the tag is 3.
		 */
		public com.sap.engine.lib.descriptors5.javaee.ParamValueType getContextParam(){
			if(validField!=3)
				return null;
			return contextParam;
		}
		public boolean isSetContextParam(){
			return validField==3;
		}
		private FilterType filter;
		/**
		 * Tag 4. Setting a filter twice keeps only the second value, because same-tag calls skip
		 * unsetContent and overwrite.
		 */
		public void setFilter(FilterType filter){
			if(validField!=0 && validField!=4)
				unsetContent();
			this.filter = filter;
			validField = 4;
		}
		/**
		 * Returns null when tag 4 is not live, which also covers a filter stored as null.
		 */
		public FilterType getFilter(){
			if(validField!=4)
				return null;
			return filter;
		}
		public boolean isSetFilter(){
			return validField==4;
		}
		private FilterMappingType filterMapping;
		/**
		 * Tag 5. It is independent of any filter held in another Choice1 entry; nothing here links
		 * mappings to filters.
		 */
		public void setFilterMapping(FilterMappingType filterMapping){
			if(validField!=0 && validField!=5)
				unsetContent();
			this.filterMapping = filterMapping;
			validField = 5;
		}
		public FilterMappingType getFilterMapping(){
			if(validField!=5)
				return null;
			return filterMapping;
		}
		public boolean isSetFilterMapping(){
			return validField==5;
		}
		private com.sap.engine.lib.descriptors5.javaee.ListenerType listener;
		/**
		 * Tag 6. Switching away from a live listener later drops this reference.
		 */
		public void setListener(com.sap.engine.lib.descriptors5.javaee.ListenerType listener){
			if(validField!=0 && validField!=6)
				unsetContent();
			this.listener = listener;
			validField = 6;
		}
		public com.sap.engine.lib.descriptors5.javaee.ListenerType getListener(){
			if(validField!=6)
				return null;
			return listener;
		}
		public boolean isSetListener(){
			return validField==6;
		}
		private ServletType servlet;
		/**
		 * Tag 7. Only one servlet fits per choice, so a root with several servlets needs several
		 * Choice1 entries.
		 */
		public void setServlet(ServletType servlet){
			if(validField!=0 && validField!=7)
				unsetContent();
			this.servlet = servlet;
			validField = 7;
		}
		public ServletType getServlet(){
			if(validField!=7)
				return null;
			return servlet;
		}
		public boolean isSetServlet(){
			return validField==7;
		}
		private ServletMappingType servletMapping;
		/**
		 * Tag 8. Setting it while a servlet is live in this same choice replaces the servlet.
		 */
		public void setServletMapping(ServletMappingType servletMapping){
			if(validField!=0 && validField!=8)
				unsetContent();
			this.servletMapping = servletMapping;
			validField = 8;
		}
		public ServletMappingType getServletMapping(){
			if(validField!=8)
				return null;
			return servletMapping;
		}
		public boolean isSetServletMapping(){
			return validField==8;
		}
		private SessionConfigType sessionConfig;
		/**
		 * Tag 9.
		 */
		public void setSessionConfig(SessionConfigType sessionConfig){
			if(validField!=0 && validField!=9)
				unsetContent();
			this.sessionConfig = sessionConfig;
			validField = 9;
		}
		public SessionConfigType getSessionConfig(){
			if(validField!=9)
				return null;
			return sessionConfig;
		}
		public boolean isSetSessionConfig(){
			return validField==9;
		}
		private MimeMappingType mimeMapping;
		/**
		 * Tag 10.
		 */
		public void setMimeMapping(MimeMappingType mimeMapping){
			if(validField!=0 && validField!=10)
				unsetContent();
			this.mimeMapping = mimeMapping;
			validField = 10;
		}
		public MimeMappingType getMimeMapping(){
			if(validField!=10)
				return null;
			return mimeMapping;
		}
		public boolean isSetMimeMapping(){
			return validField==10;
		}
		private WelcomeFileListType welcomeFileList;
		/**
		 * Tag 11.
		 */
		public void setWelcomeFileList(WelcomeFileListType welcomeFileList){
			if(validField!=0 && validField!=11)
				unsetContent();
			this.welcomeFileList = welcomeFileList;
			validField = 11;
		}
		public WelcomeFileListType getWelcomeFileList(){
			if(validField!=11)
				return null;
			return welcomeFileList;
		}
		public boolean isSetWelcomeFileList(){
			return validField==11;
		}
		private ErrorPageType errorPage;
		/**
		 * Tag 12.
		 */
		public void setErrorPage(ErrorPageType errorPage){
			if(validField!=0 && validField!=12)
				unsetContent();
			this.errorPage = errorPage;
			validField = 12;
		}
		public ErrorPageType getErrorPage(){
			if(validField!=12)
				return null;
			return errorPage;
		}
		public boolean isSetErrorPage(){
			return validField==12;
		}
		private JspConfigType jspConfig;
		/**
		 * Tag 13.
		 */
		public void setJspConfig(JspConfigType jspConfig){
			if(validField!=0 && validField!=13)
				unsetContent();
			this.jspConfig = jspConfig;
			validField = 13;
		}
		public JspConfigType getJspConfig(){
			if(validField!=13)
				return null;
			return jspConfig;
		}
		public boolean isSetJspConfig(){
			return validField==13;
		}
		private SecurityConstraintType securityConstraint;
		/**
		 * Tag 14. The clearing rule that applies to every member applies here too.
		 */
		public void setSecurityConstraint(SecurityConstraintType securityConstraint){
			if(validField!=0 && validField!=14)
				unsetContent();
			this.securityConstraint = securityConstraint;
			validField = 14;
		}
		public SecurityConstraintType getSecurityConstraint(){
			if(validField!=14)
				return null;
			return securityConstraint;
		}
		public boolean isSetSecurityConstraint(){
			return validField==14;
		}
		private LoginConfigType loginConfig;
		/**
		 * Tag 15.
		 */
		public void setLoginConfig(LoginConfigType loginConfig){
			if(validField!=0 && validField!=15)
				unsetContent();
			this.loginConfig = loginConfig;
			validField = 15;
		}
		public LoginConfigType getLoginConfig(){
			if(validField!=15)
				return null;
			return loginConfig;
		}
		public boolean isSetLoginConfig(){
			return validField==15;
		}
		private com.sap.engine.lib.descriptors5.javaee.SecurityRoleType securityRole;
		/**
		 * Tag 16, the last member before the environment-reference group.
		 */
		public void setSecurityRole(com.sap.engine.lib.descriptors5.javaee.SecurityRoleType securityRole){
			if(validField!=0 && validField!=16)
				unsetContent();
			this.securityRole = securityRole;
			validField = 16;
		}
		public com.sap.engine.lib.descriptors5.javaee.SecurityRoleType getSecurityRole(){
			if(validField!=16)
				return null;
			return securityRole;
		}
		public boolean isSetSecurityRole(){
			return validField==16;
		}
		/**
		 * Groups eleven repeated reference and lifecycle-callback lists under choice tag 17. As in
		 * DescriptionGroup, each setter replaces its whole list, keeps order and drops nulls, and
		 * each getter returns a fresh, never-null array.
		 */
		public static class JndiEnvironmentRefsGroup implements java.io.Serializable,IdenticObject{
			public JndiEnvironmentRefsGroup(){
			}

			/**
			 * Filled only by setEnvEntry, so the typed toArray in getEnvEntry receives only
			 * EnvEntryType elements.
			 */
			private java.util.ArrayList envEntries = new java.util.ArrayList();
			/**
			 * Clears the list, then copies the non-null entries in order; a null array leaves it
			 * empty.
			 */
			public void setEnvEntry(com.sap.engine.lib.descriptors5.javaee.EnvEntryType[] envEntry){
				envEntries.clear();
				if(envEntry!=null){
					for(int i=0;i<envEntry.length;i++)
						if(envEntry[i]!=null)
							envEntries.add(envEntry[i]);
				}
			}
			/**
			 * The result array is sized exactly to the list, so toArray fills it directly.
			 */
			public com.sap.engine.lib.descriptors5.javaee.EnvEntryType[] getEnvEntry(){
				com.sap.engine.lib.descriptors5.javaee.EnvEntryType[] result = new com.sap.engine.lib.descriptors5.javaee.EnvEntryType[envEntries.size()];
				envEntries.toArray(result);
				return result;
			}
			private java.util.ArrayList ejbRefs = new java.util.ArrayList();
			/**
			 * Follows the same replace-and-filter rule as setEnvEntry.
			 */
			public void setEjbRef(com.sap.engine.lib.descriptors5.javaee.EjbRefType[] ejbRef){
				ejbRefs.clear();
				if(ejbRef!=null){
					for(int i=0;i<ejbRef.length;i++)
						if(ejbRef[i]!=null)
							ejbRefs.add(ejbRef[i]);
				}
			}
			public com.sap.engine.lib.descriptors5.javaee.EjbRefType[] getEjbRef(){
				com.sap.engine.lib.descriptors5.javaee.EjbRefType[] result = new com.sap.engine.lib.descriptors5.javaee.EjbRefType[ejbRefs.size()];
				ejbRefs.toArray(result);
				return result;
			}
			private java.util.ArrayList ejbLocalRefs = new java.util.ArrayList();
			/**
			 * Local references have their own list, separate from ejbRefs; setting one never
			 * touches the other.
			 */
			public void setEjbLocalRef(com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType[] ejbLocalRef){
				ejbLocalRefs.clear();
				if(ejbLocalRef!=null){
					for(int i=0;i<ejbLocalRef.length;i++)
						if(ejbLocalRef[i]!=null)
							ejbLocalRefs.add(ejbLocalRef[i]);
				}
			}
			public com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType[] getEjbLocalRef(){
				com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType[] result = new com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType[ejbLocalRefs.size()];
				ejbLocalRefs.toArray(result);
				return result;
			}
			private java.util.ArrayList serviceRefs = new java.util.ArrayList();
			/**
			 * Replaces all service references, with null entries skipped.
			 */
			public void setServiceRef(com.sap.engine.lib.descriptors5.javaee.ServiceRefType[] serviceRef){
				serviceRefs.clear();
				if(serviceRef!=null){
					for(int i=0;i<serviceRef.length;i++)
						if(serviceRef[i]!=null)
							serviceRefs.add(serviceRef[i]);
				}
			}
			public com.sap.engine.lib.descriptors5.javaee.ServiceRefType[] getServiceRef(){
				com.sap.engine.lib.descriptors5.javaee.ServiceRefType[] result = new com.sap.engine.lib.descriptors5.javaee.ServiceRefType[serviceRefs.size()];
				serviceRefs.toArray(result);
				return result;
			}
			private java.util.ArrayList resourceRefs = new java.util.ArrayList();
			/**
			 * Replaces all resource references in the order given.
			 */
			public void setResourceRef(com.sap.engine.lib.descriptors5.javaee.ResourceRefType[] resourceRef){
				resourceRefs.clear();
				if(resourceRef!=null){
					for(int i=0;i<resourceRef.length;i++)
						if(resourceRef[i]!=null)
							resourceRefs.add(resourceRef[i]);
				}
			}
			public com.sap.engine.lib.descriptors5.javaee.ResourceRefType[] getResourceRef(){
				com.sap.engine.lib.descriptors5.javaee.ResourceRefType[] result = new com.sap.engine.lib.descriptors5.javaee.ResourceRefType[resourceRefs.size()];
				resourceRefs.toArray(result);
				return result;
			}
			private java.util.ArrayList resourceEnvRefs = new java.util.ArrayList();
			/**
			 * Resource environment references are kept apart from resourceRefs.
			 */
			public void setResourceEnvRef(com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType[] resourceEnvRef){
				resourceEnvRefs.clear();
				if(resourceEnvRef!=null){
					for(int i=0;i<resourceEnvRef.length;i++)
						if(resourceEnvRef[i]!=null)
							resourceEnvRefs.add(resourceEnvRef[i]);
				}
			}
			public com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType[] getResourceEnvRef(){
				com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType[] result = new com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType[resourceEnvRefs.size()];
				resourceEnvRefs.toArray(result);
				return result;
			}
			private java.util.ArrayList messageDestinationRefs = new java.util.ArrayList();
			/**
			 * Replaces all message destination references, with null entries skipped.
			 */
			public void setMessageDestinationRef(com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType[] messageDestinationRef){
				messageDestinationRefs.clear();
				if(messageDestinationRef!=null){
					for(int i=0;i<messageDestinationRef.length;i++)
						if(messageDestinationRef[i]!=null)
							messageDestinationRefs.add(messageDestinationRef[i]);
				}
			}
			public com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType[] getMessageDestinationRef(){
				com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType[] result = new com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType[messageDestinationRefs.size()];
				messageDestinationRefs.toArray(result);
				return result;
			}
			private java.util.ArrayList persistenceContextRefs = new java.util.ArrayList();
			/**
			 * Replaces all persistence context references in the order given.
			 */
			public void setPersistenceContextRef(com.sap.engine.lib.descriptors5.javaee.PersistenceContextRefType[] persistenceContextRef){
				persistenceContextRefs.clear();
				if(persistenceContextRef!=null){
					for(int i=0;i<persistenceContextRef.length;i++)
						if(persistenceContextRef[i]!=null)
							persistenceContextRefs.add(persistenceContextRef[i]);
				}
			}
			public com.sap.engine.lib.descriptors5.javaee.PersistenceContextRefType[] getPersistenceContextRef(){
				com.sap.engine.lib.descriptors5.javaee.PersistenceContextRefType[] result = new com.sap.engine.lib.descriptors5.javaee.PersistenceContextRefType[persistenceContextRefs.size()];
				persistenceContextRefs.toArray(result);
				return result;
			}
			private java.util.ArrayList persistenceUnitRefs = new java.util.ArrayList();
			/**
			 * Replaces all persistence unit references, with null entries skipped.
			 */
			public void setPersistenceUnitRef(com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType[] persistenceUnitRef){
				persistenceUnitRefs.clear();
				if(persistenceUnitRef!=null){
					for(int i=0;i<persistenceUnitRef.length;i++)
						if(persistenceUnitRef[i]!=null)
							persistenceUnitRefs.add(persistenceUnitRef[i]);
				}
			}
			public com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType[] getPersistenceUnitRef(){
				com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType[] result = new com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType[persistenceUnitRefs.size()];
				persistenceUnitRefs.toArray(result);
				return result;
			}
			/**
			 * postConstructs and preDestroys share the LifecycleCallbackType element type but are
			 * separate lists, and setting one leaves the other untouched.
			 */
			private java.util.ArrayList postConstructs = new java.util.ArrayList();
			public void setPostConstruct(com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] postConstruct){
				postConstructs.clear();
				if(postConstruct!=null){
					for(int i=0;i<postConstruct.length;i++)
						if(postConstruct[i]!=null)
							postConstructs.add(postConstruct[i]);
				}
			}
			public com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] getPostConstruct(){
				com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] result = new com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[postConstructs.size()];
				postConstructs.toArray(result);
				return result;
			}
			private java.util.ArrayList preDestroys = new java.util.ArrayList();
			/**
			 * Replaces only the pre-destroy callbacks.
			 */
			public void setPreDestroy(com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] preDestroy){
				preDestroys.clear();
				if(preDestroy!=null){
					for(int i=0;i<preDestroy.length;i++)
						if(preDestroy[i]!=null)
							preDestroys.add(preDestroy[i]);
				}
			}
			public com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] getPreDestroy(){
				com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] result = new com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[preDestroys.size()];
				preDestroys.toArray(result);
				return result;
			}
			/**
			 * Checks the eleven lists in declaration order and stops at the first list whose
			 * length or any element differs. Because the comparison is positional, reordering the
			 * entries of any list breaks equality.
			 */
			@Override
			public boolean equals(Object object) {
				if(object==null)
					return false;
				if(!(object instanceof JndiEnvironmentRefsGroup))
					return false;
				JndiEnvironmentRefsGroup typed = (JndiEnvironmentRefsGroup)object;
				// Fresh copies from the getters, so the comparison does not depend on later
				// changes to either group.
				com.sap.engine.lib.descriptors5.javaee.EnvEntryType[] envEntry1 = this.getEnvEntry();
				com.sap.engine.lib.descriptors5.javaee.EnvEntryType[] envEntry2 = typed.getEnvEntry();
				if(envEntry1!=null){
					if(envEntry2==null)
						return false;
					if(envEntry1.length!=envEntry2.length)
						return false;
					for(int i=0;i<envEntry1.length;i++)
						if(envEntry1[i]!=null){
							if(envEntry2[i]==null)
								return false;
							if(!envEntry1[i].equals(envEntry2[i]))
								return false;
						}else if(envEntry2[i]!=null)
							return false;
				}else if(envEntry2!=null)
					return false;
				com.sap.engine.lib.descriptors5.javaee.EjbRefType[] ejbRef1 = this.getEjbRef();
				com.sap.engine.lib.descriptors5.javaee.EjbRefType[] ejbRef2 = typed.getEjbRef();
				if(ejbRef1!=null){
					if(ejbRef2==null)
						return false;
					if(ejbRef1.length!=ejbRef2.length)
						return false;
					for(int i=0;i<ejbRef1.length;i++)
						if(ejbRef1[i]!=null){
							if(ejbRef2[i]==null)
								return false;
							if(!ejbRef1[i].equals(ejbRef2[i]))
								return false;
						}else if(ejbRef2[i]!=null)
							return false;
				}else if(ejbRef2!=null)
					return false;
				com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType[] ejbLocalRef1 = this.getEjbLocalRef();
				com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType[] ejbLocalRef2 = typed.getEjbLocalRef();
				if(ejbLocalRef1!=null){
					if(ejbLocalRef2==null)
						return false;
					if(ejbLocalRef1.length!=ejbLocalRef2.length)
						return false;
					for(int i=0;i<ejbLocalRef1.length;i++)
						if(ejbLocalRef1[i]!=null){
							if(ejbLocalRef2[i]==null)
								return false;
							if(!ejbLocalRef1[i].equals(ejbLocalRef2[i]))
								return false;
						}else if(ejbLocalRef2[i]!=null)
							return false;
				}else if(ejbLocalRef2!=null)
					return false;
				com.sap.engine.lib.descriptors5.javaee.ServiceRefType[] serviceRef1 = this.getServiceRef();
				com.sap.engine.lib.descriptors5.javaee.ServiceRefType[] serviceRef2 = typed.getServiceRef();
				if(serviceRef1!=null){
					if(serviceRef2==null)
						return false;
					if(serviceRef1.length!=serviceRef2.length)
						return false;
					for(int i=0;i<serviceRef1.length;i++)
						if(serviceRef1[i]!=null){
							if(serviceRef2[i]==null)
								return false;
							if(!serviceRef1[i].equals(serviceRef2[i]))
								return false;
						}else if(serviceRef2[i]!=null)
							return false;
				}else if(serviceRef2!=null)
					return false;
				com.sap.engine.lib.descriptors5.javaee.ResourceRefType[] resourceRef1 = this.getResourceRef();
				com.sap.engine.lib.descriptors5.javaee.ResourceRefType[] resourceRef2 = typed.getResourceRef();
				if(resourceRef1!=null){
					if(resourceRef2==null)
						return false;
					if(resourceRef1.length!=resourceRef2.length)
						return false;
					for(int i=0;i<resourceRef1.length;i++)
						if(resourceRef1[i]!=null){
							if(resourceRef2[i]==null)
								return false;
							if(!resourceRef1[i].equals(resourceRef2[i]))
								return false;
						}else if(resourceRef2[i]!=null)
							return false;
				}else if(resourceRef2!=null)
					return false;
				com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType[] resourceEnvRef1 = this.getResourceEnvRef();
				com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType[] resourceEnvRef2 = typed.getResourceEnvRef();
				if(resourceEnvRef1!=null){
					if(resourceEnvRef2==null)
						return false;
					if(resourceEnvRef1.length!=resourceEnvRef2.length)
						return false;
					for(int i=0;i<resourceEnvRef1.length;i++)
						if(resourceEnvRef1[i]!=null){
							if(resourceEnvRef2[i]==null)
								return false;
							if(!resourceEnvRef1[i].equals(resourceEnvRef2[i]))
								return false;
						}else if(resourceEnvRef2[i]!=null)
							return false;
				}else if(resourceEnvRef2!=null)
					return false;
				com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType[] messageDestinationRef1 = this.getMessageDestinationRef();
				com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType[] messageDestinationRef2 = typed.getMessageDestinationRef();
				if(messageDestinationRef1!=null){
					if(messageDestinationRef2==null)
						return false;
					if(messageDestinationRef1.length!=messageDestinationRef2.length)
						return false;
					for(int i=0;i<messageDestinationRef1.length;i++)
						if(messageDestinationRef1[i]!=null){
							if(messageDestinationRef2[i]==null)
								return false;
							if(!messageDestinationRef1[i].equals(messageDestinationRef2[i]))
								return false;
						}else if(messageDestinationRef2[i]!=null)
							return false;
				}else if(messageDestinationRef2!=null)
					return false;
				com.sap.engine.lib.descriptors5.javaee.PersistenceContextRefType[] persistenceContextRef1 = this.getPersistenceContextRef();
				com.sap.engine.lib.descriptors5.javaee.PersistenceContextRefType[] persistenceContextRef2 = typed.getPersistenceContextRef();
				if(persistenceContextRef1!=null){
					if(persistenceContextRef2==null)
						return false;
					if(persistenceContextRef1.length!=persistenceContextRef2.length)
						return false;
					for(int i=0;i<persistenceContextRef1.length;i++)
						if(persistenceContextRef1[i]!=null){
							if(persistenceContextRef2[i]==null)
								return false;
							if(!persistenceContextRef1[i].equals(persistenceContextRef2[i]))
								return false;
						}else if(persistenceContextRef2[i]!=null)
							return false;
				}else if(persistenceContextRef2!=null)
					return false;
				com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType[] persistenceUnitRef1 = this.getPersistenceUnitRef();
				com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType[] persistenceUnitRef2 = typed.getPersistenceUnitRef();
				if(persistenceUnitRef1!=null){
					if(persistenceUnitRef2==null)
						return false;
					if(persistenceUnitRef1.length!=persistenceUnitRef2.length)
						return false;
					for(int i=0;i<persistenceUnitRef1.length;i++)
						if(persistenceUnitRef1[i]!=null){
							if(persistenceUnitRef2[i]==null)
								return false;
							if(!persistenceUnitRef1[i].equals(persistenceUnitRef2[i]))
								return false;
						}else if(persistenceUnitRef2[i]!=null)
							return false;
				}else if(persistenceUnitRef2!=null)
					return false;
				com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] postConstruct1 = this.getPostConstruct();
				com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] postConstruct2 = typed.getPostConstruct();
				if(postConstruct1!=null){
					if(postConstruct2==null)
						return false;
					if(postConstruct1.length!=postConstruct2.length)
						return false;
					for(int i=0;i<postConstruct1.length;i++)
						if(postConstruct1[i]!=null){
							if(postConstruct2[i]==null)
								return false;
							if(!postConstruct1[i].equals(postConstruct2[i]))
								return false;
						}else if(postConstruct2[i]!=null)
							return false;
				}else if(postConstruct2!=null)
					return false;
				// The last list checked; reaching the final return means all eleven lists matched.
				com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] preDestroy1 = this.getPreDestroy();
				com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] preDestroy2 = typed.getPreDestroy();
				if(preDestroy1!=null){
					if(preDestroy2==null)
						return false;
					if(preDestroy1.length!=preDestroy2.length)
						return false;
					for(int i=0;i<preDestroy1.length;i++)
						if(preDestroy1[i]!=null){
							if(preDestroy2[i]==null)
								return false;
							if(!preDestroy1[i].equals(preDestroy2[i]))
								return false;
						}else if(preDestroy2[i]!=null)
							return false;
				}else if(preDestroy2!=null)
					return false;
				return true;
			}
			/**
			 * Adds the hashes of every element in all eleven lists, with no weighting per list. An
			 * entry hashing to 9 contributes the same 9 whether it sits in ejbRefs or in
			 * serviceRefs. The sum ignores order, wraps on overflow, and is 0 for an empty group.
			 */
			@Override
			public int hashCode() {
				int result = 0;
				com.sap.engine.lib.descriptors5.javaee.EnvEntryType[] envEntry1 = getEnvEntry();
				if(envEntry1!=null){
					for(int i=0;i<envEntry1.length;i++)
						if(envEntry1[i]!=null)
							result+=envEntry1[i].hashCode();
				}
				com.sap.engine.lib.descriptors5.javaee.EjbRefType[] ejbRef1 = getEjbRef();
				if(ejbRef1!=null){
					for(int i=0;i<ejbRef1.length;i++)
						if(ejbRef1[i]!=null)
							result+=ejbRef1[i].hashCode();
				}
				com.sap.engine.lib.descriptors5.javaee.EjbLocalRefType[] ejbLocalRef1 = getEjbLocalRef();
				if(ejbLocalRef1!=null){
					for(int i=0;i<ejbLocalRef1.length;i++)
						if(ejbLocalRef1[i]!=null)
							result+=ejbLocalRef1[i].hashCode();
				}
				com.sap.engine.lib.descriptors5.javaee.ServiceRefType[] serviceRef1 = getServiceRef();
				if(serviceRef1!=null){
					for(int i=0;i<serviceRef1.length;i++)
						if(serviceRef1[i]!=null)
							result+=serviceRef1[i].hashCode();
				}
				com.sap.engine.lib.descriptors5.javaee.ResourceRefType[] resourceRef1 = getResourceRef();
				if(resourceRef1!=null){
					for(int i=0;i<resourceRef1.length;i++)
						if(resourceRef1[i]!=null)
							result+=resourceRef1[i].hashCode();
				}
				com.sap.engine.lib.descriptors5.javaee.ResourceEnvRefType[] resourceEnvRef1 = getResourceEnvRef();
				if(resourceEnvRef1!=null){
					for(int i=0;i<resourceEnvRef1.length;i++)
						if(resourceEnvRef1[i]!=null)
							result+=resourceEnvRef1[i].hashCode();
				}
				com.sap.engine.lib.descriptors5.javaee.MessageDestinationRefType[] messageDestinationRef1 = getMessageDestinationRef();
				if(messageDestinationRef1!=null){
					for(int i=0;i<messageDestinationRef1.length;i++)
						if(messageDestinationRef1[i]!=null)
							result+=messageDestinationRef1[i].hashCode();
				}
				com.sap.engine.lib.descriptors5.javaee.PersistenceContextRefType[] persistenceContextRef1 = getPersistenceContextRef();
				if(persistenceContextRef1!=null){
					for(int i=0;i<persistenceContextRef1.length;i++)
						if(persistenceContextRef1[i]!=null)
							result+=persistenceContextRef1[i].hashCode();
				}
				com.sap.engine.lib.descriptors5.javaee.PersistenceUnitRefType[] persistenceUnitRef1 = getPersistenceUnitRef();
				if(persistenceUnitRef1!=null){
					for(int i=0;i<persistenceUnitRef1.length;i++)
						if(persistenceUnitRef1[i]!=null)
							result+=persistenceUnitRef1[i].hashCode();
				}
				com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] postConstruct1 = getPostConstruct();
				if(postConstruct1!=null){
					for(int i=0;i<postConstruct1.length;i++)
						if(postConstruct1[i]!=null)
							result+=postConstruct1[i].hashCode();
				}
				com.sap.engine.lib.descriptors5.javaee.LifecycleCallbackType[] preDestroy1 = getPreDestroy();
				if(preDestroy1!=null){
					for(int i=0;i<preDestroy1.length;i++)
						if(preDestroy1[i]!=null)
							result+=preDestroy1[i].hashCode();
				}
				return result;
			}
			/**
			 * Identity-based like the other get__ID methods, so it stays the same across content
			 * changes and can differ between equal groups.
			 */
			public String get__ID() {
				return String.valueOf(super.hashCode());
			}
		}
		private JndiEnvironmentRefsGroup jndiEnvironmentRefsGroupGroup;
		/**
		 * Tag 17. The group object is shared, not copied, so later list setters on it change this
		 * choice's content.
		 */
		public void setJndiEnvironmentRefsGroupGroup(JndiEnvironmentRefsGroup jndiEnvironmentRefsGroupGroup){
			if(validField!=0 && validField!=17)
				unsetContent();
			this.jndiEnvironmentRefsGroupGroup = jndiEnvironmentRefsGroupGroup;
			validField = 17;
		}
		public JndiEnvironmentRefsGroup getJndiEnvironmentRefsGroupGroup(){
			if(validField!=17)
				return null;
			return jndiEnvironmentRefsGroupGroup;
		}
		public boolean isSetJndiEnvironmentRefsGroupGroup(){
			return validField==17;
		}
		private MessageDestinationType messageDestination;
		/**
		 * Tag 18. This type comes from the shared javaee package rather than this web package.
		 */
		public void setMessageDestination(MessageDestinationType messageDestination){
			if(validField!=0 && validField!=18)
				unsetContent();
			this.messageDestination = messageDestination;
			validField = 18;
		}
		public MessageDestinationType getMessageDestination(){
			if(validField!=18)
				return null;
			return messageDestination;
		}
		public boolean isSetMessageDestination(){
			return validField==18;
		}
		private LocaleEncodingMappingListType localeEncodingMappingList;
		/**
		 * Tag 19, the highest tag any setter writes.
		 */
		public void setLocaleEncodingMappingList(LocaleEncodingMappingListType localeEncodingMappingList){
			if(validField!=0 && validField!=19)
				unsetContent();
			this.localeEncodingMappingList = localeEncodingMappingList;
			validField = 19;
		}
		public LocaleEncodingMappingListType getLocaleEncodingMappingList(){
			if(validField!=19)
				return null;
			return localeEncodingMappingList;
		}
		public boolean isSetLocaleEncodingMappingList(){
			return validField==19;
		}
		/**
		 * Dispatches on the tag to the matching getter, so the result is the live member or null.
		 * Null comes back both when there is no content (tag 0) and when the live member was set
		 * to null. Only the isSet methods, or an instanceof test on a non-null result, reveal the
		 * kind.
		 */
		public Object getContent(){
			switch (validField){
				case 1: return getDescriptionGroupGroup();
				case 2: return getDistributable();
				case 3: return getContextParam();
				case 4: return getFilter();
				case 5: return getFilterMapping();
				case 6: return getListener();
				case 7: return getServlet();
				case 8: return getServletMapping();
				case 9: return getSessionConfig();
				case 10: return getMimeMapping();
				case 11: return getWelcomeFileList();
				case 12: return getErrorPage();
				case 13: return getJspConfig();
				case 14: return getSecurityConstraint();
				case 15: return getLoginConfig();
				case 16: return getSecurityRole();
				case 17: return getJndiEnvironmentRefsGroupGroup();
				case 18: return getMessageDestination();
				case 19: return getLocaleEncodingMappingList();
			}
			// Reached for tag 0, since the setters write only 1 to 19.
			return null;
		}
		/**
		 * True once any setter has run, even with a null argument, until unsetContent resets the
		 * tag.
		 */
		public boolean isSetContent(){
			return validField!=0;
		}
		/**
		 * Nulls only the field for the current tag, then resets the tag to 0. The other fields are
		 * already null because each setter that switches tags calls this first. With tag 0,
		 * nothing is cleared.
		 */
		public void unsetContent(){
			switch (validField){
				case 1: descriptionGroupGroup = null;break;
				case 2: distributable = null;break;
				case 3: contextParam = null;break;
				case 4: filter = null;break;
				case 5: filterMapping = null;break;
				case 6: listener = null;break;
				case 7: servlet = null;break;
				case 8: servletMapping = null;break;
				case 9: sessionConfig = null;break;
				case 10: mimeMapping = null;break;
				case 11: welcomeFileList = null;break;
				case 12: errorPage = null;break;
				case 13: jspConfig = null;break;
				case 14: securityConstraint = null;break;
				case 15: loginConfig = null;break;
				case 16: securityRole = null;break;
				case 17: jndiEnvironmentRefsGroupGroup = null;break;
				case 18: messageDestination = null;break;
				case 19: localeEncodingMappingList = null;break;
			}
			validField = 0;
		}
		/**
		 * Tags must match first, so a choice holding a filter never equals one holding a servlet,
		 * even if both values are null. After that, only the live member is compared, with null
		 * equal only to null. Two empty choices (tag 0) fall through the switch and count as
		 * equal.
		 */
		@Override
		public boolean equals(Object object) {
			if(object==null)
				return false;
			if(!(object instanceof Choice1))
				return false;
			Choice1 typed = (Choice1)object;
			// This check makes comparing a single field per case enough, because the member fields
			// of other tags are null on both sides.
			if(this.validField!=typed.validField)
				return false;
			// Each case compares only the member matching the shared tag.
			switch (validField){
				case 1:
					if(this.descriptionGroupGroup!=null){
						if(typed.descriptionGroupGroup==null)
							return false;
						if(!this.descriptionGroupGroup.equals(typed.descriptionGroupGroup))
							return false;
					}else if(typed.descriptionGroupGroup!=null)
						return false;
					break;
				case 2:
					if(this.distributable!=null){
						if(typed.distributable==null)
							return false;
						if(!this.distributable.equals(typed.distributable))
							return false;
					}else if(typed.distributable!=null)
						return false;
					break;
				case 3:
					if(this.contextParam!=null){
						if(typed.contextParam==null)
							return false;
						if(!this.contextParam.equals(typed.contextParam))
							return false;
					}else if(typed.contextParam!=null)
						return false;
					break;
				case 4:
					if(this.filter!=null){
						if(typed.filter==null)
							return false;
						if(!this.filter.equals(typed.filter))
							return false;
					}else if(typed.filter!=null)
						return false;
					break;
				case 5:
					if(this.filterMapping!=null){
						if(typed.filterMapping==null)
							return false;
						if(!this.filterMapping.equals(typed.filterMapping))
							return false;
					}else if(typed.filterMapping!=null)
						return false;
					break;
				case 6:
					if(this.listener!=null){
						if(typed.listener==null)
							return false;
						if(!this.listener.equals(typed.listener))
							return false;
					}else if(typed.listener!=null)
						return false;
					break;
				case 7:
					if(this.servlet!=null){
						if(typed.servlet==null)
							return false;
						if(!this.servlet.equals(typed.servlet))
							return false;
					}else if(typed.servlet!=null)
						return false;
					break;
				case 8:
					if(this.servletMapping!=null){
						if(typed.servletMapping==null)
							return false;
						if(!this.servletMapping.equals(typed.servletMapping))
							return false;
					}else if(typed.servletMapping!=null)
						return false;
					break;
				case 9:
					if(this.sessionConfig!=null){
						if(typed.sessionConfig==null)
							return false;
						if(!this.sessionConfig.equals(typed.sessionConfig))
							return false;
					}else if(typed.sessionConfig!=null)
						return false;
					break;
				case 10:
					if(this.mimeMapping!=null){
						if(typed.mimeMapping==null)
							return false;
						if(!this.mimeMapping.equals(typed.mimeMapping))
							return false;
					}else if(typed.mimeMapping!=null)
						return false;
					break;
				case 11:
					if(this.welcomeFileList!=null){
						if(typed.welcomeFileList==null)
							return false;
						if(!this.welcomeFileList.equals(typed.welcomeFileList))
							return false;
					}else if(typed.welcomeFileList!=null)
						return false;
					break;
				case 12:
					if(this.errorPage!=null){
						if(typed.errorPage==null)
							return false;
						if(!this.errorPage.equals(typed.errorPage))
							return false;
					}else if(typed.errorPage!=null)
						return false;
					break;
				case 13:
					if(this.jspConfig!=null){
						if(typed.jspConfig==null)
							return false;
						if(!this.jspConfig.equals(typed.jspConfig))
							return false;
					}else if(typed.jspConfig!=null)
						return false;
					break;
				case 14:
					if(this.securityConstraint!=null){
						if(typed.securityConstraint==null)
							return false;
						if(!this.securityConstraint.equals(typed.securityConstraint))
							return false;
					}else if(typed.securityConstraint!=null)
						return false;
					break;
				case 15:
					if(this.loginConfig!=null){
						if(typed.loginConfig==null)
							return false;
						if(!this.loginConfig.equals(typed.loginConfig))
							return false;
					}else if(typed.loginConfig!=null)
						return false;
					break;
				case 16:
					if(this.securityRole!=null){
						if(typed.securityRole==null)
							return false;
						if(!this.securityRole.equals(typed.securityRole))
							return false;
					}else if(typed.securityRole!=null)
						return false;
					break;
				case 17:
					if(this.jndiEnvironmentRefsGroupGroup!=null){
						if(typed.jndiEnvironmentRefsGroupGroup==null)
							return false;
						if(!this.jndiEnvironmentRefsGroupGroup.equals(typed.jndiEnvironmentRefsGroupGroup))
							return false;
					}else if(typed.jndiEnvironmentRefsGroupGroup!=null)
						return false;
					break;
				case 18:
					if(this.messageDestination!=null){
						if(typed.messageDestination==null)
							return false;
						if(!this.messageDestination.equals(typed.messageDestination))
							return false;
					}else if(typed.messageDestination!=null)
						return false;
					break;
				case 19:
					if(this.localeEncodingMappingList!=null){
						if(typed.localeEncodingMappingList==null)
							return false;
						if(!this.localeEncodingMappingList.equals(typed.localeEncodingMappingList))
							return false;
					}else if(typed.localeEncodingMappingList!=null)
						return false;
					break;
			}
			// Also reached for tag 0, where no case matches.
			return true;
		}
		/**
		 * Hashes only the live member and multiplies the result by its tag. For example, a filter
		 * hashing to 10 under tag 4 gives 40, and the same value under tag 5 would give 50. A null
		 * member or tag 0 gives 0, so different kinds set to null hash alike while equals still
		 * tells them apart. Multiplication wraps on int overflow.
		 */
		@Override
		public int hashCode() {
			// Stays 0 when the tag is 0, because no case runs.
			int result = 0;
			switch (validField){
				case 1:
					if(descriptionGroupGroup!=null)
						result+=descriptionGroupGroup.hashCode();
					result*=validField;
					break;
				case 2:
					if(distributable!=null)
						result+=distributable.hashCode();
					result*=validField;
					break;
				case 3:
					if(contextParam!=null)
						result+=contextParam.hashCode();
					result*=validField;
					break;
				case 4:
					if(filter!=null)
						result+=filter.hashCode();
					result*=validField;
					break;
				case 5:
					if(filterMapping!=null)
						result+=filterMapping.hashCode();
					result*=validField;
					break;
				case 6:
					if(listener!=null)
						result+=listener.hashCode();
					result*=validField;
					break;
				case 7:
					if(servlet!=null)
						result+=servlet.hashCode();
					result*=validField;
					break;
				case 8:
					if(servletMapping!=null)
						result+=servletMapping.hashCode();
					result*=validField;
					break;
				case 9:
					if(sessionConfig!=null)
						result+=sessionConfig.hashCode();
					result*=validField;
					break;
				case 10:
					if(mimeMapping!=null)
						result+=mimeMapping.hashCode();
					result*=validField;
					break;
				case 11:
					if(welcomeFileList!=null)
						result+=welcomeFileList.hashCode();
					result*=validField;
					break;
				case 12:
					if(errorPage!=null)
						result+=errorPage.hashCode();
					result*=validField;
					break;
				case 13:
					if(jspConfig!=null)
						result+=jspConfig.hashCode();
					result*=validField;
					break;
				case 14:
					if(securityConstraint!=null)
						result+=securityConstraint.hashCode();
					result*=validField;
					break;
				case 15:
					if(loginConfig!=null)
						result+=loginConfig.hashCode();
					result*=validField;
					break;
				case 16:
					if(securityRole!=null)
						result+=securityRole.hashCode();
					result*=validField;
					break;
				case 17:
					if(jndiEnvironmentRefsGroupGroup!=null)
						result+=jndiEnvironmentRefsGroupGroup.hashCode();
					result*=validField;
					break;
				case 18:
					if(messageDestination!=null)
						result+=messageDestination.hashCode();
					result*=validField;
					break;
				case 19:
					if(localeEncodingMappingList!=null)
						result+=localeEncodingMappingList.hashCode();
					result*=validField;
					break;
			}
			return result;
		}
		/**
		 * Returns the identity hash as text, so it differs from the content-based hashCode above.
		 */
		public String get__ID() {
			return String.valueOf(super.hashCode());
		}
	}
	/**
	 * Ordered content of the root. Only setChoiceGroup1 fills it, so it holds only non-null
	 * Choice1 objects.
	 */
	private java.util.ArrayList choiceGroup1List = new java.util.ArrayList();
	/**
	 * Replaces the whole list: a null array empties it, and null entries are dropped, so {c1,
	 * null, c2} becomes two entries. The Choice1 objects are shared, not copied, so later setter
	 * calls on them change this root's content.
	 */
	public void setChoiceGroup1(Choice1[] choiceGroup1){
		choiceGroup1List.clear();
		if(choiceGroup1!=null){
			for(int i=0;i<choiceGroup1.length;i++)
				if(choiceGroup1[i]!=null)
					choiceGroup1List.add(choiceGroup1[i]);
		}
	}
	/**
	 * Returns a fresh array of length zero when the list is empty. Replacing a slot of the result
	 * has no effect, but mutating a Choice1 in it does.
	 */
	public Choice1[] getChoiceGroup1(){
		Choice1[] result = new Choice1[choiceGroup1List.size()];
		choiceGroup1List.toArray(result);
		return result;
	}
	/**
	 * Compares the three attributes, with null matching only null, then the choice lists position
	 * by position using Choice1.equals. The same entries in another order are therefore not equal.
	 */
	@Override
	public boolean equals(Object object) {
		if(object==null)
			return false;
		if(!(object instanceof WebAppType))
			return false;
		WebAppType typed = (WebAppType)object;
		// Attributes are checked before the list, so a version mismatch returns without building
		// any array copies.
		if(this.version!=null){
			if(typed.version==null)
				return false;
			if(!this.version.equals(typed.version))
				return false;
		}else if(typed.version!=null)
			return false;
		if(this.id!=null){
			if(typed.id==null)
				return false;
			if(!this.id.equals(typed.id))
				return false;
		}else if(typed.id!=null)
			return false;
		if(this.metadataComplete!=null){
			if(typed.metadataComplete==null)
				return false;
			if(!this.metadataComplete.equals(typed.metadataComplete))
				return false;
		}else if(typed.metadataComplete!=null)
			return false;
		// The getters always return non-null arrays with no null entries, so this amounts to an
		// equal length followed by pairwise equals.
		Choice1[] choiceGroup11 = this.getChoiceGroup1();
		Choice1[] choiceGroup12 = typed.getChoiceGroup1();
		if(choiceGroup11!=null){
			if(choiceGroup12==null)
				return false;
			if(choiceGroup11.length!=choiceGroup12.length)
				return false;
			for(int i=0;i<choiceGroup11.length;i++)
				if(choiceGroup11[i]!=null){
					if(choiceGroup12[i]==null)
						return false;
					if(!choiceGroup11[i].equals(choiceGroup12[i]))
						return false;
				}else if(choiceGroup12[i]!=null)
					return false;
		}else if(choiceGroup12!=null)
			return false;
		return true;
	}
	/**
	 * Sums the attribute hashes and each entry's hash. For example, an id hashing to 7 plus one
	 * filter entry hashing to 40 gives 47 when version and metadataComplete are null. Because the
	 * sum ignores order, reordered entries hash alike even though equals separates them.
	 */
	@Override
	public int hashCode() {
		int result = 0;
		if(version!=null)
			result+=version.hashCode();
		if(id!=null)
			result+=id.hashCode();
		if(metadataComplete!=null)
			result+=metadataComplete.hashCode();
		Choice1[] choiceGroup11 = getChoiceGroup1();
		if(choiceGroup11!=null){
			for(int i=0;i<choiceGroup11.length;i++)
				if(choiceGroup11[i]!=null)
					result+=choiceGroup11[i].hashCode();
		}
		return result;
	}
	/**
	 * Reports the identity hash, so this value depends on the instance and not on the descriptor
	 * content.
	 */
	public String get__ID() {
		return String.valueOf(super.hashCode());
	}
}
