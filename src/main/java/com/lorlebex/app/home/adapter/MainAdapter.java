/*
 * Shows one row per contact with its name and the number of messages attached to it, and turns
 * taps into calls on OnLorlebexContactActionListener. The adapter and every holder share
 * mMultiMode and mSelected: a long press turns multi mode on and selects that contact, and after
 * that a tap toggles a contact instead of opening it. Each toggle redraws every row and reports a
 * copy of the selection. cancelMultiMode is the only way to leave multi mode.
 */
package com.lorlebex.app.home.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlebex.app.R;
import com.lorlebex.app.model.LorlebexContactModel;
import com.lorlebex.app.views.AutoResizeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a contact with the number of messages waiting from it. A long press starts multi-select
 * with that contact; in multi-select a tap toggles a contact instead of opening it.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ContactHolder> {

    /**
     * The list passed to the constructor is kept as it is, so changes the caller makes show after
     * the next notify.
     */
    private final List<LorlebexContactModel> mContacts;
    /**
     * Holds lorlebex ids, not models. toggle removes an id before it would add it, so no id is
     * ever listed twice.
     */
    private final List<String> mSelected = new ArrayList<>();
    /**
     * Set only by a long press and cleared only by cancelMultiMode. Deselecting every contact
     * leaves it on.
     */
    private boolean mMultiMode;
    private OnLorlebexContactActionListener mListener;

    public MainAdapter(List<LorlebexContactModel> contacts) {
        mContacts = contacts;
    }

    public void setOnLorlebexActionListener(OnLorlebexContactActionListener listener) {
        mListener = listener;
    }

    public void cancelMultiMode() {
        mMultiMode = false;
        mSelected.clear();
        notifyDataSetChanged();
        if (mListener != null) {
            // Reports an empty selection so the host sees that nothing is selected any more.
            mListener.onContactSelected(new ArrayList<String>());
        }
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_main_row, parent, false);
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

    private void toggle(LorlebexContactModel contact) {
        // List.remove returns false when the id was absent, and only then is it added. Example:
        // with [a] selected, toggling a gives [], and toggling b then gives [b].
        if (!mSelected.remove(contact.getLorlebexId())) {
            mSelected.add(contact.getLorlebexId());
        }
        // A full redraw, because the selection sets the background of whichever rows are on
        // screen.
        notifyDataSetChanged();
        if (mListener != null) {
            // Hands over a copy, so later toggles do not change a list the listener has kept.
            mListener.onContactSelected(new ArrayList<>(mSelected));
        }
    }

    public class ContactHolder extends RecyclerView.ViewHolder {

        AutoResizeTextView mContactName;
        TextView mMessageCount;

        public ContactHolder(View itemView) {
            super(itemView);
            mContactName = itemView.findViewById(R.id.contact_name);
            mMessageCount = itemView.findViewById(R.id.message_count);
        }

        public void bindContact(final LorlebexContactModel contact) {
            mContactName.setText(contact.getName());
            int count = contact.getMessages().size();
            // A count of zero shows a blank rather than "0".
            mMessageCount.setText(count > 0 ? String.valueOf(count) : "");
            boolean selected = mSelected.contains(contact.getLorlebexId());
            // 0 is a fully transparent colour, which clears any highlight left on a recycled row.
            itemView.setBackgroundColor(selected ? ContextCompat.getColor(itemView.getContext(), R.color.unread_message_color) : 0);

            // Listeners are set again on every bind because holders are recycled, and each one has
            // to capture the contact it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMultiMode) {
                        toggle(contact);
                    } else if (mListener != null) {
                        mListener.onContactClick(contact);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press while already in multi mode changes nothing.
                    if (!mMultiMode) {
                        mMultiMode = true;
                        toggle(contact);
                        if (mListener != null) {
                            mListener.onContactLongClick(contact);
                        }
                    }
                    // Returning true consumes the long press, so a normal click does not fire
                    // after it.
                    return true;
                }
            });
            itemView.findViewById(R.id.rename_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onContactRename(contact);
                    }
                }
            });
            itemView.findViewById(R.id.remove_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onContactRemove(contact);
                    }
                }
            });
        }
    }

    public interface OnLorlebexContactActionListener {
        void onContactClick(LorlebexContactModel lorlebexContactModel);
        void onContactRename(LorlebexContactModel lorlebexContactModel);
        void onContactRemove(LorlebexContactModel lorlebexContactModel);
        void onContactLongClick(LorlebexContactModel lorlebexContactModel);
        void onContactSelected(List<String> lorlebexIds);
    }
}
