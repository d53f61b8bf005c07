// Stand-in for the feedback SDK's DefaultEventModel (not in the first commit): a stored default event.
package com.lorrovia.sdk.ubform.eventengine.defaultevents.model

open class DefaultEventModel(val createdAt: Long?)
