/*
 * Describes the email record shared by client and server: its columns, which fields lists show and
 * search, and its sort order. The server manager class is given as a string, so it must match the
 * PmEmail class name. Each setField call builds one column, and the getters give other code access
 * to those BmField objects.
 */
package com.calsatix.shared.sf;

import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFieldType;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmOrder;
import com.calsatix.shared.BmSearchField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * An email message. Saving one is what sends it. userId and programId say who sent it and from
 * which program.
 */
public class BmoEmail extends BmObject implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private BmField to;
	private BmField toName;
	private BmField cp;
	private BmField replyTo;
	private BmField from;
	private BmField fromName;
	private BmField subject;
	private BmField body;
	private BmField fixedBody;
	private BmField userId;
	private BmField programId;
	private BmField wFlowId;
	
	public BmoEmail() {
		// The manager class name is a plain string, so renaming or moving PmEmail means changing
		// this literal.
		super("com.calsatix.server.sf.PmEmail", "emails", "emailid", "EMAL", "Correos");
		
		// In each setField call the sixth argument marks the column as nullable. Here to, from,
		// subject and userId are false, so they are required; every other column may be empty.
		to = setField("to", "", "Para", 255, java.sql.Types.VARCHAR, false, BmFieldType.EMAIL, false);
		toName = setField("toname", "", "Nombre Para", 100, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		// A list of addresses, so it is not checked as a single email.
		cp = setField("cp", "", "Copia", 255, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		// replyTo and from are both EMAIL fields limited to 100 characters, less than the 255
		// allowed for to.
		replyTo = setField("replyto", "", "Responder a", 100, java.sql.Types.VARCHAR, true, BmFieldType.EMAIL, false);
		from = setField("from", "", "De", 100, java.sql.Types.VARCHAR, false, BmFieldType.EMAIL, false);
		fromName = setField("fromname", "", "Nombre De", 100, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		subject = setField("subject", "", "Asunto", 255, java.sql.Types.VARCHAR, false, BmFieldType.STRING, false);
		// body and fixedBody both allow 10000 characters. body is plain STRING while fixedBody is
		// HTML, so the two can be shown and edited differently.
		body = setField("body", "", "Mensaje", 10000, java.sql.Types.VARCHAR, true, BmFieldType.STRING, false);
		fixedBody = setField("fixedbody", "", "Texto Fijo", 10000, java.sql.Types.VARCHAR, true, BmFieldType.HTML, false);
		// The sender user is required, but the program and flow links are optional, so an email
		// may come from outside any program or flow.
		userId = setField("userid", "", "Usuario", 10, java.sql.Types.INTEGER, false, BmFieldType.ID, false);
		programId = setField("programid", "", "Programa", 10, java.sql.Types.INTEGER, true, BmFieldType.ID, false);
		wFlowId = setField("wflowid", "", "Flujo", 10, java.sql.Types.INTEGER, true, BmFieldType.ID, false);
	}
	
	@Override
	public ArrayList<BmField> getDisplayFieldList() {
		// Lists show recipient, subject and sender in this order.
		return new ArrayList<>(Arrays.asList(getTo(), getSubject(), getFrom()));
	}
	
	@Override
	public ArrayList<BmSearchField> getSearchFields() {
		// Search text is matched against recipient and subject only, not the sender or body.
		return new ArrayList<>(Arrays.asList(new BmSearchField(getTo()), new BmSearchField(getSubject())));
	}

	@Override
	public ArrayList<BmOrder> getOrderFields() {
		// Lists sort by id in ascending order.
		return new ArrayList<>(Arrays.asList(new BmOrder(getKind(), getIdField(), "ASC")));
	}

	public BmField getTo() {
		return to;
	}

	public void setTo(BmField to) {
		this.to = to;
	}

	public BmField getToName() {
		return toName;
	}

	public void setToName(BmField toName) {
		this.toName = toName;
	}

	public BmField getCp() {
		return cp;
	}

	public void setCp(BmField cp) {
		this.cp = cp;
	}

	public BmField getReplyTo() {
		return replyTo;
	}

	public void setReplyTo(BmField replyTo) {
		this.replyTo = replyTo;
	}

	public BmField getFrom() {
		return from;
	}

	public void setFrom(BmField from) {
		this.from = from;
	}

	public BmField getFromName() {
		return fromName;
	}

	public void setFromName(BmField fromName) {
		this.fromName = fromName;
	}

	public BmField getSubject() {
		return subject;
	}

	public void setSubject(BmField subject) {
		this.subject = subject;
	}

	public BmField getBody() {
		return body;
	}

	public void setBody(BmField body) {
		this.body = body;
	}

	public BmField getFixedBody() {
		return fixedBody;
	}

	public void setFixedBody(BmField fixedBody) {
		this.fixedBody = fixedBody;
	}

	public BmField getUserId() {
		return userId;
	}

	public void setUserId(BmField userId) {
		this.userId = userId;
	}

	public BmField getProgramId() {
		return programId;
	}

	public void setProgramId(BmField programId) {
		this.programId = programId;
	}

	public BmField getWFlowId() {
		return wFlowId;
	}

	public void setWFlowId(BmField wFlowId) {
		this.wFlowId = wFlowId;
	}
}
