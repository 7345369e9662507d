package com.valvolia.fee;

/**
 * The payment result callback that an adaptor holds for its caller.
 */
public interface IPaymentResult {
}
