/*
 * Builds a dashboard screen inside the shared UI template. The constructor hides the template's
 * program panels and puts a title bar with an icon, the title and a lateral-panel toggle into the
 * program title panel. It places the action buttons beside the title, or in the south panel on
 * mobile, and fills the west panel with an image, a detail label table and a west table. The
 * lateral panel starts collapsed with its toggle hidden, and the add helpers open it through
 * startLateralPanel. show() may build a user selector whose choice flows through setUserTitle and
 * changeUser into setDashboard, and it always ends with populate(), which subclasses must
 * override.
 */
package com.calsatix.client.ui;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.calsatix.shared.BmField;
import com.calsatix.shared.BmFilter;
import com.calsatix.shared.BmObject;
import com.calsatix.shared.GwtUtil;
import com.calsatix.shared.sf.BmoUser;

/**
 * Subclasses fill the lateral panel with the add helpers and override populate() and
 * setDashboard(); the template panels are shared, so the constructor claims and rearranges them
 * each time a dashboard is built.
 */
public class UiDashboard extends Ui {
  protected Label titleLabel, closeLabel;
  protected HorizontalPanel topPanel;
  protected HorizontalPanel titlePanel;
  protected VerticalPanel buttonPanel;
  protected HorizontalPanel localButtonPanel;
  protected UiDetailLabelFlexTable detailLabelTable;
  protected HorizontalPanel imagePanel;
  protected Image detailImage;
  protected HorizontalPanel togglePanel;
  protected Image minimizeImage;
  protected Image maximizeImage;
  protected int westRow;
  protected UiDetailWestFlexTable westTable;
  protected UiListBox userListBox;
  /**
   * When true, show() builds the user selector and the user details; it starts false and changes
   * only through setShowUserInfo.
   */
  private boolean showUserInfo;

  public UiDashboard(UiParams uiParams, String title, String imageUrl) {
    super(uiParams);
    this.closeLabel = new Label("Regresar");
    this.topPanel = new HorizontalPanel();
    this.titlePanel = new HorizontalPanel();
    this.buttonPanel = new VerticalPanel();
    this.localButtonPanel = new HorizontalPanel();
    this.detailLabelTable = new UiDetailLabelFlexTable(getUiParams());
    this.imagePanel = new HorizontalPanel();
    this.togglePanel = new HorizontalPanel();
    this.minimizeImage = new Image("./icons/minimize.png");
    this.maximizeImage = new Image("./icons/maximize.png");
    this.westRow = 0;
    this.westTable = new UiDetailWestFlexTable(getUiParams());
    this.userListBox = new UiListBox(getUiParams(), new BmoUser());
    this.showUserInfo = false;

    // Hide program operations and menu
    getUiParams().getUiTemplate().hideWestPanel();
    getUiParams().getUiTemplate().hideEastPanel();
    getUiParams().getUiTemplate().hideProgramButtonPanel();
    getUiParams().getUiTemplate().hideProgramExtrasPanel();
    getUiParams().getUiTemplate().hideSouthPanel();
    getUiParams().getUiTemplate().hideMenuPanel();
    getUiParams().getUiTemplate().getProgramTitlePanel().clear();
    // Empties the west panel and sets both the panel and its scroll container to full WESTSIZE
    // width before the dashboard adds its own widgets; minimize() further down shrinks it again.
    getUiParams().getUiTemplate().resetWestPanel();
    getUiParams().getUiTemplate().getWestPanel().setWidth(UiTemplate.WESTSIZE + "px");
    getUiParams().getUiTemplate().resizePanelWidth(getUiParams().getUiTemplate().getWestScrollPanel(), UiTemplate.WESTSIZE);

    //toggle west panel
    togglePanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
    this.minimizeImage.setTitle("Minimizar Panel Lateral");
    this.minimizeImage.setStyleName("toggleFormImage");
    // The two toggle images call minimize() and maximize(), and each of those methods flips the
    // visibility of both images, so only one toggle shows at a time.
    this.minimizeImage.addClickHandler(new ClickHandler() {
    @Override
    public void onClick(ClickEvent event) {
      minimize();
    }
    });
    this.maximizeImage.setTitle("Maximinzar Panel Lateral");
    this.maximizeImage.setStyleName("toggleFormImage");
    this.maximizeImage.addClickHandler(new ClickHandler() {
    @Override
    public void onClick(ClickEvent event) {
      maximize();
    }
    });
    // Only the minimize image is visible at first; the minimize() call at the end of the
    // constructor swaps this so that maximize is shown.
    this.maximizeImage.setVisible(false);
    togglePanel.add(minimizeImage);
    togglePanel.add(maximizeImage);

    // Top Panel on Program Title Panel
    this.topPanel.setWidth("100%");
    this.topPanel.setStyleName("programTitlePanel");
    this.topPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);

    // Title Panel
    this.titleLabel = new Label(title);
    this.titleLabel.setStyleName("programTitle");

    // Add Title to vertical panel
    this.titlePanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
    this.titlePanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
    Image image = new Image(imageUrl);
    image.setStyleName("programImage");
    titlePanel.add(image);
    // These pre-formatted single spaces act as fixed-width spacers between the icon, the title and
    // the toggle.
    titlePanel.add(new HTML("<pre> </pre>"));
    titlePanel.add(this.titleLabel);
    titlePanel.add(new HTML("<pre> </pre>"));
    titlePanel.add(this.togglePanel);
    titlePanel.add(new HTML("<pre> </pre>"));
    this.topPanel.add(this.titlePanel);

    // LocalButton Panel on south
    this.buttonPanel.setStyleName("detailButtonPanel");
    this.buttonPanel.setWidth("100%");
    this.buttonPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);

    this.localButtonPanel.setHeight("40px");
    this.localButtonPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
    // On mobile the button panel goes, left-aligned, into a freshly reset south panel; otherwise
    // it sits right-aligned at the end of the title bar, after the title panel.
    if (isMobile()) {
      getUiParams().getUiTemplate().resetSouthPanel();
      this.buttonPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
      this.localButtonPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
      getUiParams().getUiTemplate().getSouthPanel().add(this.buttonPanel);
    } else {
      this.buttonPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
      this.localButtonPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_RIGHT);
      this.topPanel.add(this.buttonPanel);
    }
    // A non-breaking space keeps the 40px button row from being empty before any action is added.
    this.localButtonPanel.add(new HTML("&nbsp;"));
    this.buttonPanel.add(this.localButtonPanel);

    getUiParams().getUiTemplate().getProgramTitlePanel().add(this.topPanel);

    //west
    getUiParams().getUiTemplate().getWestPanel().add(this.imagePanel);
    getUiParams().getUiTemplate().getWestPanel().add(new HTML("<br>"));
    getUiParams().getUiTemplate().getWestPanel().add(this.detailLabelTable);
    getUiParams().getUiTemplate().getWestPanel().add(this.westTable);

    //detailImage
    this.imagePanel.setWidth("100%");
    this.imagePanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
    // This default icon fills the image panel; setUserTitle and addDetailImage later replace or
    // add to it.
    this.detailImage = new Image("./icons/detail.png");
    this.detailImage.setWidth("100%");
    this.imagePanel.add(this.detailImage);

    // The lateral panel starts collapsed to 10px, and its toggle stays hidden until
    // startLateralPanel() runs from one of the add helpers.
    minimize();

    this.togglePanel.setVisible(false);

    getUiParams().freeWindowClose();
  }

  @Override
  public void show() {
    // Each call clears first, then sets up the user selector only when showUserInfo is true, and
    // always finishes with populate().
    clearDP();
    if (showUserInfo) {
      //Setup User List
      BmFilter filterByActive = new BmFilter();
      // Limits the user list to users whose status field equals STATUS_ACTIVE, using the logged-in
      // user's object to supply the kind and the status field.
      filterByActive.setValueFilter(getUiParams().getSFParams().getLoginInfo().getBmoUser().getKind(), getUiParams().getSFParams().getLoginInfo().getBmoUser().getStatus(), BmoUser.STATUS_ACTIVE + "");
      //update title
      setUserTitle(getUiParams().getSFParams().getLoginInfo().getBmoUser());
      changeUser(getUiParams().getSFParams().getLoginInfo().getBmoUser());
      this.userListBox.addFilter(filterByActive);
      this.userListBox.setWidth((UiTemplate.WESTSIZE - 25) + "px");
      this.userListBox.populate(getUiParams().getSFParams().getLoginInfo().getBmoUser().getIdField().toString(), false);
      // The handler receives this list box, the dashboard's BmObject and the user id field, but
      // its onChange reads only the selected index and entry.
      this.userListBox.addChangeHandler(getFilterChangeHandler(this.userListBox, getBmObject(), getUiParams().getSFParams().getLoginInfo().getBmoUser().getIdField()));
    }
    populate();
  }

  /**
   * Links the user selector to subclasses by passing the user straight to setDashboard, which does
   * nothing in this class.
   */
  public void changeUser(BmoUser bmoUser) {
    setDashboard(bmoUser);
  }

  /**
   * Receives the selected user, or a new empty BmoUser when the first list entry is chosen.
   */
  public void setDashboard(BmoUser bmoUser) {
    //overridden by subclasses
  }

  /**
   * Rebuilds the user details from nothing: it resets the label table, clears the image panel and
   * puts the user list box into the table first, inside a FlowPanel.
   */
  protected void setUserTitle(BmoUser bmoUser) {
    detailLabelTable.reset();
    imagePanel.clear();
    FlowPanel fp = new FlowPanel();
    fp.add(this.userListBox);
    detailLabelTable.addPanel(fp);
    // Only a user with an id above 0 counts as real; the new BmoUser made for the first list entry
    // falls into the else branch.
    if (bmoUser.getId() > 0) {
      //image
      if (bmoUser.getPhoto().toString().length() > 0) {
        detailImage = new Image(GwtUtil.parseImageLink(getUiParams().getSFParams(), bmoUser.getPhoto()));
        detailImage.setWidth((UiTemplate.WESTSIZE - 10) + "px");
        imagePanel.add (detailImage);
      }
      // Each addLabel also runs startLateralPanel, so showing a user opens the lateral panel on
      // devices that are not mobile.
      addLabel(bmoUser.getFirstname());
      addLabel(bmoUser.getFatherlastname());
      addLabel(bmoUser.getEmail());
      addLabel(bmoUser.getTags());
      addLabel(bmoUser.getStatus());
    } else {
      // With no user, the list box is set straight into cell 0,0 spanning two columns; this new
      // detailImage is never added, so the image panel stays empty.
      detailImage = new Image("");
      detailLabelTable.setWidget(0,  0, userListBox);
      detailLabelTable.getFlexCellFormatter().setColSpan(0, 0, 2);
    }
  }

  protected ChangeHandler getFilterChangeHandler(UiListBox uiListBox, BmObject baseBmObject, BmField bmField) {
    return new UiFilterChangeHandler(uiListBox, baseBmObject, bmField) {
      @Override
      public void onChange(ChangeEvent event) {
        int index = this.uiListBox.getSelectedIndex();
        // Index 0 counts as no selection. Choosing the third entry (index 2) loads that BmoUser
        // into the details and the dashboard, and going back to entry 0 loads an empty BmoUser.
        if (index > 0) {
          setUserTitle((BmoUser)userListBox.getSelectedBmObject());
          changeUser((BmoUser)userListBox.getSelectedBmObject());
        } else {
          setUserTitle(new BmoUser());
          changeUser(new BmoUser());
        }
      }
    };
  }

  /**
   * Adds an image from the field's link at full WESTSIZE width without clearing imagePanel first,
   * so each call adds another image after the ones already shown.
   */
  protected void addDetailImage(BmField bmField) {
    startLateralPanel();
    detailImage = new Image(GwtUtil.parseImageLink(getUiParams().getSFParams(), bmField));
    detailImage.setWidth(UiTemplate.WESTSIZE + "px");
    imagePanel.add (detailImage);
  }

  protected void addTitleLabel(BmField bmField) {
    startLateralPanel();
    detailLabelTable.addTitleField(bmField.toString());
  }

  protected void addLabel(BmField bmField) {
    startLateralPanel();
    detailLabelTable.addDetailField(bmField);
  }

  protected void addEmptyLabel() {
    startLateralPanel();
    detailLabelTable.addEmptyRow();
  }

  /**
   * Adds the action only when the user has read access to the object's program; otherwise nothing
   * is added.
   */
  public void addActionLabel(BmObject bmObject, ClickHandler clickHandler) {
    if (getUiParams().getSFParams().hasRead(bmObject.getProgramCode()))
      addActionLabel(getSFParams().getProgramTitle(bmObject), bmObject.getProgramCode(), clickHandler);
  }

  public void addActionLabel(String title, String code, ClickHandler clickHandler) {

    //only for big devices
    Label label = new Label(title);
    label.addClickHandler(clickHandler);
    label.setStyleName("detailActionLabel");

    // The lowercased program code names the icon, so code "ABC" loads /icons/abc.png through
    // getProperUrl. The same click handler goes on the image and on the label, and the text label
    // is added only on devices that are not mobile.
    Image image = new Image(GwtUtil.getProperUrl(getUiParams().getSFParams(), "/icons/" + code.toLowerCase() + ".png"));
    image.setTitle(title);
    image.setStyleName("detailActionImage");
    image.addClickHandler(clickHandler);
    this.localButtonPanel.add(image);
    if (!isMobile()) this.localButtonPanel.add(label);
  }

  /**
   * On mobile the panel stays collapsed and only the toggle appears, so the user opens it by hand.
   */
  public void startLateralPanel() {
    if (!isMobile())
      maximize();
    this.togglePanel.setVisible(true);
  }

  /**
   * Collapses the west panel and its scroll container to 10px and hides the image, the labels and
   * column 1 of the west table, leaving the maximize image visible; maximize() undoes each step
   * and restores WESTSIZE.
   */
  public void minimize() {
    this.imagePanel.setVisible(false);
    this.detailLabelTable.setVisible(false);
    this.westTable.setColumnVisible(1, false);
    this.minimizeImage.setVisible(false);
    this.maximizeImage.setVisible(true);
    getUiParams().getUiTemplate().getWestPanel().setWidth("10px");
    getUiParams().getUiTemplate().resizePanelWidth(getUiParams().getUiTemplate().getWestScrollPanel(), 10);
  }

  public void maximize() {
    this.imagePanel.setVisible(true);
    this.detailLabelTable.setVisible(true);
    this.westTable.setColumnVisible(1, true);
    this.minimizeImage.setVisible(true);
    this.maximizeImage.setVisible(false);
    getUiParams().getUiTemplate().getWestPanel().setWidth(UiTemplate.WESTSIZE + "px");
    getUiParams().getUiTemplate().resizePanelWidth(getUiParams().getUiTemplate().getWestScrollPanel(), UiTemplate.WESTSIZE);
  }

  public void populate() {
    // This default only reports an error naming the runtime class, because every dashboard must
    // supply its own populate().
    showErrorMessage(this.getClass().getName() + "-populate()" + " ERROR: Este método debe ser sobrecargado.");
  }

  public boolean isShowUserInfo() {
    return showUserInfo;
  }

  /**
   * Must be set before show() to take effect, since show() reads the flag on each call.
   */
  public void setShowUserInfo(boolean showUserInfo) {
    this.showUserInfo = showUserInfo;
  }
}
