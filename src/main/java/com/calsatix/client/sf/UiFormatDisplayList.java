/*
 * Shows the formats linked to one foreign record as a table, with code, name and description
 * columns and a cell holding a view icon and an email icon for each row. With an action handler,
 * both icons first send the selected format to the server's publish-validation action along with
 * the foreign id, and only a reply without errors passes the format to the handler's view or send.
 * Without a handler, view opens the format's link in a new window with the foreign id appended,
 * and email opens an email form prefilled from the format and the foreign record. The bmoFormat
 * field holds the last selection. The publishValidateProcessing flag is true from sending a
 * request until its reply arrives.
 */
package com.calsatix.client.sf;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Panel;
import com.calsatix.client.ui.UiBmFieldClickHandler;
import com.calsatix.client.ui.UiFormatActionHandler;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.GwtUtil;
import com.calsatix.shared.SFException;
import com.calsatix.shared.sf.BmoEmail;
import com.calsatix.shared.sf.BmoFormat;

import java.util.Date;

public class UiFormatDisplayList extends UiList {
	/**
	 * Id of the record whose formats are listed; it is appended to view links, sent as the
	 * validation action's parameter, and passed through encryptId in the email link.
	 */
	int foreignId;
	/**
	 * When null, clicks open or email the format directly; when set, clicks go through publish
	 * validation first.
	 */
	UiFormatActionHandler uiFormatAction;
	/**
	 * Set true just before a validation request is sent and back to false in both the success and
	 * failure callbacks.
	 */
	boolean publishValidateProcessing = false;
	BmoFormat bmoFormat;
	/**
	 * Supplies the program label and the list-box field text used in the default email body.
	 */
	BmObject foreignBmObject = new BmObject();
	/**
	 * Recipient address and name for the default email; both stay empty unless setDefaultTo and
	 * setDefaultToName are called before the icon is clicked.
	 */
	String defaultTo = "";
	String defaultToName = "";

	/**
	 * Without an action handler, both icons use the direct behavior (open link, default email).
	 */
	public UiFormatDisplayList(UiParams uiParams, BmObject foreignBmObject, int foreignId) {
		super(uiParams, new BmoFormat());
		this.foreignBmObject = foreignBmObject;
		this.foreignId = foreignId;
	}
	
	public UiFormatDisplayList(UiParams uiParams, Panel defaultPanel, BmObject foreignBmObject, int foreignId) {
		super(uiParams, defaultPanel, new BmoFormat());
		this.foreignBmObject = foreignBmObject;
		this.foreignId = foreignId;
	}

	/**
	 * Passing a non-null handler routes both icon clicks through canPrintAction and canSendAction.
	 */
	public UiFormatDisplayList(UiParams uiParams, Panel defaultPanel, BmObject foreignBmObject, 
																			int foreignId, 
																			UiFormatActionHandler uiFormatAction) {
		super(uiParams, defaultPanel, new BmoFormat());
		this.foreignBmObject = foreignBmObject;
		this.foreignId = foreignId;
		this.uiFormatAction = uiFormatAction;
	}

	
	@Override
	public void displayList() {
		BmoFormat bmoFormat = new BmoFormat();
		// Row 0 holds the titles, so data rows start at 1; col is reset for every row.
		int col = 0, row = 1;
		//Create the titles
		listFlexTable.addListTitleCell(0, col++, bmoFormat.getCode().getLabel());
		listFlexTable.addListTitleCell(0, col++, bmoFormat.getName().getLabel());
		listFlexTable.addListTitleCell(0, col++, bmoFormat.getDescription().getLabel());
		listFlexTable.addListTitleCell(0, col++, "Visualizar");
		
		while (iterator.hasNext()) {
			col = 0;
			bmoFormat = (BmoFormat)iterator.next();
			listFlexTable.addListCell(row, col++, bmoFormat, bmoFormat.getCode());
			listFlexTable.addListCell(row, col++, bmoFormat, bmoFormat.getName());
			listFlexTable.addListCell(row, col++, bmoFormat, bmoFormat.getDescription());
			
			// The foreign-id query is written into linkField, a new field built from the format's
			// link, not into the format's own link field. For example, a link of "format.jsp" and
			// a foreignId of 42 give "format.jsp?foreignId=42".
			BmField linkField = new BmField(bmoFormat.getLink());
			String linkString = bmoFormat.getLink().toString();
			try {
				linkField.setValue(linkString + "?foreignId=" + foreignId);
			} catch (BmException e) {
				Window.alert("Error: " + e.toString());
			}
			
			HorizontalPanel hp = new HorizontalPanel();
			hp.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT); 
			Image icon = new Image("./icons/format.png");
			icon.setTitle("Visualizar Formato.");
			// The handler path never uses linkField; the row's format is passed to the handler
			// constructor and read back as bmObject when clicked.
			if (uiFormatAction != null)  {
				icon.addClickHandler(new UiBmFieldClickHandler(bmoFormat, bmoFormat.getLink()) {
					@Override
					public void onClick(ClickEvent event) {
						canPrintAction((BmoFormat)bmObject);
					}
				});
			} else {
				icon.addClickHandler(new UiBmFieldClickHandler(bmoFormat, linkField) {
					@Override
					public void onClick(ClickEvent event) {
						// The link text with the foreign id is resolved against the current
						// parameters and opened in a new window.
						Window.open(GwtUtil.getProperUrl(getSFParams(), bmField.toString()),
										"_blank", "");
					}
				});
			}
			hp.add(icon);
			
			Image email = new Image("./icons/send.png");
			email.setTitle("Enviar Formato por Email.");
			if (uiFormatAction != null)  {
				email.addClickHandler(new UiBmFieldClickHandler(bmoFormat, bmoFormat.getLink()) {
					@Override
					public void onClick(ClickEvent event) {
						canSendAction((BmoFormat)bmObject);
					}
				});
				hp.add(email);
			} else {
				email.addClickHandler(new UiBmFieldClickHandler(bmoFormat, bmoFormat.getLink()) {
					@Override
					public void onClick(ClickEvent event) {
						defaultSendEmail((BmoFormat)bmObject);
					}
				});
				hp.add(email);
			}
			// The icon panel fills the column after the three data columns, that is column 3,
			// fixed at 50px wide.
			listFlexTable.setWidget(row, col, hp);
			listFlexTable.getCellFormatter().setWidth(row, col, "50px");
			listFlexTable.getCellFormatter().addStyleName(row, col++, "listCellLink");
			
			listFlexTable.formatRow(row);
			row++;
		}
	}
	
	@Override
	public void postShow() {
		// The new-record image is hidden, so this list only views and sends existing formats.
		newImage.setVisible(false);
	}
	
	/**
	 * The selection is also stored in the field, but each reply acts on the format it validated,
	 * even if a second click came before it. Only called when uiFormatAction is non-null.
	 */
	public void canPrintAction(BmoFormat bmoFormatSelected) {	
		bmoFormat = bmoFormatSelected;
		// Callback with the result of the publish validation
		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {			
			@Override		 
			public void onFailure(Throwable caught) {
				if (caught instanceof StatusCodeException && ((StatusCodeException)caught).getStatusCode() == 0) {
					// Status code 0 is not reported
				} else {
					showErrorMessage(this.getClass().getName() + "-canPrintAction() ERROR: " + caught.toString());
				}
				publishValidateProcessing = false;
			}
			@Override
			public void onSuccess(BmUpdateResult result) {
				publishValidateProcessing = false;
				if (result.hasErrors()) {
					showErrorMessage("No se puede Publicar el Formato: " + result.errorsToString());
				} else {
					// Only a validation reply without errors reaches the handler's view.
					uiFormatAction.view(bmoFormatSelected);
				}
			}
		}; 

		try {
			//Process the callback with the server.
			publishValidateProcessing = true;
			getUiParams().getBmObjectServiceAsync().action(bmoFormat.getPmClass(), bmoFormat, 
					BmoFormat.ACTION_PUBLISHVALIDATE, foreignId + "", callback);
		} catch (SFException e) {
			showErrorMessage(getClass().getName() + "-canPrintAction() ERROR: " + e.toString());
		}
	}

	/**
	 * Does the same validation as canPrintAction but calls the handler's send on success and uses
	 * its own error text.
	 */
	public void canSendAction(BmoFormat bmoFormatSelected) {	
		bmoFormat = bmoFormatSelected;
		// Callback with the result of the publish validation
		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {			
			@Override		 
			public void onFailure(Throwable caught) {
				// Every failure is reported here, including status code 0, which canPrintAction
				// does not show.
				showErrorMessage(this.getClass().getName() + "-canSendAction() ERROR: " + caught.toString());
				publishValidateProcessing = false;
			}
			@Override
			public void onSuccess(BmUpdateResult result) {
				publishValidateProcessing = false;
				if (result.hasErrors()) {
					showErrorMessage("No se puede Enviar el Formato: " + result.errorsToString());
				} else {
					uiFormatAction.send(bmoFormatSelected);
				}
			}
		}; 

		try {
			//Process the callback with the server.
			publishValidateProcessing = true;
			// foreignId is sent as a string, for example 42 becomes "42".
			getUiParams().getBmObjectServiceAsync().action(bmoFormat.getPmClass(), bmoFormat, 
					BmoFormat.ACTION_PUBLISHVALIDATE, foreignId + "", callback);
		} catch (SFException e) {
			showErrorMessage(getClass().getName() + "-canSendAction() ERROR: " + e.toString());
		}
	}

	/**
	 * Builds the email from the default recipient, the application title, the app code, the
	 * logged-in user's address (used for both copy and reply-to) and the foreign record, then
	 * shows it in a lookup-style dialog. If any setValue throws, the remaining fields are left
	 * unset, but the form is still shown.
	 */
	public void defaultSendEmail(BmoFormat bmoFormat) {
		BmoEmail bmoEmail = new BmoEmail();
		try {
			bmoEmail.getTo().setValue(defaultTo);
			bmoEmail.getToName().setValue(defaultToName);
   		  bmoEmail.getFromName().setValue(getUiParams().getSFParams().getMainAppTitle());
   		  // The subject joins title, app code and format name; for example "App", "SF" and
   		  // "Invoice" give "App: #SF -  Invoice".
   		  bmoEmail.getSubject().setValue(getUiParams().getSFParams().getMainAppTitle() + ": " +
   		  		"#" + getUiParams().getSFParams().getAppCode() + " -  " +
   		  		bmoFormat.getName().toString());
   		  bmoEmail.getCp().setValue(getUiParams().getSFParams().getLoginInfo().getEmailAddress());
   		  bmoEmail.getReplyTo().setValue(getUiParams().getSFParams().getLoginInfo().getEmailAddress());
   		  bmoEmail.getBody().setValue("\t Se envía el Documento [" + bmoFormat.getName().toString() + "] " + 
   				    " de " + foreignBmObject.getProgramLabel() + ": " +
   				    foreignBmObject.listBoxFieldsToString());
   		  // The HTML body holds a link built from the application URL, the format's link without
   		  // the foreignId query, the current time and the encrypted foreign id.
   		  bmoEmail.getFixedBody().setValue("<br><br>Para revisar el documento, haz click <a href=\"" + 
   				    getUiParams().getSFParams().getAppURL() + bmoFormat.getLink().toString() + "?h=" + (new Date().getTime()) + "format&w=EXT&z=" + 
   				    GwtUtil.encryptId(foreignId) + "&resource=bo" + (new Date().getTime()*456) + 
   				  "\">Aqui</a>"
   				  );
		} catch (BmException e) {
			showErrorMessage(this.getClass().getName() + "-sendEmail() ERROR: " + e.toString());
		}
		UiEmailForm uiEmailForm = new UiEmailForm(getUiParams(), 0, bmoEmail);
		// The email program's UI type is set to a lookup dialog before the form is shown.
		getUiParams().setUiType((new BmoEmail()).getProgramCode(), UiParams.LOOKUPDIALOG);
		uiEmailForm.show();		

	}

	/**
	 * @return the defaultTo
	 */
	public String getDefaultTo() {
		return defaultTo;
	}

	/**
	 * @param defaultTo the defaultTo to set
	 */
	public void setDefaultTo(String defaultTo) {
		this.defaultTo = defaultTo;
	}

	/**
	 * @return the defaultToName
	 */
	public String getDefaultToName() {
		return defaultToName;
	}

	/**
	 * @param defaultToName the defaultToName to set
	 */
	public void setDefaultToName(String defaultToName) {
		this.defaultToName = defaultToName;
	}
	
}
