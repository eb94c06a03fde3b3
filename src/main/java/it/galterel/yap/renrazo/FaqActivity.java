/*
 * Builds the FAQ screen inside the hamburger menu layout and starts a FaqsTask to load the
 * entries, with this activity as its callback. The list uses a Groupie adapter laid out by a
 * GridLayoutManager with gray dividers, and two theme colours are read once when the activity is
 * created.
 */
package it.galterel.yap.renrazo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.xwray.groupie.GroupAdapter;

import app.renrazo.ui.HamburgerMenuActivity;
import app.task.FaqsTask;
import app.theme.ThemeUtilsKt;

import it.galterel.yap.renrazo.object.Faq;

import java.util.ArrayList;

public class FaqActivity extends HamburgerMenuActivity implements FaqsTask.FaqsCallback {

	public RecyclerView faqRecyclerView;
	public GroupAdapter faqAdapter;
	/**
	 * Read in onCreate from the current theme.
	 */
	public int liteAzureThemeColor;
	public int blueThemeColor;
	public ArrayList<Faq> faqs = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		liteAzureThemeColor = ThemeUtilsKt.getLiteAzureThemeColor(this);
		blueThemeColor = ThemeUtilsKt.getBlueThemeColor(ThemeUtilsKt.getCurrentTheme(this));

		LinearLayout bodyLayout = findViewById(R.id.bodyLayout);
		View layout = getLayoutInflater().inflate(R.layout.activity_faq, null);
		// Full size and weight 1 make the FAQ content fill the body under the toolbar.
		bodyLayout.addView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0F));

		String title = getResources().getString(R.string.faq_toolbar_title);
		toolbar.setTitle(title);

		faqRecyclerView = findViewById(R.id.faqRecyclerView);
		LinearLayoutManager layoutManager;

		faqAdapter = new GroupAdapter();
		// The grid's span count is taken from the adapter; GridLayoutManager extends
		// LinearLayoutManager, so it fits the variable type and gives the divider an orientation.
		layoutManager = new GridLayoutManager(this, faqAdapter.getSpanCount());
		faqRecyclerView.setAdapter(faqAdapter);

		DividerItemDecoration itemDecoration = new DividerItemDecoration(faqRecyclerView.getContext(), layoutManager.getOrientation());

		Drawable drawableDivider = ContextCompat.getDrawable(this, R.drawable.recycler_view_divider_gray);
		// The divider is added only when the drawable resolves.
		if (null != drawableDivider) {
			itemDecoration.setDrawable(drawableDivider);
			faqRecyclerView.addItemDecoration(itemDecoration);
		}

		faqRecyclerView.setLayoutManager(layoutManager);

		String message = getResources().getString(R.string.common_validation_verify);
		try {
			// The loading message is passed to the task, and the loaded FAQs come back to this
			// activity.
			new FaqsTask(this, message, this).execute();
		} catch (Exception e) {
			e.getMessage();
		}
	}
}
