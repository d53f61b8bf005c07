/*
 * Keeps attentions in memory per screen id: put appends one to that screen's list, get returns the
 * list or an empty one, and clear drops one screen.
 */
package com.zalbetia.dxa.core.event

import com.zalbetia.dxa.common.entity.Attention

/**
 * ScrollAttentionsStore holds a map of attentions
 * by screen.
 *
 */
class ScrollAttentionsStore {
    private val attentionsByScreen = mutableMapOf<Long, List<Attention>?>()

    fun get(screenId: Long): List<Attention> {
        return attentionsByScreen[screenId] ?: emptyList()
    }

    fun put(screenId: Long, attention: Attention) {
        // Each put stores a new list, so lists that get returned earlier stay unchanged.
        attentionsByScreen[screenId] = attentionsByScreen[screenId]?.plus(attention) ?: listOf(attention)
    }

    fun clear(screenId: Long) {
        attentionsByScreen.remove(screenId)
    }
}
