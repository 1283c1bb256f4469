/*
 * Models a web application deployment descriptor as a mutable object tree. The outer type holds an
 * 'id' string, a version value and an ordered list of Choice1 entries, and each entry carries one
 * of nineteen kinds of child element, or nothing. Choice1 records its active member in an integer
 * index, and each of its setters first clears whichever other member was active, so at most one
 * member field is non-null at a time. Two nested group types bundle several element lists into a
 * single choice member. List setters drop null entries, list getters return fresh arrays, and
 * equals and hashCode compare content through the whole tree, while get__ID reports object
 * identity.
 */
package com.sap.engine.lib.descriptors.web;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.DisplayNameType;
import com.sap.engine.lib.descriptors.j2ee.EjbLocalRefType;
import com.sap.engine.lib.descriptors.j2ee.EjbRefType;
import com.sap.engine.lib.descriptors.j2ee.EmptyType;
import com.sap.engine.lib.descriptors.j2ee.EnvEntryType;
import com.sap.engine.lib.descriptors.j2ee.IconType;
import com.sap.engine.lib.descriptors.j2ee.ListenerType;
import com.sap.engine.lib.descriptors.j2ee.MessageDestinationRefType;
import com.sap.engine.lib.descriptors.j2ee.MessageDestinationType;
import com.sap.engine.lib.descriptors.j2ee.ParamValueType;
import com.sap.engine.lib.descriptors.j2ee.ResourceEnvRefType;
import com.sap.engine.lib.descriptors.j2ee.ResourceRefType;
import com.sap.engine.lib.descriptors.j2ee.SecurityRoleType;
import com.sap.engine.lib.descriptors.j2ee.ServiceRefType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Web application descriptor: 'id' and 'version' attributes followed by
 * a sequence of choice groups.
 */
public class WebAppType implements Serializable, Cloneable, IdenticObject {

    /**
     * Value of the 'id' attribute. It may be null: equals then matches it only against another
     * null id, and hashCode counts it as 0.
     */
    private String id;

    /**
     * Value of the 'version' attribute, compared through its own equals. A null version is allowed
     * and adds nothing to hashCode.
     */
    private WebAppVersionType version;

    /**
     * Sets value of 'id' attribute
     */
    public void setId(String id) {
        // Stored by reference with no check, so passing null clears the attribute.
        this.id = id;
    }

    /**
     * Gets value of 'id' attribute
     */
    public String getId() {
        return id;
    }

    /**
     * Sets value of 'version' attribute
     */
    public void setVersion(WebAppVersionType version) {
        // Stored as given; nothing here ties the version to what choiceGroup1 contains.
        this.version = version;
    }

    /**
     * Gets value of 'version' attribute
     */
    public WebAppVersionType getVersion() {
        // Returns the stored reference, which may be null.
        return version;
    }

    /**
     * Holds exactly one of the web-app child elements; validField is the
     * index of the member currently set, 0 meaning none.
     */
    public static class Choice1 implements Serializable, Cloneable, IdenticObject {

        /**
         * Index of the active member. Index 1 is descriptionGroupGroup, 2 is distributable, and so
         * on in declaration order up to 19, localeEncodingMappingList; 0 means nothing is set.
         * Every setter, getter, isSet method, getContent, unsetContent, equals and hashCode
         * switches on this value, so a new member needs its own number in all of them.
         */
        private int validField = 0;

        /**
         * Group of description, display name and icon elements.
         */
        public static class DescriptionGroup implements Serializable, Cloneable, IdenticObject {

            /**
             * Raw list of DescriptionType elements. The setter is its only writer and skips nulls,
             * so the list holds no null entries, and each set replaces the whole list rather than
             * appending to it.
             */
            private ArrayList description = new ArrayList();

            /**
             * Sets member of 'description' element
             */
            public void setDescription(DescriptionType[] description) {
                // Clearing first turns the call into a replacement. For example, setDescription
                // with one element after an earlier set of three leaves exactly one entry.
                this.description.clear();
                // A null array leaves the list empty, and getDescription then returns a
                // zero-length array rather than null.
                if (description != null) {
                    for(int i = 0; i < description.length; i++) {
                        // Null slots are skipped, which compacts the input: {a, null, b} is stored
                        // as [a, b] and read back with length 2, so an element's index can shift
                        // between set and get.
                        if (description[i] != null) {
                            this.description.add(description[i]);
                        }
                    }
                }
            }

            /**
             * Gets member of 'description' element
             */
            public DescriptionType[] getDescription() {
                // The array is sized from the list, so toArray fills this array in place. Each
                // call builds a new array that callers may change without touching the stored
                // list, but the elements are the same shared references.
                DescriptionType[] result = new DescriptionType[description.size()];
                description.toArray(result);
                return result;
            }

            /**
             * Display name elements, kept under the same rules as the description list: no nulls,
             * and each set replaces the whole list.
             */
            private ArrayList displayName = new ArrayList();

            /**
             * Sets member of 'displayName' element
             */
            public void setDisplayName(DisplayNameType[] displayName) {
                // Replaces every display name; passing an empty or null array removes them all.
                this.displayName.clear();
                if (displayName != null) {
                    for(int i = 0; i < displayName.length; i++) {
                        // Skipping nulls keeps getDisplayName free of null entries.
                        if (displayName[i] != null) {
                            this.displayName.add(displayName[i]);
                        }
                    }
                }
            }

            /**
             * Gets member of 'displayName' element
             */
            public DisplayNameType[] getDisplayName() {
                // Returns a fresh copy on every call. equals and hashCode read the list through
                // this method, so each of those calls copies it.
                DisplayNameType[] result = new DisplayNameType[displayName.size()];
                displayName.toArray(result);
                return result;
            }

            /**
             * Icon elements, with the same null-free, replace-on-set rules.
             */
            private ArrayList icon = new ArrayList();

            /**
             * Sets member of 'icon' element
             */
            public void setIcon(IconType[] icon) {
                // Stores the icons in the order given, with any nulls removed.
                this.icon.clear();
                if (icon != null) {
                    for(int i = 0; i < icon.length; i++) {
                        if (icon[i] != null) {
                            this.icon.add(icon[i]);
                        }
                    }
                }
            }

            /**
             * Gets member of 'icon' element
             */
            public IconType[] getIcon() {
                // Returns icons in insertion order; an empty list yields a zero-length array.
                IconType[] result = new IconType[icon.size()];
                icon.toArray(result);
                return result;
            }

            /**
             * Two groups are equal when they hold the same descriptions, display names and icons
             * in the same order, each pair compared with the element type's equals. An argument
             * that is not a DescriptionGroup, including null, gives false.
             */
            public boolean equals(Object object) {
                if (object == null) {
                    return false;
                }
                // instanceof also accepts subclass instances, and for those only these three lists
                // are compared.
                if (!(object instanceof DescriptionGroup)) {
                    return false;
                }
                DescriptionGroup typed = (DescriptionGroup) object;
                // Both sides are read through the getters, which copy the lists, so the comparison
                // changes neither group.
                DescriptionType[] lDescription = this.getDescription();
                DescriptionType[] rDescription =typed.getDescription();
                if (lDescription != null) {
                    if (rDescription == null) {
                        return false;
                    }
                    // A difference in count ends the check early: two descriptions against one is
                    // unequal without looking at any element.
                    if (lDescription.length != rDescription.length) {
                        return false;
                    }
                    // Compares position by position, so order matters: [a, b] and [b, a] are
                    // unequal, even though hashCode gives both the same value.
                    for(int i = 0; i < lDescription.length; i++) {
                        if (lDescription[i] != null) {
                            if (rDescription[i] == null) {
                                return false;
                            }
                            // Element equality comes only from the element type's equals; a type
                            // that does not override it compares by identity.
                            if (!lDescription[i].equals(rDescription[i])) {
                                return false;
                            }
                        }
                        else {
                            if (rDescription[i] != null) {
                                return false;
                            }
                        }
                    }
                }
                else {
                    if (rDescription != null) {
                        return false;
                    }
                }
                // Display names are compared only after the descriptions matched, using the same
                // length-then-position rule.
                DisplayNameType[] lDisplayName = this.getDisplayName();
                DisplayNameType[] rDisplayName =typed.getDisplayName();
                if (lDisplayName != null) {
                    if (rDisplayName == null) {
                        return false;
                    }
                    if (lDisplayName.length != rDisplayName.length) {
                        return false;
                    }
                    for(int i = 0; i < lDisplayName.length; i++) {
                        if (lDisplayName[i] != null) {
                            if (rDisplayName[i] == null) {
                                return false;
                            }
                            if (!lDisplayName[i].equals(rDisplayName[i])) {
                                return false;
                            }
                        }
                        else {
                            if (rDisplayName[i] != null) {
                                return false;
                            }
                        }
                    }
                }
                else {
                    if (rDisplayName != null) {
                        return false;
                    }
                }
                // Icons are checked last. Reaching the final return means all three lists matched
                // pair by pair.
                IconType[] lIcon = this.getIcon();
                IconType[] rIcon =typed.getIcon();
                if (lIcon != null) {
                    if (rIcon == null) {
                        return false;
                    }
                    if (lIcon.length != rIcon.length) {
                        return false;
                    }
                    for(int i = 0; i < lIcon.length; i++) {
                        if (lIcon[i] != null) {
                            if (rIcon[i] == null) {
                                return false;
                            }
                            if (!lIcon[i].equals(rIcon[i])) {
                                return false;
                            }
                        }
                        else {
                            if (rIcon[i] != null) {
                                return false;
                            }
                        }
                    }
                }
                else {
                    if (rIcon != null) {
                        return false;
                    }
                }
                return true;
            }

            /**
             * Sums the hash codes of every description, display name and icon. This agrees with
             * equals, because equal groups hold equal elements and so give equal sums. Example:
             * descriptions hashing to 3 and 5 plus one icon hashing to 2 give 10.
             */
            public int hashCode() {
                int result = 0;
                DescriptionType[] lDescription = this.getDescription();
                if (lDescription != null) {
                    for(int i = 0; i < lDescription.length; i++) {
                        if (lDescription[i] != null) {
                            // int addition wraps silently on overflow. That changes the value but
                            // not the agreement with equals.
                            result += lDescription[i].hashCode();
                        }
                    }
                }
                DisplayNameType[] lDisplayName = this.getDisplayName();
                if (lDisplayName != null) {
                    for(int i = 0; i < lDisplayName.length; i++) {
                        if (lDisplayName[i] != null) {
                            result += lDisplayName[i].hashCode();
                        }
                    }
                }
                IconType[] lIcon = this.getIcon();
                if (lIcon != null) {
                    for(int i = 0; i < lIcon.length; i++) {
                        if (lIcon[i] != null) {
                            result += lIcon[i].hashCode();
                        }
                    }
                }
                return result;
            }

            /**
             * Returns the identity hash inherited from Object as a decimal string, not the
             * content-based hashCode above. Two distinct but equal groups can therefore report
             * different IDs.
             */
            public String get__ID(){
                return String.valueOf(super.hashCode());
            }

        }

        /**
         * Holds the description group while validField is 1. unsetContent sets it to null when
         * another member is chosen.
         */
        private DescriptionGroup descriptionGroupGroup;

        /**
         * Sets value of 'descriptionGroupGroup' choice member
         */
        public void setDescriptionGroupGroup(DescriptionGroup descriptionGroupGroup) {
            // Switching from another member first calls unsetContent, which nulls the old field
            // and resets validField to 0. Setting the same member again, or setting into an empty
            // choice, skips this step.
            if (validField != 0 && validField != 1) {
                unsetContent();
            }
            // The assignment comes after the unset so that the new value is not wiped. A null
            // argument still marks this member as chosen.
            this.descriptionGroupGroup = descriptionGroupGroup;
            validField = 1;
        }

        /**
         * Gets value of 'descriptionGroupGroup' choice member
         */
        public DescriptionGroup getDescriptionGroupGroup() {
            // Returns null whenever another member or no member is active. The result alone cannot
            // show whether this member was set to null; isSetDescriptionGroupGroup tells the two
            // cases apart.
            if (validField != 1) {
                return null;
            } else {
                return descriptionGroupGroup;
            }
        }

        /**
         * Has value of 'descriptionGroupGroup' choice member been set
         */
        public boolean isSetDescriptionGroupGroup() {
            // True even when the stored value is null, because the setter records the index
            // whatever the argument is.
            return (validField == 1);
        }

        /**
         * Value kept while validField is 2. Use isSetDistributable to check whether this member is
         * present, since the stored value may be null.
         */
        private EmptyType distributable;

        /**
         * Sets value of 'distributable' choice member
         */
        public void setDistributable(EmptyType distributable) {
            // Example: with a servlet set (index 7), this call clears servlet to null and
            // validField to 0, then stores the new value under index 2.
            if (validField != 0 && validField != 2) {
                unsetContent();
            }
            // Assigning null here leaves isSetDistributable true while getDistributable returns
            // null.
            this.distributable = distributable;
            validField = 2;
        }

        /**
         * Gets value of 'distributable' choice member
         */
        public EmptyType getDistributable() {
            // Returns null unless index 2 is the active one.
            if (validField != 2) {
                return null;
            } else {
                return distributable;
            }
        }

        /**
         * Has value of 'distributable' choice member been set
         */
        public boolean isSetDistributable() {
            return (validField == 2);
        }

        /**
         * Context parameter held while validField is 3.
         */
        private ParamValueType contextParam;

        /**
         * Sets value of 'contextParam' choice member
         */
        public void setContextParam(ParamValueType contextParam) {
            // Switching in from any other member discards that member's value. Setting this same
            // member twice replaces only the value.
            if (validField != 0 && validField != 3) {
                unsetContent();
            }
            this.contextParam = contextParam;
            // Setting the index after the assignment makes getContent return this field from now
            // on.
            validField = 3;
        }

        /**
         * Gets value of 'contextParam' choice member
         */
        public ParamValueType getContextParam() {
            // After a switch to another member this returns null, because the gate is the index,
            // not the field.
            if (validField != 3) {
                return null;
            } else {
                return contextParam;
            }
        }

        /**
         * Has value of 'contextParam' choice member been set
         */
        public boolean isSetContextParam() {
            return (validField == 3);
        }

        /**
         * Filter element held while validField is 4.
         */
        private FilterType filter;

        /**
         * Sets value of 'filter' choice member
         */
        public void setFilter(FilterType filter) {
            // A Choice1 carries only one element, so a descriptor with both a filter and its
            // mapping needs two Choice1 entries in the outer list. Calling setFilter and then
            // setFilterMapping on one instance leaves only the mapping.
            if (validField != 0 && validField != 4) {
                unsetContent();
            }
            this.filter = filter;
            validField = 4;
        }

        /**
         * Gets value of 'filter' choice member
         */
        public FilterType getFilter() {
            // With validField at 5 after setFilterMapping, this returns null even though a filter
            // was set earlier, because unsetContent nulled it.
            if (validField != 4) {
                return null;
            } else {
                return filter;
            }
        }

        /**
         * Has value of 'filter' choice member been set
         */
        public boolean isSetFilter() {
            return (validField == 4);
        }

        /**
         * Filter mapping held while validField is 5.
         */
        private FilterMappingType filterMapping;

        /**
         * Sets value of 'filterMapping' choice member
         */
        public void setFilterMapping(FilterMappingType filterMapping) {
            // Replacing a filter with a mapping on the same instance goes through unsetContent, so
            // the filter reference is dropped.
            if (validField != 0 && validField != 5) {
                unsetContent();
            }
            this.filterMapping = filterMapping;
            validField = 5;
        }

        /**
         * Gets value of 'filterMapping' choice member
         */
        public FilterMappingType getFilterMapping() {
            if (validField != 5) {
                return null;
            } else {
                return filterMapping;
            }
        }

        /**
         * Has value of 'filterMapping' choice member been set
         */
        public boolean isSetFilterMapping() {
            return (validField == 5);
        }

        /**
         * Listener held while validField is 6, under the same single-member rule.
         */
        private ListenerType listener;

        /**
         * Sets value of 'listener' choice member
         */
        public void setListener(ListenerType listener) {
            // Only a different non-zero index triggers unsetContent. Index 0 occurs only after
            // construction or after unsetContent, and in both cases every member field is already
            // null.
            if (validField != 0 && validField != 6) {
                unsetContent();
            }
            this.listener = listener;
            validField = 6;
        }

        /**
         * Gets value of 'listener' choice member
         */
        public ListenerType getListener() {
            if (validField != 6) {
                return null;
            } else {
                return listener;
            }
        }

        /**
         * Has value of 'listener' choice member been set
         */
        public boolean isSetListener() {
            return (validField == 6);
        }

        /**
         * Servlet element held while validField is 7.
         */
        private ServletType servlet;

        /**
         * Sets value of 'servlet' choice member
         */
        public void setServlet(ServletType servlet) {
            // Example: setListener(l) followed by setServlet(s) reaches this check with validField
            // 6, clears the listener, and then stores s under index 7.
            if (validField != 0 && validField != 7) {
                unsetContent();
            }
            this.servlet = servlet;
            validField = 7;
        }

        /**
         * Gets value of 'servlet' choice member
         */
        public ServletType getServlet() {
            // Returns the servlet only while index 7 is active.
            if (validField != 7) {
                return null;
            } else {
                return servlet;
            }
        }

        /**
         * Has value of 'servlet' choice member been set
         */
        public boolean isSetServlet() {
            return (validField == 7);
        }

        /**
         * Servlet mapping held while validField is 8.
         */
        private ServletMappingType servletMapping;

        /**
         * Sets value of 'servletMapping' choice member
         */
        public void setServletMapping(ServletMappingType servletMapping) {
            // A servlet and its mapping also need two separate Choice1 entries, since this call
            // clears any servlet set on the same instance.
            if (validField != 0 && validField != 8) {
                unsetContent();
            }
            this.servletMapping = servletMapping;
            validField = 8;
        }

        /**
         * Gets value of 'servletMapping' choice member
         */
        public ServletMappingType getServletMapping() {
            if (validField != 8) {
                return null;
            } else {
                return servletMapping;
            }
        }

        /**
         * Has value of 'servletMapping' choice member been set
         */
        public boolean isSetServletMapping() {
            return (validField == 8);
        }

        /**
         * Session config held while validField is 9.
         */
        private SessionConfigType sessionConfig;

        /**
         * Sets value of 'sessionConfig' choice member
         */
        public void setSessionConfig(SessionConfigType sessionConfig) {
            if (validField != 0 && validField != 9) {
                unsetContent();
            }
            this.sessionConfig = sessionConfig;
            validField = 9;
        }

        /**
         * Gets value of 'sessionConfig' choice member
         */
        public SessionConfigType getSessionConfig() {
            // Returns null both when another member is active and when this member was set to
            // null.
            if (validField != 9) {
                return null;
            } else {
                return sessionConfig;
            }
        }

        /**
         * Has value of 'sessionConfig' choice member been set
         */
        public boolean isSetSessionConfig() {
            return (validField == 9);
        }

        /**
         * MIME mapping held while validField is 10.
         */
        private MimeMappingType mimeMapping;

        /**
         * Sets value of 'mimeMapping' choice member
         */
        public void setMimeMapping(MimeMappingType mimeMapping) {
            // Moving from any index other than 0 or 10 first clears the old member.
            if (validField != 0 && validField != 10) {
                unsetContent();
            }
            this.mimeMapping = mimeMapping;
            validField = 10;
        }

        /**
         * Gets value of 'mimeMapping' choice member
         */
        public MimeMappingType getMimeMapping() {
            if (validField != 10) {
                return null;
            } else {
                return mimeMapping;
            }
        }

        /**
         * Has value of 'mimeMapping' choice member been set
         */
        public boolean isSetMimeMapping() {
            return (validField == 10);
        }

        /**
         * Welcome file list held while validField is 11.
         */
        private WelcomeFileListType welcomeFileList;

        /**
         * Sets value of 'welcomeFileList' choice member
         */
        public void setWelcomeFileList(WelcomeFileListType welcomeFileList) {
            // Setting null here still makes isSetWelcomeFileList and isSetContent return true.
            if (validField != 0 && validField != 11) {
                unsetContent();
            }
            this.welcomeFileList = welcomeFileList;
            validField = 11;
        }

        /**
         * Gets value of 'welcomeFileList' choice member
         */
        public WelcomeFileListType getWelcomeFileList() {
            if (validField != 11) {
                return null;
            } else {
                return welcomeFileList;
            }
        }

        /**
         * Has value of 'welcomeFileList' choice member been set
         */
        public boolean isSetWelcomeFileList() {
            return (validField == 11);
        }

        /**
         * Error page held while validField is 12.
         */
        private ErrorPageType errorPage;

        /**
         * Sets value of 'errorPage' choice member
         */
        public void setErrorPage(ErrorPageType errorPage) {
            if (validField != 0 && validField != 12) {
                unsetContent();
            }
            this.errorPage = errorPage;
            validField = 12;
        }

        /**
         * Gets value of 'errorPage' choice member
         */
        public ErrorPageType getErrorPage() {
            // Returns null unless index 12 is active.
            if (validField != 12) {
                return null;
            } else {
                return errorPage;
            }
        }

        /**
         * Has value of 'errorPage' choice member been set
         */
        public boolean isSetErrorPage() {
            return (validField == 12);
        }

        /**
         * JSP config held while validField is 13.
         */
        private JspConfigType jspConfig;

        /**
         * Sets value of 'jspConfig' choice member
         */
        public void setJspConfig(JspConfigType jspConfig) {
            if (validField != 0 && validField != 13) {
                unsetContent();
            }
            this.jspConfig = jspConfig;
            validField = 13;
        }

        /**
         * Gets value of 'jspConfig' choice member
         */
        public JspConfigType getJspConfig() {
            if (validField != 13) {
                return null;
            } else {
                return jspConfig;
            }
        }

        /**
         * Has value of 'jspConfig' choice member been set
         */
        public boolean isSetJspConfig() {
            return (validField == 13);
        }

        /**
         * Security constraint held while validField is 14.
         */
        private SecurityConstraintType securityConstraint;

        /**
         * Sets value of 'securityConstraint' choice member
         */
        public void setSecurityConstraint(SecurityConstraintType securityConstraint) {
            // Example: after setLoginConfig (index 15), this call nulls loginConfig before taking
            // over with index 14.
            if (validField != 0 && validField != 14) {
                unsetContent();
            }
            this.securityConstraint = securityConstraint;
            validField = 14;
        }

        /**
         * Gets value of 'securityConstraint' choice member
         */
        public SecurityConstraintType getSecurityConstraint() {
            if (validField != 14) {
                return null;
            } else {
                return securityConstraint;
            }
        }

        /**
         * Has value of 'securityConstraint' choice member been set
         */
        public boolean isSetSecurityConstraint() {
            return (validField == 14);
        }

        /**
         * Login config held while validField is 15.
         */
        private LoginConfigType loginConfig;

        /**
         * Sets value of 'loginConfig' choice member
         */
        public void setLoginConfig(LoginConfigType loginConfig) {
            if (validField != 0 && validField != 15) {
                unsetContent();
            }
            this.loginConfig = loginConfig;
            validField = 15;
        }

        /**
         * Gets value of 'loginConfig' choice member
         */
        public LoginConfigType getLoginConfig() {
            if (validField != 15) {
                return null;
            } else {
                return loginConfig;
            }
        }

        /**
         * Has value of 'loginConfig' choice member been set
         */
        public boolean isSetLoginConfig() {
            return (validField == 15);
        }

        /**
         * Security role held while validField is 16. Its type comes from the shared j2ee
         * descriptor package, like the listener and the reference types.
         */
        private SecurityRoleType securityRole;

        /**
         * Sets value of 'securityRole' choice member
         */
        public void setSecurityRole(SecurityRoleType securityRole) {
            if (validField != 0 && validField != 16) {
                unsetContent();
            }
            this.securityRole = securityRole;
            validField = 16;
        }

        /**
         * Gets value of 'securityRole' choice member
         */
        public SecurityRoleType getSecurityRole() {
            // Returns null unless index 16 is active.
            if (validField != 16) {
                return null;
            } else {
                return securityRole;
            }
        }

        /**
         * Has value of 'securityRole' choice member been set
         */
        public boolean isSetSecurityRole() {
            return (validField == 16);
        }

        /**
         * Group of JNDI environment reference elements.
         */
        public static class JndiEnvironmentRefsGroup implements Serializable, Cloneable, IdenticObject {

            /**
             * Env entry elements. The list holds no nulls after setEnvEntry, and each call
             * replaces it as a whole.
             */
            private ArrayList envEntry = new ArrayList();

            /**
             * Sets member of 'envEntry' element
             */
            public void setEnvEntry(EnvEntryType[] envEntry) {
                // Clearing first means the array passed in is the complete new set, not an
                // addition to the old one.
                this.envEntry.clear();
                // A null array leaves no env entries.
                if (envEntry != null) {
                    for(int i = 0; i < envEntry.length; i++) {
                        if (envEntry[i] != null) {
                            this.envEntry.add(envEntry[i]);
                        }
                    }
                }
            }

            /**
             * Gets member of 'envEntry' element
             */
            public EnvEntryType[] getEnvEntry() {
                // Returns a zero-length array when no env entries are held, never null.
                EnvEntryType[] result = new EnvEntryType[envEntry.size()];
                envEntry.toArray(result);
                return result;
            }

            /**
             * EJB reference elements, under the same null-free, replace-on-set rules.
             */
            private ArrayList ejbRef = new ArrayList();

            /**
             * Sets member of 'ejbRef' element
             */
            public void setEjbRef(EjbRefType[] ejbRef) {
                // Replaces all EJB references; nulls in the input are dropped, so the stored count
                // can be smaller than the array length.
                this.ejbRef.clear();
                if (ejbRef != null) {
                    for(int i = 0; i < ejbRef.length; i++) {
                        if (ejbRef[i] != null) {
                            this.ejbRef.add(ejbRef[i]);
                        }
                    }
                }
            }

            /**
             * Gets member of 'ejbRef' element
             */
            public EjbRefType[] getEjbRef() {
                EjbRefType[] result = new EjbRefType[ejbRef.size()];
                ejbRef.toArray(result);
                return result;
            }

            /**
             * Local EJB reference elements, kept separate from the remote references above.
             */
            private ArrayList ejbLocalRef = new ArrayList();

            /**
             * Sets member of 'ejbLocalRef' element
             */
            public void setEjbLocalRef(EjbLocalRefType[] ejbLocalRef) {
                this.ejbLocalRef.clear();
                if (ejbLocalRef != null) {
                    for(int i = 0; i < ejbLocalRef.length; i++) {
                        if (ejbLocalRef[i] != null) {
                            this.ejbLocalRef.add(ejbLocalRef[i]);
                        }
                    }
                }
            }

            /**
             * Gets member of 'ejbLocalRef' element
             */
            public EjbLocalRefType[] getEjbLocalRef() {
                EjbLocalRefType[] result = new EjbLocalRefType[ejbLocalRef.size()];
                ejbLocalRef.toArray(result);
                return result;
            }

            /**
             * Service reference elements.
             */
            private ArrayList serviceRef = new ArrayList();

            /**
             * Sets member of 'serviceRef' element
             */
            public void setServiceRef(ServiceRefType[] serviceRef) {
                this.serviceRef.clear();
                if (serviceRef != null) {
                    for(int i = 0; i < serviceRef.length; i++) {
                        if (serviceRef[i] != null) {
                            this.serviceRef.add(serviceRef[i]);
                        }
                    }
                }
            }

            /**
             * Gets member of 'serviceRef' element
             */
            public ServiceRefType[] getServiceRef() {
                ServiceRefType[] result = new ServiceRefType[serviceRef.size()];
                serviceRef.toArray(result);
                return result;
            }

            /**
             * Resource reference elements.
             */
            private ArrayList resourceRef = new ArrayList();

            /**
             * Sets member of 'resourceRef' element
             */
            public void setResourceRef(ResourceRefType[] resourceRef) {
                this.resourceRef.clear();
                if (resourceRef != null) {
                    for(int i = 0; i < resourceRef.length; i++) {
                        if (resourceRef[i] != null) {
                            this.resourceRef.add(resourceRef[i]);
                        }
                    }
                }
            }

            /**
             * Gets member of 'resourceRef' element
             */
            public ResourceRefType[] getResourceRef() {
                ResourceRefType[] result = new ResourceRefType[resourceRef.size()];
                resourceRef.toArray(result);
                return result;
            }

            /**
             * Resource environment reference elements.
             */
            private ArrayList resourceEnvRef = new ArrayList();

            /**
             * Sets member of 'resourceEnvRef' element
             */
            public void setResourceEnvRef(ResourceEnvRefType[] resourceEnvRef) {
                this.resourceEnvRef.clear();
                if (resourceEnvRef != null) {
                    for(int i = 0; i < resourceEnvRef.length; i++) {
                        if (resourceEnvRef[i] != null) {
                            this.resourceEnvRef.add(resourceEnvRef[i]);
                        }
                    }
                }
            }

            /**
             * Gets member of 'resourceEnvRef' element
             */
            public ResourceEnvRefType[] getResourceEnvRef() {
                ResourceEnvRefType[] result = new ResourceEnvRefType[resourceEnvRef.size()];
                resourceEnvRef.toArray(result);
                return result;
            }

            /**
             * Message destination reference elements, the last list that equals compares and
             * hashCode sums.
             */
            private ArrayList messageDestinationRef = new ArrayList();

            /**
             * Sets member of 'messageDestinationRef' element
             */
            public void setMessageDestinationRef(MessageDestinationRefType[] messageDestinationRef) {
                this.messageDestinationRef.clear();
                if (messageDestinationRef != null) {
                    for(int i = 0; i < messageDestinationRef.length; i++) {
                        if (messageDestinationRef[i] != null) {
                            this.messageDestinationRef.add(messageDestinationRef[i]);
                        }
                    }
                }
            }

            /**
             * Gets member of 'messageDestinationRef' element
             */
            public MessageDestinationRefType[] getMessageDestinationRef() {
                MessageDestinationRefType[] result = new MessageDestinationRefType[messageDestinationRef.size()];
                messageDestinationRef.toArray(result);
                return result;
            }

            /**
             * Two groups are equal only when all seven lists match in length and, position by
             * position, through the element type's equals. The lists are checked in declaration
             * order, and the check stops at the first difference.
             */
            public boolean equals(Object object) {
                if (object == null) {
                    return false;
                }
                // Any argument that is not this group type, including null, gives false before any
                // list is read.
                if (!(object instanceof JndiEnvironmentRefsGroup)) {
                    return false;
                }
                JndiEnvironmentRefsGroup typed = (JndiEnvironmentRefsGroup) object;
                // Each list is read through its getter, so both sides are compared on fresh
                // copies.
                EnvEntryType[] lEnvEntry = this.getEnvEntry();
                EnvEntryType[] rEnvEntry =typed.getEnvEntry();
                if (lEnvEntry != null) {
                    if (rEnvEntry == null) {
                        return false;
                    }
                    // A length mismatch is decided before any element is compared.
                    if (lEnvEntry.length != rEnvEntry.length) {
                        return false;
                    }
                    // Order matters: the same env entries in a different order make the groups
                    // unequal.
                    for(int i = 0; i < lEnvEntry.length; i++) {
                        if (lEnvEntry[i] != null) {
                            if (rEnvEntry[i] == null) {
                                return false;
                            }
                            if (!lEnvEntry[i].equals(rEnvEntry[i])) {
                                return false;
                            }
                        }
                        else {
                            if (rEnvEntry[i] != null) {
                                return false;
                            }
                        }
                    }
                }
                else {
                    if (rEnvEntry != null) {
                        return false;
                    }
                }
                // EJB references are compared only after the env entries all matched.
                EjbRefType[] lEjbRef = this.getEjbRef();
                EjbRefType[] rEjbRef =typed.getEjbRef();
                if (lEjbRef != null) {
                    if (rEjbRef == null) {
                        return false;
                    }
                    if (lEjbRef.length != rEjbRef.length) {
                        return false;
                    }
                    for(int i = 0; i < lEjbRef.length; i++) {
                        if (lEjbRef[i] != null) {
                            if (rEjbRef[i] == null) {
                                return false;
                            }
                            if (!lEjbRef[i].equals(rEjbRef[i])) {
                                return false;
                            }
                        }
                        else {
                            if (rEjbRef[i] != null) {
                                return false;
                            }
                        }
                    }
                }
                else {
                    if (rEjbRef != null) {
                        return false;
                    }
                }
                EjbLocalRefType[] lEjbLocalRef = this.getEjbLocalRef();
                EjbLocalRefType[] rEjbLocalRef =typed.getEjbLocalRef();
                if (lEjbLocalRef != null) {
                    if (rEjbLocalRef == null) {
                        return false;
                    }
                    if (lEjbLocalRef.length != rEjbLocalRef.length) {
                        return false;
                    }
                    for(int i = 0; i < lEjbLocalRef.length; i++) {
                        if (lEjbLocalRef[i] != null) {
                            if (rEjbLocalRef[i] == null) {
                                return false;
                            }
                            if (!lEjbLocalRef[i].equals(rEjbLocalRef[i])) {
                                return false;
                            }
                        }
                        else {
                            if (rEjbLocalRef[i] != null) {
                                return false;
                            }
                        }
                    }
                }
                else {
                    if (rEjbLocalRef != null) {
                        return false;
                    }
                }
                // Service references are compared position by position, like the lists before
                // them.
                ServiceRefType[] lServiceRef = this.getServiceRef();
                ServiceRefType[] rServiceRef =typed.getServiceRef();
                if (lServiceRef != null) {
                    if (rServiceRef == null) {
                        return false;
                    }
                    if (lServiceRef.length != rServiceRef.length) {
                        return false;
                    }
                    for(int i = 0; i < lServiceRef.length; i++) {
                        if (lServiceRef[i] != null) {
                            if (rServiceRef[i] == null) {
                                return false;
                            }
                            if (!lServiceRef[i].equals(rServiceRef[i])) {
                                return false;
                            }
                        }
                        else {
                            if (rServiceRef[i] != null) {
                                return false;
                            }
                        }
                    }
                }
                else {
                    if (rServiceRef != null) {
                        return false;
                    }
                }
                ResourceRefType[] lResourceRef = this.getResourceRef();
                ResourceRefType[] rResourceRef =typed.getResourceRef();
                if (lResourceRef != null) {
                    if (rResourceRef == null) {
                        return false;
                    }
                    if (lResourceRef.length != rResourceRef.length) {
                        return false;
                    }
                    for(int i = 0; i < lResourceRef.length; i++) {
                        if (lResourceRef[i] != null) {
                            if (rResourceRef[i] == null) {
                                return false;
                            }
                            if (!lResourceRef[i].equals(rResourceRef[i])) {
                                return false;
                            }
                        }
                        else {
                            if (rResourceRef[i] != null) {
                                return false;
                            }
                        }
                    }
                }
                else {
                    if (rResourceRef != null) {
                        return false;
                    }
                }
                ResourceEnvRefType[] lResourceEnvRef = this.getResourceEnvRef();
                ResourceEnvRefType[] rResourceEnvRef =typed.getResourceEnvRef();
                if (lResourceEnvRef != null) {
                    if (rResourceEnvRef == null) {
                        return false;
                    }
                    if (lResourceEnvRef.length != rResourceEnvRef.length) {
                        return false;
                    }
                    for(int i = 0; i < lResourceEnvRef.length; i++) {
                        if (lResourceEnvRef[i] != null) {
                            if (rResourceEnvRef[i] == null) {
                                return false;
                            }
                            if (!lResourceEnvRef[i].equals(rResourceEnvRef[i])) {
                                return false;
                            }
                        }
                        else {
                            if (rResourceEnvRef[i] != null) {
                                return false;
                            }
                        }
                    }
                }
                else {
                    if (rResourceEnvRef != null) {
                        return false;
                    }
                }
                // Message destination references are checked last; passing them means all seven
                // lists matched.
                MessageDestinationRefType[] lMessageDestinationRef = this.getMessageDestinationRef();
                MessageDestinationRefType[] rMessageDestinationRef =typed.getMessageDestinationRef();
                if (lMessageDestinationRef != null) {
                    if (rMessageDestinationRef == null) {
                        return false;
                    }
                    if (lMessageDestinationRef.length != rMessageDestinationRef.length) {
                        return false;
                    }
                    for(int i = 0; i < lMessageDestinationRef.length; i++) {
                        if (lMessageDestinationRef[i] != null) {
                            if (rMessageDestinationRef[i] == null) {
                                return false;
                            }
                            if (!lMessageDestinationRef[i].equals(rMessageDestinationRef[i])) {
                                return false;
                            }
                        }
                        else {
                            if (rMessageDestinationRef[i] != null) {
                                return false;
                            }
                        }
                    }
                }
                else {
                    if (rMessageDestinationRef != null) {
                        return false;
                    }
                }
                return true;
            }

            /**
             * Sums the element hash codes across all seven lists. Like the description group, the
             * sum ignores order, so reordered lists share a hash code while equals still tells
             * them apart. Example: one env entry hashing to 7 and two resource references hashing
             * to 1 and 2 give 10.
             */
            public int hashCode() {
                int result = 0;
                EnvEntryType[] lEnvEntry = this.getEnvEntry();
                if (lEnvEntry != null) {
                    for(int i = 0; i < lEnvEntry.length; i++) {
                        if (lEnvEntry[i] != null) {
                            // int addition wraps on overflow, which stays consistent with equals.
                            result += lEnvEntry[i].hashCode();
                        }
                    }
                }
                EjbRefType[] lEjbRef = this.getEjbRef();
                if (lEjbRef != null) {
                    for(int i = 0; i < lEjbRef.length; i++) {
                        if (lEjbRef[i] != null) {
                            result += lEjbRef[i].hashCode();
                        }
                    }
                }
                EjbLocalRefType[] lEjbLocalRef = this.getEjbLocalRef();
                if (lEjbLocalRef != null) {
                    for(int i = 0; i < lEjbLocalRef.length; i++) {
                        if (lEjbLocalRef[i] != null) {
                            result += lEjbLocalRef[i].hashCode();
                        }
                    }
                }
                ServiceRefType[] lServiceRef = this.getServiceRef();
                if (lServiceRef != null) {
                    for(int i = 0; i < lServiceRef.length; i++) {
                        if (lServiceRef[i] != null) {
                            result += lServiceRef[i].hashCode();
                        }
                    }
                }
                ResourceRefType[] lResourceRef = this.getResourceRef();
                if (lResourceRef != null) {
                    for(int i = 0; i < lResourceRef.length; i++) {
                        if (lResourceRef[i] != null) {
                            result += lResourceRef[i].hashCode();
                        }
                    }
                }
                ResourceEnvRefType[] lResourceEnvRef = this.getResourceEnvRef();
                if (lResourceEnvRef != null) {
                    for(int i = 0; i < lResourceEnvRef.length; i++) {
                        if (lResourceEnvRef[i] != null) {
                            result += lResourceEnvRef[i].hashCode();
                        }
                    }
                }
                MessageDestinationRefType[] lMessageDestinationRef = this.getMessageDestinationRef();
                if (lMessageDestinationRef != null) {
                    for(int i = 0; i < lMessageDestinationRef.length; i++) {
                        if (lMessageDestinationRef[i] != null) {
                            result += lMessageDestinationRef[i].hashCode();
                        }
                    }
                }
                return result;
            }

            /**
             * Identity-based ID, separate from the content-based hashCode; equal groups may report
             * different IDs.
             */
            public String get__ID(){
                return String.valueOf(super.hashCode());
            }

        }

        /**
         * JNDI reference group held while validField is 17.
         */
        private JndiEnvironmentRefsGroup jndiEnvironmentRefsGroupGroup;

        /**
         * Sets value of 'jndiEnvironmentRefsGroupGroup' choice member
         */
        public void setJndiEnvironmentRefsGroupGroup(JndiEnvironmentRefsGroup jndiEnvironmentRefsGroupGroup) {
            // Example: with a message destination active (index 18), this call clears it and then
            // takes index 17.
            if (validField != 0 && validField != 17) {
                unsetContent();
            }
            this.jndiEnvironmentRefsGroupGroup = jndiEnvironmentRefsGroupGroup;
            validField = 17;
        }

        /**
         * Gets value of 'jndiEnvironmentRefsGroupGroup' choice member
         */
        public JndiEnvironmentRefsGroup getJndiEnvironmentRefsGroupGroup() {
            // Returns the group only while index 17 is active.
            if (validField != 17) {
                return null;
            } else {
                return jndiEnvironmentRefsGroupGroup;
            }
        }

        /**
         * Has value of 'jndiEnvironmentRefsGroupGroup' choice member been set
         */
        public boolean isSetJndiEnvironmentRefsGroupGroup() {
            return (validField == 17);
        }

        /**
         * Message destination held while validField is 18.
         */
        private MessageDestinationType messageDestination;

        /**
         * Sets value of 'messageDestination' choice member
         */
        public void setMessageDestination(MessageDestinationType messageDestination) {
            // Any other active member is cleared first, keeping at most one member non-null.
            if (validField != 0 && validField != 18) {
                unsetContent();
            }
            this.messageDestination = messageDestination;
            validField = 18;
        }

        /**
         * Gets value of 'messageDestination' choice member
         */
        public MessageDestinationType getMessageDestination() {
            if (validField != 18) {
                return null;
            } else {
                return messageDestination;
            }
        }

        /**
         * Has value of 'messageDestination' choice member been set
         */
        public boolean isSetMessageDestination() {
            return (validField == 18);
        }

        /**
         * Locale encoding mapping list held while validField is 19. This is the highest index, and
         * the switches in getContent, unsetContent, equals and hashCode each end their cases here.
         */
        private LocaleEncodingMappingListType localeEncodingMappingList;

        /**
         * Sets value of 'localeEncodingMappingList' choice member
         */
        public void setLocaleEncodingMappingList(LocaleEncodingMappingListType localeEncodingMappingList) {
            // Switching in from another member discards that member's value.
            if (validField != 0 && validField != 19) {
                unsetContent();
            }
            this.localeEncodingMappingList = localeEncodingMappingList;
            validField = 19;
        }

        /**
         * Gets value of 'localeEncodingMappingList' choice member
         */
        public LocaleEncodingMappingListType getLocaleEncodingMappingList() {
            if (validField != 19) {
                return null;
            } else {
                return localeEncodingMappingList;
            }
        }

        /**
         * Has value of 'localeEncodingMappingList' choice member been set
         */
        public boolean isSetLocaleEncodingMappingList() {
            return (validField == 19);
        }

        /**
         * Get value of content choice
         */
        public Object getContent() {
            // Returns the active member as an Object by switching on validField; the caller picks
            // the cast from the isSet methods. Example: after setErrorPage(e) this returns e, and
            // after unsetContent it returns null.
            switch(validField) {
                case 1: return descriptionGroupGroup;
                case 2: return distributable;
                case 3: return contextParam;
                case 4: return filter;
                case 5: return filterMapping;
                case 6: return listener;
                case 7: return servlet;
                case 8: return servletMapping;
                case 9: return sessionConfig;
                case 10: return mimeMapping;
                case 11: return welcomeFileList;
                case 12: return errorPage;
                case 13: return jspConfig;
                case 14: return securityConstraint;
                case 15: return loginConfig;
                case 16: return securityRole;
                case 17: return jndiEnvironmentRefsGroupGroup;
                case 18: return messageDestination;
                case 19: return localeEncodingMappingList;
                // Index 0 reaches this default and yields null. An active member that holds null
                // also yields null, so a null result does not by itself mean the choice is empty.
                default: return null;
            }
        }

        /**
         * Has value of content choice been set
         */
        public boolean isSetContent() {
            // True after any setter call, even one with a null argument. False only after
            // construction or after unsetContent.
            return validField != 0;
        }

        /**
         * Unsets value of content choice
         */
        public void unsetContent() {
            // Nulls only the field selected by validField. Every other member field is already
            // null, because each setter passed through this method before switching members.
            switch(validField) {
                case 1:  descriptionGroupGroup = null;
                break;
                case 2:  distributable = null;
                break;
                case 3:  contextParam = null;
                break;
                case 4:  filter = null;
                break;
                case 5:  filterMapping = null;
                break;
                case 6:  listener = null;
                break;
                case 7:  servlet = null;
                break;
                case 8:  servletMapping = null;
                break;
                case 9:  sessionConfig = null;
                break;
                case 10:  mimeMapping = null;
                break;
                case 11:  welcomeFileList = null;
                break;
                case 12:  errorPage = null;
                break;
                case 13:  jspConfig = null;
                break;
                case 14:  securityConstraint = null;
                break;
                case 15:  loginConfig = null;
                break;
                case 16:  securityRole = null;
                break;
                case 17:  jndiEnvironmentRefsGroupGroup = null;
                break;
                case 18:  messageDestination = null;
                break;
                case 19:  localeEncodingMappingList = null;
                break;
            }
            // The reset comes after the switch. When called on an empty choice, no case matches
            // and validField simply stays 0.
            validField = 0;
        }

        /**
         * Two choices are equal when the same member index is active and that member's values are
         * equal or both null. Fields of inactive members are not read.
         */
        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }
            // Any argument that is not a Choice1, including null, gives false.
            if (!(object instanceof Choice1)) {
                return false;
            }
            Choice1 typed = (Choice1) object;
            // Different indexes mean different element kinds, so the check ends here; a servlet
            // choice never equals a servlet-mapping choice.
            if (this.validField != typed.validField) {
                return false;
            }
            // When both are at index 0, no case matches and the method returns true, so two empty
            // choices are equal.
            switch (validField) {
                case 1:
                    if (this.descriptionGroupGroup != null) {
                        if (typed.descriptionGroupGroup == null) {
                            return false;
                        }
                        // Delegates to the group's content-based equals, so two separately built
                        // groups with the same lists compare equal.
                        if (!this.descriptionGroupGroup.equals(typed.descriptionGroupGroup)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.descriptionGroupGroup != null) {
                            return false;
                        }
                    }
                    break;
                case 2:
                    if (this.distributable != null) {
                        if (typed.distributable == null) {
                            return false;
                        }
                        if (!this.distributable.equals(typed.distributable)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.distributable != null) {
                            return false;
                        }
                    }
                    break;
                case 3:
                    if (this.contextParam != null) {
                        if (typed.contextParam == null) {
                            return false;
                        }
                        if (!this.contextParam.equals(typed.contextParam)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.contextParam != null) {
                            return false;
                        }
                    }
                    break;
                case 4:
                    if (this.filter != null) {
                        if (typed.filter == null) {
                            return false;
                        }
                        if (!this.filter.equals(typed.filter)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.filter != null) {
                            return false;
                        }
                    }
                    break;
                case 5:
                    if (this.filterMapping != null) {
                        if (typed.filterMapping == null) {
                            return false;
                        }
                        if (!this.filterMapping.equals(typed.filterMapping)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.filterMapping != null) {
                            return false;
                        }
                    }
                    break;
                case 6:
                    if (this.listener != null) {
                        if (typed.listener == null) {
                            return false;
                        }
                        if (!this.listener.equals(typed.listener)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.listener != null) {
                            return false;
                        }
                    }
                    break;
                case 7:
                    if (this.servlet != null) {
                        if (typed.servlet == null) {
                            return false;
                        }
                        if (!this.servlet.equals(typed.servlet)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.servlet != null) {
                            return false;
                        }
                    }
                    break;
                case 8:
                    if (this.servletMapping != null) {
                        if (typed.servletMapping == null) {
                            return false;
                        }
                        if (!this.servletMapping.equals(typed.servletMapping)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.servletMapping != null) {
                            return false;
                        }
                    }
                    break;
                case 9:
                    if (this.sessionConfig != null) {
                        if (typed.sessionConfig == null) {
                            return false;
                        }
                        if (!this.sessionConfig.equals(typed.sessionConfig)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.sessionConfig != null) {
                            return false;
                        }
                    }
                    break;
                case 10:
                    if (this.mimeMapping != null) {
                        if (typed.mimeMapping == null) {
                            return false;
                        }
                        if (!this.mimeMapping.equals(typed.mimeMapping)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.mimeMapping != null) {
                            return false;
                        }
                    }
                    break;
                case 11:
                    if (this.welcomeFileList != null) {
                        if (typed.welcomeFileList == null) {
                            return false;
                        }
                        if (!this.welcomeFileList.equals(typed.welcomeFileList)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.welcomeFileList != null) {
                            return false;
                        }
                    }
                    break;
                case 12:
                    if (this.errorPage != null) {
                        if (typed.errorPage == null) {
                            return false;
                        }
                        if (!this.errorPage.equals(typed.errorPage)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.errorPage != null) {
                            return false;
                        }
                    }
                    break;
                case 13:
                    if (this.jspConfig != null) {
                        if (typed.jspConfig == null) {
                            return false;
                        }
                        if (!this.jspConfig.equals(typed.jspConfig)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.jspConfig != null) {
                            return false;
                        }
                    }
                    break;
                case 14:
                    if (this.securityConstraint != null) {
                        if (typed.securityConstraint == null) {
                            return false;
                        }
                        if (!this.securityConstraint.equals(typed.securityConstraint)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.securityConstraint != null) {
                            return false;
                        }
                    }
                    break;
                case 15:
                    if (this.loginConfig != null) {
                        if (typed.loginConfig == null) {
                            return false;
                        }
                        if (!this.loginConfig.equals(typed.loginConfig)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.loginConfig != null) {
                            return false;
                        }
                    }
                    break;
                case 16:
                    if (this.securityRole != null) {
                        if (typed.securityRole == null) {
                            return false;
                        }
                        if (!this.securityRole.equals(typed.securityRole)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.securityRole != null) {
                            return false;
                        }
                    }
                    break;
                case 17:
                    if (this.jndiEnvironmentRefsGroupGroup != null) {
                        if (typed.jndiEnvironmentRefsGroupGroup == null) {
                            return false;
                        }
                        // Compares the JNDI groups by content through their seven-list equals.
                        if (!this.jndiEnvironmentRefsGroupGroup.equals(typed.jndiEnvironmentRefsGroupGroup)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.jndiEnvironmentRefsGroupGroup != null) {
                            return false;
                        }
                    }
                    break;
                case 18:
                    if (this.messageDestination != null) {
                        if (typed.messageDestination == null) {
                            return false;
                        }
                        if (!this.messageDestination.equals(typed.messageDestination)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.messageDestination != null) {
                            return false;
                        }
                    }
                    break;
                case 19:
                    if (this.localeEncodingMappingList != null) {
                        if (typed.localeEncodingMappingList == null) {
                            return false;
                        }
                        if (!this.localeEncodingMappingList.equals(typed.localeEncodingMappingList)) {
                            return false;
                        }
                    }
                    else {
                        if (typed.localeEncodingMappingList != null) {
                            return false;
                        }
                    }
                    break;
                }
            // Reached when the active members matched, or when both choices are empty.
            return true;
        }

        /**
         * Adds the active member's hash code and then multiplies by its index, so the same value
         * under different indexes tends to give different codes. Example: a filter hashing to 10
         * at index 4 gives 40.
         */
        public int hashCode() {
            int result = 0;
            switch (validField) {
                case 1:
                    if (descriptionGroupGroup != null) {
                        result += descriptionGroupGroup.hashCode();
                    }
                    // The multiplication comes after the addition, so a null member gives 0
                    // whatever the index. int overflow wraps silently.
                    result *= validField;
                    break;
                case 2:
                    if (distributable != null) {
                        result += distributable.hashCode();
                    }
                    result *= validField;
                    break;
                case 3:
                    if (contextParam != null) {
                        result += contextParam.hashCode();
                    }
                    result *= validField;
                    break;
                case 4:
                    if (filter != null) {
                        result += filter.hashCode();
                    }
                    result *= validField;
                    break;
                case 5:
                    if (filterMapping != null) {
                        result += filterMapping.hashCode();
                    }
                    result *= validField;
                    break;
                case 6:
                    if (listener != null) {
                        result += listener.hashCode();
                    }
                    result *= validField;
                    break;
                case 7:
                    if (servlet != null) {
                        result += servlet.hashCode();
                    }
                    result *= validField;
                    break;
                case 8:
                    if (servletMapping != null) {
                        result += servletMapping.hashCode();
                    }
                    result *= validField;
                    break;
                case 9:
                    if (sessionConfig != null) {
                        result += sessionConfig.hashCode();
                    }
                    result *= validField;
                    break;
                case 10:
                    if (mimeMapping != null) {
                        result += mimeMapping.hashCode();
                    }
                    result *= validField;
                    break;
                case 11:
                    if (welcomeFileList != null) {
                        result += welcomeFileList.hashCode();
                    }
                    result *= validField;
                    break;
                case 12:
                    if (errorPage != null) {
                        result += errorPage.hashCode();
                    }
                    result *= validField;
                    break;
                case 13:
                    if (jspConfig != null) {
                        result += jspConfig.hashCode();
                    }
                    result *= validField;
                    break;
                case 14:
                    if (securityConstraint != null) {
                        result += securityConstraint.hashCode();
                    }
                    result *= validField;
                    break;
                case 15:
                    if (loginConfig != null) {
                        result += loginConfig.hashCode();
                    }
                    result *= validField;
                    break;
                case 16:
                    if (securityRole != null) {
                        result += securityRole.hashCode();
                    }
                    result *= validField;
                    break;
                case 17:
                    if (jndiEnvironmentRefsGroupGroup != null) {
                        result += jndiEnvironmentRefsGroupGroup.hashCode();
                    }
                    result *= validField;
                    break;
                case 18:
                    if (messageDestination != null) {
                        result += messageDestination.hashCode();
                    }
                    result *= validField;
                    break;
                case 19:
                    if (localeEncodingMappingList != null) {
                        result += localeEncodingMappingList.hashCode();
                    }
                    result *= validField;
                    break;
            }
            // An empty choice (index 0) matches no case and returns 0.
            return result;
        }

        /**
         * Identity-based ID, unrelated to the content hash above; two equal choices may return
         * different IDs.
         */
        public String get__ID(){
            return String.valueOf(super.hashCode());
        }

    }

    /**
     * Ordered, null-free list of choice entries. Each entry carries one element, so the whole
     * descriptor body is this sequence, in the order it was set.
     */
    private ArrayList choiceGroup1 = new ArrayList();

    /**
     * Sets member of 'choiceGroup1' element
     */
    public void setChoiceGroup1(Choice1[] choiceGroup1) {
        // Replaces the whole sequence. Nulls in the input are dropped, which shifts the positions
        // of later entries.
        this.choiceGroup1.clear();
        // A null array leaves the descriptor with no child entries.
        if (choiceGroup1 != null) {
            for(int i = 0; i < choiceGroup1.length; i++) {
                if (choiceGroup1[i] != null) {
                    this.choiceGroup1.add(choiceGroup1[i]);
                }
            }
        }
    }

    /**
     * Gets member of 'choiceGroup1' element
     */
    public Choice1[] getChoiceGroup1() {
        // Returns a fresh array, but its elements are the same Choice1 objects as in the list, so
        // changing an entry through the array changes this descriptor.
        Choice1[] result = new Choice1[choiceGroup1.size()];
        choiceGroup1.toArray(result);
        return result;
    }

    /**
     * Two descriptors are equal when id, version and the choice sequence all match. The sequence
     * is compared position by position with Choice1.equals.
     */
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        // Any argument that is not a WebAppType, including null, gives false.
        if (!(object instanceof WebAppType)) {
            return false;
        }
        WebAppType typed = (WebAppType) object;
        // Two null ids count as equal; a null id against a non-null one does not.
        if (this.id != null) {
            if (typed.id == null) {
                return false;
            }
            if (!this.id.equals(typed.id)) {
                return false;
            }
        }
        else {
            if (typed.id != null) {
                return false;
            }
        }
        // version is compared through its own equals after the ids matched.
        if (this.version != null) {
            if (typed.version == null) {
                return false;
            }
            if (!this.version.equals(typed.version)) {
                return false;
            }
        }
        else {
            if (typed.version != null) {
                return false;
            }
        }
        // Read through the getter, so both sides are compared on fresh copies.
        Choice1[] lChoiceGroup1 = this.getChoiceGroup1();
        Choice1[] rChoiceGroup1 =typed.getChoiceGroup1();
        if (lChoiceGroup1 != null) {
            if (rChoiceGroup1 == null) {
                return false;
            }
            // Descriptors with different numbers of entries are unequal without looking at any
            // entry.
            if (lChoiceGroup1.length != rChoiceGroup1.length) {
                return false;
            }
            // Order matters: the same two entries swapped make the descriptors unequal.
            for(int i = 0; i < lChoiceGroup1.length; i++) {
                if (lChoiceGroup1[i] != null) {
                    if (rChoiceGroup1[i] == null) {
                        return false;
                    }
                    if (!lChoiceGroup1[i].equals(rChoiceGroup1[i])) {
                        return false;
                    }
                }
                else {
                    if (rChoiceGroup1[i] != null) {
                        return false;
                    }
                }
            }
        }
        else {
            if (rChoiceGroup1 != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sums the hash codes of id, version and every choice entry, skipping nulls. Example: id
     * hashing to 5, version hashing to 2, and one filter choice hashing to 40 give 47.
     */
    public int hashCode() {
        int result = 0;
        if (this.id != null) {
            result += id.hashCode();
        }
        if (this.version != null) {
            result += version.hashCode();
        }
        Choice1[] lChoiceGroup1 = this.getChoiceGroup1();
        if (lChoiceGroup1 != null) {
            for(int i = 0; i < lChoiceGroup1.length; i++) {
                if (lChoiceGroup1[i] != null) {
                    // Each entry contributes its member hash times its index, and the int sum
                    // wraps on overflow.
                    result += lChoiceGroup1[i].hashCode();
                }
            }
        }
        return result;
    }

    /**
     * Returns the identity hash inherited from Object as a decimal string, unlike the
     * content-based hashCode, so two equal descriptors can report different IDs.
     */
    public String get__ID(){
        return String.valueOf(super.hashCode());
    }

}
