/*
 * Closes a screen by storing its end time and the current post-sampling flag, then, if scroll
 * attentions were collected, turns them into one scroll-attention collection before untracking the
 * screen's form and closing it. Attentions are split by direction: when both directions occur,
 * each horizontal focus time is folded into the vertical attention recorded before it and only
 * vertical attentions are summed by offset; otherwise whichever direction exists is summed alone.
 * The attention objects from scrollAttentionDataSource are changed in place along the way.
 */
package com.zalbetia.dxa.core.features

import com.zalbetia.dxa.common.entity.Attention
import com.zalbetia.dxa.common.entity.DXACollectionScrollAttention
import com.zalbetia.dxa.common.enums.CollectionDataType
import com.zalbetia.dxa.common.log.DXALogger
import java.util.concurrent.TimeUnit

internal suspend fun FeatureScreen.endScreenAttentionTask(
    screenId: Long,
    screenName: String,
    eT: Long,
    screenRecordingEndTime: Long?,
    sT: Long
) {
    DXALogger.default.log("🖥 FeatureScreen::endScreen method called for screenId $screenId screenName $screenName with fT $eT and screenRecordingEndTime: $screenRecordingEndTime")
    screenRepository.updateEndTimeById(screenId, eT)
    screenRepository.updateJspsfById(screenId, samplingDataSource.postSamplingFlag())
    val scrollAttentions = scrollAttentionDataSource.get(screenId)

    if (scrollAttentions.isNotEmpty()) {
        DXALogger.default.log(
            "🎯 FeatureScreen::endScreen initial scroll attention $scrollAttentions"
        )

        // The most recent attention is still open: turn its start time into a duration
        val last = scrollAttentions.lastOrNull()
        last?.also {
            // fT of the last attention still holds its start time here, so the difference to eT is
            // how long it was watched.
            val focusTime = eT - it.fT
            // A result of zero or less becomes 1 so the attention keeps a positive duration, e.g.
            // eT 1000 with fT 1200 gives -200 and is stored as 1.
            it.fT = if (focusTime <= 0) 1 else focusTime
        }
        DXALogger.default.log(
            "🎯 FeatureScreen::endScreen intermediate scroll attention $scrollAttentions"
        )

        val horizontalScrollingAttentions = mutableListOf<Attention>()
        val verticalScrollingAttentions = mutableListOf<Attention>()

        scrollAttentions.forEach {
            if (it.isHorizontal) {
                horizontalScrollingAttentions.add(it)
            } else {
                verticalScrollingAttentions.add(it)
            }
        }
        // Counts as interleaved only when both directions have at least one attention.
        val interleavedScrollingAttentions =
            verticalScrollingAttentions.isNotEmpty() && horizontalScrollingAttentions.isNotEmpty()

        // Vertical list with nested horizontal lists: horizontal time is added to the preceding vertical attention
        val attentions = mutableListOf<Attention>()
        if (interleavedScrollingAttentions) {
            val allVerticalScrollingAttentions = mutableListOf<Attention>()
            // Example: V(100), H(40), V(30) becomes V(140), V(30), because the horizontal time
            // lands on the vertical attention before it.
            for (a in scrollAttentions) { // have to iterate across scrollings since we need all vertical mashed together and then call smooth once
                if (!a.isHorizontal) {
                    allVerticalScrollingAttentions.add(a)
                } else {
                    // A horizontal attention that comes before any vertical one finds no vertical
                    // attention, and its time is dropped.
                    val lastVertical = allVerticalScrollingAttentions.lastOrNull()
                    lastVertical?.fT += a.fT
                }
            }
            attentions.addAll(
                sumFocusTimeByOffsetY(
                    allVerticalScrollingAttentions,
                    false
                )
            )
        } else if (horizontalScrollingAttentions.isNotEmpty()) {
            attentions.addAll(sumFocusTimeByOffsetY(horizontalScrollingAttentions, true))
        } else if (verticalScrollingAttentions.isNotEmpty()) {
            attentions.addAll(sumFocusTimeByOffsetY(verticalScrollingAttentions, false))
        }

        DXALogger.default.log("🎯 FeatureScreen::endScreen final scroll attention $attentions")

        // The collection offset is the whole screen time from sT to eT, not the sum of the
        // attention times.
        val totalScrollTime = eT - sT
        val sum =
            TimeUnit.MILLISECONDS.toNanos(attentions.sumOf { it.fT })
        val collectionScrollAttention = DXACollectionScrollAttention(
            id = sum,
            d = attentions,
            o = totalScrollTime,
            t = CollectionDataType.SCROLL_ATTENTION.value
        )
        collectionRepository.save(screenId, collectionScrollAttention)
    }
    // Runs whether or not any scroll attentions were found.
    featureFormAnalytics.unTrackForm(screenId, screenName)
    closeScreen(screenId, eT, screenRecordingEndTime)
}
