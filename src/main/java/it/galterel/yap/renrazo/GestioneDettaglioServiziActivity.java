/*
 * Shows the service detail screen for one of three service contexts passed in the intent extras,
 * inside the hamburger menu layout. The context picks the toolbar title and the hint text. A
 * CompanyListTask is then started with the FCM token and the context, with this activity as
 * listener.
 */
package it.galterel.yap.renrazo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.adapter.ServiceDetailAdapter;
import app.task.CompanyListTask;

public class GestioneDettaglioServiziActivity extends HamburgerMenuActivity implements CompanyListTask.CompanyListListener {

	public ServiceDetailAdapter servicesAdapter;
	public ListView servicesListView;
	/**
	 * Read from the extras; Bundle.getInt gives 0 when the key is absent.
	 */
	public Integer context;
	public Long parentCompanyId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout bodyLayout = findViewById(R.id.bodyLayout);
		View layout = getLayoutInflater().inflate(R.layout.activity_gestionedettaglioservizi, null);
		bodyLayout.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));

		Bundle extras = getIntent().getExtras();
		// The extras must be present, since they are read without a null check.
		context = extras.getInt(getString(R.string.bundle_extra_contesto));
		parentCompanyId = extras.getLong(getString(R.string.bundle_extra_idparentcompany));

		String title = "";
		// Contexts 1, 2 and 3 each have a title; any other value leaves the toolbar title empty.
		if (1 == context) {
			title = getResources().getString(R.string.gestionedettaglioservizi1_toolbar_title);

		} else if (2 == context) {
			title = getResources().getString(R.string.gestionedettaglioservizi2_toolbar_title);

		} else if (3 == context) {
			title = getResources().getString(R.string.gestionedettaglioservizi3_toolbar_title);
		}
		toolbar.setTitle(title);

		TextView loyaltyServicesHint = findViewById(R.id.serviceDetailTitleTextView);
		// The hint embeds the label that AppUtils.getServiceLabel returns for this context.
		String hintText = getString(R.string.service_detail_management_user_hint_text, AppUtils.getServiceLabel(this, context));
		loyaltyServicesHint.setText(hintText);

		String token = AppUtils.getFcmToken(this);
		String message = getResources().getString(R.string.common_validation_verify);
		try {
			// The token and the context are passed to the task, and its result comes back to this
			// activity.
			new CompanyListTask(this, message, this).execute(token, context);
		} catch (Exception e) {
			e.getMessage();
		}
	}
}
