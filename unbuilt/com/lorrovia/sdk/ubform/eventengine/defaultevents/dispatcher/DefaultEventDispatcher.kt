/*
 * Routes default events to banner forms: onEventCreated either shows an event's campaign form at
 * once or queues it while the shared showed flag is set, and onEventDisplay later replays the
 * queue against remote active campaigns. show fetches the form, applies banner position,
 * footer-logo clickability and theme, then displays it on the main thread. It sets showed before
 * the call and clears it if display fails. refreshEvents refetches remote active campaigns when
 * the stored fetch time is older than twelve hours.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.dispatcher

import com.lorrovia.sdk.ubform.LorroviaInternal
import com.lorrovia.sdk.ubform.LorroviaInternalInterface
import com.lorrovia.sdk.ubform.db.campaign.defaultevent.DefaultEventDao
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.DefaultEventModel
import com.lorrovia.sdk.ubform.sdk.banner.BannerPosition
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignManager
import com.lorrovia.sdk.ubform.sdk.campaign.CampaignService
import com.lorrovia.sdk.ubform.utils.ext.getTimeInSeconds
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DefaultEventDispatcher(
    private val campaignService: CampaignService,
    private val campaignManager: CampaignManager,
    private val coroutineScope: CoroutineScope,
    private val defaultEventDao: DefaultEventDao,
    private val lorroviaInternal: LorroviaInternalInterface = LorroviaInternal.getInstance()
) : BannerDispatcher {

    override suspend fun onEventCreated(defaultEvent: DefaultEventModel) {
        // The block runs on IO and is awaited, so the caller suspends until the event is dropped,
        // queued or shown.
        return coroutineScope.async(Dispatchers.IO) {
            if (defaultEvent.isDisplayed) {
                return@async
            }
            // While showed is true, a new event waits in the queue instead of displaying over the
            // current form.
            if (showed) {
                defaultEventDao.addToQueue(defaultEvent).single()
            } else {
                show(defaultEvent)
            }
        }.await()
    }

    /**
     * Fetches the events in the queue and attempts to show those that match a remote active campaign.
     * When an event is shown, the campaign's shown flag and last shown time are tracked and the queue is emptied.
     */
    override fun onEventDisplay() {
        coroutineScope.launch(Dispatchers.IO) {
            val eventsInQueue = defaultEventDao.getEventsInQueue().single()
            // case 1: if we have no events in the queue, do nothing
            if (eventsInQueue.isEmpty()) return@launch
            val activeCampaigns = campaignManager.getRemoteActiveCampaigns().single()
            val events = defaultEventDao.getByIds(eventsInQueue).single()
            // Events are tried in the order getByIds returns them, and each one with a matching
            // active campaign gets a show attempt.
            events.forEach model@{ defaultEvent ->
                val filteredList = activeCampaigns.filter { it.campaignId == defaultEvent.campaignId }
                // case 2: events without a matching active campaign are skipped
                if (filteredList.isEmpty()) return@model
                if (show(defaultEvent)) {
                    // Success records two per-campaign tracking keys, a shown flag and the last
                    // shown time in seconds, and clears the whole queue.
                    defaultEventDao.updateTracking("CampaignShown:${defaultEvent.campaignId}", true).single()
                    defaultEventDao.emptyEventQueue().single()
                    Calendar.getInstance().also {
                        defaultEventDao.updateTracking("CampaignLastShownTime:${defaultEvent.campaignId}", it.getTimeInSeconds().toString()).single()
                    }
                }
            }
        }
    }

    override suspend fun refreshEvents() {
        val lastFetchTime = defaultEventDao.getLastFetchTime().single()
        // Example: a fetch 13 hours ago gives 46,800,000 ms, above the 43,200,000 ms threshold, so
        // campaigns are fetched again.
        if (System.currentTimeMillis() - lastFetchTime > EVENT_REFRESH_THRESHOLD) {
            campaignManager.getRemoteActiveCampaigns().single()
        }
    }

    private suspend fun show(defaultEvent: DefaultEventModel): Boolean {
        var shown = false
        // campaignFormId must be non-null here, since a null throws before any form is requested.
        val campaignForm = campaignService.getCampaignForm(defaultEvent.campaignFormId!!, ConcurrentHashMap())
        // Any failure while collecting the form returns false without touching showed.
        val formModel = runCatching { campaignForm.single() }.getOrNull() ?: return false
        val updatedFormModel = formModel.copy(bannerPosition = BannerPosition.getEnumFromPosition(defaultEvent.bannerPosition),
            footerLogoClickability = lorroviaInternal.footerLogoClickability)
        lorroviaInternal.theme?.let {
            updatedFormModel.mergeTheme(it)
        }
        withContext(Dispatchers.Main) {
            // showed is set before displayForm so that events arriving during display are queued,
            // and a false result resets it.
            showed = true
            if (lorroviaInternal.displayForm(updatedFormModel)) {
                shown = true
            } else {
                showed = false
            }
        }
        return shown
    }

    companion object {
        /** one day = 86400000 **/
        private const val EVENT_REFRESH_THRESHOLD = 86400000 / 2 // 12 hours
    }
}
