/*
 * Decides which client views of one bean a JNDI reference resolves to, and adds one identity entry
 * per matched view to the result. matchReferenceToBean first filters the bean by ejb-link or
 * jndi-name, then matchInterfaces picks a branch by the result's interface type: remote or home,
 * local or local-home, anything else, or none. Each branch asks the supplied
 * BusinessInterfaceMatcher to compare names, then sets access type, home flag and interface name
 * on the entry before adding it. Reference values are read through a shared JNDI facade.
 */
package com.sap.engine.services.ejb3.runtime.impl.refmatcher;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.JNDIFacade;
import com.sap.engine.services.ejb3.model.BeanType;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.result.MatchingResult;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.Collection;

import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
 * Matches a JNDI reference against a bean model and adds every matched client
 * view of the bean to the lookup result.
 */
public class BeanMatcher {
    /**
     * Fetched once when the class initializes, so the service frame must already provide its
     * facades before this class is first used.
     */
    private static final JNDIFacade jndi = ServiceFrame.getService()
            .getProvidedInterface(Facades.class).getJNDIFacade();

    // interfaceMatcher is a class that uses beanModelAdapter to find a match
    // lookupResult collects the results of a match
    public static void matchReferenceToBean(Reference ref, Object beanModel,
            BeanModelAdapter beanModelAdapter,
            BusinessInterfaceMatcher interfaceMatcher, Object[] additinalArgs,
            MatchingResult<MatchedClientViewIdentity> lookupResult) {
        // getBeanType is called for any ejb-ref-type value, and for "Entity" or "Session" its
        // result has equals called on it, so the adapter must not return null there.
        String refBeanType = jndi.getRefAddrValue(ref, "ejb-ref-type");
        if (refBeanType != null) { // a type mismatch does not stop the matching
            BeanType type = beanModelAdapter.getBeanType(beanModel);
            if (refBeanType.equals("Entity")) {
                if (!type.equals(BeanType.entity)) {
                }
            } else if (refBeanType.equals("Session")) {
                if (!type.equals(BeanType.stateless)
                        && !type.equals(BeanType.stateful)) {
                }
            }
        }
        // An ejb-link decides on its own: when present, a name mismatch excludes the bean and
        // jndi-name is never consulted, and getBeanName must be non-null here.
        String refBeanName = jndi.getRefAddrValue(ref, "ejb-link");
        if (refBeanName != null) { // current name should match ref name
            if (beanModelAdapter.getBeanName(beanModel).equals(refBeanName)) {
                matchInterfaces(ref, beanModel, beanModelAdapter,
                        interfaceMatcher, additinalArgs, lookupResult);
            }
        } else {
            // Without ejb-link, jndi-name filters only beans that are not EJB 3.0: for example, a
            // ref jndi-name "a/B" against a bean's "c/D" still matches interfaces if isEJB30 is
            // true, and drops the bean otherwise.
            String refJNDIName = jndi
                    .getRefAddrValue(ref, "jndi-name");
            if (refJNDIName != null) {
                String beanJNDIName = beanModelAdapter
                        .getBeanJNDIName(beanModel);
                if (refJNDIName.equals(beanJNDIName)) {
                    matchInterfaces(ref, beanModel, beanModelAdapter,
                            interfaceMatcher, additinalArgs, lookupResult);
                } else if (beanModelAdapter.isEJB30(beanModel)) {
                    // this case is EJB 3.0 specific. When the current bean
                    // does not match the jndi name, its interfaces are
                    // still matched.
                    matchInterfaces(ref, beanModel, beanModelAdapter,
                            interfaceMatcher, additinalArgs, lookupResult);
                }
            } else {
                // With neither ejb-link nor jndi-name, every bean passed in goes on to interface
                // matching.
                matchInterfaces(ref, beanModel, beanModelAdapter,
                        interfaceMatcher, additinalArgs, lookupResult);
            }
        }
    }

    // takes as an input beanModel corresponding to a bean that matches
    // the reference and matches its interfaces.
    private static void matchInterfaces(Reference ref, Object beanModel,
            BeanModelAdapter beanModelAdapter,
            BusinessInterfaceMatcher interfaceMatcher, Object[] additinalArgs,
            MatchingResult<MatchedClientViewIdentity> lookupResult) {

        // The branch is chosen by the result object's interface type, not by an address of the
        // reference.
        String interfaceType = lookupResult.getInterfaceType();
        if (interfaceType != null) {
            if (interfaceType.equals("remote")
                    || interfaceType.equals("home")) {
                matchRemoteInterfaces(ref, beanModel, beanModelAdapter,
                        interfaceMatcher, additinalArgs, lookupResult);
            } else if (interfaceType.equals("local")
                    || interfaceType.equals("local-home")) {
                matchLocalInterfaces(ref, beanModel, beanModelAdapter,
                        interfaceMatcher, additinalArgs, lookupResult);
            } else { // any other interface type is treated as undetermined
                matchInterfaceTypeOfAnnotatedEJBRefByClassName(ref, beanModel,
                        beanModelAdapter, interfaceMatcher, additinalArgs,
                        lookupResult);
            }
        } else {
            // With no interface type, the bean's identity is added as returned, without any
            // interface comparison and without an access type being set.
            MatchedClientViewIdentity matchedBeanInfo = beanModelAdapter
                    .getBeanIdentity(beanModel);
            lookupResult.add(matchedBeanInfo);
        }
    }

    private static void matchRemoteInterfaces(Reference ref, Object beanModel,
            BeanModelAdapter beanModelAdapter,
            BusinessInterfaceMatcher interfaceMatcher, Object[] additinalArgs,
            MatchingResult<MatchedClientViewIdentity> lookupResult) {

        // A home address makes this a home lookup: the entry is added only if the home matches
        // and, when the reference also names a remote interface, that matches too, in which case
        // the entry reports the remote name instead of the home.
        String refHome = jndi.getRefAddrValue(ref, "home");
        if (refHome != null) {
            String beanHome = beanModelAdapter.getHome(beanModel);
            // beanHome may be null; both matchers in this package then return false rather than
            // throw.
            if (interfaceMatcher.match(ref, "home", refHome,
                    beanModel, beanModelAdapter, beanHome, additinalArgs)) {
                MatchedClientViewIdentity matchedBeanInfo = beanModelAdapter
                        .getBeanIdentity(beanModel);
                matchedBeanInfo.setAccessType(AccessType.REMOTE);
                matchedBeanInfo.setHomeAccessRequest(true);
                matchedBeanInfo.setInterfaceName(beanHome);
                String refRemote = jndi.getRefAddrValue(ref,
                        "remote");
                if (refRemote != null) {
                    String beanRemote = beanModelAdapter.getRemote(beanModel);
                    // If the remote address is present but does not match, nothing is added even
                    // though the home matched.
                    if (interfaceMatcher.match(ref, "remote",
                            refRemote, beanModel, beanModelAdapter,
                            beanRemote, additinalArgs)) {
                        matchedBeanInfo.setInterfaceName(beanRemote);
                        lookupResult.add(matchedBeanInfo);
                    }
                } else {
                    lookupResult.add(matchedBeanInfo);
                }
            }
        } else {
            // Without a home, each remote business interface is tried against the remote address
            // and each match adds its own entry; the collection must be non-null. A null remote
            // address makes both matchers in this package throw EJBException, but only when the
            // bean has at least one remote business interface.
            String refRemote = jndi.getRefAddrValue(ref,
                    "remote");
            Collection<String> remoteBusinessIntfsRefs = beanModelAdapter
                    .getRemoteBusinessInterfaces(beanModel);
            for (String remoteBusinessIntf : remoteBusinessIntfsRefs) {
                if (interfaceMatcher.match(ref, "remote", refRemote,
                        beanModel, beanModelAdapter, remoteBusinessIntf,
                        additinalArgs)) {
                    MatchedClientViewIdentity matchedBeanInfo = beanModelAdapter
                            .getBeanIdentity(beanModel);
                    matchedBeanInfo.setAccessType(AccessType.REMOTE);
                    matchedBeanInfo.setHomeAccessRequest(false);
                    matchedBeanInfo.setInterfaceName(remoteBusinessIntf);
                    lookupResult.add(matchedBeanInfo);
                }
            }
        }
    }

    /**
     * Mirrors matchRemoteInterfaces using the local-home and local addresses, the bean's local
     * views and LOCAL access; a local mismatch likewise discards the entry built for a matched
     * local home.
     */
    private static void matchLocalInterfaces(Reference ref, Object beanModel,
            BeanModelAdapter beanModelAdapter,
            BusinessInterfaceMatcher interfaceMatcher, Object[] additinalArgs,
            MatchingResult lookupResult) {
        String refLocalHome = jndi.getRefAddrValue(ref,
                "local-home");
        if (refLocalHome != null) {
            String beanLocalHome = beanModelAdapter.getLocalHome(beanModel);
            if (interfaceMatcher.match(ref, "local-home",
                    refLocalHome, beanModel, beanModelAdapter, beanLocalHome,
                    additinalArgs)) {
                MatchedClientViewIdentity matchedBeanInfo = beanModelAdapter
                        .getBeanIdentity(beanModel);
                matchedBeanInfo.setAccessType(AccessType.LOCAL);
                matchedBeanInfo.setHomeAccessRequest(true);
                matchedBeanInfo.setInterfaceName(beanLocalHome);
                String refLocal = jndi.getRefAddrValue(ref,
                        "local");
                if (refLocal != null) {
                    String beanLocal = beanModelAdapter.getLocal(beanModel);
                    if (interfaceMatcher.match(ref, "local", refLocal,
                            beanModel, beanModelAdapter, beanLocal,
                            additinalArgs)) {
                        matchedBeanInfo.setInterfaceName(beanLocal);
                        lookupResult.add(matchedBeanInfo);
                    }
                } else {
                    lookupResult.add(matchedBeanInfo);
                }
            }
        } else {
            String refLocal = jndi.getRefAddrValue(ref,
                    "local");
            Collection<String> localBusinessIntfsRefs = beanModelAdapter
                    .getLocalBusinessInterfaces(beanModel);
            for (String localBusinessIntf : localBusinessIntfsRefs) {
                if (interfaceMatcher.match(ref, "local", refLocal,
                        beanModel, beanModelAdapter, localBusinessIntf,
                        additinalArgs)) {
                    MatchedClientViewIdentity matchedBeanInfo = beanModelAdapter
                            .getBeanIdentity(beanModel);
                    matchedBeanInfo.setAccessType(AccessType.LOCAL);
                    matchedBeanInfo.setHomeAccessRequest(false);
                    matchedBeanInfo.setInterfaceName(localBusinessIntf);
                    lookupResult.add(matchedBeanInfo);
                }
            }
        }

    }

    /**
     * Used for any interface type other than the four known ones; the searched name comes from the
     * "undetermined" address, which must be a StringRefAddr when present or the cast fails.
     */
    private static void matchInterfaceTypeOfAnnotatedEJBRefByClassName(
            Reference ref, Object beanModel,
            BeanModelAdapter beanModelAdapter,
            BusinessInterfaceMatcher interfaceMatcher, Object[] additinalArgs,
            MatchingResult lookupResult) {
        // Undetermined reference type. It is outside the specification.
        StringRefAddr strRefAddrIntfType = (StringRefAddr) ref.get("undetermined");
        // A missing address leaves the name null, which makes the matchers in this package throw
        // as soon as any candidate is compared.
        String intfName = null;
        if (strRefAddrIntfType != null) {
            intfName = (String) strRefAddrIntfType.getContent();
        }
        // Candidates are tried in a fixed order (remote home, local home, local business, remote
        // business) and every match adds an entry, so one bean can yield several; for example, a
        // matching remote home plus two matching local business interfaces yields three entries.
        String remoteHomeInterfaceName = beanModelAdapter.getHome(beanModel);
        // A home candidate is skipped when the bean has no such home, so no null bean name reaches
        // the matcher.
        if (remoteHomeInterfaceName != null) {
            if (interfaceMatcher.match(ref, "undetermined", intfName,
                    beanModel, beanModelAdapter, remoteHomeInterfaceName,
                    additinalArgs)) {
                MatchedClientViewIdentity matchedBeanInfo = beanModelAdapter
                        .getBeanIdentity(beanModel);
                matchedBeanInfo.setHomeAccessRequest(true);
                matchedBeanInfo.setAccessType(AccessType.REMOTE);
                matchedBeanInfo.setInterfaceName(remoteHomeInterfaceName);
                // Now we have match and a possible business remote
                // interface too
                String remoteInterfaceName = beanModelAdapter
                        .getRemote(beanModel);
                if (remoteInterfaceName != null) {
                    // The remote interface takes precedence over the home
                    // interface as the matched interface name.
                    matchedBeanInfo.setInterfaceName(remoteInterfaceName);
                }
                lookupResult.add(matchedBeanInfo);
            }
        }
        String localHomeInterfaceName = beanModelAdapter.getLocalHome(beanModel);
        if (localHomeInterfaceName != null) {
            if (interfaceMatcher.match(ref, "undetermined", intfName,
                    beanModel, beanModelAdapter, localHomeInterfaceName,
                    additinalArgs)) {
                MatchedClientViewIdentity matchedBeanInfo = beanModelAdapter
                        .getBeanIdentity(beanModel);
                matchedBeanInfo.setHomeAccessRequest(true);
                matchedBeanInfo.setAccessType(AccessType.LOCAL);
                matchedBeanInfo.setInterfaceName(localHomeInterfaceName);
                // Now we have match and a possible business local
                // interface too
                String localInterfaceName = beanModelAdapter.getLocal(beanModel);
                if (localInterfaceName != null) {
                    // The local interface takes precedence over the local
                    // home interface as the matched interface name.
                    matchedBeanInfo.setInterfaceName(localInterfaceName);
                }
                lookupResult.add(matchedBeanInfo);
            }
        }
        // Also return all matches for the business interfaces.
        Collection<String> localBusinessIntfsRefs = beanModelAdapter.
        	getLocalBusinessInterfaces(beanModel);
        for (String businessLocalInterfaceName : localBusinessIntfsRefs) {
        	if (interfaceMatcher.match(ref, "undetermined", intfName,
					beanModel, beanModelAdapter, businessLocalInterfaceName,
					additinalArgs)) {
        		// Business matches set access type and interface name but leave the home flag as
        		// getBeanIdentity returns it.
        		MatchedClientViewIdentity matchedBeanInfo = beanModelAdapter
						.getBeanIdentity(beanModel);
	        	matchedBeanInfo.setAccessType(AccessType.LOCAL);
	        	matchedBeanInfo.setInterfaceName(businessLocalInterfaceName);
	        	lookupResult.add(matchedBeanInfo);
			}
        }
        Collection<String> remoteBusinessIntfsRefs = beanModelAdapter.
		    getRemoteBusinessInterfaces(beanModel);
        for (String businessRemoteInterfaceName : remoteBusinessIntfsRefs) {
        	if (interfaceMatcher.match(ref, "undetermined", intfName,
					beanModel, beanModelAdapter, businessRemoteInterfaceName,
					additinalArgs)) {
        		MatchedClientViewIdentity matchedBeanInfo = beanModelAdapter
						.getBeanIdentity(beanModel);
	        	matchedBeanInfo.setAccessType(AccessType.REMOTE);
	        	matchedBeanInfo.setInterfaceName(businessRemoteInterfaceName);
	        	lookupResult.add(matchedBeanInfo);
			}
        }
    }

}
