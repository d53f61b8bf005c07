/*
 * Passes on only ScrollData values whose offset is non-zero on either axis.
 */
package com.zalbetia.dxa.core.observers

import kotlinx.coroutines.flow.FlowCollector

class ScrollDataFilterCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
      (value as ScrollData).let {
          // An offset of (0, 5) passes; (0, 0) is dropped.
          if( (it.oX != 0) || (it.oY != 0) ) {
              collector.emit(value)
          }
      }
    }

}
