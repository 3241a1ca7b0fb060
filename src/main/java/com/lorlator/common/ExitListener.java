/*
 * Declares the callback pair through which an exit request reports success or failure.
 */
package com.lorlator.common;

public interface ExitListener {
    void ExitSuccess(String msg);

    void fail(String msg);
}
