/*
 * Renders the formats bound to one program as a row of wrapping label boxes, each with two icons
 * acting on the foreign record passed in. The constructor pins the list to that program through
 * forceFilter, and displayList drains the inherited iterator, building one box per format. Either
 * icon calls publishValidate; its async answer leads to opening the format link in a new window,
 * or to sendEmail, which builds a BmoEmail and hands it to UiEmailForm. setDefaultTo and
 * setDefaultToName must be called before an email is opened if its recipient fields are to be
 * filled.
 */
package com.calsatix.client.sf;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.calsatix.client.ui.UiClickHandler;
import com.calsatix.client.ui.UiFormLabelList;
import com.calsatix.client.ui.UiListFlexTable;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.GwtUtil;
import com.calsatix.shared.SFException;
import com.calsatix.shared.sf.BmoEmail;
import com.calsatix.shared.sf.BmoFormat;

import java.util.Date;

/**
 * Shows the formats of one program inside a form as floating label boxes, each with view and
 * email icons for the foreign record. Both icons run the server-side publish validation first.
 * It only displays; formats are edited in UiFormatLabelList.
 */
public class UiFormatDisplayLabelList extends UiFormLabelList {
	/**
	 * programId only feeds the filter built in the constructor. foreignBmObject supplies the id
	 * sent to validation, the id put in both links, and the label and list-box text used in the
	 * email body.
	 */
	int programId;
	BmObject foreignBmObject;
	/**
	 * The recipient defaults start empty, so an email opened before the setters are called has
	 * blank To and ToName fields.
	 */
	String defaultTo = "";
	String defaultToName = "";

	public UiFormatDisplayLabelList(UiParams uiParams, int programId, BmObject foreignBmObject) {
		super(uiParams, new BmoFormat());
		BmoFormat bmoFormat = (BmoFormat)getBmObject();

		this.programId = programId;
		this.foreignBmObject = foreignBmObject;

		// The force filter pins the list to the given program id.
		forceFilter = new BmFilter();
		// The filter keeps only formats whose program id column equals programId, and it shows
		// that column's own label.
		forceFilter.setValueLabelFilter(bmoFormat.getKind(), 
				bmoFormat.getProgramId().getName(), 
				bmoFormat.getProgramId().getLabel(), 
				BmFilter.EQUALS, programId, 
				bmoFormat.getProgramId().getName());
	}

	@Override
	public void displayList() {
		// The iterator is read to its end, so a second call without a fresh iterator adds no
		// boxes.
		while (iterator.hasNext()) {
			BmoFormat bmoFormat = (BmoFormat)iterator.next();

			HorizontalPanel hp = new HorizontalPanel();
			hp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
			hp.setStyleName("formLabelBox");
			hp.setTitle(bmoFormat.fieldsToString());
			UiListFlexTable.prepareListLabel(getUiParams(), bmoFormat.getName(), hp);

			Image viewImage = new Image("./icons/format.png");
			viewImage.setStyleName("formLabelImage");
			viewImage.setTitle("Visualizar Formato.");
			// UiClickHandler keeps this loop's format as bmObject, and each icon reads its own
			// format back from there when clicked.
			viewImage.addClickHandler(new UiClickHandler(bmoFormat) {
				@Override
				public void onClick(ClickEvent event) {
					publishValidate((BmoFormat)bmObject, false);
				}
			});
			hp.add(viewImage);

			Image sendImage = new Image("./icons/send.png");
			sendImage.setStyleName("formLabelImage");
			sendImage.setTitle("Enviar Formato por Email.");
			sendImage.addClickHandler(new UiClickHandler(bmoFormat) {
				@Override
				public void onClick(ClickEvent event) {
					publishValidate((BmoFormat)bmObject, true);
				}
			});
			hp.add(sendImage);

			// Floating each box left lets the boxes wrap in a row instead of stacking.
			hp.getElement().getStyle().setFloat(Style.Float.LEFT);

			listPanel.add(hp);
		}
	}

	/**
	 * Checks on the server that the format can be published for the foreign record. Without errors
	 * it opens the pre-filled email when send is true, otherwise the format link in a new window.
	 */
	public void publishValidate(final BmoFormat bmoFormat, final boolean send) {
		// Runs only once the server answers. Any reported error blocks both viewing and sending.
		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
			@Override
			public void onFailure(Throwable caught) {
				showErrorMessage(this.getClass().getName() + "-publishValidate() ERROR: " + caught.toString());
			}
			@Override
			public void onSuccess(BmUpdateResult result) {
				if (result.hasErrors()) {
					showErrorMessage("No se puede Publicar el Formato: " + result.errorsToString());
				} else if (send) {
					sendEmail(bmoFormat);
				} else {
					// Example: a foreign record with id 15 opens the format link followed by
					// ?foreignId=15, passed through GwtUtil.getProperUrl, in a new window.
					Window.open(GwtUtil.getProperUrl(getSFParams(), bmoFormat.getLink().toString() + "?foreignId=" + foreignBmObject.getId()), 
							"_blank", "");
				}
			}
		};

		try {
			// The foreign id travels as the action's string argument, so validation is tied to
			// that record and not only to the format.
			getUiParams().getBmObjectServiceAsync().action(bmoFormat.getPmClass(), bmoFormat, 
					BmoFormat.ACTION_PUBLISHVALIDATE, foreignBmObject.getId() + "", callback);
		} catch (SFException e) {
			// This catch covers only an exception thrown while issuing the call; failures during
			// the call arrive in onFailure instead.
			showErrorMessage(getClass().getName() + "-publishValidate() ERROR: " + e.toString());
		}
	}

	/**
	 * Opens the email form pre-filled as UiFormatDisplayList.defaultSendEmail does. The recipient
	 * comes from setDefaultTo and setDefaultToName.
	 */
	public void sendEmail(BmoFormat bmoFormat) {
		int foreignId = foreignBmObject.getId();
		BmoEmail bmoEmail = new BmoEmail();
		try {
			// If any setValue throws, the error is shown, but the form still opens with the fields
			// set up to that point.
			bmoEmail.getTo().setValue(defaultTo);
			bmoEmail.getToName().setValue(defaultToName);
			bmoEmail.getFromName().setValue(getUiParams().getSFParams().getMainAppTitle());
			// Subject example: with app title App, app code XY and format name Factura, the result
			// is "App: #XY -  Factura", keeping the two spaces of the literal.
			bmoEmail.getSubject().setValue(getUiParams().getSFParams().getMainAppTitle() + ": " +
					"#" + getUiParams().getSFParams().getAppCode() + " -  " +
					bmoFormat.getName().toString());
			// The logged-in user's address is used both as copy and as reply-to.
			bmoEmail.getCp().setValue(getUiParams().getSFParams().getLoginInfo().getEmailAddress());
			bmoEmail.getReplyTo().setValue(getUiParams().getSFParams().getLoginInfo().getEmailAddress());
			bmoEmail.getBody().setValue("\t Se env\u00eda el Documento [" + bmoFormat.getName().toString() + "] " + 
					" de " + foreignBmObject.getProgramLabel() + ": " +
					foreignBmObject.listBoxFieldsToString());
			// The link carries the encrypted foreign id as z. The current time in milliseconds is
			// appended to h and, multiplied by 456, to resource, so links built at different
			// moments differ.
			bmoEmail.getFixedBody().setValue("<br><br>Para revisar el documento, haz click <a href=\"" + 
					getUiParams().getSFParams().getAppURL() + bmoFormat.getLink().toString() + "?h=" + (new Date().getTime()) + "format&w=EXT&z=" + 
					GwtUtil.encryptId(foreignId) + "&resource=bo" + (new Date().getTime()*456) + 
					"\">Aqui</a>");
		} catch (BmException e) {
			showErrorMessage(this.getClass().getName() + "-sendEmail() ERROR: " + e.toString());
		}
		// Id 0 together with a given BmoEmail makes UiEmailForm render this record as built,
		// instead of loading an empty one.
		UiEmailForm uiEmailForm = new UiEmailForm(getUiParams(), 0, bmoEmail);
		getUiParams().setUiType((new BmoEmail()).getProgramCode(), UiParams.LOOKUPDIALOG);
		uiEmailForm.show();
	}

	public void setDefaultTo(String defaultTo) {
		this.defaultTo = defaultTo;
	}

	public void setDefaultToName(String defaultToName) {
		this.defaultToName = defaultToName;
	}
}
