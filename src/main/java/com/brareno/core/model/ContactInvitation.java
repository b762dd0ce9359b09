package com.brareno.core.model;

/**
 * Result of a contact invitation; the callers only learn that it succeeded.
 */
public class ContactInvitation {
}
