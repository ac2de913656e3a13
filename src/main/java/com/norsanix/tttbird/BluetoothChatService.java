/*
 * Declares a public class that has no fields or methods.
 */
package com.norsanix.tttbird;

public class BluetoothChatService {

}
