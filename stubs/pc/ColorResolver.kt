// Stand-in for the consent SDK's colour picker: the dark colour in night mode (theme 11) when one
// is given, else the light one.
package pc

object ColorResolver {
    @JvmStatic
    fun resolve(themeMode: Int, light: String, dark: String): String =
        if (themeMode == 11 && dark.isNotEmpty()) dark else light
}
