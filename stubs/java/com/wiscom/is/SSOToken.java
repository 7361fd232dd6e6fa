/*
 * STAND-IN: a plain stand-in for the campus single-sign-on (IdStar) client SDK, written for this project.
 * It is NOT the real SDK and does not talk to any sign-on server. It declares only what
 * cn.edu.telvora.basic.Idstar calls.
 */
package com.wiscom.is;

/** A sign-on token issued by {@link IdentityManager#createStoken(String, String)}. */
public class SSOToken {
	private final String tokenValue;

	SSOToken(String tokenValue) {
		this.tokenValue = tokenValue;
	}

	public String getTokenValue() {
		return tokenValue;
	}
}
