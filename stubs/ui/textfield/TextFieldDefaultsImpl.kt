// Stand-in for Compose material's TextFieldDefaults implementation object (renamed ui.textfield).
package ui.textfield

object TextFieldDefaultsImpl
