// Stand-in for the consent SDK's logo loader: no image is fetched here, the view keeps what it shows.
package app.parcel

import android.widget.ImageView

object LogoLoader {
  fun load(placeholder: Int, view: ImageView, url: String?, originalUrl: String?, source: String) {}
}
