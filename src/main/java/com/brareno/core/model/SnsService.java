package com.brareno.core.model;

/**
 * SNS a member can connect; name() is the sns_cd sent to the server.
 */
public enum SnsService {
	facebook, twitter
}
