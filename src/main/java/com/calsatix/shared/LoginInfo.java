/*
 * A serializable holder for the session state of a sign-in. PmUser.login fills the flag, email,
 * user id and URLs.
 */
package com.calsatix.shared;

import com.calsatix.shared.sf.BmoUser;

import java.io.Serializable;

/**
 * Datos de la sesion del usuario: si esta firmado, sus URLs de entrada y salida y su registro.
 */
public class LoginInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults describe a signed-out session: not logged in, empty strings and user id 0.
	 */
	private boolean loggedIn = false;
	private String loginUrl = "";
	private String logoutUrl = "";
	private String emailAddress = "";
	private int userId;
	/**
	 * Starts as an empty BmoUser so the getter does not return null. PmUser.login leaves it at
	 * this default.
	 */
	private BmoUser bmoUser = new BmoUser();

	public LoginInfo() {
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public String getLogoutUrl() {
		return logoutUrl;
	}

	public void setLogoutUrl(String logoutUrl) {
		this.logoutUrl = logoutUrl;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public BmoUser getBmoUser() {
		return bmoUser;
	}

	public void setBmoUser(BmoUser bmoUser) {
		this.bmoUser = bmoUser;
	}
}
