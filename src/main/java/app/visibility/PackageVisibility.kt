/*
 * Defines a package-level visibility that is not public API and normalizes to internal. It ranks
 * wider than private and local only: compareTo gives 0 for the same instance, 1 against those two,
 * and -1 against any other visibility.
 */
package app.visibility

import visibilities.InternalVisibility
import visibilities.LocalVisibility
import visibilities.PrivateVisibility
import visibilities.Visibility

class PackageVisibility(name: String, isPublicAPI: Boolean) : Visibility(name, isPublicAPI) {
    override fun normalize(): Visibility {
        return InternalVisibility.INTERNAL
    }

    override val internalDisplayName: String
        get() = "public/*package*/"

    public override fun compareTo(visibility: Visibility): Int {
        if (this === visibility) return 0

        // Only private and local visibilities are narrower than this one
        return when (visibility) {
            PrivateVisibility.PRIVATE, LocalVisibility.LOCAL -> 1
            else -> -1
        }
    }

    companion object {
        val PACKAGE: PackageVisibility = PackageVisibility("package", false)
    }
}
