/*
 * Shows a vehicle's identification and technical data as a list of labelled rows and, from a
 * confirm button, moves the user on toward a profile check. onCreate takes the vehicle from its
 * own intent extra, or else from the QR-code response extra. It builds SectionStructure rows and
 * drops the hidden ones, plus the technical header when every technical row is hidden, before
 * handing them to SectionAdapter. Unless "onlyview" is "1", the button either starts
 * UserProfileTask with data from the QR response or opens UtenteActivity with that response. The
 * task's result comes back to onUserProfileLoaded, which opens home or reports the error.
 */
package it.galterel.yap.renrazo;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import lib.core.common.support.util.PrefsUtils;

import app.date.DateUtils;
import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.adapter.SectionAdapter;
import app.task.UserProfileTask;

import io.swagger.client.model.QrCodeResponseForExport;
import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.object.ObjectResult;
import it.galterel.yap.renrazo.object.SectionStructure;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * View della sola informazione sul veicolo
 */
public class VeicoloActivity extends HamburgerMenuActivity implements UserProfileTask.UserProfileListener {

    public static final String CLASS_NAME = VeicoloActivity.class.getName();

    /**
     * Vehicle shown in the list, set in onCreate from the "veicoloForExport" extra or else from
     * qrCodeResponse; the confirm button reads its key again at click time.
     */
    public VeicoloForExport vehicle = null;
    /**
     * QR-code response read from the intent; it supplies the fallback vehicle, the company data
     * and QR id for UserProfileTask, and is forwarded to UtenteActivity.
     */
    public QrCodeResponseForExport qrCodeResponse = null;
    /**
     * Hidden when the "onlyview" extra equals "1", shown otherwise.
     */
    public LinearLayout confirmButtonLayout = null;

    /**
     * Called back by UserProfileTask, since this activity is passed to it as listener. A non-null
     * result carrying an object opens home. A result without an object reports its own message and
     * error code. A null result is treated as no connection, with code -1.
     */
    @Override
    public void onUserProfileLoaded(ObjectResult result) {
        if (result != null && result.getObject() != null) {
            openHome();
        } else if (result != null) {
            handleErrorResponse(null, result.getMessage(), result.getErrorcode());
        } else {
            handleErrorResponse(null,
                    getString(R.string.asynctask_noconnection),
                    -1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstance) {

        // The activity layout goes into bodyLayout with MATCH_PARENT width and height and weight
        // 1, so it fills the body area.
        super.onCreate(savedInstance);

        ((LinearLayout) findViewById(R.id.bodyLayout)).addView(
                getLayoutInflater().inflate(R.layout.activity_veicolo, null),
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1.0f));

        Resources resources = getResources();

        String appbartitle = resources.getString(R.string.veicolo_toolbar_title);
        toolbar.setTitle(appbartitle);

        confirmButtonLayout = findViewById(R.id.vehicleDataConfirmButtonLayout);

        // E' settato l'extra relativo alla visualizzazione?
        String onlyview = getIntent().getExtras() == null
                || !getIntent().hasExtra("onlyview")
                ? ""
                : getIntent().getExtras().getString("onlyview");


        // A missing extra gives null, and a failed read or cast is caught, so vehicle stays null
        // and the QR fallback below can still fill it.
        try {
            vehicle = (VeicoloForExport) getIntent().getSerializableExtra("veicoloForExport");
        } catch (Exception e) {
            e.getMessage();
        }

        // Same handling for the QR response, which is read under a key held in a string resource
        // instead of a literal.
        try {
            qrCodeResponse = (QrCodeResponseForExport) getIntent().getSerializableExtra(
                    getString(R.string.bundle_extra_qrcode_response_for_export)
            );
        } catch (Exception e) {
            e.getMessage();
        }

        // The explicit vehicle extra wins; the QR response's vehicle is used only when that extra
        // produced null. If both are null, the first getter below throws inside the try.
        if (vehicle == null && qrCodeResponse != null) {
            vehicle = qrCodeResponse.getVeicolo();
        }


        // Any exception while building the rows leaves the list without an adapter and shows the
        // data error. The confirm button further down is still configured.
        try {

            // Costruisco la struttura dei dati che mi servono per presentare le informazioni
            ArrayList<SectionStructure> sections = new ArrayList<>();
            // Section title row with an empty value. The three-argument constructor is used only
            // for the two section rows; data rows use the two-argument one.
            sections.add(
                    new SectionStructure(
                            getString(R.string.veicolo_identificazione_veicolo_section),
                            "",
                            true
                    )
            );
            // Each data row pairs a label resource with one vehicle field; whether it is shown
            // depends on SectionStructure.isHidden, checked in the filter loop below.
            sections.add(
                    new SectionStructure(
                            resources.getString(R.string.veicolo_targa),
                            vehicle.getTarga()
                    )
            );
            sections.add(
                    new SectionStructure(
                            resources.getString(R.string.veicolo_telaio),
                            vehicle.getTelaio()
                    )
            );
            sections.add(
                    new SectionStructure(
                            resources.getString(R.string.veicolo_marca),
                            vehicle.getMarca()
                    )
            );
            sections.add(
                    new SectionStructure(
                            resources.getString(R.string.veicolo_modello),
                            vehicle.getModello()
                    )
            );
            sections.add(
                    new SectionStructure(
                            resources.getString(R.string.veicolo_catInt),
                            vehicle.getCatInt()
                    )
            );
            // Date fields pass through DateUtils.formatDate before becoming the row value, unlike
            // the plain string fields above.
            sections.add(
                    new SectionStructure(
                            resources.getString(R.string.veicolo_dataPrimaImm),
                            DateUtils.formatDate(vehicle.getDataPrimaImm())
                    )
            );
            sections.add(
                    new SectionStructure(
                            resources.getString(R.string.veicolo_dataUltimaRevisioneGlobale),
                            DateUtils.formatDate(vehicle.getDataUltimaRevisioneGlobale())
                    )
            );


            // Kept in its own variable so that this same object can later be removed from
            // visibleSections.
            SectionStructure datitecnici = new SectionStructure(
                    getString(R.string.veicolo_dati_tecnici_section),
                    "",
                    true
            );
            sections.add(
                    datitecnici
            );
            // Se TUTTI i dati sono "nascosti" tecnici allora nascondo la relativa sezione
            // Parto dall'assunto che siano tutti da nascondere finché il valore non è valorizzato.
            boolean nascondi = true;

            // Each technical row is checked as it is built, and any visible one clears nascondi.
            // Example: if only alimentazione1 is visible, nascondi ends false and the list shows
            // the technical header plus that single row.
            SectionStructure s = new SectionStructure(
                    resources.getString(R.string.veicolo_numOmologazione),
                    vehicle.getNumOmologazione()
            );
            if (!s.isHidden()) {
                nascondi = false;
            }
            sections.add(
                    s
            );
            s = new SectionStructure(
                    resources.getString(R.string.veicolo_alimentazione1),
                    vehicle.getAlimentazione1()
            );
            if (!s.isHidden()) {
                nascondi = false;
            }
            sections.add(
                    s
            );
            s = new SectionStructure(
                    resources.getString(R.string.veicolo_siglapneumatici),
                    vehicle.getSiglaPneumatici()
            );
            if (!s.isHidden()) {
                nascondi = false;
            }
            sections.add(
                    s
            );


            ListView listViewSectionTable = findViewById(R.id.veicoloListView);

            // Mi ricostruisco un'altra lista di sezioni eliminando quelle nascoste o quella tecnica
            ArrayList<SectionStructure> visibleSections = new ArrayList<>();
            // Copies rows in insertion order, dropping every row whose isHidden is true, so
            // section headers and data keep their relative order.
            for (SectionStructure entry : sections) {
                if (!entry.isHidden()) {
                    visibleSections.add(entry);
                }
            }
            // With all three technical rows hidden, the header is removed by the same instance
            // that was added. The list then ends after the identification rows.
            if (nascondi) {
                visibleSections.remove(datitecnici);
            }
            // E passo `visibleSections`
            listViewSectionTable.setAdapter(new SectionAdapter(this, visibleSections));

        } catch (Exception e) {
            // Shown as a cancelable dialog; the activity stays open with an empty list.
            String errore = resources.getString(R.string.getdataerror);
            AppUtils.showCancelableMessageDialog(getString(R.string.error), errore, this, null, true);
        }


        TextView vehicleDataConfirmButton = findViewById(R.id.vehicleDataConfirmButton);
        // Only the exact string "1" hides the button. A missing extra gives "", and a non-string
        // value may give null; Objects.equals handles both, and both leave the button visible.
        if (Objects.equals(onlyview, "1")) {
            confirmButtonLayout.setVisibility(View.GONE);
        } else {
            confirmButtonLayout.setVisibility(View.VISIBLE);
            // Places the check icon to the right of the button text, sized by the drawable's
            // intrinsic bounds.
            vehicleDataConfirmButton.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    AppCompatResources.getDrawable(this, R.drawable.ic_check),
                    null
            );

            vehicleDataConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String token = AppUtils.getFcmToken(VeicoloActivity.this);
                    // The profile task runs only when PrefsUtils.isEmpty(token) is false. Otherwise the
                    // user is sent to UtenteActivity with the QR response.
                    if (!PrefsUtils.isEmpty(token)) {
                        // Reads qrCodeResponse at click time, so the request uses whatever
                        // onCreate stored in the field.
                        QrCodeResponseForExport response = qrCodeResponse;
                        List contesti;
                        Long idParentCompany;
                        // Without a company, the task receives a null parent-company id and an
                        // empty context list.
                        if (response.getAzienda() != null) {
                            contesti = response.getAzienda().getContesti();
                            idParentCompany = response.getAzienda().getIdParentCompany();
                        } else {
                            idParentCompany = null;
                            contesti = new ArrayList<>();
                        }
                        // The key comes from vehicle, which may have come from the explicit extra
                        // rather than from this QR response.
                        String veicoloKey = vehicle.getVeicoloKey();
                        String qrCodeId = response.getQrCodeId();
                        // This activity is passed both as context and as listener, so the outcome
                        // returns to onUserProfileLoaded.
                        UserProfileTask userProfileTask = new UserProfileTask(
                                VeicoloActivity.this,
                                getResources().getString(R.string.common_validation_verify),
                                token,
                                veicoloKey,
                                idParentCompany,
                                contesti,
                                qrCodeId,
                                VeicoloActivity.this
                        );
                        // A new task is built on each click; any exception thrown when starting it
                        // is caught, and that click has no further effect.
                        try {
                            userProfileTask.execute();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    } else {
                        // Forwards the response under the same resource key that onCreate read it
                        // with.
                        Intent intent = new Intent(VeicoloActivity.this, UtenteActivity.class);
                        intent.putExtra(
                                getString(R.string.bundle_extra_qrcode_response_for_export),
                                qrCodeResponse
                        );
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
