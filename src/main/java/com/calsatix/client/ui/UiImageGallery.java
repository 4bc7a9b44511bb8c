/*
 * Turns a given Image into a click-through gallery of files. The constructor adds two filters to
 * the program parameters of programCode, one on the file's program id and one on its foreign id,
 * and show sends those filters to the object service. The returned list replaces listData, resets
 * the position to the first file and points the image at that file's served blob URL. Each click
 * then advances to the next file.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.google.gwt.user.client.ui.Image;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.SFException;
import com.calsatix.shared.sf.BmoFile;
import com.calsatix.shared.sf.BmoProgram;

import java.util.ArrayList;

public class UiImageGallery extends Ui {
	
	protected ArrayList<BmObject> listData;
	
	BmoFile bmoFile = new BmoFile();
	
	boolean processing = false;
	String programCode = "";
	Image image = new Image();
	int index = 0;
	int imgCount = 0;
	
	public UiImageGallery(UiParams uiParams, String programCode, Image image) {
		super(uiParams, new BmoFile());
		bmoFile = (BmoFile)getBmObject();
		this.programCode = programCode;
		
		initializeProgramId(programCode);
		int programId = 0;
		try {
			// The program id is looked up for the BmoProgram program code, not for programCode; if
			// the lookup fails an error is shown and the filter uses 0.
			programId = getSFParams().getProgramId(new BmoProgram().getProgramCode());
		} catch (SFException e) {
			showErrorMessage( getClass().getName() + "() ERROR: " + e.toString());
		}
		
		this.image = image;
		
		BmFilter filterPrograms = new BmFilter();
		filterPrograms.setValueFilter(bmoFile.getKind(), bmoFile.getProgramId().getName(), programId);
		getUiParams().getUiProgramParams(programCode).addFilter(filterPrograms);
		
		BmFilter filterForeign = new BmFilter();
		// bmObjectProgramId is an inherited field, read here after initializeProgramId has been
		// called.
		filterForeign.setValueFilter(bmoFile.getKind(), bmoFile.getForeignId().getName(), bmObjectProgramId);
		getUiParams().getUiProgramParams(programCode).addFilter(filterForeign);
		
		image.addClickHandler(new ClickHandler() {			
			@Override
			public void onClick(ClickEvent event) {
				nextImage();				
			}
		});
		
		image.setTitle("Haz click para cambiar imagen...");
		image.setStyleName("bottomImage");
	}
	
	@Override
	public void show() {
		clearDP();
		addToDP(image);
		listImages();
	}

	private void nextImage() {
		// Wraps around: with three images, index 2 advances to 3 and resets to 0; with none,
		// changeImage rejects index 0 and the picture stays as it was.
		index++;
		if (index >= imgCount)
			index = 0;
		
		changeImage(index);
	}
	
	private void changeImage(int index) {
		if (index >= 0 && index < imgCount) {
			this.index = index;
			bmoFile = (BmoFile)listData.get(index);
			
			image.setUrl(getUiParams().getSFParams().getFileServeUrl(bmoFile.getBlobkey().toString()));
		}
	}
	
	private void setListData(ArrayList<BmObject> data) {	   
	    listData = data;
	    imgCount = listData.size();
	    changeImage(0);
	}
	
	public void listImages() { 		
		final AsyncCallback<ArrayList<BmObject>> callback = new AsyncCallback<ArrayList<BmObject>>() {
      public void onFailure(Throwable caught) {
      	processing = false;
        // Failures with HTTP status code 0 are not reported; every other failure shows an error.
        if (!(caught instanceof StatusCodeException) || ((StatusCodeException)caught).getStatusCode() != 0)
        	showErrorMessage( getClass().getName() + "-listImages() ERROR: " + caught.toString());
      }
      public void onSuccess(ArrayList<BmObject> result) {        
        setListData(result);
        processing = false;
      }
		};
    
	  try {
	  	// A list request already in flight blocks new ones; the flag is cleared in both callback
	  	// branches.
	  	if (!processing) {
	  		processing = true;	  				  		  	  	
	  		getUiParams().getBmObjectServiceAsync().list(getBmObject().getPmClass(), getUiParams().getUiProgramParams(programCode).getFilterList(), callback);
	  	}
	  } catch (SFException e) {
	  	showErrorMessage( getClass().getName() + "-listImages() ERROR: " + e.toString());
	  }		
	}
}
