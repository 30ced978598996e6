package com.lorlebex.app.drawing;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lorlebex.app.R;
import com.lorlebex.app.drawing.handler.DrawingHandler;
import com.lorlebex.app.drawing.viewmodel.DrawingViewModel;
import com.lorlebex.app.invites.AddContactActivity;
import com.lorlebex.app.model.LorlebexContactModel;
import com.lorlebex.app.model.MessageModel;
import com.lorlebex.app.persistance.LorlebexContactDAO;
import com.lorlebex.app.utils.Constants;
import com.lorlebex.app.utils.PreferencesUtils;
import com.google.gson.Gson;
import com.brivero.lorlebex.core.CoreInterface;
import com.brivero.lorlebex.core.DrawingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing screen that first plays any unread messages passed in, then lets the user reply or draw.
 * The view model calls back through DrawingHandler.
 */
public class LorlebexDrawingActivity extends DrawingActivity implements DrawingHandler {
    private DrawingViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Recipient ids and unread messages come from the launching intent and may be null; the
        // view model checks both for null before using them.
        ArrayList<String> toLorlebexIds = getIntent().getStringArrayListExtra(Constants.EXTRA_LORLEBEX_ID);
        List<MessageModel> messages = (List<MessageModel>) getIntent().getSerializableExtra(Constants.EXTRA_MESSAGES);

        mViewModel = new DrawingViewModel(
                this,
                PreferencesUtils.getLorlebexID(this),
                toLorlebexIds,
                PreferencesUtils.getUserName(this),
                messages,
                new LorlebexContactDAO(this)
        );

        // mViewModel is assigned before this, and every core callback below dereferences it.
        coreReset();
    }

    private void resumeDrawing() {
        String themeName = PreferencesUtils.getLastTheme(this);
        // valueOf throws if the stored name is null or matches no Theme constant.
        CoreInterface.Theme theme = CoreInterface.Theme.valueOf(themeName);
        coreSetTheme(theme);
        corePresentDrawing();
    }

    @Override
    public void onCoreReady() {
        // False means no unread message was left, so nothing was presented.
        if(!mViewModel.getNext()) {  // returns true if there are unread messages
            resumeDrawing(); // no messages so go straight to drawing
        }
    }

    @Override
    public void onCoreDrawingFinished(String drawing, CoreInterface.Theme theme) {
        super.onCoreDrawingFinished(drawing, theme);
        // Stored so that resumeDrawing opens with the same theme next time.
        PreferencesUtils.setLastTheme(this, theme.toString());
        mViewModel.setDrawing(drawing, theme);
    }

    @Override
    public void onCoreTailAnimationFinished() {
        super.onCoreTailAnimationFinished();
        // Only when no received message is being presented does the end of the animation move on
        // to the next message or the send.
        if(!coreIsPresentingMessage()) {
            mViewModel.animationFinished();
        }
    }

    @Override
    public void onCoreNextTapped() {
        super.onCoreNextTapped();
        // After the last message, the viewed messages are removed from the server, and the handler
        // callbacks finish the activity.
        if(!mViewModel.getNext()) {
            mViewModel.removeMessages();
        }
    }

    @Override
    public void onCoreReplyTapped() {
        super.onCoreReplyTapped();
        mViewModel.reply();
    }

    /**
     * Cancelling still removes the messages already viewed.
     */
    @Override
    public void onCoreCancelled() {
        mViewModel.removeMessages();
    }

    @Override
    public boolean onCoreShouldOfferTheme(CoreInterface.Theme theme) {
        // Themes not listed in the switch are always offered; FIRE and ZEN need their stored theme
        // flag.
        boolean shouldOffer = true;
        switch (theme) {
            case FIRE:
                shouldOffer = PreferencesUtils.hasTheme(this, PreferencesUtils.FIRE_THEME);
                break;
            case ZEN:
                shouldOffer = PreferencesUtils.hasTheme(this, PreferencesUtils.ZEN_THEME);
                break;
        }
        return shouldOffer;
    }

    @Override
    public void onSuccess() {
        mViewModel.removeMessages();
    }

    @Override
    public void onError() {
        Toast.makeText(this, getString(R.string.error_sending_message), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void showNext(MessageModel messageModel, boolean hasNext) {
        Gson gson = new Gson();
        // The core receives the drawing as JSON; the last flag is true when this is the final
        // message.
        corePresentMessage(gson.toJson(messageModel.getDrawing()), messageModel.getFromUser().getName(), !hasNext);
        corePerformHeadAnimation();
    }

    @Override
    public void removeError() {
        finish();
    }

    @Override
    public void removeSuccess() {
        finish();
    }

    @Override
    public void goToReplyMode() {
        resumeDrawing();
    }

    @Override
    public void addToContact(LorlebexContactModel fromUser) {
        Intent intent = new Intent(this, AddContactActivity.class);
        intent.putExtra(Constants.EXTRA_LORLEBEX_ID, fromUser.getLorlebexId());
        intent.putExtra(Constants.EXTRA_USER_NAME, fromUser.getName());
        intent.putExtra(Constants.EXTRA_IS_DRAWING, true);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, including a cancelled add-contact screen, leaves the activity as it
        // is.
        if(resultCode == RESULT_OK) {
            resumeDrawing();
        }
    }
}
