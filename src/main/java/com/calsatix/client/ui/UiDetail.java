/*
 * Builds the shared frame of a detail screen and loads the object shown in it. The constructor
 * hides and clears template panels, puts a title bar with program icon, title and west-panel
 * toggle at the top, and places the button panel in the south panel on mobile or at the right of
 * the title bar otherwise. show() clears and calls get(id), which fetches the object over RPC and,
 * on success, stores it and calls populateLabels, the hook a subclass fills with addLabel,
 * addTitleLabel, addDetailImage and addActionLabel calls. The west panel holds the image panel,
 * label table and west table, which minimize and maximize collapse and restore together.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.GwtUtil;
import com.calsatix.shared.SFException;

/**
 * UiDetail.java
 * 
 * Base class for all detail views.
 * This implements some basic, that should be expanded upon by subclassing.
 * 
 * 
 */

public class UiDetail extends Ui {  
  /**
   * Id of the object to fetch; get only sends a request when it is above zero.
   */
  protected int id;

  /**
   * Number of fetch requests made in the current retry series; set back to zero on success.
   */
  private int attempt=0;

  protected Label titleLabel;

  protected Label closeLabel=new Label("Regresar");
  protected HorizontalPanel topPanel=new HorizontalPanel();
  protected HorizontalPanel programSubTitlePanel=new HorizontalPanel();
  protected HorizontalPanel titlePanel=new HorizontalPanel();
  protected VerticalPanel buttonPanel=new VerticalPanel();
  protected HorizontalPanel localButtonPanel=new HorizontalPanel();
  protected HorizontalPanel togglePanel=new HorizontalPanel();
  /**
   * Only one toggle image is visible at a time; minimize and maximize swap them.
   */
  protected Image minimizeImage=new Image("./icons/minimize.png"); 
  protected Image maximizeImage=new Image("./icons/maximize.png"); 

  protected HorizontalPanel imagePanel=new HorizontalPanel();
  protected Image detailImage;
  protected UiDetailLabelFlexTable detailLabelTable=new UiDetailLabelFlexTable(this.getUiParams());

  protected int westRow=0;
  protected UiDetailWestFlexTable westTable=new UiDetailWestFlexTable(this.getUiParams());
  
  /**
   * Constructor
   * Initializes variables and panels.
   */
  public UiDetail(UiParams uiParams, BmObject bmObject, int id) {
    super(uiParams, bmObject);

    // Sets a new id if object to be displayed.
    this.id=id;

    // Clears parts of screen that not needed during display.
    this.getUiParams().getUiTemplate().hideWestPanel();
    this.getUiParams().getUiTemplate().hideEastPanel();
    this.getUiParams().getUiTemplate().hideProgramButtonPanel();
    this.getUiParams().getUiTemplate().hideProgramExtrasPanel();
    this.getUiParams().getUiTemplate().hideSouthPanel();
    this.getUiParams().getUiTemplate().hideMenuPanel();
    this.getUiParams().getUiTemplate().getProgramTitlePanel().clear();

    // Resetting panels and initilaizing programs panel for details.
    this.getUiParams().getUiTemplate().resetWestPanel();
    this.getUiParams().getUiTemplate().getWestPanel().setWidth(UiTemplate.WESTSIZE + "px");
    this.getUiParams().getUiTemplate().resizePanelWidth(this.getUiParams().getUiTemplate().getWestScrollPanel(),UiTemplate.WESTSIZE);
    
    togglePanel.setHorizontalAlignment(HorizontalPanel.ALIGN_LEFT);
    minimizeImage.setTitle("Minimizar Panel Lateral");
    minimizeImage.setStyleName("toggleFormImage");
    minimizeImage.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event) {
        minimize();
      }
    });
    maximizeImage.setTitle("Maximinzar Panel Lateral");
    maximizeImage.setStyleName("toggleFormImage");
    maximizeImage.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event) {
        maximize();
      }
    });
    // The panel starts expanded, so only the minimize image shows at first.
    maximizeImage.setVisible(false);
    
    togglePanel.add(minimizeImage);
    togglePanel.add(maximizeImage);

    topPanel.setWidth("100%");
    topPanel.setStyleName("programTitlePanel");
    topPanel.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);

    // The title comes from the object given to the constructor, before any fetch has run.
    titleLabel = new Label(this.getSFParams().getProgramFormTitle(getBmObject()));
    titleLabel.setStyleName("programTitle");

    titlePanel.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);
    titlePanel.setHorizontalAlignment(HorizontalPanel.ALIGN_LEFT);
	// The icon path is built from the lowercase program code, so a code AB gives ./icons/ab.png.
	Image image=new Image("./icons/"+getBmObject().getProgramCode().toLowerCase()+".png");
	image.setStyleName("programImage");
	titlePanel.add(image);
    // Each preformatted space acts as a spacer between the title bar items.
    titlePanel.add(new HTML("<pre> </pre>"));
    titlePanel.add(titleLabel);
    titlePanel.add(new HTML("<pre> </pre>"));
    titlePanel.add(togglePanel);
    titlePanel.add(new HTML("<pre> </pre>"));
    topPanel.add(titlePanel);

    buttonPanel.setStyleName("detailButtonPanel");
    buttonPanel.setWidth("100%");
    buttonPanel.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);
    localButtonPanel.setHeight("40px");
    localButtonPanel.setVerticalAlignment(HorizontalPanel.ALIGN_MIDDLE);

    // On mobile the buttons move to the south panel and the west panel starts collapsed; otherwise
    // they sit right-aligned in the title bar.
    if(this.isMobile()) {

      this.getUiParams().getUiTemplate().resetSouthPanel();

      buttonPanel.setHorizontalAlignment(HorizontalPanel.ALIGN_LEFT);
      localButtonPanel.setHorizontalAlignment(HorizontalPanel.ALIGN_LEFT);

      this.getUiParams().getUiTemplate().getSouthPanel().add(buttonPanel);
      
      // imagePanel and detailLabelTable are added to the west panel only below, but they stay
      // hidden there because minimize set their own visibility.
      this.minimize();
      
    } else {

      buttonPanel.setHorizontalAlignment(HorizontalPanel.ALIGN_RIGHT);
      localButtonPanel.setHorizontalAlignment(HorizontalPanel.ALIGN_RIGHT);

      topPanel.add(buttonPanel);

    }

    // addActionLabel appends its icons and labels after this leading spacer.
    localButtonPanel.add(new HTML("&nbsp;"));
    buttonPanel.add(localButtonPanel);


    this.getUiParams().getUiTemplate().getProgramTitlePanel().add(topPanel);

    // The west panel order is image, line break, label table, then west table; addDetailImage
    // fills imagePanel later.
    this.getUiParams().getUiTemplate().getWestPanel().add(imagePanel);
    this.getUiParams().getUiTemplate().getWestPanel().add(new HTML("<br>"));

    this.getUiParams().getUiTemplate().getWestPanel().add(detailLabelTable);
    this.getUiParams().getUiTemplate().getWestPanel().add(westTable);

    imagePanel.setWidth("100%");
    imagePanel.setHorizontalAlignment(HorizontalPanel.ALIGN_CENTER);

    this.getUiParams().freeWindowClose();
  }
	
  /**
   * Displays the detail view for object and sets variables for display.
   */
  @Override
  public void show() {
    // Clears first, then fetches with the stored id through get(id), which starts a fresh retry
    // series.
    this.clearDP();
    this.get(id);
  }	

  public void get(int id) {
    // Starts the retry series at attempt zero.
    this.get(id,0);
  }

  /**
   * Retrieves the object to be displayed as a detail.
   */
  public void get(int id, int attempt) {
    
    // A call with attempt 5 or more sends nothing.
    if(attempt<5) {
      
      // The counter is raised before the request, so the callback can read how many requests have
      // been made in this series.
      this.setAttempt(attempt+1);
      
      AsyncCallback<BmObject> callback = new AsyncCallback<BmObject>() {
        public void onFailure(Throwable caught) {
          // Loading is stopped before deciding, and a retry passes through the same isLoading
          // check in get.
          stopLoading();

          // Trace: get(id) sends request 1 and sets attempt to 1; each failure calls get again
          // with attempts 1 to 4, sending requests 2 to 5; after the fifth failure attempt is 5
          // and the error goes to handleRPCFailure.
          if(getAttempt()<5) {
            UiDetail.this.get(UiDetail.this.getId(),UiDetail.this.getAttempt());
          } else {
            handleRPCFailure(this.getClass().getName() + "-get()", caught);
          }
        }

        public void onSuccess(BmObject result) {
          stopLoading();
          // Resetting lets a later get start a new series of five requests.
          UiDetail.this.setAttempt(0);
          
          // The fetched object replaces the current one before populateLabels reads it.
          UiDetail.this.setBmObject(result);
          populateLabels();
        }
      };

      try {
        // If a load is already running or id is zero or less, nothing is sent and no callback
        // runs.
        if (!isLoading()&&id>0) {
          startLoading();
          // Retrieves object from server.
          getUiParams().getBmObjectServiceAsync().get(getBmObject().getPmClass(), id, callback);
        }
      } catch (SFException e) {
        stopLoading();
        showErrorMessage(getClass().getName() + "-get() ERROR: "+e.toString());
      }
    
    }
  }

  /**
   *  Adds the detail image to the panel.
   */
  protected void addDetailImage(String imageLink) {
    // A null or empty link leaves any current image in place.
    if(imageLink!=null&&!imageLink.equals("")) {
      this.detailImage= new Image(imageLink);
      // WESTSIZE-10 matches the width of the label table below it.
      this.detailImage.setWidth((UiTemplate.WESTSIZE-10)+"px");
    
      // The panel is cleared first so only one image shows.
      imagePanel.clear();
      imagePanel.add(this.detailImage);
    }
  }

  protected void addDetailImage(BmField bmField) {
    if(bmField.toString()!=null&&!bmField.toString().equals("")) {
     // The image URL is built from the field by GwtUtil.parseImageLink.
     this.detailImage= new Image(GwtUtil.parseImageLink(this.getUiParams().getSFParams(),bmField));
     this.detailImage.setWidth((UiTemplate.WESTSIZE-10)+"px");
    
     imagePanel.clear();
     imagePanel.add(this.detailImage);
    }
  }

  /**
   * Adds a title field to the detail panel.
   */
  protected void addTitleLabel(BmField bmField) {
    // The title row is always added; on mobile only the first title is also appended to the bar
    // title, so a bar title T and a field value V give T - V.
    this.detailLabelTable.addTitleField(bmField.toString());

    if(isMobile()&&!titleSet) {
      String newTitle=titleLabel.getText();
      newTitle+=" - "+bmField.toString();
      titleLabel.setText(newTitle);
    }
    
    titleSet=true;

  }

  /**
   * Set by the first call of either addTitleLabel overload and shared by both.
   */
  boolean titleSet=false;

  protected void addTitleLabel(String title) {
    this.detailLabelTable.addTitleField(title);

    if(isMobile()&&!titleSet) {
      String newTitle=titleLabel.getText();
      newTitle+=" - "+title;
      titleLabel.setText(newTitle);
    }
    
    titleSet=true;
  }

  protected void addDetailPanel(Panel panel) {
    // Goes through addPanel, so the row gets no detailRow style class.
    this.detailLabelTable.addPanel(panel);
  }

  /**
   * Adds label/values fields to the detail panel.
   */
  protected void addLabel(BmField bmField) {
    // The table picks the row layout from the field type.
    this.detailLabelTable.addDetailField(bmField);
  }

  /**
   * Adds a blank space to the detail panel.
   */
  protected void addEmptyLabel() {
    this.detailLabelTable.addEmptyRow();
  }

  /**
   * Adds clickable related object initiated via a click event.
   */
  public void addActionLabel(BmObject bmObject, ClickHandler clickHandler) {
    // Nothing is added unless the user has read access to the object's program code.
    if(getUiParams().getSFParams().hasRead(bmObject.getProgramCode())) {
      addActionLabel(getSFParams().getProgramTitle(bmObject),bmObject.getProgramCode(),clickHandler);
    }
  }

  public void addActionLabel(String title, String code, ClickHandler clickHandler) {
    Label label=new Label(title);
    label.addClickHandler(clickHandler);
	label.setStyleName("detailActionLabel");
	// The icon path follows the lowercase program code, as in the title bar.
	Image image=new Image("./icons/"+code.toLowerCase()+".png");
	image.setTitle(title);
	image.setStyleName("detailActionImage");
	image.addClickHandler(clickHandler);
	localButtonPanel.add(image);
	// On mobile only the icon is shown; icon and label run the same handler.
	if(!isMobile()) {
      localButtonPanel.add(label);
	}
    localButtonPanel.add(new HTML("&nbsp;"));
  }

  public void minimize() {

	// Hides the image, the label table and column 1 of the west table, leaving only action icons,
	// then shrinks the west panel to 10 px.
	imagePanel.setVisible(false);
    detailLabelTable.setVisible(false);
    // Affects only the west table rows that exist at this call.
    westTable.setColumnVisible(1,false);
    minimizeImage.setVisible(false);
    maximizeImage.setVisible(true);
	
    this.getUiParams().getUiTemplate().getWestPanel().setWidth("10px");
    this.getUiParams().getUiTemplate().resizePanelWidth(this.getUiParams().getUiTemplate().getWestScrollPanel(),10);

  }

  public void maximize() {

	// Reverses minimize, showing the hidden parts again and restoring the WESTSIZE width.
	imagePanel.setVisible(true);
    detailLabelTable.setVisible(true);
    westTable.setColumnVisible(1,true);
    minimizeImage.setVisible(true);
    maximizeImage.setVisible(false);
	
    this.getUiParams().getUiTemplate().getWestPanel().setWidth(UiTemplate.WESTSIZE + "px");
    this.getUiParams().getUiTemplate().resizePanelWidth(this.getUiParams().getUiTemplate().getWestScrollPanel(),UiTemplate.WESTSIZE);

  }

  /**
   * Place holder for subclass.
   */
  public void populateLabels() {
  }

  /**
   * Place holder for closing detail in subclass.
   */
  public void close() {
  }  

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getAttempt() {
    return attempt;
  }

  public void setAttempt(int attempt) {
    this.attempt = attempt;
  }

}
