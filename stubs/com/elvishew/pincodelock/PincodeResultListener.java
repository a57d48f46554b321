/*
 * Stand-in for the PIN keypad library's result listener: PincodeKeyboardController calls it once
 * the PIN was entered correctly (verify) or set (entered twice alike), with the keypad type as code.
 */
package com.elvishew.pincodelock;

public interface PincodeResultListener {

    void onPincodeAccepted(int code);
}
