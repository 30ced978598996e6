/*
 * Robolectric tests that drive the drawing screen through the CoreBridge callbacks and check what
 * reaches the stub server's per-user message lists. setUp signs in as "Ann", and that id keys her
 * own inbox in mServer.messages. Each test builds the activity with a "messages" extra of incoming
 * messages and, optionally, a "lorlebex_id" list of recipients. The order of calls matters: a
 * drawing is finished with onDrawingFinished and then onTailAnimationFinished, and since sending
 * is asynchronous, tests wait for isFinishing before reading the server.
 */
package com.lorlebex.app.drawing;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.brivero.lorlebex.core.CoreBridge;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlebex.app.R;
import com.lorlebex.app.invites.AddContactActivity;
import com.lorlebex.app.model.MessageModel;
import com.lorlebex.app.themes.viewmodels.ThemesViewModel;
import com.lorlebex.stubs.CoreStandIn;
import com.lorlebex.stubs.LorlebexApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.lorlebex.app.TestSupport.addLocalContact;
import static com.lorlebex.app.TestSupport.buyTheme;
import static com.lorlebex.app.TestSupport.message;
import static com.lorlebex.app.TestSupport.registeredUser;
import static com.lorlebex.app.TestSupport.server;
import static com.lorlebex.app.TestSupport.signIn;
import static com.lorlebex.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LorlebexDrawingActivityTest {
    /**
     * Drawing payload handed to CoreBridge as if the user had drawn it; drawsAndSendsToAContact
     * checks that its "s" value reaches the server unchanged.
     */
    private static final String DRAWING = "{\"s\":\"1,1;4,4\",\"t\":\"MONOCHROME\"}";

    private Application mApp;
    private LorlebexApiServer mServer;
    private String mMe;

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mServer = server();
        mMe = signIn(mApp, "Ann");
    }

    /** Messages waiting for me on the server, as the app receives them. */
    private ArrayList<MessageModel> waiting(JsonObject... messages) {
        // Arrays.asList is fixed-size, so the messages are copied into an ArrayList the app can
        // empty; tests later assert that this inbox becomes empty once the messages have been
        // shown.
        mServer.messages.put(mMe, Collections.synchronizedList(new ArrayList<>(Arrays.asList(messages))));
        ArrayList<MessageModel> models = new ArrayList<>();
        for (JsonObject message : messages) {
            // Gson turns the same JSON into MessageModel objects, so the intent extra and the
            // server inbox hold matching messages.
            models.add(new Gson().fromJson(message, MessageModel.class));
        }
        return models;
    }

    private LorlebexDrawingActivity start(List<String> to, ArrayList<MessageModel> messages) {
        // An empty list means nothing to present, so the screen goes straight to drawing.
        Intent intent = new Intent(mApp, LorlebexDrawingActivity.class).putExtra("messages", messages);
        // A null recipient list leaves out the "lorlebex_id" extra, as when only strangers'
        // messages are opened.
        if (to != null) {
            intent.putStringArrayListExtra("lorlebex_id", new ArrayList<>(to));
        }
        LorlebexDrawingActivity activity = Robolectric.buildActivity(LorlebexDrawingActivity.class, intent).setup().get();
        // setup() runs the lifecycle, and idling the main looper then runs any posted work, so the
        // core has been configured before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void drawAndFinish() {
        // The theme name is passed along with the drawing, and onTailAnimationFinished must come
        // afterwards for the send to start.
        CoreBridge.onDrawingFinished(DRAWING, "MONOCHROME");
        CoreBridge.onTailAnimationFinished();
    }

    /**
     * With no waiting messages the core is not presenting anything; the sent message carries Ann's
     * id and name in from_user and the drawing's "s" field.
     */
    @Test
    public void drawsAndSendsToAContact() throws Exception {
        String bob = registeredUser();
        addLocalContact(mApp, bob, "Bob");
        LorlebexDrawingActivity activity = start(Collections.singletonList(bob), new ArrayList<MessageModel>());
        assertFalse(CoreBridge.isPresentingMessage());

        drawAndFinish();
        waitFor(activity::isFinishing);
        JsonObject sent = mServer.messages.get(bob).get(0);
        assertEquals(mMe, sent.getAsJsonObject("from_user").get("id").getAsString());
        assertEquals("Ann", sent.getAsJsonObject("from_user").get("name").getAsString());
        assertEquals("1,1;4,4", sent.getAsJsonObject("drawing").get("s").getAsString());
    }

    /**
     * MONOCHROME is offered with no purchase, while FIRE and ZEN are offered only after their own
     * SKU is bought; buying FIRE does not unlock ZEN.
     */
    @Test
    public void offersFireAndZenOnlyOnceBoughtAndOpensInTheLastTheme() throws Exception {
        String bob = registeredUser();
        addLocalContact(mApp, bob, "Bob");
        LorlebexDrawingActivity activity = start(Collections.singletonList(bob), new ArrayList<MessageModel>());
        assertTrue(CoreBridge.onShouldOfferTheme("MONOCHROME"));
        assertFalse(CoreBridge.onShouldOfferTheme("FIRE"));
        assertFalse(CoreBridge.onShouldOfferTheme("ZEN"));

        buyTheme(mApp, ThemesViewModel.SKU_FIRE);
        assertTrue(CoreBridge.onShouldOfferTheme("FIRE"));
        assertFalse(CoreBridge.onShouldOfferTheme("ZEN"));
        buyTheme(mApp, ThemesViewModel.SKU_ZEN);
        assertTrue(CoreBridge.onShouldOfferTheme("ZEN"));

        // Finishing a drawing in FIRE should make the next opening of the screen start in FIRE,
        // which the second start checks through CoreStandIn.theme().
        CoreBridge.onDrawingFinished(DRAWING, "FIRE");
        CoreBridge.onTailAnimationFinished();
        waitFor(activity::isFinishing);
        start(Collections.singletonList(bob), new ArrayList<MessageModel>());
        assertEquals("FIRE", CoreStandIn.theme());
    }

    /**
     * A waiting message from a known contact is shown before drawing; tapping next past the only
     * message closes the screen, and the server inbox is then empty.
     */
    @Test
    public void showsAContactsMessagesFirstThenRemovesThem() throws Exception {
        String bob = registeredUser();
        addLocalContact(mApp, bob, "Bob");
        LorlebexDrawingActivity activity = start(Collections.singletonList(bob), waiting(message(bob, "Bob")));
        assertTrue(CoreBridge.isPresentingMessage());

        CoreBridge.onNextTapped();
        waitFor(activity::isFinishing);
        assertTrue(mServer.messages.get(mMe).isEmpty());
    }

    /**
     * "nobody" is not a registered user, so the stub server refuses the send: an error toast
     * appears, the screen still closes, and no list is created for that id.
     */
    @Test
    public void aSendTheServerRefusesShowsTheErrorAndCloses() throws Exception {
        LorlebexDrawingActivity activity = start(Collections.singletonList("nobody"), new ArrayList<MessageModel>());

        drawAndFinish();
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.error_sending_message), ShadowToast.getTextOfLatestToast());
        assertNull(mServer.messages.get("nobody"));
    }

    /**
     * Two messages from strangers, with no recipient list. Dan's comes first and offers no reply;
     * after next, Eve's offers a reply.
     */
    @Test
    public void repliesToAStrangerAfterAddingThem() throws Exception {
        String dan = registeredUser();
        String eve = registeredUser();
        JsonObject first = message(dan, "Dan");
        LorlebexDrawingActivity activity = start(null, waiting(first, message(eve, "Eve")));
        assertTrue(CoreBridge.isPresentingMessage());
        assertEquals(first.get("drawing"), new JsonParser().parse(CoreStandIn.messageDrawing()));
        assertEquals("Dan", CoreStandIn.messageSender());
        assertFalse(CoreStandIn.messageShowsReply());

        CoreBridge.onNextTapped();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("Eve", CoreStandIn.messageSender());
        assertTrue(CoreStandIn.messageShowsReply());
        CoreBridge.onReplyTapped();
        shadowOf(Looper.getMainLooper()).idle();
        // Replying to a stranger first opens AddContactActivity for a result, passing the sender's
        // id and name.
        ShadowActivity.IntentForResult add = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AddContactActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(eve, add.intent.getStringExtra("lorlebex_id"));
        assertEquals("Eve", add.intent.getStringExtra("user_name"));

        // A RESULT_OK from the add screen switches the core from presenting to drawing. The
        // finished drawing then goes only to Eve, and Ann's inbox is emptied.
        shadowOf(activity).receiveResult(add.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CoreBridge.isPresentingMessage());
        drawAndFinish();
        waitFor(activity::isFinishing);
        assertEquals(1, mServer.messages.get(eve).size());
        assertNull(mServer.messages.get(dan));
        assertTrue(mServer.messages.get(mMe).isEmpty());
    }
}
