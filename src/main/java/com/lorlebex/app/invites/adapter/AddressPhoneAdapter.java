/*
 * Shows a list of plain strings, each an email address or phone number, one row per string, and
 * reports which string a row holds when it is tapped. The list given to the constructor is kept by
 * reference, so the row count and texts follow that list. The listener is read at click time, so
 * it may be set before or after rows are bound.
 */
package com.lorlebex.app.invites.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlebex.app.R;
import com.lorlebex.app.views.AutoResizeTextView;

import java.util.ArrayList;

public class AddressPhoneAdapter extends RecyclerView.Adapter<AddressPhoneAdapter.ContactHolder> {

    /**
     * Changes made to this list by its owner appear only after the RecyclerView is told to
     * refresh.
     */
    private ArrayList<String> mContacts;
    private OnContactClickListener mListener;

    public AddressPhoneAdapter(ArrayList<String> contacts) {
        mContacts = contacts;
    }

    public void setOnContactClickListener(OnContactClickListener onContactClickListener) {
        mListener = onContactClickListener;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_phone_address_row, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        holder.bindContact(mContacts.get(position));
    }

    @Override
    public int getItemCount() {
        return mContacts.size();
    }

    public class ContactHolder extends RecyclerView.ViewHolder {

        View mMainView;
        AutoResizeTextView mContactName;

        public ContactHolder(View itemView) {
            super(itemView);
            mContactName = itemView.findViewById(R.id.contact_name);
            mMainView = itemView;
        }

        /**
         * The click listener is replaced on every bind because a recycled holder moves to a new
         * string; the captured value is always the one this row now shows.
         */
        public void bindContact(final String addressPhone) {
            mContactName.setText(addressPhone);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before any listener is set do nothing.
                    if (mListener != null)
                        mListener.onContactClick(addressPhone);
                }
            });
        }
    }


    public interface OnContactClickListener {
        void onContactClick(String addressPhone);
    }
}
