package it.galterel.yap.renrazo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.HamburgerMenuActivity;
import app.renrazo.ui.NotificationCancelListener;
import app.renrazo.ui.NotificationSwipeMenuBuilder;
import app.renrazo.ui.NotificationVerifyListener;
import app.adapter.NotificationAdapter;
import app.adapter.PromotionAdapter;
import app.task.DeleteNotificationTask;
import app.task.DeletePromoTask;
import app.task.NotificationBatchTask;
import app.task.NotificationsPageTask;
import app.task.PromotionBatchTask;
import app.task.PromotionsTask;
import app.theme.ThemeUtilsKt;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;
import io.swagger.client.model.AppPromotionForExport;
import io.swagger.client.model.NotificationAppForExport;

import it.galterel.yap.renrazo.object.ObjectResult;

import java.util.ArrayList;
import java.util.List;
import lib.core.common.support.util.PrefsUtils;
import common.support.util.params.ParamUtils;

/**
 * Shows the notifications and promotions tabs in one list and receives the callbacks of the
 * paging, delete and batch tasks for both.
 */
public class Notification2Activity extends HamburgerMenuActivity implements NotificationsPageTask.NotificationsPageListener,
                                                                            PromotionsTask.PromotionsListener,
                                                                            PromotionAdapter.PromotionListener,
                                                                            NotificationAdapter.NotificationListener,
                                                                            DeleteNotificationTask.Callback,
                                                                            DeletePromoTask.DeletePromoListener,
                                                                            NotificationBatchTask.Callback,
                                                                            PromotionBatchTask.Callback {

    public static final String TAG = Notification2Activity.class.getName();

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public NotificationAdapter notificationAdapter;
    public PromotionAdapter promotionAdapter;

    public Menu menu;
    /**
     * While true, the scroll listener starts no new page request, so a fetch already running is
     * not repeated.
     */
    public volatile boolean loading;
    public volatile boolean showingNotifications = true;
    /**
     * Next page to request for each tab, starting at 1. A value of 0 stops paging for that tab,
     * and loadNotifications/loadPromotions ignore any value of 0 or below.
     */
    public volatile int notificationsPage = 1;
    public volatile int promotionsPage = 1;
    /**
     * Set to -1 when the scroll listener finds no view to measure.
     */
    public volatile int pendingPosition = 0;
    public volatile int lastPosition = -1;

    public String token;
    public TextView emptyText;

    public LinearLayout notificationsTabLayout;
    public AppCompatImageButton notificationsTabButton;
    public LinearLayout promotionsTabLayout;
    public AppCompatImageButton promotionsTabButton;

    public BottomNavigationView bulkActionBar;
    public volatile boolean editMode;
    public volatile BulkAction bulkAction;

    public final ArrayList<NotificationAppForExport> notificationItems = new ArrayList<>();
    public final ArrayList<AppPromotionForExport> promotionItems = new ArrayList<>();
    public List<NotificationAppForExport> notifications;
    public List<AppPromotionForExport> promotions;


    /**
     * Static so callers can pass the activity in. OK hands the id to NotificationVerifyListener,
     * and Cancel goes to NotificationCancelListener.
     */
    public static void showConfirmDialog(Notification2Activity notification2Activity, int id, int titleTextResourceId, int messageResourceId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(notification2Activity);
        builder.setTitle(titleTextResourceId);
        builder.setMessage(messageResourceId);
        builder.setPositiveButton(R.string.ok, new NotificationVerifyListener(notification2Activity, id));
        builder.setNegativeButton(R.string.cancel_button, new NotificationCancelListener(notification2Activity));
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is never called, so the dispatcher fully replaces the default back
        // handling.
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout content = findViewById(R.id.bodyLayout);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_notifications, null);
        ParamUtils.addViewToLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f, content, view);

        String notificationString = getResources().getString(R.string.notification_toolbar_title);
        toolbar.setTitle(notificationString);
        // Each creation leaves edit mode and restarts both tabs from page 1.
        editMode = false;

        notificationsPage = 1;
        promotionsPage = 1;

        notificationsTabLayout = findViewById(R.id.notificationsImageButtonLayout);
        notificationsTabButton = findViewById(R.id.notificationsImageButton);
        notificationsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab switches are ignored in edit mode, so a selection cannot leak into the other
                // tab's list.
                if (editMode) return;
                setTabSelected(true);

                // A null list means this tab has never loaded, so its current page is fetched.
                // Otherwise the cached list is shown without a request.
                if (notifications == null) {
                    showingNotifications = true;
                    setTabSelected(showingNotifications);
                    loadNotifications(notificationsPage);
                } else {
                    showingNotifications = true;
                    if (notifications.size() > 0) {
                        recyclerView.setAdapter(notificationAdapter);
                        showList();
                    } else {
                        showEmptyMessage(R.string.notification_notavailable_text);
                    }
                }
            }
        });

        promotionsTabLayout = findViewById(R.id.promotionsImageButtonLayout);
        promotionsTabButton = findViewById(R.id.promotionsImageButton);
        promotionsTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) return;
                setTabSelected(false);

                if (promotions == null) {
                    showingNotifications = false;
                    setTabSelected(showingNotifications);
                    loadPromotions(promotionsPage);
                } else {
                    showingNotifications = false;
                    if (promotions.size() > 0) {
                        recyclerView.setAdapter(promotionAdapter);
                        showList();
                    } else {
                        showEmptyMessage(R.string.promo_notavailable_text);
                    }
                }
            }
        });
        emptyText = findViewById(R.id.nodocumentTextView);

        String shared_preferences_token = getString(R.string.shared_preferences_token);
        // The token read here is sent with every notifications and promotions page request.
        token = PrefsUtils.getSharedPreference(this, shared_preferences_token);

        recyclerView = findViewById(R.id.notificationRecyclerView);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        Drawable divider = ContextCompat.getDrawable(this, R.drawable.recycler_view_divider);
        // The divider is added only when the drawable resolves. Otherwise the list has no
        // separators.
        if (divider != null) {
            decoration.setDrawable(divider);
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setLayoutManager(layoutManager);
        // Loads the next page of the current tab when the list is scrolled to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition();

                // Skips the request while one is loading, or when the visible tab's page is 0 (no
                // more pages).
                if (loading
                        || (showingNotifications
                        ? notificationsPage
                        : promotionsPage) == 0) return;

                // Fires at the end of the list. For example, 10 visible + first index 40 >= 50
                // total triggers a load. The >= 0 check rejects the -1 index of an empty list.
                if ((visibleItemCount + firstVisibleItemIndex) >= totalItemCount && firstVisibleItemIndex >= 0) {
                    // Set before the request starts, so later scroll events in the same fetch
                    // return early. Paging stays blocked until something clears it.
                    loading = true;

                    // The last completely visible adapter position is stored, or -1 when there is
                    // none.
                    pendingPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                    if (showingNotifications) {
                        loadNotifications(notificationsPage);
                    } else {
                        loadPromotions(promotionsPage);
                    }
                }
            }
        });

        bulkActionBar = findViewById(R.id.notificationsBulkActionNavBar);
        bulkActionBar.setOnNavigationItemSelectedListener(new BottomNavListener(this));

        // Marks the first load as in progress, so the scroll listener cannot start a second
        // request for the same page.
        loading = true;

        new NotificationSwipeMenuBuilder(this, this, recyclerView, null);

        AnagraficaAppUtenteApiModel userInfo = AppUtils.getUserInfo(this);
        int currentNotificationCount = 0;
        int currentPromotionCount = 0;
        if (userInfo != null) {
            currentNotificationCount = userInfo.getContNotifiche();
            currentPromotionCount = userInfo.getContPromo();
        }

        // Opens the tab with more items. A tie, or missing user info (both counts 0), opens
        // notifications.
        if (currentNotificationCount >= currentPromotionCount) {
            showingNotifications = true;
            setTabSelected(showingNotifications);
            loadNotifications(notificationsPage);
        } else {
            showingNotifications = false;
            setTabSelected(showingNotifications);
            loadPromotions(promotionsPage);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notifications_menu, menu);
        return true;
    }


    /**
     * Starts a NotificationsPageTask for the given page with the stored token. A page of 0 or
     * below does nothing.
     */
    public void loadNotifications(int notificationsPage) {
        String verificationString = getResources().getString(R.string.common_validation_verify);

        boolean impossibleParamsCase = false;
        NotificationsPageTask task = null;
        if (notificationsPage > 0) {
            task = new NotificationsPageTask(this, verificationString, this);
        } else {
            impossibleParamsCase = true;
        }

        if (impossibleParamsCase) {
            return;
        }

        // Exceptions thrown while starting the task are caught and not rethrown.
        try {
            task.execute(this.token, notificationsPage);
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Same as loadNotifications, but starts a PromotionsTask.
     */
    public final void loadPromotions(int promotionsPage) {
        String verificationString = getResources().getString(R.string.common_validation_verify);

        boolean impossibleParamsCase = false;
        PromotionsTask task = null;
        if (promotionsPage > 0) {
            task = new PromotionsTask(this, verificationString, this);
        } else {
            impossibleParamsCase = true;
        }

        if (impossibleParamsCase) {
            return;
        }

        try {
            task.execute(this.token, promotionsPage);
        } catch (Exception e) {
            e.getMessage();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The edit item toggles its title between Done and Edit. Leaving edit mode also calls
        // setBulkMenuVisible(true).
        if (id == R.id.action_notification_edit) {
            if (!editMode) {
                item.setTitle(R.string.menu_item_done);
                editMode = true;
            } else {
                item.setTitle(R.string.menu_item_edit);
                editMode = false;
                setBulkMenuVisible(true);
            }

            // Only the adapter of the visible tab changes mode. Leaving edit mode clears every
            // isSelected flag, so the next edit session starts with nothing selected.
            if (this.notificationAdapter != null && this.showingNotifications) {
                notificationAdapter.selectionMode = editMode;
                if (!notificationAdapter.selectionMode) {
                    List<NotificationAppForExport> items = notificationAdapter.notifications;
                    if (items != null) {
                        for (NotificationAppForExport notification : items) {
                            notification.isSelected = false;
                        }
                    }
                }
            }
            if (this.promotionAdapter != null && !this.showingNotifications) {
                promotionAdapter.selectionMode = editMode;
                if (!promotionAdapter.selectionMode) {
                    List<AppPromotionForExport> items = promotionAdapter.promotions;
                    if (items != null) {
                        for (AppPromotionForExport promotion : items) {
                            promotion.isSelected = false;
                        }
                    }
                }
            }
            // The bulk action bar is visible only in edit mode.
            bulkActionBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
            refreshAdapter();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Kept so showEmptyMessage and showList can toggle the edit item. It is null until the
        // menu is first prepared, hence their null checks.
        this.menu = menu;
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Hides the list and the edit item, since an empty tab has nothing to edit.
     */
    public final void showEmptyMessage(int messageId) {
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setText(getString(messageId));
        recyclerView.setVisibility(View.GONE);
        if (menu != null) {
            MenuItem editItem = this.menu.findItem(R.id.action_notification_edit);
            if (editItem != null) {
                editItem.setVisible(false);
            }
        }
    }

    public final void showList() {
        emptyText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (menu != null) {
            MenuItem editItem = this.menu.findItem(R.id.action_notification_edit);
            if (editItem != null) {
                editItem.setVisible(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAdapter();
    }

    /**
     * The selected tab gets the azure background and blue tint. The other tab gets the lite azure
     * background and azure tint.
     */
    public final void setTabSelected(boolean notificationTab) {
        int azure = ThemeUtilsKt.getAzureThemeColor(this);
        int liteAzure = ThemeUtilsKt.getLiteAzureThemeColor(this);
        ColorStateList blueColor = ContextCompat.getColorStateList(this, R.color.notification_image_button_tint_blue);
        ColorStateList azureColor = ContextCompat.getColorStateList(this, R.color.notification_image_button_tint_azure);

        if (notificationTab) {
            notificationsTabLayout.setBackgroundResource(azure);
            promotionsTabLayout.setBackgroundResource(liteAzure);
            ImageViewCompat.setImageTintList(promotionsTabButton, azureColor);
            ImageViewCompat.setImageTintList(notificationsTabButton, blueColor);
        } else {
            notificationsTabLayout.setBackgroundResource(liteAzure);
            promotionsTabLayout.setBackgroundResource(azure);
            ImageViewCompat.setImageTintList(promotionsTabButton, blueColor);
            ImageViewCompat.setImageTintList(notificationsTabButton, azureColor);
        }
    }

    /**
     * Notifies only the adapter of the visible tab. Each adapter is null until its first page
     * arrives.
     */
    public final void refreshAdapter() {
        if (showingNotifications) {
            if (notificationAdapter != null) {
                notificationAdapter.notifyDataSetChanged();
            }
        } else {
            if (promotionAdapter != null) {
                promotionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Delete, read and unread are set to !visible. Select-all is set to !visible and then
     * overwritten, so it always ends up equal to visible, the opposite of the other three.
     */
    public final void setBulkMenuVisible(boolean visible) {
        MenuItem deleteItem = bulkActionBar.getMenu().findItem(R.id.action_notficatinos_bulk_delete);
        if (deleteItem != null) {
            deleteItem.setVisible(!visible);
        }
        MenuItem markReadItem = bulkActionBar.getMenu().findItem(R.id.action_notficatinos_bulk_read);
        if (markReadItem != null) {
            markReadItem.setVisible(!visible);
        }
        MenuItem markUnreadItem = bulkActionBar.getMenu().findItem(R.id.action_notficatinos_bulk_unread);
        if (markUnreadItem != null) {
            markUnreadItem.setVisible(!visible);
        }
        MenuItem toggleSelection = bulkActionBar.getMenu().findItem(R.id.action_notficatinos_bulk_select_all);
        if (toggleSelection != null) {
            toggleSelection.setVisible(!visible);
        }

        toggleSelection.setVisible(visible);
    }

    /**
     * Info dialog whose OK button only dismisses it.
     */
    public final void showDeleteSuccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.info);
        builder.setMessage(R.string.delete_action_ended_successfully);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    public enum BulkAction {
        NONE,
        READ,
        UNREAD,
        DELETE,
        ;


        /**
         * NONE falls through to default and gets an empty label. A null action throws
         * NullPointerException in the switch.
         */
        public static String getLabel(BulkAction bulkAction, Context context) {
            switch (bulkAction) {
                case READ:
                    return context.getString(R.string.notification_bulk_action_to_read);
                case UNREAD:
                    return context.getString(R.string.notification_bulk_action_to_unread);
                case DELETE:
                    return context.getString(R.string.notification_bulk_action_to_delete);
                default:
                    return "";
            }
        }
    }
}
