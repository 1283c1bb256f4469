package com.sap.ip.bi.sdk.dac.relational.query.sapq;

import com.sap.ip.bi.sdk.dac.relational.query.IBICommandProcessor;
import com.sap.ip.bi.sdk.exception.BIResourceException;

/**
 * Commands for the virtual machine that performs Sapq operations.
 */
public interface IBISapqCommandProcessor extends IBICommandProcessor {

    /**
     * Add a select option.
     *
     * @param selectOption    a single select option
     * @exception BIResourceException
     */
    void pushWhereSelectOption(IBISapqSelectOption selectOption) throws BIResourceException;
}
