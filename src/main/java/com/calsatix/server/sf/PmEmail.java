/*
 * Validates an email by posting it as a URL-encoded form to the configured mail server API, and
 * reports any failure as an update message.
 */
package com.calsatix.server.sf;

import com.calsatix.server.PmConn;
import com.calsatix.server.PmObject;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoEmail;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

public class PmEmail extends PmObject {

	public PmEmail(SFParams sFParams) {
		super(sFParams);
		setBmObject(new BmoEmail());
	}

	/**
	 * Un correo nuevo y valido se envia al servidor de correo (la API de la Configuracion) antes de
	 * guardarse; si no se puede enviar, no se guarda.
	 */
	@Override
	protected void validate(PmConn pmConn, BmObject bmObject, BmUpdateResult bmUpdateResult) throws SFException {
		super.validate(pmConn, bmObject, bmUpdateResult);
		// Only new records that passed the superclass checks are sent, so editing a saved email
		// never sends it again.
		if (bmUpdateResult.hasErrors() || bmObject.getId() > 0) return;
		BmoEmail bmoEmail = (BmoEmail)bmObject;
		String mailServerAPI = getSFParams().getBmoSFConfig().getMailServerAPI().toString();
		// An empty API setting ends validation with a message before any form is built.
		if (mailServerAPI.equals("")) {
			bmUpdateResult.addMsg("No se ha configurado la API del servidor de correo.");
			return;
		}
		String form = "";
		for (BmField bmField : new BmField[] {bmoEmail.getTo(), bmoEmail.getToName(), bmoEmail.getCp(), bmoEmail.getReplyTo(), bmoEmail.getFrom(),
				bmoEmail.getFromName(), bmoEmail.getSubject(), bmoEmail.getBody(), bmoEmail.getFixedBody()}) {
			// The form key is the field name after its first underscore, so a_to gives to; with no
			// underscore, indexOf returns -1 and the whole name is kept.
			String name = bmField.getName().substring(bmField.getName().indexOf('_') + 1);
			// Each value is URL-encoded as UTF-8, and an ampersand is added only before the second
			// and later pairs.
			form += (form.equals("") ? "" : "&") + name + "=" + URLEncoder.encode(bmField.toString(), StandardCharsets.UTF_8);
		}
		try {
			HttpResponse<String> response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(mailServerAPI))
					.header("Content-Type", "application/x-www-form-urlencoded")
					.POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString());
			// Only status 200 counts as accepted; any other code is reported with its number.
			if (response.statusCode() != 200)
				bmUpdateResult.addMsg("El servidor de correo no recibió el mensaje (" + response.statusCode() + ").");
		} catch (Exception e) {
			// Any exception, such as an invalid URI or a network failure, becomes a message
			// instead of being thrown.
			bmUpdateResult.addMsg("No se pudo enviar el correo: " + e.toString());
		}
	}
}
