/*
 * Lists device contacts behind a fixed first row that starts social sharing, so adapter position p
 * shows contact p − 1. With three contacts, getItemCount gives 4: position 0 is the sharing row
 * and positions 1 to 3 show contacts 0 to 2. setContacts swaps the whole list and redraws every
 * row. Taps go to the listener, split between the sharing row and the contact rows.
 */
package com.lorlebex.app.invites.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.app.R;
import com.lorlebex.app.model.DeviceContactModel;
import com.lorlebex.app.views.AutoResizeTextView;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactHolder> {

    private List<DeviceContactModel> mContacts;
    private OnContactClickListener mListener;

    public ContactAdapter(ArrayList<DeviceContactModel> contacts) {
        mContacts = contacts;
    }

    public void setOnContactClickListener(OnContactClickListener onContactClickListener) {
        mListener = onContactClickListener;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_contact_row, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        // Position 0 has no contact, so it binds null and bindContact must not read the model
        // there.
        DeviceContactModel deviceContactModel = null;
        if(position != 0){
            deviceContactModel = mContacts.get(position - 1);
        }
        holder.bindContact(position, deviceContactModel);
    }

    @Override
    public int getItemCount() {
        // The extra one is the sharing row, so an empty contact list still yields one row.
        return mContacts.size() + 1;
    }

    public void setContacts(List<DeviceContactModel> contacts) {
        mContacts = contacts;
        // The new list may differ anywhere, so every row is rebound.
        notifyDataSetChanged();
    }

    public class ContactHolder extends RecyclerView.ViewHolder {

        View mMainView;
        AutoResizeTextView mContactName;

        public ContactHolder(View itemView) {
            super(itemView);
            mContactName = itemView.findViewById(R.id.contact_name);
            mMainView = itemView;
        }

        public void bindContact(final int position, final DeviceContactModel deviceContactModel) {
            if(position == 0){
                mContactName.setText(R.string.social_sharing);
            }else{
                mContactName.setText(deviceContactModel.getName());
            }
            // Replaced on each bind so a recycled holder reports its current position and contact,
            // not those of a row it showed earlier.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null){
                        if(position == 0){
                            mListener.onSocialSharing();
                        }else{
                            mListener.onContactClick(deviceContactModel);
                        }
                    }
                }
            });
        }
    }


    public interface OnContactClickListener {
        void onContactClick(DeviceContactModel contact);
        void onSocialSharing();
    }
}
