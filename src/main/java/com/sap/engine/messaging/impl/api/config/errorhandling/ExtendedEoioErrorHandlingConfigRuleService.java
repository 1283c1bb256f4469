/*
 * Caches extended EOIO error-handling configuration rules read from generic persistence and picks,
 * for a given serialization context, the enabled rule that matches it most narrowly. The rule list
 * is one shared LinkedList in a singleton, guarded by synchronizing on the list itself. It is
 * filled lazily on the first lookup or add, and rebuilt by clearing and reloading after every add
 * or remove. Matching, overlap and inclusion all compare protocol, direction, sequence id and two
 * additional parameters. A null rule field acts as a wildcard, and sequence id and parameters are
 * compared as patterns through StringUtil.equalsPattern.
 */
package com.sap.engine.messaging.impl.api.config.errorhandling;

import com.sap.engine.interfaces.messaging.api.config.errorhandling.ExtendedEoioErrorHandlingConfigAccess;
import com.sap.engine.interfaces.messaging.api.config.errorhandling.ExtendedEoioErrorHandlingConfigRule;
import com.sap.engine.interfaces.messaging.api.exception.MessagingException;
import com.sap.engine.interfaces.messaging.spi.SerializationContext;
import com.sap.engine.messaging.impl.util.StringUtil;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.impl.util.persistence.GenericPersistence;
import com.sap.engine.messaging.impl.util.persistence.Persistable;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExtendedEoioErrorHandlingConfigRuleService implements ExtendedEoioErrorHandlingConfigAccess {
    private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/api/config/errorhandling/ExtendedEoioErrorHandlingConfigRuleService.java#1 $";
    private static final Trace TRACE = new Trace(VERSION_ID);

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed instance.
     */
    private static volatile ExtendedEoioErrorHandlingConfigRuleService INSTANCE = null;
    /**
     * In-memory copy of the persisted rules; all reads and writes synchronize on this list. An
     * empty list is treated as not yet loaded, so when no rules are persisted each lookup queries
     * persistence again.
     */
    private List<ExtendedEoioErrorHandlingConfigRule> configRules = new LinkedList<ExtendedEoioErrorHandlingConfigRule>();

    /**
     * The first null check avoids locking once the instance exists; the second, inside the class
     * lock, stops two threads that both saw null from creating two instances.
     */
    public static ExtendedEoioErrorHandlingConfigRuleService getInstance() {
        if (ExtendedEoioErrorHandlingConfigRuleService.INSTANCE == null) {
            synchronized (ExtendedEoioErrorHandlingConfigRuleService.class) {
                if (ExtendedEoioErrorHandlingConfigRuleService.INSTANCE == null) {
                    ExtendedEoioErrorHandlingConfigRuleService.INSTANCE = new ExtendedEoioErrorHandlingConfigRuleService();
                }
            }
        }
        return ExtendedEoioErrorHandlingConfigRuleService.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain the service.
     */
    private ExtendedEoioErrorHandlingConfigRuleService() {
    }

    /**
     * Returns null when no enabled rule matches the context, including when the context itself is
     * null.
     */
    public ExtendedEoioErrorHandlingConfigRule getMostMatchingConfigRule(SerializationContext serializationContext) throws MessagingException {
        synchronized (this.configRules) {
            if (this.configRules.isEmpty()) {
                // Lazy first load, done under the list lock so that concurrent callers do not load
                // the rules twice.
                this.loadConfigRules();
            }
        }

        // A set, so rules that are equal by equals are counted once.
        Set<ExtendedEoioErrorHandlingConfigRule> matchingRules = new HashSet<ExtendedEoioErrorHandlingConfigRule>();

        // The iteration holds the lock so that a concurrent reloadConfigRules cannot clear or
        // refill the list while it is being walked.
        synchronized (this.configRules) {
            for (ExtendedEoioErrorHandlingConfigRule configRule : this.configRules) {
                if (configRule.isEnabled() && matches(serializationContext, configRule)) {
                    matchingRules.add(configRule);
                }
            }
        }

        ExtendedEoioErrorHandlingConfigRule mostSpecific = null;

        if (matchingRules.size() > 0) {
            // The candidate is replaced only when it includes the next rule, meaning the next rule
            // is at least as narrow. For example, if the candidate has a null protocol and the
            // next rule has protocol X with the other fields equal, includes(candidate, next) is
            // true and the protocol-specific rule wins. A rule that is not nested inside the
            // candidate leaves the candidate unchanged.
            for (ExtendedEoioErrorHandlingConfigRule matchingRule : matchingRules) {
                if (mostSpecific == null) {
                    mostSpecific = matchingRule;
                } else {
                    if (includes(mostSpecific, matchingRule)) {
                        mostSpecific = matchingRule;
                    }
                }
            }
        }

        return mostSpecific;
    }

    /**
     * Clearing and loading happen under one lock, so readers wait for a full list instead of
     * seeing a partly filled one. If loading throws, the list stays empty and the next lookup
     * tries again.
     */
    public void reloadConfigRules() throws MessagingException {
        synchronized (this.configRules) {
            this.configRules.clear();
            this.loadConfigRules();
        }
    }

    /**
     * Appends to the list without clearing it. Callers hold the list lock and call this only when
     * the list is empty.
     */
    private void loadConfigRules() throws MessagingException {
        ExtendedEoioErrorHandlingConfigRuleImpl[] allRules = this.getArrayOfAllExtendedEoioErrorHandlingConfigRules();

        for (int i = 0; i < allRules.length; i++) {
            this.configRules.add(allRules[i]);
        }
    }

    /**
     * Reads every persisted rule straight from GenericPersistence, and wraps any failure in a
     * MessagingException that keeps the cause.
     */
    private ExtendedEoioErrorHandlingConfigRuleImpl[] getArrayOfAllExtendedEoioErrorHandlingConfigRules() throws MessagingException {
        final String SIGNATURE = "getAllExtendedEoioErrorHandlingConfigRules()";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE);
        }

        try {
            ExtendedEoioErrorHandlingConfigRuleImpl[] configRules = GenericPersistence.getInstance().retrieveAllObjects(ExtendedEoioErrorHandlingConfigRuleImpl.class);

            if (TRACE.beLogged(200)) {
                TRACE.exiting(SIGNATURE, "AllRules (Size:" + (configRules != null ? configRules.length : "n/a") + ")");
            }

            return configRules;
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            throw new MessagingException("Failed to read all configuration rules for extended eoio error handling.", e);
        }
    }

    /**
     * This method does some semantic checks before adding the provided config rule.
     * If conflicting rules are detected then the provided rule is rejected and an
     * exception is thrown.
     * After successfully adding the configuration the configuration is reloaded in
     * order to reflect it in the ConfigRule cache.
     */
    public void addExtendedEoioErrorHandlingForSerializationContext(ExtendedEoioErrorHandlingConfigRule configRule) throws MessagingException {
        final String SIGNATURE = "addExtendedEoioErrorHandlingForSerializationContext(ExtendedEoioErrorHandlingConfigRule)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, configRule);
        }

        try {
            if (!(configRule instanceof Persistable)) {
                throw new Exception("Provided config rule is not persistable");
            }

            // The lock is held from the conflict check through persisting. Two concurrent adds
            // therefore cannot both pass the check against the same list.
            synchronized (this.configRules) {
                // before adding we check for existing rules overlapping the new one:
                // an overlapping rule conflicts if both rules include each other (equal rules)
                // or if neither includes the other. Nested rules are accepted because
                // the most specific one wins.

                if (this.configRules.isEmpty()) {
                    // Loads the cache first so that the conflict check sees the persisted rules.
                    this.loadConfigRules();
                }
                List<ExtendedEoioErrorHandlingConfigRule> conflicts = new LinkedList<ExtendedEoioErrorHandlingConfigRule>();
                for (ExtendedEoioErrorHandlingConfigRule rule : this.configRules) {
                    // Only overlapping rules are examined further. The nested ifs below add an
                    // existing rule when neither rule includes the other, or when both include
                    // each other.
                    if (conflicts(rule, configRule)) {
                        // Example: an existing rule with a null protocol and a new rule with
                        // protocol X, all else equal. The existing rule includes the new one but
                        // not the reverse, so the pair is nested and accepted. Two rules with
                        // identical fields include each other and are rejected.
                        if (!includes(rule, configRule) || includes(configRule, rule)) {
                            if (!includes(rule, configRule)) {
                                if (!includes(configRule, rule)) {
                                    // neither rule includes the other --> add to conflict list
                                    conflicts.add(rule);
                                }
                            } else {
                                // rule and config include each other -> this means they are equal: add to conflict list
                                conflicts.add(rule);
                            }
                        }
                    }
                }

                // check if conflicts are detected --> do not update if so
                if (conflicts.size() > 0) {
                    // The {0} and {1} placeholders are filled by errorT with the rule's
                    // serialization context string and the number of conflicts.
                    String msg = "Rejecting ConfigRule {0} because there are {1} conflicting rules present.";
                    TRACE.errorT(SIGNATURE, msg,
                                 configRule.getSerializationContextAsString(), conflicts.size());
                    // TRACE.throwing returns the exception passed to it. The enclosing catch block
                    // then wraps it again in a MessagingException.
                    throw TRACE.throwing(SIGNATURE,
                                         new MessagingException("Rejecting ConfigRule because it is conflicting existing rules"));
                }

                // The cast holds because of the Persistable check above.
                GenericPersistence.getInstance().persistObject((Persistable)configRule);
            }

            // Runs after the synchronized block and takes the list lock again. It rebuilds the
            // cache from persistence, so it holds the stored form of the new rule.
            this.reloadConfigRules();
            // Asks the cluster controller to reload these rules as well, in addition to this
            // instance's cache.
            MessagingSystem.getResources().getClusterController().reloadExtEoioErrorHandlingConfigRules();

        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            throw new MessagingException("Adding configuration rule for extended eoio error handling failed.", e);
        }

        // The exit is traced only on success; failures leave through the catch block above.
        if (TRACE.beLogged(200)) {
            TRACE.exiting(SIGNATURE);
        }
    }

    /**
     * Builds a rule object only. Nothing is checked for conflicts or persisted here; callers pass
     * the result to addExtendedEoioErrorHandlingForSerializationContext. The constructor takes the
     * queue depth threshold before the queue name, the reverse of this method's parameter order.
     */
    public ExtendedEoioErrorHandlingConfigRule createConfigRule(Map<String, String> serCtxValues, boolean enabled,
                                                                ExtendedEoioErrorHandlingConfigRule.ExtendedEoioErrorHandling extErrorHandling,
                                                                boolean origMsgHandling, String errorQName,
                                                                int errorQDepthThreshold) throws MessagingException {
        try {
            return new ExtendedEoioErrorHandlingConfigRuleImpl(serCtxValues,
                                                               enabled,
                                                               extErrorHandling,
                                                               origMsgHandling,
                                                               errorQDepthThreshold,
                                                               errorQName);
        } catch (Exception e) {
            throw new MessagingException("Unable to create configuration rule for extended error handling of eoio sequence", e);
        }
    }

    /**
     * Reads from persistence rather than the cache, so it returns disabled rules too and does not
     * fill the cache.
     */
    public Set<ExtendedEoioErrorHandlingConfigRule> getAllExtendedEoioErrorHandlingConfigRules() throws MessagingException {

        return new HashSet<ExtendedEoioErrorHandlingConfigRule>(Arrays.asList(this.getArrayOfAllExtendedEoioErrorHandlingConfigRules()));
    }

    /**
     * Looks up the rule stored under the given serialization context string as its key, going to
     * persistence and bypassing the cache.
     */
    public ExtendedEoioErrorHandlingConfigRule getExtendedEoioErrorHandlingConfigRuleForSerializationContext(String serializationContext) throws MessagingException {

        final String SIGNATURE = "getExtendedEoioErrorHandlingConfigRuleForSerializationContext(String)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, serializationContext);
        }

        try {
            ExtendedEoioErrorHandlingConfigRuleImpl configRule =
                GenericPersistence.getInstance().retrieveObject(ExtendedEoioErrorHandlingConfigRuleImpl.class,
                                                                serializationContext);

            // When tracing at level 200, the rule is returned through TRACE.exiting, which logs it
            // and gives it back.
            return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, configRule) : configRule;
        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            throw new MessagingException("Failed to read configuration rule for extended eoio error handling.",
                                         e);
        }
    }

    public void removeExtendedEoioErrorHandlingForSerializationContext(String serializationContext) throws MessagingException {
        final String SIGNATURE = "removeExtendedEoioErrorHandlingForSerializationContext(String)";
        if (TRACE.beLogged(200)) {
            TRACE.entering(SIGNATURE, serializationContext);
        }

        try {
            // Deletes by the serialization context string as primary key; the boolean tells
            // whether a row was removed.
            boolean removed =
                GenericPersistence.getInstance()
                .deleteObject(ExtendedEoioErrorHandlingConfigRuleImpl.class, new Object[] { serializationContext });

            // A missing rule is not an error. It is only reported as a warning when level 400
            // tracing is on.
            if (TRACE.beLogged(400) && !removed) {
                String msg = "No config rule was removed for serCtx {0}. Maybe no config rule existed before.";
                TRACE.warningT(SIGNATURE, msg, serializationContext);
            }

            // The cache and the cluster are reloaded even when nothing was deleted.
            this.reloadConfigRules();
            MessagingSystem.getResources().getClusterController().reloadExtEoioErrorHandlingConfigRules();

        } catch (Exception e) {
            TRACE.catching(SIGNATURE, e);
            throw new MessagingException("Removing configuration rule for extended eoio error handling failed.", e);
        }

        // Unlike the other methods, the exit is traced here without checking beLogged.
        TRACE.exiting(SIGNATURE);
    }

    /**
     * Tells whether two rules can match some common serialization context. The check is symmetric.
     * For each field, a null on either side counts as overlapping. Protocol and direction must
     * otherwise be equal. Sequence id and both parameters overlap when equalsPattern succeeds with
     * either rule's value used as the pattern. All five fields must overlap for the result to be
     * true.
     */
    private static boolean conflicts(ExtendedEoioErrorHandlingConfigRule one,
                                     ExtendedEoioErrorHandlingConfigRule other) throws MessagingException {
        boolean result = false;

        if ((((one.getProtocol() == null) || (other.getProtocol() == null)) ? true :
             (other.getProtocol().equals(one.getProtocol())))) {
            if ((((one.getDirection() == null) || (other.getDirection() == null)) ?
                 true : (one.getDirection().equals(other.getDirection())))) {
                // check sequence id
                if (((one.getSequenceId() == null) || (other.getSequenceId() == null)) ? true :
                    (StringUtil.equalsPattern(other.getSequenceId(),
                                              one.getSequenceId()) || StringUtil.equalsPattern(one.getSequenceId(),
                                                                                               other.getSequenceId()))) {
                    // check additional parameter 1
                    String additionalParam1OfOne =
                        ExtendedEoioErrorHandlingConfigRuleImpl.SerializationContextHelper.retrieveAdditionalParameter1FromSerCtx(one.getSerializationContext());
                    // Both parameters are extracted from the serialization context of each rule
                    // through the helper, not read from plain getters.
                    String additionalParam1OfOther = ExtendedEoioErrorHandlingConfigRuleImpl.SerializationContextHelper.retrieveAdditionalParameter1FromSerCtx(other.getSerializationContext());
                    if (additionalParam1OfOne ==
                        null || additionalParam1OfOther == null || StringUtil.equalsPattern(additionalParam1OfOther,
                                                                                            additionalParam1OfOne) ||
                        StringUtil.equalsPattern(additionalParam1OfOne, additionalParam1OfOther)) {
                        // check additional parameter 2
                        String additionalParam2OfOne =
                            ExtendedEoioErrorHandlingConfigRuleImpl.SerializationContextHelper.retrieveAdditionalParameter2FromSerCtx(one.getSerializationContext());
                        String additionalParam2OfOther = ExtendedEoioErrorHandlingConfigRuleImpl.SerializationContextHelper.retrieveAdditionalParameter2FromSerCtx(other.getSerializationContext());
                        if (additionalParam2OfOne == null || additionalParam2OfOther == null ||
                            StringUtil.equalsPattern(additionalParam2OfOther, additionalParam2OfOne) ||
                            StringUtil.equalsPattern(additionalParam2OfOne, additionalParam2OfOther)) {
                            result = true;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Tells whether rule one is at least as broad as rule other: each field of one is null or
     * matches other's value, with one's value used as the pattern. The check is not symmetric.
     * With one's protocol null and other's protocol X, includes(one, other) passes on protocol,
     * while includes(other, one) fails because X does not equal null.
     */
    private static boolean includes(ExtendedEoioErrorHandlingConfigRule one,
                                    ExtendedEoioErrorHandlingConfigRule other) throws MessagingException {
        boolean result = false;

        if ((one.getProtocol() == null) ? true : (one.getProtocol().equals(other.getProtocol()))) {
            if ((one.getDirection() == null) ? true : (one.getDirection().equals(other.getDirection()))) {
                if ((one.getSequenceId() == null) ? true :
                    (StringUtil.equalsPattern(other.getSequenceId(), one.getSequenceId()))) {
                    String additionalParam1OfOne =
                        ExtendedEoioErrorHandlingConfigRuleImpl.SerializationContextHelper.retrieveAdditionalParameter1FromSerCtx(one.getSerializationContext());
                    String additionalParam1OfOther = ExtendedEoioErrorHandlingConfigRuleImpl.SerializationContextHelper.retrieveAdditionalParameter1FromSerCtx(other.getSerializationContext());
                    if (additionalParam1OfOne ==
                        null || StringUtil.equalsPattern(additionalParam1OfOther, additionalParam1OfOne)) {
                        String additionalParam2OfOne =
                            ExtendedEoioErrorHandlingConfigRuleImpl.SerializationContextHelper.retrieveAdditionalParameter2FromSerCtx(one.getSerializationContext());
                        String additionalParam2OfOther = ExtendedEoioErrorHandlingConfigRuleImpl.SerializationContextHelper.retrieveAdditionalParameter2FromSerCtx(other.getSerializationContext());
                        if (additionalParam2OfOne ==
                            null || StringUtil.equalsPattern(additionalParam2OfOther, additionalParam2OfOne)) {
                            result = true;
                        }
                    }
                }

            }
        }

        return result;
    }

    /**
     * Checks if the given rule "rule" matches the SerializationContext "serializationCtx".
     * This method evaluates all parts of the serialization context; wildcard
     * patterns of the rule are evaluated via StringUtil.equalsPattern.
     */
    private static boolean matches(SerializationContext serializationCtx,
                                   ExtendedEoioErrorHandlingConfigRule rule) throws MessagingException {

        // A null context never matches, so getMostMatchingConfigRule returns null for it.
        if (serializationCtx == null) {
            return false;
        }

        boolean result = false;

        // A null rule field matches any context value. A set protocol must equal the context's
        // protocol exactly.
        if ((rule.getProtocol() == null) ? true : (rule.getProtocol().equals(serializationCtx.getProtocol()))) {
            // The rule stores direction as a string, so it is compared with the string form of the
            // context's direction.
            if ((rule.getDirection() == null) ? true :
                (rule.getDirection().equals(serializationCtx.getDirection().toString()))) {
                // check sequence id
                if ((rule.getSequenceId() ==
                     null) ? true : (StringUtil.equalsPattern(serializationCtx.getSequenceId(),
                                                              rule.getSequenceId()))) {
                    String additionalParam1 =
                        ExtendedEoioErrorHandlingConfigRuleImpl.SerializationContextHelper.retrieveAdditionalParameter1FromSerCtx(rule.getSerializationContext());
                    // The helper overload that takes a SerializationContext extracts the context's
                    // own parameter, which is then tested against the rule's parameter as the
                    // pattern.
                    if (additionalParam1 == null || StringUtil.equalsPattern(ExtendedEoioErrorHandlingConfigRuleImpl.SerializationContextHelper.retrieveAdditionalParameter1FromSerCtx(serializationCtx),
                                                                             additionalParam1)) {
                        // check additional parameter 2
                        String additionalParam2 = ExtendedEoioErrorHandlingConfigRuleImpl.SerializationContextHelper.retrieveAdditionalParameter2FromSerCtx(rule.getSerializationContext());
                        if (additionalParam2 == null || StringUtil.equalsPattern(ExtendedEoioErrorHandlingConfigRuleImpl.SerializationContextHelper.retrieveAdditionalParameter2FromSerCtx(serializationCtx),
                                                                                 additionalParam2)) {
                            result = true;
                        }
                    }
                }
            }
        }

        return result;
    }
}
