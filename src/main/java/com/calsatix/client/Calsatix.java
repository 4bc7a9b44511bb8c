/*
 * Bootstraps the client application. When the module URL contains "calsatix", it asks the params
 * service for the current user's session parameters, then either builds the main interface or
 * sends the browser to the login page. The parameters go from the service callback into the
 * sFParams field and then into uiParams, which the program factory, template and time clock all
 * read. A second path, googleLogin, checks login through a login service, keeps the returned
 * LoginInfo and uses it to create parameters before showing the interface. On both params paths,
 * failures with HTTP status 0 are not reported.
 */
package com.calsatix.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;
import com.calsatix.client.nodist.SFUiProgramFactory;
import com.calsatix.client.nodist.SFUiStart;
import com.calsatix.client.ui.UiParams;
import com.calsatix.client.ui.UiTemplate;
import com.calsatix.client.ui.UiTemplateMaterialDesign;
import com.calsatix.client.ui.UiTimeClock;
import com.calsatix.shared.GwtUtil;
import com.calsatix.shared.LoginInfo;
import com.calsatix.shared.SFException;
import com.calsatix.shared.SFLoginException;
import com.calsatix.shared.SFParams;
import com.calsatix.shared.SFParamsService;
import com.calsatix.shared.SFParamsServiceAsync;
import com.calsatix.shared.sf.BmoProgram;

/**
 * Entry point classes define <code>onModuleLoad()</code>.
 */
public class Calsatix implements EntryPoint {
        
        /**
         * Deferred binding creates the RPC proxy for the params service; both fetchSFParams and
         * getProgramAccess call through it.
         */
        protected SFParamsServiceAsync sfParamsServiceAsync = 
                GWT.create(SFParamsService.class);
        /**
         * Filled only by the googleLogin callback; getProgramAccess and loadLogin read it, so they
         * must run after that callback.
         */
        private LoginInfo loginInfo;
        /**
         * Starts as a new instance and is replaced by setSFParams when a params call succeeds;
         * show and channelLogin read it.
         */
        private SFParams sFParams;
        private UiParams uiParams;

        /**
         * Creates placeholder params so both fields are non-null before any service reply arrives.
         */
        public Calsatix() {
                sFParams = new SFParams();
                uiParams = new UiParams();
        }
        
        /**
         * This is the entry point method.
         */
        public void onModuleLoad() {
                // Params are fetched only when "calsatix" occurs after the first character of the
                // module base URL; an index of 0 or -1 leaves the page empty.
                String appName = GWT.getModuleBaseURL();
                if (appName.indexOf("calsatix") > 0)
                        this.fetchSFParams();
        }
        
        public void fetchSFParams() {
                // Get User Params from Login Credentials
                AsyncCallback<SFParams> callback =
                                new AsyncCallback<SFParams>() {
                        // A StatusCodeException with code 0 is ignored silently; every other
                        // failure is shown in an alert.
                        public void onFailure(Throwable caught) {
                                if (!(caught instanceof StatusCodeException) ||
                                                ((StatusCodeException)caught).getStatusCode() != 0)
                                        Window.alert(this.getClass().getName() +
                                                        "-fetchSFParams(): ERROR " + caught.toString());
                        }
                        public void onSuccess(SFParams sfParams) {
                                // The params must be stored before channelLogin runs, because
                                // channelLogin reads the login state from sFParams.
                                setSFParams(sfParams);
                                channelLogin();
                        }
                };
                // Make the call to the sf service.
                try {
                        // The call returns at once; the SFException caught here covers only errors
                        // raised synchronously by the call, while server failures arrive in
                        // onFailure.
                        sfParamsServiceAsync.fetchParams(callback);
                } catch (SFException ex) {
                        Window.alert("LIST Error: " + ex.toString());
                }
        }
        
        /**
         * Relies on sFParams already holding the service reply; a logged-in user gets the
         * interface, and anyone else is sent to login.jsp relative to the current page, replacing
         * it in history.
         */
        public void channelLogin() {
                // Login channel
                if (sFParams.getLoginInfo().isLoggedIn())
                        this.show();
                else
                        Window.Location.replace("./login.jsp");
        }
        
        /**
         * Alternative login path: sends the host page base URL to the login service, then either
         * continues to getProgramAccess or redirects to the login URL it returns.
         */
        public void googleLogin() {
                // Check login status using login service.
                LoginServiceAsync loginService = GWT.create(LoginService.class);
                loginService.login(GWT.getHostPageBaseURL(), new AsyncCallback<LoginInfo>() {

                        @Override
                        public void onFailure(Throwable error) {
                                Window.alert("Symgf-onProgramLoad(): Login service error: " + error.toString());
                                Window.Location.replace("./login.jsp");
                        }

                        @Override
                        public void onSuccess(LoginInfo result) {
                                // Stored before either branch because both getProgramAccess and
                                // loadLogin read the field.
                                loginInfo = result;
                                if(loginInfo.isLoggedIn()) {
                                        getProgramAccess();
                                } else {
                                        loadLogin();
                                }
                        }
                
                });                
        }
        
        public void getProgramAccess() {
                // Get User Params from Login Credentials
                AsyncCallback<SFParams> callback =
                                new AsyncCallback<SFParams>() {
                        public void onFailure(Throwable caught) {
                                // Status 0 failures are ignored. SFLoginException is tested first
                                // and replaces the current page with the error page; any other
                                // SFException opens the same error page through Window.open;
                                // anything else is shown in an alert.
                                if (!(caught instanceof StatusCodeException) ||
                                                ((StatusCodeException)caught).getStatusCode() != 0) {
                                        if (caught instanceof SFLoginException)
                                                Window.Location.replace(
                                                                "./jsp/error.jsp?errorLabel=Error de Login"
                                                                + "&errorText=El Usuario no esta activo/registrado en el sistema."
                                                                + "&errorException=" + caught.toString());
                                        else if (caught instanceof SFException)
                                                Window.open("./jsp/error.jsp?errorLabel=Error de Login"
                                                + "&errorText=El Usuario no esta activo/registrado en el sistema."
                                                + "&errorException=" + caught.toString(),"","");
                                        else
                                                Window.alert("SYMGF-getProgramAccess(): ERROR " +
                                                                caught.toString());
                                }
                        }
                        public void onSuccess(SFParams sfParams) {
                                // Same order as fetchSFParams: store params, then show, which
                                // reads them; there is no second login check because the login
                                // service already reported the user as logged in.
                                setSFParams(sfParams);
                                show();
                        }
                };
                // Make the call to the sf service.
                try {
                        // Sends the LoginInfo kept by googleLogin so the server builds params for
                        // that user.
                        sfParamsServiceAsync.createParams(loginInfo, callback);
                } catch (SFException ex) {
                        Window.alert("LIST Error: " + ex.toString());
                }
        }
        
        /**
         * Builds the interface from sFParams. It sets mobile mode, installs the program factory
         * and creates the template, then opens a start program or the start screen, and finally
         * adds the time clock when the config enables it.
         */
        public void show() {
                // UiParams
                
                uiParams.setSFParams(sFParams);
                                
                // Determine if mobile/desktop
                String forceMobile = Window.Location.getParameter("forcemobile");
                // A missing forcemobile query parameter counts as "0". Only the value "1" forces
                // mobile; otherwise the user agent decides, so ?forcemobile=1 on a desktop browser
                // still sets mobile to true.
                if (forceMobile == null)
                        forceMobile = "0";
                
                String userAgent =  Window.Navigator.getUserAgent();
                if (GwtUtil.isMobile(userAgent) || forceMobile.equals("1"))
                        uiParams.setMobile(true);
                else
                        uiParams.setMobile(false);
                
                //  UiProgramFactory
                SFUiProgramFactory sfUiProgramFactory = 
                        new SFUiProgramFactory(uiParams);
                // Registered on uiParams before the template is built, so code that reads uiParams
                // can reach the factory.
                uiParams.setUiProgramFactory(sfUiProgramFactory);
                
                // UiTemplate
                UiTemplate uiTemplate = new UiTemplateMaterialDesign(uiParams);
                
                // Start program choice: the user's start program if its code is non-empty, else
                // the configured start program if non-empty, else the start screen inside the
                // template. A null program and an empty code both fall through to the next choice.
                BmoProgram startProgram = uiParams.getSFParams().getStartProgram();
                if (startProgram != null && !startProgram.getCode().toString().equals(""))
                        sfUiProgramFactory.showProgram(startProgram.getCode().toString());
                else {
                        startProgram = uiParams.getSFParams().getBmoSFConfig().getBmoStartProgram();
                        if (startProgram != null && !startProgram.getCode().toString().equals(""))
                                sfUiProgramFactory.showProgram(startProgram.getCode().toString());
                        else {
                                // UiStart
                                SFUiStart sfUiStart = new SFUiStart(uiParams);
                                // template.show is called only in this branch; when a start
                                // program is found, the factory's showProgram displays it instead.
                                uiTemplate.setUiStart(sfUiStart);
                                uiTemplate.show();
                        }
                }
                
                // UiTimeClock
                if (uiParams.getSFParams().getBmoSFConfig().getEnableUserTimeClock().toBoolean())
                        new UiTimeClock (uiParams, uiTemplate.getTopEastPanel());
        }

        
        private void loadLogin() {
                // Leaves the app for the login URL that the login service returned in loginInfo.
                Window.Location.replace(loginInfo.getLoginUrl());
        }

        /**
         * Replaces the whole params object; uiParams picks it up only at the next call to show.
         */
        public void setSFParams(SFParams sFParams) {
                this.sFParams = sFParams;
        }
}
