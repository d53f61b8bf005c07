// Stand-in for the consent SDK's SDK-list and vendor-list view models: the listed items, the
// selected ids and their names, the vendor list shown and the SDK; notifyChanged and refresh
// publish the items and the vendor list again.
package com.lansano.otpublishers.headless.UI.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.DataModels.ItemModel

class NameTranslator(private val names: Map<String, String>) {
    fun translate(id: String): String? = names[id]
}

class ConsentViewModel(val sdk: OTPublishersHeadlessSDK?, val translator: NameTranslator) {
    val items = MutableLiveData<List<ItemModel>>()
    val selectedIds = mutableListOf<String>()
    val idToName = mutableMapOf<String, List<String>>()

    fun notifyChanged() {
        items.value = items.value
    }
}

class VendorListViewModel(val sdk: OTPublishersHeadlessSDK?) {
    val vendorId = MutableLiveData<String>()

    fun refresh() {
        vendorId.value = vendorId.value
    }
}
