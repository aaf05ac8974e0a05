/*
 * Lists the four arena states that signs display and the spectator menu checks.
 */
package com.fenrelin.thetowers.util;

public enum Status {

	WAITING,
	IN_GAME,
	FULL,
	RESTARTING;
	
}
