/*
 * Shows one promotion passed in the intent, with its date, title, sender and text, plus a document
 * button when the promotion has a PDF URL. Unless the intent sets the read flag to false, it also
 * calls ReadPromoTask with the promotion id and the FCM token.
 */
package it.galterel.yap.renrazo;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.date.DateUtils;
import app.task.ReadPromoTask;

import io.swagger.client.model.AppPromotionForExport;

import it.galterel.yap.renrazo.object.ObjectResult;

public class PromoDetailActivity extends HamburgerMenuActivity implements ReadPromoTask.PromoListener {

    /**
     * Taken from the intent in onCreate and read without a null check, so that extra is required.
     */
    public AppPromotionForExport promotion;
    public boolean callReadEndpoint = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = findViewById(R.id.bodyLayout);
        LayoutInflater inflater = getLayoutInflater();
        layout.addView(inflater.inflate(R.layout.activity_detailpromo, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));

        LinearLayout openDocumentLayout = findViewById(R.id.promoOpenDocumentButtonLayout);

        String title = this.getResources().getString(R.string.detailpromo_toolbar_title);
        this.toolbar.setTitle(title);

        promotion = (AppPromotionForExport)getIntent().getSerializableExtra(getString(R.string.bundle_extra_appPromotionForExport));
        // A missing extra counts as true, so the read call runs by default.
        callReadEndpoint = getIntent().getBooleanExtra(getString(R.string.bundle_extra_call_read_endpoint),true);

        // If the layout lacks the document row, the button setup is skipped; an empty or null URL
        // hides the row.
        if (openDocumentLayout!=null) {
            String urlDoc = promotion.getPdfAttachmentUrl();
            if(!TextUtils.isEmpty(urlDoc)){
                openDocumentLayout.setVisibility(View.VISIBLE);
                TextView openDocument = findViewById(R.id.promoOpenDocTextView);
                openDocument.setOnClickListener(v -> openDocument(urlDoc,v));
            }else {
                openDocumentLayout.setVisibility(View.GONE);
            }
        }

        TextView promoDateTextView = findViewById(R.id.promotionDateTextView);
        TextView promoTitleTextView = findViewById(R.id.promotionTitleTextView);
        TextView promoContestoTextView = findViewById(R.id.promotionContestoTextView);
        TextView promoTextTextView = findViewById(R.id.promotionTextTextView);

        // The send date is reduced to its date part and formatted by DateUtils.
        String dateString = DateUtils.formatDate(promotion.getDataInvio().getDatePartToDate());
        promoDateTextView.setText(dateString);

        promoTitleTextView.setText(promotion.getTitolo());
        promoContestoTextView.setText(promotion.getMittente());
        promoTextTextView.setText(promotion.getTesto());

        // Lets the text view scroll long promotion text inside its own bounds.
        promoTextTextView.setMovementMethod(new ScrollingMovementMethod());

        if(callReadEndpoint) {
            String fcmToken = AppUtils.getFcmToken(this);
            String paramForProgress = this.getResources().getString(R.string.common_validation_verify);
            ReadPromoTask readPromoTask = new ReadPromoTask(this, paramForProgress, this);
            try {
                readPromoTask.execute(promotion.getId(),fcmToken);
            } catch (Exception e) {
                String errorForLog = e.getMessage();
            }
        }
    }

    /**
     * Hands the URL to the inherited startDownload; the clicked view is not used.
     */
    public void openDocument(String urlDoc, View view) {
        startDownload(urlDoc, null, false);
    }
}
