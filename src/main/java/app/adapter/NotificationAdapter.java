package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.renrazo.ui.AppUtils;
import app.date.DateUtils;

import io.swagger.client.model.NotificationAppForExport;
import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.Notification2Activity;
import it.galterel.yap.renrazo.NotificationDetailActivity;
import it.galterel.yap.renrazo.R;

import java.util.List;

/**
 * This is the adapter for the recycler view loading the notifications in the notification activities.
 * For each notification it displays some text views, a check box and an image.
 */
public class NotificationAdapter extends RecyclerView.Adapter {
   
    public final Activity activity;
    // the locally conserved notifications
    public List<NotificationAppForExport> notifications;
    
    /**
     * When true, every row shows its check box, and a click toggles the selection instead of
     * opening the detail.
     */
    public boolean selectionMode = false;
    
    /**
     * Has no methods. The holder casts the listener to Notification2Activity, so it must be an
     * instance of that activity.
     */
    public interface NotificationListener {
    }
    
    // the caller activity
    public final NotificationListener listener;

 
    public NotificationAdapter(Activity activity, List<NotificationAppForExport> notifications, NotificationListener listener, boolean selectionMode) {
        this.activity = activity;
        this.notifications = notifications;
        this.listener = listener;
        this.selectionMode = selectionMode;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	
        final NotificationHolder childHolder = (NotificationHolder) holder;
        
        final NotificationAppForExport notificationForExport = notifications.get(position);

        
        // A null entry leaves the holder's views as they were.
        if (notificationForExport != null) {

            childHolder.titleView.setText(notificationForExport.getTesto());
            childHolder.senderView.setText(notificationForExport.getMittente());

	    	// getDataInvio must be non-null for every non-null notification.
	    	childHolder.dateView.setText(
	    			DateUtils.formatDate(notificationForExport.getDataInvio().getDatePartToDate()));

    		childHolder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
    		// The check state is taken from the model, so a recycled holder shows this item's
    		// selection.
    		childHolder.checkBox.setChecked(notificationForExport.isSelected);

            // the vehicle the notification refers to gives the subtitle of the row
        	String veicoloKey = notificationForExport.getVeicoloKey();
    		VeicoloForExport vehicle = AppUtils.findVehicleByKey(activity, veicoloKey);
            
            if (vehicle != null) {
            	String text = AppUtils.getVehicleSubtitle(activity, vehicle);
            	childHolder.brandModelView.setText(text);
            	childHolder.brandModelView.setVisibility(View.VISIBLE);
            } else {
            	childHolder.brandModelView.setVisibility(View.GONE);
            }
            
            // Unread notifications get a bold title.
            if (notificationForExport.getLetto() == false)
                childHolder.titleView.setTypeface(null, Typeface.BOLD);
            else
                childHolder.titleView.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed only for layout params. RecyclerView attaches the view itself,
        // hence attachToRoot false.
        return new NotificationHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listchildrownotification, viewGroup, false));
    
    }

    /**
     * Ids are positions, so they follow the order of the list, not the notification.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This is an inner class that represents one item of the Adapter.
     * For each notification it shows the text, the sender, the date, the brand of the linked car and a check box.
     */
    public class NotificationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    	
    	
    	public NotificationHolder(View notification) {
        	
            super(notification);

            // click event listener for a notification entry
            notification.setOnClickListener(this);

            titleView = (TextView) notification.findViewById(R.id.notificationListRowTitleTextView);
            senderView = (TextView) notification.findViewById(R.id.notificationListRowSenderTextView);
            dateView = (TextView) notification.findViewById(R.id.notificationListRowDateTextView);
            brandModelView = (TextView)notification.findViewById(R.id.notificationListRowBrandAndModelTextView);
            checkBox = (CheckBox)notification.findViewById(R.id.notificationListRowCheckBox);

            if (checkBox != null) {
                // Writes the selection into the model. It then scans the activity's own
                // notifications list, not this adapter's. The bulk menu is visible only while no
                // notification there is selected.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton chkbox, boolean checked) {
                    	
                        // this is the object that belongs to the item
                        int position = getAdapterPosition();
                        notifications.get(position).isSelected = checked;
                        
                        if(listener != null) {

                        	Notification2Activity activity = (Notification2Activity)listener;
                        	
                        	boolean enabled = false;
                            for(NotificationAppForExport notification: activity.notifications) { 
                            	if (notification.isSelected) {
                            		enabled = true;
                            		break;
                            	}
                            }
                        	
                        	activity.setBulkMenuVisible(!enabled);
                        }


                    }
                });
            }

        }

        public TextView titleView;
        public TextView senderView;
        public TextView dateView;
        public TextView brandModelView;
        public CheckBox checkBox;

        /**
         * Display details of a notification, or invert its selection in multi selection mode.
         * @param itemView is the reference to the UI widget triggering the fire of this event
         */
        @Override
        public void onClick(View itemView) {

            int adapterPosition = getAdapterPosition();
            NotificationAppForExport notification = notifications.get(adapterPosition);

            // The read flag is computed before setLetto(TRUE). So the detail screen is told to
            // call the read endpoint only on the first open of an unread notification. Swapping
            // these two steps would always send false.
            if (selectionMode == false) {

                Activity notificationActivity = (Notification2Activity) listener;
                try {
                    Intent intent = new Intent(notificationActivity.getBaseContext(), NotificationDetailActivity.class);
                    intent.putExtra(notificationActivity.getString(R.string.bundle_extra_notificationAppForExport), notification);
                    // set this flag so that we can send mark as read only the first time.
                    intent.putExtra(notificationActivity.getString(R.string.bundle_extra_call_read_endpoint),
                            !notification.getLetto());
                    notification.setLetto(Boolean.TRUE);
                    notificationActivity.startActivity(intent);
                } catch (Exception e) {
                    e.getMessage();
                }

            } else {
            	// if it's in multi selection mode just invert the selection.
        		checkBox.setChecked(!checkBox.isChecked());
            }
        }
    }
    
}
