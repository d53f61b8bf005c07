package com.zalbetia.dxa.common.enums

// The SDK's enums. A `value` is what the SDK stores and sends; where callers index `entries`
// by value (sampling flags and methods), the value is the ordinal.

/** Log levels in rising verbosity: a message shows when its level is at or below the current one. */
enum class LogLevel { PUBLIC, CUSTOMER, DEVELOPER, TESTS }

enum class CollectionDataType(val value: String) {
    SCREEN_START("sS"), SCREEN_END("sE"), APP_MISC("aM"), TOUCH_BEGIN("tB"), TOUCH_MOVE("tM"), TOUCH_END("tE"),
    GOAL("go"), DIMENSION("dm"), PERFORMANCE("pf"), FORM_META("fm"), FORM_VIEW("fv"), FIELD_VIEW("fd"),
    FORM_VIEW_ERROR("fve"), FIELD_VIEW_ERROR("fde"), SAMPLING_STATUS("sst"), SCROLL_ATTENTION("sa"), CRASH("cr"),
    HTTP_ERROR("he"), APP_ERROR("aE"), NETWORK("nw"), IMAGES("im"), PLACEHOLDER("ph")
}

enum class PlatformType { ANDROID, FLUTTER, REACT_NATIVE }

enum class ScreenType(val value: String) { ACTIVITY("activity"), FRAGMENT("fragment"), COMPOSABLE("composable"), UNDEFINED("undefined") }

enum class CustomerConsentType { ANALYTICS_AND_RECORDING, ANALYTICS, NONE }

enum class DXAConfigurationMask {
    ALL, TEXT_VIEW, EDIT_TEXT, IMAGE_VIEW, WEB_VIEW, DIALOG;

    companion object {
        /** Every view type, without ALL itself. */
        fun allCases(): List<DXAConfigurationMask> = entries.filter { it != ALL }
    }
}

enum class SamplingFlag(val value: Int) {
    SERVER_DECISION(0), APP_IN_SAMPLE(1), APP_OUT_OFF_SAMPLE(2), SERVER_IN_SAMPLE(3), SERVER_OUT_OFF_SAMPLE(4), UNEXPECTED(5)
}

enum class SamplingMethod(val value: Int) { RANDOM(0), WEIGHTED(1), PURPOSEFUL(2), UNEXPECTED(3) }

enum class SamplingType { EXPERIENCE, ANALYSIS, ANALYSIS_SCREEN, REPLAY }

enum class ConnectivityType(val value: String) { NONE("none"), WIFI("wifi"), MOBILE("mobile") }

enum class OrientationType(val value: String) { VT2B("VT2B"), HR2L("HR2L"), VB2T("VB2T"), HL2R("HL2R") }

/** Sensor angles (degrees) of each orientation; VT2B wraps around zero. */
enum class DeviceOrientation(val range: IntRange) {
    VT2B_FIRST(0..45), VT2B_SECOND(315..359), HL2R(46..134), VB2T(135..225), HR2L(226..314)
}

enum class DeviceUnderStress(val key: String) {
    NOT_STRESSED("not_stressed"), HIGH_CPU_USAGE("high_cpu"), HIGH_MEMORY_USAGE("high_memory"), LOW_BATTERY_LEVEL("low_battery")
}

enum class DeviceType(val value: String) { PHONE("phone"), TABLET("tablet") }

enum class LayoutType(val value: String) {
    RELATIVE("relative"), LINEAR("linear"), TABLE("table"), FRAME("frame"), GRID("grid"), OTHER("other")
}

/** Kinds of form element, as reported. */
enum class FormElementType(val value: String) {
    TEXT("text"), SWITCH("switch"), CHECKBOX("checkbox"), RADIO_GROUP("radio_group"), RADIO_BUTTON("radio_button"),
    SEEK_BAR("seek_bar"), DATE_PICKER("date_picker"), SPINNER("spinner"), PROGRESS_BAR("progress_bar"),
    BUTTON("button"), OTHER("other")
}

/** Lowercased widget class-name parts that identify a form element. */
enum class FormWidgetsElementType(val value: String) {
    EDIT_TEXT("edittext"), SWITCH_COMPAT("switchcompat"), SWITCH("switch"), CHECKBOX("checkbox"),
    RADIO_GROUP("radiogroup"), RADIO_BUTTON("radiobutton"), SEEK_BAR("seekbar"), DATE_PICKER("datepicker"),
    SPINNER("spinner"), PROGRESS_BAR("progressbar")
}

enum class FormTrackingType { ALL, NONE }
