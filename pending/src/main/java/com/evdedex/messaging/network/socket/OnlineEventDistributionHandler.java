/*
 * Handles online event notifications pushed over the socket for one conversation dialog. It parses
 * the JSON into an OnlineEventDistribution and finds the conversation, from the in-memory
 * server-id map or else from the database in the background, then dispatches on the event type.
 * Content and rich content events become chat messages, stored with the server time shifted by the
 * account's clock diff, plus any file or form record they carry; messages from other participants
 * are acknowledged with a delivery status. Accept status events update the delivery state of
 * earlier messages, and chat state events broadcast whether someone else is typing.
 */
package com.evdedex.messaging.network.socket;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.evdedex.api.ams.aam.ContentEventNotification;
import com.evdedex.api.ams.aam.Event;
import com.evdedex.api.ams.aam.Participants;
import com.evdedex.api.ams.ms.OnlineEventDistribution;
import com.evdedex.api.ams.ms.types.ContentType;
import com.evdedex.api.ams.ms.types.FilePublishMessage;
import com.evdedex.api.ams.ms.types.events.BasePublishMessage;
import com.evdedex.api.ams.ms.types.events.FormPublishMessage;
import com.evdedex.api.ams.ms.types.events.FormSubmissionPublishMessage;
import com.evdedex.infra.database.DataBaseCommand;
import com.evdedex.infra.log.LPMobileLog;
import com.evdedex.infra.network.socket.BaseResponseHandler;
import com.evdedex.infra.network.socket.BaseSocketRequest;
import com.evdedex.infra.utils.EncryptionVersion;
import com.evdedex.infra.utils.LocalBroadcast;
import com.evdedex.messaging.Messaging;
import com.evdedex.messaging.commands.DeliveryStatusUpdateCommand;
import com.evdedex.messaging.model.Conversation;
import com.evdedex.messaging.model.Form;
import com.evdedex.messaging.model.MessagingChatMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket response handler that matches the type string from getAPIResponseType; it relies on the
 * Messaging controller for conversation lookup, message storage, clock diffs and account URLs.
 */
public class OnlineEventDistributionHandler extends BaseResponseHandler<OnlineEventDistribution, BaseSocketRequest> {

    private static final String TAG = OnlineEventDistributionHandler.class.getSimpleName();
    /**
     * Local broadcast action sent when a chat state event arrives from someone other than this
     * user; the extra below carries the boolean typing flag.
     */
    public static final String AGENT_TYPING_ACTION = "agent_typing";
    public static final String AGENT_TYPING_ACTION_IS_TYPING_EXTRA = "is_typing";

    /**
     * Controller passed in at construction; every lookup, database write and outgoing command in
     * this handler goes through it.
     */
    Messaging mController;

    public OnlineEventDistributionHandler(Messaging controller) {
        mController = controller;
    }

    @Override
    public String getAPIResponseType() {
        return ".ams.ms.OnlineEventDistribution";
    }

    @Override
    protected OnlineEventDistribution parse(JSONObject data) throws JSONException {
        // A JSONException from the constructor is logged at debug level and swallowed, so an
        // unparsable body yields null instead of an exception.
        OnlineEventDistribution res = null;
        try {
            res = new OnlineEventDistribution(data);
        } catch (JSONException e) {
            LPMobileLog.d(TAG, e.getMessage());
        }
        return res;
    }

    @Override
    protected boolean handle(final OnlineEventDistribution response) {
        final ContentEventNotification notification = response.getBody();
        final String conversationDialogID = notification.dialogId;

        // The notification's dialog id is the server-side key of the conversation; the in-memory
        // map is tried first because it needs no database round trip.
        Conversation conversation = mController.amsConversations.getConversationFromServerIdMap(conversationDialogID);
        // On a map miss the conversation is loaded from the database and handling continues on a
        // background thread once the query returns; if no row exists either, the event is dropped
        // with no further handling.
        if (conversation == null) {
            //entry wasn't found , trying to query data base
            mController.amsConversations.getConversationByServerIDFromDB(conversationDialogID)
                    .setPostQueryOnBackground(
                            new DataBaseCommand.QueryCallback<Conversation>() {
                                public void onResult(Conversation result) {
                                    if (result != null) {
                                        // The conversation's target id is passed as
                                        // handleResponse's brandId parameter and its brand id as
                                        // accountId, the same order as in the cached branch below.
                                        handleResponse(mController, notification,  result.getTargetId(), result.getBrandId(), conversationDialogID);
                                    }
                                }
                            }
                    )
                    .execute();
        } else {
            handleResponse(mController, notification, conversation.getTargetId(), conversation.getBrandId(), conversationDialogID);
        }

        // Returns true in both branches, even while the database lookup is still pending.
        return true;
    }

    /**
     * Extract all links from text
     *
     * @param text to extract links from
     * @return array of the links that were extracted
     */
    public String[] extractLinks(String text) {
        List<String> links = new ArrayList<String>();
        String[] words = text.split("\\s+");
        for (int i = 0; i < words.length; i++) {
            if (URLUtil.isValidUrl(words[i])) {
                links.add(words[i]);
            }
        }
        return links.toArray(new String[links.size()]);
    }

    /**
     * Shared path for cached and database-found conversations: it records the server sequence,
     * then acts on the event type.
     */
    private void handleResponse(Messaging mController, ContentEventNotification notification, String brandId, String accountId, String conversationDialogId) {

        final int sequence = notification.sequence;
        final String originatorId  = notification.originatorId;
        final Event.Types eventType = notification.event.type;

        // A sequence of -1 is skipped, and chat state events never move the stored last server
        // sequence; a ContentEvent with sequence 7, for example, sets the dialog's last sequence
        // to 7.
        if (sequence != -1 && eventType != null && eventType != Event.Types.ChatStateEvent) {
            mController.amsConversations.updateLastServerSequenceByConvId(conversationDialogId, sequence);
        }

        // Fetched once for the brand id; each branch compares the notification's originatorId with
        // it to tell this user's own events from everyone else's.
        final String myOriginatorId = mController.getOriginatorId(brandId);

        switch (eventType) {
            case ContentEvent:
                LPMobileLog.i(TAG, "New ContentEvent. messageServerSequence = " + sequence);

                // The event is skipped with a warning when it has no message, or when it is a TEXT
                // message with empty text; other publish types pass even with empty text.
                final BasePublishMessage publishMessageToBeSentFromBackend;
                if (notification.event.message != null) {
                    publishMessageToBeSentFromBackend = (BasePublishMessage) notification.event.message;
                } else {
                    publishMessageToBeSentFromBackend = null;
                }

                // make sure the messaging chat message is ok
                if (!(publishMessageToBeSentFromBackend == null || (publishMessageToBeSentFromBackend.getType() == BasePublishMessage.PublishMessageType.TEXT && TextUtils.isEmpty(publishMessageToBeSentFromBackend.getMessageText())))) {
                    // get clock diff
                    long clockDiff = mController.mConnectionController.getClockDiff(accountId);
                    final MessagingChatMessage.MessageType messageTypeFromNotification;

                    // The content type string chooses the stored content type and, through the
                    // consumer or agent mapping below, the message type.
                    final ContentType contentType = ContentType.fromString(notification.event.contentType);
                    final MessagingChatMessage.MessageState messageState;
                    // An originator equal to this user's id means the message was sent by this
                    // user, for example from another device, so it is stored as SENT with a
                    // consumer type; any other sender gives RECEIVED.
                    if (originatorId.equals(myOriginatorId)) {
                        // sent message
                        messageTypeFromNotification = MessagingChatMessage.MessageType.getMessageTypeForConsumer(contentType);
                        messageState = MessagingChatMessage.MessageState.SENT;
                    }
                    else {
                        // A sender with the CONTROLLER role becomes a CONTROLLER_SYSTEM message
                        // whatever its content type; null originator metadata counts as not a
                        // controller.
                        final boolean isControllerMessage = notification.originatorMetadata != null && notification.originatorMetadata.mRole == Participants.ParticipantRole.CONTROLLER;
                        if (isControllerMessage) {
                            messageTypeFromNotification = MessagingChatMessage.MessageType.CONTROLLER_SYSTEM;
                        } else {
                            messageTypeFromNotification = MessagingChatMessage.MessageType.getMessageTypeForAgent(contentType);
                        }
                        messageState = MessagingChatMessage.MessageState.RECEIVED;
                    }

                    // replace message type if there is any url in the received message text
                    final MessagingChatMessage.MessageType messageType = (messageTypeFromNotification == MessagingChatMessage.MessageType.CONSUMER
                            || messageTypeFromNotification == MessagingChatMessage.MessageType.CONSUMER_MASKED
                            || messageTypeFromNotification == MessagingChatMessage.MessageType.AGENT)
                            ? checkIfMessageContainsURLandChangeType(messageTypeFromNotification, publishMessageToBeSentFromBackend.getMessageText())
                            : messageTypeFromNotification;

                    // Only CONSUMER, CONSUMER_MASKED and AGENT types are switched to their URL
                    // variants when the text holds a link, and the message is built with that
                    // final type.
                    final MessagingChatMessage message = createMessage(notification, conversationDialogId, sequence, originatorId, publishMessageToBeSentFromBackend.getMessageText(), clockDiff, messageType, contentType, messageState, notification.eventId);

                    LPMobileLog.i(TAG, "Received new message. message = " + message);
                    // Stores the message and, once the row is inserted, any file or form record
                    // that the publish message carries.
                    addMessageToDB(message, brandId, originatorId, conversationDialogId, notification, clockDiff, publishMessageToBeSentFromBackend);

                    // The delivery acknowledgement goes out only for messages from other
                    // participants, so this user's own messages are never acknowledged back.
                    if (!originatorId.equals(myOriginatorId)) {
                        // send update state command if only the message is not from consumer
                        sendStatusUpdate(brandId, accountId, conversationDialogId, sequence);
                    }
                } else {
                    LPMobileLog.w(TAG, "handleResponse: received a text message with no text");
                }

                break;

            case RichContentEvent:

                // Same guard as for content events, except that the empty-text check applies to
                // STRUCTURED_CONTENT messages.
                final BasePublishMessage structuredContentMessage;
                if (notification.event.message != null) {
                    structuredContentMessage = (BasePublishMessage) notification.event.message;
                } else {
                    structuredContentMessage = null;
                }

                // make sure the messaging chat message is ok
                if (!(structuredContentMessage == null || (structuredContentMessage.getType() == BasePublishMessage.PublishMessageType.STRUCTURED_CONTENT && TextUtils.isEmpty(structuredContentMessage.getMessageText())))) {
                    // get clock diff
                    long clockDiff = mController.mConnectionController.getClockDiff(accountId);

                    // Rich content always gets the structured content type and the
                    // AGENT_STRUCTURED_CONTENT message type, even when this user sent it; only the
                    // state switches between SENT and RECEIVED.
                    final ContentType contentType = ContentType.text_structured_content;
                    final MessagingChatMessage.MessageType messageType = MessagingChatMessage.MessageType.AGENT_STRUCTURED_CONTENT;
                    final MessagingChatMessage.MessageState messageState = originatorId.equals(myOriginatorId) ? MessagingChatMessage.MessageState.SENT : MessagingChatMessage.MessageState.RECEIVED;

                    final MessagingChatMessage message = createMessage(notification, conversationDialogId, sequence, originatorId, structuredContentMessage.getMessageText(), clockDiff, messageType, contentType, messageState, notification.eventId);

                    LPMobileLog.i(TAG, "Received new message. message = " + message);
                    addMessageToDB(message, brandId, originatorId, conversationDialogId, notification, clockDiff, structuredContentMessage);

                    if (!originatorId.equals(myOriginatorId)) {
                        // send update state command if only the message is not from consumer
                        sendStatusUpdate(brandId, accountId, conversationDialogId, sequence);
                    }

                } else {
                    LPMobileLog.w(TAG, "handleResponse: received a text message with no text");
                }

                break;

            case AcceptStatusEvent:
                // Every sequence in the event's list for this dialog is updated to the single
                // status the event carries.
                LPMobileLog.i(TAG, String.format("Got status from agent (on messages sent from the consumer)" +
                        ". State %s sequenceList length: %s", notification.event.status,
                        Arrays.toString(notification.event.sequenceList)));
                mController.amsMessages.updateMessageReceivedState(brandId, conversationDialogId,
                        notification.event.sequenceList, notification.event.status);
                break;

            case ChatStateEvent:

                // make sure this is not me
                if (!originatorId.equals(myOriginatorId)) {
                    final boolean isTyping;
                    // Only COMPOSING counts as typing; any other chat state clears the indicator.
                    switch (notification.event.chatState) {
                        case COMPOSING:
                            isTyping = true;
                            break;
                        default:
                            isTyping = false;
                            break;
                    }
                    // Send it as a global (in app) broadcast
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(AGENT_TYPING_ACTION_IS_TYPING_EXTRA, isTyping);
                    // The typing state is delivered twice: as an in-app local broadcast with the
                    // is_typing extra, and through the events proxy callback.
                    LocalBroadcast.sendBroadcast(AGENT_TYPING_ACTION, bundle);
                    mController.mEventsProxy.onAgentTyping(isTyping);
                }
                break;
        }
    }

    private MessagingChatMessage.MessageType checkIfMessageContainsURLandChangeType(final MessagingChatMessage.MessageType messageType, final String messageText) {
        MessagingChatMessage.MessageType ret = messageType;
        if (extractLinks(messageText).length > 0) {
            if (messageType == MessagingChatMessage.MessageType.CONSUMER) {
                ret = MessagingChatMessage.MessageType.CONSUMER_URL;
            } else if (messageType == MessagingChatMessage.MessageType.CONSUMER_MASKED) {
                ret = MessagingChatMessage.MessageType.CONSUMER_URL_MASKED;
            } else if (messageType == MessagingChatMessage.MessageType.AGENT) {
                ret = MessagingChatMessage.MessageType.AGENT_URL;
            }
        }
        return ret;
    }

    private MessagingChatMessage createMessage(ContentEventNotification notification, String conversationDialogId, int sequence, String originatorId, String content, long clockDiff, MessagingChatMessage.MessageType type, ContentType contentType, MessagingChatMessage.MessageState state, String eventId) {
        // The stored time is the server timestamp plus the clock diff, so serverTimestamp 1000000
        // with clockDiff 250 gives 1000250; messages built here always use EncryptionVersion.NONE.
        final MessagingChatMessage message = new MessagingChatMessage(originatorId, content, notification.serverTimestamp + clockDiff, conversationDialogId, eventId, type, state, sequence, contentType.getText(), EncryptionVersion.NONE);
        return message;
    }

    private void sendStatusUpdate(String brandId, String accountId, String conversationDialogId, int sequence) {
        // Acknowledges the given sequence to the server through the connection URL of the account
        // id passed in; nothing is sent until execute is called.
        new DeliveryStatusUpdateCommand(mController.mAccountsController.getConnectionUrl(accountId), brandId, conversationDialogId, sequence).execute();
    }

    private void addMessageToDB(final MessagingChatMessage message,
                                final String brandId,
                                String originatorId,
                                final String conversationServerId,
                                final ContentEventNotification notification,
                                final long clockDiff,
                                final BasePublishMessage basePublishMessage) {
        // Compares the sender with the assigned agent of the conversation fetched by brand id; the
        // result is used only for the log line below.
        boolean isFromAssignedAgent = TextUtils.equals(originatorId, mController.amsConversations.getConversation(brandId).getAssignedAgentServerId());

        LPMobileLog.i(TAG, "Received new message from " + (isFromAssignedAgent ? "assigned agent" : " someone else / myself in a different device") + ", conversation: " + conversationServerId + ", event id : " + message.getEventId() + ", sequence: " + message.getServerSequence() + " time: " + (notification.serverTimestamp + clockDiff));

        // The insert runs as a database command whose callback receives the row id on a background
        // thread, so the file and form work below happens after the message row exists.
        mController.amsMessages.addMessage(brandId, message, true)
                .setPostQueryOnBackground(new DataBaseCommand.QueryCallback<Long>() {
                    @Override
                    public void onResult(Long id) {
                        // An id of -1 means an existing row was updated instead of a new one being
                        // inserted, so no file or form record is added a second time.
                        if (id == -1) {
                            LPMobileLog.d(TAG, "onResult: message was updated on DB (and not inserted). No need to add the file to DB");
                            return;
                        }
                        if (basePublishMessage.getType() == BasePublishMessage.PublishMessageType.FILE) {
                            // File messages get a file row linked to the new message row id.
                            mController.amsMessages.addFileFromPublishMessageToDB(id, "OnlineEvent", (FilePublishMessage) basePublishMessage, brandId, true);
                        } else if (basePublishMessage.getType() == BasePublishMessage.PublishMessageType.FORM_INVITATION) {
                            FormPublishMessage formPublishMessage = (FormPublishMessage) basePublishMessage;
                            // Form invitations are registered under their invitation id. The
                            // tokenizer URL and the brand id both come from the conversation
                            // looked up again in the in-memory server-id map.
                            mController.amsMessages.mFormsManager.addForm(formPublishMessage.getInvitationId(), new Form(conversationServerId,
                                    formPublishMessage.getInvitationId(),
                                    formPublishMessage.getFormId(),
                                    (formPublishMessage).getFormTitle(),
                                    mController.mAccountsController.getTokenizerUrl(mController.amsConversations.getConversationFromServerIdMap(conversationServerId).getBrandId()),
                                    mController.amsConversations.getConversationFromServerIdMap(conversationServerId).getBrandId(),
                                    message.getServerSequence(),
                                    message.getEventId())
                            );
                        } else if (basePublishMessage.getType() == BasePublishMessage.PublishMessageType.FORM_SUBMISSION) {
                            FormSubmissionPublishMessage submissionPublishMessage = (FormSubmissionPublishMessage) basePublishMessage;
                            // A submission for a known invitation stores the submission id and
                            // marks the matching AGENT_FORM message SUBMITTED; submissions for
                            // unknown invitation ids are ignored.
                            final Form form = mController.amsMessages.mFormsManager.getForm(submissionPublishMessage.getInvitationId());
                            if ( form != null) {
                                mController.amsMessages.mFormsManager.updateForm(submissionPublishMessage.getInvitationId(), submissionPublishMessage.getmSubmissionId());
                                mController.updateMessage(form.getInvitationId(), form.getConversationId(), MessagingChatMessage.MessageType.AGENT_FORM, MessagingChatMessage.MessageState.SUBMITTED);
                            }
                        } else {
                            // Other publish types, such as plain text, get no extra rows; only a
                            // debug marker is logged.
                            LPMobileLog.d(TAG, "**************** addMessageToDB ************");
                        }
                    }
                })
                .execute();
    }
}
