/*
 * Ties PmObject to BmoUser and handles sign-in and password storage. login checks the credentials
 * with one query. populate blanks the password on every loaded user, while isSaved and prepareSave
 * together mean a blank password leaves the stored one unchanged. A non-blank password must match
 * its confirmation.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmConn;
import com.calsatix.server.PmObject;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.LoginInfo;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFLoginException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoUser;

import java.util.Set;

public class PmUser extends PmObject {

	public PmUser(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoUser());
	}

	/** Valida email y password de un usuario activo. */
	public LoginInfo login(String email, String password) throws SFException {
		LoginInfo loginInfo = new LoginInfo();
		try (PmConn pmConn = new PmConn(getSFParams())) {
			pmConn.open();
			// Email and password are matched together, so one row means both are right.
			pmConn.doFetch("SELECT user_userid, user_status FROM users WHERE user_email = ? AND user_password = ?", email, password);
			// A missing row gives the same message whether the email or the password was wrong.
			if (!pmConn.next())
				throw new SFLoginException("El email o el password no son correctos.");
			// The status column is compared as text with the string form of STATUS_ACTIVE. Any
			// other status is rejected even when the credentials match.
			if (!pmConn.getString("user_status").equals("" + BmoUser.STATUS_ACTIVE))
				throw new SFLoginException("El Usuario no esta activo en el sistema.");
			loginInfo.setUserId(pmConn.getInt("user_userid"));
		}
		// These lines run only when no exception was thrown inside the try. The returned LoginInfo
		// keeps its default empty BmoUser, because only the id is filled here.
		loginInfo.setLoggedIn(true);
		loginInfo.setEmailAddress(email);
		loginInfo.setLoginUrl("login.jsp");
		loginInfo.setLogoutUrl("logout.jsp");
		return loginInfo;
	}

	/** El password guardado no sale del servidor. */
	@Override
	protected BmObject populate(PmConn pmConn, Set<String> columns) throws SFException {
		BmoUser bmoUser = (BmoUser)super.populate(pmConn, columns);
		// Because of this blank, a user that is loaded, edited and saved sends an empty password.
		// isSaved then skips that field, so the stored password survives.
		bmoUser.getPassword().setValue("");
		return bmoUser;
	}

	/** La confirmacion no se guarda, y un password vacio deja el que ya estaba. */
	@Override
	protected boolean isSaved(BmObject bmObject, BmField bmField) {
		BmoUser bmoUser = (BmoUser)bmObject;
		// The field is compared by identity, so only this object's own confirmation field is
		// excluded.
		if (bmField == bmoUser.getPasswordConf()) return false;
		if (bmField == bmoUser.getPassword() && bmField.toString().equals("")) return false;
		return super.isSaved(bmObject, bmField);
	}

	@Override
	protected void prepareSave(PmConn pmConn, BmObject bmObject, BmUpdateResult bmUpdateResult) throws SFException {
		BmoUser bmoUser = (BmoUser)bmObject;
		// The check runs only when a new password was typed. For example, "abc" with confirmation
		// "abd" adds an error under the confirmation field's name, while a blank password skips
		// the check entirely.
		if (!bmoUser.getPassword().toString().equals("")
				&& !bmoUser.getPassword().toString().equals(bmoUser.getPasswordConf().toString()))
			bmUpdateResult.addError(bmoUser.getPasswordConf().getName(), "La confirmación no coincide con el Password.");
	}
}
