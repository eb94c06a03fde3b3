/*
 * Base activity for screens that share the navigation drawer. onCreate applies the saved theme,
 * inflates the drawer layout and builds the menu, adding a network-list entry when the user
 * profile enables it. It also links the toolbar toggle and locks the drawer when no token is
 * stored. Drawer taps go through onDrawerItemSelected, which opens screens, shows the
 * DualChoiceSheet, or starts a LogoutTask that reports back to onLogoutResult. Subclasses use the
 * open* helpers to build intents, and send failed responses to handleErrorResponse. PDF handling
 * shares shareMode, pendingPath and pendingName, which startDownload resets and the result for
 * permission request 1111 reads back.
 */
package app.renrazo.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.snackbar.Snackbar;

import app.adapter.MenuListAdapter;
import app.task.ConfigAppTask;
import app.task.DownloadPdfTask;
import app.task.InterventiFetchTask;
import app.task.LogoutTask;
import app.theme.AppTheme;
import app.theme.ThemeUtilsKt;
import app.ui.sheet.DualChoiceSheet;

import lib.core.common.support.util.PrefsUtils;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.CompaniesGaApp;
import io.swagger.client.model.CompanyGaApiModel;
import io.swagger.client.model.ListaInterventiForExport;
import io.swagger.client.model.PrenotazioneForExport;
import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.AziendaActivity;
import it.galterel.yap.renrazo.GestioneVeicoliActivity;
import it.galterel.yap.renrazo.Home2Activity;
import it.galterel.yap.renrazo.InterventiActivity;
import it.galterel.yap.renrazo.LoginActivity;
import it.galterel.yap.renrazo.MainActivity;
import it.galterel.yap.renrazo.MiglioraAppActivity;
import it.galterel.yap.renrazo.PresentaYapActivity;
import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.SelezionaSlotActivity2;
import it.galterel.yap.renrazo.VersionActivity;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("Registered")
public class HamburgerMenuActivity
    extends PasswordChangeCheckActivity
    implements LogoutTask.Callback, DownloadPdfTask.DownloadListener {
    /**
     * Assigned in onCreate; closeDrawer and onStop still check it for null before use.
     */
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public ListView drawerListView;
    /**
     * The DrawerToggle built in onCreate and registered as the drawer listener, so sliding the
     * drawer also moves the toolbar indicator.
     */
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Theme captured at creation; onResume compares it with the current theme and recreates the
     * screen when they differ.
     */
    public AppTheme themeSettings;
    /**
     * Path and file name reused by the result of permission request 1111; startDownload resets
     * both to empty strings.
     */
    public String pendingPath;
    public String pendingName;
    /**
     * Decides between ACTION_SEND and ACTION_VIEW in sharePdf; every startDownload call overwrites
     * it.
     */
    public boolean shareMode;
    public ImageView logoView;
    public TextView usernameView;
    /**
     * Runtime class name of the concrete subclass, set in onCreate; onDrawerItemSelected compares
     * it to decide whether to reopen Home and whether to finish the current info screen.
     */
    public String activityClassName;

   /**
    * Sheet shown for the network-list drawer entry; onCreate sets its listener only when the user
    * profile has a ListaConsorziati value.
    */
   public DualChoiceSheet bottomSheet =  new DualChoiceSheet();

    /**
     * Ten flags, all false, passed unchanged to MenuListAdapter for both menu variants.
     */
    public boolean[] menuItemFlags = {
        false,false,false,false,false,false,false,false,false,false
    };

    /**
     * Runs InterventiFetchTask with the context value, the workshop id and the stored FCM token,
     * showing the shared verify message and passing the callback to the task. Exceptions thrown
     * while creating or starting the task are caught here.
     */
    public void startVerificationTask(InterventiFetchTask.Callback callback, int contesto, Long workshopId) {
        String fcmToken = AppUtils.getFcmToken(this);

        final String checkMessage = getResources().getString(R.string.common_validation_verify);
        try{

            InterventiFetchTask task = new InterventiFetchTask(this, checkMessage, callback);
            task.execute(contesto,workshopId,fcmToken);
        }catch(Exception e){
            e.getMessage();
        }
    }

    /**
     * Closes the drawers only when the start drawer is open; a null layout is skipped.
     */
    public final void closeDrawer(){
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Reads the stored user through AppUtils on every call; onCreate and updateUserHeader check
     * the same call for null.
     */
    public AnagraficaAppUtenteApiModel getCurrentUser() {
        return AppUtils.getUserInfo(this);
    }

    /**
     * Looks up bodyLayout on every call and does not cache it; sharePdf uses it as the snackbar
     * anchor.
     */
    public ViewGroup getBodyLayout() {
        return (ViewGroup) HamburgerMenuActivity.this.findViewById(R.id.bodyLayout);
    }

    public View getRootView() {
        return getBodyLayout();
    }

    /**
     * Runs ConfigAppTask with the verify message; renew is handed to the task, and the callback
     * goes with it.
     */
    public void    loadData(boolean renew, ConfigAppTask.ConfigAppCallback callback){
        final String checkMessage = HamburgerMenuActivity.this.getResources().getString(R.string.common_validation_verify);
        ConfigAppTask task = new ConfigAppTask(this, renew, checkMessage, callback);
        task.execute();
    }


    /**
     * Unboxes a nullable Integer: null gives 0, and 7 gives 7.
     */
    public int toIntOrZero(Integer i){
        return (i==null)?0:i.intValue();
    }

    /**
     * With deleteAlltask, NEW_TASK, CLEAR_TOP and CLEAR_TASK empty the whole task, so
     * LoginActivity becomes its only activity; without it, login is simply pushed on top.
     */
    public static void openLogin(HamburgerMenuActivity activity,boolean deleteAlltask) {
        Intent intent = new Intent(activity, LoginActivity.class);
        if(deleteAlltask){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        activity.startActivity(intent);
    }

    /**
     * Starts cls with the vehicle as the selected-vehicle extra; a null vehicle starts nothing.
     */
    public void openVehicle(VeicoloForExport vehicle, Class<?> cls){
        if(vehicle != null) {
            Intent intent = new Intent(this, cls);
            intent.putExtra(getString(R.string.bundle_extra_selected_vechicle), vehicle);
            startActivity(intent);
        }
    }

    /**
     * Clears the current task so Home2Activity becomes its root and Back cannot return to earlier
     * screens.
     */
    public void openHome(){
        Intent intent = new Intent(this, Home2Activity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    /**
     * A negative idSelection, such as the -1 from checkVehicles, leaves out the selection extra;
     * editable and toReserve are always sent. The screen is started for a result with request code
     * 1001.
     */
    public void openVehicleManagement(int idSelection, boolean editable, boolean toReserve){
        Intent intent = new Intent(this, GestioneVeicoliActivity.class);
        if(idSelection>=0){
            intent.putExtra(getString(R.string.bundle_extra_idselection), idSelection);
        }

        intent.putExtra(getString(R.string.bundle_extra_vechicle_management_editable), editable);
        intent.putExtra(getString(R.string.bundle_extra_vechicle_management_to_reserve), toReserve);
        startActivityForResult(intent, 1001);
    }


    /**
     * Dispatches on the row view's tag, which must hold the Integer drawable id, because a null
     * tag fails on unboxing. Only Home, Version, Suggest and Improve build an intent. The
     * network-list entry shows the bottom sheet and Logout calls logout, and both leave the intent
     * null.
     */
    public void onDrawerItemSelected(AdapterView parent, final View view, int position, long id) {
        Intent it = null;
        switch ((Integer) view.getTag()) {
            case R.drawable.menu_home: {
                // Already on Home, so only the drawer closes. Anywhere else Home is started with
                // CLEAR_TOP, which brings an existing Home instance back to the top.
                if (!TextUtils.isEmpty(activityClassName) && activityClassName.equals(Home2Activity.class.getName())) {
                    closeDrawer();
                } else {
                    it = new Intent(getBaseContext(), Home2Activity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                break;
            }
            case R.drawable.menu_lista_consorziati:
                // The sheet reads its title, an empty message and two button labels from these
                // arguments; HomeBottomSheetListener handles the two choices when onCreate has set
                // it.
                if(bottomSheet != null){
                    Bundle args = new Bundle();
                    args.putInt(DualChoiceSheet.TITLE_KEY, R.string.bottom_sheet_lista_consorziati_title);
                    args.putInt(DualChoiceSheet.MESSAGE_KEY, R.string.empty_string);
                    args.putInt(DualChoiceSheet.FIRST_CHOICE_LABEL_KEY, R.string.bottom_sheet_search_workshop_by_gps);
                    args.putInt(DualChoiceSheet.SECOND_CHOICE_LABEL_KEY, R.string.bottom_sheet_search_workshop_by_cap);

                    bottomSheet.setArguments(args);
                    bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
                }
                break;
            case R.drawable.menu_version: {
                it = new Intent(getBaseContext(), VersionActivity.class);
                break;
            }
            case R.drawable.menu_suggest: {
                it = new Intent(getBaseContext(), PresentaYapActivity.class);
                break;
            }
            case R.drawable.menu_improve: {
                it = new Intent(getBaseContext(), MiglioraAppActivity.class);
                break;
            }
            case R.drawable.menu_logout: {
                logout();
                break;
            }
        }

        if (it != null) {
            startActivity(it);
            // Info screens finish after opening the next screen, so they stay off the back stack.
            // For example, on VersionActivity, tapping Suggest starts PresentaYapActivity and
            // closes VersionActivity, while on Home the Home screen stays.
            if (!TextUtils.isEmpty(activityClassName) &&
                            (activityClassName.equals(MiglioraAppActivity.class.getName())
                            || activityClassName.equals(PresentaYapActivity.class.getName())
                            || activityClassName.equals(VersionActivity.class.getName()))) {
                finish();
            }
        }

    }

    /**
     * Starts LogoutTask with the stored FCM token and this activity as callback, so onLogoutResult
     * completes the sign-out. If the task fails to start, the error is only printed. The
     * notification count is reset to 0 at once, before the task reports back and whether or not it
     * started.
     */
    public void logout(){

        String fcmToken = AppUtils.getFcmToken(this);
        final String checkMessage = getResources().getString(R.string.common_validation_verify);
        LogoutTask task = new LogoutTask(this, checkMessage, this);
        try{
            task.execute(fcmToken);
        }catch(Exception ex){
            String message = ex.getMessage();
            System.out.println(message);
        }
        AppUtils.updateNotificationCount(this, 0, true);
    }

    /**
     * Dialog whose OK button dismisses it and also finishes this activity, so accepting it leaves
     * this screen.
     */
    public void showNoContextDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        String title = getResources().getString(R.string.azienda_nocontext_title);
        dialogBuilder.setTitle(title);

        String message = getResources().getString(R.string.azienda_nocontext_text);
        dialogBuilder.setMessage(message);

        String ok = getResources().getString(R.string.ok);

        dialogBuilder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Starts a download with no file name and with shareMode off.
     */
    public void downloadFile(String absFilePath){
        startDownload(absFilePath, null, false);
    }
    /**
     * Both pending fields are reset to empty strings before the task starts, and shareMode is
     * stored for sharePdf to read. DownloadPdfTask receives url and fileName as its two parameters
     * and reports to this activity as its listener.
     */
    public void startDownload(String url, String fileName, boolean share) {

        pendingName = pendingPath = "";
        shareMode = share;
        DownloadPdfTask task = new DownloadPdfTask(this,getString(R.string.progress_dialog_default_message),this);
        task.execute(url, fileName);
    }
    /** Shares the PDF when shareMode is set, otherwise opens it; local files are exposed through the FileProvider. */
    public void sharePdf(String absFilePath, boolean local) {
        Uri path;
        Intent intent;
        if(shareMode){
            intent = new Intent(Intent.ACTION_SEND);
        }else{
            intent = new Intent(Intent.ACTION_VIEW);
        }

        if (!PrefsUtils.isEmpty(absFilePath)) {
            if(local) {
                // Local files go through the FileProvider authority, which has to match a provider
                // declared for the app or getUriForFile throws; the result is a content URI that
                // other apps can be granted.
                File file = new File(absFilePath);
                path = FileProvider.getUriForFile(this, "it.galterel.yap.renrazo.fileprovider", file);
                if(shareMode) {
                    intent.setType("application/pdf");
                    intent.putExtra(Intent.EXTRA_STREAM, path);
                    intent.putExtra(Intent.EXTRA_SUBJECT, path.getLastPathSegment());
                }else{
                    intent.setDataAndType(path,"application/pdf");
                }
                // Each app able to handle the inner intent, not the chooser, is granted read
                // access, since a FileProvider URI is otherwise readable only by this app.
                List<ResolveInfo> resInfoList =
                        getPackageManager()
                                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo info : resInfoList) {
                    this.grantUriPermission(info.activityInfo.packageName, path, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }else{
                // Non-local paths are parsed directly as a URI and set as data with the PDF type
                // in both modes; no permission is granted for them.
                intent.setDataAndType(Uri.parse(absFilePath), "application/pdf");
            }

            // Wrapped in a chooser titled with send_pdf_to, so the user picks the target app each
            // time.
            Intent intentChooser = Intent.createChooser(intent, this.getResources().getText(R.string.send_pdf_to));
            intentChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intentChooser);
        } else {
            // When PrefsUtils.isEmpty reports no path, a short snackbar anchored on the body
            // layout shows the data error.
            Snackbar.make(this.getBodyLayout(), getString(R.string.getdataerror), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes a View, the signature that android:onClick layout attributes require, and has an empty
     * body.
     */
    public void doNothing(View view){
    }

    /**
     * Context, edit flag, vehicle and workshop are always sent; the booking item and the
     * intervention list are added only when non-null.
     */
    public void openInterventi(int contesto,final boolean modificaPrenotazione,final PrenotazioneForExport item, final VeicoloForExport veicolo,final CompanyGaApiModel negozio, ListaInterventiForExport interventi) {
        Intent intent = new Intent(this, InterventiActivity.class);
        intent.putExtra(getString(R.string.bundle_extra_contesto), contesto);
        if (item != null) {
            intent.putExtra(getString(R.string.bundle_extra_prenotazioneForExport), item);
        }
        intent.putExtra(getString(R.string.bundle_extra_modificaprenotazione), modificaPrenotazione);
        intent.putExtra(getString(R.string.bundle_extra_selected_vechicle), veicolo);
        intent.putExtra(getString(R.string.bundle_extra_selected_workshop), negozio);
        if (interventi != null) {
            intent.putExtra(getString(R.string.bundle_extra_interventi), interventi);
        }
        startActivity(intent);
    }

    /**
     * Same as openSlotSelectionWithIds with no intervention ids, so the interventi extra is left
     * out.
     */
    public void openSlotSelection(boolean soloVisionePrenotazioni,final int contesto,final boolean modificaPrenotazione,final VeicoloForExport veicolo,final CompanyGaApiModel negozio) {
        openSlotSelectionWithIds(soloVisionePrenotazioni,contesto, modificaPrenotazione,veicolo,negozio,null);
    }

    /**
     * soloVisionePrenotazioni travels under the nointerventi key; the long[] of ids is added only
     * when non-null.
     */
    public void openSlotSelectionWithIds(boolean soloVisionePrenotazioni,final int contesto,final boolean modificaPrenotazione,final VeicoloForExport veicolo,final CompanyGaApiModel negozio,long[] interventi) {
        Intent intent = new Intent(this, SelezionaSlotActivity2.class);
        intent.putExtra(getString(R.string.bundle_extra_contesto), contesto);
        intent.putExtra(getString(R.string.bundle_extra_modificaprenotazione), modificaPrenotazione);
        intent.putExtra(getString(R.string.bundle_extra_nointerventi), soloVisionePrenotazioni);
        intent.putExtra(getString(R.string.bundle_extra_selected_vechicle), veicolo);
        intent.putExtra(getString(R.string.bundle_extra_selected_workshop), negozio);
        if (interventi != null) {
            intent.putExtra(getString(R.string.bundle_extra_interventi), interventi);
        }
        startActivity(intent);
    }

    /**
     * Company, preferred intervention-type code and booking item are added only when non-null;
     * context, edit flag and vehicle are always sent.
     */
    public void openWorkshop(final int contesto,final boolean modificaPrenotazione, final PrenotazioneForExport item, final String codiceTipologiaInterventoPreferito, final VeicoloForExport veicolo, CompaniesGaApp aziendaNegozio) {
        Intent intent = new Intent(this, AziendaActivity.class);
        if (aziendaNegozio != null) {
            intent.putExtra(getString(R.string.bundle_extra_companies_ga_api_model), aziendaNegozio);
        }

        intent.putExtra(getString(R.string.bundle_extra_contesto), contesto);
        if (codiceTipologiaInterventoPreferito != null) {
            intent.putExtra(getString(R.string.bundle_extra_idservice), codiceTipologiaInterventoPreferito);
        }
        intent.putExtra(getString(R.string.bundle_extra_modificaprenotazione), modificaPrenotazione);
        intent.putExtra(getString(R.string.bundle_extra_selected_vechicle), veicolo);
        if (item != null) {
            intent.putExtra(getString(R.string.bundle_extra_prenotazioneForExport), item);
        }
        startActivity(intent);
    }

    /**
     * Finds the header view again on every call. onCreate and onResume both call it, so a changed
     * profile shows when the screen returns. A null user clears the text; otherwise name, surname
     * and username fill the drawer_user_profile format.
     */
    public final void updateUserHeader() {
        usernameView = (TextView) findViewById(R.id.usernamemenu);

        if (usernameView != null) {
            AnagraficaAppUtenteApiModel user = AppUtils.getUserInfo(this);
            if (user != null) {
                usernameView.setText(getString(R.string.drawer_user_profile, user.getNome(), user.getCognome(), user.getUsername()));
            } else {
                usernameView.setText("");
            }
        }
    }

    /**
     * Routes a failed response by its HTTP status; showError, showErrorMessage and handleForbidden
     * all lead into this same handling.
     */
    public void handleErrorResponse(String title, String message, int responseStatus) {
        // On 401 this screen finishes and MainActivity is started with the logout flag and the
        // message; the start request still goes through from the finishing activity.
        if (responseStatus == 401) {
            Intent intent = new Intent(getBaseContext(), MainActivity.class);
            intent.putExtra(getString(R.string.bundle_extra_execute_logout), true);
            intent.putExtra(getString(R.string.bundle_extra_logout_message), message);
            finish();
            startActivity(intent);
        } else if (responseStatus == 403) {
            redirectToPasswordChange();
        }else if (responseStatus == 409) {
            AppUtils.showCancelableMessageDialog(message, getString(R.string.user_registration_add_data_error_user_already_exists), this,
                new AppUtils.ConfirmCallback() {
                    @Override
                    public void execute() {
                        HamburgerMenuActivity.openLogin(HamburgerMenuActivity.this,true);
                    }
                }, true);
        } else {
            // Any other status fills in blanks before showing a cancelable dialog. For example,
            // title "", message "" and status 500 show the error string as title with the generic
            // task error as text.
            if(TextUtils.isEmpty(message)){
                message = getResources().getString(R.string.generic_task_error);
            }

            if(TextUtils.isEmpty(title)){
                title = getString(R.string.error);
            }
            AppUtils.showCancelableMessageDialog(title, message, this, null, true);
        }
    }

    /**
     * Alias of handleErrorResponse.
     */
    public void showError(String title, String message, int responseStatus) {
        handleErrorResponse(title, message, responseStatus);
    }

    public void showErrorMessage(String title, String message, int responseStatus) {
        handleErrorResponse(title, message, responseStatus);
    }

    /**
     * Takes the same path as a 403 response.
     */
    public void handleForbidden() {
        redirectToPasswordChange();
    }

    /**
     * Returns true when the list is null or empty, meaning the appointment cannot go on, and in
     * that case shows a confirm dialog. Confirming opens vehicle management as editable and not
     * for reservation, with -1 so no selection is passed; cancelling leaves the screen as it is. A
     * non-empty list returns false and shows no dialog.
     */
    public boolean checkVehicles(final List<VeicoloForExport> vehicles) {
        boolean stopAppointment = (vehicles == null || vehicles.size() == 0);
        if (stopAppointment) {
            AppUtils.showConfirmDialog(R.string.info, R.string.you_need_at_least_a_vehicle_to_make_an_appointment, this,
                new AppUtils.CancelCallback() {

                    @Override
                    public void execute() {
                        // USER CANCELLED --> DO NOTHING
                    }
                },
                new AppUtils.ConfirmCallback() {

                    @Override
                    public void execute() {
                        openVehicleManagement(-1, true, false);
                    }
                });

        }
        return stopAppointment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is read and applied before super.onCreate and setContentView so the inflated
        // views use it; the value kept here is what onResume compares against.
        themeSettings = ThemeUtilsKt.getCurrentTheme(this);
        ThemeUtilsKt.applyThemeStyle(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_withhamburgermenu);

        // getClass gives the concrete subclass, for example VersionActivity, not
        // HamburgerMenuActivity.
        activityClassName = getClass().getName();
        updateUserHeader();
        boolean useListaConsorziati = false;
        AnagraficaAppUtenteApiModel userInfo = AppUtils.getUserInfo(this);

        // A null profile or a null flag keeps the five-entry menu and leaves the sheet without a
        // listener.
        if(userInfo != null && userInfo.getListaConsorziati() != null) {
            useListaConsorziati = userInfo.getListaConsorziati().booleanValue();
            this.bottomSheet.listener = new HomeBottomSheetListener(this, userInfo);
        }


        MenuListAdapter drawerAdapter;

        // Text and icon arrays are parallel and must keep the same order. onDrawerItemSelected
        // switches on these same drawable ids, so a new entry also needs a case there.
        if(useListaConsorziati) {
            String[] menuText ={ getString(R.string.hamburgermenu_home),
                                getString(R.string.hamburgermenu_lista_consorziati),
                                getString(R.string.hamburgermenu_improve),
                                getString(R.string.hamburgermenu_suggest),
                                getString(R.string.hamburgermenu_version),
                                getString(R.string.hamburgermenu_logout)
            };
            Integer[] menuPics = {
                R.drawable.menu_home, R.drawable.menu_lista_consorziati, R.drawable.menu_improve,
                    R.drawable.menu_suggest, R.drawable.menu_version, R.drawable.menu_logout
            };
            drawerAdapter = new MenuListAdapter(this, menuPics, menuText, menuItemFlags);
        }else{
            String[] menuText = {getString(R.string.hamburgermenu_home),
                getString(R.string.hamburgermenu_improve),
                getString(R.string.hamburgermenu_suggest),
                getString(R.string.hamburgermenu_version),
                getString(R.string.hamburgermenu_logout)
            };
            Integer[] menuPics = {R.drawable.menu_home, R.drawable.menu_improve,
                    R.drawable.menu_suggest, R.drawable.menu_version, R.drawable.menu_logout
            };
            drawerAdapter = new MenuListAdapter(this, menuPics, menuText, menuItemFlags);
        }

        drawerListView = (ListView) findViewById(R.id.left_drawer_listview);
        drawerListView.setAdapter(drawerAdapter);
        drawerListView.setOnItemClickListener(this::onDrawerItemSelected);
        logoView = (ImageView) findViewById(R.id.logomenu);
        logoView.setOnClickListener(new LogoClickListener(this));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");

        // The toolbar color comes from the blue color resource of the current theme.
        final AppTheme currentTheme = ThemeUtilsKt.getCurrentTheme(this);

        toolbar.setBackground(new ColorDrawable(ContextCompat.getColor(this, ThemeUtilsKt.getBlueThemeColor(currentTheme))));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
        setSupportActionBar(toolbar);

        drawerToggle = new DrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);

        // register the toggle as drawer listener
        drawerLayout.addDrawerListener(drawerToggle);

        // Home-as-up shows the navigation button that the toggle turns into its hamburger
        // indicator.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // sync the toggle indicator with the current drawer state
        drawerToggle.syncState();

        // With an empty stored token the drawer is locked closed and its indicator hidden, so
        // neither a swipe nor the toolbar button opens the menu.
        String token = PrefsUtils.getSharedPreference(this, getString(R.string.shared_preferences_token));
        if (token.isEmpty()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.setDrawerIndicatorEnabled(false);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request 1111, a granted first permission retries startDownload with the stored path
        // and name. A denial, or an empty result array, falls back to sharePdf with the path
        // treated as a remote URI, using whatever shareMode was last set. Other request codes go
        // to the superclass.
        switch (requestCode) {
            case 1111: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startDownload(pendingPath, pendingName, false);
                } else {
                    sharePdf(pendingPath, false);
                }
                return;
            }
            default: {
                // other request
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        // Home2Activity skips the theme check; any other subclass recreates itself when the
        // current theme differs from the one captured in onCreate.
        if (!(this instanceof Home2Activity)) {
            if (!themeSettings.equals(ThemeUtilsKt.getCurrentTheme(this))) {
                recreate();
            }
        }
        super.onResume();
        updateUserHeader();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing the drawer on stop means the screen comes back with the drawer shut.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Whatever the result holds, the FCM token is cleared, the stored user is set to null, and
     * this screen is replaced by MainActivity.
     */
    @Override
    public void onLogoutResult(ObjectResult result) {

        AppUtils.saveFcmToken(this, "");
        AppUtils.saveUser(this, null);

        Intent intent = new Intent(this, MainActivity.class);
        finish();
        startActivity(intent);
    }
}
