/*
 * Package-private class with no members or behavior.
 */
package com.tortara.slhclient;

class AppPlaceholder {

}
