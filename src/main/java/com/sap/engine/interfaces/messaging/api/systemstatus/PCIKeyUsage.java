package com.sap.engine.interfaces.messaging.api.systemstatus;

import java.io.Serializable;
import java.util.Map;

/**
 *Representation of PCI Key usage statistics.
 *
 *
 */
public interface PCIKeyUsage extends Serializable {



    /**
     * Gets the key name.
     *
     * @return key name.
     */
    String getKeyName();

    /**
     * Provides message statistics per key usage in endpoint store.
     *
     * @return map with number of messages per store
     */
    Map<String, Integer> getMsgSumPerStore();

   /**
    * Provides the total number of message using this key.
    *
    * @return number of message
    */
    int getTotalMsgSum();

   /**
    * Provides the sum number of usages (includes hand shaking, notifications etc..)
    * @return number of usages
    */
    int getTotalUsageSum();



}
