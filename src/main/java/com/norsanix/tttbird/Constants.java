/*
 * Holds two string constants, device_name and toast, as interface fields.
 */
package com.norsanix.tttbird;

public interface Constants {
  String DEVICE_NAME = "device_name";
  String TOAST = "toast";
}
