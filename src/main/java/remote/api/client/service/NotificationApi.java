/*
 * Fetches one notification on the caller's thread through ApiClient.invoke and decodes the JSON
 * answer into NotificationAppForExport.
 */
package remote.api.client.service;

import io.swagger.client.ApiException;
import io.swagger.client.model.NotificationAppForExport;

import remote.service.client.ApiClient;

/**
 * Notification calls of the app's REST API, over the same ApiClient as AutomobilistaApi.
 */
public class NotificationApi {

    public ApiClient apiClient;

    public NotificationApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public NotificationAppForExport getNotification(String token, Long parentId, String notificationId) throws ApiException {
        // buildCall splits the path on '/', so notificationId becomes its own segment. A null
        // parentId leaves the query out; 42 gives ?parentId=42. A non-2xx status throws
        // ApiException.
        return apiClient.invoke("notifications/" + notificationId, "GET", ApiClient.queryParams("parentId", parentId),
                null, token, NotificationAppForExport.class);
    }
}
