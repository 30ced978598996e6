/*
 * Sends a request to add or rename a contact on the server and, after a response, writes the same
 * change to the local contact store. The constructor fixes which of three calls is made, and
 * sendInvitation picks that call. The request runs on a new thread, and its results arrive on the
 * main thread at a subscriber that reports to the handler.
 */
package com.lorlebex.app.invites.viewmodels;

import android.view.View;

import com.lorlebex.app.LorlebexApplication;
import com.lorlebex.app.invites.handlers.AddContactHandler;
import com.lorlebex.app.network.LorlebexService;
import com.lorlebex.app.persistance.LorlebexContactDAO;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddContactViewModel {
    private final String mLorlebexId;
    private final AddContactHandler mHandler;
    private final boolean mIsUpdate;
    private final boolean mFromURL;
    private final String mUserId;
    private final String mUserName;
    private final LorlebexContactDAO mContactDAO;
    private final String mMyName;

    public AddContactViewModel(LorlebexContactDAO contactDAO, String userId, String lorlebexId, String userName, boolean isUpdate, AddContactHandler handler, String myName){
        mLorlebexId = lorlebexId;
        mHandler = handler;
        mIsUpdate = isUpdate;
        mUserId = userId;
        mUserName = userName;
        mContactDAO = contactDAO;
        // A request counts as coming from a URL only when it is not an update and a user name was
        // given. isUpdate false with a name gives true; isUpdate true gives false whatever the
        // name.
        mFromURL = !mIsUpdate && mUserName != null;
        mMyName = myName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void clickInvite(View view) {
        sendInvitation();
    }

    public void sendInvitation(){
        LorlebexService lorlebexService = LorlebexApplication.getLorlebexService();
        if(mIsUpdate) {
            // The contact name is read from the handler at send time, so it reflects what the user
            // has entered at that moment.
            lorlebexService.updateContact(mUserId, mLorlebexId, mHandler.getContactName())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getSubscriber());
        } else if(mFromURL) {
            // Only this path sends the extra flag and the user's own name.
            lorlebexService.addContact(mUserId, mLorlebexId, mHandler.getContactName(), true, mMyName)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getSubscriber());
        } else {
            lorlebexService.addContact(mUserId, mLorlebexId, mHandler.getContactName())
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getSubscriber());
        }
    }

    public Subscriber<ResponseBody> getSubscriber() {
        return new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                mHandler.onError();
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The handler is told of success before the local store is written. The name is
                // read from the handler again here, and the store is opened and closed around the
                // single write.
                mHandler.onSuccess();
                mContactDAO.open();
                if (mIsUpdate) {
                    mContactDAO.updateContact(mLorlebexId, mHandler.getContactName());
                } else {
                    mContactDAO.createContact(mLorlebexId, mHandler.getContactName());
                }
                mContactDAO.close();
            }
        };
    }
}
