/*
 * Overrides only getLayoutId, so it differs from AppGalvaRex just in the layout id it returns.
 */
package app.galvarex;

import it.galterel.yap.renrazo.R;

/**
 * The home-screen widget the manifest declares: AppGalvaRex on the widget_app_galvarex layout.
 */
public class AppGalvaRexWidget extends AppGalvaRex
{

	@Override
	public int getLayoutId()
	{
		return R.layout.widget_app_galvarex;
	}

}
