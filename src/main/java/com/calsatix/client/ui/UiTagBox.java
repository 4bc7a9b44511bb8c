/*
 * Renders a tag-id string as colored labels and edits it in two modes that share tagList,
 * bmObject, bmField and the current addDialog. In form mode, show and getTags draw the tags into
 * tagPanel, clicking a label removes it, and the add image opens a dialog that adds a chosen tag
 * or first creates a new tag on the server; the result stays in tagList for callers. In list mode,
 * showTagList draws one object's tags into a caller panel, and each add or delete reloads that
 * object, writes tagList into its field, saves it and asks uiListUpdater to refresh the list.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Panel;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.sf.BmoTag;

public class UiTagBox {
	
	/**
	 * Form-mode rendering target; after each getTags it holds the labels for tagList followed by
	 * newImage.
	 */
	HorizontalPanel tagPanel = new HorizontalPanel();
	/**
	 * Recreated by every addTag or addListTag call; the save paths hide whichever dialog was
	 * opened last.
	 */
	DialogBox addDialog;
	
	/**
	 * Created once with its handler attached in initialize; getTags re-adds it after every clear.
	 */
	protected Image newImage = new Image("./icons/show.png");

	/**
	 * One button reused by every form dialog; in GWT, adding it to a new dialog's panel detaches
	 * it from the previous one.
	 */
	Button saveButton = new Button("Agregar");

	/**
	 * List-mode add image; its click handler is attached in showTagList, where it captures the
	 * row's object.
	 */
	protected Image listNewImage = new Image("./icons/show.png");

	Button listSaveButton = new Button("Agregar");
	/**
	 * Set by showTagList; saveBmObject calls resetList on it, so list-mode saves need showTagList
	 * to have run first.
	 */
	UiList.UiListUpdater uiListUpdater;
	
	/**
	 * Tag ids, each wrapped by TAG_SEPARATOR on both sides. Writing the separator as S, tags 3 and
	 * 7 are stored as S3SS7S; splitting on S gives "", "3", "", "7", and every loop skips the
	 * empty pieces.
	 */
	String tagList = "";
	/**
	 * Used only for its program code in the write-permission check of showTagList.
	 */
	BmoTag bmoTag = new BmoTag();	
	UiSuggestBox tagSuggestBox;	
	UiParams uiParams = new UiParams();
	/**
	 * Row object in list mode; replaced by the freshly loaded copy in getBmObject before its tag
	 * field is written and saved.
	 */
	BmObject bmObject = new BmObject();
	/**
	 * Names the field holding the tags; addBmObjectTags looks up the field with this name on the
	 * reloaded object.
	 */
	BmField bmField = new BmField();
	
	/**
	 * Number of load requests made by the current reload sequence; reset to 0 after a successful
	 * load.
	 */
	private int attempt = 0;
	
	public UiTagBox(UiParams uiParams, BmField bmField) {
		this.uiParams = uiParams;
		this.bmField = bmField;
		initialize();
	}
	
	/**
	 * Leaves bmField as an empty BmField until showTagList sets it.
	 */
	public UiTagBox(UiParams uiParams) {
		this.uiParams = uiParams;
		initialize();
	}
	
	/**
	 * Attaches handlers once per instance; listNewImage gets none here because showTagList
	 * attaches one per call.
	 */
	private void initialize() {
		tagPanel.setStyleName("formTagLabel");
		
		// Show
		newImage.setStyleName("formLabelImage");
		newImage.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				addTag();
			}
		});
		
		// Add
		saveButton.setStyleName("formSaveButton");
		saveButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				saveTag();
			}
		});
		
		// Show ToList
		listNewImage.setStyleName("formLabelImage");
		
		// Add ToList
		listSaveButton.setStyleName("formSaveButton");
		listSaveButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				listSaveTag();
			}
		});
	}
	
	/**
	 * Replaces the working tag list and redraws the form panel from it.
	 */
	public void show(String tagList) {
		this.tagList = tagList;
		getTags();
	}
	
	/**
	 * Rebuilds tagPanel from tagList; ids that getBmoTag does not resolve are not drawn but stay
	 * in tagList, and each drawn label removes its tag when clicked.
	 */
	public void getTags() {
		tagPanel.clear();
		if (!tagList.toString().equals("")) {
			String[] split = tagList.split("\\" + SFParams.TAG_SEPARATOR);
			for (int i = 0; i < split.length; i++) {
				String s = split[i];
				if (!s.equals("")) {
					BmoTag bmoTag = uiParams.getSFParams().getBmoTag(s);
					if (bmoTag != null) {
						UiTagLabel tagLabel = new UiTagLabel(bmoTag.getCode().toString());
						tagLabel.setTagId(bmoTag.getId());
						tagLabel.setLabel(bmoTag.getCode().toString());
						tagLabel.setStyleName(bmoTag.getBmoUiColor().getCss().toString());
						tagLabel.setTitle("Eliminar");
						
						tagLabel.addClickHandler(new ClickHandler() {
							public void onClick(ClickEvent event) {
								deleteTag(event);
							}
						});
						HorizontalPanel hp = new HorizontalPanel();
						hp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
						hp.add(tagLabel);
						tagPanel.add(hp);
					}
				}
			}
		}
		// Added after the labels, so the add control sits at the end of the row.
		tagPanel.add(newImage);
	}
	
	/**
	 * Searches for S+id+S, so the wrapping prevents partial matches: for id 3 and list S13S the
	 * pattern S3S is absent and the result is false.
	 */
	private boolean tagSelected(int id) {
		if (tagList.indexOf(SFParams.TAG_SEPARATOR + id + SFParams.TAG_SEPARATOR) >= 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Appends without a tagSelected check; it is called only with a tag the server has just
	 * created.
	 */
	private void displayNewTag(BmoTag bmoTag) {
		tagList = tagList + SFParams.TAG_SEPARATOR + bmoTag.getId() + SFParams.TAG_SEPARATOR;
	}
	
	/**
	 * Builds a new dialog around a new suggest box on every call, so tagSuggestBox always refers
	 * to the box saveTag will read.
	 */
	private void addTag() {
		// The true argument makes the dialog hide itself when the user clicks outside it.
		addDialog = new DialogBox(true);
		addDialog.setGlassEnabled(true);
		addDialog.setText("Agregar Tag");

		HorizontalPanel hp = new HorizontalPanel();
		hp.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		hp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		
		hp.add(new HTML("&nbsp;"));
		hp.add(new HTML("&nbsp;"));
		hp.add(new HTML("&nbsp;"));
		
		// Text box
		tagSuggestBox = new UiSuggestBox(new BmoTag()); 
		hp.add(tagSuggestBox);
		// Lookup
		hp.add(new HTML("&nbsp;"));
		
		UiLookup uiLookup = new UiLookup(uiParams, tagSuggestBox);
		Image lookupImage = new Image("./icons/search.png");
		lookupImage.setStyleName("bottomImage");
		lookupImage.setTitle("Búsqueda de Registros.");		
		lookupImage.addClickHandler(
				new UiDialogLookupClickHandler(uiLookup, tagSuggestBox, bmField) {
					public void onClick(ClickEvent event) {
						// The lookup fills the suggest box, so it opens only while that box is
						// enabled.
						if (uiSuggestBox.isEnabled()) {
							uiLookup.setCallerSuggestBox(uiSuggestBox); 
							uiLookup.show();
						}
					}
				});
		hp.add(lookupImage);

		// Clear
		hp.add(new HTML("&nbsp;"));
		
		Image imgClear = new Image("./icons/folder-remove.png");
		imgClear.setStyleName("bottomImage");
		imgClear.setTitle("Eliminar Selección.");
		imgClear.addClickHandler(new UiSuggestBoxClear(tagSuggestBox) {
			public void onClick(ClickEvent event) {
				if (uiSuggestBox.isEnabled())
					uiSuggestBox.reset();
				}
			});
		hp.add(imgClear);
		
		// Save
		hp.add(saveButton);
		
		addDialog.setWidget(hp);
		addDialog.center();
		addDialog.show();
		
	}
	
	/**
	 * A selected suggestion (id greater than 0) is added locally at once; otherwise the typed text
	 * becomes the code of a new tag, which must be saved on the server before it has an id to
	 * list.
	 */
	private void saveTag() {
		if (tagSuggestBox.getSelectedId() > 0) {
			BmoTag bmoTag = (BmoTag)tagSuggestBox.getSelectedBmObject();
			// Skips the append when the id is already listed, keeping each tag at most once.
			if (!tagSelected(bmoTag.getId())) {
				tagList = tagList + SFParams.TAG_SEPARATOR + bmoTag.getId() + SFParams.TAG_SEPARATOR;
			}
			getTags();
			addDialog.setVisible(false);
		} else {
			// create the tag if it doesn't exist
			BmoTag bmoTag = new BmoTag();
			try {
				bmoTag.getCode().setValue(tagSuggestBox.getValueBox().getText());
			} catch (BmException e) {
				// Stops before any server call when setValue rejects the typed code.
				Window.alert(this.getClass().getName() + "-saveTag(): " + e.toString());
				return;
			}
			pushNewTag(bmoTag);
		}
	}
	
	private void pushNewTag(final BmoTag bmoTag) {
		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
			@Override
			public void onFailure(Throwable caught) {
				// A StatusCodeException with status 0 shows no message; any other exception or
				// status is reported.
				if (!(caught instanceof StatusCodeException) || ((StatusCodeException) caught).getStatusCode() != 0) {
					showSystemMessage("Error al Guardar TAG: " + caught.toString());
				}
			}
			@Override
			public void onSuccess(BmUpdateResult result) {
				if (result.hasErrors()) {
					Window.alert(result.errorsToString());
					return;
				}
				// Takes the saved copy from the result, which carries the server-assigned id,
				// rather than the unsaved argument.
				BmoTag bmoTag = (BmoTag)result.getBmObject();
				// add the tag to the hashmap
				uiParams.getSFParams().getTagsHashMap().put(bmoTag.getIdField().toString(), bmoTag);  
				// Appended before getTags so the redraw already includes the new tag.
				displayNewTag(bmoTag);
				getTags();
				addDialog.setVisible(false);
			}
		};
		try {
			uiParams.getBmObjectServiceAsync().save(bmoTag.getPmClass(), bmoTag, callback);
		} catch (SFException e) {
			Window.alert("UiTagBox-pushTag() ERROR: " + e.toString());
		}
	}
	
	/**
	 * Rebuilds tagList from its pieces, dropping each piece equal to the clicked label's id as
	 * text; removing 7 from S3SS7S yields S3S. Only the local list changes.
	 */
	private void deleteTag(ClickEvent event) {
		String deleteTagId = "" + ((UiTagLabel)event.getSource()).getTagId();
		String newTagList = "";
		
		if (!tagList.toString().equals("")) {
			String[] split = tagList.split("\\" + SFParams.TAG_SEPARATOR);
			for (int i = 0; i < split.length; i++) {
				String s = split[i];
				if (!s.equals("")) {
					if (!s.equals(deleteTagId)) {
						newTagList = newTagList + SFParams.TAG_SEPARATOR + s + SFParams.TAG_SEPARATOR;
					}
				}
			}
		}
		tagList = newTagList;
		getTags();
	}
	
	/**
	 * Read-only rendering of a field value into the caller's panel; tagList is untouched and no
	 * handlers are added.
	 */
	public void showTagDetail(Panel panel, BmField bmField) {
		if (!bmField.toString().equals("")) {
			String[] split = bmField.toString().split("\\" + SFParams.TAG_SEPARATOR);
			for (int i = 0; i < split.length; i++) {
				String s = split[i];
				if (!s.equals("")) {
					BmoTag bmoTag = uiParams.getSFParams().getBmoTag(s);
					if (bmoTag != null) {
						UiTagLabel tagLabel = new UiTagLabel(bmoTag.getCode().toString());
						tagLabel.setTagId(bmoTag.getId());
						tagLabel.setLabel(bmoTag.getCode().toString());
						tagLabel.setStyleName(bmoTag.getBmoUiColor().getCss().toString());
						panel.add(tagLabel);
					}
				}
			}
		}
	}
	
	/**
	 * Draws one object's tags with delete icons and an add image when permitted, and stores the
	 * updater, object, field and tag list that later list saves use; a call for another row
	 * replaces all of them.
	 */
	public void showTagList(Panel panel, UiList.UiListUpdater uiListUpdater, BmObject bmObject, BmField bmField) {
		// save the uiListUpdater for later use
		this.uiListUpdater = uiListUpdater;
		this.bmObject = bmObject;
		this.bmField = bmField;
		
		this.tagList = bmField.toString();
		if (!bmField.toString().equals("")) {
			String[] split = bmField.toString().split("\\" + SFParams.TAG_SEPARATOR);
			for (int i = 0; i < split.length; i++) {
				String s = split[i];
				if (!s.equals("")) {
					BmoTag bmoTag = uiParams.getSFParams().getBmoTag(s);
					if (bmoTag != null) {
						
						HorizontalPanel tagLabelPanel = new HorizontalPanel();
						tagLabelPanel.setStyleName(bmoTag.getBmoUiColor().getCss().toString());
						UiTagLabel tagLabel = new UiTagLabel(bmoTag.getCode().toString());
						tagLabel.setTagId(bmoTag.getId());
						tagLabel.setLabel(bmoTag.getCode().toString());
						tagLabelPanel.add(tagLabel);
						
						// add a delete icon if authorized
						if (uiParams.getSFParams().hasDelete(bmoTag.getProgramCode()) && uiParams.getSFParams().hasDelete(bmObject.getProgramCode())) {
							Image deleteImage = new Image("./icons/tagdelete.png");
							deleteImage.setStyleName("formLabelImage");
							deleteImage.setTitle("Eliminar Registro.");
							// The handler carries the tag id as text, which deleteListTag compares
							// against the split pieces.
							deleteImage.addClickHandler(new UiTagClickHandler(bmoTag.getIdField().toString()) {
								public void onClick(ClickEvent event) {
									if (Window.confirm("Esta seguro que desea Eliminar el Tag?"))
										deleteListTag(tagId);
								}
							});							
							tagLabelPanel.add(deleteImage);
						}
						panel.add(tagLabelPanel);
					}
				}
			}
		}

		// the listNewImage needs to be added each time you call the show list
		if (uiParams.getSFParams().hasWrite(bmoTag.getProgramCode()) && uiParams.getSFParams().hasWrite(bmObject.getProgramCode())) {
			// Requires write rights on both the tag program and the object's program; the handler
			// captures this row's object and tag text.
			listNewImage.addClickHandler(new UiTagClickHandler(bmObject, bmField.toString()) {
				public void onClick(ClickEvent event) {
					addListTag(bmObject, tags);
				}
			});
			panel.add(listNewImage);		
		}
	}
	//**************************
	//*** List METHODS
	//**************************
	
	private void addListTag(BmObject bmObject, String tags) {
		// Same dialog as addTag, but titled with the object's list fields and wired to
		// listSaveButton.
		addDialog = new DialogBox(true);
		addDialog.setGlassEnabled(true);
		addDialog.setText("Agregar Tag en " + bmObject.listBoxFieldsToString());

		HorizontalPanel hp = new HorizontalPanel();
		hp.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		hp.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		
		hp.add(new HTML("&nbsp;"));
		hp.add(new HTML("&nbsp;"));
		hp.add(new HTML("&nbsp;"));
		
		// Text box
		tagSuggestBox = new UiSuggestBox(new BmoTag()); 
		hp.add(tagSuggestBox);
		// Lookup
		hp.add(new HTML("&nbsp;"));
		
		UiLookup uiLookup = new UiLookup(uiParams, tagSuggestBox);
		Image lookupImage = new Image("./icons/search.png");
		lookupImage.setStyleName("bottomImage");
		lookupImage.setTitle("Búsqueda de Registros.");		
		lookupImage.addClickHandler(
				new UiDialogLookupClickHandler(uiLookup, tagSuggestBox, bmField) {
					public void onClick(ClickEvent event) {
						if (uiSuggestBox.isEnabled()) {
							uiLookup.setCallerSuggestBox(uiSuggestBox); 
							uiLookup.show();
						}
					}
				});
		hp.add(lookupImage);

		// Clear
		hp.add(new HTML("&nbsp;"));
		
		Image imgClear = new Image("./icons/folder-remove.png");
		imgClear.setStyleName("bottomImage");
		imgClear.setTitle("Eliminar Selección.");
		imgClear.addClickHandler(new UiSuggestBoxClear(tagSuggestBox) {
			public void onClick(ClickEvent event) {
				if (uiSuggestBox.isEnabled())
					uiSuggestBox.reset();
				}
			});
		hp.add(imgClear);
		
		// Save
		listSaveButton.setEnabled(true);
		// The button is re-enabled just before being added because listSaveTag disables it on
		// every click, so a second click cannot start another save chain.
		hp.add(listSaveButton);
		
		addDialog.setWidget(hp);
		addDialog.center();
		addDialog.show();
		
	}
	
	private void listSaveTag() {
		
		// disable the button
		listSaveButton.setEnabled(false);
		
		// Mirrors saveTag but, instead of redrawing, persists tagList on the row object; a new tag
		// is first created and the list is persisted from its callback.
		if (tagSuggestBox.getSelectedId() > 0) {
			BmoTag bmoTag = (BmoTag)tagSuggestBox.getSelectedBmObject();
			if (!tagSelected(bmoTag.getId())) {
				tagList = tagList + SFParams.TAG_SEPARATOR + bmoTag.getId() + SFParams.TAG_SEPARATOR;
			}
			
			saveTagInBmObject();
		} else {
			// create the tag if it doesn't exist
			BmoTag bmoTag = new BmoTag();
			try {
				bmoTag.getCode().setValue(tagSuggestBox.getValueBox().getText());
			} catch (BmException e) {
				Window.alert(this.getClass().getName() + "-saveTag(): " + e.toString());
				// Returns with listSaveButton still disabled; it becomes usable again only when
				// addListTag opens a new dialog.
				return;
			}
			listPushNewTag(bmoTag);
		}
	}
	
	
	/**
	 * Creates the tag and registers and appends it as pushNewTag does, then persists the list on
	 * the row object instead of redrawing.
	 */
	private void listPushNewTag(final BmoTag bmoTag) {
		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
			@Override
			public void onFailure(Throwable caught) {
				if (!(caught instanceof StatusCodeException) || ((StatusCodeException) caught).getStatusCode() != 0) {
					showSystemMessage("Error al Guardar TAG: " + caught.toString());
				}
			}
			@Override
			public void onSuccess(BmUpdateResult result) {
				if (result.hasErrors()) {
					Window.alert(result.errorsToString());
					return;
				}
				BmoTag bmoTag = (BmoTag)result.getBmObject();
				// add the tag to the hashmap
				uiParams.getSFParams().getTagsHashMap().put(bmoTag.getIdField().toString(), bmoTag);  
				displayNewTag(bmoTag);
				saveTagInBmObject();				
			}
		};
		try {
			uiParams.getBmObjectServiceAsync().save(bmoTag.getPmClass(), bmoTag, callback);
		} catch (SFException e) {
			Window.alert("UiTagBox-pushTag() ERROR: " + e.toString());
		}
	}
	
	/**
	 * Same filtering as deleteTag, keyed by the id text from the delete icon's handler, followed
	 * by a reload and save of the row object.
	 */
	private void deleteListTag(String tagId) {
		String deleteTagId = "" + tagId;
		String newTagList = "";
		
		if (!tagList.toString().equals("")) {
			String[] split = tagList.split("\\" + SFParams.TAG_SEPARATOR);
			for (int i = 0; i < split.length; i++) {
				String s = split[i];
				if (!s.equals("")) {
					if (!s.equals(deleteTagId)) {
						newTagList = newTagList + SFParams.TAG_SEPARATOR + s + SFParams.TAG_SEPARATOR;
					}
				}
			}
		}
		tagList = newTagList;
		saveTagInBmObject();
	}
	
	/**
	 * Starts the chain getBmObject, then addBmObjectTags, then saveBmObject.
	 */
	private void saveTagInBmObject() {
		// reload the object before saving the tags
		getBmObject();
	}
	
	private void getBmObject() {
		getBmObject(0);
	}
	
	/**
	 * Sets attempt to the number of requests sent so far. A failed load retries with that count,
	 * so getBmObject(0) sends at most five requests: the count goes 1 to 5, and after the fifth
	 * failure getAttempt() is 5 and the error is shown. A call with attempt 5 or more does
	 * nothing.
	 */
	private void getBmObject(int attempt) {

		if (attempt < 5) {
			setAttempt(attempt + 1);
		AsyncCallback<BmObject> callback = new AsyncCallback<BmObject>() {
			@Override
			public void onFailure(Throwable caught) {
				if (getAttempt() < 5) {
					getBmObject(getAttempt());
				} else {
					if (!(caught instanceof StatusCodeException) || ((StatusCodeException) caught).getStatusCode() != 0) {
						showSystemMessage("Error al Guardar TAG: " + caught.toString());
					}
				}
			}
			@Override
			public void onSuccess(BmObject result) {
				// Replacing bmObject means the save carries the server's current values for every
				// field except the tags.
				setBmObject(result);
				setAttempt(0);
				// if all is well, then add the tag to the BmObject
				addBmObjectTags();
			}
		};
		try {
			uiParams.getBmObjectServiceAsync().get(bmObject.getPmClass(), bmObject.getId(), callback);
		} catch (SFException e) {
			Window.alert("UiTagBox-pushTag() ERROR: " + e.toString());
		}
	
		}
	}
	private void addBmObjectTags() {
		try {
			// Looks the field up by name because bmField belongs to the copy passed to
			// showTagList, not to the reloaded object.
			bmObject.findBmField(bmField.getName()).setValue(getTagList());
			saveBmObject();
		} catch (SFException e) {
			showSystemMessage("Error al Agregar Tags: " + e.toString());
		}
	}
	
	private void saveBmObject() {
		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
			@Override
			public void onFailure(Throwable caught) {
				if (!(caught instanceof StatusCodeException) || ((StatusCodeException) caught).getStatusCode() != 0) {
					showSystemMessage("Error al Guardar TAG: " + caught.toString());
				}
			}
			@Override
			public void onSuccess(BmUpdateResult result) {
				// Errors are only alerted; the list is still refreshed and the dialog hidden.
				if (result.hasErrors())
					Window.alert(result.errorsToString());
				// update the list (uiListUpdater has to be defined previously)
				uiListUpdater.resetList();
				// addDialog is null when a delete runs before any add dialog was opened.
				if (addDialog != null) addDialog.setVisible(false);
			}
		};
		try {
			uiParams.getBmObjectServiceAsync().saveSimple(bmObject.getPmClass(), bmObject, callback);
		} catch (SFException e) {
			Window.alert("UiTagBox-pushTag() ERROR: " + e.toString());
		}
	}
	
	
	
	
	
	
	
	public Panel getTagPanel() {
		return tagPanel;
	}
	
	/**
	 * Returns the separator-wrapped id list, including edits made through the form dialogs.
	 */
	public String getTagList() {
		return tagList;
	}
	
	public void setTagList(String tagList) {
		this.tagList = tagList;
	}
	
	public void showSystemMessage(String systemMsg) {
		UiSystemMsg uiErrorMsg = new UiSystemMsg(uiParams, UiSystemMsg.TYPE_SYSTEM, "Mensaje de sistema", systemMsg);
		uiErrorMsg.show();
	}
	
	public void setBmObject(BmObject bmObject) { this.bmObject = bmObject; }

	/**
	 * The retry callback reads this field rather than its own argument, so the count carries
	 * across requests.
	 */
	public int getAttempt() { return attempt; }
	public void setAttempt(int attempt) { this.attempt = attempt; }
	
}
