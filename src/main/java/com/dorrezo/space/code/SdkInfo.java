/*
 * Holds one mutable static SDK version string, null until assigned.
 */
package com.dorrezo.space.code;

public class SdkInfo {
    public static String sdkVersion;
}
