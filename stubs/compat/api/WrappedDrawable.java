// Stand-in for androidx's WrappedDrawable interface (renamed into compat.api); ObservableDrawable calls none of its members.
package compat.api;

public interface WrappedDrawable {}
