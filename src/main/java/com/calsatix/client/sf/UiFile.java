/*
 * Lists the file records attached to one program id and foreign id, with an upload form at the top
 * of the table. The constructor filters the list by both ids. displayList rebuilds the upload form
 * in row 0, puts the titles in row 1 and adds one row per file from row 2, each with a type icon
 * that opens the served blob and a delete icon. Submitting the multipart form posts the file with
 * both ids. When the post completes, a new upload URL is requested for the next submit, and the
 * response is parsed into a blob key that is saved as a new file record.
 */
package com.calsatix.client.sf;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Hidden;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.calsatix.client.ui.UiBmFieldClickHandler;
import com.calsatix.client.ui.UiClickHandler;
import com.calsatix.client.ui.UiFormList;
import com.calsatix.client.ui.UiListBox;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.SFBlobStoreService;
import com.calsatix.shared.SFBlobStoreServiceAsync;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoFile;

public class UiFile extends UiFormList {
	UiListBox typeListBox;

	BmoFile bmoFile;

	protected SFBlobStoreServiceAsync sfBlobStoreServiceAsync = GWT.create(SFBlobStoreService.class);

	TextBox emailTextBox = new TextBox();

	/**
	 * Kept for the object's lifetime and reused on every refresh: setUploadForm replaces its
	 * contents and its submit handler, and setUploadUrl changes its action.
	 */
	final FormPanel form = new FormPanel();

	HandlerRegistration submitCompleteRegistration;

	FileUpload upload;

	int userId, foreignId, programId;

	public UiFile(UiParams uiParams, Panel defaultPanel, int programId, int foreignId) {
		super(uiParams, defaultPanel, new BmoFile());

		this.programId = programId;
		this.foreignId = foreignId;
		this.bmoFile = new BmoFile();

		BmFilter programFilter = new BmFilter();
		programFilter.setValueFilter(bmoFile.getKind(), bmoFile.getProgramId().getName(), programId);
		// Both filters go to the params of BmoFile's program code, so the list is limited to files
		// whose program id and foreign id match this owner.
		getUiParams().getUiProgramParams(getBmObject().getProgramCode()).addFilter(programFilter);

		BmFilter foreignFilter = new BmFilter();
		foreignFilter.setValueFilter(bmoFile.getKind(), bmoFile.getForeignId().getName(), foreignId);
		getUiParams().getUiProgramParams(getBmObject().getProgramCode()).addFilter(foreignFilter);

		typeListBox = new UiListBox(getUiParams());
	}

	@Override
	public void populateFields() {
		bmoFile = (BmoFile) getBmObject();
	}

	@Override
	public BmObject populateBObject() throws BmException {
		// A fresh object with only the id set is returned; fields loaded in populateFields are not
		// carried over.
		bmoFile = new BmoFile();
		bmoFile.setId(id);
		return bmoFile;
	}

	@Override
	public void displayList() {
		setUploadForm();

		// titles
		BmoFile bmoFile = new BmoFile();
		listFlexTable.addListTitleCell(1, 0, " ");
		listFlexTable.addListTitleCell(1, 1, bmoFile.getDescription().getLabel());
		listFlexTable.addListTitleCell(1, 2, " ");
		listFlexTable.getCellFormatter().addStyleName(1, 2, "listHeaderMinusButtonCell"); // delete cell
		
		// displays
		int row = 2;
		while (iterator.hasNext()) {
			bmoFile = (BmoFile) iterator.next();

			// The blob key is turned into a serve URL. If that fails, an error is shown and the
			// row is still drawn, with the icon link built from whatever blobFile then holds.
			String blobServe = ""+bmoFile.getBlobkey();
			BmField blobFile = new BmField(bmoFile.getBlobkey());
			try {
				blobFile.setValue(getUiParams().getSFParams().getFileServeUrl(blobServe));
				
			} catch (BmException ex) {
				showErrorMessage(this.getClass().getName() + "-displayList() ERROR: " + ex.toString());
			}
			
			Image image;
			// prepareFileSave saves encodings upper-cased, so these tests ignore case. gif and jpg
			// share the png icon, and any other encoding gets the generic file icon.
			if (bmoFile.getEncoding().toString().equalsIgnoreCase("pdf"))
				image = new Image("./icons/pdf.gif");
			
			else if (bmoFile.getEncoding().toString().equalsIgnoreCase("doc"))
				image = new Image("./icons/doc.png");
			
			else if (bmoFile.getEncoding().toString().equalsIgnoreCase("xls"))
				image = new Image("./icons/xls.png");
			
			else if (bmoFile.getEncoding().toString().equalsIgnoreCase("ppt"))
				image = new Image("./icons/ppt.png");

			else if (bmoFile.getEncoding().toString().equalsIgnoreCase("png"))
				image = new Image("./icons/png.png");
			
			else if (bmoFile.getEncoding().toString().equalsIgnoreCase("gif"))
				image = new Image("./icons/png.png");

			else if (bmoFile.getEncoding().toString().equalsIgnoreCase("jpg"))
				image = new Image("./icons/png.png");
			
			else
				image = new Image("./icons/file.png");
			
			UiBmFieldClickHandler uiBmFieldClickHandler = new UiBmFieldClickHandler(bmoFile, blobFile) {
				@Override
				public void onClick(ClickEvent event) {
					// Opens the text of blobFile in a new window.
					Window.open(""+bmField, "_blank", "");
				}
			};
			image.addClickHandler(uiBmFieldClickHandler);			
			listFlexTable.setWidget(row, 0, image);
			listFlexTable.getCellFormatter().addStyleName(row, 0, "listCellLink");

			listFlexTable.addListCell(row, 1, bmoFile, bmoFile.getDescription());
			
			Image deleteImage = new Image("./icons/delete.png");
			deleteImage.setStyleName("listCellLink");
			
			UiClickHandler uiClickHandler = new UiClickHandler(bmoFile) {
				@Override
				public void onClick(ClickEvent event) {
					// The record is deleted only after the user confirms the dialog.
					if (Window.confirm("Esta seguro que desea eliminar el registro?"))
						delete(bmObject);
				}
			};
			deleteImage.addClickHandler(uiClickHandler);
			listFlexTable.setWidget(row, 2, deleteImage);

			// format row
			listFlexTable.getCellFormatter().addStyleName(row, 2, "listCellMinusButton"); // delete cell
			listFlexTable.formatRow(row++);
		}
	}

	public void setUploadForm() {
		VerticalPanel contents = new VerticalPanel();

		form.setEncoding(FormPanel.ENCODING_MULTIPART);
		form.setMethod(FormPanel.METHOD_POST);
		
		// Create a FileUpload widget.
		upload = new FileUpload();
		upload.setStyleName("formTextField");
		// The file part is posted under the name sffile, next to the programId and foreignId
		// hidden fields added below.
		upload.setName("sffile");
		upload.setWidth("95%");
		contents.add(upload);
		
		Button submitButton = new Button(" + ");
		submitButton.setStyleName("listNewButton");
		
		ClickHandler clickHandler = new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// While a load is in progress the submit is refused and an error is shown instead.
				if (!isLoading())
					form.submit();
				else
						showErrorMessage("Esta " + SFParams.LOADING);
			}
		};
		submitButton.addClickHandler(clickHandler);
		
		Hidden progIdHidden = new Hidden();
		progIdHidden.setName("programId");
		progIdHidden.setValue("" + programId);

		contents.add(progIdHidden);
		
		Hidden foreignIdHidden = new Hidden();
		foreignIdHidden.setName("foreignId");
		foreignIdHidden.setValue("" + foreignId);

		contents.add(foreignIdHidden);
		
		contents.add(submitButton);

		// Each refresh builds the form again, so the handler of the previous one is removed first.
		if (submitCompleteRegistration != null) submitCompleteRegistration.removeHandler();
		submitCompleteRegistration = form.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {
			@Override
			public void onSubmitComplete(FormPanel.SubmitCompleteEvent event) {
				// Ignored while loading. getUploadUrl is asynchronous: it fetches a fresh action
				// URL for the next upload, while prepareFileSave saves this upload at once from
				// the response body.
				if (!isLoading()) {
					getUploadUrl();
					prepareFileSave(event.getResults());					
				}
			}
		});

		form.setWidget(contents);

		listFlexTable.setWidget(0, 0, form);
		// The upload form spans five columns of the first row, above the titles in row 1.
		listFlexTable.getFlexCellFormatter().setColSpan(0, 0, 5);
	}

	public void getUploadUrl() {
		if (sfBlobStoreServiceAsync == null) {
			sfBlobStoreServiceAsync = GWT.create(SFBlobStoreService.class);
		}
		AsyncCallback<String> callback = new AsyncCallback<String>() {
			@Override
			public void onFailure(Throwable caught) {
				// A StatusCodeException with status code 0 is silenced; every other failure is
				// shown.
				if (!(caught instanceof StatusCodeException) || ((StatusCodeException) caught).getStatusCode() != 0)
					showErrorMessage(this.getClass().getName() + "-getUploadUrl() ERROR: " + caught.toString());
			}

			@Override
			public void onSuccess(String result) {
				setUploadUrl(result);			
			}
		};
		try {
			sfBlobStoreServiceAsync.getUploadUrl(callback);

		} catch (SFException ex) {
			showErrorMessage(this.getClass().getName() + "-getUploadUrl() ERROR: " + ex.toString());
		}
	}
	
	public void prepareFileSave(String result) {
		String blobKey = result;

		// The blob key is the text between the first '>' and the next '<' of the response. For
		// example, '<pre>abc123</pre>' gives index 5, tmpStr 'abc123</pre>' and key 'abc123'. With
		// no '>' the index is 0 and the whole response is kept as the key.
		int startResultIndex = result.indexOf('>') + 1;
		if (startResultIndex > 0) {
			String tmpStr = result.substring(startResultIndex, result.length());
			int endResultIndex = tmpStr.indexOf('<');
			blobKey = tmpStr.substring(0, endResultIndex);
		}

		// The name is cut after the last backslash: 'C:\docs\report.pdf' gives index 8 and
		// 'report.pdf'. With no backslash it falls back to the last slash, and with neither, index
		// 0 keeps the whole name.
		int startFilenameIndex = upload.getFilename().lastIndexOf('\\') + 1 ;
		
		String filename = "";
		if (startFilenameIndex > 0)
			filename = upload.getFilename().substring(startFilenameIndex, upload.getFilename().length());
		
		else {
			startFilenameIndex = upload.getFilename().lastIndexOf('/') + 1 ;
			filename = upload.getFilename().substring(startFilenameIndex, upload.getFilename().length());
		}
		
		// The extension follows the last dot: 'report.pdf' gives index 7 and 'pdf', which is saved
		// as 'PDF'. A name without a dot becomes its own extension.
		int startExtIndex = filename.lastIndexOf('.') + 1;
		String extension = filename.substring(startExtIndex, filename.length());
		
		try {
			BmoFile bmoFile = new BmoFile();
			// Each upload saves a new record with the fixed name NAME, the file name as
			// description, and this owner's program and foreign ids.
			bmoFile.getName().setValue("NAME");
			bmoFile.getDescription().setValue(filename);
			bmoFile.getBlobkey().setValue(blobKey);
			bmoFile.getProgramId().setValue(programId);
			bmoFile.getForeignId().setValue(foreignId);
			bmoFile.getEncoding().setValue(extension.toUpperCase());
			save(bmoFile);
		} catch (BmException ex) {
			showErrorMessage(this.getClass().getName() + "-prepareFileSave() ERROR: " + ex.toString());
		}
	}
	
	public void setUploadUrl(String callbackUrl) {
		// Called from the getUploadUrl callback; the next form.submit posts to this URL.
		form.setAction(callbackUrl);
	}
}
