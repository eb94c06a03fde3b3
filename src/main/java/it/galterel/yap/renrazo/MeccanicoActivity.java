/*
 * Shows the mechanic services screen and drives the booking flow that starts from it. onCreate
 * builds the layout, wires the workshop search sheet and starts a profile load whose answer, in
 * onAnagraficaResult, fills the service list with per-service booking counts and enabled flags. A
 * vehicle and service picked elsewhere come back through onActivityResult. They start a booking
 * load answered in onBookingLoaded, which opens the existing booking, offers a workshop search by
 * GPS or CAP, or fetches companies for onCompanyResult. The selected vehicle, service and company
 * are kept in fields read by these later callbacks.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.FragmentManager;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.adapter.MechanicAdapter;
import remoteconfig.RemoteConfigReader;
import app.ui.dialog.TextInputDialogFragment;
import app.ui.sheet.DualChoiceSheet;
import app.task.AnagraficaTask;
import app.task.BookingExportTask;
import app.task.CompanyFetchTask;
import app.task.InterventiFetchTask;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.CompaniesGaApp;
import io.swagger.client.model.CompanyGaApiModel;
import io.swagger.client.model.ListaInterventiForExport;
import io.swagger.client.model.PrenotazioneForExport;
import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.object.ObjectResult;
import it.galterel.yap.renrazo.object.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers itself as the listener for each async task and dialog it starts, so all results come
 * back to the methods below on this instance.
 */
public class MeccanicoActivity extends HamburgerMenuActivity implements AnagraficaTask.AnagraficaCallback,
		InterventiFetchTask.Callback, BookingExportTask.BookingExportListener, CompanyFetchTask.Callback,
		TextInputDialogFragment.TextInputListener {

	public static final String className = MeccanicoActivity.class.getName();

	/**
	 * Set in onActivityResult and read by loadInterventions, the search sheet, onConfirm and the
	 * booking and company callbacks, so those paths expect a vehicle to have been chosen first.
	 */
	public VeicoloForExport selectedVehicle;
	/**
	 * Service code, where 1 is revisione, 2 officina and 3 pneumatici, as matched in
	 * onBookingLoaded; -1 means none is chosen yet.
	 */
	public int selectedService;
	public AnagraficaAppUtenteApiModel userProfile;

	/**
	 * Totals of the per-vehicle booking counters, recomputed on each profile result.
	 */
	public int revisioneCount = 0;
	public int officinaCount = 0;
	public int pneumaticiCount = 0;

	/**
	 * The offsets are added to the counts on each row and, unlike the counts, are never reset in
	 * onAnagraficaResult.
	 */
	public int revisioneOffset = 0;
	public int officinaOffset = 0;
	public int pneumaticiOffset = 0;

	/**
	 * Whether the profile names a parent company for each service; when it names none,
	 * onAnagraficaResult turns all three on.
	 */
	public boolean hasRevisioneCompany;
	public boolean hasOfficinaCompany;
	public boolean hasPneumaticiCompany;

	/**
	 * Set in onCompanyResult and passed on to the slot and intervention screens.
	 */
	public CompanyGaApiModel selectedCompany;

	/**
	 * Created once with the activity; its listener is attached in onCreate and it is shown from
	 * onBookingLoaded.
	 */
	public DualChoiceSheet searchWorkshopSheet = new DualChoiceSheet();

	public MeccanicoActivity() {
		super();
		// Starts with no service selected, which onActivityResult's check for a positive value
		// tells apart from a real choice.
		this.selectedService = -1;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

	    super.onCreate(savedInstanceState);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		LinearLayout rootLayout = (LinearLayout) findViewById(R.id.bodyLayout);
		View menuLayout = getLayoutInflater().inflate(R.layout.activity_meccanico, null);
		// The activity's own layout goes into the bodyLayout container of the inherited screen,
		// with weight 1 so it takes the remaining space.
		rootLayout.addView(menuLayout, params);

		String toolbarTitle = getResources().getString(R.string.meccanico_toolbar_title);
		toolbar.setTitle(toolbarTitle);

		this.searchWorkshopSheet.listener = new DualChoiceSheet.ChoiceListener() {

			@Override
			public void onChoice(View bottomSheet) {

				int id = bottomSheet.getId();
				// The first button searches workshops by location and the second by CAP; both need
				// selectedVehicle set, since its key is read here.
				if (id == R.id.bottomSheetDualChoiceFirstButton) {

					// by GPS location
					Intent searchContextIntent = new Intent(MeccanicoActivity.this, AziendaListActivity.class);
					searchContextIntent.putExtra(MeccanicoActivity.this.getString(R.string.bundle_extra_vechile_key), selectedVehicle.getVeicoloKey());
					searchContextIntent.putExtra(MeccanicoActivity.this.getString(R.string.bundle_extra_search_workshop_selected_service), selectedService);
					// The free reservation flag is always true on this path, as it is on the CAP
					// path in onConfirm.
					searchContextIntent.putExtra(MeccanicoActivity.this.getString(R.string.bundle_extra_search_workshop_free_reservation), true);
					startActivity(searchContextIntent);
				}

				else if (id == R.id.bottomSheetDualChoiceSecondButton) {

					// by CAP
					FragmentManager fragmentManager = MeccanicoActivity.this.getSupportFragmentManager();
					TextInputDialogFragment fragment = new TextInputDialogFragment();

					// Supply Cap selection parameters
					Bundle arguments = new Bundle();
					// A numeric keyboard limits typing, but onConfirm still checks the format
					// against the regex.
					arguments.putInt(TextInputDialogFragment.TITLE_KEY, R.string.search_workshop_by_cap_dialog_text);
					arguments.putInt(TextInputDialogFragment.LABEL_KEY, R.string.search_workshop_by_cap__dialog_label);
					// The dialog reports back through onConfirm or onCancel on this activity.
					arguments.putInt(TextInputDialogFragment.KEYBOARD_TYPE_KEY, InputType.TYPE_CLASS_NUMBER);
					fragment.setArguments(arguments);

					// set listener
					fragment.listener = MeccanicoActivity.this;

					// show dialog
					fragment.show(fragmentManager, fragment.getTag());

				}
			}
		};

		// Async task to get user profile data
		String fcmToken = AppUtils.getFcmToken(this);
		String loadingMessage = this.getResources().getString(R.string.common_validation_verify);
		// The service list is built only when this profile load answers in onAnagraficaResult.
		AnagraficaTask task = new AnagraficaTask(this, loadingMessage, fcmToken, this, false);
		try {
			task.execute();
		}
		catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	public void onAnagraficaResult(ObjectResult objectResult) {

		// A result with an object is a success; a result without one carries a server error; no
		// result at all is read as no connection.
		if (objectResult != null && objectResult.getObject() != null) {

			AnagraficaAppUtenteApiModel user = (AnagraficaAppUtenteApiModel) objectResult.getObject();
			if (user != null) {

				this.userProfile = user;

				// ----------------------------------------------------------
				// Get counts for service icons

				List<VeicoloForExport> vehicles = user.getVeicoli();
				// When checkVehicles returns true the handler stops here, before the counts and
				// the list are built.
				if (checkVehicles(vehicles))
					return;

				// Reset before summing so a repeated profile result does not add onto the earlier
				// totals.
				this.pneumaticiCount = 0;
				this.officinaCount = 0;
				this.revisioneCount = 0;

				for (VeicoloForExport vehicle : vehicles) {

					// For example, two vehicles whose revisione counters are 2 and 3 give a
					// revisioneCount of 5.
					this.revisioneCount += toIntOrZero(vehicle.getContatori().getContatorePrenotazioniRevisione());
					this.officinaCount += toIntOrZero(vehicle.getContatori().getContatorePrenotazioneOfficina());
					this.pneumaticiCount += toIntOrZero(vehicle.getContatori().getContatorePrenotazionePneumatici());
				}

				// ----------------------------------------------------------
				// Set parameters from user profile

				this.hasRevisioneCompany = false;
				this.hasOfficinaCompany = false;
				this.hasPneumaticiCompany = false;

				if (user.getParentCompanyRevisioneKey() != null) {
					this.hasRevisioneCompany = true;
				}

				if (user.getParentCompanyOfficinaKey() != null) {
					this.hasOfficinaCompany = true;
				}

				if (user.getParentCompanyPneumaticiKey() != null) {
					this.hasPneumaticiCompany = true;
				}

				// For users without companies, enable all services
				if (!this.hasRevisioneCompany && !this.hasOfficinaCompany && !this.hasPneumaticiCompany) {

					// A profile with only an officina key keeps just officina enabled; a profile
					// with no key at all reaches this line and gets all three.
					this.hasRevisioneCompany = true;
					this.hasOfficinaCompany = true;
					this.hasPneumaticiCompany = true;
				}

				// ----------------------------------------------------------
				ArrayList<Service> serviceList = new ArrayList<Service>();

				Service service;
				// The figure passed on is count plus offset, so with a count of 5 and an offset of
				// 1 the row gets 6.
				service = new Service(R.drawable.servizi_revisioni, R.drawable.servizi_revisioni_gray, getResources().getString(R.string.servizi_item1), this.revisioneCount + this.revisioneOffset, this.hasRevisioneCompany);
				serviceList.add(service);

				service = new Service(R.drawable.servizi_officina, R.drawable.servizi_officina_gray, getResources().getString(R.string.servizi_item2), this.officinaCount + this.officinaOffset, this.hasOfficinaCompany);
				serviceList.add(service);

				service = new Service(R.drawable.servizi_pneumatici, R.drawable.servizi_pneumatici_gray, getResources().getString(R.string.servizi_item4), this.pneumaticiCount + this.pneumaticiOffset, this.hasPneumaticiCompany);
				serviceList.add(service);

				// ----------------------------------------------------------
				MechanicAdapter adapter = new MechanicAdapter(this, serviceList);
				// Setting a new adapter replaces any list built by an earlier profile result.
				ListView listView = (ListView) findViewById(R.id.serviceListView);
				listView.setAdapter(adapter);
			}
		}
		else if (objectResult != null) {

			// The screen cannot work without a profile, so both error paths close the activity
			// after showing the message.
			this.handleErrorResponse(null, objectResult.getMessage(), objectResult.getErrorcode());
			this.finish();
		}
		else {

			String message = getString(R.string.asynctask_noconnection);
			this.handleErrorResponse(null, message, -1);
			this.finish();
		}
	}

	@Override
	public void onInterventiResult(ObjectResult objectResult) {

		if (objectResult != null && objectResult.getObject() != null) {

			ListaInterventiForExport interventi = (ListaInterventiForExport) objectResult.getObject();
			// A non-empty list of interventions opens the interventions screen; an empty or null
			// list goes straight to slot selection.
			if (interventi.getInterventi() != null && interventi.getInterventi().size() != 0) {

				openInterventi(this.selectedService, false, null, this.selectedVehicle, this.selectedCompany, null);
			}

			else {
				openSlotSelection(true, this.selectedService, false, this.selectedVehicle, this.selectedCompany);
				return;
			}
		}
		else if (objectResult != null) {

			// Unlike the profile load, errors here leave the activity open.
			this.handleErrorResponse(null, objectResult.getMessage(), objectResult.getErrorcode());
			return;
		}
		else {

			String message = getString(R.string.asynctask_noconnection);
			this.handleErrorResponse(null, message, -1);
			return;
		}
	}

	// Loads the booking of the selected vehicle for the selected service
	public void loadInterventions() {

		// The answer arrives in onBookingLoaded; selectedVehicle must be set, as its key is read
		// when the task starts.
		String fcmToken = AppUtils.getFcmToken(this);
		String loadingMessage = this.getResources().getString(R.string.common_validation_verify);
		BookingExportTask task = new BookingExportTask(this, loadingMessage, this);
		try {
			// The service code is sent as text, so service 2 travels as "2".
			task.execute(fcmToken, this.selectedVehicle.getVeicoloKey(), String.valueOf(this.selectedService));
		}
		catch (Exception e) {
			e.getMessage();
		}
	}

	@Override
	public void onConfirm(String cap) {

		// The pattern is read from remote config on each confirmation, and matches() requires the
		// whole input to fit it, not just a part.
		Pattern p = Pattern.compile(RemoteConfigReader.getCapRegex(this));
		Matcher m = p.matcher(cap);

		if (m.matches()) {
			
			Intent searchContextIntent = new Intent(this, AziendaListActivity.class);
			// Same extras as the GPS search, plus the CAP typed by the user.
			searchContextIntent.putExtra(getString(R.string.bundle_extra_search_workshop_by_cap), cap);
			searchContextIntent.putExtra(getString(R.string.bundle_extra_search_workshop_selected_service), selectedService);
			searchContextIntent.putExtra(getString(R.string.bundle_extra_vechile_key), selectedVehicle.getVeicoloKey());
			searchContextIntent.putExtra(getString(R.string.bundle_extra_search_workshop_free_reservation), true);
			startActivity(searchContextIntent);

		}

		else {

			// Show validation error and return
			String title = getString(R.string.error);
			// An invalid CAP only shows a message; the user reopens the search to try again.
			String message = getString(R.string.invalid_cap);
			AppUtils.showCancelableMessageDialog(title, message, this, null, false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 1001 is the request code this activity answers; any other code goes to the parent class.
		if (requestCode == 1001) {

			if (resultCode == RESULT_OK) {

				// A vehicle has been selected
				this.selectedVehicle = (VeicoloForExport) data.getSerializableExtra(getString(R.string.bundle_extra_selected_vechicle));
				if (this.selectedVehicle != null) {

					// Get the user selected context
					Bundle extras = data.getExtras();
					// getInt returns 0 when the extra is missing, and 0 fails the check below, so
					// nothing is loaded.
					this.selectedService = extras.getInt(getString(R.string.bundle_extra_contesto));

					if (this.selectedService > 0) {

						// Both branches below load the booking, so the value set here does not
						// change what happens next.
						boolean flowHasCompanies = true;
						try {
							// If onAnagraficaResult has not yet set userProfile, this throws and is caught,
							// which leaves flowHasCompanies true.
							if (this.userProfile.getParentCompanyOfficinaKey() == null && this.userProfile.getParentCompanyPneumaticiKey() == null && this.userProfile.getParentCompanyRevisioneKey() == null) {

								flowHasCompanies = false;
							}

							else {

								flowHasCompanies = true;
							}
						}
						catch (Exception e) {
							e.getMessage();
						}

						if (flowHasCompanies) {

							// Check if the user has got reservation items
							// for the
							// context
							loadInterventions();

						}
						else {

							loadInterventions();
						}
					}
				}
			}
		}
		else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * A cancelled CAP dialog needs no action.
	 */
	@Override
	public void onCancel() {
	}

	@Override
	public void onCompanyResult(ObjectResult objectResult) {

		if (objectResult != null && objectResult.getObject() != null) {

			CompaniesGaApp companies = (CompaniesGaApp) objectResult.getObject();
			// An empty or null company list is reported as no companies available.
			if (companies.getCompanies() != null && companies.getCompanies().size() != 0) {

				if (companies.getCompanies().size() == 1) {

					// With one company, revisione (service 1) opens slot selection directly, while
					// the other services start a verification task for that company.
					if (this.selectedService != 1) {

						this.selectedCompany = companies.getCompanies().get(0);

						startVerificationTask(this, this.selectedService, this.selectedCompany.getId());
					}

					else {

						this.selectedCompany = companies.getCompanies().get(0);

						openSlotSelection(false, this.selectedService, false, this.selectedVehicle, this.selectedCompany);
					}
				}
				else {

					// Multiple companies
					openWorkshop(this.selectedService, false, null, null, this.selectedVehicle, companies);
				}
			}
			else {

				String message = this.getString(R.string.error_no_companies);
				this.handleErrorResponse(null, message, -1);
				return;
			}
		}
		else if (objectResult != null) {

			this.handleErrorResponse(null, objectResult.getMessage(), objectResult.getErrorcode());
			return;
		}
		else {

			String message = getString(R.string.asynctask_noconnection);
			this.handleErrorResponse(null, message, -1);
			return;
		}
	}

	@Override
	public void onBookingLoaded(ObjectResult objectResult) {

		if (objectResult != null && objectResult.getObject() != null) {

			// A booking that already names a workshop opens its summary with the booking, service
			// and vehicle.
			PrenotazioneForExport booking = (PrenotazioneForExport) objectResult.getObject();
			if (booking.getOfficina() != null) {

				// The booking has a workshop: show its summary
				try {

					Intent bookingIntent = new Intent(MeccanicoActivity.this, RiepilogoPrenotazione2Activity.class);
					bookingIntent.putExtra(getString(R.string.bundle_extra_prenotazioneForExport), booking);
					bookingIntent.putExtra(getString(R.string.bundle_extra_contesto), this.selectedService);
					bookingIntent.putExtra(getString(R.string.bundle_extra_selected_vechicle), this.selectedVehicle);
					startActivity(bookingIntent);
				}
				catch (Exception e) {
					e.getMessage();
				}
			}

			else {

				// No workshop in the booking details

				AnagraficaAppUtenteApiModel userProfile = AppUtils.getUserInfo(this);
				// These flags are local and come from the profile held by AppUtils; unlike the
				// fields, they are not all turned on when every key is null.
				boolean hasRevisioneCompany = false;
				boolean hasOfficinaCompany = false;
				boolean hasPneumaticiCompany = false;

				if (userProfile.getParentCompanyRevisioneKey() != null) {
					hasRevisioneCompany = true;
				}

				if (userProfile.getParentCompanyOfficinaKey() != null) {
					hasOfficinaCompany = true;
				}

				if (userProfile.getParentCompanyPneumaticiKey() != null) {
					hasPneumaticiCompany = true;
				}

				// For example, selectedService 2 with no officina key shows the search sheet; with
				// an officina key, the flow goes on to fetch companies.
				if (this.selectedService == 1 && !hasRevisioneCompany ||
						this.selectedService == 2 && !hasOfficinaCompany ||
						this.selectedService == 3 && !hasPneumaticiCompany) {

					// Show bottom sheet dialog to search a workshop

					if (this.searchWorkshopSheet != null) {

						// Set text parameters
						Bundle args = new Bundle();
						args.putInt(DualChoiceSheet.TITLE_KEY, R.string.bottom_sheet_search_workshop_title);
						args.putInt(DualChoiceSheet.MESSAGE_KEY, R.string.bottom_sheet_search_workshop_message);
						args.putInt(DualChoiceSheet.FIRST_CHOICE_LABEL_KEY, R.string.bottom_sheet_search_workshop_by_gps);
						args.putInt(DualChoiceSheet.SECOND_CHOICE_LABEL_KEY, R.string.bottom_sheet_search_workshop_by_cap);
						this.searchWorkshopSheet.setArguments(args);
						// The sheet's answer comes back through the listener set in onCreate.
						this.searchWorkshopSheet.show(this.getSupportFragmentManager(), searchWorkshopSheet.getTag());
					}
				}

				else {

					try {
						// FCM token
						String fcmToken = AppUtils.getFcmToken(this);

						// Evaluate companyId
						Long companyKey = 0L;
						// companyKey keeps its initial 0 only for a code other than 1, 2 or 3; a
						// null parent key shows the no-context dialog instead of a fetch.
						if (selectedService == 1) {

							companyKey = this.userProfile.getParentCompanyRevisioneKey();
						}

						else if (selectedService == 2) {

							companyKey = this.userProfile.getParentCompanyOfficinaKey();
						}

						else if (selectedService == 3) {

							companyKey = this.userProfile.getParentCompanyPneumaticiKey();
						}

						if (companyKey == null) {

							showNoContextDialog();
						}

						else {

							String loadingMessage = getResources().getString(R.string.common_validation_verify);
							// The company list arrives in onCompanyResult.
							final CompanyFetchTask task = new CompanyFetchTask(this, loadingMessage, this);
							task.execute(String.valueOf(this.selectedService), fcmToken);
						}
					}
					catch (Exception e) {
						e.getMessage();
					}
				}
			}
		}
		else if (objectResult != null) {

			this.handleErrorResponse(null, objectResult.getMessage(), objectResult.getErrorcode());
			return;
		}
		else {

			String message = getString(R.string.asynctask_noconnection);
			this.handleErrorResponse(null, message, -1);
			return;
		}
	}
}
