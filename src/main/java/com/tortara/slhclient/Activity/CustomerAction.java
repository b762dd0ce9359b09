/*
 * Two states, UNDEFINED and OPEN_CUSTOMER, for a customer-related action in this package.
 */
package com.tortara.slhclient.Activity;

enum CustomerAction {
    UNDEFINED, OPEN_CUSTOMER;
}
