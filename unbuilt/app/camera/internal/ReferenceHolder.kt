/*
 * Implements many interfaces in one class whose integer kind picks event names, component creation
 * and flag reads. Most pool, cache, dispatcher and sink methods do nothing or report an empty
 * store. The class also builds a card payment view model: it fills in supported brands when the
 * configuration lists none, wires a factory with freshly made helpers and gets the model from the
 * activity's view model store under a key built from the class name. Leak reports are formatted
 * from identity hash codes and the traced value's class name.
 */
package app.camera.internal

import capture.Sink
import imaging.SizedResource
import app.media.IndexProvider
import functions.ValueProvider
import references.ReferencePool
import references.CloseableReference
import references.ReferenceTrace
import loaders.Restorable
import app.dispatch4.Dispatcher
import components.Evaluator
import components.SdkStartupBlock
import app.parcel.EventSource
import app.parcel.Group
import events.Named
import app.core.FlagSource
import app.core.FlagsHolder
import frames.ReferenceCache
import platform.AppComponent
import platform.DefaultProvider
import adapters.ComponentAdapter
import metrics.MetricsFactory
import results.GroupResult
import diagnostics.LogHelper
import android.net.Uri
import android.util.Range
import card.CardConfiguration
import card.CardConfigurationBuilder
import card.CardViewModel
import card.CardViewModelFactory
import card.ApiClient
import card.LogTags
import cardapi.Client
import factories.SimpleFactory
import cardbrand.CardBrand
import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.velralor.adyencomponents.ui.CardComponentActivity
import com.google.android.gms.internal.measurement.A4_2
import com.google.android.gms.internal.measurement.B4_2
import com.google.android.gms.internal.measurement.C4_2
import com.google.android.gms.internal.measurement.i4_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.gms.internal.measurement.v3_2
import com.google.android.gms.internal.measurement.w3_2
import com.google.android.gms.internal.measurement.x3_2
import com.google.android.material.datepicker.b_2
import com.google.android.material.datepicker.d_2
import com.google.firebase.messaging.s_2
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Collections
import app.config.Log
import debugging.CameraDebugFlags
import streams.ResponseStream
import jsonutil.JsonArrayUtils
import app.consent.RecorderTaskHandler

/**
 * kind is read only by getEventName, getEventHandlerName, createComponent and getFlag; every other
 * method behaves the same for every instance.
 */
class ReferenceHolder(@JvmField val kind: Int) : Restorable, Dispatcher, Evaluator, IndexProvider, ValueProvider,
    EventSource, ReferencePool, Sink, d_2, Named, ReferenceCache, FlagSource {

    companion object {

        /**
         * Shared mutable slot that starts null; no method here touches it.
         */
        @JvmField
        var instance: ReferenceHolder? = null

        /**
         * Kinds 21 through 27 each pick their own getFlag branch, and kind 28 takes the else
         * branch.
         */
        @JvmField
        val FLAG_21 = ReferenceHolder(21)

        @JvmField
        val FLAG_22 = ReferenceHolder(22)

        @JvmField
        val FLAG_23 = ReferenceHolder(23)

        @JvmField
        val FLAG_24 = ReferenceHolder(24)

        @JvmField
        val FLAG_25 = ReferenceHolder(25)

        @JvmField
        val FLAG_26 = ReferenceHolder(26)

        @JvmField
        val FLAG_27 = ReferenceHolder(27)

        @JvmField
        val FLAG_28 = ReferenceHolder(28)
    }

    /**
     * onMessage, onReset, clear, close, put, remove and shutdown have empty bodies, so calling
     * them changes no state.
     */
    override fun onMessage(message: String?)
    {
    }

    override fun getPosition(): Int {
        return 0
    }

    override fun onReset(){
    }

    override fun clear() {
    }

    override fun close() {
    }

    /**
     * Every lookup misses: contains is false, and last, peek and getReferenceAt return null, so
     * nothing passed to put can be read back.
     */
    override fun contains(key: Int): Boolean {
        return false
    }

    override fun last(): CloseableReference<*>? {
        return null
    }

    override fun peek(): CloseableReference<*>? {
        return null
    }

    override fun put(key: Int, bitmapReference: CloseableReference<*>) {
    }

    /**
     * Measures a value by its sizeBytes; the value must be a SizedResource, or the cast throws.
     */
    override fun getPosition(value: Any?): Int {
        return (value as SizedResource).sizeBytes
    }

    override fun getEventName(): String {
        // Kind 14 gives "topDismiss" and every other kind "topWillDisappear". getEventHandlerName
        // pairs these with "onDismiss" and "onWillDisappear".
        return when(kind){
            14 -> "topDismiss"
            else -> "topWillDisappear"
        }
    }

    override fun getId(): Int {
        return 2
    }

    /**
     * All-of match: returns false at the first non-null element whose p rejects epochDay, and true
     * otherwise. An empty list or one holding only nulls returns true.
     */
    override fun h(arrayList: ArrayList<*>, epochDay: Long): Boolean {
        for (next in arrayList) {
            val dateValidator = next as b_2?
            if (dateValidator != null && !dateValidator.p(epochDay)) {
                return false
            }
        }
        return true
    }

    override fun convertResult(value: Any?): Any? {
        // value must be a Group, and the whole group is wrapped in the result.
        val group = value as Group
        val score = group.score
        return GroupResult(group)
    }

    override fun createComponent(v: SdkStartupBlock): Any? {
        // Kind 3 reads nothing from the block. Kind 7 and every other kind fetch AppComponent,
        // which must be present or the cast fails; FLAG_21, for example, gets a MetricsFactory.
        return when(kind) {
            3 -> {
                DefaultProvider()
            }

            7 -> ComponentAdapter(v.get(AppComponent::class.java) as AppComponent)

            else -> MetricsFactory(v.get(AppComponent::class.java) as AppComponent)
        }
    }

    override fun getSupportedRange(): Range<Int> {
        // Returns the single-point range from 0 to 0 for every kind.
        return Range(0, 0)
    }

    @Throws(IOException::class)
    override fun readFirstLine(uri: Uri?, stream: ResponseStream): Any? {
        val bufferedReader = BufferedReader(InputStreamReader(stream))
        val line: String? = bufferedReader.readLine()
        return CameraDebugFlags.parse(line)
    }

    override fun remove(key: Int, bitmapReference: CloseableReference<*>) {
    }

    /**
     * Logs, as hexadecimal, the identity hash of this holder and of the trace, plus the held
     * value's class name. When the trace no longer holds a value, null is logged in its place.
     */
    override fun reportLeak(referenceTrace: ReferenceTrace, throwable: Throwable?) {
        val value = referenceTrace.get()
        val objArr = arrayOf<Any?>(System.identityHashCode(this), System.identityHashCode(
            referenceTrace), if (value == null) null else value.javaClass.name)
        LogHelper.logWithFormat(CloseableReference::class.java, "Finalized without closing: %x %x (type = %s)", objArr)
    }

    override fun getEventHandlerName(): String {
        return when(kind){
            14 -> "onDismiss"
            else -> "onWillDisappear"
        }
    }

    /**
     * A configuration that already lists supported brands is used unchanged. Otherwise brands come
     * from the payment method, or from DEFAULT_SUPPORTED_CARDS_LIST with a warning, and the
     * configuration is rebuilt with those brands while the other settings are copied across.
     */
    fun createCardViewModel(activity: CardComponentActivity, method: PaymentMethod, initialConfiguration: CardConfiguration): CardViewModel {
        var configuration = initialConfiguration

        val supportedCards = configuration.supportedCardBrands

        if (supportedCards.isEmpty()) {
            val brands: List<String>? = method.brands
            // Starts as the default list, so the fallback branch only has to log.
            var cardBrands: List<CardBrand> =
                CardConfiguration.DEFAULT_SUPPORTED_CARDS_LIST.map { CardBrand(it) }

            // A null and an empty brands list both take the fallback. Brands ["a", "b"] give two
            // CardBrand entries in that order.
            if (brands != null && !brands.isEmpty()) {
                val brandList = ArrayList<CardBrand>()
                for (brand in brands) {
                    brandList.add(CardBrand(brand))
                }
                cardBrands = brandList
            } else {
                Log.warn(LogTags.TAG, "Falling back to DEFAULT_SUPPORTED_CARDS_LIST")
            }

            // The builder starts from locale, environment and client key, then copies each
            // remaining setting one by one. A setting not copied here keeps whatever the builder
            // holds.
            val builder = CardConfigurationBuilder(
                configuration.shopperLocale,
                configuration.environment,
                configuration.clientKey)
            builder.additionalCardBrands = Collections.emptyList()
            ArrayList<Any?>()
            builder.additionalCardBrands = configuration.additionalCardBrands
            builder.supportedCardBrands = supportedCards
            builder.holderNameRequired = configuration.holderNameRequired
            builder.showStorePaymentField = configuration.showStorePaymentField
            builder.shopperReference = configuration.shopperReference
            builder.hideCvc = configuration.hideCvc
            builder.hideCvcStoredCard = configuration.hideCvcStoredCard
            builder.socialSecurityNumberVisibility = configuration.socialSecurityNumberVisibility
            builder.kcpAuthVisibility = configuration.kcpAuthVisibility
            builder.installmentConfiguration = configuration.installmentConfiguration
            builder.addressConfiguration = configuration.addressConfiguration
            builder.submitButtonVisible = configuration.submitButtonVisible

            // This later assignment is the brand list that ends up in the built configuration.
            builder.supportedCardBrands = listOf(*cardBrands.toTypedArray())

            // The built result replaces the local configuration, which then goes to the factory.
            configuration = builder.build() as CardConfiguration
        }

        // Helpers are made fresh on each call with fixed constructor arguments and passed to the
        // factory along with the activity, method and final configuration.
        val recorderTaskHandler = RecorderTaskHandler(22)
        val jsonArrayUtils = JsonArrayUtils(20)
        val apiClient = ApiClient(Client())
        val simpleFactory = SimpleFactory(12)

        val factory = CardViewModelFactory(activity, method, configuration, recorderTaskHandler, jsonArrayUtils, apiClient, simpleFactory)
        val viewModelStore = activity.viewModelStore
        val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras

        // s_2 receives the activity's store, the factory and the activity's default creation
        // extras.
        val provider = s_2(viewModelStore, factory, defaultViewModelCreationExtras)
        val viewModelClass = CardViewModel::class
        val s = viewModelClass.qualifiedName
        // qualifiedName is null only for local and anonymous classes, which is the case this check
        // rejects.
        if (s == null) { throw IllegalArgumentException("Local and anonymous classes can not be ViewModels") }
        // The key is the androidx ViewModelProvider default-key prefix followed by the
        // CardViewModel class name, and the result is cast to CardViewModel.
        return provider.P("androidx.lifecycle.ViewModelProvider.DefaultKey:$s", viewModelClass) as CardViewModel
    }

    override fun getReferenceAt(key: Int): CloseableReference<*>? {
        return null
    }

    override fun shutdown() {
    }

    override fun getFlag(): Any?
    {
        // Kinds 21 and 27 return Booleans, and 22, 23, 25 and 26 return Longs. Kind 24 narrows its
        // Long with toInt, keeping the low 32 bits. Every other kind, 28 included, returns the
        // else branch's Boolean.
        return when(kind) {
            21 -> {
                val flags = FlagsHolder.flags
                val flagDefaults = i4_2.b.a.a as j4_2
                k4_2.a.b() as Boolean
            }
            22 -> {
                val flags = FlagsHolder.flags
                m3_2.b.get()
                o3_2.A.b() as Long
            }
            23 -> {
                val flags = FlagsHolder.flags
                m3_2.b.get()
                o3_2.h0.b() as Long
            }
            24 -> {
                val flags = FlagsHolder.flags
                m3_2.b.get()
                (o3_2.t.b() as Long).toInt()
            }
            25 -> {
                val flags = FlagsHolder.flags
                m3_2.b.get()
                o3_2.d0.b() as Long
            }
            26 -> {
                val flags = FlagsHolder.flags
                m3_2.b.get()
                o3_2.Z.b() as Long
            }
            27 -> {
                val flags = FlagsHolder.flags
                val flagDefaults = A4_2.b.a.a as B4_2
                C4_2.a.b() as Boolean
            }
            else -> {
                val flags = FlagsHolder.flags
                val flagDefaults = v3_2.b.a.a as w3_2
                x3_2.a.b() as Boolean
            }
        }
    }
}
