/*
 * Groups four backup key strings as public static, non-final fields inside the nested
 * EncryptionConstants class.
 */
package org.belneren.mobile99dots.ui.util;

public class Constants {

/**
 * Constant values related to encryption
 */
public static class EncryptionConstants {
    public static String backupKey1 = "backup@1";
    public static String backupKey2 = "backup@2";
    public static String backupKey3 = "backup@3";
    public static String backupKey4 = "backup@4";
}
}
