/*
 * Holds an id and an ordered list of HandlerChainType values. The list is replaced wholesale from
 * an array and read back as a new array. equals compares the id and then each chain in order
 * through HandlerChainType.equals, and hashCode sums the same parts, so nested chains, choices and
 * handlers all take part in both.
 */
package com.sap.engine.lib.descriptors5.webservices;

public class HandlerChainsType implements java.io.Serializable {

    private java.lang.String id;

    public void setId(java.lang.String id) {
        this.id = id;
    }

    public java.lang.String getId() {
        return this.id;
    }
    /**
     * Filled only by setHandlerChain, so it is never null and has no null elements.
     */
    private java.util.ArrayList handlerChains = new java.util.ArrayList();

    /**
     * Clears before copying; a null array leaves no chains, and null elements are skipped, so the
     * stored count can be smaller than the array length.
     */
    public void setHandlerChain(HandlerChainType handlerChains[]) {
        this.handlerChains.clear();
        if (handlerChains != null) {
            for (int i = 0; i < handlerChains.length; i++) {
                if (handlerChains[i] != null)
                    this.handlerChains.add(handlerChains[i]);
            }
        }
    }

    public HandlerChainType[] getHandlerChain() {
        HandlerChainType[] result;
        result = new HandlerChainType[handlerChains.size()];
        this.handlerChains.toArray(result);
        return result;
    }

    /**
     * The same chains in a different order make the objects unequal, though hashCode gives them
     * the same value.
     */
    public boolean equals(java.lang.Object object) {
        if (object == null) return false;
        if (!(object instanceof HandlerChainsType)) return false;
        HandlerChainsType instance = (HandlerChainsType)object;

        if (this.id != null) {
            if (instance.id == null) return false;
            if (!this.id.equals(instance.id)) return false;
        }
        else if (instance.id != null) return false;

        HandlerChainType[] intHandlerChains;
        intHandlerChains = this.getHandlerChain();
        HandlerChainType[] instanceHandlerChains;
        instanceHandlerChains = instance.getHandlerChain();
        if (intHandlerChains != null) {
            if (instanceHandlerChains == null) return false;
            if (intHandlerChains.length != instanceHandlerChains.length) return false;
            for (int i = 0; i < intHandlerChains.length; i++) {
                if (intHandlerChains[i] != null) {
                    if (instanceHandlerChains[i] == null) return false;
                    if (!intHandlerChains[i].equals(instanceHandlerChains[i])) return false;
                }
                else {
                    if (instanceHandlerChains[i] != null) return false;
                }
            }
        }
        else {
            if (instanceHandlerChains != null) return false;
        }

        return true;
    }

    /**
     * Sums the id hash and every chain's hash with int wraparound; order does not affect the
     * result.
     */
    public int hashCode() {
        int result = 0;
        if (this.id != null) result += this.id.hashCode();
        HandlerChainType[] intHandlerChains = this.getHandlerChain();
        if (intHandlerChains != null) {
            for (int i = 0; i < intHandlerChains.length; i++) {
                if (intHandlerChains[i] != null) {
                    result += intHandlerChains[i].hashCode();
                }
            }
        }
        return result;
    }


}
