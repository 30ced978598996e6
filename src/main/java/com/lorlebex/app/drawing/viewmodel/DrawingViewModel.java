package com.lorlebex.app.drawing.viewmodel;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.lorlebex.app.LorlebexApplication;
import com.lorlebex.app.drawing.handler.DrawingHandler;
import com.lorlebex.app.model.LorlebexContactModel;
import com.lorlebex.app.model.MessageModel;
import com.lorlebex.app.network.LorlebexService;
import com.lorlebex.app.persistance.LorlebexContactDAO;
import com.brivero.lorlebex.core.CoreInterface;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Steps through unread messages one at a time, sends the user's drawing, and then deletes the
 * viewed messages from the server.
 */
public class DrawingViewModel {
    private final LorlebexContactDAO mLorlebexContactDao;

    private final DrawingHandler mHandler;
    private final String mUserId;
    private final String mToUserName;

    /**
     * Replaced by the sender of each popped message, so a reply goes only to the sender of the
     * last message shown.
     */
    private List<String> mToUserIds;
    private List<MessageModel> mMessages;
    /**
     * Every message popped so far; removeMessages deletes exactly these.
     */
    private List<MessageModel> mMessagesToRemove;

    private String mDrawing;
    private CoreInterface.Theme mTheme;
    private MessageModel mCurrentMessage;

    public DrawingViewModel(
            DrawingHandler handler,
            String lorlebexID,
            List<String> toLorlebexIds,
            String toUserName,
            List<MessageModel> messages,
            LorlebexContactDAO lorlebexContactDAO
    ) {
        mHandler = handler;
        mUserId = lorlebexID;
        mToUserName = toUserName;
        mToUserIds = toLorlebexIds;
        mMessages = messages;
        mMessagesToRemove = new ArrayList<>();
        mLorlebexContactDao = lorlebexContactDAO;
    }

    public void setDrawing(String drawing, CoreInterface.Theme theme) {
        mDrawing = drawing;
        mTheme = theme;
    }

    public void sendMessage() {
        // With no recipients nothing is sent and no handler callback runs.
        if(mToUserIds != null && mToUserIds.size() > 0) {
            LorlebexService lorlebexService = LorlebexApplication.getLorlebexService();
            String toUsers = "";
            for(String id: mToUserIds) {
                toUsers += id + ",";
            }
            // The list is non-empty here, so there is always a trailing comma to cut. Ids "a" and
            // "b" give "a,b".
            toUsers = toUsers.substring(0, toUsers.length()-1);
            lorlebexService.sendMessage(
                    mUserId,
                    mToUserName,
                    toUsers,
                    mDrawing,
                    "1.0"
            )
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(getSubscriber());
        }
    }

    public Subscriber<ResponseBody> getSubscriber() {
        return new Subscriber<ResponseBody>() {
            @Override
            public void onCompleted() {
                // do nothing
            }

            @Override
            public void onError(Throwable e) {
                Answers.getInstance().logCustom(new CustomEvent("Message Failed")
                        .putCustomAttribute("recipientCount", mToUserIds.size())
                        .putCustomAttribute("theme", mTheme != null ? mTheme.name():""));
                mHandler.onError();
            }

            @Override
            public void onNext(ResponseBody response) {
                Answers.getInstance().logCustom(new CustomEvent("Message Sent")
                        .putCustomAttribute("recipientCount", mToUserIds.size())
                        .putCustomAttribute("theme", mTheme.name()));
                mHandler.onSuccess();
            }
        };
    }

    /**
     * Called after the user's own drawing finishes animating. Shows the next unread message if one
     * remains; otherwise sends the drawing.
     */
    public void animationFinished() {
        MessageModel messageModel = popUnreadMessage();
        if (messageModel != null) {
            mCurrentMessage = messageModel;
            // hasNext is measured after the pop, so it is false for the last message.
            mHandler.showNext(messageModel, mMessages.size() > 0);
        } else {
            sendMessage();
        }
    }

    /**
     * Returns true when a message was shown. It also records that message as mCurrentMessage,
     * which reply reads.
     */
    public boolean getNext() {
        boolean hasUnRead = false;
        if(mMessages != null && mMessages.size() > 0) {
            mCurrentMessage = popUnreadMessage();
            mHandler.showNext(mCurrentMessage, mMessages.size() > 0);
            hasUnRead = true;
        }
        return hasUnRead;
    }

    /**
     * Takes the head message, marks it for deletion and makes its sender the only recipient.
     * Returns null when none are left.
     */
    private MessageModel popUnreadMessage() {
        MessageModel currentMessage = null;
        if(mMessages != null && mMessages.size() != 0) {
            currentMessage = mMessages.get(0);
            mToUserIds = new ArrayList<>();
            mToUserIds.add(currentMessage.getFromUser().getLorlebexId());
            mMessagesToRemove.add(currentMessage);
            mMessages.remove(0);
        }
        return currentMessage;
    }

    public void removeMessages() {
        // With nothing viewed, success is reported straight away without a network call.
        if (mMessagesToRemove.size() > 0) {
            // build comma separated string
            StringBuilder builder = new StringBuilder();
            for(MessageModel messageModel: mMessagesToRemove) {
                builder.append(messageModel.getId() + ",");
            }
            builder.deleteCharAt(builder.length() - 1); // clear trailing comma
            String ids = builder.toString();

            LorlebexService lorlebexService = LorlebexApplication.getLorlebexService();
            lorlebexService.removeMessages(mUserId, ids)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onCompleted() {
                            // do nothing
                        }

                        @Override
                        public void onError(Throwable e) {
                            mHandler.removeError();
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            mHandler.removeSuccess();
                        }
                    });
        } else {
            mHandler.removeSuccess();
        }
    }

    public void reply() {
        // The DAO is closed on both branches before the handler is called.
        mLorlebexContactDao.open();
        // mCurrentMessage must have been set by getNext or animationFinished before reply is called.
        LorlebexContactModel contact = mLorlebexContactDao.getContactByLorlebexId(mCurrentMessage.getFromUser().getLorlebexId());
        // Senders who are not saved contacts go through the add-contact screen before a reply can
        // be drawn.
        if(contact == null) {
            mLorlebexContactDao.close();
            mHandler.addToContact(mCurrentMessage.getFromUser());
        } else {
            mLorlebexContactDao.close();
            mHandler.goToReplyMode();
        }
    }
}
