package app.camera

import app.annotations.Annotations

/**
 * Represents an operation which substitutes type projections.
 */
abstract class TypeSubstitution {

  /**
   * Get the replacement [type projection][ExtensionDefaults] for a type, or null if there is none.
   *
   * @param projection The type to replace.
   */
  abstract fun getProjection(projection: StandaloneInitContinuation): ExtensionDefaults?

  /**
   * Adjusts the given [topLevelType] for the given [position]; returns it unchanged by default.
   */
  open fun adjustTopLevel(topLevelType: StandaloneInitContinuation, position: Variance): StandaloneInitContinuation {
    return topLevelType
  }

  /**
   * Whether this substitution is an [ExtensionType].
   */
  open fun isDefaultPolicy(): Boolean = this is ExtensionType

  /**
   * These return false unless a subclass overrides them.
   */
  open fun isDynamic(): Boolean {
    return false
  }

  open fun isFlexible(): Boolean {
    return false
  }

  /**
   * Filters the given annotations; returns them unchanged by default.
   */
  open fun filterAnnotations(annotations: Annotations): Annotations {
    return annotations
  }

  companion object {
    /**
     * This is a shared default instance, and isDefaultPolicy returns true for it because it is an
     * ExtensionType.
     */
    @JvmField
    val DEFAULT: ExtensionType = ExtensionType()
  }
}
