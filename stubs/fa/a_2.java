// Stands in for Play services' GoogleSignInApi interface under its shrunk name.
package fa;

public interface a_2 {
}
