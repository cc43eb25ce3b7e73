/*
 * Callback for passing a single string value to a listener.
 */
package com.evsara.greenbasket;

public interface ChangeItemInterface {

    void doChange(String value);
}
