package com.mellavo.weidiangg.model;

/**
 * The old screens' name for the parsed Alipay PayTask.pay result; it reads the result the same
 * way as entry.PayResult (getResultStatus()).
 */
public class PayResult extends com.mellavo.weidiangg.entry.PayResult {

    public PayResult(String rawResult) {
        super(rawResult);
    }
}
