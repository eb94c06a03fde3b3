/*
 * Requests one page of free appointment slots for a workshop and service context, then merges it
 * into the SelezionaSlotActivity2 passed as callback. Day keys collect in the activity's slotKeys
 * across pages. The new slots are grouped by day into slotModels. The adapter is then cleared and
 * refilled from every group so far: flat in context 2, otherwise as expandable day groups that
 * keep their earlier expanded state. When the first page has no slots, a message with the
 * workshop's phone or e-mail replaces the list.
 */
package app.task;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.xwray.groupie.ExpandableGroup;

import app.renrazo.ui.AppUtils;
import app.renrazo.ui.FinishIfEmptyCallback;
import app.renrazo.ui.OpenLinkClickListener;
import app.ui.items.ExpandableHeaderItem;
import app.ui.items.SlotItem;
import app.slot.model.SlotGroup;
import app.date.DateUtils;

import lib.core.common.support.util.PrefsUtils;

import io.swagger.client.ApiException;
import io.swagger.client.model.SmartFreeSlotApp;
import io.swagger.client.model.SmartFreeSlotsApp;

import it.galterel.yap.renrazo.R;
import it.galterel.yap.renrazo.SelezionaSlotActivity2;
import it.galterel.yap.renrazo.object.ObjectResult;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FreeSlotsTask extends CachedApiTask<SmartFreeSlotsApp> {

    public FreeSlotsCallback callback = null;
    /**
     * Passed as the last argument of getFreeSlots, or null when no ids were given.
     */
    public ArrayList<Long> selectedIds;


    public FreeSlotsTask(Activity activity, String message, FreeSlotsCallback callback, ArrayList<Long> selectedIds) {
        // Uses the two-argument RequestOptions without a model class, and doInBackground never
        // calls loadFromCache, so every run goes to the network.
        super(new RequestOptions(activity, message));
        this.callback = callback;
        this.selectedIds = selectedIds;

    }

    @Override
    public ObjectResult<SmartFreeSlotsApp> doInBackground(Object... objects) {

        // Five arguments are required. This check, the parses and the casts all run before the
        // try, so a short array, a non-numeric string or a wrong type is thrown out of
        // doInBackground instead of becoming an error result.
        if (objects == null || objects.length < 5) {
            throw new IllegalArgumentException("A questa chiamata occorre passare 5 parametri:\n1. contesto\n2. idofficina\n3. token\n4. vehicleKey\n5. pageString");
        }
        // Context and workshop id arrive as numeric strings such as "1" and "42", while the page
        // must arrive as a boxed Integer.
        int contesto = Integer.parseInt((String) objects[0]);
        long idOfficina = Long.parseLong((String) objects[1]);
        String token = (String) objects[2];
        String vehicleKey = (String) objects[3];
        int page = (Integer) objects[4];
        ObjectResult res;
        try {
            SmartFreeSlotsApp freeSlots;
            if (selectedIds == null) {
                freeSlots = super.apiClient.getFreeSlots(token, idOfficina, contesto, vehicleKey, page, null);
            } else {
                freeSlots = super.apiClient.getFreeSlots(token, idOfficina, contesto, vehicleKey, page, selectedIds);
            }
            res = new ObjectResult(freeSlots, 0, "");
        } catch (ApiException aex1) {
            int code = aex1.getCode();
            if (code == 0) {
                res = new ObjectResult(null, code, activity.getResources().getString(R.string.asynctask_noconnection));
            } else {

                res = ApiErrorParser.parseApiError(aex1.getResponseBody());
            }

        } catch (Exception ex1) {
            res = new ObjectResult(null, -1, ex1.getMessage());
        }

        return res;
    }


    @Override
    public void onPostExecute(ObjectResult<SmartFreeSlotsApp> object) {
        ObjectResult res = object;

        super.saveAndDismiss(res);

        if (callback != null) {

            if (res != null && res.getObject() != null) {
                SmartFreeSlotsApp slots = (SmartFreeSlotsApp) res.getObject();
                // A null slot list is treated as empty so the size check below can take the
                // no-slots branch.
                if (slots.getSmartFreeSlots() == null)
                    slots.setSmartFreeSlots(new ArrayList<SmartFreeSlotApp>());
                // Today's and tomorrow's dates in dd/MM/yyyy are later searched for inside each
                // day key, to relabel those two days.
                Calendar calendar = Calendar.getInstance();
                Date today = calendar.getTime();
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                Date tomorrow = calendar.getTime();
                DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
                String todayAsString = dateFormat.format(today);
                String tomorrowAsString = dateFormat.format(tomorrow);

                ArrayList<SlotItem> slotItems = new ArrayList<>();

                ((SelezionaSlotActivity2) callback).loadMode = slots.getNextPage();


                int max = slots.getSmartFreeSlots().size();
                if (max > 0) {
                    for (int i = 0; i < max; i++) {
                        // slotKeys keeps each distinct day key once, in the order first seen
                        // across all pages loaded so far.
                        String dayKey = DateUtils.formatDateWithWeekday(slots.getSmartFreeSlots().get(i).getData());
                        if (!((SelezionaSlotActivity2) callback).slotKeys.contains(dayKey)) {
                            ((SelezionaSlotActivity2) callback).slotKeys.add(dayKey);
                        }
                        String ora = DateUtils.formatTime(slots.getSmartFreeSlots().get(i).getOra());

                        // interval is shown in minutes below 60, so 45 gives "45" plus the minutes
                        // label. From 60 up, integer division gives whole hours: 90 gives "1" and
                        // 150 gives "2", each plus the hours label.
                        Integer interval = slots.getSmartFreeSlots().get(i).getInterval();

                        String durataString;
                        if (interval < 60) {
                            durataString = interval + " " + ((SelezionaSlotActivity2) callback).getResources().getString(R.string.selezionaslot_minuti);
                        } else {
                            durataString = String.valueOf(interval / 60) + " " + ((SelezionaSlotActivity2) callback).getResources().getString(R.string.selezionaslot_ore);
                        }

                        // The title uses the first slot of this page. Contexts 1 and 3 show its
                        // duration, context 2 shows the day title, and any other context leaves
                        // the title unchanged.
                        if (i == 0) {
                            if (((SelezionaSlotActivity2) callback).contesto == 1) {
                                ((SelezionaSlotActivity2) callback).titleTextView.setText(((SelezionaSlotActivity2) callback).getString(R.string.select_slot_title, durataString));
                            } else if (((SelezionaSlotActivity2) callback).contesto == 2) {
                                ((SelezionaSlotActivity2) callback).titleTextView.setText(((SelezionaSlotActivity2) callback).getString(R.string.select_slot_day_title));
                            } else if (((SelezionaSlotActivity2) callback).contesto == 3) {
                                ((SelezionaSlotActivity2) callback).titleTextView.setText(((SelezionaSlotActivity2) callback).getString(R.string.select_slot_title, durataString));
                            }
                        }


                        // Each SlotItem keeps its day key in its data field, which the grouping
                        // loop below matches against slotKeys.
                        slotItems.add(new SlotItem(dayKey, ora, durataString, slots.getSmartFreeSlots().get(i)));
                    }
                } else {
                    // When the adapter already holds items, an empty page stops here and skips the
                    // message and everything below.
                    if (((SelezionaSlotActivity2) callback).adapter.getItemCount() > 0) {
                        return;
                    }

                    // The opening sentence names the service for the current context.
                    String servizioLabel = AppUtils.getServiceLabel((SelezionaSlotActivity2) callback, ((SelezionaSlotActivity2) callback).contesto);

                    String messaggio = ((SelezionaSlotActivity2) callback).getString(R.string.servizio_non_disponibile_prologo_messaggio, servizioLabel);
                    String telOfficina = "";
                    String messaggioEpilogo = "";
                    boolean isTelOrEmail = false;
                    String emailOfficina = "";
                    String actionUri = "";

                    // no slots: point the user to the workshop's phone or e-mail
                    if (((SelezionaSlotActivity2) callback).officina != null) {
                        telOfficina = ((SelezionaSlotActivity2) callback).officina.getTel();
                        emailOfficina = ((SelezionaSlotActivity2) callback).officina.getEmail();
                        // getColor returns an ARGB int, and dropping the first two hex digits
                        // removes the alpha byte: ff0099cc becomes #0099cc for the HTML message
                        // text.
                        String colorString = new StringBuilder("#").append(Integer.toHexString(ContextCompat.getColor((SelezionaSlotActivity2) callback, R.color.eden_azure)).substring(2)).toString();
                        // The phone number wins when both are present; the e-mail is used only
                        // when the phone is empty.
                        if (!PrefsUtils.isEmpty(telOfficina)) {
                            messaggioEpilogo = ((SelezionaSlotActivity2) callback).getString(R.string.servizio_non_disponibile_epilogo_messaggio_telefono, colorString, telOfficina);
                            isTelOrEmail = true;
                            actionUri = "tel://" + telOfficina;
                        } else if (!PrefsUtils.isEmpty(emailOfficina)) {
                            messaggioEpilogo = ((SelezionaSlotActivity2) callback).getString(R.string.servizio_non_disponibile_epilogo_messaggio_email, colorString, emailOfficina);
                            isTelOrEmail = true;
                            actionUri = "mailto:" + emailOfficina;
                        }
                    }

                    if (((SelezionaSlotActivity2) callback).recyclerView != null)
                        ((SelezionaSlotActivity2) callback).recyclerView.setVisibility(View.GONE);
                    TextView noSlotTextView = (TextView) ((SelezionaSlotActivity2) callback).findViewById(R.id.noSlotTextView);
                    noSlotTextView.setVisibility(View.VISIBLE);


                    // When the workshop is null or has neither phone nor e-mail, the closing
                    // sentence is empty and the click listener gets false and an empty URI.
                    noSlotTextView.setText(AppUtils.fromHtml(messaggio + " " + messaggioEpilogo));
                    noSlotTextView.setOnClickListener(new OpenLinkClickListener((SelezionaSlotActivity2) callback, isTelOrEmail, actionUri));


                }

                // Only this page's items are matched against all keys collected so far. A key from
                // an earlier page with no new slots yields an empty list and adds no group. A day
                // whose slots span two pages gets one group per page.
                for (int i = 0; i < ((SelezionaSlotActivity2) callback).slotKeys.size(); i++) {
                    ArrayList<SlotItem> slitmsOfWeekDay = new ArrayList<>();
                    for (int j = 0; j < slotItems.size(); j++) {
                        if (((SelezionaSlotActivity2) callback).slotKeys.get(i).contentEquals(slotItems.get(j).data)) {
                            slitmsOfWeekDay.add(slotItems.get(j));
                        }
                    }

                    String displayKey = ((SelezionaSlotActivity2) callback).slotKeys.get(i);

                    // A key containing today's date shows the today label, and one containing
                    // tomorrow's date shows the tomorrow label. Any other key keeps its formatted
                    // date.
                    if (displayKey.contains(todayAsString)) {
                        displayKey = ((SelezionaSlotActivity2) callback).getResources().getString(R.string.selezionaslot_today);
                    } else if (displayKey.contains(tomorrowAsString)) {
                        displayKey = ((SelezionaSlotActivity2) callback).getResources().getString(R.string.selezionaslot_tomorrow);
                    }

                    if (slitmsOfWeekDay.size() > 0) {
                        SlotGroup group = new SlotGroup(displayKey, slitmsOfWeekDay);
                        ((SelezionaSlotActivity2) callback).slotModels.add(group);
                    }
                }


                ((SelezionaSlotActivity2) callback).adapter.clear();
                ((SelezionaSlotActivity2) callback).checkedInterventi.clear();

                // remember which groups were expanded before rebuilding them
                if (((SelezionaSlotActivity2) callback).slotItems.size() > 0) {
                    // Expanded states are saved by position, before slotItems is cleared below.
                    for (ExpandableGroup group : ((SelezionaSlotActivity2) callback).slotItems) {
                        ((SelezionaSlotActivity2) callback).checkedInterventi.add(group.isExpanded());
                    }
                }

                ((SelezionaSlotActivity2) callback).slotItems.clear();

                // selection mode 2 lists the slots without day groups
                if (((SelezionaSlotActivity2) callback).contesto == 2) {
                    // Context 2 adds every slot of every group directly, so slotItems stays empty
                    // and no expanded state is saved for the next page.
                    for (SlotGroup group : ((SelezionaSlotActivity2) callback).slotModels) {
                        for (SlotItem slotItem : group.items) {
                            ((SelezionaSlotActivity2) callback).adapter.add(slotItem);
                        }
                    }
                } else {
                    // Expanded state is restored by position. Saved states [false, true] with
                    // three groups now give false, true and then false. With no saved state, the
                    // first group opens and the rest stay closed.
                    int groupIndex = 0;

                    for (SlotGroup group : ((SelezionaSlotActivity2) callback).slotModels) {
                        ExpandableGroup g;

                        if (groupIndex == 0) {
                            if (((SelezionaSlotActivity2) callback).checkedInterventi.size() == 0) {
                                g = new ExpandableGroup(new ExpandableHeaderItem(group.name), true);
                            } else {
                                g = new ExpandableGroup(new ExpandableHeaderItem(group.name), (((SelezionaSlotActivity2) callback).checkedInterventi.get(0)));
                            }
                        } else {
                            if (((SelezionaSlotActivity2) callback).checkedInterventi.size() > 0 && ((SelezionaSlotActivity2) callback).checkedInterventi.size() > groupIndex) {
                                g = new ExpandableGroup(new ExpandableHeaderItem(group.name), ((SelezionaSlotActivity2) callback).checkedInterventi.get(groupIndex));
                            } else {
                                g = new ExpandableGroup(new ExpandableHeaderItem(group.name), false);
                            }
                        }

                        groupIndex++;

                        for (SlotItem slotItem : group.items) {
                            g.add(slotItem);
                        }

                        ((SelezionaSlotActivity2) callback).slotItems.add(g);
                    }


                    // The groups are added only after all of them are built, in slotModels order.
                    for (ExpandableGroup g : ((SelezionaSlotActivity2) callback).slotItems) {
                        ((SelezionaSlotActivity2) callback).adapter.add(g);
                    }
                }

                ((SelezionaSlotActivity2) callback).adapter.notifyDataSetChanged();

            } else {
                // These defaults apply when there is no result: the generic error title and the
                // no-connection body.
                String errMsgTitle = ((SelezionaSlotActivity2) callback).getString(R.string.error);
                String errMsgBody = ((SelezionaSlotActivity2) callback).getString(R.string.asynctask_noconnection);

                if (res != null) {
                    errMsgBody = res.getMessage();
                    int errorCode = res.getErrorcode();
                    // 401 and 403 return early, so the dialog below is never shown for them.
                    if (errorCode == 401) {
                        ((SelezionaSlotActivity2) callback).handleErrorResponse(null, res.getMessage(), res.getErrorcode());
                        return;
                    } else if (errorCode == 403) {
                        ((SelezionaSlotActivity2) callback).handleForbidden();
                        return;
                    }
                }

                // Every other error code, and the null-result case, end in this cancelable dialog.
                AppUtils.showCancelableMessageDialog(errMsgTitle, errMsgBody, (SelezionaSlotActivity2) callback, new FinishIfEmptyCallback((SelezionaSlotActivity2) callback), false);
            }
        }

    }

    /**
     * Declares no methods; the task treats the callback as a SelezionaSlotActivity2 and reads and
     * writes its fields directly.
     */
    public interface FreeSlotsCallback {
    }
}
