package com.brareno.core;

/**
 * Marker for the object PPCore reports session status to (PPDelegate extends it).
 */
public interface PPStatusListener {
}
