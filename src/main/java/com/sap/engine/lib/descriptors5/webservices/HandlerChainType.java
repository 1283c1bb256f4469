/*
 * Holds one handler chain: an id, an optional Choice1 carrying at most one of three string
 * alternatives, and an ordered list of PortComponent_handlerType values. The handler list is
 * replaced from an array and read back as a new array. Choice1 keeps an integer tag naming the
 * active alternative, and its setters, getters, equals and hashCode all branch on that tag.
 * Equality and hashing of the chain fold in the id, the choice object and every handler.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class HandlerChainType implements java.io.Serializable {

    private java.lang.String id;

    public void setId(java.lang.String id) {
        this.id = id;
    }

    public java.lang.String getId() {
        return this.id;
    }
    /**
     * May be null, meaning no choice object at all, which equals treats as different from an empty
     * Choice1 that has no alternative set.
     */
    private Choice1 choiceGroup1;

    public void setChoiceGroup1(Choice1 choiceGroup1) {
        this.choiceGroup1 = choiceGroup1;
    }

    public Choice1 getChoiceGroup1() {
        return this.choiceGroup1;
    }
    /**
     * Filled only through setHandler, so it is never null itself and holds no null elements.
     */
    private java.util.ArrayList handlers = new java.util.ArrayList();

    /**
     * Clears first and drops null elements; a null array empties the handler list.
     */
    public void setHandler(PortComponent_handlerType handlers[]) {
        this.handlers.clear();
        if (handlers != null) {
            for (int i = 0; i < handlers.length; i++) {
                if (handlers[i] != null)
                    this.handlers.add(handlers[i]);
            }
        }
    }

    /**
     * New array on each call, in stored order, never null.
     */
    public PortComponent_handlerType[] getHandler() {
        PortComponent_handlerType[] result;
        result = new PortComponent_handlerType[handlers.size()];
        this.handlers.toArray(result);
        return result;
    }

    /**
     * Handlers must match one for one in order, and choiceGroup1 is compared with Choice1.equals,
     * which looks only at the active alternative.
     */
    public boolean equals(java.lang.Object object) {
        if (object == null) return false;
        if (!(object instanceof HandlerChainType)) return false;
        HandlerChainType instance = (HandlerChainType)object;

        if (this.id != null) {
            if (instance.id == null) return false;
            if (!this.id.equals(instance.id)) return false;
        }
        else if (instance.id != null) return false;

        if (this.choiceGroup1 != null) {
            if (instance.choiceGroup1 == null) return false;
            if (!this.choiceGroup1.equals(instance.choiceGroup1)) return false;
        }
        else if (instance.choiceGroup1 != null) return false;

        PortComponent_handlerType[] intHandlers;
        intHandlers = this.getHandler();
        PortComponent_handlerType[] instanceHandlers;
        instanceHandlers = instance.getHandler();
        if (intHandlers != null) {
            if (instanceHandlers == null) return false;
            if (intHandlers.length != instanceHandlers.length) return false;
            for (int i = 0; i < intHandlers.length; i++) {
                if (intHandlers[i] != null) {
                    if (instanceHandlers[i] == null) return false;
                    if (!intHandlers[i].equals(instanceHandlers[i])) return false;
                }
                else {
                    if (instanceHandlers[i] != null) return false;
                }
            }
        }
        else {
            if (instanceHandlers != null) return false;
        }

        return true;
    }

    /**
     * Order-blind sum of the id, choice and handler hashes, with int wraparound.
     */
    public int hashCode() {
        int result = 0;
        if (this.id != null) result += this.id.hashCode();
        if (this.choiceGroup1 != null) result += this.choiceGroup1.hashCode();
        PortComponent_handlerType[] intHandlers = this.getHandler();
        if (intHandlers != null) {
            for (int i = 0; i < intHandlers.length; i++) {
                if (intHandlers[i] != null) {
                    result += intHandlers[i].hashCode();
                }
            }
        }
        return result;
    }

    /**
     * Tagged union of three string alternatives: validField is 0 when none is set, and 1, 2 or 3
     * when serviceNamePattern, portNamePattern or protocolBindings is active. Every setter runs
     * unsetContent before switching, so the field of each inactive alternative stays null.
     */
    public static class Choice1 implements java.io.Serializable {

        /**
         * Starts with no alternative active; the explicit 0 matches the int default.
         */
        public Choice1() {
            validField = 0;
        }
        /**
         * The tag every other method reads; only the three setters and unsetContent change it.
         */
        private int validField;
        private java.lang.String serviceNamePattern;

        /**
         * Switching from another active alternative clears that one first, while setting the
         * already active one just overwrites it. Passing null still marks this alternative active,
         * so isSetServiceNamePattern is true while the getter returns null.
         */
        public void setServiceNamePattern(java.lang.String serviceNamePattern) {
            if (validField != 0 && validField != 1) unsetContent();
            this.serviceNamePattern = serviceNamePattern;
            validField = 1;
        }

        /**
         * Returns null whenever another alternative is active or none is.
         */
        public java.lang.String getServiceNamePattern() {
            if (validField != 1) return null;
            return this.serviceNamePattern;
        }

        public boolean isSetServiceNamePattern() {
            return validField == 1;
        }
        private java.lang.String portNamePattern;

        /**
         * Same switching rule as setServiceNamePattern, using tag 2.
         */
        public void setPortNamePattern(java.lang.String portNamePattern) {
            if (validField != 0 && validField != 2) unsetContent();
            this.portNamePattern = portNamePattern;
            validField = 2;
        }

        public java.lang.String getPortNamePattern() {
            if (validField != 2) return null;
            return this.portNamePattern;
        }

        public boolean isSetPortNamePattern() {
            return validField == 2;
        }
        private java.lang.String protocolBindings;

        /**
         * Same switching rule, using tag 3.
         */
        public void setProtocolBindings(java.lang.String protocolBindings) {
            if (validField != 0 && validField != 3) unsetContent();
            this.protocolBindings = protocolBindings;
            validField = 3;
        }

        public java.lang.String getProtocolBindings() {
            if (validField != 3) return null;
            return this.protocolBindings;
        }

        public boolean isSetProtocolBindings() {
            return validField == 3;
        }

        /**
         * Dispatches on the tag to the active alternative's getter; returns null when validField
         * is 0.
         */
        public java.lang.String getContent() {
            switch (validField) {
            case 1: return getServiceNamePattern();
            case 2: return getPortNamePattern();
            case 3: return getProtocolBindings();
            default: return null;
            }
        }

        /**
         * True when validField is not 0, that is, when one alternative is active.
         */
        public boolean isSetContent() {
            return validField != 0;
        }

        /**
         * Nulls only the active alternative's field, which is enough because the others are
         * already null, then resets the tag; with nothing set it only rewrites the 0.
         */
        public void unsetContent() {
            switch (validField) {
            case 1: this.serviceNamePattern = null; break;
            case 2: this.portNamePattern = null; break;
            case 3: this.protocolBindings = null; break;
            default: break;
            }
            validField = 0;
        }

        /**
         * Tags must match first; then only the active alternative is compared, so two Choice1
         * objects with validField 0 are equal.
         */
        public boolean equals(java.lang.Object object) {
            if (object == null) return false;
            if (!(object instanceof Choice1)) return false;
            Choice1 instance = (Choice1)object;

            if (this.validField != instance.validField) return false;

            switch (this.validField) {
            case 1: {
                if (this.serviceNamePattern != null) {
                    if (instance.serviceNamePattern == null) return false;
                    if (!this.serviceNamePattern.equals(instance.serviceNamePattern)) return false;
                }
                else if (instance.serviceNamePattern != null) return false;

                break;
            }
            case 2: {
                if (this.portNamePattern != null) {
                    if (instance.portNamePattern == null) return false;
                    if (!this.portNamePattern.equals(instance.portNamePattern)) return false;
                }
                else if (instance.portNamePattern != null) return false;

                break;
            }
            case 3: {
                if (this.protocolBindings != null) {
                    if (instance.protocolBindings == null) return false;
                    if (!this.protocolBindings.equals(instance.protocolBindings)) return false;
                }
                else if (instance.protocolBindings != null) return false;

                break;
            }
            default: break;
            }

            return true;
        }

        /**
         * Multiplies the active string's hash by the tag so the same text under different
         * alternatives hashes apart: "a" (hash 97) gives 97 as serviceNamePattern, 194 as
         * portNamePattern and 291 as protocolBindings. No alternative, or a null value, gives 0.
         */
        public int hashCode() {
            int result = 0;
            switch (this.validField) {
            case 1: {
                if (this.serviceNamePattern != null) result += this.serviceNamePattern.hashCode();
                result *= this.validField;
                break;
            }
            case 2: {
                if (this.portNamePattern != null) result += this.portNamePattern.hashCode();
                result *= this.validField;
                break;
            }
            case 3: {
                if (this.protocolBindings != null) result += this.protocolBindings.hashCode();
                result *= this.validField;
                break;
            }
            default: break;
            }
            return result;
        }


    }

}
