// Stand-in for a renamed database interface (storage.ResourceHandle, an open helper), as a type only.
package storage;

public interface ResourceHandle {}
