/*
 * Tracks form usage by finding input widgets in the current activity's view tree, attaching
 * listeners to them and recording per-screen form metadata, field views and errors. startTracking
 * sets which screens qualify. trackForm then checks consent and launches addForm, which creates a
 * screen's FormMeta and FormView once and calls findFormElements to register each new visible
 * widget under a generated selector with a typed listener. sendFormError and both
 * sendFormSubmission overloads resolve the latest screen and feed submitForm, which flags the form
 * and its fields as submitted and launches the save on the core SDK's io dispatcher. unTrackForm
 * detaches listeners and drops a screen's state. Most state lives in mutable maps keyed by screen
 * name and shared by all these methods.
 */
package com.zalbetia.dxa.core.features

import androidx.core.view.descendants
import android.content.res.Resources
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import android.widget.Switch
import com.zalbetia.dxa.common.entity.FieldView
import com.zalbetia.dxa.common.entity.FieldViewError
import com.zalbetia.dxa.common.entity.FormElement
import com.zalbetia.dxa.common.entity.FormMeta
import com.zalbetia.dxa.common.entity.FormView
import com.zalbetia.dxa.common.entity.FormViewError
import com.zalbetia.dxa.common.enums.FormElementType
import com.zalbetia.dxa.common.enums.FormTrackingType
import com.zalbetia.dxa.common.enums.LogLevel
import com.zalbetia.dxa.common.extensions.hasFormElementType
import com.zalbetia.dxa.common.internal.logic.providers.ActivityProvider
import com.zalbetia.dxa.common.log.DXALogger
import com.zalbetia.dxa.core.DXASdkCore
import com.zalbetia.dxa.core.customerconsent.ValidateCustomerConsents
import com.zalbetia.dxa.core.form.BaseFormElement
import com.zalbetia.dxa.core.form.FormCheckboxElement
import com.zalbetia.dxa.core.form.FormEditTextElement
import com.zalbetia.dxa.core.form.FormRadioButtonElement
import com.zalbetia.dxa.core.form.FormSeekBarElement
import com.zalbetia.dxa.core.form.FormSwitchElement
import com.zalbetia.dxa.core.screen.ValidateScreenConsents
import com.zalbetia.dxa.data.datasource.impl.screen.ScreenMemoryDataSource
import com.zalbetia.dxa.data.repository.CollectionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Date

/**
 * sdkSession is the scope for every background launch here. coreSdk is used only for its io
 * dispatcher when saving.
 */
class FeatureFormAnalytics(
    private val coreSdk: DXASdkCore,
    private val sdkSession: CoroutineScope,
    internal val screenInfoDataSource: ScreenMemoryDataSource,
    private val validateCustomerConsents: ValidateCustomerConsents,
    private val validateScreenConsents: ValidateScreenConsents,
    internal val collectionRepository: CollectionRepository
) {

    // CONFIG PARAMS
    internal var trackingType = FormTrackingType.NONE
    /**
     * Both values are set by startTracking. With trackingType ALL every screen qualifies,
     * otherwise only names in this list do. Before startTracking is called, trackForm and
     * unTrackForm therefore change nothing.
     */
    internal var trackedForms: List<String> = listOf()

    //DATA VARIABLES
    internal val formMetaMap = mutableMapOf<String, FormMeta>()
    /**
     * Keyed by screen name. addForm creates the FormView, submitForm sets its su and igEr flags,
     * and unTrackForm removes it.
     */
    internal val formViewMap = mutableMapOf<String, FormView>()
    /**
     * Holds the field views per screen in the order findFormElements found them. Each addition
     * replaces the list with a new one rather than mutating it.
     */
    internal val fieldViewMap = mutableMapOf<String, List<FieldView>>()
    /**
     * Holds at most one entry at a time, because sendFormError only creates a FormViewError while
     * this map is empty.
     */
    internal val formViewErrorMap = mutableMapOf<String, FormViewError>()
    /**
     * Gains one FieldViewError for each sendFormError call whose view is registered on the screen.
     */
    internal val fieldViewErrorMap = mutableMapOf<String, List<FieldViewError>>()

    // HELPER VARIABLES
    private val textWatcherMap = mutableMapOf<String?, TextWatcher>() // fieldView selector, textWatcher
    /**
     * Counts restart only when unTrackForm removes the screen's entry, so selectors stay unique
     * across repeated addForm passes.
     */
    private val resourceNameCounts = mutableMapOf<String, MutableMap<String?, Int>>() // screenName, map(resourceName, count of the mismatched resource)
    /**
     * Holds the views already registered per screen. findFormElements uses it to skip views seen
     * on an earlier pass, and sendFormError uses it to check that the failing view belongs to the
     * screen.
     */
    private val screenViewsMap = mutableMapOf<String, MutableList<View>>() // screenName, views

    /**
     * Send form submission
     *
     * @param screenName the screen name of the form that we expect that is submitted
     * @param fieldId use this on nullable to specify a particular field that we expect that is submitted, can be null
     */
    fun submitForm(
        screenName: String,
        fieldId: String?
    ) {
        DXALogger.default.log(message = logMessage("submitForm"))

        // Marks the whole form as submitted. Nothing happens if addForm never ran for this screen.
        formViewMap[screenName]?.su = 1
        formViewMap[screenName]?.igEr = 1
        // fieldId is compared with selectors built by getResourceName. For example, the first view
        // with resource type id and entry email is id_email1. Only the first matching field is
        // counted.
        if (fieldId != null) {
            DXALogger.default.log(message = logMessage("getView"))
            DXALogger.default.log(message = logMessage("getView", mapOf("selector" to fieldId, "screen" to screenName), "Form, looking for"))
            fieldViewMap[screenName]?.firstOrNull { it.s == fieldId }?.let {
                it.`in` += 1
                it.co = 1
            }
        } else {
            // Without a fieldId, every tracked field of the screen gets its counter raised and its
            // co flag set.
            fieldViewMap[screenName]?.forEach {
                it.`in` += 1
                it.co = 1
            }
        }

        DXALogger.default.log(message = logMessage("saveFormInformation"))
        // Saving runs later on the io dispatcher, so the map dumps logged below can show state
        // before the save has finished.
        sdkSession.launch(coreSdk.dispatchers.io) {
            saveFormAnalytics(screenName)
        }
        DXALogger.default.log(message = logMessage("trackFormInformation", mapOf("formMetaMap" to formMetaMap.toString())))
        DXALogger.default.log(message = logMessage("trackFormInformation", mapOf("formViewMap" to formViewMap.toString())))
        DXALogger.default.log(message = logMessage("trackFormInformation", mapOf("fieldViewMap" to fieldViewMap.toString())))
        DXALogger.default.log(message = "Save the correct submission of the form", logLevel = LogLevel.CUSTOMER)
    }

    /**
     * Send form error
     *
     * @param errorMessage the error message
     * @param selector the view where the error occurs
     */
    fun sendFormError(errorMessage: String, selector: View) {
        // Uses the last key of the screen store, or 0 when it is empty, to find the screen whose
        // consent decides whether anything is recorded.
        val lastScreenId: Long = screenInfoDataSource.get().keys.lastOrNull() ?: 0L
        val screen = screenInfoDataSource.get(lastScreenId)
        // Both customer consent and the screen's analytics consent must hold. An unknown screen is
        // checked under an empty name.
        if (validateCustomerConsents.canCollectExperienceData() &&
            validateScreenConsents.acceptAnalyticsForScreen(screen?.name ?: "")
        ) {
            DXALogger.default.log(message = logMessage("sendFormError"))

            val screenName = screenInfoDataSource.get().values.lastOrNull()?.name

            screenName?.let {
                // The view must have been registered for this screen by findFormElements.
                // Otherwise only an error is logged and no error data is stored.
                if (screenViewsMap[screen?.name ?: ""]?.contains(selector) == true) {
                    // single expects exactly one FieldView wrapping the view and throws if there
                    // are none or several.
                    val view = fieldViewMap[it]?.single { it.view == selector }
                    val typeOfView = view?.view?.hasFormElementType()

                    DXALogger.default.log(
                        message = logMessage(
                            "sendFormError -> Specified view found in the form",
                            mapOf("view" to "$view", "view type" to "$typeOfView")
                        )
                    )

                    // A form-level error is created only while the map is empty, keyed by the
                    // current screen name.
                    if (formViewErrorMap.isEmpty()) {
                        val formViewError = FormViewError()
                        formViewError.h = screenName
                        formViewError.er = 1
                        // The offset is the milliseconds between now and the field's st
                        // registration time, narrowed to Int.
                        formViewError.offset = (Date().time - view?.st!!).toInt()

                        formViewErrorMap[screenName] = formViewError
                    }

                    val formMeta = formMetaMap[screenName]
                    val fieldViewError = FieldViewError()
                    fieldViewError.fh = formMeta?.h
                    fieldViewError.s = view?.s
                    fieldViewError.erStr = errorMessage
                    fieldViewError.er = 1
                    fieldViewError.offset = (Date().time - view?.st!!).toInt()
                    // Appends to the screen's error list by building a new list each time.
                    fieldViewErrorMap[screenName] =
                        if (fieldViewErrorMap[screenName].isNullOrEmpty()) {
                            listOf(fieldViewError)
                        } else {
                            fieldViewErrorMap[screenName]!! + fieldViewError
                        }
                    DXALogger.default.log(message = "Save an error in the form", logLevel = LogLevel.CUSTOMER)
                    DXALogger.default.log(
                        message = logMessage(
                            "sendFormError",
                            mapOf("formViewErrorMap" to "$formViewErrorMap")
                        )
                    )
                    DXALogger.default.log(
                        message = logMessage(
                            "sendFormError",
                            mapOf("fieldViewErrorMap" to "$fieldViewErrorMap")
                        )
                    )
                } else {
                    DXALogger.default.log(
                        message = logMessage("sendFormError -> 🔺ERROR🔻: Specified view not found in the form!!!")
                    )
                }
            }
            DXALogger.default.log(message = logMessage("sendFormSubmission"))
            // Whether or not the view was found, the error also calls submitForm for the latest
            // screen. That marks the form and every field as submitted and launches the save.
            screenInfoDataSource.get().values.lastOrNull()?.name?.let { submitForm(it, null) }
        }
    }

    /**
     * Send form submission
     *
     */
    fun sendFormSubmission() {
        // Uses the same consent gate as sendFormError: the last stored screen id, or 0 for an
        // empty store, picks the screen to check.
        val lastScreenId: Long = screenInfoDataSource.get().keys.lastOrNull() ?: 0L
        if (validateCustomerConsents.canCollectExperienceData() &&
            validateScreenConsents.acceptAnalyticsForScreen(screenInfoDataSource.get(lastScreenId)?.name ?: "")
            ) {
            DXALogger.default.log(message = logMessage("sendFormSubmission"))
            // Passing a null fieldId submits every field of the latest screen.
            screenInfoDataSource.get().values.lastOrNull()?.name?.let { submitForm(it, null) }
        }
    }

    /**
     * Send form submission triggered by a particular field
     *
     * @param triggerElementSelector selector of the field that triggers the submission
     */
    fun sendFormSubmission(triggerElementSelector: String) {
        val lastScreenId: Long = screenInfoDataSource.get().keys.lastOrNull() ?: 0L
        if (validateCustomerConsents.canCollectExperienceData() &&
            validateScreenConsents.acceptAnalyticsForScreen(screenInfoDataSource.get(lastScreenId)?.name ?: "")
        ) {
            DXALogger.default.log(message = logMessage("sendFormSubmission"))
            // Only the field whose selector equals triggerElementSelector is counted in
            // submitForm.
            screenInfoDataSource.get().values.lastOrNull()?.name?.let { submitForm(it, triggerElementSelector) }
        }
    }

    /**
     * Start tracking fields and events of a list of screen names
     *
     * @param type [FormTrackingType]
     * @param forms screen names that are expected to contain a form
     */
    fun startTracking(type: FormTrackingType, forms: List<String>) {
        DXALogger.default.log(
            message = logMessage(
                "startTracking",
                mapOf("type" to type.toString(), "forms" to forms.toString()),
                "form tracking"
            )
        )

        // Replaces any previous configuration. trackForm and unTrackForm read these values when
        // they run.
        trackingType = type
        trackedForms = forms
    }

    /**
     * Track the field views and events related to a form
     *
     * @param screenName current screen name that is expected to contain a form
     */
    fun trackForm(screenName: String) {
        if (validateCustomerConsents.canCollectExperienceData() && validateScreenConsents.acceptAnalyticsForScreen(screenName)) {
            // Consent is checked before launching, but the tracking filter is read inside the
            // coroutine. A startTracking call that happens before the coroutine runs therefore
            // still applies.
            sdkSession.launch {
                if (trackingType == FormTrackingType.ALL || trackedForms.contains(screenName)) {
                    addForm(screenName)
                }
            }
        }
    }

    /**
     * Untrack the field views and events related to a form
     *
     * @param screenId the screen Id that is expected to contain a form
     * @param screenName the screen name that is expected to contain a form
     */
    fun unTrackForm(screenId: Long, screenName: String) {
        // Consent is checked against the stored name for screenId, falling back to screenName when
        // the id is unknown.
        if (validateCustomerConsents.canCollectExperienceData() &&
            validateScreenConsents.acceptAnalyticsForScreen(screenInfoDataSource.get(screenId)?.name ?: screenName)
        ) {
            DXALogger.default.log(
                message = logMessage(
                    "unTrackForm",
                    mapOf("screenName" to screenName)
                )
            )
            val formName = screenName
            // Only screens passing the current filter are cleared. If startTracking has since
            // dropped a screen, its state stays in the maps.
            if (trackingType == FormTrackingType.ALL || trackedForms.contains(formName)) {
                formMetaMap.remove(formName)
                formViewMap.remove(formName)
                resourceNameCounts.remove(formName)
                // This clears the collected views for this form only, so sendFormError will
                // find no views on this screen until addForm runs again.
                screenViewsMap.remove(formName)

                DXALogger.default.log(message = logMessage("removeFieldViewListeners"))
                // Listeners are detached per element type before fieldViewMap's entry goes, since
                // the views are reached through this list.
                fieldViewMap[formName]?.forEach { view ->
                    when (view.view?.hasFormElementType()) {
                        // Buttons and radio buttons lose their click listener only when one is
                        // set.
                        FormElementType.BUTTON.value -> view.view?.let {
                            if (it.hasOnClickListeners()) {
                                DXALogger.default.log(
                                    message = logMessage(
                                        "removeFieldViewListeners",
                                        mapOf("type" to view.view?.hasFormElementType().toString()),
                                        "remove OnClickListeners"
                                    )
                                )
                                view.view?.setOnClickListener(null)
                            }
                        }
                        FormElementType.TEXT.value -> {
                            if (view.view?.onFocusChangeListener != null) {
                                DXALogger.default.log(
                                    message = logMessage(
                                        "removeFieldViewListeners",
                                        mapOf("type" to view.view?.hasFormElementType().toString()),
                                        "remove onFocusChangeListener"
                                    )
                                )
                                view.view?.onFocusChangeListener = null
                            }
                            // Text watchers are looked up by field selector in the map handed to
                            // FormEditTextElement, and the entry is dropped once the watcher is
                            // removed.
                            if (textWatcherMap.containsKey(view.s)) {
                                DXALogger.default.log(
                                    message = logMessage(
                                        "removeFieldViewListeners",
                                        mapOf("type" to view.view?.hasFormElementType().toString()),
                                        "remove AfterTextChangedListener"
                                    )
                                )
                                (view.view as EditText).removeTextChangedListener(
                                    textWatcherMap[view.s]
                                )
                                textWatcherMap.remove(view.s)
                            }
                        }
                        FormElementType.CHECKBOX.value -> {
                            DXALogger.default.log(
                                message = logMessage(
                                    "removeFieldViewListeners",
                                    mapOf("type" to view.view?.hasFormElementType().toString()),
                                    "remove OnCheckedChangeListener"
                                )
                            )
                            (view.view as CheckBox).setOnCheckedChangeListener(null)
                        }
                        FormElementType.SWITCH.value -> {
                            DXALogger.default.log(
                                message = logMessage(
                                    "removeFieldViewListeners",
                                    mapOf("type" to view.view?.hasFormElementType().toString()),
                                    "remove OnCheckedChangeListener"
                                )
                            )
                            (view.view as Switch).setOnCheckedChangeListener(null)
                        }
                        FormElementType.SEEK_BAR.value -> {
                            DXALogger.default.log(
                                message = logMessage(
                                    "removeFieldViewListeners",
                                    mapOf("type" to view.view?.hasFormElementType().toString()),
                                    "remove OnSeekBarChangeListener"
                                )
                            )
                            (view.view as SeekBar).setOnSeekBarChangeListener(null)
                        }
                        FormElementType.RADIO_BUTTON.value -> {
                            if (view.view?.hasOnClickListeners() == true) {
                                DXALogger.default.log(
                                    message = logMessage(
                                        "removeFieldViewListeners",
                                        mapOf("type" to view.view?.hasFormElementType().toString()),
                                        "remove OnClickListeners"
                                    )
                                )
                                view.view?.setOnClickListener(null)
                            }
                        }
                        else -> view.view?.onFocusChangeListener = null
                    }
                }
                // Field and error state go last, leaving no entry for this screen in any
                // screen-keyed map.
                fieldViewMap.remove(formName)
                formViewErrorMap.remove(formName)
                fieldViewErrorMap.remove(formName)
            }
        }
    }

    fun addForm(screenName: String) {
        DXALogger.default.log(message = logMessage("addForm"))
        // The first call for a screen builds its FormMeta, FormView and counter map. Later calls,
        // such as the scroll path, reuse the FormMeta and register only views not seen before.
        if (!formMetaMap.containsKey(screenName)) {
            val formMeta = FormMeta()
            // Selector and name both derive from the screen name, so screen Checkout gives
            // form-for-Checkout.
            formMeta.s = "form-for-$screenName"
            formMeta.n = "form-for-$screenName"
            formMeta.e = mutableListOf()
            formMeta.ht = 1
            formMeta.h = screenName

            formMetaMap[screenName] = formMeta

            // This entry must exist before findFormElements runs, because getResourceName
            // dereferences it with !!.
            resourceNameCounts[screenName] = mutableMapOf()

            val formView = FormView()
            formView.h = screenName
            formViewMap[screenName] = formView

            findFormElements(screenName, formMeta)
        } else {
            DXALogger.default.log(message = logMessage("addForm scroll"))
            formMetaMap[screenName]?.let { findFormElements(screenName, it) }
        }

        DXALogger.default.log(
            message = logMessage(
                "Form views",
                mapOf("count" to screenViewsMap.size, "views" to screenViewsMap.toString())
            )
        )
    }

    private fun findFormElements(screenName: String, formMeta: FormMeta) {
        DXALogger.default.log(message = logMessage("findFormElements"))
        DXALogger.default.log(message = logMessage("findFormElements", mapOf("screenName" to screenName, "formMeta" to formMeta)))

        if (!fieldViewMap.containsKey(screenName)) {
            fieldViewMap[screenName] = mutableListOf<FieldView>()
        }

        // Obtener el root view de la actividad actual
        ActivityProvider.currentActivity?.let {
            // The decor view's root is cast to ViewGroup and all its descendants are walked, so
            // widgets inside nested layouts are found too.
            val rootView =  it.window.decorView.rootView
            //Aqui logeamos las vistas que se encuentran en la pantalla a verificar
            val views =  (rootView as ViewGroup).descendants.toList()
                .filter { view ->
                    // Buscamos elementos que se encuentren en la pantalla actual
                     view.hasFormElementType() !== FormElementType.OTHER.value && view.visibility == View.VISIBLE
                }
            DXALogger.default.log(message = logMessage("COUNT VISIBLE FORM ELEMENTS -> ${views.size}"))
            views.forEachIndexed { index, view ->
                DXALogger.default.log(message = logMessage("WIDGET CLASS -> ${view::class.java.kotlin.qualifiedName} | ${view::class.java.kotlin.simpleName}"))
                // The screen's view list is created lazily, only when at least one candidate view
                // exists.
                if (screenViewsMap[screenName] == null) {
                    screenViewsMap[screenName] = mutableListOf()
                }
                // Agregando el view a view map
                if (screenViewsMap[screenName]?.contains(view) == false) {
                    // Registering the view first means a later pass skips it. Its listeners are
                    // not attached twice and its selector count is not raised again.
                    screenViewsMap[screenName]?.add(view)
                    // encontramos el tipo de formulario q es
                    val formElementType = view.hasFormElementType()
                    // Obtenemos el view y la información que queremos guardar de nuestro FromView
                    DXALogger.default.log(
                        message = logMessage(
                            "findFormElements",
                            mapOf("activity" to it::class.java.simpleName, "formElementType" to formElementType, "view" to view.toString(), "index" to index)
                        )
                    )
                    val ifv = FormElement()
                    ifv.t = formElementType
                    // The selector doubles as the element's title and is what submitForm compares
                    // fieldId against.
                    val fvSelector = getResourceName(view, screenName, formElementType)
                    ifv.s = fvSelector
                    ifv.ti = fvSelector
                    DXALogger.default.log(message = logMessage("findFormElements", mapOf("formElement" to ifv.toString())))

                    // Appends the element by replacing the list. When e is null, a one-element
                    // list is used.
                    formMetaMap[screenName]?.e = formMetaMap[screenName]?.e?.plus(ifv) ?: listOf(ifv)
                    // inicializamos un field view y lo llenamos con la info q nos interesa
                    val fView = FieldView()
                    fView.fh = formMeta.h
                    fView.s = ifv.s
                    fView.view = view
                    // st is the registration time in milliseconds, and sendFormError measures its
                    // error offsets from it.
                    fView.st = Date().time

                    DXALogger.default.log(message = logMessage("findFormElements", mapOf("fView" to fView.toString())))
                    fieldViewMap[screenName] = fieldViewMap[screenName]?.plus(fView) ?: listOf(fView)
                    DXALogger.default.log(message = logMessage("enableFieldViewListeners", mapOf("fieldView" to fView.toString(), "type" to view.hasFormElementType())))

                    // Each known type gets its own listener wrapper. Any other type gets only a
                    // focus-change listener, which the else branch in unTrackForm clears.
                    when (view.hasFormElementType()) {
                        FormElementType.TEXT.value -> FormEditTextElement(view, fView, textWatcherMap, DXALogger.default).enableListeners()
                        FormElementType.CHECKBOX.value -> FormCheckboxElement(view, fView, DXALogger.default).enableListeners()
                        FormElementType.SWITCH.value -> FormSwitchElement(view, fView, DXALogger.default).enableListeners()
                        FormElementType.SEEK_BAR.value -> FormSeekBarElement(view, fView, DXALogger.default).enableListeners()
                        FormElementType.RADIO_BUTTON.value -> FormRadioButtonElement(view, fView, DXALogger.default).enableListeners()
                        else -> BaseFormElement<String>(view, fView, DXALogger.default).enableFocusChangeListener()
                    }

                    formMetaMap[screenName]?.h = screenName
                }
            }
        }
    }

    private fun getResourceName(
        view: View,
        activityName: String,
        formType: String?
    ): String {
        DXALogger.default.log(
            message = logMessage(
                "getResourceName",
                mapOf("form type" to formType)
            )
        )

        // Builds the resource type and entry joined by an underscore, plus a per-screen counter.
        // For example, two views with type id and entry email become id_email1, then id_email2. A
        // view without an id makes the lookup throw and falls through to the catch.
        return try {
            // Intentamos obtener un identificador para ese componente en específico
            val resourceName: String = "${view.resources.getResourceTypeName(view.id)}_${view.resources.getResourceEntryName(view.id)}"
            // Ahora obtenemos el count del resource name actual para esa actividad
            resourceNameCounts[activityName]!![resourceName] = (resourceNameCounts[activityName]!![resourceName] ?: 0) + 1

            // Finalmente solo retornamos el nombre
            "$resourceName${resourceNameCounts[activityName]!![resourceName]}".also {
                DXALogger.default.log(
                    message = logMessage(
                        "getResourceName",
                        mapOf("resourceName" to it, "formResourcesNames" to resourceNameCounts.toString())
                    )
                )
            }
        } catch (e: Resources.NotFoundException) {
            // Cuando la vista no tiene un id salta esta exception,
            // le colocamos un id basado en el tipo de FormElement q es
            DXALogger.default.log(message = logMessage("getResourceName RESOURCE NOT FOUND!!!!"))
            // Views without ids are numbered per form type within the screen, giving the form type
            // followed by _1, _2 and so on.
            resourceNameCounts[activityName]!![formType] = (resourceNameCounts[activityName]!![formType] ?: 0) + 1
            "${formType}_${resourceNameCounts[activityName]!![formType]}".also {
                DXALogger.default.log(
                    message = logMessage(
                        "getResourceName",
                        mapOf("resourceName" to it, "formResourcesNames" to resourceNameCounts.toString())
                    )
                )
            }
        }
    }

    internal fun logMessage(
        method: String,
        params: Map<String, Any?> = mapOf(),
        extraInfo: String = ""
    ): String {
        // For example, logMessage("x", mapOf("a" to 1), "info") ends with "x method called -> info
        // a: 1 | ". With empty params, extraInfo is dropped.
        var message = "📋 FeatureFormAnalytics::$method method called"
        if (params.isNotEmpty()) message += " -> $extraInfo "
        params.forEach { (key, value) -> message += "$key: $value | " }
        return message
    }
}
