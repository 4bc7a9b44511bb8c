/*
 * Shows a clickable time-clock image that lets the logged-in user record an entry or exit punch.
 * If the user may read the program, the constructor calls prepareImage, which asks the server for
 * the current punch type; show then picks the icon and adds it to the container. Otherwise a
 * system icon with a no-access title is shown. Clicking the image runs obtainPosition, which may
 * first fill the shared GPS fields, then prepareTimeClockDialog fetches the last punch and opens
 * the dialog. Saving builds a new record from the dialog's type and the GPS fields, and
 * processUpdateResult closes the dialog and flips the icon.
 */
package com.calsatix.client.ui;

import com.google.gwt.core.client.Callback;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.geolocation.client.Geolocation;
import com.google.gwt.geolocation.client.Position;
import com.google.gwt.geolocation.client.PositionError;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.calsatix.shared.BmException;
import com.calsatix.shared.BmUpdateResult;
import com.calsatix.shared.SFException;
import com.calsatix.shared.sf.BmoUserTimeClock;

public class UiTimeClock extends Ui {
	HorizontalPanel hp = new HorizontalPanel();
	Image timeClockImage = new Image("./icons/ustc.png");
	Button saveTimeClockButton = new Button("GUARDAR");
	protected HorizontalPanel buttonPanel = new HorizontalPanel();
	DialogBox timeClockDialogBox;
	TextBox commentsTextBox = new TextBox();
	
	/**
	 * Replaced by showTimeClockDialog, saveTimeClock and processUpdateResult, so it holds the
	 * pending or last saved punch; the constructor only reads its program code and labels.
	 */
	BmoUserTimeClock bmoUserTimeClock    = new BmoUserTimeClock();
	BmoUserTimeClock lastBmoUserTimeClock= new BmoUserTimeClock();
	Panel containerPanel;
	
	/**
	 * These GPS values are reset and filled only by obtainPosition when the GPS time clock is
	 * enabled; with it disabled they stay at these defaults, and saveTimeClock copies them into
	 * every record.
	 */
	boolean gpsLocation     = false;
	String gpsLongitude     = "";
	String gpsLatitude      = "";
	double gpsAccuracy      =  0;
	
	int userId;
	char currentType = BmoUserTimeClock.TYPE_IN;
	
	/**
	 * The user id comes from the login info and is sent as a string with every server action and
	 * saved in every record.
	 */
	public UiTimeClock(UiParams uiParams, Panel defaultPanel) {
		super(uiParams);
		
		containerPanel = defaultPanel;
		userId = uiParams.getSFParams().getLoginInfo().getUserId();
		
		//Image Click
		this.timeClockImage.setTitle(bmoUserTimeClock.getProgramLabel());
		this.timeClockImage.addStyleName("bottomImage");
		this.timeClockImage.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				obtainPosition();
			}
		});

		this.buttonPanel.setStyleName("formButtonPanel");
		this.buttonPanel.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		this.buttonPanel.setVerticalAlignment(HasVerticalAlignment.ALIGN_MIDDLE);
		
		this.saveTimeClockButton.setStyleName("formCloseButton");
		this.saveTimeClockButton.addClickHandler(new ClickHandler() {
			public void onClick(ClickEvent event) {
				saveTimeClock();
			}
		});
		this.buttonPanel.add(this.saveTimeClockButton);
		
		// With read permission the image is not added here; show adds it once the current-type
		// request answers, so a failed request leaves nothing visible.
		if (getUiParams().getSFParams().hasRead(bmoUserTimeClock.getProgramCode())) {
			prepareImage();
		} else {
			// No tiene permiso
			this.timeClockImage.setTitle("No tiene Acceso a Visualizar: " + getUiParams().getSFParams().getProgramFormTitle(bmoUserTimeClock));
			this.timeClockImage.setUrl("./icons/system.png");
			hp.add(this.timeClockImage);
			this.containerPanel.add(hp);
		}
	}
	
	public boolean checkGpsLocation() {
		return this.gpsLocation;
	}
	
	public void prepareImage() {
		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
			public void onFailure(Throwable caught) {
				stopLoading();
				showErrorMessage(this.getClass().getName() + "-prepareTimeClockDialog() ERROR: " + caught.toString());
			}

			@Override
			public void onSuccess(BmUpdateResult result) {
				stopLoading();
				show((BmoUserTimeClock)result.getBmObject());
			}
		};

		try {
			startLoading();
			// The current-type action answers with a punch object whose type drives the icon
			// chosen in show.
			getUiParams().getBmObjectServiceAsync().action(bmoUserTimeClock.getPmClass(), bmoUserTimeClock, BmoUserTimeClock.ACTION_CURRENTTYPE, userId + "", callback);
		} catch (SFException e) {
			stopLoading();
			showErrorMessage(this.getClass().getName() + "-prepareTimeClockDialog() ERROR: " + e.toString());
		}
		
	}
	
	/**
	 * The icon offers the opposite of the last punch: for example a last type of TYPE_IN gives
	 * ustc_out.png titled "Registrar Salida". Any other type gives the entry icon.
	 */
	public void show(BmoUserTimeClock lastBmoUserTimeClock) {
		this.currentType = lastBmoUserTimeClock.getType().toChar();
		
		//Que Boton mostrar en Imagen
		if (currentType == BmoUserTimeClock.TYPE_IN) {
			this.timeClockImage.setUrl("./icons/ustc_out.png");
			this.timeClockImage.setTitle("Registrar Salida");
		} else {
			this.timeClockImage.setUrl("./icons/ustc_in.png");
			this.timeClockImage.setTitle("Registrar Entrada");
		}
		
		hp.add(timeClockImage);
		containerPanel.add(hp);
	}	
	
	public void obtainPosition() {
		// With GPS enabled the dialog opens only after a successful position fix; a geolocation
		// failure or an unsupported device shows a message and opens no dialog.
		if (getUiParams().getSFParams().getBmoSFConfig().getEnableGpsTimeClock().toBoolean()) {
			Geolocation geo = Geolocation.getIfSupported();
			this.gpsLocation     = false;
			this.gpsLongitude    = "";
			this.gpsLatitude     = "";
			this.gpsAccuracy     =  0;
		
			if (geo != null) {
				startLoading();
				// The position request is asynchronous with high accuracy requested, and both
				// callbacks stop the loading state before going on.
				geo.getCurrentPosition(
					new Callback<Position, PositionError>() {
						@Override
						public void onSuccess(Position position) {
							stopLoading();
							Position.Coordinates coordinates = position.getCoordinates();
							gpsLocation = true;
							// Coordinates are turned into strings by concatenation, while the
							// accuracy stays a double.
							gpsLongitude= coordinates.getLongitude() + "";
							gpsLatitude = coordinates.getLatitude() + "";
							gpsAccuracy = coordinates.getAccuracy();
							
							prepareTimeClockDialog();
						}
					
						@Override
						public void onFailure(PositionError error) {
							stopLoading();
							String msg = "";
							// Each geolocation error code gets its own Spanish label, appended to
							// the browser's error message; codes outside the four known ones get a
							// generic text.
							switch(error.getCode()) {  
							case PositionError.PERMISSION_DENIED:
								msg = "Permisos Denegados";
								break;
							case PositionError.POSITION_UNAVAILABLE:
								msg = "Posicion No Disponible";
								break;
							case PositionError.TIMEOUT:
								msg = "Excedio el Tiempo Límite";
								break;
							case PositionError.UNKNOWN_ERROR:
								msg = "Error Desconocido";
								break;
							default:
								msg = "Unknown error code.";
								break;
							}
							showSystemMessage(this.getClass().getName() + "-obtainPosition(): " + error.getMessage() + ", " + msg);
						}
					}
					, new Geolocation.PositionOptions().setHighAccuracyEnabled(true)
				);
			} else {
				showSystemMessage(getClass().getName() + "obtainPosition(): El Dispositivo no soporta Geolocalización.");
			}
		} else {
			prepareTimeClockDialog();
		}
	}
	
	public void prepareTimeClockDialog() {
		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
			public void onFailure(Throwable caught) {
				stopLoading();
				showErrorMessage(this.getClass().getName() + "-prepareTimeClockDialog() ERROR: " + caught.toString());
			}

			@Override
			public void onSuccess(BmUpdateResult result) {
				stopLoading();
				showTimeClockDialog((BmoUserTimeClock)result.getBmObject());
			}
		};

		try {
			startLoading();
			// The punch-card action returns the user's last punch, which becomes the argument of
			// showTimeClockDialog.
			getUiParams().getBmObjectServiceAsync().action(bmoUserTimeClock.getPmClass(), bmoUserTimeClock, BmoUserTimeClock.ACTION_PUNCHCARD, userId + "", callback);
		} catch (SFException e) {
			stopLoading();
			showErrorMessage(this.getClass().getName() + "-prepareTimeClockDialog() ERROR: " + e.toString());
		}
		
	}
	
	/**
	 * The new punch takes the type opposite to the last one: if the last was TYPE_IN, the new one
	 * is TYPE_OUT and the button reads "SALIR"; otherwise it is TYPE_IN with "ENTRAR".
	 */
	public void showTimeClockDialog(BmoUserTimeClock lastBmoUserTimeClock) {
		bmoUserTimeClock = new BmoUserTimeClock();
		
		//Que Boton mostrar en Reejilla
		try {
			bmoUserTimeClock.getGpsLocation().setValue(gpsLocation);
			if (lastBmoUserTimeClock.getType().equals(BmoUserTimeClock.TYPE_IN)) {
				bmoUserTimeClock.getType().setValue(BmoUserTimeClock.TYPE_OUT);
				this.saveTimeClockButton.setText("SALIR");
			} else {
				bmoUserTimeClock.getType().setValue(BmoUserTimeClock.TYPE_IN);
				this.saveTimeClockButton.setText("ENTRAR");
			}
		} catch (BmException e) {
			showSystemMessage(getClass().getName() + "-showTimeClockDialog() ERROR: "  + e.toString());
		}
		
		// A new auto-hiding, glass-backed dialog is built on each call, but the same comments box
		// and button panel are placed into every one of them.
		this.timeClockDialogBox = new DialogBox(true);
		this.timeClockDialogBox.setGlassEnabled(true);
		this.timeClockDialogBox.setText("Registro de: " + bmoUserTimeClock.getType().getSelectedOption().getLabel());
		this.timeClockDialogBox.setSize("400px", "230px");
		
		VerticalPanel vp = new VerticalPanel();
		vp.setSize("100%", "100%");
		
		//Formato
		UiFormFlexTable timeClockForm = new UiFormFlexTable(getUiParams());
		
		timeClockForm.addLabelField(0, 0, bmoUserTimeClock.getGpsLocation());
		// The row shows the last punch's type label and its date and time as context for the new
		// punch.
		timeClockForm.addLabelField(1, 0, "Último Reg. Hoy:", lastBmoUserTimeClock.getType().getSelectedOption().getLabel() + ", " + lastBmoUserTimeClock.getDateTime().toString());
		timeClockForm.addField(2, 0, this.commentsTextBox, bmoUserTimeClock.getComments());
		timeClockForm.addButtonPanel(this.buttonPanel);
		
		vp.add(new HTML("&nbsp"));
		vp.add(timeClockForm);
		
		this.timeClockDialogBox.add(vp);
		this.timeClockDialogBox.center();
		this.timeClockDialogBox.show();
	}
	
	/**
	 * A new object is built from the type the dialog shows, the user, comments, page host name and
	 * the GPS values gathered before the dialog opened.
	 */
	private void saveTimeClock() {
		try {
			// The type is read before the object is replaced, so the new record keeps the type
			// chosen in the dialog while every other value is set fresh.
			String type = bmoUserTimeClock.getType().toString();
			bmoUserTimeClock = new BmoUserTimeClock();
			bmoUserTimeClock.getType().setValue(type);
			bmoUserTimeClock.getUserId().setValue(userId);
			bmoUserTimeClock.getComments().setValue(this.commentsTextBox.getText());			
			// The host name comes from the page's current URL.
			bmoUserTimeClock.getHostname().setValue(Window.Location.getHostName());
			bmoUserTimeClock.getGpsLocation().setValue(gpsLocation);
			bmoUserTimeClock.getGpsLongitude().setValue(gpsLongitude);
			bmoUserTimeClock.getGpsLatitude().setValue(gpsLatitude);
			bmoUserTimeClock.getGpsAccuracy().setValue(gpsAccuracy);
			
			save();
		} catch (BmException e) {
			showSystemMessage(this.getClass().getName() + "-saveTimeClock() ERROR: " + e.toString());
		}
	}
	
	public void save() {
		AsyncCallback<BmUpdateResult> callback = new AsyncCallback<BmUpdateResult>() {
			public void onFailure(Throwable caught) {
				stopLoading();
				showErrorMessage(this.getClass().getName() + "-save() ERROR: " + caught.toString());
			}

			public void onSuccess(BmUpdateResult result) {
				stopLoading();
				processUpdateResult(result);
			}
		};

		try {
			// While a request is loading, further clicks are ignored, which keeps repeated presses
			// from sending a second save.
			if (!isLoading()) {  // Si no se esta grabando algo...
				startLoading();
				getUiParams().getBmObjectServiceAsync().save(bmoUserTimeClock.getPmClass(), bmoUserTimeClock, callback);
			}
		} catch (SFException e) {
			stopLoading();
			showErrorMessage(this.getClass().getName() + "-save() ERROR: " + e.toString());
		}    
	}


	/**
	 * When the result has errors, only a message is shown and the dialog stays open for another
	 * try.
	 */
	public void processUpdateResult(BmUpdateResult bmUpdateResult) {
		if (bmUpdateResult.hasErrors())
			showErrorMessage(this.getClass().getName() + "-processUpdateResult() ERROR: " + bmUpdateResult.errorsToString());
		else {
			// On success the dialog closes and the image switches according to the type of the
			// saved object, which the server sets.
			bmoUserTimeClock = (BmoUserTimeClock)bmUpdateResult.getBmObject();
			this.timeClockDialogBox.hide();
			if (bmoUserTimeClock.getType().equals(BmoUserTimeClock.TYPE_IN)) {
				this.timeClockImage.setUrl("./icons/ustc_out.png");
				this.timeClockImage.setTitle("Registrar Salida");
			} else {
				this.timeClockImage.setUrl("./icons/ustc_in.png");
				this.timeClockImage.setTitle("Registrar Entrada");
			}
		}   
	}
	
}
