/*
 * Dialog that shows the user's own id and copies it to the clipboard. The id is read from
 * preferences when the view is created and handed to the view model together with this fragment as
 * its handler, so the layout's copy action calls back here. The dialog closes after copying.
 */
package com.lorlebex.app.invites.fragments;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.app.R;
import com.lorlebex.app.databinding.MyLorlebexFragmentBinding;
import com.lorlebex.app.invites.handlers.MyLorlebexIdHandler;
import com.lorlebex.app.invites.viewmodels.MyLorlebexIdViewModel;
import com.lorlebex.app.utils.PreferencesUtils;

public class MyLorlebexIdFragment extends DialogFragment implements MyLorlebexIdHandler {

    private MyLorlebexFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.my_lorlebex_fragment, container, false);
        View view = binding.getRoot();
        binding.setViewModel(new MyLorlebexIdViewModel(PreferencesUtils.getLorlebexID(getActivity()), this));
        return view;
    }

    @Override
    public void copyIDtoClipboard(View b) {
        android.content.ClipboardManager clipMan = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text the id view currently shows rather than rereading preferences, under a
        // fixed clip label.
        android.content.ClipData clip = android.content.ClipData.newPlainText("label",binding.myLorlebexId.getText().toString());
        clipMan.setPrimaryClip(clip);

        // Dismissed only after the clip has been set.
        dismiss();
    }
}
