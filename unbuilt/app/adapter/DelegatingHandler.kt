/*
 * Wraps an integer type code and an untyped payload behind many unrelated interfaces, and every
 * method casts the payload to the one type it expects. The constructor chosen sets both fields, so
 * it decides which methods can run without a ClassCastException. The roles cover a WebView message
 * listener and WebView factory wrappers, an image decoder that dispatches by format, a descriptor
 * visitor that builds function and property objects, a big-endian byte writer, log message
 * formatting, and helpers that move focus or hide the keyboard.
 */
package app.adapter

import Ag.D_2
import Ag.E_2
import C0.v0_2
import If.r_2
import K4.N0_2
import K4.g1_2
import K4.k1_2
import Pf.T_2
import Pf.Z_2
import Re.A_2
import android.content.Context
import android.graphics.ColorSpace
import android.net.Uri
import android.os.Process
import android.os.StatFs
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import java.io.ByteArrayOutputStream
import java.lang.reflect.InvocationHandler
import java.util.IllegalFormatException
import java.util.Locale
import n0.z_2
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import pf.G_2
import pf.b0
import pf.e0_2
import pf.h0_2
import app.parcel.T5_2
import vf.O_2
import vf.u_2
import yf.B_2
import yf.I_2
import yf.J_2
import yf.S_2
import yf.w_2
import yf.y_2

/**
 * No method checks type before casting payload, so calling a method that does not match how the
 * instance was built fails at its cast.
 */
class DelegatingHandler(@JvmField val type: Int, @JvmField var payload: Any?) :
    WebMessageListenerBoundaryInterface, O_2<Any?, Unit>, P3.d_2, R8.b_2, J.c_2<Void?>, gh.b_2, p_2, vf.n_2 {

  /**
   * The flag is ignored; payload stays null.
   */
  constructor(type: Int, flag: Boolean) : this(type, null)

  /**
   * Types 6, 12, 17 and 29 each get their own default payload; any other code stores a lookup
   * keyed by the ExtraCroppingQuirk class, cast to it and possibly null.
   */
  constructor(type: Int) : this(type, null) {
    when (type) {
      // This stream is what writeBytes, writeInt and writeEncoded append to.
      6 -> payload = ByteArrayOutputStream()
      12 -> payload = X7.c_2(19, 0.toByte())
      17 -> payload = s3.s_2(10)
      29 -> payload = q7.m_2(500L)
      else -> payload = z.a_2.a.c(ExtraCroppingQuirk::class.java) as ExtraCroppingQuirk?
    }
  }

  /**
   * Type 19; getAvailableBytes reads the storage path from these options.
   */
  constructor(b1: X.o_2) : this(19, b1)

  /**
   * Type 26; the payload is a prefix built from the process UID and PID, followed by s, and
   * logInfo uses it as the message tag.
   */
  constructor(s: String) : this(
    26,
    X.i_2.e(Process.myUid(), "UID: [", Process.myPid(), "]  PID: [", "] ") + s
  )

  constructor(z1: Boolean) : this(9, null) {
    // Built after the primary constructor has run, because the payload takes a reference to this
    // handler.
    payload = v0_2(this, z1)
  }

  /**
   * Type 14; getTypeAt indexes into the list stored here.
   */
  constructor(typeTable: Z_2) : this(14, null) {
    var types: Iterable<T_2> = typeTable.c
    // When bit 1 of b is clear, the list is stored unchanged.
    if ((typeTable.b and 1) == 1) {
      val firstNullable = typeTable.d
      // Every type from the first nullable index on is rebuilt as nullable.
      types = types.mapIndexed { index, type ->
        if (index >= firstNullable) {
          val builder = T_2.q(type)
          builder.d = builder.d or 2
          builder.f = true
          val built = builder.g()
          // A rebuilt type that fails a() stops construction with an exception.
          if (!built.a()) {
            throw Ag.u_2()
          }
          built
        } else {
          type
        }
      }
    }
    payload = types
  }

  /**
   * Type 23; a null array gives a list created with 16, otherwise the array's values are inserted
   * into a new list.
   */
  constructor(ls: LongArray?) : this(23, null) {
    val list: z_2
    if (ls != null) {
      // Copying means later writes to the caller's array do not reach the list.
      val values = ls.copyOf()
      list = z_2(values.size)
      val index = list.b
      // A negative insertion index is reported through o0.a_2.d before any copying.
      if (index < 0) {
        o0.a_2.d("")
      }
      if (values.size != 0) {
        val required = values.size + index
        val content = list.a
        // Grow the storage by half its size, or to the required size if that is larger.
        if (content.size < required) {
          // For example, with a capacity of 4 and a required size of 5, the storage grows to
          // max(5, 6) = 6.
          list.a = content.copyOf(Math.max(required, content.size * 3 / 2))
        }
        val target = list.a
        val size = list.b
        // Elements from index up to size move right by the number of new values to open a gap;
        // when inserting at the end nothing moves.
        if (index != size) {
          target.copyInto(target, values.size + index, index, size)
        }
        // The new values fill the gap, and b then grows by their count.
        values.copyInto(target, index, 0, values.size)
        list.b += values.size
      }
    } else {
      list = z_2(16)
    }
    payload = list
  }

  /**
   * Needs a ClassLoader payload, and returns null when the class is not found or b9.c_2.a gives
   * nothing.
   */
  fun loadKotlinClass(classId: Uf.b_2, metadataVersion: Rf.f_2): li.h_2? {
    // Dots between nested class names become '$'. For example, Outer.Inner in package a.b becomes
    // a.b.Outer$Inner.
    val className = classId.b.a.a.replace('.', '$')
    val packageFqName = classId.a
    // When c() on the package name is true, the bare class name is used with no package prefix.
    val fqName = if (!packageFqName.a.c()) "$packageFqName.$className" else className
    val klass = android.support.v4.media.session.b_2.c(payload as ClassLoader, fqName)
    if (klass != null) {
      val kotlinClass = b9.c_2.a(klass)
      if (kotlinClass != null) {
        return li.h_2(12, kotlinClass)
      }
    }
    return null
  }

  /**
   * These descriptor kinds share N's handling; all other kinds not routed to K or N give null.
   */
  override fun B(descriptor: J_2, data: Unit): Any? = N(descriptor, data)

  override fun H(descriptor: yf.i_2, data: Unit): Any? = null

  override fun I(descriptor: y_2, data: Unit): Any? = null

  // Picks the property implementation by mutability and number of receivers.
  override fun K(descriptor: I_2, data: Unit): Any? {
    val container = payload as G_2
    // Counts the receivers that are present. For example, when both G0 and H0 are non-null, the
    // count is 2.
    val receiverCount = (if (descriptor.G0 != null) 1 else 0) + (if (descriptor.H0 != null) 1 else 0)
    if (descriptor.g) {
      when (receiverCount) {
        0 -> return pf.K_2(container, descriptor)
        1 -> return pf.M(container, descriptor)
        2 -> return pf.O_2(container, descriptor)
      }
    } else {
      when (receiverCount) {
        0 -> return b0(container, descriptor)
        1 -> return e0_2(container, descriptor)
        2 -> return h0_2(container, descriptor)
      }
    }
    throw D_2("Unsupported property: $descriptor")
  }

  override fun M(descriptor: w_2, data: Unit): Any? = null

  /**
   * Needs a G_2 payload, which serves as the container for the created object.
   */
  override fun N(descriptor: u_2, data: Unit): Any? = pf.I_2(payload as G_2, descriptor)

  override fun f(descriptor: yf.D_2, data: Unit): Any? = null

  override fun l(data: Any?, descriptor: B_2): Any? = null

  override fun p(descriptor: yf.j_2, data: Unit): Any? = N(descriptor, data)

  override fun s(descriptor: S_2, data: Unit): Any? = null

  override fun t(descriptor: yf.g_2, data: Unit): Any? = null

  override fun u(descriptor: yf.A_2, data: Unit): Any? = null

  override fun v(descriptor: yf.K_2, data: Unit): Any? = N(descriptor, data)

  /**
   * The payload supplies a format-specific decoder in d, a, b and c, plus a fallback r. H() is
   * called before each read of an image field.
   */
  override fun e(image: T8.i_2, length: Int, quality: T8.m_2, options: N8.b_2): T8.c_2? {
    image.H()
    val format = image.b
    val decoder = payload as l8.b_2
    val enabled: Boolean = false
    val colorSpace: ColorSpace?
    if (enabled) {
      image.H()
      colorSpace = image.j
    } else {
      // Because enabled is false, the color space passed to the decoder is always null.
      colorSpace = null
    }
    if (format == F8.b_2.a) {
      val bitmapReference = (decoder.d as W8.b_2).a(image, options.a, length, colorSpace)
      // If building the result fails, the reference is released through Y7.b_2.h and the error is
      // rethrown; on success it is closed once the result exists.
      val result: T8.a_2 = try {
        image.H()
        val angle = image.c
        image.H()
        val orientation = image.d
        val bitmap = T8.g_2(bitmapReference, quality, angle, orientation)
        if (T8.a_2.c.contains("is_rounded")) {
          bitmap.a.put("is_rounded", enabled)
        }
        bitmap
      } catch (t: Throwable) {
        Y7.b_2.h(bitmapReference)
        throw t
      }
      bitmapReference.close()
      return result
    }
    if (format == F8.b_2.c) {
      image.H()
      // e and f must both differ from -1, otherwise R8.a_2 is thrown before any decoder runs.
      if (image.e != -1) {
        image.H()
        if (image.f != -1) {
          val first = decoder.a as R8.b_2?
          if (first != null) {
            return first.e(image, length, quality, options)
          }
          return decoder.r(image, options)
        }
      }
      throw R8.a_2("image width or height is incorrect", image)
    }
    if (format == F8.b_2.j) {
      val second = decoder.b as R8.b_2?
      if (second != null) {
        return second.e(image, length, quality, options)
      }
      return decoder.r(image, options)
    }
    // Unlike the other branches, this format gives null when its decoder c is absent instead of
    // falling back to r.
    if (format == F8.b_2.m) {
      val third = decoder.c as R8.b_2?
      if (third != null) {
        return third.e(image, length, quality, options)
      }
      return null
    }
    // This format is rejected outright; every other unlisted format goes to r.
    if (format == F8.c_2.c) {
      throw R8.a_2("unknown image format", image)
    }
    return decoder.r(image, options)
  }

  override fun onPostMessage(view: WebView, message: InvocationHandler, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: InvocationHandler) {
    val boundaryMessage = ki.a_2.a(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
    val portHandlers = boundaryMessage.ports
    // Each raw port handler is wrapped in a new ca.k holding a port boundary proxy.
    val ports = Array(portHandlers.size) { index ->
      ca.k().apply {
        a = ki.a_2.a(WebMessagePortBoundaryInterface::class.java, portHandlers[index]) as WebMessagePortBoundaryInterface
      }
    }
    val webMessage: Ob.a_2?
    if (l_2.a.b()) {
      val messagePayload = ki.a_2.a(
        WebMessagePayloadBoundaryInterface::class.java,
        boundaryMessage.messagePayload
      ) as WebMessagePayloadBoundaryInterface
      val payloadType = messagePayload.type
      webMessage = when (payloadType) {
        0 -> Ob.a_2(messagePayload.asString)
        1 -> Ob.a_2(messagePayload.asArrayBuffer)
        else -> null
      }
    } else {
      webMessage = Ob.a_2(boundaryMessage.data)
    }
    if (webMessage != null) {
      val proxy: IsomorphicObjectBoundaryInterface =
        ki.a_2.a(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
      val replyPeer = proxy.getOrCreatePeer(Jb.p_2(5, proxy)) as f_2
      val listener = (payload as ca.k).a as Nd.g_2
      val accessorType = webMessage.b
      // The listener takes only string payloads, so any other accessor type throws
      // IllegalStateException before the listener is called.
      if (accessorType != 0) {
        val error = w.A_2.e(
          StringBuilder("Wrong data accessor type detected. "),
          if (accessorType != 0) (if (accessorType != 1) "Unknown" else "ArrayBuffer") else "String",
          " expected, but got ",
          "String"
        )
        throw IllegalStateException(error)
      }
      // The listener gets the message data and the origin as a string.
      listener.c(webMessage.a, sourceOrigin.toString())
    }
  }

  /**
   * Success and failure both only log, naming the payload by its hash code in hexadecimal.
   */
  override fun onFailure(throwable: Throwable) {
    oa.e0_2.b(
      "Recorder",
      String.format(
        "An error occurred while attempting to release audio source: 0x%x",
        (payload as a0.d_2).hashCode()
      )
    )
  }

  override fun onSuccess(result: Void?) {
    oa.e0_2.b(
      "Recorder",
      String.format("Released audio source successfully: 0x%x", (payload as a0.d_2).hashCode())
    )
  }

  /**
   * The factory methods below need a WebViewProviderFactoryBoundaryInterface payload and wrap its
   * results as boundary proxies through ki.a_2.a.
   */
  override fun getStatics(): StaticsBoundaryInterface =
    ki.a_2.a(
      StaticsBoundaryInterface::class.java,
      (payload as WebViewProviderFactoryBoundaryInterface).statics
    ) as StaticsBoundaryInterface

  /**
   * This is a fixed pair of feature names that ignores the payload, whereas c() returns the
   * factory's own list.
   */
  override fun getSupportedFeatures(): Array<String> = arrayOf(
    "WEB_MESSAGE_LISTENER",
    "WEB_MESSAGE_ARRAY_BUFFER"
  )

  override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
    return ki.a_2.a(
      WebkitToCompatConverterBoundaryInterface::class.java,
      (payload as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter
    ) as WebkitToCompatConverterBoundaryInterface
  }

  override fun a(webView: Nd.g_2): WebViewProviderBoundaryInterface {
    return ki.a_2.a(
      WebViewProviderBoundaryInterface::class.java,
      (payload as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
    ) as WebViewProviderBoundaryInterface
  }

  override fun c(): Array<String> =
    (payload as WebViewProviderFactoryBoundaryInterface).supportedFeatures

  override fun toString(): String {
    return when (type) {
      // Type 11 prints the fragment followed by the key set of the map taken from it; all other
      // types use the default text.
      11 -> {
        val fragment = payload as r_2
        "$fragment: " + (T5_2.a(fragment.j, r_2.N[0]) as Map<*, *>).keys
      }
      else -> super.toString()
    }
  }

  companion object {
    @JvmStatic
    fun formatMessage(tag: String, message: String, vararg args: Any?): String {
      var format = message
      if (args.size > 0) {
        try {
          format = String.format(Locale.US, message, *args)
        } catch (e: IllegalFormatException) {
          Log.e("PlayCore", "Unable to format $message", e)
          format += " [" + TextUtils.join(", ", args) + "]"
        }
      }
      return B1.a_2.k(tag, " : ", format)
    }
  }

  fun writeBytes(p0: ByteArray?) {
    // A null array or any stream error is rethrown as RuntimeException.
    try {
      (payload as ByteArrayOutputStream).write(p0)
    } catch (e: Exception) {
      throw RuntimeException(e.message, e)
    }
  }

  // Writes the value big-endian, one byte at a time.
  fun writeInt(p0: Int) {
    val stream = payload as ByteArrayOutputStream
    // Each write keeps the low 8 bits. For example, 0x01020304 is written as 01, 02, 03, 04.
    stream.write((p0 ushr 24).toByte().toInt())
    stream.write((p0 ushr 16).toByte().toInt())
    stream.write((p0 ushr 8).toByte().toInt())
    stream.write(p0.toByte().toInt())
  }

  fun writeEncoded(encodedOutputStream: gi.b_2) {
    try {
      (payload as ByteArrayOutputStream).write(encodedOutputStream.encoded)
    } catch (e: Exception) {
      throw RuntimeException(e.message, e)
    }
  }

  fun getAvailableBytes(): Long {
    val options = payload as X.o_2?
    if (options !is X.o_2) {
      throw AssertionError("Unknown OutputOptions: $options")
    }
    val path = options.b.d.path
    // Returns the free bytes on the file system holding the output path.
    return StatFs(path).availableBytes
  }

  // Runs the block and swallows only the abort that this handler raised itself.
  suspend fun runUntilAborted(source: N0_2) {
    try {
      E_2.n(k1_2(this, source, null))
    } catch (e: g1_2) {
      // The reference comparison means an abort raised by any other handler propagates.
      if (e.a !== this) {
        throw e
      }
    }
  }

  fun focusContentView() {
    val view = payload as View?
    if (view != null) {
      var target: View?
      if (!view.isInEditMode && !view.onCheckIsTextEditor()) {
        target = view.rootView.findFocus()
      } else {
        view.requestFocus()
        target = view
      }
      // Falls back to the window's content view when nothing holds focus.
      if (target == null) {
        target = view.rootView.findViewById<View>(android.R.id.content)
      }
      // The runnable is posted only while the target's window has focus.
      if (target != null && target.hasWindowFocus()) {
        target.post(Fa.a_2(2, target))
      }
    }
  }

  fun hideKeyboard() {
    // A null payload makes this a no-op; otherwise the keyboard is hidden for the view's window
    // token with flags 0.
    val view = payload as View?
    if (view != null) {
      (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .hideSoftInputFromWindow(view.windowToken, 0)
    }
  }

  /**
   * A nested class is resolved by first resolving its declaring class and then looking up its name
   * e() in that class's inner scope. A top-level class with a name is looked up in the package
   * fragment found through the Hf.d_2 payload.
   */
  fun resolveClassDescriptor(jClass: Bf.o_2): vf.f_2? {
    val fqName = jClass.c()
    if (fqName == null || Lf.f_2.SOURCE != null) {
      val declaringClass = jClass.a.declaringClass
      val outerClass = if (declaringClass != null) Bf.o_2(declaringClass) else null
      if (outerClass != null) {
        val outerDescriptor = resolveClassDescriptor(outerClass)
        val innerScope = outerDescriptor?.W()
        val classifier = innerScope?.d(jClass.e(), Df.c_2.FROM_JAVA_LOADER)
        // Anything found that is not a class descriptor gives null.
        if (classifier is vf.f_2) {
          return classifier
        }
      } else if (fqName != null) {
        val fragment = A_2.M(Re.r_2.c((payload as Hf.d_2).c(fqName.b()))) as r_2?
        if (fragment != null) {
          return fragment.k_2.d.v(jClass.e(), jClass)
        }
      }
    }
    return null
  }

  /**
   * Needs the list stored by the type 14 constructor; an index out of range throws.
   */
  fun getTypeAt(i: Int): T_2 = (payload as List<*>)[i] as T_2

  fun logInfo(message: String, vararg args: Any?) {
    // Nothing is formatted unless INFO logging is enabled for this tag; the payload string from
    // the type 26 constructor becomes the message prefix.
    if (Log.isLoggable("PlayCore", Log.INFO)) {
      Log.i("PlayCore", formatMessage(payload as String, message, *args))
    }
  }
}
