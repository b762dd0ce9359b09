/*
 * Declares a final class with no members.
 */
package com.tortara.slhclient;

public final class AppConstants {
}
