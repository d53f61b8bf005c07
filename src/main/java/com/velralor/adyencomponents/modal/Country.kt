/*
 * Holds one country entry read from the countries JSON: its code, its display name and whether a
 * state is required. The companion supplies the JSON keys, a parcel creator and a serializer, and
 * writeToParcel stores the serialized JSON in the parcel.
 */
package com.velralor.adyencomponents.modal

import android.os.Parcel
import app.config.JsonParcelUtils
import model.ConfigApplyContinuation
import model.ModelSerializer
import model.ParcelableCreator
import serializers.CountrySerializer

class Country : ConfigApplyContinuation() {
    lateinit var code: String
    lateinit var name: String
    var stateRequired: Boolean = false

    companion object {
        const val CODE = "code"
        const val NAME = "name"
        const val STATE_REQUIRED = "stateRequired"
        val CREATOR = ParcelableCreator<Country>(Country::class.java)
        val SERIALIZER: ModelSerializer<Country> = CountrySerializer(0)
    }

    /**
     * ArrayAdapter shows each item's toString, so the country spinner lists names.
     */
    override fun toString(): String {
        return name
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val json = SERIALIZER.serialize(this)
        JsonParcelUtils.writeToParcel(dest, json)
    }
}
