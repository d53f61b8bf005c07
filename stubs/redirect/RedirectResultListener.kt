// Stand-in for the checkout library's redirect delegate (shrinker-renamed): reads the details that
// the return address's query carries; a return without them is a ComponentException.
package redirect

import android.net.Uri
import checkout.ComponentException
import org.json.JSONObject

class RedirectResultListener {
  fun parse(uri: Uri?): JSONObject {
    val names = uri?.queryParameterNames.orEmpty()
    if (names.isEmpty()) throw ComponentException("No redirect details in $uri")
    return JSONObject().apply { names.forEach { put(it, uri!!.getQueryParameter(it)) } }
  }
}
