/*
 * Handles the two buttons of the bottom sheet opened from the drawer's network-list entry. The
 * first button starts AziendaListActivity at once with the drawer flag and the user's network. The
 * second asks for a number in a TextInputDialogFragment. It starts the same list filtered by that
 * code only after the code passes the regex from remote config.
 */
package app.renrazo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.dialog.TextInputDialogFragment;
import app.ui.sheet.DualChoiceSheet;

import remoteconfig.RemoteConfigReader;

import io.swagger.client.model.AnagraficaAppUtenteApiModel;

import it.galterel.yap.renrazo.AziendaListActivity;
import it.galterel.yap.renrazo.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HomeBottomSheetListener implements DualChoiceSheet.ChoiceListener {
    public final HamburgerMenuActivity host;
    /**
     * Profile the listener was built with; both choices read its network, so it must be non-null,
     * and onCreate only builds this listener from a non-null profile.
     */
    public final AnagraficaAppUtenteApiModel userModel;

    public HomeBottomSheetListener(HamburgerMenuActivity host, AnagraficaAppUtenteApiModel userModel){
        this.host = host;
        this.userModel = userModel;
    }

    @Override
    public void onChoice(View v) {
        // Switches on the id of the tapped button; any other id is ignored.
        switch (v.getId()) {
            case R.id.bottomSheetDualChoiceFirstButton: {
                Intent intent = new Intent(host.getBaseContext(), AziendaListActivity.class);
                intent.putExtra(host.getString(R.string.bundle_extra_search_workshop_show_drawer), true);
                intent.putExtra(host.getString(R.string.bundle_extra_search_workshop_network), userModel.getNetwork());

                host.startActivity(intent);
                break;
            }
            case R.id.bottomSheetDualChoiceSecondButton: {
                FragmentManager fragmentManager = host.getSupportFragmentManager();
                TextInputDialogFragment dialog = new TextInputDialogFragment();

                Bundle args = new Bundle();
                args.putInt(TextInputDialogFragment.TITLE_KEY, R.string.search_workshop_by_cap_dialog_text);
                args.putInt(TextInputDialogFragment.LABEL_KEY, R.string.search_workshop_by_cap__dialog_label);
                // Numeric keyboard; the regex in onConfirm still decides what is accepted.
                args.putInt(TextInputDialogFragment.KEYBOARD_TYPE_KEY, InputType.TYPE_CLASS_NUMBER);
                dialog.setArguments(args);

                dialog.listener = new TextInputDialogFragment.TextInputListener() {
                    @Override

                    public void onConfirm(String input) {
                        // The pattern is read from remote config on each confirm, and matches()
                        // requires the whole input to fit it, not just a part. For example, a
                        // five-digit pattern rejects both "1234" and "123456".
                        Matcher m = Pattern.compile(RemoteConfigReader.getCapRegex(host.getBaseContext())).matcher(input);
                        if (m.matches()) {
                            Intent intent = new Intent(host.getBaseContext(), AziendaListActivity.class);
                            intent.putExtra(host.getString(R.string.bundle_extra_search_workshop_by_cap), input);
                            intent.putExtra(host.getString(R.string.bundle_extra_search_workshop_network), userModel.getNetwork());

                            host.startActivity(intent);
                        } else {
                            // A rejected code shows an error dialog and no search starts.
                            AppUtils.showCancelableMessageDialog(host.getString(R.string.error), host.getString(R.string.invalid_cap), host, null, false);
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                };


                dialog.show(fragmentManager, dialog.getTag());
                break;
            }
        }
    }

}
