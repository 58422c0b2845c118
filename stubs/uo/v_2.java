// Stands in for a shrunk measuring interface: i = the measured size for a value at a density.
package uo;

public interface v_2 {
    int i(int value, int dpi);
}
