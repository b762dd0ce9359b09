package com.brareno.core;

/**
 * Log level, from the most verbose. A message is logged when its level is at or above the
 * configured one.
 */
public enum LogLevel {
	DEBUG, ERROR
}
