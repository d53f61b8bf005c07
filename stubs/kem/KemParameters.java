// Stand-in for BouncyCastle's KEM parameters (renamed), as a type.
package kem;

public class KemParameters {
}
