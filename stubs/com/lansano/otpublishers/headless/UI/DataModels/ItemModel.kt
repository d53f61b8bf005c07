// Stand-in for the consent SDK's list item model: its id.
package com.lansano.otpublishers.headless.UI.DataModels

class ItemModel(val id: String)
