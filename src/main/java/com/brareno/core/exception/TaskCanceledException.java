package com.brareno.core.exception;

/**
 * The request task was cancelled before it finished.
 */
public class TaskCanceledException extends PPException {
	private static final long serialVersionUID = 1L;

	public TaskCanceledException() {
		super();
	}
}
