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

import io.swagger.client.model.AppPromotionForExport;
import io.swagger.client.model.VeicoloForExport;

import it.galterel.yap.renrazo.Notification2Activity;
import it.galterel.yap.renrazo.PromoDetailActivity;
import it.galterel.yap.renrazo.R;

import java.util.List;

/**
 * This is the adapter for the recycler view loading the promotions.
 * For each promotion it displays some text views and a check box.
 */
public class PromotionAdapter extends RecyclerView.Adapter {
   
    public final Activity activity;
    // the locally conserved promotions
    public List<AppPromotionForExport> promotions;
    /**
     * When true, rows show their check boxes, and clicks toggle the selection instead of opening
     * the detail.
     */
    public boolean selectionMode = false;

    
    /**
     * Has no methods. The holder casts the listener to Notification2Activity, so it must be an
     * instance of that activity.
     */
    public interface PromotionListener {
    }

    // the caller activity that listen to user interaction on this adapter
    public final PromotionListener listener;

 
    public PromotionAdapter(Activity activity, List<AppPromotionForExport> proms, PromotionListener listener, boolean selectionMode) {
    	
        this.activity = activity;
        this.promotions = proms;
        this.listener = listener;
        this.selectionMode = selectionMode;
    }

    @Override
    public int getItemCount() {
        return promotions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	
        // onCreateViewHolder only ever creates PromotionHolder, so the cast holds.
        final PromotionHolder childHolder = (PromotionHolder) holder;
        
        final AppPromotionForExport promotionForExport = promotions.get(position);

        
        if (promotionForExport != null) {

            childHolder.titleView.setText(promotionForExport.getTesto());
            childHolder.senderView.setText(promotionForExport.getMittente());

            childHolder.dateView.setText(
                    DateUtils.formatDate(promotionForExport.getDataInvio().getDatePartToDate()));
          
    		childHolder.checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
    		// The check state comes from the model, so a recycled holder shows this promotion's
    		// selection.
    		childHolder.checkBox.setChecked(promotionForExport.isSelected);

    		// No key is passed. The subtitle shows only if findVehicleByKey returns a vehicle for
    		// a null key.
    		VeicoloForExport vehicle = AppUtils.findVehicleByKey(activity, null);
    		
            if (vehicle != null) {
            	String text = AppUtils.getVehicleSubtitle(activity, vehicle);
            	childHolder.brandModelView.setText(text);
            	childHolder.brandModelView.setVisibility(View.VISIBLE);
            } else {
            	childHolder.brandModelView.setVisibility(View.GONE);
            }
            
            // Unread promotions get a bold title.
            if (promotionForExport.getRead() == false) {
                childHolder.titleView.setTypeface(null, Typeface.BOLD);
            } else {
                childHolder.titleView.setTypeface(null, Typeface.NORMAL);
            }
        }
        
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent supplies layout params only. RecyclerView attaches the row itself.
        return new PromotionHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listchildrowpromo, viewGroup, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This is an inner class that represents one item of the Adapter.
     * For each promotion it shows the text, the sender, the date, the brand of the linked car and a check box.
     */
    public class PromotionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    	
    	public PromotionHolder(View promotion) {
            super(promotion);

            // click event listener for a promotion entry
            promotion.setOnClickListener(this);

            titleView = (TextView) promotion.findViewById(R.id.promotionListRowTitleTextView);
            senderView = (TextView) promotion.findViewById(R.id.promotionListRowSenderTextView);
            dateView = (TextView) promotion.findViewById(R.id.promotionListRowDateTextView);
            brandModelView = (TextView)promotion.findViewById(R.id.promotionListRowBrandAndModelTextView);
            checkBox = (CheckBox)promotion.findViewById(R.id.promotionListRowCheckBox);

            if (checkBox != null) {
                // Stores the selection in the model. It then scans the activity's promotions list,
                // and the bulk menu stays visible only while none of them is selected.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton chkbox, boolean checked) {
                    	
                        // this is the object that belongs to the item
                        int position = getAdapterPosition();
                        promotions.get(position).isSelected = checked;
                        
                        if(listener != null) {

                        	Notification2Activity activity = (Notification2Activity)listener;
                        	
                        	boolean enabled = false;
                            for(AppPromotionForExport promotion: activity.promotions) { 
                            	if (promotion.isSelected) {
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

        public final TextView titleView;
        public final TextView senderView;
        public final TextView dateView;
        public final TextView brandModelView;
        public CheckBox checkBox;

        /**
         * Display details of a promotion on click, or invert its selection in multi selection mode.
         * @param itemView is the reference to the UI widget triggering the fire of this event
         */
        @Override
        public void onClick(View itemView) {

            int adapterPosition = getAdapterPosition();
            AppPromotionForExport promotion = promotions.get(adapterPosition);

            // getRead is checked before setRead(TRUE). So the read endpoint is requested only when
            // the promotion was still unread at the first open.
            if (selectionMode == false) {

                Activity promotionActivity = (Notification2Activity) listener;
                try {
                    Intent intent = new Intent(promotionActivity.getBaseContext(), PromoDetailActivity.class);
                    intent.putExtra(promotionActivity.getString(R.string.bundle_extra_appPromotionForExport), promotion);
                    // set this flag so that we can send mark as read only the first time.
                    intent.putExtra(promotionActivity.getString(R.string.bundle_extra_call_read_endpoint),
                            !promotion.getRead());
                    promotion.setRead(Boolean.TRUE);
                    promotionActivity.startActivity(intent);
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
