/*
 * Models a closed set of events, each subtype carrying the payload for one kind of occurrence, so
 * an exhaustive when over IntercomEvent needs no else branch.
 */
package io.intercom.android.sdk.m5.data

import android.app.Activity
import io.intercom.android.sdk.models.BaseResponse
import io.intercom.android.sdk.models.Conversation

sealed class IntercomEvent {
    data class BaseResponseReceived(val baseResponse: BaseResponse) : IntercomEvent()

    data class NewConversation(val conversation: Conversation) : IntercomEvent()

    data class AppEnteredBackground(val timestamp: Long) : IntercomEvent()

    data class AppEnteredForeground(val timestamp: Long) : IntercomEvent()

    data class ActivityStopped(val activity: Activity) : IntercomEvent()
    data class ActivityPaused(val activity: Activity) : IntercomEvent()

    data class ActivityReadyForViewAttachment(val activity: Activity) : IntercomEvent()

    /**
     * SoftReset and CardUpdated carry no data, so each is one shared object compared by identity.
     */
    object SoftReset : IntercomEvent()

    object CardUpdated : IntercomEvent()
}
