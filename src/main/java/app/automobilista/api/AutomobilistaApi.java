/*
 * Turns each backend operation into one HTTP request on the shared ApiClient. Each request has a
 * relative path, a verb, optional query parameters built with ApiClient.queryParams, an optional
 * body and the class to decode. The body is either a model or a map made by fields. Calls that
 * need no session pass null for the token. The caller supplies the current token on every call,
 * because nothing but the client is kept here. Three methods take another route: deleteAccount
 * builds and executes its call to return the raw ApiResponse, and the two roadside-assistance
 * methods hand their result to an ApiCallback instead of returning it.
 */
package app.automobilista.api;

import com.squareup.okhttp.Call;

import io.swagger.client.ApiException;
import io.swagger.client.ApiResponse;
import io.swagger.client.model.AddDeadlineUserReturnObject;
import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.AppPromotionForExport;
import io.swagger.client.model.AppPromotionsForExport;
import io.swagger.client.model.CompaniesGaApp;
import io.swagger.client.model.ComuniForExport;
import io.swagger.client.model.ConfermePrivacyApiModel;
import io.swagger.client.model.ConfigApp;
import io.swagger.client.model.ContextAssociationsApiModel;
import io.swagger.client.model.DeleteDeadlineUserReturnObject;
import io.swagger.client.model.DeleteNotificationReturnObject;
import io.swagger.client.model.DeletePromotionReturnObject;
import io.swagger.client.model.DocumentiForExport;
import io.swagger.client.model.FaqsForExport;
import io.swagger.client.model.ListaInterventiForExport;
import io.swagger.client.model.LoginResponse;
import io.swagger.client.model.NotificationAnswerForImport;
import io.swagger.client.model.NotificationAppForExport;
import io.swagger.client.model.NotificationsAppForExport;
import io.swagger.client.model.PrenotazioneForExport;
import io.swagger.client.model.QrCodeForTransferReturnObject;
import io.swagger.client.model.QrCodeResponseForExport;
import io.swagger.client.model.ReadNotificationReturnObject;
import io.swagger.client.model.ReadPromotionReturnObject;
import io.swagger.client.model.RevisioniForExport;
import io.swagger.client.model.SaveReservationReturnValue;
import io.swagger.client.model.ScadenzaAppApiModel;
import io.swagger.client.model.ScadenzeAppApiModel;
import io.swagger.client.model.SmartFreeSlotApp;
import io.swagger.client.model.SmartFreeSlotsApp;
import io.swagger.client.model.UpdateReservationReturnValueObject;
import io.swagger.client.model.VehicleRoadsideAssistanceInfoForExport;

import net.remote.client.ApiCallback;
import remote.service.client.ApiClient;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's REST API over an ApiClient. The user's token travels as "Authorization: Bearer token";
 * each method runs its call synchronously and returns the decoded answer, or throws ApiException.
 */
public class AutomobilistaApi {

    /**
     * Public and not final, so it can be replaced after construction; every method reads it at
     * call time, so a replacement affects all later calls.
     */
    public ApiClient apiClient;

    /**
     * The client is kept without checks; a null client only fails at the first call, with a
     * NullPointerException.
     */
    public AutomobilistaApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** JSON object body from name, value pairs. */
    public static Map<String, Object> fields(Object... namesAndValues) {
        // A LinkedHashMap keeps the pairs in argument order; a repeated name keeps its first
        // position but takes the last value.
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        // Stepping by two while i + 1 is in range drops an unpaired trailing name: fields("a", 1,
        // "b") gives {a=1}. Each name is cast to String, so a non-String name throws
        // ClassCastException; null values stay in the map as entries.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            body.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return body;
    }

    // User and session

    public LoginResponse login(String username, String password) throws ApiException {
        // The credentials go as a two-field map with a null token, since there is no session yet,
        // and the LoginResponse is decoded from the answer.
        return apiClient.invoke("login", "POST", null, fields("username", username, "password", password), null, LoginResponse.class);
    }

    /** Registers a new user when token is null, otherwise updates the user's profile. */
    public LoginResponse addUserInfo(String token, AnagraficaAppUtenteApiModel anagrafica) throws ApiException {
        // The profile model itself is the body, and the same path serves both cases, which differ
        // only in the token passed.
        return apiClient.invoke("users", "POST", null, anagrafica, token, LoginResponse.class);
    }

    public AnagraficaAppUtenteApiModel getAnagrafica(String token) throws ApiException {
        return apiClient.invoke("users/me", "GET", null, null, token, AnagraficaAppUtenteApiModel.class);
    }

    public LoginResponse changePassword(String token, String newPassword) throws ApiException {
        // Only the new password goes in the body; the token alone selects whose password changes.
        return apiClient.invoke("users/me/password", "PUT", null, fields("password", newPassword), token, LoginResponse.class);
    }

    public void logout(String token) throws ApiException {
        // The result class is null and nothing is returned, so failure shows only as a thrown
        // ApiException.
        apiClient.invoke("logout", "POST", null, null, token, null);
    }

    public void recoverPassword(String username) throws ApiException {
        // Sent with a null token, with only the username in the body.
        apiClient.invoke("password/recover", "POST", null, fields("username", username), null, null);
    }

    public ApiResponse<Void> deleteAccount(String token) throws ApiException {
        // Built and executed in two steps instead of through invoke, so the caller gets the
        // ApiResponse wrapper of a DELETE that has no model to decode.
        Call call = apiClient.buildCall("users/me", "DELETE", null, null, token, null, null);
        return apiClient.execute(call, null);
    }

    public AnagraficaAppUtenteApiModel enablePromo(String token, Boolean enable) throws ApiException {
        // The flag travels as the one-field body {enable}.
        return apiClient.invoke("users/me/promotions", "PUT", null, fields("enable", enable), token, AnagraficaAppUtenteApiModel.class);
    }

    public ConfigApp getConfigApp() throws ApiException {
        // Config, FAQs and the comuni list all pass null for the token.
        return apiClient.invoke("config", "GET", null, null, null, ConfigApp.class);
    }

    public FaqsForExport getFaqs() throws ApiException {
        return apiClient.invoke("faqs", "GET", null, null, null, FaqsForExport.class);
    }

    public ComuniForExport getListaComuni() throws ApiException {
        return apiClient.invoke("comuni", "GET", null, null, null, ComuniForExport.class);
    }

    public void sendEmail(String token, String body) throws ApiException {
        // The message text goes as the one-field body {body}; suggestYap sends {email} the same
        // way, and neither decodes an answer.
        apiClient.invoke("messages", "POST", null, fields("body", body), token, null);
    }

    public void suggestYap(String token, String email) throws ApiException {
        apiClient.invoke("invitations", "POST", null, fields("email", email), token, null);
    }

    // Privacy

    public ConfermePrivacyApiModel getPrivacyConsents(String token) throws ApiException {
        return apiClient.invoke("privacy", "GET", null, null, token, ConfermePrivacyApiModel.class);
    }

    public AnagraficaAppUtenteApiModel savePrivacyConsent(String token, ConfermePrivacyApiModel consents) throws ApiException {
        return apiClient.invoke("privacy", "PUT", null, consents, token, AnagraficaAppUtenteApiModel.class);
    }

    // QR codes and vehicles

    public QrCodeResponseForExport getQrCode(String qrCode, String token) throws ApiException {
        // Unlike most methods here, the QR code comes before the token; it is appended to the path
        // as the segment after qrcodes/.
        return apiClient.invoke("qrcodes/" + qrCode, "GET", null, null, token, QrCodeResponseForExport.class);
    }

    public QrCodeResponseForExport getQrCodeFromPin(String pin, String token) throws ApiException {
        // Same answer type as getQrCode, looked up under qrcodes/pin/ with the pin as the last
        // segment.
        return apiClient.invoke("qrcodes/pin/" + pin, "GET", null, null, token, QrCodeResponseForExport.class);
    }

    public AnagraficaAppUtenteApiModel updateUserProfile(String token, String vehicleKey, String qrCodeId, Long parentCompanyId, List<Integer> contexts) throws ApiException {
        // The body keys are the server's names veicoloKey, qrCodeId, idParentCompany and contesti,
        // kept in that order by fields.
        return apiClient.invoke("users/me/qrcode", "POST", null,
                fields("veicoloKey", vehicleKey, "qrCodeId", qrCodeId, "idParentCompany", parentCompanyId, "contesti", contexts),
                token, AnagraficaAppUtenteApiModel.class);
    }

    public AnagraficaAppUtenteApiModel addVehicle(String token, String plate, Integer categoryId) throws ApiException {
        // Plate and category go in the body as targa and categoria.
        return apiClient.invoke("users/me/vehicles", "POST", null, fields("targa", plate, "categoria", categoryId), token, AnagraficaAppUtenteApiModel.class);
    }

    /** Removes the vehicle from the user's vehicles. */
    public AnagraficaAppUtenteApiModel updateVehicle(String token, String vehicleKey) throws ApiException {
        return apiClient.invoke("users/me/vehicles/" + vehicleKey, "DELETE", null, null, token, AnagraficaAppUtenteApiModel.class);
    }

    public QrCodeForTransferReturnObject getQRCodeForTransfer(String token, String vehicleKey) throws ApiException {
        return apiClient.invoke("users/me/vehicles/" + vehicleKey + "/transfer", "GET", null, null, token, QrCodeForTransferReturnObject.class);
    }

    public void getRoadsideAssistanceInfoAsync(String token, String vehicleKey, ApiCallback callback) throws ApiException {
        // Unlike the other methods this one returns at once: the call is built here, and
        // executeAsync later gives callback a VehicleRoadsideAssistanceInfoForExport or the
        // failure.
        Call call = apiClient.buildCall("users/me/vehicles/" + vehicleKey + "/assistance", "GET", null, null, token, null, null);
        apiClient.executeAsync(call, VehicleRoadsideAssistanceInfoForExport.class, callback);
    }

    public void sendRoadsideAssistanceRequestAsync(String token, String vehicleKey, ApiCallback callback) throws ApiException {
        // Same path as the info request but POST with no body, answered through callback with the
        // same info type.
        Call call = apiClient.buildCall("users/me/vehicles/" + vehicleKey + "/assistance", "POST", null, null, token, null, null);
        apiClient.executeAsync(call, VehicleRoadsideAssistanceInfoForExport.class, callback);
    }

    public ContextAssociationsApiModel getContextAssociations(String token) throws ApiException {
        return apiClient.invoke("users/me/associations", "GET", null, null, token, ContextAssociationsApiModel.class);
    }

    public AnagraficaAppUtenteApiModel setServicesAssociations(String token, ContextAssociationsApiModel associations) throws ApiException {
        // The associations model, of the same type getContextAssociations returns, is sent back
        // whole as the PUT body.
        return apiClient.invoke("users/me/associations", "PUT", null, associations, token, AnagraficaAppUtenteApiModel.class);
    }

    public CompaniesGaApp getParentCompaniesForContext(String token, Integer contesto) throws ApiException {
        // queryParams takes names and values alternately, here the single pair contesto.
        return apiClient.invoke("companies/parents", "GET", ApiClient.queryParams("contesto", contesto), null, token, CompaniesGaApp.class);
    }

    // Companies and bookings

    public CompaniesGaApp getCompaniesByPosition(Integer contesto, Double lat, Double lon, Integer network) throws ApiException {
        // No token is sent: the search uses only context, coordinates and network.
        // getCompaniesByPostalCode puts cap in place of lat and lon on the same path.
        return apiClient.invoke("companies", "GET",
                ApiClient.queryParams("contesto", contesto, "lat", lat, "lon", lon, "network", network), null, null, CompaniesGaApp.class);
    }

    public CompaniesGaApp getCompaniesByPostalCode(Integer contesto, String cap, Integer network) throws ApiException {
        return apiClient.invoke("companies", "GET",
                ApiClient.queryParams("contesto", contesto, "cap", cap, "network", network), null, null, CompaniesGaApp.class);
    }

    /** The workshop the user is associated with for the context. */
    public CompaniesGaApp getCompany(String token, Integer contesto) throws ApiException {
        return apiClient.invoke("users/me/companies", "GET", ApiClient.queryParams("contesto", contesto), null, token, CompaniesGaApp.class);
    }

    public ListaInterventiForExport getInterventi(String token, Integer contesto, Long workshopId) throws ApiException {
        // The workshop and context both travel as query parameters.
        return apiClient.invoke("interventi", "GET", ApiClient.queryParams("contesto", contesto, "workshopId", workshopId),
                null, token, ListaInterventiForExport.class);
    }

    public SmartFreeSlotsApp getFreeSlots(String token, Long workshopId, Integer contesto, String vehicleKey, Integer page, List<Long> interventionIds) throws ApiException {
        // page selects one page of slots; the whole list of intervention ids is the value of the
        // single interventi parameter, and queryParams turns it into query text.
        return apiClient.invoke("slots", "GET",
                ApiClient.queryParams("workshopId", workshopId, "contesto", contesto, "veicoloKey", vehicleKey, "page", page, "interventi", interventionIds),
                null, token, SmartFreeSlotsApp.class);
    }

    public SaveReservationReturnValue saveReservation(String token, String vehicleKey, SmartFreeSlotApp slot) throws ApiException {
        // The chosen slot model is the body and the vehicle key goes in the query;
        // updateReservation sends the same inputs with PUT.
        return apiClient.invoke("bookings", "POST", ApiClient.queryParams("veicoloKey", vehicleKey), slot, token, SaveReservationReturnValue.class);
    }

    public UpdateReservationReturnValueObject updateReservation(String token, String vehicleKey, SmartFreeSlotApp slot) throws ApiException {
        return apiClient.invoke("bookings", "PUT", ApiClient.queryParams("veicoloKey", vehicleKey), slot, token, UpdateReservationReturnValueObject.class);
    }

    /** Cancels the vehicle's booking for the context and returns the user. */
    public AnagraficaAppUtenteApiModel getAnagraficaUser(String token, String vehicleKey, Integer contesto) throws ApiException {
        // The booking is picked by vehicle key and context, both in the query; exportBooking reads
        // it with GET on the same path.
        return apiClient.invoke("bookings", "DELETE", ApiClient.queryParams("veicoloKey", vehicleKey, "contesto", contesto),
                null, token, AnagraficaAppUtenteApiModel.class);
    }

    public PrenotazioneForExport exportBooking(String token, String vehicleKey, Integer contesto) throws ApiException {
        return apiClient.invoke("bookings", "GET", ApiClient.queryParams("veicoloKey", vehicleKey, "contesto", contesto),
                null, token, PrenotazioneForExport.class);
    }

    // Deadlines

    public ScadenzeAppApiModel getDeadlines(String token) throws ApiException {
        // The token alone selects whose deadlines are listed.
        return apiClient.invoke("deadlines", "GET", null, null, token, ScadenzeAppApiModel.class);
    }

    public AddDeadlineUserReturnObject addDeadlineUser(String token, ScadenzaAppApiModel deadline) throws ApiException {
        return apiClient.invoke("deadlines", "POST", null, deadline, token, AddDeadlineUserReturnObject.class);
    }

    /** The server finds the deadline by the user, its veicoloKey and its tipoScadenza. */
    public DeleteDeadlineUserReturnObject deleteDeadline(String token, ScadenzaAppApiModel deadline) throws ApiException {
        return apiClient.invoke("deadlines", "DELETE", null, deadline, token, DeleteDeadlineUserReturnObject.class);
    }

    // Notifications and promotions

    public NotificationsAppForExport getNotificationsList(String token, Integer page) throws ApiException {
        // page is the only query parameter; getPromotions pages the same way.
        return apiClient.invoke("notifications", "GET", ApiClient.queryParams("page", page), null, token, NotificationsAppForExport.class);
    }

    public AppPromotionsForExport getPromotions(String token, Integer page) throws ApiException {
        return apiClient.invoke("promotions", "GET", ApiClient.queryParams("page", page), null, token, AppPromotionsForExport.class);
    }

    public ReadNotificationReturnObject readNotification(String token, Long mittenteId, String notificationId) throws ApiException {
        // The notification id is a path segment and mittenteId travels beside it as a query
        // parameter.
        return apiClient.invoke("notifications/" + notificationId + "/read", "POST", ApiClient.queryParams("mittenteId", mittenteId),
                null, token, ReadNotificationReturnObject.class);
    }

    public ReadPromotionReturnObject readPromotion(String token, Long promoId) throws ApiException {
        // Promotion ids are Long here and in getPromotion but String in deletePromotion; either
        // way they become the same text in the path.
        return apiClient.invoke("promotions/" + promoId + "/read", "POST", null, null, token, ReadPromotionReturnObject.class);
    }

    public DeleteNotificationReturnObject deleteNotification(String token, String notificationId) throws ApiException {
        return apiClient.invoke("notifications/" + notificationId, "DELETE", null, null, token, DeleteNotificationReturnObject.class);
    }

    public DeletePromotionReturnObject deletePromotion(String token, String promoId) throws ApiException {
        return apiClient.invoke("promotions/" + promoId, "DELETE", null, null, token, DeletePromotionReturnObject.class);
    }

    /** op: 1 read, 2 unread, 3 delete. */
    public AnagraficaAppUtenteApiModel updateNotifications(String token, Integer op, List<? extends Number> ids) throws ApiException {
        // ids accepts Integer and Long lists alike; the op code and ids form the body {op, ids}.
        return apiClient.invoke("notifications/bulk", "POST", null, fields("op", op, "ids", ids), token, AnagraficaAppUtenteApiModel.class);
    }

    /** op: 1 read, 2 unread, 3 delete. */
    public AnagraficaAppUtenteApiModel updatePromotions(String token, Integer op, List<? extends Number> ids) throws ApiException {
        return apiClient.invoke("promotions/bulk", "POST", null, fields("op", op, "ids", ids), token, AnagraficaAppUtenteApiModel.class);
    }

    public NotificationAppForExport sendNotificationAnswer(String token, NotificationAnswerForImport answer) throws ApiException {
        // The answer model is the body, and a NotificationAppForExport is decoded from the reply.
        return apiClient.invoke("notifications/answers", "POST", null, answer, token, NotificationAppForExport.class);
    }

    public AppPromotionForExport getPromotion(String token, Long promoId) throws ApiException {
        return apiClient.invoke("promotions/" + promoId, "GET", null, null, token, AppPromotionForExport.class);
    }

    // Archive

    public DocumentiForExport getDocumentsList(String token, String vehicleKey) throws ApiException {
        // exportDocuments calls documents/export with the same query parameter and answer type.
        return apiClient.invoke("documents", "GET", ApiClient.queryParams("veicoloKey", vehicleKey), null, token, DocumentiForExport.class);
    }

    public DocumentiForExport exportDocuments(String token, String vehicleKey) throws ApiException {
        return apiClient.invoke("documents/export", "GET", ApiClient.queryParams("veicoloKey", vehicleKey), null, token, DocumentiForExport.class);
    }

    /** certificati: false the reports, true the certificates, null the registration document. */
    public RevisioniForExport getRevisions(String token, String vehicleKey, Boolean certificati) throws ApiException {
        // Because certificati is a Boolean, null can be passed as a third case; it goes to
        // queryParams unchanged.
        return apiClient.invoke("revisions", "GET", ApiClient.queryParams("veicoloKey", vehicleKey, "certificati", certificati),
                null, token, RevisioniForExport.class);
    }
}
