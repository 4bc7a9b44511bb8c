/*
 * A GWT widget that wraps a multipart POST form holding a file chooser and upload, clear and view
 * icons, and records the stored file's key in blobKey. The constructor wires a servlet flow: the
 * form posts to the module's fileuploadservlet, and the key is the text between
 * SFParams.FILENAME_PREFIX and FILENAME_SUFFIX in the response. Calling initializeAppEngine
 * afterwards switches to a blob store flow: an upload URL is fetched asynchronously, and the key
 * is the response text plus the chosen file's extension. Both flows end in setBlobKey, which shows
 * or hides the view and clear icons, and the loading flag from Ui blocks a second submit until
 * stopLoading runs.
 */
package com.calsatix.client.ui;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FileUpload;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.Frame;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.event.shared.HandlerRegistration;
import com.calsatix.shared.BmField;
import com.calsatix.shared.GwtUtil;
import com.calsatix.shared.SFBlobStoreService;
import com.calsatix.shared.SFBlobStoreServiceAsync;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;

import java.util.Date;

public class UiFileUploadBox extends Ui {
	/**
	 * Built by GWT deferred binding; getUploadUrl creates it again if it has been set to null.
	 */
	protected SFBlobStoreServiceAsync sfBlobStoreServiceAsync = GWT
			.create(SFBlobStoreService.class);
	final FormPanel form = new FormPanel();
	FileUpload fileUpload;
	/**
	 * An empty string means no file is assigned, and the view and clear icons stay hidden while it
	 * is empty.
	 */
	String blobKey = "";
	Image submitImage = new Image("./icons/upload.png");
	Image clearImage = new Image("./icons/file-remove.png");
	Image viewImage = new Image("./icons/file-search.png");

	BmField bmField = new BmField();
	/**
	 * Sent with the servlet upload as the form part named filePrefix; setBmField fills it.
	 */
	TextBox filePrefix = new TextBox();	// hidden
	/**
	 * Kept so that initializeAppEngine can detach the servlet-mode upload click, view click and
	 * completion handlers.
	 */
	HandlerRegistration servletSubmitClick, servletView, servletSubmitComplete;

	public UiFileUploadBox(UiParams uiParams) {
			super(uiParams);
			initializeServlet();
	}

	/**
	 * The key must not be null, since equals is called on it.
	 */
	public void setBlobKey(String blobKey) {
		this.blobKey = blobKey;

		if (!blobKey.equals("")) {
			viewImage.setVisible(true);
			clearImage.setVisible(true);
		} else {
			viewImage.setVisible(false);
			clearImage.setVisible(false);
		}
	}

	public void initializeServlet() {
		form.setEncoding(FormPanel.ENCODING_MULTIPART);
		form.setMethod(FormPanel.METHOD_POST);
		HorizontalPanel holder = new HorizontalPanel();
		fileUpload = new FileUpload();
		// The servlet receives the chosen file under the part name "upload".
		fileUpload.setName("upload");
		holder.add(fileUpload);
		filePrefix.setName("filePrefix");
		filePrefix.setVisible(false);
				
		submitImage.setStyleName("formLabelImage");
		servletSubmitClick = submitImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				// The loading flag blocks a second submit until completion or cancellation calls
				// stopLoading.
				if (!isLoading()) {
					startLoading();
					form.submit();
				} else
					showErrorMessage("Error al subir Archivo.");
			};
		});
		clearImage.setStyleName("formLabelImage");
		clearImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				clear();
			};
		});
		viewImage.setStyleName("formLabelImage");
		servletView = viewImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				viewFile();
			};
		});
		holder.add(filePrefix);
		holder.add(submitImage);
		holder.add(clearImage);
		holder.add(viewImage);
		viewImage.setVisible(false);
		clearImage.setVisible(false);
		// This registration is not kept, so it stays active after initializeAppEngine; it reads
		// the fileUpload field, so it then checks the replacement chooser.
		form.addSubmitHandler(new FormPanel.SubmitHandler() {
			public void onSubmit(FormPanel.SubmitEvent event) {
				if (!"".equalsIgnoreCase(fileUpload.getFilename())) {
					GWT.log("Uploading File", null);
				} else {
					// No file selected: cancel the submission
					stopLoading();
					event.cancel();
				}
			}
		});
		servletSubmitComplete = form.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {
			public void onSubmitComplete(FormPanel.SubmitCompleteEvent event) {
				// When the form submission is successfully completed, this
				// event is
				// fired. Assuming the service returned a response of type
				// text/html,
				// we can get the result text here (see the FormPanel
				// documentation for
				// further explanation).
				stopLoading();
				// An empty response body, or one without the file name markers (an error page), is
				// treated as a failed upload and clears any previous key.
				if (event.getResults().length() == 0 || event.getResults().indexOf(SFParams.FILENAME_PREFIX) < 0
						|| event.getResults().indexOf(SFParams.FILENAME_SUFFIX) < 0) {
					Window.alert("Something went wrong - Try again");
					setBlobKey("");
				} else
					setResult(event.getResults());
			}
		});
		form.add(holder);
		// Servlet mode posts to a path relative to the module base URL.
		form.setAction(GWT.getModuleBaseURL() + "fileuploadservlet");
	}

	public void setBmField(BmField bmField) {
		this.bmField = bmField;

		// For field "photo", time 123456, user id 7 and user code "AB", the prefix is
		// "photo_123456_7_AB_"; the millisecond time makes each prefix differ between calls.
		String prefix = bmField.getName() + "_" + (new java.util.Date()).getTime() + "_" + 
				getUiParams().getSFParams().getLoginInfo().getUserId() + "_" + getUiParams().getSFParams().getLoginInfo().getBmoUser().getCode().toString() + "_";
		filePrefix.setText(prefix);
	}

	public void setResult(String results) {
		// With the response PRE + "a.pdf" + SUF, where PRE and SUF are the two markers, the key
		// becomes "a.pdf"; the completion handler calls this only when both markers are present.
		String fileName = results.substring(results.indexOf(SFParams.FILENAME_PREFIX) + SFParams.FILENAME_PREFIX.length(),
				results.indexOf(SFParams.FILENAME_SUFFIX));
		
		setBlobKey(fileName);
	}

	public void viewFile() {
		if (!blobKey.equals("")) {
			DialogBox viewDialog = new DialogBox(true);
			viewDialog.setGlassEnabled(true);
			viewDialog.setText("Visor");
			// The dialog's frame loads the view URL built from the params and the unchanged key.
			Frame frame = new Frame(GwtUtil.getFileViewURL(getSFParams(), blobKey));
			frame.setSize("600px", "400px");
			viewDialog.setWidget(frame);
			viewDialog.center();
			viewDialog.show();
		} else
			showSystemMessage("No se ha asignado Archivo.");
	}

	/**
	 * Call this only after the constructor, because it removes the registrations stored by
	 * initializeServlet.
	 */
	public void initializeAppEngine() {
		// The servlet handlers set by the constructor give way to the blob store ones below.
		servletSubmitClick.removeHandler();
		servletView.removeHandler();
		servletSubmitComplete.removeHandler();
		// The reply arrives later and sets the form action in setUploadForm's place, so until then
		// the form still posts to the servlet action.
		getUploadUrl();
		// The new panel replaces the servlet holder as the form widget, which drops the hidden
		// filePrefix field from this form.
		setUploadForm();
		submitImage.setStyleName("formLabelImage");
		submitImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				if (!isLoading()) {
					startLoading();
					form.submit();
				} else
					showErrorMessage(SFParams.LOADING);
			};
		});
		clearImage.setStyleName("formLabelImage");
		clearImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				clear();
			};
		});
		viewImage.setStyleName("formLabelImage");
		viewImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				viewGoogleAppengineFile();
			};
		});
		form.addSubmitCompleteHandler(new FormPanel.SubmitCompleteHandler() {
			public void onSubmitComplete(FormPanel.SubmitCompleteEvent event) {
				// When the form submission is successfully completed, this
				// event is
				// fired. Assuming the service returned a response of type
				// text/html,
				// we can get the result text here (see the FormPanel
				// documentation for
				// further explanation).
				stopLoading();
				getUploadUrl();		// get a new upload url
				extractBlobKey(event.getResults());
			}
		});
		viewImage.setVisible(false);
		clearImage.setVisible(false);
	}

	public void viewGoogleAppengineFile() {

		if (!blobKey.equals("")) {

			String blobKeyParse = blobKey;
			// The extension added by extractBlobKey is stripped before viewing, so "abc.pdf"
			// becomes "abc"; a key that starts with a dot is left unchanged.
			if (blobKey.indexOf(".") > 0)
				blobKeyParse = blobKey.substring(0, blobKey.indexOf("."));
			
			DialogBox viewDialog = new DialogBox(true);
			viewDialog.setGlassEnabled(true);
			viewDialog.setText("Visor");
			Frame frame = new Frame(GwtUtil.getFileViewURL(getSFParams(), blobKeyParse));
			frame.setSize("600px", "400px");
			viewDialog.setWidget(frame);
			viewDialog.center();
			viewDialog.show();
		} else
			showSystemMessage("No se ha asignado Archivo.");
	}

	public void getUploadUrl() {
		if (sfBlobStoreServiceAsync == null)
			sfBlobStoreServiceAsync = GWT.create(SFBlobStoreService.class);

		AsyncCallback<String> callback = new AsyncCallback<String>() {
			public void onFailure(Throwable caught) {
				// A status code of 0 is dropped without any message.
				if (caught instanceof StatusCodeException) {
					if (((StatusCodeException) caught).getStatusCode() == 0)
						return;
				}
				// The name printed here is that of the anonymous callback class.
				showErrorMessage(new StringBuilder(this.getClass().getName()).append("-getUploadUrl() ERROR: ")
						.append(caught.toString()).toString());
			}

			@Override
			public void onSuccess(String result) {
				setUploadUrl(result);
			}
		};

		try {
			sfBlobStoreServiceAsync.getUploadUrl(callback);
		} catch (SFException e) {
			showErrorMessage(new StringBuilder(this.getClass().getName()).append("-getUploadUrl() ERROR: ")
					.append(e.toString()).toString());
		}
	}

	public void setUploadUrl(String uploadUrl) {
		form.setAction(uploadUrl);
	}

	/**
	 * For the response "<pre>abc</pre>" and the chooser value "C:\fakepath\r.pdf", the text
	 * between the first '>' and the next '<' gives "abc" and the key becomes "abc.pdf"; a response
	 * without '>' is used whole.
	 */
	public void extractBlobKey(String blobKeyRaw) {

		String newBlobKey = blobKeyRaw;

		int begin = blobKeyRaw.indexOf('>') + 1;

		if (begin > 0) {
			String subKeyRaw = blobKeyRaw.substring(begin, blobKeyRaw.length());
			int end = subKeyRaw.indexOf('<');

			newBlobKey = subKeyRaw.substring(0, end);
		}

		// The backslash is tried first, and the forward slash is used only when no backslash is
		// found.
		begin = fileUpload.getFilename().lastIndexOf('\\') + 1;
		String filename = "";

		if (begin > 0)
			filename = fileUpload.getFilename().substring(begin, fileUpload.getFilename().length());
		else {
			begin = fileUpload.getFilename().lastIndexOf('/') + 1;
			filename = fileUpload.getFilename().substring(begin, fileUpload.getFilename().length());
		}

		// A name without a dot gives lastIndexOf -1 and begin 0, so the whole name becomes the
		// extension.
		begin = filename.lastIndexOf('.') + 1;

		String extension = filename.substring(begin, filename.length());

		setBlobKey(new StringBuilder(newBlobKey).append(".").append(extension).toString());
	}

	/**
	 * The blob store flow names the file part "sffile", and the icons move into this new panel.
	 */
	public void setUploadForm() {
		HorizontalPanel contents = new HorizontalPanel();

		form.setEncoding(FormPanel.ENCODING_MULTIPART);
		form.setMethod(FormPanel.METHOD_POST);

		fileUpload = new FileUpload();
		fileUpload.setStyleName("formTextField");
		fileUpload.setName("sffile");
		fileUpload.setWidth("95%");

		contents.add(fileUpload);
		contents.add(submitImage);
		contents.add(clearImage);
		contents.add(viewImage);

		form.setWidget(contents);
	}

	public String getBlobKey() {
		return blobKey;
	}

	/**
	 * Only the key is reset; the file chooser keeps its current selection.
	 */
	public void clear() {
		setBlobKey("");
	}

	public FileUpload getFileUpload() {
		return fileUpload;
	}

	public void setFileUpload(FileUpload fileUpload) {
		this.fileUpload = fileUpload;
	}

	public FormPanel getForm() {
		return form;
	}

	public BmField getBmField() {
		return bmField;
	}
}
