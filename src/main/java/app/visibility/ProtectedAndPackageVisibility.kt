/*
 * Defines a protected-and-package visibility marked as public API that normalizes to internal. Its
 * compareTo returns a nullable result: 0 when equal, null against internal, 1 against private or
 * local, and -1 otherwise, so callers must handle the incomparable case.
 */
package app.visibility

import visibilities.LocalVisibility
import visibilities.PrivateVisibility
import visibilities.ProtectedVisibility
import visibilities.Visibility
import visibilities.InternalVisibility

class ProtectedAndPackageVisibility(name: String, isPublicAPI: Boolean) :
    Visibility(name, isPublicAPI) {
    override fun normalize(): Visibility {
        return InternalVisibility.INTERNAL
    }

    override val internalDisplayName: String
        get() = "protected/*protected and package*/"

    public override fun compareTo(visibility: Visibility): Int? {
        if (this == visibility) return 0

        // Not comparable with internal visibility
        if (visibility === InternalVisibility.INTERNAL) {
            // Null signals that neither visibility is wider than the other.
            return null
        }

        return when (visibility) {
            PrivateVisibility.PRIVATE, LocalVisibility.LOCAL -> 1
            else -> -1
        }
    }

    companion object {
        val PROTECTED_AND_PACKAGE: ProtectedAndPackageVisibility = ProtectedAndPackageVisibility(
            "protected_and_package",
            true
        )
    }
}
