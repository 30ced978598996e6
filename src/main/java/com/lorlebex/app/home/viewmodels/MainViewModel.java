/*
 * Keeps the main screen's state. getMessages fetches the user's messages from the server on a new
 * thread and handles the reply on the main thread. If the sender is a local contact, the contact
 * store records the message; if not, the message goes into mUnreadMessages. refreshData then
 * reloads the contacts from the DAO and attaches to each one the messages from the last fetch that
 * share its id. Finally it pushes the list to the handler and refreshes the bindings.
 */
package com.lorlebex.app.home.viewmodels;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import com.lorlebex.app.BR;
import com.lorlebex.app.LorlebexApplication;
import com.lorlebex.app.home.handlers.MainHandler;
import com.lorlebex.app.model.LorlebexContactModel;
import com.lorlebex.app.model.MessageModel;
import com.lorlebex.app.model.MessagesModel;
import com.lorlebex.app.persistance.LorlebexContactDAO;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Main screen state: the contacts from the local store, each with the messages the server holds
 * from it, the messages from senders who are not contacts, and the multi-send selection.
 */
public class MainViewModel extends BaseObservable {
    private final MainHandler mHandler;
    private final LorlebexContactDAO mContactDAO;
    private final String mMyLorlebexId;

    private List<LorlebexContactModel> mContacts = new ArrayList<>();
    private List<MessageModel> mMessages = new ArrayList<>();
    /**
     * Given an empty list in the constructor, so getUnreadMessagesCount returns 0 before the first
     * fetch instead of failing.
     */
    private MessagesModel mUnreadMessages = new MessagesModel();
    private List<String> mSelected = new ArrayList<>();

    public MainViewModel(MainHandler handler, LorlebexContactDAO contactDAO, String myLorlebexId) {
        mHandler = handler;
        mContactDAO = contactDAO;
        mMyLorlebexId = myLorlebexId;
        mUnreadMessages.setMessages(new ArrayList<MessageModel>());
    }

    public void refreshData() {
        // The DAO is opened just for this read and closed again before the matching starts.
        mContactDAO.open();
        mContacts = mContactDAO.getAllContacts();
        mContactDAO.close();
        // Compares every contact with every message. Example: 4 contacts and 10 messages give 40
        // id comparisons.
        for (LorlebexContactModel contact : mContacts) {
            for (MessageModel message : mMessages) {
                if (contact.getLorlebexId().equals(message.getFromUser().getLorlebexId())) {
                    contact.getMessages().add(message);
                }
            }
        }
        mHandler.refreshContacts(mContacts);
        // notifyChange refreshes every bound property, not one.
        notifyChange();
    }

    public void getMessages() {
        mHandler.showProgress(true);
        LorlebexApplication.getLorlebexService().getMessages(mMyLorlebexId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessagesModel>() {
                    @Override
                    public void onCompleted() {
                        // do nothing
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the spinner is hidden. The contacts and unread messages
                        // keep their previous values.
                        mHandler.showProgress(false);
                    }

                    @Override
                    public void onNext(MessagesModel messagesModel) {
                        // Stored before refreshData runs, because refreshData attaches whatever
                        // mMessages holds at that moment.
                        mMessages = messagesModel.getMessages();
                        List<MessageModel> unread = new ArrayList<>();
                        // Contacts that sent something are marked so they sort first; messages
                        // from anybody else wait behind the unread button.
                        mContactDAO.open();
                        for (MessageModel message : mMessages) {
                            String fromId = message.getFromUser().getLorlebexId();
                            if (mContactDAO.getContactByLorlebexId(fromId) != null) {
                                mContactDAO.messageReceived(fromId);
                            } else {
                                unread.add(message);
                            }
                        }
                        mContactDAO.close();
                        // Example: three messages, two from contact A and one from a sender with
                        // no local contact. The unread count becomes 1, and refreshData attaches
                        // the two to A.
                        mUnreadMessages.setMessages(unread);
                        notifyPropertyChanged(BR.unreadMessagesCount);
                        // Runs after the DAO updates, so the reload includes what messageReceived
                        // recorded.
                        refreshData();
                        mHandler.showProgress(false);
                    }
                });
    }

    public MessagesModel getUnreadMessages() {
        return mUnreadMessages;
    }

    @Bindable
    public int getUnreadMessagesCount() {
        return mUnreadMessages.getMessages().size();
    }

    public List<LorlebexContactModel> getContacts() {
        return mContacts;
    }

    public List<String> getSelected() {
        return mSelected;
    }

    public void setSelected(List<String> selected) {
        // Stores the caller's list as it is. MainAdapter hands over a copy of its own selection.
        mSelected = selected;
        notifyChange();
    }

    public MainHandler getHandler() {
        return mHandler;
    }
}
