// Stand-in for Compose foundation's TextFieldState (renamed app.mapping) as a type only.
package app.mapping;

public class TextFieldState {}
