package com.brareno.core.model;

/**
 * One in-app payment transaction; no caller reads its fields.
 */
public class Payment {
}
