/*
 * Converts recognized-text input, reads measurement flags, builds typefaces and resource loaders,
 * and provides static helpers that show, theme and size a banner fragment and style its views. One
 * class implements many small interfaces, and the constructor's integer kind picks the behaviour
 * of map, toString and get. In map, kind 8 wraps a Block as RecognizedText and every other kind
 * turns a Layout into a TextBlock. In get, kinds 21 to 28 each read one flag, and the companion
 * holds one prebuilt instance per flag kind. The static helpers share no state; both font-resolver
 * overrides go through createTypeface.
 */
package app.media

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity

import animation.Keyframe

import banner.BannerDialog
import banner.BannerFragment

import com.facebook.soloader.SoLoader
import com.google.android.gms.internal.measurement.E3_2
import com.google.android.gms.internal.measurement.F3_2
import com.google.android.gms.internal.measurement.G3_2
import com.google.android.gms.internal.measurement.Z3_2
import com.google.android.gms.internal.measurement.b4_2
import com.google.android.gms.internal.measurement.m3_2
import com.google.android.gms.internal.measurement.o3_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.a_2

import app.parcel.Block
import app.parcel.Layout
import common.ListMapper
import app.parcel.LogHelper
import app.parcel.NetworkUtils
import common.ResultMapper
import app.parcel.StringUtil

import contracts.SharedContract

import flags.ExperimentFlag
import app.core.FlagsHolder

import fonts.FontFamilyResolver
import fonts.FontInfo
import fonts.FontStyle

import geometry.PointUtils

import java.io.InputStream

import keyframes.KeyframesWrapper

import loading.LoadContract

import modelloading.MultiLoaderFactory
import modelloading.RemoteUrl
import modelloading.ResourceLoader
import modelloading.ResourceLoaderFactory
import modelloading.UrlLoader

import nativeloading.LibraryLoader

import ops.Operation

import screenevents.ScreenEvent

import setup.HostComponent

import taskutil.TaskResults

import tasks.ContinuationStep
import tasks.PendingResult

import textrecognition.RecognizedText
import textrecognition.TextBlock

import uicontracts.UiContract

import video.MediaInitializer

/**
 * kind is fixed at construction and never changes; overrides that don't switch on it behave the
 * same for every instance.
 */
class OtUiHelper(@JvmField val kind: Int) :
 ContinuationStep<Void?, Boolean>,
 KeyframesWrapper<Any>,
 ScreenEvent,
 ResultMapper<Any, Any>,
 FontFamilyResolver,
 MediaInitializer<ParcelFileDescriptor>,
 LibraryLoader,
 SharedContract,
 UiContract,
 ResourceLoaderFactory<Any, InputStream>,
 LoadContract,
 ExperimentFlag<Any?>
{

 /**
  * An instance built from a HostComponent gets kind 4, which takes the else branches, so map
  * expects a Layout and get reads the final Boolean flag.
  */
 constructor(component: HostComponent) : this(4)

 override fun map(input: Any): Any {
  when (kind) {
   // Kind 8 needs a Block; input of any other type fails the cast with ClassCastException.
   8 -> return RecognizedText(input as Block)
   else -> {
    // Every other kind needs a Layout. The corner points come from its bounds and the rectangle is
    // derived from those points, so both describe the same region.
    val block = input as Layout
    val bounds = block.bounds
    val language = block.language
    val points = PointUtils.toPoints(bounds)
    val text = block.text
    // Empty text becomes an empty string and an empty language becomes "und", the BCP 47 code for
    // an undetermined language.
    val blockText = if (StringUtil.isEmpty(text)) "" else text
    val rect = PointUtils.boundingRect(points)
    val recognizedLanguage = if (StringUtil.isEmpty(language)) "und" else language
    val lines = ListMapper.map(block.lines.asList(), Operation(9))
    val angle = block.bounds.angle
    return TextBlock(blockText, rect, points, recognizedLanguage, lines)
   }
  }
 }

 override fun toString(): String {
  when (kind) {
   // Only kind 16 has a fixed name; every other kind falls back to Any.toString, which gives the
   // class name plus a hash code.
   16 -> return "CompositionErrorContext"
   else -> return super.toString()
  }
 }

 /**
  * Handler and event names ignore kind, so every instance reports the appear event; the disappear
  * pair is returned by SpanEditHelper.
  */
 override fun getHandlerName(): String {
  return "onDidAppear"
 }

 override fun getEventName(): String {
  return "topDidAppear"
 }

 // Reads the measurement flag that belongs to this instance's kind.
 override fun get(): Any? {
  // Each branch does the same preparatory reads and then casts the value to the type its companion
  // field name suggests, so a stored value of another type throws ClassCastException.
  when (kind) {
   21 -> {
    val flags = FlagsHolder.registered
    m3_2.b.get()
    return o3_2.b.b() as Long
   }
   22 -> {
    val flags = FlagsHolder.registered
    m3_2.b.get()
    return o3_2.M.b() as String?
   }
   23 -> {
    val flags = FlagsHolder.registered
    m3_2.b.get()
    return o3_2.f.b() as Long
   }
   24 -> {
    val flags = FlagsHolder.registered
    m3_2.b.get()
    return o3_2.p0.b() as Long
   }
   25 -> {
    val flags = FlagsHolder.registered
    m3_2.b.get()
    // The Long is narrowed to Int and keeps only the low 32 bits: 4294967297 becomes 1.
    return (o3_2.u.b() as Long).toInt()
   }
   26 -> {
    val flags = FlagsHolder.registered
    m3_2.b.get()
    return o3_2.k.b() as String?
   }
   27 -> {
    val flags = FlagsHolder.registered
    E3_2.b.a.a as F3_2
    return G3_2.c.b() as Boolean
   }
   else -> {
    val flags = FlagsHolder.registered
    Z3_2.b.get()
    return b4_2.b.b() as Boolean
   }
  }
 }

 override fun loadLibrary(name: String): Boolean {
  return SoLoader.n(0, name)
 }

 override fun createDefault(style: FontStyle, weight: Int): Typeface? {
  // A null name makes createTypeface return Typeface.DEFAULT for a plain request, or otherwise
  // derive a typeface from it.
  return createTypeface(null, style, weight)
 }

 override fun build(factory: MultiLoaderFactory): ResourceLoader<Any, InputStream> {
  return UrlLoader(factory.build(RemoteUrl::class.java, InputStream::class.java), 1)
 }

 override fun initialize(retriever: MediaMetadataRetriever, descriptor: ParcelFileDescriptor) {
  // Only the raw descriptor is passed on, so the caller still owns the ParcelFileDescriptor and is
  // responsible for closing it.
  retriever.setDataSource(descriptor.fileDescriptor)
 }

 /**
  * Start 0 and end 1 cover the whole progress range. With isEmpty true and isValueChanged false,
  * this wrapper reports no keyframes and never asks for a new value.
  */
 override fun getEndProgress(): Float {
  return 1.0f
 }

 override fun isCachedValueEnabled(progress: Float): Boolean {
  throw IllegalStateException("not implemented")
 }

 override fun isValueChanged(progress: Float): Boolean {
  return false
 }

 override fun getStartDelayProgress(): Float {
  return 0.0f
 }

 override fun isEmpty(): Boolean {
  return true
 }

 /**
  * The family name is used as given, with no weight suffix; SpanEditHelper.createNamed tries a
  * suffixed file first.
  */
 override fun createNamed(fontInfo: FontInfo, style: FontStyle, weight: Int): Typeface? {
  return when {
   else -> createTypeface(fontInfo.name, style, weight)
  }
 }

 override fun getCurrentKeyframe(): Keyframe<Any> {
  throw IllegalStateException("not implemented")
 }

 override fun then(result: Void?): PendingResult<Boolean> {
  // Whatever the previous Void step produced, the continuation finishes at once with true.
  return TaskResults.forResult(true)
 }

 companion object {
  @JvmField
  var instance: OtUiHelper? = null

  /**
   * One eager instance exists for each flag kind from 21 to 28; callers read a flag by calling
   * get() on the matching field.
   */
  @JvmField
  val firstLongFlag = OtUiHelper(21)

  @JvmField
  val firstStringFlag = OtUiHelper(22)

  @JvmField
  val secondLongFlag = OtUiHelper(23)

  @JvmField
  val thirdLongFlag = OtUiHelper(24)

  @JvmField
  val intFlag = OtUiHelper(25)

  @JvmField
  val secondStringFlag = OtUiHelper(26)

  @JvmField
  val firstBooleanFlag = OtUiHelper(27)

  @JvmField
  val secondBooleanFlag = OtUiHelper(28)

  @JvmStatic
  fun showUiOnForeground(fragment: BannerFragment, activity: FragmentActivity?, tag: String) {
   // checkNotNull turns a null activity into IllegalStateException, so the null case also ends up
   // in the catch block.
   try {
    fragment.show(checkNotNull(activity).supportFragmentManager, tag)
    return
   } catch (p: IllegalStateException) {
    OTLogger.c("OneTrust", 3, "Activity in illegal state to add a Banner fragment ".plus(p))
    run {
     // After a failed show there are three outcomes. A destroyed activity produces a message, a
     // live activity gets a lifecycle registration built from fragment, activity and tag, and a
     // null activity produces its own message.
     val s = activity?.let { host ->
      if (host.isDestroyed) {
       "showUIOnForeground : Activity is destroyed - ".plus(tag)
      } else {
       host.lifecycle.a(
        com.lansano.otpublishers.headless.UI.mobiledatautils.a_2(fragment, host, tag)
       )
       // let's lambda is inline, so this return leaves showUiOnForeground itself and skips the
       // error log below.
       return
      }
     } ?: "showUIOnForeground : Activity is null - ".plus(tag)
     // Level 6 is Android's ERROR priority; the first log in the catch block uses 3, DEBUG.
     OTLogger.c("OneTrust", 6, s)
     return
    }
   }
  }

  @JvmStatic
  fun isContextValid(context: Context?, funcName: String): Boolean {
   // Any non-null context counts as valid; only null is logged, together with the caller's name.
   context?.let {
    return true
   }
   OTLogger.c("OneTrust", 6, "Context is null - ".plus(funcName))
   return false
  }

  @JvmStatic
  fun isBackKeyUp(keyCode: Int, keyEvent: KeyEvent): Boolean {
   // Only the release of Back matches, so one press is handled once rather than on both down and
   // up.
   return keyCode == KeyEvent.KEYCODE_BACK && keyEvent.action == KeyEvent.ACTION_UP
  }

  @JvmStatic
  fun setBackgroundColorIfValid(view: View, color: String?) {
   if (!a_2.m(color)) {
    // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on text
    // it cannot parse.
    view.setBackgroundColor(Color.parseColor(color))
   }
  }

  @JvmStatic
  fun addHiddenTextLabel(context: Context, text: String, parent: ViewGroup?, viewId: Int) {
   parent?.let {
    // The TextView is visible but 0×0, so its text stays in the view tree without taking space.
    // Nothing is added when parent is null.
    val notifDeliveryErrorMsgText = TextView(context).apply {
     visibility = View.VISIBLE
     setHeight(0)
     setWidth(0)
     this.text = text
    }
    parent.addView(notifDeliveryErrorMsgText)
    ViewCompat.p0(notifDeliveryErrorMsgText, viewId)
   }
  }

  @JvmStatic
  fun isAccessibilityEnabled(context: Context): Boolean {
   // The service is cast directly to AccessibilityManager, and the enabled state is logged only
   // when it is true.
   val accessibilityManager =
       ((context.getSystemService(Context.ACCESSIBILITY_SERVICE)) as AccessibilityManager)
   if (accessibilityManager.isEnabled) {
    OTLogger.c("OneTrust", 3, "isAccessibilityEnabled - true")
    return true
   }
   return false
  }

  @JvmStatic
  fun expandBottomSheet(context: Context?, dialog: BannerDialog) {
   // If the dialog has no Material design_bottom_sheet view, nothing is resized.
   val bottomSheet: View? =
       dialog.findViewById<FrameLayout>(/* id = */ com.google.android.material.R.id.design_bottom_sheet)
   bottomSheet?.let {
    val bottomSheetBehaviourImplementation = BottomSheetBehavior.from(bottomSheet)
    val layoutParams = bottomSheet.layoutParams

    // The height comes from the activity's display metrics, so context must be an Activity or the
    // cast throws. A null context gives 0, which makes the sheet height 0.
    val height = context?.let {
     val displayMetrics = DisplayMetrics().also {
      (context as Activity).windowManager.defaultDisplay.getMetrics(it)
     }
     displayMetrics.heightPixels
    } ?: 0

    // Integer two thirds, truncated: a 1920 px display gives 1280 px and a 1000 px display gives
    // 666 px.
    val otBottomSheetHeight = height * 2 / 3
    layoutParams?.run {
     this.height = otBottomSheetHeight
    }
    // Assigning layoutParams back makes the view request a new layout at the new height.
    bottomSheet.layoutParams = layoutParams
    bottomSheetBehaviourImplementation.N(3)
    bottomSheetBehaviourImplementation.M(
     bottomSheet.measuredHeight,
     false
    )
   }
  }

  @JvmStatic
  fun applyThemeIfNeeded(fragment: BannerFragment, context: Context?, funcName: String) {
   // A null context returns here, after isContextValid has logged it.
   if (!isContextValid(
     context,
     funcName
    )) {
    return
   }
   val noOverride = "NO_SDK_THEME_OVERRIDE"
   val sdkTheme =
       context!!.getSharedPreferences(
        "com.lansano.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION", Context.MODE_PRIVATE
       ).getString(
        "OT_UX_SDK_THEME",
        "NO_SDK_THEME_OVERRIDE"
       )
   // The fixed style is applied when the stored theme is OT_SDK_UI_THEME or the landscape
   // full-screen value. A missing key reads as NO_SDK_THEME_OVERRIDE, and any other value returns
   // without touching the style.
   if ((if (a_2.m(sdkTheme)) "NO_SDK_THEME_OVERRIDE" else sdkTheme) != "OT_SDK_UI_THEME") {
    val appTheme = context.getSharedPreferences(
     "com.lansano.otpublishers.headless.preferenceOT_SDK_APP_CONFIGURATION", Context.MODE_PRIVATE
    ).getString(
     "OT_UX_SDK_THEME",
     "NO_SDK_THEME_OVERRIDE"
    )
    if ((if (!a_2.m(appTheme)) appTheme else noOverride) !=
     "OT_THEME_APP_COMPACT_LIGHT_NO_ACTION_BAR_LANDSCAPE_FULL_SCREEN"
    ) {
     return
    }
   }
   OTLogger.c("OneTrust", 3, "set theme to OT defined theme ")
   fragment.setStyle(
    0,
    2131952074
   )
  }

  @JvmStatic
  fun applyRtlLayout(funcName: String, context: Context, cl: View) {
   val useRTL = NetworkUtils.isRtl(context)
   LogHelper.log(
    "useRTL: ",
    3,
    funcName,
    useRTL
   )
   // The direction is only ever set to RTL here; when useRTL is false the view keeps whatever
   // direction it had.
   if (useRTL) {
    cl.layoutDirection = View.LAYOUT_DIRECTION_RTL
   }
  }

  @JvmStatic
  fun setCheckBoxTint(checkBox: CompoundButton, enableColor: Int, disableColor: Int) {
   // ColorStateList uses the first state set that matches. Checked buttons take enableColor and
   // the empty set catches every other state; with the order reversed, the empty set would match
   // everything.
   val states = arrayOf(
    intArrayOf(android.R.attr.state_checked),
    intArrayOf()
   )
   val colors = intArrayOf(
    enableColor,
    disableColor
   )
   checkBox.buttonTintList = ColorStateList(states, colors)
  }

  @JvmStatic
  fun createTypeface(fontName: String?, style: FontStyle, weight: Int): Typeface? {
   // A request with weight 0, NORMAL style and no name returns Typeface.DEFAULT at once.
   if (weight == 0 && style == FontStyle.NORMAL && fontName.isNullOrEmpty()) {
    return Typeface.DEFAULT
   }

   // Typeface.create(family, weight, italic) takes its numeric weight from style.weight, and the
   // weight parameter only decides italics: 1 means italic, anything else upright. A non-null
   // empty name still goes through Typeface.create(name, 0).
   val typeface = when {
    else -> Typeface.create(
     if (fontName == null) Typeface.DEFAULT else Typeface.create(fontName, 0),
     /* weight = */ style.weight,
     weight == 1
    )
   }

   return typeface
  }
 }
}
