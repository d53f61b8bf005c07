// Stand-in for the consent SDK's AdapterRefreshListener: told when a purpose list changed.
package com.lansano.otpublishers.headless.UI

interface AdapterRefreshListener {
    fun onAdapterRefresh()
}
