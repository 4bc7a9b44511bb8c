/*
 * Lists the file records attached to one program and foreign record, and lets the user upload new
 * files into the blob store. Each row shows the file description, a type icon that opens the file
 * in a new window through a /fileserve URL, and a delete icon when the user may delete. Upload
 * goes through a multipart form whose action is an upload URL fetched asynchronously from the blob
 * store service; getUploadUrl asks for it and setUploadUrl writes it into the form. When a submit
 * completes, prepareFileSave pulls the blob key out of the response and saves a new BmoFile with
 * the file name and extension. The form, its handler registration and the upload widget are fields
 * shared by displayList, setUploadForm and prepareFileSave.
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
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Panel;
import com.calsatix.client.ui.UiBmFieldClickHandler;
import com.calsatix.client.ui.UiClickHandler;
import com.calsatix.client.ui.UiList;
import com.calsatix.client.ui.UiParams;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.SFBlobStoreService;
import com.calsatix.shared.SFBlobStoreServiceAsync;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoFile;

public class UiFileDisplayList extends UiList {
	protected SFBlobStoreServiceAsync sfBlobStoreServiceAsync = GWT.create(SFBlobStoreService.class);
	/**
	 * A single form is kept for the life of the list, so an action set by setUploadUrl survives a
	 * refresh; setUploadForm only replaces its contents.
	 */
	final FormPanel form = new FormPanel();
	/**
	 * Kept so setUploadForm can drop the old submit handler; otherwise each refresh would add one
	 * more handler, and one upload would call prepareFileSave and save the record once per
	 * handler.
	 */
	HandlerRegistration submitCompleteRegistration;
	int foreignId;
	int programId;
	String foreignProgramCode;
	
	BmoFile bmoFile;
	FileUpload upload;
	String fileKeyRaw = "";
	
	public UiFileDisplayList(UiParams uiParams,
			String foreignProgramCode, int programId, int foreignId) {
		super(uiParams, new BmoFile());
		bmoFile = (BmoFile)getBmObject();		
		this.foreignProgramCode = foreignProgramCode;
		this.programId = programId;
		this.foreignId = foreignId;
		// The URL arrives later in the callback, and until then the form has no action to post to.
		getUploadUrl();
		
		// New records are only added by uploading, so the inherited new-record image stays hidden.
		newImage.setVisible(false);
	}
	public UiFileDisplayList(UiParams uiParams, Panel defaultPanel,
			String foreignProgramCode, int programId, int foreignId) {
		super(uiParams, defaultPanel, new BmoFile());
		bmoFile = (BmoFile)getBmObject();		
		this.foreignProgramCode = foreignProgramCode;
		this.programId = programId;
		this.foreignId = foreignId;
		getUploadUrl();
		
		newImage.setVisible(false);
	}
	@Override
	public void postShow() {
		BmFilter filterPrograms = new BmFilter();
		// Both filters go on the parameters of the file program, so the list loads only files with
		// this program id and this foreign id.
		filterPrograms.setValueFilter(bmoFile.getKind(), bmoFile.getProgramId().getName(), programId);
		getUiParams().getUiProgramParams(getBmObject().getProgramCode()).addFilter(filterPrograms);
		
		BmFilter filterForeign = new BmFilter();
		filterForeign.setValueFilter(bmoFile.getKind(), bmoFile.getForeignId().getName(), foreignId);
		getUiParams().getUiProgramParams(getBmObject().getProgramCode()).addFilter(filterForeign);		
	}
	@Override
	public void displayList() {
		newImage.setVisible(false);
		// Rebuilds the upload form on every display, before the rows are drawn.
		setUploadForm();
		newImage.addClickHandler(new ClickHandler(){
			@Override
			public void onClick(ClickEvent event) {
				getUploadUrl();
			}			
		});
		BmoFile bmoFile = new BmoFile();
		// Rows start at 1 because row 0 takes the upload form in the minimalist layout.
		int row = 1;
		while (iterator.hasNext()) {
			bmoFile = (BmoFile)iterator.next();
			
			final String blobKey = bmoFile.getBlobkey().toString();
				
			final BmField newBlobKeyField = new BmField(bmoFile.getBlobkey());
			try {
				// A blob key of abc gives the link /fileserve?blob-key=abc, which the icon's click
				// handler opens.
				newBlobKeyField.setValue("/fileserve?blob-key=" + blobKey);
			} catch (BmException e1) {
				showErrorMessage(this.getClass().getName() + "-displayList() ERROR: " + e1.toString());
			}
			
			Image icon;
			// The match ignores case, and prepareFileSave stores upper case, so PDF matches pdf;
			// gif and jpg share the png icon, and any other encoding gets file.png.
			if (bmoFile.getEncoding().toString().equalsIgnoreCase("pdf"))
				icon = new Image("./icons/pdf.png");
			else if (bmoFile.getEncoding().toString().equalsIgnoreCase("doc"))
				icon = new Image("./icons/doc.png");
			else if (bmoFile.getEncoding().toString().equalsIgnoreCase("xls"))
				icon = new Image("./icons/xls.png");
			else if (bmoFile.getEncoding().toString().equalsIgnoreCase("ppt"))
				icon = new Image("./icons/ppt.png");			
			else if (bmoFile.getEncoding().toString().equalsIgnoreCase("png"))
				icon = new Image("./icons/png.png");
			else if (bmoFile.getEncoding().toString().equalsIgnoreCase("gif"))
				icon = new Image("./icons/png.png");
			else if (bmoFile.getEncoding().toString().equalsIgnoreCase("jpg"))
				icon = new Image("./icons/png.png");
			else
				icon = new Image("./icons/file.png");

			icon.addClickHandler(new UiBmFieldClickHandler(bmoFile, newBlobKeyField) {
				@Override
				public void onClick(ClickEvent event) {
					// The handler gets the field that holds the serve URL and opens its string
					// value in a new window.
					Window.open(bmField.toString(), "_blank", "");
				}
			});
			listFlexTable.addListCell(row, 0, bmoFile.getDescription().toString(45));
			listFlexTable.setWidget(row, 1, icon);
			listFlexTable.getCellFormatter().addStyleName(row, 1, "listCellLink");
			listFlexTable.getCellFormatter().setWidth(row, 1, "25px");

			// Permission is checked on the foreign program code, not on the file program.
			if (getUiParams().getSFParams().hasDelete(foreignProgramCode)) {
				Image deleteImage = new Image("./icons/delete.png");
				deleteImage.setStyleName("listCellLink");
				deleteImage.addClickHandler(new UiClickHandler(bmoFile) {
					@Override
					public void onClick(ClickEvent event) {
						delete(bmObject);
					}
				});
				listFlexTable.setWidget(row, 2, deleteImage);
				listFlexTable.getCellFormatter().addStyleName(row, 2, "listCellLink");
				listFlexTable.getCellFormatter().setWidth(row, 2, "25px");
			}
				
			listFlexTable.formatRow(row);
			
			row++;
		}					
	}
	/**
	 * Asks the service for an upload URL; only onSuccess changes state, by setting the form
	 * action.
	 */
	public void getUploadUrl() {
		if (sfBlobStoreServiceAsync == null) {
	        sfBlobStoreServiceAsync = GWT.create(SFBlobStoreService.class);
	      }
		AsyncCallback<String> callback = new AsyncCallback<String>() {
			public void onFailure(Throwable caught) {
				// A StatusCodeException with code 0 means no HTTP response was received, and it is
				// dropped without a message.
				if ((caught instanceof StatusCodeException) &&
						((StatusCodeException)caught).getStatusCode() == 0)
					return;
				// Inside the anonymous callback, this is the callback object, so the message names
				// the callback class.
				showErrorMessage(this.getClass().getName() + "-getUploadUrl() ERROR: " + caught.toString());
			}
			@Override
			public void onSuccess(String result) {
				setUploadUrl(result);
			}
		};
		try {
			sfBlobStoreServiceAsync.getUploadUrl(callback);
		} catch (SFException e) {
			showErrorMessage(this.getClass().getName() + "-getUploadUrl() ERROR: " + e.toString());
		}	
	}
	public void setUploadUrl(String uploadUrl) {
		form.setAction(uploadUrl);
	}
	public void setUploadForm() {
		HorizontalPanel contents = new HorizontalPanel();
		
		// Multipart encoding with POST is what lets a FileUpload field send the file content.
		form.setEncoding(FormPanel.ENCODING_MULTIPART);
		form.setMethod(FormPanel.METHOD_POST);

		upload = new FileUpload();
		upload.setStyleName("formTextField");
		upload.setName("sffile");
		upload.setWidth("95%");
		contents.add(upload);
		
		Button submitButton = new Button(" + ");
		submitButton.setStyleName("formAddButton");
		submitButton.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// No submit while the list is loading; the user sees the loading message instead.
				if (!isLoading()) {
					form.submit();
				}
				else 
					showErrorMessage(SFParams.LOADING);
			}
	
		});

		// Hidden fields post the program id and foreign id together with the file.
		Hidden programIdHidden = new Hidden();
		programIdHidden.setName("programId");
		programIdHidden.setValue(programId + "");
		contents.add(programIdHidden);

		Hidden foreignIdHidden = new Hidden();
		foreignIdHidden.setName("foreignId");
		foreignIdHidden.setValue(foreignId + "");
		contents.add(foreignIdHidden);

		contents.add(submitButton);

		// Each refresh builds the form again, so the handler of the previous one is removed first.
		if (submitCompleteRegistration != null) submitCompleteRegistration.removeHandler();
		submitCompleteRegistration = form.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler(){
			@Override
			public void onSubmitComplete(FormPanel.SubmitCompleteEvent event) {
				// When loading is over, it fetches a fresh upload URL and then saves a record for
				// the returned blob key; if the list is still loading, neither step runs.
				if (!isLoading()) {
					getUploadUrl();
					prepareFileSave(event.getResults());
				}
			}
		});
		
		// Without write permission the form stays empty but is still placed on the page.
		if (getUiParams().getSFParams().hasWrite(foreignProgramCode))
			form.setWidget(contents);

		if (getUiParams().getUiType(getBmObject().getProgramCode()) == UiParams.MINIMALIST) {
			listFlexTable.setWidget(0, 0, form);
	    	listFlexTable.getFlexCellFormatter().setColSpan(0, 0, 5);
		}
	    else {
	    	getUiParams().getUiTemplate().getProgramExtrasPanel().add(form);
	    }
	}	
	/**
	 * Builds and saves the file record from the submit response text and the chosen file name.
	 */
	public void prepareFileSave(String blobKeyRaw) {
		String blobKey = blobKeyRaw;
		
		// The upload response wraps the blob key in markup; take the text between the first '>' and the next '<'
		int begin = blobKeyRaw.indexOf('>') + 1;
		// For <pre>abc</pre>, begin is 5, the rest is abc</pre>, and the key is abc; with no '>'
		// at all, begin is 0 and the raw text is used as the key.
		if (begin > 0) {
			String subKeyRaw = blobKeyRaw.substring(begin, blobKeyRaw.length());
			int end = subKeyRaw.indexOf('<');
			blobKey = subKeyRaw.substring(0, end);
		} 
		
		// A reported name like C:\dir\report.pdf is cut after the last backslash to report.pdf;
		// with no backslash it is cut after the last '/', and with neither the whole name is kept.
		begin = upload.getFilename().lastIndexOf('\\') + 1;
		String filename = "";
		if (begin > 0) 
			filename = upload.getFilename().substring(begin, upload.getFilename().length());
		else {
			begin = upload.getFilename().lastIndexOf('/') + 1;
			filename = upload.getFilename().substring(begin, upload.getFilename().length());
		}			
		
		// The text after the last dot is the extension, so report.pdf gives pdf, stored as PDF; a
		// name with no dot gives the whole name as the extension.
		begin = filename.lastIndexOf('.') + 1;
		String extension = filename.substring(begin, filename.length());
		
		try {
			BmoFile bmoFile = new BmoFile();
			// The name is always the fixed text NAME; the real file name goes into the
			// description, which is what displayList shows.
			bmoFile.getName().setValue("NAME");
			bmoFile.getDescription().setValue(filename);
			bmoFile.getBlobkey().setValue(blobKey);
			bmoFile.getProgramId().setValue(programId);
			bmoFile.getForeignId().setValue(foreignId);
			bmoFile.getEncoding().setValue(extension.toUpperCase());

			save(bmoFile);
		} catch (BmException e) {
			showErrorMessage(this.getClass().getName() + "-prepareFileSave() ERROR: " + e.toString());
		}
	}	
}
