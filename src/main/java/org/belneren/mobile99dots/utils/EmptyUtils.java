/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package org.belneren.mobile99dots.utils;

public final class EmptyUtils {
}
